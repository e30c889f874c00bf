/*
 * Shows one category of live streams in a two-column grid, with the category chosen by which extra
 * the launching intent carries. onCreateActivity reads the extras into flags, then setupAdapter
 * picks pageNumber and the title, and sendStreamRequest sends the matching server request and
 * records its packet id in requestTracker. onReceivedMessage accepts only replies for that packet
 * id, tracks multi-part seq numbering, and hands the parsed streamers to runnables on the UI
 * thread. refreshData fetches the next chunk from the adapter's cursor or from the current list
 * size. Shared state such as streamers, cacheMap, requestTracker, handler and the views comes from
 * BaseLiveActivity.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.adapter.LiveStreamersListAdapter;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class LiveStreamersGridActivity extends BaseLiveActivity {

    private String TAG = "LiveStreamersGridActivity";

    private boolean isCountrySearch = false;
    private boolean isNearest = false;
    private boolean isFeatured = false;
    private boolean isNew = false;
    private boolean isPopular = false;
    private boolean isFollowing = false;

    /**
     * Registered in onCreateActivity and removed in onDestroy. 2005, 2008, 2009, 2010, 2013 and
     * 2051 are list replies handled together in onReceivedMessage, and 6016 arrives through
     * onLocalDataReceived.
     */
    private int actionIds[] = {2010, 2009, 6016, 2005, 2008, 2013, 2051};
    protected LiveStreamersListAdapter streamersListAdapter;


    @Override
    protected void onCreateActivity() {
        // Registered before the first request goes out, so its reply is not missed.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        // The flags must be read before setupAdapter and the first request, because both branch on
        // them.
        readIntentFlags();
        setupAdapter();
        checkNoData();
        makeInitialRequest();
    }


    @Override
    protected void makeInitialServerRequest() {
        // First load: cursor 0, mode LiveUtils.zeroCounter, offset 0, and
        // LiveUtils.pollIntervalSeconds passed in the limit position.
        sendStreamRequest(0, LiveUtils.zeroCounter, 0, LiveUtils.pollIntervalSeconds);
    }


    @Override
    protected void checkNoData() {
        // A null adapter counts as empty, so the no-data view stays visible until the adapter
        // holds at least one item.
        if (streamersListAdapter != null && streamersListAdapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void setupAdapter() {
        // Flags are checked in a fixed order and the first one set wins; for example, an intent
        // with both cnty and LIVE_STREAMERS_POPULAR is treated as a country search. With no flag
        // set, pageNumber and the title are left unchanged.
        if (isCountrySearch) {
            pageNumber = 2010;
            setTitle(getIntent().getStringExtra("cnty"));
        } else if (isNearest) {
            pageNumber = 2009;
            setTitle(getString(R.string.nearby_live));
            // Only the nearby list gets pull-to-refresh.
            swipeRefresh.setOnRefreshListener(new LiveStreamersRefreshListener(this));
        } else if (isFeatured) {
            pageNumber = 2051;
            setTitle(getString(R.string.featured_live));
        } else if (isNew) {
            pageNumber = 2005;
            setTitle(getString(R.string.new_live));
        } else if (isPopular) {
            pageNumber = 2008;
            setTitle(getString(R.string.popular_live));
        } else if (isFollowing) {
            pageNumber = 2013;
            setTitle(getString(R.string.following_live));
        }

        liveStreamersRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter gets the shared streamers list, grid mode 1 and the pageNumber chosen above.
        // Its current country is set from cnty, which is null for the other categories, and
        // sendStreamRequest reads it back for country searches.
        streamersListAdapter = new LiveStreamersListAdapter(this, streamers, 1, pageNumber, liveStreamersRecycler);
        liveStreamersRecycler.setAdapter(streamersListAdapter);
        streamersListAdapter.setCurrentCountry(getIntent().getStringExtra("cnty"));
        streamersListAdapter.setOnLoadMoreListener(new LiveStreamersLoadMoreListener(this));
    }


    public static void startActivityForCountrySearch(Activity activity, String countryId) {
        Intent intent = new Intent(activity, LiveStreamersGridActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking
        // another. The cnty extra both selects country mode and supplies the title.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("cnty", countryId);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }


    private void readIntentFlags() {
        // Only the presence of each extra matters here; the values are not read.
        isCountrySearch = getIntent().hasExtra("cnty");
        isNearest = getIntent().hasExtra("LIVE_NEAREST_STREAMERS_MORE");
        isFeatured = getIntent().hasExtra("LIVE_FEATURED_STREAMERS_MORE");
        isNew = getIntent().hasExtra("LIVE_NEW_STREAMERS_MORE");
        isPopular = getIntent().hasExtra("LIVE_STREAMERS_POPULAR");
        isFollowing = getIntent().hasExtra("LIVE_STREAMERS_FOLLOWING");
    }



    /**
     * Sends the request for the active category, passing only the arguments that request takes:
     * new and following page by mode and pvt cursor, the others by offset, and nearest takes limit
     * before offset. The returned packet id is stored so onReceivedMessage can drop replies to
     * older requests. If no flag is set, nothing is sent and the empty id is stored.
     */
    private void sendStreamRequest(long pvt, int mode, int offset, int limit) {
        String packetId = "";
        if (isCountrySearch) {
            packetId = LiveServerRequests.sendNewSearchLiveStreamsRequest(null, streamersListAdapter.getCurrentCountry(), offset, limit);
        } else if (isNearest) {
            packetId = LiveServerRequests.sendNearestStreamsRequest(limit, offset);
        } else if (isFeatured) {
            packetId = LiveServerRequests.sendFeaturedStreamsRequest(offset, limit);

        } else if (isNew) {
            packetId = LiveServerRequests.sendRecentStreamsRequest(mode, pvt, limit);
        } else if (isPopular) {
            packetId = LiveServerRequests.sendMostViewedStreamsRequest(offset, limit, false);
        } else if (isFollowing) {
            packetId = LiveServerRequests.sendFollowingStreamsRequest(mode, pvt, limit);
        }
        requestTracker.setPacketId(packetId);
    }


    final void refreshData() {
        refreshHandler();
        // Next chunk: the adapter's pvt cursor, LiveUtils.retryCount as mode, the current list
        // size as offset and LiveUtils.maxViewers as limit. With 20 streamers shown, an
        // offset-based category asks from position 20.
        sendStreamRequest(streamersListAdapter.getPVT(), LiveUtils.retryCount, streamers.size(), LiveUtils.maxViewers);
    }

    /**
     * Repaints the grid from streamers, then leaves the no-data decision to BaseLiveActivity.
     */
    protected void notifyLiveStreamerAdapter() {
        if (streamersListAdapter != null)
            streamersListAdapter.notifyDataSetChanged();

        noDataFoundOnServer();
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

    Runnable refreshRunnable =new LiveStreamersEnableRunnable(this);

    @Override
    public void onReceivedMessage(HeaderAttributes vap) {

        try {
            JSONObject jsonObject = vap.getJsonObject();
            int action = vap.getAction();

            switch (action) {
                // All six list replies share one handler, each case falling through to 2008.
                case 2010:
                case 2005:
                case 2013:
                case 2009:
                case 2051:

                case 2008: {
                    // A reply whose client packet id differs from the last request's id is
                    // ignored, so a late answer to an earlier request never lands in the list.
                    if (!requestTracker.getPacketId().equals(vap.getClientPacketID())) {
                        return;
                    }

                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        ArrayList<LiveStreamingUserDTO> parsed = LiveStreamParser.parseLiveUserStreamsList(jsonObject);
                        // A missing seq defaults to "1/1", meaning a single complete part.
                        String seq = jsonObject.optString(RequestKeys.seq, "1/1");

                        // For recent streams only, the last part (e.g. seq "3/3") sets the next
                        // cursor: parsed is sorted by LiveStreamingUserDTO's own ordering, and the
                        // last item's start time becomes the adapter's pvt. An empty part or a
                        // malformed seq throws inside the try, is logged, and leaves the cursor as
                        // it was.
                        if (action == 2005) {
                            try {
                                String[] arr = seq.split("/");
                                if (Integer.parseInt(arr[0]) == Integer.parseInt(arr[1])) {
                                    Collections.sort(parsed);
                                    streamersListAdapter.setPVT(parsed.get(parsed.size() - 1).getStartTime());
                                }
                            } catch (Exception e) {
                                DebugLog.printStackTrace(TAG, e);
                            }
                        }

                        // Records this part under the packet id; once every part has been seen,
                        // the tracker's sequence state is reset for the next request.
                        requestTracker.processSequenceWithPacketId(vap.getClientPacketID(), seq);

                        if (requestTracker.checkIfAllSequenceAvailableWithPackedId()) {
                            requestTracker.resetSequencesWithPacketId();
                        }
                        // Each part is passed on as it arrives, not only the final one.
                        runOnUiThread(new LiveStreamersUpdateRunnable(this, parsed));
                    } else {
                        // A failed reply skips parsing and hands off to the reset runnable
                        // instead.
                        runOnUiThread(new LiveStreamersResetRunnable(this));
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception in parsing or dispatch is logged, and the reply is dropped.
            DebugLog.printStackTrace(TAG, e);
        }

    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        JSONObject jsonObject = (JSONObject) data;
        // 6016 removes the first streamer whose utId matches, together with its cacheMap entry
        // keyed by stream id. The loop stops at that removal, so the shifted indices are never
        // read, and the grid is refreshed on the UI thread whether or not a match was found.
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
                runOnUiThread(new GridNotifyLiveStreamerTask(this));
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Clears every pending callback and message on handler and unregisters the action codes
        // before the base class tears down.
        swipeRefresh.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
