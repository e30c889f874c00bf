/*
 * Runs as an Android service that keeps a live session in the foreground with an ongoing
 * notification; tapping it reopens the publisher or viewer screen. Each start request reads the
 * role, role id and viewing params, posts the notification, then copies the stream id and counters
 * from LiveStreamingHelper into default shared preferences. When the app's task is removed,
 * onTaskRemoved reads that copy back to send the end or unregister signals and to end any live
 * call.
 */
package com.lantazo.live.notification;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.activities.LiveViewerActivity;
import com.lantazo.live.camera.LiveOverlayView;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.model.StreamViewingParams;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.ring.App;
import com.lantazo.utils.NotificationChannelHelper;
import com.lantazo.voicecall.signal.CallSignalHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class LiveNotification extends Service {

    static String notificationClassName = "com.lantazo.live.notification.LiveNotification";
    public static String publisherKey = "is_publisher";
    private static int idOffset = 9;
    private static int notificationId = 0;

    static {
        // Runs once when the class loads: a user table id of 100 gives 109, later user changes do
        // not alter it, and the long-to-int cast keeps only the low 32 bits.
        notificationId = (int) UserHelper.getUserTableId() + idOffset;
    }

    private SharedPreferences prefs;
    private boolean isPublisher;
    private long userRoleId;
    /**
     * These keys are written by saveStreamStateToPrefs and read back by onTaskRemoved, so both
     * must use the same names.
     */
    private String streamIdKey = "streamid";
    private String likeCountKey = "likecount";
    private String viewCountKey = "viewcount";
    private String publisherCoinCountKey = "publisher_coin_count";
    private String followerCountKey = "follower_count";
    private String liveCallConnectedKey = "livecall_connected";
    private String liveCallUtIdKey = "live_callutid";
    private String utIdKey = "utid";
    private StreamViewingParams streamingParams;

    private void showForegroundNotification() {
        Intent intent;
        String channelId = getString(R.string.notification_live_id);
        String title = App.getContext().getResources().getString(R.string.live_noti_title);
        if (isPublisher) {
            title = App.getContext().getResources().getString(R.string.live_noti_title_pub);
            intent = new Intent(App.getContext().getApplicationContext(), LivePublisherActivity
                    .class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            intent = new Intent(App.getContext().getApplicationContext(), LiveViewerActivity.class);
            intent.putExtra("live_activity_old_session", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            if (streamingParams != null) {
                // Pass the viewing parameters as serialized bytes so the viewer can resume the session
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    // Serialization needs StreamViewingParams and every object it holds to be
                    // Serializable; on IOException the extra is left out and the notification is
                    // still posted.
                    ObjectOutputStream out = new ObjectOutputStream(bos);
                    out.writeObject(streamingParams);
                    out.flush();
                    intent.putExtra("extra_streaming_params_byte_object", bos.toByteArray
                            ());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bos.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        // notificationId doubles as the request code, and FLAG_CANCEL_CURRENT drops any earlier
        // PendingIntent with that code, so each start carries fresh extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(App.getContext(), notificationId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(App.getContext(),
                channelId);

        // Registers the channel under the id the builder uses; on Android 8 and later a
        // notification posted to an unregistered channel is not shown.
        NotificationChannelHelper.updateForOreo(null, channelId, getString(R.string.notification_live));

        // API 21 and later get a different small icon plus a color tint; a failure while fetching
        // the color is ignored, so the icon is still set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.drawable.ringid_trans_icon);
            try {
                mBuilder.setColor(ContextCompat.getColor(App.getContext(), R.color.ringIDColor));
            } catch (Exception e) {
            }
        } else {
            mBuilder.setSmallIcon(R.drawable.app_icon);
        }

        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setAutoCancel(false);
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it leaves
        // it in place.
        mBuilder.setOngoing(true);
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(App.getContext().getResources().getString(R.string.live_noti_msg));
        // The same id is reused on each start, so the notification is replaced rather than
        // duplicated.
        startForeground(notificationId, mBuilder.build());

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips reading extras and keeps the earlier values; on a new instance that
        // means viewer role, role id 0 and no params.
        if (intent != null) {
            isPublisher = intent.getExtras().getBoolean(publisherKey);
            userRoleId = intent.getExtras().getLong("user_role_id");
            streamingParams = (StreamViewingParams) intent.getExtras().getSerializable("extra_streaming_params_object");
        }
        showForegroundNotification();
        prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        saveStreamStateToPrefs();
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed unless a new start request arrives.
        return Service.START_NOT_STICKY;
    }

    // Saved so the live session can be closed properly if the task is removed
    private void saveStreamStateToPrefs() {
        // One editor is reused and apply is called after each put, so each apply writes every
        // value put so far, asynchronously.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(streamIdKey, LiveStreamingHelper.getInstance().getStreamId()).apply();
        editor.putLong(likeCountKey, LiveStreamingHelper.getInstance().getLikeCount()).apply();
        editor.putLong(viewCountKey, LiveStreamingHelper.getInstance().getViewCount()).apply();
        editor.putLong(publisherCoinCountKey, LiveStreamingHelper.getInstance().getPublisherCoinCount()).apply();
        editor.putLong(followerCountKey, LiveStreamingHelper.getInstance().getFollowerCount()).apply();
        editor.putBoolean(liveCallConnectedKey, LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe()).apply();
        editor.putLong(liveCallUtIdKey, LiveStreamingHelper.getInstance().getLiveCallUtID()).apply();
        editor.putLong(utIdKey, LiveStreamingHelper.getInstance().getUtId()).apply();
        // onTaskRemoved branches on this stored flag, not on the isPublisher field.
        editor.putBoolean(publisherKey, isPublisher).apply();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Stops overlay viewing and removes the notification before any end signals are sent.
        LiveOverlayView.getInstance().quitViewing();
        stopForeground(true);
        // prefs is null if onStartCommand never ran on this instance; the values then come from an
        // earlier save or from the defaults below, so the viewer path is taken if no role was
        // stored.
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        }
        if (prefs.getBoolean(publisherKey, false)) {
            CallSignalHandler.initiateVoiceSdk();
            // userRoleId comes from the field, not from prefs, so it is positive only if this
            // instance received one; otherwise the overload without it is called.
            if (userRoleId > 0){
                LiveServerRequests.sendEndSignaltoAuth(prefs.getString(streamIdKey,""),
                        prefs.getLong(likeCountKey, 0), prefs.getLong(publisherCoinCountKey, 0), userRoleId);
            } else {
                LiveServerRequests.sendEndSignaltoAuth(prefs.getString(streamIdKey,""),
                        prefs.getLong(likeCountKey, 0), prefs.getLong(publisherCoinCountKey, 0));
            }
            VoiceSdkHelper.publisherUnregister(prefs.getLong(viewCountKey, 0),
                    prefs.getLong(publisherCoinCountKey, 0), prefs.getLong(followerCountKey, 0));

        } else {
            VoiceSdkHelper.viewerUnregister(prefs.getLong(utIdKey, 0), 6);
        }

        // Ends the live call when the stored flag is true or a positive call id is stored; with
        // the flag false and id 42, byeLiveCall(42) still runs.
        if (prefs.getBoolean(liveCallConnectedKey, false) || prefs.getLong(liveCallUtIdKey, 0) > 0) {
            VoiceSdkHelper.byeLiveCall(prefs.getLong(liveCallUtIdKey, 0));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }
}
