/*
 * Lists suggested apps, fetched page by page as action 997 packets. loadApps sends a request with
 * the current item count, keeps its packet ID in packetSequencer, shows progress and starts a
 * 3-second timeout. onReceivedMessage, registered with DataPacketQueueProcessor, drops replies for
 * other packet IDs and hides loading. It then parses only apps not seen before and posts them to
 * the UI thread, or resets the tracker on failure. Swipe-to-refresh rebuilds the list from
 * scratch, and scrolling near the end requests more.
 */
package com.lantazo.earn.downloadapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.earn.helper.EarnHelper;
import com.lantazo.earn.downloadapp.a.SuggestedAppAdapter;
import com.lantazo.earn.downloadapp.b.SuggestedApp;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.App;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DownloadAppListActivity extends AppCompatActivity implements View.OnClickListener
        , PacketListener {

    /**
     * The fully qualified class name, also used by AppListUpdateRunnable for its debug logs.
     */
    public String logTag = DownloadAppListActivity.class.getName();

    private ImageView backButton;
    private TextView titleText;

    SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ProgressBar progressBar;
    private ImageView moreOptionView;
    private TextView emptyView;

    CountDownTimer timeoutTimer;
    SuggestedAppAdapter adapter;

    /**
     * Holds the packet ID of the latest request and the reply parts received for it; it is reset
     * on timeout, failure, refresh or lost network.
     */
    PacketSequenceTracker packetSequencer;

    /**
     * App IDs already received, filled by EarnHelper.parseDownloadAppList so a repeated app is not
     * added twice; setupList replaces it.
     */
    private HashMap<Integer,SuggestedApp> seenApps = new HashMap<>();

    /**
     * The action codes this activity receives; 997 is the app-list reply handled in
     * onReceivedMessage.
     */
    private int[] actionIds = new int[] {997};

    /**
     * More apps load once the last visible row is within this many rows of the end; with 100 items
     * and last position 20, 100 <= 100 triggers a load.
     */
    int prefetchThreshold = 80;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration comes before loadApps so the listener is in place when the first reply
        // arrives.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds,this);
        setContentView(R.layout.activity_download_app_list);
        initViews();
        setupList();
        reserved();
        loadApps();
    }

    private void initViews() {

        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(new BackClickListener(this));
        titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.download_suggested_apps);
        moreOptionView = findViewById(R.id.walletMoreOptionIV);

        backButton.setVisibility(View.VISIBLE);
        moreOptionView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each call builds a fresh tracker, seen-app map, adapter and timeout timer, which is how
     * RefreshListener empties the list.
     */
    final void setupList() {

        packetSequencer = new PacketSequenceTracker();
        seenApps = new HashMap<>();

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycler_app_list);
        emptyView = findViewById(R.id.noDataView);

        progressBar = findViewById(R.id.progressbar);

        swipeRefreshLayout.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        progressBar.setVisibility(View.GONE);

        adapter = new SuggestedAppAdapter(this, new AppItemClickListener(this));

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        // The timeout runs 3000 ms with 1000 ms ticks, and each tick checks the network.
        timeoutTimer = new LoadTimeoutTimer(this, 3000, 1000);

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        recyclerView.addOnScrollListener(new ScrollListener(this));
    }



    final void loadApps() {

        // Without a connection no request is sent and the tracker is cleared.
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            packetSequencer.resetSequencesWithPacketId();
            return;
        }

        // The current item count goes with the request, and the returned packet ID is the only one
        // replies are accepted for.
        String packetId = PacketRequests.getDownloadAppList(adapter.getItemCount(),0L);
        packetSequencer.setPacketId(packetId);
        progressBar.setVisibility(View.VISIBLE);
        timeoutTimer.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    /**
     * Posted to the UI thread so both the message callback and onDestroy can call it.
     */
    private void hideLoading() {
        runOnUiThread(new StopLoadingRunnable(this));
    }

    @Override
    public void onLocalDataReceived(int action, Object messageObj) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes parsedMessage) {

        try {

            JSONObject jsonObject = parsedMessage.getJsonObject();
            int action = parsedMessage.getAction();
            jsonObject.optBoolean(RequestKeys.success, false);
            switch (action){
                case 997:

                    // Ignore responses to requests other than the current one
                    if(!((packetSequencer.getPacketId()
                            .equals(parsedMessage.getClientPacketID())))) {
                        DebugLog.debugLog(logTag,"RETURNED");
                        return;
                    }
                    // Loading is hidden as soon as a matching reply arrives, whether it succeeded
                    // or not.
                    hideLoading();

                    // getBoolean throws when success is missing, and the catch below only logs it.
                    if (jsonObject.getBoolean(RequestKeys.success)) {

                        ArrayList<SuggestedApp> listItems = EarnHelper.parseDownloadAppList(jsonObject, seenApps);

                        // An empty page, for example one where every entry was already seen, posts
                        // no update.
                        if(listItems.size() > 0){
                            runOnUiThread(new AppListUpdateRunnable(this,jsonObject,parsedMessage,listItems));
                        }

                    } else {
                        runOnUiThread(new ResetSequenceRunnable(this));
                    }
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag,e);
        }

    }



    /**
     * Appends a non-empty page, then picks the list or the empty view from the adapter's total, so
     * an empty page after earlier ones still shows the list.
     */
    final void showApps(ArrayList<SuggestedApp> suggestedApps) {
        if(adapter != null && suggestedApps != null && suggestedApps.size() > 0)
            adapter.setAddItems(suggestedApps);

        if(adapter != null && adapter.getItemCount() > 0){
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        }else{
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        try {
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds,this);
            // Also cancels the timeout timer so its onFinish does not run after the activity is
            // gone.
            hideLoading();
        }catch (Exception ex){

        }
        super.onDestroy();
    }

    /**
     * Launches this screen from another activity.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, DownloadAppListActivity.class);
        context.startActivity(intent);
    }

    private void reserved(){

    }
}
