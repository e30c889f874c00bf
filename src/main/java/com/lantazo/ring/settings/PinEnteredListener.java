/*
 * Submits the email verification PIN once the pin view holds exactly four characters. It then
 * marks the request in progress, shows progress, and schedules PinCheckRunnable five seconds later
 * to reset progress if the flag is still set.
 */
package com.lantazo.ring.settings;

import android.os.Handler;

import com.lantazo.log.DebugLog;
import com.lantazo.widgets.PinEntryView;

class PinEnteredListener implements PinEntryView.OnCodeEnteredListener {
    final AccountSettingsFragment fragment;

    PinEnteredListener(AccountSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCodeEntered(String code) {
        // The PIN is read from the pin view's text and trimmed. Any length other than 4 sends
        // nothing, so "123" is ignored.
        String verifyCode = fragment.emailVerifyPinView.getText().toString().trim();
        if (verifyCode.length() == 4) {
            fragment.sendVerificationPacket(
                    1,
                    fragment.userProfile.getRingID_valueOf(),
                    fragment.email,
                    verifyCode
            );

            try {
                fragment.requestInProgress = true;
                fragment.showProgress();
                new Handler().postDelayed(new PinCheckRunnable(this), 5000L);
            } catch (Exception e) {
                try {
                    DebugLog.printStackTrace(fragment.logTag, e);
                } catch (Exception e2) {
                    DebugLog.printStackTrace(fragment.logTag, e2);
                }
            }
        }
    }

    @Override
    public void onDoneEntered() {}
}
