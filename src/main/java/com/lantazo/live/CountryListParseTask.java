/*
 * Runnable that parses a country-list response into the activity's streamIds and records this part
 * of the reply in countryRequest. It then hands the list to the header's country adapter.
 */
package com.lantazo.live;

import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

class CountryListParseTask implements Runnable{

    final LiveDiscoverActivity activity;
    final HeaderAttributes packet;
    final JSONObject response;

    CountryListParseTask(LiveDiscoverActivity activity, JSONObject response, HeaderAttributes packet)
    {
        this.activity = activity;
        this.response = response;
        this.packet = packet;
    }

    public void run()
    {
        activity.streamIds = LiveStreamParser.parseCountryList(response);
        // A response without seq counts as the single part "1/1", so one reply completes the
        // sequence and the tracker is reset.
        String seq = response.optString(RequestKeys.seq, "1/1");
        activity.countryRequest.processSequenceWithPacketId(packet.getClientPacketID(), seq);
        // all parts of the sequenced response have arrived
        if(activity.countryRequest.checkIfAllSequenceAvailableWithPackedId())
            activity.countryRequest.resetSequencesWithPacketId();
        if(activity.liveDiscoverHeader != null)
        {
            // allPending goes to the adapter once and is then cleared. If the header is null the
            // flag stays set, even though streamIds was already replaced.
            activity.liveDiscoverHeader.notifyCountryAdapter(activity.streamIds, activity.allPending);
            activity.allPending = false;
        }
    }
}
