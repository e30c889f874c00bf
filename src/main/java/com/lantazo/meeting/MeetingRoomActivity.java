/*
 * Runs a Jitsi Meet conference for one room. The room comes either from serialized ROOMDTO/USERDTO
 * extras or from a URL in the intent data. The flow is parseIntent, then checkRoomName with
 * CreateRoomDialog and RoomCreateHandler when a name is missing, then joinRoomOrCreate and
 * verifyRoomPermission. That request's HTTP reply reaches JoinPermissionCallback and
 * JoinResultRunnable, which call joinJitsiRoom. The room and user fields are shared along this
 * path and may be edited by RoomCreateHandler before the join. Lifecycle events are forwarded to
 * JitsiMeetActivityDelegate, and the failure paths end in finishToHome.
 */
package com.lantazo.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.modules.core.PermissionListener;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.meeting.helper.CreateRoomDialog;
import com.lantazo.meeting.helper.MeetingUtils;
import com.lantazo.meeting.model.MeetingRoom;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.NetworkUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.jitsi.meet.sdk.JitsiMeetViewListener;

public class MeetingRoomActivity extends FragmentActivity implements JitsiMeetActivityInterface, JitsiMeetViewListener {

    private JitsiMeetView jitsiView;
    private UserProfile user;

    private MeetingRoom room;

    private OkHttpClient httpClient;

    /**
     * Set when a request-12 result is empty or holds any denial, and cleared in onStop. Resuming
     * straight after a denied permission dialog therefore does not prompt again.
     */
    private boolean permissionDenied;

    public String TAG=MeetingRoomActivity.class.getName();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The Jitsi delegate sees the result before the framework's default handling.
        JitsiMeetActivityDelegate.onActivityResult(this, requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        try {
            // If the delegate throws, the ordinary back behaviour runs instead.
            JitsiMeetActivityDelegate.onBackPressed();
        } catch (Exception ignored) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set here; the screen stays empty until joinJitsiRoom installs the
        // Jitsi view.
        parseIntent();
    }



