/*
 * Recomputes the password strength display after every edit of the watched field. It writes the
 * text into the shared PasswordCheckerView and drives its progress bar and label through four
 * levels: 0 none, 1 weak, 2 moderate and 3 strong.
 */
package com.lantazo.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;

import com.lantazo.live.R;

class PasswordTextWatcher implements TextWatcher {
    final PasswordCheckerView checker;

    PasswordTextWatcher(PasswordCheckerView checker) {
        this.checker = checker;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        checker.password = editable.toString();
        // The rule indicators update before any early return, so they follow even passwords too
        // short to rate.
        checker.updateRuleIndicators(checker.password);

        // Under eight characters the rating is none whatever the content, so a six-character
        // password always shows 0.
        if (checker.password.length() < 8) {
            checker.strengthProgress.setProgress(0);
            checker.strengthText.setText(R.string.none);
            return;
        }

        if (!PasswordCheckerView.isPasswordValid(checker.password)) {
            checker.strengthProgress.setProgress(0);
            checker.strengthText.setText(R.string.none);
            return;
        }

        checker.strengthText.setText(R.string.weak);
        checker.strengthProgress.setProgress(1);
        checker.strengthProgress.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);

        // Each level is reached only after the previous check has passed. A moderate password
        // keeps level 2 and the ringIDColor tint, while a strong one overwrites both.
        if (!PasswordCheckerView.isPasswordModerate(checker.password)) {
            return;
        }

        checker.strengthProgress.getProgressDrawable().setColorFilter(checker.getResources().getColor(R.color.ringIDColor), PorterDuff.Mode.SRC_IN);
        checker.strengthProgress.setProgress(2);
        checker.strengthText.setText(R.string.moderate);

        if (PasswordCheckerView.isPasswordStrong(checker.password)) {
            checker.strengthProgress.setProgress(3);
            checker.strengthText.setText(R.string.strong);
            checker.strengthProgress.getProgressDrawable().setColorFilter(checker.getResources().getColor(R.color.green_following_button), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
