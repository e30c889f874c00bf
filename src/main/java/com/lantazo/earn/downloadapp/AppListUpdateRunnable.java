/*
 * Applies a successful page of suggested apps on the UI thread. It records the reply's sequence
 * part against its packet ID, clears the tracker once every part has arrived, then appends the
 * apps to the list if the adapter exists.
 */
package com.lantazo.earn.downloadapp;

import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;

import org.json.JSONObject;

class AppListUpdateRunnable implements Runnable {

    final JSONObject json;
    final DownloadAppListActivity activity;
    final HeaderAttributes response;
    final ArrayList apps;

    AppListUpdateRunnable(DownloadAppListActivity activity, JSONObject json, HeaderAttributes response, ArrayList apps) {
        this.activity = activity;
        this.json = json;
        this.response = response;
        this.apps = apps;
    }

    @Override
    public void run() {

        // A reply without seq is treated as the single sequence "1/1".
        String seq = json.optString(RequestKeys.seq, "1/1");
        DebugLog.debugLog(activity.logTag,"SEQ "+seq);

        activity.packetSequencer.processSequenceWithPacketId(response.getClientPacketID(), seq);
        if (activity.packetSequencer.checkIfAllSequenceAvailableWithPackedId()) {
            // Once all parts have been seen, the tracker is cleared for the next request.
            activity.packetSequencer.resetSequencesWithPacketId();
        }

        DebugLog.debugLog(activity.logTag,"new items " + apps.size());

        if (activity.adapter != null) {
            activity.showApps(apps);
            DebugLog.debugLog(activity.logTag,"adapter not null ");
        }
    }

}
