/*
 * Does nothing on click; the activity reference it stores is never read.
 */
package com.lantazo.ringme;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RingEmailOTPActivity activity;

    NoOpClickListener(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
