/*
 * Listens to the PIN entry widget. Any entered code enables the done button at full opacity, and
 * either a four-character code or the done action clicks that button automatically.
 */
package com.lantazo.ringme;

import com.lantazo.widgets.PinEntryView;

class PinEntryCallback implements PinEntryView.OnCodeEnteredListener {
    final RingEmailOTPActivity activity;

    PinEntryCallback(RingEmailOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCodeEntered(String pin) {
        this.activity.doneButton.setAlpha(1.0f);
        this.activity.doneButton.setEnabled(true);
        // For example, "123" only enables the button, "1234" also clicks it, and null leaves it
        // for a manual press.
        if (pin != null && pin.length() == 4) {
            this.activity.doneButton.performClick();
        }
    }

    @Override
    public void onDoneEntered() {
        this.activity.doneButton.performClick();
    }
}
