/*
 * Reacts to a vote result code. Codes 6, 7 and 8 all mark the viewer as having voted, re-enable
 * the vote control and show the given message as a toast; every other code is ignored.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.image.ToastUtils;

class VoteResultDialog implements Runnable {
    final LiveViewerFragment fragment;
    final int resultCode;
    final String message;

    VoteResultDialog(LiveViewerFragment fragment, int resultCode, String message) {
        this.fragment = fragment;
        this.resultCode = resultCode;
        this.message = message;
    }

    @Override
    public void run() {
        switch (resultCode) {
            case 6:
            case 7:
                // Case 8 repeats the steps of 6 and 7 exactly, so a change to one branch needs the
                // same change in the other.
                LiveStreamingHelper.getInstance().setVoted(true);
                fragment.voteHolder.setEnabled(true);
                ToastUtils.show(fragment.activity, message);
                break;
            case 8:
                LiveStreamingHelper.getInstance().setVoted(true);
                fragment.voteHolder.setEnabled(true);
                ToastUtils.show(fragment.activity, message);
                break;
            default:
                break;
        }
    }
}
