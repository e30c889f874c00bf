package com.lantazo.live.fragment;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveStreamingHelper;

class PublisherNotLiveRunnable implements Runnable {
    final LiveViewerFragment fragment;
    final long utId;

    PublisherNotLiveRunnable(LiveViewerFragment fragment, long utId) {
        this.fragment = fragment;
        this.utId = utId;
    }

    @Override
    public void run() {
        // Shown only for the watched stream, with dialog type 2. RegistrationFailUnavailable
        // sends type 1 with the same message.
        if (LiveStreamingHelper.getInstance().getUtId() == utId) {
            fragment.showunavailableDialog(2,
                    fragment.getResources().getString(R.string.registration_fail_msg));
        }
    }
}
