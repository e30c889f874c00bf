/*
 * Holds the shared base for the live discovery screens. It inflates one discovery layout, binds
 * its search and discover widgets into protected fields, and keeps the list state and request
 * trackers that subclasses read and change. Each onCreateView call gets a fresh query list and
 * seen-id set, then binds the views through initLayout before returning. Subclasses must do their
 * own setup in onViewCreated and supply the scroll request. Each request kind (search, discover,
 * following, popular, celebrity) has its own PacketSequenceTracker, so its packet id is tracked
 * apart from the others.
 */
package com.lantazo.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ringme.VisibilityAwareFragment;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseLiveDiscoverFragment extends VisibilityAwareFragment implements PacketListener {
    public static String TAG = "ParentDiscoverFragement";
    protected View rootView;
    protected RecyclerView mostViewedRecycler;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected LinearLayout searchHolder, discoverHolder;
    protected RecyclerView liveSearchStreamersRecycler;
    protected TextView broadcasterListText, noDataView;
    protected ProgressBar loadingProgress;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so runnables posted through it may touch these views.
     */
    protected Handler handler = new Handler();
    protected boolean ready = false, loading = false, paused = false;
    protected ArrayList<String> searchQueries;
    protected HashSet<String> seenIds;
    protected int requestType;
    protected PacketSequenceTracker searchSequence = new PacketSequenceTracker();
    protected PacketSequenceTracker discoverSequence = new PacketSequenceTracker();
    protected PacketSequenceTracker followingSequence = new PacketSequenceTracker();
    protected PacketSequenceTracker popularSequence = new PacketSequenceTracker();
    protected PacketSequenceTracker celebritySequence = new PacketSequenceTracker();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call. Later calls return the same view object, so
        // the widgets keep whatever state they had.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_discover_activity, null, false);
        }
        // The query list and seen-id set are replaced on every call, even when the root view is
        // reused, so earlier queries and seen ids are dropped each time the view is recreated.
        searchQueries = new ArrayList<>();
        seenIds = new HashSet<>();
        initLayout();
        // The framework calls onViewCreated once this returns, after initLayout, so subclasses see
        // the view fields already bound.
        return rootView;
    }

    /**
     * Looks up every widget on rootView, so rootView must already be set by onCreateView; a
     * subclass that overrides this should call super to keep these fields bound.
     */
    protected void initLayout() {
        mostViewedRecycler = rootView.findViewById(R.id.most_viewed_rv);
        swipeRefreshLayout = rootView.findViewById(R.id.swiperefresh);
        searchHolder = rootView.findViewById(R.id.search_holder);
        discoverHolder = rootView.findViewById(R.id.discover_holder);
        broadcasterListText = rootView.findViewById(R.id.broadcaster_list);
        liveSearchStreamersRecycler = rootView.findViewById(R.id.live_search_streamers_rv);
        noDataView = rootView.findViewById(R.id.noDataView);
        loadingProgress = rootView.findViewById(R.id.live_data_loading_search);
    }

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    protected abstract void sendDiscoverScrollReq();

    /**
     * Abstract, so each concrete subclass must supply its own view setup; the base class does none
     * of it.
     */
    @Override
    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);
}
