/*
 * Validates the home-city field after every edit, putting the homeCity error on
 * activity.homeCityEdit or clearing it; the other two TextWatcher callbacks do nothing.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class AboutEditHomeCityWatcher implements TextWatcher {
    final AboutEditInfo activity;

    AboutEditHomeCityWatcher(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        String name = activity.homeCityEdit.getText().toString();

        // An empty field is accepted; only non-empty text goes through the CommonUtils check, the
        // same rule the current-city watcher applies.
        if (!TextUtils.isEmpty(name) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(name)) {
            activity.homeCityEdit.setError(activity.getString(R.string.homeCity_name_error));
        } else {
            activity.homeCityEdit.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
