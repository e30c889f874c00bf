/*
 * Validates the current-city field after each edit, setting or clearing an inline error on
 * activity.currentCityEdit; the before-change and on-change callbacks do nothing.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class AboutEditCityWatcher implements TextWatcher {
    final AboutEditInfo activity;

    AboutEditCityWatcher(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String name = activity.currentCityEdit.getText().toString();

        // Empty text is accepted and clears the error; only non-empty text is run through the
        // CommonUtils check, and failing it shows the currentCity error.
        if (!TextUtils.isEmpty(name) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(name)) {
            activity.currentCityEdit.setError(activity.getString(R.string.currentCity_name_error));
        } else {
            activity.currentCityEdit.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