    final void joinRoomOrCreate() {

        // room is null when the ROOMDTO extra was present but deserialized to null.
        if (room == null) {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.could_not_found_room), Toast.LENGTH_SHORT).show();
            finishToHome();
        } else {
            String roomName = room.getRoomName();

            // A non-empty actual name takes priority: with room name "abc" and actual name
            // "abc-1", the permission check uses "abc-1".
            if (!TextUtils.isEmpty(room.getRoomActualName())) {
                roomName = room.getRoomActualName();
            }

            verifyRoomPermission(roomName);

        }

    }

    final void joinJitsiRoom(String roomName) {
        // Each join builds a new view whose listener is this activity, so the conference callbacks
        // below arrive here.
        jitsiView = new JitsiMeetView(this);
        jitsiView.setListener(MeetingRoomActivity.this);

        JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();

        if (user != null) {
            userInfo.setDisplayName(user.getFullName());

            try {
                // The avatar is set only for a logged-in user with a profile image, using the
                // P300-size URL. Any failure building the avatar URL is ignored, and the display
                // name is kept.
                if (AppPrefs.isLoggedIn() && !TextUtils.isEmpty(user.getProfileImage())) {
                    userInfo.setAvatar(new URL(LiveUtils.getP300ProfileImage(user.getProfileImage())));
                } else {
                    userInfo.setAvatar(new URL(""));
                }
            } catch (Exception ignored) {

            }

        }

        JitsiMeetConferenceOptions options = null;

        try {
            // Audio starts muted when roomAudio is 0 and video when roomVideo is 0. The call is
            // audio-only unless roomVideo is exactly 1, so roomVideo 2 gives an unmuted but
            // audio-only call.
            options = new JitsiMeetConferenceOptions.Builder()
                    .setServerURL(new URL(AppPrefs.getMeetingServerUrl()))
                    .setRoom("" + roomName)
                    .setUserInfo(userInfo)
                    .setAudioMuted(room.getRoomAudio() == 0)
                    .setVideoMuted(room.getRoomVideo() == 0)
                    .setAudioOnly(room.getRoomVideo() != 1)
                    .setWelcomePageEnabled(false)
                    .setFeatureFlag("pip.enabled", true)
                    .build();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        jitsiView.join(options);

        setContentView(jitsiView);
    }



    private void parseIntent() {

        Intent intent = getIntent();

        // Both extras are required; with only one of them, the intent data URL path is used
        // instead.
        if (getIntent().hasExtra("ROOMDTO") && getIntent().hasExtra("USERDTO")) {
            room = (MeetingRoom) intent.getSerializableExtra("ROOMDTO");
            user = (UserProfile) intent.getSerializableExtra("USERDTO");

            joinRoomOrCreate();
        } else {

            try {
                Uri data = intent.getData();
                if (data != null) {
                    String detectedRoomName = MeetingUtils.getRoomNameFromUrl(data.toString());
                    if (!TextUtils.isEmpty(detectedRoomName)) {
                        room = new MeetingRoom();
                        room.setRoomName(detectedRoomName);
                        user = new UserProfile();
                        // A logged-in user's profile replaces the blank one. The blank profile's
                        // empty full name leads checkRoomName to open the create dialog.
                        if (AppPrefs.isLoggedIn() && UserHelper.getUserProfile() != null) {
                            user = UserHelper.getUserProfile();
                        }
                        checkRoomName(room, user);
                    } else {
                        Toast.makeText(App.getContext(), App.getContext().getString(R.string.could_not_found_room), Toast.LENGTH_SHORT).show();
                        finishToHome();
                    }
                }
            } catch (Exception ignored) {

            }


        }

    }

    final void finishToHome() {
        // When this activity is the root of its task, for example after opening a meeting link,
        // home is started first so that finishing does not leave the app.
        if (isTaskRoot()) {
            HomeActivity.startMainHomeActivityAndSetSelectedIndex(MeetingRoomActivity.this, 0);
        }
        finish();
    }

    private void checkRoomName(MeetingRoom room, UserProfile user) {
        try {
            // The dialog opens when either name is empty and is prefilled with the current values.
            // Its handler writes the entered names into these same objects and calls
            // joinRoomOrCreate again.
            if (TextUtils.isEmpty(room.getRoomName()) || TextUtils.isEmpty(user.getFullName())) {
                CreateRoomDialog.showCreateRoomDialog(MeetingRoomActivity.this, room.getRoomName(), user.getFullName(), false, new RoomCreateHandler(this, room, user));
            } else {
                joinRoomOrCreate();
            }
        } catch (Exception ignored) {

        }

    }

    @Override
    protected void onDestroy() {
        try {
            // The Jitsi view is disposed before the delegate gets host destroy, and the field is
            // cleared so no second dispose happens.
            if (jitsiView != null) {
                jitsiView.dispose();
                jitsiView = null;
            }
            JitsiMeetActivityDelegate.onHostDestroy(this);
        } catch (Exception ignored) {

        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        JitsiMeetActivityDelegate.onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 12) {
            // An empty result array, as from a cancelled request, counts as denied.
            permissionDenied = grantResults.length == 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    permissionDenied = true;
                }
            }
        }
        try {
            // Every request code, not only 12, is passed on to the Jitsi delegate.
            JitsiMeetActivityDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception ignored) {

        }

    }

    @Override
    public void requestPermissions(String[] permissions, int i, PermissionListener permissionListener) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on resume, unless the user denied since the last stop, and requests code 12 when
        // camera or audio is missing; the result goes to the Jitsi delegate.
        if (!permissionDenied) {
            checkPermissions();
        }

        try {
            JitsiMeetActivityDelegate.onHostResume(this);
        } catch (Exception ignored) {

        }

    }

    private boolean checkPermissions() {
        boolean isGranted = true;
        if (!MeetingUtils.check_CAMERA_Permission(MeetingRoomActivity.this) || !MeetingUtils.check_RECORD_AUDIO_Permission(MeetingRoomActivity.this)) {
            isGranted = false;
            // Both permissions are requested together under code 12, which
            // onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(MeetingRoomActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 12);
        }
        return isGranted;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here lets a later return to the foreground ask for permissions again.
        permissionDenied = false;
        try {
            JitsiMeetActivityDelegate.onHostPause(this);
        } catch (Exception ignored) {

        }
    }

    public static void startMainActivityWithUserInfo(Activity activity, MeetingRoom mMeetingRoom, UserProfile mUserProfile) {

        // When offline, a toast is shown and the activity is not started.
        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            Intent intent = new Intent(activity, MeetingRoomActivity.class);
            intent.putExtra("USERDTO", mUserProfile);
            intent.putExtra("ROOMDTO", mMeetingRoom);
            activity.startActivity(intent);
        } else {
            Toast.makeText(App.getContext(), App.getContext().getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConferenceJoined(Map<String, Object> map) {
        // The joined URL and the room name taken from it are only logged.
        if (map.containsKey("url")) {
            String url = (String) map.get("url");

            DebugLog.debugLog(TAG, "joined room url :" + url);

            String roomName = MeetingUtils.getRoomNameFromUrl(url);

            DebugLog.debugLog(TAG, "joined room name :" + roomName);
        }
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> map) {

        finishToHome();

    }

    @Override
    public void onConferenceWillJoin(Map<String, Object> map) {

    }

    private void verifyRoomPermission(String roomName) {

        // The client is created on first use and reused for later checks.
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }

        // When offline, the activity finishes without sending the request.
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            finishToHome();
            return;
        }

        try {
            // The room name is appended to the permission URL as is; for example, prefix
            // "…/check/" with room "abc" requests "…/check/abc".
            String mainUrl = AppPrefs.getMeetingPermissionUrl() + roomName;

            Request mRequest = new Request.Builder().url(mainUrl).build();

            // enqueue returns at once, and the reply arrives later in JoinPermissionCallback on an
            // OkHttp thread.
            httpClient.newCall(mRequest).enqueue(new JoinPermissionCallback(this, roomName));

        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            finishToHome();
        }

    }

}
