/*
 * Returns the payment form to phone-number entry: shows the registration phone row, hides the
 * registration and card-verification panels, and unticks the register option.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    CancelClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.regPhoneLayout.setVisibility(View.VISIBLE);
        fragment.registrationLayout.setVisibility(View.GONE);
        fragment.verifyCardLayout.setVisibility(View.GONE);
        fragment.registerCheck.setChecked(false);
    }
}
