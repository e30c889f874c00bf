package com.lantazo.ringme;

import android.view.View;

class SlideInOtpViewTask implements Runnable {
    final RingOTPActivity activity;

    /**
     * getWidth() is 0 before layout, so this task must run after page1Layout has been measured.
     */
    SlideInOtpViewTask(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Moves page two one page-one width to the right and makes it visible, ready to slide in.
        this.activity.page2Layout.setTranslationX(this.activity.page1Layout.getWidth());
        this.activity.page2Layout.setVisibility(View.VISIBLE);
    }
}
