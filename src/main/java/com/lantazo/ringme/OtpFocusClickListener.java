/*
 * Returns focus to the phone number field and clears the activity's confirmDialog reference.
 */
package com.lantazo.ringme;

import android.view.View;

class OtpFocusClickListener implements View.OnClickListener {
    final RingOTPActivity activity;

    OtpFocusClickListener(RingOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.phoneEt.requestFocus();
        this.activity.confirmDialog = null;
    }
}
