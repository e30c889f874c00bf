package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the next button and shows the password toggle icon only while both the ID field and the
 * password field hold text.
 */
class SignInFieldsWatcher implements TextWatcher {
    final SignInPasswordActivity activity;

    SignInFieldsWatcher(SignInPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read on every change, whichever one triggered it; values are trimmed, so
        // "  " counts as empty and disables the button.
        if (!activity.ringIdEditText.getText().toString().trim().equalsIgnoreCase("") && !activity.passwordEditText.getText().toString().trim().equalsIgnoreCase("")) {
            activity.nextButton.setEnabled(true);
            activity.showHidePassImage.setVisibility(View.VISIBLE);
        } else {
            activity.nextButton.setEnabled(false);
            activity.showHidePassImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
