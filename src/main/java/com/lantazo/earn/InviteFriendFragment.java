/*
 * Builds the invite screen. It inflates the layout once, binds the views, and fills a three-column
 * grid with every activity that accepts plain-text ACTION_SEND, sorted by AppSortComparator. It
 * then sends an invite-detail request and a referral-summary request. Replies arrive through
 * onReceivedMessage for actions 999 and 1041. That method stores the share message, banner path
 * and referrer flags in package-visible fields, then posts BannerUpdater or
 * ReferrerVisibilityUpdater to the UI thread to apply them. The listener is added in onViewCreated
 * and onResume and removed only in onDestroy.
 */
package com.lantazo.earn;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lantazo.earn.referearn.AddReferrerActivity;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.ring.ui.adapter.ShareAppAdapter;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.request.WalletRequests;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class InviteFriendFragment extends Fragment implements View.OnClickListener, PacketListener {
    public String TAG = "InviteFriendNewFragment";
    private Activity activity;
    private View rootView;
    private RecyclerView appRecycler;
    /**
     * Package-visible so AppSortComparator can load labels. It is assigned in setupAppList before
     * the sort.
     */
    PackageManager packageManager;
    private List<ResolveInfo> appList;
    /**
     * Read by BannerUpdater. It stays null until setupAppList creates it.
     */
    ShareAppAdapter appAdapter;
    String bannerUrl = "";
    String shareMsg = "";
    private boolean loaded = false;
    private Button copyLinkButton;
    SwipeRefreshLayout swipeRefresh;
    ImageView bannerImage;

    RelativeLayout referrerLayout;
    private Button addReferrerButton;
    /**
     * Set to true on a successful 1041 reply, then back to false when the reply carries a non-zero
     * referrer id.
     */
    boolean referrerVisible;
    /**
     * Taken from the addPromoted flag. The referrer layout shows only when this and
     * referrerVisible are both true.
     */
    boolean referrerAllowed=false;
    // Actions handled here: invite friend detail and referrer status
    private int[] actions = {999, 1041};

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This activity is later used for the package manager, the clipboard service and
        // runOnUiThread, so it must be set before onViewCreated.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The view is inflated only on the first call. Later calls return the same rootView,
        // keeping views already bound by initViews.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.invite_friend_new_layout, null, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);
        // Views are bound before the requests go out, so the runnables posted by replies find
        // bannerImage and referrerLayout set.
        initViews();
        requestInviteDetails();

    }

    private void setupAppList() {


        packageManager = activity.getPackageManager();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");

        // Returns one ResolveInfo for each activity that can receive shared plain text.
        appList = packageManager.queryIntentActivities(intent, 0);

        Collections.sort(appList, new AppSortComparator(this));
        // After sorting, an entry from com.lantazo.live can only sit at index 0. Removing it keeps
        // the app from listing itself.
        if (appList.get(0).activityInfo.packageName.equals("com.lantazo.live")) {
            appList.remove(0);
        }
        appAdapter = new ShareAppAdapter(appList, activity, packageManager, null);
        appRecycler.setAdapter(appAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception during unregistering is swallowed so it cannot break onDestroy.
        try {
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actions, this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actions, this);
    }

    private void initViews() {
        bannerImage = rootView.findViewById(R.id.img_view_banner);
        copyLinkButton = rootView.findViewById(R.id.btn_copy_link);
        copyLinkButton.setOnClickListener(this);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.ringIDColor, R.color.ringIDColor, R.color.ringIDColor);
        appRecycler = rootView.findViewById(R.id.recycleview_app_list);

        // The grid has three columns and scrolls vertically.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(false);
        appRecycler.setLayoutManager(layoutManager);
        // Nested scrolling is turned on only from API 21 upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appRecycler.setNestedScrollingEnabled(true);
        }

        // Pulling to refresh sends both requests again through requestInviteDetails.
        swipeRefresh.setOnRefreshListener(new InviteRefreshListener(this));


        referrerLayout = rootView.findViewById(R.id.referrer_layout);
        addReferrerButton = rootView.findViewById(R.id.add_referrer_btn);
        addReferrerButton.setOnClickListener(this);


        // This must run after appRecycler is bound above, because setupAppList sets its adapter.
        setupAppList();

    }

    final void requestInviteDetails() {
        // Without a connection, the user sees a toast and no request is sent.
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        } else {
            WalletRequests.getInviteFriendDetail();
            WalletRequests.sendMyReferralNetworkSummaryRequest();
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes attributes) {

        try {
            JSONObject jObject = attributes.getJsonObject();
            int _actionType = attributes.getAction();
            // The flag falls back to false when the reply has no success key, which skips the 999
            // branch.
            boolean success = jObject.optBoolean(RequestKeys.success, false);

            switch (_actionType) {
                case 999: {
                    if (success) {

                        try {
                            // optString returns "" for a missing key, so a missing bnrImg leaves
                            // BannerUpdater with nothing to load.
                            shareMsg = jObject.optString("jnMsg");
                            bannerUrl = jObject.optString("bnrImg");

                            // The update runs through runOnUiThread because BannerUpdater touches
                            // views.
                            activity.runOnUiThread(new BannerUpdater(this));

                        } catch (Exception e) {
                            DebugLog.errorLog(TAG, e.toString());
                        }
                    }
                }
                break;
                case 1041:{
                    if (jObject.optBoolean(RequestKeys.success)) {
                        referrerVisible=true;
                        // The flag defaults to false when absent, which keeps the referrer layout
                        // hidden.
                        referrerAllowed=jObject.optBoolean(RequestKeys.addPromoted,false);

                        if(jObject.has(RequestKeys.myRefStatus)){
                            // A myRefStatus that is not a JSON object throws here, and the outer
                            // catch logs it. A missing refId reads as 0, meaning no referrer is
                            // set.
                            long refId=jObject.getJSONObject(RequestKeys.myRefStatus).optLong(RequestKeys.refId);
                            if (refId != 0) {
                                referrerVisible=false;
                            }
                        }

                        // The posted runnable reads referrerVisible and referrerAllowed, so both
                        // must be assigned before this point.
                        if (activity != null)
                            activity.runOnUiThread(new ReferrerVisibilityUpdater(this));

                    }
                }
            }

        } catch (Exception ex) {
            DebugLog.printStackTrace(TAG, ex);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_copy_link:
                try {
                    // The generated invite text is what gets copied, under an empty clip label.
                    String referralCode = CommonUtils.generateInviteMsg();

                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", referralCode);
                    clipboardManager.setPrimaryClip(clip);

                    Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.copied_text), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                break;

            case R.id.add_referrer_btn:{
                // Opens the add-referrer screen from this fragment's activity.
                AddReferrerActivity.start(activity);

            }
        }
    }

    @Override
    public void onLocalDataReceived(int dataType, Object object) {

    }
}
