/*
 * Base screen for a live broadcast, shared by the publisher and viewer sides through abstract
 * subclasses. It inflates one layout, binds its many views to fields in initUI, and then reshapes
 * them from the state held in the LiveStreamingHelper singleton. That reshaping covers the header
 * and footer controls, panel sizes for each orientation and media type, the two-sided split view
 * shown during a live call, and the sliding gift box. Subclasses do their setup in
 * oncreateActivity, which runs after the view exists. They must call initUI before any other
 * method here that touches a view field, because those fields stay null until it binds them.
 */
package com.lantazo.live.camera;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveGiftBoxAdapter;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.camera.render.PreviewGLView;
import com.lantazo.live.customview.LiveUpThrowAnimationView;
import com.lantazo.live.customview.TextImage;
import com.lantazo.live.customview.scrollingtextview.ScrollingTextView;
import com.lantazo.live.dialogs.LiveCallDialogFragment;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.dialogs.SigninRequiredDialog;
import com.lantazo.live.dialogs.TopViewersAndContributorDialog;
import com.lantazo.live.livechat.LiveChatController;
import com.lantazo.live.model.LiveChannelEndReasonDto;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.model2.OrientationMode;
import com.lantazo.live.utils.ChatRateLimiter;
import com.lantazo.live.utils.CircularPulseLayout;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.live.utils.LiveEndView;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.utils.CommonUtils;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Declared abstract. Concrete subclasses supply oncreateActivity and the onClick required by
 * View.OnClickListener. Every view that initUI registers with setOnClickListener(this) routes its
 * clicks to that subclass onClick.
 */
public abstract class LiveStreamingFragment extends Fragment implements View.OnClickListener {
    /**
     * Inflated once in onCreateView and then kept for the life of the fragment instance. The
     * private findViewById below searches only inside this view, so nothing can be bound before
     * onCreateView has run.
     */
    protected View rootView;

    /**
     * Looks the id up inside rootView rather than in the activity. A missing id returns null, and
     * the casts and listener calls in initUI would then fail.
     */
    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Tag passed to DebugLog.debugLog and DebugLog.printStackTrace by the split-view and
     * panel-height code.
     */
    protected String logTag = "LiveViewContainer";

    public RelativeLayout dialogHolderLayout;
    protected ScrollingTextView totalViewerVideoText;

    protected CircleImageView publisherProPic;
    protected TextView publisherName;
    public ScrollingTextView totalCoinText;
    public ScrollingTextView totalViewerText;

    protected RelativeLayout rightSplitLayout;
    protected Chronometer rightCallTimer;
    protected TextView rightCallName;
    protected ImageView rightCallRejectButton;
    protected ImageView rightSplitGiftIcon;
    protected ImageView rightSplitImage;
    protected RelativeLayout leftSplitLayout;
    protected Chronometer leftCallTimer;
    public RelativeLayout noDataDialogHolder;
    public RelativeLayout videoReplayHolder;
    public boolean replayActive;
    protected ImageView playPauseButton;
    public TextView interruptTextView;
    protected ProgressBar videoReplayProgressBar;
    public SeekBar videoSeekBar;
    protected LinearLayout avGiftCoinHolder;
    protected LinearLayout goldCoinHolder;
    public TextView myGiftCoinText;
    public TextView goldCoinText;
    public TextView myCoinText;
    protected TextView followerName;
    protected TextView noStreamMessageText;
    protected TextView noStreamContinueText;
    protected TextView noStreamCloseText;
    public ProgressBar giftListProgressBar;


    /**
     * viewerMap and viewerList are plain, unsynchronized collections, so they should only be
     * touched from one thread, normally the UI thread.
     */
    public HashMap<Long, StreamingViewerDTO> viewerMap = new HashMap<>();
    public ArrayList<StreamingViewerDTO> viewerList = new ArrayList<>();
    /**
     * These three use concurrent collections. They can be read and written from background threads
     * without extra locking, and iterating them never throws ConcurrentModificationException.
     */
    public ConcurrentHashMap<Long, ArrayList<StreamingViewerDTO>> pendingItemsByUser = new ConcurrentHashMap<>();
    public ConcurrentLinkedQueue<StreamingViewerDTO> messageQueue = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<StreamingViewerDTO> pendingQueue = new ConcurrentLinkedQueue<>();
    public boolean isDonationPending = false;
    public boolean isLotteryPending = false;
    public boolean isCallPending = false;
    public boolean isCallRinging = false;
    public LiveGiftBoxAdapter giftListener;
    protected LiveStreamingViewerAdapter viewerAdapter;

    public LiveChatController chatController;
    protected ImageView helpDeskImage;
    protected TextView donationPageNameText;
    protected TextView lotteryPageNameText;
    protected TextView videoReplayText;
    public EditText chatMessageEdit;
    public CircleImageView eventPageProPic;
    protected TextView giftName;
    protected TextView giftSenderName;

    protected CircleImageView giftSenderImage;
    protected CircleImageView giftGhostIcon;
    public TextView giftNameText;
    protected ImageView giftImage;
    protected TextView freeCoinButton;
    protected ImageView updateCountAnimImage;
    public ImageView giftReceivedImage;
    protected LinearLayout chatBottomView;

    protected RelativeLayout ghostImageHolder;


    protected ImageView muteButton;
    protected ImageView commentButton;

    protected CircularPulseLayout circularPulseLayout;
    protected CircularPulseLayout centerPulseLayout;

    protected RelativeLayout footerIconHolder;
    protected LinearLayout bottomView;
    protected RelativeLayout lotteryHeaderPanelHolder;
    protected LinearLayout lotteryTotalCoinHolder;

    protected LinearLayout giftBoxHolder;
    protected LinearLayout helpDeskLayout;
    public LinearLayout horizontalAnimViewHolder;
    protected LinearLayout viewerCountHolder;
    protected LinearLayout viewerCountLayout;
    protected RelativeLayout donationHeaderPanelHolder;
    protected LinearLayout donationPageNameHolder;
    protected LinearLayout totalCoinHolder;
    public LinearLayout viewFrameLayout;
    protected LinearLayout lotteryIndividualCoinHolder;
    protected LinearLayout lotteryPageNameHolder;
    public LinearLayout followingMessageHolder;
    public LinearLayout connectedCallContainer;
    protected LinearLayout connectedCallLayout;
    public LinearLayout outgoingLayoutContainer;
    protected LinearLayout endScreenHolder;
    protected LinearLayout followPublisherLayout;
    protected LinearLayout backToHomeLayout;
    protected LinearLayout splitViewHolder;
    protected LinearLayout rightNameTimeLayout;
    protected LinearLayout footerIconsLayout;
    protected LinearLayout leftNameTimeLayout;
    protected LinearLayout lotteryIndividualCoinHolderForGift;
    protected LinearLayout donateTotalCoinHolder;
    protected LinearLayout donateIndividualCoinHolder;
    protected LinearLayout seekHolder;


    // layouts
    protected RelativeLayout parentLayout;
    protected RelativeLayout viewerListHeader;
    protected RelativeLayout topViewerHolder;
    protected ScrollView endScreenScrollView;

    // RecyclerViews
    protected RecyclerView viewersRecyclerView;
    public RecyclerView giftBoxRecyclerView;
    protected RecyclerView chatRecyclerView;



    protected CircleImageView centerPulseProfilePic;
    protected CircleImageView connectedCallProPic;
    protected CircleImageView blockBubbleImage;
    protected CircleImageView calleeImage;



