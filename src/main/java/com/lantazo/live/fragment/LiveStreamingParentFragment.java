/*
 * Abstract base for the live stream screens of both a publisher and a viewer. oncreateActivity
 * reads display metrics and fragment arguments, picks the acting profile, builds the chat
 * controller and only then hands over to the subclass through onActivityReady. Subclasses then
 * call in for viewer lists, dialogs, media switching around live calls, gifts and the queued
 * banner and bubble animations. Session state lives in the LiveStreamingHelper singleton, and
 * views, lists and queues are inherited fields. Both exits, quiitBroadcasting and quitViewing, end
 * in destroy, which releases listeners, media and handlers and finishes the activity.
 */
package com.lantazo.live.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.image.ImageUtils;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.LiveEndActivity;
import com.lantazo.live.R;
import com.lantazo.live.adapter.LiveStreamingViewerAdapter;
import com.lantazo.live.audio.LiveMediaController;
import com.lantazo.live.callback.LiveEventListener;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.callback.SdkEventListener;
import com.lantazo.live.callback.SimpleConfirmListener;
import com.lantazo.live.camera.LiveStreamingFragment;
import com.lantazo.live.dialogs.LiveUserShortDetailsFragment;
import com.lantazo.live.dialogs.ShareSheet;
import com.lantazo.live.listener.GiftSelectListener;
import com.lantazo.live.livechat.LiveChatController;
import com.lantazo.live.model.LiveGiftProductDto;
import com.lantazo.live.model.LiveInfoMessageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.model.StreamingViewerDTO;
import com.lantazo.live.model2.BadgeType;
import com.lantazo.live.model2.OrientationMode;
import com.lantazo.live.notification.LiveNotification;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.ChatRateLimiter;
import com.lantazo.live.utils.DialogUtils;
import com.lantazo.live.utils.LiveEndDto;
import com.lantazo.live.utils.LiveEndView;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.AppPrefs;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.audio.AudioRouteManager;
import com.lantazo.voicecall.dialog.DialogHelper;
import com.lantazo.voicecall.receiver.BroadcastReceiverProvider;
import com.lantazo.voicecall.signal.CameraErrorListener;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The class is abstract and defines none of the listener interface methods itself, so
 * LiveStreamingFragment or a concrete subclass must supply them. It implements them so that
 * destroy can remove this same instance from DataPacketQueueProcessor, VoiceCallEventHandler and
 * BroadcastReceiverProvider.
 */
