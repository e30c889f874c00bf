/*
 * Loads gift products from a reply and opens the gift box. The presence of a forceGiftIds key,
 * whatever its value, selects the recycler setup flag. The stream is marked paused before
 * setupGiftBox is called.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamParser;

import org.json.JSONObject;

class GiftBoxSetupTask implements Runnable {

    final LivePublisherFragment liveFragment;
    final JSONObject data;

    GiftBoxSetupTask(LivePublisherFragment liveFragment, JSONObject data) {
        this.liveFragment = liveFragment;
        this.data = data;
    }

    @Override
    public void run() {
        LiveStreamParser.parseGiftProducts(data);
        if(data.has("forceGiftIds")) {
            liveFragment.setupGiftBoxRecycler(true);
        } else {
            liveFragment.setupGiftBoxRecycler(false);
        }
        liveFragment.isStreamPaused = true;
        liveFragment.setupGiftBox(1, false, 0, "", "");
    }
}
