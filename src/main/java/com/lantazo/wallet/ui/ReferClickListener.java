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
        // Input is trimmed, so text of only spaces is ignored.
        String msg = owner.owner.referInput.getText().toString().trim();
        // referSent allows only one referral request per fragment.
        if (!owner.owner.referSent && !TextUtils.isEmpty(msg)) {
            // READ_CONTACTS is required before sending.
            if (PermissionHelper.check_READ_CONTACTS_Permission(App.getContext())) {
                WalletRequests.sendAddReferralRequest(msg);
                owner.owner.referSent = true;
            } else {
                // A new permission dialog is shown only when none is showing, so repeated taps do
                // not stack dialogs.
                if (owner.owner.permissionDialog == null || !owner.owner.permissionDialog.isShowing()) {
                    owner.owner.permissionDialog = DialogHelper.showContactPermission(owner.owner.activity);
                }
            }
        }

    }
}
