/*
 * Enables the sign-in done button only when both the phone field and the code field hold non-blank
 * text.
 */
package com.lantazo.ringme;

import android.text.Editable;
import android.text.TextWatcher;

class SignInTwoFieldWatcher implements TextWatcher {

    final SignInFragment fragment;

    SignInTwoFieldWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Both fields are re-read on every edit, so one instance can watch either field. For
        // example, a phone number with a blank code leaves the button disabled and dimmed to 0.6.
        if (!fragment.phoneEditText.getText().toString().trim().equalsIgnoreCase("")
                && !fragment.codeEditText.getText().toString().trim().equalsIgnoreCase("")) {
            fragment.doneButton.setAlpha((float) 1.0);
            fragment.doneButton.setEnabled(true);
        } else {
            fragment.doneButton.setAlpha((float) 0.6);
            fragment.doneButton.setEnabled(false);
        }
    }
}
