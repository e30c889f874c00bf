/*
 * Shared base for discover screens. onCreate sets the discover layout, gives the action bar a
 * title and an up arrow, creates the stream-id list and the seen-id set, binds views in
 * initLayout, and only then calls the subclass's onCreateActivity. Search mode is switched by two
 * methods: querySubmitForSearch shows the search holder over the discovery content, and
 * queryTextChangedForSearch brings discovery back. queryTextChangedForSearch also resets
 * sequenceTracker, which SearchQueryListener checks before it starts a new query. Subclasses share
 * the view fields, the paging and state flags, a Handler and three separate
 * PacketSequenceTrackers.
 */
package com.lantazo.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.events.PacketListener;
import com.lantazo.profile.PacketSequenceTracker;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseDiscoverActivity extends AppCompatActivity implements PacketListener {

    public static String TAG = "ParentDiscoverActivity";

    public static interface OnClickCallback {
        public void onclick();
    }

    /**
     * Runs before onCreate, so the handler and the three trackers exist before any view is bound;
     * views and collections are created later, in onCreate.
     */
    public BaseDiscoverActivity() {
        handler = new Handler();
        isLoading = false;
        isSearching = false;
        isRefreshing = false;
        isPaused = false;
        sequenceTracker = new PacketSequenceTracker();
        followTracker = new PacketSequenceTracker();
        searchTracker = new PacketSequenceTracker();
    }

    /**
     * Called last in onCreate with the same saved-state bundle, once the layout, views and
     * collections are ready.
     */
    protected abstract void onCreateActivity(Bundle bundle);

    protected abstract void sendDiscoverScrollReq();

    /**
     * Must run after setContentView. Each lookup returns null if the layout lacks that id, and
     * queryTextChangedForSearch checks swipeRefresh for null before using it.
     */
    protected void initLayout() {
        sectionRecycler = findViewById(R.id.most_viewed_rv);
        swipeRefresh = findViewById(R.id.swiperefresh);
        searchHolder = findViewById(R.id.search_holder);
        discoverHolder = findViewById(R.id.discover_holder);
        broadcasterList = findViewById(R.id.broadcaster_list);
        liveSearchRecycler = findViewById(R.id.live_search_streamers_rv);
        noDataView = findViewById(R.id.noDataView);
        loadingBar = findViewById(R.id.live_data_loading_search);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_discover_activity);
        getSupportActionBar().setTitle(getString(R.string.discover_live));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Created before initLayout and onCreateActivity, so subclass setup code can fill them at
        // once.
        streamIds = new ArrayList();
        seenIds = new HashSet();
        initLayout();
        onCreateActivity(savedInstanceState);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home
        if (item.getItemId() == 16908332) {
            finish();
        }
        // The item still goes to the superclass, even after finish.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The search results replace the discovery content.
     */
    protected void querySubmitForSearch() {
        searchHolder.setVisibility(View.VISIBLE);
        discoverHolder.setVisibility(View.GONE);
    }

    /**
     * Undoes querySubmitForSearch and hides the empty-state text. It resets sequenceTracker so
     * that SearchQueryListener's isPackedIdReseted check lets the next query through, then clears
     * the search flag and stops any refresh spinner.
     */
    protected void queryTextChangedForSearch() {
        searchHolder.setVisibility(View.GONE);
        discoverHolder.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        sequenceTracker.resetSequencesWithPacketId();
        isSearching = false;
        if (swipeRefresh != null)
            swipeRefresh.setRefreshing(false);
    }

    protected TextView noDataView;
    protected ProgressBar loadingBar;
    protected SwipeRefreshLayout swipeRefresh;
    protected RecyclerView sectionRecycler;
    protected LinearLayout searchHolder;
    protected LinearLayout discoverHolder;
    protected TextView broadcasterList;
    protected RecyclerView liveSearchRecycler;
    protected ArrayList<String> streamIds;
    protected HashSet<String> seenIds;
    protected int pageIndex;
    protected Handler handler;
    protected boolean isLoading;
    protected boolean isSearching;
    protected boolean isRefreshing;
    protected boolean isPaused;
    protected PacketSequenceTracker sequenceTracker;
    protected PacketSequenceTracker followTracker;
    protected PacketSequenceTracker searchTracker;

}
