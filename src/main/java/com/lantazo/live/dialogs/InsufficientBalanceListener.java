/*
 * Buy-button handler for LiveCallDialogFragment's insufficient-balance prompt; it opens the wallet
 * payment screen with the viewer's current coin count, while the Ok button does nothing here.
 */
package com.lantazo.live.dialogs;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.utils.DialogHelper;
import com.lantazo.wallet.WalletPaymentGatewayActivity;

class InsufficientBalanceListener implements DialogHelper.DoubleButtonListener {
    final LiveCallDialogFragment fragment;

    InsufficientBalanceListener(LiveCallDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftButtonClick(View view) {

    }

    @Override
    public void onRightButtonClick(View view) {
        WalletPaymentGatewayActivity.startActivity(fragment.getActivity(), LiveStreamingHelper.getInstance().getViewerCoinCount(), true, false);
    }
}
