/*
 * Starts sign-out from a click. With an internet connection it shows a signing-out progress dialog
 * and sends the sign-out packet; otherwise it only shows a check-network toast.
 */
package com.lantazo.ringme;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.R;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;

class HomeSignOutClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeSignOutClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.isConnectedToInternet(activity)) {
            // The progress dialog goes up before the packet is sent, and nothing in this method
            // dismisses it.
            DialogHelper.showProgressDialogWithMessage(activity, activity.getString(R.string.signing_out));
            PacketRequests.sendSignOutMsg();
        } else {
            ToastUtils.show(activity, R.string.check_network);
        }
    }
}
