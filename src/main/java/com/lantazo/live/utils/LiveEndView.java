/*
 * Builds the end-of-live summary card from a LiveEndDto and keeps it current from server packets.
 * The constructor registers for action codes 1063 and 2068 with DataPacketQueueProcessor, copies
 * the DTO into fields, asks for fresh stream stats when a stream id is present, binds the views
 * and renders. A successful 2068 reply overwrites the count, follow and duration fields and posts
 * a CardRefreshRunnable to the UI thread. A matching 1063 reply posts a FollowButtonUpdater. The
 * follow button sends the inverse of the shown follow state, and destroy drops the packet
 * registration.
 */
package com.lantazo.live.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.listener.ClickListener;
import com.lantazo.live.model.LiveChannelEndReasonDto;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.voicecall.VoiceCallListener;
import com.lantazo.widgets.CircleImageView;

import java.util.UUID;

import org.json.JSONObject;

public class LiveEndView implements View.OnClickListener, PacketListener, VoiceCallListener {

    private static String TAG = "LiveEndActivity";
    private ImageView publisherImageBg;
    private Button backToHomeButton;
    private TextView liveEndTextView;
    private TextView startTimeView;
    private LinearLayout endTimeHolder;
    private CircleImageView publisherImage;
    private TextView publisherNameView;
    private TextView totalTimeView;
    private TextView totalViewerView;
    private TextView viewerTextView;
    private TextView totalFollowerView;
    private TextView followerTextView;
    private TextView totalVoteView;
    private TextView voteTextView;
    private LinearLayout followPublisherLayout;
    Button followPublisherButton;
    private boolean publisherAlreadyEndLive;
    private long duration;
    private long startTimeMillis;
    private long viewerCount;
    private long followerCount;
    private long coinCount;
    private long voteCount;
    private String publisherName;
    /**
     * Holds the DTO's follow state until render runs and its inverse after that; a 2068 stats
     * reply also overwrites it.
     */
    boolean following;
    private long utId;
    private String streamId = "";
    private long roomId;
    private boolean donation = false;
    private String profileImgUrl = "";
    private LinearLayout totalLikeHolder;
    private Activity activity;
    private View view;
    private LiveEndDto streamInfo;
    private LiveChannelEndReasonDto liveStatus;
    private ClickListener liveEndListener;
    /**
     * The same array is passed to both add and remove, so destroy unregisters exactly the codes
     * registered here.
     */
    private int[] actionCodes = {1063, 2068};

    public LiveEndView(Activity activity, View view, LiveEndDto streamInfoDto, LiveChannelEndReasonDto liveStatus, ClickListener liveEndListener) {
        this.activity = activity;
        this.view = view;
        this.streamInfo = streamInfoDto;
        this.liveStatus = liveStatus;
        this.liveEndListener = liveEndListener;
        // Registration comes before the stat request, so the handler is already in place when the
        // 2068 reply arrives.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // The order matters: loadStreamInfo fills streamId for the request below and donation for
        // bindViews, and render needs the views bound first.
        loadStreamInfo();
        // streamId can be null if the DTO returns null, and an empty id sends no request;
        // UUID.fromString needs the id in UUID text form.
        if (streamId != null && streamId.length() > 0) {
            LiveServerRequests.sendStreamStatRequest(UUID.fromString(streamId));
        }

        bindViews();
        render();
    }


