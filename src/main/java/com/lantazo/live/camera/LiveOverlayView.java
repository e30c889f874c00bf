/*
 * Shows a live stream as a small floating window above other apps and keeps the stream and any
 * live call running there. addView builds the bubble, adds it to the WindowManager, wires its
 * listeners, and registers the overlay with VoiceCallEventHandler and the broadcast provider. SDK
 * and broadcast callbacks then update LiveStreamingHelper's shared state, and view changes are
 * posted to a main-looper handler. quitViewing tears everything down and removes the window, while
 * openViewerActivity hands the session back to the full viewer screen. Helper classes in this
 * package read and write its package-visible fields.
 */
package com.lantazo.live.camera;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.lantazo.live.R;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.callback.LiveEventListener;
import com.lantazo.live.callback.SdkEventListener;
import com.lantazo.live.camera.render.PreviewGLView;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.notification.LiveNotification;
import com.lantazo.live.utils.CircularPulseLayout;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicecall.customview.ShimmerAnimator;
import com.lantazo.voicecall.customview.ShimmerTextView;
import com.lantazo.voicecall.receiver.BroadcastReceiverProvider;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.voicesdk.ViewerDTO;
import com.lantazo.widgets.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class LiveOverlayView implements SdkEventListener, LiveEventListener, BroadcastReceiverProvider.ReceiverCallback {

    /**
     * Intent extra names set by openViewerActivity when an incoming call is pending: a true flag,
     * the stored call id and the call type.
     */
    public static String keyIncomingFromOverlay = "var_incoming_call_from_overlay";
    public static boolean incomingFromOverlay = false;
    public static String keyCallerId = "var_caller_id";
    public static String keyCallType = "var_call_type";


    private LinearLayout frameLayout;
    private RelativeLayout viewHolder;

    private ShimmerTextView incomingText;
    private LinearLayout incomingCallLayout;
    private ShimmerAnimator shimmerAnimator;

    /**
     * Created eagerly and shared, so its fields survive between sessions and each addView replaces
     * the views, size and params left by the previous one.
     */
    private static LiveOverlayView sInstance = new LiveOverlayView();
    private ImageView profileImage;
    /**
     * Shown and started for media type 1 whenever the video frame is hidden.
     */
    private CircularPulseLayout pulseLayout;

    private CircleImageView centerProfileImage;

    public static LiveOverlayView getInstance() {

        return sInstance;
    }

    /**
     * Needs frameLayout from addView. Registering the preview view with VoiceCallEventHandler
     * makes it the target for received image data, so video frames draw inside the bubble.
     */
    private void addVideoView() {
        previewView = new PreviewGLView(App.getContext(), true);
        frameLayout.addView(previewView);
        VoiceCallEventHandler.getInstance().setImageDataReceiveCallback(previewView);
    }

    private void registerReceiverListener() {
        BroadcastReceiverProvider.getInstance().addReceiverListener(this);
    }

    private void unregisterReceiverListener() {
        BroadcastReceiverProvider.getInstance().removeReceiverListener(this);
    }

    /**
     * Set in addView. BubbleDragListener uses it to reapply layoutParams while dragging, and
     * removeLiveBubbleView uses it to take the window down.
     */
    WindowManager windowManager;

    private int videoWidth, videoHeight;
    private StreamViewingParams streamingParams;

    /**
     * Root view to contain all other views.
     */
    View bubbleView;

    /**
     * Position of this view on screen.
     */
    WindowManager.LayoutParams layoutParams;

    private PreviewGLView previewView = null;

    /**
     * Cross button to quit viewing and close the overlay
     */
    private TextView crossButton;
    /**
     * Written by BubbleDragListener on each press (false on down, true when released within 150
     * ms) and read by ReopenClickListener to tell a tap from a drag.
     */
    boolean tapped = false;

    /**
     * The user whose stream is shown. Incoming calls are acted on only when the caller id matches
     * this user's id.
     */
    UserProfile liveUser;
    /**
     * Call id and type of a pending incoming call. They are passed to the viewer activity and
     * zeroed by hideIncomingCall and removeLiveBubbleView.
     */
    long callerUtId;
    int callType;
    /**
     * Bound to the main looper, so posted runnables can touch views whatever thread the callback
     * arrived on.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, posted each time the publisher is reported unavailable.
     */
    Runnable quitRunnable = new QuitRunnable ( this );


    public static long callReceiveTime = 0;
    public static int counter = 0;

    /**
     * Requires addView to have run. A new shimmer animator is made on each call, and
     * hideIncomingCall cancels and drops it.
     */
    final void showIncomingCall() {
        incomingCallLayout.setVisibility(View.VISIBLE);
        shimmerAnimator = new ShimmerAnimator();
        shimmerAnimator.setStartDelay(100);
        shimmerAnimator.setDuration(1500);
        incomingText.setTextColor(App.getContext().getResources().getColor(R.color.rng_gray_lite));

        shimmerAnimator.start(incomingText);
    }

    final void hideIncomingCall() {
        try {
            // State is cleared before the view is hidden, so it still resets when the layout was
            // never inflated and setVisibility ends up in the catch below.
            LiveStreamingHelper.getInstance().setLiveCallReceiveTime(0);
            incomingCallPending = false;
            callerUtId = 0;
            callType = 0;
            incomingCallLayout.setVisibility(View.GONE);
            if (shimmerAnimator != null) {
                shimmerAnimator.cancel();
                shimmerAnimator = null;
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace( "LiveOverlayView", ex );
        }
    }

    /**
     * Must run before the other view methods, since it creates the window, the views and the
     * params they use. The video size drives adjustBubbleSize, and streamingParams is later handed
     * to the viewer activity.
     */
    public void addView(UserProfile liveUser, final int videoWidth, final int videoHeight, StreamViewingParams streamingParams) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.streamingParams = streamingParams;

        windowManager = (WindowManager) App.getContext().getSystemService(Context.WINDOW_SERVICE);
        bubbleView = ((LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_bubble_view_layout, null);


        viewHolder = bubbleView.findViewById(R.id.live_view_holder);
        frameLayout = bubbleView.findViewById(R.id.viewFrameLayout);

        profileImage = bubbleView.findViewById(R.id.profileImage);

        pulseLayout = bubbleView.findViewById(R.id.centerCircularPulseLayout);
        centerProfileImage = bubbleView.findViewById(R.id.centerCircularPulse_profile_pic);
        crossButton = bubbleView.findViewById(R.id.live_cross);
        incomingText = bubbleView.findViewById(R.id.incoming_text);
        incomingCallLayout = bubbleView.findViewById(R.id.incoming_call_layout);

        // Window type is system alert below API 26 and application overlay from 26 on. Both need
        // the permission to draw over other apps.
        int layoutFlags;
        if (Build.VERSION.SDK_INT < 26) {// 26 = android O
            layoutFlags = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutFlags = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // The window wraps its content and is not focusable, so key input and focus stay with the
        // app underneath. The translucent format allows transparent pixels.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, layoutFlags, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        layoutParams.windowAnimations = android.R.style.Animation_Activity;
        // With TOP|RIGHT gravity, x is the distance from the right edge and y from the top. The
        // window starts 10 px in, and its y is the top margin dimension plus 56 dp plus 8 px.
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = 10;
        layoutParams.y = (int) App.getContext().getResources().getDimension(R.dimen.inbox_page_default_top_margin) + CommonUtils.dpToPx(56) + 8;

        windowManager.addView(bubbleView, layoutParams);
        // Set before the VoiceCallEventHandler callbacks are registered below, because
        // IncomingCallRunnable reads it.
        this.liveUser = liveUser;
        crossButton.setOnClickListener(new QuitClickListener ( this ));
        viewHolder.setOnClickListener(new ReopenClickListener ( this ));
        incomingCallLayout.setOnClickListener( new ViewerClickListener ( this ));
        // viewHolder has both a touch and a click listener. The touch listener returns false, so
        // clicks still reach ReopenClickListener.
        viewHolder.setOnTouchListener( new BubbleDragListener ( this ));
        // A null or empty URL becomes an empty path. Otherwise the URL is trimmed and its spaces
        // encoded, so " a b.jpg " becomes "a%20b.jpg".
        String imagePath = LiveStreamingHelper.getInstance().getProfileImgUrl() != null && LiveStreamingHelper.getInstance().getProfileImgUrl().length() > 0 ? LiveStreamingHelper.getInstance().getProfileImgUrl().trim().replaceAll(" ", "%20") : "";

        LiveUtils.loadBlurImage(imagePath, profileImage, Priority.HIGH);
        // From here on the overlay receives live SDK events and live info updates. destroyLive
        // sets both back to null.
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(this);
        VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(this);
        addVideoView();
        registerReceiverListener();
        // Media type 1 shows the blurred profile image and a pulsing avatar. The exception is a
        // live call connected with this user whose call media type is 2, which shows the video
        // frame instead.
        if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1) {
            if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
                if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
                    frameLayout.setVisibility(View.VISIBLE);
                    profileImage.setVisibility(View.INVISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                    profileImage.setVisibility(View.VISIBLE);
                    pulseLayout.setVisibility(View.VISIBLE);
                    pulseLayout.start();
                    LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getProfileImgUrl(), centerProfileImage, Priority.HIGH);

                }

            } else {
                frameLayout.setVisibility(View.INVISIBLE);
                profileImage.setVisibility(View.VISIBLE);
                pulseLayout.setVisibility(View.VISIBLE);
                pulseLayout.start();
                LiveUtils.loadCircleThumpImage(LiveStreamingHelper.getInstance().getProfileImgUrl(), centerProfileImage, Priority.HIGH);
            }
        }
        adjustBubbleSize();
    }

    /**
     * Acts only for media types other than 1 with a positive video size; otherwise the layout's
     * own size stays. Width is a third of the screen's width in portrait, or of its height in
     * landscape, and height keeps the video's aspect. For example, 1080 px wide in portrait gives
     * 360, and a 640x480 video then gives ratio 0.5625 and height 270.
     */
    private void adjustBubbleSize() {
        if (LiveStreamingHelper.getInstance().getLiveMediaType() != 1) {

            if (videoHeight > 0 && videoWidth > 0) {
                float radio;

                float actualCalWidth;

                if (App.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    actualCalWidth = (float) (Resources.getSystem().getDisplayMetrics().heightPixels / 3.0);
                } else {
                    actualCalWidth = (float) (Resources.getSystem().getDisplayMetrics().widthPixels / 3.0);
                }

                radio = actualCalWidth / (float) videoWidth;
                ViewGroup.LayoutParams params = viewHolder.getLayoutParams();

                int calHeight = Math.round(((float) videoHeight * radio));
                int calWidth = Math.round(actualCalWidth);

                params.width = calWidth;
                params.height = calHeight;
                viewHolder.setLayoutParams(params);

            }
        }

    }

    /**
     * Order matters here. The broadcast listener is dropped and local media stops first, then
     * any connected call is ended, then the viewer unregisters, and destroyLive removes the
     * bubble last.
     */
    public void quitViewing() {
        unregisterReceiverListener();
        stopMedia();
        if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
        }
        AudioRouteManager.getInstance().setLiveSoundOff(false);
        VoiceSdkHelper.viewerUnregister(LiveStreamingHelper.getInstance().getUtId(), 8);
        destroyLive();
    }

    /**
     * Clears the helper, the callbacks, the audio state, the self camera view and the
     * received-data flags, refreshes wallet info for a logged-in user, then removes the bubble.
     * Any exception ends the sequence silently, so removeLiveBubbleView is reached only if every
     * earlier step returns.
     */
    private void destroyLive() {
        try {
            LiveStreamingHelper.getInstance().destroy(14);
            VoiceCallEventHandler.getInstance().setLiveCallBackListener(null);
            VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(null);
            AudioRouteManager.getInstance().setLiveSoundOff(false);
            AudioRouteManager.getInstance().setLiveAudioMute(null, null, false);
            VoiceSdkHelper.stopSelfCameraView();
            LiveUtils.audioDataReceived = false;
            LiveUtils.videoDataReceived = false;
            if (AppPrefs.isLoggedIn()) {
                WalletRequests.sendWalletInfoRequest();
            }
            removeLiveBubbleView();
        } catch (Exception ex) {
        }

    }

    /**
     * Stops the camera, recorder and player, then sets the audio mode back to normal. resumeMedia
     * restarts them.
     */
    protected void stopMedia() {
        LiveMediaController.getInstance().stopCamera();
        LiveMediaController.getInstance().stopRecorder();
        LiveMediaController.getInstance().stopPlayer(22);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
    }

    /**
     * Stops the LiveNotification service only when App reports it as running. It is called when
     * the bubble is removed.
     */
    protected void stopLiveNotificationService() {
        if (App.isServiceRunning(LiveNotification.class)) {
            App.getContext().stopService(new Intent(App.getContext(), LiveNotification.class));
        }
    }


    public StreamViewingParams getStreamViewingParams() {
        return streamingParams;
    }


    /**
     * Drops the broadcast listener first, so interruption broadcasts no longer quit or resume
     * media from the overlay, then starts LiveViewerActivity. The bubble itself is not removed
     * here.
     */
    final void openViewerActivity() {
        unregisterReceiverListener();
        Intent intent = new Intent(App.getContext(), LiveViewerActivity.class);
        // NEW_TASK is required to start an activity from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("live_activity_old_session", true);
        // The params travel as Java-serialized bytes. If serialization throws an IOException, the
        // extra is left out and the activity still starts.
        if (streamingParams != null) {
            ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
            try {
                ObjectOutput out = new ObjectOutputStream(byteOutStream);
                out.writeObject(streamingParams);
                out.flush();
                byte[] streamingParamsByteArray = byteOutStream.toByteArray();
                intent.putExtra("extra_streaming_params_byte_object", streamingParamsByteArray);
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    byteOutStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

        }
        // Only a pending incoming call adds the three overlay keys, carrying the callerUtId and
        // callType set by IncomingCallRunnable.
        if(incomingCallPending){
            intent.putExtra(keyIncomingFromOverlay, true);
            intent.putExtra(keyCallerId, callerUtId);
            intent.putExtra(keyCallType, callType);
        }

        App.getContext().startActivity(intent);

    }

    /**
     * True from IncomingCallRunnable until hideIncomingCall or removeLiveBubbleView clears it. It
     * decides whether openViewerActivity passes the call on.
     */
    boolean incomingCallPending = false;

    /**
     * Remove from windowmanager
     */
    public void removeLiveBubbleView() {
        // The null check makes repeated calls leave the window alone, and windowManager was set in
        // the same addView that set bubbleView. The call state is reset either way.
        if (bubbleView != null) {
            stopLiveNotificationService();
            windowManager.removeView(bubbleView);
            bubbleView = null;
        }
        incomingCallPending = false;
        callType = 0;
        callerUtId = 0;
    }

    /**
     * The empty overrides below leave those events unhandled while the bubble is shown.
     */
    @Override
    public void insetSize(int width, int height) {

    }

    @Override
    public void onPublisherUnregister(long mRoomId, int i, int i1, int publisherStopLiveInfo, long mCallUtId) {

    }

    /**
     * Runs when an interruption ends and tells the SDK first. If a live call is connected with
     * this user, it restarts the camera, recorder and player with first argument 0; otherwise it
     * restarts only the player, with first argument 3.
     */
    private void resumeMedia() {

        VoiceSdkHelper.interruptOver();
        if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
            LiveMediaController.getInstance().startCamera(App.getContext(), false);
            LiveMediaController.getInstance().startRecorder(7, true);
            LiveMediaController.getInstance().startPlayer(0, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
        } else {
            LiveMediaController.getInstance().startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
        }
    }

    /**
     * Runs on the caller's thread, not through the handler. Statuses 11, 33, 420 and 422 quit
     * viewing, 22 and 421 resume media, and any other status is ignored.
     */
    @Override
    public void receiverCallBack(int status) {
        switch (status){
            case 11:
            case 33:
            case 420:
            case 422:
                quitViewing();
                break;
            case 22:
            case 421:
                resumeMedia();
                break;
        }
    }


    /**
     * Posts to the main thread. The runnable takes the caller id before the call id, the reverse
     * of this method's parameter order.
     */
    @Override
    public void onIncomingLiveCall(final long callUtId, final long callerId, final int liveMeidaType, String userName, String liveCaptoin) {
        try {
            handler.post( new IncomingCallRunnable ( this, callerId, callUtId, liveMeidaType ) );
        } catch (Exception ex) {
            DebugLog.printStackTrace( "LiveOverlayView", ex );
        }
    }

    /**
     * Quits on the main thread through the shared quitRunnable.
     */
    @Override
    public void onPublisherNotAvailable(long mRoomId) {
        handler.post( quitRunnable );
    }

    @Override
    public void onViewerRegisterSuccessful(long roomId, int publisherLikes) {

    }

    @Override
    public void onViewerRegisterFailure(long roomId) {

    }

    @Override
    public void onLiveStreamingNoStreamData(long roomId) {

    }

    /**
     * Touches no views and runs directly on the calling thread. A connected status stores the
     * callee's name, image and media type, and uses calleeUserID as both the callee id and the
     * call id. Any other value only clears the received flag.
     */
    @Override
    public void onLiveCallConnectedStatus(long roomId, long calleeUserID, int isConnected, String calleeName, String calleeImage, int liveMeidaType, long liveCallTime, int showLiveCallTime) {
        if (isConnected == 1) {
            LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
            LiveStreamingHelper.getInstance().setLiveCalleeName(calleeName);
            LiveStreamingHelper.getInstance().setLiveCalleImageurl(calleeImage);
            LiveStreamingHelper.getInstance().setLiveCalleeUtID(calleeUserID);
            LiveStreamingHelper.getInstance().setLiveCallUtID(calleeUserID);
            LiveStreamingHelper.getInstance().setLiveCallMediaType(liveMeidaType);
        } else {
            LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(false);
        }
    }

    @Override
    public void onLiveInfoMessage(long roomId, long userID, String infoMessage, int liveMessageType, int isBold, int bgColor, String incomingInfoMessage, int fontColor) {

    }

    @Override
    public void onActionFailed(long roomId, int reason, String details) {

    }

    @Override
    public void onViewerVoteToPublisher(long roomId, long votedByUTID, String votedByName, String votedByImageUrl, int totalVotes, int currentVotes, int selfVotes, int totalViewerCount, int popElePos) {

    }

    @Override
    public void onPublisherStatus(long roomId, int isSelfPublisher, int totalViewerCount, int publisherLikes, int gender, int roomDescription, int publisherWiningPosition, long callUtID, String callerName, int privacy, int guests) {

    }

    @Override
    public void onPopUpInfoResponse(long roomId, int type, String details) {

    }

    @Override
    public void onViewerUnregisterConfirmation(long roomId, String userName, boolean showNotification) {

    }

    @Override
    public void onServerNotification(String message) {

    }

    @Override
    public void onInviteFromAdmin(long roomId, long fromAdminUTID, int declinePermission, String adminName, String adminImageUrl, long liveCallTime, String promotionUrl, String promoCode, int coinsToBeRefunded) {

    }

    @Override
    public void onCallChargeForLiveCall(long roomId, long callingUtId, int isPaid) {

    }

    @Override
    public void onReceivingPublisherSummary(long roomId, int summaryType, int viewersCount, int likes, int shares, int eventsCount, int gemsCount, int giftCount, int posInWinners, float winnings) {

    }

    @Override
    public void onViewerUnregister(long roomId, long unRegisterUTId, int inLin27_Mins) {

    }

    @Override
    public void onMediaStreamDataPlayTime(String streamData, long timeToPlay) {

    }

    @Override
    public void onPublisherLiveStatus(long roomId, int status) {

    }

    @Override
    public void onLiveViewerBlocked(long roomId, long blockUserId, String blockedBy, String blockedByimage, int blockingRole, int blockingTime, long blockedByUtid, String message) {

    }

    @Override
    public void onPublisherAdminListUpdate(long roomId, ArrayList<ViewerDTO> listAdmin, boolean isViewerActivied) {

    }

    @Override
    public void onTopLevelAndStarViewerListUpdate(long roomId, ArrayList<ViewerDTO> listViewer, int isActiveStarAdded) {

    }

    @Override
    public void onLiveGift(long roomID, long fromUtId, String fromName, String fromImageRUrl, int giftID, int countGift,
                           long giftPrice, String giftName, int isStarViewer, int isTopViewer, boolean merge) {


    }

    @Override
    public void onTopLevelAndStarViewerCountUpdate(long roomID, int countTopLevelAndStarViewer, long utId, String fromName,
                                                   String fromImageRUrl, int isStarViewer, int countStarViewer, int isTopViewer,
                                                   int countTopViewer, ArrayList<ViewerDTO> listTopViewerAndStarViewer,
                                                   int countTopViewerAdded, int countStarViewerAdded) {

    }


    @Override
    public void onGeneralEncryptedPacket(long roomID, String decryptedPacket) {

    }

    /**
     * Only type 6 acts, sending device info for liveUser with the given id.
     */
    @Override
    public void notifyClientMethodWithAudioAlarm(int type, int[] values, int calleUtId) {

        switch (type) {
            case 6: {
                LiveUtils.sendDeviceInfo(liveUser, calleUtId);
                break;
            }
        }
    }

    /**
     * Statuses 87, 88, 90 and 98 to 103 post a ResetRunnable to the main thread. 140 sets the
     * recorded video state to 3, 141 also flags re-registration, and other statuses are ignored.
     */
    @Override
    public void sdkEventCallBack(final int status ) {
        switch (status){
            case 87:
            case 88:
            case 90:
            case 98:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                handler.post ( new ResetRunnable ( this ) );
                break;
            case 140:
                LiveStreamingHelper.getInstance().setRecordedVideoState(3);
                break;
            case 141:
                LiveStreamingHelper.getInstance().setNeedToReregistreLiveVideo(true);
                LiveStreamingHelper.getInstance().setRecordedVideoState(3);
                break;
        }

    }

    /**
     * Clears the helper's live call fields. When a call had been connected with this user,
     * playback restarts with the same arguments as resumeMedia's no-call branch, and the camera,
     * recorder and audio mode are released.
     */
    final void resetLiveState() {
        // Read before it is cleared two lines down, since the media switch at the end depends on
        // it.
        boolean wasConnectedWithMe = LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe();
        LiveStreamingHelper.getInstance().setLiveCallReceiveTime(0);
        LiveStreamingHelper.getInstance().setVideoSplitType(0);
        LiveStreamingHelper.getInstance().setLiveCallMediaType(0);
        LiveStreamingHelper.getInstance().setLiveCallConnectedWithMe(false);
        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(false);
        if (wasConnectedWithMe) {
            LiveStreamingHelper.getInstance().setLiveCallConnectedWithMe(false);
            LiveMediaController.getInstance().stopPlayer(10);
            LiveMediaController.getInstance().startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
            LiveMediaController.getInstance().stopCamera();
            LiveMediaController.getInstance().stopRecorder();
            AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        }
    }

}
