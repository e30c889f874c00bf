/*
 * Handles a two-button dialog: the left button does nothing, and the right one opens the wallet
 * payment screen from the dialog's activity.
 */
package com.lantazo.live.utils;

import android.view.View;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.utils.DialogHelper;
import com.lantazo.wallet.WalletPaymentGatewayActivity;

/**
 * Right button opens the wallet payment screen.
 */
class WalletPaymentClickListener implements DialogHelper.DoubleButtonListener {

    final LiveUserDetailsDialog view;

    WalletPaymentClickListener(LiveUserDetailsDialog view) {
        this.view = view;
    }

    @Override
    public void onLeftButtonClick(View v) {
        // nothing to do
    }

    @Override
    public void onRightButtonClick(View v) {
        // The coin count is read when the button is pressed; the two booleans are passed as given.
        WalletPaymentGatewayActivity.startActivity(
                view.activity,
                LiveStreamingHelper.getInstance().getViewerCoinCount(),
                true,
                false);
    }
}
