/*
 * Enables the sign-in next button only while the phone field holds non-blank text, checked after
 * every edit.
 */
package com.lantazo.ringme;

import android.text.Editable;
import android.text.TextWatcher;

class SignInFieldWatcher implements TextWatcher {

    final SignInFragment fragment;

    SignInFieldWatcher(SignInFragment fragment) {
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
        // Reads the phone field rather than the edited text, so it works on whichever field it is
        // attached to; whitespace-only input counts as empty. Enabled means full opacity, disabled
        // means dimmed to 0.6.
        if (!fragment.phoneEditText.getText().toString().trim().equalsIgnoreCase("")) {
            fragment.nextButton.setAlpha((float) 1.0);
            fragment.nextButton.setEnabled(true);
        } else {
            fragment.nextButton.setAlpha((float) 0.6);
            fragment.nextButton.setEnabled(false);
        }
    }
}
