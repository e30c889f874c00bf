/*
 * Applies a received country list to the Discover fragment. It parses the list into searchQueries,
 * records this response part in countryRequest's sequence tracking and refreshes the header's
 * country adapter.
 */
package com.lantazo.live.fragment;

import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class CountriesReceivedRunnable implements Runnable {
    final LiveDiscoverFragment host;
    final JSONObject json;
    final HeaderAttributes packet;

    CountriesReceivedRunnable(LiveDiscoverFragment host, JSONObject json, HeaderAttributes packet) {
        this.host = host;
        this.json = json;
        this.packet = packet;
    }

    @Override
    public void run() {
        host.searchQueries = LiveStreamParser.parseCountryList(json);
        // A response without a seq value counts as a single part, "1/1".
        String seq = json.optString(RequestKeys.seq, "1/1");
        host.countryRequest.processSequenceWithPacketId(packet.getClientPacketID(), seq);
        // The sequences for this packet id are cleared once every part has arrived.
        if (host.countryRequest.checkIfAllSequenceAvailableWithPackedId()) {
            host.countryRequest.resetSequencesWithPacketId();
        }

        // loadingAll is passed once and then cleared. With no header, loadingAll stays set.
        if (host.headerView != null) {
            host.headerView.notifyCountryAdapter(host.searchQueries, host.loadingAll);
            host.loadingAll = false;
        }
    }
}
