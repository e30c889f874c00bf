/*
 * Drives the wallet PIN screen for both login and PIN creation, reading the entry from
 * pinEntryView rather than from the code argument. onCodeEntered checks a four-digit entry against
 * expectedPin: a match opens the wallet home, and a miss counts a wrong try. onDoneEntered handles
 * setup, used when expectedPin is empty or pinReset is on, in two steps: the first entry goes
 * under pin_set_first, and a later matching entry is saved as pin_set.
 */
package com.lantazo.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;
import com.lantazo.widgets.PinEntryView;

class PinEntryListener implements PinEntryView.OnCodeEnteredListener {
    final WalletPinLoginActivity activity;
    final String expectedPin;
    /**
     * Counts Done presses and is never reset, so only the first press can start setup and every
     * later press acts as a confirmation.
     */
    int attemptCount;
    int wrongAttemptCount;

    PinEntryListener(WalletPinLoginActivity activity, String expectedPin) {
        this.activity = activity;
        this.expectedPin = expectedPin;
        attemptCount = 0;
        wrongAttemptCount = 0;
    }

    @Override
    public void onCodeEntered(String code) {
        String enteredPin = activity.pinEntryView.getText().toString().trim();
        // Skips checking only in the setup case, where no PIN is set and four digits were entered.
        // Entries of other lengths match neither branch below, and in reset mode both branches are
        // skipped.
        if (expectedPin.length() != 0 || enteredPin.length() != 4) {
            if (enteredPin.length() == 4 && enteredPin.equals(expectedPin)
                    && !activity.pinReset) {
                Intent intent = new Intent(activity.getApplicationContext(), HomeWalletActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else if (enteredPin.length() == 4 && !enteredPin.equals(expectedPin)
                    && !activity.pinReset) {
                activity.pinPromptText.setText("Invalid Pin!");
                wrongAttemptCount++;
                activity.wrongAttemptText.setVisibility(View.VISIBLE);
                activity.pinEntryView.clearText();
                // For example, after the second wrong try the text reads "You have tried 2 wrong
                // attempt, 3 more left."
                activity.wrongAttemptText.setText("You have tried " + wrongAttemptCount + " wrong attempt, " + (5 - wrongAttemptCount) + " more left.");
                if (wrongAttemptCount == 5) {
                    Toast.makeText(activity.context, activity.getString(R.string.wrong_wallet_pin_alert), Toast.LENGTH_SHORT).show();
                    PrefsHelper.getInstance(activity.context).removeWalletPinData();
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onDoneEntered() {
        attemptCount++;
        String enteredPin = activity.pinEntryView.getText().toString().trim();
        String pinSetFirst = PrefsHelper.getInstance(activity.context).getString("pin_set_first",
                "");
        // On the first press in setup or reset mode with a four-digit entry, the entry is stored
        // and the user is asked to confirm. An entry equal to the value already stored under
        // pin_set_first skips this branch and reaches the mismatch text.
        if ((expectedPin.length() == 0 && enteredPin.length() == 4 && attemptCount == 1 && !enteredPin
                .equals(pinSetFirst))
                || (enteredPin.length() == 4 && attemptCount == 1 && !enteredPin.equals(pinSetFirst) && activity.pinReset)) {
            activity.pinPromptText.setText("Please Confirm your Pin");
            activity.pinEntryView.clearText();
            PrefsHelper.getInstance(activity.context).setString("pin_set_first",
                    enteredPin);
        } else if ((expectedPin.length() == 0 && enteredPin.length() == 4 && attemptCount > 1 && enteredPin
                .equals(pinSetFirst))
                || (enteredPin.length() == 4 && attemptCount > 1 && enteredPin.equals(pinSetFirst) && activity.pinReset)) {
            PrefsHelper.getInstance(activity.context).setString("pin_set", enteredPin);
            Intent intent = new Intent(activity.getApplicationContext(),
                    HomeWalletActivity.class);
            activity.startActivity(intent);
            activity.finish();
            Toast.makeText(activity.context,
                    "Your Pin has been saved!",
                    Toast.LENGTH_SHORT).show();

            CommonUtils.hideKeyboardFromWindow(activity.context, activity.pinEntryView);
        } else {
            // Also reached on any Done press when a PIN exists and pinReset is off.
            activity.pinPromptText.setText("Pin doesn't match");
        }
    }
}
