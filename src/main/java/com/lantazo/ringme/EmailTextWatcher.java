package com.lantazo.ringme;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed email in emptyText and offers send code only for a non-empty email.
 */
class EmailTextWatcher implements TextWatcher {
    final RingEmailOTPActivity activity;

    EmailTextWatcher(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.emptyText = editable.toString().trim();
        activity.setEmptyTextVisible(activity.emptyText, activity.canResend);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
}
