/*
 * Moves focus to the email activity's emailInput and then clears that activity's dialog reference.
 */
package com.lantazo.ringme;

import android.view.View;

class FocusPinClickListener implements View.OnClickListener {
    final RingEmailOTPActivity activity;

    FocusPinClickListener(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.emailInput.requestFocus();
        this.activity.dialog = null;
    }
}
