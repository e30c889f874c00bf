/*
 * Shows a dialog with a short profile of one live-stream participant and the actions the current
 * user may take on them: follow, subscribe, audio or video call, and a menu for report, block,
 * mute, invite, admin and ban. onViewCreated reads the target and display options from the
 * fragment arguments, registers for server packets and calls bindViews, which picks one of five
 * roles that decide which panels are shown. onResume then asks the server for the user's details.
 * Responses arrive in onReceivedMessage, which copies values into this fragment's fields and hands
 * view work to the activity's UI thread. Top contributors arrive separately through
 * onTopContributorListUpdate. A ghost variant shows only a colored screen with a close button and
 * skips the profile views and the details request.
 */
package com.lantazo.live.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.callback.ContributorListListener;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.CustomImageViewRectangleRound;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.profile.UserProfile;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.image.ToastUtils;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The fragment is its own click handler, its own packet listener for the codes in actionCodes, and
 * the contributor-list callback registered with VoiceCallEventHandler. All three paths write into
 * the same fields, and view changes from the packet paths are routed through runOnUiThread.
 */
public class LiveUserShortDetailsFragment extends DialogFragment implements View.OnClickListener, PacketListener, ContributorListListener {
    public static String LOG_TAG = "LiveUserShortDetailsFragment";
    private View rootView;

    /**
     * Id of the user this dialog describes. It is compared with the utId in follow and details
     * responses so that packets about other users are ignored, and it is passed to every follow,
     * call, block and admin request.
     */
    long utId;

    /**
     * Optional role id from the arguments. When it is positive, the two-argument variants of the
     * details and follow requests are used. When it equals the page profile's user id, the page
     * profile becomes userProfile.
     */
    long userRoleId;

    CustomImageViewRectangleRound profileImageView;

    TextView nameText;

    private RecyclerView topContributorRecyclerView;
    private LiveStreamingViewerAdapter topContributorAdapter;
    /**
     * Handler() binds to the looper of the thread that constructs the fragment. mainHandler
     * carries only the delayed loading-hide task, and handler below carries only the subscription
     * timeout task, so each can be cancelled on its own.
     */
    Handler mainHandler = new Handler();
    Activity activity;

    /**
     * Follow state, filled from the details response and the follow response. The follow button
     * sends the inverse of this value, and the button text is chosen from it in
     * updateFollowButton.
     */
    boolean isFollowing;

    String profileImageUrl;
    TopViewersAndContributorDialog helper;
    private Button followButton;
    private LinearLayout topContributorContainer, callChargeContainer,
            outgoingCallContainer, viewerLevelStarHolder, publisherCoinHolder, coinInfoPanel, timerHolder, giftCoinContainer,
            audioCallButton, videoCallButton, followingFollowerContainer, startContainer, voteContainer, levelContainer;
    private CheckBox coHostSwitch;
    private ProgressBar subscriptionProgressBar;
    private LinearLayout subscriptionPanel, liveCallPanel;
    private RelativeLayout subscriptionButton;
    private TextView callChargeText, locationText, subscriptionText, subscriptionCoinText,
            totalCoinText, totalGoldCoinText, followersCountText, followingCountText, publisherTotalCoinText, giftCoinText,
            publisherGoldCoinText, followingText, followerText, totalLevelText, totalStarText,
            publisherStarText, publisherLevelText, publisherVoteText, noContributorText;
    private Chronometer publisherTimer;
    private ImageView reportBlockIcon, clockIcon, dividerLine, cancelButton, ghostCancelButton;
    private RelativeLayout ghostBackground;
    private CustomImageViewRectangleRound ghostBgImage;
    private ScrollView mainScrollView;
    private LinearLayout ghostScreen;
    TextView reportText, blockText, unblockText, inviteText, muteText, unmuteText,
            disconnectPublisherText, makeAdminText, permanentBanText;
    UserProfile userProfile;
    String userName;
    private boolean chatGhostMode;
    private SigninRequiredDialog loginDialog;
    LiveSessionListener listener;

    /**
     * Packet action codes this fragment registers for. Only 243, 1089, 1063 and 2011 have a case
     * in onReceivedMessage; any other code, including 1044 and 1064, reaches the default branch
     * and is ignored. The same array must be passed to both add and remove so that registration
     * and removal match.
     */
    private int[] actionCodes = {1044, 2011, 1063, 1064, 243, 1089};

    /**
     * Static, so every instance of this fragment shares one value and the most recent bindViews
     * call sets it. updateRoleViews, updateCountViews, openReportBlockPopUp and the admin actions
     * all read it.
     */
    static int userRole;
    /**
     * giftCoinCount, level, starCount and voteCount, like coinCount, followerCount,
     * followingCount, goldCoinCount and location below, are written only by the details response.
     * Until that response arrives, updateCountViews shows them as zero and shows the location as
     * not set.
     */
    long giftCoinCount = 0;
    int level = 0;
    long starCount = 0;
    long voteCount = 0;
    int reserved = 0;

    private long coinCount, followerCount, followingCount;
    private String location;
    private long publisherLiveActiveTime = 0;

