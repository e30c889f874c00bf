/*
 * Backs out of OTP entry to the registration phone row by swapping the visibility of the two
 * panels.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class OtpBackClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    OtpBackClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.regPhoneLayout.setVisibility(View.VISIBLE);
        fragment.otpLayout.setVisibility(View.GONE);
    }
}
