/*
 * Runs after each edit of the hidden PIN field. Each character is copied into its DigitView box,
 * or the mask string when one is set, and boxes past the end of the text are cleared. While the
 * field has focus, the watcher also refreshes which box is selected. Once the text length equals
 * the box count, it reports the complete code.
 */
package com.lantazo.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class PinTextWatcher implements TextWatcher {
    final PinEntryView pinView;

    PinTextWatcher(PinEntryView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //ignore
    }

    @Override
    public void afterTextChanged(Editable s) {
        final int curPinCount = s.length();
        for (int i = 0; i < pinView.length; i++) {
            if (s.length() > i) {
                String textChar;
                // A null or empty mask means each box shows its own digit.
                if (pinView.maskCharacter == null || pinView.maskCharacter.length() == 0) {
                    textChar = String.valueOf(s.charAt(i));
                } else {
                    textChar = pinView.maskCharacter;
                }
                ((TextView) pinView.getChildAt(i)).setText(textChar);
            } else {
                ((TextView) pinView.getChildAt(i)).setText("");
            }
            // Without focus, selection is left as it is; the focus listener clears it when focus
            // is lost.
            if (pinView.inputField.hasFocus()) {
                // Example: with 4 boxes and "12" typed, box 2 is selected in modes 2 and 3; with
                // "1234", the last box, index 3, is selected.
                pinView.getChildAt(i).setSelected((pinView.mode == 1) || (pinView.mode == 3 && ( i == curPinCount || ( i == pinView.length-1 && curPinCount == pinView.length ) ) ) || (pinView.mode == 2 && (i == curPinCount || (i == pinView.length - 1 && curPinCount == pinView.length))));
            }
        }
        // Fires on any change that leaves the text full, such as setText with a complete code, not
        // only on the last keystroke.
        if (curPinCount == pinView.length) {
            if (pinView.codeListener != null) {
                pinView.codeListener.onCodeEntered(pinView.inputField.getText().toString());
            }
        }
    }
}
