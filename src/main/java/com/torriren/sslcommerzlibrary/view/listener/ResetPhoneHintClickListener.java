/*
 * Clears and unlocks the plain phone field and restores its example hint, so a new number can be
 * typed.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;

class ResetPhoneHintClickListener implements View.OnClickListener {
    final PaymentFragment fragment;

    ResetPhoneHintClickListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        fragment.phoneNumberInput.getText().clear();
        fragment.phoneNumberInput.setEnabled(true);
        fragment.phoneHintText.setText("Ex. 01XXXXXXXXX");
    }
}
