/*
 * After each edit of the email field, enables or dims the send-code and verify controls, depending
 * on the fragment's sendingOtp flag, which VerifiedRunnable sets.
 */
package com.lantazo.ring.settings;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantazo.app.manager.UserHelper;

class EmailTextWatcher implements TextWatcher {
    final AccountSettingsFragment fragment;

    EmailTextWatcher(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fragment.sendingOtp) {
            if (fragment.emailEditText.getText().toString().trim().equalsIgnoreCase(UserHelper.getUserProfile().getEmail())) {
                fragment.sendCodeEmailText.setEnabled(false);
                fragment.sendCodeEmailText.setAlpha(0.6f);
                fragment.emailVerifyButton.setEnabled(false);
                fragment.emailVerifyButton.setAlpha(0.6f);
            } else {
                fragment.sendCodeEmailText.setEnabled(true);
                fragment.sendCodeEmailText.setAlpha(1.0f);
                fragment.emailVerifyButton.setEnabled(true);
                fragment.emailVerifyButton.setAlpha(1.0f);
            }
        } else {
            // Without sendingOtp, both controls stay enabled at full opacity whatever was typed.
            fragment.sendCodeEmailText.setEnabled(true);
            fragment.sendCodeEmailText.setAlpha(1.0f);
            fragment.emailVerifyButton.setEnabled(true);
            fragment.emailVerifyButton.setAlpha(1.0f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
