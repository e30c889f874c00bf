/*
 * Shared base for live streamer list screens. onCreate sets the common layout and action bar,
 * creates the streamer list and cacheMap, binds views and then calls the subclass's
 * onCreateActivity. A pull to refresh or a call to makeInitialRequest sends a request only when
 * requestTracker reports its packet id reset. The request turns the spinner on, arms a 10-second
 * NoDataTimeoutTask and calls the subclass's makeInitialServerRequest. If no data cancels the
 * timer first, the task resets the tracker and noDataFoundOnServer hands the empty state to the
 * subclass's checkNoData.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.events.PacketListener;
import com.lantazo.live.adapter.LiveStreamerAdapter;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.profile.PacketSequenceTracker;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseLiveActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

    /**
     * timeoutTask is built once here, so refreshHandler always cancels and reposts the same
     * instance.
     */
    public BaseLiveActivity() {
        tag = "LiveCommonActivity";
        isRequesting = false;
        handler = new Handler();
        isRefreshing = false;
        requestTracker = new PacketSequenceTracker();
        timeoutTask = new NoDataTimeoutTask(this);
    }

    protected abstract void onCreateActivity();

    protected abstract void makeInitialServerRequest();

    protected abstract void checkNoData();

    protected void setTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    /**
     * Requires setContentView first. Passing the same colour three times gives a one-colour
     * spinner, and pulls are sent on to makeInitialRequest.
     */
    protected void initLayout() {
        swipeRefresh = findViewById(R.id.swiperefresh);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        noDataView = findViewById(R.id.noDataView);
        loadingBar = findViewById(R.id.live_data_loading);
        liveStreamersRecycler = findViewById(R.id.live_streamers_rv);
        liveStreamersRecycler.setHasFixedSize(true);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    protected void makeInitialRequest() {
        // No request is sent until requestTracker is reset. NoDataTimeoutTask resets it, so a
        // request that gets no reply stops blocking new ones after the timeout.
        if (requestTracker.isPackedIdReseted()) {
            isRequesting = true;
            isRefreshing = true;
            swipeRefresh.setRefreshing(true);
            // Armed before sending, so the timeout covers the whole request.
            refreshHandler();
            makeInitialServerRequest();
        }
    }

    // falls back to the no-data state if no answer arrives within 10 seconds
    protected void refreshHandler() {
        if (handler != null) {
            // Removing first keeps a single pending timeout. Each call restarts the 10-second
            // window instead of stacking a second timer.
            handler.removeCallbacks(timeoutTask);
            handler.postDelayed(timeoutTask, 10000L);
        }
    }

    /**
     * Stops the spinner and hides the loading bar. It also refreshes the row just past the last
     * streamer, then lets the subclass show the empty state.
     */
    protected void noDataFoundOnServer() {
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
        loadingBar.setVisibility(View.GONE);
        // adapter stays null until a subclass sets it; in that case only the spinner, the loading
        // bar and checkNoData are handled.
        if (adapter != null) {
            adapter.setScrollState(3);
            adapter.notifyItemChanged(streamers.size());
        }
        checkNoData();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_common_activity);
        getSupportActionBar().setTitle(getString(R.string.discover_live));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Created before initLayout and onCreateActivity, so subclasses and the list tasks can use
        // them from the start.
        streamers = new ArrayList();
        cacheMap = new HashMap();
        initLayout();
        onCreateActivity();
    }

    /**
     * The up arrow acts like back; returning true marks the navigation as handled.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    protected TextView noDataView;
    protected ProgressBar loadingBar;
    protected SwipeRefreshLayout swipeRefresh;
    protected RecyclerView liveStreamersRecycler;
    protected int pageNumber;
    protected ArrayList<LiveStreamingUserDTO> streamers;
    /**
     * Keys are the stream ids already in streamers. The list tasks use it to skip duplicates and
     * clear it together with streamers on refresh.
     */
    HashMap<String, String> cacheMap;
    protected LiveStreamerAdapter adapter;
    protected String tag;
    protected boolean isRequesting;
    protected Handler handler;
    protected boolean isRefreshing;
    protected PacketSequenceTracker requestTracker;
    protected Runnable timeoutTask;
}
