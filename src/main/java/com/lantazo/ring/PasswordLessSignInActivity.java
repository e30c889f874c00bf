/*
 * Signs a user in with a phone number and a one-time code. The user enters a dialing code and
 * number, and the Next button starts the SMS Retriever and asks VerificationController to send a
 * code. The controller's callbacks then drive a two-page UI: a countdown, resend and call-me
 * buttons, and verification. After verification the activity either sends a session-less login
 * packet or opens a sign-up confirmation screen whose result starts a login. All steps share
 * signUpData. Login needs a stored auth server IP; without one, onDataReceive fetches server
 * details and retries.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.lantazo.live.R;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.RequestKeys;
import com.lantazo.verification.VerificationController;
import com.lantazo.verification.VerificationListener;
import com.lantazo.wallet.WalletUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Password less sign in activity with otp verification
 */

public class PasswordLessSignInActivity extends AppCompatActivity implements View.OnClickListener, VerificationListener, PacketListener, DataReceiveListener {

    /**
     * Shared sign-in state read and written by nearly every method: dialing code, number, ring id,
     * password (extraData), verification method and server message. initViews guarantees it is
     * non-null, because a missing or unreadable extra is replaced by a fresh AuthResult with
     * resultCode 2.
     */
    AuthResponseParser.AuthResult signUpData;

    LinearLayout hiddenBgLayout, page2Layout;

    RelativeLayout mainLayout;
    private RelativeLayout outerRelativeLayout;
    EditText dialingCodeEditText, phoneEditText, codeEditText;

    TextView
            countryNameText,
            titleText,
            nextButton,
            doneButton;

    ProgressBar centerProgressBar;

    private ProgressBar phoneProgressBar;

    private ProgressDialog progressDialog;

    /**
     * Registered in onCreate and removed in onDestroy with the same array. In the switches shown,
     * onReceivedMessage handles only 20 and onLocalDataReceived handles only 3333; the other ids
     * fall to default.
     */
    private int[] actionIds = {
            20,
            3333,
            1250,
            1251,
            1252
    };

    private LinearLayout countryHolderLayout;

    String serverMessage = "";
    private ImageView logoImage;
    /**
     * Set true once a login packet has been sent. onResume starts an automatic login only while it
     * is false. onNetworkUnavailable and a failed AuthServerDTO reset it.
     */
    boolean requestInProgress = false;

    private boolean alreadyVerified = false;
    private boolean newUser = false;
    private boolean monitoredUser = false;
    /**
     * Lets onResume copy the stored profile's phone into the input fields on the first qualifying
     * resume only, so later resumes do not overwrite what the user typed.
     */
    private boolean initialFill = true;

    private boolean autoLogin;

    private ImageView showHidePassIcon;

    /**
     * Short code of the default country from setupListeners; onVerify passes it to the
     * confirmation screen as signUpData.countryName.
     */
    String countryShortCode = "";

    boolean downloadMandatory = false;

    /**
     * Set by onVerify just before the confirmation screen opens, so the next onResume returns
     * early once instead of starting an automatic login.
     */
    private boolean skipResume = false;
    private boolean suppressResume = false;
    private boolean smsReceiverRegistered = false;
    private BroadcastReceiver smsReceiver;

    private Intent intent;
    private VerificationController verificationController;

    private TextView sendCodeTimeText;
    /**
     * False while an SMS code request (sendCodeReq type 1) is outstanding; onSmsCodeReceived
     * auto-fills a code only in that state. A call-me request, a failure, a timeout or a
     * verification sets it back to true.
     */
    private boolean canResend = true;
    /**
     * Remembers the last callMeAvailable flag from onCodeSent so onVerificationMethodChanged can
     * decide whether the call-me button stays visible.
     */
    private boolean showCallMe = false;
    private TextView codeForPhoneText, resendCodeButton, callMeButton;
    /**
     * Ring id of the stored profile as seen in onResume; clearLivePrefs compares it with the ring
     * id that logs in.
     */
    private String previousRingId;

