/*
 * On click, sends the trimmed text of referIdEdit as a referral request. Empty text, or a referral
 * already pending, makes the click do nothing.
 */
package com.lantazo.wallet.ui;

import android.text.TextUtils;
import android.view.View;

import com.lantazo.ring.App;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.wallet.request.WalletRequests;

class ReferClickListener implements View.OnClickListener {

    final ReferButtonRunnable owner;

    ReferClickListener(ReferButtonRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String msg = owner.owner.referIdEdit.getText().toString().trim();
        // transferPending allows one referral request at a time; the 1036 reply clears it.
        if (!owner.owner.transferPending && !TextUtils.isEmpty(msg)) {
            // Without contacts permission, nothing is sent and a permission dialog is shown
            // instead. The dialog opens only when none is already showing, so repeated taps do not
            // stack dialogs.
            if (PermissionHelper.check_READ_CONTACTS_Permission(App.getContext())) {
                WalletRequests.sendAddReferralRequest(msg);
                owner.owner.transferPending = true;
            } else {
                if (owner.owner.dialog == null || !owner.owner.dialog.isShowing()) {
                    owner.owner.dialog = DialogHelper.showContactPermission(owner.owner.activity);
                }
            }
        }

    }
}
