/*
 * Parses a raw JSON string and passes the result to the fragment's server message dialog, with a
 * ServerMessageActionCallback for its buttons.
 */
package com.lantazo.live.fragment;

import com.lantazo.log.DebugLog;

import org.json.JSONObject;

final class ServerMessageRunnable implements Runnable {
    final LivePublisherFragment fragment;
    final String json;

    ServerMessageRunnable(LivePublisherFragment livePublisherFragment, String json) {
        this.fragment = livePublisherFragment;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Malformed JSON throws here, so no dialog appears and the error is only logged under
            // the publisher tag.
            JSONObject jsonObject = new JSONObject(this.json);
            this.fragment.showServerMessageDialog(jsonObject, new ServerMessageActionCallback(this));
        } catch (Exception e) {
            DebugLog.printStackTrace(LivePublisherFragment.PUBLISHER_TAG, e);
        }
    }
}
