/*
 * Checks whether the broadcast got going. If the publisher never registered, it shows a failure
 * dialog whose OK quits broadcasting through OkCancelCallback. If it did register and the live
 * media type is 2, it only hides the interrupt text.
 */
package com.lantazo.live.fragment;

import android.view.View;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;

final class BroadcastStatusCheckRunnable implements Runnable {
    final LivePublisherFragment fragment;

    BroadcastStatusCheckRunnable(LivePublisherFragment livePublisherFragment) {
        this.fragment = livePublisherFragment;
    }

    @Override
    public void run() {
        try {
            // Returning while the common dialog is flagged as showing means this check never opens
            // a second dialog over it.
            if (this.fragment.isCommonDialogShowing) {
                return;
            }
            if (!this.fragment.isLiveStarted) {
                this.fragment.commonDialog(null, this.fragment.getResources().getString(R.string.registration_fail_msg), this.fragment.getResources().getString(R.string.close), null, new OkCancelCallback(this));
            } else if (LiveStreamingHelper.getInstance().getLiveMediaType() == 2) {
                this.fragment.interruptTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors from resource lookup or dialog creation are logged under the publisher tag
            // and not rethrown.
            DebugLog.printStackTrace(LivePublisherFragment.PUBLISHER_TAG, e);
        }
    }
}
