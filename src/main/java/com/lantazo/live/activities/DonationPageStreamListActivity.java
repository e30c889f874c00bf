/*
 * Shows the streams tied to one donation page read from the launching intent, along with the
 * page's title, its banner and a donate button. onCreate registers for action 2075 packets, builds
 * the views and sends one request. onReceivedMessage collects each packet's parsed streams. Once
 * the PacketSequenceTracker reports that every sequence part for the request's packet id has
 * arrived, it hands a copy of the collected list to a runnable on the UI thread. finishLoading
 * clears the loading flag and resets the tracker, so the next loadStreams call can send again, and
 * onDestroy undoes the listener registration and the pending timeout.
 */
package com.lantazo.live.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamerAdapter;
import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.profile.ui.ProfileIntentKeys;
import com.lantazo.utils.ImageUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.GiveDonationActivity;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Lists the streams of one donation page passed as a serialized extra. Results come back as action
 * 2075 packets, gathered into receivedList and copied on the UI thread into liveList, which is
 * shared with the adapter.
 */
public class DonationPageStreamListActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

    private static String TAG = DonationPageStreamListActivity.class.getSimpleName();
    public static String EXTRA_DONATION_PAGE_DTO = "donation_page_dto";
    ProgressBar loadingProgress;
    private TextView noDataView;
    TextView noDataBottomText;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    LiveStreamerAdapter adapter;
    /**
     * The same array object is passed when adding and when removing the listener, so both calls
     * name the same actions.
     */
    private int[] requestActions = new int[]{2075};
    /**
     * Holds the packet id of the last request and the seq parts received for it; finishLoading
     * resets it.
     */
    PacketSequenceTracker packetSequencer = new PacketSequenceTracker();
    NestedScrollView scrollView;
    private Intent intent;
    DonationPageDto donationPage;
    /**
     * Created while the activity is constructed, so it posts to the main thread; onDestroy removes
     * everything it still holds.
     */
    private Handler handler = new Handler();
    /**
     * Set when a request goes out and cleared by the first 2075 packet after it, so only that
     * packet wipes the earlier results.
     */
    private boolean requestPending = false;
    boolean loading = false, hasMore = false;
    int pageCount = 0;
    /**
     * This is the list object the adapter reads. It is created before initViews so that the
     * adapter receives this instance.
     */
    ArrayList<LiveStreamingUserDTO> liveList;
    private ArrayList<LiveStreamingUserDTO> receivedList = new ArrayList<>();
    /**
     * Passed to the parser with every packet and cleared with receivedList when a new response
     * starts.
     */
    private HashSet<String> seenIds;
    private ImageView infoButton;
    private TextView titleText;
    private ImageView bannerImage;
    private Button donateButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donation_page_stream_layout);
        // Registered before the extra is checked; onDestroy removes it using the same action
        // array.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(requestActions, this);
        liveList = new ArrayList<>();
        seenIds = new HashSet<>();

        intent = getIntent();
        // If the extra is missing, the activity finishes before building views, so all later code
        // can rely on donationPage being set.
        donationPage = (DonationPageDto) intent.getSerializableExtra(EXTRA_DONATION_PAGE_DTO);
        if (donationPage == null) {
            finish();
            return;
        }

        initViews();
        if (adapter != null) {
            adapter.setPVT(0);
            adapter.setDonationPageId(donationPage.getUtId());
        }
        loadStreams();
        // At this point liveList is still empty and the adapter counts 0 items, so the no-data
        // view shows until results arrive.
        checkNoData();

    }

    private void initViews() {
        loadingProgress = findViewById(R.id.live_data_loading);
        noDataView = findViewById(R.id.noDataViewLSF);
        noDataBottomText = findViewById(R.id.no_data_bottom_text);
        scrollView = findViewById(R.id.fragment_scrollview);
        findViewById(R.id.discover_back).setOnClickListener(this);
        titleText = findViewById(R.id.live_title_text);
        infoButton = findViewById(R.id.live_info);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(this);
        titleText.setText(donationPage.getName());

        recyclerView = findViewById(R.id.donation_stream_rv);
        adapter = new LiveStreamerAdapter(this, liveList, 2075, false, recyclerView);
        // The outer NestedScrollView does the scrolling, so its scroll changes, not the
        // RecyclerView's, are the ones watched below.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        scrollView.setSmoothScrollingEnabled(true);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setDonationPageId(donationPage.getUtId());

        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        swipeRefresh.setOnRefreshListener(new DonationStreamRefreshListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new DonationStreamScrollListener(this));

        bannerImage = findViewById(R.id.donate_banner_img);
        bannerImage.setOnClickListener(this);
        ImageUtils.setImage(this, bannerImage, donationPage.getBannerImageUrl(), 0);
        donateButton = findViewById(R.id.btn_donate_now);
        donateButton.setOnClickListener(this);
    }

    /**
     * Posts a DonationStreamLoadRunnable to run 10 000 ms later; if it is still pending at
     * onDestroy, it is removed there.
     */
    final void scheduleTimeout() {
        if (handler != null)
            handler.postDelayed(new DonationStreamLoadRunnable(this), 10000L);
    }

    /**
     * A repeated call while loading is true sends nothing; loading becomes false again only in
     * finishLoading.
     */
    final void loadStreams() {
        if (!loading) {
            sendStreamRequest();
            swipeRefresh.setRefreshing(true);
            scheduleTimeout();
            loading = true;
            hasMore = true;
            pageCount = 0;
        }
    }

    private void sendStreamRequest() {
        requestPending = true;
        String packet_id = LiveServerRequests.sendDonationPageStreamRequest(donationPage.getUtId(), 0, LiveUtils.maxGuests);
        // Incoming packets' client packet ids are matched against this id when their seq parts are
        // counted.
        packetSequencer.setPacketId(packet_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (swipeRefresh != null)
            swipeRefresh.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(requestActions, this);
    }

    @Override
    public void onLocalDataReceived(int action, Object dto) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject msg = headerAttributes.getJsonObject();
            if (headerAttributes.getAction() == 2075) {
                if (requestPending) {
                    // First packet of a new response: results and ids left from the previous
                    // request are dropped, so repeated ids are only filtered within one response.
                    receivedList.clear();
                    seenIds.clear();
                    adapter.setPVT(0);
                    requestPending = false;
                }
                if (msg.optBoolean(RequestKeys.success)) {
                    ArrayList<LiveStreamingUserDTO> tempList = LiveStreamParser.parseLiveUserStreamsList(msg, seenIds);
                    // A null or empty parse adds nothing, but the packet's seq is still recorded
                    // below.
                    if (tempList != null && tempList.size() > 0) {
                        receivedList.addAll(tempList);
                    }
                    // A packet without seq counts as part 1 of 1, so an unsplit response completes
                    // at once.
                    String seq = msg.optString(RequestKeys.seq, "1/1");
                    packetSequencer.processSequenceWithPacketId(headerAttributes.getClientPacketID(), seq);
                    // The UI receives the list only when every part has arrived; with seq 1/3 and
                    // 2/3 it waits, and 3/3 triggers the update.
                    if (packetSequencer.checkIfAllSequenceAvailableWithPackedId()) {
                        if (msg.has("pvt")) {
                            // The pvt from the completing packet replaces the 0 that was set when
                            // the response started.
                            adapter.setPVT(msg.optInt("pvt"));

                        }

                        // A copy is passed so that later packets changing receivedList on this
                        // thread cannot alter what the UI thread applies.
                        runOnUiThread(new DonationStreamRefreshRunnable(this, new ArrayList<>(receivedList)));
                    }
                    // An rc equal to LiveUtils.LiveDefaults.defaultValue marks the list as
                    // complete, which later shows the end-of-list text.
                    if (msg.has("rc") && msg.optInt("rc") == LiveUtils.LiveDefaults.defaultValue) {
                        hasMore = false;
                    }
                } else {
                    hasMore = false;
                    // The list is set here too, so a failed first packet shows the emptied list.
                    runOnUiThread(new DonationStreamRefreshRunnable(this, new ArrayList<>(receivedList)));
                }
            }

        } catch (Exception e) {
            // Any exception while parsing or tracking is logged and that packet is dropped.
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.discover_back) {
            finish();
        } else if (view.getId() == R.id.btn_donate_now) {
            startActivity(new Intent(this, GiveDonationActivity.class).putExtra(ProfileIntentKeys.EXTRA_PAGE_ID, donationPage.getUtId())
                    .putExtra(ProfileIntentKeys.EXTRA_NAME, donationPage.getName()));
        }
    }

    public void checkNoData() {
        // The adapter count includes a footer row, so with 3 streams it reports 4; with none it
        // reports 0 and the no-data view shows.
        if (adapter != null && adapter.getItemCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    final void finishLoading() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);

        // With 5 rows and hasMore false the end text shows; with 0 rows it stays hidden, and the
        // no-data view covers that case instead.
        if (liveList.size() > 0 && !hasMore) {
            noDataBottomText.setVisibility(View.VISIBLE);
        } else {
            noDataBottomText.setVisibility(View.GONE);
        }
        loadingProgress.setVisibility(View.GONE);
        loading = false;
        // Clearing the tracked parts lets the next response be counted from scratch.
        packetSequencer.resetSequencesWithPacketId();
        checkNoData();
    }

    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishLoading();
    }
}
