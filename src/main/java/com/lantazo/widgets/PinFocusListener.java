/*
 * Runs when the hidden PIN field gains or loses focus. It reapplies the box selection rule, which
 * clears every box when focus is lost, and puts the caret at the end of the text. It then passes
 * the event to the listener stored on PinEntryView, reporting the PinEntryView itself as the
 * source.
 */
package com.lantazo.widgets;

import android.view.View;

class PinFocusListener implements View.OnFocusChangeListener {

    final PinEntryView pinView;

    PinFocusListener(PinEntryView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final int curPinCount = pinView.inputField.getText().length();
        for (int i = 0; i < pinView.length; i++) {
            pinView.getChildAt(i).setSelected(hasFocus && ((pinView.mode == 1) || (pinView.mode == 3 && ( i == curPinCount || ( i == pinView.length-1 && curPinCount == pinView.length ) ) ) || (pinView.mode == 2 && (i == curPinCount || (i == pinView.length - 1 && curPinCount == pinView.length)))));
        }
        // With the caret at the end, new digits append rather than insert in the middle.
        pinView.inputField.setSelection(curPinCount);
        if (pinView.focusListener != null) {
            pinView.focusListener.onFocusChange(pinView, hasFocus);
        }
    }
}
