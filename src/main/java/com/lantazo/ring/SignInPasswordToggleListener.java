/*
 * Each click flips activity.passwordShown and sets the icon and the EditText transformation method
 * to match, keeping the flag, the icon and the masking in step.
 */
package com.lantazo.ring;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.lantazo.live.R;

/**
 * Toggles the password field between hidden and visible. passwordShown being true means the
 * text is currently shown.
 */
class SignInPasswordToggleListener implements View.OnClickListener {
    final SignInPasswordActivity activity;

    SignInPasswordToggleListener(SignInPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.passwordShown) {
            activity.passwordShown = false;
            activity.showHidePassImage.setImageResource(R.drawable.password_hide);
            // PasswordTransformationMethod masks each character, matching the password_hide icon
            // set just above.
            activity.passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
        } else {
            activity.passwordShown = true;
            activity.showHidePassImage.setImageResource(R.drawable.password_show);
            // HideReturnsTransformationMethod shows the characters as typed.
            activity.passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordEditText.setSelection(activity.passwordEditText.getText().length());
        }
    }
}
