/*
 * Validates the current-city field as the user types, setting or clearing an inline error on it
 * after each edit.
 */
package com.lantazo.ring.profile.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class CurrentCityTextWatcher implements TextWatcher {
    final NewAboutEditInfo activity;

    CurrentCityTextWatcher(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the widget itself rather than the Editable argument, so the check sees the field's
        // full current text.
        String text = this.activity.currentCityInput.getText().toString();
        // Empty text counts as valid and clears the error; only non-empty text that fails the
        // CommonUtils check gets currentCity_name_error.
        if (!TextUtils.isEmpty(text) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(text)) {
            this.activity.currentCityInput.setError(this.activity.getString(R.string.currentCity_name_error));
        } else {
            this.activity.currentCityInput.setError(null);
        }
    }

    /**
     * Only afterTextChanged does work; this callback and the next are required by TextWatcher and
     * left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
