/*
 * Hosts the live publishing screen: a static entry point checks network, login, busy calls or
 * sessions and the page profile before starting it with the page's user id. onCreate keeps the
 * screen on, blacks out the system bars and adds a LivePublisherFragment built from that id. The
 * fragment is then expected to call setListener, which stores it as key/lifecycle, session and
 * camera listener. From then on, lifecycle events, key and touch input, session callbacks and
 * camera errors are forwarded to it, and each forward is skipped while the listener is still null.
 */
package com.lantazo.live.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.callback.ActivityEventListener;
import com.lantazo.live.callback.LiveSessionListener;
import com.lantazo.live.fragment.LivePublisherFragment;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.UserAccountActivity;
import com.lantazo.ring.pageCreation.WelcomeToPageCreateActivity;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.voicecall.dialog.CallUtils;
import com.lantazo.voicecall.signal.CameraErrorListener;

import org.json.JSONObject;

public class LivePublisherActivity extends AppCompatActivity implements LiveSessionListener, CameraErrorListener {

    private LivePublisherFragment liveFragment;
    private ActivityEventListener actionListener;

    private LiveSessionListener publisherCallback;

    private CameraErrorListener cameraListener;

    public LivePublisherActivity() {
    }

    /**
     * Checks run in this order: network, login, ongoing call, running channel, running live
     * session; the first that fails shows a toast or opens the login screen, and nothing else
     * happens.
     */
    public static void startPublisherActivity(final Activity context) {

        if (NetworkUtils.isConnectedToInternet(App.getContext())) {
            if (AppPrefs.isLoggedIn()) {
                if (CallUtils.isCallEngaged()) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.call_engage_notice_for_live), Toast.LENGTH_SHORT).show();
                } else if (LiveStreamingHelper.getInstance().isChannelRunning()) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_channel), Toast.LENGTH_SHORT).show();
                } else if (LiveStreamingHelper.getInstance().isLiveSessionRunning()) {
                    Toast.makeText(App.getContext(), App.getContext().getString(R.string.engage_notice_for_live), Toast.LENGTH_SHORT).show();
                } else {
                    UserProfile pageProfile = UserHelper.getPageProfile();
                    // A page profile counts only if it exists with a positive user id; otherwise
                    // the page creation flow is opened instead.
                    if (pageProfile != null && pageProfile.getUserID() > 0) {
                        if (TextUtils.isEmpty(pageProfile.getProfileImage())) {
                            // Without a profile image the user is sent to the account screen with
                            // profile type 3, and the calling activity is finished.
                            Intent intent = new Intent(context, UserAccountActivity.class);
                            intent.putExtra(UserAccountActivity.EXTRA_PROFILE_TYPE, 3);
                            context.startActivity(intent);
                            context.finish();
                        } else {
                            Intent intent = new Intent(context, LivePublisherActivity.class);
                            // The "page_utid" key must match the one onCreate reads, or the
                            // fragment gets 0.
                            intent.putExtra("page_utid", UserHelper.getPageProfile().getUserID());
                            ActivityNavUtils.startAnim(context, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
                        }
                    } else {
                        WelcomeToPageCreateActivity.startActivity(context, 1, true);
                    }
                }
            } else {
                Intent intent = new Intent(context, LoggedInActivity.class);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(App.getContext(), App.getContext().getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One fragment fills all three listener roles; until this runs, every forwarding method below
     * does nothing.
     */
    public void setListener(LivePublisherFragment liveFragment) {
        this.actionListener = liveFragment;
        this.publisherCallback = liveFragment;
        this.cameraListener = liveFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup is only logged, which can leave the activity with no fragment
        // attached.
        try {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // Translucent status only applies from API 19; bar colours need API 21.
            if (Build.VERSION.SDK_INT >= 19) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setNavigationBarColor(this.getResources().getColor(R.color.black));
                window.setStatusBarColor(this.getResources().getColor(R.color.black));
            }

            Intent startIntent = getIntent();
            // Falls back to 0 when the extra is missing.
            long pageUtid = startIntent.getLongExtra("page_utid", 0L);
            // The layout must be set before the transaction, since the fragment is added into a
            // view inside it.
            this.setContentView(R.layout.live_publisher_layout);
            liveFragment = LivePublisherFragment.newInstance(pageUtid);
            getSupportFragmentManager().beginTransaction().add(R.id.live_publisher_layout_parent, liveFragment).commit();
        } catch (Exception e) {
            DebugLog.printStackTrace("LivePublisherActivity", e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (actionListener != null) {
            actionListener.activityOnkeyDown(keyCode, keyEvent, null);
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (actionListener != null) {
            actionListener.activityOnpause(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (actionListener != null) {
            actionListener.activityOnResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (actionListener != null) {
            actionListener.activityOnDestroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (actionListener != null) {
            actionListener.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void switchAudioVideo(boolean isAudio) {
        if (publisherCallback != null) {
            publisherCallback.switchAudioVideo(isAudio);
        }
    }

    @Override
    public void facebookShare(boolean publish) {
        if (publisherCallback != null) {
            publisherCallback.facebookShare(publish);
        }
    }

    @Override
    public void begin(JSONObject extraParams) {
        if (publisherCallback != null) {
            publisherCallback.begin(extraParams);
        }
    }

    @Override
    public void startLive() {
        if (publisherCallback != null) {
            publisherCallback.startLive();
        }
    }

    @Override
    public void switchCamera() {
        if (publisherCallback != null) {
            publisherCallback.switchCamera();
        }
    }

    @Override
    public void startLiveCall(long streamerId, String calleeAddress, String friendName, int friendDevice, int callType) {
        if (publisherCallback != null) {
            publisherCallback.startLiveCall(streamerId, calleeAddress, friendName, friendDevice, callType);
        }
    }

    @Override
    public void stopLiveView(long friendUtId) {
        if (publisherCallback != null) {
            publisherCallback.stopLiveView(friendUtId);
        }
    }

    @Override
    public void shareSocialMedia(int index) {
        if (publisherCallback != null) {
            publisherCallback.shareSocialMedia(index);
        }
    }

    @Override
    public void subscribeSuccessfully() {
        if (publisherCallback != null) {
            publisherCallback.subscribeSuccessfully();
        }
    }

    @Override
    public void onBackPress() {
        if (publisherCallback != null) {
            publisherCallback.onBackPress();
        }
    }

    @Override
    public void switchAccount(UserProfile profile) {
        if (publisherCallback != null) {
            publisherCallback.switchAccount(profile);
        }
    }

    @Override
    public void onCameraError() {
        if (cameraListener != null) {
            cameraListener.onCameraError();
        }
    }
}