    /**
     * Both flags are false, so onResume's login block can only start a login when the autologin
     * preference is true. FLAG_ACTIVITY_CLEAR_TOP reuses a running instance and closes activities
     * above it.
     */
    public static void startActivityForExistingUser(Activity activity) {
        Intent intent = new Intent(activity, PasswordLessSignInActivity.class);
        intent.putExtra("extAlrdyHv", false);
        intent.putExtra("extNwUsr", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * The packet listener and controller are set up before the views. setupListeners needs the
     * views from initViews. prefillFromSignUpData runs last, so a monitored user's dialing code
     * overwrites the default country code that setupListeners has just written.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.password_less_signin_activity);

        getSupportActionBar().setTitle(getString(R.string.signIn));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        initialFill = true;
        verificationController = new VerificationController(this, this);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        verificationController.onCreate();
        initViews();
        setupListeners();
        prefillFromSignUpData();

        // On API 26 and later, when the device model string contains either listed substring,
        // IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS removes the whole window hierarchy from
        // autofill.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String currentDeviceModel = android.os.Build.MODEL;
            if ((currentDeviceModel != null && currentDeviceModel.contains("Redmi")) || (currentDeviceModel != null && currentDeviceModel.contains("itel"))) {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Applies only when the intent marks a monitored user, whose signUpData came from the
     * "extSignUpData" extra. A non-empty password in extraData starts a login at once without the
     * code step.
     */
    private void prefillFromSignUpData() {
        if (monitoredUser) {
            phoneEditText.setText(signUpData.mobileNumber + "");
            dialingCodeEditText.setText(signUpData.countryCode);
            if (!TextUtils.isEmpty(signUpData.extraData)) {
                attemptLogin(5);
            }
        }
    }

    /**
     * Reads the launch flags and views, and leaves page one visible with the Done button dimmed to
     * 0.6 alpha and disabled. The code page starts invisible until showStep(2).
     */
    private void initViews() {

        intent = getIntent();

        phoneProgressBar = findViewById(R.id.a_progressbar_phn);
        alreadyVerified = intent.getBooleanExtra("extAlrdyHv", false);
        newUser = intent.getBooleanExtra("extNwUsr", false);
        monitoredUser = intent.getBooleanExtra("extMonVolaUser", false);
        titleText = findViewById(R.id.r_otp_activity_title);
        // Any failure reading or casting the serializable extra is only logged; the null check
        // below then supplies a default record.
        try {
            if (monitoredUser) {
                signUpData = (AuthResponseParser.AuthResult) intent.getSerializableExtra("extSignUpData");
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("PasswordLessSignInActivity", e);
        }
        if (signUpData == null) {
            signUpData = new AuthResponseParser.AuthResult();
            signUpData.resultCode = 2;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        centerProgressBar = findViewById(R.id.center_progress_dialog);
        hiddenBgLayout = findViewById(R.id.linear_hidden_bg_progress);
        centerProgressBar.setVisibility(View.GONE);
        hiddenBgLayout.setVisibility(View.GONE);

        phoneEditText = findViewById(R.id.rng_new_signin_LoginPhoneEditText);
        phoneEditText.clearFocus();
        dialingCodeEditText = findViewById(R.id.rng_new_signin_LoginCountryDialCode);
        countryHolderLayout = findViewById(R.id.rng_new_signin_CourtryHolderLLayout);
        codeEditText = findViewById(R.id.edt_txt_password_phn_no);
        showHidePassIcon = findViewById(R.id.show_hide_pass_phone);
        showHidePassIcon.setVisibility(View.GONE);

        doneButton = findViewById(R.id.btn_phn_user_done);
        doneButton.setOnClickListener(this);

        doneButton.setAlpha(0.6f);
        doneButton.setEnabled(false);

        mainLayout = findViewById(R.id.linear_main);
        page2Layout = findViewById(R.id.a_r_otp_page2);

        nextButton = findViewById(R.id.btn_phn_user_next);
        nextButton.setOnClickListener(this);

        countryNameText = findViewById(R.id.txt_view_country_name);
        logoImage = findViewById(R.id.logo);
        outerRelativeLayout = findViewById(R.id.outter_relative);

        codeForPhoneText = findViewById(R.id.plsa_code_for_phone_TV);
        resendCodeButton = findViewById(R.id.plsa_otp_resendCode_BTN);
        callMeButton = findViewById(R.id.plsa_otp_CallMe_BTN);

        sendCodeTimeText = findViewById(R.id.plsa_otp_SendCodeTime_TV);

        View rootView = findViewById(R.id.root_view);
        // Watches layout changes of the root view through PasswordLessLayoutListener for as long
        // as the view tree lives.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new PasswordLessLayoutListener(this, rootView)
        );

        mainLayout.setVisibility(View.VISIBLE);
        page2Layout.setVisibility(View.INVISIBLE);

        // Posting to mainLayout runs PasswordLessShowInputRunnable after the view has been
        // attached and laid out, not during onCreate.
        mainLayout.post(new PasswordLessShowInputRunnable(this));

        outerRelativeLayout.setOnClickListener(this);
        rootView.setOnClickListener(this);
        dialingCodeEditText.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        callMeButton.setOnClickListener(this);
        // The dialing-code field's listener set here is later replaced in setupListeners, because
        // a view keeps only one click listener.
        findViewById(R.id.tv_signin_password).setOnClickListener(this);
    }

    /**
     * Step 1 slides the code page off to the right by mainLayout's width and returns the phone
     * page to 0. Any other value shows the code page and pushes the phone page left. Widths are
     * read at call time, so with a width of 1080 px, step 2 moves mainLayout to -1080 and
     * page2Layout to 0.
     */
    private void showStep(int step) {
        if (step == 1) {
            page2Layout.animate().translationX(mainLayout.getWidth());
            mainLayout.animate().translationX(0);

            titleText.setText(getString(R.string.plsa_enter_phone_number));
            titleText.setVisibility(View.VISIBLE);
            phoneEditText.requestFocus();
        } else {
            titleText.setText(getString(R.string.plsa_enter_code));
            titleText.setVisibility(View.GONE);
            // The code page shows the number from signUpData, so callers must store the dialing
            // code and number there before moving to step 2.
            codeForPhoneText.setText(signUpData.countryCode + " " + signUpData.mobileNumber);
            codeEditText.setText("");
            codeEditText.requestFocus();
            // Focus goes to the code field but the soft keyboard is hidden, matching the
            // SOFT_INPUT_STATE_ALWAYS_HIDDEN mode set in initViews.
            CommonUtils.hideKeyboardFromWindow(this, codeEditText);
            page2Layout.animate().translationX(0);
            mainLayout.animate().translationX(-mainLayout.getWidth());

        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same actionIds array as the registration in onCreate, so every action
        // subscribed there is released.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
        verificationController.onDestroy();
        // Passing true dismisses the modal progress dialog so it does not outlive the activity
        // window.
        hideProgress(true);
        try {
            if (intent != null && intent.getExtras() != null) {
                // Clears the launch extras, including any serialized sign-up data and password,
                // when the activity is destroyed; failures are only logged.
                intent.getExtras().clear();
            }
        } catch (Exception e) {
            DebugLog.errorLog("PasswordLessSignInActivity", "onDestroy " + e.toString());
        }
        super.onDestroy();
    }

    private void setupListeners() {
        codeEditText.addTextChangedListener(new PasswordLessTextWatcher(this));
        phoneEditText.addTextChangedListener(new PasswordLessPhoneWatcher(this));
        codeEditText.setOnEditorActionListener(new PasswordLessEditorActionListener(this));

        // Seeds the dialing code, country name and short code from the default country. These are
        // only starting values, which prefillFromSignUpData and onResume may overwrite.
        Country defaultCountry = CountryUtils.getDefaultCountryDto(
                "PasswordLessSignInActivity",
                this);
        signUpData.countryCode = defaultCountry.getCountryCode();
        dialingCodeEditText.setText(defaultCountry.getCountryCode());
        countryNameText.setText(defaultCountry.getCountryName());
        countryShortCode = defaultCountry.getCountryShortCode();

        // One picker listener serves both the country row and the dialing-code field, replacing
        // the activity listener that initViews set on the field.
        CountryPickClickListener pickClickListener = new CountryPickClickListener(this);
        countryHolderLayout.setOnClickListener(pickClickListener);
        dialingCodeEditText.setOnClickListener(pickClickListener);
    }

    /**
     * Routes every click registered in initViews and setupListeners. Tapping the background only
     * hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outter_relative:
            case R.id.root_view:
                CommonUtils.hideKeyboardFromWindow(PasswordLessSignInActivity.this, v);
                break;

            case R.id.tv_signin_password:
                startActivity(new Intent(this, SignInPasswordActivity.class));
                break;

            case R.id.btn_phn_user_next:
                startVerification();
                break;

            case R.id.rng_new_signin_LoginCountryDialCode:
                countryHolderLayout.performClick();
                break;

            // When the controller has no basic verification type, no code has been requested, so
            // the user is sent back to page one. An empty code is ignored; otherwise the modal
            // dialog shows while verifyCodeReq runs, and the result arrives through onVerify,
            // onVerificationFailed or onVerifyReqTimeOut.
            case R.id.btn_phn_user_done:
                if (verificationController.getBasicVerificationType() == null) {
                    showStep(1);
                    break;
                }
                String code = codeEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    showProgress(true);
                    verificationController.verifyCodeReq(code);
                }
                break;

            // Resends by SMS (type 1) with the current field values. canResend goes false so an
            // arriving SMS can auto-fill the code.
            case R.id.plsa_otp_resendCode_BTN:
                signUpData.countryCode = dialingCodeEditText.getText().toString().trim();
                signUpData.mobileNumber = phoneEditText.getText().toString().trim();
                showProgress(false);
                setFieldsEnabled(false);
                canResend = false;
                verificationController.sendCodeReq(1, signUpData.countryCode, signUpData.mobileNumber);
                break;

            // Requests a voice call (type 2). canResend stays true, so onSmsCodeReceived ignores
            // any SMS while this request is active.
            case R.id.plsa_otp_CallMe_BTN:
                signUpData.countryCode = dialingCodeEditText.getText().toString().trim();
                signUpData.mobileNumber = phoneEditText.getText().toString().trim();
                showProgress(false);
                setFieldsEnabled(false);
                canResend = true;
                verificationController.sendCodeReq(2, signUpData.countryCode, signUpData.mobileNumber);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the typed dialing code and number in signUpData, because showStep and later login
     * read them from there. An empty number shows an alert and refocuses the field. Otherwise
     * inputs are locked and an SMS code (type 1) is requested; onCodeSent, onCodeSendFailed or
     * onCodeSentReqTimeOut then unlock or advance the UI.
     */
    private void requestCode() {
        signUpData.countryCode = dialingCodeEditText.getText().toString().trim();
        signUpData.mobileNumber = phoneEditText.getText().toString().trim();
        if (signUpData.mobileNumber.length() < 1) {
            showMessage(getString(R.string.signin_alert), getString(R.string.signin_mobile_not_given_alert));

            focusEditText(phoneEditText);
            return;
        }
        showProgress(false);
        setFieldsEnabled(false);
        canResend = false;
        verificationController.sendCodeReq(1, signUpData.countryCode, signUpData.mobileNumber);
    }

    /**
     * Posts the dialog through runOnUiThread so background callbacks can call it. Any exception
     * while posting is dropped.
     */
    final void showMessage(final String title, final String message) {
        try {
            runOnUiThread(
                    new SingleButtonDialogRunnable(this, title, message)
            );
        } catch (Exception e) {
        }
    }

    /**
     * Holds only the dialog created by showSingleButtonDialog; dismissDialog closes it and clears
     * the field, so a second call does nothing.
     */
    Dialog dialog = null;

    private void showSingleButtonDialog(String title, String msg) {
        dialog = DialogHelper.showDialogWithSingleBtn(
                this,
                title,
                msg,
                "OK",
                new PasswordLessClearListener(this), false);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Has three outcomes. Without a network connection it shows a message and stops. Without a
     * stored auth server IP it asks for server details, whose replies come back through
     * onDataReceive, and that later calls attemptLogin(1000). Otherwise it sends the login packet,
     * marks the request in progress, shows the modal dialog unless the centre progress bar is
     * already showing, and schedules PasswordLessErrorRunnable on the current thread's looper 12 *
     * 1000 = 12000 ms later.
     */
    private void attemptLogin(int loginType) {
        if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
            showMessage("", "Problem with server communication. Please check your internet or try again later.");
            return;
        } else if (AppPrefs.getAuthServerIp() == null || AppPrefs.getAuthServerIp().length() < 1) {

            ServerRequests.sendControllerBaseRequest(PasswordLessSignInActivity.this);

        } else {
            try {
                sendLoginRequest();

                requestInProgress = true;
                if (centerProgressBar.getVisibility() != View.VISIBLE) {
                    showProgress(true);
                }
                new Handler().postDelayed(new PasswordLessErrorRunnable(this), 12 * 1000);

            } catch (Exception e) {
                showMessage("Error", "Please try again.");
            }

        }
    }

    /**
     * true closes the modal "authorizing" dialog; false hides the inline phone progress bar. Each
     * branch has its own guard, so both can be called safely when nothing is showing.
     */
    void hideProgress(boolean toAccount) {
        if (toAccount) {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("PasswordLessSignInActivity", e);
            }
        } else {
            try {
                if (phoneProgressBar != null) {
                    phoneProgressBar.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("PasswordLessSignInActivity", e);
            }
        }
    }

    final void onNetworkUnavailable() {
        hideProgress(true);
        requestInProgress = false;
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    /**
     * The SMS receiver and controller resume on every call, before the early returns, so they stay
     * paired with onPause. The login block below runs only for a non-monitored user with a stored
     * profile whose user id is above 0. Empty signUpData fields are filled from that profile, but
     * the password is always taken from the profile.
     */
    @Override
    protected void onResume() {
        super.onResume();

        registerSmsReceiver();
        verificationController.onResume();
        if (skipResume) {
            skipResume = false;
            return;
        } else if (suppressResume) {
            suppressResume = false;
            return;
        }
        UserProfile userProfile = UserHelper.getUserProfile();

        if (!monitoredUser && userProfile != null && userProfile.getUserID() > 0) {
            if (TextUtils.isEmpty(signUpData.ringId)) {
                signUpData.ringId = userProfile.getRingID_valueOf();
            }
            previousRingId = signUpData.ringId;
            if (TextUtils.isEmpty(signUpData.mobileNumber)) {
                signUpData.mobileNumber = userProfile.getMobileNumber();
            }
            if (TextUtils.isEmpty(signUpData.countryCode)) {
                signUpData.countryCode = userProfile.getDialingCode();
            }
            WalletUtils.saveOTPVerifiedMobile(userProfile.getMobileWithDialingCode());
            if (!TextUtils.isEmpty(signUpData.ringId)) {
                WalletUtils.saveOTPVerifiedUserId(signUpData.ringId);
            }

            signUpData.extraData = userProfile.getUserPassword();

            autoLogin   = LiveSharedPrefs.getBoolean("autologin", false);

            if (initialFill) {
                // fill the phone fields from the profile only once
                if (!TextUtils.isEmpty(signUpData.mobileNumber)
                        && !TextUtils.isEmpty(signUpData.countryCode)) {
                    phoneEditText.setText(signUpData.mobileNumber + "");
                    dialingCodeEditText.setText(signUpData.countryCode);
                }
                initialFill = false;
            }

            // With phone and password present and no request running, the autologin preference
            // wins, then newUser, then alreadyVerified. For example, autologin false, newUser
            // false and alreadyVerified true gives attemptLogin(3). With all three false, nothing
            // is sent.
            if ((!TextUtils.isEmpty(signUpData.mobileNumber)
                    && !TextUtils.isEmpty(signUpData.countryCode)
                    && !TextUtils.isEmpty(signUpData.extraData))
                    && !requestInProgress) {
                if (autoLogin) {
                    // Automatic login makes the window ignore touches and shows the covering
                    // progress layout, so the user cannot edit the fields while the packet is in
                    // flight.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    hiddenBgLayout.setVisibility(View.VISIBLE);
                    centerProgressBar.setVisibility(View.VISIBLE);
                    attemptLogin(1);
                } else if (newUser) {
                    attemptLogin(2);
                } else if (alreadyVerified) {
                    attemptLogin(3);
                }
            }
        }
    }

    /**
     * true shows a modal, indeterminate, non-cancelable dialog and does not stack a second one
     * while one is showing. false looks up the inline bar again and makes it visible.
     */
    private void showProgress(boolean toAccount) {
        if (toAccount) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.authorizing),
                        getString(R.string.please_wait), true, false);
                progressDialog.setIndeterminate(true);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
            }
        } else {
            phoneProgressBar = findViewById(R.id.a_progressbar_phn);
            phoneProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void focusEditText(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.append("");
        }
    }

    /**
     * Builds the login JSON from signUpData plus the device id and fixed client fields. It sends
     * it as a session-less packet with action 20, the same action that onReceivedMessage parses.
     * The FCM token is included only when non-empty. JSON errors are logged here and do not reach
     * attemptLogin's catch.
     */
    private void sendLoginRequest() {
        try {
            JSONObject loginObj = new JSONObject();
            loginObj.put(RequestKeys.uId, signUpData.ringId);
            loginObj.put(RequestKeys.mblDc, signUpData.countryCode);
            loginObj.put(RequestKeys.mobile, signUpData.mobileNumber);
            loginObj.put(RequestKeys.usrPw, signUpData.extraData);
            loginObj.put("did", RingCommonUtils.getDeviceID(getApplicationContext()));
            loginObj.put("lt", 2);
            loginObj.put(RequestKeys.vsn, 233);
            loginObj.put(RequestKeys.dvc, 2);
            loginObj.put("apt", 3);
            String fcKey = FcmHelper.getFCMToken();
            if (fcKey != null && fcKey.length() > 0) {
                loginObj.put(RequestKeys.dt, fcKey);
            }
            loginObj.put("mdlNm", Build.MODEL);
            loginObj.put("osVsn", Build.VERSION.RELEASE);
            loginObj.put("appVsnCd", 50);
            loginObj.put("appVsnNm", "1.5.0");

            PacketRequests.sendSessionLessPacket(20, 3, loginObj);
        } catch (Exception e) {
            DebugLog.printStackTrace("PasswordLessSignInActivity", e);
        }
    }

    /**
     * Request code 1002 matches the confirmation screen that onVerify opens. A successful result
     * supplies the new ring id and password, marks the user as new and starts a login. Other
     * results leave the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("signUpData")) {
                    AuthResponseParser.AuthResult authData = (AuthResponseParser.AuthResult) data.getSerializableExtra("signUpData");
                    signUpData.ringId = authData.ringId;
                    signUpData.extraData = authData.extraData;
                    newUser = true;
                    attemptLogin(16);
                }
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so the receiver is active only
     * while the activity is in the foreground.
     */
    @Override
    protected void onPause() {
        if (getCurrentFocus() != null) {
            CommonUtils.hideKeyboardFromWindow(PasswordLessSignInActivity.this, getCurrentFocus());
        }
        unregisterSmsReceiver();
        verificationController.onPause();
        super.onPause();
    }

    /**
     * Handles packets from DataPacketQueueProcessor and posts its UI work through runOnUiThread.
     * PasswordLessResetRunnable is posted first for every action. Any parse error, such as a
     * missing required key, is caught at the end and only logged, so the login simply stops.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes header) {
        try {
            runOnUiThread(
                    new PasswordLessResetRunnable(this)
            );

            JSONObject object = header.getJsonObject();
            int action = header.getAction();


            switch (action) {
                case 20: {
                    // When the password sign-in screen is on top, that screen owns the response,
                    // so this activity finishes and ignores the packet.
                    if (ActivityUtils.getCurrentTopActivity(getApplicationContext()).equals(SignInPasswordActivity.class.getCanonicalName())) {
                        runOnUiThread(new PasswordLessFinishRunnable(this));
                        return;
                    }
                    boolean success = object.getBoolean(RequestKeys.success);
                    UserProfile profile = new UserProfile();

                    if (success) {
                        // On success the session id is stored first, and then a UserProfile is
                        // built field by field from the reply.
                        AppPrefs.setSessionData(object.getString(RequestKeys.sessionId));

                        String rid = object.getString(RequestKeys.uId);
                        profile.setRingID(Long.parseLong(rid));

                        if (object.has("el")) {
                            profile.setEmail(object.getString("el"));
                        }

                        profile.setFullName(object.getString(RequestKeys.lastName));

                        profile.setMobileNumber(object.getString(RequestKeys.mobile));
                        profile.setDialingCode(object.getString(RequestKeys.mblDc));

                        // Dialing code and number are joined without a separator; for example
                        // "+44" and "7000" give "+447000", which is passed to the wallet helpers.
                        String mobile = profile.getDialingCode() + profile.getMobileNumber();
                        // optInt defaults to 0, so the mobile counts as verified only when "imnv"
                        // is exactly 1.
                        boolean verifiedMobile = object.optInt("imnv", 0) == 1;
                        if (verifiedMobile) {
                            WalletUtils.saveOTPVerifiedMobile(mobile);
                            WalletUtils.saveOTPVerifiedUserId(signUpData.ringId);
                        }
                        WalletUtils.manageOTP(verifiedMobile, mobile, rid);
                        profile.setVerifiedMobile(verifiedMobile);

                        if (object.has(RequestKeys.primaryImageAlt)) {
                            String imgUrl = object.getString(RequestKeys.primaryImageAlt);

                            // An image URL is kept only if it is longer than one character, which
                            // filters out empty or single-character placeholders.
                            if (imgUrl.length() > 1) {
                                profile.setProfileImage(imgUrl);
                            }
                        }

                        if (object.has("prImId")) {
                            profile.setProfileImageID(object.getString("prImId"));
                        }

                        if (object.has("cImId")) {
                            profile.setCoverImageID(object.getString("cImId"));
                        }

                        // "utId" is read with getLong, so a reply without it throws, and the outer
                        // catch ends the login with only a log entry.
                        profile.setUserID(object.getLong("utId"));
                        profile.setUserPassword(object.optString(RequestKeys.usrPw, ""));

                        if (object.has(RequestKeys.lot)) {
                            profile.setLastOnlineTime(object.getLong(RequestKeys.lot));
                        } else {
                            profile.setLastOnlineTime(0);
                        }

                        if (object.has("mood")) {
                            profile.setMood(object.getInt("mood"));
                        }

                        // The first parsed page profile, if any, is passed along separately from
                        // the full list.
                        ArrayList<UserProfile> pageProfiles = (object.has("svc")
                                ? PageProfileParser.getPageProfileListFromJson(object.getJSONObject("svc")) : null);

                        UserProfile pageProfile = pageProfiles != null && pageProfiles.size() > 0 ? pageProfiles.get(0) : null;

                        PageProfileParser.parseAndSaveUserPermission("PasswordLessSignInActivity", action, object);

                        // The mere presence of the download-mandatory key, true or false, sends
                        // the flow to the account picker with the "mg" message; getString throws
                        // if "mg" is missing. Without the key, a ring id above 0 completes the
                        // login; otherwise a toast asks the user to retry.
                        if (object.has(RequestKeys.dwnMnd)) {
                            downloadMandatory = object.getBoolean(RequestKeys.dwnMnd);
                            serverMessage = object.getString("mg");
                            //Download mandatory
                            showAccountPicker(serverMessage, profile, pageProfiles, pageProfile);
                        } else if (profile.getRingID() > 0) {
                            handleLoginSuccess(profile, pageProfiles, pageProfile, "PasswordLessSignInActivity");
                        } else {
                            Toast
                                    .makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT)
                                    .show();
                        }


                    } else {
                        // A failed reply shows nothing unless it carries "mg". A true
                        // download-mandatory flag then opens the version dialog; otherwise the
                        // "rc" code, default 0, goes to PasswordLessErrorDisplayRunnable.
                        if (object.has("mg")) {
                            serverMessage = object.getString("mg");
                            if (object.has(RequestKeys.dwnMnd) && object.getBoolean(RequestKeys.dwnMnd)) {
                                final String title = getResources().getString(R.string.versionUpdateTitle);
                                showVersionUpdateDialog(title, serverMessage);
                            } else {
                                int rc = object.optInt("rc", 0);
                                runOnUiThread(new PasswordLessErrorDisplayRunnable(this, rc));
                            }
                        }
                    }

                    if (object.has("rc")) {
                        String errorCode = object.optInt("rc") + "";
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("PasswordLessSignInActivity", e);
        }

    }

    /**
     * Stores the logged-in profile through UserHelper, then requests the full profile and settings
     * for it. It clears the live-count preference if the account changed and posts
     * PasswordLessHomeRunnable on the UI thread.
     */
    void handleLoginSuccess(UserProfile profile, ArrayList<UserProfile> pageProfiles, UserProfile pageProfile, String phoneSignInActivity) {

        UserHelper.handleLogin(profile, pageProfile, pageProfiles);
        PacketRequests.sendProfileRequest(profile.getUserID(), false);
        PacketRequests.sendFetchMySettingsRequest(
                "PasswordLessSignInActivity",
                profile.getRingID() + "");

        clearLivePrefs();

        runOnUiThread(new PasswordLessHomeRunnable(this));
    }

    /**
     * Removes "sPrefLiveCount" only when both ids are non-empty and differ. For example, previous
     * "100" and new "200" remove it, while equal ids or a missing previous id keep it.
     */
    private void clearLivePrefs() {
        if (!TextUtils.isEmpty(signUpData.ringId)
                && !TextUtils.isEmpty(previousRingId)
                && !signUpData.ringId.equals(previousRingId)) {
            LiveSharedPrefs.removePref("sPrefLiveCount");
        }
    }

    /**
     * Posts PasswordLessUpdateDialogRunnable with the message only; the first argument is not
     * passed on.
     */
    private void showVersionUpdateDialog(String userMessage, String message) {
        runOnUiThread(new PasswordLessUpdateDialogRunnable(this, message));
    }

    /**
     * Posts VersionUpdateDialogRunnable with the server message and the parsed profiles, so the
     * dialog has what it needs for the login.
     */
    private void showAccountPicker(String message, UserProfile profile, ArrayList<UserProfile> pageProfiles, UserProfile pageProfile) {
        runOnUiThread(
                new VersionUpdateDialogRunnable(this, message, profile, pageProfiles, pageProfile)
        );
    }

    /**
     * Action 3333 delivers an SMS code as a String; a wrong type or any error in handling it is
     * only logged.
     */
    @Override
    public void onLocalDataReceived(int action, Object data) {
        switch (action) {
            case 3333:
                try {
                    onSmsCodeReceived((String) data);
                } catch (Exception e) {
                    DebugLog.printStackTrace("PasswordLessSignInActivity", e);
                }
                break;
            default:
                break;

        }
    }

    /**
     * Locks or unlocks every phone-entry control together, including resend and call-me, so no new
     * request can start while one is pending.
     */
    private void setFieldsEnabled(boolean enabled) {
        countryHolderLayout.setEnabled(enabled);
        phoneEditText.setEnabled(enabled);
        dialingCodeEditText.setEnabled(enabled);
        nextButton.setEnabled(enabled);
        resendCodeButton.setEnabled(enabled);
        callMeButton.setEnabled(enabled);
    }

    /**
     * Integer division shows whole seconds; 45900 ms displays "45". Zero shows "0" and hides the
     * label; onCodeSent shows it again.
     */
    private void showCountdown(long millis) {
        if (millis == 0L) {
            sendCodeTimeText.setText("0");
            sendCodeTimeText.setVisibility(View.INVISIBLE);
        } else {
            sendCodeTimeText.setText((millis / 1000) + "");
        }
    }

    /**
     * The chained assignment sets both emailAddress and otpSecret to "". The call-me button stays
     * only when the method is not 1 and the last onCodeSent reported call-me as available.
     */
    @Override
    public void onVerificationMethodChanged(int verificationMethod) {
        signUpData.verificationMethod = verificationMethod;
        signUpData.emailAddress =
                signUpData.otpSecret = "";
        signUpData.resultCode = 2;
        if (verificationMethod != 1 && showCallMe) {
            callMeButton.setVisibility(View.VISIBLE);
        } else {
            callMeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves to the code page but keeps inputs locked; they unlock when onCodeSentTimeRemain
     * reports 0 ms. A non-empty server message appears in a dialog that dismissDialog can close.
     */
    @Override
    public void onCodeSent(String sentTo, String message, boolean callMeAvailable) {
        hideProgress(false);

        setFieldsEnabled(false);
        showStep(2);
        sendCodeTimeText.setVisibility(View.VISIBLE);
        showCallMe = callMeAvailable;
        if (callMeAvailable) {
            callMeButton.setVisibility(View.VISIBLE);
        } else {
            callMeButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            showSingleButtonDialog("", message);
        }
    }

    /**
     * Unlocks the inputs and allows resending so the user can correct the number or try again.
     */
    @Override
    public void onCodeSendFailed(String message) {
        hideProgress(false);
        setFieldsEnabled(true);
        canResend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }
    }

    @Override
    public void onCodeSentReqTimeOut(String message) {
        hideProgress(false);
        setFieldsEnabled(true);
        canResend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }
    }

    /**
     * When the countdown reaches zero the inputs, resend and call-me controls become usable again.
     */
    @Override
    public void onCodeSentTimeRemain(long millis) {
        showCountdown(millis);
        if (millis == 0L) {
            setFieldsEnabled(true);
        }
    }

    @Override
    public void onAutoVerifyStarted() {
        showProgress(true);
    }

    /**
     * Closes only the modal dialog and allows resending; the inputs stay as they were.
     */
    @Override
    public void onVerificationFailed(String message) {
        hideProgress(true);
        canResend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }
    }

    /**
     * Stores the verified identity in signUpData. loginType 1 logs in an existing account at once.
     * Any other value clears the password, sets skipResume so returning does not start an
     * automatic login, and opens the confirmation screen with request code 1002; its result
     * continues in onActivityResult.
     */
    @Override
    public void onVerify(int loginType, String ringId, String countryCode, String mobile, String password, String verify_data, String emailAddress, String otpSecret) {
        signUpData.ringId = ringId;
        signUpData.countryCode = countryCode;
        signUpData.mobileNumber = mobile;
        signUpData.extraData = password;
        canResend = true;
        if (loginType == 1) {
            newUser = false;
            attemptLogin(15);
            signUpData.countryName = "";
        } else {
            hideProgress(true);
            signUpData.extraData = "";
            signUpData.countryName = countryShortCode;
            skipResume = true;
            signUpData.emailAddress = emailAddress;
            signUpData.otpSecret = otpSecret;
            PasswordlessSignUpConfirmationActivity.startActivityForResult(this, signUpData, 1002);
        }
    }

    @Override
    public void onVerifyReqTimeOut(String message) {
        hideProgress(true);
        canResend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }


    }

