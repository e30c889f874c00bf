/*
 * Abandons the OTP step and reopens an empty phone field for retyping. The register checkbox
 * decides which field is used, because the registration flow and the plain card flow have separate
 * phone inputs and layouts.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class PhoneModeClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    PhoneModeClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        if (fragment.registerCheck.isChecked()) {
            fragment.regPhoneInput.getText().clear();
            fragment.regPhoneInput.requestFocus();

            fragment.otpLayout.setVisibility(View.GONE);
            fragment.regPhoneLayout.setVisibility(View.VISIBLE);

        } else {

            fragment.phoneNumberInput.getText().clear();
            // As in ResetPhoneHintClickListener, the cleared field is re-enabled so it accepts
            // input again.
            fragment.phoneNumberInput.setEnabled(true);
            fragment.phoneNumberInput.requestFocus();
            fragment.otpLayout.setVisibility(View.GONE);
            fragment.phoneNumberLayout.setVisibility(View.VISIBLE);

        }
    }
}
