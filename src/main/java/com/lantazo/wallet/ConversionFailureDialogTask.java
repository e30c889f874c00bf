/*
 * Shows the coin-conversion failure dialog with the server's message, or a local fallback, and
 * puts a ConversionFailureClickListener on its OK button.
 */
package com.lantazo.wallet;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

import org.json.JSONObject;

class ConversionFailureDialogTask implements Runnable {
    final WalletCoinConversionActivity activity;
    final JSONObject response;

    ConversionFailureDialogTask(WalletCoinConversionActivity activity, JSONObject response) {
        this.activity = activity;
        this.response = response;
    }

    public void run() {
        // The coin_conversion_failed text is used only when the "mg" key is missing; an empty
        // string value is shown as it is.
        String message = response.optString("mg", activity.getString(R.string.coin_conversion_failed));
        DialogHelper.showDialogWithSingleBtn(activity, "", message, activity.getResources().getString(R.string.ok), new ConversionFailureClickListener(this), true);
    }
}
