/*
 * Returns the screen to the scanning view, mostly reversing ShowConnectingStateTask. It clears
 * isUpdateBlocked and resets zoomFactor to 0. It shows the profile, orbit and Wi-Fi controls and
 * hides the bubble, progress bar, receiver list and connect-friend layout.
 */
package com.lantazo.filetransfer;

import android.view.View;

/**
 * Shows the idle/scanning state UI.
 */
class ShowIdleStateTask implements Runnable {
    final ReceiverListFragment fragment;

    ShowIdleStateTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Receiver slot views, the reload image and rocketShip keep their current visibility, and
        // sessionRequested is not changed here.
        fragment.isUpdateBlocked = false;
        fragment.circleShadowView.setVisibility(View.VISIBLE);
        fragment.zoomFactor = 0;
        fragment.userNameText.setVisibility(View.VISIBLE);
        fragment.sendCountText.setVisibility(View.VISIBLE);
        fragment.userProfileView.setVisibility(View.VISIBLE);
        fragment.bubbleLayout.setVisibility(View.GONE);
        fragment.circleX.setVisibility(View.VISIBLE);
        fragment.circleY.setVisibility(View.VISIBLE);
        fragment.pulseViewD.setVisibility(View.VISIBLE);
        fragment.circleZ.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.animLayout.setVisibility(View.VISIBLE);
        fragment.wifiLayout.setVisibility(View.VISIBLE);
        fragment.refreshButtonImage.setVisibility(View.VISIBLE);
        fragment.receiverListView.setVisibility(View.GONE);
        fragment.connectFriendLayout.setVisibility(View.GONE);
        fragment.hotspotButton.setVisibility(View.VISIBLE);
    }
}
