package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

class RegistrationFailUnavailable implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;

    RegistrationFailUnavailable(LiveViewerFragment fragment, long utId) {
        this.fragment = fragment;
        this.utId = utId;
    }

    @Override
    public void run() {
        // Shown only for the watched stream, with dialog type 1. PublisherNotLiveRunnable
        // sends type 2 with the same message.
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            fragment.showunavailableDialog(1,
                    fragment.getResources().getString(R.string.registration_fail_msg));
        }
    }
}
