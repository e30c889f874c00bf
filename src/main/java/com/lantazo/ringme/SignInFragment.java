/*
 * Runs phone-number sign-in: the user picks a country, enters a number, asks the
 * VerificationController for a code by SMS or call, then types the code or has it filled from an
 * SMS caught by the SMS Retriever. A verified existing user is signed in with a session-less
 * packet under action 20. A new user is first sent to PasswordlessSignUpConfirmationActivity, and
 * its result starts the same sign-in. When no auth server address is stored, the controller
 * requests in onDataReceive fetch one before the packet goes out. The reply arrives in
 * onReceivedMessage, which builds the UserProfile and finishes login. All steps read and write the
 * shared authInfo, and onResume can sign in on its own from the stored profile.
 */
package com.lantazo.ringme;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.lantazo.live.R;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.CountryUtils;
import com.lantazo.ring.FcmHelper;
import com.lantazo.ring.PasswordlessSignUpConfirmationActivity;
import com.lantazo.ring.SignInPasswordActivity;
import com.lantazo.ring.SignupCodeSMSBroadcastReceiver;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.verification.VerificationController;
import com.lantazo.verification.VerificationListener;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.UserProfile;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Listens to the verification flow, the packet queue and the controller server replies, so its
 * callbacks can arrive off the UI thread; that is why most UI work from them is posted through
 * runOnUiThread.
 */
public class SignInFragment extends VisibilityAwareFragment implements View.OnClickListener, VerificationListener, PacketListener, DataReceiveListener {

    private View rootView;
    private Intent intent;
    private ProgressBar phoneProgressBar;

