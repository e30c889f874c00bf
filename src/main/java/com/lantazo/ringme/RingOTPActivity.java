/*
 * Runs a two-page phone verification screen. Page one collects a dial code and mobile number and
 * requests a code; page two takes the code, submits it, and the outcome goes back to the caller
 * through setResult. The integer workId read from the launching intent chooses which
 * PacketRequests call builds each request and which reply action is acted on. Replies arrive
 * through the PacketListener callbacks registered with DataPacketQueueProcessor, which parse JSON
 * and post UI tasks with runOnUiThread. Packet ids from code requests are kept so each reply can
 * be matched to its delivery method, and a retrieved SMS code can fill in and submit itself.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.ring.CountryUtils;
import com.lantazo.ring.SignupCodeSMSBroadcastReceiver;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is its own click listener for every control and its own packet listener. The fields
 * below are shared between the click handlers, the packet callbacks and the posted UI tasks.
 */
public class RingOTPActivity extends AppCompatActivity implements View.OnClickListener, PacketListener {

    Button doneButton;
    Button sendCodeButton;
    TextView sendCodeTimeTv;
    Button callMeButton;
    Button resendButton;
    EditText verificationCodeEt;
    TextView countryNameTv;
    private LinearLayout countryHolder;
    EditText dialCodeEt;
    EditText phoneEt;
    private RelativeLayout outerRelative;
    private TextView mobileHintTv;
    private TextView alreadyHaveCodeTv;
    private TextView codeHintTv;
    private RelativeLayout alreadyHaveCodeLayout;
    // Timer
    private CountDownTimer countDownTimer;
    /**
     * Cleared when a countdown starts and set again in onFinish, so a second start during a
     * running 60-second countdown is ignored.
     */
    boolean canStartCountdown = true;
    // Received Messages Broadcaster
    private BroadcastReceiver smsReceiver;
    /**
     * Tracks whether smsReceiver is registered, so onResume, onPause and the permission callback
     * never register or unregister it twice.
     */
    private boolean receiverRegistered = false;
    /**
     * Set by autoFillCode so only the first auto-fill after a request submits. sendVerification
     * clears it for the next request.
     */
    private boolean codeAutoFilled = false;
    /**
     * Replaced by the "smsPrfx" value of a successful reply, and kept unchanged when the reply has
     * none.
     */
    private String smsPrefix = "";
    String fullMobile = "";
    private String dialCode = "";
    /**
     * 1 for the send and resend buttons, 2 for the call-me button. Replies may override it from
     * pendingSendBy.
     */
    private int sendBy = 1;
    private String verificationCode;
    private TextView codeForPhoneTv;
    LinearLayout page1Layout;
    ConstraintLayout page2Layout;

    private final String defaultDialCode = "+1";
    private final String defaultCountryName = "Canada";
    private final String transparentDrawableName = "rngf_transparent";
    private int workId = 0; // 0 - new OTP; 1- forget password OTP; 2- Recover
    // password; 3- Add secondary number;

    private ProgressDialog progressDialog;
    Dialog confirmDialog;
    AlertDialog alertDialog;
    /**
     * Filled from the "hcd" key of a successful action 217 reply, and passed back with the code in
     * submitCode for workId 2.
     */
    private String verificationHash = "";
    /**
     * Maps client packet ids returned by requestCode to the sendBy value in force when each
     * request was sent.
     */
    private HashMap<String, Integer> pendingSendBy;
    /**
     * Keyed by dial code plus number; for example "+1" and "5551234" give "+15551234".
     */
    private HashMap<String, Boolean> smsSentStatus;
    /**
     * Raised when a request or code is sent. If it is still true five seconds later, the timeout
     * shows a network error.
     */
    boolean verifying = false;
    String extraDialCode = "", extraMobile = "";

