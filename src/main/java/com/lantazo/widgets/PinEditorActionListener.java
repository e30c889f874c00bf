/*
 * Forwards the keyboard's Done or Search action, or an Enter key press, from the hidden PIN field
 * to PinEntryView's code listener.
 */
package com.lantazo.widgets;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PinEditorActionListener implements TextView.OnEditorActionListener {

    final PinEntryView pinView;

    PinEditorActionListener(PinEntryView pinView) {
        this.pinView = pinView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // && binds tighter than ||, so the key-event test applies only to the third alternative;
        // the null check covers IME actions that arrive without a key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (pinView.codeListener != null) {
                pinView.codeListener.onDoneEntered();
            }
            // The action is consumed even when no listener is set.
            return true;
        }
        return false;
    }
}
