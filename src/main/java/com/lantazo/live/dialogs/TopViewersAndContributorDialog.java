/*
 * Shows a bottom-aligned, full-screen dialog for a live stream's top viewers, top contributors,
 * donation recipients or contributors, or lottery buyers, selected by boolean arguments.
 * onViewCreated reads the arguments, binds views, registers this dialog with the
 * VoiceCallEventHandler singleton, requests the first page through VoiceSdkHelper, and shows
 * admins to a publisher. Results arrive on the four list callbacks, which ignore other publishers
 * and post an updater to the UI thread. The updaters merge into the shared viewers list and
 * viewerMap, then call onLoadComplete. The loading flag is set by ScrollLoadListener and cleared
 * by onLoadComplete, which stops overlapping page requests. onDismiss unregisters both callbacks.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.callback.ContributorListListener;
import com.lantazo.live.callback.TopViewerListListener;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TopViewersAndContributorDialog extends DialogFragment implements ContributorListListener, TopViewerListListener {
    /**
     * The scroll listener makes this visible when it requests another page, and onLoadComplete
     * hides it.
     */
    ProgressBar loadMoreProgress;
    /**
     * The profile sheet most recently opened by any row click. The click listeners check it so
     * that only one sheet is shown at a time.
     */
    LiveUserShortDetailsFragment viewerProfileDialog;
    CustomLinearLayoutManager viewersLayoutManager;
    /**
     * Read from the user_role_id argument, defaulting to 0, and forwarded to every profile sheet.
     */
    long userRoleId;
    private Activity activity;
    private LinearLayout topLayout;
    private TextView titleView;
    private ProgressBar viewersProgressBar;
    private RecyclerView topViewersList, adminList;
    /**
     * True from a scroll-triggered page request until onLoadComplete. Only the scroll listener
     * sets it, so the first load from onViewCreated leaves it false.
     */
    protected boolean loading;
    private TextView adminText, noViewersText;
    private View rootView;
    private CustomLinearLayoutManager adminLayoutManager;
    private String title;
    private LiveStreamingViewerAdapter viewersAdapter;
    private LiveStreamingViewerAdapter adminAdapter;
    /**
     * Mode flags read from the arguments. In loadViewers and onLoadComplete, forDonation is
     * checked before forLottery, which is checked before forTopContributor. forDonationContributor
     * matters only together with forDonation.
     */
    private boolean forTopContributor = false, forDonation = false, forDonationContributor = false, forLottery = false;
    private boolean extraTopViewers = false;
    RecyclerView.OnScrollListener scrollListener = new ScrollLoadListener(this);
    /**
     * The rows shown by the main adapter. The updaters append to it and re-sort it, and nothing
     * here clears it, so it grows across pages.
     */
    ArrayList<StreamingViewerDTO> viewers = new ArrayList<>();
    /**
     * Rebuilt by refreshAdmins from LiveUtils.viewerMap and backs the admin adapter.
     */
    ArrayList<StreamingViewerDTO> admins = new ArrayList<>();
    /**
     * An index of the rows in viewers by viewer id. The updaters consult it to skip ids already
     * listed, so it must stay in step with viewers.
     */
    HashMap<Long, StreamingViewerDTO> viewerMap = new HashMap<>();
    static final String TAG = TopViewersAndContributorDialog.class.getSimpleName();

    @Override
    public void onResume() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Reapplies full width and height to the window on every resume, before the superclass
        // call.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        super.onResume();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both callbacks are cleared, even the one that was never set, so the shared handler stops
        // delivering results to this dialog after dismissal.
        super.onDismiss(dialog);

        VoiceCallEventHandler.getInstance().settopContributorCallBack(null);
        VoiceCallEventHandler.getInstance().settopViewersCallBack(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached once. loadViewers uses it for the network check and toast, and
        // the list callbacks use it for runOnUiThread.
        if (activity == null) {
            activity = getActivity();
        }

        // The inflated view is kept and returned again on later calls, so window setup runs only
        // on first inflation. requestFeature must run before the dialog's content is set, which
        // happens after onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.top_viewers_dialog_layout, container, false);

            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        return rootView;
    }

    // Donation and lottery lists arrive through the contributor callback
    private void registerCallbacks() {
        if (forDonation || forLottery) {
            VoiceCallEventHandler.getInstance().settopContributorCallBack(TopViewersAndContributorDialog.this);
        } else {
            // Top contributors also use the contributor callback. Only the plain top-viewer list
            // registers the viewers callback.
            if (forTopContributor) {
                VoiceCallEventHandler.getInstance().settopContributorCallBack(TopViewersAndContributorDialog.this);
            } else {
                VoiceCallEventHandler.getInstance().settopViewersCallBack(TopViewersAndContributorDialog.this);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // The arguments bundle must be set before showing. Each missing key falls back to false, 0
        // or an empty title.
        userRoleId = bundle.getLong("user_role_id", 0L);
        forTopContributor = bundle.getBoolean("for_top_contributor", false);
        title = bundle.getString("dialog_title", "");
        forDonation = bundle.getBoolean("for_donnation", false);
        forLottery = bundle.getBoolean("for_lottery", false);
        forDonationContributor = bundle.getBoolean("for_donnation_contributor", false);
        extraTopViewers = bundle.getBoolean("extra_top_viewers", false);
        // bindViews runs first because the load path touches views. Callbacks are registered
        // before the first request so its reply is not missed.
        bindViews();
        registerCallbacks();
        loadViewers(0);
        showAdminsIfPublisher();
    }

    private void showAdminsIfPublisher() {
        // Admins appear only when the current user is the publisher, and only in top-contributor
        // mode.
        if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
            if (forTopContributor) {
                refreshAdmins();
            }
        }
    }

    /**
     * Sends the request that matches the mode. Only the donation-recipient and top-viewer requests
     * pass the offset; the others always start from 0. The scroll listener passes the adapter's
     * current item count as the next offset. Without a connection, it shows a toast and sends
     * nothing.
     */
    void loadViewers(int offset) {
        if (NetworkUtils.isConnectedToInternet(activity)) {
            if (forDonation) {
                if (forDonationContributor) {
                    VoiceSdkHelper.getTopContributors(LiveStreamingHelper.getInstance().getUtId(), 0);
                } else {
                    VoiceSdkHelper.getDonationList(LiveStreamingHelper.getInstance().getUtId(), offset);
                }
            } else if (forLottery) {
                VoiceSdkHelper.generalGetRequest(LiveStreamingHelper.getInstance().getUtId(), 0, 6);
            } else {
                if (forTopContributor) {
                    VoiceSdkHelper.generalGetRequest(LiveStreamingHelper.getInstance().getUtId(), 0, 3);
                } else {
                    VoiceSdkHelper.generalGetRequest(LiveStreamingHelper.getInstance().getUtId(), offset, 2);
                }
            }
        } else {
            Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    private void bindViews() {
        topLayout = rootView.findViewById(R.id.top_linear_layout);
        titleView = rootView.findViewById(R.id.top_viewers_title);
        adminText = rootView.findViewById(R.id.admin_text);
        noViewersText = rootView.findViewById(R.id.no_viewers_text);
        topViewersList = rootView.findViewById(R.id.rv_top_viewers);
        adminList = rootView.findViewById(R.id.admin_rv);
        viewersProgressBar = rootView.findViewById(R.id.viewers_progressBar);
        loadMoreProgress = rootView.findViewById(R.id.load_more_progress);

        // ScrollLoadListener reads this manager's item count and last visible position to decide
        // when to page.
        viewersLayoutManager = new ViewersLayoutManager(this, getActivity(),
                LinearLayoutManager.VERTICAL, false);
        adminLayoutManager = new AdminLayoutManager(this, getActivity(),
                LinearLayoutManager.HORIZONTAL, false);

        topViewersList.setLayoutManager(viewersLayoutManager);
        adminList.setLayoutManager(adminLayoutManager);

        topLayout.setOnClickListener(new DismissClickListener(this));

        titleView.setText(title);

        // Only paged lists load more on scroll
        if (forDonation) {
            // Donation contributors and top contributors are fetched once from offset 0, so those
            // lists get no scroll listener. Lottery lists still get one.
            if (!forDonationContributor) {
                topViewersList.addOnScrollListener(scrollListener);
            }
        } else {
            if (!forTopContributor) {
                topViewersList.addOnScrollListener(scrollListener);
            }
        }

        topViewersList.setItemAnimator(new DefaultItemAnimator());
        adminList.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Created lazily and attached to adminList on first use, so the admin list has no adapter
     * until refreshAdmins finds admins.
     */
    private LiveStreamingViewerAdapter getAdminAdapter() {
        if (adminAdapter == null) {
            adminAdapter = new LiveStreamingViewerAdapter(getActivity(), admins, new RecipientClickListener(this), false);
            adminList.setAdapter(adminAdapter);
        }

        return adminAdapter;
    }

    /**
     * Created lazily and attached to topViewersList on first call, usually from onLoadComplete or
     * from the scroll listener's offset lookup. The two branches differ only in the click
     * listener: donation rows open profiles through ContributorClickListener, all other rows
     * through ViewerClickListener.
     */
    final LiveStreamingViewerAdapter getViewerAdapter() {
        if (viewersAdapter == null) {
            if (forDonation) {
                viewersAdapter = new LiveStreamingViewerAdapter(getActivity(), viewers, new ContributorClickListener(this), true, forTopContributor, forDonation, forLottery);

                topViewersList.setAdapter(viewersAdapter);
            } else {
                viewersAdapter = new LiveStreamingViewerAdapter(getActivity(), viewers, new ViewerClickListener(this), true, forTopContributor, forDonation, forLottery);

                topViewersList.setAdapter(viewersAdapter);
            }
        }

        return viewersAdapter;
    }

    /**
     * Replaces admins with every value in the shared LiveUtils.viewerMap and labels the count. For
     * example, 3 entries give "( 3 Admins )" and 1 gives "( 1 Admin )". An empty map hides the
     * label but leaves the old admins and adapter as they were.
     */
    private void refreshAdmins() {
        if (LiveUtils.viewerMap.size() > 0) {
            admins.clear();
            admins.addAll(LiveUtils.viewerMap.values());
            getAdminAdapter().notifyDataSetChanged();

            String userText = admins.size() > 1 ? "Admins" : "Admin";
            String admin = "( " + admins.size() + " " + userText + " )";
            adminText.setVisibility(View.VISIBLE);
            adminText.setText(admin);
        } else {
            adminText.setVisibility(View.GONE);
        }
    }

    /**
     * The shared final step of every updater. It shows the list or a mode-specific empty message,
     * then clears loading and hides both spinners, which lets scroll paging fire again.
     */
    final void onLoadComplete() {
        if (viewers.size() > 0) {
            noViewersText.setVisibility(View.GONE);
            // Passing the rows through getViewerAdapter creates and attaches the adapter on the
            // first non-empty result, then redraws every row.
            getViewerAdapter().notifyDataSetChanged();
        } else {
            noViewersText.setVisibility(View.VISIBLE);
            if (forDonation) {
                if (forDonationContributor) {
                    noViewersText.setText(getResources().getString(R.string.no_contributor_found));
                } else {
                    noViewersText.setText(getResources().getString(R.string.no_recipient_found));
                }
            } else if (forLottery) {
                noViewersText.setText(getResources().getString(R.string.no_buyer_found));
            } else {
                if (forTopContributor) {
                    noViewersText.setText(getResources().getString(R.string.no_contributor_found));
                } else {
                    noViewersText.setText(getResources().getString(R.string.no_top_viewer_found));
                }
            }
        }

        loading = false;
        viewersProgressBar.setVisibility(View.GONE);
        loadMoreProgress.setVisibility(View.GONE);

        loadMoreProgress.clearAnimation();
        viewersProgressBar.clearAnimation();
    }

    @Override
    public void onTopViewerListUpdate(long publisherId, final ArrayList<ViewerDTO> viewers) {
        if (publisherId != LiveStreamingHelper.getInstance().getUtId()) {
            return;
        }

        activity.runOnUiThread(new TopViewerUpdater(this, viewers, publisherId));
    }

    @Override
    public void onEventTopContributorListUpdate(long publisherId, final ArrayList<ViewerDTO> viewers) {
        try {
            if (publisherId != LiveStreamingHelper.getInstance().getUtId()) {
                return;
            }

            activity.runOnUiThread(new EventContributorUpdater(this, viewers, publisherId));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onTopContributorListUpdate(long publisherId, final ArrayList<ViewerDTO> viewers) {
        try {
            if (publisherId != LiveStreamingHelper.getInstance().getUtId()) {
                return;
            }

            activity.runOnUiThread(new TopContributorUpdater(this, viewers, publisherId));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Sorts the given list in place, highest contribution first. A null or empty list is left
     * untouched, and any sort error is only logged.
     */
    void sortByContribution(ArrayList<StreamingViewerDTO> viewersList) {
        try {
            if (viewersList == null || viewersList.size() < 1) {
                return;
            }

            Collections.sort(viewersList, new ContributionComparator(this));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }


    @Override
    public void onDonationCollectionListUpdate(long publisherId, final ArrayList<ViewerDTO> viewers) {
        try {
            if (publisherId != LiveStreamingHelper.getInstance().getUtId()) {
                return;
            }

            activity.runOnUiThread(new DonationUpdater(this, viewers, publisherId));
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }
}