    private String recoveryMobileWithDc = "", ringId = "";
    private boolean isAdditional = false;
    String dialogTitle = "";
    private String successMessage = "Success";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_otp);
        // Overwritten by updateTitle below once workId is known.
        getSupportActionBar().setTitle(getString(R.string.recover_password));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // actionCodes is a field initializer, so it is already filled when onCreate runs even
        // though it is declared further down. The same array is passed to
        // removeActionReceiveListener in onDestroy.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        smsSentStatus = new HashMap<>();
        pendingSendBy = new HashMap<>();
        // Extras are read before bindViews because the view prefill, hints and listeners depend on
        // workId and the extra number.
        readIntentExtras();
        updateTitle();
        bindViews();
        if (workId == 1) {
            CommonUtils.hideKeyboardFromWindow(this);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        workId = intent.getIntExtra("extWorkId", 0);
        // Recovery launches carry the number already joined with its dial code, plus a ringId.
        // extraMobile and extraDialCode then keep their empty defaults, so the prefill in
        // bindViews is skipped.
        if (workId == 2) {
            // recovery
            recoveryMobileWithDc = intent.getStringExtra("extMBLWITHDC");
            ringId = intent.getStringExtra("extRingId");
            isAdditional = intent.getBooleanExtra("extIsAdditional", false);
        } else {
            extraMobile = intent.getStringExtra("extMBL");
            extraDialCode = intent.getStringExtra("extMBLDC");
        }
    }

    /**
     * Starts from the default title and swaps it only for workId 2 or 3.
     */
    private void updateTitle() {
        String title = getApplicationContext().getResources().getString(R.string.ring_otp_activity_title);
        if (workId == 2) {
            title = getApplicationContext().getResources().getString(R.string.ring_otp_activity_title_recovery);
        } else if (workId == 3) {
            title = getApplicationContext().getResources().getString(R.string.ring_mobile_alternative_activity_title);
        }
        getSupportActionBar().setTitle(title);
    }

    private void bindViews() {
        countryHolder = findViewById(R.id.a_r_otp_CourtryHolderLLayout);
        dialCodeEt = findViewById(R.id.a_r_otp_LoginCountryDialCode);
        phoneEt = findViewById(R.id.a_r_otp_phone_ET);
        sendCodeButton = findViewById(R.id.a_r_otp_SendCode_BTN);
        sendCodeTimeTv = findViewById(R.id.a_r_otp_SendCodeTime_TV);
        callMeButton = findViewById(R.id.a_r_otp_CallMe_BTN);
        resendButton = findViewById(R.id.a_r_otp_resendCode_BTN);
        verificationCodeEt = findViewById(R.id.a_r_otp_vc_ET);
        doneButton = findViewById(R.id.a_r_otp_done_BTN);
        mobileHintTv = findViewById(R.id.a_r_otp_mobile_hint_TV);
        alreadyHaveCodeTv = findViewById(R.id.a_r_otp_already_have_code_TV);
        codeHintTv = findViewById(R.id.a_r_otp_code_hint_TV);
        codeForPhoneTv = findViewById(R.id.plsa_code_for_phone_TV);
        alreadyHaveCodeLayout = findViewById(R.id.a_r_otp_already_have_code_RL);
        page1Layout = findViewById(R.id.a_r_otp_page1);
        page2Layout = findViewById(R.id.a_r_otp_page2);
        countryNameTv = findViewById(R.id.txt_view_country_name);
        // Page 2 starts invisible. SlideInOtpViewTask is posted to page1Layout's queue rather than
        // run now, so it executes on a later pass of the UI loop.
        page1Layout.setVisibility(View.VISIBLE);
        page2Layout.setVisibility(View.INVISIBLE);
        page1Layout.post(new SlideInOtpViewTask(this));
        doneButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        callMeButton.setOnClickListener(this);
        verificationCodeEt.setOnClickListener(this);
        alreadyHaveCodeTv.setOnClickListener(this);
        String tag = "RingOTPActivity";
        // Index 1 is used as the dial code and index 0 as the country name. A null result falls
        // back to +1 and Canada.
        String[] countryValues = CountryUtils.getCounntryValues(tag, this);
        if (countryValues != null) {
            dialCodeEt.setText(countryValues[1]);
            countryNameTv.setText(countryValues[0]);
        } else {
            dialCodeEt.setText(defaultDialCode);
            countryNameTv.setText(defaultCountryName);
        }

        verificationCodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Done is enabled for codes of four or more trimmed characters, and disabled for
                // none or one to three. For example "123" keeps it off and "1234" turns it on,
                // matching the length check in the done handler.
                String sInput = verificationCodeEt.getText().toString().trim();
                if (sInput.length() == 0) {
                    doneButton.setEnabled(false);

                } else if (sInput.length() > 3) {
                    doneButton.setEnabled(true);

                } else {
                    if (sInput.length() < 6) {
                        doneButton.setEnabled(false);
                    }
                }

            }
        });
        // A 60-second countdown ticking once a second that keeps the send buttons disabled while
        // it runs.
        countDownTimer = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up to whole seconds: 59400 ms gives ceil(59.4) = 60,
                // and 58990 ms gives 59.
                millisUntilFinished = (long) Math.ceil(millisUntilFinished / 1000D);
                sendCodeTimeTv.setText(millisUntilFinished + "");
            }

            public void onFinish() {
                // Re-enables sending and recomputes resend and call-me from smsSentStatus.
                // autoFillCode also calls this directly after cancelling the timer, to restore the
                // same state.
                sendCodeButton.setEnabled(true);
                updateSendButtons();
                canStartCountdown = true;
                sendCodeTimeTv.setVisibility(View.INVISIBLE);
            }
        };
        countryHolder.setOnClickListener(new RingOtpCountryClickListener(this));
        // Intent extras override the country and number taken from CountryUtils.
        if (!TextUtils.isEmpty(extraDialCode)) {
            dialCodeEt.setText(extraDialCode);
            countryNameTv.setText(CountryUtils.getCountryFullNameByDialingCode("RingOTPActivity", extraDialCode));
        }
        if (!TextUtils.isEmpty(extraMobile)) {
            phoneEt.setText(extraMobile);
        }
        String hint = getApplicationContext().getResources().getString(R.string.ring_otp_mobile_hint_verify_mobile_pro);
        // workId 1 locks the number inputs and installs no phone watcher, and gets its own hint
        // text.
        if (workId == 1) {
            setInputsEnabled(false);
            hint = getApplicationContext().getResources().getString(R.string.ring_otp_mobile_hint_forget_password_otp);
        } else {
            // workId 2 hides the option to jump straight to code entry.
            if (workId == 2) {
                alreadyHaveCodeLayout.setVisibility(View.GONE);
            }
            phoneEt.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty number disables send. Any other value enables it and re-evaluates
                    // resend and call-me, since smsSentStatus is kept per number. Every edit hides
                    // codeHintTv.
                    String mobileInput = phoneEt.getText().toString().trim();
                    if (mobileInput.length() == 0) {
                        sendCodeButton.setEnabled(false);
                    } else {
                        sendCodeButton.setEnabled(true);
                        codeHintTv.setText(R.string.ring_otp_code_hint);
                        updateSendButtons();
                    }
                    codeHintTv.setVisibility(View.GONE);
                }
            });
        }
        mobileHintTv.setText(hint);
        sendCodeTimeTv.setVisibility(View.INVISIBLE);
        // The action buttons start disabled and become active through the watchers, the countdown
        // finishing, or updateSendButtons.
        doneButton.setEnabled(false);
        resendButton.setEnabled(false);
        callMeButton.setEnabled(false);
        // outerRelative is assigned only here, and showPage(1) relies on it being set.
        outerRelative = findViewById(R.id.outter_relative);
        ScrollView scrollView = findViewById(R.id.root_view);
        dialCodeEt.setOnClickListener(this);

    }

    void setInputsEnabled(boolean flag) {
        // workId 1 forces the inputs off whatever flag the caller passes.
        if (workId == 1) {
            flag = false;
        }
        countryHolder.setEnabled(flag);
        dialCodeEt.setEnabled(flag);
        phoneEt.setEnabled(flag);
    }

    /**
     * Resend and call-me are enabled only when setSmsSent has recorded true for the current dial
     * code plus number. Editing "5551234" to "5551235" turns them off again until that new key is
     * marked.
     */
    final void updateSendButtons() {
        String dialingCode = dialCodeEt.getText().toString().trim();
        String mobileNumber = phoneEt.getText().toString().trim();
        String key = dialingCode + mobileNumber;
        boolean sms = isSmsSent(key);
        if (sms) {
            resendButton.setEnabled(true);
            callMeButton.setEnabled(true);
        } else {
            resendButton.setEnabled(false);
            callMeButton.setEnabled(false);
        }
    }

    /**
     * Locks all three send buttons, resets the label to 60 and slides to page 2.
     */
    final void startCountdown() {
        if (canStartCountdown) {
            canStartCountdown = false;
            sendCodeButton.setEnabled(false);
            resendButton.setEnabled(false);
            callMeButton.setEnabled(false);
            sendCodeTimeTv.setText("60");
            sendCodeTimeTv.setVisibility(View.VISIBLE);
            countDownTimer.start();
            showPage(2);
        }
    }

    /**
     * Page 1 slides page 2 off to the right by page 1's width. Any other value slides page 1 off
     * to the left and brings page 2 to position zero, so handleBack tests page 1's translationX to
     * tell which page shows.
     */
    void showPage(int page) {
        if (page == 1) {
            doneButton.setText(getString(R.string.send_code) + "");
            page2Layout.animate().translationX(page1Layout.getWidth());
            page1Layout.animate().translationX(0);
            outerRelative.setOnClickListener(this);
        } else {
            try {
                // Forces the soft keyboard up for code entry. A failure here is ignored, so the
                // page change still happens.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } catch (Exception e) {

            }
            String dialingCode = dialCodeEt.getText().toString().trim();
            String mobileNumber = phoneEt.getText().toString().trim();
            codeForPhoneTv.setText(dialingCode + " " + mobileNumber);
            doneButton.setText(getString(R.string.next) + "");
            page2Layout.animate().translationX(0);
            page1Layout.animate().translationX(-page1Layout.getWidth());
            // Tapping outside to hide the keyboard works only on page 1.
            outerRelative.setOnClickListener(null);
        }
    }

    /**
     * On page 1 it returns unverified to the caller and reports true. On page 2 it asks for
     * confirmation and reports false, leaving the outcome to the dialog buttons.
     */
    private boolean handleBack() {
        if (page1Layout.getTranslationX() == 0) {
            returnUnverified();
            return true;
        } else {
            View.OnClickListener showFirstPageListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    if (page1Layout != null) {
                        showPage(1);
                    }
                }
            };
            View.OnClickListener returnUnverifiedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDialog.dismiss();
                    returnUnverified();
                }
            };
            confirmDialog = DialogHelper.showDialogWithDoubleBtn(RingOTPActivity.this, getString(R.string.alert),
                    getString(R.string.msg_code_entry_go_back),
                    getString(R.string.cancel), getString(R.string.go_back), showFirstPageListener, returnUnverifiedListener, false);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Call-me, send and resend fall through to one shared branch.
        switch (v.getId()) {
            case R.id.a_r_otp_CallMe_BTN:

            case R.id.a_r_otp_SendCode_BTN:

            case R.id.a_r_otp_resendCode_BTN:
                if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    // sendBy is set before any request, so requestCode can store it against the
                    // packet id.
                    if (v.getId() == R.id.a_r_otp_CallMe_BTN) {
                        sendBy = 2;
                    } else {
                        sendBy = 1;
                    }
                    String dialingCode = dialCodeEt.getText().toString().trim();
                    String mobileNumber = phoneEt.getText().toString().trim();
                    if (mobileNumber.length() < 1) {
                        showErrorMessage(dialogTitle, getString(R.string.signin_mobile_not_given_alert));
                        return;
                    }
                    // Only the send button outside workId 1 asks for confirmation of the number
                    // first. Resend, call-me and workId 1 request a code directly.
                    if (v.getId() == R.id.a_r_otp_SendCode_BTN && workId != 1) {
                        confirmPhone(dialingCode, mobileNumber);
                    } else {
                        sendVerification(dialingCode, mobileNumber);
                    }

                } else {
                    CommonUtils.checkNetworkToast(getApplicationContext());
                }
                break;
            case R.id.a_r_otp_LoginCountryDialCode:
                countryHolder.performClick();
                break;

            case R.id.a_r_otp_already_have_code_TV:
                // Only workId 0 needs a number before moving to code entry.
                if (workId == 0) {
                    if (phoneEt.getText().toString().trim().length() < 1) {
                        showErrorMessage(dialogTitle, getString(R.string.signin_mobile_not_given_alert));
                        return;
                    }
                }
                showPage(2);
                break;
            case R.id.a_r_otp_done_BTN:
                if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    String dialingCode = dialCodeEt.getText().toString().trim();
                    String mobileNumber = phoneEt.getText().toString().trim();
                    if (mobileNumber.length() < 1) {
                        showErrorMessage(dialogTitle, getString(R.string.signin_mobile_not_given_alert));
                        return;
                    }
                    verificationCode = verificationCodeEt.getText().toString().trim();
                    // Matches the four-character minimum used by the code watcher.
                    if (verificationCode.length() < 4) {
                        showErrorMessage(dialogTitle, "Verification Code is required!");
                        verificationCodeEt.requestFocus();
                        return;
                    }
                    // Right after submitting, verifying is raised and the progress dialog shown.
                    // The 5000 ms check then shows a network error unless verifying has been
                    // cleared by then.
                    submitCode(dialingCode, mobileNumber, verificationCode);
                    verifying = true;
                    showProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (verifying) {
                                showNetworkError();
                            }
                        }
                    }, 5000);
                } else {
                    CommonUtils.checkNetworkToast(getApplicationContext());
                }
                break;

            case R.id.a_r_otp_vc_ET:
                verificationCodeEt.requestFocus();
                break;

            case R.id.r_otp_btn_back:
                handleBack();
                break;
            case R.id.outter_relative:
            // Taps on the outer container or the scroll view hide the keyboard.
            case R.id.root_view:
                CommonUtils.hideKeyboardFromWindow(this, v);
                break;
        }
    }

    /**
     * The SMS retriever is started before the request is sent. codeAutoFilled is reset so the next
     * retrieved code can auto-submit once.
     */
    void sendVerification(String dialingCode, String mobileNumber) {
        startSmsRetriever();
        requestCode(dialingCode, mobileNumber);
        codeAutoFilled = false;
        verifying = true;
        showProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (verifying) {
                    showNetworkError();
                }
            }
        }, 5000);
    }

    /**
     * Picks the request type by workId and records the returned packet id with the current sendBy.
     * An empty id is not recorded, so its reply is treated as not pending.
     */
    private void requestCode(String dialingCode, String mobileNumber) {
        String pckId = "";
        if (workId == 1) {
            // workId 1 sends no number and leaves fullMobile and dialCode unchanged.
            pckId = PacketRequests.sendACTION_VERIFY_MY_WALLET(null, sendBy);
        } else if (workId == 2) {
            fullMobile = dialingCode + mobileNumber;
            this.dialCode = dialingCode;
            // Recovery joins dial code and number with a colon, for example "+1:5551234", while
            // fullMobile holds "+15551234".
            String mobileWithDc = dialingCode + ":" + mobileNumber;
            pckId = PacketRequests.sendGetRecoverdPasscodeRequest("RingOTPActivity", getApplicationContext(),
                    mobileWithDc, ringId, 2, sendBy, isAdditional);
        } else if (workId == 3) {
            fullMobile = dialingCode + mobileNumber;
            this.dialCode = dialingCode;
            pckId = PacketRequests.sendAddSecondaryPhoneRequest(dialingCode, mobileNumber, null, sendBy);
        } else {
            fullMobile = dialingCode + mobileNumber;
            this.dialCode = dialingCode;
            pckId = PacketRequests.sendACTION_VERIFY_MY_NUMBER(dialingCode, mobileNumber, null, sendBy);
        }
        if (!TextUtils.isEmpty(pckId)) {
            pendingSendBy.put(pckId, sendBy);
        }
    }

    /**
     * Sends the same request types as requestCode with the entered code added. The returned packet
     * ids are not kept, so only ids from requestCode ever reach pendingSendBy.
     */
    private void submitCode(String dialingCode, String mobileNumber, String verCode) {
        if (workId == 1) {
            PacketRequests.sendACTION_VERIFY_MY_WALLET(verCode, sendBy);
        } else if (workId == 2) {
            String mobileWithDc = dialingCode + ":" + mobileNumber;
            PacketRequests.sendVerifyRecoverdPasscodeRequest("RingOTPActivity", getApplicationContext(),
                    mobileWithDc, ringId, verCode, 2, sendBy, isAdditional, verificationHash);
        } else if (workId == 3) {
            PacketRequests.sendAddSecondaryPhoneRequest(dialingCode, mobileNumber, verCode, sendBy);
        } else {
            PacketRequests.sendACTION_VERIFY_MY_NUMBER(dialingCode, mobileNumber, verCode, sendBy);
        }
    }

    private void showProgress() {
        // Creates a dialog only when none is showing, so repeated calls keep a single dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(RingOTPActivity.this, getString(R.string.authorizing),
                    getString(R.string.please_wait), true, false);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        }
    }

    final void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Nulled so the next showProgress builds a fresh dialog. Errors from dismiss are
                // ignored.
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }

    final void showNetworkError() {
        hideProgress();
        // Clears verifying so any pending timeout check does nothing until the next send.
        verifying = false;
        Toast.makeText(RingOTPActivity.this, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    // Packet actions handled here; 3333 is the local OTP auto-fill event
    private int[] actionCodes = new int[]{315, 212, 217, 218, 318, 3333};

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            // Hiding the progress dialog is queued for every received action before parsing, even
            // for actions or workIds this screen then ignores.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            });
            JSONObject object = headerAttributes.getJsonObject();
            // Each action is acted on only for its matching workId: 315 for 1, 217 and 218 for 2,
            // 318 for 3. Other combinations do nothing. A missing required key such as success or
            // hcd throws a JSONException, which is caught below, so no UI task is posted.
            switch (headerAttributes.getAction()) {
                case 315:
                    if (workId == 1) {
                        boolean success = object.getBoolean(RequestKeys.success);
                        if (success) {
                            String dialingCode = object.optString(RequestKeys.mblDc, "");
                            String mobileNumber = object.optString(RequestKeys.mobile, "");
                            String msg = null;
                            if (object.has("mg")) {
                                msg = object.getString("mg");
                            }
                            // A reply counts as pending only when its client packet id came from
                            // requestCode. Only then is the SMS prefix taken.
                            boolean pending = isPendingRequest(headerAttributes.getClientPacketID());
                            if (pending) {
                                smsPrefix = object.optString("smsPrfx", smsPrefix);
                            }
                            // Falls back to the current sendBy when the packet id is unknown.
                            sendBy = getSendBy(headerAttributes.getClientPacketID(), sendBy);
                            runOnUiThread(new OtpVerifiedTask(this, pending, dialingCode, mobileNumber, msg));
                        } else {
                            // A failure reply without "mg" posts nothing.
                            if (object.has("mg")) {
                                int rc = object.optInt("rc", 0);
                                String mg = object.getString("mg");
                                boolean pending = isPendingRequest(headerAttributes.getClientPacketID());
                                runOnUiThread(new OtpErrorHandlerTask(this, pending, rc, mg));
                            }
                        }
                    }
                    break;
                case 217:
                    if (workId == 2) {
                        boolean success = object.getBoolean(RequestKeys.success);
                        if (success) {

                            String message = null;
                            if (object.has("mg")) {
                                message = object.getString("mg");
                            }
                            // Stored for the later submit. A reply lacking "hcd" throws and is
                            // only logged.
                            verificationHash = object.getString("hcd");
                            smsPrefix = object.optString("smsPrfx", smsPrefix);
                            sendBy = getSendBy(headerAttributes.getClientPacketID(), sendBy);
                            runOnUiThread(new OtpSendCodeTask(this, message));
                        } else {
                            if (object.has("mg")) {
                                String mg = object.getString("mg");
                                runOnUiThread(new OtpResendTask(this, mg));
                            }
                        }
                    }
                    break;
                case 218:
                    if (workId == 2) {
                        boolean success = object.getBoolean(RequestKeys.success);
                        if (success) {
                            String message = null;
                            if (object.has("mg")) {
                                message = object.getString("mg");
                            }
                            // Joins dial code and number into one string; "+1" and "5551234" give
                            // "+15551234".
                            String dialCode = object.optString(RequestKeys.mblDc, "") + object.optString(RequestKeys.mobile, "");
                            String verHash = object.getString("hcd");
                            runOnUiThread(new OtpVerifyTask(this, message, verHash, dialCode));
                        } else {
                            if (object.has("mg")) {
                                String mg = object.getString("mg");
                                runOnUiThread(new OtpCodeResendTask(this, mg));
                            }
                        }
                    }
                    break;
                case 318: {
                    if (workId == 3) {
                        boolean success = object.getBoolean(RequestKeys.success);
                        boolean pending = isPendingRequest(headerAttributes.getClientPacketID());
                        if (success) {
                            String dialingCode = object.getString(RequestKeys.mblDc);
                            String mobileNumber = object.getString(RequestKeys.mobile);
                            if (pending) {
                                smsPrefix = object.optString("smsPrfx", smsPrefix);
                            }
                            String msg = null;
                            if (object.has("mg")) {
                                msg = object.getString("mg");
                            }
                            sendBy = getSendBy(headerAttributes.getClientPacketID(), sendBy);
                            runOnUiThread(new OtpSendTask(this, pending, msg, dialingCode, mobileNumber));
                        } else {
                            // This failure branch reads "mg" with getString, so a failure reply
                            // without it throws and is only logged.
                            int errorCode = object.optInt("rc", 0);
                            String msg = object.getString("mg");
                            runOnUiThread(new OtpFailureTask(this, pending, errorCode, msg));
                        }
                    }
                }
                break;
            }

        } catch (Exception e) {
            // JSON read errors from any branch end here, after the progress hide has already been
            // queued.
            DebugLog.printStackTrace("RingOTPActivity", e);
        }
    }

    /**
     * An empty or null message returns the verified result at once. Otherwise a dialog is shown
     * with the resend flag set and the number attached.
     */
    final void handleResult(String msg, String dialingCode, String mobileNumber) {
        if (TextUtils.isEmpty(msg)) {
            returnVerifiedResult(dialingCode, mobileNumber);
        } else {
            showDialogOnUi("", msg, true, true, dialingCode, mobileNumber);
        }
    }

    @Override
    public void onLocalDataReceived(int requestType, Object object) {
        switch (requestType) {
            // The object is cast to the code string. Any other type throws ClassCastException,
            // which is logged.
            case 3333:
                try {
                    autoFillCode((String) object);
                } catch (Exception e) {
                    DebugLog.printStackTrace("RingOTPActivity", e);
                }
                break;
        }
    }

    /**
     * Runs once per request. It cancels the countdown and calls onFinish itself so the send
     * buttons return to their finished state, then fills in the trimmed code and clicks Done,
     * which validates and submits it like a manual tap.
     */
    private void autoFillCode(final String otp) {
        if (!codeAutoFilled) {
            codeAutoFilled = true;
            countDownTimer.cancel();
            countDownTimer.onFinish();
            verificationCodeEt.setText(otp.trim() + "");
            doneButton.performClick();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 12 is handled here; other request codes go to the superclass.
            case 12:
                // Only a granted permission registers the receiver.
                if ((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    registerSmsReceiver();
                } else {
                    Toast.makeText(this, "Read Sms Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Callers read returnISVerified, the number, sendBy and the submitted code. verificationCode
     * holds the last value read in the done handler.
     */
    final void returnVerifiedResult(String dialingCode, String mobileNumber) {
        Intent intent = new Intent();
        intent.putExtra("returnISVerified", true);
        intent.putExtra("returnMBLDC", dialingCode);
        intent.putExtra("returnMBL", mobileNumber);
        intent.putExtra("sendby", sendBy);
        intent.putExtra("vfcode", verificationCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Also uses RESULT_OK, so callers must check returnISVerified rather than the result code.
     */
    final void returnUnverified() {
        Intent intent = new Intent();
        intent.putExtra("returnISVerified", false);
        intent.putExtra("returnMBLDC", "");
        intent.putExtra("returnMBL", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    private boolean isPendingRequest(String packetId) {
        return pendingSendBy.containsKey(packetId);
    }

    /**
     * A reply to a packet recorded with 2 returns 2; an unknown id returns defaultValue.
     */
    private int getSendBy(String packetId, int defaultValue) {
        if (pendingSendBy.containsKey(packetId)) {
            return pendingSendBy.get(packetId);
        }
        return defaultValue;
    }

    /**
     * Once a key is stored as true it stays true, while a stored false can later become true.
     * Storing false then true gives true; true then false keeps true. Empty keys are ignored.
     */
    void setSmsSent(String key, boolean flag) {
        if (!TextUtils.isEmpty(key)) {
            boolean isSent = false;
            if (smsSentStatus.containsKey(key)) {
                isSent = smsSentStatus.get(key);
            }
            if (!isSent) {
                smsSentStatus.put(key, flag);
            }
        }
    }

    /**
     * Empty or unseen keys count as not sent.
     */
    private boolean isSmsSent(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        if (smsSentStatus.containsKey(key)) {
            return smsSentStatus.get(key);
        } else {
            return false;
        }
    }

    /**
     * Error dialogs are not cancelable.
     */
    final void showErrorMessage(String title, String msg) {
        showMessage(title, msg, false);
    }

    void showMessage(String title, String msg, boolean cancelable) {
        showDialogOnUi(title, msg, cancelable, false, "", "");
    }

    /**
     * Posting through runOnUiThread lets packet callbacks call this from any thread. Failures
     * while posting are ignored.
     */
    private void showDialogOnUi(String title, String msg, boolean cancelable, boolean resend, String dialingCode, String mobileNumber) {
        try {
            runOnUiThread(new OtpErrorDialogTask(this, title, msg, cancelable, resend, dialingCode, mobileNumber));
        } catch (Exception e) {

        }
    }

    /**
     * Skips when a confirm dialog is already showing, so repeated taps cannot stack dialogs. The
     * message shows the number as "(+1)5551234".
     */
    private void confirmPhone(final String dialingCode, final String mobileNumber) {
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            Resources resources = getApplicationContext().getResources();
            View.OnClickListener retryListener = new OtpRetryClickListener(this, dialingCode, mobileNumber);
            View.OnClickListener focusListener = new OtpFocusClickListener(this);
            confirmDialog = DialogHelper.showDialogWithDoubleBtn(RingOTPActivity.this, resources.getString(R.string.ring_otp_confirm_phone), "(" + dialingCode + ")" + mobileNumber, resources.getString(R.string.yes), resources.getString(R.string.edit), focusListener, retryListener, false);
        }
    }


    @Override
    protected void onPause() {
        // The keyboard is hidden before pausing. The receiver is unregistered here and registered
        // again in onResume.
        if (getCurrentFocus() != null) {
            CommonUtils.hideKeyboardFromWindow(this, getCurrentFocus());
        }
        unregisterSmsReceiver();
        super.onPause();
    }

    /**
     * Starts the Play Services SMS retriever, with this activity passed to both its success and
     * failure listeners.
     */
    private void startSmsRetriever() {
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new OtpSuccessListener(this));
        task.addOnFailureListener(new RingOtpSmsRetrieverFailureListener(this));
    }

    @Override
    protected void onResume() {
        registerSmsReceiver();
        super.onResume();
    }

    /**
     * Creates the receiver on first use and reuses it afterwards.
     */
    final void registerSmsReceiver() {
        if (!receiverRegistered) {
            if (smsReceiver == null) {
                smsReceiver = new SignupCodeSMSBroadcastReceiver();
            }
            registerReceiver(smsReceiver, SignupCodeSMSBroadcastReceiver.smsRetrievedFilter);
            receiverRegistered = true;
        }
    }

    private void unregisterSmsReceiver() {
        if (receiverRegistered) {
            try {
                // Unregister errors are logged, and the flag is still cleared so the next
                // registration goes ahead.
                unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                DebugLog.printStackTrace("RingOTPActivity", e);
            }
            receiverRegistered = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick or finish touches views after destruction, then removes the
        // listener with the same action array used in onCreate.
        countDownTimer.cancel();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed.
        onBackPressed();
        return true;
    }

    /**
     * Fragment launcher for workIds other than 2. The result is delivered to the fragment with the
     * given requestCode.
     */
    public static void startActivityForResult(Fragment fragment, String dialCode, String mobile, int workId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), RingOTPActivity.class);
        intent.putExtra("extWorkId", workId);
        intent.putExtra("extMBL", mobile);
        intent.putExtra("extMBLDC", dialCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Activity form of the same launcher, writing the same extras.
     */
    public static void startActivityForResult(Activity activity, String dialCode, String mobile, int workId, int requestCode) {
        Intent intent = new Intent(activity, RingOTPActivity.class);
        intent.putExtra("extWorkId", workId);
        intent.putExtra("extMBL", mobile);
        intent.putExtra("extMBLDC", dialCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Always uses workId 2 and passes the joined number, ringId and additional flag that
     * readIntentExtras reads for that case.
     */
    public static void startActivityForResultForRecovery(Activity activity, String ringId, String mobileWithDc, boolean isAdditional, int requestCode) {
        Intent intent = new Intent(activity, RingOTPActivity.class);
        intent.putExtra("extWorkId", 2);
        intent.putExtra("extRingId", ringId);
        intent.putExtra("extMBLWITHDC", mobileWithDc);
        intent.putExtra("extIsAdditional", isAdditional);
        activity.startActivityForResult(intent, requestCode);
    }
}
