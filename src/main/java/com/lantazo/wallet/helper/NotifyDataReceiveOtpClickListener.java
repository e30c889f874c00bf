/*
 * Makes the same notifyDataReceiveListener call as NotifyDataReceiveClickListener; WalletDialogs
 * passes it for the OTP request dialog.
 */
package com.lantazo.wallet.helper;

import android.view.View;

import com.lantazo.events.DataPacketQueueProcessor;

final class NotifyDataReceiveOtpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(10003, true);
    }
}