    private ProgressDialog progressDialog;
    String serverMessage = "";
    EditText phoneEditText, codeEditText, dialCodeEditText;
    private LinearLayout countryHolderLayout;
    private static final String TAG = "SignInFragment";
    boolean isConnecting = false;
    private boolean alreadyVerified = false;
    private boolean newUser = false;
    private boolean monVolaUser = false;
    private boolean autoLoginEnabled;
    /**
     * True until onResume has copied the stored number and dial code into the fields once per
     * onCreateView, so later resumes do not overwrite what the user typed.
     */
    private boolean prefillPending = true;
    boolean forceUpdate = false;
    /**
     * Set just before opening the sign-up confirmation screen, so the onResume that follows its
     * return skips the auto sign-in checks once.
     */
    private boolean awaitingSignUpResult = false;
    private boolean skipResume = false;
    private boolean receiverRegistered = false;
    /**
     * False while an SMS code request is in flight or awaited; fillCodeFromSms only acts while it
     * is false, so after a call-me request (which sets it true) an incoming SMS is not
     * auto-submitted.
     */
    private boolean readyToSend = true;
    private boolean callMeAllowed = false;
    private String previousRingId;
    private BroadcastReceiver smsReceiver;
    TextView doneButton;
    TextView nextButton;
    TextView countryNameText;
    private ImageView logoImage,showHidePassIcon;
    private RelativeLayout outerLayout;
    private TextView callMeButton;
    private TextView resendCodeButton, sendCodeTimeText;
    /**
     * Action codes this fragment subscribes to on the packet queue; 20 is the sign-in reply
     * handled in onReceivedMessage and 3333 carries SMS text to onLocalDataReceived.
     */
    private int[] actionCodes = new int[]{20, 3333, 1250, 1251, 1252};
    String countryShortCode = "";
    private TextView phoneCodeText;
    TextView titleText;
    RelativeLayout mainLayout;
    LinearLayout codePageLayout;
    ProgressBar centerProgress;
    LinearLayout progressBackground;
    Dialog dialog = null;
    /**
     * Working state for the whole flow: country code, number, ring id, password and verification
     * data are gathered here from the UI, the stored profile, verification and the server before
     * being sent.
     */
    AuthResponseParser.AuthResult authInfo;
    private VerificationController verificationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so findViewById calls in initViews
        // find the same widgets again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.password_less_signin_activity, null, false);
        }
        prefillPending = true;
        // The controller is built and the listener registered before initViews and setupListeners,
        // because those touch authInfo and the views that the callbacks later use; onDestroy
        // undoes both registrations.
        verificationManager = new VerificationController(getActivity(), this);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        verificationManager.onCreate();
        initViews();
        setupListeners();
        return rootView;
    }

    private void initViews() {
        intent = getActivity().getIntent();
        phoneProgressBar = rootView.findViewById(R.id.a_progressbar_phn);
        alreadyVerified = intent.getBooleanExtra("extAlrdyHv", false);
        newUser = intent.getBooleanExtra("extNwUsr", false);
        monVolaUser = intent.getBooleanExtra("extMonVolaUser", false);

        titleText = rootView.findViewById(R.id.r_otp_activity_title);

        // authInfo survives view re-creation, so it is only created the first time, starting with
        // resultCode 2.
        if (authInfo == null) {
            authInfo = new AuthResponseParser.AuthResult();
            authInfo.resultCode = 2;
        }

        centerProgress = rootView.findViewById(R.id.center_progress_dialog);
        progressBackground = rootView.findViewById(R.id.linear_hidden_bg_progress);
        centerProgress.setVisibility(View.GONE);
        progressBackground.setVisibility(View.GONE);

        phoneEditText = rootView.findViewById(R.id.rng_new_signin_LoginPhoneEditText);
        phoneEditText.clearFocus();
        dialCodeEditText = rootView.findViewById(R.id.rng_new_signin_LoginCountryDialCode);
        countryHolderLayout = rootView.findViewById(R.id.rng_new_signin_CourtryHolderLLayout);
        codeEditText = rootView.findViewById(R.id.edt_txt_password_phn_no);
        showHidePassIcon = rootView.findViewById(R.id.show_hide_pass_phone);
        showHidePassIcon.setVisibility(View.GONE);
        doneButton = rootView.findViewById(R.id.btn_phn_user_done);
        doneButton.setOnClickListener(this);
        doneButton.setAlpha(.6f);
        doneButton.setEnabled(false);

        mainLayout = rootView.findViewById(R.id.linear_main);
        codePageLayout = rootView.findViewById(R.id.a_r_otp_page2);
        nextButton = rootView.findViewById(R.id.btn_phn_user_next);
        nextButton.setOnClickListener(this);
        countryNameText = rootView.findViewById(R.id.txt_view_country_name);
        logoImage = rootView.findViewById(R.id.logo);
        outerLayout = rootView.findViewById(R.id.outter_relative);
        phoneCodeText = rootView.findViewById(R.id.plsa_code_for_phone_TV);
        resendCodeButton = rootView.findViewById(R.id.plsa_otp_resendCode_BTN);
        callMeButton = rootView.findViewById(R.id.plsa_otp_CallMe_BTN);
        sendCodeTimeText = rootView.findViewById(R.id.plsa_otp_SendCodeTime_TV);

        // The phone page starts visible and the code page invisible; the posted runnable runs
        // after layout, when widths used by switchPage are known.
        mainLayout.setVisibility(View.VISIBLE);
        codePageLayout.setVisibility(View.INVISIBLE);
        mainLayout.post(new SignInShowPhoneRunnable(this));
        View rootLayout = rootView.findViewById(R.id.root_view);
        outerLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        dialCodeEditText.setOnClickListener(this);
        resendCodeButton.setOnClickListener(this);
        callMeButton.setOnClickListener(this);
        rootView.findViewById(R.id.tv_signin_password).setOnClickListener(this);
    }

    /**
     * Page 1 slides the code page off to the right by the main layout's width and brings the phone
     * page back; any other value slides the phone page off to the left and shows the code page
     * with the number being verified and an empty code field.
     */
    private void switchPage(int page) {
        if (page == 1) {
            codePageLayout.animate().translationX(mainLayout.getWidth());
            mainLayout.animate().translationX(0);
            titleText.setText(getString(R.string.plsa_enter_phone_number));
            titleText.setVisibility(View.VISIBLE);
            phoneEditText.requestFocus();
        } else {
            titleText.setText(getString(R.string.plsa_enter_code));
            titleText.setVisibility(View.GONE);
            phoneCodeText.setText(authInfo.countryCode + " " + authInfo.mobileNumber);
            codeEditText.setText("");
            codeEditText.requestFocus();
            CommonUtils.hideKeyboardFromWindow(getContext(), codeEditText);
            codePageLayout.animate().translationX(0);
            mainLayout.animate().translationX(-mainLayout.getWidth());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the packet queue and the controller, matching onCreateView, then clears
        // the launching intent's extras so the flags read in initViews are not reused.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        verificationManager.onDestroy();
        try {
            if (intent != null && intent.getExtras() != null) {
                intent.getExtras().clear();
            }
        } catch (Exception e) {
            DebugLog.errorLog("SignInFragment", "onDestroy " + e.toString());
        }
        super.onDestroy();
    }

    private void setupListeners() {
        codeEditText.addTextChangedListener(new SignInTwoFieldWatcher(this));
        phoneEditText.addTextChangedListener(new SignInFieldWatcher(this));
        codeEditText.setOnEditorActionListener(new SignInEditorActionListener(this));

        // Seeds authInfo and the dial code field with the default country, and keeps its short
        // code for the sign-up screen in onVerify.
        Country country = CountryUtils.getDefaultCountryDto(TAG, getActivity());
        authInfo.countryCode = country.getCountryCode();
        dialCodeEditText.setText(country.getCountryCode());
        countryNameText.setText(country.getCountryName());

        countryShortCode = country.getCountryShortCode();

        SignInCountryClickListener countryListener = new SignInCountryClickListener(this);
        countryHolderLayout.setOnClickListener(countryListener);
        // Both the country row and the dial code field open the country picker; onClick also
        // forwards a dial code tap to the country row.
        dialCodeEditText.setOnClickListener(countryListener);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rng_new_signin_LoginCountryDialCode:
                countryHolderLayout.performClick();
                break;
            case R.id.outter_relative:
            case R.id.root_view:
                CommonUtils.hideKeyboardFromWindow(getActivity(), view);
                break;
            case R.id.tv_signin_password:
                startActivity(new Intent(getActivity(), SignInPasswordActivity.class));
                break;

            case R.id.btn_phn_user_next:
                requestCodeWithSms();
                break;
            case R.id.btn_phn_user_done:
                // A non-null basic verification type means a code request has started, so a
                // non-empty code is sent for checking with the progress dialog shown; otherwise
                // the user is sent back to the phone page.
                if (verificationManager.getBasicVerificationType() != null) {
                    String code = codeEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        showLoading(true);
                        verificationManager.verifyCodeReq(code);
                    }
                } else {
                    switchPage(1);
                }
                break;
            // Resend asks for the code by method 1 again from the current field values and locks
            // the form until the controller answers.
            case R.id.plsa_otp_resendCode_BTN: {
                authInfo.countryCode = dialCodeEditText.getText().toString().trim();
                authInfo.mobileNumber = phoneEditText.getText().toString().trim();
                showLoading(false);
                setFormEnabled(false);
                readyToSend = false;
                verificationManager.sendCodeReq(1, authInfo.countryCode, authInfo.mobileNumber);
            }
            break;

            // Call me uses method 2 and leaves readyToSend true, so an SMS that arrives meanwhile
            // is not auto-submitted.
            case R.id.plsa_otp_CallMe_BTN: {
                authInfo.countryCode = dialCodeEditText.getText().toString().trim();
                authInfo.mobileNumber = phoneEditText.getText().toString().trim();
                showLoading(false);
                setFormEnabled(false);
                readyToSend = true;
                verificationManager.sendCodeReq(2, authInfo.countryCode, authInfo.mobileNumber);
            }
            break;

            default:
                break;
        }
    }

    /**
     * Reads the number from the fields; an empty number shows an alert and refocuses the field,
     * otherwise the form is locked and a method 1 code request is sent.
     */
    private void requestCode() {
        authInfo.countryCode = dialCodeEditText.getText().toString().trim();
        authInfo.mobileNumber = phoneEditText.getText().toString().trim();
        if (authInfo.mobileNumber.length() < 1) {
            showMessage(getString(R.string.signin_alert), getString(R.string.signin_mobile_not_given_alert));
            focusEditText(phoneEditText);
        } else {
            showLoading(false);
            setFormEnabled(false);
            readyToSend = false;
            verificationManager.sendCodeReq(1, authInfo.countryCode, authInfo.mobileNumber);
        }
    }

    /**
     * May be called from background callbacks, so the dialog is built on the UI thread; an
     * exception, such as having no attached activity, is swallowed.
     */
    final void showMessage(final String title, final String msg) {
        try {
            getActivity().runOnUiThread(new SignInMessageDialogRunnable(this, title, msg));
        } catch (Exception e) {
        }
    }

    private void showDialog(String title, String message) {
        SignInClearClickListener clearListener = new SignInClearClickListener(this);

        // Kept in the dialog field so dismissDialog can close it when an SMS code is auto-filled.
        dialog = DialogHelper.showDialogWithSingleBtn(
                getActivity(),
                title,
                message,
                "OK",
                clearListener,
                false
        );
    }

    /**
     * Clears the reference only when a dialog was showing; a dialog already closed keeps its
     * reference until replaced.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Without a connection only a message is shown. The resultCode argument tells the call sites
     * apart but is not read here.
     */
    private void startSignIn(int resultCode) {
        if (!NetworkUtils.isConnectedToInternet(getContext())) {
            showMessage("", "Problem with server communication. Please check your internet or try again later.");
            return;
        }

        // With no auth server address stored, the controller base request is sent instead, and
        // onDataReceive calls this method again once an address is saved.
        if (AppPrefs.getAuthServerIp() == null || AppPrefs.getAuthServerIp().length() < 1) {
            ServerRequests.sendControllerBaseRequest(this);
        } else {
            try {
                sendSignInPacket();
                isConnecting = true;
                if (centerProgress.getVisibility() != View.VISIBLE) {
                    showLoading(true);
                }
                // After 12 seconds SignInNetworkErrorRunnable is run on the main thread; the
                // sign-in reply in onReceivedMessage runs SignInResetRunnable first.
                new Handler().postDelayed(new SignInNetworkErrorRunnable(this), 12000L);
            } catch (Exception e) {
                showMessage("Error", "Please try again.");
            }
        }
    }

    /**
     * True closes the progress dialog and drops its reference; false only hides the inline bar on
     * the phone page. Each path logs and swallows its own failures.
     */
    void hideLoading(boolean hideDialog) {
        if (hideDialog) {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        } else {
            try {
                if (phoneProgressBar != null) {
                    phoneProgressBar.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
    }

    /**
     * Clears isConnecting so a later onResume may try the auto sign-in again.
     */
    final void showNetworkError() {
        hideLoading(true);
        isConnecting = false;
        Toast.makeText(getActivity(), R.string.check_network, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSmsReceiver();
        verificationManager.onResume();

        // Each flag skips the rest of one resume only and is cleared here, so the next resume runs
        // normally.
        if (awaitingSignUpResult) {
            awaitingSignUpResult = false;
            return;
        }
        if (skipResume) {
            skipResume = false;
            return;
        }

        UserProfile user = UserHelper.getUserProfile();

        // Auto sign-in needs a stored profile with a positive user id and is never tried for
        // launches flagged as the other user type.
        if (monVolaUser || user == null || user.getUserID() <= 0) {
            return;
        }
        // Values already in authInfo win; the stored profile only fills blanks, and its ring id
        // becomes the baseline that clearLiveCountIfChanged compares against after login.
        if (TextUtils.isEmpty(authInfo.ringId)) authInfo.ringId = user.getRingID_valueOf();
        previousRingId = authInfo.ringId;
        if (TextUtils.isEmpty(authInfo.mobileNumber)) {
            authInfo.mobileNumber = user.getMobileNumber();
        }
        if (TextUtils.isEmpty(authInfo.countryCode)) {
            authInfo.countryCode = user.getDialingCode();
        }
        WalletUtils.saveOTPVerifiedMobile(user.getMobileWithDialingCode());
        if (!TextUtils.isEmpty(authInfo.ringId)) {
            WalletUtils.saveOTPVerifiedUserId(authInfo.ringId);
        }
        authInfo.extraData = user.getUserPassword();
        autoLoginEnabled = LiveSharedPrefs.getBoolean("autologin", false);

        // Fields are filled only when both number and dial code are known, but the flag is cleared
        // either way.
        if (prefillPending) {
            if (!TextUtils.isEmpty(authInfo.mobileNumber) && !TextUtils.isEmpty(authInfo.countryCode)) {
                phoneEditText.setText("" + authInfo.mobileNumber);
                dialCodeEditText.setText(authInfo.countryCode);
            }
            prefillPending = false;
        }


        // Needs number, dial code and stored password, and no sign-in already running. Autologin
        // takes priority, then the new-user flag, then the already-verified flag; with none set,
        // nothing starts.
        if (!TextUtils.isEmpty(authInfo.mobileNumber) && !TextUtils.isEmpty(authInfo.countryCode)
                && !TextUtils.isEmpty(authInfo.extraData) && !isConnecting) {

            if (autoLoginEnabled) {
                // block touches while the automatic sign in runs
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                progressBackground.setVisibility(View.VISIBLE);
                centerProgress.setVisibility(View.VISIBLE);
                startSignIn(1);
            } else if (newUser) {
                startSignIn(2);
            } else if (alreadyVerified) {
                startSignIn(3);
            }
        }
    }

    /**
     * True shows a non-cancelable indeterminate progress dialog unless one is already showing;
     * false looks up and shows the inline bar on the phone page.
     */
    private void showLoading(boolean hideDialog) {
        if (hideDialog) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(getContext(), getString(R.string.authorizing),
                        getString(R.string.please_wait), true, false);
                progressDialog.setIndeterminate(true);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
            }
        } else {
            phoneProgressBar = rootView.findViewById(R.id.a_progressbar_phn);
            phoneProgressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appending empty text leaves the content unchanged.
     */
    private void focusEditText(final EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.append("");
        }
    }

    /**
     * Builds the sign-in request from authInfo plus device and build details; a JSON or send
     * failure is only logged, so the caller's 12 second timer still runs.
     */
    private void sendSignInPacket() {
        try {
            JSONObject currentJSON = new JSONObject();
            currentJSON.put(RequestKeys.uId, authInfo.ringId);
            currentJSON.put(RequestKeys.mblDc, authInfo.countryCode);
            currentJSON.put(RequestKeys.mobile, authInfo.mobileNumber);
            currentJSON.put(RequestKeys.usrPw, authInfo.extraData);
            currentJSON.put("did", RingCommonUtils.getDeviceID(getContext()));
            currentJSON.put("lt", 2);
            currentJSON.put(RequestKeys.vsn, 233);
            currentJSON.put(RequestKeys.dvc, 2);
            currentJSON.put("apt", 3);
            // The push token is added only when one is available.
            String token = FcmHelper.getFCMToken();
            if (token != null && token.length() > 0)
                currentJSON.put(RequestKeys.dt, token);
            currentJSON.put("mdlNm", Build.MODEL);
            currentJSON.put("osVsn", Build.VERSION.RELEASE);
            currentJSON.put("appVsnCd", 50);
            currentJSON.put("appVsnNm", "1.5.0");
            // Sent under action 20, the same code onReceivedMessage handles as the reply.
            PacketRequests.sendSessionLessPacket(20, 3, currentJSON);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used in onVerify; a successful sign-up returns a serialized
        // AuthResult whose ring id and password are copied in before sign-in starts.
        if (requestCode == 1002) {
            if (getActivity().RESULT_OK == resultCode && data != null && data.hasExtra("signUpData")) {
                AuthResponseParser.AuthResult authResult = (AuthResponseParser.AuthResult) data.getSerializableExtra("signUpData");
                authInfo.ringId = authResult.ringId;
                authInfo.extraData = authResult.extraData;
                newUser = true;
                startSignIn(16);
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the SMS receiver and the controller are active only while the fragment
        // is resumed.
        unregisterSmsReceiver();
        verificationManager.onPause();
        super.onPause();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            // Posted before any parsing, so the UI reset happens even when the reply is malformed
            // and the catch below is reached.
            getActivity().runOnUiThread(new SignInResetRunnable(this));
            JSONObject packetJSON = headerAttributes.getJsonObject();
            int actionId = headerAttributes.getAction();

            if (actionId == 20) {

                // When the password sign-in screen is on top, the reply is left to it and this
                // fragment only runs its finish runnable.
                if (ActivityUtils.getCurrentTopActivity(getContext()).equals(SignInPasswordActivity.class.getCanonicalName())) {
                    getActivity().runOnUiThread(new SignInFinishRunnable(this));
                    return;
                }

                // A missing success key throws and ends handling in the catch below, as do missing
                // required keys on the success path.
                boolean isSuccess = packetJSON.getBoolean(RequestKeys.success);
                UserProfile loggedInUserProfile = new UserProfile();


                if (isSuccess) {
                    // The session id is saved before the profile is built; a reply with a
                    // non-numeric uId then fails in parseLong after the session is already stored.
                    AppPrefs.setSessionData(packetJSON.getString(RequestKeys.sessionId));
                    String userIdString = packetJSON.getString(RequestKeys.uId);

                    loggedInUserProfile.setRingID(Long.parseLong(userIdString));
                    if (packetJSON.has("el")) {
                        loggedInUserProfile.setEmail(packetJSON.getString("el"));
                    }
                    loggedInUserProfile.setFullName(packetJSON.getString(RequestKeys.lastName));
                    loggedInUserProfile.setMobileNumber(packetJSON.getString(RequestKeys.mobile));
                    loggedInUserProfile.setDialingCode(packetJSON.getString(RequestKeys.mblDc));
                    // The verified phone is the dial code and number joined with no separator, for
                    // example "+1" and "5550100" give "+15550100".
                    String phone = loggedInUserProfile.getDialingCode() + loggedInUserProfile.getMobileNumber();
                    // imnv equal to 1 marks the number as verified; a missing key counts as
                    // unverified.
                    boolean isVerfiedPhone = packetJSON.optInt("imnv", 0) == 1 ? true : false;
                    if (isVerfiedPhone) {
                        WalletUtils.saveOTPVerifiedMobile(phone);
                        WalletUtils.saveOTPVerifiedUserId(authInfo.ringId);
                    }

                    WalletUtils.manageOTP(isVerfiedPhone, phone, userIdString);
                    loggedInUserProfile.setVerifiedMobile(isVerfiedPhone);

                    // Image links of one character or less are ignored.
                    if (packetJSON.has(RequestKeys.primaryImageAlt)) {
                        String localPrImageLink = packetJSON.getString(RequestKeys.primaryImageAlt);
                        if (localPrImageLink.length() > 1) {
                            loggedInUserProfile.setProfileImage(localPrImageLink);
                        }
                    }
                    if (packetJSON.has("prImId")) {
                        loggedInUserProfile.setProfileImageID(packetJSON.getString("prImId"));
                    }
                    if (packetJSON.has("cImId")) {
                        loggedInUserProfile.setCoverImageID(packetJSON.getString("cImId"));
                    }
                    loggedInUserProfile.setUserID(packetJSON.getLong("utId"));
                    loggedInUserProfile.setUserPassword(packetJSON.optString(RequestKeys.usrPw, ""));
                    if (packetJSON.has(RequestKeys.lot)) {
                        loggedInUserProfile.setLastOnlineTime(packetJSON.getLong(RequestKeys.lot));
                    } else {
                        loggedInUserProfile.setLastOnlineTime(0);
                    }
                    if (packetJSON.has("mood")) {
                        loggedInUserProfile.setMood(packetJSON.getInt("mood"));
                    }
                    // The first page in the svc list, when any, is passed on with the list as the
                    // single page.
                    ArrayList<UserProfile> pageList = null;
                    if (packetJSON.has("svc")) {
                        JSONObject service = packetJSON.getJSONObject("svc");
                        pageList = PageProfileParser.getPageProfileListFromJson(service);
                    }
                    UserProfile singlePage = null;
                    if (pageList != null && pageList.size() > 0) {
                        singlePage = pageList.get(0);
                    }

                    PageProfileParser.parseAndSaveUserPermission(TAG, actionId, packetJSON);
                    // A dwnMnd key routes to the message dialog with the built profile, whether
                    // true or false; otherwise login completes only for a positive ring id.
                    if (packetJSON.has(RequestKeys.dwnMnd)) {
                        forceUpdate = packetJSON.getBoolean(RequestKeys.dwnMnd);
                        serverMessage = packetJSON.getString("mg");
                        showLoginMessage(serverMessage, loggedInUserProfile, pageList, singlePage);

                    } else if (loggedInUserProfile.getRingID() > 0) {
                        completeLogin(loggedInUserProfile, pageList, singlePage, TAG);
                    } else {
                        Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A failed reply without mg produces no UI change here beyond the earlier
                    // reset.
                    if (packetJSON.has("mg")) {
                        serverMessage = packetJSON.getString("mg");
                        // Only dwnMnd true shows the update dialog; otherwise the reply's rc,
                        // defaulting to 0, goes to the runnable that hides progress.
                        if (packetJSON.has(RequestKeys.dwnMnd) && packetJSON.getBoolean(RequestKeys.dwnMnd) == true) {
                            showUpdateDialog(getResources().getString(R.string.versionUpdateTitle), serverMessage);
                        } else {
                            int rc = packetJSON.optInt("rc", 0);
                            getActivity().runOnUiThread(new SignInHideProgressRunnable(this, rc));
                        }


                    }
                }
                if (packetJSON.has("rc")) {
                    String rc1 = packetJSON.optInt("rc", 0) + "";
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Saves the login, asks for the full profile and the user's settings, then moves to home on
     * the UI thread.
     */
    void completeLogin(UserProfile loggedInUserProfile, ArrayList<UserProfile> pageList, UserProfile singlePage, String TAG) {
        UserHelper.handleLogin(loggedInUserProfile, singlePage, pageList);
        PacketRequests.sendProfileRequest(loggedInUserProfile.getUserID(), false);
        PacketRequests.sendFetchMySettingsRequest(TAG, loggedInUserProfile.getRingID() + "");
        clearLiveCountIfChanged();
        getActivity().runOnUiThread(new SignInHomeRedirectRunnable(this));
    }

    /**
     * The live count pref is removed only when both ids are known and differ, for example previous
     * "100" and new "200"; a blank on either side keeps it.
     */
    private void clearLiveCountIfChanged() {
        if (!TextUtils.isEmpty(authInfo.ringId)
                && !TextUtils.isEmpty(previousRingId)
                && !authInfo.ringId.equals(previousRingId)) {
            LiveSharedPrefs.removePref("sPrefLiveCount");
        }
    }


    private void showUpdateDialog(final String title, final String des) {
        getActivity().runOnUiThread(new SignInUpdateDialogRunnable(this, des));
    }

    private void showLoginMessage(final String des, final UserProfile mainUserProfile, final ArrayList<UserProfile> pageList, final UserProfile fMentionDto) {
        getActivity().runOnUiThread(new SignInVersionDialogRunnable(this, des, mainUserProfile, pageList, fMentionDto));
    }

    @Override
    public void onLocalDataReceived(int actionCode, Object data) {
        // Only code 3333 is handled; a payload that is not a String fails the cast and is logged.
        if (actionCode == 3333) {
            try {
                String message = (String) data;
                fillCodeFromSms(message);
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
        }
    }

    /**
     * One switch for all inputs on the phone page; the code field and done button are not touched.
     */
    private void setFormEnabled(boolean enabled) {
        countryHolderLayout.setEnabled(enabled);
        phoneEditText.setEnabled(enabled);
        dialCodeEditText.setEnabled(enabled);
        nextButton.setEnabled(enabled);
        resendCodeButton.setEnabled(enabled);
        callMeButton.setEnabled(enabled);
    }

    /**
     * timeLeft is in milliseconds and shown in whole seconds, so 45000 shows 45 and 1500 shows 1;
     * zero hides the label.
     */
    private void updateCountdown(long timeLeft) {
        if (timeLeft == 0) {
            sendCodeTimeText.setText("0");
            sendCodeTimeText.setVisibility(View.INVISIBLE);
        } else
            sendCodeTimeText.setText("" + timeLeft / 1000);
    }

    @Override
    public void onVerificationMethodChanged(int verificationMethod) {
        authInfo.verificationMethod = verificationMethod;
        authInfo.emailAddress = "";
        authInfo.otpSecret = "";
        authInfo.resultCode = 2;
        if (verificationMethod == 1 || !callMeAllowed) {
            callMeButton.setVisibility(View.INVISIBLE);
        } else {
            callMeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCodeSent(String vSpecData, String resultMessage, boolean callMeAllowed) {
        hideLoading(false);
        setFormEnabled(false);
        switchPage(2);
        sendCodeTimeText.setVisibility(View.VISIBLE);
        this.callMeAllowed = callMeAllowed;
        if (callMeAllowed)
            callMeButton.setVisibility(View.VISIBLE);
        else callMeButton.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(resultMessage)) {
            showDialog("", resultMessage);
        }
    }

    @Override
    public void onCodeSendFailed(String errorMessage) {
        hideLoading(false);
        setFormEnabled(true);
        readyToSend = true;
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage("", errorMessage);
        }
    }

    @Override
    public void onCodeSentReqTimeOut(String errorMessage) {
        hideLoading(false);
        setFormEnabled(true);
        readyToSend = true;
        if (!TextUtils.isEmpty(errorMessage)) {
            showMessage("", errorMessage);
        }
    }

    @Override
    public void onCodeSentTimeRemain(long timeLeft) {
        updateCountdown(timeLeft);
        if (timeLeft == 0) {
            setFormEnabled(true);
        }
    }

    @Override
    public void onAutoVerifyStarted() {
        showLoading(true);
    }

    @Override
    public void onVerify(int requestType, String ringId, String countryCode, String phn,
                         String password, String resultMessage,
                         String emailAddress, String otpSecret) {
        authInfo.ringId = ringId;
        authInfo.countryCode = countryCode;
        authInfo.mobileNumber = phn;
        authInfo.extraData = password;
        readyToSend = true;
        if (requestType == 1) {
            newUser = false;
            startSignIn(15);
            authInfo.countryName = "";
        } else {
            hideLoading(true);
            authInfo.extraData = "";
            authInfo.countryName = countryShortCode;
            awaitingSignUpResult = true;
            authInfo.emailAddress = emailAddress;
            authInfo.otpSecret = otpSecret;
            PasswordlessSignUpConfirmationActivity.startActivityForResult(this,
                    authInfo, 1002);
        }
    }

    @Override
    public void onVerificationFailed(String message) {
        hideLoading(true);
        readyToSend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }
    }

    @Override
    public void onVerifyReqTimeOut(String message) {
        hideLoading(true);
        readyToSend = true;
        if (!TextUtils.isEmpty(message)) {
            showMessage("", message);
        }
    }

    @Override
    public void onDownloadMandatory(String message) {
        // Resets the form as a failed send would, then shows the update dialog.
        onCodeSendFailed("");
        showUpdateDialog(getResources().getString(R.string.versionUpdateTitle), message);
    }

    // Fills in the code read from the SMS and submits it while a code is awaited
    private void fillCodeFromSms(String code) {
        // Auto-submits only while an SMS code is awaited and the method is 0; the done click then
        // runs the normal verify path.
        if (!readyToSend
                && authInfo != null
                && authInfo.verificationMethod == 0) {
            codeEditText.setText(code.trim().toString());
            dismissDialog();
            doneButton.performClick();
        }
    }

    /**
     * The retriever is started before the request so the SMS is not missed if it arrives quickly.
     */
    private void requestCodeWithSms() {
        startSmsRetriever();
        requestCode();
    }

    private void startSmsRetriever() {
        // Start listening for the incoming verification SMS
        SmsRetrieverClient client = SmsRetriever.getClient(getContext());

        // Success and failure are reported to the listeners asynchronously; the code request goes
        // out without waiting.
        Task<Void> task = client.startSmsRetriever();

        task.addOnSuccessListener(new SignInSuccessListener(this));
        task.addOnFailureListener(new SignInFailureListener(this));
    }

    /**
     * The flag keeps the receiver from being registered twice across resumes; the receiver object
     * is reused.
     */
    final void registerSmsReceiver() {
        if (!receiverRegistered) {
            if (smsReceiver == null) {
                smsReceiver = new SignupCodeSMSBroadcastReceiver();
            }
            getActivity().registerReceiver(smsReceiver, SignupCodeSMSBroadcastReceiver.smsRetrievedFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Unregistering failures are logged and the flag is still cleared, so the next resume
     * registers again.
     */
    private void unregisterSmsReceiver() {
        if (receiverRegistered) {
            try {
                getActivity().unregisterReceiver(smsReceiver);
            } catch (Exception e) {
                DebugLog.printStackTrace(TAG, e);
            }
            receiverRegistered = false;
        }
    }

    @Override
    public void onDataReceive(Object responseDto) {
        if (responseDto != null) {
            if (responseDto instanceof RemotePathDTO) {
                AppPrefs.setRemotePathDTO((RemotePathDTO) responseDto);
                ServerRequests.sendControllerInfoRequest(authInfo.countryCode, authInfo.mobileNumber, this);
            } else if (responseDto instanceof AuthServerDTO) {
                boolean isCorrect = AuthResponseParser.parseAuthSignInPortDetails(
                        (AuthServerDTO) responseDto, authInfo, true);
                authInfo.message = ((AuthServerDTO) responseDto).getMessage();
                if (isCorrect) {
                    // A mandatory update shows its dialog, hides both progress indicators and
                    // clears the update fields so they do not carry into the next attempt.
                    if (authInfo.downloadMandatoryFlag) {
                        showUpdateDialog(getActivity().getResources().getString(R.string.versionUpdateTitle), authInfo.versionMessageText);
                        hideLoading(false);
                        hideLoading(true);
                        authInfo.resetDownloadMandatoryVars();
                    } else {
                        String authServerIp = AppPrefs.getAuthServerIp();
                        startSignIn(1000);
                    }
                } else {
                    // On a bad auth reply, sign-in may be retried. The inline bar and center
                    // spinner are hidden only when number or dial code is missing, and the server
                    // message is shown, or a generic one when it is empty.
                    isConnecting = false;
                    hideLoading(true);
                    if (TextUtils.isEmpty(authInfo.countryCode) || TextUtils.isEmpty(authInfo.mobileNumber)) {
                        hideLoading(false);
                        centerProgress.setVisibility(View.GONE);
                    }
                    if (authInfo.message.length() > 0)
                        showMessage("", authInfo.message);
                    else
                        showMessage("", getResources().getString(R.string.serverCommunicationFailed));
                }
            }
        }
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
