/*
 * Recover-button handler: with a non-empty ID it either sends a recovery suggestion request or
 * opens the app store, depending on the app type.
 */
package com.lantazo.ring;

import android.view.View;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;

class SignInRecoveryClickListener implements View.OnClickListener {
    final SignInFailedDialogRunnable owner;

    SignInRecoveryClickListener(SignInFailedDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.activity.signInData.ringId != null && owner.activity.signInData.ringId.length() > 0) {
            // Pro type with a connection shows progress and sends the request; without one it
            // toasts the network message through this package's CommonUtils rather than the
            // imported one.
            if (CommonUtils.isAppTypeRingIdPro()) {
                if (NetworkUtils.isConnectedToInternet(owner.activity.getApplicationContext())) {
                    owner.activity.showTitledProgress("");
                    PacketRequests.sendRecoverySuggestionRequest("SignInPasswordActivity", owner.activity.getApplicationContext(), owner.activity.signInData.ringId, true);
                } else {
                    com.lantazo.ring.CommonUtils.toastShort(owner.activity.getApplicationContext(), owner.activity.getString(R.string.check_network));
                }
            } else if (CommonUtils.isAppTypeRingIdLive()) {
                owner.activity.openAppStore();
            }
        }
    }
}