    //  ImageView
    public ImageView profileImageView;
    protected ImageView publisherSettingButton;
    protected ImageView settingsArrowImage;
    protected ImageView switchCameraButton;
    protected ImageView giftIcon;
    protected ImageView shareIcon;
    protected ImageView crossIcon;
    protected ImageView callButton;
    protected ImageView endImage;
    public ImageView followerImage;

    protected ImageView footerDonationIcon;
    protected ImageView leftSplitGiftIcon;
    public ImageView leftCallRejectButton;
    public ImageView connectedCallRejectButton;
    protected ImageView rotateButton;


    // TextViews
    public TextView levelText;
    public TextView levelForGiftText;
    protected Button giftSendButton;
    public ScrollingTextView donateTotalCoinText;
    public ScrollingTextView donateIndividualTotalCoinText;
    public ScrollingTextView lotteryTotalCoinText;
    public ScrollingTextView lotteryIndividualTotalCoinText;
    public ScrollingTextView lotteryIndividualTotalCoinForGiftText;
    public TextView videoPlayedTimeText;
    protected TextView videoTotalDurationText;
    protected TextView animText;
    public TextView totalStarText;
    public TextView totalStarForGiftText;
    protected TextView followingBubbleText;
    public TextView calleeName;
    public TextView callingStateText;
    protected TextView connectedCallName;
    protected Chronometer connectedCallTimer;
    protected TextView typeBoxView;
    protected TextView leftCallName;


    // Custom Views
    public TextImage voteHolder;
    protected TextImage likeButton;
    public CustomLinearLayoutManager viewerLayoutManager;
    protected GridLayoutManager giftGridLayoutManager;
    public Activity activity;


    // Helpers
    protected DialogUtils dialogUtils;
    public ChatRateLimiter requestHelper;
    public LiveEndView animationHelper;


    public int selectedIndex = 0;
    public boolean isViewerLoading = false;
    public long lastUpdateTime;
    protected final int updateIntervalMs = 2000;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Posted runnables therefore run there, normally the main thread. Construction on a thread
     * without a looper would throw.
     */
    public Handler uiHandler = new Handler();

    public UserProfile networkManager;

    protected Bundle savedState;

    protected LiveUserShortDetailsFragment viewerCommand;
    protected LiveUserShortDetailsFragment giftCommand;
    protected LiveUserShortDetailsFragment lotteryCommand;
    protected LiveCallDialogFragment chatMessage;
    protected SigninRequiredDialog liveEventHandler;
    public boolean isFirstLoad;
    public TopViewersAndContributorDialog topViewersDialog;

    /**
     * True while the gift box is shown.
     */
    protected boolean giftBoxHidePending = false;
    protected LiveUpThrowAnimationView upThrowAnimationView;
    protected PreviewGLView videoView = null;
    protected int callBoxBottomMargin;
    protected int visibleItemCount;
    protected int totalItemCount;

    public long lastPingTime;

    protected int[] liveEventTypes = {1999, 2000, 2001, 1044, 1039, 3005, 1026, 1040, 1078, 203, 1052, 2003, 2002, 120, 2048, 2084,
            2085, 1096, 1045};
    public boolean isGiftSending = false;

    /**
     * Created eagerly with the fragment, so code reading it never sees null even before any
     * end-of-stream data arrives.
     */
    public LiveChannelEndReasonDto liveDataStore = new LiveChannelEndReasonDto();
    /**
     * Same looper binding as uiHandler: both handlers post to the thread that created the
     * fragment.
     */
    protected Handler mainHandler = new Handler();
    protected LiveGiftProductDto selectedGift;

