/*
 * Lists live streamers in a single room, or the ongoing celebrity streams, in a vertical list with
 * load-more paging. The EXTRA_WAS_LIVE extra sets activityType: 85 selects the ongoing list, any
 * other value the room list for rmid, and any positive value also asks for the celebrity room
 * feed. Replies to the list requests (2049, 2061, 2091) must match the packet id in
 * requestTracker, while feed replies (84, 85) are taken without that check and use a different
 * parser. Both paths move the pvt cursor on the last part of a sequence and hand the parsed
 * streamers to a UI-thread task. updateAfterLoad then sets the adapter's scroll state from
 * isRequesting.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantazo.app.manager.PacketRequests;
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

import org.json.JSONObject;

public class LiveStreamersListActivity extends BaseLiveActivity {

    public static String TAG = "LiveStreamersListActivity";
    public static String EXTRA_WAS_LIVE = "extra_was_live";
    private CustomLinearLayoutManager layoutManager;
    /**
     * Registered in onCreateActivity and removed in onDestroy: 2049, 2061 and 2091 are list
     * replies, 84 and 85 are feed replies, and 6016 is a local removal notice.
     */
    private int[] actionIds = {2049, 6016, 2091, 2061, 85, 84};
    private String roomName;
    private long roomId;

    /**
     * readIntentExtras in onCreateActivity overwrites this before setupList reads it, so this
     * initial 84 never takes effect; without EXTRA_WAS_LIVE the value becomes 0.
     */
    private int activityType = 84;

    /**
     * Launches without EXTRA_WAS_LIVE, so the activity opens in room mode with activityType 0 and
     * sends no feed request.
     */
    public static void startLiveStreamersListActivity(Activity activity, String name, long id) {
        Intent intent = new Intent(activity, LiveStreamersListActivity.class);
        intent.putExtra("rn", name);
        intent.putExtra("rmid", id);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    /**
     * An activityType of 85 opens the ongoing list; any other positive value keeps the room list
     * but also requests the celebrity feed of that type.
     */
    public static void startLiveStreamersListActivity(Activity activity, String name, long id, int activityType) {
        Intent intent = new Intent(activity, LiveStreamersListActivity.class);
        intent.putExtra("rn", name);
        intent.putExtra("rmid", id);
        intent.putExtra(EXTRA_WAS_LIVE, activityType);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }


    @Override
    protected void onCreateActivity() {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        readIntentExtras();
        setupList();
        checkNoData();

        // adapter was set by setupList just above and starts from cursor 0 with the room id from
        // the intent. Neither launcher in this class puts actT, so for them the activity type sent
        // with room requests is 2.
        if (adapter != null) {
            adapter.setPVT(0);
            adapter.setRoomId(roomId);
            if (getIntent().hasExtra("actT")) {
                adapter.setActivityType(getIntent().getIntExtra("actT", 2));
            } else {
                adapter.setActivityType(2);
            }
        }
        makeInitialRequest();
    }


    /**
     * Sends the ongoing list request with 2 as its first argument and records the packet id, so
     * only that request's replies are accepted.
     */
    private void sendOngoingRequest(int offset, long pvt) {
        String packedId = LiveServerRequests.sendOngoingLiveCelebrityListRequest(2,
                offset, pvt);
        requestTracker.setPacketId(packedId);
    }

    @Override
    protected void makeInitialServerRequest() {
        // Scroll state 1 is the loading state, the same one updateAfterLoad sets while
        // isRequesting holds.
        adapter.setScrollState(1);
        if (activityType == 85) {
            // Passes LiveUtils.pollIntervalSeconds in the offset position, with cursor 0.
            sendOngoingRequest(LiveUtils.pollIntervalSeconds, 0);
        } else {
            // Room list from cursor 0, up to LiveUtils.maxGuests entries, for the adapter's room
            // and activity type.
            requestTracker.setPacketId(LiveServerRequests.sendStreamRequestinRoom(adapter.getRoomId(), 0,
                    LiveUtils.maxGuests, adapter.getActivityType()));
        }

        // The feed request is sent in addition to the list request. Its packet id is not stored,
        // and its 84 and 85 replies skip the packet-id check.
        if (activityType > 0) {
            PacketRequests.sendCelebrityRoomFeedRequest(activityType, LiveUtils.maxGuests, null, 2);
        }
    }

    final void refreshList() {
        refreshHandler();
        // Ongoing mode always asks with cursor 0 and LiveUtils.maxViewers in the offset slot. Room
        // mode continues from the adapter's pvt, narrowed to int, with LiveUtils.maxViewers as the
        // limit.
        if (activityType == 85) {
            sendOngoingRequest(LiveUtils.maxViewers, 0);
        } else {
            requestTracker.setPacketId(
                    LiveServerRequests.sendStreamRequestinRoom(adapter.getRoomId(), (int) adapter.getPVT(), LiveUtils.maxViewers, adapter.getActivityType()));
        }
    }


    @Override
    protected void checkNoData() {
        if (adapter != null && adapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }


    private void readIntentExtras() {
        roomName = getIntent().getStringExtra("rn");
        // The room id falls back to 1 when rmid is missing, and activityType to 0 when
        // EXTRA_WAS_LIVE is missing.
        roomId = getIntent().getLongExtra("rmid", 1);
        activityType = getIntent().getIntExtra(EXTRA_WAS_LIVE, 0);
    }

    private void setupList() {
        setTitle(roomName);
        layoutManager = new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        liveStreamersRecycler.setLayoutManager(layoutManager);
        // The adapter's page code follows the mode: 2091 for the ongoing list, 2049 for the room
        // list.
        if (activityType == 85) {
            adapter = new LiveStreamerAdapter(this, streamers, 2091, false, liveStreamersRecycler);
        } else {
            adapter = new LiveStreamerAdapter(this, streamers, 2049, false, liveStreamersRecycler);
        }
        liveStreamersRecycler.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new ListLoadMoreListener(this));
    }

    /**
     * Scroll state 1 while a request is in flight and 3 once isRequesting is cleared, for instance
     * by a failed reply. The list is then repainted and BaseLiveActivity handles the empty case.
     */
    final void updateAfterLoad() {
        if (adapter != null) {
            if (isRequesting) {
                adapter.setScrollState(1);
            } else {
                adapter.setScrollState(3);
            }
            adapter.notifyDataSetChanged();
        }
        noDataFoundOnServer();
    }


    @Override
    public void onReceivedMessage(HeaderAttributes vap) {
        try {
            JSONObject jsonObject = vap.getJsonObject();
            int action = vap.getAction();
            switch (action) {
                case 2049:
                case 2061:
                case 2091: {

                    // Replies to anything but the last list request are ignored, so an old page
                    // cannot overwrite a newer one.
                    if (!requestTracker.getPacketId().equals(vap.getClientPacketID())) {
                        return;
                    }
                    handler.removeCallbacks(null);
                    if (jsonObject.optBoolean(RequestKeys.success)) {

                        ArrayList<LiveStreamingUserDTO> parsed = LiveStreamParser.parseLiveUserStreamsList(jsonObject);

                        // A missing seq counts as "1/1". Only the final part (e.g. "2/2") may move
                        // the cursor, and only if it carries pvt, which is read as an int; a
                        // malformed seq is logged and the cursor is left as it was.
                        String seq = jsonObject.optString(RequestKeys.seq, "1/1");
                        try {
                            String[] arr = seq.split("/");
                            if (Integer.parseInt(arr[0]) == Integer.parseInt(arr[1])) {
                                if (jsonObject.has("pvt")) {
                                    adapter.setPVT(jsonObject.optInt("pvt"));
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.printStackTrace(TAG, e);
                        }

                        // Tracks parts under this packet id and resets the tracker once all of
                        // them have arrived.
                        requestTracker.processSequenceWithPacketId(vap.getClientPacketID(), seq);

                        if (requestTracker.checkIfAllSequenceAvailableWithPackedId()) {
                            requestTracker.resetSequencesWithPacketId();
                        }

                        // rc equal to the no-data code clears isRequesting even on a successful reply,
                        // so updateAfterLoad then sets scroll state 3 instead of 1.
                        if (jsonObject.has("rc")) {
                            int rc = jsonObject.optInt("rc");
                            if (rc == LiveUtils.LiveDefaults.defaultValue) {
                                isRequesting = false;
                            }
                        }
                        // Each successful part is handed to ListStreamerMergeTask on the UI thread
                        // as it arrives.
                        runOnUiThread(new ListStreamerMergeTask(this, parsed));
                    } else {
                        // A failure ends the loading state and drops partial sequence data before
                        // handing off to a UI-thread task.
                        isRequesting = false;
                        requestTracker.resetSequencesWithPacketId();
                        runOnUiThread(new ListClearAndRefreshTask(this));
                    }
                    break;
                }
                case 84:
                case 85: {
                    // getBoolean throws when success is missing; the outer catch logs the
                    // exception, so such a reply changes nothing. Feed replies are not matched
                    // against the stored packet id.
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        // Feed replies use the feed parser rather than the list parser used for
                        // 2049, 2061 and 2091.
                        ArrayList<LiveStreamingUserDTO> parsed = LiveStreamParser.parseLiveFeedStreamsList(jsonObject);

                        String seq = jsonObject.optString(RequestKeys.seq, "1/1");
                        try {
                            String[] arr = seq.split("/");
                            if (Integer.parseInt(arr[0]) == Integer.parseInt(arr[1])) {
                                if (jsonObject.has("pvt")) {
                                    adapter.setPVT(jsonObject.optInt("pvt"));
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.printStackTrace(TAG, e);
                        }

                        requestTracker.processSequenceWithPacketId(vap.getClientPacketID(), seq);

                        if (requestTracker.checkIfAllSequenceAvailableWithPackedId()) {
                            requestTracker.resetSequencesWithPacketId();
                        }

                        if (jsonObject.has("rc")) {
                            int rc = jsonObject.optInt("rc");
                            if (rc == LiveUtils.LiveDefaults.defaultValue) {
                                isRequesting = false;
                            }
                        }

                        // Successful feed parts go to ListStreamerCopyTask on the UI thread. A
                        // failure resets isRequesting and the sequence state, just as a failed
                        // list reply does.
                        runOnUiThread(new ListStreamerCopyTask(this, parsed));
                    } else {
                        isRequesting = false;
                        requestTracker.resetSequencesWithPacketId();
                        runOnUiThread(new ListResetAndRefreshTask(this));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        JSONObject jsonObject = (JSONObject) data;
        // Same 6016 handling as the grid: the first streamer with a matching utId is removed along
        // with its cacheMap entry, the loop stops at once, and the list refreshes on the UI thread
        // even when nothing matched.
        if (action == 6016) {
            try {
                long utId = jsonObject.optLong("utId");
                for (int i = 0; i < streamers.size(); i++) {
                    LiveStreamingUserDTO live = streamers.get(i);
                    if (utId == live.getUtId()) {
                        cacheMap.remove(live.getStreamId());
                        streamers.remove(i);
                        break;
                    }
                }
                runOnUiThread(new ListRefreshTask(this));
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Base teardown runs first here; after that, pending handler work is cleared and the
        // action codes are unregistered.
        super.onDestroy();
        swipeRefresh.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

}
