/*
 * Listens for action 28 replies while open, stores the mobile number and verification status they
 * carry, and on the verify button either shows a blocking alert or calls verifyMobileUsingDigits.
 * It registers with DataPacketQueueProcessor in onCreate and unregisters in onDestroy with the
 * same action array. Replies update verificationStatus, which the click handler reads; because the
 * field starts at 0, a tap before any successful reply takes the alert path. The alert is built on
 * the UI thread by VerificationDialogRunnable, and its OK button finishes the activity.
 */
package com.lantazo.wallet;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ringme.BaseToolbarActivity;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.RequestKeys;

import org.json.JSONObject;

/**
 * This is for wallet User Verification screen
 */
public class WalletUserVerificationActivity extends BaseToolbarActivity implements View.OnClickListener, PacketListener {
    /**
     * Set by VerificationDialogRunnable; the alert's OK handler dismisses the dialog through this
     * field.
     */
    AlertDialog alertDialog;
    public TextView titleView;
    private Toolbar toolbar;
    private LinearLayout backButtonLayout;
    private Button verifyButton;
    /**
     * Starts at 0; only a successful action-28 reply that has an "imnv" key changes it.
     */
    int verificationStatus;
    String userMobileNumber = "";
    /**
     * The same array is passed to both add and remove of the packet listener, so the two calls
     * match.
     */
    private int[] actionCodes = new int[]{28};
    /**
     * Read by the alert runnable to choose the light dialog layout.
     */
    private boolean pinResetMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_user_verification_activity);
        // Registration comes before the views are set up; onReceivedMessage only writes fields, so
        // it does not depend on the views created below.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        // pinResetMode stays false unless the launching intent carries WALLET_PIN_RESET set to
        // true.
        if (getIntent().hasExtra("WALLET_PIN_RESET")) {
            pinResetMode = getIntent().getBooleanExtra("WALLET_PIN_RESET", false);
            DebugLog.debugLog("WalletUserVerificationActivity", "Wallet Pin Reset : " + pinResetMode);
        }

        setupVerifyButton();
        setupActionBar();
    }

    @Override
    public void onLocalDataReceived(int actionId, Object localData) {

    }

    private void setupVerifyButton() {
        verifyButton = findViewById(R.id.verifyUserNumberButton);
        verifyButton.setOnClickListener(WalletUserVerificationActivity.this);
        CommonUtils.logoutFabricDigits("WalletUserVerificationActivity");
    }

    private void setupActionBar() {
        toolbar = setupCustomActionBar(WalletUserVerificationActivity.this, R.layout.custom_actionbar_layout_without_search_view);
        setupTitleView();
    }

    private void setupTitleView() {
        backButtonLayout = toolbar.findViewById(R.id.actionbar_back_selection_layout);
        backButtonLayout.setOnClickListener(WalletUserVerificationActivity.this);
        titleView = toolbar.findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.wallet_pin_setup));
    }

    @Override
    public void onClick(View v) {
        int clicked = v.getId();
        if (clicked == R.id.actionbar_back_selection_layout) {
            finish();
        } else if (clicked == R.id.verifyUserNumberButton) {
            // Status 0 shows the alert whose OK button finishes the screen; any other value,
            // negatives included, goes to verifyMobileUsingDigits.
            if (verificationStatus == 0) {
                showVerificationAlert(getString(R.string.signup_alert), getString(R.string.verify_number_alert));
            } else {
                verifyMobileUsingDigits();
            }
        }
    }

    public void verifyMobileUsingDigits() {
    }

    @Override
    public void onReceivedMessage(HeaderAttributes obj) {

        try {
            int action = obj.getAction();
            DebugLog.errorLog("WalletUserVerificationActivity", "onReceive " + action);

            // Only replies whose check byte is at most 1 are parsed; any other reply is ignored.
            if (obj.getCheckByte() <= 1) {
                DebugLog.errorLog("WalletUserVerificationActivity", obj.getJsonObject().toString());
                JSONObject jObj = obj.getJsonObject();
                DebugLog.errorLog("WalletUserVerificationActivity", "onReceive Wallet " + jObj);
                switch (action) {
                    case 28:
                        // A missing success key counts as failure, which leaves the stored number
                        // and status unchanged.
                        boolean isSuccessful = jObj.has(RequestKeys.success) ? jObj.getBoolean(RequestKeys.success) : false;
                        if (isSuccessful) {
                            DebugLog.debugLog("WalletUserVerificationActivity", "JsonObject " + jObj);
                            if (jObj.has(RequestKeys.mobile)) {
                                userMobileNumber = jObj.getString(RequestKeys.mobile);
                            }

                            // Each key is read only if present, so a successful reply without
                            // "imnv" keeps the previous status.
                            if (jObj.has("imnv")) {
                                verificationStatus = jObj.getInt("imnv");
                            }

                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any JSON error, such as a non-boolean success value, is logged, and the rest of the
            // reply is dropped.
            DebugLog.errorLog("WalletUserVerificationActivity", "" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later replies from reaching this finished
        // activity.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    /**
     * Builds and shows the verification alert, using the outer activity's alertDialog and
     * pinResetMode fields as well as the activity passed in.
     */
    private class VerificationDialogRunnable implements Runnable {
        final WalletUserVerificationActivity activity;
        final String title;
        final String message;

        VerificationDialogRunnable(WalletUserVerificationActivity activity, String title, String message) {
            this.activity = activity;
            this.title = title;
            this.message = message;
        }

        @Override
        public void run() {
            alertDialog = new AlertDialog.Builder(activity).create();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            LayoutInflater inflater = activity.getLayoutInflater();
            View layout;
            if (pinResetMode) {
                layout = inflater.inflate(R.layout.wallet_inline_dialog_layout_light, null);
            } else {
                layout = inflater.inflate(R.layout.wallet_inline_dialog_layout, null);
            }
            // Zero spacing on all sides lets the inflated layout fill the dialog without the
            // default padding.
            alertDialog.setView(layout, 0, 0, 0, 0);
            TextView textViewTitle = layout.findViewById(R.id.tv_message_title);
            TextView textViewMessage = layout.findViewById(R.id.tv_message);
            TextView actionText = layout.findViewById(R.id.tv_ok);
            actionText.setText(R.string.ok);
            textViewTitle.setText(title);
            textViewMessage.setText(message);
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    activity.finish();
                }
            });
            // Not cancelable, so the alert closes only through its OK button, which also finishes
            // the activity.
            alertDialog.setCancelable(false);
            if (alertDialog != null && alertDialog.getWindow() != null) {
                // The window attributes are copied, widened to full width with wrap-content
                // height, and applied after show().
                lp.copyFrom(alertDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                alertDialog.show();
                alertDialog.getWindow().setAttributes(lp);
            }
        }
    }

    private void showVerificationAlert(final String title, final String message) {
        try {
            // runOnUiThread runs the runnable at once when already on the main thread, as it is
            // when called from onClick.
            runOnUiThread(new VerificationDialogRunnable(WalletUserVerificationActivity.this, title, message));
        } catch (Exception ex) {
        }
    }
}
