/*
 * Handles clicks on the receiver profile images, the user's own profile and the reload image. It
 * first hides the bubble. It then compares the clicked view with each of the five receiver slots
 * and passes the matching slot index to onReceiverClicked. The reload image instead restarts
 * loading from scratch.
 */
package com.lantazo.filetransfer;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

/**
 * Click listener for profile images in the receiver list.
 */
class ProfileClickListener implements View.OnClickListener {
    final ReceiverListFragment fragment;

    ProfileClickListener(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DebugLog.debugLog(fragment.fragmentTag, "INITIALIZE EVENT ++++++ ");
        // INVISIBLE keeps the bubble's space in the layout. This runs before any branch, including
        // the own-profile case, which does nothing else.
        fragment.bubbleLayout.setVisibility(View.INVISIBLE);
        if (v.equals(fragment.receiverViews[1].getProfileImageView())) {
            fragment.onReceiverClicked(1);
        } else if (v.equals(fragment.receiverViews[4].getProfileImageView())) {
            fragment.onReceiverClicked(4);
        } else if (v.equals(fragment.receiverViews[2].getProfileImageView())) {
            fragment.onReceiverClicked(2);
        } else if (v.equals(fragment.receiverViews[3].getProfileImageView())) {
            fragment.onReceiverClicked(3);
        } else if (v.equals(fragment.receiverViews[0].getProfileImageView())) {
            fragment.onReceiverClicked(0);
        } else if (v.equals(fragment.userProfileView)) {
            // Center (own) profile — no action
        } else if (v.getId() == R.id.reload_image) {
            // The flags are reset before resetReceiverList and startProgress run, so both see the
            // first-load state with zoomFactor at 0.
            v.setVisibility(View.GONE);
            fragment.isFirstLoad = true;
            fragment.zoomFactor = 0;
            fragment.resetReceiverList();
            fragment.startProgress();
            DebugLog.debugLog(fragment.fragmentTag, "IN Reload image.");
        }
    }
}
