/*
 * Runs the broadcaster side of a live stream. It prepares the camera preview and profile views and
 * shows a begin screen, then a category screen. It asks the server to initiate and then start the
 * stream, and registers the publisher with the voice SDK. The usual order is: initiate, whose
 * reply 2000 stores the stream id and streaming server; then startLive, which registers with the
 * SDK, posts a start runnable and a 30-second check; then the start reply 2001, which fills
 * LiveStreamingHelper with the stream details. Server replies arrive in onReceivedMessage by
 * action number, and SDK events arrive in sdkEventCallBack and the listener methods, which mostly
 * post small Runnable classes on the activity's UI thread. State is shared through the
 * LiveStreamingHelper singleton and through flags such as isSplitViewActive, isLiveRunning and
 * isLiveStarted, and three Handlers hold the delayed runnables that activityOnDestroy removes.
 */
package com.lantazo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.callback.ActivityEventListener;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.dialogs.TopViewersAndContributorDialog;
import com.lantazo.live.fragment.custompager.FragmentVisibilityListener;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.model2.OrientationMode;
import com.lantazo.live.model2.BadgeType;
import com.lantazo.live.utils.CountDownHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.live.camera.render.PreviewGLView;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.image.ToastUtils;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicecall.signal.CallSignalHandler;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.ViewerDTO;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the listener the activity calls into (keys, pause, resume, destroy, begin,
 * startLive) and, through registerListeners, as a receiver of server packets and voice SDK events.
 * The view fields it uses, such as headerLayout, are not declared here and so come from
 * LiveStreamingParentFragment or above.
 */
public class LivePublisherFragment extends LiveStreamingParentFragment implements ActivityEventListener, FragmentVisibilityListener, CountDownHelper.OnCountDownEndListener {

    static String PUBLISHER_TAG = "LivePublisherFragment";
    /**
     * Lets an rc 85 failure on the start reply retry initiate plus start exactly once; after it is
     * true, later rc 85 replies only show the failure dialog.
     */
    boolean startRequestSent = false;
    /**
     * Each Handler is paired with one runnable: readyCheckHandler posts countDownRunnable from
     * begin, countDownHandler posts startLiveRunnable from startLive, and timeoutHandler posts
     * timeoutRunnable from scheduleTimeout. activityOnDestroy removes each pair.
     */
    Handler readyCheckHandler = new Handler();
    Handler timeoutHandler = new Handler();
    Handler countDownHandler = new Handler();
    /**
     * Client packet id returned by the last chat on/off request; a 1999 reply applies its status
     * only when its packet id matches this one, compared without regard to case.
     */
    private String pendingPacketId = "";
    /**
     * Each runnable receives this fragment so it can read and change the fragment's fields when it
     * runs.
     */
    Runnable timeoutRunnable = new BroadcastStatusCheckRunnable(this);
    Runnable countDownRunnable = new WaitForReadyRunnable(this);
    Runnable startLiveRunnable = new WaitForStartRunnable(this);
    private CountDownHelper countDownView;
    /**
     * JSON handed to begin(); every later start request passes it on unchanged.
     */
    private JSONObject extraParams;
    /**
     * Set by a successful start reply (2001).
     */
    boolean isLiveBegun = false;
    /**
     * Set once the start is under way (begin for profile type 10, otherwise startLive); a paused
     * screen then keeps a notification.
     */
    boolean isLiveRunning = false;
    /**
     * Set by SDK event 67, when the SDK has registered the publisher and the live is on air. The
     * start request waits for it, and the 30-second check reports a failed registration without it.
     */
    boolean isLiveStarted = false;
    /**
     * Set from facebookShare().
     */
    boolean isFacebookShare = false;
    /**
     * Only the first server notification is shown.
     */
    boolean isServerNotificationShown = false;
    /**
     * Receiver of the last gift this publisher sent, from the gift reply's toUserId.
     */
    long giftToUserId;
    /**
     * Cleared when stream data comes back.
     */
    boolean isCallAccepted = false;

