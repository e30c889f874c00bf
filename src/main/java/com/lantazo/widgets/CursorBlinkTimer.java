/*
 * Blinks the cursor in a PinEntryView by flipping the view's shared cursorToggle flag on each
 * tick. One tick applies the box selection rule, so the current DigitView draws its cursor bar,
 * and the next tick clears every box. onFinish restarts the countdown through the view's
 * cursorTimer field, so blinking goes on until the view cancels the timer.
 */
package com.lantazo.widgets;

import android.os.CountDownTimer;

class CursorBlinkTimer extends CountDownTimer {

    final PinEntryView pinView;

    CursorBlinkTimer(PinEntryView pinView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pinView = pinView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        final int curPinCount = pinView.inputField.getText().length();
        if (pinView.cursorToggle) {
            pinView.cursorToggle = false;
            for (int i = 0; i < pinView.length; i++) {
                // Selection needs focus. Mode 1 selects every box; modes 2 and 3 select the next
                // box to fill, or the last box once all are full.
                pinView.getChildAt(i).setSelected(pinView.inputField.hasFocus() && ((pinView.mode == 1) || (pinView.mode == 3 && (i == curPinCount || (i == pinView.length - 1 && curPinCount == pinView.length))) || (pinView.mode == 2 && (i == curPinCount || (i == pinView.length - 1 && curPinCount == pinView.length)))));
            }
        } else {
            pinView.cursorToggle = true;
            for (int i = 0; i < pinView.length; i++) {
                pinView.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onFinish() {
        //restart so the cursor keeps blinking
        pinView.cursorTimer.start();
    }
}
