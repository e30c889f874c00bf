/*
 * Shows live room categories built from the shared LiveUtils.roomMap, leaving out its top entry
 * and sorted with LiveRoomListWeightComparator. On start it shows whatever roomMap already holds.
 * It then sends a room list request (reply 2007) and a per-category count request (reply 2014),
 * with requestInFlight keeping only one pair pending. Counts from 2014 are kept in liveUserCounts
 * and written into roomMap, and a 2007 reply parses the room list and then reapplies those counts.
 * Each reply's view update runs on the UI thread through a runnable.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.adapter.LiveRoomAdapter;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveRoomListActivity extends BaseLiveActivity {
    public static String TAG = LiveRoomListActivity.class.getSimpleName();
    /**
     * Filled only from LiveUtils.roomMap in refreshCategories. The adapter holds this same list,
     * so it is cleared and refilled in place rather than replaced.
     */
    ArrayList<LiveStreamCategoryDto> categories;
    private LiveRoomAdapter categoryAdapter;
    private View noDataView2;
    private int[] actionIds = {2007, 2014};
    /**
     * The last live user count per room id from 2014 replies, kept so a later room list parse can
     * reapply it.
     */
    HashMap<Long, Long> liveUserCounts = new HashMap<>();
    /**
     * Set when the requests are sent and cleared only in onDataRefreshed, which runs when a
     * refresh finds rooms.
     */
    private boolean requestInFlight = false;

    public static void startActivityForCategory(Activity activity) {

        Intent intent = new Intent(activity, LiveRoomListActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    private void refreshCategories() {

        // With an empty roomMap the list stays empty, the adapter is not notified and
        // requestInFlight keeps its value.
        categories.clear();
        if (LiveUtils.roomMap.size() > 0) {
            LiveUtils.filterRoomListExcludeTop(categories);
            sortCategories();
            onDataRefreshed();
        }
    }

    private void initViews() {
        noDataView2 = findViewById(R.id.noDataView);
        setTitle(getString(R.string.live_categories));

        liveStreamersRecycler.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryAdapter = new LiveRoomAdapter(this, categories, 1);
        liveStreamersRecycler.setAdapter(categoryAdapter);
    }

    @Override
    protected void onCreateActivity() {
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        // The list must exist before initViews, which hands it to the adapter.
        categories = new ArrayList<>();

        initViews();
        refreshCategories();
        checkNoData();
        makeInitialRequest();
    }

    @Override
    protected void makeInitialServerRequest() {
        if (!requestInFlight) {
            requestInFlight = true;
            LiveServerRequests.sendRoomListRequest(TAG, LiveUtils.lastPingTime);
            LiveServerRequests.sendCagetoryWiseFollowingCountRequest();

        }
    }

    @Override
    public void checkNoData() {
        if (categoryAdapter != null && categoryAdapter.getItemCount() > 0) {
            noDataView2.setVisibility(View.GONE);
        } else {
            noDataView2.setVisibility(View.VISIBLE);
        }
    }

    final void sortCategories() {
        try {
            // A comparator failure is logged instead of stopping the refresh.
            Collections.sort(categories, new LiveRoomListWeightComparator(LiveRoomListActivity.this));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject packet = headerAttributes.getJsonObject();
            switch (headerAttributes.getAction()) {
                case 2014: {
                    // optBoolean makes a missing success flag count as failure. A room with no
                    // rmid is stored under key 0.
                    if (packet.optBoolean(RequestKeys.success)) {
                        JSONArray lvusrCntAr = packet.optJSONArray("roomList");

                        for (int i = 0; i < lvusrCntAr.length(); i++) {
                            JSONObject roomLObj = (JSONObject) lvusrCntAr.get(i);
                            Long rmId = roomLObj.optLong("rmid");
                            long liveUserCnt = roomLObj.optLong("lvUsrCnt");
                            liveUserCounts.put(rmId, liveUserCnt);
                            // Only rooms already in roomMap get the count now. The others receive
                            // it from liveUserCounts when a 2007 reply adds them.
                            if (LiveUtils.roomMap.containsKey(rmId)) {
                                LiveStreamCategoryDto catObj = LiveUtils.roomMap.get(rmId);
                                catObj.setLive_user_count(liveUserCnt);
                                LiveUtils.roomMap.put(rmId, catObj);
                            }
                        }
                        // The list is rebuilt from roomMap, excluding the top entry, and re-sorted
                        // in the refresh, on the UI thread that shows it.
                        runOnUiThread(new LiveRoomListRefreshRunnable(LiveRoomListActivity.this));
                    }

                    break;
                }
                case 2007: {
                    // getBoolean throws when success is absent, and the outer catch then logs the
                    // reply and skips it.
                    if (packet.getBoolean(RequestKeys.success)) {
                        if (packet.has("roomList")) {
                            LiveStreamParser.parseRoomList(packet);
                            // Reapplies counts from any earlier 2014 reply to the rooms just
                            // parsed, so the counts hold whichever reply came first.
                            if (liveUserCounts.size() > 0) {
                                Set<Long> keys = LiveUtils.roomMap.keySet();
                                for (Long key : keys) {
                                    try {
                                        if (liveUserCounts.containsKey(key)) {
                                            LiveUtils.roomMap.get(key).setLive_user_count(liveUserCounts.get(key));
                                        }
                                    } catch (Exception e) {
                                        DebugLog.printStackTrace(TAG, e);
                                    }

                                }
                            }

                            runOnUiThread(new LiveRoomListLoadRunnable(LiveRoomListActivity.this));

                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    final void onDataRefreshed() {
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
        // Releases the guard so the next makeInitialServerRequest can send again.
        requestInFlight = false;
        noDataFoundOnServer();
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
    public void onLocalDataReceived(int actionType, Object localItem) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeRefresh.removeCallbacks(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }
}
