/*
 * Lets the keyboard's Done action trigger the send-code control by simulating a click on it, so
 * pressing Done and tapping the control behave the same.
 */
package com.lantazo.ring.settings;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final AccountSettingsFragment fragment;

    EditorActionListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.sendCodeEmailText.performClick();
            return true;
        }
        // Other actions return false, so the framework's default handling still runs for them.
        return false;
    }
}