    /**
     * Stores utId in the arguments under "page_utid". Fragment arguments survive when the
     * framework recreates the fragment.
     */
    public static LivePublisherFragment newInstance(long utId) {
        Bundle args = new Bundle();
        args.putLong("page_utid", utId);
        LivePublisherFragment fragment = new LivePublisherFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDetach() {
        // Cleared on detach; the 1026 and 3005 replies, setChatEnabled and onCameraError check it
        // for null before touching the host.
        activity = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        // The activity is stored before the type check. Any host other than LivePublisherActivity
        // fails the attach with a RuntimeException, so this fragment works only inside that
        // activity, which receives it as its listener.
        activity = (Activity) context;
        if (context instanceof LivePublisherActivity) {
            ((LivePublisherActivity) activity).setListener(this);
        } else {
            throw new RuntimeException(
                    getContext().toString() + " must implement ActivityToFragmentCallback and IFragmenttoActivity");
        }
        super.onAttach(context);
    }

    private void registerListeners() {
        // Subscribes to the packet actions listed in liveEventTypes; the matching removal is in
        // activityOnDestroy.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(liveEventTypes, this);
        // Routes live call and live info callbacks from the voice call handler to this fragment,
        // where they arrive in sdkEventCallBack and the listener methods below.
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(this);
        VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(this);
        LiveStreamingHelper.getInstance().setLiveSessionRunning(true);
    }

    @Override
    protected void onActivityReady(Bundle savedInstanceState) {
        // All publisher setup starts here, once the activity reports it is ready.
        startPublisherSession();
    }

    private LiveUserShortDetailsFragment profileDialog;

    private void initProfileViews() {

        // The voice SDK is initiated with the current profile's user id before any profile data
        // goes into the helper. switchAccount runs this method again, so a switched profile
        // initiates it with the new id.
        CallSignalHandler.initiateVoiceSdk(networkManager.getUserID());
        DebugLog.errorLog(PUBLISHER_TAG, "Sam Publisher ID: " + networkManager.getUserID());

        // The full name becomes both the publisher name and the first title; the title is replaced
        // later by "ttl" from the 2001 start reply.
        LiveStreamingHelper.getInstance().setPublisherName(networkManager.getFullName().toString().trim());
        LiveStreamingHelper.getInstance().setRingID("" + networkManager.getRingID());
        LiveStreamingHelper.getInstance().setTitle(networkManager.getFullName().toString().trim());
        // A null profile image is stored as an empty string, so the URL built below takes its
        // empty branch.
        LiveStreamingHelper.getInstance().setProfileImgUrl(networkManager.getProfileImage() == null ? "" : networkManager.getProfileImage());

        publisherName.setText(LiveStreamingHelper.getInstance().getPublisherName());

        // Trims and encodes spaces for the image loaders, so " a b.jpg " becomes "a%20b.jpg"; a
        // null or empty URL is passed on as empty.
        String imgUrl = LiveStreamingHelper.getInstance().getProfileImgUrl() != null && LiveStreamingHelper.getInstance().getProfileImgUrl().length() > 0 ?
                LiveStreamingHelper.getInstance().getProfileImgUrl().trim().replaceAll(" ", "%20") : "";

        // The same URL feeds a circular thumbnail and a blurred background, both loaded at
        // immediate priority.
        LiveUtils.loadCircleThumpImage(imgUrl, publisherProPic, Priority.IMMEDIATE);
        LiveUtils.loadBlurImage(imgUrl, profileImageView, Priority.IMMEDIATE);
    }

    private void startPublisherSession() {
        // Resets the shared helper with code 5 and clears the shared viewer map left from any
        // earlier session before anything else runs.
        LiveStreamingHelper.getInstance().destroy(5);
        LiveUtils.viewerMap.clear();
        // A running channel blocks going live: a toast is shown and the activity closes before any
        // listener is registered or the camera is started.
        if (LiveStreamingHelper.getInstance().isChannelRunning()) {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_channel), Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        // Listeners are registered only on the path that goes on to the begin screen.
        registerListeners();
        LiveStreamingHelper.getInstance().setIam_Publisher(true);
        initProfileViews();
        LiveUtils.unlockScreen(getActivity());
        // Both panels stay hidden during setup; updateViews() shows them again once the stream is live.
        headerLayout.setVisibility(View.GONE);
        footerViewHolder.setVisibility(View.GONE);
        // From here on the camera preview runs behind the begin screen.
        initCameraView();

        // The begin screen goes into fragment_container without animation, tagged with its class
        // name; begin() removes it again by that tag.
        addFragment(LiveBeginFragment.newInstance(networkManager), LiveBeginFragment.class.getName(), 0, 0);

        // Replaces the Handler made by the field initializer. scheduleTimeout, cancelTimeout and
        // activityOnDestroy all go through this field, so they all work on the new instance.
        timeoutHandler = new Handler();
        // The vote control starts enabled and shows the up-vote image.
        voteHolder.setEnabled(true);
        voteHolder.setImage(R.drawable.live_vote_up);

        // Lays out the top and bottom panels for the ready state, using the split status currently
        // held by CallProperty.
        resizeTopAndBottomPanel(OrientationMode.ON_READY, CallProperty.getInstance().getLiveCallVideoSplitStatus());
        registerScreenOnOff();
        registerBroadCastReceiver();
    }

    private void initCameraView() {
        // The preview view is created here and handed to the SDK as the receiver of image data, so
        // frames from the SDK are drawn into it.
        videoView = new PreviewGLView(activity, true, false);
        viewFrameLayout.addView(videoView);
        viewFrameLayout.setVisibility(View.VISIBLE);
        LiveMediaController.getInstance().startCamera(activity, true);
        VoiceCallEventHandler.getInstance().setImageDataReceiveCallback(videoView);
    }

    @Override
    public boolean activityOnkeyDown(int keyCode, KeyEvent event, StreamViewingParams streamViewingParams) {
        // Only the back key is handled, and false is returned for every key. Back first closes the
        // chat input, then the settings panel. Otherwise it asks for confirmation once the SDK has
        // reported the live as started (isLiveStarted), and before that it finishes the activity
        // at once.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (chatBottomView.getVisibility() == View.VISIBLE) {
                    goneChatView();
                } else if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                } else {
                    if (isLiveStarted) {
                        showConfirmationDialog(true);
                    } else {
                        activity.finish();
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void activityOnpause(StreamViewingParams streamViewingParams) {

        // A logged-in user whose live is running keeps a notification while the screen is paused;
        // a logged-out user ends the broadcast instead.
        if (UserHelper.isLoogedIn()) {
            if (isLiveRunning) {
                startLiveNotificationService(true, null);
            }
        } else if (!UserHelper.isLoogedIn()) {
            quiitBroadcasting();
        }

    }

    @Override
    public void activityOnResume() {
        // Removes the notification that activityOnpause may have started.
        stopLiveNotificationService();
    }

    @Override
    public void activityOnConfigurationChanged(Configuration configuration) {

    }

    /**
     * Cancels the 30-second check posted by scheduleTimeout, if it is still pending.
     */
    final void cancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void activityOnDestroy() {

        try {
            // Teardown runs in this order: reset the helper with code 0, stop all media, remove
            // the three delayed runnables so none fires after destroy, then unsubscribe from
            // packets. All steps share one try, so an exception in an early step skips the later
            // ones and is only logged.
            LiveStreamingHelper.getInstance().destroy(0);
            LiveMediaController.getInstance().stopAllMedia();
            countDownHandler.removeCallbacks(startLiveRunnable);
            readyCheckHandler.removeCallbacks(countDownRunnable);
            timeoutHandler.removeCallbacks(timeoutRunnable);
            DataPacketQueueProcessor.getInstance().removeActionReceiveListener(liveEventTypes, this);
        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInvisible() {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * A positive lastPingTime is sent with the request; otherwise the plain form is used. The reply
     * arrives as action 2000.
     */
    private void initiateLiveStream() {

        if (lastPingTime > 0) {
            DebugLog.errorLog(PUBLISHER_TAG, "LivePublisherFragment: ROLE ID: " + lastPingTime);
            LiveServerRequests.sendInitiateLiveStream(lastPingTime);
        } else {
            LiveServerRequests.sendInitiateLiveStream();
        }
    }

    /**
     * Sends the start request with the stream settings held in LiveStreamingHelper and the
     * extraParams saved in begin(). Profile type 10 passes 10, every other type passes 1.
     * lastPingTime is added only when positive. The reply arrives as action 2001. A wallet info
     * request follows every call.
     */
    final void startLiveStream() {

        LiveStreamingHelper liveStreamingHelper = LiveStreamingHelper.getInstance();

        if (lastPingTime > 0) {
            if (networkManager.getProfileType() == 10) {
                LiveServerRequests.sendStartLiveStreamRequest(liveStreamingHelper.getStreamId(), liveStreamingHelper.getTitle(), liveStreamingHelper.getLon(), liveStreamingHelper.getLat(), liveStreamingHelper.isGiftEnable(), liveStreamingHelper.isChatEnable(), lastPingTime, 10, extraParams);
            } else {
                LiveServerRequests.sendStartLiveStreamRequest(liveStreamingHelper.getStreamId(), liveStreamingHelper.getTitle(), liveStreamingHelper.getLon(), liveStreamingHelper.getLat(), liveStreamingHelper.isGiftEnable(), liveStreamingHelper.isChatEnable(), lastPingTime, 1, extraParams);
            }
        } else {
            if (networkManager.getProfileType() == 10) {
                LiveServerRequests.sendStartLiveStreamRequest(liveStreamingHelper.getStreamId(), liveStreamingHelper.getTitle(), liveStreamingHelper.getLon(), liveStreamingHelper.getLat(), liveStreamingHelper.isGiftEnable(), liveStreamingHelper.isChatEnable(), 10, extraParams);
            } else {
                LiveServerRequests.sendStartLiveStreamRequest(liveStreamingHelper.getStreamId(), liveStreamingHelper.getTitle(), liveStreamingHelper.getLon(), liveStreamingHelper.getLat(), liveStreamingHelper.isGiftEnable(), liveStreamingHelper.isChatEnable(), 1, extraParams);
            }
        }
        WalletRequests.sendWalletInfoRequest();
    }

    /**
     * Registers this device as publisher with the voice SDK. It uses the stream id and streaming
     * server stored by the 2000 reply, and the auth server, port and session from preferences. The
     * tariff goes into one of two slots depending on its currency. With currency 1, an amount of
     * 12.7 is sent as 12 in the earlier slot and 0.0 in the last. With currency 2 the values are 0
     * and 12.7, and with any other currency 0 and 0.0. The vote count is also truncated to int.
     */
    final void registerPublisher() {
        LiveStreamingHelper liveStreamingHelper = LiveStreamingHelper.getInstance();
        VoiceSdkHelper.publisherRegister(
                liveStreamingHelper.getStreamingServerIp(),
                liveStreamingHelper.getStreamingServerPort(),
                AppPrefs.getAuthServerIp(),
                AppPrefs.getComPort(),
                AppPrefs.getSessionId(),
                liveStreamingHelper.getStreamId(),
                LiveStreamingHelper.getInstance().getLiveMediaType(),
                3,
                LiveStreamingHelper.getInstance().getTarrifCurrency() == 1 ? (int) LiveStreamingHelper.getInstance().getTarrifAmount() : 0,
                (int) LiveStreamingHelper.getInstance().getVoteCount(),
                UserHelper.getUserTableId(),
                LiveStreamingHelper.getInstance().getCodec(),
                LiveStreamingHelper.getInstance().getTarrifCurrency() == 2 ? LiveStreamingHelper.getInstance().getTarrifAmount() : 0.0
        );
    }

    /**
     * Posts timeoutRunnable on timeoutHandler 30000 ms from now; cancelTimeout and
     * activityOnDestroy remove it.
     */
    final void scheduleTimeout() {
        timeoutHandler.postDelayed(timeoutRunnable, 30000L);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // Nothing is dispatched until gestureListener is set. A press that starts inside the
        // footer also goes to the chat controller, and every event, that press included, then goes
        // to the gesture detector.
        if (gestureListener != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (isClickInsideView(ev, footerViewHolder)) {
                    chatController.disPatchEvent(ev);
                }
            }
            gestureDetector.onTouchEvent(ev);
        }
    }

    @Override
    public void onClick(View view) {

        // The profile and top-list taps below each build a dialog from a fresh Bundle, with
        // lastPingTime under "user_role_id". Each returns early while its dialog field is still
        // added, so a double tap shows only one dialog; any exception while showing is logged.
        switch (view.getId()) {
            // The right side of the split view shows the live call partner stored in the helper;
            // the left side below shows the publisher.
            case R.id.right_split_pulseview:
            case R.id.right_name_time_ll:
                if (viewerCommand != null && viewerCommand.isAdded()) {
                    return;
                }
                try {
                    viewerCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("utId", LiveStreamingHelper.getInstance().getLiveCallUtID());
                    bundle.putString("userName", LiveStreamingHelper.getInstance().getLiveCalleeName());
                    bundle.putString("pro_img", LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                    bundle.putLong("user_role_id", lastPingTime);
                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;

            case R.id.left_split_pulseview:
            case R.id.left_name_time_ll:
                if (viewerCommand != null && viewerCommand.isAdded()) {
                    return;
                }
                try {
                    viewerCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("utId", LiveStreamingHelper.getInstance().getUtId());
                    bundle.putString("userName", LiveStreamingHelper.getInstance().getPublisherName());
                    bundle.putString("pro_img", LiveStreamingHelper.getInstance().getProfileImgUrl());
                    bundle.putLong("user_role_id", lastPingTime);
                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }

                break;

            // The centre and streamer views show this user's own profile from networkManager, in a
            // separate dialog field.
            case R.id.centerCircularPulseLayout:
            case R.id.streamer:
                if (profileDialog != null && profileDialog.isAdded()) {
                    return;
                }
                try {
                    profileDialog = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("utId", networkManager.getUserID());
                    bundle.putString("userName", networkManager.getFullName());
                    bundle.putString("pro_img", networkManager.getProfileImage());
                    bundle.putLong("user_role_id", lastPingTime);
                    profileDialog.setArguments(bundle);
                    profileDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            // Opens the gift box for the call partner. While giftBoxHidePending stays true, a
            // repeat tap skips this block. The product list is requested only when the stream is
            // not paused: type 2 when a donation page id is set, type 1 otherwise. Opening the box
            // switches currentRole to CO_HOST and dims and disables the icon.
            case R.id.right_split_gift_iv:
                setupGiftBox(1, false,
                        LiveStreamingHelper.getInstance().getLiveCallUtID(),
                        LiveStreamingHelper.getInstance().getLiveCalleeName(),
                        LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                if (!giftBoxHidePending) {
                    giftBoxHidePending = true;
                    if (!isStreamPaused) {
                        if (LiveStreamingHelper.getInstance().getDonationPageId() > 0) {
                            sendGiftProductReq(2, 0);
                        } else {
                            sendGiftProductReq(1, 0);
                        }
                        giftListProgressBar.setVisibility(View.VISIBLE);
                    }
                    currentRole = UserRole.CO_HOST;
                    showHideGiftBoxView(true, giftBoxHolder);
                    rightSplitGiftIcon.setAlpha(0.5f);
                    rightSplitGiftIcon.setEnabled(false);
                }
                break;
            case R.id.shareFacebook:
                // Both share buttons use the same URL from liveShareUrl().
                liveFacebookShare(liveShareUrl(), getActivity());
                break;
            case R.id.shareTwitter:
                liveTwitterShare(liveShareUrl(), getActivity());
                break;
            // All three reject buttons end the call with reason 1; SDK event 120 ends it with
            // reason 2 instead.
            case R.id.left_live_connected_call_reject_btn:
                endLiveCallFromPublisher(1);
                break;
            case R.id.right_live_connected_call_reject_btn:
                endLiveCallFromPublisher(1);
                break;
            case R.id.live_connected_call_reject_btn:
                endLiveCallFromPublisher(1);
                break;
            case R.id.live_connected_call_pro_pic:
                if (giftCommand != null && giftCommand.isAdded()) {
                    return;
                }
                try {
                    giftCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("utId", LiveStreamingHelper.getInstance().getLiveCallUtID());
                    bundle.putString("userName", LiveStreamingHelper.getInstance().getLiveCalleeName());
                    bundle.putString("pro_img", LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                    bundle.putLong("user_role_id", lastPingTime);
                    giftCommand.setArguments(bundle);
                    giftCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            // Tapping the connected call area toggles its timer view only when a call is connected
            // with this user and the call media type is 2.
            case R.id.live_connected_call_layout_container:
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() && LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
                    liveCallConnectedTimerViewOnOff();
                }
                break;

            case R.id.gift_send:
                sendGiftPacket();
                break;

            case R.id.live_streaming_share_iv:
                // Several footer actions close an open settings panel before doing their own work.
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                shareLive(true);
                break;
            case R.id.live_streaming_level_holder:
                // The title is built from the level. With no popup text cached, a popup info
                // request of type 1 is sent, but the dialog still opens at once with the cached
                // text, which may be null or empty; the reply comes back through
                // onPopUpInfoResponse. The star case below does the same with type 2.
                String title = String.format(App.getContext().getString(R.string.level_title), "" + LiveStreamingHelper.getInstance().getLevel());
                String level_msg = LiveStreamingHelper.getInstance().getLevel_popup_msg();

                if (level_msg == null || level_msg.length() < 1) {
                    VoiceSdkHelper.sendPopUpInfoRequest(1);
                }
                liveLeveORstarlDialog(title, level_msg, BadgeType.LEVEL);
                break;
            case R.id.live_streaming_star_holder:
                String starTitle = String.format(App.getContext().getString(R.string.star_title), "" + LiveStreamingHelper.getInstance().getStarCount());
                String star_msg = LiveStreamingHelper.getInstance().getStar_popup_msg();
                if (star_msg == null || star_msg.length() < 1) {
                    VoiceSdkHelper.sendPopUpInfoRequest(2);
                }
                liveLeveORstarlDialog(starTitle, star_msg, BadgeType.STAR);
                break;
            // Toggles the settings panel. When it opens, the camera switch is disabled at 0.4
            // alpha for media type 1 and enabled at full alpha for any other type.
            case R.id.live_publisher_setting:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                } else {
                    if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1) {
                        switchCameraButton.setEnabled(false);
                        switchCameraButton.setAlpha(0.4f);
                    } else {
                        switchCameraButton.setEnabled(true);
                        switchCameraButton.setAlpha(1f);
                    }
                    publisherSettingExpand.setVisibility(View.VISIBLE);
                    settingsArrowImage.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.linear_publisher_setting_expand:
                closePublisherSetting();
                break;
            case R.id.live_vote_holder:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                break;
            case R.id.donation_page_name_holder:
                pressAnimationOnView(donationPageNameHolder);
                break;
            // Gift types 40 and 5 stop after the press animation. Otherwise a profile dialog opens
            // for the gift recipient: with the publisher's own name and image when the recipient
            // is the publisher, and with only the id for anyone else.
            case R.id.lottery_page_name_holder:
                pressAnimationOnView(lotteryPageNameHolder);
                if (LiveStreamingHelper.getInstance().getSelectedGiftType() == 40 || LiveStreamingHelper.getInstance().getSelectedGiftType() == 5) {
                    return;
                }
                try {
                    viewerCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();
                    if (LiveStreamingHelper.getInstance().getGiftRecipientId() == LiveStreamingHelper.getInstance().getUtId()) {
                        bundle.putLong("utId", LiveStreamingHelper.getInstance().getUtId());
                        bundle.putString("userName", LiveStreamingHelper.getInstance().getPublisherName());
                        bundle.putString("pro_img", LiveStreamingHelper.getInstance().getProfileImgUrl());
                    } else {
                        bundle.putLong("utId", LiveStreamingHelper.getInstance().getGiftRecipientId());
                    }
                    bundle.putLong("user_role_id", lastPingTime);
                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            case R.id.live_streaming_typebox_ll:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                // The chat input opens only while chat is enabled; otherwise the live_chat_access
                // message is shown as a toast.
                if (LiveStreamingHelper.getInstance().isChatEnable()) {
                    bottomView.setVisibility(View.GONE);
                    openSendChatView();
                } else {
                    Toast.makeText(activity, getString(R.string.live_chat_access), Toast.LENGTH_SHORT).show();
                }
                break;
            // Requests the opposite of the current chat state, 0 while enabled and 1 while
            // disabled, and keeps the request's packet id so the 1999 reply can be matched to it.
            // The local chat flag is not changed here.
            case R.id.live_comment:

                try {
                    if (LiveStreamingHelper.getInstance().isChatEnable()) {
                        pendingPacketId = LiveServerRequests.updateLiveStreamingIMStatus(0, LiveStreamingHelper.getInstance().getStreamId());
                    } else {
                        pendingPacketId = LiveServerRequests.updateLiveStreamingIMStatus(1, LiveStreamingHelper.getInstance().getStreamId());
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;

            // The top-list taps from here on differ only in their dialog title string and in the
            // boolean flags they put in the bundle.
            case R.id.donate_individual_coin_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_contributors));
                    bundle.putBoolean("for_donnation", true);
                    bundle.putBoolean("for_donnation_contributor", true);
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;

            case R.id.donate_total_coin_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_donation_collector));
                    bundle.putBoolean("for_donnation", true);
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            case R.id.lottery_individual_coin_holder_for_gift:
            case R.id.lottery_individual_coin_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_buyers));
                    bundle.putBoolean("for_lottery", true);
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;

            case R.id.lottery_total_coin_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putBoolean("for_top_contributor", true);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_contributors));
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            case R.id.live_streaming_top_viewer_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_viewers));
                    bundle.putBoolean("extra_top_viewers", true);
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            case R.id.live_streaming_total_coin_holder:
                if (topViewersDialog != null && topViewersDialog.isAdded()) {
                    return;
                }
                try {
                    topViewersDialog = new TopViewersAndContributorDialog();
                    Bundle bundle = new Bundle();
                    bundle.putLong("user_role_id", lastPingTime);
                    bundle.putBoolean("for_top_contributor", true);
                    bundle.putString("dialog_title", getResources().getString(R.string.top_contributors));
                    topViewersDialog.setArguments(bundle);
                    topViewersDialog.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                }
                break;
            // Flips the current mute state; AudioRouteManager also receives the mute button with
            // each change.
            case R.id.live_mute:
                if (AudioRouteManager.getInstance().isLiveAudioMute()) {
                    AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, false);
                } else {
                    AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, true);
                }
                break;
            // Asks for confirmation whether or not isLiveStarted is set, unlike the back key.
            case R.id.live_streaming_cross_iv:
                animateCrossButton();
                showConfirmationDialog(true);
                break;
            case R.id.live_switch_camera:
                switchLiveCamera();
                break;
            // Sends a bye for the stored call partner and hides the outgoing calling panel.
            case R.id.endImage:
                VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
                outgoingLayoutContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGeneralEncryptedPacket(long friendUtId, String message) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes packetParams) {

        try {
            // Replies are dispatched by action number. Anything thrown, including getJSONObject on
            // a missing key, is caught and logged, either here or in a case's own try.
            JSONObject jsonObj = packetParams.getJsonObject();
            switch (packetParams.getAction()) {
                // Initiate reply. On success it stores the stream id, vote count, codec and
                // streaming server. registerPublisher needs all of these, so startLive checks
                // isSplitViewActive. A missing "strmSrvrDto" throws and is logged.
                case 2000:
                    try {
                        replayActive = jsonObj.optBoolean(RequestKeys.success);
                        if (replayActive) {
                            isSplitViewActive = true;
                            LiveStreamingHelper.getInstance().setStreamId(jsonObj.optString("streamId"));
                            LiveStreamingHelper.getInstance().setVoteCount(jsonObj.optInt("vote"));
                            LiveStreamingHelper.getInstance().setCodec(jsonObj.optInt("codec"));
                            JSONObject serverObj = jsonObj.getJSONObject("strmSrvrDto");
                            LiveStreamingHelper.getInstance().setStreamingServerIp(serverObj.optString("streamIp"));
                            LiveStreamingHelper.getInstance().setStreamingServerPort(serverObj.optInt("streamPort"));
                            activity.runOnUiThread(new VoteCountUpdater(this));
                        }
                    } catch (Exception e) {
                        DebugLog.printStackTrace(PUBLISHER_TAG, e);
                    }
                    break;
                case 2002:
                    replayActive = jsonObj.optBoolean(RequestKeys.success);
                    jsonObj.optInt("rc");
                    break;
                case 1026:
                    // 1026 carries coin totals. They are kept as: myCoinAlt in
                    // pendingAnimationCount, giftCoin in voteCountCache, totalCoin in
                    // videoSplitOrientation and goldCoin in currentVoteCount;
                    // BroadcastRefreshRunnable then updates the UI thread.
                    if (activity == null) {
                        return;
                    }
                    replayActive = jsonObj.optBoolean(RequestKeys.success);
                    if (replayActive) {
                        JSONObject objcredit = jsonObj.getJSONObject(RequestKeys.info);
                        pendingAnimationCount = objcredit.optInt(RequestKeys.myCoinAlt);
                        voteCountCache = objcredit.optInt(RequestKeys.giftCoin);
                        videoSplitOrientation = objcredit.optInt(RequestKeys.totalCoin);
                        currentVoteCount = objcredit.optDouble(RequestKeys.goldCoin);
                        activity.runOnUiThread(new BroadcastRefreshRunnable(this));
                    }
                    break;
                case 1096:
                    try {
                        // 1096 carries the gift list, which is applied only on success.
                        if (jsonObj.optBoolean(RequestKeys.success)) {
                            activity.runOnUiThread(new GiftBoxSetupTask(this, jsonObj));
                        }
                    } catch (Exception e) {
                        DebugLog.printStackTrace(PUBLISHER_TAG, e);
                    }
                    break;

                case 1999:
                    // 1999 answers the chat on/off request. Its message is shown for every reply.
                    // The status is applied only on success, and only when the packet id matches
                    // the one kept by the chat toggle, so replies to other requests change
                    // nothing.
                    String message = "" + jsonObj.optString("mg");
                    replayActive = jsonObj.optBoolean(RequestKeys.success);
                    activity.runOnUiThread(new MessageRunnable(this, message));

                    if (replayActive) {
                        if (pendingPacketId.equalsIgnoreCase(packetParams.getClientPacketID())) {
                            int status = jsonObj.optInt(RequestKeys.status3);
                            try {
                                activity.runOnUiThread(new ChatStatusRunnable(this, status));

                            } catch (Exception e) {
                                DebugLog.printStackTrace(PUBLISHER_TAG, e);
                            }

                        }
                    }
                    break;

                case 3005:
                    message = "" + jsonObj.optString("mg");
                    // 3005 is handled only when the broadcaster id equals this user's table id.
                    // The message and coin balance runnable runs for any such reply. The
                    // packet-specific runnable runs only on success and only while the helper
                    // still holds a packet for this client packet id.
                    if (jsonObj.optLong("brdcstrId") == UserHelper.getUserTableId()) {
                        if (activity == null) {
                            return;
                        }
                        replayActive = jsonObj.optBoolean(RequestKeys.success);
                        activity.runOnUiThread(new CoinBalanceRunnable(this, message, jsonObj));
                        if (replayActive) {
                            if (LiveStreamingHelper.getInstance().getRingbitPacketHashMap(packetParams.getClientPacketID()) != null) {
                                try {
                                    activity.runOnUiThread(new PacketHashRunnable(this, packetParams));
                                } catch (Exception e) {
                                    DebugLog.printStackTrace(PUBLISHER_TAG, e);
                                }
                            }
                        }
                    }
                    break;
                case 1040:
                case 1078:
                    try {
                        if (jsonObj.has("rc")) {
                            jsonObj.getInt("rc");
                        }

                        // Both pending maps are keyed by client packet id, and this id is removed
                        // from both before the null check. A reply with no matching product is
                        // therefore dropped and leaves no entry behind.
                        LiveGiftProductDto liveGiftProductDto = pendingGiftProducts.get(packetParams.getClientPacketID());
                        LiveInfoMessageDto liveInfoMessageDto = pendingGiftInfos.get(packetParams.getClientPacketID());

                        long rID = jsonObj.optLong(RequestKeys.userId);

                        pendingGiftProducts.remove(packetParams.getClientPacketID());
                        pendingGiftInfos.remove(packetParams.getClientPacketID());

                        if (liveGiftProductDto == null) {
                            return;
                        }

                        // On success, toUserId (0 when absent) is kept, and the gift is also sent
                        // through the voice SDK unless the helper is playing a live video; the
                        // result runnable runs in both cases. On failure, only the failure
                        // runnable runs.
                        if (jsonObj.optBoolean(RequestKeys.success)) {

                            giftToUserId = jsonObj.optLong("toUserId", 0L);
                            JSONObject jObj = jsonObj.optJSONObject(RequestKeys.info);
                            if (!LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                                VoiceSdkHelper.sendLiveGift(giftToUserId, networkManager.getFullName(), networkManager.getProfileImage(), LiveStreamingHelper.getInstance().getViewerOwnLevel(), LiveStreamingHelper.getInstance().getViewerOwnStar(), liveGiftProductDto.getProductId(), liveGiftProductDto.getProductName(), liveGiftProductDto.getPriceCoinQuantity(), LiveStreamingHelper.getInstance().getViewerType());
                            }

                            activity.runOnUiThread(new GiftSendResultTask(this, jObj, liveGiftProductDto, liveInfoMessageDto, rID));
                        } else {
                            activity.runOnUiThread(new GiftFailureRunnable(this, jsonObj, liveGiftProductDto));
                        }
                    } catch (JSONException e) {
                        DebugLog.printStackTrace(PUBLISHER_TAG, e);
                    } catch (Resources.NotFoundException e) {
                        DebugLog.printStackTrace(PUBLISHER_TAG, e);
                    }
                    break;
                case 2001:
                    try {
                        replayActive = jsonObj.optBoolean(RequestKeys.success);
                        int rc = jsonObj.optInt("rc");
                        if (replayActive) {
                            // the parent shows the end summary on quitting only for a live that began
                            isLiveBegun = isPublisherFollowed = true;

                            // getJSONObject throws when "streamDetails" is absent, and the catch
                            // below then skips the rest of this reply. ownStats further down comes
                            // from optJSONObject, so it is null when "user" is absent, and its
                            // first use throws into the same catch.
                            JSONObject strmjsonObject = jsonObj.getJSONObject("streamDetails");
                            LiveStreamingHelper.getInstance().setUtId(strmjsonObject.optLong("utId"));
                            LiveStreamingHelper.getInstance().setViewCount(strmjsonObject.optLong("vwc"));
                            LiveStreamingHelper.getInstance().setStreamId(strmjsonObject.optString("streamId"));
                            LiveStreamingHelper.getInstance().setTitle(strmjsonObject.optString("ttl"));

                            LiveStreamingHelper.getInstance().setFollowerCount(strmjsonObject.optLong("followerCount"));
                            LiveStreamingHelper.getInstance().setFollowingCount(strmjsonObject.optLong("followingCount"));
                            LiveStreamingHelper.getInstance().setCountry(strmjsonObject.optString("cnty"));

                            LiveStreamingHelper.getInstance().setStartTime(strmjsonObject.optLong("stTm"));
                            LiveStreamingHelper.getInstance().setIncomingCallOn(strmjsonObject.optInt("inCallOn") == 1);
                            LiveStreamingHelper.getInstance().setLiveMediaType(strmjsonObject.optInt("mType"));

                            LiveStreamingHelper.getInstance().setRoomID(strmjsonObject.optLong("rmid"));

                            /*record on*/
                            LiveStreamingHelper.getInstance().setLiveRecordOn(strmjsonObject.optBoolean("rcLive", false));

                            /*live event type*/
                            LiveStreamingHelper.getInstance().setLiveEventType(strmjsonObject.optInt("eTyp"));

                            // The shop id is overwritten only when "spId" is present; without the
                            // key the helper keeps its earlier value.
                            if (strmjsonObject.has("spId")) {
                                LiveStreamingHelper.getInstance().setShopId(strmjsonObject.optLong("spId", 0L));
                            }

                            // Read again from the same key used for setLiveRecordOn above, for the
                            // SDK call below. optDouble yields NaN when "subFee" is absent.
                            boolean isRecordOn = strmjsonObject.optBoolean("rcLive", false);
                            float subscription_fee = (float) (strmjsonObject.optDouble("subFee"));

                            JSONObject ownStats = jsonObj.optJSONObject("user");
                            int coinByPublisher = ownStats.optInt("cnByPblshr");
                            LiveStreamingHelper.getInstance().setCoinGiftedbypublisher(coinByPublisher);
                            // Weight defaults to 0, and the voted flag is set only when "isVoted"
                            // equals 1.
                            LiveStreamingHelper.getInstance().setWeight(ownStats.optInt("wgt", 0));
                            LiveStreamingHelper.getInstance().setVoted(ownStats.optInt("isVoted") == 1);
                            LiveStreamingHelper.getInstance().setStarCount(ownStats.optInt("star"));
                            LiveStreamingHelper.getInstance().setLevel(ownStats.optInt("lbl"));

                            // Lottery pages take the publisher coin count from the top-level "cnc"
                            // and store the user's "coin" separately; every other page takes "cnc"
                            // from the user object.
                            if (LiveStreamingHelper.getInstance().isPageTypeLottery()) {
                                LiveStreamingHelper.getInstance().setLotteryCoinByPublisher(ownStats.optInt("coin"));
                                LiveStreamingHelper.getInstance().setPublisherCoinCount(jsonObj.optLong("cnc"));
                            } else {
                                LiveStreamingHelper.getInstance().setPublisherCoinCount(ownStats.optLong("cnc"));
                            }

                            LiveStreamingHelper.getInstance().setGiftCoin(ownStats.optLong("giftCoin"));

                            // Available coins are the publisher count minus gift coins, floored at
                            // zero: 500 and 200 give 300, while 200 and 500 give 0.
                            long avcoin = LiveStreamingHelper.getInstance().getPublisherCoinCount() - LiveStreamingHelper.getInstance().getGiftCoin();
                            LiveStreamingHelper.getInstance().setAvailableCoin(avcoin > 0 ? avcoin : 0);
                            /*viewer type*/
                            LiveStreamingHelper.getInstance().setViewerType(ownStats.optInt("vip", 1));

                            // Chat and gift modes come from the helper's current flags, not from
                            // this reply, and go to the SDK as 1 or 0.
                            int chatMode = LiveStreamingHelper.getInstance().isChatEnable() ? 1 : 0;
                            int giftMode = LiveStreamingHelper.getInstance().isGiftEnable() ? 1 : 0;
                            int weight = LiveStreamingHelper.getInstance().getWeight();

                            // The page object is read only when "dnPg" is present, and only the
                            // fields for the page types the helper reports are set.
                            if (jsonObj.has("dnPg")) {
                                JSONObject gObj = jsonObj.optJSONObject("dnPg");
                                if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
                                    LiveStreamingHelper.getInstance().setDonationPageId(gObj.optLong("utId"));
                                    LiveStreamingHelper.getInstance().setDonationPageName(gObj.optString(RequestKeys.firstName));
                                    LiveStreamingHelper.getInstance().setDonatePageTotalCoin(gObj.optInt("cnc", 0));
                                }
                                if (LiveStreamingHelper.getInstance().isPageTypeLottery()) {
                                    LiveStreamingHelper.getInstance().setLotteryPageId(gObj.optLong("utId"));
                                    LiveStreamingHelper.getInstance().setLotteryPageName(gObj.optString(RequestKeys.firstName));
                                    LiveStreamingHelper.getInstance().setPackageId(gObj.optLong("pkgId"));
                                    LiveStreamingHelper.getInstance().setLotteryPageProfileImage(gObj.optString(RequestKeys.primaryImageAlt));
                                }
                            }
                            // Page type goes to the SDK as 1 for donation, 2 for lottery and 0
                            // otherwise. The page id, name and coin count come from the donation
                            // fields for a donation page and from the lottery fields in every
                            // other case. Room, coin and vote counts are truncated to int.
                            VoiceSdkHelper.sendPublisherExtraInfo(
                                    (int) LiveStreamingHelper.getInstance().getRoomID(),
                                    (int) LiveStreamingHelper.getInstance().getPublisherCoinCount(),
                                    (int) LiveStreamingHelper.getInstance().getVoteCount(),
                                    LiveStreamingHelper.getInstance().getLevel(),
                                    LiveStreamingHelper.getInstance().getStarCount(),
                                    giftMode,
                                    chatMode,
                                    LiveStreamingHelper.getInstance().isIncomingCallOn() ? 1 : 0,
                                    LiveStreamingHelper.getInstance().isPageTypeDonation() ? 1 : LiveStreamingHelper.getInstance().isPageTypeLottery() ? 2 : 0,
                                    LiveStreamingHelper.getInstance().isPageTypeDonation() ? LiveStreamingHelper.getInstance().getDonationPageId() : LiveStreamingHelper.getInstance().getLotteryPageId(),
                                    LiveStreamingHelper.getInstance().isPageTypeDonation() ? LiveStreamingHelper.getInstance().getDonationPageName() : LiveStreamingHelper.getInstance().getLotteryPageName(),
                                    LiveStreamingHelper.getInstance().isPageTypeDonation() ? LiveStreamingHelper.getInstance().getDonatePageTotalCoin() : LiveStreamingHelper.getInstance().getLotteryCoinByPublisher(),
                                    subscription_fee,
                                    isRecordOn,
                                    LiveStreamingHelper.getInstance().getTarrifCurrency() == 2 ? LiveStreamingHelper.getInstance().getTarrifAmount() : 0d
                            );
                            // The banner is shown on the UI thread only after the SDK has received
                            // the extra info.
                            activity.runOnUiThread(new BannerShowTask(this));
                        } else {
                            // rc 85 retries once, guarded by startRequestSent: initiate and start
                            // are sent again back to back, and the 30-second check restarts from
                            // now. The start request therefore carries the stream id still in the
                            // helper at that moment. The failure dialog shows on every rc 85
                            // reply. rc 84 refreshes the UI and opens the register failure dialog
                            // with the server message, or an empty one; other codes change
                            // nothing.
                            if (rc == 85) {
                                if (!startRequestSent) {
                                    startRequestSent = true;
                                    initiateLiveStream();
                                    startLiveStream();
                                    timeoutHandler.removeCallbacks(timeoutRunnable);
                                    scheduleTimeout();
                                }
                                activity.runOnUiThread(new LiveFailDialogTask(this));
                            } else if (rc == 84) {
                                activity.runOnUiThread(new LiveUiRefresher(this));
                                getLiveCustomDialog().registerFailDialog(activity, jsonObj.optString("mg", ""), 0);
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.printStackTrace(PUBLISHER_TAG, e);
                    }
                    break;
                // Action 120 ends the broadcast.
                case 120:
                    quiitBroadcasting();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }

    }

    @Override
    public void switchAudioVideo(boolean isAudio) {
        // Audio mode hides the preview, stops the camera and dims the switch button to 0.5 alpha;
        // video mode undoes all three and starts the camera again.
        if (isAudio) {
            viewFrameLayout.setVisibility(View.GONE);
            switchCameraButton.setEnabled(false);
            switchCameraButton.setAlpha(0.5f);
            LiveMediaController.getInstance().stopCamera();
        } else {
            viewFrameLayout.setVisibility(View.VISIBLE);
            switchCameraButton.setEnabled(true);
            switchCameraButton.setAlpha(1f);
            LiveMediaController.getInstance().startCamera(activity, false);
        }
    }

    @Override
    public void facebookShare(boolean isShare) {
        isFacebookShare = isShare;
    }

    String pendingMessage;


    @Override
    public void begin(JSONObject object) {
        // Kept for every later start request. The begin screen is removed, and the stream utId is
        // set to this user, before any request goes out.
        extraParams = object;
        getLiveChatGiftText(LiveBeginFragment.class.getName());
        LiveStreamingHelper.getInstance().setUtId(networkManager.getUserID());
        // Profile type 10 skips the category screen: it initiates, runs the countdown here and
        // posts countDownRunnable one second later. Other types initiate, show the category screen
        // with a bounce animation and then wait for startLive.
        if (networkManager.getProfileType() == 10) {
            initiateLiveStream();
            animText.setVisibility(View.VISIBLE);
            getCountDownView().setCountDownListener(this);
            getCountDownView().startCountDownAnimation();
            readyCheckHandler.postDelayed(countDownRunnable, 1000L);
            /*animation 3-2-1 for live start*/
            isLiveRunning = true;
        } else {
            initiateLiveStream();
            addFragment(LiveCategoryFragment.newInstance(networkManager), LiveCategoryFragment.class.getName(), R.anim.bounce_in, R.anim.bounce_in);
        }
    }

    private void getLiveChatGiftText(String tag) {
        try {
            // Removes the fragment carrying this tag, if there is one; it is used to drop the
            // begin and category screens. Errors are logged under the tag itself.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(tag, e);
        }
    }

    private void addFragment(Fragment fragment, String tag, int enter, int exit) {
        try {
            // Added without a back stack entry, so the back key does not pop these screens off.
            getActivity().getSupportFragmentManager().beginTransaction().
                    setCustomAnimations(enter, exit).
                    add(R.id.fragment_container, fragment, tag).disallowAddToBackStack().commit();
        } catch (Exception e) {
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Built lazily over animText with a count of 3, then reused for both the begin and category
     * paths.
     */
    private CountDownHelper getCountDownView() {
        if (countDownView == null) {
            countDownView = new CountDownHelper(animText, 3);
        }
        return countDownView;
    }

    @Override
    public void startLive() {

        // In this file, isSplitViewActive is set only by a successful 2000 reply, which also
        // stores everything registerPublisher sends. Without it, the initiate request is sent
        // again and the initiate_live_msg toast is shown, and nothing starts until startLive is
        // called again.
        if (isSplitViewActive) {
            registerPublisher();
            // The start runnable runs one second after registration, and the 30-second check
            // begins at the same moment.
            countDownHandler.postDelayed(startLiveRunnable, 1000L);
            scheduleTimeout();
            isLiveRunning = true;
            // The category screen is removed before the countdown runs on animText.
            getLiveChatGiftText(LiveCategoryFragment.class.getName());
            animText.setVisibility(View.VISIBLE);
            getCountDownView().setCountDownListener(this);
            getCountDownView().startCountDownAnimation();
        } else {
            initiateLiveStream();
            ToastUtils.show(activity, getResources().getString(R.string.initiate_live_msg));
        }
    }

    @Override
    public void switchCamera() {
        switchLiveCamera();
    }

    @Override
    public void startLiveCall(long utId, String name, String imageUrl, int mediaType, int amount) {
        // Allows only one call at a time: while a call is connected with this user, a toast is
        // shown instead. The call request goes to the SDK first. The callee is then stored as both
        // the call utId and the callee utId, and any open top-viewers dialog closes so the calling
        // panel can be seen.
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            LiveStreamingHelper.getInstance().setLiveCallMediaType(mediaType);
            VoiceSdkHelper.startLiveCall(utId, mediaType, UserHelper.getUserFullName(), UserHelper.getProfileImage(), amount);
            outgoingLayoutContainer.setVisibility(View.VISIBLE);
            LiveStreamingHelper.getInstance().setLiveCallUtID(utId);
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(utId);
            LiveStreamingHelper.getInstance().setLiveCalleeName(name);
            LiveStreamingHelper.getInstance().setLiveCalleImageurl(imageUrl);

            calleeName.setText(name);
            callingStateText.setText(getResources().getString(R.string.calling));
            if (imageUrl != null) {
                // The image URL has its spaces encoded as %20; a null URL leaves the callee image
                // as it was.
                LiveUtils.loadCircleThumpImage(imageUrl.trim().replaceAll(" ", "%20"), calleeImage, Priority.HIGH);
            }
            if (topViewersDialog != null && topViewersDialog.isAdded()) {
                topViewersDialog.dismiss();
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void shareSocialMedia(int type) {
        // Types 1 to 3 send info command 3 with a service label. Type 4 sends command 2, carrying
        // the profile image URL in the same slot. Any other type, such as the 5 passed from
        // receiverCallBack, sends nothing.
        int cmdId = 3;
        int star = LiveStreamingHelper.getInstance().getStarCount();
        int level = LiveStreamingHelper.getInstance().getLevel();

        switch (type) {
            case 1:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(), level, star, cmdId, "Facebook", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 2:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(), level, star, cmdId, "ringID", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 3:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(), level, star, cmdId, "Twitter", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 4:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(), level, star, 2, networkManager.getProfileImage(), LiveStreamingHelper.getInstance().getViewerType());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPress() {
        // Back handling runs the same teardown as destroy.
        activityOnDestroy();
    }

    @Override
    public void switchAccount(UserProfile profile) {
        // lastPingTime becomes the new profile's user id, so later requests and dialogs use it,
        // and the chat controller receives both the profile and this value.
        this.networkManager = profile;
        this.lastPingTime = profile.getUserID();
        initProfileViews();
        /*update on switch acc*/
        chatController.setDataAfterSwitchAcc(profile, lastPingTime);
    }

    @Override
    public void sdkEventCallBack(int event) {
        // Events come from the voice SDK, and UI work is posted to the UI thread. Events 86, 89
        // and 93 post a call-connected chat line only once per call, guarded by the helper's
        // connected flag; events 88 and 90 reset that flag after posting call-ended.
        switch (event) {
            case 85:
                activity.runOnUiThread(new HideOutgoingLayoutRunnable(this));
                break;
            case 86:
                if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallConnected(LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                    LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                }
                processCallAnswerWithVoice();
                break;
            case 87:
                activity.runOnUiThread(new DismissDialogRunnable(this));
                break;
            case 88:
            case 90:
                if (LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallEnded(LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                    LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(false);
                }
                // The call media type is reset to 0 when a call ends or disconnects, before the
                // shared end handling runs.
                LiveStreamingHelper.getInstance().setLiveCallMediaType(0);
                processCallByeOrDisconnectedForPublisher();
                break;
            case 89:
                if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallConnected(LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                    LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                }
                // A call with media type 1 is answered with voice, and any other type with video.
                if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 1) {
                    processCallAnswerWithVoice();
                } else {
                    processCallAnswerWithVideo();
                }
                break;
            case 95:
                activity.runOnUiThread(new InterruptMessageRunnable(this));
                break;
            case 96:
                activity.runOnUiThread(new HideOutgoingLayoutTaskRunnable(this));
                break;
            case 101:
            case 100:
            case 102:
            case 103:
            case 98:
            case 99:
                // Six event codes share the same interrupt-over message.
                activity.runOnUiThread(new InterruptOverMessageRunnable(this));
                break;
            case 67:
                // Event 67 sets the start time to now, which overwrites "stTm" from the start
                // reply if that came first. It also starts the recorder and stops the local
                // self-camera view.
                isLiveStarted = true;
                LiveStreamingHelper.getInstance().setStartTime(System.currentTimeMillis());
                LiveMediaController.getInstance().startRecorder(1);
                VoiceSdkHelper.stopSelfCameraView();
                activity.runOnUiThread(new RingingTextRunnable(this));
                break;
            case 69:
                activity.runOnUiThread(new HideInterruptTextRunnable(this));
                break;
            case 78:
                activity.runOnUiThread(new UnavailableDialogRunnable(this));
                break;
            case 93:
                if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallConnected(LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                    LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                }
                processCallAnswerWithVideo();
                break;
            case 106:
                // Event 106 finishes the live through FinishLiveRunnable on the UI thread.
                activity.runOnUiThread(new FinishLiveRunnable(this));
                break;
            case 120:
                endLiveCallFromPublisher(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onIncomingLiveCall(long utId, long callerUtId, int mediaType, String callerName, String callerImageUrl) {
        try {
            // All caller details are handed to IncomingCallRunnable on the UI thread; a failure to
            // post is only logged.
            activity.runOnUiThread(new IncomingCallRunnable(this, callerUtId, callerImageUrl, callerName, utId, mediaType));
        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }

    @Override
    public void onCallChargeForLiveCall(long liveUtId, long startTime, int chargePerMin) {

        activity.runOnUiThread(new DonationCoinUpdater(this, liveUtId, startTime, chargePerMin));
    }

    @Override
    public void onReceivingPublisherSummary(long publisherUtId, int viewersCount, int star, int level, int ratings, int like, int donationAmount, int lotteryCount, int mCountDown, float weight) {
        // Every summary value except weight is passed on to the UI thread.
        activity.runOnUiThread(new ViewerStatsUpdater(this, publisherUtId, viewersCount, mCountDown, lotteryCount, level, star, donationAmount, ratings, like));
    }

    @Override
    public void onLiveCallConnectedStatus(long utId, long liveUtId, int avStatus, String fullname, String mediaUri, int levelBalance, long start_time, int mediaType) {

    }

    @Override
    public void insetSize(int videoWidth, int videoHeight) {
        // Only the first size report runs the resizer; later reports return while isCallConnecting
        // stays true.
        if (isCallConnecting) {
            return;
        }
        isCallConnecting = true;
        activity.runOnUiThread(new LiveLayoutResizer(this, videoWidth, videoHeight));
    }

    @Override
    public void onViewerVoteToPublisher(long publisherUtId, long viewerUtId, String fullName, String profileImageUrl, int star, int totalStar, int star_per_min, int totalviewers, int vip_type) {

        // totalStar, star_per_min and totalviewers are not passed on to the vote message.
        activity.runOnUiThread(new VoteMessageSender(this, publisherUtId, star, fullName, viewerUtId, profileImageUrl, vip_type));
    }

    @Override
    public void onPopUpInfoResponse(long publisherUtId, int type, String msg) {
        activity.runOnUiThread(new StarLevelPopupUpdater(this, type, msg));
    }

    @Override
    public void onLiveInfoMessage(long liveUtId, long viewerUtIdl, String name, int level, int star, int commandId, String mediaUrl, int vip_type) {
        activity.runOnUiThread(new LiveChatMessageSender(this, commandId, liveUtId, viewerUtIdl, mediaUrl, name, star, level, vip_type));
    }

    @Override
    public void onLiveGift(long liveUtId, long productId, String toFullName, String toProfileImage, int level, int star, long viewerId, String fromFullName, int quentity, int productPrice, boolean isMarked) {

        activity.runOnUiThread(new GiftReceiver(this, productId, liveUtId, toFullName, toProfileImage, level, star, viewerId, fromFullName, quentity, productPrice, isMarked));

    }

    @Override
    public void onLiveViewerBlocked(long liveUtId, long blockerUtId, String
            blockerName, String proImage, int type, int duration, long blockedToUtId, String blockedToName) {

        // Only the blocker's id and name and the block type and duration are passed on; the
        // blocked user's fields are not.
        activity.runOnUiThread(new ChatBlockNotifier(this, liveUtId, type, duration, blockerName, blockerUtId));
    }

    @Override
    public void onInviteFromAdmin(long liveUtId, long adminUtId, int invitationType, String
            fullName, String proImage, long friendUtId, String friendFullName, String friendProPic, int expireTimeInSeconds) {
        activity.runOnUiThread(new ViewerAdminActionHandler(this, liveUtId, invitationType, adminUtId, fullName, proImage, friendUtId, friendFullName, friendProPic, expireTimeInSeconds));
    }

    @Override
    public void onPublisherLiveStatus(long publisherUtId, int status) {
        // Only status 0 is acted on.
        if (status == 0) {
            activity.runOnUiThread(new UnavailablePublisherNotifier(this, publisherUtId));
        }
    }

    @Override
    public void onLiveStreamingNoStreamData(long publisherUtId) {
        activity.runOnUiThread(new NoStreamNotifier(this, publisherUtId));
    }

    @Override
    public void onPublisherAdminListUpdate(long publisherUtId, ArrayList<ViewerDTO> friendsList, boolean isfull) {
        try {

            // Lists for any publisher other than this stream's utId are ignored.
            if (publisherUtId != LiveStreamingHelper.getInstance().getUtId()) {
                return;
            }
            activity.runOnUiThread(new ViewerListUpdater(this, friendsList, publisherUtId));

        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }

    @Override
    public void notifyClientMethodWithAudioAlarm(int volume, int[] values, int nwQuality) {
        // Volume code 6 triggers a device info report with the given network quality; other codes
        // do nothing here.
        if (volume == 6) {
            LiveUtils.sendDeviceInfo(networkManager, nwQuality);
        }
    }

    @Override
    public void onGiftSeleted(LiveGiftProductDto liveGiftProductDto) {
        // The product is kept as selectedGift even when it reports that it is not selected; in
        // that case the send button is dimmed to 0.4 and the name is cleared.
        selectedGift = liveGiftProductDto;
        if (!liveGiftProductDto.isGiftSelected()) {
            giftSendButton.setAlpha(0.4f);
            giftNameText.setText("");
        } else {
            giftNameText.setText(liveGiftProductDto.getProductName().trim());
            giftSendButton.setAlpha(1.0f);
        }
    }

    @Override
    public void receiverCallBack(int type) {
        // Types 11 and 420 pause the stream, 22 and 421 resume it two seconds later through
        // PublisherResumer on a new Handler, and 33 and 422 end the broadcast; any other type does
        // nothing.
        switch (type) {
            case 11:
            case 420:
                pauseLiveStreaming();
                shareSocialMedia(5);
                break;
            case 22:
            case 421:
                new Handler().postDelayed(new PublisherResumer(this), 2000L);
                break;
            case 33:
            case 422:
                quiitBroadcasting();
                break;
        }
    }

    @Override
    public void onCameraError() {
        // Unlike most callbacks here, this one checks activity for null before posting.
        if (activity != null) {
            activity.runOnUiThread(new CameraErrorNotifier(this));
        }
    }

    /*receive local data from voice sdk*/
    @Override
    public void onLocalDataReceived(int dataType, Object data) {

    }

    /*media player stream time update*/
    @Override
    public void onMediaStreamDataPlayTime(String streamId, long currentTime) {

    }

    private void readLiveMediaType() {
        LiveStreamingHelper.getInstance().getLiveMediaType();
    }

    final void updateViews() {
        // Header and footer become visible again here. Media type 1 shows the pulse circle with
        // the profile image and the camera-off text, and any other type hides interruptTextView.
        if (!isLiveBegun) {
            interruptTextView.setVisibility(View.VISIBLE);
        }
        headerLayout.setVisibility(View.VISIBLE);
        footerViewHolder.setVisibility(View.VISIBLE);
        if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1) {
            centerPulseLayout.setVisibility(View.VISIBLE);
            centerPulseLayout.startOver();
            interruptTextView.setVisibility(View.VISIBLE);
            interruptTextView.setText(getResources().getString(R.string.publisher_camera_off));
            readLiveMediaType();
            LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getProfileImgUrl(), centerPulseProfilePic, Priority.HIGH);
        } else {
            interruptTextView.setVisibility(View.GONE);
        }

        // Mute and chat icons are set from the current audio and chat state, so they are correct
        // once the panels appear.
        if (AudioRouteManager.getInstance().isLiveAudioMute()) {
            muteButton.setBackgroundResource(R.drawable.live_mute_on);
        } else {
            muteButton.setBackgroundResource(R.drawable.live_mute_off);
        }

        if (LiveStreamingHelper.getInstance().isChatEnable()) {
            commentButton.setBackgroundResource(R.drawable.live_chat_on);
        } else {
            commentButton.setBackgroundResource(R.drawable.live_chat_off);
        }
        donationPageNameText.setText("" + LiveStreamingHelper.getInstance().getDonationPageName());

        // The share icon is shown only while the live is recorded.
        if (!LiveStreamingHelper.getInstance().isLiveRecordOn()) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }

        updateHeaderAndFooterView(true);
    }

    @Override
    public void onCountDownEnd(CountDownHelper object) {
        try {
            // The countdown end is handed to GestureSetupTask on the UI thread; a failure to post
            // is only logged.
            activity.runOnUiThread(new GestureSetupTask(this));
        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }

    /**
     * Stores the values in the helper first and then displays them from it: totalCoin as the
     * viewer coin count, myGiftCoin as gift coins and myCoin as available coins.
     */
    void updateCoinViews(int myCoin, int myGiftCoin, int totalCoin, double goldCoin) {
        LiveStreamingHelper.getInstance().setViewerCoinCount(totalCoin);
        LiveStreamingHelper.getInstance().setGiftCoin(myGiftCoin);
        LiveStreamingHelper.getInstance().setAvailableCoin(myCoin);
        LiveStreamingHelper.getInstance().setGoldCoin(goldCoin);
        myCoinText.setText("" + LiveStreamingHelper.getInstance().getAvailableCoin());
        myGiftCoinText.setText("" + LiveStreamingHelper.getInstance().getGiftCoin());
        goldCoinText.setText("" + LiveStreamingHelper.getInstance().getGoldCoin());
    }

    void setChatEnabled(int isEnabled) {

        // Does nothing once detached. A value of 1 enables chat and every other value disables it,
        // and a system chat line announces the change.
        if (activity == null) {
            return;
        }
        LiveStreamingHelper.getInstance().setChatEnable(isEnabled == 1);
        if (LiveStreamingHelper.getInstance().isChatEnable()) {
            commentButton.setBackgroundResource(R.drawable.live_chat_on);
            chatController.sendChat(activity.getResources().getString(R.string.live_msg_access_enabled));
        } else {
            commentButton.setBackgroundResource(R.drawable.live_chat_off);
            chatController.sendChat(activity.getResources().getString(R.string.live_msg_access_disabled));
        }
    }

    /**
     * Builds {"type":1,"isOn":chatStatus}, so 0 gives {"type":1,"isOn":0}, and sends it encrypted
     * to this stream's utId.
     */
    final void sendSettingPacket(int chatStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", 1);
            object.put("isOn", chatStatus);
            String pm = object.toString();

            DebugLog.debugLog(PUBLISHER_TAG, "" + pm);

            VoiceSdkHelper.SendGeneralEncryptedPacket(LiveStreamingHelper.getInstance().getUtId(), pm);
        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }


    @Override
    public void stopLiveView(long utId) {

    }


    @Override
    public void onPublisherStatus(long motherUtId, int isAuth, int isVerified, int status, int viwerCount, int star,
                                  int level, long utID, String name, int vip_type, int mediaType) {

    }

    @Override
    public void onPublisherUnregister(long utId, int viewCount, int publisherCoins, int followerCount, long duration) {

    }

    @Override
    public void onPublisherNotAvailable(long utId) {

    }

    @Override
    public void subscribeSuccessfully() {

    }

    @Override
    public void onTopLevelAndStarViewerListUpdate(long publisherUtId, ArrayList<ViewerDTO> viewerlist, int totalViewer) {

    }


    @Override
    public void onTopLevelAndStarViewerCountUpdate(long user_table_id, int live_type, long utId, String ringId, String
            friendFullName, int friendFollowingCount, int friendFollowerCount, int level, int star, ArrayList<ViewerDTO> viewers, int cs, int viewerType) {

        try {
            // Rank details are passed whole to ViewerRankRunnable on the UI thread; a failure to
            // post is only logged.
            activity.runOnUiThread(new ViewerRankRunnable(this, live_type, user_table_id, utId, friendFollowerCount, ringId, friendFullName, friendFollowingCount, level, star, cs, viewerType));

        } catch (Exception e) {
            DebugLog.printStackTrace(PUBLISHER_TAG, e);
        }
    }

    @Override
    public void onViewerRegisterFailure(long utId) {

    }

    @Override
    public void onViewerRegisterSuccessful(long utId, int coin_per_min) {

    }

    @Override
    public void onViewerUnregister(long viewerId, long publisherId, int viewerCount) {

        // The remaining viewer count goes to the UI thread together with both ids.
        activity.runOnUiThread(new ViewerLeftRunnable(this, publisherId, viewerId, viewerCount));
    }

    @Override
    public void onViewerUnregisterConfirmation(long streamViewerUtId, String msg, boolean isAutoRenewable) {

        // An unregister confirmation is handled by FinishOnUnregisterRunnable on the UI thread.
        activity.runOnUiThread(new FinishOnUnregisterRunnable(this));

    }

    @Override
    public void onServerNotification(String entity) {
        if (!isServerNotificationShown) {
            isServerNotificationShown = true;
            activity.runOnUiThread(new ServerMessageRunnable(this, entity));
        }
    }

    @Override
    public void onActionFailed(long utID, int actionType, String msg) {

    }
}
