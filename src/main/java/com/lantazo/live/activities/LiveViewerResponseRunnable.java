/*
 * Runs on the viewer activity's handler once a stream list response arrives. It cancels the
 * pending retry, moves the buffered streamers into the shared viewer list, updates paging state by
 * the action code, and then clears the pending-request state and refreshes the pager adapter.
 */
package com.lantazo.live.activities;

import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.RequestKeys;

import java.util.Collections;

import org.json.JSONObject;

class LiveViewerResponseRunnable implements Runnable {
    final LiveViewerActivity activity;
    final int action;
    final JSONObject response;

    LiveViewerResponseRunnable(LiveViewerActivity activity, int action, JSONObject response) {
        this.activity = activity;
        this.action = action;
        this.response = response;
    }

    @Override
    public void run() {
        // A response came in, so the scheduled retry for this request is dropped.
        activity.retryHandler.removeCallbacks(activity.requestRetryTask);

        try {
            // Each buffered streamer is appended to the shared LiveUtils.viewerList that the pager
            // reads.
            if (activity.streamerMap != null && activity.streamerMap.size() > 0) {
                for (String id : activity.streamerMap.keySet()) {
                    LiveStreamingUserDTO streamer = activity.streamerMap.get(id);
                    LiveUtils.viewerList.add(streamer);
                }
            }
            // Emptying the buffer stops the same streamers being appended again by the next
            // response.
            activity.streamerMap.clear();
            switch (action) {
                case 2005:
                    // Sorting uses the streamers' own ordering; the last entry's start time then
                    // becomes the paging value for the next request, and an empty list leaves it
                    // unchanged.
                    Collections.sort(LiveUtils.viewerList);
                    if (LiveUtils.viewerList.size() > 0) {
                        activity.streamingParams.setPVT(LiveUtils.viewerList.get(LiveUtils.viewerList.size() - 1).getStartTime());
                    }
                    break;
                case 2013:
                    Collections.sort(LiveUtils.viewerList);
                    if (LiveUtils.viewerList.size() > 0) {
                        activity.streamingParams.setPVT(LiveUtils.viewerList.get(LiveUtils.viewerList.size() - 1).getStartTime());
                    }
                    break;
                case 2049:
                    // For these actions the paging value comes straight from the response, and
                    // only if it holds "pvt".
                    if (response.has("pvt")) {
                        activity.streamingParams.setPVT(response.optInt("pvt"));
                    }
                    break;
                case 2075:
                    if (response.has("pvt")) {
                        activity.streamingParams.setPVT(response.optInt("pvt"));
                    }
                    break;
                case 2098:
                    // Action 2098 only stores the response's action and st values and does not
                    // touch the paging value.
                    activity.streamingParams.setNewAction(response.optInt(RequestKeys.action));
                    activity.streamingParams.setSt(response.optInt(RequestKeys.st));
                    break;
                default:
                    break;
            }

            if (response.has("rc")) {
                // When the response's rc equals the default value, pagerReady is cleared.
                if (response.optInt("rc") == LiveUtils.LiveDefaults.defaultValue) {
                    activity.pagerReady = false;
                }
            }

            // Resetting the sequences and the pending flag lets the next stream list request be
            // sent.
            activity.sequenceTracker.resetSequencesWithPacketId();
            activity.requestPending = false;

            if (activity.pagerAdapter != null) {
                activity.pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace("LiveViewerActivity", ex);
        }
    }
}
