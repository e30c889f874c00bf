/*
 * Checks the name field after each edit and shows a required-field error, a format error, or no
 * error on activity.nameEdit.
 */
package com.lantazo.ring;

import android.text.Editable;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class AboutEditNameWatcher implements TextWatcher {
    final AboutEditInfo activity;

    AboutEditNameWatcher(AboutEditInfo activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
        // Emptiness is tested first so an empty name reports the required message rather than the
        // format message; whitespace-only text is not empty here and goes on to isNameValid.
        if (activity.nameEdit.getText().toString().equalsIgnoreCase("")) {
            activity.nameEdit.setError(activity.getString(R.string.name_required));
        } else if (!CommonUtils.isNameValid(activity.nameEdit.getText().toString())) {
            activity.nameEdit.setError(activity.getString(R.string.signup_name_given_error));
        } else {
            activity.nameEdit.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}
