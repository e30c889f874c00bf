/*
 * Runs the viewer side of one live or recorded stream inside LiveViewerActivity. It reads a stream
 * DTO and a start mode from the saved state. When it becomes visible it registers with the packet
 * queue, the voice-call event handler and a broadcast receiver, adds a GL preview for decoded
 * frames and requests the stream. Server replies in onReceivedMessage and SDK events in
 * sdkEventCallBack and the listener callbacks are filtered by the stream's utId and posted to the
 * UI thread as runnables. Shared state lives in the LiveStreamingHelper singleton, filled by
 * applyLiveInfo. Setup on visibility and teardown on invisibility must alternate.
 */
package com.lantazo.live.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.R;
import com.lantazo.live.activities.DonationPageStreamListActivity;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.camera.LiveOverlayView;
import com.lantazo.live.camera.render.PreviewGLView;
import com.lantazo.live.dialogs.LiveCallDialogFragment;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.dialogs.SigninRequiredDialog;
import com.lantazo.live.dialogs.TopViewersAndContributorDialog;
import com.lantazo.live.model2.BadgeType;
import com.lantazo.live.model2.OrientationMode;
import com.lantazo.live.model2.StartMode;
import com.lantazo.live.fragment.custompager.FragmentVisibilityListener;
import com.lantazo.live.callback.ActivityEventListener;
import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUserDetailsDialog;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.ring.PasswordLessSignInActivity;
import com.lantazo.image.ToastUtils;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicecall.receiver.BroadcastReceiverProvider;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.ViewerDTO;
import com.lantazo.wallet.HomeWalletActivity;
import com.lantazo.wallet.WalletPaymentGatewayActivity;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

import org.json.JSONObject;

