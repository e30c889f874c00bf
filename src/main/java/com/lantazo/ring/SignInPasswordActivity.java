/*
 * Signs a user in with an id and password, and starts password recovery for an id, by sending
 * packets and reacting to the server's replies. The shared signInData object carries the trimmed
 * id, the hashed password and the auth-server details between these steps. When no auth-server
 * address is stored, a controller request goes out first with this activity as listener.
 * onDataReceive parses that reply and then resumes either the login or the recovery request,
 * chosen by loggingIn. Login replies (action 20) and recovery replies (action 222) arrive in
 * onReceivedMessage, which builds a UserProfile and passes it on, or posts error runnables to the
 * UI thread.
 */
package com.lantazo.ring;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.PasswordHasher;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves three roles: click listener for the form, PacketListener for actions 20 and 222, and
 * DataReceiveListener for the controller and auth-server replies.
 */
public class SignInPasswordActivity extends AppCompatActivity implements View.OnClickListener, PacketListener, DataReceiveListener {

    ImageView showHidePassImage;
    Button nextButton;
    EditText ringIdEditText;
    EditText passwordEditText;
    LinearLayout hiddenBgLayout;
    ProgressBar progressBar;
    private ProgressDialog progressDialog;
    private RelativeLayout outerLayout;
    private TextView setPasswordText;
    /**
     * The same array instance is passed to both add and remove, so exactly these two actions are
     * registered in onCreate and released in onDestroy.
     */
    private int[] actionCodes = {20, 222};
    /**
     * Created in initViews with resultCode 1. collectCredentials, onActivityResult and
     * onDataReceive fill it, and sendLoginRequest reads the id and hashed password from it.
     */
    com.lantazo.utils.AuthResponseParser.AuthResult signInData;
    /**
     * Holds the last "mg" text taken from a login reply.
     */
    String serverMessage = "";
    /**
     * True while a login is pending; onDataReceive reads it to decide whether a successful
     * auth-server reply resumes the login or sends the recovery request instead.
     */
    boolean loggingIn = false;
    /**
     * Set from the reply's mandatory-download flag when a successful login reply carries one.
     */
    boolean forceUpdate = false;
    boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_password_activity);
        getSupportActionBar().setTitle(getString(R.string.sign_in_pw));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Registered before the views exist, so replies for 20 and 222 can arrive from this point
        // until onDestroy removes the listener.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        initViews();
        setupTextWatchers();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow in the action bar behaves exactly like Back.
        onBackPressed();
        return true;
    }

    private void initViews() {
        // Keeps an existing object; on a fresh onCreate the field is null, so a new one is made.
        if (signInData == null) {
            signInData = new com.lantazo.utils.AuthResponseParser.AuthResult();
            signInData.resultCode = 1;
        }

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        progressBar = findViewById(R.id.center_progress_dialog);
        hiddenBgLayout = findViewById(R.id.linear_hidden_bg_progress);
        // The inline progress bar and its dim background start hidden; attemptLogin opens the
        // dialog only while this bar is not visible.
        progressBar.setVisibility(View.GONE);
        hiddenBgLayout.setVisibility(View.GONE);

        ringIdEditText = findViewById(R.id.et_ringid);
        passwordEditText = findViewById(R.id.et_password);
        showHidePassImage = findViewById(R.id.show_hide_pass_phone);
        showHidePassImage.setVisibility(View.GONE);

        nextButton = findViewById(R.id.btn_phn_user_next);
        nextButton.setOnClickListener(this);

        outerLayout = findViewById(R.id.outter_relative);
        setPasswordText = findViewById(R.id.tv_set_password);
        setPasswordText.setOnClickListener(this);

        View rootLayout = findViewById(R.id.root_view);
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        // Watches layout changes of the root view; the listener receives both this activity and
        // the root view.
        SignInKeyboardLayoutListener keyboardLayoutListener = new SignInKeyboardLayoutListener(this, rootLayout);
        observer.addOnGlobalLayoutListener(keyboardLayoutListener);

        // Taps on empty background reach onClick, which hides the keyboard.
        outerLayout.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Uses the same array as registration. The dialog is dismissed before super.onDestroy so
        // it is not left attached to a finished window.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        dismissProgress(true);
        super.onDestroy();
    }

    private void setupTextWatchers() {
        // One watcher instance serves both fields.
        SignInFieldsWatcher signInFieldsWatcher = new SignInFieldsWatcher(this);
        ringIdEditText.addTextChangedListener(signInFieldsWatcher);
        passwordEditText.addTextChangedListener(signInFieldsWatcher);
        showHidePassImage.setOnClickListener(new SignInPasswordToggleListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_phn_user_next:
                // Does nothing when either field is empty after trimming; otherwise signInData now
                // holds the id and the hashed password.
                if (collectCredentials()) {
                    attemptLogin();
                }
                break;
            case R.id.tv_set_password:
                // Recovery needs a connection and a non-empty id, and the id is stored in
                // signInData before any request is sent.
                if (NetworkUtils.isConnectedToInternet(getApplicationContext())) {
                    if (!TextUtils.isEmpty(ringIdEditText.getText().toString().trim())) {
                        signInData.ringId = ringIdEditText.getText().toString().trim();
                        // Unlike the login dialog, this one can be cancelled by the user.
                        showTitledProgress("");
                        if (AppPrefs.getAuthServerIp() == null || AppPrefs.getAuthServerIp().length() < 1) {
                            // With no stored auth server, loggingIn is cleared so that
                            // onDataReceive sends the recovery request, not a login, once the
                            // server details arrive.
                            loggingIn = false;
                            ServerRequests.sendControllerBaseRequest(this);
                        } else {
                            PacketRequests.sendRecoverySuggestionRequest("SignInPasswordActivity", getApplicationContext(), signInData.ringId, true);
                        }
                    } else {
                        CommonUtils.toastShort(getApplicationContext(), getString(R.string.signin_ringID_not_given_alert));
                    }
                } else {
                    CommonUtils.toastShort(getApplicationContext(), getString(R.string.check_network));
                }

                break;
            case R.id.outter_relative:
            case R.id.root_view:
                com.lantazo.utils.CommonUtils.hideKeyboardFromWindow(this, view);
                break;
        }
    }

    /**
     * Both fields are trimmed, so "  abc  " is stored as "abc", and a password's outer spaces are
     * dropped before hashing. If either field is empty, false is returned and signInData is left
     * as it was.
     */
    private boolean collectCredentials() {
        String ringId = ringIdEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(ringId) || TextUtils.isEmpty(password)) {
            return false;
        } else {
            signInData.ringId = ringId;
            signInData.extraData = PasswordHasher.getEncryptedPassword(password);
        }
        return true;
    }

    final void openAppStore() {
        try {
            // Opens the installed app with this package name if present, otherwise its store page
            // through a market URI; a failure such as no handler for that URI is only logged.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.lantazo.live");
            if (launchIntent == null) {
                launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.lantazo.live"));
            }
            startActivity(launchIntent);
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInPasswordActivity", e);
        }
    }

    final void showErrorMessage(String title, String message) {
        try {
            // Posts to the UI thread, so it can be called from reply callbacks; any exception
            // while posting is dropped.
            runOnUiThread(new SignInMessageRunnable(this, title, message));
        } catch (Exception ignored) {
        }
    }

    /**
     * With no stored auth server, only the controller request is sent here; the login packet
     * follows when onDataReceive calls this method again with loggingIn still true.
     */
    private void attemptLogin() {
        if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
            showErrorMessage("", "Problem with server communication. Please check your internet or try again later.");
            return;
        }
        // A missing address and an empty address both mean the server details must be fetched
        // first.
        if (AppPrefs.getAuthServerIp() == null || AppPrefs.getAuthServerIp().length() < 1) {
            this.loggingIn = true;
            ServerRequests.sendControllerBaseRequest(this);
            if (progressBar.getVisibility() != View.VISIBLE) {
                showProgress(true);
            }
        } else {
            try {
                // sendLoginRequest catches its own exceptions, so the catch below only covers the
                // progress and timer steps.
                sendLoginRequest();
                this.loggingIn = true;
                if (progressBar.getVisibility() != View.VISIBLE) {
                    showProgress(true);
                }
                // new Handler() binds to the calling thread's Looper, and the retry runnable is
                // posted to run 12000 ms later.
                new Handler().postDelayed(new SignInNetworkRetryRunnable(this), 12000);
            } catch (Exception e) {
                showErrorMessage("Error", "Please try again.");
            }
        }
    }

    /**
     * Only acts when isDismissAll is true. The field is nulled so that the next show call builds a
     * fresh dialog.
     */
    void dismissProgress(boolean isDismissAll) {
        try {
            if (isDismissAll && progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            com.lantazo.log.DebugLog.printStackTrace("SignInPasswordActivity", e);
        }
    }

    /**
     * Clears loggingIn so that a later auth-server reply does not restart the login.
     */
    final void onNetworkUnavailable() {
        dismissProgress(true);
        loggingIn = false;
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_LONG).show();
    }

    /**
     * A false argument does nothing. The dialog is indeterminate and not cancelable, and a second
     * one is not opened while one is already showing.
     */
    private void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(this, getString(R.string.authorizing), getString(R.string.please_wait), true, false);
                progressDialog.setIndeterminate(true);
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
            }
        }
    }

    /**
     * Follows the same reuse rule as showProgress, but the last argument true lets the user cancel
     * it.
     */
    void showTitledProgress(String title) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(this, title, getString(R.string.please_wait), true, true);
            progressDialog.setIndeterminate(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));
        }
    }

    /**
     * Builds the login body from signInData, the device id and fixed client fields; the push token
     * key is added only when the token is non-empty. The body is sent as action 20, the action
     * whose reply onReceivedMessage handles. A JSON or send failure is only logged.
     */
    private void sendLoginRequest() {
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put(RequestKeys.uId, signInData.ringId);
            dataObject.put(RequestKeys.usrPw, signInData.extraData);
            dataObject.put("did", RingCommonUtils.getDeviceID(getApplicationContext()));

            dataObject.put("lt", 1);
            dataObject.put(RequestKeys.vsn, 233);
            dataObject.put(RequestKeys.dvc, 2);
            dataObject.put("apt", 3);
            String dt = FcmHelper.getFCMToken();
            if (dt != null && dt.length() > 0) {
                dataObject.put(RequestKeys.dt, dt);
            }
            dataObject.put("mdlNm", Build.MODEL);
            dataObject.put("osVsn", Build.VERSION.RELEASE);
            dataObject.put("appVsnCd", 50);
            dataObject.put("appVsnNm", "1.5.0");

            PacketRequests.sendSessionLessPacket(20, 3, dataObject);
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInPasswordActivity", e);
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard only when some view holds focus.
        if (getCurrentFocus() != null)
            com.lantazo.utils.CommonUtils.hideKeyboardFromWindow(this, getCurrentFocus());
        super.onPause();
    }

    @Override
    public void onReceivedMessage(final com.lantazo.message.HeaderAttributes headerAttributes) {
        try {
            // Posted first for every packet, before the action is even checked.
            runOnUiThread(new SignInProgressRunnable(this));
            JSONObject jObjData = headerAttributes.getJsonObject();
            final int pckType = headerAttributes.getAction();
            DebugLog.errorLog("SignInPasswordActivity", "Action: " + pckType);
            switch (pckType) {
                case 20: {
                    // A missing success key throws, and the catch at the end only logs it.
                    final boolean success = jObjData.getBoolean(RequestKeys.success);
                    com.lantazo.profile.UserProfile userProfile = new com.lantazo.profile.UserProfile();
                    if (success) {
                        // The session id is saved before the rest is parsed, so a later parse
                        // failure leaves it stored.
                        String sid = jObjData.getString(RequestKeys.sessionId);
                        AppPrefs.setSessionData(sid);
                        String rid = jObjData.getString(RequestKeys.uId);
                        // The id arrives as a string; a non-numeric value throws and ends the
                        // handling.
                        userProfile.setRingID(Long.parseLong(rid));

                        if (jObjData.has("el")) {
                            userProfile.setEmail(jObjData.getString("el"));
                        }

                        userProfile.setFullName(jObjData.getString(RequestKeys.lastName));
                        userProfile.setMobileNumber(jObjData.getString(RequestKeys.mobile));
                        userProfile.setDialingCode(jObjData.getString(RequestKeys.mblDc));
                        // Dialing code and number are joined with no separator; for example, "44"
                        // and "7000" give "447000".
                        String aidMob = userProfile.getDialingCode() + userProfile.getMobileNumber();
                        // A missing "imnv" counts as 0, so manageOTP runs only when the reply
                        // sends 1.
                        int imiv = jObjData.optInt("imnv", 0);
                        boolean wasImnv = imiv == 1;
                        if (wasImnv) {
                            WalletUtils.manageOTP(wasImnv, aidMob, rid);
                        }
                        if (jObjData.has(RequestKeys.primaryImageAlt)) {
                            String imageUrl = jObjData.getString(RequestKeys.primaryImageAlt);
                            // A value of one character or less is treated as no image.
                            if (imageUrl.length() > 1) {
                                userProfile.setProfileImage(imageUrl);
                            }
                        }
                        if (jObjData.has("prImId")) {
                            userProfile.setProfileImageID(jObjData.getString("prImId"));
                        }
                        if (jObjData.has("cImId")) {
                            userProfile.setCoverImageID(jObjData.getString("cImId"));
                        }
                        // "utId" is required; without it getLong throws and the login stops here.
                        userProfile.setUserID(jObjData.getLong("utId"));
                        userProfile.setUserPassword(jObjData.optString(RequestKeys.usrPw, ""));
                        // Last online time defaults to 0 when the key is absent.
                        if (jObjData.has(RequestKeys.lot)) {
                            userProfile.setLastOnlineTime(jObjData.getLong(RequestKeys.lot));
                        } else {
                            userProfile.setLastOnlineTime(0L);
                        }
                        if (jObjData.has("mood")) {
                            userProfile.setMood(jObjData.getInt("mood"));
                        }
                        ArrayList<com.lantazo.profile.UserProfile> pageProfileList = null;
                        com.lantazo.profile.UserProfile myPageProfile = null;
                        if (jObjData.has("svc")) {
                            pageProfileList = PageProfileParser.getPageProfileListFromJson(jObjData.getJSONObject("svc"));
                        }
                        // The first page in "svc" becomes myPageProfile; with no "svc" or an empty
                        // list, both values stay null.
                        if (pageProfileList != null && pageProfileList.size() > 0) {
                            myPageProfile = pageProfileList.get(0);
                        }
                        PageProfileParser.parseAndSaveUserPermission("SignInPasswordActivity", pckType, jObjData);
                        // The presence of the key, not its value, picks this branch, and "mg" must
                        // then be present too or getString throws.
                        if (jObjData.has(RequestKeys.dwnMnd)) {
                            forceUpdate = jObjData.getBoolean(RequestKeys.dwnMnd);
                            serverMessage = jObjData.getString("mg");
                            showAccountPicker(serverMessage, userProfile, pageProfileList, myPageProfile);
                        } else {
                            // A parsed id of 0 or below is refused with a toast instead of
                            // completing the login.
                            if (userProfile.getRingID() > 0) {
                                onLoginSucceeded(userProfile, pageProfileList, myPageProfile, "SignInPasswordActivity");
                            } else {
                                Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A failed reply without "mg" shows nothing beyond the progress runnable
                        // posted at the start.
                        if (jObjData.has("mg")) {

                            serverMessage = jObjData.getString("mg");
                            if (jObjData.has(RequestKeys.dwnMnd) && jObjData.getBoolean(RequestKeys.dwnMnd)) {
                                showVersionUpdateDialog(getResources().getString(R.string.versionUpdateTitle), serverMessage);
                            } else {
                                // A missing "rc" is passed on as 0.
                                int errorCode = jObjData.optInt("rc", 0);
                                runOnUiThread(new SignInErrorCodeRunnable(this, errorCode));
                            }
                        }
                    }
                    if (jObjData.has("rc")) {
                        String stsCode = "" + jObjData.optInt("rc");
                    }
                    break;
                }
                case 222: {
                    final boolean success = jObjData.getBoolean(RequestKeys.success);
                    if (success) {
                        com.lantazo.utils.AuthResponseParser.RecoverOption recoverOption = null;
                        // Without "sgtnsM", the recovery runnable receives null.
                        if (jObjData.has("sgtnsM")) {
                            recoverOption = com.lantazo.utils.AuthResponseParser.RecoverOption.getRecoverOption(jObjData.getJSONObject("sgtnsM"));
                        }
                        final com.lantazo.utils.AuthResponseParser.RecoverOption lastOption = recoverOption;
                        runOnUiThread(new SignInRecoveryRunnable(this, lastOption));
                    } else {
                        if (jObjData.has("mg")) {
                            final String msg = jObjData.getString("mg");
                            runOnUiThread(new SignInErrorRunnable(this, msg));
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInPasswordActivity", e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request code 1001, RESULT_OK and both the id and the encrypted password extras;
        // the plain password extra is not checked.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("extUidStr") && data.hasExtra("extPassStr")) {
            String uid = data.getStringExtra("extUidStr");
            String plain = data.getStringExtra("extPlainPassStr");
            String encrypted = data.getStringExtra("extPassStr");
            signInData.ringId = uid;
            // The encrypted value is used as given, because attemptLogin is called directly and
            // collectCredentials, which does the hashing, is skipped.
            signInData.extraData = encrypted;
            UserHelper.setUserPassword(signInData.extraData);
            passwordEditText.setText(plain);
            attemptLogin();
        }
    }

    /**
     * Hands the profiles to UserHelper, asks the server for the full profile and the settings,
     * clears the live count preference, then finishes on the UI thread.
     */
    void onLoginSucceeded(UserProfile profile, ArrayList<UserProfile> pageProfileList, UserProfile myPageProfile, String tag) {
        DebugLog.errorLog("SignInPasswordActivity", tag);
        UserHelper.handleLogin(profile, myPageProfile, pageProfileList);
        PacketRequests.sendProfileRequest(profile.getUserID(), false);
        PacketRequests.sendFetchMySettingsRequest("SignInPasswordActivity", "" + profile.getRingID());
        clearLivePrefs();
        runOnUiThread(new SignInAutoLoginRunnable(this));
    }

    private void clearLivePrefs() {
        // Runs only when an id has been stored.
        if (!TextUtils.isEmpty(signInData.ringId))
            LiveSharedPrefs.removePref("sPrefLiveCount");
    }

    void showMessage(String msg) {
        try {
            // Posts the failure dialog to the UI thread; errors while posting are logged.
            runOnUiThread(new SignInFailedDialogRunnable(this, msg));
        } catch (Exception ex) {
            DebugLog.printStackTrace("SignInPasswordActivity", ex);
        }
    }

    private void showVersionUpdateDialog(String title, String message) {
        // Only the message reaches the runnable.
        runOnUiThread(new SignInVersionUpdateRunnable(this, message));
    }

    private void showAccountPicker(String message, com.lantazo.profile.UserProfile userProfile, ArrayList<com.lantazo.profile.UserProfile> pageProfileList, com.lantazo.profile.UserProfile myPageProfile) {
        // The message and all parsed profile data go to the runnable on the UI thread.
        runOnUiThread(new SignInNewVersionRunnable(this, message, userProfile, pageProfileList, myPageProfile));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles the two-step server lookup. A RemotePathDTO is saved and triggers the
     * controller-info request for the stored id, again with this activity as listener. An
     * AuthServerDTO is parsed into signInData. Null input is ignored.
     */
    @Override
    public void onDataReceive(Object object) {
        if (object == null) return;
        try {
            if (object instanceof RemotePathDTO) {
                AppPrefs.setRemotePathDTO((RemotePathDTO) object);
                ServerRequests.sendControllerInfoWithRingID(signInData.ringId, this);
            } else if (object instanceof AuthServerDTO) {
                AuthServerDTO authServerDTO = (AuthServerDTO) object;
                com.lantazo.utils.AuthResponseParser.parseAuthSignInPortDetails(authServerDTO, signInData, true);
                signInData.message = authServerDTO.getMessage();

                if (authServerDTO.isSuccess()) {
                    // A mandatory download stops both flows: the update dialog is shown, and the
                    // flags are reset so the next reply starts clean.
                    if (signInData.downloadMandatoryFlag) {
                        showVersionUpdateDialog(getResources().getString(R.string.versionUpdateTitle), signInData.versionMessageText);
                        dismissProgress(true);
                        signInData.resetDownloadMandatoryVars();
                    } else {
                        // On success the login, or the recovery request when no login is in
                        // progress, is sent again, now after the auth-server details have been parsed.
                        if (loggingIn) {
                            attemptLogin();
                        } else {
                            PacketRequests.sendRecoverySuggestionRequest("SignInPasswordActivity", getApplicationContext(), signInData.ringId, true);
                        }
                    }
                } else {
                    // On failure loggingIn is cleared, so no later reply resumes the login.
                    loggingIn = false;
                    dismissProgress(true);
                    // The inline bar is hidden only when signInData lacks a country code or a
                    // mobile number.
                    if (TextUtils.isEmpty(signInData.countryCode) || TextUtils.isEmpty(signInData.mobileNumber)) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // A null message throws here and ends in the catch below, which shows the
                    // default communication text.
                    if (signInData.message.length() > 0) {
                        showErrorMessage("", signInData.message);
                    } else {
                        showErrorMessage("", getResources().getString(R.string.serverCommunicationFailed));
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("SignInPasswordActivity", e);
            // Any error resets the same state as a failed reply and shows the default text.
            loggingIn = false;
            dismissProgress(true);
            showErrorMessage("", getResources().getString(R.string.serverCommunicationFailed));
        }
    }

    @Override
    public void onLocalDataReceived(int dataTag, Object object) {

    }
}
