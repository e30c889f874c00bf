/*
 * Checks the name field after each edit and sets one of two errors or clears it.
 */
package com.lantazo.ring.profile.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class NameTextWatcher implements TextWatcher {
    final NewAboutEditInfo activity;

    NameTextWatcher(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text gets name_required first, so isNameValid only ever sees non-empty text.
        if (this.activity.nameInput.getText().toString().equalsIgnoreCase("")) {
            this.activity.nameInput.setError(this.activity.getString(R.string.name_required));
        } else if (!CommonUtils.isNameValid(this.activity.nameInput.getText().toString())) {
            this.activity.nameInput.setError(this.activity.getString(R.string.signup_name_given_error));
        } else {
            this.activity.nameInput.setError(null);
        }
    }

    /**
     * This callback and the next are unused TextWatcher methods.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
