/*
 * Click listener that keeps a RingEmailOTPActivity and hands every click to its switchPage method
 * with a fixed page argument.
 */
package com.lantazo.ringme;

import android.view.View;

class ShowEmailPageClickListener implements View.OnClickListener {
    final RingEmailOTPActivity activity;

    ShowEmailPageClickListener(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Moves the screen to page index 1.
        this.activity.switchPage(1);
    }
}
