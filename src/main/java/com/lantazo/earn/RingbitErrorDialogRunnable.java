/*
 * Runs on the home activity to show the stored message in a single-button dialog with no title.
 * Pressing OK finishes the activity through RingbitErrorDialogClickListener.
 */
package com.lantazo.earn;

import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;

class RingbitErrorDialogRunnable implements Runnable {
    final RingbitHomeActivity homeActivity;
    final String message;

    RingbitErrorDialogRunnable(RingbitHomeActivity homeActivity, String message) {
        this.homeActivity = homeActivity;
        this.message = message;
    }

    @Override
    public void run() {
        DialogHelper.showDialogWithSingleBtnNoTitle(homeActivity, message, homeActivity.getResources().getString(R.string.Ok), new RingbitErrorDialogClickListener(this), false);

    }
}