    private double goldCoinCount;
    int profileType;
    ProgressBar progressBar;
    /**
     * This same list object is handed to the adapter in bindViews, so contributor updates clear
     * and refill it in place. Assigning a new list to this field would detach it from the adapter.
     */
    ArrayList<StreamingViewerDTO> topContributors = new ArrayList<>();
    /**
     * Accumulates contributors across every list update, keyed by viewer id, so a viewer sent
     * twice keeps one entry (the latest). Nothing here removes entries, so viewers from earlier
     * updates stay in the displayed list.
     */
    private HashMap<Long, StreamingViewerDTO> viewersById = new HashMap<>();
    /**
     * Records which call kind was chosen before the charge dialog opens. 1 matches the type passed
     * by startAudioCall and 2 the type passed by startVideoCall.
     */
    int pendingCallType = 0;
    /**
     * Set from the argument extra_subscribtion. It shows the subscription panel instead of the
     * call panel, makes the dialog non-cancelable and makes the close button stop the live view.
     */
    boolean subscriptionOnly = false;
    Handler handler = new Handler();
    LiveStreamingUserDTO liveUser;
    /**
     * Set when the argument user_view_type is 10. ghostColor is used only in that mode, as the
     * fill of the ghost background image.
     */
    private boolean ghostView = false;
    private int ghostColor;
    /**
     * Posted 15000 ms after a subscription request is sent; it is removed again in onDestroy and
     * destroySubscriptionView.
     */
    Runnable subscriptionTimeoutTask = new SubscriptionButtonResetRunnable(this);
    Bundle savedArguments;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
        if (activity instanceof LiveSessionListener) {
            listener = (LiveSessionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement IFragmenttoActivity");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_user_deatails_dialog_layout, container, false);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Registration happens before the arguments are read, so a packet can reach
        // onReceivedMessage before bindViews has run. The details request itself is not sent until
        // onResume.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        chatGhostMode = false;
        Bundle bundle = getArguments();
        // getArguments() must not be null here. A missing long key yields 0, and a utId of 0 later
        // suppresses the details request in requestUserDetails.
        utId = bundle.getLong("utId");
        userRoleId = bundle.getLong("user_role_id");

        if (bundle.containsKey("user_view_type")) {
            // Only the value 10 turns on ghost mode. The ghost color is read only when
            // user_view_type is present, and if it is absent ghostColor keeps its field default.
            if (bundle.getInt("user_view_type") == 10) {
                ghostView = true;
            }

            if (bundle.containsKey("user_view_ghost_color")) {
                ghostColor = bundle.getInt("user_view_ghost_color", 0);
            }
        }

        subscriptionOnly = bundle.getBoolean("extra_subscribtion", false);
        // A non-cancelable dialog ignores back presses and outside touches, so in this mode the
        // close button is the way out, and it calls listener.stopLiveView instead of dismiss.
        if(subscriptionOnly){
            setCancelable(false);
        }

        // When the page profile's id equals the role id, actions run as the page; otherwise they
        // run as the signed-in user. The chosen profile's id is later compared with the stream
        // owner in the call handlers.
        if (UserHelper.getPageProfile().getUserID() == userRoleId) {
            userProfile = UserHelper.getPageProfile();
        } else {
            userProfile = UserHelper.getUserProfile();
        }

        userName = bundle.getString("userName");
        // Replaced with an empty string because nameText is set with "" + userName, which would
        // show the text "null" for a null name.
        if (userName == null) {
            userName = "";
        }

        publisherLiveActiveTime = bundle.getLong("publisherLiveActiveTime");
        profileImageUrl = bundle.getString("pro_img");

        // Registered before bindViews, so that the list requested by requestTopContributors can
        // come back through onTopContributorListUpdate.
        VoiceCallEventHandler.getInstance().settopContributorCallBack(this);
        // bindViews reads ghostView, subscriptionOnly, profileImageUrl and userName, so those must
        // be set above before this call.
        bindViews();

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Looks up the views and sets up one of two layouts. In the normal layout it also works out
     * userRole, applies the role's visibility rules and draws the current field values. In the
     * ghost layout it shows only the colored screen and its close button.
     */
    private void bindViews() {
        mainScrollView = rootView.findViewById(R.id.scrollview_main_user_details);
        progressBar = rootView.findViewById(R.id.progressBar_short_profile);

        if (!ghostView) {
            mainScrollView.setVisibility(View.VISIBLE);

            profileImageView = rootView.findViewById(R.id.live_user_details_dialog_pic);
            profileImageView.setOnClickListener(this);


            String url = "";
            // Spaces are escaped before loading the image, for example "my pic.jpg" becomes
            // "my%20pic.jpg". A null or empty URL stays "" and is still passed to the image
            // loader.
            if (profileImageUrl != null && profileImageUrl.length() > 0) {
                url = profileImageUrl.replaceAll(" ", "%20");
            }

            liveCallPanel = rootView.findViewById(R.id.live_call_panel);
            subscriptionPanel = rootView.findViewById(R.id.subsription_panel);
            // Top contributors are requested only when the call panel is shown, so
            // subscription-only dialogs never fill the contributor list.
            if(subscriptionOnly){
                liveCallPanel.setVisibility(View.GONE);
                subscriptionPanel.setVisibility(View.VISIBLE);
            }else{
                liveCallPanel.setVisibility(View.VISIBLE);
                subscriptionPanel.setVisibility(View.GONE);
                requestTopContributors();
            }

            subscriptionCoinText = rootView.findViewById(R.id.subscription_coin_text);
            subscriptionText = rootView.findViewById(R.id.subscription_text);
            subscriptionButton = rootView.findViewById(R.id.subscription_btn);
            subscriptionButton.setOnClickListener(this);
            subscriptionProgressBar = rootView.findViewById(R.id.subscription_progress_bar);
            followingFollowerContainer = rootView.findViewById(R.id.following_follower_conainer);
            LiveUtils.loadRoundCornerRectangleImage(url, profileImageView);
            reportBlockIcon = rootView.findViewById(R.id.live_streaming_report_block);
            dividerLine = rootView.findViewById(R.id.divider_line);
            followingText = rootView.findViewById(R.id.following_text);
            followerText = rootView.findViewById(R.id.follower_text);
            nameText = rootView.findViewById(R.id.live_user_details_dialog_name);
            followingCountText = rootView.findViewById(R.id.liver_user_details_following);
            locationText = rootView.findViewById(R.id.location_text);
            followersCountText = rootView.findViewById(R.id.liver_user_details_followers);
            totalCoinText = rootView.findViewById(R.id.total_coin);
            totalGoldCoinText = rootView.findViewById(R.id.total_gold_coin_);
            cancelButton = rootView.findViewById(R.id.live_streaming_dialog_cancel);
            totalStarText = rootView.findViewById(R.id.total_star);
            topContributorContainer = rootView.findViewById(R.id.top_contributor_container);
            totalLevelText = rootView.findViewById(R.id.total_level);

            callChargeContainer = rootView.findViewById(R.id.callcharge_container);
            callChargeText = rootView.findViewById(R.id.viewer_call_charge);
            cancelButton.setOnClickListener(this);
            publisherTimer = rootView.findViewById(R.id.publisher_timer);
            coinInfoPanel = rootView.findViewById(R.id.coin_info_panel);
            publisherCoinHolder = rootView.findViewById(R.id.publisher_coin_holder);
            publisherTotalCoinText = rootView.findViewById(R.id.publisher_total_coin__);
            publisherGoldCoinText = rootView.findViewById(R.id.publisher_total_gold_coin_);
            publisherStarText = rootView.findViewById(R.id.publisher_total_star);
            publisherLevelText = rootView.findViewById(R.id.publisher_total_level);
            publisherVoteText = rootView.findViewById(R.id.publisher_total_vote);
            viewerLevelStarHolder = rootView.findViewById(R.id.viewer_level_star_holder);
            timerHolder = rootView.findViewById(R.id.timer_holder);
            clockIcon = rootView.findViewById(R.id.clock_icon);
            audioCallButton = rootView.findViewById(R.id.btn_live_audio_call);
            videoCallButton = rootView.findViewById(R.id.btn_live_video_call);
            topContributorRecyclerView = rootView.findViewById(R.id.top_contributor_recycle_view);
            // The adapter receives the topContributors list itself, and a TopContributorsListener
            // that holds this fragment.
            topContributorAdapter = new LiveStreamingViewerAdapter(getActivity(), topContributors, new TopContributorsListener(this));
            topContributorRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            topContributorRecyclerView.setAdapter(topContributorAdapter);
            outgoingCallContainer = rootView.findViewById(R.id.live_outgoing_call_container);
            giftCoinText = rootView.findViewById(R.id.gift_coin_txt);
            dividerLine = rootView.findViewById(R.id.divider_line);
            followButton = rootView.findViewById(R.id.btn_follow);
            noContributorText = rootView.findViewById(R.id.no_contributor_text);
            giftCoinContainer = rootView.findViewById(R.id.gift_coin_container_layout);
            startContainer = rootView.findViewById(R.id.start_container_layout);
            voteContainer = rootView.findViewById(R.id.vote_container_layout);
            levelContainer = rootView.findViewById(R.id.level_container_layout);
            coHostSwitch = rootView.findViewById(R.id.co_host_switch);
            // Schedules the loading indicator's hide task 5000 ms from now, whether or not the
            // details response has arrived by then.
            scheduleHideLoading();

            // 0: publisher viewing own profile or page, 1: publisher viewing someone else,
            // 2: viewer looking at the stream's publisher, 4: viewer viewing own profile or page, 3: any other viewer
            if (LiveStreamingHelper.getInstance().isIam_Publisher() && isOwnProfile()) {
                userRole = 0;
            } else if (!LiveStreamingHelper.getInstance().isIam_Publisher() && utId == LiveStreamingHelper.getInstance().getUtId()) {
                userRole = 2;
            } else if (LiveStreamingHelper.getInstance().isIam_Publisher() && !isOwnProfile()) {
                userRole = 1;
            } else if (!LiveStreamingHelper.getInstance().isIam_Publisher() && isOwnProfile()) {
                userRole = 4;
            } else {
                userRole = 3;
            }

            // updateRoleViews reads the userRole assigned just above, so the role selection must
            // stay before this call. The shadows need the text views looked up earlier in this
            // method.
            applyTextShadows();
            updateRoleViews();

            reportBlockIcon.setOnClickListener(this);
            audioCallButton.setOnClickListener(this);
            videoCallButton.setOnClickListener(this);
            followButton.setOnClickListener(this);

            // Shows the name from the arguments. userName is replaced later by the full name from
            // the details response.
            nameText.setText("" + userName);

            // Both are drawn now with the current field values, so the dialog is filled before any
            // server response.
            updateFollowButton();
            updateCountViews();

        } else {
            ghostBgImage = rootView.findViewById(R.id.ghost_bg_img);

            // In ghost mode the scroll view and the progress bar are hidden at once, and none of
            // the profile views are looked up. The role logic and the calls that use those views
            // must therefore not run in this branch.
            mainScrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ghostScreen = rootView.findViewById(R.id.linear_ghost_screen);
            ghostScreen.setVisibility(View.VISIBLE);
            ghostBackground = rootView.findViewById(R.id.relative_ghost_bg);
            // Fills the ghost background image with ghostColor as a solid ColorDrawable.
            ghostBgImage.setImageDrawable(new ColorDrawable(ghostColor));
            ghostCancelButton = rootView.findViewById(R.id.live_streaming_ghost_dialog_cancel);
            ghostCancelButton.setOnClickListener(this);

        }

    }

    /**
     * Used by roles 0 and 2. When a recorded video is playing, it shows the video's total length
     * as fixed text and hides the co-host switch. Otherwise it runs the chronometer from the
     * publisher's active time, and only shows the timer when that time is positive.
     */
    private void setupTimer() {
        if (LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
            timerHolder.setVisibility(View.VISIBLE);
            coHostSwitch.setVisibility(View.GONE);
            long totalDuration = LiveStreamingHelper.getInstance().getVideoDuration();

            // Milliseconds are split into hours, minutes and seconds by integer division. For
            // example, 3,725,000 ms gives 1 hour, then (3,725,000 − 3,600,000) / 60,000 = 2
            // minutes, then (125,000 − 120,000) / 1000 = 5 seconds.
            int hours = (int) (totalDuration / (60 * 60 * 1000));
            int minutes = (int) (totalDuration - hours * (60 * 60 * 1000)) / (60 * 1000);
            int seconds = (int) (totalDuration - hours * (60 * 60 * 1000) - minutes * (60 * 1000)) / (1000);

            // Each part is padded to two digits when below 10, so the example above prints
            // 01:02:05. Hours of 100 or more print with three digits.
            String hoursText = hours < 10 ? "0" + hours : (hours + "");
            String minutesText = minutes < 10 ? "0" + minutes : (minutes + "");
            String secondsText = seconds < 10 ? "0" + seconds : (seconds + "");

            publisherTimer.setText(hoursText + ":" + minutesText + ":" + secondsText);

        } else {
            // The tick listener is attached even when the active time is 0. In that case the timer
            // is neither shown nor started.
            publisherTimer.setOnChronometerTickListener(new ElapsedTimeFormatter(this));
            if (publisherLiveActiveTime > 0) {
                timerHolder.setVisibility(View.VISIBLE);
                publisherTimer.start();
                // The base is moved back by the active time, so the chronometer counts from the
                // moment the publisher went live. For example, an active time of 90,000 ms starts
                // the count at 90 seconds.
                publisherTimer.setBase(SystemClock.elapsedRealtime() - publisherLiveActiveTime);
            }
        }
    }

    /**
     * True when the described user is either the signed-in user or the page profile. Role
     * selection uses this to tell own-profile views from views of others.
     */
    private boolean isOwnProfile() {
        return UserHelper.getUserTableId() == utId || UserHelper.getPageProfile().getUserID() == utId;
    }

    /**
     * The isAdded and activity checks appear throughout this class; they keep work off a fragment
     * that is not attached to its activity.
     */
    private void scheduleHideLoading() {
        if ((isAdded() && activity != null)) {
            mainHandler.postDelayed(new HideLoadingRunnable(this), 5000);
        }
    }

    /**
     * Writes all counters into both the viewer panel and the publisher panel; the role decides
     * which panel is visible. Called with defaults from bindViews, and again after each details
     * response.
     */
    final void updateCountViews() {
        if ((isAdded() && activity != null)) {
            // Counts of 1 or less take the singular label, so 0 and 1 both show "Coin", and 2 and
            // above show "Coins". Gift coins and gold coins follow the same rule below.
            if (coinCount > 1) {
                totalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coins");
                publisherTotalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coins");
            } else {
                totalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coin");
                publisherTotalCoinText.setText(LiveUtils.getTotalCount(coinCount) + " Coin");
            }


            if (giftCoinCount > 1) {
                giftCoinText.setText(LiveUtils.getTotalCount(giftCoinCount) + " Gift Coins");
            } else {
                giftCoinText.setText(LiveUtils.getTotalCount(giftCoinCount) + " Gift Coin");
            }


            // goldCoinCount is a double read from the details response, so a value such as 1.5
            // already takes the plural label.
            if (goldCoinCount > 1) {
                publisherGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " + getString(R.string.gold_coins_label));
                totalGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " + getString(R.string.gold_coins_label));
            } else {
                publisherGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " + getString(R.string.gold_coin));
                totalGoldCoinText.setText(LiveUtils.getTotalCount(goldCoinCount) + " " + getString(R.string.gold_coin));
            }

            followersCountText.setText(LiveUtils.getTotalCount(followerCount));
            followingCountText.setText(LiveUtils.getTotalCount(followingCount));
            totalLevelText.setText(LiveUtils.getTotalCount(level) + " Level");
            totalStarText.setText(LiveUtils.getTotalCount(starCount) + " Star ");

            publisherStarText.setText(LiveUtils.getTotalCount(starCount) + " Star ");
            publisherLevelText.setText(LiveUtils.getTotalCount(level) + " Level");
            publisherVoteText.setText(LiveUtils.getTotalCount(voteCount) + " Vote ");

            // A tariff above 0 is shown as a per-minute charge; 0 or less shows " Free ". Currency
            // 2 uses the gold-coin strings and the formatted amount, and any other currency shows
            // the raw amount with the coin strings.
            if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
                if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                    if (LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
                        callChargeText.setText(LiveUtils.getFormattedCallChargeAmount(LiveStreamingHelper.getInstance().getTarrifAmount()) + " " + getString(R.string.gold_coins_per_min));
                    } else {
                        callChargeText.setText(LiveUtils.getFormattedCallChargeAmount(LiveStreamingHelper.getInstance().getTarrifAmount()) + " " + getString(R.string.gold_coin_per_min));
                    }

                } else {
                    if (LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
                        callChargeText.setText(LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coins_per_min));
                    } else {
                        callChargeText.setText(LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coin_per_minute));
                    }
                }


            } else {
                callChargeText.setText(" Free ");
            }

