/*
 * Runnable that handles a gift-sending response held as JSON. It shows either a not-enough-coins
 * alert or a plain message dialog, then hides the progress dialog, cancels the activity's timer
 * and clears the gift selection.
 */
package com.lantazo.wallet;

import com.lantazo.live.R;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class GiveGiftResponseHandler implements Runnable {
    final JSONObject response;
    final GiveGiftActivity activity;

    GiveGiftResponseHandler(GiveGiftActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void run() {
        // A missing "rc" reads as 0 and so takes the plain message branch.
        int responseCode = response.optInt("rc", 0);
        String msg = response.optString("mg");

        // Code 120 shows the alert with the activity's current coin balance; every other code
        // shows only the message.
        if (responseCode == 120) {
            new DialogUtils();
            DialogUtils.getNotEnoughCoinAlert(activity, msg, activity.myCoinBalance, false);
        } else {
            DialogHelper.showDialogWithSingleBtnNoTitle(activity, msg, "", null, true);
        }
        activity.toggleProgressDialog(activity.getResources().getString(R.string.processing), false);
        activity.timer.cancel();
        activity.resetSelection();
    }
}
