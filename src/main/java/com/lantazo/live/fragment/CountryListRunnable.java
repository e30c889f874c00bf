/*
 * Applies one country-list response to the discovery fragment. It parses the countries, records
 * the response's sequence under its packet id, and resets the sequencer once every part has
 * arrived. It then hands the list to the header, if present, and stops refreshing.
 */
package com.lantazo.live.fragment;

import java.util.ArrayList;

import org.json.JSONObject;

import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;

class CountryListRunnable implements Runnable {
	final JSONObject response;
	final HeaderAttributes packet;
	final CelebrityDiscoveryFragment fragment;

	CountryListRunnable(CelebrityDiscoveryFragment fragment, JSONObject response, HeaderAttributes packet) {
		this.fragment = fragment;
		this.response = response;
		this.packet = packet;
	}

	@Override
	public void run() {
		ArrayList<String> countryList;
		countryList = LiveStreamParser.parseCountryList(response);

		// A response with no seq field falls back to "1/1".
		final String seqNo = response.optString(RequestKeys.seq, "1/1");
		fragment.commentSequencer.processSequenceWithPacketId(packet.getClientPacketID(), seqNo);

		if (fragment.commentSequencer.checkIfAllSequenceAvailableWithPackedId()) {
			fragment.commentSequencer.resetSequencesWithPacketId();
		}

		if (fragment.headerItem != null) {
			fragment.headerItem.notifyCountryAdapter(countryList, fragment.resetOnRefresh);
			// resetOnRefresh is passed once and then cleared, so later parts of the same refresh
			// are passed false.
			fragment.resetOnRefresh = false;
		}
		fragment.stopRefreshing();
	}
}
