/*
 * Handles the buttons of the server message dialog opened by ServerMessageRunnable. Every choice
 * except ok ends the broadcast through quiitBroadcasting. Download first sets the data store's
 * dont-show-end-screen flag, when a store exists, and after quitting opens the store listing
 * through CommonUtils.
 */
package com.lantazo.live.fragment;

import com.lantazo.utils.CommonUtils;
import com.lantazo.voicecall.dialog.DialogHelper;

final class ServerMessageActionCallback implements DialogHelper.SessionDialogListener {
    final ServerMessageRunnable serverMessageRunnable;

    ServerMessageActionCallback(ServerMessageRunnable serverMessageRunnable) {
        this.serverMessageRunnable = serverMessageRunnable;
    }

    @Override
    public void ok() {
    }

    @Override
    public void downLoad() {
        if (this.serverMessageRunnable.fragment.liveDataStore != null) {
            this.serverMessageRunnable.fragment.liveDataStore.setDontshowEndScreen(true);
        }
        this.serverMessageRunnable.fragment.quiitBroadcasting();
        CommonUtils.openRingIDFromPlaystore(this.serverMessageRunnable.fragment.getActivity());
    }

    @Override
    public void cancel() {
        this.serverMessageRunnable.fragment.quiitBroadcasting();
    }

    @Override
    public void closeSession() {
        this.serverMessageRunnable.fragment.quiitBroadcasting();
    }
}