public class LiveViewerFragment extends LiveStreamingParentFragment implements
        ActivityEventListener, FragmentVisibilityListener {
    String statusText = "";
    String shareText = "";

    private LiveStreamingUserDTO liveDto;
    /**
     * Set from the mg field of every 3005 purchase reply, before the broadcaster check, so it
     * holds the latest reply text even when the reply belongs to another broadcaster.
     */
    String message;

    /**
     * Read from the saved state in initLayout. It picks the fresh-start or resume branch in
     * getGiftBubbleWidth and requestStreamView. Teardown resets it to START_WITH_NEW_SESSION, so
     * the next time the page becomes visible it starts a new viewing.
     */
    StartMode sessionType;
    /**
     * A pending incoming call handed over through the savedState. It is shown only when resuming an
     * old session.
     */
    private boolean hasPendingIncomingCall;
    /**
     * Caller id of the pending incoming call. It defaults to 0 when the saved state lacks the key,
     * and 0 or a negative value keeps the dialog from being shown.
     */
    private long pendingCallerUtId;
    /**
     * Call type of the pending incoming call, passed unchanged to liveIncomingCallDialog. It
     * defaults to 1 when the saved state has no value.
     */
    private int pendingCallType;
    /**
     * Created lazily by showSubscriptionView and destroyed and nulled in showNextGiftAnimation.
     * Because it is nulled, the next showSubscriptionView call builds a fresh view instead of
     * reusing a destroyed one.
     */
    private LiveUserDetailsDialog subscriptionView;
    /**
     * Subscription fee of this stream, from the stream details.
     */
    float subscriptionFee;
    /**
     * Set while this viewer still has to subscribe before watching; cleared by a successful
     * subscription.
     */
    boolean isSubscriptionPending = false;
    /**
     * Receiver of the last gift sent, from the gift reply's toUserId.
     */
    long giftReceiverId;
    /**
     * When true, the back key goes straight to quitViewing and skips the confirmation and overlay
     * logic. Teardown resets it to false.
     */
    boolean isExiting = false;
    /**
     * Only the first server notification is shown.
     */
    boolean isServerNotified = false;
    /**
     * Cleared when a viewer list for the current stream's utId arrives, even if that list is null.
     */
    boolean isWaitingViewers = false;
    boolean viewerRegistered = false;
    boolean viewerInfoLoaded = false;
    boolean dialogVisible = false;

    /**
     * Both extras are serializable and are stored under the same keys that initLayout later reads
     * back. The debug log calls dto.toString(), so a null dto throws here before any argument is
     * stored.
     */
    public static LiveViewerFragment newInstance(LiveStreamingUserDTO dto, StartMode sessionType) {
        Bundle args = new Bundle();

        DebugLog.debugLog("LiveViewerFragment", " newInstance " + dto.toString());
        args.putSerializable("extra_live_dto", dto);
        args.putSerializable("extra_live_enum", sessionType);
        LiveViewerFragment fragment = new LiveViewerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context is cast to Activity and kept in the inherited activity field, which
        // almost every callback below checks before posting UI work. A context that is not an
        // Activity throws ClassCastException at attach time.
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.debugLog("LiveViewerFragment", "onDetach() ....");

        // The savedState bundle is emptied on detach, so a later initLayout on this instance finds
        // no dto or session type.
        if( savedState != null ){
            savedState.clear();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The bundle is cleared after the superclass has written to it. Neither this fragment nor
        // its superclass therefore saves state through the system, and the stream DTO comes only
        // from the fragment's own saved state.
        super.onSaveInstanceState(outState);
        if( outState != null ){
            outState.clear();
        }
    }

    @Override
    public void begin(JSONObject liveInfo) {

    }

    /**
     * @introduction initialize layout items
     */
    @Override
    protected void onActivityReady(Bundle savedInstanceState) {

        // initLayout must run first because it assigns liveDto and sessionType. The null check
        // below depends on liveDto having been read from the saved state.
        initLayout();

        // Lays out the top and bottom panels for the ready state using the current split type from
        // the helper. This happens before the null check, so the panels are sized even when the
        // screen is about to close.
        resizeTopAndBottomPanel(
                OrientationMode.ON_READY,
                LiveStreamingHelper.getInstance().getVideoSplitType()
        );

        // Without a stream DTO there is nothing to show. The user sees a generic error toast and
        // the hosting activity is finished.
        if (liveDto == null) {
            ToastUtils.showShort(activity, getResources().getString(R.string.some_went_wrong));
            activity.finish();
            return;
        }

        String imgUrl = "";
        // Spaces in the URL are encoded before loading, for example "img/a b.jpg" becomes
        // "img/a%20b.jpg". A null or empty URL stays as the empty string.
        if (liveDto.getProfileImgUrl() != null && liveDto.getProfileImgUrl().length() > 0) {
            imgUrl = liveDto.getProfileImgUrl().trim().replaceAll(" ", "%20");
        }

        // The same URL feeds a blurred full-screen background and a circular header thumbnail,
        // both loaded through Glide at IMMEDIATE priority so they show before other image work.
        LiveUtils.loadBlurImage(imgUrl, profileImageView, Priority.IMMEDIATE);
        LiveUtils.loadCircleThumpImage(imgUrl, publisherProPic, Priority.IMMEDIATE);
        publisherName.setText(liveDto.getName() == null ? "" : liveDto.getName());

        // The loading animation stays hidden until startLoadingAnimation is called.
        upThrowAnimationView.setVisibility(View.GONE);
    }

    private void initLayout() {
        // Everything is read inside one try block, so a failure on any line leaves the fields read
        // before it assigned and the rest at their defaults.
        try {
            if (savedState == null) {
                return;
            }

            // A missing saved state returns above, leaving sessionType null. The switch in
            // getGiftBubbleWidth would then throw.
            sessionType = (StartMode) savedState.get("extra_live_enum");
            liveDto = (LiveStreamingUserDTO) savedState.get("extra_live_dto");
            // The flag needs the key to be present. The default of true matters only when
            // containsKey and getBoolean disagree, which cannot happen, so the stored value
            // decides.
            hasPendingIncomingCall = savedState.containsKey(LiveOverlayView.keyIncomingFromOverlay)
                    && savedState.getBoolean(LiveOverlayView.keyIncomingFromOverlay, true);
            pendingCallerUtId = savedState.getLong(LiveOverlayView.keyCallerId, 0);
            pendingCallType = savedState.getInt(LiveOverlayView.keyCallType, 1);

            // If liveDto is null, this log line throws and is caught below. sessionType, liveDto
            // and the pending-call fields have already been assigned by then.
            DebugLog.debugLog("LiveViewerFragment", "liveStreamingUserDTO  " + liveDto.toString());
        } catch (Exception e) {
            DebugLog.errorLog("LiveViewerFragment", "" + e.toString());
        }
    }

    @Override
    public void activityOnConfigurationChanged(final  Configuration newConfig) {
        // Only landscape and portrait are handled. Other orientation values leave the panels as
        // they are.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            resizeTopAndBottomPanel(
                    OrientationMode.LANDSCAPE,
                    LiveStreamingHelper.getInstance().getVideoSplitType()
            );
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resizeTopAndBottomPanel(
                    OrientationMode.PORTRAIT,
                    LiveStreamingHelper.getInstance().getVideoSplitType()
            );
        }
    }

    @Override
    public boolean activityOnkeyDown(int keyCode, KeyEvent event, StreamViewingParams svp) {
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            AudioRouteManager.getInstance().getAudioManager(getActivity()).getStreamVolume(AudioManager.STREAM_MUSIC);
            AudioRouteManager.getInstance().getAudioManager(getActivity()).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } else {
            AudioRouteManager.getInstance().getAudioManager(getActivity()).getStreamVolume(AudioManager.STREAM_MUSIC);
            AudioRouteManager.getInstance().getAudioManager(getActivity()).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        // Back is handled only once the stream details are in, with no
        // subscription pending, and it closes the chat view, then the settings panel, then the
        // gift box, before any exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSplitViewActive && !isSubscriptionPending) {
            if (chatBottomView.getVisibility() == View.VISIBLE) {
                goneChatView();
                return false;
            } else if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                closePublisherSetting();
                return false;
            } else if (giftBoxHidePending) {
                giftBoxHidePending = false;
                showHideGiftBoxView(false, giftBoxHolder);
                footerViewHolder.setVisibility(View.VISIBLE);
                return false;
            } else {
                // The exit branch runs only when the no-data dialog is hidden. A signed-out user
                // gets the confirmation dialog. A signed-in user watching a recorded video that is
                // not in playing state 1 quits at once. In a session where chat is disabled the
                // stream moves to the overlay. Any other case asks for confirmation.
                if (!isExiting) {
                    if (noDataDialogHolder.getVisibility() != View.VISIBLE) {
                        if (!AppPrefs.isLoggedIn()) {
                            showConfirmationDialog(false);
                        } else {
                            if (LiveStreamingHelper.getInstance().isPlayLiveVideo()
                                    && LiveStreamingHelper.getInstance().getRecordedVideoState() != 1) {
                                quitViewing();
                            } else if (isChatDisabled) {
                                // When requireOverlayPermission returns false, receivers and
                                // packet listeners are detached first so this fragment stops
                                // handling events. The stream is then handed to LiveOverlayView
                                // with the current video size and svp, and only after that is the
                                // activity finished.
                                if (!requireOverlayPermission()) {
                                    unregisterBroadCastReceiver();
                                    DataPacketQueueProcessor.getInstance().removeActionReceiveListener(liveEventTypes, LiveViewerFragment.this);
                                    LiveOverlayView.getInstance().addView(networkManager, videoView.getmVideoWidth(), videoView.getmVideoHeight(), svp);
                                    activity.finish();
                                }
                            } else {
                                showConfirmationDialog(false);
                            }
                        }
                    }
                } else {
                    quitViewing();
                }
            }
        }


        return false;
    }

    @Override
    public void activityOnpause(StreamViewingParams svp) {
        // When a signed-in user leaves while the session is running, a notification service is
        // started with the current viewing parameters. A signed-out user quits. A signed-in user
        // with no running session gets neither.
        if (LiveStreamingHelper.getInstance().isLiveSessionRunning() && UserHelper.isLoogedIn()) {
            startLiveNotificationService(false, svp);
        } else if (!UserHelper.isLoogedIn()) {
            quitViewing();
        }
    }

    @Override
    public void activityOnResume() {
        // Resuming removes the floating bubble and stops the notification service, which undoes
        // what activityOnpause and the overlay handoff set up.
        LiveOverlayView.getInstance().removeLiveBubbleView();
        stopLiveNotificationService();
    }

    @Override
    public void activityOnDestroy() {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any nonzero scroll state makes the video container almost fully transparent while the
        // page moves. State 0 restores full opacity.
        if( state > 0 ){
            viewFrameLayout.setAlpha(0.01f);
        }
        else {
            viewFrameLayout.setAlpha(1.0f);
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, pager scrolling is turned off when the touch lands inside the footer
        // or inside the open gift box, so swipes there do not change the page. Otherwise scrolling
        // is turned back on. Every event, not only touch-down, is then passed to the gesture
        // detector.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity != null && activity instanceof LiveViewerActivity
                    && isClickInsideView(ev, footerViewHolder) || (giftBoxHidePending && isClickInsideView(ev, giftBoxHolder))) {
                ((LiveViewerActivity) activity).disableEnableScroll(false);
            } else {
                ((LiveViewerActivity)activity).disableEnableScroll(true);
            }
        }
        gestureDetector.onTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the bubble removal and service stop from activityOnResume for the fragment's own
        // resume callback, so either path clears them.
        LiveOverlayView.getInstance().removeLiveBubbleView();
        stopLiveNotificationService();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ads are disposed after the superclass has destroyed the fragment.
        disposeAds();
    }

    /***
     * Implementing FragmentVisibilityListener
     **/
    @Override
    public void onFragmentVisible() {
        // Setup runs only while LiveUtils.setupOnVisible is set. getGiftBubbleWidth clears it
        // after a successful request, so a second visibility callback does not register listeners
        // twice unless the flag is set again.
        if(LiveUtils.setupOnVisible) {
            getGiftBubbleWidth();
        }
    }

    @Override
    public void onFragmentInvisible() {
        // Teardown runs only while LiveUtils.releaseOnInvisible is set. getGiftBubbleWidth clears
        // that flag as well.
        if(LiveUtils.releaseOnInvisible) {
            showNextGiftAnimation();
        }
    }

    /**
     * @introduction registering event listener form activity
     */
    private void leaveAsViewer() {
        // Registers this fragment for queued server packets and for voice-call callbacks, and
        // marks the session as running. showNextGiftAnimation removes the same listeners and nulls
        // the callbacks, so the two calls must pair up.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(liveEventTypes, this);
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(this);
        VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(this);
        LiveStreamingHelper.getInstance().setLiveSessionRunning(true);
    }

    private void getGiftBubbleWidth(){
        // Both the cached activity and the live getActivity() must be present. A detached fragment
        // skips the whole setup silently.
        if (activity != null && getActivity() != null) {
            if (activity instanceof LiveViewerActivity) {
                ((LiveViewerActivity) activity).setListener(this);
            } else {
                // Any host other than LiveViewerActivity ends setup with a RuntimeException,
                // because the listener link and the pager-scroll control both need that class.
                throw new RuntimeException(getContext().toString()
                        + " must implement ActivityToFragmentCallback and IFragmenttoActivity");
            }

            // Listeners and receivers are registered before the stream request, so no reply to
            // that request can arrive unhandled.
            leaveAsViewer();
            registerBroadCastReceiver();
            // The GL preview must be in viewFrameLayout before the stream request so decoded frames
            // have a receiver.
            createGesture();
            scheduleFollowingHide();

            // sessionType comes from the savedState and must be set. A switch on a null enum
            // throws, and this switch is outside the try below.
            switch (sessionType) {
                case START_WITH_NEW_SESSION:
                case UNDEFINED:
                    // A fresh or undefined session pushes the DTO's details into the activity and
                    // posts ViewerActionRunnable to the main handler, so that runnable runs after
                    // this method returns.
                    LiveViewerActivity.setUpuserDetails(liveDto);
                    mainHandler.post(new ViewerActionRunnable(this));

                    // Only live streams register the viewer with the SDK here. A recorded video is
                    // requested later in requestStreamView.
                    if (!LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                        registerViewerForLiveStreaming();
                    }

                    // The audio and video received flags are reset so that receipt of the first
                    // media in this session is tracked from scratch.
                    LiveUtils.audioDataReceived = false;
                    LiveUtils.videoDataReceived = false;

                    checkPhoneStatePermission();
                    // Mutes left over from a previous stream are cleared so they do not carry over
                    // to the new one.
                    LiveUtils.mutedIds.clear();

                    break;

                case START_WITH_OLD_SESSION:
                    // A resumed session keeps chat disabled. The back key uses that to hand the
                    // stream to the overlay. This branch also re-requests the first page of
                    // viewers and redraws headers and counters from the helper's current values.
                    isChatDisabled = true;
                    VoiceSdkHelper.viewerList(LiveStreamingHelper.getInstance().getUtId(), 0);
                    updateHeaderAndFooterView(false);
                    updateCounters();

                    // The call UI is restored when the call is connected with this user and the
                    // callee is either this user or the stream's utId.
                    if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() && (LiveStreamingHelper.getInstance().getLiveCalleeUtID() == networkManager.getUserID() || LiveStreamingHelper.getInstance().getLiveCalleeUtID() == LiveStreamingHelper.getInstance().getUtId())) {
                        liveCallConnectedUI(true, true, false, LiveStreamingHelper.getInstance().getVideoSplitType());
                    } else if (LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                        // When only the connected status is known, the stored call details are
                        // replayed through handleCallStatus with state 1 so the connected layout
                        // is rebuilt.
                        handleCallStatus(LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getLiveCalleeUtID(), 1, LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCalleImageurl(), LiveStreamingHelper.getInstance().getLiveCallMediaType(), LiveStreamingHelper.getInstance().getLiveCallReceiveTime(), LiveStreamingHelper.getInstance().getVideoSplitType());
                    }
                    // A pending incoming call from the savedState is shown only with a positive
                    // caller id.
                    if (hasPendingIncomingCall && pendingCallerUtId > 0) {
                        liveIncomingCallDialog(
                                pendingCallerUtId,
                                true,
                                pendingCallType,
                                LiveStreamingHelper.getInstance().getLiveCallerName(),
                                LiveStreamingHelper.getInstance().getLiveCallerImageurl(),
                                CallProperty.getInstance().getLiveCallVideoSplitStatus()
                        );
                    }
                    // A video stream on a portrait card hides the profile image behind the video.
                    // For example, a 1920 by 1080 card gives 1.78, which is greater than 1; a
                    // landscape card keeps the image.
                    if (LiveStreamingHelper.getInstance().getLiveMediaType() == 2 &&
                            (float) (LiveUtils.cardHeight) / LiveUtils.cardWidth > 1) {
                        profileImageView.setVisibility(View.INVISIBLE);
                    }

                    break;

            }

            try {
                // Any exception from the request or the seek-bar setup finishes the activity,
                // because the page cannot play without them.
                requestStreamView(LiveStreamingHelper.getInstance().getStreamId(), LiveStreamingHelper.getInstance().getRoomID());
                showNextGiftGif();

                // Both gates are cleared only after the request succeeds. A failed setup therefore
                // leaves them as they were.
                LiveUtils.setupOnVisible = false;
                LiveUtils.releaseOnInvisible = false;

                // activityOnConfigurationChanged reports only changes, so a page that starts in
                // landscape gets its landscape layout here.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resizeTopAndBottomPanel(
                            OrientationMode.LANDSCAPE,
                            LiveStreamingHelper.getInstance().getVideoSplitType()
                    );
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("LiveViewerFragment", e);
                activity.finish();
            }
        }
    }

    private void showNextGiftAnimation(){
        // Resets the per-stream flags and the session type, so the next visibility setup behaves
        // like a new viewing.
        isExiting = false;
        isSubscriptionPending = false;
        sessionType = StartMode.START_WITH_NEW_SESSION;

        unregisterBroadCastReceiver();
        // Removes the GL preview from its container. A new preview is created on the next setup.
        viewFrameLayout.removeAllViews();
        if (viewFrameLayout.getVisibility() == View.VISIBLE) {
            viewFrameLayout.setVisibility(View.GONE);
        }
        profileImageView.setVisibility(View.VISIBLE);

        // Detaches this fragment from the packet queue, the broadcast receiver provider and both
        // voice-call callbacks, undoing leaveAsViewer and registerBroadCastReceiver.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(liveEventTypes, LiveViewerFragment.this);
        BroadcastReceiverProvider.getInstance().removeReceiverListener(LiveViewerFragment.this);
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(null);
        VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(null);

        // The subscription view's holder is hidden and the reference is dropped, so the next
        // showSubscriptionView creates a new view.
        if (subscriptionView != null) {
            subscriptionView.destroySubscriptionView();
            dialogHolderLayout.setVisibility(View.GONE);
            subscriptionView = null;
        }

        // Animations and stats views are reset before releaseLiveResources, which ends with a
        // network check that may quit the screen.
        resetAnimations();
        hideStatsViews();
        releaseLiveResources();
    }

    /**
     * @introduction click events of layout items
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. Many cases first collapse the publisher settings panel.
        // Actions that need an account show one SigninRequiredDialog when signed out, and return
        // early if that dialog is already added so no second copy stacks up.
        switch (v.getId()) {
            case R.id.live_streaming_share_iv:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }

                // The share action runs whether or not the settings panel was open.
                shareLive(false);

                break;

            case R.id.live_streaming_cross_iv:
                // The cross button animates and then quits viewing straight away, with no
                // confirmation dialog.
                animateCrossButton();
                quitViewing();

                break;

            case R.id.live_vote_holder:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    // One vote is allowed per stream. Once isVoted is set, a toast explains the
                    // limit and nothing is sent.
                    if (LiveStreamingHelper.getInstance().isVoted()) {
                        ToastUtils.show(activity, getResources().getString(R.string.vote_limit_msg));
                        return;
                    } else {
                        // A recorded video sends its vote through a server request with a leading
                        // 0. A live stream sends it through the SDK along with the viewer's level,
                        // star, weight and type.
                        if (LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                            LiveServerRequests.sendVoteRequest(0, LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getStreamId());
                        } else {
                            VoiceSdkHelper.sendVoteToPublisher(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(), networkManager.getProfileImage(),
                                    LiveStreamingHelper.getInstance().getRoomID(), LiveStreamingHelper.getInstance().getViewerOwnLevel(),
                                    LiveStreamingHelper.getInstance().getViewerOwnStar(), LiveStreamingHelper.getInstance().getWeight(),
                                    LiveStreamingHelper.getInstance().getViewerType());
                        }

                        // The vote control is disabled and faded from 0.1 back to full alpha,
                        // which marks the vote as sent.
                        voteHolder.setEnabled(false);
                        voteHolder.setAlpha(0.1f);
                        voteHolder.animate().setDuration(500).alpha(1.0f).alphaBy(1.0f);
                    }

                }

                break;

            case R.id.live_streaming_typebox_ll:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    // A viewer blocked by the publisher gets a block message and a viewer in a
                    // chat-disabled stream gets an access message. Only otherwise does the footer
                    // hide and the chat input open.
                    if (LiveStreamingHelper.getInstance().isViewerBlockbyPublisher()) {
                        ToastUtils.show(activity, R.string.live_chat_access_block_msg);
                    } else if (!LiveStreamingHelper.getInstance().isChatEnable()) {
                        ToastUtils.show(activity, R.string.live_chat_access);
                    } else {
                        bottomView.setVisibility(View.GONE);
                        openSendChatView();
                    }
                }

                break;

            case R.id.footer_donation_icon_holder:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    // Gift box type 5 targets the donation page, using its id, name and image,
                    // rather than the publisher.
                    setupGiftBox(5, false, LiveStreamingHelper.getInstance().getDonationPageId(), LiveStreamingHelper.getInstance().getLotteryPageName(),
                            LiveStreamingHelper.getInstance().getLotteryPageProfileImage());
                    pressAnimationOnView(footerDonationIcon);

                    // giftBoxHidePending marks the box as open. The back key checks this flag to
                    // close the box, and it is set only once per opening.
                    if (!giftBoxHidePending) {
                        giftBoxHidePending = true;
                        // The progress bar shows only while the gift list is not yet ready.
                        // applyLiveInfo sets isStreamPaused once the list is built from the cache.
                        if (!isStreamPaused){
                            giftListProgressBar.setVisibility(View.VISIBLE);
                        }

                        // Gifts from this box go to the publisher role.
                        currentRole = UserRole.PUBLISHER;
                        showHideGiftBoxView(true, giftBoxHolder);
                    }
                }

                break;

            case R.id.free_coin_btn:
                pressAnimationOnView(freeCoinButton);
                // When offline, a long toast asks the user to retry and the handler returns.
                if (!NetworkUtils.isConnectedToInternet(getActivity())) {
                    Toast.makeText(activity, getString(R.string.check_network_and_retry_later), Toast.LENGTH_LONG).show();
                    return;
                }
                break;

            case R.id.live_mute:
                // Flips the live audio mute state and passes muteButton along so its look can
                // follow the new state.
                if (AudioRouteManager.getInstance().isLiveAudioMute()) {
                    AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, false);
                } else {
                    AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, true);
                }

                break;

            case R.id.donation_page_name_holder:
                pressAnimationOnView(donationPageNameHolder);
                // Opens the stream list of the donation page with a DTO built from the helper's
                // page id and page name.
                startActivity(new Intent(activity, DonationPageStreamListActivity.class).putExtra(DonationPageStreamListActivity.EXTRA_DONATION_PAGE_DTO,
                        new DonationPageDto(LiveStreamingHelper.getInstance().getDonationPageId(), LiveStreamingHelper.getInstance().getLotteryPageName())));
                break;
            case R.id.lottery_page_name_holder:
                pressAnimationOnView(lotteryPageNameHolder);
                // Returns at once while the selected gift type is 40 or 5, so no details dialog
                // opens.
                if (LiveStreamingHelper.getInstance().getSelectedGiftType() == 40 || LiveStreamingHelper.getInstance().getSelectedGiftType() == 5) {
                    return;
                }

                try {
                    viewerCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();

                    // When the gift recipient is the stream itself, the dialog gets the
                    // publisher's id, name and image. Any other recipient is passed by id only.
                    if (LiveStreamingHelper.getInstance().getGiftRecipientId() == LiveStreamingHelper.getInstance().getUtId()) {
                        bundle.putLong("utId", LiveStreamingHelper.getInstance().getUtId());
                        bundle.putString("userName", LiveStreamingHelper.getInstance().getPublisherName());
                        bundle.putString("pro_img", LiveStreamingHelper.getInstance().getProfileImgUrl());
                    } else {
                        bundle.putLong("utId", LiveStreamingHelper.getInstance().getGiftRecipientId());
                    }

                    bundle.putLong("user_role_id", lastPingTime);
                    LiveStreamingHelper.getInstance().getStartTime();
                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;
            case R.id.donate_individual_coin_holder:
                // Each contributor or viewer list opens at most one TopViewersAndContributorDialog
                // at a time. The shared field is replaced only when the previous dialog is gone.
                if (topViewersDialog == null || !topViewersDialog.isAdded()) {
                    try {
                        topViewersDialog = new TopViewersAndContributorDialog();
                        Bundle bundle = new Bundle();

                        bundle.putLong("user_role_id", lastPingTime);
                        bundle.putString("dialog_title", getResources().getString(R.string.top_contributors));
                        // Both donation flags together request the per-publisher contributor list.
                        // The total-coin case below sets only for_donnation.
                        bundle.putBoolean("for_donnation", true);
                        bundle.putBoolean("for_donnation_contributor",true);

                        topViewersDialog.setArguments(bundle);
                        topViewersDialog.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    return;
                }
                break;
            case R.id.donate_total_coin_holder:
                if (topViewersDialog == null || !topViewersDialog.isAdded()) {
                    try {
                        topViewersDialog = new TopViewersAndContributorDialog();
                        Bundle bundle = new Bundle();

                        bundle.putLong("user_role_id", lastPingTime);
                        bundle.putString("dialog_title", getResources().getString(R.string.top_donation_collector));
                        bundle.putBoolean("for_donnation", true);

                        topViewersDialog.setArguments(bundle);
                        topViewersDialog.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    return;
                }
                break;

            case R.id.lottery_individual_coin_holder:
            case R.id.lottery_individual_coin_holder_for_gift:
                if (topViewersDialog == null || !topViewersDialog.isAdded()) {
                    try {
                        topViewersDialog = new TopViewersAndContributorDialog();
                        Bundle bundle = new Bundle();

                        bundle.putLong("user_role_id", lastPingTime);
                        bundle.putString("dialog_title", getResources().getString(R.string.top_buyers));
                        bundle.putBoolean("for_lottery", true);

                        topViewersDialog.setArguments(bundle);
                        topViewersDialog.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    return;
                }
                break;
            case R.id.lottery_total_coin_holder:
                // The same single-dialog rule, written as an early return.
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
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;

            case R.id.live_video_replay_holder:
                // Replay restarts the recorded video at 0, shows the loading state and clears the
                // chat history from the earlier run.
                seekRecordedVideo(0);
                updateReplayControls(1);
                chatController.removePreviousChatHistory();
                break;
            case R.id.play_pause_video:
                // Recorded playback states: 0 and 3 restart from 0, 1 pauses, and 2 resumes from
                // the seek bar position. Each change writes the new state back into the helper and
                // swaps the play or pause background.
                switch (LiveStreamingHelper.getInstance().getRecordedVideoState()) {
                    case 0:
                    case 3:
                        videoSeekBar.setEnabled(true);
                        seekRecordedVideo(0);
                        updateReplayControls(1);
                        LiveStreamingHelper.getInstance().setRecordedVideoState(1);
                        playPauseButton.setBackgroundResource(R.drawable.live_play);
                        break;
                    case 1:
                        videoSeekBar.setEnabled(false);
                        VoiceSdkHelper.mediaStreamPause(videoSeekBar.getProgress());
                        // The paused position is kept in viewerTotal, and the seek bar is disabled
                        // until playback resumes.
                        viewerTotal = videoSeekBar.getProgress();
                        playPauseButton.setBackgroundResource(R.drawable.live_pause);
                        LiveStreamingHelper.getInstance().setRecordedVideoState(2);
                        break;
                    case 2:
                        videoSeekBar.setEnabled(true);
                        seekRecordedVideo(videoSeekBar.getProgress());
                        updateReplayControls(1);
                        LiveStreamingHelper.getInstance().setRecordedVideoState(1);
                        playPauseButton.setBackgroundResource(R.drawable.live_play);
                        break;
                }
                break;
            case R.id.live_streaming_gift_iv:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else{
                    // When gifts are disabled for this stream, only a toast is shown.
                    if (!LiveStreamingHelper.getInstance().isGiftEnable()) {
                        ToastUtils.show(activity, R.string.gift_send_message);
                    } else {
                        // Gift box type 1 targets the publisher taken from the stream DTO.
                        setupGiftBox(1, false, liveDto.getUtId(), liveDto.getName(),
                                liveDto.getProfileImgUrl());
                        if (!giftBoxHidePending) {
                            giftBoxHidePending = true;
                            if (!isStreamPaused){
                                giftListProgressBar.setVisibility(View.VISIBLE);
                            }

                            currentRole = UserRole.PUBLISHER;
                            showHideGiftBoxView(true, giftBoxHolder);
                        }
                    }
                }

                break;
            case R.id.gold_coin_holder:
                // Opens the gold coin payment screen with the helper's current gold balance.
                WalletPaymentGatewayActivity.startActivityGoldCoin(getActivity(), LiveStreamingHelper.getInstance().getGoldCoin(), false, true);
                break;

            case R.id.live_streaming_total_coin_holder:
                if (topViewersDialog == null || !topViewersDialog.isAdded()) {
                    try {
                        topViewersDialog = new TopViewersAndContributorDialog();
                        Bundle bundle = new Bundle();

                        bundle.putLong("user_role_id", lastPingTime);
                        bundle.putBoolean("for_top_contributor", true);
                        bundle.putString("dialog_title", getResources().getString(R.string.top_contributors));

                        topViewersDialog.setArguments(bundle);
                        topViewersDialog.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    return;
                }
                break;

            case R.id.live_streaming_top_viewer_holder:
                if (topViewersDialog == null || !topViewersDialog.isAdded()) {
                    try {
                        topViewersDialog = new TopViewersAndContributorDialog();
                        Bundle bundle = new Bundle();

                        bundle.putLong("user_role_id", lastPingTime);
                        bundle.putString("dialog_title", getResources().getString(R.string.top_viewers));

                        topViewersDialog.setArguments(bundle);
                        topViewersDialog.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    return;
                }
                break;

            case R.id.img_view_help_desk:
            case R.id.linear_help_desk:
                try {
                    if (activity == null) {
                        return;
                    }

                    // The built-in help desk title and body are used unless the helper's category
                    // DTO has a non-empty name or description, which then replaces them one by
                    // one.
                    String titleStr = App.getContext().getResources().getString(R.string.help_desk_dialog_title);
                    String bodyMsg = App.getContext().getResources().getString(R.string.help_desk_dialog_body_msg);

                    if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO() != null) {
                        if (!TextUtils.isEmpty(LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getName())) {
                            titleStr = LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getName();
                        }
                        if (!TextUtils.isEmpty(LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getDescription())) {
                            bodyMsg = LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getDescription();
                        }
                    }

                    DialogHelper.showDialogWithSingleBtn(activity,
                            titleStr,
                            bodyMsg,
                            App.getContext().getResources().getString(R.string.ok),
                            null, true);
                } catch (Exception e) {
                    DebugLog.errorLog("LiveViewerFragment", "" + e.toString());
                }
                break;
            case R.id.live_streaming_level_holder:
                // The level is formatted into the title. When no popup text is cached, popup type
                // 1 is requested from the server. The dialog still opens at once, with whatever
                // text is cached, possibly empty.
                String dialogTitle = String.format(App.getContext()
                        .getString(R.string.level_title), LiveStreamingHelper.getInstance().getLevel() + "");
                String dialogMsgLevel = LiveStreamingHelper.getInstance().getLevel_popup_msg();

                if (dialogMsgLevel == null || dialogMsgLevel.length() < 1) {
                    VoiceSdkHelper.sendPopUpInfoRequest(1);
                }

                liveLeveORstarlDialog(dialogTitle, dialogMsgLevel, BadgeType.LEVEL);
                break;
            case R.id.live_streaming_star_holder:
                String starDialogTitle = String.format(App.getContext()
                        .getString(R.string.star_title), LiveStreamingHelper.getInstance().getStarCount() + "");
                String dialogMsgStar = LiveStreamingHelper.getInstance().getStar_popup_msg();

                // Same as the level case, but requests popup type 2 for the star badge.
                if (dialogMsgStar == null || dialogMsgStar.length() < 1) {
                    VoiceSdkHelper.sendPopUpInfoRequest(2);
                }

                liveLeveORstarlDialog(starDialogTitle, dialogMsgStar, BadgeType.STAR);
                break;
            case R.id.gift_send:
                // A signed-out user is sent to sign-in instead of having the gift packet sent.
                if (AppPrefs.isLoggedIn()) {
                    sendGiftPacket();
                } else {
                    PasswordLessSignInActivity.startActivityForExistingUser(activity);
                }
                break;
            case R.id.centerCircularPulseLayout:
            case R.id.streamer:
                // Only one short-details dialog for the publisher can be open at a time.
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

                    // Active time is now minus the start time, only when a start time is known.
                    // For example, a start of 1,000,000 ms and now 1,090,000 ms give 90,000 ms.
                    if (LiveStreamingHelper.getInstance().getStartTime() > 0) {
                        long startTime = System.currentTimeMillis() - LiveStreamingHelper.getInstance().getStartTime();

                        bundle.putLong("publisherLiveActiveTime", startTime);
                    }

                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;
            case R.id.linear_publisher_setting_expand:
                closePublisherSetting();
                break;

            case R.id.shareFacebook:
                liveFacebookShare(liveShareUrl(), getActivity());
                break;

            case R.id.shareTwitter:
                liveTwitterShare(liveShareUrl(), getActivity());
                break;
            case R.id.av_gift_coin_holder:
            case R.id.live_my_coin_text:
                if (AppPrefs.isLoggedIn()) {
                    HomeWalletActivity.startActivity(getActivity());
                } else {
                    PasswordLessSignInActivity.startActivityForExistingUser(getActivity());
                }
                break;
            case R.id.rotateBtn:
                try {
                    // Flips between sensor landscape and sensor portrait based on the current
                    // orientation. The configuration change then resizes the panels.
                    if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    }
                } catch (Exception e){
                    DebugLog.printStackTrace("LiveViewerFragment",e);
                }
                break;
            case R.id.live_connected_call_pro_pic:
                // Shows the short details of the connected callee through its own dialog field, so
                // this dialog can open next to the publisher's.
                if (giftCommand != null && giftCommand.isAdded()) {
                    return;
                }
                try {
                    giftCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();

                    bundle.putLong("utId", LiveStreamingHelper.getInstance().getLiveCalleeUtID());
                    bundle.putString("userName", LiveStreamingHelper.getInstance().getLiveCalleeName());
                    bundle.putString("pro_img", LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                    bundle.putLong("user_role_id", lastPingTime);

                    giftCommand.setArguments(bundle);
                    giftCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;
            case R.id.live_connected_call_layout_container:
                // The timer view toggles only while a call is connected by either flag and the
                // call is a video call, media type 2.
                if ((!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() && !LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) || LiveStreamingHelper.getInstance().getLiveCallMediaType() != 2) {
                    break;
                } else {
                    liveCallConnectedTimerViewOnOff();
                }
                break;
            case R.id.live_connected_call_reject_btn:
            case R.id.left_live_connected_call_reject_btn:
            case R.id.right_live_connected_call_reject_btn:
                endLiveCallFromViewer();
                break;

            case R.id.live_switch_camera:
                switchLiveCamera();
                break;

            case R.id.live_call_btn:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else if (LiveStreamingHelper.getInstance().isIncomingCallOn()
                        && !LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                    // A call request dialog is offered only when the stream accepts incoming calls
                    // and is live, not recorded, and only one copy may be open.
                    if (chatMessage != null && chatMessage.isAdded()) {
                        return;
                    }
                    try {
                        chatMessage = new LiveCallDialogFragment();
                        Bundle bundle = new Bundle();

                        bundle.putLong("utId", LiveStreamingHelper.getInstance().getUtId());
                        bundle.putString("userName", LiveStreamingHelper.getInstance().getPublisherName());
                        bundle.putString("pro_img", LiveStreamingHelper.getInstance().getProfileImgUrl());
                        bundle.putLong("user_role_id", lastPingTime);

                        chatMessage.setArguments(bundle);
                        chatMessage.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    ToastUtils.show(activity, R.string.call_send_message);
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
                    if (LiveStreamingHelper.getInstance().getStartTime() > 0) {
                        long startTime = System.currentTimeMillis() - LiveStreamingHelper.getInstance().getStartTime();

                        bundle.putLong("publisherLiveActiveTime", startTime);
                    }

                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;
            case R.id.right_split_pulseview:
            case R.id.right_name_time_ll:
                if (viewerCommand != null && viewerCommand.isAdded()) {
                    return;
                }
                try {
                    viewerCommand = new LiveUserShortDetailsFragment();
                    Bundle bundle = new Bundle();

                    bundle.putLong("utId", LiveStreamingHelper.getInstance().getLiveCalleeUtID());
                    bundle.putString("userName", LiveStreamingHelper.getInstance().getLiveCalleeName());
                    bundle.putString("pro_img", LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                    bundle.putLong("user_role_id", lastPingTime);

                    viewerCommand.setArguments(bundle);
                    viewerCommand.show(activity.getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
                break;

            case R.id.live_publisher_setting:
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                } else {
                    publisherSettingExpand.setVisibility(View.VISIBLE);
                    settingsArrowImage.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.endImage:
                // Hangs up the outgoing call to the stored call target and hides the outgoing
                // layout, the mute button and the settings button.
                VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
                outgoingLayoutContainer.setVisibility(View.GONE);
                muteButton.setVisibility(View.GONE);
                publisherSettingButton.setVisibility(View.GONE);
                if (publisherSettingExpand.getVisibility() == View.VISIBLE) {
                    closePublisherSetting();
                }
                break;
            case R.id.left_split_gift_iv:
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else{
                    if (!LiveStreamingHelper.getInstance().isGiftEnable()) {
                        ToastUtils.show(activity, R.string.gift_send_message);
                    } else {
                        // The left split view belongs to the publisher, so this gift box targets
                        // the DTO's publisher and is blocked when gifts are disabled.
                        setupGiftBox(1, false, liveDto.getUtId(), liveDto.getName(),
                                liveDto.getProfileImgUrl());
                        if (!giftBoxHidePending) {
                            giftBoxHidePending = true;
                            if (!isStreamPaused){
                                giftListProgressBar.setVisibility(View.VISIBLE);
                            }

                            currentRole = UserRole.PUBLISHER;
                            showHideGiftBoxView(true, giftBoxHolder);
                            // The left gift icon is dimmed and disabled while its box is open, so
                            // a second tap cannot reopen it.
                            leftSplitGiftIcon.setAlpha(0.5f);
                            leftSplitGiftIcon.setEnabled(false);
                        }
                        break;
                    }
                }
            break;
            case R.id.right_split_gift_iv:
                if (!AppPrefs.isLoggedIn()) {
                    if (liveEventHandler != null && liveEventHandler.isAdded()) {
                        return;
                    }
                    try {
                        liveEventHandler = new SigninRequiredDialog();
                        liveEventHandler.show(activity.getFragmentManager(), null);
                    } catch (Exception e) {
                        DebugLog.printStackTrace("LiveViewerFragment", e);
                    }
                } else {
                    // The right split view belongs to the callee, so this box targets the callee
                    // and sets the CO_HOST role for the gift.
                    setupGiftBox(1, false, LiveStreamingHelper.getInstance().getLiveCalleeUtID(),
                            LiveStreamingHelper.getInstance().getLiveCalleeName(), LiveStreamingHelper.getInstance().getLiveCalleImageurl());
                    if (!giftBoxHidePending) {
                        giftBoxHidePending = true;
                        if (!isStreamPaused) {
                            giftListProgressBar.setVisibility(View.VISIBLE);
                        }

                        currentRole = UserRole.CO_HOST;
                        showHideGiftBoxView(true, giftBoxHolder);
                        rightSplitGiftIcon.setAlpha(0.5f);
                        rightSplitGiftIcon.setEnabled(false);
                    }
                }
                break;
        }
    }

    @Override
    public void sdkEventCallBack(int event) {
        // SDK event codes are handled only while attached. Codes 86, 88, 89, 90 and 93 do their
        // work on the calling thread, and the other handled codes post a runnable to the UI
        // thread.
        if (activity != null && getActivity() != null) {
            switch (event) {
                case 85:
                    activity.runOnUiThread(new HideLoadingRunnable(this));
                    break;
                case 86:
                    // The chat gets a call-connected line and the helper flag is set only the
                    // first time, so repeated connect events do not repeat the chat message.
                    if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                        chatController.sendCallConnected(LiveStreamingHelper.getInstance().getPublisherName(),
                                LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                    }
                    processCallAnswerWithVoice();
                    break;
                case 87:
                    activity.runOnUiThread(new ResetViewerDialogRunnable(this));
                    break;
                case 88:
                case 90:
                    // Codes 88 and 90 announce the call's end only when a connection was recorded.
                    // Both clear the flag and reset the call media type to 0 before the
                    // viewer-side disconnect handling.
                    if (LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                        chatController.sendCallEnded(LiveStreamingHelper.getInstance().getPublisherName(),
                                LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(false);
                    }
                    LiveStreamingHelper.getInstance().setLiveCallMediaType(0);
                    processByeOrDisconnedtedForViewer();
                    break;
                case 89:
                    if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                        chatController.sendCallConnected(LiveStreamingHelper.getInstance().getPublisherName(),
                                LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                    }
                    // Code 89 answers as a voice call when the call media type is 1, and as a
                    // video call for any other value.
                    if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 1) {
                        processCallAnswerWithVoice();
                    } else {
                        processCallAnswerWithVideo();
                    }
                    break;
                case 93:
                    if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                        chatController.sendCallConnected(LiveStreamingHelper.getInstance().getPublisherName(),
                                LiveStreamingHelper.getInstance().getLiveCallUtID(), System.currentTimeMillis(), 1);
                        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
                    }
                    processCallAnswerWithVideo();
                    break;
                case 95:
                    activity.runOnUiThread(new SendInterruptMessageRunnable(this));
                    break;
                case 96:
                    activity.runOnUiThread(new PublisherInCallToastRunnable(this));
                    break;
                case 98:
                // Codes 98 to 103 all post the same interrupt-over message.
                case 99:
                case 100:
                case 101:
                case 102:
                    activity.runOnUiThread(new SendInterruptOverMessageRunnable(this));
                    break;
                case 103:
                    activity.runOnUiThread(new SendInterruptOverMessageRunnable(this));
                    break;
                case 106:
                    activity.runOnUiThread(new DismissIncomingCallTask(this));
                    break;
                case 118:
                    activity.runOnUiThread(new RingingStatus(this));
                    break;
                case 120:
                    activity.runOnUiThread(new DismissCallPromptsRunnable(this));
                    break;
                case 134:
                    activity.runOnUiThread(new ResumeVideoPlaybackRunnable(this));
                    break;
                case 135:
                    activity.runOnUiThread(new VideoUnavailableRunnable(this));
                    break;
                case 136:
                // Codes 136 and 137 are accepted but do nothing.
                case 137:
                    break;
                case 140:
                    activity.runOnUiThread(new ResetVideoStateRunnable(this));
                    break;
                case 141:
                    activity.runOnUiThread(new MarkReregisterRunnable(this));
                    break;
                case 1010:
                    activity.runOnUiThread(new ShowVideoTask(this));
                    break;
                case 1011:
                    activity.runOnUiThread(new ViewerSecondaryActionRunnable(this));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onGiftSeleted(LiveGiftProductDto dto) {
        // The gift is stored even when it is not selected. In that case the send button is dimmed
        // to 0.4 and the name cleared. Otherwise the trimmed product name is shown and the button
        // is fully opaque.
        selectedGift = dto;
        if (!dto.isGiftSelected()) {
            giftSendButton.setAlpha(0.4f);
            giftNameText.setText("");
        } else {
            giftNameText.setText(dto.getProductName().trim());
            giftSendButton.setAlpha(1.0f);
        }
    }

    void updateReplayControls(int type) {
        // Type 0 shows the replay text with a pause background. Type 1 shows the progress bar with
        // a play background. Other values leave the controls unchanged.
        if (type == 0) {
            videoReplayHolder.setVisibility(View.VISIBLE);
            videoReplayText.setVisibility(View.VISIBLE);
            videoReplayProgressBar.setVisibility(View.GONE);
            playPauseButton.setBackgroundResource(R.drawable.live_pause);
        } else if (type == 1) {
            videoReplayHolder.setVisibility(View.VISIBLE);
            videoReplayText.setVisibility(View.GONE);
            videoReplayProgressBar.setVisibility(View.VISIBLE);
            playPauseButton.setBackgroundResource(R.drawable.live_play);
        }

    }

    String formatDuration(int millis) {
        // Splits milliseconds into hours, minutes and seconds, dropping the rest. For example,
        // 3,725,000 ms gives 1 h, 125,000 ms left for 2 min, and 5,000 ms for 5 s, which formats
        // as "01:02:05".
        int hours = millis / (1000 * 60 * 60);
        int minutes = (millis - hours * (1000 * 60 * 60)) / (1000 * 60);
        int secondMillis = (millis - hours * (1000 * 60 * 60) - minutes * (1000 * 60));
        int second = secondMillis / 1000;

        String hourStr = hours < 10 ? "0" + hours : hours + "";
        String minuteStr = minutes < 10 ? "0" + minutes : minutes + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        // The hour part appears only when hours is greater than 0, so 65,000 ms gives "01:05".
        // Values of 10 or more are not padded, so 100 hours prints as "100".
        String timeLength = hours > 0 ? hourStr + ":" + minuteStr + ":" + secondStr
                : minuteStr + ":" + secondStr;

        return timeLength;
    }

    final void showNextGiftGif() {
        // Only recorded videos show the seek bar. Its maximum and total-duration label both come
        // from the helper's video duration, treated as milliseconds and cast to int.
        if (LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
            seekHolder.setVisibility(View.VISIBLE);
            videoSeekBar.setMax((int) LiveStreamingHelper.getInstance().getVideoDuration());
            videoTotalDurationText.setText("" + formatDuration((int) LiveStreamingHelper.getInstance().getVideoDuration()));
            videoSeekBar.setProgress(0);
            videoSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        } else {
            seekHolder.setVisibility(View.GONE);
        }
    }

    final void seekRecordedVideo(int progress) {
        // When the helper says the video must be registered again, the target position is kept in
        // viewerTotal and the stream is registered anew with the seek bar disabled. Otherwise the
        // SDK seeks directly.
        if (LiveStreamingHelper.getInstance().isNeedToReregistreLiveVideo()) {
            viewerTotal = progress;
            registerMediaStream();
            isChatDisabled = false;
            videoSeekBar.setEnabled(false);
        } else {
            VoiceSdkHelper.mediaStreamSeek(progress);
        }
    }


    /**
     * The preview view is both the SDK's frame receiver and a child of viewFrameLayout. Teardown
     * removes it from the container.
     */
    private void scheduleFollowingHide() {
        videoView = new PreviewGLView(activity, false, false);
        VoiceCallEventHandler.getInstance().setImageDataReceiveCallback(videoView);
        viewFrameLayout.addView(videoView);
    }

    final void showFollowingBubble() {
        // Sets up the header and footer for recorded playback. The header is half transparent and
        // not clickable, the viewer lists are hidden, and every coin and donation holder is
        // disabled.
        updateHeaderAndFooterView(false);

        headerLayout.setAlpha(0.50f);
        headerLayout.setClickable(false);
        headerLayout.setEnabled(false);
        viewerCountLayout.setVisibility(View.VISIBLE);
        topViewerHolder.setVisibility(View.GONE);
        viewersRecyclerView.setVisibility(View.GONE);
        viewerCountHolder.setVisibility(View.GONE);


        totalCoinHolder.setEnabled(false);

        donateTotalCoinHolder.setEnabled(false);
        donateTotalCoinHolder.setAlpha(0.5f);

        donateIndividualCoinHolder.setEnabled(false);
        donateIndividualCoinHolder.setAlpha(0.5f);

        lotteryIndividualCoinHolder.setEnabled(false);
        lotteryIndividualCoinHolder.setAlpha(0.5f);

        lotteryTotalCoinHolder.setEnabled(false);
        lotteryTotalCoinHolder.setAlpha(0.5f);

        // Share is shown only when live recording is on.
        if (!LiveStreamingHelper.getInstance().isLiveRecordOn()) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
        }
        footerDonationIcon.setVisibility(View.GONE);

        // A viewer watching their own stream cannot gift or vote, so both controls are dimmed and
        // made unclickable.
        if (LiveStreamingHelper.getInstance().getOwn_id() == networkManager.getUserID()) {
            footerDonationIcon.setVisibility(View.GONE);

            giftIcon.setAlpha(0.5f);
            giftIcon.setClickable(false);

            voteHolder.setAlpha(0.5f);
            voteHolder.setClickable(false);
        } else {

            // With a donation page the donation icon stays hidden. Without one the gift icon is
            // shown.
            if (LiveStreamingHelper.getInstance().getDonationPageId() > 0) {


                footerDonationIcon.setVisibility(View.GONE);

            } else {

                giftIcon.setVisibility(View.VISIBLE);
            }

            voteHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recorded video requests the recording only for a new or undefined session. An old session is
     * already playing, so it just marks the stream details as in and shows the replay controls unless state 1
     * is current.
     */
    void requestStreamView(String streamId, long roomId) {
        if (LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
            if (sessionType == StartMode.START_WITH_NEW_SESSION || sessionType == StartMode.UNDEFINED) {
                LiveServerRequests.sendLiveRecordStreamRequest(streamId, LiveStreamingHelper.getInstance().getLiveMediaType());
            } else {
                isSplitViewActive = true;

                if (LiveStreamingHelper.getInstance().getRecordedVideoState() != 1) {
                    updateReplayControls(0);
                }
            }

            showFollowingBubble();
        } else {
            // A live stream asks the server to view the stream in the given room. Recorded-video
            // handling is covered above.
            LiveServerRequests.sendLiveStreamViewRequest(streamId, roomId);
        }

        // Wallet info is requested in every case, so the coin counters can be filled from the 1026
        // reply.
        WalletRequests.sendWalletInfoRequest();
    }

    final void hideFollowingBubble() {
        String imgUrl = "";
        // Loads the publisher's image and name from the helper rather than the DTO, with spaces in
        // the URL encoded as %20.
        if (LiveStreamingHelper.getInstance().getProfileImgUrl() != null && LiveStreamingHelper.getInstance().getProfileImgUrl().length() > 0) {
            imgUrl = LiveStreamingHelper.getInstance().getProfileImgUrl().trim().replaceAll(" ", "%20");
        }
        LiveUtils.loadCircleThumpImage(imgUrl, publisherProPic, Priority.IMMEDIATE);
        publisherName.setText(LiveStreamingHelper.getInstance().getPublisherName());
    }

    final void registerViewerForLiveStreaming() {
        LiveStreamingHelper helper = LiveStreamingHelper.getInstance();
        String serverIp = helper.getStreamingServerIp();
        int serverPort = helper.getStreamingServerPort();
        String viewerServerIp = helper.getViewerServerIp();
        int viewerServerPort = helper.getViewerServerPort();

        // Registration needs a non-empty streaming server IP and a positive port. When either is
        // missing the viewer is not registered and isCameraOff is set instead.
        if (serverIp != null && serverIp.length() > 0 && serverPort > 0) {
            // Passes the helper's utId, both server addresses, the viewer's name and image, the
            // stream id, the registration type, a fixed 3 and the user table id.
            VoiceSdkHelper.viewerRegisterForLiveStreaming(helper.getUtId(), serverIp, serverPort, viewerServerIp,
                    viewerServerPort, networkManager.getFullName(), networkManager.getProfileImage(),
                    helper.getStreamId(), LiveStreamingHelper.getInstance().getRegType(), 3, UserHelper.getUserTableId());

        } else {
            isCameraOff = true;
        }
    }

    final void registerMediaStream() {
        LiveStreamingHelper helper = LiveStreamingHelper.getInstance();
        String serverIp = helper.getStreamingServerIp();
        int serverPort = helper.getStreamingServerPort();
        String mediaUrl = helper.getVideoUrl();
        String streamId = helper.getStreamId();
        long playTime = helper.getVideoDuration();
        int streamProtocol = helper.getRegType();
        int mediaCodec = helper.getCodec();

        // Recorded playback registers the media URL, stream id, duration, protocol and codec with
        // the SDK. It silently does nothing without a streaming server IP and port.
        if (serverIp != null && serverIp.length() > 0 && serverPort > 0) {
            VoiceSdkHelper.mediaStreamRegister(serverIp, serverPort, mediaUrl, streamId,
                    playTime, streamProtocol, mediaCodec);
        }
    }

    private void hideStatsViews() {
        noDataDialogHolder.setVisibility(View.GONE);
        footerDonationIcon.setVisibility(View.GONE);
        headerCoinInfoHolder.setVisibility(View.GONE);
        seekHolder.setVisibility(View.GONE);
    }

    final void updateCounters() {
        // Every counter is redrawn from the helper inside one try, so an exception part way
        // through leaves the remaining views unchanged.
        try {
            // The vote image shows the down state until the viewer has voted.
            if (!LiveStreamingHelper.getInstance().isVoted()) {
                voteHolder.setImage(R.drawable.live_vote_down);
            } else {
                voteHolder.setImage(R.drawable.live_vote_up);
            }

            myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
            myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
            totalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
            totalStarText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
            totalStarForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getStarCount()));
            levelForGiftText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
            levelText.setText(LiveUtils.getTotalCount(LiveStreamingHelper.getInstance().getLevel()));
            voteHolder.setText(LiveUtils.getFormatedVoteCount(LiveStreamingHelper.getInstance().getVoteCount()));
            totalViewerVideoText.setText(LiveStreamingHelper.getInstance().getViewCount() + "");
            donationPageNameText.setText(LiveStreamingHelper.getInstance().getLotteryPageName()+ "");
            donateIndividualTotalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount() + "");
            donateTotalCoinText.setText(LiveStreamingHelper.getInstance().getDonatePageTotalCoin()+ "");
            lotteryPageNameText.setText(LiveStreamingHelper.getInstance().getLotteryPageName()+ "");
            lotteryIndividualTotalCoinText.setText(LiveStreamingHelper.getInstance().getLotteryCoinByPublisher() + "");
            lotteryTotalCoinText.setText(LiveStreamingHelper.getInstance().getPublisherCoinCount()+ "");
            lotteryIndividualTotalCoinForGiftText.setText(LiveStreamingHelper.getInstance().getLotteryCoinByPublisher() + "");



            headerCoinInfoHolder.setVisibility(View.VISIBLE);


            if (!LiveStreamingHelper.getInstance().isLiveRecordOn()) {
                shareIcon.setVisibility(View.GONE);
            } else {
                shareIcon.setVisibility(View.VISIBLE);
            }

            // A positive help desk status shows the help desk and picks its icon from logo types 1
            // to 5. Any other logo type keeps the current image. A null category DTO makes this
            // throw into the catch below.
            if (LiveStreamingHelper.getInstance().getHeldDeskStatus() > 0) {
                helpDeskLayout.setVisibility(View.VISIBLE);
                        if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getLogoType() == 1) {
                            helpDeskImage.setImageResource(R.drawable.help_desk_icon_4);
                        }
                        else if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getLogoType() == 2) {
                            helpDeskImage.setImageResource(R.drawable.help_desk_icon_3);
                        }
                        else if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getLogoType() == 3){
                            helpDeskImage.setImageResource(R.drawable.help_desk_icon_5);
                        }
                        else if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getLogoType() == 4) {
                            helpDeskImage.setImageResource(R.drawable.help_desk_icon_1);
                        }
                        else if (LiveStreamingHelper.getInstance().getHlpDeskCatDTO().getLogoType() == 5) {
                            helpDeskImage.setImageResource(R.drawable.help_desk_icon_2);
                        }
            } else {
                helpDeskLayout.setVisibility(View.GONE);
            }

            // Media type 1 shows the camera-off text and the pulsing publisher image.
            if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1) {
                interruptTextView.setVisibility(View.VISIBLE);
                interruptTextView.setText(getResources().getString(R.string.publisher_camera_off));

                // With a connected call in split type 1, the center pulse and the text are hidden.
                if ((LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) && LiveStreamingHelper.getInstance().getVideoSplitType() == 1) {
                    centerPulseLayout.setVisibility(View.INVISIBLE);
                    centerPulseLayout.stop();
                    interruptTextView.setVisibility(View.INVISIBLE);
                } else {
                    centerPulseLayout.setVisibility(View.VISIBLE);
                    centerPulseLayout.startOver();
                    interruptTextView.setVisibility(View.VISIBLE);
                }
                LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getProfileImgUrl(), centerPulseProfilePic, Priority.HIGH);

                // During a call the video container is shown only for a video call, media type 2.
                // For any other call type the profile image is shown instead.
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
                        viewFrameLayout.setVisibility(View.VISIBLE);
                        profileImageView.setVisibility(View.INVISIBLE);
                    } else {
                        viewFrameLayout.setVisibility(View.INVISIBLE);
                        profileImageView.setVisibility(View.VISIBLE);
                    }
                }

            } else if (sessionType == StartMode.START_WITH_OLD_SESSION) {
                viewFrameLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    void setVotedState(boolean voted) {
        // The vote image switches only when voted is true. Passing false updates the helper but
        // leaves the image as it is.
        LiveStreamingHelper.getInstance().setVoted(voted);
        if (voted) {
            voteHolder.setImage(R.drawable.live_vote_up);
        }
    }

    /**
     * Copies one stream-details packet into the LiveStreamingHelper singleton and this fragment's
     * fields, and marks the stream details as in (isSplitViewActive).
     */
    void applyLiveInfo(JSONObject packet, JSONObject streamInfo) {
        isSplitViewActive = true;
        // Time of the latest gift catalogue update from the packet, compared below with the local
        // gift cache's update time.
        long lastGiftUpdateTime = packet.optLong("giftUt", 0);
        LiveStreamingHelper.getInstance().setUtId(streamInfo.optLong("utId"));
        LiveStreamingHelper.getInstance().setStreamingServerIp(streamInfo.optString("streamIp"));
        LiveStreamingHelper.getInstance().setStreamingServerPort(streamInfo.optInt("streamPort"));
        LiveStreamingHelper.getInstance().setViewerServerIp(streamInfo.optString("vwrIp"));
        LiveStreamingHelper.getInstance().setViewerServerPort(streamInfo.optInt("vwrPort"));
        // Duration is the end time minus the start time. For example, stTm 1,000 and endTm 61,000
        // give 60,000.
        LiveStreamingHelper.getInstance().setDuration(streamInfo.optLong("endTm") - streamInfo.optLong("stTm"));
        LiveStreamingHelper.getInstance().setViewCount(streamInfo.optLong("vwc"));
        LiveStreamingHelper.getInstance().setStartTime(streamInfo.optLong("stTm"));
        LiveStreamingHelper.getInstance().setIncomingCallOn(streamInfo.optInt("inCallOn") == 1);
        LiveStreamingHelper.getInstance().setLiveMediaType(streamInfo.optInt("mType"));
        LiveStreamingHelper.getInstance().setRoomID(streamInfo.optLong("rmid"));
        LiveStreamingHelper.getInstance().setRingID(streamInfo.optString(RequestKeys.uId));
        LiveStreamingHelper.getInstance().setTarrifAmount(streamInfo.optDouble("tariff"));
        LiveStreamingHelper.getInstance().setOwn_id(streamInfo.optLong("ownId"));

        LiveStreamingHelper.getInstance().setProfileImgUrl(streamInfo.optString(RequestKeys.primaryImageAlt));
        LiveStreamingHelper.getInstance().setLiveEventType(streamInfo.optInt("eTyp"));

        // Page type 5 makes this a donation stream and 40 a lottery stream. Any other type clears
        // the page info. The lottery ids fall back to the DTO's values when the packet lacks them.
        if (streamInfo.has("dnPgInfo")) {
            JSONObject donationInfo = streamInfo.optJSONObject("dnPgInfo");
            int packageType = donationInfo.optInt("pType");

            if (packageType == 5) {
                LiveStreamingHelper.getInstance().setPageTypeDonation(true);
                LiveStreamingHelper.getInstance().setDonationPageId(streamInfo.optLong("dnPgId", 0));
            } else if (packageType == 40) {
                LiveStreamingHelper.getInstance().setPageTypeLottery(true);
                LiveStreamingHelper.getInstance().setLotteryPageId(streamInfo.optLong("dnPgId", liveDto.getDonation_page_id()));
                LiveStreamingHelper.getInstance().setLotteryId(streamInfo.optLong("ltrId", liveDto.getLotteryId()));
                LiveStreamingHelper.getInstance().setPackageId(streamInfo.optLong("pkgId", 0));
            } else {
                LiveStreamingHelper.getInstance().resetEventPageInfo();
            }

            // The page name falls back to the DTO's donation page name whenever the page info is
            // present, whatever the page type.
            LiveStreamingHelper.getInstance().setLotteryPageName(donationInfo.optString(RequestKeys.lastName, liveDto.getDonation_page_name()));
            LiveStreamingHelper.getInstance().setLotteryPageProfileImage(donationInfo.optString(RequestKeys.primaryImageAlt));


        } else {
            LiveStreamingHelper.getInstance().resetEventPageInfo();
        }

        if (streamInfo.has("hlpDskSts")) {
            LiveStreamingHelper.getInstance().setHeldDeskStatus(streamInfo.optInt("hlpDskSts"));
        }
        if (streamInfo.has("hlpDskCat")) {
            LiveStreamingHelper.getInstance().setHlpDeskCatDTO(LiveStreamParser.parseHelpDeskCategoryDTO(streamInfo.optJSONObject("hlpDskCat")));
        }

        LiveStreamingHelper.getInstance().setLiveRecordOn(streamInfo.optBoolean("rcLive", false));
        LiveStreamingHelper.getInstance().setSmartChannel(streamInfo.optBoolean("smrtChnl", false));

        // A share status of 1 turns recording on even when rcLive is false.
        if (streamInfo.optInt("shrSts", 0) == 1) {
            LiveStreamingHelper.getInstance().setLiveRecordOn(true);
        }

        if (streamInfo.has("spId")) {
            LiveStreamingHelper.getInstance().setShopId(streamInfo.optLong("spId", 0));
        }

        lastUpdatedMs = streamInfo.optLong("endTm");
        LiveStreamingHelper.getInstance().setChatEnable(streamInfo.optInt("chatOn") == 1);
        LiveStreamingHelper.getInstance().setGiftEnable(streamInfo.optInt("giftOn") == 1);
        int mediaCodec = streamInfo.optInt("codec");

        // The audio player codec is updated only when the stream reports a codec that differs from
        // the one stored.
        if (mediaCodec != LiveStreamingHelper.getInstance().getCodec()) {
            LiveStreamingHelper.getInstance().setCodec(mediaCodec);
            updateAudioPlayerCodec();
        }

        // isSub from the stream details is stored in isFirstLoad, and the subscription fee
        // defaults to 0.0.
        isFirstLoad = streamInfo.optBoolean("isSub", false);
        subscriptionFee = (float) streamInfo.optDouble("subFee", 0.0);

        if( streamInfo.has("curn") ) {
            LiveStreamingHelper.getInstance().setTarrifCurrency(streamInfo.optInt("curn"));
        }

        if( streamInfo.has("scurn") )
            LiveStreamingHelper.getInstance().setSubscriptionCurrency(streamInfo.optInt("scurn"));

        // The packet must carry a user object. optJSONObject returns null otherwise, and the next
        // line would throw out of this method.
        JSONObject user = packet.optJSONObject("user");

        // A bv value of 0, or a missing bv, marks the viewer as blocked by the publisher.
        LiveStreamingHelper.getInstance().setViewerBlockbyPublisher(user.optInt("bv") == 0);
        LiveStreamingHelper.getInstance().setVoted(user.optInt("isVoted") == 1);
        LiveStreamingHelper.getInstance().setFollowing(user.optBoolean("isFollowing"));
        LiveStreamingHelper.getInstance().setCoinGiftedbypublisher(user.optInt("cnByPblshr", 0));

        LiveStreamingHelper.getInstance().setpType(user.optInt("pType"));
        LiveStreamingHelper.getInstance().setPublisherName(user.optString(RequestKeys.firstName));
        LiveStreamingHelper.getInstance().setVoteCount(user.optInt("vote"));
        LiveStreamingHelper.getInstance().setStarCount(user.optInt("star"));
        LiveStreamingHelper.getInstance().setLevel(user.optInt("lbl"));
        LiveStreamingHelper.getInstance().setPublisherCoinCount(user.optInt("cnc"));
        // Coins given by the publisher are stored as lottery coins only for lottery pages.
        if (LiveStreamingHelper.getInstance().isPageTypeLottery())
            LiveStreamingHelper.getInstance().setLotteryCoinByPublisher(user.optInt("cnByPblshr", 0));

        try {
            // The viewer's own level, star, weight and type are read only when ownUser is present.
            // The type defaults to 1.
            if (packet.has("ownUser")) {
                JSONObject ownuser = packet.optJSONObject("ownUser");
                LiveStreamingHelper.getInstance().setViewerOwnLevel(ownuser.optInt("lbl", 0));
                LiveStreamingHelper.getInstance().setViewerOwnStar(ownuser.optInt("star", 0));
                LiveStreamingHelper.getInstance().setWeight(ownuser.optInt("wgt", 0));
                LiveStreamingHelper.getInstance().setViewerType(ownuser.optInt("vip", 1));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }

        try {
            // A newer catalogue on the server triggers a product request, type 2 for donation
            // pages and 1 otherwise, starting from the cache time. Otherwise the gift list is
            // built from the cache and isStreamPaused is set, so opening the gift box shows no
            // progress bar.
            if (lastGiftUpdateTime > LiveUtils.GiftCache.getUpdateTime()) {
                if (LiveStreamingHelper.getInstance().getDonationPageId() > 0) {
                    sendGiftProductReq(2, LiveUtils.GiftCache.getUpdateTime());
                } else {
                    sendGiftProductReq(1, LiveUtils.GiftCache.getUpdateTime());
                }
            } else {
                setupGiftBoxRecycler(false);
                isStreamPaused = true;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    final void showSubscriptionView() {
        // The view is created only once and kept until teardown. It shows the publisher's details
        // and the time since the stream started, measured as now minus the helper's start time.
        if (subscriptionView == null) {
            dialogHolderLayout.setVisibility(View.VISIBLE);
            subscriptionView = new LiveUserDetailsDialog(activity,
                    dialogHolderLayout,
                    LiveStreamingHelper.getInstance().getUtId(),
                    lastPingTime,
                    LiveStreamingHelper.getInstance().getPublisherName(),
                    LiveStreamingHelper.getInstance().getProfileImgUrl(),
                    true,
                    (System.currentTimeMillis() - LiveStreamingHelper.getInstance().getStartTime()),
                    new HideOverlayCallback(this),
                    this
            );
        }
    }

    final void sendContributionToPublisher() {
        // Nothing is sent while a subscription is pending. subscribeSuccessfully clears the flag
        // and calls this again. The block state is sent as 0 for blocked and 1 for not blocked.
        if (!isSubscriptionPending) {
            VoiceSdkHelper.sendViewerContributionToPublisher(LiveStreamingHelper.getInstance().getUtId(), LiveStreamingHelper.getInstance().getCoinGiftedbypublisher(),
                    LiveStreamingHelper.getInstance().isViewerBlockbyPublisher() ? 0 : 1,
                    LiveStreamingHelper.getInstance().getViewerOwnLevel(),  LiveStreamingHelper.getInstance().getViewerOwnStar(),
                    LiveStreamingHelper.getInstance().getWeight(), subscriptionFee, LiveStreamingHelper.getInstance().getViewerType());
        }

    }

    final void updateCoinCounts(int avc, int gc, int vc, double goldCoin) {
        // Stores the viewer, gift, available and gold coin counts in the helper, then redraws the
        // three labels from the helper, so they show what the helper holds.
        LiveStreamingHelper.getInstance().setViewerCoinCount(vc);
        LiveStreamingHelper.getInstance().setGiftCoin(gc);
        LiveStreamingHelper.getInstance().setAvailableCoin(avc);
        LiveStreamingHelper.getInstance().setGoldCoin(goldCoin);

        myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
        myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
        goldCoinText.setText(LiveStreamingHelper.getInstance().getGoldCoin() + "");
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        // Server replies are filtered by action code. Most post a runnable to the UI thread, but
        // code 120 quits on the receiving thread. An exception in any branch is logged and the
        // reply is dropped.
        try {
            if (activity != null && getActivity() != null) {
                JSONObject body = headerAttributes.getJsonObject();
                int actionCode = headerAttributes.getAction();
                switch (actionCode) {
                    case 2003:
                        // The stream-details reply 2003 is handled on the UI thread by
                        // StreamDetailsRunnable with the raw body.
                        activity.runOnUiThread(new StreamDetailsRunnable(this, body));
                        break;
                    case 1026:
                        if (activity != null && getActivity() != null) {
                            // replayActive holds the success flag of the latest wallet or purchase
                            // reply, and later code reads it as that reply's result.
                            replayActive = body.optBoolean(RequestKeys.success);
                            if (replayActive) {
                                // The four balance values are stored in these fields before
                                // CoinCountUpdateTask is posted, so they must be written before the
                                // post.
                                JSONObject balace = body.getJSONObject(RequestKeys.info);
                                pendingAnimationCount = balace.optInt(RequestKeys.myCoinAlt);
                                voteCountCache = balace.optInt(RequestKeys.giftCoin);
                                videoSplitOrientation = balace.optInt(RequestKeys.totalCoin);
                                currentVoteCount = balace.optDouble(RequestKeys.goldCoin);
                                activity.runOnUiThread(new CoinCountUpdateTask(this));
                            }
                        }
                        break;
                    case 1096:
                        try {
                            if (body.optBoolean(RequestKeys.success)) {
                                // Only a successful product reply is passed on. Failures are
                                // ignored.
                                activity.runOnUiThread(new GiftProductsTask(this, body));
                            }
                        } catch (Exception e) {
                            DebugLog.printStackTrace("LiveViewerFragment", e);
                        }
                        break;
                    case 2048:
                        try {
                            if (body.optBoolean(RequestKeys.success)) {
                                // A successful vote and a refused vote go to different tasks, each
                                // with the full body.
                                activity.runOnUiThread(new VoteSuccessTask(this, body));
                            } else {
                                activity.runOnUiThread(new VoteLimitTask(this, body));
                            }
                        } catch (Exception e) {
                            DebugLog.printStackTrace("LiveViewerFragment", e);
                        }
                        break;

                    case 3005:
                        message = "" + body.optString("mg");
                        // Purchase replies count only when their broadcaster id equals the
                        // stream's owner id. The balance is updated for both success and failure.
                        if (body.optLong("brdcstrId") == LiveStreamingHelper.getInstance().getOwn_id() && activity != null) {
                            replayActive = body.optBoolean(RequestKeys.success);
                            activity.runOnUiThread(new BalanceUpdateTask(this, body));

                            // A successful reply whose client packet id is tracked in the helper's
                            // map is passed on. A failed reply shows the purchase-failed task.
                            if (replayActive && LiveStreamingHelper.getInstance().getRingbitPacketHashMap(headerAttributes.getClientPacketID()) != null) {
                                try {
                                    activity.runOnUiThread(new RingbitPacketTask(this, headerAttributes));
                                } catch (Exception e) {
                                    DebugLog.printStackTrace("LiveViewerFragment", e);
                                }
                            } else if (!replayActive) {
                                activity.runOnUiThread(new PurchaseFailedTask(this, body));
                            }
                        }
                        break;
                    case 120:
                        quitViewing();
                        break;
                    case 1040:
                    case 1078: {
                        if (body.has("rc")) {
                            body.getInt("rc");
                        }
                        // Pending gift entries are keyed by the client packet id. Both are removed
                        // before the null check, so any matching reply clears them and a repeated
                        // reply finds nothing and returns.
                        LiveGiftProductDto sentGift = pendingGiftProducts.get(headerAttributes.getClientPacketID());
                        LiveInfoMessageDto giftStats = pendingGiftInfos.get(headerAttributes.getClientPacketID());
                        body.optInt(RequestKeys.status);
                        pendingGiftProducts.remove(headerAttributes.getClientPacketID());
                        pendingGiftInfos.remove(headerAttributes.getClientPacketID());
                        if (sentGift == null) {
                            return;
                        }
                        if (body.optBoolean(RequestKeys.success)) {
                            giftReceiverId = body.optLong("toUserId", 0);
                            // A receiver equal to the stream owner's id is rewritten to the
                            // stream's utId, so the SDK broadcast and GiftSendSuccessTask address the
                            // stream rather than the owner account.
                            if (giftReceiverId == LiveStreamingHelper.getInstance().getOwn_id()) {
                                giftReceiverId = LiveStreamingHelper.getInstance().getUtId();
                            }
                            JSONObject giftInfo = body.optJSONObject(RequestKeys.info);
                            if (!LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
                                // Gifts whose profile type is 40 are broadcast with their total
                                // price and the lottery viewer type. Others use the coin price and
                                // the normal viewer type. Recorded videos skip the broadcast but
                                // still post success.
                                if (LiveUtils.getGiftProfileTypeById(sentGift.getProductId()) != 40) {
                                    VoiceSdkHelper.sendLiveGift(giftReceiverId, networkManager.getFullName(), networkManager.getProfileImage(),
                                            LiveStreamingHelper.getInstance().getViewerOwnLevel(),
                                            LiveStreamingHelper.getInstance().getViewerOwnStar(), sentGift.getProductId(),
                                            sentGift.getProductName(), sentGift.getPriceCoinQuantity(),
                                            LiveStreamingHelper.getInstance().getViewerType());
                                } else {
                                    VoiceSdkHelper.sendLiveGift(giftReceiverId, networkManager.getFullName(), networkManager.getProfileImage(),
                                            LiveStreamingHelper.getInstance().getViewerOwnLevel(),
                                            LiveStreamingHelper.getInstance().getViewerOwnStar(), sentGift.getProductId(),
                                            sentGift.getProductName(), sentGift.getmTotalPrice(),
                                            LiveStreamingHelper.getInstance().getViewerTypeForLottery());
                                }
                            }
                            activity.runOnUiThread(new GiftSendSuccessTask(this, giftInfo, sentGift, giftStats));
                        } else {
                            activity.runOnUiThread(new GiftSendFailedTask(this, body, sentGift));
                        }
                        break;
                    }
                    case 2084:
                        if (body.optBoolean(RequestKeys.success)) {
                            JSONObject streamDetails = body.optJSONObject("streamDetails");
                            // Only a reply for the current stream id updates the subscription
                            // amount. A missing streamDetails object throws into the outer catch.
                            // A failed reply shows the unavailable dialog.
                            if (LiveStreamingHelper.getInstance().getStreamId().equals(streamDetails.getString("streamId"))) {
                                activity.runOnUiThread(new SubscriptionAmountUpdater(this, body, streamDetails));
                            }
                        } else {
                            activity.runOnUiThread(new UnavailableDialogTask(this, body));
                        }
                        break;
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    @Override
    public void onIncomingLiveCall(long utId, long tutId, int mediaType,
                                   String fullName, String profileImage) {
        try {
            if (activity != null && getActivity() != null) {
                // The target id is passed before the caller id, matching the IncomingCallTask
                // constructor's order.
                activity.runOnUiThread(new IncomingCallTask(this, tutId, utId, mediaType));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    @Override
    public void onPublisherStatus(long utId, int totalCoin, int voteCount,
                                  int totalViewers, int viewCount, int level, int star, long duration, String recordedUrl, int giftCoin, int ShopId) {
        if (activity != null && getActivity() != null) {
            // Every publisher status update is posted, without a stream id check.
            activity.runOnUiThread(new ViewerStatsTask(this, utId, viewCount, star, level, totalCoin, giftCoin, voteCount, totalViewers, ShopId, duration, recordedUrl));
        }
    }

    @Override
    public void onTopLevelAndStarViewerListUpdate(long utId,
                                                  ArrayList<ViewerDTO> viewers, int viewCount) {
        try {
            if (activity != null && getActivity() != null) {
                // Only the current stream's list clears the waiting flag. A null list is not
                // posted.
                if (utId == LiveStreamingHelper.getInstance().getUtId()) {
                    isWaitingViewers = false;
                    if (viewers != null) {
                        activity.runOnUiThread(new ViewerListUpdateTask(this, viewers, utId, viewCount));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    @Override
    public void onTopLevelAndStarViewerCountUpdate(long utId, int totalViewers,
                                                   long tutId, String profileName, String profileImage, int level, int star, int dice, int score, ArrayList<ViewerDTO> streamViewUsers, int weight, int vwType) {
        if (activity != null && getActivity() != null) {

            // A viewer count update for another stream is ignored.
            if (utId == LiveStreamingHelper.getInstance().getUtId()) {
                try {
                    activity.runOnUiThread(new ViewerAddTask(this, totalViewers, utId, tutId, star, profileName, profileImage, level, dice, score, weight, vwType));
                } catch (Exception e) {
                    DebugLog.printStackTrace("LiveViewerFragment", e);
                }
            }
        }
    }

    @Override
    public void onViewerRegisterSuccessful(long utId, int action) {
        if (activity != null && getActivity() != null) {
            // Registration results, stream end, viewer removal and the publisher's absence are
            // each posted to their own UI task. The absence case is posted only for the current
            // stream.
            activity.runOnUiThread(new ViewerRegisterTask(this, utId));
        }
    }

    @Override
    public void onPublisherUnregister(long utId, int viewCount, int publisherCoins, int followerCount, long duration) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new LiveEndTask(this, utId, viewCount, publisherCoins, followerCount, duration));
        }
    }

    @Override
    public void onViewerUnregister(long viewerId, long publisherId, int viewerCount) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new ViewerRemoveTask(this, publisherId, viewerId, viewerCount));
        }
    }

    @Override
    public void onViewerUnregisterConfirmation(long utId, String inf, boolean result) {
    }

    @Override
    public void onPublisherNotAvailable(long utId) {
        if (activity != null && getActivity() != null) {
            if (utId == LiveStreamingHelper.getInstance().getUtId()) {
                activity.runOnUiThread(new EndLiveTask(this));
            }
        }
    }

    private void resetAnimations() {
        // Holders and icons are set to alpha 0 with animations cleared, and headerAnimationStarted
        // is reset, so the next stream's header animation starts from hidden.
        totalCoinHolder.setAlpha(0.0f);
        totalCoinHolder.clearAnimation();
        starHolder.setAlpha(0.0f);
        starHolder.clearAnimation();
        levelHolder.setAlpha(0.0f);
        levelHolder.clearAnimation();

        donateTotalCoinHolder.setAlpha(0.0f);
        donateTotalCoinHolder.clearAnimation();
        donateIndividualCoinHolder.setAlpha(0.0f);
        donateIndividualCoinHolder.clearAnimation();
        donationPageNameHolder.setAlpha(0.0f);
        donationPageNameHolder.clearAnimation();

        if (headerFooterAnimator != null) {
            headerFooterAnimator.cancel();
        }

        giftIcon.setAlpha(0.0f);
        giftIcon.clearAnimation();
        publisherSettingButton.setAlpha(0.0f);
        publisherSettingButton.clearAnimation();
        footerDonationIcon.setAlpha(0);
        footerDonationIcon.clearAnimation();
        shareIcon.setAlpha(0.0f);
        shareIcon.clearAnimation();
        voteHolder.setAlpha(0.0f);
        voteHolder.clearAnimation();

        headerAnimationStarted = false;
    }

    private void clearLiveViewState() {
        endScreenHolder.setVisibility(View.GONE);
        endScreenHolder.setVisibility(View.GONE);
        endScreenHolder.setVisibility(View.GONE);
        if( horizontalAnimViewHolder.getVisibility() == View.VISIBLE ) {
            horizontalAnimViewHolder.setVisibility(View.GONE);
        }
        if( followingMessageHolder.getVisibility() == View.VISIBLE ) {
            followingMessageHolder.setVisibility(View.GONE);
        }
        if( giftReceivedImage.getVisibility() == View.VISIBLE ) {
            giftReceivedImage.setVisibility(View.GONE);
        }
        chatController.removePreviousChatHistory();
        // The call timer is reset to the current elapsed time and stopped, so a later call starts
        // counting from zero.
        connectedCallTimer.setBase(SystemClock.elapsedRealtime());
        connectedCallTimer.stop();
        dismissIncomingCallDialog();
        LiveStreamingHelper.getInstance().setLiveCallReceiveTime(0);
        notifyViewerAdapter();
        profileImageView.setVisibility(View.VISIBLE);
        viewFrameLayout.setVisibility(View.GONE);
        interruptTextView.setVisibility(View.GONE);
        noDataDialogHolder.setVisibility(View.GONE);
        centerPulseLayout.stop();
        centerPulseLayout.setVisibility(View.GONE);
        connectedCallName.setText("");
        totalViewerVideoText.setText("");
        stopLoadingAnimation();

        // A viewer without a network connection quits right after the view is cleared, with a
        // short toast explaining why.
        if (!NetworkUtils.isConnectedToInternet(getActivity())) {
            ToastUtils.showShort(App.getContext(), App.getContext().getString(R.string.check_network));
            quitViewing();
        }
    }

    final void startLoadingAnimation() {
        // The animation starts before the view becomes visible. stopLoadingAnimation hides it only
        // if it is visible.
        upThrowAnimationView.startAnimation();
        upThrowAnimationView.setVisibility(View.VISIBLE);
    }

    final void stopLoadingAnimation() {
        upThrowAnimationView.stopAnimation();
        if(upThrowAnimationView.getVisibility() == View.VISIBLE) {
            upThrowAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    private void releaseLiveResources() {
        // An active call with this viewer is hung up first. The call UI, request helper, viewer
        // registration, like count, animation helper and data store are then released before the
        // views are cleared.
        if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
        }

        liveCallConnectedUI(false, false);

        if (requestHelper != null) {
            requestHelper.reset();
        }

        VoiceSdkHelper.viewerUnregister(LiveStreamingHelper.getInstance().getUtId(), 5);
        removeFollowingVoteBubble();
        LiveStreamingHelper.getInstance().setLikeCount(0);

        if (animationHelper != null) {
            animationHelper.destroy();
            animationHelper = null;
        }

        if (liveDataStore != null) {
            liveDataStore.destroy();
        }

        clearLiveViewState();
        restartViewerMediaOnSwipe();
        // The helper is destroyed last, after the steps above have read its utId and call state.
        LiveStreamingHelper.getInstance().destroy(7);
    }

    final void handleCallStatus(long sourceUtId, long targetUtId, int callState, String fullName, String profileImage, int mediaType, long serverTime, int videoCallType) {
        try {
            // State 1 means connected. The chat line and receive time are written only the first
            // time. The callee name is replaced only with a non-empty name, while the image,
            // callee id, call id and media type are always replaced.
            if (callState == 1) {
                if (!LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallConnected(fullName, targetUtId, serverTime, 1);
                    LiveStreamingHelper.getInstance().setLiveCallReceiveTime(serverTime);
                }
                if (fullName != null && fullName.length() > 0) {
                    LiveStreamingHelper.getInstance().setLiveCalleeName(fullName);
                }

                LiveStreamingHelper.getInstance().setLiveCalleImageurl(profileImage);
                LiveStreamingHelper.getInstance().setLiveCalleeUtID(targetUtId);
                LiveStreamingHelper.getInstance().setLiveCallUtID(targetUtId);
                LiveStreamingHelper.getInstance().setLiveCallMediaType(mediaType);

                liveCallConnectedUI(true, true, true, videoCallType);
            } else {
                // Any other state announces the end only when a connection was recorded, then
                // resets the call layout.
                if (LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
                    chatController.sendCallEnded(fullName, targetUtId, serverTime, 1);
                }

                liveCallConnectedUI(false, false, true, videoCallType);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("LiveViewerFragment", e);
        }
    }

    @Override
    public void onServerNotification(String msg) {
        if (activity != null && getActivity() != null) {
            if (!isServerNotified) {
                isServerNotified = true;
                activity.runOnUiThread(new ServerMessageTask(this, msg));
            }
        }
    }

    @Override
    public void onLiveCallConnectedStatus(long pUtId, long utId, int action, String fullName, String imageUrl, int vipType, long dicCount, int level) {
        if (activity != null && getActivity() != null) {
            // Status packets about this viewer or about other streams are ignored.
            if (utId != networkManager.getUserID() && pUtId == LiveStreamingHelper.getInstance().getUtId()) {
                activity.runOnUiThread(new CalleeSyncTask(this, action, utId, pUtId, fullName, imageUrl, vipType, dicCount, level));
            }
        }
    }

    @Override
    public void onCallChargeForLiveCall(long pUtId, long utId, int amount) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new DonationCoinUpdate(this, pUtId, utId, amount));
        }
    }

    final void deductCoins(int amount) {
        // Runs only when the viewer count stays above zero. Available coins are used first, then
        // gift coins. For example, count 100, amount 30, available 20 and gift 50 give available 0
        // and gift 40. A count of exactly 30 changes nothing.
        if (LiveStreamingHelper.getInstance().getViewerCoinCount() - amount > 0) {
            LiveStreamingHelper.getInstance().setViewerCoinCount(LiveStreamingHelper.getInstance().getViewerCoinCount() - amount);
            long availableCoin = LiveStreamingHelper.getInstance().getAvailableCoin();
            long giftCoin = LiveStreamingHelper.getInstance().getGiftCoin();

            if (availableCoin >= amount) {
                availableCoin -= amount;
            } else {
                amount -= availableCoin;
                availableCoin = 0;

                if (giftCoin >= amount) {
                    giftCoin -= amount;
                } else {
                    amount -= giftCoin;
                    giftCoin = 0;
                }
            }

            LiveStreamingHelper.getInstance().setGiftCoin(giftCoin);
            LiveStreamingHelper.getInstance().setAvailableCoin(availableCoin);
            myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
            myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
        }
    }

    @Override
    public void onReceivingPublisherSummary(long utId, int totalViewers, int voteCount, int totalLike, int viewCount, int cash, int level, int star, int cashByPublisher, float gold) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new ViewerCountUpdate(this, utId, totalViewers, cashByPublisher, star, totalLike, voteCount, level, viewCount, cash));
        }
    }

    @Override
    public void insetSize(int width, int height) {

        // Only the first inset report is posted while isCallConnecting stays set. Later sizes are
        // dropped.
        if (!isCallConnecting && activity != null && getActivity() != null) {
            isCallConnecting = true;
            activity.runOnUiThread(new LayoutResize(this, width, height));
        }
    }

    @Override
    public void onActionFailed(long utId, int action, String info) {
        if (activity != null && getActivity() != null) {
            // Failures for another stream are ignored.
            if (utId == LiveStreamingHelper.getInstance().getUtId()) {
                activity.runOnUiThread(new VoteResultDialog(this, action, info));
            }
        }
    }

    @Override
    public void onViewerVoteToPublisher(long utId, long vwrUtId, String name, String imageUrl, int vote, int cash, int dice, int ShopId, int vwType) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new VoteSend(this, utId, vote, name, vwrUtId, imageUrl, vwType));
        }
    }

    @Override
    public void onPopUpInfoResponse(long utId, int type, String info) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new StarLevelPopup(this, type, info));
        }
    }

    @Override
    public void onLiveInfoMessage(long ownerUtId, long srcUtId, String fullName, int status, int mediaTYpe, int msgType, String profileImage, int vipType) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new ChatShareMessage(this, msgType, ownerUtId, srcUtId, profileImage, fullName, mediaTYpe, status, vipType));
        }
    }

    @Override
    public void onLiveGift(long utid, long publisherUtId, final String pName, final String fn, int giftCoin, int dicCount, long giftId, String productName, int quantity, int totalAmount, boolean isDonation) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new GiftNotify(this, publisherUtId, utid, pName, fn, giftCoin, dicCount, giftId, productName, quantity, totalAmount, isDonation));
        }
    }

    @Override
    public void onLiveViewerBlocked(long viwerutid, long publisherUtId, String info, String pName, int duration, int vwPackageType, long lotuId, String u_prof_link) {
        if (activity == null || getActivity() == null) {
            return;
        }

        if (viwerutid == LiveStreamingHelper.getInstance().getUtId()) {
            // The duration argument works as a code: 0 blocks, 1 lifts the block by enabling gifts
            // and clearing the flag at once, 12 bans and 2 mutes. Other values are ignored, and
            // only reports whose viewer id equals the stream's utId are handled.
            switch (duration) {
                case 0:
                    activity.runOnUiThread(new BlockMessage(this, publisherUtId, info, vwPackageType, viwerutid, pName));
                    break;
                case 1:
                    LiveStreamingHelper.getInstance().setGiftEnable(true);
                    LiveStreamingHelper.getInstance().setViewerBlockbyPublisher(false);
                    break;
                case 12:
                    if (activity == null || getActivity() == null) {
                        return;
                    }
                    activity.runOnUiThread(new BanMessage(this, publisherUtId, info, vwPackageType));
                    break;
                case 2:
                    if (activity == null || getActivity() == null) {
                        return;
                    }
                    activity.runOnUiThread(new MuteMessage(this, publisherUtId, info, vwPackageType, viwerutid, pName));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onInviteFromAdmin(long viewWrUtId, long messageId, int type, String messageTitle, String adminName, long adminUtId, String imageUrl, String description, int adminDb) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new AdminRemoveTask(this, viewWrUtId, type, adminDb, messageId, messageTitle, adminName, adminUtId, imageUrl, description));
        }
    }

    @Override
    public void onViewerRegisterFailure(long utId) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new RegistrationFailUnavailable(this, utId));
        }
    }

    @Override
    public void onPublisherLiveStatus(long utId, int cash) {
        if (cash == 0 && activity != null && getActivity() != null) {
            activity.runOnUiThread(new PublisherNotLiveRunnable(this, utId));
        }
    }

    @Override
    public void onLiveStreamingNoStreamData(long streamId) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new NoStreamHandler(this, streamId));
        }
    }

    @Override
    public void onMediaStreamDataPlayTime(String streamId, long streamTime) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new StreamProgressUpdate(this, streamId, streamTime));
        }
    }

    @Override
    public void notifyClientMethodWithAudioAlarm(int alarmCode, int[] statusAlarm, int duration) {
        // Only alarm code 6 triggers sending device info with the given duration.
        if (alarmCode == 6) {
            LiveUtils.sendDeviceInfo(networkManager, duration);
        }
    }

    @Override
    public void onGeneralEncryptedPacket(long tutId, String msg) {
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new ChatEnableUpdate(this, tutId, msg));
        }
    }

    void getLiveChatGiftText(String msg) {
        activity.runOnUiThread(new WishListItemRunnable(this, msg));
    }

    void showWarningMessage(String msg) {
        activity.runOnUiThread(new RingbitItemRunnable(this, msg));
    }

    @Override
    public void receiverCallBack(int action) {
        // Codes 22 and 421 resume and codes 420 pause streaming, but only while a call with this
        // viewer is connected. Codes 33 and 422 always quit.
        switch (action) {
            case 22:
            case 421:
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
                    resumeViewerLiveStreaming();
                    shareSocialMedia(6);
                }
                break;
            case 420:
                if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
                    pauseLiveStreaming();
                    shareSocialMedia(5);
                }
                break;
            case 33:
            case 422:
                quitViewing();
                break;
            default:
                break;
        }
    }

    @Override
    public void startLiveCall(long targetUtId, String callerName, String callerProfileImage, int callType, int callAction) {

        // Nothing happens until the OTP check passes.
        if (!LiveUtils.checkOTPVerification(getActivity())) {
            return;
        }

        // A new call starts only when no call with this viewer is connected. The caller is
        // recorded as the call target and this viewer as the callee, and any open viewer-list
        // dialog is closed.
        if (!LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            LiveStreamingHelper.getInstance().setLiveCallMediaType(callType);
            VoiceSdkHelper.startLiveCall(targetUtId, callType, UserHelper.getUserFullName(), UserHelper.getProfileImage(), callAction);
            outgoingLayoutContainer.setVisibility(View.VISIBLE);
            LiveStreamingHelper.getInstance().setLiveCallUtID(targetUtId);
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(networkManager.getUserID());
            LiveStreamingHelper.getInstance().setLiveCalleeName(networkManager.getFullName());
            LiveStreamingHelper.getInstance().setLiveCalleImageurl(networkManager.getProfileImage());
            calleeName.setText(callerName);
            // Spaces in the caller's image URL are encoded before the image is loaded.
            LiveUtils.loadCircleThumpImage(callerProfileImage.trim().replaceAll(" ", "%20"), calleeImage, Priority.NORMAL);

            if (topViewersDialog != null && topViewersDialog.isAdded()) {
                topViewersDialog.dismiss();
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.call_engage_notice), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void stopLiveView(long utId) {
        quitViewing();
    }

    @Override
    public void shareSocialMedia(int action) {
        int star = LiveStreamingHelper.getInstance().getStarCount();
        int level = LiveStreamingHelper.getInstance().getLevel();

        // Actions 1 to 3 send an info message of type 3 carrying a platform label. Action 4 sends
        // type 2 carrying the viewer's profile image. Other actions send nothing.
        switch (action) {
            case 1:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(),
                        level, star, 3, "Facebook", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 2:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(),
                        level, star, 3, "ringID", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 3:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(),
                        level, star, 3, "Twitter", LiveStreamingHelper.getInstance().getViewerType());
                break;
            case 4:
                VoiceSdkHelper.sendLiveInfoMessage(LiveStreamingHelper.getInstance().getUtId(), networkManager.getFullName(),
                        level, star, 2, networkManager.getProfileImage(), LiveStreamingHelper.getInstance().getViewerType());
                break;
        }
    }

    @Override
    public void subscribeSuccessfully() {
        // The pending flag is cleared before sendContributionToPublisher, which skips sending
        // while the flag is set.
        isSubscriptionPending = false;
        myCoinText.setText(LiveStreamingHelper.getInstance().getAvailableCoin() + "");
        myGiftCoinText.setText(LiveStreamingHelper.getInstance().getGiftCoin() + "");
        sendContributionToPublisher();
    }

    @Override
    public void facebookShare(boolean replayActive) {

    }

    @Override
    public void startLive() {

    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void switchAudioVideo(boolean isAudio) {

    }

    @Override
    public void switchAccount(UserProfile viewer) {

    }

    @Override
    public void onCameraError() {
        // Camera errors are handled on the UI thread while the fragment is attached.
        if (activity != null && getActivity() != null) {
            activity.runOnUiThread(new CameraErrorRunnable(this));
        }
    }

    @Override
    public void onPublisherAdminListUpdate(long utId, ArrayList<ViewerDTO> adminList, boolean clearAction) {

    }

    @Override
    public void onLocalDataReceived(int action, Object data) {

    }

    @Override
    public void onBackPress() {

    }
}