    /**
     * Sets header panels and footer icons from the page type and the caller's role. Donation pages
     * show the donation header and footer donation icon. All other pages show the coin-info header
     * and the vote holder. Both branches hide the lottery header. The share icon follows opposite
     * rules in the two branches. On a donation page a publisher with recording on has share
     * hidden, while any other caller sees it. On any other page share is visible only while
     * recording is on, whoever the caller is. createHeaderFooterAnimations must have run first,
     * because the final step starts headerFooterAnimator.
     */
    public void updateHeaderAndFooterView(boolean isPublisher) {
        if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
            footerIconHolder.setVisibility(View.VISIBLE);
            lotteryHeaderPanelHolder.setVisibility(View.GONE);
            donationHeaderPanelHolder.setVisibility(View.VISIBLE);
            // This reads the publisher flag from LiveStreamingHelper, not the isPublisher
            // argument. The two sources decide different icons in the same branch.
            if (!LiveStreamingHelper.getInstance().isIam_Publisher()) {
                footerDonationIcon.setVisibility(View.VISIBLE);
            }
            if (isPublisher && LiveStreamingHelper.getInstance().isLiveRecordOn()) {
                shareIcon.setVisibility(View.GONE);
            } else {
                shareIcon.setVisibility(View.VISIBLE);
            }
            // The settings button shows for the publisher, and also for a viewer whose live call
            // is connected with this device. A plain viewer has it hidden.
            if (isPublisher || LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
                publisherSettingButton.setVisibility(View.VISIBLE);
            } else {
                publisherSettingButton.setVisibility(View.GONE);
            }
        } else {
            headerCoinInfoHolder.setVisibility(View.VISIBLE);
            lotteryHeaderPanelHolder.setVisibility(View.GONE);
            donationHeaderPanelHolder.setVisibility(View.GONE);
            footerIconHolder.setVisibility(View.VISIBLE);
            footerDonationIcon.setVisibility(View.GONE);
            if (LiveStreamingHelper.getInstance().isLiveRecordOn()) {
                shareIcon.setVisibility(View.VISIBLE);
            } else {
                shareIcon.setVisibility(View.GONE);
            }
            voteHolder.setVisibility(View.VISIBLE);
            // Outside donation pages the publisher gets the settings button and no gift icon,
            // while a viewer gets the reverse. The publisher never sends gifts to themselves.
            if (isPublisher) {
                giftIcon.setVisibility(View.GONE);
                publisherSettingButton.setVisibility(View.VISIBLE);
            } else {
                giftIcon.setVisibility(View.VISIBLE);
                publisherSettingButton.setVisibility(View.GONE);
            }
            // Runs only in the non-donation branch, after the footer is set up, so an override can
            // show an event campaign on top of the final footer state.
            shouldShowFooterEventCampaign();
        }
        // headerAnimationStarted keeps repeated calls from restarting the fade and scale of the
        // header and footer. It is set before start() so a second call during the 400 ms run is
        // also skipped.
        if (!headerAnimationStarted) {
            headerAnimationStarted = true;
            headerFooterAnimator.start();
        }
    }

    /**
     * Empty hook that subclasses override to add footer campaign content. The base screen shows
     * nothing extra.
     */
    protected void shouldShowFooterEventCampaign() {
    }

    /**
     * Set by resizeTopAndBottomPanel: true on LANDSCAPE, false on PORTRAIT. ON_READY leaves it
     * untouched.
     */
    protected boolean isLandscape = false;
    protected Point screenSize = new Point();
    protected int[] placeholderIcons = new int[] {R.drawable.live_placeholder_1, R.drawable.live_placeholder_2};
    protected int callBoxHeight = 150, callBoxWidth = 90;
    protected int minPanelHeight;
    protected boolean isEndScreenShown = false;
    /**
     * Guard read and set by updateHeaderAndFooterView so the header and footer entry animation is
     * started once.
     */
    protected boolean headerAnimationStarted = false;


    /**
     * Builds the split screen shown during a live call. The left half is the publisher (publisher
     * image and name) and the right half is the callee (callee image and name). The two media
     * types choose a SplitLayout, which decides whether each half shows video or an audio
     * placeholder. The local role then decides which half gets a gift icon, a reject button and a
     * running timer.
     */
    protected void processSplitView(OrientationMode orientationMode, boolean isAdmin) {

        splitViewHolder.setVisibility(View.VISIBLE);

        // Both URLs are trimmed and have every space replaced by %20 before being passed to the
        // image loaders. The helper must return non-null strings, or trim() throws.
        String imgUrl = (LiveStreamingHelper.getInstance().getProfileImgUrl().trim().replaceAll(" ", "%20"));
        String liveCallImageurl = (LiveStreamingHelper.getInstance().getLiveCalleImageurl().trim().replaceAll(" ", "%20"));
        String liveCalleeName = (LiveStreamingHelper.getInstance().getLiveCalleeName());
        RelativeLayout.LayoutParams lpView = (RelativeLayout.LayoutParams) splitViewHolder.getLayoutParams();
        DebugLog.debugLog(logTag, " getLiveMediaType : " + LiveStreamingHelper.getInstance().getLiveMediaType() + " " + LiveStreamingHelper.getInstance().getLiveCallMediaType());
        // media type 2 is video, 1 is audio
        if (LiveStreamingHelper.getInstance().getLiveMediaType() == 2 && LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
            // The check order maps the pair (stream type, call type) to a layout. For example, (2,
            // 2) gives BOTH_VIDEO and (2, 1) gives LEFT_VIDEO_RIGHT_AUDIO. Any pair that is not
            // one of the three explicit combinations, such as (3, 2), falls through to
            // LEFT_AUDIO_RIGHT_AUDIO.
            splitLayout = SplitLayout.BOTH_VIDEO;
        } else if (LiveStreamingHelper.getInstance().getLiveMediaType() == 2 && LiveStreamingHelper.getInstance().getLiveCallMediaType() == 1) {
            splitLayout = SplitLayout.LEFT_VIDEO_RIGHT_AUDIO;
        } else if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1 && LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
            splitLayout = SplitLayout.LEFT_AUDIO_RIGHT_VIDEO;
        } else {
            splitLayout = SplitLayout.LEFT_AUDIO_RIGHT_AUDIO;
        }

        // The gift buttons on both halves use the donation artwork on donation pages and the gift
        // artwork elsewhere.
        if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
            leftSplitGiftIcon.setBackgroundResource(R.drawable.live_donation_selector);
            rightSplitGiftIcon.setBackgroundResource(R.drawable.live_donation_selector);
        } else {
            leftSplitGiftIcon.setBackgroundResource(R.drawable.live_gift_selector);
            rightSplitGiftIcon.setBackgroundResource(R.drawable.live_gift_selector);
        }

        // The publisher owns the left half, so its own gift and reject buttons are hidden with
        // INVISIBLE, which keeps their space. The callee's half on the right shows them, and only
        // the right timer runs.
        if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
            leftSplitGiftIcon.setVisibility(View.INVISIBLE);
            rightSplitGiftIcon.setVisibility(View.VISIBLE);
            leftCallRejectButton.setVisibility(View.INVISIBLE);
            rightCallRejectButton.setVisibility(View.VISIBLE);

            rightCallTimer.setVisibility(View.VISIBLE);
            leftCallTimer.setVisibility(View.GONE);
            DebugLog.debugLog(logTag, " right_live_connected_call_timer " + LiveStreamingHelper.getInstance().getLiveCallReceiveTime());
            // A Chronometer displays elapsedRealtime() minus its base. Subtracting the wall-clock
            // time since the call was received makes the display start from that duration. For
            // example, a call received 90,000 ms ago gives base = now - 90000, which shows 01:30.
            // A receive time of 0 or less starts the count at 00:00.
            if (LiveStreamingHelper.getInstance().getLiveCallReceiveTime() > 0) {
                rightCallTimer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - LiveStreamingHelper.getInstance().getLiveCallReceiveTime()));
            } else {
                rightCallTimer.setBase(SystemClock.elapsedRealtime());
            }
            rightCallTimer.start();

        } else {
            rightCallRejectButton.setVisibility(View.INVISIBLE);
            // With isAdmin set, the left reject button shows only when LiveUtils also reports an
            // admin and isPlayLiveVideo is false. In every other admin case it is INVISIBLE.
            // Without isAdmin, the viewer side always shows it.
            if (isAdmin) {
                if (LiveUtils.isAdmin()) {
                    if (!LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                        leftCallRejectButton.setVisibility(View.VISIBLE);
                    } else {
                        leftCallRejectButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    leftCallRejectButton.setVisibility(View.INVISIBLE);
                }
            } else
                leftCallRejectButton.setVisibility(View.VISIBLE);

            // A viewer who is the connected callee owns the right half, so its gift icon is
            // hidden. Other viewers can send gifts to both halves. In both cases only the left
            // timer runs on the viewer side.
            if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
                rightSplitGiftIcon.setVisibility(View.INVISIBLE);
                leftSplitGiftIcon.setVisibility(View.VISIBLE);
                rightCallTimer.setVisibility(View.GONE);
            } else {
                rightCallTimer.setVisibility(View.GONE);
                rightSplitGiftIcon.setVisibility(View.VISIBLE);
                leftSplitGiftIcon.setVisibility(View.VISIBLE);

            }

            DebugLog.debugLog(logTag, " left_live_connected_call_timer " + LiveStreamingHelper.getInstance().getLiveCallReceiveTime());
            leftCallTimer.setVisibility(View.VISIBLE);
            // Same elapsed-time base as the right timer, so both sides show the same call
            // duration.
            if (LiveStreamingHelper.getInstance().getLiveCallReceiveTime() > 0) {
                leftCallTimer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - LiveStreamingHelper.getInstance().getLiveCallReceiveTime()));
            } else {
                leftCallTimer.setBase(SystemClock.elapsedRealtime());
            }
            leftCallTimer.start();


        }


        // Video halves hide both the blurred backdrop and the pulsing avatar, leaving the stream
        // visible. Audio halves show both and restart the pulse with startOver. The all-audio case
        // also adds 20 px of top padding to the holder.
        switch (splitLayout) {
            case BOTH_VIDEO:
                leftSplitImage.setVisibility(View.GONE);
                rightSplitImage.setVisibility(View.GONE);
                leftSplitPulseView.setVisibility(View.GONE);
                rightSplitPulseView.setVisibility(View.GONE);
                break;
            case LEFT_VIDEO_RIGHT_AUDIO:
                leftSplitImage.setVisibility(View.GONE);
                rightSplitImage.setVisibility(View.VISIBLE);
                leftSplitPulseView.setVisibility(View.GONE);
                rightSplitPulseView.setVisibility(View.VISIBLE);
                rightSplitPulseView.startOver();
                break;

            case LEFT_AUDIO_RIGHT_VIDEO:
                leftSplitImage.setVisibility(View.VISIBLE);
                rightSplitImage.setVisibility(View.GONE);
                leftSplitPulseView.setVisibility(View.VISIBLE);
                leftSplitPulseView.startOver();
                rightSplitPulseView.setVisibility(View.GONE);
                break;

            case LEFT_AUDIO_RIGHT_AUDIO:
                splitViewHolder.setPadding(0,20,0,0);
                leftSplitImage.setVisibility(View.VISIBLE);
                rightSplitImage.setVisibility(View.VISIBLE);
                leftSplitPulseView.setVisibility(View.VISIBLE);
                leftSplitPulseView.startOver();
                rightSplitPulseView.setVisibility(View.VISIBLE);
                rightSplitPulseView.startOver();
        }


        // The split holder takes half the device height, for example 960 px on a 1920 px tall
        // screen.
        lpView.height = LiveUtils.getDeviceHeight() / 2;

        splitViewHolder.setLayoutParams(lpView);

        // Both halves always load their blurred backdrop at IMMEDIATE Glide priority and their
        // round avatar at NORMAL, even when the switch above has hidden them for video.
        LiveUtils.loadBlurImage(imgUrl, leftSplitImage, Priority.IMMEDIATE);
        LiveUtils.loadCircleThumpImage(imgUrl, leftSplitPulseImage, Priority.NORMAL);

        LiveUtils.loadBlurImage(liveCallImageurl, rightSplitImage, Priority.IMMEDIATE);
        LiveUtils.loadCircleThumpImage(liveCallImageurl, rightSplitPulseImage, Priority.NORMAL);

        leftCallName.setText(LiveStreamingHelper.getInstance().getPublisherName());
        rightCallName.setText(liveCalleeName);

    }


    /**
     * Sizes the header (headerLayout) and footer (footerViewHolder) and fits the video view for
     * the given orientation. Heights are computed by converting pixels to dp with
     * CommonUtils.pxToDp, scaling by a fraction, truncating to int, and converting back with
     * dpToPx. mediaType picks which call view to show or hide. The stream's own media type from
     * LiveStreamingHelper picks the video sizing.
     */
    protected void resizeTopAndBottomPanel(OrientationMode orientationMode, int mediaType) {

        int deviceHeight = LiveUtils.getDeviceHeight();
        int deviceWidth = LiveUtils.getDeviceWidth();

        int headerShiftHeight, calculatedHeight, widthHeight, newTopPanelHeight, newBottomPanelHeight;
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) footerViewHolder.getLayoutParams();
        switch (orientationMode) {

            case PORTRAIT:
                // During a connected call, audio calls (mediaType 1) use the split view and other
                // calls use the single connected-call container. Landscape hides the same views
                // with INVISIBLE.
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    if (mediaType == 1) {
                        splitViewHolder.setVisibility(View.VISIBLE);
                    } else {
                        connectedCallContainer.setVisibility(View.VISIBLE);
                    }

                }


                // The footer gets 45% of the device height in dp. For example, pxToDp returning
                // 640 gives (int) 288.0 = 288 dp. The header height comes from
                // getTopPanelCalculatedHeght.
                calculatedHeight = (int) (CommonUtils.pxToDp(deviceHeight) * .45);
                // A RIGHT_OF rule with anchor 0 clears the rule. This undoes the side-by-side
                // placement that the narrow-video landscape case sets, so the panels span the full
                // width again.
                topParams.addRule(RelativeLayout.RIGHT_OF, 0);
                bottomParams.addRule(RelativeLayout.RIGHT_OF, 0);
                topParams.height = getTopPanelCalculatedHeght();
                // Top margin is the status bar height minus 3 dp, keeping the header just under
                // the status bar. The sides get 10 px margins.
                topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                headerLayout.setLayoutParams(topParams);
                bottomParams.height = CommonUtils.dpToPx(calculatedHeight);
                footerViewHolder.setLayoutParams(bottomParams);
                isLandscape = false;

                RelativeLayout.LayoutParams videoViewFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoViewFrameParams.addRule(RelativeLayout.RIGHT_OF, 0);
                profileImageView.setLayoutParams(videoViewFrameParams);
                switch (LiveStreamingHelper.getInstance().getLiveMediaType()) {

                    case 2:
                    case 3:
                        if (videoView != null) {
                            ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
                            // Wide video (ratio above 1) fills the width and takes a proportional
                            // height. For example, on a 1080 px wide screen a 1280x720 stream
                            // scales by 0.84375 to 607.5, which rounds to 608 px. The profile
                            // image behind it is hidden. Tall video or an unknown ratio of 0 fills
                            // the screen in both directions.
                            float ratio = getVideoViewAspectRatio();

                            if (ratio > 1) {
                                videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                float scaledRatio = deviceWidth / (float) videoView.getmVideoWidth();
                                int scaledVideoHeight = Math.round(videoView.getmVideoHeight() * scaledRatio);
                                videoParams.height = scaledVideoHeight;
                                profileImageView.setVisibility(View.INVISIBLE);
                            } else {
                                videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                            videoView.setLayoutParams(videoParams);
                            // The video frame is wrap-content and centered, so a scaled-down wide
                            // video sits in the vertical middle of the screen.
                            RelativeLayout.LayoutParams centeredFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            centeredFrameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            viewFrameLayout.setLayoutParams(centeredFrameParams);
                        }
                        break;
                    case 4:
                        // Type 4 always fits the width, whatever its ratio, using the same
                        // width-based scale as wide video. videoView must already be set here,
                        // because this case reads it without a null check.
                        ViewGroup.LayoutParams videoParams = videoView.getLayoutParams();
                        videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        float scaledRatio = deviceWidth / (float) videoView.getmVideoWidth();
                        int scaledVideoHeight = Math.round(videoView.getmVideoHeight() * scaledRatio);
                        videoParams.height = scaledVideoHeight;
                        videoView.setLayoutParams(videoParams);
                        break;
                }

                // An open gift box is closed on return to portrait, and the footer is forced
                // visible again.
                if (giftBoxHidePending) {
                    giftBoxHidePending = false;
                    showHideGiftBoxView(false, giftBoxHolder);
                    footerViewHolder.setVisibility(View.VISIBLE);
                }
                break;
            // isLandscape is set before any sizing so it reflects the new orientation even if a
            // later step returns early through an exception.
            case LANDSCAPE:
                isLandscape = true;
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    if (mediaType == 1) {
                        splitViewHolder.setVisibility(View.INVISIBLE);
                    } else {
                        connectedCallContainer.setVisibility(View.INVISIBLE);
                    }
                }
                ViewGroup.LayoutParams itemViewParams;
                switch (LiveStreamingHelper.getInstance().getLiveMediaType()) {
                    case 1:
                    case 5:
                        // Audio-only types 1 and 5 get a header of 25% and a footer of 75% minus
                        // 10 of the device width in dp. For example, pxToDp returning 360 gives a
                        // 90 dp header and a 260 dp footer. No video sizing is done here.
                        calculatedHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .25);
                        newTopPanelHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .75);
                        headerShiftHeight = newTopPanelHeight - 10;
                        topParams.height = CommonUtils.dpToPx(calculatedHeight);
                        topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                        headerLayout.setLayoutParams(topParams);
                        bottomParams.height = CommonUtils.dpToPx(headerShiftHeight);
                        footerViewHolder.setLayoutParams(bottomParams);
                        break;

                    case 2:
                    case 3:
                        if (videoView != null) {
                            itemViewParams = videoView.getLayoutParams();
                            float ratio = getVideoViewAspectRatio();

                            // Wide video, or a ratio of 0 while dimensions are unknown, fills the
                            // screen behind the panels. The header gets 25% and the footer 60%
                            // minus 10 of the width in dp. For example, 360 dp gives 90 dp and 206
                            // dp.
                            if (ratio > 1 || ratio <= 0) {

                                itemViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                itemViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                calculatedHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .25);
                                newBottomPanelHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .6);
                                newBottomPanelHeight = newBottomPanelHeight - 10;
                                topParams.height = CommonUtils.dpToPx(calculatedHeight);
                                topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                                headerLayout.setLayoutParams(topParams);
                                bottomParams.height = CommonUtils.dpToPx(newBottomPanelHeight);
                                footerViewHolder.setLayoutParams(bottomParams);

                            } else {
                                calculatedHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .25);
                                newTopPanelHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .75);
                                headerShiftHeight = newTopPanelHeight - 10;

                                topParams.addRule(RelativeLayout.RIGHT_OF, viewFrameLayout.getId());
                                bottomParams.addRule(RelativeLayout.RIGHT_OF, viewFrameLayout.getId());

                                topParams.height = CommonUtils.dpToPx(calculatedHeight);
                                topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                                headerLayout.setLayoutParams(topParams);
                                bottomParams.height = CommonUtils.dpToPx(headerShiftHeight);
                                footerViewHolder.setLayoutParams(bottomParams);


                                // The height comes from the system-wide display metrics rather
                                // than the fragment's resources. A 1080 px height with a 720x1280
                                // stream scales by 0.84375, giving a width of 608 px.
                                widthHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
                                itemViewParams.height = widthHeight;
                                float scaledRatio = itemViewParams.height / (float) videoView.getmVideoHeight();
                                int scaledVideoWidth = Math.round(videoView.getmVideoWidth() * scaledRatio);
                                itemViewParams.width = scaledVideoWidth;
                                RelativeLayout.LayoutParams leftAlignedFrameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                leftAlignedFrameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                viewFrameLayout.setLayoutParams(leftAlignedFrameParams);
                                RelativeLayout.LayoutParams profileImageViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                profileImageViewParams.addRule(RelativeLayout.RIGHT_OF, viewFrameLayout.getId());
                                profileImageView.setLayoutParams(profileImageViewParams);
                                profileImageView.setVisibility(View.GONE);
                            }
                            videoView.setLayoutParams(itemViewParams);
                        }

                        break;

                    case 4:
                        // Type 4 in landscape fills the height and scales the width by deviceWidth
                        // divided by the video height. Its panel sizes match the wide-video case
                        // (25% header, 60% minus 10 footer).
                        itemViewParams = videoView.getLayoutParams();
                        itemViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        float scaledRatio = deviceWidth / (float) videoView.getmVideoHeight();
                        itemViewParams.width = Math.round(videoView.getmVideoWidth() * scaledRatio);
                        videoView.setLayoutParams(itemViewParams);
                        calculatedHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .25);
                        newBottomPanelHeight = (int) (CommonUtils.pxToDp(deviceWidth) * .6);
                        newBottomPanelHeight = newBottomPanelHeight - 10;
                        topParams.height = CommonUtils.dpToPx(calculatedHeight);
                        topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                        headerLayout.setLayoutParams(topParams);
                        bottomParams.height = CommonUtils.dpToPx(newBottomPanelHeight);
                        footerViewHolder.setLayoutParams(bottomParams);
                        break;

                    // Any other media type has no video to fit. The profile image is shown as the
                    // background and the connected-call container is hidden.
                    default:
                        if (profileImageView.getVisibility() != View.VISIBLE) {
                            profileImageView.setVisibility(View.VISIBLE);
                        }
                        connectedCallContainer.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            // Uses the same header and footer sizing as portrait. It does not resize the video,
            // show call views, close the gift box or change isLandscape.
            case ON_READY:
                calculatedHeight = (int) (CommonUtils.pxToDp(deviceHeight) * .45);
                topParams.addRule(RelativeLayout.RIGHT_OF, 0);
                bottomParams.addRule(RelativeLayout.RIGHT_OF, 0);
                topParams.height = getTopPanelCalculatedHeght();
                topParams.setMargins(10, CommonUtils.getStatusBarHeight(getActivity()) - CommonUtils.dpToPx(3), 10, 0);
                headerLayout.setLayoutParams(topParams);
                bottomParams.height = CommonUtils.dpToPx(calculatedHeight);
                footerViewHolder.setLayoutParams(bottomParams);
                break;
        }

    }

    /**
     * Header height is a 27 dp avatar plus the dimension live_top_panel_heigh_decrement_factor,
     * both in px. getResources() throws IllegalStateException while the fragment is detached, and
     * the catch then falls back to 27 dp plus a fixed 70 px.
     */
    protected int getTopPanelCalculatedHeght() {

        int calculatedHeight = 0;
        try {
            float profileImgViewHeight = CommonUtils.dpToPx(27);
            float btnIconHorizontalHolderLLHeight = getResources().getDimension(R.dimen.live_top_panel_heigh_decrement_factor);
            calculatedHeight = (int) (profileImgViewHeight + btnIconHorizontalHolderLLHeight);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            calculatedHeight = CommonUtils.dpToPx(27) + 70;
        }
        return calculatedHeight;
    }

    /**
     * The layout is inflated only on the first call. Later calls, such as after the view is
     * destroyed and rebuilt, return the same rootView, so the fields bound by initUI keep pointing
     * at live views.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_streaming_screen, container, false);
        }

        return rootView;
    }

    /**
     * Runs after the host activity is created and the view exists, then hands off to the subclass
     * setup hook.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        oncreateActivity(savedInstanceState);
    }

    /**
     * Subclass setup entry point. savedInstanceState is passed through unchanged and may be null
     * on a first launch.
     */
    protected abstract void oncreateActivity(Bundle savedInstanceState);


    /**
     * Width divided by height of the decoded video, for example 1280x720 gives about 1.78. It
     * returns 0 when there is no video view or either dimension is not yet known.
     * resizeTopAndBottomPanel then treats the stream as tall in portrait and as wide in landscape.
     */
    public float getVideoViewAspectRatio() {
        if (videoView != null && videoView.getmVideoWidth() > 0
                && videoView.getmVideoHeight() > 0) {
            return ((float) videoView.getmVideoWidth() / (float) videoView.getmVideoHeight());
        } else
            return 0;
    }

    /**
     * Swaps the footer and the given holder with two parallel 500 ms translationY slides. Showing
     * moves the footer down by its own height while the holder rises from its height to 0. Hiding
     * runs the reverse. After a normal run both views stay VISIBLE and are only translated. Views
     * not yet laid out have height 0, so they do not visibly move. If an animator cannot be built,
     * the catch falls back to plain visibility changes.
     */
    public void showHideGiftBoxView(boolean giftListShow, LinearLayout visibleHolder) {
        if (giftListShow) {
            if (visibleHolder.getVisibility() == View.GONE) {
                visibleHolder.setVisibility(View.VISIBLE);
            }
            try {
                ObjectAnimator footerTranslation = ObjectAnimator.ofFloat(footerViewHolder, "translationY", 0f, footerViewHolder.getHeight());
                footerTranslation.setDuration(500);
                footerTranslation.start();


                ObjectAnimator giftBoxHolderTranslation = ObjectAnimator.ofFloat(visibleHolder, "translationY", visibleHolder.getHeight(), 0);
                giftBoxHolderTranslation.setDuration(500);
                giftBoxHolderTranslation.start();

            } catch (Exception e) {
                if (footerViewHolder.getVisibility() == View.VISIBLE) {
                    footerViewHolder.setVisibility(View.GONE);
                }
            }
        } else {
            // The early return skips hiding only when the holder is GONE or INVISIBLE, which also
            // skips the gift-state reset below. A holder that was slid away by a previous hide is
            // still VISIBLE, so the animation and reset run again.
            if (visibleHolder.getVisibility() != View.VISIBLE) {
                return;
            }
            try {
                ObjectAnimator chatBottomAnimation = ObjectAnimator.ofFloat(footerViewHolder, "translationY", footerViewHolder.getHeight(), 0);
                chatBottomAnimation.setDuration(500);
                chatBottomAnimation.start();

                ObjectAnimator giftBoxHolderAnimation = ObjectAnimator.ofFloat(visibleHolder, "translationY", 0, visibleHolder.getHeight());
                giftBoxHolderAnimation.setDuration(500);
                giftBoxHolderAnimation.start();

            } catch (Exception e) {
                if (visibleHolder.getVisibility() == View.VISIBLE) {
                    visibleHolder.setVisibility(View.GONE);
                }
                if (footerViewHolder.getVisibility() != View.VISIBLE) {
                    footerViewHolder.setVisibility(View.VISIBLE);
                }
            }
            // Hiding resets the gift selection state. It clears the role, re-enables both split
            // gift icons at full opacity, drops selectedGift, and dims the send button to the 0.4
            // alpha that initUI uses for "nothing selected". It then lets the adapter refresh.
            // This runs whether or not the animation succeeded.
            currentRole = UserRole.UNDEFINED;
            rightSplitGiftIcon.setAlpha(1f);
            rightSplitGiftIcon.setEnabled(true);
            leftSplitGiftIcon.setAlpha(1f);
            leftSplitGiftIcon.setEnabled(true);
            selectedGift = null;
            giftSendButton.setAlpha(0.4f);

            if (giftListener != null)
                giftListener.notifyAfterGiftSending();
        }
    }

    /**
     * Role chosen for the current gift target. showHideGiftBoxView resets currentRole to UNDEFINED
     * each time the gift box is hidden.
     */
    public static enum UserRole {PUBLISHER, CO_HOST, UNDEFINED}

    protected UserRole currentRole;


    /**
     * headerFooterAnimator is built by createHeaderFooterAnimations and started by
     * updateHeaderAndFooterView. It is null until initUI has run.
     */
    protected ValueAnimator headerFooterAnimator;
    protected ValueAnimator footerAnimator;

    /**
     * Adds a 4 px blur, zero-offset, opaque black shadow (ARGB 0xff000000) so the text stays
     * readable over bright video.
     */
    protected void appyShadowOnTextview(TextView textView) {
        textView.setShadowLayer(4, 0, 0, 0xff000000);
    }

    /**
     * Only builds the animator: a linear 0 to 1 value over 400 ms whose updates go to an
     * AlphaScaleUpdater bound to this fragment. Starting it is left to updateHeaderAndFooterView.
     */
    protected void createHeaderFooterAnimations() {

        headerFooterAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        headerFooterAnimator.addUpdateListener(new AlphaScaleUpdater(this));
        headerFooterAnimator.setDuration(400);
        headerFooterAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Binds every view field from rootView and registers this fragment as the click listener for
     * the interactive ones. It also sets initial states: publisher settings expansion, help desk
     * and settings arrow GONE, send button dimmed. It must run after onCreateView and before any
     * other method here. Each cast assumes the layout element has that exact type, and an id
     * missing from the layout fails at its first setOnClickListener call.
     */
    protected void initUI() {

        viewerListHeader = (RelativeLayout) findViewById(R.id.viewerListheader);

        viewFrameLayout = (LinearLayout) findViewById(R.id.viewFrameLayout);

        profileImageView = (ImageView) findViewById(R.id.profile_image_view);

        upThrowAnimationView = (LiveUpThrowAnimationView) findViewById(R.id.up_down_animation);

        animText = (TextView) findViewById(R.id.ani);

        videoReplayText = (TextView) findViewById(R.id.live_video_replay);
        videoReplayProgressBar = (ProgressBar) findViewById(R.id.video_replay_progressbar);
        videoReplayHolder = (RelativeLayout) findViewById(R.id.live_video_replay_holder);
        videoReplayHolder.setOnClickListener(this);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_video);
        playPauseButton.setOnClickListener(this);

        circularPulseLayout = (CircularPulseLayout) findViewById(R.id.circularPulseLayout);
        centerPulseLayout = (CircularPulseLayout) findViewById(R.id.centerCircularPulseLayout);
        centerPulseLayout.setOnClickListener(this);


        parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);


        followingMessageHolder = (LinearLayout) findViewById(R.id.following_message_showing_holder);
        blockBubbleImage = (CircleImageView) findViewById(R.id.block_bubble_image);
        followingBubbleText = (TextView) findViewById(R.id.following_bubble_text);
        giftReceivedImage = (ImageView) findViewById(R.id.gift_received_image);
        updateCountAnimImage = (ImageView) findViewById(R.id.live_update_count_anim_image);


        publisherSettingExpand = (LinearLayout) findViewById(R.id.linear_publisher_setting_expand);
        publisherSettingExpand.setVisibility(View.GONE);
        publisherSettingExpand.setOnClickListener(this);

        muteButton = (ImageView) findViewById(R.id.live_mute);
        muteButton.setOnClickListener(this);

        commentButton = (ImageView) findViewById(R.id.live_comment);
        commentButton.setOnClickListener(this);

        viewerCountHolder = (LinearLayout) findViewById(R.id.viewer_count_holder);
        viewerCountLayout = (LinearLayout) findViewById(R.id.viewerCount_for_livevideo);

        totalViewerVideoText = (ScrollingTextView) findViewById(R.id.live_streaming_total_viewer_video);

        headerCoinInfoHolder = (RelativeLayout) findViewById(R.id.header_user_coin_info_holder);
        donationHeaderPanelHolder = (RelativeLayout) findViewById(R.id.donation_header_panel_holder);
        donateTotalCoinText = (ScrollingTextView) findViewById(R.id.donate_total_coin);
        donateIndividualTotalCoinText = (ScrollingTextView) findViewById(R.id.donate_individual_total_coin);
        donationPageNameText = (TextView) findViewById(R.id.donation_page_name_text);
        lotteryHeaderPanelHolder = (RelativeLayout) findViewById(R.id.lottery_header_panel_holder);
        lotteryTotalCoinText = (ScrollingTextView) findViewById(R.id.lottery_total_coin);
        lotteryIndividualTotalCoinText = (ScrollingTextView) findViewById(R.id.lottery_individual_total_coin);
        lotteryIndividualTotalCoinForGiftText = (ScrollingTextView) findViewById(R.id.lottery_individual_total_coin_for_gift);
        lotteryPageNameText = (TextView) findViewById(R.id.lottery_page_name_text);

        interruptTextView = (TextView) findViewById(R.id.interrupt_textview);

        viewFrameLayout.setOnClickListener(this);


        headerLayout = (LinearLayout) findViewById(R.id.live_streaming_header);
        footerViewHolder = (LinearLayout) findViewById(R.id.footer_view_holder);
        chatBottomView = (LinearLayout) findViewById(R.id.chat_bottom_view);

        starHolder = (LinearLayout) findViewById(R.id.live_streaming_star_holder);
        levelHolder = (LinearLayout) findViewById(R.id.live_streaming_level_holder);
        voteHolder = (TextImage) findViewById(R.id.live_vote_holder);

        voteHolder.setOnClickListener(this);
        starHolder.setOnClickListener(this);
        levelHolder.setOnClickListener(this);

        totalStarText = (TextView) findViewById(R.id.live_streaming_total_start);
        levelText = (TextView) findViewById(R.id.live_streaming_level);
        starHolderForGift = (LinearLayout) findViewById(R.id.live_streaming_star_holder_for_gift);
        levelHolderForGift = (LinearLayout) findViewById(R.id.live_streaming_level_holder_for_gift);

        totalStarForGiftText = (TextView) findViewById(R.id.live_streaming_total_start_for_gift);
        levelForGiftText = (TextView) findViewById(R.id.live_streaming_level_for_gift);

        horizontalAnimViewHolder = (LinearLayout) findViewById(R.id.horizontal_anim_view_holder);
        giftSenderName = (TextView) findViewById(R.id.giftsenderName);
        giftSenderImage = (CircleImageView) findViewById(R.id.gift_sender_image);
        giftGhostIcon = (CircleImageView) findViewById(R.id.gift_ghost_icon);
        eventPageProPic = (CircleImageView) findViewById(R.id.event_page_pro_pic);
        giftName = (TextView) findViewById(R.id.giftName);
        freeCoinButton = (TextView) findViewById(R.id.free_coin_btn);
        freeCoinButton.setOnClickListener(this);
        giftNameText = (TextView) findViewById(R.id.txt_gift_name);
        giftImage = (ImageView) findViewById(R.id.gift_image);

        seekHolder = (LinearLayout) findViewById(R.id.seek_holder);
        videoPlayedTimeText = (TextView) findViewById(R.id.video_played_time);
        videoTotalDurationText = (TextView) findViewById(R.id.video_total_duration);

        videoSeekBar = (SeekBar) findViewById(R.id.live_video_seekbar);

        topViewerHolder = (RelativeLayout) findViewById(R.id.live_streaming_top_viewer_holder);
        topViewerHolder.setOnClickListener(this);

        viewersRecyclerView = (RecyclerView) findViewById(R.id.rv_live_streaming_viewers);

        publisherProPic = (CircleImageView) findViewById(R.id.live_streaming_publisher_pro_pic);

        streamerLayout = (RelativeLayout) findViewById(R.id.streamer);
        streamerLayout.setOnClickListener(this);

        totalCoinHolder = (LinearLayout) findViewById(R.id.live_streaming_total_coin_holder);
        totalCoinHolder.setOnClickListener(this);
        helpDeskLayout = (LinearLayout) findViewById(R.id.linear_help_desk);
        helpDeskLayout.setVisibility(View.GONE);
        helpDeskLayout.setOnClickListener(this);
        helpDeskImage = (ImageView) findViewById(R.id.img_view_help_desk);
        helpDeskImage.setOnClickListener(this);


        publisherName = (TextView) findViewById(R.id.live_streaming_publisher_name);
        totalCoinText = (ScrollingTextView) findViewById(R.id.live_streaming_total_coin);
        totalViewerText = (ScrollingTextView) findViewById(R.id.live_streaming_total_viewer);

        typeBoxView = (TextView) findViewById(R.id.live_streaming_typebox_ll);
        typeBoxView.setOnClickListener(this);
        giftIcon = (ImageView) findViewById(R.id.live_streaming_gift_iv);
        shareIcon = (ImageView) findViewById(R.id.live_streaming_share_iv);
        crossIcon = (ImageView) findViewById(R.id.live_streaming_cross_iv);
        callButton = (ImageView) findViewById(R.id.live_call_btn);

        giftIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
        callButton.setOnClickListener(this);
        giftBoxHolder = (LinearLayout) findViewById(R.id.gift_box_holder);
        giftListProgressBar = (ProgressBar) findViewById(R.id.gift_list_progressbar);
        chatMessageEdit = (EditText) findViewById(R.id.edit_text_chat_message);
        settingsArrowImage = (ImageView) findViewById(R.id.img_view_settings_arrow);
        settingsArrowImage.setVisibility(View.GONE);
        switchCameraButton = (ImageView) findViewById(R.id.live_switch_camera);
        switchCameraButton.setOnClickListener(this);
        publisherSettingButton = (ImageView) findViewById(R.id.live_publisher_setting);
        publisherSettingButton.setOnClickListener(this);

        myCoinText = (TextView) findViewById(R.id.live_my_coin_text);
        myGiftCoinText = (TextView) findViewById(R.id.live_my_gift_coin_text);
        goldCoinText = (TextView) findViewById(R.id.live_gold_coin_text);
        avGiftCoinHolder = (LinearLayout) findViewById(R.id.av_gift_coin_holder);
        avGiftCoinHolder.setOnClickListener(this);
        goldCoinHolder = (LinearLayout) findViewById(R.id.gold_coin_holder);
        goldCoinHolder.setOnClickListener(this);
        giftBoxRecyclerView = (RecyclerView) findViewById(R.id.gift_box_recycler_view);

        // A horizontal GridLayoutManager with span count 2 lays gifts out in two rows that scroll
        // sideways.
        giftGridLayoutManager = new GridLayoutManager(giftBoxRecyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false);
        giftBoxRecyclerView.setLayoutManager(giftGridLayoutManager);

        giftSendButton = (Button) findViewById(R.id.gift_send);
        giftSendButton.setOnClickListener(this);
        // Starts dimmed at 0.4 alpha, the same value showHideGiftBoxView restores when the gift
        // selection is cleared.
        giftSendButton.setAlpha(0.4f);

        bottomView = (LinearLayout) findViewById(R.id.live_streaming_bottom_view);
        chatRecyclerView = (RecyclerView) findViewById(R.id.live_streaming_chat_rv);
        outgoingLayoutContainer = (LinearLayout) findViewById(R.id.live_outgoing_layout_container);
        calleeImage = (CircleImageView) findViewById(R.id.calleeImage);
        calleeName = (TextView) findViewById(R.id.calleeName);
        callingStateText = (TextView) findViewById(R.id.calling_state_txt);
        endImage = (ImageView) findViewById(R.id.endImage);
        connectedCallContainer = (LinearLayout) findViewById(R.id.live_connected_call_layout_container);
        connectedCallLayout = (LinearLayout) findViewById(R.id.live_connected_call_layout);
        connectedCallProPic = (CircleImageView) findViewById(R.id.live_connected_call_pro_pic);
        connectedCallProPic.setOnClickListener(this);
        centerPulseProfilePic = (CircleImageView) findViewById(R.id.centerCircularPulse_profile_pic);
        connectedCallName = (TextView) findViewById(R.id.live_connected_call_name);
        connectedCallTimer = (Chronometer) findViewById(R.id.live_connected_call_timer);
        connectedCallRejectButton = (ImageView) findViewById(R.id.live_connected_call_reject_btn);
        connectedCallRejectButton.setOnClickListener(this);
        endImage.setOnClickListener(this);
        connectedCallContainer.setOnClickListener(this);
        followerImage = (ImageView) findViewById(R.id.live_follower_img);

        ghostImageHolder = (RelativeLayout) findViewById(R.id.relative_ghost_img_view);

        followerName = (TextView) findViewById(R.id.live_follower_name);
        likeButton = (TextImage) findViewById(R.id.live_like);

        footerIconHolder = (RelativeLayout) findViewById(R.id.footer_icon_holder);

        footerDonationIcon = (ImageView) findViewById(R.id.footer_donation_icon_holder);

        footerDonationIcon.setOnClickListener(this);
        donateTotalCoinHolder = (LinearLayout) findViewById(R.id.donate_total_coin_holder);
        donateIndividualCoinHolder = (LinearLayout) findViewById(R.id.donate_individual_coin_holder);
        donationPageNameHolder = (LinearLayout) findViewById(R.id.donation_page_name_holder);

        footerIconsLayout = (LinearLayout) findViewById(R.id.footer_icons_ll);

        donateTotalCoinHolder.setOnClickListener(this);
        donationPageNameHolder.setOnClickListener(this);
        donateIndividualCoinHolder.setOnClickListener(this);

        lotteryTotalCoinHolder = (LinearLayout) findViewById(R.id.lottery_total_coin_holder);
        lotteryIndividualCoinHolder = (LinearLayout) findViewById(R.id.lottery_individual_coin_holder);
        lotteryPageNameHolder = (LinearLayout) findViewById(R.id.lottery_page_name_holder);
        lotteryIndividualCoinHolderForGift = (LinearLayout) findViewById(R.id.lottery_individual_coin_holder_for_gift);

        lotteryTotalCoinHolder.setOnClickListener(this);
        lotteryPageNameHolder.setOnClickListener(this);
        lotteryIndividualCoinHolder.setOnClickListener(this);
        lotteryIndividualCoinHolderForGift.setOnClickListener(this);


        likeButton.setOnClickListener(this);

        // The interrupt message gets the dark shadow because it is drawn directly over the video.
        appyShadowOnTextview(interruptTextView);

        endScreenHolder = (LinearLayout) findViewById(R.id.live_end_holder);
        endScreenScrollView = (ScrollView) findViewById(R.id.live_end_screen_viewer);
        followPublisherLayout = (LinearLayout) findViewById(R.id.follow_publisher_ll);
        backToHomeLayout = (LinearLayout) findViewById(R.id.back_to_home_ll);
        rotateButton = (ImageView) findViewById(R.id.rotateBtn);
        rotateButton.setOnClickListener(this);

        dialogHolderLayout = (RelativeLayout) findViewById(R.id.dialog_holder_layout);
        noDataDialogHolder = (RelativeLayout) findViewById(R.id.no_data_dialog_holder_layout);
        noStreamMessageText = (TextView) findViewById(R.id.no_stream_tv_message);
        noStreamContinueText = (TextView) findViewById(R.id.no_stream_tv_continue);
        noStreamCloseText = (TextView) findViewById(R.id.no_stream_tv_close);
        // Built here so headerFooterAnimator exists before any call to updateHeaderAndFooterView,
        // which starts it without a null check.
        createHeaderFooterAnimations();

        rightSplitLayout = (RelativeLayout) findViewById(R.id.right_split_ll);
        leftNameTimeLayout = (LinearLayout) findViewById(R.id.left_name_time_ll);
        rightNameTimeLayout = (LinearLayout) findViewById(R.id.right_name_time_ll);
        leftCallTimerHolder = (RelativeLayout) findViewById(R.id.left_call_timer_holder);
        rightCallTimerHolder = (RelativeLayout) findViewById(R.id.left_call_timer_holder);
        leftSplitLayout = (RelativeLayout) findViewById(R.id.left_split_ll);
        splitViewHolder = (LinearLayout) findViewById(R.id.split_view_holder_ll);
        leftSplitImage = (ImageView) findViewById(R.id.left_split_pImg);
        leftSplitGiftIcon = (ImageView) findViewById(R.id.left_split_gift_iv);
        rightSplitImage = (ImageView) findViewById(R.id.right_split_pImg);
        rightSplitGiftIcon = (ImageView) findViewById(R.id.right_split_gift_iv);
        leftSplitPulseView = (CircularPulseLayout) findViewById(R.id.left_split_pulseview);
        rightSplitPulseView = (CircularPulseLayout) findViewById(R.id.right_split_pulseview);
        leftSplitPulseImage = (CircleImageView) findViewById(R.id.left_split_pulseview_img);
        rightSplitPulseImage = (CircleImageView) findViewById(R.id.right_split_pulseview_img);
        leftCallRejectButton = (ImageView) findViewById(R.id.left_live_connected_call_reject_btn);
        rightCallRejectButton = (ImageView) findViewById(R.id.right_live_connected_call_reject_btn);
        leftCallName = (TextView) findViewById(R.id.left_live_connected_call_name);
        rightCallName = (TextView) findViewById(R.id.right_live_connected_call_name);
        leftCallTimer = (Chronometer) findViewById(R.id.left_live_connected_call_timer);
        rightCallTimer = (Chronometer) findViewById(R.id.right_live_connected_call_timer);

        // Reject buttons, gift icons, pulse avatars and name/timer rows on both split halves all
        // route to the subclass onClick, which tells them apart by view.
        rightCallRejectButton.setOnClickListener(this);
        leftCallRejectButton.setOnClickListener(this);
        leftSplitGiftIcon.setOnClickListener(this);
        rightSplitGiftIcon.setOnClickListener(this);
        leftSplitPulseView.setOnClickListener(this);
        rightSplitPulseView.setOnClickListener(this);
        leftNameTimeLayout.setOnClickListener(this);
        rightNameTimeLayout.setOnClickListener(this);

    }


    protected RelativeLayout streamerLayout;

    protected Handler timerHandler;
    protected Runnable timerRunnable;
    protected AlertDialog exitDialog = null;

    public boolean isSplitActive = false;

    /**
     * Set only by processSplitView from the two media types, then read by its switch. It is null
     * until a split view has been built.
     */
    private SplitLayout splitLayout;

    /**
     * The first word of each value describes the left half, which shows the publisher, and the
     * second describes the right half, which shows the callee. VIDEO means the stream is visible.
     * AUDIO means a blurred backdrop with a pulsing avatar is shown instead.
     */
    public enum SplitLayout {
        BOTH_VIDEO,
        LEFT_VIDEO_RIGHT_AUDIO,
        LEFT_AUDIO_RIGHT_VIDEO,
        LEFT_AUDIO_RIGHT_AUDIO
    }

    public boolean isSplitViewActive = false;
    public boolean isPublisherFollowed;
    public boolean isReplayPlaying;


    public boolean isRotated = false;
    public boolean isViewerMuted = false;

    public AlertDialog.Builder dialogBuilder = null;

    /**
     * Pulsing avatars for audio halves. processSplitView calls startOver on each one it shows, so
     * the pulse restarts every time the split view is rebuilt.
     */
    protected CircularPulseLayout leftSplitPulseView;
    protected CircularPulseLayout rightSplitPulseView;
    protected CircleImageView leftSplitPulseImage;
    protected CircleImageView rightSplitPulseImage;

    /**
     * headerLayout and footerViewHolder are resized by resizeTopAndBottomPanel.
     * showHideGiftBoxView also slides footerViewHolder in and out to make room for the gift box.
     */
    protected LinearLayout headerLayout;
    protected LinearLayout footerViewHolder;
    protected LinearLayout publisherSettingExpand;
    protected RelativeLayout headerCoinInfoHolder;


    public long lastUpdatedMs;
    public boolean isPaused = false;
    public float budgetForDefaultLayout = 0.0f;
    protected RelativeLayout leftCallTimerHolder;
    protected RelativeLayout rightCallTimerHolder;
    protected LinearLayout levelHolder;
    protected LinearLayout starHolder;

    protected LinearLayout levelHolderForGift;
    protected LinearLayout starHolderForGift;

    /**
     * Blurred backdrop for the left (publisher) half. processSplitView shows it when that half is
     * audio and hides it when that half is video.
     */
    protected ImageView leftSplitImage;
    protected boolean isLandscapeOnReady = false;
}
