/*
 * Makes the keyboard's Done action press the sign-in fragment's done button.
 */
package com.lantazo.ringme;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SignInEditorActionListener implements TextView.OnEditorActionListener {

    final SignInFragment fragment;

    SignInEditorActionListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks the action as handled; every other action returns false so default
        // handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.doneButton.performClick();
            return true;
        }
        return false;
    }
}
