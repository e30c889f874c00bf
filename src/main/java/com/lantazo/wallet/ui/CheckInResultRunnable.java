/*
 * Shows the result of a daily check-in reply. The fragment's checkInCount and the reply's awarded
 * quantity decide between the success dialog and the already-checked-in dialog.
 */
package com.lantazo.wallet.ui;

import android.widget.Toast;

import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletUtils;

import org.json.JSONObject;

class CheckInResultRunnable implements Runnable {

    final JSONObject response;
    final CashWalletFragment owner;
    final boolean success;

    CheckInResultRunnable(CashWalletFragment owner, boolean success, JSONObject response) {
        this.owner = owner;
        this.success = success;
        this.response = response;
    }

    @Override
    public void run() {
        if (success) {
            int awarded = response.optInt(RequestKeys.awardedQuantity);
            if (owner.coinInfo != null && owner.coinInfo.getWalletInfo() != null) {
                // The total shown is wallet total plus awarded, e.g. 50 + 5 shows "55". It is
                // skipped when the coin info or its wallet info is missing.
                owner.totalCoinText.setText((owner.coinInfo.getWalletInfo().getmTotalCoinAmount() + awarded + ""));
            }
            // awarded defaults to 0. With checkInCount 2 and awarded 0, the success dialog shows
            // 2. When both are 0, the already-checked-in dialog shows 0.
            if (owner.checkInCount + awarded > 0) {
                WalletUtils.showDailyCheckInSuccessDialog(owner.activity, owner.checkInCount + awarded);
            } else {
                WalletUtils.showAlreadyCheckInDialog(owner.activity, owner.checkInCount);
            }
        } else {
            int rc = response.optInt("rc");
            // rc 100003 shows a check-in dialog chosen by checkInCount alone. Any other code shows
            // a short toast.
            if (rc != 100003) {
                String msg = response.optString("mg");

                // optString returns an empty string when mg is missing, so the fallback text
                // covers both an absent and an empty message.
                if (msg == null || msg.length() <= 0) {
                    msg = owner.getString(R.string.please_try_later);
                }
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            } else {
                if (owner.checkInCount > 0) {
                    WalletUtils.showDailyCheckInSuccessDialog(owner.activity, owner.checkInCount);
                } else {
                    WalletUtils.showAlreadyCheckInDialog(owner.activity, owner.checkInCount);
                }
            }
        }
    }
}
