/*
 * Builds the live discover screen: a two-column streamer grid, and a vertical list that starts
 * with a discover header and is filled from several server requests sent together. onViewCreated
 * registers for the codes in actionCodes, builds the adapters and calls
 * makeInitialRequestDiscover, which sends recent, country, nearest, most-viewed, celebrity and,
 * when logged in, following requests, storing each packet id in its tracker. onReceivedMessage
 * ignores replies whose client packet id differs from the tracker for that action, feeds the seq
 * value to the tracker, and passes parsed streams to Runnables on the UI thread. Delayed handler
 * tasks drive later refreshes, and onDestroy removes the listener and every pending handler
 * callback.
 */
package com.lantazo.live.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveDiscoverAdapter;
import com.lantazo.live.adapter.LiveStreamersListAdapter;
import com.lantazo.live.model.LiveHeaderItem;
import com.lantazo.live.model.LiveHeaderType;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveDiscoverHeader;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class LiveDiscoverFragment extends BaseLiveDiscoverFragment {
   
    /**
     * Action codes this fragment listens for; the same array is passed to
     * removeActionReceiveListener in onDestroy, so registration and removal cover the same set.
     * Codes without a case in onReceivedMessage reach the default branch.
     */
    private final int[] actionCodes = new int[]{
            2010,
            2005,
            2009,
            2008,
            2007,
            2056,
            2014,
            2013,
            85,
            6016
    };
    /**
     * Per-request loading flags; sendStreamRequests sets them all to true before the requests are
     * sent.
     */
    boolean loadingRecent = false;
    boolean loadingNearest = false;
    boolean loadingCountry = false;
    boolean loadingMostViewed = false;
    boolean loadingCelebrity = false;
    /**
     * Set to true for each request round and passed to the header when the celebrity request
     * fails, then cleared, so the header gets that flag once per round.
     */
    boolean followingNeedsUpdate = false;
    LiveDiscoverHeader headerView;
    LiveStreamersListAdapter discoverAdapter;
    LiveDiscoverAdapter streamAdapter;
    private CustomLinearLayoutManager layoutManager;
    /**
     * Shared with streamAdapter. The header is added first, and onLocalDataReceived casts every
     * non-header entry to LiveStreamingUserDTO; updateListState treats a size above 1 as at least
     * one stream besides the header.
     */
    ArrayList<LiveItemTypeProvider> listItems = new ArrayList<>();
    ArrayList<LiveStreamingUserDTO> discoverStreams;
    private ArrayList<LiveStreamCategoryDto> pendingStreams;
    /**
     * Stream ids kept for listItems; onLocalDataReceived removes an id together with its list
     * entry.
     */
    private HashSet<String> streamIds = new HashSet<>();
    private HashMap<Long, Long> lastUpdateTimes;
    /**
     * Each tracker holds the packet id of the latest request of its kind, and replies carrying any
     * other id are dropped.
     */
    private PacketSequenceTracker recentStreamsRequest = new PacketSequenceTracker();
    PacketSequenceTracker countryRequest = new PacketSequenceTracker();
    PacketSequenceTracker nearestSequence = new PacketSequenceTracker();
    boolean loadingAll = false;

    public LiveDiscoverFragment() {

    }

    private final int pageSize = 10;
    /**
     * Delayed tasks posted on handler by the schedule methods below; each schedule call removes a
     * pending copy first, so only one of each is queued.
     */
    Runnable autoRefreshTask = new ResetMostViewedRunnable(this);
    Runnable mostViewedRefreshTask = new ResetDiscoverRunnable(this);
    Runnable scrollRefreshTask = new SearchStreamsRunnable(this);
    Runnable followingRefreshTask = new EnableRefreshRunnable(this);


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Registered before any request is sent, so replies to the first round can reach
        // onReceivedMessage.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // Lists are created before initLayoutData because the grid adapter is built around the
        // discoverStreams reference.
        discoverStreams = new ArrayList<>();
        pendingStreams = new ArrayList<>();
        lastUpdateTimes = new HashMap<>();

        initLayoutData();

        // updateEmptyView acts only when requestType is 2010, so -1 leaves noDataView untouched
        // until that value is set.
        requestType = -1;
        makeInitialRequestDiscover();
    }

    @Override
    public boolean onSelectedTabClicked() {
        try {
            // A failed scroll is logged rather than thrown, so the superclass handling still runs.
            mostViewedRecycler.scrollToPosition(0);
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveDiscoverActivity", e);
        }
        return super.onSelectedTabClicked();
    }

    protected void makeInitialRequestDiscover() {
        // The round starts only when discoverSequence, the tracker most-viewed replies are checked
        // against, reports isPackedIdReseted(); otherwise the call does nothing and sends no
        // requests.
        if (discoverSequence.isPackedIdReseted()) {
            // ready = true makes updateListState choose scroll state 1 instead of 3.
            ready = true;
            streamAdapter.setScrollState(1);

            swipeRefreshLayout.setRefreshing(true);
            // The 10 s task is posted before the requests are sent, so it is queued even if
            // replies arrive quickly.
            scheduleAutoRefresh();

            sendStreamRequests();
        }
    }

    final void refreshLiveStreams() {
        // Unlike the initial request, nothing is sent here; only the two delayed tasks are posted,
        // at 10 s and 800 ms.
        if (popularSequence.isPackedIdReseted()) {
            loading = true;
            loadingMostViewed = true;
            swipeRefreshLayout.setRefreshing(true);
            scheduleMostViewedRefresh();
            scheduleScrollRefresh();
        }
    }

    private void sendStreamRequests() {
        loadingRecent = true;
        loadingNearest = true;
        loadingCelebrity = true;
        followingNeedsUpdate = true;
        paused = true;
        loadingCountry = true;
        loadingAll = true;
        // Update times from the previous round are cleared, so each round starts with an empty
        // map.
        lastUpdateTimes.clear();

        // Each send returns the packet id stored in its tracker. A newer round overwrites the id,
        // so late replies to older requests no longer match and are ignored. The celebrity request
        // is sent with 85, the same code its reply arrives under.
        recentStreamsRequest.setPacketId(LiveServerRequests.sendRecentStreamsRequest(LiveUtils.zeroCounter, 0L, LiveUtils.maxGuests));
        countryRequest.setPacketId(LiveServerRequests.sendCountryRequest(200));
        nearestSequence.setPacketId(LiveServerRequests.sendNearestStreamsRequest(LiveUtils.maxGuests, 0));
        discoverSequence.setPacketId(LiveServerRequests.sendMostViewedStreamsRequest(0, LiveUtils.maxGuests, false));
        celebritySequence.setPacketId(PacketRequests.sendCelebrityRoomFeedRequest(85, 10, null, 2));

        // Following streams are requested only for logged-in users; otherwise followingSequence
        // keeps its previous id.
        if (AppPrefs.isLoggedIn()) {
            followingSequence.setPacketId(LiveServerRequests.sendFollowingStreamsRequest(LiveUtils.zeroCounter, 0L, LiveUtils.pollIntervalSeconds));
        }

    }

    public void initLayoutData() {
        broadcasterListText.setText(getResources().getString(R.string.broadcasters_list));

        liveSearchStreamersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The grid adapter holds the same discoverStreams list that onLocalDataReceived removes
        // from, so a later notify shows the removal.
        discoverAdapter = new LiveStreamersListAdapter(getActivity(), discoverStreams, 1, 2010, liveSearchStreamersRecycler);
        liveSearchStreamersRecycler.setAdapter(discoverAdapter);

        if (discoverAdapter != null) {
            // An empty query makes updateEmptyView skip noDataView until a non-empty query is set.
            discoverAdapter.setCurrentQuery("");
        }

        // The header is created and added only once, so a repeated call does not put a second
        // header into listItems.
        if (headerView == null) {
            headerView = LiveDiscoverHeader.getLiveDiscoverHeader(getActivity(), LiveHeaderType.TYPE_PRIMARY);
            listItems.add(headerView);
        }

        layoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mostViewedRecycler.setLayoutManager(layoutManager);
        // streamAdapter holds the same listItems list, so changes made to listItems appear after a
        // notify.
        streamAdapter = new LiveDiscoverAdapter(getActivity(), listItems, 2008, true, mostViewedRecycler);
        streamAdapter.notifyDataSetChanged();
        mostViewedRecycler.setAdapter(streamAdapter);
        streamAdapter.setOnLoadMoreListener(new DiscoverLoadMoreListener(this));

        swipeRefreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));

        if (headerView != null) {
            headerView.setOnclickListener(new OpenDiscoverListener(this));
        }
    }

    /**
     * Removing before posting restarts the 10 000 ms delay on repeated calls instead of queuing a
     * duplicate; if handler is null nothing is scheduled.
     */
    private void scheduleAutoRefresh() {
        if (handler != null) {
            handler.removeCallbacks(autoRefreshTask);
            handler.postDelayed(autoRefreshTask, 10000L);
        }
    }

    private void scheduleMostViewedRefresh() {
        if (handler != null) {
            handler.removeCallbacks(mostViewedRefreshTask);
            handler.postDelayed(mostViewedRefreshTask, 10000L);
        }
    }

    private void scheduleScrollRefresh() {
        if (handler != null) {
            handler.removeCallbacks(scrollRefreshTask);
            // Short 800 ms delay, compared with 10 s for the other two schedule methods.
            handler.postDelayed(scrollRefreshTask, 800L);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 15) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void updateEmptyView() {
        // noDataView changes only when requestType is 2010 and the query is non-empty. Example:
        // query "a" with 0 items shows it, and with 3 items hides it; with an empty query it keeps
        // its current state.
        if (requestType == 2010) {
            if (discoverAdapter.getCurrentQuery().length() > 0) {
                if (discoverAdapter != null && discoverAdapter.getItemCount() > 0) {
                    noDataView.setVisibility(View.GONE);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    final void updateListState() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // A size above 1 means at least one stream follows the header, so the most-viewed part of
        // the header is shown.
        if (listItems != null && listItems.size() > 1) {
            headerView.showMostViewedLayout();
        }
        if (streamAdapter != null) {
            // Scroll state 3 is used before the first round has started and 1 afterwards; the
            // adapter is notified in either case.
            if (!ready) {
                streamAdapter.setScrollState(3);
            } else {
                streamAdapter.setScrollState(1);
            }
            streamAdapter.notifyDataSetChanged();
        }
    }

    final void resetListState() {
        if (discoverAdapter != null) {
            discoverAdapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // loadingProgress is hidden without a null check, unlike the adapter and the refresh
        // layout above.
        loadingProgress.setVisibility(View.GONE);
        updateEmptyView();
    }
    
    @Override
    public void onReceivedMessage(HeaderAttributes attributes) {
        try {
            JSONObject jObj = attributes.getJsonObject();
            int action = attributes.getAction();
            switch (action) {
                case 2010:
                    // A reply to an older or unrelated request is dropped, so only the latest
                    // popular request updates the screen.
                    if (!popularSequence.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    // optBoolean treats a missing success key as false, which takes the failure
                    // branch.
                    if (jObj.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> streamingUserDTOs = LiveStreamParser.parseLiveUserStreamsList(jObj);
                        final String seq = jObj.optString(RequestKeys.seq, "1/1");
                        popularSequence.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (popularSequence.checkIfAllSequenceAvailableWithPackedId()) {
                            popularSequence.resetSequencesWithPacketId();
                        }

                        getActivity().runOnUiThread(new PopularStreamsReceivedRunnable(this, streamingUserDTOs));
                    } else {
                        // Only the popular-stream failure clears loading here; the other failure
                        // paths leave their flags to the posted Runnables.
                        loading = false;
                        popularSequence.resetSequencesWithPacketId();
                        getActivity().runOnUiThread(new PopularStreamsFailedRunnable(this));
                    }
                    break;

                case 2009:
                    if (!nearestSequence.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    if (jObj.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> streamingUserDTOs = LiveStreamParser.parseLiveUserStreamsList(jObj);
                        String seq = jObj.optString(RequestKeys.seq, "1/1");

                        nearestSequence.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (nearestSequence.checkIfAllSequenceAvailableWithPackedId()) {
                            nearestSequence.resetSequencesWithPacketId();
                        }
                        getActivity().runOnUiThread(new NearestStreamsReceivedRunnable(this, streamingUserDTOs));
                    } else {
                        nearestSequence.resetSequencesWithPacketId();
                        getActivity().runOnUiThread(new NearestStreamsFailedRunnable(this));
                    }
                    break;

                case 2013:
                    if (!followingSequence.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    if (jObj.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> streamingUserDTOs = LiveStreamParser.parseLiveUserStreamsList(jObj);
                        final String seq = jObj.optString(RequestKeys.seq, "1/1");
                        followingSequence.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (followingSequence.checkIfAllSequenceAvailableWithPackedId()) {
                            followingSequence.resetSequencesWithPacketId();
                        }
                        getActivity().runOnUiThread(new FollowingStreamsReceivedRunnable(this, streamingUserDTOs));
                    } else {
                        followingSequence.resetSequencesWithPacketId();
                        getActivity().runOnUiThread(new FollowingStreamsFailedRunnable(this));
                    }
                    break;
                case 2008:
                    if (!discoverSequence.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    if (jObj.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> streamingUserDTOs = LiveStreamParser.parseLiveUserStreamsList(jObj);
                        final String seq = jObj.optString(RequestKeys.seq, "1/1");
                        discoverSequence.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (discoverSequence.checkIfAllSequenceAvailableWithPackedId()) {
                            discoverSequence.resetSequencesWithPacketId();
                        }

                        getActivity().runOnUiThread(new MostViewedStreamsReceivedRunnable(this, streamingUserDTOs));
                    } else {
                        discoverSequence.resetSequencesWithPacketId();

                        getActivity().runOnUiThread(new MostViewedStreamsFailedRunnable(this));
                    }
                    break;
                case 2005:
                    if (!recentStreamsRequest.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    if (jObj.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> streamingUserDTOs = LiveStreamParser.parseLiveUserStreamsList(jObj);
                        final String seq = jObj.optString(RequestKeys.seq, "1/1");
                        recentStreamsRequest.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (recentStreamsRequest.checkIfAllSequenceAvailableWithPackedId()) {
                            recentStreamsRequest.resetSequencesWithPacketId();
                        }
                        getActivity().runOnUiThread(new RecentStreamsReceivedRunnable(this, streamingUserDTOs, seq));
                    } else {
                        recentStreamsRequest.resetSequencesWithPacketId();
                        getActivity().runOnUiThread(new RecentStreamsFailedRunnable(this));
                    }
                    break;
                case 2056:
                    if (!countryRequest.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    // The country list is handled only when the reply succeeds and contains
                    // "cntrs"; otherwise nothing is posted and countryRequest is not reset.
                    if (jObj.optBoolean(RequestKeys.success) && jObj.has("cntrs")) {
                        getActivity().runOnUiThread(new CountriesReceivedRunnable(this, jObj, attributes));
                    }
                    break;
                case 85:
                    if (!celebritySequence.getPacketId().equals(attributes.getClientPacketID())) {
                        return;
                    }
                    // getBoolean throws if success is missing; the outer catch then logs it, and
                    // celebritySequence is not reset.
                    if (jObj.getBoolean(RequestKeys.success)) {
                        final String seq = jObj.optString(RequestKeys.seq, "1/1");
                        celebritySequence.processSequenceWithPacketId(attributes.getClientPacketID(), seq);
                        if (celebritySequence.checkIfAllSequenceAvailableWithPackedId()) {
                            celebritySequence.resetSequencesWithPacketId();
                        }

                        ArrayList<LiveStreamingUserDTO> feedModelList = LiveStreamParser.parseLiveFeedStreamsList(jObj);

                        // optString returns "1/1" when seq is absent, so this check skips the post
                        // only when seq is present but empty.
                        if (!TextUtils.isEmpty(seq)) {
                            getActivity().runOnUiThread(new CelebrityStreamsReceivedRunnable(this, feedModelList));
                        }

                    } else {
                        celebritySequence.resetSequencesWithPacketId();

                        if (headerView != null) {
                            // On failure the header gets a null list and the current flag, and the
                            // flag is then cleared so it is passed as true only once per round.
                            headerView.notifyFollowingLiveStreamerAdapter(null, followingNeedsUpdate);
                            followingNeedsUpdate = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveDiscoverActivity", e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object object) {
        if (action == 6016) {
            try {
                JSONObject jsonObject = (JSONObject) object;
                long userTableId = jsonObject.optLong("utId");
                if (headerView != null) {
                    headerView.removeUnavailablePublisher(userTableId);
                }
                for (int i = 0; i < listItems.size(); i++) {
                    if (!(listItems.get(i) instanceof LiveDiscoverHeader)) {
                        // Non-header entries are cast to LiveStreamingUserDTO; an entry of another
                        // type throws, and the catch below logs it and ends the removal.
                        LiveStreamingUserDTO streamingUserDTO = (LiveStreamingUserDTO) listItems.get(i);
                        if (userTableId == streamingUserDTO.getUtId()) {
                            streamIds.remove(streamingUserDTO.getStreamId());
                            // The loop breaks right after removing, so the index shift caused by
                            // the removal never affects later iterations; only the first match is
                            // removed.
                            listItems.remove(i);
                            getActivity().runOnUiThread(new StreamRemovedRunnable(this));
                            break;
                        }
                    }
                }
                // discoverStreams is the grid's list, and the same first-match removal is used
                // there.
                for (int i = 0; i < discoverStreams.size(); i++) {
                    if (userTableId == discoverStreams.get(i).getUtId()) {
                        discoverStreams.remove(i);
                        getActivity().runOnUiThread(new DiscoverStreamRemovedRunnable(this));
                        break;
                    }
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("LiveDiscoverActivity", e);
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void sendDiscoverScrollReq() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onDestroy() {
        swipeRefreshLayout.removeCallbacks(null);
        // Clears every pending handler task, including the delayed refresh tasks, before the
        // listener is removed.
        handler.removeCallbacksAndMessages(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }
}
