package com.lantazo.ring.profile.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

class CompanyTextWatcher implements TextWatcher {
    final AddWorkActivity activity;

    CompanyTextWatcher(AddWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = this.activity.companyEdit.getText().toString();
        // An empty company is checked when saving. Any text given must start with a letter and hold no
        // newline, or the error is shown.
        if (!TextUtils.isEmpty(text) && !CommonUtils.ifStartsWithAlplaCharacterAndDontHaveAnyNewLine(text)) {
            this.activity.companyEdit.setError(this.activity.getString(R.string.company_name_error));
        } else {
            this.activity.companyEdit.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
