/*
 * Drives a live-stream discovery screen. On creation it subscribes to a set of action ids, builds
 * a sectioned discover list led by a header item and a two-column broadcaster grid, then sends a
 * batch of server requests and stores each returned packet id in its own tracker. Replies reach
 * onReceivedMessage off the UI thread, are matched against those stored ids and parsed there, then
 * handed to small runnables posted with runOnUiThread that update the adapters. Room data comes
 * from two actions that may arrive in either order and share roomUserCounts and LiveUtils.roomMap.
 * Handler-delayed tasks end or reset loading state, and onDestroy cancels them and unregisters the
 * listener.
 */
package com.lantazo.live;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.adapter.LiveDiscoverAdapter;
import com.lantazo.live.adapter.LiveStreamersListAdapter;
import com.lantazo.live.model.LiveHeaderItem;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses inherited state it does not declare: handler, swipeRefresh, the recycler views, pageIndex,
 * isLoading and the sequenceTracker, searchTracker and followTracker trackers.
 */
public class LiveDiscoverActivity extends BaseDiscoverActivity {

    private String ACT_TAG = "LiveDiscoverActivity";

    ArrayList<LiveStreamingUserDTO> broadcasterStreams;
    LiveStreamersListAdapter broadcasterAdapter;

    /**
     * The same array is passed to register in onCreateActivity and to unregister in onDestroy, so
     * adding an id here covers both. 6016 is handled in onLocalDataReceived and the others in
     * onReceivedMessage.
     */
    private int[] categoryIds = {2010, 2005, 2009, 2008, 2007, 2056, 2013, 2014, 85, 6016};
    /**
     * These pending flags are all set to true together by requestAllDiscoverData when a full batch
     * of requests goes out.
     */
    boolean recentStreamsPending = false;
    boolean celebrityFeedPending = false;
    boolean mostViewedPending = false;
    boolean nearestStreamsPending = false;
    boolean refreshPending;
    LiveDiscoverAdapter sectionAdapter;
    LiveDiscoverHeader liveDiscoverHeader;

    private CustomLinearLayoutManager sectionLayoutManager;

    private SearchView searchView;
    private boolean fromRoomSearch = false;

    ArrayList<LiveStreamCategoryDto> roomList;

    ArrayList<LiveItemTypeProvider> sectionItems = new ArrayList<>();

    /**
     * Stream ids of the entries in sectionItems; when onLocalDataReceived removes an entry, it
     * removes the id here as well.
     */
    private HashSet<String> sectionStreamIds = new HashSet<>();

    /**
     * Room id to live user count, filled from action 2014 replies. Action 2007 reapplies these
     * counts to freshly parsed rooms, so the counts survive whichever reply arrives second. It is
     * cleared at the start of each full request batch.
     */
    private HashMap<Long, Long> roomUserCounts;

    /**
     * Set from System.currentTimeMillis. lastPauseTime stays 0 until the first onPause, so the
     * first onResume after creation always sees a gap above the reload threshold.
     */
    private long lastPauseTime;
    private long lastResumeTime;

    private final int pageSize = 10;
    /**
     * Each tracker holds the client packet id of its latest request. onReceivedMessage drops
     * replies whose id differs, so answers to superseded requests are ignored.
     */
    private PacketSequenceTracker recentStreamsRequest = new PacketSequenceTracker();
    private PacketSequenceTracker celebrityFeedRequest = new PacketSequenceTracker();
    private PacketSequenceTracker followingStreamsRequest = new PacketSequenceTracker();
    PacketSequenceTracker countryRequest = new PacketSequenceTracker();
    boolean allPending = false;
    boolean isDiscoverLoading = false;

