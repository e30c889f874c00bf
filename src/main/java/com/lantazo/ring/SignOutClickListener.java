/*
 * Positive-button handler of the sign-out dialog. With a connection it shows a progress dialog and
 * sends the sign-out message through PacketRequests. Without one it only shows a network toast and
 * sends nothing, so the user has to open the dialog again.
 */
package com.lantazo.ring;

import android.content.DialogInterface;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.live.R;
import com.lantazo.image.ToastUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;

class SignOutClickListener implements DialogInterface.OnClickListener {

    private final ProfileTabFragment fragment;

    SignOutClickListener(ProfileTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (NetworkUtils.isConnectedToInternet(fragment.activity)) {
            DialogHelper.showProgressDialogWithMessage(fragment.activity,
                    fragment.getString(R.string.signing_out));
            PacketRequests.sendSignOutMsg();
        } else {
            ToastUtils.show(fragment.activity, R.string.check_network);
        }
    }
}
