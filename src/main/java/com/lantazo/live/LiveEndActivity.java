/*
 * Shows the summary screen after a live stream ends: title, start time, publisher, total time and
 * viewer, follower and coin counts over a blurred profile image. A caller hands the data in
 * through DataHolder before starting the activity. onCreate takes it from there, or from the saved
 * Bundle on recreation, then asks the server for stream stats. A 2068 reply overwrites the counts
 * and duration and runs LiveEndRunnable on the UI thread, and SDK event 76 runs
 * LiveEndFinishRunnable. Close and Back start the voice SDK when the call user differs from the
 * logged-in user, then finish, opening home first if this is the task's last activity.
 */
package com.lantazo.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Priority;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.image.ToastUtils;
import com.lantazo.live.callback.SdkEventListener;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveEndDto;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.VoiceCallEventHandler;
import com.lantazo.voicecall.dialog.DialogHelper;
import com.lantazo.voicecall.signal.CallSignalHandler;
import com.lantazo.voicesdk.CallProperty;

import java.util.UUID;

import org.json.JSONObject;

public class LiveEndActivity extends AppCompatActivity implements View.OnClickListener, PacketListener, SdkEventListener {

    public static String TAG = LiveEndActivity.class.getSimpleName();
    /**
     * Packet actions this screen subscribes to. onCreate registers this same array and onDestroy
     * removes it, and onReceivedMessage acts only on 2068.
     */
    protected int[] actionIds = {2068};
    private LiveEndDto liveData;
    private ImageView imageBackground;
    private Button closeButton;
    private ImageView shareRingIdButton, shareFacebookButton, shareTwitterButton;
    private TextView titleText, startTimeText, publisherNameText, totalTimeText, viewerCountText, followerCountText, coinCountText;
    private LinearLayout timerHolder;

    private boolean interrupted;
    private String interruptedMsg = "";
    private String streamId = "";
    /**
     * duration is in milliseconds, as updateUi divides it by 1000 to get seconds.
     */
    private long duration, startTime, viewerCount, followerCount, coinCount, voteCount;
    private String publisherName, profileImgUrl = "";
    private boolean following;
    private boolean publisherEndByAdmin = false;
    private int profileType;
    private long utId;
    private String ringId;
    private long roomId;
    private long roleId;

    /**
     * The DTO travels through the static DataHolder rather than as an Intent extra, so it must be
     * set before startActivity. The new instance reads it, and clears it, once in onCreate.
     */
    public static void startLiveEndActivity(Activity activity, LiveEndDto liveEndDto) {
        Intent intent = new Intent(activity, LiveEndActivity.class);
        DataHolder.setData(liveEndDto);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_end_screen_publisher);

        // Both listeners are registered before the data loads, so a stats reply or SDK event
        // arriving during start-up reaches this instance. onDestroy undoes both.
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(this);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

