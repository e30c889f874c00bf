/*
 * Runs a two-page email verification screen: the first page takes an email address and confirms it
 * in a dialog, and the second page takes the code. The extWorkId extra picks the flow. Value 2
 * sends passcode requests for the extRingId account, value 3 sends addSecondaryEmail requests, and
 * any other value sends nothing. Replies arrive in onReceivedMessage for the actions registered in
 * onCreate and removed in onDestroy, and most reactions are posted to the UI thread. Each request
 * sets waitingResponse, shows a blocking progress dialog and schedules a check five seconds later.
 * The caller gets the outcome through setResult extras.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;
import com.lantazo.widgets.PinEntryView;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable view, with onClick dispatching by view id, and as
 * the packet listener for the actions in actionCodes.
 */
public class RingEmailOTPActivity extends AppCompatActivity implements
        View.OnClickListener, PacketListener {

    /**
     * Non-null only while a dialog built by showProgressDialog is kept; dismissProgressDialog sets
     * it back to null.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by the email confirmation and the go-back confirmation, so while either is showing,
     * showEmailConfirmation opens nothing.
     */
    Dialog dialog;

    Button sendCodeButton;
    EditText emailInput;
    TextView sendCodeTimeText;

    LinearLayout page1Layout;
    private PinEntryView pinEntry;
    Button doneButton;
    private TextView mobileHintText;
    Button resendCodeButton;
    ConstraintLayout page2Layout;
    private CountDownTimer resendTimer;
    /**
     * Cleared by startResendCountdown, so further calls do nothing until it is set back to true.
     */
    boolean canResend = true;
    String emptyText = "";
    private int pageMode = 1;
    /**
     * Set right after each request is sent, and cleared by onReceivedMessage and showNetworkError.
     */
    boolean waitingResponse = false;
    /**
     * Flow selector read from extWorkId. A missing extra gives 0, which gets a blank title and
     * sends no requests.
     */
    private int workId = 0;

    private ConstraintLayout headerContainer;
    private RelativeLayout outerRelative;

    String errorTitle = "";
    private String successText = "Success";
    String email = "";
    private String ringId = "";

    /**
     * Filled from the hcd field of a successful action 217 reply when workId is 2, and passed to
     * the verify request. A verify sent before such a reply carries the initial value.
     */
    private String hashCode = "";

    private HashMap<String, Boolean> verifiedFlags;
    private HashMap<String, Integer> intFlags;
    /**
     * Action 317 is handled only when workId is 3, and 217 and 218 only when workId is 2. The same
     * array is used to register and to unregister.
     */
    private int[] actionCodes = new int[]{317, 217, 218};
    AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_email_otp);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        verifiedFlags = new HashMap<>();
        intFlags = new HashMap<>();

        loadIntentExtras();

        setupTitleAndBack();
        bindViews();
    }

    private void loadIntentExtras() {
        workId = getIntent().getIntExtra("extWorkId", 0);
    }

    private void setupTitleAndBack() {
        TextView txtTitle = findViewById(R.id.r_otp_activity_title);
        // Only workId 2 and 3 have their own title string; any other value leaves the title blank.
        txtTitle.setText(
                workId == 2
                        ? getApplicationContext().getResources().getString(R.string.ring_otp_activity_title_recovery)
                        : workId == 3
                        ? getApplicationContext().getResources().getString(R.string.ring_email_alternative_activity_title)
                        : "");
        ImageView btnBack = findViewById(R.id.r_otp_btn_back);
        btnBack.setOnClickListener(this);
    }

    private void bindViews() {
        emailInput = findViewById(R.id.a_r_otp_email_ET);
        sendCodeButton = findViewById(R.id.a_r_otp_SendCode_BTN);
        sendCodeButton.setEnabled(false);
        sendCodeTimeText = findViewById(R.id.a_r_otp_SendCodeTime_TV);
        resendCodeButton = findViewById(R.id.a_r_otp_resendCode_BTN);
        pinEntry = findViewById(R.id.a_r_otp_vc_ET);
        doneButton = findViewById(R.id.a_r_otp_done_BTN);
        mobileHintText = findViewById(R.id.a_r_otp_mobile_hint_TV);

        page1Layout = findViewById(R.id.a_r_otp_page1);
        page2Layout = findViewById(R.id.a_r_otp_page2);

        page1Layout.setVisibility(View.VISIBLE);
        page2Layout.setVisibility(View.INVISIBLE);
        // The code page starts invisible, and post defers the slide-in task until the email page's
        // message queue runs it, after layout.
        page1Layout.post(new SlideInViewTask(this));

        doneButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        pinEntry.setOnClickListener(this);
        pinEntry.setCodeEnteredCallback(new PinEntryCallback(this));
        // 60000 ms in total with a 1000 ms tick, matching the "60" label written by
        // startResendCountdown.
        resendTimer = new OtpCountDownTimer(this, 60000L, 1000L);

        String mobileHintTemp = getApplicationContext().getResources().getString(R.string.ring_otp_email_hint_verify_mobile_pro);
        // Only flows 2 and 3 attach the email text watcher to the input field.
        if (workId == 3 || workId == 2) {
            emailInput.addTextChangedListener(new EmailTextWatcher(this));
        }
        mobileHintText.setText(mobileHintTemp);
        sendCodeTimeText.setVisibility(View.INVISIBLE);
        doneButton.setEnabled(false);
        resendCodeButton.setEnabled(false);
        sendCodeButton.setEnabled(false);

        if (workId == 2) {
            // Only the recovery flow reads extRingId. If the extra is absent, getStringExtra
            // returns null, which is what the Fragment launcher leads to because it never puts
            // that extra.
            ringId = getIntent().getStringExtra("extRingId");
        }
        headerContainer = findViewById(R.id.header_container);
        outerRelative = findViewById(R.id.outter_relative);
        ScrollView rootView = findViewById(R.id.root_view);
    }

    void setEmailInputEnabled(boolean enabled) {
        emailInput.setEnabled(enabled);
    }

    /**
     * Send code is offered only for a non-empty email and while a resend is allowed.
     */
    void setEmptyTextVisible(String text, boolean allowed) {
        sendCodeButton.setEnabled(allowed && !TextUtils.isEmpty(text));
    }

    /**
     * Guarded by canResend so it runs once per window. It disables both send buttons, shows the 60
     * label, starts the timer and slides in the code page.
     */
    final void startResendCountdown() {
        if(canResend) {
            canResend = false;
            sendCodeButton.setEnabled(false);
            resendCodeButton.setEnabled(false);
            sendCodeTimeText.setText("60");
            sendCodeTimeText.setVisibility(View.VISIBLE);
            resendTimer.start();
            switchPage(2);
        }
    }

    // mode 1 slides the email page in, any other mode slides the code page in
    void switchPage(int mode) {
        // Translations are relative to the laid-out position: the code page is parked one
        // email-page width to the right, and the email page returns to 0. Taps on the header or
        // the outer layout then hide the keyboard.
        if(mode == 1) {
            doneButton.setText("" + getString(R.string.send_code));
            page2Layout.animate().translationX(page1Layout.getWidth());
            page1Layout.animate().translationX(0);

            headerContainer.setOnClickListener(this);
            outerRelative.setOnClickListener(this);

        } else {
            try {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows or hides depending on the current state. Failures are
                // swallowed so the page switch still happens.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception ignored) {}

            doneButton.setText("" + getString(R.string.next));
            // Mirror of mode 1: the email page moves one width to the left, and the header taps
            // are unhooked so they no longer hide the keyboard.
            page2Layout.animate().translationX(0);
            page1Layout.animate().translationX(-page1Layout.getWidth());

            headerContainer.setOnClickListener(null);
            outerRelative.setOnClickListener(null);
        }
    }

    private boolean handleBackPress() {
        boolean goBackNow;
        // A translationX of exactly 0 on the email page means mode 1 was applied last; any other
        // value counts as being on the code page.
        if(page1Layout.getTranslationX() == 0) {
            finish();
            goBackNow = true;
        } else {
            ShowEmailPageClickListener emailPageListener = new ShowEmailPageClickListener(this);
            NoOpClickListener noOpListener = new NoOpClickListener(this);
            goBackNow = false;
            // Returns false so onBackPressed stays on the screen. The go-back choice is given the
            // ShowEmailPageClickListener.
            dialog = DialogHelper.showDialogWithDoubleBtn(this, getString(R.string.alert), getString(R.string.msg_code_entry_go_back), getString(R.string.cancel), getString(R.string.go_back), noOpListener, emailPageListener, false);
        }
        return goBackNow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r_otp_btn_back:
                handleBackPress();
                break;

            case R.id.a_r_otp_SendCode_BTN:
                if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    CommonUtils.checkNetworkToast(getApplicationContext());
                    return;
                }

                // Trimmed so surrounding spaces don't fail isValidEmail. The trimmed value is the
                // one stored in email.
                String emailVal = emailInput.getText().toString().trim();

                if (!CommonUtils.isValidEmail(emailVal)) {
                    showError(
                            getResources().getString(R.string.signin_email_not_valid_title),
                            getResources().getString(R.string.signin_email_not_valid)
                    );
                    return;
                }

                email = emailVal;
                // No request is sent here; sending is left to the confirmation dialog's listeners.
                showEmailConfirmation(email);
                break;

            case R.id.a_r_otp_done_BTN:
                if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    CommonUtils.checkNetworkToast(getApplicationContext());
                    return;
                }

                String codeVal = pinEntry.getText().toString().trim();
                // Fewer than four characters after trimming is rejected before any request. For
                // example, "12 " trims to "12", which has length 2.
                if (codeVal.length() < 4) {
                    showError(errorTitle, "Verification Code is required!");
                    pinEntry.requestFocus();
                    return;
                }

                // Uses the email stored by the last send or resend, not the current field text, so
                // editing the field afterwards does not change the address being verified.
                sendOtpRequest(email, codeVal, true);
                waitingResponse = true;
                showProgressDialog();
                // waitingResponse and the progress dialog are in place before the five-second
                // check is posted. A reply arriving in between clears both.
                new Handler().postDelayed(new EmailOtpVerifyCheckTask(this), 5000);
                break;

            case R.id.a_r_otp_vc_ET:
                pinEntry.requestFocus();
                break;

            case R.id.header_container:
            case R.id.outter_relative:
            case R.id.root_view:
                CommonUtils.hideKeyboardFromWindow(this, view);
                break;

            case R.id.a_r_otp_resendCode_BTN:
                if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    CommonUtils.checkNetworkToast(getApplicationContext());
                    return;
                }

                // Re-reads and re-validates the field, replacing the stored email.
                String resendEmail = emailInput.getText().toString().trim();
                if (!CommonUtils.isValidEmail(resendEmail)) {
                    showError(
                            getResources().getString(R.string.signin_email_not_valid_title),
                            getResources().getString(R.string.signin_email_not_valid)
                    );
                    return;
                }

                email = resendEmail;
                // Sends an empty code with isVerify false. With workId 2 this sends the
                // get-passcode request; with workId 3 it calls addSecondaryEmail with an empty
                // code.
                sendOtpRequest(email, "", false);
                waitingResponse = true;
                showProgressDialog();
                new Handler().postDelayed(new EmailOtpRetryCheckTask(this), 5000);
                break;
        }
    }

    /**
     * isVerify matters only when workId is 2. For workIds other than 2 and 3 nothing is sent, even
     * though the callers still show the progress dialog.
     */
    void sendOtpRequest(String email, String code, boolean isVerify) {
        if (workId == 3) {
            PacketRequests.addSecondaryEmail(email, code);
        } else if (workId == 2) {
            if (isVerify) {
                PacketRequests.sendVerifyRecoverdPasscodeRequest(
                        "RingEmailOTPActivity",
                        getApplicationContext(),
                        email, ringId, code,
                        3, 3,
                        true, hashCode
                );
            } else {
                PacketRequests.sendGetRecoverdPasscodeRequest(
                        "RingEmailOTPActivity",
                        getApplicationContext(),
                        email, ringId,
                        3, 3, true
                );
            }
        }
    }

    final void showProgressDialog() {
        // A dialog already on screen is kept, so repeated taps don't stack dialogs. Passing
        // cancelable false to ProgressDialog.show stops the user dismissing it with back.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(
                    this,
                    getString(R.string.authorizing),
                    getString(R.string.please_wait),
                    true,
                    false
            );
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(
                    getResources().getDrawable(R.drawable.ringprogress)
            );
        }
    }

    private void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                // Nulling the field makes the next showProgressDialog build a fresh dialog; any
                // exception from dismiss is ignored.
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ignored) {
        }
    }

    final void showNetworkError() {
        dismissProgressDialog();
        waitingResponse = false;
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            // Every reply on a registered action clears the waiting state and the progress dialog
            // first, including replies for another workId that are otherwise ignored.
            waitingResponse = false;
            dismissProgressDialog();
            JSONObject jObject = headerAttributes.getJsonObject();

            switch (headerAttributes.getAction()) {
                case 217:
                    if (workId == 2) {
                        // org.json getBoolean and getString throw when the key is missing. A
                        // success reply without hcd therefore ends in the catch below, with the
                        // dialog already gone.
                        if (jObject.getBoolean(RequestKeys.success)) {
                            String successMessage = null;
                            if (jObject.has("mg")) {
                                successMessage = jObject.getString("mg");
                            }

                            hashCode = jObject.getString("hcd");
                            runOnUiThread(new VerifyEmailTask(this, successMessage));
                        } else if (jObject.has("mg")) {
                            String errMsg = jObject.getString("mg");
                            runOnUiThread(new EmailOtpResendTask(this, errMsg));
                        }
                    }
                    break;

                case 218:
                    if (workId == 2) {
                        if (jObject.getBoolean(RequestKeys.success)) {
                            String msg = null;
                            if (jObject.has("mg")) {
                                msg = jObject.getString("mg");
                            }

                            String hcd = jObject.getString("hcd");
                            // Unlike action 217, this hcd is handed to the task rather than stored
                            // in hashCode.
                            runOnUiThread(new SubmitEmailTask(this, msg, hcd));
                        } else if (jObject.has("mg")) {
                            String errMsg = jObject.getString("mg");
                            runOnUiThread(new EmailOtpRetryTask(this, errMsg));
                        }
                    }
                    break;

                case 317:
                    if (workId == 3) {
                        if (jObject.getBoolean(RequestKeys.success)) {
                            String msg = null;
                            if (jObject.has("mg")) {
                                msg = jObject.getString("mg");
                            }

                            // Replies in flow 3 carry no hash code to pass on.
                            runOnUiThread(new EmailSubmitResultTask(this, msg));
                        } else if (jObject.has("mg")) {
                            String errMsg = jObject.getString("mg");
                            runOnUiThread(new EmailOtpRequestTask(this, errMsg));
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse and handling errors are only logged, so the screen stays on its current page.
            DebugLog.printStackTrace("RingEmailOTPActivity", e);
        }
    }

    /**
     * RESULT_OK is set for both outcomes, so callers must read returnISVerified: true here with
     * the hash code and email, and false in finishUnverified with empty strings.
     */
    void finishWithResult(String hc, String email) {
        Intent intent = new Intent();
        intent.putExtra("returnISVerified", true);
        intent.putExtra("returneHashCode", hc);
        intent.putExtra("returneAdditionalEmail", email);
        setResult(RESULT_OK, intent);
        finish();
    }

    final void finishUnverified() {
        Intent intent = new Intent();
        intent.putExtra("returnISVerified", false);
        intent.putExtra("returneHashCode", "");
        intent.putExtra("returneAdditionalEmail", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    // a key already flagged true is never overwritten
    private void putVerifiedFlag(String key, boolean value) {
        // Null or empty keys are ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // A false value can later be replaced by true, but a true value stays.
        if (verifiedFlags.containsKey(key)
                && verifiedFlags.get(key)) {
            return;
        }

        verifiedFlags.put(key, value);
    }

    final void showError(String title, String message) {
        showError(title, message, false);
    }

    /**
     * Errors never use the success variant and pass no email.
     */
    private void showError(String title, String message, boolean resendFlag) {
        showMessageOnUi(title, message, resendFlag, false, "");
    }

    private void showMessageOnUi(String title, String message, boolean showResend, boolean showSuccess, String email) {
        try {
            // Posting through runOnUiThread lets this be called from threads other than the UI
            // thread.
            runOnUiThread(new EmailErrorDialogTask(this, title, message, showResend, showSuccess, email));
        } catch (Exception ignored) {
        }
    }

    private void showEmailConfirmation(String emailStr) {
        if (dialog == null || !dialog.isShowing()) {
            Resources res = getApplicationContext().getResources();
            ResendCodeClickListener positiveClickListener = new ResendCodeClickListener(this, emailStr);
            FocusPinClickListener negativeClickListener = new FocusPinClickListener(this);
            dialog = DialogHelper.showDialogWithDoubleBtn(
                    this,
                    res.getString(R.string.ring_otp_email_address),
                    emailStr,
                    res.getString(R.string.yes),
                    res.getString(R.string.edit), negativeClickListener, positiveClickListener, false);
        }
    }

    @Override
    protected void onPause() {
        if(getCurrentFocus() != null) {
            // Hides the keyboard from whichever view holds focus before the activity leaves the
            // foreground.
            CommonUtils.hideKeyboardFromWindow(this, getCurrentFocus());
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so no ticks run after destroy, then unregisters with the same
        // action array used in onCreate.
        resendTimer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    @Override
    public void onLocalDataReceived(int action, Object object) {

    }

    @Override
    public void onBackPressed() {
        // handleBackPress already finishes on the email page. On the code page it returns false,
        // and the back press is absorbed by the confirmation dialog.
        if (handleBackPress()) {
            super.onBackPressed();
        }
    }

    // without a message the result is returned at once, otherwise the message is shown first
    void handleEmailResult(String message, String hc, String email) {
        if (TextUtils.isEmpty(message)) {
            finishWithResult(hc, email);
        } else {
            // Passes showResend and showSuccess as true together with the email, unlike the error
            // path, which passes false, false and an empty email.
            showMessageOnUi("", message, true, true, email);
        }
    }

    /**
     * Puts no extRingId, so using it with workId 2 leaves ringId null.
     */
    public static void startActivityForResult(Fragment fragment, int extWorkId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RingEmailOTPActivity.class);
        intent.putExtra("extWorkId", extWorkId);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, int extWorkId, int requestCode, String extRingId) {
        Intent intent = new Intent(activity, RingEmailOTPActivity.class);
        intent.putExtra("extWorkId", extWorkId);
        intent.putExtra("extRingId", extRingId);
        activity.startActivityForResult(intent, requestCode);
    }
}