public abstract class LiveStreamingParentFragment extends
    LiveStreamingFragment implements PacketListener, LiveSessionListener, SdkEventListener, LiveEventListener, GiftSelectListener, BroadcastReceiverProvider.ReceiverCallback, CameraErrorListener {

  /**
   * Tag passed to the DebugLog calls in this class and to ActivityNavUtils when the overlay
   * permission is requested. It is a public static field that is not final.
   */
  public static String TAG = "LiveStreamingParentFragment";


  protected int viewerTotal = 0, pendingAnimationCount = 0, voteCountCache = 0, videoSplitOrientation = 0;

  protected double currentVoteCount = 0;

  protected long lastSyncTime = 0;
  /**
   * Display density, height and width, read in oncreateActivity.
   */
  protected int screenDensityDpi, screenHeight, screenWidth;
  /**
   * Counts the no-stream-data reports of the current stream; the no-data panel appears on the
   * sixth. Continuing or quitting from the panel, or stream data coming back, resets it to 0.
   */
  protected int mediaState = 0;
  /**
   * Keyed by the random packet id that sendGiftPacket creates and also sends with the wallet
   * request, so each request's chosen product can be looked up by that id. Entries are only added
   * in this class, never removed.
   */
  protected HashMap<String, LiveGiftProductDto> pendingGiftProducts = new HashMap<>();
  /**
   * Uses the same packet id keys as pendingGiftProducts and holds the LiveInfoMessageDto built for
   * each gift request: sender name and image, gift id, name and price, and viewer type.
   */
  protected HashMap<String, LiveInfoMessageDto> pendingGiftInfos = new HashMap<>();
  /**
   * Both gesture fields stay null until createGesture runs. LiveGestureListener.onSingleTapUp
   * holds all the tap handling.
   */
  protected GestureDetectorCompat gestureDetector;
  protected LiveGestureListener gestureListener;
  /**
   * These point into the most recently built level or star dialog, so updateStarLevelDialog can
   * fill in a message that arrives after the dialog is already open.
   */
  ProgressBar starLevelProgress;
  TextView starLevelMessage;

  /**
   * Not assigned in this class. startLiveEndActivity dismisses it when it is added and visible.
   */
  LiveUserShortDetailsFragment streamInfoDialogFragment;

  protected boolean isStreamPaused = false, isChatDisabled = false, isLiveMuted = false;
  protected boolean isCameraOff = false;
  protected boolean isCallActive = false;

  /**
   * The same instance is registered and unregistered on the application context, so both calls
   * must go through this field.
   */
  BroadcastReceiver screenStateReceiver = new ScreenStateReceiver(this);

  /**
   * Non-null while an incoming-call dialog exists. liveIncomingCallDialog will not build a second
   * one until this is reset to null by dismissal or by an exception.
   */
  AlertDialog incomingCallDialog = null;
  /**
   * Replaced on every invitePublisherDialog call, and dismissed when an incoming-call dialog is
   * about to open.
   */
  protected AlertDialog inviteDialog = null;

  /**
   * Set to true by commonDialog and not cleared in this class. While it is true, both
   * showunavailableDialog variants return without doing anything.
   */
  protected boolean isCommonDialogShowing = false;
  protected AlertDialog commonDialog = null;
  protected AlertDialog.Builder commonDialogBuilder;
  /**
   * Cleared at the start of every liveCallConnectedUI call, whether the call connected or ended.
   */
  protected boolean isCallConnecting = false;

  /**
   * These are passed as the intrinsic width and height for the small call box. calculateInSetsSize
   * scales them from the LiveUtils base screen size to the device size.
   */
  protected final int splitWidthDp = 64;
  protected final int splitHeightDp = 108;

  /**
   * Created once by giftResetController. Its non-null value is what keeps a second periodic clear
   * from being scheduled. destroy drops all of its pending callbacks.
   */
  protected Handler giftHandler;

  /**
   * Kept so openSendChatView can remove the previous watcher before adding a new one. Without
   * this, each opening would stack one more watcher on the same EditText.
   */
  private ChatTextWatcher chatTextWatcher;

  /**
   * The lookup runs inside the inflated rootView, so it works only once that view exists. As with
   * View.findViewById, an id not found in that view gives null.
   */
  protected View findViewById(int resourceId) {
    return rootView.findViewById(resourceId);
  }

  /**
   * Subclass hook that runs last in oncreateActivity. It runs only after a profile was found and
   * the chat controller was built. It is skipped when the activity finishes early for lack of a
   * profile.
   */
  protected abstract void onActivityReady(Bundle savedInstanceState);

  /**
   * The setup runs in a fixed order: arguments and display size, then layout, then the profile,
   * then the chat controller that needs the profile, and finally the subclass hook.
   */
  @Override
  public void oncreateActivity(@Nullable Bundle savedInstanceState) {

    // savedState takes the fragment arguments, not the saved instance state. The instance state is
    // only passed on to onActivityReady.
    savedState = getArguments();
    // Empties the static LiveUtils.blockedIds, so ids blocked on an earlier live screen do not
    // carry into this one.
    LiveUtils.blockedIds.clear();

    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

    // These fields store the display density, width and height. screenWidth is later the
    // distance the gift banner slides to the left.
    screenDensityDpi = dm.densityDpi;

    screenWidth = dm.widthPixels;

    screenHeight = dm.heightPixels;

    // Also fills the inherited screenSize point with the display size, next to the DisplayMetrics
    // values above.
    activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

    // Builds the views and the horizontal viewer list before any profile is known.
    initLayout();
    try {
      // Profile choice: a positive page_utid together with an existing page profile makes the page
      // profile the acting one. In every other case with arguments present, including a missing
      // profile or a user id of 0, the user profile is used. Example: page_utid 0 leaves
      // lastPingTime at 0, skips the page profile, and the check at the end picks the user
      // profile. Without arguments, no profile is chosen here.
      if (savedState != null) {
        if (savedState.containsKey("page_utid")) {
          // lastPingTime keeps the page_utid argument. It is later passed on as the role id to the
          // chat controller, the notification service intent, the end signal, the share sheet and
          // the publisher end screen.
          lastPingTime = savedState.getLong("page_utid", 0);
          DebugLog.errorLog(TAG, "ROLE_ID: " + lastPingTime);
          if (lastPingTime > 0 && UserHelper.getPageProfile() != null) {
            networkManager = UserHelper.getPageProfile();
          }
        } else {
          networkManager = UserHelper.getUserProfile();
        }
        if (networkManager == null || networkManager.getUserID() == 0) {
          networkManager = UserHelper.getUserProfile();
        }
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
    // With no profile there is no identity to chat or gift as. The user gets a toast, and the
    // activity finishes before the controller or the subclass hook runs.
    if (networkManager == null) {
      ToastUtils.showShort(activity, getResources().getString(R.string.some_went_wrong));
      activity.finish();
      return;
    }

    // The controller is given the chat list, the acting profile and the role id. destroy later
    // calls destroyAction on it.
    this.chatController = new LiveChatController(activity, this.chatRecyclerView, networkManager, lastPingTime);
    try {
      // Pausing other players is best effort. Any exception is ignored, so setup continues.
      ActivityUtils.pausePlayersIfAlreadyRunning(App.getContext());
    } catch (Exception e) {

    }
    // Makes the hardware volume keys adjust the music stream. Each media restart below sets this
    // again.
    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    onActivityReady(savedInstanceState);

    // Removes any live notifications still shown, so they do not stay on screen while this one is
    // open.
    LiveUtils.clearAllLiveNotification(activity);

  }


  /**
   * The viewer adapter is not attached here. getViewerAdapter attaches it on first use.
   */
  private void initLayout() {
    initUI();
    this.viewerLayoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
    viewersRecyclerView.setLayoutManager(this.viewerLayoutManager);
    viewersRecyclerView.addOnScrollListener(new ViewerListScrollListener(this));

  }

  /**
   * Must run before touches are routed to gestureDetector, which is null until then.
   */
  protected void createGesture() {
    this.gestureListener = new LiveGestureListener();
    this.gestureDetector = new GestureDetectorCompat(activity, this.gestureListener);
  }

  /**
   * Unregistering a receiver that is not registered throws IllegalArgumentException. The catch
   * only logs it, so a second call does no harm.
   */
  protected void unregisterScreenOnOff() {
    try {
      if (screenStateReceiver != null) {
        App.getContext().unregisterReceiver(screenStateReceiver);
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Screen on and off broadcasts reach only receivers registered at runtime, so the receiver is
   * registered here on the application context.
   */
  protected void registerScreenOnOff() {
    try {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_SCREEN_ON);
      intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
      App.getContext().registerReceiver(screenStateReceiver, intentFilter);
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Removes this fragment as a receiver callback from the shared BroadcastReceiverProvider.
   * destroy calls this first.
   */
  protected void unregisterBroadCastReceiver() {
    BroadcastReceiverProvider.getInstance().removeReceiverListener(this);
  }

  protected void registerBroadCastReceiver() {
    BroadcastReceiverProvider.getInstance().addReceiverListener(this);
  }

  /**
   * Only calls the superclass. The live-session teardown is in destroy, which the quit paths call.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Removes the pending timerRunnable and clears both references. A later call then finds
   * timerHandler null and does nothing.
   */
  protected void disposeAds() {
    try {
      if (timerHandler != null) {
        timerHandler.removeCallbacks(timerRunnable);
        timerRunnable = null;
        timerHandler = null;
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Teardown shared by both quit paths. Listeners are removed first, then media, stores, static
   * flags, queues and handlers. One catch covers every step, so an exception part way skips the
   * rest, but finish still runs after the catch.
   */
  protected void destroy() {
    try {
      unregisterBroadCastReceiver();
      stopLiveNotificationService();
      // Stops packet delivery for liveEventTypes to this fragment, so no packet callback arrives
      // while the views are torn down.
      DataPacketQueueProcessor.getInstance().removeActionReceiveListener(liveEventTypes, this);
      VoiceCallEventHandler.getInstance().setLiveCallBackListener(null);
      VoiceCallEventHandler.getInstance().setLiveInfoUpdateCallback(null);

      stopMedia();

      LiveStreamingHelper.getInstance().destroy(3);

      if (liveDataStore != null) {
        liveDataStore.destroy();
      }
      // Hiding the keyboard touches views, so it goes through runOnUiThread, which runs it at once
      // when already on the UI thread.
      activity.runOnUiThread(new KeyboardHideRunnable(this));
      // AudioRouteManager is a shared instance that outlives this screen, so sound-off and mute
      // are switched back off here.
      AudioRouteManager.getInstance().setLiveSoundOff(false);
      AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, false);
      VoiceSdkHelper.stopSelfCameraView();
      // These static LiveUtils values survive the activity, so they are reset here for the next
      // session.
      LiveUtils.audioDataReceived = false;
      LiveUtils.videoDataReceived = false;
      LiveUtils.pendingCount = 0;
      // Clears the gift banners still waiting to animate.
      if (messageQueue != null && messageQueue.size() > 0) {
        messageQueue.clear();
      }
      // A null token makes removeCallbacksAndMessages drop every pending runnable and message on
      // that handler. This includes the 30 second periodic clear on giftHandler.
      if (uiHandler != null) {
        uiHandler.removeCallbacksAndMessages(null);
      }
      if (giftHandler != null) {
        giftHandler.removeCallbacksAndMessages(null);
      }
      if (this.chatController != null) {
        this.chatController.destroyAction();
      }
      // Only the pulse animation of the centre layout is stopped here; the layout itself is left
      // visible.
      if (centerPulseLayout.getVisibility() == View.VISIBLE) {
        this.centerPulseLayout.stop();
        this.centerPulseLayout.setVisibility(View.VISIBLE);
      }

      // Clears the call-pending and gift-sending flags.
      this.isCallPending = false;
      this.isGiftSending = false;
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
    // Runs outside the try, so the activity is finished even when a teardown step throws.
    activity.finish();
  }

  /**
   * Always a full refresh. The adapter is created and attached on first use through
   * getViewerAdapter.
   */
  protected void notifyViewerAdapter() {
    getViewerAdapter().notifyDataSetChanged();
  }

  /**
   * Reads the number currently shown by removing every character except digits and dots, and
   * writes the new count only when it is larger, so the shown total never goes down. Example: the
   * text "1,250" parses as 1250. An update of 1200 is then ignored, and 1300 is shown through
   * getFormatedVoteCount.
   */
  protected void updateVoteCount(long updateVoteCount) {
    double _voteCount = 0;
    try {
      String voteCountString = voteHolder.getText().toString().trim();
      if (voteCountString.length() > 0) {
        // Text that does not parse as a number, such as one with two dots, throws. The exception
        // is logged and _voteCount stays 0, so any positive update is shown.
        _voteCount = Double.parseDouble(voteCountString.replaceAll("[^\\d.]", ""));
      }
    }
    catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }

    double newVoteCount = updateVoteCount;
    if (_voteCount < newVoteCount) {
      voteHolder.setText(LiveUtils.getFormatedVoteCount(newVoteCount));
    }
  }

  /**
   * The total always goes to totalViewerText. The video-mode copy is updated only while it is
   * visible.
   */
  protected void updateViewerCount(int updateViewerCount, int viewerSize) {
    try {
      this.totalViewerText.setText("" + updateViewerCount);
      if (totalViewerVideoText.getVisibility() == View.VISIBLE) {
        this.totalViewerVideoText.setText("" + updateViewerCount);
      }

    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Keeps viewerMap and viewerList at one entry per viewer id. A new id is appended. For a known
   * id, the old list entry is swapped for the new object. Ids of 0 or less are ignored completely.
   * After a change the list is sorted again and the total text is taken from the incoming DTO.
   */
  protected void addViewerData(StreamingViewerDTO viewerDTO) {

    long userId = viewerDTO.getViewerId();
    if (userId > 0) {
      if (!viewerMap.containsKey(userId)) {
        // findViewerPosition runs on each incoming DTO before it is stored.
        LiveUtils.findViewerPosition(viewerDTO);
        viewerList.add(viewerDTO);
        viewerMap.put(userId, viewerDTO);
      } else {
        try {
          // The map entry is removed first and put back only when a matching list entry is found.
          viewerMap.remove(userId);
          for (int i = 0; i < viewerList.size(); i++) {
            StreamingViewerDTO temp = viewerList.get(i);
            long id = temp.getViewerId();
            if (id == userId) {
              viewerList.remove(i);
              LiveUtils.findViewerPosition(viewerDTO);
              viewerMap.put(userId, viewerDTO);
              viewerList.add(viewerDTO);
              break;
            }
          }
        } catch (Exception e) {
          DebugLog.printStackTrace(TAG, e);
        }
      }
      // Collections.sort uses the compareTo of StreamingViewerDTO, so the order shown comes from
      // that class.
      Collections.sort(viewerList);
      this.totalViewerText.setText("" + viewerDTO.getTotalCount());

      notifyViewerAdapter();
    }

  }

  /**
   * Removes only the first list entry with the id, and shows updateViewerCount as the total. The
   * adapter is refreshed even when the id is 0 or less or when an exception was caught.
   */
  protected void removeViewer(StreamingViewerDTO viewerDTO, int updateViewerCount) {
    try {
      long userId = viewerDTO.getViewerId();
      if (userId > 0) {
        viewerMap.remove(userId);
        for (int i = 0; i < viewerList.size(); i++) {
          StreamingViewerDTO item = viewerList.get(i);
          if (viewerDTO.getViewerId() == item.getViewerId()) {
            viewerList.remove(i);
            break;
          }
        }
        this.totalViewerText.setText("" + updateViewerCount);
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }

    getViewerAdapter().notifyDataSetChanged();

  }

  /**
   * The adapter is created lazily over viewerList itself, so changes to that list appear on the
   * next notify.
   */
  protected LiveStreamingViewerAdapter getViewerAdapter() {
    // The adapter wraps viewerList itself, with ViewerItemClickListener for clicks.
    if (this.viewerAdapter == null) {
      this.viewerAdapter = new LiveStreamingViewerAdapter(activity, viewerList, new ViewerItemClickListener(this));
      this.viewersRecyclerView.setAdapter(this.viewerAdapter);
    }

    return this.viewerAdapter;
  }

  /**
   * Created lazily and then reused for the life of the fragment.
   */
  protected DialogUtils getLiveCustomDialog() {
    if (dialogUtils == null) {
      dialogUtils = new DialogUtils();
    }
    return dialogUtils;
  }

  /**
   * The rate limiter is created once per fragment and bound to the acting profile. Each opening
   * swaps the text watcher and sets a new send click listener. setOnClickListener replaces the
   * earlier listener, so repeated openings do not stack.
   */
  protected void openSendChatView() {

    if (requestHelper == null) {
      requestHelper = new ChatRateLimiter(activity, networkManager);
    }
    chatBottomView.setVisibility(View.VISIBLE);
    if (chatTextWatcher != null) {
      chatMessageEdit.removeTextChangedListener(chatTextWatcher);
    }
    chatTextWatcher = new ChatTextWatcher(this);
    chatMessageEdit.addTextChangedListener(chatTextWatcher);
    CommonUtils.showKeyboardInWindow(activity, chatMessageEdit);

    findViewById(R.id.image_btn_send_chat).setOnClickListener(new SendChatClickListener(this));
  }

  protected void liveTwitterShare(String url, Activity mActivity) {
    if (!NetworkUtils.isConnectedToInternet(mActivity)) {
      CommonUtils.checkNetworkToast(mActivity);
      return;
    }
  }

  protected void liveFacebookShare(String url, Activity mActivity) {
    if (!NetworkUtils.isConnectedToInternet(mActivity)) {
      CommonUtils.checkNetworkToast(mActivity);
      return;
    }
    String.format(getResources().getString(R.string.fb_text), networkManager.getRingID());
  }

  /**
   * Refuses while chat is disabled for the stream. Otherwise Html.fromHtml turns the text into
   * plain text before sending. Example: "<b>hi</b> &amp; bye" is sent as "hi & bye". API 24 and up
   * need the flag form; older versions use the single-argument form. The field is cleared only
   * after a send, so a refused message stays in it.
   */
  void sendChatMessageToServer(String message, EditText editText) {
    if (!LiveStreamingHelper.getInstance().isChatEnable()) {
      ToastUtils.show(activity, R.string.live_chat_access);
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      this.chatController.sendChat(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY).toString());
    } else {
      this.chatController.sendChat(Html.fromHtml(message).toString());
    }
    editText.setText("");
  }

  /**
   * Swaps the chat input bar for the normal bottom bar and hides the keyboard.
   */
  protected void goneChatView() {
    CommonUtils.hideKeyboardFromWindow(activity, (EditText) findViewById(R.id.edit_text_chat_message));
    chatBottomView.setVisibility(View.GONE);
    bottomView.setVisibility(View.VISIBLE);
  }

  /**
   * Does nothing while the service already runs. The intent is kept in the static
   * LiveUtils.pendingIntent so stopLiveNotificationService can stop the same service later.
   */
  protected void startLiveNotificationService(boolean isPublisher, StreamViewingParams streamingParams) {

    if (!App.isServiceRunning(LiveNotification.class)) {
      LiveUtils.pendingIntent = new Intent(App.getContext(), LiveNotification.class);
      LiveUtils.pendingIntent.putExtra(LiveNotification.publisherKey, isPublisher);
      LiveUtils.pendingIntent.putExtra("user_role_id", lastPingTime);
      LiveUtils.pendingIntent.putExtra("extra_streaming_params_object", streamingParams);
      // When App.sessionStarted is false on Android O and up, the service is started as a
      // foreground service. Such a service must call startForeground soon after it starts.
      if (App.sessionStarted) {
        App.getContext().startService(LiveUtils.pendingIntent);
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          ContextCompat.startForegroundService(App.getContext(), LiveUtils.pendingIntent);
        } else {
          App.getContext().startService(LiveUtils.pendingIntent);
        }
      }

    }
  }

  /**
   * Stops only when the service runs and the intent from startLiveNotificationService is still
   * stored.
   */
  protected void stopLiveNotificationService() {

    if (App.isServiceRunning(LiveNotification.class) && LiveUtils.pendingIntent != null) {
      App.getContext().stopService(LiveUtils.pendingIntent);
    }

  }


  /**
   * Decides what a single tap does. A tap on a visible control area returns true and changes
   * nothing. Otherwise the first matching action wins: close the chat bar, close the gift box, or
   * toggle the header and footer.
   */
  private class LiveGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
      try {
        // isClickInsideView compares against parent-relative bounds, so the header and footer are
        // tested as laid out in their parent.
        if (((isClickInsideView(event, headerLayout, footerViewHolder) && headerLayout.getVisibility() == View.VISIBLE)) || (videoReplayText.getVisibility() == View.VISIBLE && isClickInsideView(event, videoReplayText))) {
          return true;
        }
        if (giftBoxHidePending && isClickInsideView(event, giftBoxHolder)) {
          return true;
        }
        if (videoReplayHolder.getVisibility() == View.VISIBLE && isClickInsideView(event, videoReplayHolder)) {
          return true;
        }
        if (centerPulseLayout.getVisibility() == View.VISIBLE && isClickInsideView(event, centerPulseLayout)) {
          return true;
        }
        // The split pulse views and the call timer holders use the screen-based hit tests, and
        // each test uses its own right edge.
        if (leftSplitPulseView.getVisibility() == View.VISIBLE && isClickInsideViewLeft(event, leftSplitPulseView)) {
          return true;
        }
        if (rightSplitPulseView.getVisibility() == View.VISIBLE && isClickInsideViewRight_(event, rightSplitPulseView)) {
          return true;
        }
        if (helpDeskLayout.getVisibility() == View.VISIBLE && isClickInsideView(event, helpDeskLayout)) {
          return true;
        }
        if (splitViewHolder.getVisibility() == View.VISIBLE && isClickInsideViewLeft(event, leftCallTimerHolder)) {
          return true;
        }
        if (splitViewHolder.getVisibility() == View.VISIBLE && isClickInsideViewRight(event, rightCallTimerHolder)) {
          return true;
        }

        // The keyboard is hidden for every tap that gets past the control checks.
        CommonUtils.hideKeyboardFromWindow(activity, (EditText) findViewById(R.id.edit_text_chat_message));

        if (chatBottomView.getVisibility() == View.VISIBLE) {
          goneChatView();
          return true;
        }

        if (giftBoxHidePending) {
          giftBoxHidePending = false;
          showHideGiftBoxView(giftBoxHidePending, giftBoxHolder);
          footerViewHolder.setVisibility(View.VISIBLE);
          return true;
        }
        // INVISIBLE keeps the header and footer space in the layout, unlike GONE. The help desk
        // follows the header only while its status is above 0.
        if (headerLayout.getVisibility() != View.VISIBLE) {
          headerLayout.setVisibility(View.VISIBLE);
          footerViewHolder.setVisibility(View.VISIBLE);
          if (LiveStreamingHelper.getInstance().getHeldDeskStatus() > 0) {
            helpDeskLayout.setVisibility(View.VISIBLE);
          } else {
            helpDeskLayout.setVisibility(View.GONE);
          }
        } else {
          headerLayout.setVisibility(View.INVISIBLE);
          footerViewHolder.setVisibility(View.INVISIBLE);
          if (LiveStreamingHelper.getInstance().getHeldDeskStatus() > 0) {
            helpDeskLayout.setVisibility(View.INVISIBLE);
          } else {
            helpDeskLayout.setVisibility(View.GONE);
          }
        }
      } catch (Exception e) {
        DebugLog.printStackTrace(TAG, e);
      }

      // The toggle path ends here. SimpleOnGestureListener.onSingleTapUp returns false.
      return super.onSingleTapUp(event);
    }
  }

  /**
   * isViewerMuted works as a busy flag. It is set before the background thread starts, so taps
   * during a switch are ignored until the flag is reset to false.
   */
  protected void switchLiveCamera() {

    if (!isViewerMuted) {
      isViewerMuted = true;
      Thread mediaThread = new Thread(new SwitchCameraRunnable(this));
      mediaThread.start();
    }

  }

  /**
   * Ends the publisher's stream: it unregisters from the voice SDK with the final counts, stores
   * the duration, sends the end signal, may open the end screen, and then tears down.
   */
  protected void quiitBroadcasting() {
    VoiceSdkHelper
        .publisherUnregister(LiveStreamingHelper.getInstance().getViewCount(), LiveStreamingHelper.getInstance().getPublisherCoinCount(),
            LiveStreamingHelper.getInstance().getFollowerCount());

    // Duration is now minus the start time. Example: a start at 1,000,000 ms and an end at
    // 1,090,000 ms give 90,000 ms. The end screen reads this value.
    LiveStreamingHelper.getInstance().setDuration(System.currentTimeMillis() - LiveStreamingHelper.getInstance().getStartTime());
    // A positive role id means the stream runs as a page, so the end signal carries that id.
    if (lastPingTime > 0) {
      LiveServerRequests.sendEndSignaltoAuth(LiveStreamingHelper.getInstance().getStreamId(),
          LiveStreamingHelper.getInstance().getLikeCount(), LiveStreamingHelper.getInstance().getPublisherCoinCount(),
          lastPingTime);
    } else {
      LiveServerRequests
          .sendEndSignaltoAuth(LiveStreamingHelper.getInstance().getStreamId(), LiveStreamingHelper.getInstance().getLikeCount(),
              LiveStreamingHelper.getInstance().getPublisherCoinCount());
    }
    // The end activity is only started while the session is still marked running, the end screen
    // is not suppressed, and isPublisherFollowed is true (set by a successful start reply, 2001).
    if (liveDataStore != null && !liveDataStore.isDontshowEndScreen() && LiveStreamingHelper.getInstance()
        .isLiveSessionRunning()) {
      // Marks the store as publisher before the end activity reads it, so startLiveEndActivity
      // takes the publisher branch.
      if (isPublisherFollowed) {
        liveDataStore.setPublisher(true);
        startLiveEndActivity(1);
      }
    }
    // The end activity is started before destroy, because destroy finishes this activity.
    unregisterScreenOnOff();
    startAppIfTaskRoot();

    destroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  protected void quitViewing() {
    // Requests fresh wallet info before leaving.
    WalletRequests.sendWalletInfoRequest();
    leaveAsViewer();
    // Runs after destroy has called finish. finish only schedules the close, so the task-root
    // check still works.
    startAppIfTaskRoot();
  }

  /**
   * Hangs up a live call this user is in, restores sound, unregisters as viewer with the stream's
   * utId and 0, and then tears down.
   */
  private void leaveAsViewer() {
    if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
      VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
    }
    AudioRouteManager.getInstance().setLiveSoundOff(false);
    AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, false);
    VoiceSdkHelper.viewerUnregister(LiveStreamingHelper.getInstance().getUtId(), 0);
    destroy();
  }

  /**
   * The message depends on the role. The dialog is not cancelable, so only its buttons close it.
   * It is not shown for a finishing activity.
   */
  protected void showConfirmationDialog(boolean isPublisher) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(isPublisher ? getResources().getString(R.string.live_end_alert) : getResources().getString(R.string.live_end_alert_viewer))
        .setPositiveButton(getResources().getString(R.string.live_exit_confirm),
            new QuitDialogClickListener(this, isPublisher))
        .setNegativeButton(getResources().getString(R.string.cancel), new NoOpDialogClickListener(this));
    AlertDialog dialog = builder.create();
    dialog.setCancelable(false);
    if (!activity.isFinishing()) {
      dialog.show();
    }

  }

  protected void dismissIncomingCallDialog() {
    // Only dismisses an open incoming-call dialog, through the full form with showDialog false.
    liveIncomingCallDialog(0, false, 0, null, null, 0);
  }

  // Incoming call dialog
  protected void liveIncomingCallDialog(long callerUtId, boolean showDialog, int mediaType, String full_name,
      String profileUrl, int callType) {
    // With showDialog true, an open invite dialog is closed first. If an incoming-call dialog
    // already exists, the request is dropped, so only one exists at a time. With false, it only
    // dismisses and resets the field. Any exception sets the field to null, so the next call can
    // build a new dialog.
    try {
      if (showDialog) {
        if (activity.isFinishing()) {
          return;
        }
        if (inviteDialog != null && inviteDialog.isShowing()) {
          inviteDialog.dismiss();
        }
        if (incomingCallDialog != null) {
          return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = full_name + "  " + getResources().getString(R.string.calling);
        String body = getResources().getString(R.string.live_incoming_normal_call_message);
        if (callType == 1) {//Co-host
          body = getResources().getString(R.string.live_incoming_co_host_message);
        }
        View view = getLayoutInflater().inflate(R.layout.live_incoming_call_second, null);
        builder.setView(view);
        CheckBox coHostSwitch = view.findViewById(R.id.co_host_switch);
        TextView bodyText = view.findViewById(R.id.live_incoming_message);
        CircleImageView callerImage = view.findViewById(R.id.live_caller_image);
        TextView titleText = view.findViewById(R.id.live_call_title);
        LinearLayout audioAnswerButton = view.findViewById(R.id.live_incoming_audio_call_answer);
        LinearLayout videoAnswerButton = view.findViewById(R.id.live_incoming_video_call_answer);
        LinearLayout rejectCallButton = view.findViewById(R.id.live_incoming_call_reject);
        // A null profileUrl throws here. The catch sets incomingCallDialog to null and no dialog
        // is shown.
        String imagePath = profileUrl.trim();
        // Spaces are encoded for the image URL. Example: "img/my pic.jpg" becomes
        // "img/my%20pic.jpg".
        LiveUtils.loadCircleThumpImage(imagePath.replaceAll(" ", "%20"), callerImage, Priority.NORMAL);
        titleText.setText(title);
        // The publisher sees the co-host checkbox instead of the message text. Viewers see the
        // HTML message.
        if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
          bodyText.setVisibility(View.GONE);
          coHostSwitch.setVisibility(View.VISIBLE);
        } else {
          coHostSwitch.setVisibility(View.GONE);
          bodyText.setVisibility(View.VISIBLE);
          bodyText.setText(Html.fromHtml(body));
        }
        // For media type 1, the video answer button is disabled and shown at half alpha.
        if (mediaType == 1) {
          videoAnswerButton.setAlpha(0.5f);
          videoAnswerButton.setEnabled(false);
        }
        // Both answer listeners get the checkbox itself, so its state is read when a button is
        // pressed, not now.
        audioAnswerButton.setOnClickListener(new AudioAnswerClickListener(this, callerUtId, coHostSwitch, callType));
        videoAnswerButton.setOnClickListener(new VideoAnswerClickListener(this, callerUtId, coHostSwitch, callType));
        rejectCallButton.setOnClickListener(new BusyCallClickListener(this));

        incomingCallDialog = builder.create();
        incomingCallDialog.setCancelable(false);
        // A window feature can only be requested before the dialog's content is set up, which
        // happens when it is first shown. So this call sits between create and show.
        incomingCallDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        incomingCallDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        incomingCallDialog.getWindow().setGravity(Gravity.CENTER);
        if (!activity.isFinishing()) {
          incomingCallDialog.show();
        }

      } else {
        if (activity.isFinishing()) {
          return;
        }
        if (incomingCallDialog != null && incomingCallDialog.isShowing()) {
          incomingCallDialog.dismiss();
          incomingCallDialog = null;
        }
      }
    } catch (Exception ex) {
      incomingCallDialog = null;
      DebugLog.printStackTrace(TAG, ex);
    }
  }

  /**
   * Not cancelable, so the user must pick No or the settings button. Exceptions are swallowed
   * without logging.
   */
  protected void permissionAlertDialog() {
    try {
      if (activity.isFinishing()) {
        return;
      }
      String message = getResources().getString(R.string.live_permission_msg);
      String title = getResources().getString(R.string.live_permission_title);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(title);
      builder.setMessage(message).setNegativeButton(getResources().getString(R.string.no),
          new DialogDismissClickListener(this));
      builder.setPositiveButton(getResources().getString(R.string.live_permission_setting),
          new AppInfoClickListener(this));
      AlertDialog dialog = builder.create();
      dialog.setCancelable(false);
      if (!activity.isFinishing()) {
        dialog.show();
      }
    } catch (Exception e) {
    }
  }

  /**
   * The builder is cached in dialogBuilder and a dialog is shown only when that builder is null.
   * Once it is set, later calls show nothing.
   */
  protected void showAdminInviteDialog(DialogHelper.ConfirmDialogListener dialogListener) {

    try {
      if (activity.isFinishing()) {
        return;
      }
      if (dialogBuilder == null) {
        dialogBuilder = new AlertDialog.Builder(activity);
        String title = getResources().getString(R.string.admin_invite_title);
        String body = getResources().getString(R.string.admin_invite_message);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(body).setNegativeButton(getResources().getString(R.string.decline_invite),
            new VoiceCallCancelClickListener(this, dialogListener)).setPositiveButton(getResources().getString(R.string.accept_invite),
            new VoiceCallOkClickListener(this, dialogListener));
        AlertDialog inviteAlertDialog = dialogBuilder.create();
        inviteAlertDialog.show();
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Buttons come from the action value: 0 gives OK, 1 gives download and cancel, 2 gives download
   * and later, 3 gives OK that closes the session. Other values add no button. optString and
   * optInt return "" and 0 for missing keys, so a JSON object without "action" shows a plain OK
   * dialog.
   */
  protected void showServerMessageDialog(JSONObject jsonObject, DialogHelper.SessionDialogListener dialogListener) {

    try {
      String title = jsonObject.optString("title");
      String body = jsonObject.optString("message");
      int actionType = jsonObject.optInt("action");
      if (activity.isFinishing()) {
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(title);
      builder.setMessage(body);
      if (actionType == 0) {
        builder.setPositiveButton(getResources().getString(R.string.ok), new CallOkClickListener(this, dialogListener));
      } else if (actionType == 1) {
        builder.setPositiveButton(getResources().getString(R.string.download_msg),
            new CallDownloadClickListener(this, dialogListener)).setNegativeButton(getResources().getString(R.string.cancel),
            new CallCancelClickListener(this, dialogListener));
      } else if (actionType == 2) {
        builder.setPositiveButton(getResources().getString(R.string.download_msg),
            new CallDownloadOkClickListener(this, dialogListener)).setNegativeButton(getResources().getString(R.string.later),
            new CallConfirmClickListener(this, dialogListener));
      } else if (actionType == 3) {
        builder.setPositiveButton(getResources().getString(R.string.ok), new CallCloseSessionClickListener(this, dialogListener));
      }

      AlertDialog dialog = builder.create();
      dialog.setCancelable(false);
      if (!activity.isFinishing()) {
        dialog.show();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Opens the level or star dialog. LEVEL shows one image, every other badge type the other. An
   * empty message keeps the progress bar visible, so updateStarLevelDialog can fill in the text
   * later through the fields set below.
   */
  protected void liveLeveORstarlDialog(String title, String message, BadgeType badgeType) {
    try {
      if (activity.isFinishing()) {
        return;
      }
      Dialog lvlOrStar_dialog = new Dialog(activity);

      try {
        lvlOrStar_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lvlOrStar_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        lvlOrStar_dialog.setContentView(R.layout.star_level_dialog_layout);
        lvlOrStar_dialog.setCancelable(true);
        RelativeLayout rl_btn_ok = lvlOrStar_dialog.findViewById(R.id.rl_single_btn);
        rl_btn_ok.setVisibility(View.VISIBLE);

        //Title
        TextView tvTitle = lvlOrStar_dialog.findViewById(R.id.tv_dialog_title);
        ImageView image = lvlOrStar_dialog.findViewById(R.id.title_image_source);
        if (badgeType == BadgeType.LEVEL) {
          image.setImageResource(R.drawable.live_terms_imoji);
        } else {
          image.setImageResource(R.drawable.live_level_up_imoji);
        }
        tvTitle.setVisibility(View.VISIBLE);
        if (title != null && title.length() > 0) {
          tvTitle.setText(title);
        }

        // Stored in fields so a later updateStarLevelDialog call can reach this dialog's views.
        starLevelProgress = lvlOrStar_dialog.findViewById(R.id.star_level_dialog_progress);
        starLevelMessage = lvlOrStar_dialog.findViewById(R.id.tv_message);
        if (message != null && message.length() > 0) {
          starLevelProgress.setVisibility(View.GONE);
          starLevelProgress.clearAnimation();
          starLevelMessage.setVisibility(View.VISIBLE);
          starLevelMessage.setText(message);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        starLevelMessage.setLayoutParams(params);
        // Close button
        TextView closeButton = lvlOrStar_dialog.findViewById(R.id.tv_single);
        closeButton.setText("OK");
        closeButton.setOnClickListener(new DialogDismissViewListener(this, lvlOrStar_dialog));
        lvlOrStar_dialog.show();
        // The dismiss listener is set after show. It still fires, because dismissal can only
        // happen later.
        lvlOrStar_dialog.setOnDismissListener(new DialogDismissResetListener(this));
      } catch (Exception e) {
        DebugLog.printStackTrace(TAG, e);
      }
    } catch (Exception ex) {
      DebugLog.printStackTrace(TAG, ex);
    }
  }

  protected void invitePublisherDialog(long incomming_callerUtId, long incomming_callerRingID, int callMediaType,
      String caller_name,
      String full_name, long caller_friend_Id, String callerName,
      String imageURl) {
    // Any existing invite dialog is closed and cleared first, so the null check below always
    // passes and a fresh dialog is built.
    try {
      if (activity.isFinishing()) {
        return;
      }
      if (inviteDialog != null) {
        inviteDialog.dismiss();
        inviteDialog = null;
      }
      if (inviteDialog == null) {
        AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(activity);
        View alertDialogView = getLayoutInflater().inflate(R.layout.live_invite_dialog, null);
        alertDialog_Builder.setView(alertDialogView);
        inviteDialog = alertDialog_Builder.create();
        // As with the incoming-call dialog, the feature is requested after create and before the
        // first show.
        inviteDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        inviteDialog.getWindow().setGravity(Gravity.CENTER);
        inviteDialog.setCancelable(true);
        // The dialog is shown before its views are filled. If filling fails, the inner catch logs
        // it and the dialog stays open with partial content.
        inviteDialog.show();

        try {
          String liveInviteHelpText = getResources().getString(R.string.live_call_suggestion);

          // caller_name fills the suggestion message, and callerName is the name shown at the top.
          String message = String.format(App.getContext().getString(R.string.live_call_suggestion_message),
              caller_name);

          TextView callingTxt = alertDialogView.findViewById(R.id.live_call_title);
          TextView audLiveHelpText = alertDialogView.findViewById(R.id.viewer_name);
          CheckBox switchHostButton = alertDialogView.findViewById(R.id.co_host_switch);
          TextView inviteMessageText = alertDialogView.findViewById(R.id.live_incoming_message);
          switchHostButton.setVisibility(View.VISIBLE);
          final LinearLayout audioBtn = alertDialogView.findViewById(R.id.live_incoming_audio_call_answer);
          final LinearLayout videoBtn = alertDialogView.findViewById(R.id.live_incoming_video_call_answer);
          final LinearLayout cancelButton = alertDialogView.findViewById(R.id.live_invite_ignore_layout);
          final CircleImageView proImage = alertDialogView.findViewById(R.id.live_caller_image);

          audLiveHelpText.setText(callerName);
          callingTxt.setText(liveInviteHelpText);
          inviteMessageText.setText(Html.fromHtml(message));

          // The audio and video start listeners get the host checkbox and the caller's details, so
          // the call type and co-host choice are read when a button is pressed.
          audioBtn.setOnClickListener(
              new AudioCallStartClickListener(this, caller_friend_Id, switchHostButton, callerName, imageURl, proImage));
          videoBtn.setOnClickListener(
              new VideoCallStartClickListener(this, caller_friend_Id, switchHostButton, callerName, imageURl, proImage));
          cancelButton.setOnClickListener(new PopupDismissClickListener(this));
          inviteDialog.setOnDismissListener(new PopupDismissListener(this));
        } catch (Exception e) {
          DebugLog.printStackTrace(TAG, e);
        }
      }

    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * The null checks cover the case where no level or star dialog was built yet.
   */
  protected void updateStarLevelDialog(String message) {
    if (starLevelProgress != null) {
      starLevelProgress.setVisibility(View.GONE);
    }
    if (starLevelMessage != null) {
      starLevelMessage.setVisibility(View.VISIBLE);
      starLevelMessage.setText(message);
    }
  }

  /**
   * Only non-empty parts are added, so a null or empty positive or negative label means no such
   * button. The dialog is kept in commonDialog and marks isCommonDialogShowing.
   */
  protected void commonDialog(String title, String message, String positive, String negative,
      DialogHelper.ConfirmDialogListener dialogListener) {
    try {
      if (activity.isFinishing()) {
        return;
      }
      commonDialogBuilder = new AlertDialog.Builder(activity);

      if (title != null && title.length() > 0) {
        commonDialogBuilder.setTitle(title);
      }
      if (positive != null && positive.length() > 0) {
        commonDialogBuilder.setPositiveButton(positive, new AlertOkClickListener(this, dialogListener));
      }
      if (negative != null && negative.length() > 0) {
        commonDialogBuilder.setNegativeButton(negative, new AlertCancelClickListener(this, dialogListener));
      }
      if (message != null && message.length() > 0) {
        commonDialogBuilder.setMessage(message);
      }
      // activity.isFinishing is checked again right before create and show.
      if (activity.isFinishing()) {
        return;
      }
      commonDialog = commonDialogBuilder.create();
      commonDialog.setCancelable(false);
      commonDialog.show();
      isCommonDialogShowing = true;

    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * A viewer-side interruption: the store is marked as viewer and interrupted with the reason,
   * media stops, and the end screen opens with type 5. It returns early while a common dialog is
   * flagged.
   */
  protected void showunavailableDialog(int type, String message) {
    if (isCommonDialogShowing) {
      return;
    }
    liveDataStore.setPublisher(false);
    liveDataStore.setInterrupted(true);
    liveDataStore.setReasonMessage(message);
    stopMedia();
    startLiveEndActivity(5);
  }

  protected void showunavailableDialogPublisher() {
    if (isCommonDialogShowing) {
      return;
    }
    // The reason comes from resources. quiitBroadcasting then reads the store flags set here when
    // it builds the end screen.
    String reason = getResources().getString(R.string.registration_fail_msg);
    liveDataStore.setPublisher(true);
    liveDataStore.setInterrupted(true);
    liveDataStore.setReasonMessage(reason);
    quiitBroadcasting();
  }

  /**
   * Only the body and one positive button are used. The button takes the negButton label.
   */
  protected void liveErrorDialog(SimpleConfirmListener dialogListener, String title, String body, String negButton) {
    try {
      if (activity.isFinishing()) {
        return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setMessage(body).setPositiveButton(negButton, new LiveDialogOkClickListener(this, dialogListener));
      AlertDialog dialog = builder.create();
      dialog.setCancelable(false);
      if (!activity.isFinishing()) {
        dialog.show();
      }

    } catch (Exception e) {
    }
  }

  /**
   * The voice SDK is told about the interruption before the local media stops. Nothing happens
   * when no session runs.
   */
  protected void pauseLiveStreaming() {
    if (LiveStreamingHelper.getInstance().isLiveSessionRunning()) {
      VoiceSdkHelper.interrupt();

      stopMedia();
    }
  }

  /**
   * Resumes with interruptOver and the publisher media setup, only while a session runs.
   */
  protected void resumePublisherLiveStreaming() {
    if (LiveStreamingHelper.getInstance().isLiveSessionRunning()) {
      VoiceSdkHelper.interruptOver();

      resumePublisherMedia();
    }
  }

  /**
   * Same as the publisher resume, but with the viewer media setup.
   */
  protected void resumeViewerLiveStreaming() {
    if (LiveStreamingHelper.getInstance().isLiveSessionRunning()) {
      VoiceSdkHelper.interruptOver();
      resumeViewerMedia();
    }
  }

  /**
   * Stops camera, recorder and player and returns audio to normal mode. Each stopPlayer call site
   * in this class passes its own number: 4 to 10, and 21.
   */
  protected void stopMedia() {
    LiveMediaController.getInstance().stopCamera();
    LiveMediaController.getInstance().stopRecorder();
    LiveMediaController.getInstance().stopPlayer(6);
    AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());

  }

  /**
   * The camera starts only for live media type 2. In a two-way call the recorder uses mode 7 and a
   * player runs with the same arguments as the other call paths. Otherwise only the recorder runs,
   * in mode 1.
   */
  protected void resumePublisherMedia() {
    try {
      if (LiveStreamingHelper.getInstance().getLiveMediaType() == 2) {
        LiveMediaController.getInstance().startCamera(activity, false);
      }

      if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
        LiveMediaController.getInstance().startRecorder(7, true);

        LiveMediaController.getInstance()
            .startPlayer(0, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
      } else {

        LiveMediaController.getInstance().startRecorder(1);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  protected void resumeViewerMedia() {
    try {
      // checkPermission asks for camera and microphone when either is missing and returns false.
      // Nothing resumes then, and the answer comes back in onRequestPermissionsResult.
      if (checkPermission()) {
        if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
          // In a call, the viewer's camera starts only for a video call (type 2). The recorder and
          // player then use the same call arguments as the publisher. Without a call, only the
          // player runs, with first argument 3.
          if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
            LiveMediaController.getInstance().startCamera(activity, false);
          }
          LiveMediaController.getInstance().startRecorder(7, true);

          LiveMediaController.getInstance()
              .startPlayer(0, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
          activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
          AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        } else {
          LiveMediaController.getInstance()
              .startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
          activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
          AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        }
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Request code 21, separate from the code 7 that onRequestPermissionsResult handles.
   */
  protected void checkPhoneStatePermission() {
    if (!PermissionHelper.check_PHONE_STATE_Permission(activity)) {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 21);
    }
  }

  /**
   * Returns true only when camera and record audio are both granted. Otherwise it requests camera,
   * audio and phone state together under code 7 and returns false.
   */
  protected boolean checkPermission() {
    if (PermissionHelper.check_CAMERA_Permission(activity) && PermissionHelper.check_RECORD_AUDIO_Permission(activity)) {
      return true;
    } else {
      ActivityCompat.requestPermissions(activity,
          new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE},
          7);
    }
    return false;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
    // Under code 7, the first two results belong to camera and record audio, in the order
    // requested. If either is denied, the call is answered busy, the incoming dialog closes and
    // the settings prompt opens. Example: {GRANTED, DENIED, GRANTED} takes this path.
    if (requestCode == 7 && grantResults != null && grantResults.length > 0
        && (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
      VoiceSdkHelper.busyLiveCall(LiveStreamingHelper.getInstance().getUtId());
      dismissIncomingCallDialog();
      permissionAlertDialog();
    }
  }

  protected void shareLive(boolean fromFeed) {
    try {
      // Spaces in the link are encoded as %20 before it goes to the share sheet together with the
      // role id.
      String imageUrl = liveShareUrl();
      ShareSheet shareSheet = ShareSheet
          .newInstance(imageUrl.replaceAll(" ", "%20"), lastPingTime, fromFeed);
      shareSheet.show(getActivity().getSupportFragmentManager(), shareSheet.getTag());
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Joins the web base URL with the stream's utId, ring id, profile type, stream id, room id and
   * media type as query parameters, without URL encoding. liveShare is appended directly to
   * AppPrefs.getWebUrl(), so the base's own trailing separator decides the path.
   */
  protected String liveShareUrl() {
    return AppPrefs.getWebUrl() + "liveShare?utId=" + LiveStreamingHelper.getInstance().getUtId() + "&"
        + RequestKeys.RING_ID + "=" + LiveStreamingHelper.getInstance().getRingID() + "&pType="
        + LiveStreamingHelper.getInstance().getpType() + "&streamId="
        + LiveStreamingHelper.getInstance().getStreamId() + "&rmid="
        + LiveStreamingHelper.getInstance().getRoomID() + "&mType="
        + LiveStreamingHelper.getInstance().getLiveMediaType();
  }

  /**
   * Only calls the superclass.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }


  /**
   * A state of -1 makes the full form read the split status from CallProperty.
   */
  protected void liveCallConnectedUI(boolean isConnected, boolean isSmallView) {
    liveCallConnectedUI(isConnected, isSmallView, false, -1);
  }

  /**
   * Switches between the call-connected and call-ended layouts and keeps LiveStreamingHelper's
   * call flags in step. isStatus true marks a call known from a status message: only the status
   * flag is set and no timer runs. A negative state reads the split status from CallProperty.
   * Status 1 gives the split view, any other value the small call box.
   */
  protected void liveCallConnectedUI(boolean isConnected, boolean isSmallView, boolean isStatus, int state) {
    String callerName = LiveStreamingHelper.getInstance().getLiveCalleeName();
    String callerImageUrl = LiveStreamingHelper.getInstance().getLiveCalleImageurl();
    isCallConnecting = false;
    if (isConnected) {
      if (isStatus) {
        LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(true);
      } else {
        LiveStreamingHelper.getInstance().setLiveCallConnectedWithMe(true);
        // A viewer in the call gets the publisher controls, with comments disabled at 0.4 alpha.
        // For an audio call (type 1) the camera switch is disabled too.
        if (!LiveStreamingHelper.getInstance().isIam_Publisher()) {
          AudioRouteManager.getInstance().setLiveAudioMute(activity, muteButton, false);
          publisherSettingButton.setVisibility(View.VISIBLE);
          commentButton.setVisibility(View.VISIBLE);
          switchCameraButton.setVisibility(View.VISIBLE);
          muteButton.setVisibility(View.VISIBLE);
          commentButton.setEnabled(false);
          commentButton.setAlpha(0.4f);

          if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 1) {
            switchCameraButton.setEnabled(false);
            switchCameraButton.setAlpha(0.4f);
          } else {
            switchCameraButton.setEnabled(true);
            switchCameraButton.setAlpha(1.0f);
          }
        }
      }
      // A video call on an audio-only stream (media type 1) shows the video frame in place of the
      // profile image.
      if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1
          && LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {
        viewFrameLayout.setVisibility(View.VISIBLE);
        profileImageView.setVisibility(View.GONE);
      }
      int liveCallVideoSplitStatus = state;
      if (state < 0) {
        liveCallVideoSplitStatus = CallProperty.getInstance().getLiveCallVideoSplitStatus();
      }
      LiveStreamingHelper.getInstance().setVideoSplitType(liveCallVideoSplitStatus);
      // Split view follows the current orientation, and the pulse stops unless the main stream is
      // video (type 2). The footer is placed below the split holder and the gift icons are hidden.
      // The orientation is then held at sensor portrait.
      if (liveCallVideoSplitStatus == 1) {

        OrientationMode orientation = OrientationMode.PORTRAIT;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
          orientation = OrientationMode.LANDSCAPE;
        }

        processSplitView(orientation, isStatus);

        if (LiveStreamingHelper.getInstance().getLiveMediaType() != 2) {
          centerPulseLayout.setVisibility(View.INVISIBLE);
          this.centerPulseLayout.stop();
          interruptTextView.setVisibility(View.INVISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerViewHolder.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, splitViewHolder.getId());
        giftIcon.setVisibility(View.GONE);
        footerDonationIcon.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      } else {
        // isSmallView calls resizeLiveCallLayout with from 0, which takes the floating call box
        // branch.
        if (isSmallView) {
          resizeLiveCallLayout(1, splitWidthDp, splitHeightDp, 0);
        }
        // Gift icons: the publisher gets none, a donation page shows the donation icon, and every
        // other stream shows the gift icon and the event campaign check.
        if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
          giftIcon.setVisibility(View.GONE);
          footerDonationIcon.setVisibility(View.GONE);
        } else if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
          giftIcon.setVisibility(View.GONE);
          footerDonationIcon.setVisibility(View.VISIBLE);
        } else {
          giftIcon.setVisibility(View.VISIBLE);
          footerDonationIcon.setVisibility(View.GONE);
          shouldShowFooterEventCampaign();
        }
        circularPulseLayout.setVisibility(View.VISIBLE);
        connectedCallName.setVisibility(View.VISIBLE);
        if (isStatus) {
          connectedCallTimer.setVisibility(View.GONE);
          if (LiveUtils.isAdmin() && !LiveStreamingHelper.getInstance().isPlayLiveVideo()) {
            connectedCallRejectButton.setVisibility(View.VISIBLE);
          } else {
            connectedCallRejectButton.setVisibility(View.GONE);
          }
        } else {

          connectedCallTimer.setVisibility(View.VISIBLE);
          connectedCallRejectButton.setVisibility(View.VISIBLE);
          // The chronometer counts from the time the call was received. Example: a call received
          // 30,000 ms ago gives a base of elapsedRealtime minus 30000, so the timer starts at
          // 00:30. Without a stored time it starts at zero.
          if (LiveStreamingHelper.getInstance().getLiveCallReceiveTime() > 0) {
            connectedCallTimer.setBase(SystemClock.elapsedRealtime()
                - (System.currentTimeMillis() - LiveStreamingHelper.getInstance().getLiveCallReceiveTime()));
          } else {
            connectedCallTimer.setBase(SystemClock.elapsedRealtime());
          }
          connectedCallTimer.start();
        }

        connectedCallName.setText(callerName);
        if (callerImageUrl != null) {
          callerImageUrl = callerImageUrl.trim();
          LiveUtils.loadCircleThumpImage(callerImageUrl.replaceAll(" ", "%20"), connectedCallProPic, Priority.NORMAL);
        }
        // A video call posts TransparentBackgroundRunnable for 5 s later. An audio call cancels
        // liveCallTimerRunnable instead.
        if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {

          mainHandler.postDelayed(new TransparentBackgroundRunnable(this), 5000);
        } else {

          mainHandler.removeCallbacks(liveCallTimerRunnable);
        }
        this.circularPulseLayout.startOver();
      }

      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    } else {
      // On call end, a viewer loses the publisher controls and gets back free orientation and the
      // gift or donation icon. The publisher goes back to sensor portrait with no gift icons.
      if (!LiveStreamingHelper.getInstance().isIam_Publisher()) {
        publisherSettingExpand.setVisibility(View.GONE);
        settingsArrowImage.setVisibility(View.GONE);
        publisherSettingButton.setVisibility(View.GONE);
        muteButton.setVisibility(View.GONE);
        switchCameraButton.setVisibility(View.GONE);
        commentButton.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        if (LiveStreamingHelper.getInstance().isPageTypeDonation()) {
          giftIcon.setVisibility(View.GONE);
          footerDonationIcon.setVisibility(View.VISIBLE);
        } else {
          giftIcon.setVisibility(View.VISIBLE);
          giftIcon.setAlpha(1f);
          footerDonationIcon.setVisibility(View.GONE);
          shouldShowFooterEventCampaign();
        }
      } else {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        giftIcon.setVisibility(View.GONE);
        footerDonationIcon.setVisibility(View.GONE);
      }
      // Resets all four call values in the helper, so later checks of isLiveCallConnectedWithMe
      // and the split type see no call.
      LiveStreamingHelper.getInstance().setVideoSplitType(0);
      LiveStreamingHelper.getInstance().setLiveCallMediaType(0);
      LiveStreamingHelper.getInstance().setLiveCallConnectedWithMe(false);
      LiveStreamingHelper.getInstance().setOnLiveCallConnectedStatusReceived(false);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) footerViewHolder.getLayoutParams();
      // A rule anchor of 0 removes the BELOW rule set for split view.
      layoutParams.addRule(RelativeLayout.BELOW, 0);
      splitViewHolder.setVisibility(View.GONE);
      connectedCallLayout.setVisibility(View.INVISIBLE);
      mainHandler.removeCallbacks(liveCallTimerRunnable);
      this.chatController.setMarginForAdultAlertText(0);
      connectedCallContainer.setVisibility(View.GONE);
      connectedCallTimer.stop();
      leftCallTimer.stop();
      rightCallTimer.stop();
      circularPulseLayout.stop();
      leftSplitPulseView.stop();
      rightSplitPulseView.stop();
      // An audio-only stream brings back the profile image, the centre pulse and the interrupt
      // text.
      if (LiveStreamingHelper.getInstance().getLiveMediaType() == 1) {
        viewFrameLayout.setVisibility(View.GONE);
        profileImageView.setVisibility(View.VISIBLE);
        centerPulseLayout.setVisibility(View.VISIBLE);
        interruptTextView.setVisibility(View.VISIBLE);
        this.centerPulseLayout.startOver();
      }
      if (giftBoxHidePending) {
        giftBoxHidePending = false;
        showHideGiftBoxView(giftBoxHidePending, giftBoxHolder);
      }
    }
  }


  /**
   * Restarts the viewer player with the codec currently in the helper, using the same arguments as
   * resumeViewerMedia without a call.
   */
  protected void updateAudioPlayerCodec() {
    LiveMediaController.getInstance().stopPlayer(21);
    LiveMediaController.getInstance()
        .startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
  }

  /**
   * The media reset runs on a new plain thread, off the UI thread.
   */
  protected void restartViewerMediaOnSwipe() {
    Thread mediaThread = new Thread(new CallMediaResetRunnable(this));
    mediaThread.start();
  }

  /**
   * The UI update is posted to the UI thread, and recorder and player are restarted here in call
   * mode. Each one is stopped before it starts again, so the earlier instance does not keep
   * running.
   */
  protected void processCallAnswerWithVoice() {
    activity.runOnUiThread(new AudioCallConnectedRunnable(this));
    LiveMediaController.getInstance().stopRecorder();
    LiveMediaController.getInstance().startRecorder(7, true);

    LiveMediaController.getInstance().stopPlayer(7);
    LiveMediaController.getInstance()
        .startPlayer(0, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());

    activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());

  }

  protected void processCallAnswerWithVideo() {
    try {
      activity.runOnUiThread(new VideoCallConnectedRunnable(this));
      // The receive time recorded here is what liveCallConnectedUI's timer counts from.
      LiveStreamingHelper.getInstance().setLiveCallReceiveTime(System.currentTimeMillis());
      LiveMediaController.getInstance().startCamera(activity, false);
      LiveMediaController.getInstance().stopRecorder();
      LiveMediaController.getInstance().startRecorder(7, true);

      LiveMediaController.getInstance().stopPlayer(8);
      LiveMediaController.getInstance()
          .startPlayer(0, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());

      activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
      AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }

  }

  /**
   * Clears the receive time so the next call's timer starts fresh. Media changes only when this
   * user was in the call: the player stops and the recorder returns to mode 1 for plain
   * publishing. The UI update is posted in every case.
   */
  protected void processCallByeOrDisconnectedForPublisher() {
    try {
      LiveStreamingHelper.getInstance().setLiveCallReceiveTime(0);
      if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
        LiveMediaController.getInstance().stopPlayer(9);
        LiveMediaController.getInstance().stopRecorder();
        LiveMediaController.getInstance().startRecorder(1);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
      }
      activity.runOnUiThread(new PublisherCallEndedRunnable(this));
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }


  }

  /**
   * The receive time is cleared as for the publisher. A viewer who was in the call goes back to
   * listening with player mode 3, and camera and recorder stop.
   */
  protected void processByeOrDisconnedtedForViewer() {
    try {
      LiveStreamingHelper.getInstance().setLiveCallReceiveTime(0);
      if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
        LiveMediaController.getInstance().stopPlayer(10);
        LiveMediaController.getInstance()
            .startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
        LiveMediaController.getInstance().stopCamera();
        LiveMediaController.getInstance().stopRecorder();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
      }
      activity.runOnUiThread(new ViewerCallEndedRunnable(this));
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Does nothing unless this user is in the call. Media is switched back to plain publishing
   * before the bye is sent and the UI update is posted.
   */
  protected void endLiveCallFromPublisher(int type) {
    try {
      if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
        LiveMediaController.getInstance().stopPlayer(4);
        LiveMediaController.getInstance().stopRecorder();
        LiveMediaController.getInstance().startRecorder(1);
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
        activity.runOnUiThread(new CallConnectedRunnable(this));
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * A viewer in the call restores listening media, sends bye, resets the call UI and posts a
   * call-ended chat entry. An admin who is not in the call sends inviteFromAdmin with the literal
   * 4 and the callee's details instead.
   */
  protected void endLiveCallFromViewer() {
    try {
      if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()) {
        LiveMediaController.getInstance().stopPlayer(5);
        LiveMediaController.getInstance()
            .startPlayer(3, 8000, 4, 2, LiveStreamingHelper.getInstance().getCodec());
        LiveMediaController.getInstance().stopCamera();
        LiveMediaController.getInstance().stopRecorder();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        AudioRouteManager.getInstance().setAudioMode(AudioManager.MODE_NORMAL, App.getContext());
        VoiceSdkHelper.byeLiveCall(LiveStreamingHelper.getInstance().getLiveCallUtID());
        liveCallConnectedUI(false, false);
        this.chatController
            .sendCallEnded(LiveStreamingHelper.getInstance().getPublisherName(), LiveStreamingHelper.getInstance().getLiveCallUtID(),
                System.currentTimeMillis(), 1);
      } else if (LiveUtils.isAdmin()) {
        VoiceSdkHelper.inviteFromAdmin(LiveStreamingHelper.getInstance().getUtId(), UserHelper.getUserTableId(),
            4, UserHelper.getUserFullName(), UserHelper.getUserProfile().getProfileImage(),
            LiveStreamingHelper.getInstance().getLiveCalleeUtID(), LiveStreamingHelper.getInstance().getLiveCalleeName(),
            LiveStreamingHelper.getInstance().getLiveCalleImageurl(), LiveStreamingHelper.getInstance().getViewerAdminStatus());
      }
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  protected void processNoStreamData(boolean isPublisher) {
    // The panel shows only when the count is exactly 6. Example: reports 1 to 5 do nothing, the
    // sixth shows it and sets its listeners, and the seventh and later add nothing more.
    ++mediaState;
    if (mediaState == 6) {
      noDataDialogHolder.setVisibility(View.VISIBLE);
      noStreamContinueText.setOnClickListener(new HideOnClickListener(this));
      noStreamCloseText.setOnClickListener(new QuitClickListener(this, isPublisher));
    }
  }

  // Scales the given size from the base screen dimensions to the device screen.
  protected void calculateInSetsSize(int intrisicWidth, int intrisicHeight) {

    // callBoxBottomMargin is 10% of the device height, because baseScreenHeight cancels out. For
    // example, a 1920 px tall device gives (int)(base * 0.1 * 1920) / base = 192. callBoxHeight
    // holds the scaled height and callBoxWidth the scaled width. With a base height of 640, an
    // intrinsic height of 108 on a 1920 px device becomes 108 / 640 * 1920 = 324.
    callBoxBottomMargin = (int) (LiveUtils.baseScreenHeight * 0.1 * LiveUtils.getDeviceHeight()) / LiveUtils.baseScreenHeight;
    // The cast to double keeps the division from truncating to 0 for inputs smaller than the base
    // size.
    callBoxHeight = (int) ((double) intrisicHeight / LiveUtils.baseScreenHeight * LiveUtils.getDeviceHeight());

    // Width scales the same way. Example: with a base width of 360, an intrinsic width of 64 on a
    // 1080 px wide device gives 64 / 360 * 1080 = 192.
    callBoxWidth = (int) ((double) intrisicWidth / LiveUtils.baseScreenWidth * LiveUtils.getDeviceWidth());
  }

  /**
   * Resizes only while this user is in a call or a call status was received. from 1 sizes the
   * header and the split holder. Any other value sizes the floating call box.
   */
  protected void resizeLiveCallLayout(int type, int intrisicWidth, int intrisicHeight, int from) {
    if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper
        .getInstance().isOnLiveCallConnectedStatusReceived()) {
      calculateInSetsSize(intrisicWidth, intrisicHeight);
      if (from == 1) {
        // Header height is 57 base units scaled to the device, minus the status bar, plus 1.
        // Example: with base 640, device 1920 and a 72 px status bar, 57 / 640 * 1920 = 171, and
        // 171 - 72 + 1 = 100 px.
        float pxHeaderHeight = 57.0f / LiveUtils.baseScreenHeight * LiveUtils.getDeviceHeight() - LiveUtils
            .getStatusBarHeight(App.getContext()) + 1;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        layoutParams.height = (int) pxHeaderHeight;
        headerLayout.setLayoutParams(layoutParams);
        int height = LiveUtils.getDeviceHeight() / 2;
        int width = LiveUtils.getDeviceWidth() / 2;
        RelativeLayout.LayoutParams splitLayoutParams = (RelativeLayout.LayoutParams) splitViewHolder.getLayoutParams();
        // The split holder takes half the device height.
        splitLayoutParams.height = height;
        splitViewHolder.setLayoutParams(splitLayoutParams);
      } else {
        connectedCallContainer.setVisibility(View.VISIBLE);
        connectedCallLayout.setVisibility(View.VISIBLE);
        // A video call uses the scaled box and bottom margin. An audio call uses a fixed 70 by 120
        // dp box. Either way, the chat's adult alert margin matches the box width.
        if (LiveStreamingHelper.getInstance().getLiveCallMediaType() == 2) {

          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) connectedCallContainer.getLayoutParams();

          layoutParams.setMargins(0, 0, 0, callBoxBottomMargin);
          layoutParams.height = callBoxHeight;
          layoutParams.width = callBoxWidth;
          connectedCallContainer.setLayoutParams(layoutParams);
          this.chatController.setMarginForAdultAlertText(callBoxWidth);
        } else {
          RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) connectedCallContainer.getLayoutParams();

          layoutParams.height = CommonUtils.dpToPx(120);
          layoutParams.width = CommonUtils.dpToPx(70);
          connectedCallContainer.setLayoutParams(layoutParams);
          this.chatController.setMarginForAdultAlertText(CommonUtils.dpToPx(70));
        }

      }
    }
  }

  /**
   * Runs once per fragment. The first call schedules PeriodicClearRunnable for 30 s later, and the
   * non-null handler blocks any repeat. new Handler() binds to the calling thread's Looper, so the
   * caller needs a thread that has one.
   */
  protected void giftResetController() {
    if (giftHandler != null) {
      return;
    }
    giftHandler = new Handler();
    giftHandler.postDelayed(new PeriodicClearRunnable(this), 1000 * 30);
  }

  /**
   * If this sender already has a pending entry with the same gift id, only the send step runs and
   * no new banner is queued. Otherwise the gift is added to the sender's pendingItemsByUser list
   * and to messageQueue, an animation check is posted, and the gift is sent. Example: two sends of
   * gift 12 from one sender give one banner and two chat gifts.
   */
  protected void prepareGift(LiveInfoMessageDto liveInfoMessageDto, long or_friend_id, long des_Friend_id,
      boolean isCapability) {
    try {

      giftResetController();
      StreamingViewerDTO streamingViewerDTO = new StreamingViewerDTO();
      streamingViewerDTO.setGiftAmount(liveInfoMessageDto.getGiftAmount());
      streamingViewerDTO.setGiftId(liveInfoMessageDto.getGiftId());
      streamingViewerDTO.setGiftName(liveInfoMessageDto.getGiftName());
      streamingViewerDTO.setViewerFullName(liveInfoMessageDto.getFullName());
      streamingViewerDTO.setProfileImageURL(liveInfoMessageDto.getProfileImage());
      streamingViewerDTO.setViewerType(liveInfoMessageDto.getViewerType());
      boolean isMine = false;
      // The gift counts as the stream owner's when its recipient id equals the stream's utId.
      if (des_Friend_id == LiveStreamingHelper.getInstance().getUtId()) {
        isMine = true;
      }
      boolean process = false;
      ArrayList<StreamingViewerDTO> list = pendingItemsByUser.get(or_friend_id);
      if (list != null && list.size() > 0) {
        for (StreamingViewerDTO theata : list) {
          if (theata.getGiftId() == streamingViewerDTO.getGiftId()) {
            process = true;
            break;
          }
        }
      }

      if (process) {
        // Product type 40 goes to the lottery purchase, every other type to sendGiftToLive.
        int productType = LiveUtils.getGiftProfileTypeById((int) liveInfoMessageDto.getGiftId());
        if (productType != 40) {
          sendGiftToLive(liveInfoMessageDto, or_friend_id, isMine);
        } else {
          purchaseLotteryTicket(liveInfoMessageDto, or_friend_id);
        }
        return;
      }

      if (list == null) {
        list = new ArrayList<>();
      }

      list.add(streamingViewerDTO);
      pendingItemsByUser.put(or_friend_id, list);

      messageQueue.add(streamingViewerDTO);
      activity.runOnUiThread(new AnimationCheckRunnable(this));
      int productType = LiveUtils.getGiftProfileTypeById((int) liveInfoMessageDto.getGiftId());
      if (productType != 40) {
        sendGiftToLive(liveInfoMessageDto, or_friend_id, isMine);
      } else {
        purchaseLotteryTicket(liveInfoMessageDto, or_friend_id);
      }
    } catch (Exception ex) {
      DebugLog.printStackTrace(TAG, ex);
    }
  }

  /**
   * The gift image URL is the encoded gift name on the wallet gift base, plus the png extension. A
   * gift to the stream owner names the publisher as recipient only in split mode (type 1). Any
   * other gift names the callee, or the publisher when the callee id equals the stream's utId.
   */
  private void sendGiftToLive(LiveInfoMessageDto liveInfoMessageDto, long or_friend_id, boolean isMine) {
    final String production_image_url = WalletUtils.getWalletGiftBaseUrl(liveInfoMessageDto.getGiftName().replaceAll(" ", "%20"),
        "") + WalletUtils.pngExtension;

    if (isMine) {
      if (LiveStreamingHelper.getInstance().getVideoSplitType() == 1) {
        String publisherName = LiveStreamingHelper.getInstance().getPublisherName();
        this.chatController.sendGift(liveInfoMessageDto.getFullName(), or_friend_id, liveInfoMessageDto.getGiftName(),
            publisherName, liveInfoMessageDto.getGiftId(), production_image_url, liveInfoMessageDto.getProfileImage(),
            liveInfoMessageDto.getStar(), liveInfoMessageDto.getLevel(), liveInfoMessageDto.getViewerType());
      } else {
        this.chatController
            .sendGift(liveInfoMessageDto.getFullName(), or_friend_id, liveInfoMessageDto.getGiftName(), liveInfoMessageDto.getGiftId(),
                production_image_url, liveInfoMessageDto.getProfileImage(), liveInfoMessageDto.getStar(), liveInfoMessageDto.getLevel(),
                liveInfoMessageDto.getViewerType());
      }
    } else {
      String calleename;
      if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
        calleename = LiveStreamingHelper.getInstance().getLiveCalleeName();
      } else {
        if (LiveStreamingHelper.getInstance().getLiveCalleeUtID() == LiveStreamingHelper.getInstance().getUtId()) {
          calleename = LiveStreamingHelper.getInstance().getPublisherName();
        } else {
          calleename = LiveStreamingHelper.getInstance().getLiveCalleeName();
        }
      }

      this.chatController
          .sendGift(liveInfoMessageDto.getFullName(), or_friend_id, liveInfoMessageDto.getGiftName(), calleename,
              liveInfoMessageDto.getGiftId(), production_image_url, liveInfoMessageDto.getProfileImage(),
              liveInfoMessageDto.getStar(), liveInfoMessageDto.getLevel(), liveInfoMessageDto.getViewerType());
    }
  }

  /**
   * Posts a lottery purchase chat entry, using the same image URL rule as sendGiftToLive.
   */
  private void purchaseLotteryTicket(LiveInfoMessageDto liveInfoMessageDto, long or_friend_id) {
    final String production_image_url = WalletUtils.getWalletGiftBaseUrl(liveInfoMessageDto.getGiftName().replaceAll(" ", "%20"),
        "") + WalletUtils.pngExtension;

    this.chatController
        .purchaseLottery(liveInfoMessageDto.getFullName(), or_friend_id, liveInfoMessageDto.getGiftName(), liveInfoMessageDto.getGiftId(),
            production_image_url, liveInfoMessageDto.getProfileImage(), liveInfoMessageDto.getStar(),
            liveInfoMessageDto.getLevel(), liveInfoMessageDto.getViewerType());
  }

  /**
   * Puts the gift name into the live_chat_gift format string. The result is shown through
   * Html.fromHtml.
   */
  private String getLiveChatGiftText(String text) {
    return String.format(App.getContext().getString(R.string.live_chat_gift), text);
  }

  /**
   * measure(0, 0) gives each view its natural, unconstrained width. The wider of the two plus 55
   * dp is returned. Example: 200 px and 150 px at density 3 give 200 + 165 = 365 px.
   */
  private int getGiftBubbleWidth() {
    giftSenderName.measure(0, 0);
    giftName.measure(0, 0);
    if (giftSenderName.getMeasuredWidth() > giftName.getMeasuredWidth()) {
      return giftSenderName.getMeasuredWidth() + CommonUtils.dpToPx(55);
    } else {
      return giftName.getMeasuredWidth() + CommonUtils.dpToPx(55);
    }
  }

  /**
   * Takes one gift off messageQueue and slides its banner across. isDonationPending stays true
   * while it shows. A viewer type of 10 hides the sender behind the ghost label and colour. The
   * gift image is pushed right by the bubble width, so it sits past the text.
   */
  void resetAnimationStoreAndUI() {
    if (messageQueue == null || messageQueue.size() == 0) {
      return;
    }

    StreamingViewerDTO giftViewerData = messageQueue.poll();
    isDonationPending = true;

    if (horizontalAnimViewHolder.getVisibility() != View.VISIBLE) {
      horizontalAnimViewHolder.setVisibility(View.VISIBLE);
    }
    giftName.setText(Html.fromHtml(getLiveChatGiftText(giftViewerData.getGiftName())));

    final String production_image_url = WalletUtils.getWalletGiftBaseUrl(giftViewerData.getGiftName().replaceAll(" ", "%20"),
        "") + WalletUtils.pngExtension;

    if (giftViewerData.getViewerType() != 10) {
      String profile_image = giftViewerData.getProfileImageURL();
      giftSenderName.setText(giftViewerData.getViewerFullName());
      LiveUtils.loadCircleThumpImage(profile_image, giftSenderImage, Priority.HIGH);
      giftGhostIcon.setVisibility(View.GONE);
    } else {
      giftSenderName.setText(activity.getString(R.string.ghost_txt));
      giftGhostIcon.setVisibility(View.VISIBLE);
      giftSenderImage.setImageDrawable(new ColorDrawable(giftViewerData.getGhostProfileColor()));
    }

    int marginLeft = 0, marginTop = 0, marginRight = 0, marginBottom = 0;
    marginLeft = getGiftBubbleWidth();

    RelativeLayout.LayoutParams marginParams = (RelativeLayout.LayoutParams) giftImage.getLayoutParams();
    marginParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
    giftImage.setLayoutParams(marginParams);

    Glide.with(App.getContext()).load(production_image_url)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(giftImage);
    // The holder slides from one own-width to the right over to -screenWidth, which is the screen
    // width saved in oncreateActivity. On a 1080 px screen it ends at x = -1080, so it always
    // leaves fully on the left.
    TranslateAnimation animation = new TranslateAnimation(
        horizontalAnimViewHolder.getWidth(),                 // fromXDelta
        -screenWidth,             // toXDelta
        0,                             // fromYDelta
        0); // toYDelta
    // The slide lasts 7 s. With fillAfter false the holder returns to its laid-out place when the
    // animation ends. QueueAnimationListener receives the start and end events.
    animation.setDuration(7000);
    animation.setFillAfter(false);
    horizontalAnimViewHolder.startAnimation(animation);
    animation.setAnimationListener(new QueueAnimationListener(this));
  }

  /**
   * The gift box setup touches views, so it is posted to the UI thread. Nothing happens when there
   * is no activity.
   */
  protected void setupGiftBoxRecycler(final boolean isCapability) {
    try {
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new GiftBoxSetupRunnable(this, isCapability));
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Select column count according to item count
   * @param l
   */
  void updateGiftBoxCounter(int l) {
    // Example: 9 items give one horizontal row and 10 or more give two. The layout manager and
    // adapter are set again only when the span count has to change.
    int _spancount = giftGridLayoutManager.getSpanCount();
    if (l < 10 && _spancount != 1) {
      giftGridLayoutManager = new GridLayoutManager(giftBoxRecyclerView.getContext(), 1, RecyclerView.HORIZONTAL, false);
      giftBoxRecyclerView.setLayoutManager(giftGridLayoutManager);
      giftBoxRecyclerView.setAdapter(giftListener);
    } else if (l >= 10 && _spancount != 2) {
      giftGridLayoutManager = new GridLayoutManager(giftBoxRecyclerView.getContext(), 2, RecyclerView.HORIZONTAL, false);
      giftBoxRecyclerView.setLayoutManager(giftGridLayoutManager);
      giftBoxRecyclerView.setAdapter(giftListener);
    }
  }


  /**
   * Asks the server for the product list of one product type, for the given target and the
   * stream's utId.
   */
  protected void sendGiftProductReq(int productType, long utId) {
    LiveServerRequests.sendGiftProductsListUpdate(utId, productType, LiveStreamingHelper.getInstance().getUtId());
  }

  /**
   * Checks run in order: OTP verification, gifting allowed (gift, donation or lottery page), a
   * selected gift, then enough coins (the publisher's or the viewer's count). Example: a balance
   * of 50 and a price of 100 show the not-enough-coin alert and send nothing. After that the
   * request is recorded under a new packet id and sent by product type and role.
   */
  protected void sendGiftPacket() {
    if (!LiveUtils.checkOTPVerification(getActivity())) {
      return;
    }
    if (!(LiveStreamingHelper.getInstance().isGiftEnable() || LiveStreamingHelper.getInstance().isPageTypeDonation() || LiveStreamingHelper
        .getInstance().isPageTypeLottery())) {
      ToastUtils.show(activity, R.string.gift_send_message);
      return;
    }
    if (selectedGift == null || !selectedGift.isGiftSelected()) {
      ToastUtils.showShort(activity, getResources().getString(R.string.gift_selection_message));
      return;
    }
    long totalCoinOrdin = 0;
    if (LiveStreamingHelper.getInstance().isIam_Publisher()) {
      totalCoinOrdin = LiveStreamingHelper.getInstance().getPublisherCoinCount();
    } else {
      totalCoinOrdin = LiveStreamingHelper.getInstance().getViewerCoinCount();
    }
    if (totalCoinOrdin < selectedGift.getPriceCoinQuantity()) {
      String errorMessage = getResources().getString(R.string.not_enough_coin);
      DialogUtils.getNotEnoughCoinAlert(activity, errorMessage, totalCoinOrdin, false);
      return;
    }

    if (pendingGiftProducts == null) {
      pendingGiftProducts = new HashMap<>();
    }
    String packetId = RingCommonUtils.getRandromPacketId();
    pendingGiftProducts.put(packetId, this.selectedGift);
    final LiveInfoMessageDto liveInfoMessageDto = new LiveInfoMessageDto();
    liveInfoMessageDto.setFullName(networkManager.getFullName());
    liveInfoMessageDto.setProfileImage(networkManager.getProfileImage());
    liveInfoMessageDto.setInfoType(2);
    liveInfoMessageDto.setTotalCount(0);
    liveInfoMessageDto.setGiftName(selectedGift.getProductName());
    liveInfoMessageDto.setGiftId(selectedGift.getProductId());
    liveInfoMessageDto.setGiftAmount(selectedGift.getPriceCoinQuantity());
    liveInfoMessageDto.setViewerType(LiveStreamingHelper.getInstance().getViewerType());
    pendingGiftInfos.put(packetId, liveInfoMessageDto);
    int productType = LiveUtils.getGiftProfileTypeById(selectedGift.getProductId());
    // Type 5 goes, for the publisher role, as a donation to the donation page. Type 40, for that
    // role, goes as a lottery request with the lottery id and event type. For both types a co-host
    // sends a plain gift to the callee, and any other role only gets a toast.
    if (productType == 5) {
      if (currentRole == UserRole.PUBLISHER) {
        WalletRequests.sendDonationGiftRequest(LiveStreamingHelper.getInstance().getUtId(),
            LiveStreamingHelper.getInstance().getDonationPageId(), this.selectedGift.getProductId(), 1, packetId,
            LiveStreamingHelper.getInstance().getStreamId());
      } else if (currentRole == UserRole.CO_HOST) {
        WalletRequests.sendGiftRequest(LiveStreamingHelper.getInstance().getLiveCalleeUtID(), this.selectedGift.getProductId(), 1, packetId,
            LiveStreamingHelper.getInstance().getStreamId(), 1, 1, 0);
      } else {
        ToastUtils.showShort(activity, getResources().getString(R.string.some_went_wrong));
      }
    } else if (productType == 40) {
      if (currentRole == UserRole.PUBLISHER) {
        WalletRequests.sendLotteryGiftRequest(LiveStreamingHelper.getInstance().getUtId(),
            LiveStreamingHelper.getInstance().getLotteryPageId(), this.selectedGift.getProductId(),
            this.selectedGift.getmQuantity(), packetId, LiveStreamingHelper.getInstance().getStreamId(),
            LiveStreamingHelper.getInstance().getLotteryId(), LiveStreamingHelper.getInstance().getLiveEventType());
      } else if (currentRole == UserRole.CO_HOST) {
        WalletRequests.sendGiftRequest(LiveStreamingHelper.getInstance().getLiveCalleeUtID(), this.selectedGift.getProductId(), 1, packetId,
            LiveStreamingHelper.getInstance().getStreamId(), 1, 1, 0);
      } else {
        ToastUtils.showShort(activity, getResources().getString(R.string.some_went_wrong));
      }
    } else {
      if (currentRole == UserRole.PUBLISHER) {
        // In the publisher role, the gift goes to getOwn_id and the stream's utId is passed as the
        // last argument.
        WalletRequests.sendGiftRequest(LiveStreamingHelper.getInstance().getOwn_id(), this.selectedGift.getProductId(), 1, packetId,
            LiveStreamingHelper.getInstance().getStreamId(), 1, 1, LiveStreamingHelper.getInstance().getUtId());
      } else if (currentRole == UserRole.CO_HOST) {
        // A co-host sends to the call's other side: the live-call user when the callee is the
        // stream itself, otherwise the callee.
        if (LiveStreamingHelper.getInstance().getLiveCalleeUtID() == LiveStreamingHelper.getInstance().getUtId()) {
          //Let's send gift to call publisher.
          WalletRequests.sendGiftRequest(LiveStreamingHelper.getInstance().getLiveCallUtID(), this.selectedGift.getProductId(), 1, packetId,
              LiveStreamingHelper.getInstance().getStreamId(), 1, 1, 0);
        } else {
          WalletRequests.sendGiftRequest(LiveStreamingHelper.getInstance().getLiveCalleeUtID(), this.selectedGift.getProductId(), 1, packetId,
              LiveStreamingHelper.getInstance().getStreamId(), 1, 1, 0);
        }
      } else {
        ToastUtils.showShort(activity, getResources().getString(R.string.some_went_wrong));
      }

    }

    // The gift box closes after every send that reaches this point.
    if (giftBoxHidePending) {
      giftBoxHidePending = false;
      showHideGiftBoxView(giftBoxHidePending, giftBoxHolder);
    }
  }

  /**
   * Takes one gift off messageQueue and loads its animated GIF into giftReceivedImage.
   * BannerLoadListener gets the load result. isDonationPending is set before the load starts.
   */
  void startAnimationFromQueue() {
    if (messageQueue == null || messageQueue.size() == 0) {
      return;
    }
    StreamingViewerDTO giftViewerData = messageQueue.poll();
    isDonationPending = true;

    LiveUtils.loadCircleThumpImage(giftViewerData.getProfileImageURL(), giftSenderImage, Priority.NORMAL);
    String giftUrl = WalletUtils.getWalletGiftBaseUrl(giftViewerData.getGiftName().replaceAll(" ", "%20"), "");
    String gifUrl = giftUrl + WalletUtils.gifExtension;
    Glide.with(App.getContext())
        .load(gifUrl)
        .asGif()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .listener(new BannerLoadListener(this))
        .into(giftReceivedImage);
  }


  /**
   * isLotteryPending is true while a bubble is on screen. During that time new entries only wait
   * in pendingQueue.
   */
  protected void prepareFollowingmessage(StreamingViewerDTO streamingViewerDTO) {
    pendingQueue.add(streamingViewerDTO);
    if (!isLotteryPending) {
      try {
        showFollowingMessage();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The queue is emptied and the bubble hidden. isLotteryPending is left as it is.
   */
  protected void removeFollowingVoteBubble() {
    if (pendingQueue != null) {
      pendingQueue.clear();
    }
    followingMessageHolder.setVisibility(View.GONE);
  }

  /**
   * RunPendingRunnable runs 2 s later on uiHandler. destroy removes it if it has not run yet.
   */
  void setupFollowingMessageQueue() {
    uiHandler.postDelayed(new RunPendingRunnable(this), 2 * 1000);
  }

  /**
   * The bubble starts at zero scale and alpha and grows over 400 ms with overshoot.
   * OverlayFadeUpdateListener applies each animated value.
   */
  private void showFollowingBubble() {
    footerAnimator = ValueAnimator.ofFloat(0f, 1f);
    followingMessageHolder.setAlpha(0);
    followingMessageHolder.setScaleX(0);
    followingMessageHolder.setScaleY(0);
    followingMessageHolder.setVisibility(View.VISIBLE);
    footerAnimator.addUpdateListener(new OverlayFadeUpdateListener(this));

    if (!footerAnimator.isStarted()) {
      footerAnimator.setDuration(400);
      footerAnimator.setInterpolator(new OvershootInterpolator());
      footerAnimator.start();
    }

  }

  /**
   * Runs the reverse: 1 to 0 over 200 ms. OverlayAnimatorEndListener gets the end event.
   */
  void processPendingActions() {
    footerAnimator = ValueAnimator.ofFloat(1f, 0f);
    footerAnimator.addUpdateListener(new OverlayZoomUpdateListener(this));
    footerAnimator.addListener(new OverlayAnimatorEndListener(this));
    if (!footerAnimator.isStarted()) {
      footerAnimator.setDuration(200);
      footerAnimator.setInterpolator(new FastOutSlowInInterpolator());
      footerAnimator.start();
    }
  }

  /**
   * Shows the next queued bubble unless animations are off. Bubble type 1 reads Following, 2
   * Voted, 3 chat blocked and 4 chat muted. For types 1 and 2, viewer types 3 and 2 add their own
   * badge. Any other bubble type keeps the previous text.
   */
  protected void showFollowingMessage() {
    try {
      if (LiveStreamingHelper.getInstance().isAnimatiOff()) {
        return;
      }
      if (activity == null || pendingQueue == null || pendingQueue.size() == 0) {
        return;
      }

      StreamingViewerDTO messageDTO = pendingQueue.poll();
      switch (messageDTO.getBubbleType()) {
        case 1:
          if (messageDTO.getViewerType() == 3) {
            blockBubbleImage.setVisibility(View.VISIBLE);
            blockBubbleImage.setImageResource(R.drawable.ic_hammer_followers_and_following_list);
          } else if (messageDTO.getViewerType() == 2) {
            blockBubbleImage.setVisibility(View.VISIBLE);
            blockBubbleImage.setImageResource(R.drawable.admin_show_x);
          } else {
            blockBubbleImage.setVisibility(View.GONE);
          }
          followingBubbleText.setText(getResources().getString(R.string.following));
          followingBubbleText.setTextColor(getResources().getColor(R.color.green_following_button));
          break;
        case 2:

          if (messageDTO.getViewerType() == 3) {
            blockBubbleImage.setVisibility(View.VISIBLE);
            blockBubbleImage.setImageResource(R.drawable.ic_hammer_followers_and_following_list);
          } else if (messageDTO.getViewerType() == 2) {
            blockBubbleImage.setVisibility(View.VISIBLE);
            blockBubbleImage.setImageResource(R.drawable.admin_show_x);
          } else {
            blockBubbleImage.setVisibility(View.GONE);
          }
          followingBubbleText.setText("Voted");
          followingBubbleText.setTextColor(getResources().getColor(R.color.green_following_button));
          break;
        case 3:
          blockBubbleImage.setImageResource(R.drawable.ic_chat_block);
          blockBubbleImage.setVisibility(View.VISIBLE);
          followingBubbleText.setText(getResources().getString(R.string.chat_blocked));
          break;
        case 4:
          blockBubbleImage.setImageResource(R.drawable.ic_chat_block);
          blockBubbleImage.setVisibility(View.VISIBLE);
          followingBubbleText.setText(getResources().getString(R.string.live_chat_muted));
          break;
      }

      // Set before the bubble appears, so later prepareFollowingmessage calls only queue.
      isLotteryPending = true;

      // A ghost (type 10) needs no image download, so the next step is scheduled at once. Other
      // viewers get their photo loaded through CoverImageTarget.
      if (messageDTO.getViewerType() == 10) {
        blockBubbleImage.setVisibility(View.GONE);
        followerImage.setImageDrawable(new ColorDrawable(messageDTO.getGhostProfileColor()));
        followerName.setText(getString(R.string.ghost_txt));
        ghostImageHolder.setVisibility(View.VISIBLE);
        showFollowingBubble();
        setupFollowingMessageQueue();
      } else {
        ghostImageHolder.setVisibility(View.GONE);
        followerName.setText(messageDTO.getViewerFullName());
        showFollowingBubble();
        String profileImageUrl = ImageUtils.getUrlWithBase(messageDTO.getProfileImageURL());
        CoverImageTarget coverImage = new CoverImageTarget(this, followerImage);
        Glide.with(App.getContext())
            .load(profileImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
            .into(coverImage);
      }

    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

  /**
   * Drops the view to 10% alpha and starts a 300 ms fade upward.
   */
  protected void pressAnimationOnView(View view) {
    view.setAlpha(0.1f);
    view.animate()
        .setDuration(300)
        .alpha(1.0f)
        .alphaBy(1.0f);
  }

  /**
   * Showing the call layout posts liveCallTimerRunnable for 5 s later. Hiding it cancels that
   * runnable.
   */
  protected void liveCallConnectedTimerViewOnOff() {
    if (connectedCallLayout.getVisibility() == View.VISIBLE) {
      connectedCallLayout.setVisibility(View.INVISIBLE);
      mainHandler.removeCallbacks(liveCallTimerRunnable);
    } else {
      connectedCallLayout.setVisibility(View.VISIBLE);
      mainHandler.postDelayed(liveCallTimerRunnable, 5000);
    }
  }

  /**
   * Built with this fragment at construction time. It is the same instance that is posted and
   * removed above.
   */
  Runnable liveCallTimerRunnable = new CallTimerRunnable(this);

  /**
   * Returns true when the overlay permission is still needed and starts the request in that case.
   */
  protected boolean requireOverlayPermission() {
    boolean isOverlayRequired = ActivityNavUtils.requireOverlayPermission(activity);
    if (isOverlayRequired) {
      ActivityNavUtils.enableOverlayPermission(TAG, activity);
    }
    return isOverlayRequired;
  }

  /**
   * When this activity is the root of its task, the home screen is started, so leaving it does not
   * end with no app screen.
   */
  protected void startAppIfTaskRoot() {
    if (activity.isTaskRoot()) {
      HomeActivity.startMainHomeActivityAndSetSelectedIndex(activity);
    }
  }

  /**
   * isSplitActive works as a once-only guard, so a second call returns at once. It closes the gift
   * box, chat bar, no-data panel, call UI and incoming dialog first. A publisher store opens
   * LiveEndActivity with a summary DTO. A viewer gets the end view in place, and open dialog
   * fragments are dismissed.
   */
  protected void startLiveEndActivity(int screenType) {
    if (isSplitActive) {
      return;
    }
    isPaused = false;
    if (giftBoxHidePending) {
      giftBoxHidePending = false;
      showHideGiftBoxView(giftBoxHidePending, giftBoxHolder);
    }
    if (chatBottomView.getVisibility() == View.VISIBLE) {
      goneChatView();
    }
    noDataDialogHolder.setVisibility(View.GONE);
    isSplitActive = true;
    liveCallConnectedUI(false, false);
    dismissIncomingCallDialog();
    if (liveDataStore.isPublisher()) {
      LiveEndDto liveEndDto = new LiveEndDto();
      liveEndDto.setDuration(LiveStreamingHelper.getInstance().getDuration());
      liveEndDto.setPublisherName(LiveStreamingHelper.getInstance().getPublisherName());
      liveEndDto.setRingID(LiveStreamingHelper.getInstance().getRingID());
      liveEndDto.setProfileType(LiveStreamingHelper.getInstance().getpType());
      liveEndDto.setFollowing(LiveStreamingHelper.getInstance().isFollowing());
      liveEndDto.setFollowerCount(LiveStreamingHelper.getInstance().getFollowerCount());
      liveEndDto.setViewerCount(LiveStreamingHelper.getInstance().getViewCount());
      liveEndDto.setCoinCount(LiveStreamingHelper.getInstance().getPublisherCoinCount());
      liveEndDto.setProfileImgUrl(LiveStreamingHelper.getInstance().getProfileImgUrl());
      liveEndDto.setRoomId(LiveStreamingHelper.getInstance().getRoomID());
      liveEndDto.setStreamId(LiveStreamingHelper.getInstance().getStreamId());
      liveEndDto.setDonation(LiveStreamingHelper.getInstance().isPageTypeDonation());
      liveEndDto.setStartTime(LiveStreamingHelper.getInstance().getStartTime());
      liveEndDto.setUtId(LiveStreamingHelper.getInstance().getUtId());
      liveEndDto.setRoleId(lastPingTime);
      liveEndDto.setPublisherEndByAdmin(isRotated);
      liveEndDto.setInterrupted(liveDataStore.isInterrupted());
      liveEndDto.setInterruptedMsg(liveDataStore.getReasonMessage());
      LiveEndActivity.startLiveEndActivity(getActivity(), liveEndDto);
    } else {
      isPaused = false;
      endScreenHolder.setVisibility(View.VISIBLE);
      LiveEndDto liveEndDto = new LiveEndDto();
      liveEndDto.setPublisherAlreadyEndLive(true);
      liveEndDto.setDuration(LiveStreamingHelper.getInstance().getDuration());
      liveEndDto.setStartTime(LiveStreamingHelper.getInstance().getStartTime());
      liveEndDto.setPublisherName(LiveStreamingHelper.getInstance().getPublisherName());
      liveEndDto.setFollowing(LiveStreamingHelper.getInstance().isFollowing());
      liveEndDto.setViewerCount(LiveStreamingHelper.getInstance().getViewCount());
      liveEndDto.setFollowerCount(LiveStreamingHelper.getInstance().getFollowerCount());
      liveEndDto.setVoteCount(LiveStreamingHelper.getInstance().getVoteCount());
      liveEndDto.setCoinCount(LiveStreamingHelper.getInstance().getPublisherCoinCount());
      liveEndDto.setProfileImgUrl(LiveStreamingHelper.getInstance().getProfileImgUrl());
      liveEndDto.setRoomId(LiveStreamingHelper.getInstance().getRoomID());
      liveEndDto.setStreamId(LiveStreamingHelper.getInstance().getStreamId());
      liveEndDto.setUtId(LiveStreamingHelper.getInstance().getUtId());
      liveEndDto.setDonation(LiveStreamingHelper.getInstance().isPageTypeDonation());

      // LiveEndView shows the viewer summary inside endScreenScrollView. QuitViewingCallback gets
      // the follow-up.
      animationHelper = new LiveEndView(activity, endScreenScrollView, liveEndDto, liveDataStore, new QuitViewingCallback(this));

      try {
        if (streamInfoDialogFragment != null && streamInfoDialogFragment.isAdded() && streamInfoDialogFragment.isVisible()) {
          streamInfoDialogFragment.dismiss();
        }
        if (giftCommand != null && giftCommand.isAdded() && giftCommand.isVisible()) {
          giftCommand.dismiss();
        }
        if (chatMessage != null && chatMessage.isAdded() && chatMessage.isVisible()) {
          chatMessage.dismiss();
        }
        if (lotteryCommand != null && lotteryCommand.isAdded() && lotteryCommand.isVisible()) {
          lotteryCommand.dismiss();
        }
        if (viewerCommand != null && viewerCommand.isAdded() && viewerCommand.isVisible()) {
          viewerCommand.dismiss();
        }
        if (liveEventHandler != null && liveEventHandler.isAdded() && liveEventHandler.isVisible()) {
          liveEventHandler.dismiss();
        }
      } catch (Exception e) {
        DebugLog.printStackTrace(TAG, e);
      }
    }
  }

  /**
   * View bounds here are relative to the parent, and the event coordinates are relative to the
   * view that got the touch, so this fits views placed in that view's own frame. Bounds are
   * inclusive. Example: a view from 100 to 300 in x matches a tap at 300. Any exception gives
   * false.
   */
  protected boolean isClickInsideView(MotionEvent ev, View... views) {
    if (views == null) {
      return false;
    }

    try {
      for (View view : views) {
        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        int left = view.getLeft();
        int right = view.getRight();
        int top = view.getTop();
        int bottom = view.getBottom();

        if (x >= left && x <= right && y >= top && y <= bottom) {
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Horizontal range runs from the parent-relative left to the right edge plus one more width.
   * Vertical range uses the on-screen top. Example: left 500, right 700 and width 200 accept x
   * from 500 to 900.
   */
  protected boolean isClickInsideViewRight(MotionEvent ev, View... views) {
    if (views == null) {
      return false;
    }

    try {
      for (View view : views) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        int h = Math.round(view.getHeight());
        int w = Math.round(view.getWidth());
        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        int left = Math.round(view.getLeft());
        int right = Math.round(view.getRight() + w);
        int top = Math.round(coordinates[1]);
        int bottom = Math.round(coordinates[1]) + h;
        if (x >= left && x <= right && y >= top && y <= bottom) {
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Right edge is the on-screen x plus the width, and the left edge stays parent-relative.
   * Vertical range is the on-screen top to top plus height.
   */
  protected boolean isClickInsideViewRight_(MotionEvent ev, View... views) {
    if (views == null) {
      return false;
    }

    try {
      for (View view : views) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        int h = Math.round(view.getHeight());
        int w = Math.round(view.getWidth());
        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        int left = Math.round(view.getLeft());
        int right = Math.round(coordinates[0] + w);
        int top = Math.round(coordinates[1]);
        int bottom = Math.round(coordinates[1]) + h;

        if (x >= left && x <= right && y >= top && y <= bottom) {
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Horizontal range uses parent-relative left and right, and vertical range the on-screen
   * position. Example: a screen top of 300 and a height of 150 accept y from 300 to 450.
   */
  protected boolean isClickInsideViewLeft(MotionEvent ev, View... views) {
    if (views == null) {
      return false;
    }

    try {
      for (View view : views) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        int h = Math.round(view.getHeight());
        int x = Math.round(ev.getX());
        int y = Math.round(ev.getY());
        int left = Math.round(view.getLeft());
        int right = Math.round(view.getRight());
        int top = Math.round(coordinates[1]);
        int bottom = Math.round(coordinates[1]) + h;

        if (x >= left && x <= right && y >= top && y <= bottom) {
          return true;
        }
      }
    } catch (Exception e) {
    }
    return false;
  }

  /**
   * Same fade as pressAnimationOnView, but over 400 ms on the cross icon.
   */
  protected void animateCrossButton() {
    crossIcon.setAlpha(0.1f);
    crossIcon.animate()
        .setDuration(400)
        .alpha(1.0f)
        .alphaBy(1.0f);
  }

  /**
   * The arrow becomes INVISIBLE rather than GONE, so its space stays. Exceptions are ignored.
   */
  public void closePublisherSetting() {
    try {
      publisherSettingExpand.setVisibility(View.GONE);
      settingsArrowImage.setVisibility(View.INVISIBLE);
    } catch (Exception e) {
    }
  }

  /**
   * Type 40 shows the lottery ticket box with gold coins. Type 5 shows the page coin box without
   * level and star. Every other type shows coins with level and star. The type and recipient are
   * stored in the helper before the adapter load is posted.
   */
  protected void setupGiftBox(int giftType, boolean isCapability, long recipient, String pageName, String imageUrl) {
    if (giftType == 40) {
      giftNameText.setText(App.getContext().getResources().getString(R.string.live_buy_ticket));
      giftSendButton.setText(App.getContext().getResources().getString(R.string.lottery_purchase));
      avGiftCoinHolder.setVisibility(View.GONE);
      goldCoinHolder.setVisibility(View.VISIBLE);
      levelHolderForGift.setVisibility(View.GONE);
      starHolderForGift.setVisibility(View.GONE);
      lotteryIndividualCoinHolder.setVisibility(View.VISIBLE);
      lotteryIndividualCoinHolderForGift.setVisibility(View.VISIBLE);
      LiveUtils.loadCircleThumpImage(imageUrl, eventPageProPic, Priority.NORMAL);
      lotteryPageNameText.setText("" + pageName);
    } else if (giftType == 5) {
      giftNameText.setText("");
      giftSendButton.setText(App.getContext().getResources().getString(R.string.gift_send));
      avGiftCoinHolder.setVisibility(View.VISIBLE);
      goldCoinHolder.setVisibility(View.GONE);
      levelHolderForGift.setVisibility(View.GONE);
      starHolderForGift.setVisibility(View.GONE);
      lotteryIndividualCoinHolder.setVisibility(View.GONE);
      lotteryIndividualCoinHolderForGift.setVisibility(View.GONE);
      LiveUtils.loadCircleThumpImage(imageUrl, eventPageProPic, Priority.NORMAL);
      lotteryPageNameText.setText("" + pageName);
    } else {
      giftNameText.setText("");
      giftSendButton.setText(App.getContext().getResources().getString(R.string.gift_send));
      avGiftCoinHolder.setVisibility(View.VISIBLE);
      goldCoinHolder.setVisibility(View.GONE);
      levelHolderForGift.setVisibility(View.VISIBLE);
      starHolderForGift.setVisibility(View.VISIBLE);
      lotteryIndividualCoinHolder.setVisibility(View.GONE);
      lotteryIndividualCoinHolderForGift.setVisibility(View.GONE);
      LiveUtils.loadCircleThumpImage(imageUrl, eventPageProPic, Priority.NORMAL);
      lotteryPageNameText.setText("" + pageName);
    }
    LiveStreamingHelper.getInstance().setSelectedGiftType(giftType);
    LiveStreamingHelper.getInstance().setGiftRecipientId(recipient);
    setGiftAdapterData(giftType, isCapability);
  }

  /**
   * The adapter load runs on the UI thread through GiftBoxLoadRunnable. Nothing happens when there
   * is no activity.
   */
  protected void setGiftAdapterData(final int giftType, final boolean isCapability) {
    try {
      if (activity == null) {
        return;
      }
      activity.runOnUiThread(new GiftBoxLoadRunnable(this, giftType, isCapability));
    } catch (Exception e) {
      DebugLog.printStackTrace(TAG, e);
    }
  }

}