        // On recreation the holder has already been emptied, so the fields come from the Bundle
        // written by onSaveInstanceState.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        } else {
            loadIntentData();
        }
        // Must follow the data load because it needs streamId. bindViews must come before
        // updateUi, which writes into the bound views.
        requestStreamStats();
        bindViews();
        updateUi();
        if (publisherEndByAdmin) {
            showViolationDialog();
        }


    }

    private void loadIntentData() {
        // getData empties the holder, so a second read returns null; a recreated screen restores
        // its fields from the saved state instead (onSaveInstanceState).
        LiveEndDto data = DataHolder.getData();
        if (data != null) {
            liveData = data;
        }
        // If the holder was empty and no earlier DTO exists, liveData is null and the first getter
        // throws. All fields then keep their defaults (counts zero, streamId empty, so no stats
        // request), and the exception is only logged. A getter throwing midway leaves the earlier
        // fields set.
        try {
            interrupted = liveData.isInterrupted();
            interruptedMsg = liveData.getInterruptedMsg();
            streamId = liveData.getStreamId();
            duration = liveData.getDuration();
            startTime = liveData.getStartTime();
            publisherName = liveData.getPublisherName();
            following = liveData.isFollowing();
            viewerCount = liveData.getViewerCount();
            followerCount = liveData.getFollowerCount();
            coinCount = liveData.getCoinCount();
            profileImgUrl = liveData.getProfileImgUrl();
            roomId = liveData.getRoomId();
            utId = liveData.getUtId();
            ringId = liveData.getRingID();
            profileType = liveData.getProfileType();
            roleId = liveData.getRoleId();
            publisherEndByAdmin = liveData.isPublisherEndByAdmin();
        } catch (Exception e) {
            DebugLog.errorLog(TAG, "getIntentData " + e.toString());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match the one read back in restoreState, so a new field has to be
        // added to both.
        outState.putBoolean("interrupted", interrupted);
        outState.putString("interruptedMsg", interruptedMsg);
        outState.putString("streamId", streamId);
        outState.putLong("duration", duration);
        outState.putLong("startTime", startTime);
        outState.putString("publisherName", publisherName);
        outState.putBoolean("following", following);
        outState.putLong("viewerCount", viewerCount);
        outState.putLong("followerCount", followerCount);
        outState.putLong("coinCount", coinCount);
        outState.putString("profileImgUrl", profileImgUrl);
        outState.putLong("roomId", roomId);
        outState.putLong("utId", utId);
        outState.putString("ringId", ringId);
        outState.putInt("profileType", profileType);
        outState.putLong("roleId", roleId);
        outState.putBoolean("publisherEndByAdmin", publisherEndByAdmin);
    }

    /**
     * A missing string key comes back as null, and a missing number or flag as zero or false.
     */
    private void restoreState(Bundle state) {
        interrupted = state.getBoolean("interrupted");
        interruptedMsg = state.getString("interruptedMsg");
        streamId = state.getString("streamId");
        duration = state.getLong("duration");
        startTime = state.getLong("startTime");
        publisherName = state.getString("publisherName");
        following = state.getBoolean("following");
        viewerCount = state.getLong("viewerCount");
        followerCount = state.getLong("followerCount");
        coinCount = state.getLong("coinCount");
        profileImgUrl = state.getString("profileImgUrl");
        roomId = state.getLong("roomId");
        utId = state.getLong("utId");
        ringId = state.getString("ringId");
        profileType = state.getInt("profileType");
        roleId = state.getLong("roleId");
        publisherEndByAdmin = state.getBoolean("publisherEndByAdmin");
    }

    private void requestStreamStats() {
        // A null or empty id sends nothing. Otherwise the id is parsed with UUID.fromString, which
        // accepts only the hyphenated UUID text form and throws IllegalArgumentException on
        // anything else.
        if (!TextUtils.isEmpty(streamId)) {
            LiveServerRequests.sendStreamStatRequest(UUID.fromString(streamId));
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the SDK listener and removing the packet listener stop callbacks from reaching
        // this destroyed activity.
        VoiceCallEventHandler.getInstance().setLiveCallBackListener(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        super.onDestroy();
    }

    private void bindViews() {

        titleText = findViewById(R.id.live_title_text);
        startTimeText = findViewById(R.id.live_start_time);

        timerHolder = findViewById(R.id.publisher_timer_holder);

        imageBackground = findViewById(R.id.live_end_publisher_img_bg);
        publisherNameText = findViewById(R.id.live_end_publisher_name);
        totalTimeText = findViewById(R.id.live_end_total_time);
        viewerCountText = findViewById(R.id.live_end_total_viewer);
        followerCountText = findViewById(R.id.live_end_total_follower);
        coinCountText = findViewById(R.id.live_end_total_coin);

        // The three share icons and the close button all route to onClick, which switches on the
        // view id.
        shareRingIdButton = findViewById(R.id.shareRingid);
        shareRingIdButton.setOnClickListener(this);
        shareFacebookButton = findViewById(R.id.shareFacebook);
        shareFacebookButton.setOnClickListener(this);
        shareTwitterButton = findViewById(R.id.shareTwitter);
        shareTwitterButton.setOnClickListener(this);

        closeButton = findViewById(R.id.live_send_button);
        closeButton.setText(getResources().getString(R.string.close));
        closeButton.setOnClickListener(this);

    }

    private void showViolationDialog() {
        // Called from onCreate after updateUi, so the dialog opens over the filled-in summary. It
        // is used only when the stream was ended by an admin.
        DialogHelper.dialogWithTwoButton(this, "", getResources().getString(R.string.ok),
                getResources().getString(R.string.violating_text_title),
                getResources().getString(R.string.violating_text_message), new LiveEndDialogCallback(this));
    }


    final void updateUi() {
        String hour;
        String minute;
        String second;

        // An interrupted stream shows the server's message at the smaller title size. Otherwise
        // the fixed "live ended" string is shown at the larger size.
        if (interrupted) {
            titleText.setText(interruptedMsg);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.live_end_title_text_size));
            titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            titleText.setText(getResources().getString(R.string.live_ended));
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ringid_text_size_extra_large_26sp));
            titleText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // A negative duration, as when the end time is before the start time, is shown as
        // 00:00:00.
        if (duration < 0) {
            duration = 0;
        }

        // Splits milliseconds into clock parts. For example, 3,725,000 ms is 3725 s, giving
        // seconds 5, minutes 62 % 60 = 2 and hours 1, shown as 01:02:05. Hours wrap at 24, so 25
        // hours shows as 01.
        int seconds = (int) (duration / 1000) % 60;
        int minutes = (int) ((duration / (1000 * 60)) % 60);
        int hours = (int) ((duration / (1000 * 60 * 60)) % 24);

        // Pads single digits with a leading zero so each part has two characters.
        hour = hours < 10 ? "0" + hours : "" + hours;
        minute = minutes < 10 ? "0" + minutes : "" + minutes;
        second = seconds < 10 ? "0" + seconds : "" + seconds;

        startTimeText.setText(DateUtils.getFormatedTime(startTime, "dd MMM yyyy, hh:mm aaa"));
        publisherNameText.setText(publisherName);
        totalTimeText.setText(hour + ":" + minute + ":" + second);
        viewerCountText.setText(viewerCount + "");
        followerCountText.setText(followerCount + "");
        coinCountText.setText(coinCount + "");

        // The profile image is loaded blurred, at high priority, as the screen background.
        LiveUtils.loadBlurImage(profileImgUrl, imageBackground, Priority.HIGH);


    }

    final void initiateVoiceSdkIfNeeded() {
        // Starts the voice SDK only when the user id held by CallProperty differs from the
        // logged-in user's table id.
        if (CallProperty.getInstance().getCurrentUserId() != UserHelper.getUserTableId()) {
            CallSignalHandler.initiateVoiceSdk();
        }
    }

    private void exitToHome() {
        // When this is the last activity in its task, home is started first, so finishing does not
        // leave the task empty.
        if (isTaskRoot()) {
            HomeActivity.startMainHomeActivityAndSetSelectedIndex(LiveEndActivity.this);
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed by returning true. The default handling is replaced by the same
                // exit path the close button uses.
                initiateVoiceSdkIfNeeded();
                exitToHome();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            // Only successful 2068 replies are used. A missing streamStats object throws inside
            // the try, and the reply is logged and ignored.
            if (headerAttributes.getAction() == 2068 && jsonObject.optBoolean(RequestKeys.success)) {
                JSONObject statistics = jsonObject.optJSONObject("streamStats");
                viewerCount = statistics.optLong("vwc");
                followerCount = statistics.optLong("followerCount");
                coinCount = statistics.optLong("cnc");
                voteCount = statistics.optLong("vote");
                // This local startTime shadows the field, so the shown start time stays as loaded
                // and only duration is recomputed. For example, stTm 1,000,000 and endTm 4,725,000
                // give 3,725,000 ms. An absent or zero endTm keeps the old duration.
                long startTime = statistics.optLong("stTm", 0);
                long endTime = statistics.optLong("endTm", 0);
                if (endTime > 0) {
                    duration = endTime - startTime;
                }
                // The fields are written on the calling thread, and LiveEndRunnable is then run on
                // the UI thread.
                this.runOnUiThread(new LiveEndRunnable(this));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

    }

    @Override
    public void onLocalDataReceived(int actionType, Object localItem) {

    }

    @Override
    public void sdkEventCallBack(int Action) {
        switch (Action) {
            // SDK event 76 runs LiveEndFinishRunnable on the UI thread, and other actions are
            // ignored.
            case 76:
                runOnUiThread(new LiveEndFinishRunnable(this));
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.shareRingid:
                shareLiveOnRingId();
                break;

            case R.id.shareFacebook:
                // Facebook and Twitter both get the same encoded share link built from the loaded
                // ids.
                liveEndScreenShareFacebook(buildShareUrl());
                break;
            case R.id.live_vk_share:

                break;
            case R.id.live_instagram_share:

                break;
            case R.id.shareTwitter:
                liveEndScreenShareTwitter(buildShareUrl());
                break;

            case R.id.live_send_button:
                // Close takes the same path as Back.
                initiateVoiceSdkIfNeeded();
                exitToHome();
                break;
        }

    }

    private String buildShareUrl() {
        // Only spaces are encoded, each as %20, so "a b" becomes "a%20b"; other characters pass
        // through unchanged. replaceAll reads the single space as a regex that matches it
        // literally.
        return liveShareUrl().replaceAll(" ", "%20");
    }

    protected String liveShareUrl() {
        // Joins the web base URL with utId, ringId, profile type, streamId and room id as query
        // parameters. A null ringId is written as the text null.
        return AppPrefs.getWebUrl() + "liveShare?utId=" + utId + "&" + RequestKeys.uId + "=" + ringId + "&pType=" + profileType + "&streamId=" + streamId + "&rmid=" + roomId;
    }

    protected void shareLiveOnRingId() {
    }

    protected void liveEndScreenShareFacebook(String url) {

    }

    protected void liveEndScreenShareTwitter(String url) {
        // A null url shows the share error toast, and no connection shows the network toast; each
        // case returns early.
        if (url == null) {
            ToastUtils.show(this, getResources().getString(R.string.share_error));
            return;
        } else if (!NetworkUtils.isConnectedToInternet(this)) {
            CommonUtils.checkNetworkToast(this);
            return;
        }

    }

    // Passes the data to the started activity; it is cleared once read.
    private enum DataHolder {
        /**
         * A single enum constant gives one static slot per process. Data handed over through it
         * does not survive process recreation, which the Bundle path in onCreate covers.
         */
        INSTANCE;
        private LiveEndDto liveData;

        public static void setData(LiveEndDto liveEndDto) {
            INSTANCE.liveData = liveEndDto;
        }

        public static LiveEndDto getData() {
            LiveEndDto data = INSTANCE.liveData;
            INSTANCE.liveData = null;
            return data;
        }
    }
}
