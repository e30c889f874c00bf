/*
 * Shows a two-column grid of live streams under a header and keeps it filled from server replies.
 * reloadAll restarts paging, and onReceivedMessage matches each reply to its request through a
 * packet tracker, then posts a Runnable to the UI thread to change items, streamIds and the
 * adapter. pendingActions records requests still awaiting replies, so the swipe spinner stops only
 * when the last one arrives. scheduleRefresh arms a 10-second timeout that stops the spinner
 * anyway. loadMoreStreams asks for the next page with the cursor saved from the previous list
 * reply.
 */
package com.lantazo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveHomeAdapter;
import com.lantazo.live.model.LiveItemTypeProvider;
import com.lantazo.live.model.LiveOrderedItem;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveHomeHeader;
import com.lantazo.live.utils.LiveRoomHeader;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.DialogContent;
import com.lantazo.newsfeed.FeedHeaderItem;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.ring.App;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.image.ToastUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityDiscoveryFragment extends VisibilityAwareFragment implements View.OnClickListener, PacketListener {
    public static String TAG = "LiveRoomHomeFragmentCelebrityDiscovery";

    /**
     * Action ids this fragment registers for with DataPacketQueueProcessor. onDestroy unregisters
     * with the same array, so an id added here is covered by both calls.
     */
    private int[] actionIds = {15, 6016, 2056, 2008, 2078, 146, 4156, 2098};
    /**
     * Set once a load started from onVisible begins. onVisible clears it after 30 seconds or more
     * out of view, so coming back later reloads.
     */
    private boolean fetchStarted = false;
    /**
     * True while more list pages may follow. A list reply whose rc equals
     * LiveUtils.LiveDefaults.defaultValue, or a failed reply, clears it, and loadMoreStreams then
     * stops requesting.
     */
    private boolean awaitingResponse = false;
    /**
     * When true, the next list-reply task clears items and re-adds the header before appending, so
     * a reload swaps out the old rows only once new data arrives.
     */
    boolean resetPending = false;

    private View rootView;
    private RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    LiveHomeAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    Activity activity;

    LiveHomeHeader headerItem;
    /**
     * Rows shown by the adapter. Index 0 is the header after setupViews or any reset, and stream
     * rows follow it.
     */
    ArrayList<LiveItemTypeProvider> items = new ArrayList<>();
    /**
     * Ids of streams already in items, used to drop duplicates across pages. The 6016 handler
     * removes an id together with its row.
     */
    HashSet<String> streamIds = new HashSet<>();
    private ArrayList<LiveStreamingUserDTO> headerList = new ArrayList<>();

    /**
     * Holds the packet id of the latest list request and the sequence parts received for it. A
     * list reply carrying any other id is dropped after its pending entry is cleared.
     */
    PacketSequenceTracker streamSequencer = new PacketSequenceTracker();
    PacketSequenceTracker commentSequencer = new PacketSequenceTracker();

    /**
     * Action ids of requests still waiting for a reply. stopRefreshing does nothing while this set
     * is non-empty, and RefreshTimeoutTask empties it.
     */
    HashSet<Integer> pendingActions = new HashSet<>();

    /**
     * Slider rows built from the 146 reply, one inner list per row. Each reply replaces the field
     * instead of clearing it.
     */
    ArrayList<ArrayList<FeedHeaderItem>> homeSliders = new ArrayList<>();
    ArrayList<FeedHeaderItem> sliderRow = new ArrayList<>();
    /**
     * Latest home message from a 15 reply. A failed 15 reply sets it back to null.
     */
    DialogContent notice;
    boolean noticeShown;

    /**
     * Paging cursor copied from the last successful 2098 reply and sent with the next list
     * request. reloadAll sets both to 0 to start again from page one.
     */
    private int nextAction = 0;
    private int nextSt = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * ISO code of the chosen country, re-read on each onVisible. ProcessStreamsTask compares
     * stream countries against it, ignoring case.
     */
    String selectedCountryIso = "";

    /**
     * Creates the Handler lazily because scheduleRefresh and stopRefreshing use it. A reload runs
     * only when online and fetchStarted is false. For example, hidden at 10000 ms and shown at
     * 45000 ms gives 35000 ≥ 30000, so fetchStarted is cleared and reloadAll runs. The header's
     * delayed pager callback is posted on every call, online or not, and onInvisible removes it.
     */
    @Override
    protected void onVisible() {
        if (handler == null) {
            handler = new Handler();
        }

        selectedCountryIso = PrefsHelper.getSelectedCountry(App.getContext(), "pref_selected_country").getCountryISO();
        if (NetworkUtils.isConnectedToInternet(getContext())) {
            lastVisibleMillis = System.currentTimeMillis();
            if (lastVisibleMillis - lastInvisibleMillis >= 30000L)
                fetchStarted = false;
            if (LiveUtils.isRefreshing) {
                if (adapter != null) {
                    adapter.setRoomId(LiveUtils.roomId);
                }
            }
            if (!fetchStarted) {
                fetchStarted = true;
                resetPending = true;
                reloadAll();
            }
        }
        if (headerItem != null) {
            headerItem.celebrityPagerAutoSiderPostDelayed();
        }
    }

    private long lastVisibleMillis;

    @Override
    protected void onInvisible() {
        lastInvisibleMillis = System.currentTimeMillis();
        if (headerItem != null) {
            headerItem.celebrityPagerAutoSiderRemoveCallbacks();
        }
    }

    private long lastInvisibleMillis;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only on the first call, without a parent. Later calls return the
        // same View.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_room_fragment_new, null, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens here and again in onResume with the same actionIds, and onDestroy
        // removes it.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        setupViews();
    }

    /**
     * Rebuilds the header and resets the list so that items holds only the header and streamIds is
     * empty. fetchStarted is cleared so the next onVisible reloads. The grid uses 2 columns, and
     * the same span count is passed to the adapter.
     */
    private void setupViews() {
        headerItem = LiveHomeHeader.getLiveRoomHomeHeader(getActivity(), headerList);

        items.clear();
        streamIds.clear();
        fetchStarted = false;
        items.add(headerItem);

        recyclerView = rootView.findViewById(R.id.live_room_home_recycle_view);
        swipeRefresh = rootView.findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new LiveHomeAdapter(getActivity(), items, gridLayoutManager, 2);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    /**
     * Requests the next page only when streamSequencer.isPackedIdReseted() is true and
     * awaitingResponse is still set, arming the timeout before the request. The tracker is reset
     * after a complete reply, a failed reply or the timeout. Otherwise, while the tracker is not
     * reset, the adapter is put in scroll state 2.
     */
    final void loadMoreStreams() {
        if (streamSequencer.isPackedIdReseted() && awaitingResponse) {
            scheduleRefresh();
            DebugLog.debugLog(TAG, "reqfromOnScroll " + items.size());
            requestStreamList();
        }
        if (!streamSequencer.isPackedIdReseted()) {
            adapter.setScrollState(2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /**
     * Stops the spinner and cancels the armed timeout only when no request is outstanding. While
     * replies are pending, both are left in place.
     */
    final void stopRefreshing() {
        if (swipeRefresh != null && pendingActions.size() <= 0) {
            swipeRefresh.setRefreshing(false);
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Sets scroll state 1 while awaitingResponse is true and 3 once it is false, then redraws the
     * whole data set. stopRefreshing runs first, so the spinner clears as soon as the last reply
     * lands.
     */
    final void refreshAdapter() {
        stopRefreshing();
        if (adapter != null) {
            if (!awaitingResponse) {
                adapter.setScrollState(3);
            } else {
                adapter.setScrollState(1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends the staged streams after the current items, same-country ones first, with each group
     * sorted by streamComparator, then empties both buffers. For example, with "bd" selected,
     * staged streams from BD, US and BD are appended as the two BD streams, then the US one.
     * Earlier rows are not re-sorted, so each page is appended below the previous one.
     */
    final void mergePendingStreams() {
        try {
            if (sameCountryStreams.size() > 0) {
                Collections.sort(sameCountryStreams, streamComparator);
                items.addAll(sameCountryStreams);
                sameCountryStreams.clear();
            }
            if (otherCountryStreams.size() > 0) {
                Collections.sort(otherCountryStreams, streamComparator);
                items.addAll(otherCountryStreams);
                otherCountryStreams.clear();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Staging buffers that ProcessStreamsTask fills and mergePendingStreams drains within the same
     * UI-thread run.
     */
    ArrayList<LiveStreamingUserDTO> sameCountryStreams = new ArrayList<>();
    ArrayList<LiveStreamingUserDTO> otherCountryStreams = new ArrayList<>();

    /**
     * Kept as one instance so scheduleRefresh and stopRefreshing cancel exactly the task that was
     * posted.
     */
    Runnable refreshTask = new RefreshTimeoutTask(this);

    private Handler handler;

    /**
     * Cancels any armed timeout and arms a new one 10000 ms out, so repeated calls push the
     * deadline back instead of stacking. Does nothing before onVisible creates the handler.
     */
    private void scheduleRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 10000L);
        }
    }

    // Receiving response
    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        // Every case except 146 drops its id from pendingActions, then checks the reply and passes
        // list or view changes to a Runnable posted with runOnUiThread. Any exception, including a
        // missing success key read with getBoolean, is logged by the outer catch.
        try {
            final JSONObject jsonObject = headerAttributes.getJsonObject();
            switch (headerAttributes.getAction()) {
                case 2098:
                    // The pending entry is removed before the packet-id check, so a stale reply
                    // still counts toward stopping the spinner.
                    pendingActions.remove(2098);
                    if (!streamSequencer.getPacketId().equals(headerAttributes.getClientPacketID())) {
                        break;
                    }
                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> list = LiveStreamParser.parseLiveUserStreamsList(jsonObject);
                        // A reply without seq is treated as "1/1", a single complete part. Once
                        // every part for this packet id has arrived, the tracker is reset, which
                        // lets loadMoreStreams request again.
                        String sequence = jsonObject.optString(RequestKeys.seq, "1/1");
                        streamSequencer.processSequenceWithPacketId(headerAttributes.getClientPacketID(), sequence);
                        if (streamSequencer.checkIfAllSequenceAvailableWithPackedId()) {
                            streamSequencer.resetSequencesWithPacketId();
                        }

                        // Cursor for the next page, taken from the reply. Missing keys give 0
                        // through optInt.
                        nextAction = jsonObject.optInt(RequestKeys.action);
                        nextSt = jsonObject.optInt(RequestKeys.st);

                        DebugLog.debugLog(TAG, "Sequence " + sequence + "  " + streamSequencer.checkIfAllSequenceAvailableWithPackedId() + " size received:  " + list.size() + " newAction " + nextAction + " st " + nextSt);
                        adapter.setACTION(2098);
                        adapter.setActionAndSt(nextAction, nextSt);

                        // An rc equal to the default value ends paging: awaitingResponse becomes
                        // false, further loadMoreStreams requests stop, and refreshAdapter
                        // switches to scroll state 3.
                        if (jsonObject.has("rc") && jsonObject.optInt("rc") == LiveUtils.LiveDefaults.defaultValue) {
                            awaitingResponse = false;
                        }
                        activity.runOnUiThread(new ProcessStreamsTask(this, list));
                    } else {
                        // On failure, paging stops and the tracker is reset.
                        // ResetListAfterErrorTask still applies a pending reset, so a failed
                        // reload leaves only the header.
                        awaitingResponse = false;
                        streamSequencer.resetSequencesWithPacketId();
                        activity.runOnUiThread(new ResetListAfterErrorTask(this));
                    }
                    break;

                // Handled like 2098, except that the paging cursor is left as it is and streams go
                // to AddStreamsTask, which re-sorts the whole list by weight. A failure posts
                // ResetHeaderListTask.
                case 2008:
                    pendingActions.remove(2008);
                    if (!streamSequencer.getPacketId().equals(headerAttributes.getClientPacketID())) {
                        break;
                    }
                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        final ArrayList<LiveStreamingUserDTO> list = LiveStreamParser.parseLiveUserStreamsList(jsonObject);
                        String sequence = jsonObject.optString(RequestKeys.seq, "1/1");
                        streamSequencer.processSequenceWithPacketId(headerAttributes.getClientPacketID(), sequence);
                        if (streamSequencer.checkIfAllSequenceAvailableWithPackedId()) {
                            streamSequencer.resetSequencesWithPacketId();
                        }

                        DebugLog.debugLog(TAG, "Sequence " + sequence + "  " + streamSequencer.checkIfAllSequenceAvailableWithPackedId());
                        adapter.setACTION(2008);
                        if (jsonObject.has("rc") && jsonObject.optInt("rc") == LiveUtils.LiveDefaults.defaultValue) {
                            awaitingResponse = false;
                        }
                        activity.runOnUiThread(new AddStreamsTask(this, list));
                    } else {
                        awaitingResponse = false;
                        streamSequencer.resetSequencesWithPacketId();
                        activity.runOnUiThread(new ResetHeaderListTask(this));
                    }
                    break;

                case 2056:
                    pendingActions.remove(2056);
                    if (!commentSequencer.getPacketId().equals(headerAttributes.getClientPacketID())) {
                        break;
                    }
                    if (jsonObject.optBoolean(RequestKeys.success) && jsonObject.has("cntrs")) {
                        activity.runOnUiThread(new CountryListRunnable(this, jsonObject, headerAttributes));
                    } else {
                        activity.runOnUiThread(new SequenceResetRunnable(this));
                    }
                    break;

                case 2078: {
                    pendingActions.remove(2078);
                    // getBoolean throws when success is absent, so such a reply is only logged.
                    if (jsonObject.getBoolean(RequestKeys.success)) {
                        final ArrayList<LiveOrderedItem> list = LiveStreamParser.parseFloatingMenuList(jsonObject);
                        activity.runOnUiThread(new FloatingMenuRunnable(this, list));
                    } else {
                        activity.runOnUiThread(new FragmentRefreshRunnable(this));
                    }
                }
                break;

                case 146: {
                    try {
                        if (jsonObject.getBoolean(RequestKeys.success)) {
                            // A successful reply without lstofLst removes the dynamic headers. One
                            // whose lstofLst is null or empty changes nothing.
                            if (!jsonObject.has("lstofLst")) {
                                activity.runOnUiThread(new RemoveDynamicHeadersTask(this));
                            } else {
                                // Rows are built into fresh lists and published through
                                // homeSliders before HodgePodgeUpdateTask reads it on the UI
                                // thread. Items failing FeedHeaderItem.isValidType are skipped,
                                // and each row is sorted by ascending order. An empty inner array
                                // still adds an empty row.
                                homeSliders = new ArrayList<>();
                                JSONArray lstOflst = jsonObject.optJSONArray("lstofLst");
                                if (lstOflst != null && lstOflst.length() > 0) {
                                    for (int i = 0; i < lstOflst.length(); i++) {
                                        sliderRow = new ArrayList<>();
                                        JSONArray jsonArray = lstOflst.optJSONArray(i);
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int j = 0; j < jsonArray.length(); j++) {
                                                FeedHeaderItem item = FeedHeaderItem.getfeedheaderitemfromjson(jsonArray.getJSONObject(j));
                                                if (FeedHeaderItem.isValidType(item.getType())) {
                                                    item.setHomeSlider(true);
                                                    sliderRow.add(item);
                                                }
                                            }
                                        }
                                        Collections.sort(sliderRow, new FeedItemOrderComparator(this));
                                        homeSliders.add(sliderRow);
                                    }

                                    activity.runOnUiThread(new HodgePodgeUpdateTask(this));
                                }
                            }
                        } else {
                            // The rc is passed on, and RemoveDynamicHeadersOnCodeTask acts only
                            // when it is 304.
                            int resultCode = jsonObject.optInt("rc");
                            activity.runOnUiThread(new RemoveDynamicHeadersOnCodeTask(this, resultCode));
                        }
                    } catch (Exception e) {
                        DebugLog.errorLog(TAG, e.toString());
                    }
                }
                break;

                case 15:
                    try {
                        pendingActions.remove(15);

                        if (jsonObject.getBoolean(RequestKeys.success)) {
                            // Missing notice fields become empty strings before the dialog is
                            // offered.
                            notice = new DialogContent();
                            notice.setBtnText(jsonObject.optString("btnTxt",""));
                            notice.setMessage(jsonObject.optString("mg",""));
                            notice.setTitle(jsonObject.optString("ttl",""));
                            notice.setUrl(jsonObject.optString("url",""));

                            showNotice();
                        } else {
                            notice = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object object) {
        switch (action) {
            case 4156: {
                // A country change re-runs onVisible, which re-reads the selected country and
                // reloads if fetchStarted is false.
                Country country = (Country) object;
                onVisible();
            }
            break;

            case 6016: {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    // Removes the first row whose utId matches and drops its id from streamIds, so
                    // a later reply can add it again; a missing utId reads as 0. The loop stops
                    // right after items.remove(i), so the shift in indexes never affects it.
                    long utId = jsonObject.optLong("utId");
                    for (int i = 0; i < items.size(); i++) {
                        if (!(items.get(i) instanceof LiveRoomHeader)) {
                            LiveStreamingUserDTO liveStreamingUserDTO = (LiveStreamingUserDTO) items.get(i);
                            if (utId == liveStreamingUserDTO.getUtId()) {
                                streamIds.remove(liveStreamingUserDTO.getStreamId());
                                items.remove(i);
                                activity.runOnUiThread(new RefreshListTask(this));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(TAG, e);
                }
            }
            break;
        }
    }

    /**
     * Scrolls the grid to the top. If that fails, for example before the view exists, the
     * exception is logged.
     */
    @Override
    public boolean onSelectedTabClicked() {
        try {
            recyclerView.scrollToPosition(0);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
        return super.onSelectedTabClicked();
    }


    /**
     * Sends the list request with the saved cursor and LiveUtils.maxGuests. It stores the returned
     * packet id so replies to older requests are ignored, and marks 2098 as pending.
     */
    private void requestStreamList() {
        String returnPacketId = LiveServerRequests.getLiveListByCountryISO(TAG, nextSt, LiveUtils.maxGuests, nextAction);
        streamSequencer.setPacketId(returnPacketId);
        pendingActions.add(2098);
    }

    /**
     * Cancels the armed timeout and unregisters from the packet processor. Any exception during
     * this is ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (handler != null) {
                handler.removeCallbacks(refreshTask);
            }
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
    }

    private void requestHomeMessage() {
        PacketRequests.getHomeMessage();
    }

    /**
     * Posts the dialog only when a notice exists, the activity is set and noticeShown is false.
     * ShowNoticeDialogTask sets noticeShown when it runs.
     */
    private void showNotice() {
        try {
            if (notice != null && !noticeShown && activity != null) {
                activity.runOnUiThread(new ShowNoticeDialogTask(this));
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace(TAG, ex);
        }
    }

    /**
     * Restarts from page one. It resets the cursor, marks items for clearing on the next list
     * reply, and sends the list, home message, banner and floating menu requests.
     */
    final void reloadAll() {
        if (NetworkUtils.isConnectedToInternet(getContext())) {
            resetPending = true;
            resetOnRefresh = true;

            // The cursor is zeroed before requestStreamList so the request asks for page one, and
            // the new packet id makes replies to any earlier list request stale.
            nextAction = 0;
            nextSt = 0;
            if (adapter != null) {
                adapter.setPVT(0);
                adapter.setScrollState(1);
            }
            requestStreamList();
            requestHomeMessage();
            PacketRequests.sendLiveBannerSettings();
            try {
                // 2078 is marked pending only after the send succeeds, so a JSONException here
                // never leaves the spinner waiting on it.
                PacketRequests.sendSessionLessPacket(2078, 10, new JSONObject().put(RequestKeys.sessionId, AppPrefs.getSessionId()));
                pendingActions.add(2078);
            } catch (JSONException e) {
                DebugLog.printStackTrace(TAG, e);
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            swipeRefresh.setRefreshing(true);
            awaitingResponse = true;
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.check_network));
        }
        // Armed whether or not the device is online, so the spinner is always stopped by the
        // timeout at the latest.
        scheduleRefresh();
    }

    boolean resetOnRefresh = false;

    /**
     * A null or empty list leaves the header untouched.
     */
    final void addSliderPager(ArrayList<ArrayList<FeedHeaderItem>> list) {
        if (list != null && list.size() > 0) {
            headerItem.addHodgePodgePagerItem(list);
        }
    }

    /**
     * Applied to each staged country group in mergePendingStreams.
     */
    Comparator<LiveStreamingUserDTO> streamComparator = new WeightComparator(this);

    /**
     * Sorts in place by descending weight, so a weight of 9 comes before a weight of 3. Any pair
     * that is not two streams, such as one involving the header, compares as equal. Exceptions
     * thrown by the sort are swallowed.
     */
    final void sortStreams(ArrayList<LiveItemTypeProvider> streams) {
        try {
            if (streams != null && streams.size() > 0) {
                Collections.sort(streams, (o1, o2) -> {
                    if (o1 instanceof LiveStreamingUserDTO && o2 instanceof LiveStreamingUserDTO) {
                        LiveStreamingUserDTO stream1 = (LiveStreamingUserDTO) o1;
                        LiveStreamingUserDTO stream2 = (LiveStreamingUserDTO) o2;

                        if (stream1.getWeight() < stream2.getWeight()) {
                            return 1;
                        }
                        if (stream1.getWeight() > stream2.getWeight()) {
                            return -1;
                        }
                        return 0;
                    }
                    return 0;
                });
            }
        } catch (Exception ignore) {
        }
    }
}
