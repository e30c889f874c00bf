/*
 * Shows a single-button dialog with a fixed recharge message, an empty title and an OK label from
 * resources; no click handler is passed.
 */
package com.lantazo.ringme;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class HomeRechargeDialogRunnable implements Runnable {

    final HomeActivity activity;

    HomeRechargeDialogRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogHelper.showDialogWithSingleBtn(activity, "", "Mobile recharge..",
                activity.getResources().getString(R.string.ok), null, true);
    }
}