    @Override
    protected void onResume() {
        super.onResume();

        lastResumeTime = System.currentTimeMillis();

        // Reload the discover data when the screen was paused for ten minutes or more
        if ((lastResumeTime - lastPauseTime) >= 600000L) {
            // makeInitialRequestDiscover still checks followTracker itself, so a long pause
            // reloads only when no most-viewed request is still collecting parts.
            makeInitialRequestDiscover();
            // Jumps back to the top so the reloaded list is shown from its first item, the header.
            sectionRecycler.scrollToPosition(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    protected void onCreateActivity(Bundle bundle) {
        // Registers before makeInitialRequestDiscover below sends anything, so the listener is
        // already in place when any reply comes back.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(categoryIds, this);

        broadcasterStreams = new ArrayList<>();
        roomList = new ArrayList<>();


        // Must exist before makeInitialRequestDiscover, because requestAllDiscoverData clears it.
        roomUserCounts = new HashMap<>();

        initLayoutData();

        // A pageIndex of -1 keeps updateEmptyView inert until pageIndex becomes 2010.
        fromRoomSearch = getIntent().hasExtra("FROM_ROOM_SEARCH");
        pageIndex = -1;

        makeInitialRequestDiscover();
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Only the first back event finishes the screen. Auto-repeated events from a held key,
        // with a repeat count above 0, fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem action_search = menu.findItem(R.id.action_search);

        searchView = (SearchView) action_search.getActionView();

        action_search.setOnActionExpandListener(new ActionExpandListener(this));

        searchView.setQueryHint(getString(R.string.live_search_hint));
        // The search field is shown open and expanded as soon as the menu is built, not behind a
        // collapsed icon.
        searchView.setIconified(false);

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.onActionViewExpanded();
        action_search.expandActionView();

        // Query text changes go to SearchQueryListener, which receives this activity.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    protected void makeInitialRequestDiscover() {
        // Proceeds only when the most-viewed tracker reports its sequences reset. This stops a
        // second batch while the previous most-viewed reply is still arriving in parts.
        if (followTracker.isPackedIdReseted()) {
            isDiscoverLoading = true;
            // Holds the section adapter in a dragging scroll state while loading.
            // onDiscoverDataLoaded switches it to state 3 once isDiscoverLoading is false.
            sectionAdapter.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
            swipeRefresh.setRefreshing(true);
            // Arms the 10 second discoverRefreshTask before sending, as a fallback if replies are
            // slow or never arrive.
            scheduleDiscoverRefresh();
            requestAllDiscoverData();
        }
    }

    void refreshCategoryFeed() {
        // Guarded by the 2010 tracker, the same one onReceivedMessage resets on completion or
        // failure, so only one category feed request runs at a time.
        if (sequenceTracker.isPackedIdReseted()) {
            isLoading = true;
            nearestStreamsPending = true;
            swipeRefresh.setRefreshing(true);
            scheduleFeedRefresh();
            // The search task runs after 800 ms, well before the 10 second feed timeout scheduled
            // just above.
            scheduleSearchRefresh();
        }
    }

    private void requestAllDiscoverData() {
        recentStreamsPending = true;
        celebrityFeedPending = true;
        refreshPending = true;

        // isRefreshing stays true until the celebrity reply fails; on failure case 85 passes it to
        // the header and then clears it.
        isPaused = true;
        isRefreshing = true;
        mostViewedPending = true;
        allPending = true;

        // Clears stale counts so the 2014 reply of this batch rebuilds them from scratch.
        roomUserCounts.clear();

        // Each send call returns a client packet id that is stored in the matching tracker.
        // onReceivedMessage compares replies against these ids.
        recentStreamsRequest.setPacketId(LiveServerRequests.sendRecentStreamsRequest(LiveUtils.zeroCounter, 0L, LiveUtils.maxGuests));
        celebrityFeedRequest.setPacketId(PacketRequests.sendCelebrityRoomFeedRequest(85, 10, null, 2));
        countryRequest.setPacketId(LiveServerRequests.sendCountryRequest(200));

        searchTracker.setPacketId(LiveServerRequests.sendNearestStreamsRequest(LiveUtils.maxGuests, 0));
        // The most-viewed request is tracked by followTracker. Its reply therefore arrives as
        // action 2008 and is matched there.
        followTracker.setPacketId(LiveServerRequests.sendMostViewedStreamsRequest(0, LiveUtils.maxGuests, false));

        // Following streams are requested only for a logged-in user. Otherwise
        // followingStreamsRequest keeps its earlier id and no 2013 reply for this batch is
        // expected.
        if (AppPrefs.isLoggedIn()) {
            followingStreamsRequest.setPacketId(LiveServerRequests.sendFollowingStreamsRequest(LiveUtils.zeroCounter, 0L, LiveUtils.pollIntervalSeconds));
        }
    }

    public void initLayoutData() {

        broadcasterList.setText(getResources().getString(R.string.broadcasters_list));

        liveSearchRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // Broadcaster grid adapter tied to action 2010, starting with an empty query so
        // updateEmptyView stays quiet until a search is typed.
        broadcasterAdapter = new LiveStreamersListAdapter(this, broadcasterStreams, 1, 2010, liveSearchRecycler);
        liveSearchRecycler.setAdapter(broadcasterAdapter);
        if (broadcasterAdapter != null) {
            broadcasterAdapter.setCurrentQuery("");
        }

        liveDiscoverHeader = LiveDiscoverHeader.getLiveDiscoverHeader(this, LiveHeaderItem.TYPE_PRIMARY);
        // The header always sits at index 0 of sectionItems. This is why onDiscoverDataLoaded
        // treats a size above 1 as real data and onLocalDataReceived skips header items.
        sectionItems.add(liveDiscoverHeader);

        sectionLayoutManager = new CustomLinearLayoutManager(this, 1, false);
        sectionLayoutManager.setSmoothScrollbarEnabled(true);
        sectionRecycler.setLayoutManager(sectionLayoutManager);
        sectionAdapter = new LiveDiscoverAdapter(this, sectionItems, 2008, true, sectionRecycler);
        sectionAdapter.notifyDataSetChanged();
        sectionRecycler.setAdapter(sectionAdapter);
        // Paging and pull-to-refresh are delegated to listener classes that receive this activity
        // and call back into it.
        sectionAdapter.setOnLoadMoreListener(new LiveDiscoverLoadMoreListener(this));
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new LiveDiscoverRefreshListener(this));

        // On first creation the options menu has not been built yet, so searchView is usually null
        // here and this only applies when it already exists.
        if (searchView != null) {
            searchView.onActionViewExpanded();
        }
    }

    private void scheduleDiscoverRefresh() {
        if (handler != null) {
            // Removing before posting keeps at most one pending copy of each task. Calling again
            // restarts the delay, and with no handler nothing is scheduled. The next two methods
            // follow the same pattern.
            handler.removeCallbacks(discoverRefreshTask);
            handler.postDelayed(discoverRefreshTask, 10000L);
        }
    }

    private void scheduleFeedRefresh() {
        if (handler != null) {
            handler.removeCallbacks(feedRefreshTask);
            handler.postDelayed(feedRefreshTask, 10000L);
        }
    }

    private void scheduleSearchRefresh() {
        if (handler != null) {
            handler.removeCallbacks(searchRefreshTask);
            handler.postDelayed(searchRefreshTask, 800L);
        }
    }

    /**
     * Created at construction with this activity, so removeCallbacks in the schedule methods can
     * match the same instance each time.
     */
    Runnable discoverRefreshTask = new LiveDiscoverResetRunnable(this);
    Runnable feedRefreshTask = new LiveDiscoverFinishLoadRunnable(this);
    Runnable searchRefreshTask = new LiveDiscoverSearchRunnable(this);
    Runnable countryRefreshTask = new LiveDiscoverEnableRunnable(this);

    @Override
    protected void sendDiscoverScrollReq() {

    }

    void sortRoomList() {
        try {
            // The comparator is LiveDiscoverWeightComparator. Any exception it throws while
            // sorting is logged and leaves roomList in whatever order sorting reached.
            Collections.sort(roomList, new LiveDiscoverWeightComparator(this));
        } catch (Exception e) {
            DebugLog.printStackTrace(ACT_TAG, e);
        }
    }

    void notifyHeaderCategoryAdapter() {
        if (liveDiscoverHeader != null) {
            // Pushes the current roomList into the header's category row.
            liveDiscoverHeader.notifyCategoryAdapter(roomList, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 15:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void updateEmptyView() {
        // Acts only on the broadcaster search page with a non-empty query. It shows noDataView
        // when the adapter has no items and hides it otherwise.
        if ((pageIndex == 2010) && (broadcasterAdapter.getCurrentQuery().length() > 0)) {
            if (broadcasterAdapter == null || broadcasterAdapter.getItemCount() <= 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    void onDiscoverDataLoaded() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        // A size above 1 means at least one stream beyond the header at index 0, and only then is
        // the most-viewed section revealed.
        if (sectionItems != null && sectionItems.size() > 1) {
            liveDiscoverHeader.showMostViewedLayout();
        }
        if (sectionAdapter != null) {
            // Scroll state 3 marks loading as finished. While isDiscoverLoading is true the
            // adapter is kept in the dragging state.
            if (!isDiscoverLoading) {
                sectionAdapter.setScrollState(3);
            } else {
                sectionAdapter.setScrollState(RecyclerView.SCROLL_STATE_DRAGGING);
            }
            sectionAdapter.notifyDataSetChanged();
        }
    }

    void onBroadcasterDataLoaded() {
        if (broadcasterAdapter != null) {
            broadcasterAdapter.notifyDataSetChanged();
        }

        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        // Also hides the initial loading bar and reevaluates the empty view after every
        // broadcaster update.
        loadingBar.setVisibility(View.GONE);
        updateEmptyView();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes message) {
        try {
            final JSONObject data = message.getJsonObject();

            // Runs on the delivering thread. Parsing happens here, and each branch posts its UI
            // change through runOnUiThread. Any exception, such as a JSONException, drops the
            // reply after it is logged at the end.
            switch (message.getAction()) {
                case 85:
                    // Celebrity feed reply. It is accepted only if it answers the latest request
                    // sent by requestAllDiscoverData.
                    if (celebrityFeedRequest.getPacketId().equals(message.getClientPacketID())) {
                        // getBoolean throws when success is absent, unlike optBoolean in the other
                        // cases. Such a reply ends up in the outer catch.
                        if (data.getBoolean(RequestKeys.success)) {
                            // A reply without seq is recorded as "1/1". Once the tracker reports
                            // every sequence present, it is reset, which readies it for the next
                            // request.
                            String seqs = data.optString(RequestKeys.seq, "1/1");
                            celebrityFeedRequest.processSequenceWithPacketId(message.getClientPacketID(), seqs);
                            if (celebrityFeedRequest.checkIfAllSequenceAvailableWithPackedId()) celebrityFeedRequest.resetSequencesWithPacketId();

                            final ArrayList<LiveStreamingUserDTO> liveStreamList = LiveStreamParser.parseLiveFeedStreamsList(data);

                            // The parsed list is posted only when seq is non-empty.
                            if (!TextUtils.isEmpty(seqs)) {
                                runOnUiThread(new CelebrityListUpdateTask(this, liveStreamList));
                            }
                        } else {
                            // On failure the tracker is reset so a later request is not blocked.
                            // The header gets a null list together with the current isRefreshing
                            // value, then isRefreshing is cleared.
                            celebrityFeedRequest.resetSequencesWithPacketId();
                            if (liveDiscoverHeader != null) {
                                liveDiscoverHeader.notifyFollowingLiveStreamerAdapter(null, isRefreshing);
                                isRefreshing = false;
                            }
                        }
                    }
                    break;
                case 2007:
                    // The room list reply has no packet id check. Any 2007 reply with success and
                    // roomList is parsed into LiveUtils.roomMap.
                    if (data.getBoolean(RequestKeys.success) && data.has("roomList")) {
                        LiveStreamParser.parseRoomList(data);

                        // Copies counts from an earlier 2014 reply onto the rooms just parsed. For
                        // example, if 2014 stored room 7 with count 12 before this reply arrived,
                        // room 7 in roomMap gets 12 here. Each room is handled in its own try, so
                        // one failing entry does not stop the rest.
                        if (roomUserCounts.size() > 0) {
                            for (Long aLong : LiveUtils.roomMap.keySet()) {
                                try {
                                    if (roomUserCounts.containsKey(aLong)) {
                                        LiveUtils.roomMap.get(aLong).setLive_user_count(roomUserCounts.get(aLong));
                                    }
                                } catch (Exception e) {
                                    DebugLog.printStackTrace(ACT_TAG, e);
                                }
                            }
                        }

                        runOnUiThread(new DiscoverCacheRefreshTask(this));
                    }
                    break;
                case 2005:
                    // Recent streams reply. Success posts the parsed list with its seq, and
                    // failure resets the tracker and posts a reset task.
                    if (recentStreamsRequest.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success)) {
                            final ArrayList<LiveStreamingUserDTO> recentStreams = LiveStreamParser.parseLiveUserStreamsList(data);
                            final String seqs = data.optString(RequestKeys.seq, "1/1");
                            recentStreamsRequest.processSequenceWithPacketId(message.getClientPacketID(), seqs);
                            if (recentStreamsRequest.checkIfAllSequenceAvailableWithPackedId())
                                recentStreamsRequest.resetSequencesWithPacketId();
                            runOnUiThread(new NewStreamerNotifyTask(this, recentStreams, seqs));
                        } else {
                            recentStreamsRequest.resetSequencesWithPacketId();
                            runOnUiThread(new NearestStreamerResetTask(this));
                        }
                    }
                    break;
                case 2008:
                    // Most-viewed reply, matched on followTracker. Resetting the tracker here,
                    // after all parts or on failure, is what lets makeInitialRequestDiscover run
                    // again.
                    if (followTracker.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success)) {
                            final ArrayList<LiveStreamingUserDTO> mostViewedStreams = LiveStreamParser.parseLiveUserStreamsList(data);
                            final String followSeq = data.optString(RequestKeys.seq, "1/1");
                            followTracker.processSequenceWithPacketId(message.getClientPacketID(), followSeq);
                            if (followTracker.checkIfAllSequenceAvailableWithPackedId())
                                followTracker.resetSequencesWithPacketId();
                            runOnUiThread(new PopularStreamerUpdateTask(this, mostViewedStreams));
                        } else {
                            followTracker.resetSequencesWithPacketId();
                            runOnUiThread(new PopularStreamerClearTask(this));
                        }
                    }
                    break;
                case 2009:
                    // Nearest streams reply, matched on searchTracker. Success posts an update and
                    // failure posts a clear.
                    if (searchTracker.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success)) {
                            final ArrayList<LiveStreamingUserDTO> nearestStreams = LiveStreamParser.parseLiveUserStreamsList(data);
                            final String nSeq = data.optString(RequestKeys.seq, "1/1");
                            searchTracker.processSequenceWithPacketId(message.getClientPacketID(), nSeq);
                            if (searchTracker.checkIfAllSequenceAvailableWithPackedId())
                                searchTracker.resetSequencesWithPacketId();
                            runOnUiThread(new NearestStreamerUpdateTask(this, nearestStreams));
                        } else {
                            searchTracker.resetSequencesWithPacketId();
                            runOnUiThread(new NearestStreamerClearTask(this));
                        }
                    }
                    break;
                case 2010:
                    // Category feed reply for refreshCategoryFeed. Completion or failure resets
                    // sequenceTracker, which is the guard refreshCategoryFeed checks.
                    if (sequenceTracker.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success)) {
                            final ArrayList<LiveStreamingUserDTO> mostViewedStreams = LiveStreamParser.parseLiveUserStreamsList(data);
                            final String seq = data.optString(RequestKeys.seq, "1/1");
                            sequenceTracker.processSequenceWithPacketId(message.getClientPacketID(), seq);
                            if (sequenceTracker.checkIfAllSequenceAvailableWithPackedId())
                                sequenceTracker.resetSequencesWithPacketId();
                            runOnUiThread(new DiscoverListUpdateTask(this, mostViewedStreams));
                        } else {
                            // Failure also clears isLoading directly, so paging is not stuck
                            // waiting for this page.
                            isLoading = false;
                            sequenceTracker.resetSequencesWithPacketId();
                            runOnUiThread(new DiscoverClearTask(this));
                        }
                    }
                    break;
                case 2013:
                    // Following streams reply. It only matches if a request was sent while logged
                    // in.
                    if (followingStreamsRequest.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success)) {
                            final ArrayList<LiveStreamingUserDTO> followingStreams = LiveStreamParser.parseLiveUserStreamsList(data);
                            final String followingSeq = data.optString(RequestKeys.seq, "1/1");
                            followingStreamsRequest.processSequenceWithPacketId(message.getClientPacketID(), followingSeq);
                            if (followingStreamsRequest.checkIfAllSequenceAvailableWithPackedId())
                                followingStreamsRequest.resetSequencesWithPacketId();
                            runOnUiThread(new FollowingStreamerUpdateTask(this, followingStreams));
                        } else {
                            followingStreamsRequest.resetSequencesWithPacketId();
                            runOnUiThread(new FollowingStreamerClearTask(this));
                        }
                    }
                    break;
                case 2014:
                    // Live user counts per room, with no packet id check. Each room id and count
                    // is stored in roomUserCounts for a later 2007 reply and also applied at once
                    // to any room already in roomMap.
                    if (data.optBoolean(RequestKeys.success)) {
                        JSONArray arrays = data.optJSONArray("roomList");
                        for (int i = 0; i < arrays.length(); i++) {
                            JSONObject object = (JSONObject) arrays.get(i);

                            // optLong yields 0 when rmid or lvUsrCnt is missing, so such entries
                            // are stored under room id 0 or with a count of 0.
                            long rmId = object.optLong("rmid");
                            long usrCount = object.optLong("lvUsrCnt");
                            roomUserCounts.put(rmId, usrCount);
                            if (LiveUtils.roomMap.containsKey(rmId)) {
                                LiveStreamCategoryDto categoryDto = LiveUtils.roomMap.get(rmId);
                                categoryDto.setLive_user_count(usrCount);
                                LiveUtils.roomMap.put(rmId, categoryDto);
                            }
                        }

                        // roomList is rebuilt from roomMap on each reply. With an empty roomMap it
                        // stays empty, and the refresh task shows no categories.
                        roomList.clear();

                        if (LiveUtils.roomMap.size() > 0) {
                            // LiveUtils.filterRoomListExcludeTop fills roomList from roomMap. The
                            // result is then sorted by sortRoomList.
                            LiveUtils.filterRoomListExcludeTop(roomList);

                            sortRoomList();
                        }

                        runOnUiThread(new DiscoverRefreshTask(this));
                    }

