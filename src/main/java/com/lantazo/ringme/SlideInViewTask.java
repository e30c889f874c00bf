package com.lantazo.ringme;

import android.view.View;

class SlideInViewTask implements Runnable {
    final RingEmailOTPActivity activity;

    /**
     * getWidth() is 0 before layout, so this task must run after page1Layout has been measured.
     */
    SlideInViewTask(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Places page two just off the right edge of page one before showing it.
        activity.page2Layout.setTranslationX(activity.page1Layout.getWidth());
        activity.page2Layout.setVisibility(View.VISIBLE);
    }
}
