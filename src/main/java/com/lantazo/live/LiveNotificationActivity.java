/*
 * Lists live streams of followed publishers in a paged RecyclerView, built on BaseLiveActivity,
 * which supplies the adapter, list, request tracker and views. Requests go out with a paging value
 * and are answered as action 2013. Each reply is matched against the last request's packet id,
 * tracked by sequence and passed to the UI thread. On the final sequence the list is sorted and
 * the adapter's PVT is set to the last item's start time, which the next load-more request sends.
 * A local 6016 event removes the streamer with the matching utId.
 */
package com.lantazo.live;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.adapter.LiveStreamerAdapter;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class LiveNotificationActivity extends BaseLiveActivity {

    public static String TAG = LiveNotificationActivity.class.getSimpleName();
    Runnable refreshRunnable = new LiveNotificationEnableRunnable(this);
    /**
     * Registered in onCreateActivity and removed in onDestroy. 2013 is the server reply and 6016 a
     * local event.
     */
    private int[] actionIds = {2013, 6016};
    private CustomLinearLayoutManager layoutManager;

    @Override
    protected void onCreateActivity() {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        initViews();
        checkNoData();
        if (adapter != null) {
            // Resets the paging value before the first request, since later load-more requests
            // send adapter.getPVT().
            adapter.setPVT(0);
        }
        makeInitialRequest();

    }

    @Override
    protected void makeInitialServerRequest() {
        adapter.setScrollState(1);
        // The first request sends 0 as the paging value. Its packet id is kept so
        // onReceivedMessage can drop replies to older requests.
        requestTracker.setPacketId(LiveServerRequests.sendFollowingStreamsRequest(LiveUtils.zeroCounter, 0L, LiveUtils.maxGuests));

    }

    @Override
    protected void checkNoData() {
        if (adapter != null && adapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        setTitle(getResources().getString(R.string.live_followers));
        layoutManager = new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        liveStreamersRecycler.setLayoutManager(layoutManager);
        adapter = new LiveStreamerAdapter(this, streamers, 2013, true, liveStreamersRecycler);
        liveStreamersRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new LiveNotificationLoadMoreListener(LiveNotificationActivity.this));

    }

    final void requestFollowingStreams() {
        refreshHandler();
        // The load-more path sends the PVT left by the last completed reply, instead of the 0 used
        // by the first request.
        requestTracker.setPacketId(LiveServerRequests.sendFollowingStreamsRequest(LiveUtils.retryCount, adapter.getPVT(), LiveUtils.maxViewers));

    }

    final void refreshList() {
        if (adapter != null) {
            // Scroll state 3 is set when no request is pending and 1 while one is, before the
            // adapter redraws.
            if (!isRequesting) {
                adapter.setScrollState(3);
            } else {
                adapter.setScrollState(1);
            }

            adapter.notifyDataSetChanged();
        }
        noDataFoundOnServer();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            if (headerAttributes.getAction() == 2013) {
                // Replies whose client packet id is not the latest request's are dropped, so a
                // stale page cannot mix into the list.
                if (!requestTracker.getPacketId().equals(headerAttributes.getClientPacketID())) {
                    return;
                }
                if (jsonObject.optBoolean(RequestKeys.success)) {

                    ArrayList<LiveStreamingUserDTO> list = LiveStreamParser.parseLiveUserStreamsList(jsonObject);
                    // seq has the form "k/n" and defaults to "1/1". When k equals n (for example
                    // "3/3" but not "2/3"), this reply's list is sorted and PVT is set from its
                    // last item. An empty list or a malformed seq throws here, is logged, and
                    // leaves PVT unchanged.
                    String sequence = jsonObject.optString(RequestKeys.seq, "1/1");
                    try {
                        String[] parts = sequence.split("/");
                        if (Integer.parseInt(parts[0]) == Integer.parseInt(parts[1])) {
                            Collections.sort(list);
                            adapter.setPVT(list.get(list.size() - 1).getStartTime());
                        }
                    } catch (Exception e) {
                        DebugLog.printStackTrace(TAG, e);
                    }
                    requestTracker.processSequenceWithPacketId(headerAttributes.getClientPacketID(), sequence);
                    // Once every sequence for this packet id has arrived, the tracker's sequence
                    // state is reset for the next request.
                    if (requestTracker.checkIfAllSequenceAvailableWithPackedId()) {
                        requestTracker.resetSequencesWithPacketId();
                    }
                    runOnUiThread(new LiveNotificationUpdateRunnable(this, list));
                } else {
                    // A failed reply ends the request and resets the tracker before the UI reset
                    // runs.
                    isRequesting = false;
                    requestTracker.resetSequencesWithPacketId();
                    runOnUiThread(new LiveNotificationResetRunnable(this));
                }

            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int actionType, Object localItem) {

        JSONObject dto = (JSONObject) localItem;

        switch (actionType) {
            case 6016:
                try {
                    // Removes only the first streamer whose utId matches, along with its cache
                    // entry keyed by stream id. Breaking right after the removal keeps the loop
                    // from reading shifted indices.
                    long publisherTableId = dto.optLong("utId");
                    for (int i = 0; i < streamers.size(); i++) {
                        LiveStreamingUserDTO liveUser = streamers.get(i);
                        if (publisherTableId == liveUser.getUtId()) {
                            cacheMap.remove(liveUser.getStreamId());
                            streamers.remove(i);
                            break;
                        }
                    }
                    runOnUiThread(new LiveNotificationRefreshRunnable(LiveNotificationActivity.this));
                } catch (Exception exp) {
                    DebugLog.printStackTrace(TAG, exp);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discover_back:
                ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityNavUtils.stopAnim(this, ActivityNavUtils.TransitionType.LEFT_TO_RIGHT);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending callback and message on the handler so none of them runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        swipeRefresh.removeCallbacks(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }
}