                    break;
                case 2056:
                    // Country list reply. The cntrs field is required, and parsing is done inside
                    // the posted task on the UI thread, not here.
                    if (countryRequest.getPacketId().equals(message.getClientPacketID())) {
                        if (data.optBoolean(RequestKeys.success) && data.has("cntrs")) {
                            runOnUiThread(new CountryListParseTask(this, data, message));
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(ACT_TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
        switch (action) {
            // Removes a publisher, identified by utId, from the header, the section list and the
            // broadcaster grid.
            case 6016:
                try {
                    long utId = ((JSONObject) data).optLong("utId");

                    if (liveDiscoverHeader != null) {
                        liveDiscoverHeader.removeUnavailablePublisher(utId);
                    }

                    // Only the first matching section entry is removed, and the loop stops there.
                    // Removing during the loop is safe only because of that break.
                    for (int i = 0; i < sectionItems.size(); i++) {
                        // Every item except the header is cast to LiveStreamingUserDTO. A
                        // different item type would throw, and the exception is logged below.
                        if (!(sectionItems.get(i) instanceof LiveDiscoverHeader)) {
                            LiveStreamingUserDTO streamingUserDTO = (LiveStreamingUserDTO) sectionItems.get(i);

                            if (utId == streamingUserDTO.getUtId()) {
                                // The stream id is removed together with the item, keeping
                                // sectionStreamIds in step with sectionItems.
                                sectionStreamIds.remove(streamingUserDTO.getStreamId());
                                sectionItems.remove(i);
                                runOnUiThread(new DiscoverLoadTask(this));
                                break;
                            }
                        }
                    }

                    // The first broadcaster with the same utId is removed, and a delayed task
                    // refreshes the grid.
                    for (int i = 0; i < broadcasterStreams.size(); i++) {
                        if (utId == broadcasterStreams.get(i).getUtId()) {
                            broadcasterStreams.remove(i);
                            runOnUiThread(new LiveDiscoverDelayedTask(this));
                            break;
                        }
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(ACT_TAG, e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        swipeRefresh.removeCallbacks(null);
        // Drops every pending runnable on the handler, including the discover, feed, search and
        // country tasks, so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        // Unregisters with the same id array used at registration, so no further replies are
        // delivered to this activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(categoryIds, this);
        super.onDestroy();
    }
}