    /**
     * Reuses onCodeSendFailed with an empty message to unlock the inputs without a dialog, then
     * shows the update dialog.
     */
    @Override
    public void onDownloadMandatory(String message) {
        onCodeSendFailed("");
        showVersionUpdateDialog(getResources().getString(R.string.versionUpdateTitle), message);
    }

    /**
     * Auto-fills only while an SMS request is outstanding (canResend false) and the verification
     * method is 0. It then closes any info dialog and presses Done, which calls verifyCodeReq with
     * the code.
     */
    private void onSmsCodeReceived(String smsCode) {
        if (!canResend && signUpData != null && signUpData.verificationMethod == 0) {
            codeEditText.setText(smsCode.trim().toString());
            dismissDialog();
            doneButton.performClick();
        }
    }

    /**
     * The retriever is started before the code request is sent, and then requestCode reads and
     * validates the fields.
     */
    private void startVerification() {
        startSmsRetriever();
        requestCode();
    }

    /**
     * startSmsRetriever returns a Task; its outcome goes to PasswordLessSuccessListener or
     * PasswordLessFailureListener.
     */
    private void startSmsRetriever() {
        // Listen for a matching SMS through the SMS Retriever API.
        SmsRetrieverClient client = SmsRetriever.getClient(this);
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(new PasswordLessSuccessListener(this));
        task.addOnFailureListener(new PasswordLessFailureListener(this));
    }