            // For roles 0 and 2 the described user is the stream's publisher, so the country comes
            // from LiveStreamingHelper. Other roles use the location copied from the details
            // response. An empty or null value in either case shows the not-set string.
            if (userRole == 0 || userRole == 2) {
                if (LiveStreamingHelper.getInstance().getCountry() != null && LiveStreamingHelper.getInstance().getCountry().length() > 0) {
                    locationText.setText(LiveStreamingHelper.getInstance().getCountry());
                } else {
                    locationText.setText(R.string.not_set);
                }
            } else {
                if (location != null && location.length() > 0) {
                    locationText.setText("" + location);
                } else {
                    locationText.setText(R.string.not_set);
                }
            }

            // Shows the stream's subscription price. subscribe compares this same amount against
            // the viewer's coin balance.
            subscriptionCoinText.setText(""+LiveStreamingHelper.getInstance().getLiveSubAmount());
        }
    }

    /**
     * Text and color follow isFollowing. It is called from bindViews with the default false, and
     * again after follow or details responses change the flag.
     */
    final void updateFollowButton() {
        if ((isAdded() && activity != null)) {
            if (isFollowing) {
                followButton.setText(R.string.user_short_profile_following);
                followButton.setTextColor(getResources().getColor(R.color.green_following_button));
            } else {
                followButton.setText(R.string.user_short_profile_follow);
                followButton.setTextColor(getResources().getColor(R.color.ringIDColor));
            }
        }
    }


    /**
     * Applies one fixed visibility set per role. Views a case does not touch keep their layout
     * values; for example, role 0 never shows the co-host switch. Roles 0 and 2 also start the
     * timer, and role 1 alone shows the co-host switch that startAudioCall and startVideoCall
     * read.
     */
    private void updateRoleViews() {
        if ((isAdded() && activity != null)) {
            switch (userRole) {
                case 0:
                    publisherCoinHolder.setVisibility(View.VISIBLE);
                    coinInfoPanel.setVisibility(View.GONE);
                    outgoingCallContainer.setVisibility(View.GONE);
                    topContributorContainer.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.GONE);
                    viewerLevelStarHolder.setVisibility(View.GONE);
                    followingFollowerContainer.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.GONE);
                    reportBlockIcon.setVisibility(View.INVISIBLE);
                    giftCoinContainer.setVisibility(View.GONE);
                    // For the publisher's own profile, the call charge is shown only while
                    // incoming calls are switched on.
                    if (LiveStreamingHelper.getInstance().isIncomingCallOn()) {
                        callChargeContainer.setVisibility(View.VISIBLE);
                    } else {
                        callChargeContainer.setVisibility(View.GONE);
                    }
                    setupTimer();
                    break;
                case 1:
                    coHostSwitch.setVisibility(View.VISIBLE);
                    publisherCoinHolder.setVisibility(View.GONE);
                    coinInfoPanel.setVisibility(View.VISIBLE);
                    topContributorContainer.setVisibility(View.GONE);
                    timerHolder.setVisibility(View.GONE);
                    followButton.setVisibility(View.GONE);
                    followingFollowerContainer.setVisibility(View.GONE);
                    viewerLevelStarHolder.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.GONE);
                    outgoingCallContainer.setVisibility(View.VISIBLE);
                    giftCoinContainer.setVisibility(View.VISIBLE);
                    voteContainer.setVisibility(View.GONE);
                    reportBlockIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    publisherCoinHolder.setVisibility(View.VISIBLE);
                    coinInfoPanel.setVisibility(View.GONE);
                    // A viewer may call the publisher only while incoming calls are on and no
                    // recorded video is playing. The charge line and the call buttons are shown or
                    // hidden together.
                    if (LiveStreamingHelper.getInstance().isIncomingCallOn() && !LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                        callChargeContainer.setVisibility(View.VISIBLE);
                        outgoingCallContainer.setVisibility(View.VISIBLE);
                    } else {
                        callChargeContainer.setVisibility(View.GONE);
                        outgoingCallContainer.setVisibility(View.GONE);
                    }
                    topContributorContainer.setVisibility(View.VISIBLE);
                    giftCoinContainer.setVisibility(View.GONE);
                    viewerLevelStarHolder.setVisibility(View.GONE);
                    setupTimer();
                    reportBlockIcon.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.VISIBLE);
                    followingFollowerContainer.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    publisherCoinHolder.setVisibility(View.GONE);
                    coinInfoPanel.setVisibility(View.VISIBLE);
                    topContributorContainer.setVisibility(View.GONE);
                    timerHolder.setVisibility(View.GONE);
                    outgoingCallContainer.setVisibility(View.GONE);
                    viewerLevelStarHolder.setVisibility(View.VISIBLE);
                    giftCoinContainer.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.GONE);
                    followingFollowerContainer.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    reportBlockIcon.setVisibility(View.VISIBLE);
                    voteContainer.setVisibility(View.GONE);
                    break;

                case 4:
                    publisherCoinHolder.setVisibility(View.GONE);
                    coinInfoPanel.setVisibility(View.VISIBLE);
                    topContributorContainer.setVisibility(View.GONE);
                    outgoingCallContainer.setVisibility(View.GONE);
                    viewerLevelStarHolder.setVisibility(View.VISIBLE);
                    giftCoinContainer.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.GONE);
                    followingFollowerContainer.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    reportBlockIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }
        }
    }


    /**
     * Asks the voice SDK for the described user's top contributors when online, otherwise shows a
     * network toast. The list comes back asynchronously through onTopContributorListUpdate.
     */
    private void requestTopContributors() {
        if (NetworkUtils.isConnectedToInternet(activity)) {
            VoiceSdkHelper.getTopContributors(utId, 0);
        } else {
            Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives each listed text a black shadow with radius 2 and no offset. Every view here must have
     * been found in bindViews first.
     */
    private void applyTextShadows() {
        nameText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        followingCountText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        followersCountText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        totalCoinText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        followingText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        followerText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        totalStarText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        publisherTimer.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        totalLevelText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        publisherTotalCoinText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        publisherStarText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        publisherLevelText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);
        publisherVoteText.setShadowLayer(2.0f, 0f, 0f, Color.BLACK);

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ghostView) {
            requestUserDetails();
        }
    }

    /**
     * With a utId of 0 no details request is sent. The spam list request is still sent on every
     * call, always with the argument 1.
     */
    private void requestUserDetails() {
        if (utId != 0) {
            if (userRoleId > 0) {
                LiveServerRequests.sendLiveStreamingUserDetailsRequest(utId, userRoleId);
            } else {
                LiveServerRequests.sendLiveStreamingUserDetailsRequest(utId);
            }
        }
        PacketRequests.sendSpamListRequest(1);
    }

    /**
     * Public counterpart of the cleanup in onDestroy: it stops the timer, cancels the subscription
     * timeout and removes the packet listener. Exceptions from the first two steps are swallowed,
     * so the listener removal always runs.
     */
    public void destroySubscriptionView() {
        try {
            if (publisherTimer != null) {
                publisherTimer.stop();
            }
            handler.removeCallbacks(subscriptionTimeoutTask);
        } catch (Exception e) {
        }
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        int action = headerAttributes.getAction();
        JSONObject jsonObject = headerAttributes.getJsonObject();

        switch (action) {
            // block / unblock response
            case 243:
                try {
                    if (jsonObject.optBoolean(RequestKeys.SUCCESS)) {
                        // Only the first id in idList is used, together with the status value bv;
                        // both are passed to AutoStartRunnable.
                        long id = jsonObject.getJSONArray("idList").getLong(0);
                        int status = jsonObject.getInt("bv");
                        activity.runOnUiThread(new AutoStartRunnable(this, id, status));
                    } else {
                        activity.runOnUiThread(new BlockFailToastRunnable(this, jsonObject));
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(LOG_TAG, e);
                }
                break;
            // subscription response
            case 1089:
                try {
                    if (jsonObject.optBoolean(RequestKeys.SUCCESS)) {
                        long streamId = jsonObject.optLong(RequestKeys.STREAM_ID, 0);
                        long toUserId = jsonObject.optLong("toUserId", 0);
                        // The server message mg is used when present, otherwise the default
                        // subscribe-success string. Missing streamId and toUserId default to 0.
                        String message = jsonObject.optString("mg", activity.getResources().getString(R.string.subscribe_sucs));
                        activity.runOnUiThread(new SubscribeSuccessRunnable(this, streamId, toUserId, jsonObject, message));
                    } else {
                        activity.runOnUiThread(new SubscribeFailRunnable(this, jsonObject));
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(LOG_TAG, e);
                }
                break;

            // follow / unfollow response
            case 1063:
                onFollowResponse(jsonObject);
                break;

            // user details response
            case 2011:
                try {
                    boolean success = headerAttributes.getJsonObject().optBoolean(RequestKeys.SUCCESS);
                    if (success) {
                        JSONObject user = headerAttributes.getJsonObject().getJSONObject("user");
                        // This local shadows the field, so the comparison below uses this.utId for
                        // the dialog's user. Responses about any other user are skipped.
                        long utId = user.optLong("utId");

                        if (this.utId == utId) {
                            if (success && activity != null) {
                                // The response is copied into a fresh LiveStreamingUserDTO, and
                                // its values are then copied into the fields that updateCountViews
                                // and updateFollowButton read. Missing keys become 0, false or an
                                // empty string through the opt getters.
                                liveUser = new LiveStreamingUserDTO();
                                liveUser.setName(user.optString(RequestKeys.NAME, ""));
                                liveUser.setUtId(utId);
                                liveUser.setFollowerCount(user.optLong("followerCount"));
                                liveUser.setFollowingCount(user.optLong("followingCount"));
                                liveUser.setIsFollowing(user.optBoolean("isFollowing"));
                                liveUser.setCountry(user.optString("cnty", ""));
                                liveUser.setProfileImgUrl(user.optString("prIm", ""));
                                liveUser.setViewCount(user.optLong("vwc"));

                                liveUser.setCoinCount(user.optLong("cnc"));
                                liveUser.setLevel(user.optInt("lbl"));
                                liveUser.setStarCount(user.optLong("star"));
                                liveUser.setVoteCount(user.optLong("vote"));
                                liveUser.setGiftCoin(user.optLong("giftCoin"));

                                // profileType and goldCoinCount are read straight from the JSON
                                // rather than through liveUser. userName is replaced by the full
                                // name, so later calls, block requests and dialog titles use it.
                                profileType = user.optInt("pType");
                                goldCoinCount = user.optDouble("gCoin");
                                userName = user.optString(RequestKeys.FULL_NAME);
                                location = liveUser.getCountry();
                                coinCount = liveUser.getCoinCount();
                                level = liveUser.getLevel();
                                starCount = liveUser.getStarCount();
                                voteCount = liveUser.getVoteCount();
                                giftCoinCount = liveUser.getGiftCoin();
                                followingCount = liveUser.getFollowingCount();
                                followerCount = liveUser.getFollowerCount();
                                isFollowing = liveUser.isFollowing();
                                // All field writes finish before this post, so the runnable sees
                                // the complete set of new values.
                                activity.runOnUiThread(new RefreshViewsRunnable(this));
                            }
                        }
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(LOG_TAG, e);
                }
                break;

            default:
                break;
        }

    }

    /**
     * An empty list only shows the no-contributor text. A non-empty list hides that text again.
     */
    final void refreshTopContributors() {
        if (topContributors.size() > 0) {
            if (noContributorText != null) {
                noContributorText.setVisibility(View.GONE);
            }
            if (topContributorAdapter != null) {
                topContributorAdapter.notifyDataSetChanged();
            }
        } else {
            noContributorText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A success for this dialog's user updates both the shared LiveStreamingHelper flag and the
     * local flag, then posts FollowerCountRunnable. Any other response, including a success for a
     * different user, posts FollowFailedNotifier. Exceptions are swallowed.
     */
    private void onFollowResponse(JSONObject jObject) {
        try {

            boolean success = jObject.optBoolean(RequestKeys.SUCCESS);
            long utId = jObject.optLong("utId");

            if (this.utId == utId && success && activity != null) {

                boolean follow = jObject.optBoolean("follow");

                LiveStreamingHelper.getInstance().setFollowing(follow);
                this.isFollowing = follow;
                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new FollowerCountRunnable(this, utId));
            } else {

                if (activity == null) {
                    return;
                }

                activity.runOnUiThread(new FollowFailedNotifier(this, jObject));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks for camera, microphone and phone-state permissions with request code 7 when camera or
     * microphone access is missing, and returns false. The caller returns at once, so the call
     * starts only on a later tap after the grant.
     */
    protected boolean checkPermission() {
        if (!PermissionHelper.check_CAMERA_Permission(getActivity())
                || !PermissionHelper.check_RECORD_AUDIO_Permission(getActivity())) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE}, 7);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_user_details_dialog_pic: {
                if (utId > 0) {
                    long userId = userProfile.getUserID();
                    int res = userId < utId ? -1 : (userId == utId) ? 0 : 1;

                }
            }
            break;

            case R.id.subscription_btn:
                if (!AppPrefs.isLoggedIn()) {

                    try {
                        // An existing sign-in dialog that is still added is left as it is, so
                        // repeated taps do not stack dialogs. Errors while showing it are ignored.
                        if (loginDialog != null && loginDialog.isAdded()) {

                        } else {
                            loginDialog = new SigninRequiredDialog();
                            loginDialog.show(getFragmentManager(), null);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }
                subscribe();
                break;

            case R.id.live_streaming_report_block:
                if (!AppPrefs.isLoggedIn()) {

                    try {
                        if (loginDialog != null && loginDialog.isAdded()) {

                        } else {
                            loginDialog = new SigninRequiredDialog();
                            loginDialog.show(getFragmentManager(), null);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }
                openReportBlockPopUp(v);
                break;

            case R.id.btn_follow:
                if (!AppPrefs.isLoggedIn()) {
                    try {
                        if (loginDialog != null && loginDialog.isAdded()) {

                        } else {
                            loginDialog = new SigninRequiredDialog();
                            loginDialog.show(getFragmentManager(), null);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }
                // The request asks for the inverse of the current state. isFollowing itself
                // changes only when the follow response arrives in onFollowResponse.
                if (userRoleId > 0) {
                    LiveServerRequests.sendFollowUnFollowRequest(!isFollowing, utId, userRoleId);
                } else {
                    LiveServerRequests.sendFollowUnFollowRequest(!isFollowing, utId);
                }

                break;


            case R.id.btn_live_audio_call:

                if (AppPrefs.isLoggedIn()) {
                    // chatGhostMode blocks calls for viewers but not for the publisher. It is set
                    // to false in onViewCreated.
                    if (chatGhostMode && !LiveStreamingHelper.getInstance().isIam_Publisher()) {
                        ToastUtils.show(activity, R.string.live_chat_ghost_mode_msg);
                        return;
                    }
                    if (!checkPermission()) {
                        return;
                    }
                    // When the stream belongs to the acting profile, the call starts without any
                    // charge check.
                    if (LiveStreamingHelper.getInstance().getUtId() == userProfile.getUserID()) {
                        startAudioCall();
                    } else {
                        // With a tariff above 0 the viewer needs at least one minute's charge. For
                        // example, a tariff of 5 with a balance of 5 opens the charge dialog,
                        // while a balance of 4 opens the insufficient-balance dialog.
                        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {

                            if (LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getTarrifAmount()) {
                                // The call kind is remembered here because the call itself starts
                                // only after the charge dialog is confirmed.
                                pendingCallType = 1;
                                showChargeDialog();
                            } else {
                                showInsufficientBalanceDialog();
                            }

                        } else {
                            startAudioCall();
                        }
                    }
                    return;
                } else {
                    try {
                        if (loginDialog != null && loginDialog.isAdded()) {

                        } else {
                            loginDialog = new SigninRequiredDialog();
                            loginDialog.show(getFragmentManager(), null);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }

            case R.id.btn_live_video_call:
                // Mirrors the audio flow, except that the call type stored before the charge
                // dialog is 2.
                if (AppPrefs.isLoggedIn()) {
                    if (chatGhostMode && !LiveStreamingHelper.getInstance().isIam_Publisher()) {
                        ToastUtils.show(activity, R.string.live_chat_ghost_mode_msg);
                        return;
                    }
                    if (!checkPermission()) {
                        return;
                    }
                    if (LiveStreamingHelper.getInstance().getUtId() == userProfile.getUserID()) {
                        startVideoCall();
                    } else {
                        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 0) {
                            if (LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getTarrifAmount()) {
                                pendingCallType = 2;
                                showChargeDialog();
                            } else {
                                showInsufficientBalanceDialog();
                            }
                        } else {
                            startVideoCall();
                        }
                    }
                    return;
                } else {
                    try {
                        if (loginDialog != null && loginDialog.isAdded()) {

                        } else {
                            loginDialog = new SigninRequiredDialog();
                            loginDialog.show(getFragmentManager(), null);
                        }
                    } catch (Exception e) {

                    }
                    return;
                }

            // In subscription-only mode the dialog cannot be cancelled, so this button asks the
            // host to stop the live view for utId instead of only dismissing.
            case R.id.live_streaming_dialog_cancel:
                if ((activity == null || !isAdded())) {
                    return;
                }
                if (subscriptionOnly) {
                   listener.stopLiveView(utId);
                } else {
                    dismiss();
                }
                break;

            case R.id.live_streaming_ghost_dialog_cancel:
                try {
                    dismiss();
                } catch (Exception er) {
                    DebugLog.printStackTrace(LOG_TAG, er);
                }
                break;

        }
    }

    /**
     * Sends the subscription request only when online and when the viewer's coin balance covers
     * the subscription price. For example, a price of 50 with a balance of 30 opens the
     * insufficient-balance dialog instead. The price sent is the same one shown in
     * subscriptionCoinText.
     */
    private void subscribe() {
        if (NetworkUtils.isConnectedToInternet(activity)) {

            if (LiveStreamingHelper.getInstance().getViewerCoinCount() >= LiveStreamingHelper.getInstance().getLiveSubAmount()) {
                LiveServerRequests.sendStreamSubscriptionRequest(LiveStreamingHelper.getInstance().getLiveSubAmount(), LiveStreamingHelper.getInstance().getStreamId(), LiveStreamingHelper.getInstance().getOwn_id(), LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getDonationPageId(), LiveStreamingHelper.getInstance().getSubscriptionCurrency());
                // The button stays disabled and dimmed until the response handler or the 15-second
                // timeout task runs.
                subscriptionProgressBar.setVisibility(View.VISIBLE);
                subscriptionButton.setEnabled(false);
                subscriptionText.setAlpha(0.2f);
                handler.postDelayed(subscriptionTimeoutTask, 15000);
            } else {
                showInsufficientBalanceDialog();
            }

        } else {
            Toast.makeText(activity, R.string.check_network, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the subscription button to its idle state: progress hidden, button enabled and text
     * fully opaque.
     */
    final void resetSubscriptionButton() {
        subscriptionProgressBar.setVisibility(View.GONE);
        subscriptionButton.setEnabled(true);
        subscriptionText.setAlpha((float) 1.0);
    }

    /**
     * Builds the per-minute charge text. A tariff above 1 uses the plural string, and currency 2
     * uses the gold strings; for example, a tariff of 3 in currency 2 reads "You will be charged
     * 3" followed by the gold-coins-per-minute string. The Call button goes to CallButtonListener.
     */
    private void showChargeDialog() {
        String message;
        if (LiveStreamingHelper.getInstance().getTarrifAmount() > 1) {
            if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                message = "You will be charged " + LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.gold_coins_per_min);
            } else {
                message = "You will be charged " + LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coins_per_min);
            }

        } else {
            if (LiveStreamingHelper.getInstance().getTarrifCurrency() == 2) {
                message = "You will be charged " + LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.gold_coin_per_min);
            } else {
                message = "You will be charged " + LiveStreamingHelper.getInstance().getTarrifAmount() + " " + getString(R.string.coin_per_min);
            }
        }
        DialogHelper.showDialogWithDoubleBtn(activity, getResources().getString(R.string.live_call_charge_title),
                message, getResources().getString(R.string.cancel), getResources().getString(R.string.call),
                new CallButtonListener(this), true);
    }

    /**
     * The second button goes to CoinPurchaseListener. The same dialog is shared by the call and
     * subscription paths.
     */
    private void showInsufficientBalanceDialog() {
        DialogHelper.showDialogWithDoubleBtn(activity, getResources().getString(R.string.live_call_insufficient_balance_title),
                getResources().getString(R.string.live_call_insufficient_balance_body), getResources().getString(R.string.Ok),
                getResources().getString(R.string.buy), new CoinPurchaseListener(this), true);
    }


    /**
     * Starts a video call (type 2) through the host only when no live call is already connected
     * with the user. The last argument is 1 when the co-host switch is checked. The dialog is then
     * dismissed if it is still attached.
     */
    final void startVideoCall() {
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            if (listener != null) {
                listener.startLiveCall(utId, userName, profileImageUrl, 2, coHostSwitch.isChecked() ? 1 : 0);
            }
            if ((activity != null && isAdded())) {
                dismiss();
            }
        } else {
            // Uses the application context, so the busy notice can show even when this fragment's
            // activity is gone.
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same as startVideoCall with call type 1.
     */
    final void startAudioCall() {
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            if (listener != null) {
                listener.startLiveCall(utId, userName, profileImageUrl, 1, coHostSwitch.isChecked() ? 1 : 0);
            }
            if ((activity != null && isAdded())) {
                dismiss();
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends invite code 10 only when the current user is an admin and the dialog is in role 3; in
     * any other case nothing is sent.
     */
    final void requestAdminBlock() {
        if (LiveUtils.isAdmin() && userRole == 3) {
            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), 10, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), utId, userName, profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
        }
    }

    /**
     * The title is the block-title string formatted with userName. InviteRoleTwoConfirm receives
     * the confirmation.
     */
    final void showBlockDialog() {

        String cancel = getResources().getString(R.string.cancel);
        String ok = getResources().getString(R.string.ok);
        String title = String.format(getResources().getString(R.string.live_chat_block_title), userName);
        String message = getResources().getString(R.string.live_chat_block_message);

        com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(getActivity(), cancel, ok, title, message, new InviteRoleTwoConfirm(this));
    }

    /**
     * Built like showBlockDialog, with the mute strings, and confirmed through
     * InviteRoleThreeConfirm.
     */
    final void showMuteDialog() {

        String cancel = getResources().getString(R.string.cancel);
        String ok = getResources().getString(R.string.ok);
        String title = String.format(getResources().getString(R.string.live_chat_mute_title), userName);
        String message = getResources().getString(R.string.live_chat_mute_message);

        com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(getActivity(), cancel, ok, title, message, new InviteRoleThreeConfirm(this));
    }

    /**
     * Admins in role 3 send invite code 11. Everyone else goes through unblockViewer, which also
     * clears the local muted and blocked sets.
     */
    final void requestUnblock() {
        if (LiveUtils.isAdmin() && userRole == 3) {
            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), 11, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), utId, userName, profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
        } else {
            unblockViewer();
        }
    }

    /**
     * Sends invite code 1 without checking role or admin status here. Only the popup's visibility
     * rules limit who can reach it.
     */
    final void sendInvite() {
        VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(), 1, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(), utId, userName, profileImageUrl, LiveStreamingHelper.getInstance().getViewerAdminStatus());
    }

    /**
     * A yes/no dialog with an empty title; DismissAfterInviteConfirm receives the answer.
     */
    final void showDisconnectDialog() {

        String cancel = getResources().getString(R.string.no);
        String ok = getResources().getString(R.string.yes);
        String message = getResources().getString(R.string.disconnect_live_alert);

        com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(getActivity(), cancel, ok, "", message, new DismissAfterInviteConfirm(this));
    }


    /**
     * LiveUtils.viewerMap decides the direction. When it contains utId, invite code 9 and an
     * admin-remove request are sent and the entry is removed. Otherwise only invite code 6 is
     * sent, and viewerMap is not changed here. Both invites are sent as the stream's publisher.
     */
    final void toggleAdmin() {
        if (LiveUtils.viewerMap.containsKey(utId)) {
            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getUtId(), 9, LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getProfileImgUrl(), utId, userName, profileImageUrl, 3);
            LiveServerRequests.sendAdminAddRemoveRequest(utId, 3);
            LiveUtils.viewerMap.remove(utId);
        } else {

            VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getUtId(), 6, LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getProfileImgUrl(), utId, userName, profileImageUrl, 3);

        }

    }

    /**
     * Reads its strings from the activity field rather than the fragment, so activity must be set.
     * InviteRoleTwelveConfirm receives the answer.
     */
    final void showBanDialog() {

        String cancel = activity.getResources().getString(R.string.no);
        String ok = activity.getResources().getString(R.string.yes);
        String message = activity.getResources().getString(R.string.banned_alert_msg);

        com.lantazo.voicecall.dialog.DialogHelper.dialogWithTwoButton(activity, cancel, ok, "", message, new InviteRoleTwelveConfirm(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (publisherTimer != null) {
                publisherTimer.stop();
            }
            handler.removeCallbacks(subscriptionTimeoutTask);
        } catch (Exception e) {
        }
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onLocalDataReceived(int action, Object value) {

    }

    /**
     * The stream's publisher cannot be blocked from here. For anyone else the block is sent
     * through the voice SDK, and utId is added to both the muted and the blocked sets.
     */
    void blockViewer(int blockType) {
        if (utId != LiveStreamingHelper.getInstance().getUtId()) {
            VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), utId,
                    userName, profileImageUrl, blockType,
                    3,
                    LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getPublisherName());
            LiveUtils.mutedIds.add(utId);
            LiveUtils.blockedIds.add(utId);
        }
    }

    /**
     * Uses block type 1 and removes utId from both sets. Like blockViewer, it does nothing for the
     * stream's own publisher.
     */
    final void unblockViewer() {
        if (utId != LiveStreamingHelper.getInstance().getUtId()) {
            VoiceSdkHelper.liveViewerBlock(LiveStreamingHelper.getInstance().getUtId(), utId,
                    userName, profileImageUrl, 1,
                    3,
                    LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getPublisherName());
            LiveUtils.mutedIds.remove(utId);
            LiveUtils.blockedIds.remove(utId);

        }
    }

    /**
     * Inflates a new menu each time it opens and reassigns the text-view fields to it. The role
     * decides which items are visible: roles 0 and 4 have no case, so their items keep the
     * layout's visibility.
     */
    public void openReportBlockPopUp(View view) {

        LayoutInflater mInflater = (LayoutInflater)
                getActivity().getBaseContext().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View popupView;
        popupView = mInflater.inflate(R.layout.report_block_popup_view, null);
        reportText = popupView.findViewById(R.id.report_text);
        blockText = popupView.findViewById(R.id.block_text);
        unblockText = popupView.findViewById(R.id.unblock_text);
        inviteText = popupView.findViewById(R.id.invite_text);
        muteText = popupView.findViewById(R.id.mute_text);
        unmuteText = popupView.findViewById(R.id.unmute_text);
        disconnectPublisherText = popupView.findViewById(R.id.disconnect_publisher_text);
        makeAdminText = popupView.findViewById(R.id.make_admin_text);
        permanentBanText = popupView.findViewById(R.id.permanet_banned);


        final PopupWindow popUp = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The admin item toggles its label from the same viewerMap check that toggleAdmin uses, so
        // the label matches the action it will send.
        if (LiveUtils.viewerMap.containsKey(utId)) {
            makeAdminText.setText(getResources().getString(R.string.remove_admin));
        } else {
            makeAdminText.setText(getResources().getString(R.string.make_admin));
        }
        // Role 1 (publisher looking at someone else) gets the moderation and admin items. Role 2
        // gets the disconnect and ban items only for system admins. Role 3 gets moderation and
        // invite items for admins, and ban for system admins.
        switch (userRole) {
            case 1:

                disconnectPublisherText.setVisibility(View.GONE);
                blockText.setVisibility(View.VISIBLE);
                unblockText.setVisibility(View.VISIBLE);
                muteText.setVisibility(View.VISIBLE);
                unmuteText.setVisibility(View.VISIBLE);
                makeAdminText.setVisibility(View.VISIBLE);
                inviteText.setVisibility(View.GONE);
                permanentBanText.setVisibility(View.GONE);


                break;

            case 2:

                makeAdminText.setVisibility(View.GONE);
                muteText.setVisibility(View.GONE);
                blockText.setVisibility(View.GONE);
                unmuteText.setVisibility(View.GONE);
                unblockText.setVisibility(View.GONE);
                inviteText.setVisibility(View.GONE);
                if (LiveUtils.isSystemAdmin()) {
                    disconnectPublisherText.setVisibility(View.VISIBLE);
                    permanentBanText.setVisibility(View.VISIBLE);
                } else {
                    disconnectPublisherText.setVisibility(View.GONE);
                    permanentBanText.setVisibility(View.GONE);
                }

                break;
            case 3:

                disconnectPublisherText.setVisibility(View.GONE);
                makeAdminText.setVisibility(View.GONE);

                if (LiveUtils.isAdmin()) {
                    blockText.setVisibility(View.VISIBLE);
                    unblockText.setVisibility(View.VISIBLE);
                    muteText.setVisibility(View.VISIBLE);
                    unmuteText.setVisibility(View.VISIBLE);
                    inviteText.setVisibility(View.VISIBLE);

                } else {
                    blockText.setVisibility(View.GONE);
                    unblockText.setVisibility(View.GONE);
                    muteText.setVisibility(View.GONE);
                    unmuteText.setVisibility(View.GONE);
                    inviteText.setVisibility(View.GONE);
                }
                if (LiveUtils.isSystemAdmin()) {

                    permanentBanText.setVisibility(View.VISIBLE);
                } else {

                    permanentBanText.setVisibility(View.GONE);
                }


                break;
            default:
                break;
        }


        // One listener serves every item and receives the popup.
        ViewerMenuClickListener popMenuClickListener = new ViewerMenuClickListener(this, popUp);

        reportText.setOnClickListener(popMenuClickListener);
        blockText.setOnClickListener(popMenuClickListener);
        inviteText.setOnClickListener(popMenuClickListener);
        muteText.setOnClickListener(popMenuClickListener);
        unblockText.setOnClickListener(popMenuClickListener);
        unmuteText.setOnClickListener(popMenuClickListener);
        disconnectPublisherText.setOnClickListener(popMenuClickListener);
        makeAdminText.setOnClickListener(popMenuClickListener);
        permanentBanText.setOnClickListener(popMenuClickListener);

        // The background drawable, outside-touch and focus settings together let a tap outside the
        // popup close it.
        popUp.setBackgroundDrawable(new BitmapDrawable());

        popUp.setOutsideTouchable(true);
        popUp.setFocusable(true);
        final int[] location = new int[2];
        // getLocationOnScreen fills the array with the icon's x and y in screen pixels.
        view.getLocationOnScreen(location);
        Point point = new Point();
        point.x = location[0];
        point.y = location[1];
        // With NO_GRAVITY, the popup is placed at the tapped icon's on-screen position.
        popUp.showAtLocation(view,
                Gravity.NO_GRAVITY,
                point.x,
                point.y);


    }

    @Override
    public void onTopContributorListUpdate(long streamID, ArrayList<ViewerDTO> topList) {
        try {
            {
                for (int i = 0; i < topList.size(); i++) {
                    ViewerDTO viewerDTO = topList.get(i);
                    StreamingViewerDTO streamingViewerDTO = new StreamingViewerDTO();
                    streamingViewerDTO.setPublisherId(streamID);
                    streamingViewerDTO.setViewerId(viewerDTO.getViewerId());
                    streamingViewerDTO.setViewerFullName(viewerDTO.getViewerFullName());
                    streamingViewerDTO.setProfileImageURL(viewerDTO.getProfileImageURL());
                    streamingViewerDTO.setRank(viewerDTO.getRank());

                    // A viewer status of 0 is stored as type 1; any other status is kept, so a
                    // status of 3 becomes type 3.
                    int type = (viewerDTO.getViewerStatus() == 0) ? 1 : viewerDTO.getViewerStatus();
                    streamingViewerDTO.setViewerType(type);

                    LiveUtils.findViewerPosition(streamingViewerDTO);
                    // Keyed by viewer id, so a viewer sent again replaces its earlier entry
                    // instead of adding a duplicate.
                    viewersById.put(streamingViewerDTO.getViewerId(), streamingViewerDTO);
                }

                final ArrayList<StreamingViewerDTO> sortedContributors = new ArrayList<>(viewersById.values());

                // Sorting uses StreamingViewerDTO's own natural order, on a copy taken from the
                // map's values.
                Collections.sort(sortedContributors);

                // The list contents are replaced on the UI thread, and the adapter is told about
                // the change after that.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        topContributors.clear();
                        topContributors.addAll(sortedContributors);
                    }
                });
                // Posted after the list replacement, so the refresh sees the new contents;
                // refreshTopContributors then switches between the list and the no-contributor
                // text.
                activity.runOnUiThread(new TopContributorsRefreshRunnable(this));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    @Override
    public void onDonationCollectionListUpdate(long streamID, ArrayList<ViewerDTO> topList) {

    }

    @Override
    public void onEventTopContributorListUpdate(long streamID, ArrayList<ViewerDTO> topList) {

    }



}
