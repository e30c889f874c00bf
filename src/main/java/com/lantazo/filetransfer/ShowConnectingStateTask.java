/*
 * Switches the screen to the connecting view for one friend. It stops scanning, blocks further
 * updates and marks a session as requested. It hides every scanning, orbit, list and control view
 * and shows only the connect-friend layout with a "Connecting to" message.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Shows the "connecting" state UI.
 */
class ShowConnectingStateTask implements Runnable {
    final ReceiverListFragment fragment;
    final String friendName;

    ShowConnectingStateTask(ReceiverListFragment fragment, String friendName) {
        this.fragment = fragment;
        this.friendName = friendName;
    }

    @Override
    public void run() {
        // ShowIdleStateTask sets isUpdateBlocked back to false.
        fragment.scanningInProgress = false;
        fragment.isUpdateBlocked = true;

        fragment.circleShadowView.setVisibility(View.GONE);
        fragment.userNameText.setVisibility(View.GONE);
        fragment.sendCountText.setVisibility(View.GONE);
        fragment.reloadImage.setVisibility(View.GONE);
        fragment.userProfileView.setVisibility(View.GONE);
        // Hides exactly five receiver slots, indices 0 to 4. receiverViews must hold at least five
        // entries, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            fragment.receiverViews[i].setVisibility(View.GONE);
        }
        fragment.bubbleLayout.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.circleX.setVisibility(View.GONE);
        fragment.circleY.setVisibility(View.GONE);
        fragment.pulseViewD.setVisibility(View.GONE);
        fragment.circleZ.setVisibility(View.GONE);
        fragment.animLayout.setVisibility(View.GONE);
        fragment.sessionRequested = true;
        fragment.wifiLayout.setVisibility(View.GONE);
        fragment.refreshButtonImage.setVisibility(View.GONE);
        fragment.receiverListView.setVisibility(View.GONE);
        fragment.hotspotButton.setVisibility(View.GONE);
        fragment.connectFriendLayout.setVisibility(View.VISIBLE);
        fragment.rocketShip.setVisibility(View.GONE);
        fragment.connectingFriendText.setText("Connecting to " + friendName);
    }
}
