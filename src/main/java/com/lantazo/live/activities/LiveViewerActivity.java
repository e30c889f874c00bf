/*
 * Runs a full-screen pager of live streams for a viewer. It is started through static entry points
 * that check network, call and session state and reset the shared LiveUtils.viewerList and
 * seenIds. On create, it reads the launch mode and stream params from the intent (serialized
 * extra, byte-array extra, deep-link URI or notification payload), registers for the stream-list
 * response action codes and builds the pager. When the pager goes idle or the list is close to its
 * end, requestStreamList sends a paged request chosen by streamingParams.getAction(). Responses
 * reach onReceivedMessage, collect in streamerMap until the sequence tracker reports every part,
 * and are then appended to viewerList on the UI thread. A 10-second retry task, the pending and
 * ready flags, and the fragment registered through setListener (which receives the forwarded
 * session, camera, key and touch callbacks) tie these steps together.
 */
package com.lantazo.live.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveFragmentPagerAdapter;
import com.lantazo.live.callback.ActivityEventListener;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.fragment.custompager.FragmentViewPager;
import com.lantazo.live.fragment.LiveViewerFragment;
import com.lantazo.live.notification.LiveNotification;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.camera.LiveOverlayView;
import com.lantazo.profile.UserProfile;
import com.lantazo.live.model2.StartMode;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.transformer.RotatePageTransformer;
import com.lantazo.image.ToastUtils;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.signal.CallSignalHandler;
import com.lantazo.voicecall.signal.CameraErrorListener;
import com.lantazo.voicecall.dialog.CallUtils;
import com.lantazo.voicesdk.CallProperty;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LiveViewerActivity extends AppCompatActivity implements PacketListener, LiveSessionListener, CameraErrorListener {

    /**
     * Static, so all instances share it; it is stamped with the current time each time
     * startLiveStreamingViewerActivity passes its null check, before any network or session test.
     */
    public static long startTimeMillis;
    /**
     * Copies each field of the DTO into the LiveStreamingHelper singleton; a null profile image
     * URL is stored as an empty string, and the codec is always set to 2 whatever the DTO holds.
     */
    public static void setUpuserDetails(LiveStreamingUserDTO liveUser) {
        LiveStreamingHelper.getInstance().setPublisherName(liveUser.getName());
        LiveStreamingHelper.getInstance().setUtId(liveUser.getUtId());
        LiveStreamingHelper.getInstance().setStreamId(liveUser.getStreamId());
        LiveStreamingHelper.getInstance().setStreamingServerIp(liveUser.getStreamingServerIp());
        LiveStreamingHelper.getInstance().setStreamingServerPort(liveUser.getStreamingServerPort());
        LiveStreamingHelper.getInstance().setViewerServerIp(liveUser.getViewerServerIp());
        LiveStreamingHelper.getInstance().setViewerServerPort(liveUser.getViewerServerPort());
        LiveStreamingHelper.getInstance().setProfileImgUrl(liveUser.getProfileImgUrl() == null ? "" : liveUser.getProfileImgUrl());
        LiveStreamingHelper.getInstance().setCountry(liveUser.getCountry());
        LiveStreamingHelper.getInstance().setRoomID(liveUser.getRoomID());
        LiveStreamingHelper.getInstance().setLiveMediaType(liveUser.getMediaType());
        LiveStreamingHelper.getInstance().setRegType(liveUser.getRegType());
        LiveStreamingHelper.getInstance().setPublisherCoinCount(liveUser.getCoinCount());
        LiveStreamingHelper.getInstance().setViewCount(liveUser.getViewCount());
        LiveStreamingHelper.getInstance().setTitle(liveUser.getTitle());
        LiveStreamingHelper.getInstance().setStartTime(liveUser.getStartTime());
        LiveStreamingHelper.getInstance().setEndTime(liveUser.getEndTime());
        LiveStreamingHelper.getInstance().setFollowing(liveUser.isFollowing());
        LiveStreamingHelper.getInstance().setRingID(liveUser.getRingID());
        LiveStreamingHelper.getInstance().setIncomingCallOn(liveUser.isIncomingCallOn());
        LiveStreamingHelper.getInstance().setCodec(2);
        LiveStreamingHelper.getInstance().setPlayLiveVideo(liveUser.isPlayLiveVideo());
        LiveStreamingHelper.getInstance().setVideoUrl(liveUser.getVideoUrl());
        LiveStreamingHelper.getInstance().setVideoDuration(liveUser.getVideoDuration());
    }
    /**
     * Returns, but does not throw, a NullPointerException when the stream id is null or empty;
     * otherwise it forces playLiveVideo to true, wraps the user in fresh params, launches with no
     * list and returns null.
     */
    public static Exception startLiveVideoActivity(Activity activity, LiveStreamingUserDTO liveUser) {
       if(liveUser.getStreamId() == null || liveUser.getStreamId().length() <= 0){
            return new NullPointerException();
        }

        liveUser.setPlayLiveVideo(true);
        StreamViewingParams streamingParams = new StreamViewingParams(liveUser);
        startLiveStreamingViewerActivity(activity, streamingParams, null);
       return null;
    }
    /**
     * Reports the null-params case as a returned exception; do-while(false) lets that check break
     * straight to the single return. The checks run in this order: connectivity, then the same
     * stream already running, then another session running, then a call in progress, then a
     * channel running. Only the last case that passes all of them starts a new viewer; every other
     * case shows a toast and returns null.
     */
    public static Exception startLiveStreamingViewerActivity(Activity activity, StreamViewingParams streamingParams, ArrayList<LiveStreamingUserDTO> liveUser) {
        Exception exception = null;
        do {
            if (streamingParams == null || streamingParams.getLiveStreamingUserDTO()==null) {
                exception = new NullPointerException("StreamViewingParams or LiveStreamingUserDTO can't be null");
                break;
            }

            // Set only after the null check, so a failed call leaves the previous value in place.
            startTimeMillis = System.currentTimeMillis();

            if (NetworkUtils.isConnectedToInternet(App.getContext())) {
                // A running session with the same utId is not restarted: the existing activity is
                // reordered to the front and given the overlay's stored params, not the ones
                // passed in.
                if (LiveStreamingHelper.getInstance().isLiveSessionRunning() && streamingParams.getLiveStreamingUserDTO().getUtId() == LiveStreamingHelper.getInstance().getUtId()) {
                    // the same stream is still running: bring the existing viewer back
                    Intent intent = new Intent(activity, LiveViewerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("extra_streaming_params_object", LiveOverlayView.getInstance().getStreamViewingParams());
                    // This flag makes handleLaunchIntent pick START_WITH_OLD_SESSION.
                    intent.putExtra("live_activity_old_session", true);
                    ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                } else if (!LiveStreamingHelper.getInstance().isLiveSessionRunning()) {
                    if (!CallUtils.isCallEngaged()) {
                        if (!LiveStreamingHelper.getInstance().isChannelRunning()) {
                            Intent intent = new Intent(activity, LiveViewerActivity.class);
                            // A user who is not flagged for live playback and has no action gets
                            // 2008. requestStreamList returns early for an action of 0 or less, so
                            // without this the pager would never fetch more streams.
                            if (!streamingParams.getLiveStreamingUserDTO().isPlayLiveVideo()&&streamingParams.getAction()==0){
                                streamingParams.setAction(2008);
                            }
                            intent.putExtra("extra_streaming_params_object", streamingParams);
                            // viewerList and seenIds are static and shared with the pager, so each
                            // fresh launch empties them first. The caller's list is used only when
                            // it holds more than one user; a list of one is ignored in favour of
                            // the params DTO.
                            LiveUtils.viewerList.clear();
                            LiveUtils.seenIds.clear();
                            if (liveUser != null && liveUser.size() > 1) {
                                LiveUtils.viewerList.addAll(liveUser);
                            } else if (streamingParams.getLiveStreamingUserDTO() != null) {
                                LiveUtils.viewerList.add(streamingParams.getLiveStreamingUserDTO());
                            }
                            // The utId of each seeded user is stored as a String in seenIds, the
                            // set that onReceivedMessage hands to the parser and adds new keys to.
                            for (LiveStreamingUserDTO user : LiveUtils.viewerList) {
                                LiveUtils.seenIds.add(String.valueOf(user.getUtId()));
                            }

                            // The helper's destroy is called and both data-received flags are
                            // reset before the new activity starts, so it begins from cleared
                            // flags.
                            LiveStreamingHelper.getInstance().destroy(8);
                            LiveUtils.audioDataReceived = false;
                            LiveUtils.videoDataReceived = false;

                            ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                        } else {
                            ToastUtils.showShort(App.getContext(), App.getContext().getString(R.string.engage_notice_for_channel));
                        }

                    } else {
                        ToastUtils.showShort(App.getContext(), App.getContext().getString(R.string.call_engage_notice_for_live));
                    }

                } else {
                    ToastUtils.showShort(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live));
                }
            } else {
                ToastUtils.showShort(App.getContext(), App.getContext().getString(R.string.check_network));
            }
        }while(false);

        return exception;
    }

    private boolean fromNotification = false;
    private boolean newSession = false;
    private StartMode launchMode;

    FragmentViewPager viewPager;
    LiveFragmentPagerAdapter pagerAdapter;
    ActivityEventListener fragmentListener;
    StreamViewingParams streamingParams;
    private LiveSessionListener controlListener;
    private CameraErrorListener callListener;
    private Handler mainHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This repeats the channel check because the activity can also be opened from a
        // notification or deep-link intent that never went through the static entry points.
        if(LiveStreamingHelper.getInstance().isChannelRunning()){
            ToastUtils.showShort(App.getContext(),App.getContext().getString(R.string.engage_notice_for_channel));
            finish();
            return;
        }
        // The voice SDK is started again when its current user id differs from the logged-in
        // user's table id.
        if (CallProperty.getInstance().getCurrentUserId() != UserHelper.getUserTableId()) {
            CallSignalHandler.initiateVoiceSdk();
        }
        setContentView(R.layout.live_viewer_fragment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LiveUtils.unlockScreen(this);

        // The translucent status bar needs API 19 (KITKAT); the bar colours need API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        // In landscape the screen is locked to sensor portrait, and 5000 ms later it is freed to
        // follow the sensor, so the viewer always opens upright but can rotate after five seconds.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }, 5000L);
        }
        // Runs after the layout is set but before handleLaunchIntent, so an engaged call finishes
        // the activity before any listener is registered or any pager is built.
        if(CallUtils.isCallEngaged()){
            finish();
            return;
        } else {

            handleLaunchIntent();
            return;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the intent in a fixed order: notification flag, session flag, params, deep link,
     * notification payload, and then the pager. The session block sets launchMode in every branch,
     * so launchMode always ends as START_WITH_OLD_SESSION or START_WITH_NEW_SESSION; only
     * fromNotification records a notification start.
     */
    private void handleLaunchIntent() {
        Intent intent = getIntent();

        launchMode = StartMode.UNDEFINED;

        if (intent.hasExtra(LiveUtils.extraFromNotification)) {
            if (intent.getBooleanExtra(LiveUtils.extraFromNotification, false)) {
                fromNotification = true;
                launchMode = StartMode.START_FROM_NOTIFICATION;
            } else
                fromNotification = false;
        } else
            fromNotification = false;

        if (intent.hasExtra("live_activity_old_session")) {
            if (intent.getBooleanExtra("live_activity_old_session", false)) {
                newSession = false;
                launchMode = StartMode.START_WITH_OLD_SESSION;
            } else {
                newSession = true;
                launchMode = StartMode.START_WITH_NEW_SESSION;
            }
        } else {
            newSession = true;
            launchMode = StartMode.START_WITH_NEW_SESSION;
        }

        if (intent.hasExtra("extra_streaming_params_object")) {
            // The serialized extra wins; the byte-array form is read only when this left
            // streamingParams null.
            streamingParams = (StreamViewingParams) intent.getSerializableExtra("extra_streaming_params_object");
        }

        // Any failure while reading the bytes leaves streamingParams null, which the default block
        // below then handles.
        if (streamingParams == null && intent.hasExtra("extra_streaming_params_byte_object")) {
            byte[] bytes = intent.getByteArrayExtra("extra_streaming_params_byte_object");

            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInput in = null;
            try {
                in = new ObjectInputStream(bis);
                streamingParams =(StreamViewingParams) in.readObject();
            } catch (Exception ex) {
                // falls back to the default params below
            } finally {
                try {
                    if (in != null)
                        in.close();
                } catch (IOException ex) {
                    // ignore close exception
                }
            }
        }

        // Default params use action 2008 with top set, so even a bare launch can page in streams.
        if (streamingParams == null){
            streamingParams = new StreamViewingParams();
            streamingParams.setAction(2008);
            streamingParams.setTop(true);
        }
        // Registered before the deep-link and notification checks, which can still finish the
        // activity; onDestroy removes the listener with the same codes.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        Uri data = intent.getData();

        // A deep link is refused while a live session runs. With a url parameter it describes a
        // recorded video: mediaType defaults to 2, duration to 0 and playback is forced on.
        // Without one it describes a live room: for example utId=5, streamId=abc and rmid=7 give
        // utId 5, roomId 7 and mediaType 0.
        if (data != null) {
            if(LiveStreamingHelper.getInstance().isLiveSessionRunning()){
                ToastUtils.showShort(App.getContext(),App.getContext().getString(R.string.engage_notice_for_live));
                finish();
                return;
            }
            try {
                LiveStreamingUserDTO liveUser = new LiveStreamingUserDTO();
                String videoUrl = data.getQueryParameter("url");
                if(videoUrl!=null && videoUrl.length()>0){
                    String utId = data.getQueryParameter("utId");
                    String streamId = data.getQueryParameter("streamId");
                    String duration = data.getQueryParameter("drtn");
                    String mediaType = data.getQueryParameter("mType");
                    // A non-numeric mType, utId, drtn or rmid makes the parse throw
                    // NumberFormatException; the catch below then shows a toast, calls
                    // destroy(121) and finishes.
                    liveUser.setMediaType(mediaType != null ? Integer.parseInt(mediaType) : 2);
                    liveUser.setUtId(utId != null ? Long.parseLong(utId) : 0);
                    liveUser.setStreamId(streamId);
                    liveUser.setVideoUrl(videoUrl);
                    liveUser.setPlayLiveVideo(true);
                    liveUser.setVideoDuration(duration!=null?Long.parseLong(duration):0);
                } else {
                    String utId = data.getQueryParameter("utId");
                    String streamId = data.getQueryParameter("streamId");
                    String roomId = data.getQueryParameter("rmid");
                    String mediaType = data.getQueryParameter("mType");
                    liveUser.setUtId(utId != null ? Long.parseLong(utId) : 0);
                    liveUser.setStreamId(streamId);
                    liveUser.setRoomID(roomId != null ? Long.parseLong(roomId) : 0);
                    liveUser.setMediaType(mediaType != null ? Integer.parseInt(mediaType) : 0);
                }
                // The deep-linked user replaces the shared list as its only entry, while
                // streamingParams still come from the extras or the defaults.
                LiveUtils.viewerList.clear();
                LiveUtils.seenIds.clear();
                LiveUtils.viewerList.add(liveUser);
                LiveUtils.seenIds.add(String.valueOf(liveUser.getUtId()));
            } catch (Exception e) {
                DebugLog.printStackTrace("LiveViewerActivity", e);
                ToastUtils.showShort(this, getResources().getString(R.string.unable_to_view));
                LiveStreamingHelper.getInstance().destroy(121);
                finish();
                return;
            }
        }
        // A notification start cancels notification id (int) utId + 2001; for example, utId 15
        // cancels 2016. The long is cast to int before the addition. If the payload cannot be
        // read, the activity finishes after cancelling.
        if (fromNotification) {
            long notificationUtId = 0L;
            if (intent.hasExtra(LiveUtils.extraNotificationUtId)) {
                notificationUtId = intent.getLongExtra(LiveUtils.extraNotificationUtId, 0L);
            }
            LiveStreamingUserDTO liveUser = null;
            if (intent.hasExtra(LiveUtils.extraNotificationObject)) {
                byte[] bytes = intent.getByteArrayExtra(LiveUtils.extraNotificationObject);
                ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                ObjectInput in = null;
                try {
                    in = new ObjectInputStream(bis);
                    liveUser = (LiveStreamingUserDTO) in.readObject();
                } catch (Exception ex) {
                    liveUser = null;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ex) {
                        // ignore close exception
                    }
                }
            }
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel((int) notificationUtId + 2001);
            if (liveUser == null) {
                finish();
                return;
            } else {
                // As with the deep link, the notification's user becomes the sole entry in the
                // shared list and seen set.
                LiveUtils.viewerList.clear();
                LiveUtils.seenIds.clear();
                LiveUtils.viewerList.add(liveUser);
                LiveUtils.seenIds.add(String.valueOf(liveUser.getUtId()));
            }
        }

        // Static flags on LiveUtils, set before the pager is built.
        LiveUtils.setupOnVisible = true;
        LiveUtils.releaseOnInvisible = true;

        // bindViewPager must run first, because setupPager uses viewPager.
        bindViewPager();
        setupPager();
    }

    /**
     * One fragment serves as the key/touch/config listener, the session listener and the
     * camera-error listener; until this is called, all forwarding methods do nothing.
     */
    public void setListener(LiveViewerFragment listener) {
        fragmentListener = listener;
        controlListener = listener;
        callListener = listener;
    }

    /**
     * A null check, because this can be called before bindViewPager has run.
     */
    public void disableEnableScroll(boolean value) {
        if (viewPager != null)
            viewPager.setPagingEnabled(value);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (fragmentListener != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                viewPager.setPagingEnabled(false);
            else
                viewPager.setPagingEnabled(true);
            fragmentListener.activityOnConfigurationChanged(newConfig);
        }
    }

    /**
     * Forwards to the registered fragment; before setListener it is dropped.
     */
    @Override
    public void onCameraError() {
        if (callListener != null) {
            callListener.onCameraError();
        }
    }

    @Override
    public void onLocalDataReceived(int code, Object obj) {

    }

    /**
     * The dialog cannot be cancelled, so the user must pick exit (finish) or cancel (no action).
     * It is shown only while the activity is not finishing, because showing a dialog on a
     * finishing window fails.
     */
    protected void showConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.live_end_alert_viewer))
                .setPositiveButton(getResources().getString(R.string.live_exit_confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        AlertDialog alert = builder.create();
        alert.setCancelable(false);
        if (!isFinishing()) {
            alert.show();
        }
    }

    /**
     * Stops the notification service only if it is running; any exception is logged and not
     * rethrown.
     */
    final void stopLiveNotification() {
        try {
            if (App.isServiceRunning(LiveNotification.class)) {
                Context context = App.getContext();
                Intent intent = new Intent(context, LiveNotification.class);
                context.stopService(intent);
            }
        } catch (Exception ex) {
            DebugLog.printStackTrace("LiveViewerActivity", ex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (fragmentListener != null)
            fragmentListener.activityOnkeyDown(keyCode, event, streamingParams);

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (fragmentListener == null) {
                    showConfirmationDialog();
                } else {
                    return true;
                }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (fragmentListener != null) {
            fragmentListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (viewPager != null)
            viewPager.notifyPagerVisible();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        retryHandler.removeCallbacks(requestRetryTask);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, LiveViewerActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (fragmentListener != null)
            fragmentListener.activityOnResume();
    }

    @Override
    public void onPause() {
        // viewPager is used here without a null check, so this relies on onCreate having reached
        // bindViewPager.
        super.onPause();
        viewPager.notifyPagerInvisible();

        if (fragmentListener != null)
            fragmentListener.activityOnpause(streamingParams);
    }

    private void bindViewPager() {
        viewPager = findViewById(R.id.view_pager);
    }

    /**
     * Any failure while setting the transformer is rethrown as a RuntimeException, which crashes
     * the activity.
     */
    private void applyPageTransformer() {

        try {
            viewPager.setPageTransformer(false, new RotatePageTransformer());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The adapter gets launchMode, and the pager opens at streamingParams.getSelectedIndex(). Each
     * time scrolling settles to idle, a request is attempted, and requestStreamList's guards
     * prevent duplicate sends. pagerReady is set only after the listeners are attached, so no
     * request can go out earlier.
     */
    private void setupPager() {
        pagerAdapter = new LiveFragmentPagerAdapter(getSupportFragmentManager(), launchMode);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(streamingParams.getSelectedIndex());
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        applyPageTransformer();
        viewPager.setOnPageChangeListener(new LiveViewPagerListener(this)); // told before the added listeners, the pager's page visibility among them
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    requestStreamList();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        pagerReady = true;

        // Prefetch threshold: with 3 users and index 0, 3 - 0 = 3 ≤ 5, so a request goes out at
        // once; with 20 users and index 2, 18 > 5, so fetching waits for the next idle scroll.
        if (LiveUtils.viewerList.size() - streamingParams.getSelectedIndex() <= 5) { //check if next request needed
            requestStreamList();
        }
    }

    /**
     * Sends at most one request at a time: it returns while the pager is not ready, while a
     * request is pending, or for an action of 0 or less. Most cases pass viewerList.size() as the
     * offset (12 loaded users ask from 12 onward); 2005, 2013, 2075 and 2049 pass retryCount or
     * PVT instead, and 2098 passes getSt.
     */
    final void requestStreamList() {
        if (!pagerReady || requestPending) return;
        if (streamingParams.getAction() <= 0) return;

        String packetId = "";
        DebugLog.debugLog("LiveViewerActivity", "makeRequestForAllLiveStreamers: " + streamingParams.getAction());

        switch (streamingParams.getAction()) {

            case 2008:
                packetId = LiveServerRequests.sendMostViewedStreamsRequest(LiveUtils.viewerList.size(), LiveUtils.maxViewers, streamingParams.isTop());
                break;

            case 2009:
                packetId = LiveServerRequests.sendNearestStreamsRequest(LiveUtils.maxViewers, LiveUtils.viewerList.size());
                break;

            case 2010:
                packetId = LiveServerRequests.sendNewSearchLiveStreamsRequest(streamingParams.getCurrentQuery(),
                        streamingParams.getCurrentCountry(), LiveUtils.viewerList.size(), LiveUtils.maxViewers);
                break;

            case 2098:
                packetId = LiveServerRequests.getLiveListByCountryISO("LiveViewerActivity", streamingParams.getSt(), LiveUtils.maxViewers, streamingParams.getNewAction());
                break;

            case 2051:
                packetId = LiveServerRequests.sendFeaturedStreamsRequest(LiveUtils.viewerList.size(), LiveUtils.maxViewers);
                break;

            case 2005:
                packetId = LiveServerRequests.sendRecentStreamsRequest(LiveUtils.retryCount, streamingParams.getPVT(), LiveUtils.maxViewers);
                break;

            case 2013:
                packetId = LiveServerRequests.sendFollowingStreamsRequest(LiveUtils.retryCount, streamingParams.getPVT(), LiveUtils.maxViewers);
                break;

            case 2075:
                packetId = LiveServerRequests.sendDonationPageStreamRequest(streamingParams.getDonationPageId(), (int) streamingParams.getPVT(), LiveUtils.maxViewers);
                break;

            case 2094:
                packetId = PacketRequests.getPageWiseLiveStreamerList(LiveUtils.viewerList.size(), LiveUtils.maxViewers, streamingParams.getDonationPageId());
                break;

            case 2049:
                packetId = LiveServerRequests.sendStreamRequestinRoom(streamingParams.getRoomId(), (int) streamingParams.getPVT(), LiveUtils.maxViewers, streamingParams.getActivityType());
        }

        // The packet id lets response parts be matched to this request. The pending flag blocks
        // further sends until a complete response arrives or the retry fires 10 s later.
        sequenceTracker.setPacketId(packetId);
        requestPending = true;
        scheduleRequestRetry();
    }


    Handler handler = new Handler();
    Handler retryHandler = new Handler();
    // stream list responses this screen listens for
    protected int[] actionCodes = new int[]{2049, 2051, 2005, 2009, 2008, 2010, 2075, 2013, 2094, 2098};

    /**
     * Gate for requestStreamList: set true by setupPager and by a complete response, and set false
     * by an unsuccessful response or by a retry that found nothing.
     */
    boolean pagerReady = false;
    /**
     * True from a send until a complete response is applied or the retry task runs.
     */
    boolean requestPending = false;
    /**
     * Gathers the parsed parts of one multi-part response, keyed by the seen-id string. It is
     * filled in onReceivedMessage and drained inside a runOnUiThread task; a ConcurrentHashMap
     * lets both touch it.
     */
    ConcurrentHashMap<String, LiveStreamingUserDTO> streamerMap = new ConcurrentHashMap<>();
    /**
     * Records which sequence parts have arrived for the current packet id.
     */
    PacketSequenceTracker sequenceTracker = new PacketSequenceTracker();


    /**
     * Runs 10 s after a send unless a complete response cancelled it. If no parts were parsed,
     * pagerReady goes false, so the requestStreamList call below returns at once and paging stops.
     * Otherwise the partial parts are dropped, the tracker is reset and the request is sent again
     * with the same offset, since viewerList is unchanged.
     */
    Runnable requestRetryTask = new Runnable() {
        @Override
        public void run() {

            if (streamerMap.size() <= 0) {
                pagerReady = false; //listener close for new request
            } else {
                streamerMap.clear();
            }

            requestPending = false;
            sequenceTracker.resetSequencesWithPacketId();
            requestStreamList();
        }
    };

    private void scheduleRequestRetry() {
        if (retryHandler != null) {
            retryHandler.postDelayed(requestRetryTask, 10000);
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes attr) {
        try {
            final JSONObject pjData = attr.getJsonObject();

            switch (attr.getAction()) {
                case 2005:
                case 2013:
                case 2049:
                case 2051:
                case 2075:
                case 2094:
                case 2098:
                case 2008:
                case 2009:
                case 2010:
                    boolean success = pjData.optBoolean(RequestKeys.SUCCESS);
                    if (success) {
                        ConcurrentHashMap<String, LiveStreamingUserDTO> submap = LiveStreamParser.parseLiveUserStreamsListMap(pjData, LiveUtils.seenIds);
                        streamerMap.putAll(submap);
                        String packetSequence = pjData.optString(RequestKeys.SEQUENCE, "1/1");

                        sequenceTracker.processSequenceWithPacketId(attr.getClientPacketID(), packetSequence);


                        if (sequenceTracker.checkIfAllSequenceAvailableWithPackedId()) {
                            //building streamers map

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    retryHandler.removeCallbacks(requestRetryTask);
                                    pagerReady = true;
                                    requestPending = false;

                                    // ConcurrentHashMap iterates in hash order, so new users are
                                    // appended in that order and not in the order the server sent
                                    // them.
                                    for (Map.Entry<String, LiveStreamingUserDTO> entry : streamerMap.entrySet()) {
                                        LiveUtils.viewerList.add(entry.getValue());
                                        LiveUtils.seenIds.add(entry.getKey());
                                    }
                                    streamerMap = new ConcurrentHashMap<>();

                                    if (pagerAdapter != null) {
                                        pagerAdapter.setData(LiveUtils.viewerList);
                                    }
                                }
                            });
                        }

                    } else {
                        // An unsuccessful response only closes the gate. requestPending stays true
                        // and the scheduled retry still runs; finding the map empty, it keeps the
                        // gate closed.
                        pagerReady = false; //listener close for new request
                    }
                    break;

            }


        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Account switches are ignored here.
     */
    @Override
    public void switchAccount(UserProfile switchEvent) {

    }

    /**
     * This and the session callbacks below all forward to the fragment registered through
     * setListener, and each does nothing until one is registered.
     */
    @Override
    public void switchAudioVideo(boolean isAudio) {
        if (controlListener != null)
            controlListener.switchAudioVideo(isAudio);
    }

    @Override
    public void facebookShare(boolean isOn) {
        if (controlListener != null)
            controlListener.facebookShare(isOn);
    }

    @Override
    public void begin(JSONObject extraParams) {
        if (controlListener != null)
            controlListener.begin(extraParams);
    }

    @Override
    public void startLive() {
        if (controlListener != null)
            controlListener.startLive();
    }

    @Override
    public void switchCamera() {
        if (controlListener != null)
            controlListener.switchCamera();
    }

    @Override
    public void startLiveCall(long userId, String liveRoomId, String type, int devicePlatform, int reqFromMobile) {
        if (controlListener != null)
            controlListener.startLiveCall(userId, liveRoomId, type, devicePlatform, reqFromMobile);
    }

    @Override
    public void stopLiveView(long itemId) {
        if (controlListener != null)
            controlListener.stopLiveView(itemId);
    }

    @Override
    public void shareSocialMedia(int socialMedia) {
        if (controlListener != null)
            controlListener.shareSocialMedia(socialMedia);
    }

    @Override
    public void subscribeSuccessfully() {
        if (controlListener != null)
            controlListener.subscribeSuccessfully();
    }

    @Override
    public void onBackPress() {
        if (controlListener != null)
            controlListener.onBackPress();
    }

}
