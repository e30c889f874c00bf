/*
 * Validates the home-city field after each edit, showing homeCity_name_error or clearing the
 * error.
 */
package com.lantazo.ring.profile.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class HomeCityTextWatcher implements TextWatcher {
    final NewAboutEditInfo activity;

    HomeCityTextWatcher(NewAboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the widget's text rather than the Editable passed in.
        String text = this.activity.homeCityInput.getText().toString();
        // Empty input is allowed and clears the error; only non-empty text failing the CommonUtils
        // check is flagged.
        if (!TextUtils.isEmpty(text) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(text)) {
            this.activity.homeCityInput.setError(this.activity.getString(R.string.homeCity_name_error));
        } else {
            this.activity.homeCityInput.setError(null);
        }
    }

    /**
     * This callback and the next are empty; TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
