/*
 * Runs when the session ends. It reads a numeric reason and an optional message from its launch
 * intent, and it stops live viewing, live streaming and audio playback. It then shows the dialog,
 * toast or screen that matches the reason, and each dialog button leads through a small listener
 * class to the home screen, the splash screen or the download step. startLogoutActivity writes the
 * two extras under the same keys that onCreate reads. Reasons 1, 2, 5 and 6 also clear the app's
 * notifications first.
 */
package com.lantazo.ring.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.live.R;
import com.lantazo.live.camera.LiveOverlayView;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.ringme.HomeActivity;
import com.lantazo.utils.DialogHelper;

public class LogoutActivity extends AppCompatActivity {


    /**
     * Stays 0 when the intent carries no reason, and 0 falls to the default case.
     */
    private int logoutReason = 0;
    /**
     * Stays empty unless the intent has the message extra, but getStringExtra can still return
     * null, so the cases below check for null as well as length.
     */
    private String logoutMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logouttransparent);

        Intent intent = getIntent();
        logoutReason = intent.getIntExtra("extLogoutReason", 0);
        if (intent.hasExtra("extLogoutMessage")) {
            logoutMessage = intent.getStringExtra("extLogoutMessage");
        }

        // The overlay and broadcast steps are each wrapped in a try, so a failure there is logged
        // and the reason dialog still appears.
        try {
            LiveOverlayView.getInstance().quitViewing();
        } catch (Exception e) {
            DebugLog.printStackTrace("LogoutActivity", e);
        }
        LiveStreamingHelper.getInstance().destroy(100);
        try {
            sendAudioPlayerStopBroadcast();
        } catch (Exception e) {
            DebugLog.printStackTrace("LogoutActivity", e);
        }

        // Example: reason 1 with a missing or empty message shows the fixed "Please login
        // again....." text, and reason 1 with a non-empty message shows that message under the
        // same title.
        switch (logoutReason) {
            case 1: { // login failure
                cancelNotifications();
                if (logoutMessage != null && logoutMessage.length() > 0) {
                    showLoginFailureDialog("Login Failure!",
                            logoutMessage, true);
                } else {
                    showLoginFailureDialog("Login Failure!",
                            "Please login again.....", true);
                }
                break;
            }
            case 3: { // mandatory download
                showDownloadDialog(getResources().getString(R.string.downloadMandatoryText));
                break;
            }
            case 4: { // ringID changed
                showRingIdChangedDialog();
                break;
            }
            // Reason 5 shows no dialog. A non-empty message is shown briefly as a toast, and the
            // home screen starts at once.
            case 5: {
                cancelNotifications();
                if (logoutMessage != null && logoutMessage.length() > 0) {
                    Toast.makeText(this, logoutMessage, Toast.LENGTH_SHORT).show();
                }
                HomeActivity.startHomeActivity(this);
                break;
            }
            // Reason 6 passes logoutMessage as it is, with no null or empty check, into a dialog
            // with no title whose only button leads to the splash screen.
            case 6: {
                cancelNotifications();
                DialogHelper.showDialogWithSingleBtnNoTitle(this, logoutMessage, getResources().getString(R.string.ok), new MultipleLoginSplashListener(LogoutActivity.this), false);
                break;
            }
            case 2: { // multiple login
                cancelNotifications();
                showMultipleLoginDialog();
                break;
            }
            // Any value not listed, including the default 0, is treated as an expired session.
            default: {
                showLoginFailureDialog("Session Expired!",
                        "Please login again.....", true);
                break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so the user must choose Download or Cancel, and Cancel
     * returns to the home screen.
     */
    private void showDownloadDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogoutActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name) + " new Version Available!");
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton("Download", new DownloadDialogListener(LogoutActivity.this))
                .setNegativeButton("Cancel", new CancelHomeListener(LogoutActivity.this))
                .show();
    }

    /**
     * Each call shows a single OK button that opens the home screen through HomeClickListener.
     */
    private void showLoginFailureDialog(String title, String message, boolean loginAgain) {
        DialogHelper.showDialogWithSingleBtn(this, title, message, "OK", new HomeClickListener(LogoutActivity.this), false);
    }

    private void showRingIdChangedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LogoutActivity.this);
        builder.setTitle("ringID changed");
        builder.setMessage("Please login again").setCancelable(false)
                .setPositiveButton("OK", new OkHomeListener(LogoutActivity.this)).show();
    }

    private void showMultipleLoginDialog() {
        DialogHelper.showDialogWithSingleBtn(this, getString(R.string.multiple_login_message_title), getString(R.string.multiple_login_message), "Ok", new MultipleLoginDialogListener(LogoutActivity.this), false);
    }

    /**
     * Uses the application context and cancels every notification this app has posted. Any failure
     * is logged and does not stop the logout flow.
     */
    private void cancelNotifications() {
        try {
            NotificationManager notificationManager = (NotificationManager) App
                    .getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            DebugLog.printStackTrace("LogoutActivity", e);
        }
    }

    /**
     * Sends a broadcast that carries only an action string and no extras, so any receiver
     * registered for that action gets it.
     */
    private void sendAudioPlayerStopBroadcast() {
        try {
            Intent intent = new Intent();
            intent.setAction("com.lantazo.ring.AudioPlayer.EXTRA_AUDIO_PLAYER");
            sendBroadcast(intent);
        } catch (Exception e) {
            DebugLog.printStackTrace("LogoutActivity", e);
        }
    }

    /**
     * setFlags replaces all existing flags with FLAG_ACTIVITY_NEW_TASK. A null logoutMessage is
     * allowed because onCreate checks for null before using it.
     */
    public static void startLogoutActivity(Activity activity,
                                           int logoutReason, String logoutMessage) {
        Intent intent = new Intent(activity, LogoutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extLogoutReason", logoutReason);
        intent.putExtra("extLogoutMessage", logoutMessage);
        activity.startActivity(intent);
    }
}