    /**
     * The flag stops a second registration when onResume runs again, and the same receiver
     * instance is reused across pause and resume.
     */
    final void registerSmsReceiver() {
        if (!smsReceiverRegistered) {
            if (smsReceiver == null) {
                smsReceiver = new SignupCodeSMSBroadcastReceiver();
            }
            registerReceiver(
                    smsReceiver,
                    SignupCodeSMSBroadcastReceiver.smsRetrievedFilter
            );
            smsReceiverRegistered = true;
        }
    }

    /**
     * The flag is reset even if unregistering throws, so the next onResume registers again.
     */
    private void unregisterSmsReceiver() {
        if (smsReceiverRegistered) {
            try {
                unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                DebugLog.printStackTrace("PasswordLessSignInActivity", e);
            }
            smsReceiverRegistered = false;
        }
    }

    /**
     * Handles replies to the server requests sent when no auth server IP was stored. A
     * RemotePathDTO is saved and followed by a controller info request for the current number. An
     * AuthServerDTO is parsed into signUpData: success either shows a mandatory-update dialog or
     * retries attemptLogin, and failure ends the request.
     */
    @Override
    public void onDataReceive(Object response) {
        if (response != null) {

            if (response instanceof RemotePathDTO) {
                AppPrefs.setRemotePathDTO((RemotePathDTO) response);
                ServerRequests.sendControllerInfoRequest(signUpData.countryCode, signUpData.mobileNumber, this);
            } else if (response instanceof AuthServerDTO) {

                AuthServerDTO dto = (AuthServerDTO) response;

                boolean success = AuthResponseParser.parseAuthSignInPortDetails(dto, signUpData, true);
                signUpData.message = dto.getMessage();
                if (success) {
                    // A mandatory update stops the login: both progress indicators close and the
                    // download flags in signUpData are reset for the next attempt.
                    if (signUpData.downloadMandatoryFlag) {
                        showVersionUpdateDialog(getResources().getString(R.string.versionUpdateTitle),
                                signUpData.versionMessageText);
                        hideProgress(false);
                        hideProgress(true);
                        signUpData.resetDownloadMandatoryVars();
                    } else {
                        AppPrefs.getAuthServerIp();
                        attemptLogin(1000);
                    }
                } else {
                    // Failure clears requestInProgress so a later resume can try again. With an
                    // incomplete phone entry the inline and centre progress indicators are hidden
                    // too. The server's message is shown, or a generic communication error when it
                    // is empty.
                    requestInProgress = false;
                    hideProgress(true);
                    if (TextUtils.isEmpty(signUpData.countryCode)
                            || TextUtils.isEmpty(signUpData.mobileNumber)) {
                        hideProgress(false);
                        centerProgressBar.setVisibility(View.GONE);
                    }
                    if (signUpData.message.length() > 0) {
                        showMessage("", signUpData.message);
                    } else {
                        showMessage("", getResources().getString(R.string.serverCommunicationFailed));
                    }
                }
            }
        }
    }
}