    /**
     * Copies every DTO value into a field. Any exception, such as a null streamInfo, is logged,
     * and the fields not yet reached keep their defaults (streamId "", counts 0, donation false).
     */
    private void loadStreamInfo() {
        try {
            publisherAlreadyEndLive = this.streamInfo.isPublisherAlreadyEndLive();
            duration = this.streamInfo.getDuration();
            startTimeMillis = this.streamInfo.getStartTime();
            publisherName = this.streamInfo.getPublisherName();
            following = this.streamInfo.isFollowing();
            viewerCount = this.streamInfo.getViewerCount();
            voteCount = this.streamInfo.getVoteCount();
            followerCount = this.streamInfo.getFollowerCount();
            coinCount = this.streamInfo.getCoinCount();
            profileImgUrl = this.streamInfo.getProfileImgUrl();
            utId = this.streamInfo.getUtId();
            streamId = this.streamInfo.getStreamId();
            roomId = this.streamInfo.getRoomId();
            donation = this.streamInfo.isDonation();

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    private void bindViews() {
        liveEndTextView = view.findViewById(R.id.live_end_text);
        startTimeView = view.findViewById(R.id.live_start_time);
        endTimeHolder = view.findViewById(R.id.live_end_time_holder);
        publisherImageBg = view.findViewById(R.id.live_end_publisher_img_bg);
        publisherImage = view.findViewById(R.id.live_end_publisher_img);
        publisherNameView = view.findViewById(R.id.live_end_publisher_name);
        totalTimeView = view.findViewById(R.id.live_end_total_time);
        totalViewerView = view.findViewById(R.id.live_end_total_viewer);
        viewerTextView = view.findViewById(R.id.live_end_viewer_text);
        totalFollowerView = view.findViewById(R.id.live_end_total_follower);
        followerTextView = view.findViewById(R.id.live_end_follower_text);
        totalVoteView = view.findViewById(R.id.live_end_total_vote);
        voteTextView = view.findViewById(R.id.live_end_vote_text);
        followPublisherButton = view.findViewById(R.id.follow_publisher);
        totalLikeHolder = view.findViewById(R.id.total_like_holder);
        followPublisherButton.setOnClickListener(this);

        backToHomeButton = view.findViewById(R.id.back_to_home);
        backToHomeButton.setOnClickListener(this);
        publisherImage.setOnClickListener(this);

        followPublisherLayout = view.findViewById(R.id.follow_publisher_ll);
        // Donation streams hide the like total; every other stream shows it.
        if (donation) {
            totalLikeHolder.setVisibility(View.GONE);
        } else {
            totalLikeHolder.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The back-to-home click calls this; any other way of leaving the card must call it too, or
     * the listener stays registered for both codes.
     */
    public void destroy() {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    final void render() {
        // An interrupted stream shows the server's reason text at the smaller live_end_msg size
        // and hides the end-time row. Otherwise the standard ended text is shown at the large
        // size.
        if (liveStatus.isInterrupted()) {
            endTimeHolder.setVisibility(View.GONE);
            liveEndTextView.setText(liveStatus.getReasonMessage());
            liveEndTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.live_end_msg));
            liveEndTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        } else {
            endTimeHolder.setVisibility(View.VISIBLE);
            liveEndTextView.setText(activity.getResources().getString(R.string.live_ended));
            liveEndTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.ringid_text_size_extra_large_26sp));
            liveEndTextView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }

        // A start time of 0 or less leaves the start view's text unchanged.
        if (startTimeMillis > 0) {
            startTimeView.setText(DateUtils.getFormatedTime(startTimeMillis, "dd MMM yyyy, hh:mm aaa"));
        }

        // A negative duration is clamped so the time reads 00:00:00 and not a negative value.
        if (duration < 0) duration = 0;

        // For example, a duration of 3,725,000 ms gives 3725 s, so seconds = 5, minutes = 62 % 60
        // = 2 and hours = 1, which is shown as "01:02:05".
        int seconds = (int) (duration / 1000) % 60;
        int minute = (int) ((duration / (1000 * 60)) % 60);
        // Hours are taken modulo 24, so 25 hours shows as 01.
        int hour = (int) ((duration / (1000 * 60 * 60)) % 24);
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(seconds);

        // Each part below 10 gets a leading zero so that every part has two digits.
        if (hour < 10) {
            hourStr = "0" + hourStr;
        }
        if (minute < 10) {
            minuteStr = "0" + minuteStr;
        }
        if (seconds < 10) {
            secondStr = "0" + secondStr;
        }
        totalTimeView.setText(hourStr + ":" + minuteStr + ":" + secondStr);

        LiveUtils.loadCircleThumpImage(profileImgUrl, publisherImage, Priority.NORMAL);
        publisherNameView.setText(publisherName);
        totalViewerView.setText("" + LiveUtils.getTotalCount(viewerCount));
        totalVoteView.setText("" + LiveUtils.getTotalCount(voteCount));
        totalFollowerView.setText("" + LiveUtils.getTotalCount(followerCount));

        // Counts of 0 and 1 both use the singular label, and 2 or more use the plural; the vote
        // and follower labels below follow the same rule.
        if (viewerCount <= 1) {
            viewerTextView.setText(activity.getResources().getString(R.string.live_viewer_text));
        } else {
            viewerTextView.setText(activity.getResources().getString(R.string.live_viewers_text));

        }
        if (voteCount <= 1) {
            voteTextView.setText(activity.getResources().getString(R.string.live_vote_text));
        } else {
            voteTextView.setText(activity.getResources().getString(R.string.live_votes_text));
        }
        if (followerCount <= 1) {
            followerTextView.setText(activity.getResources().getString(R.string.live_follower_text));
        } else {
            followerTextView.setText(activity.getResources().getString(R.string.live_followers_text));

        }
        // after this, following holds the value sent with the next follow click
        if (following) {
            followPublisherButton.setBackgroundResource(R.drawable.round_button_green);
            followPublisherButton.setText(activity.getResources().getString(R.string.following));
            following = false;
        } else {
            followPublisherButton.setText("+" + activity.getResources().getString(R.string.follow));
            followPublisherButton.setBackgroundResource(R.drawable.coin_buy_btn_bg);
            following = true;
        }
        // The publisher viewing their own stream, matched by user table id or page profile id,
        // gets no follow section.
        if (isOwnStream()) {
            followPublisherLayout.setVisibility(View.GONE);
        }
        // The blurred background is loaded from the same profile URL as the circular thumbnail.
        LiveUtils.loadBlurImage(profileImgUrl, publisherImageBg, Priority.NORMAL);
    }

    private boolean isOwnStream() {
        return UserHelper.getUserTableId() == utId || UserHelper.getPageProfile().getUserID() == utId;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.back_to_home) {
            destroy();
            if (liveEndListener != null) {
                liveEndListener.onClick();
            }
        } else if (id == R.id.follow_publisher) {
            // Sends the inverted flag that render left in following, so a card showing "following"
            // sends false.
            LiveServerRequests.sendFollowUnFollowRequest(following, utId);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {

    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {

        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            int action = headerAttributes.getAction();

            // Only the two codes registered in actionCodes are handled; any other action falls
            // through the switch.
            switch (action) {
                case 1063:
                    handleEndMessage(jsonObject);
                    break;
                case 2068:


                    // A reply without success changes nothing. A missing streamStats object
                    // throws, and the outer catch logs the exception.
                    if (jsonObject.optBoolean(RequestKeys.success)) {
                        JSONObject streamStats = jsonObject.optJSONObject("streamStats");
                        this.viewerCount = streamStats.optLong("vwc");
                        this.followerCount = streamStats.optLong("followerCount");
                        this.coinCount = streamStats.optLong("cnc");
                        this.following = streamStats.optBoolean("isFollowing");
                        this.voteCount = streamStats.optLong("vote");
                        long startTime = streamStats.optLong("stTm", 0L);
                        long endTime = streamStats.optLong("endTm", 0L);

                        // Duration is replaced only when endTm is positive. For example, stTm 1000
                        // and endTm 61000 give 60000 ms, shown as 00:01:00. A missing endTm keeps
                        // the earlier duration.
                        if (endTime > 0L) {
                            duration = endTime - startTime;
                        }

                        // View updates must run on the Android UI thread, so the refresh is posted
                        // there with this view as its target.
                        activity.runOnUiThread(new CardRefreshRunnable(this));
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    private void handleEndMessage(JSONObject jsonObject) {
        try {

            boolean success = jsonObject.optBoolean(RequestKeys.success);
            long senderUtId = jsonObject.optLong("utId");

            // Only a successful reply whose utId matches this stream's publisher updates the
            // follow button.
            if (utId == senderUtId && success) {
                activity.runOnUiThread(new FollowButtonUpdater(this, jsonObject));
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }


    @Override
    public void generalInformation(long locationId, long senderId, int queueId, String message) {
        DebugLog.debugLog(TAG, "information Packet received: " + message + " Type: " + queueId);
    }

    @Override
    public void onNetworkStrengthUpdate(int oldQueueIdForUI) {

    }

    @Override
    public void onVideoResolutionEventUpdate(int eventCode) {

    }
}
