/*
 * Signs in using account data that RingIdUtils reads from a provider, and offers to open or fetch
 * the other app when that data is absent. Sign-in runs as a chain. The button triggers a
 * controller base request, whose RemotePathDTO reply in onDataReceive triggers a controller info
 * request. Its AuthServerDTO reply triggers a session-less sign-in packet with action 20, and
 * onReceivedMessage handles the answer by saving the session and profile, then completing login or
 * showing a dialog. signInData is built in loadProfile and read by every later step. Dialogs,
 * toasts and the spinner change through runOnUiThread.
 */
package com.lantazo.ringme;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lantazo.live.R;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.model.RingProviderDataDto;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.FcmHelper;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.RingIdUtils;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoggedInActivity extends AppCompatActivity implements View.OnClickListener, PacketListener, DataReceiveListener {

    private final String logTag = "LoggedInActivity";

    private TextView signInButton, downloadButton;
    private ProfileImageView profileImageView;
    private TextView ringIdView;
    /**
     * This stays null until provider data loads successfully, which is why onClick checks it
     * before starting sign-in.
     */
    private AuthResponseParser.AuthResult signInData;

    ProgressBar progressBar;
    TextView profileDetailsView;
    LinearLayout ringProfileLayout, ringOutProfileLayout;

    /**
     * Set from the reply's downloadMandatory flag just before the version prompt is posted.
     */
    boolean updateMandatory = false;
    /**
     * Comes from the provider data. Both this and the reply's imnv flag must be true before the
     * verified mobile is saved to WalletUtils.
     */
    boolean mobileVerified = false;

    /**
     * The same array is passed to add and remove, so the listener is unregistered for exactly the
     * codes it registered.
     */
    private int[] actionCodes = {20, 222};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loggedin);
        getSupportActionBar().setTitle(getString(R.string.signIn));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Registration lasts from onCreate to onDestroy, so replies still arrive while the
        // activity is paused.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        progressBar = findViewById(R.id.progressBar);
        ringProfileLayout = findViewById(R.id.ringProfile);
        ringOutProfileLayout = findViewById(R.id.ringOutProfile);
        profileDetailsView = findViewById(R.id.profileDetails);
        signInButton = findViewById(R.id.signInBtn);
        profileImageView = findViewById(R.id.p_profilePhoto);
        ringIdView = findViewById(R.id.ringId);
        signInButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.downloadBtn);
        downloadButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The provider data is reloaded on every resume, so returning from the other app shows its
        // current account state.
        loadProfile();
    }

    private void loadProfile() {
        RingProviderDataDto ringProviderDataDto = RingIdUtils.getRingIDProviderData(this);
        if (ringProviderDataDto.isSuccess()) {
            signInData = new AuthResponseParser.AuthResult();
            signInData.countryCode = ringProviderDataDto.getMobileDLCode();
            signInData.ringId = ringProviderDataDto.getRingid();
            signInData.extraData = ringProviderDataDto.getPassword();
            signInData.mobileNumber = ringProviderDataDto.getMobile();
            signInData.extraInfo = ringProviderDataDto.getName();
            signInData.resultCode = 2;
            mobileVerified = ringProviderDataDto.isMobileVerified();

            signInButton.setText(getString(R.string.continue_as, ringProviderDataDto.getName()));
            ringIdView.setText(getString(R.string.id_txt) + " " + RingIdUtils.getFormatedRingID(ringProviderDataDto.getRingid()));
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), profileImageView, ringProviderDataDto.getProfileImage(), ringProviderDataDto.getName(), CommonUtils.profileColors[0], System.currentTimeMillis());
            ringProfileLayout.setVisibility(View.VISIBLE);
            ringOutProfileLayout.setVisibility(View.GONE);

        } else {
            ringProfileLayout.setVisibility(View.GONE);
            ringOutProfileLayout.setVisibility(View.VISIBLE);
            // Installed only changes the wording here; onClick checks the install again before
            // launching.
            if (ActivityUtils.isAppInstalled(this, "com.lantazo.ring")) {
                downloadButton.setText(getString(R.string.open_ringid));
                profileDetailsView.setText(Html.fromHtml(getString(R.string.ring_singout_profile)));
            } else {
                profileDetailsView.setText(Html.fromHtml(getString(R.string.ring_out_profile)));
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject jsonObject = headerAttributes.getJsonObject();
            int action = headerAttributes.getAction();
            if (action == 20) {
                // Posted before any parsing, so every reply, even one that fails or throws below,
                // ends the spinner.
                runOnUiThread(new HideLoggedInProgressRunnable(this));
                // getBoolean throws JSONException when "success" is missing; the outer catch logs
                // it, and the spinner is already hidden by then.
                boolean success = jsonObject.getBoolean(RequestKeys.success);
                UserProfile loginUserProfile = new UserProfile();
                if (success) {
                    AppPrefs.setSessionData(jsonObject.getString(RequestKeys.sessionId));
                    String mUserTableID = jsonObject.getString(RequestKeys.uId);
                    // A non-numeric uId throws NumberFormatException, which the outer catch logs,
                    // and login stops at this point.
                    loginUserProfile.setRingID(Long.parseLong(mUserTableID));

                    if (jsonObject.has("el")) {
                        loginUserProfile.setEmail(jsonObject.getString("el"));
                    }

                    loginUserProfile.setFullName(jsonObject.getString(RequestKeys.lastName));
                    loginUserProfile.setMobileNumber(jsonObject.getString(RequestKeys.mobile));
                    loginUserProfile.setDialingCode(jsonObject.getString(RequestKeys.mblDc));

                    // The dialing code and the number are joined without a separator, so "+44" and
                    // "700" give "+44700".
                    String userMobileNumber = loginUserProfile.getDialingCode() + loginUserProfile.getMobileNumber();
                    // A missing imnv defaults to 0, which reads as not verified.
                    boolean imnv = jsonObject.optInt("imnv", 0) == 1;
                    if (imnv && mobileVerified) {
                        WalletUtils.saveOTPVerifiedMobile(userMobileNumber);
                        WalletUtils.saveOTPVerifiedUserId(signInData.ringId);
                        DebugLog.errorLog(logTag, userMobileNumber + " " + imnv);
                        WalletUtils.manageOTP(true, userMobileNumber, mUserTableID);
                    }

                    if (jsonObject.has(RequestKeys.primaryImageAlt)) {
                        String imageUrl = jsonObject.getString(RequestKeys.primaryImageAlt);
                        // Only values longer than one character are stored, so an empty or
                        // single-character value leaves the profile image unset.
                        if (imageUrl.length() > 1) {
                            loginUserProfile.setProfileImage(imageUrl);
                        }
                    }
                    if (jsonObject.has("prImId")) {
                        loginUserProfile.setProfileImageID(jsonObject.getString("prImId"));
                    }
                    if (jsonObject.has("cImId")) {
                        loginUserProfile.setCoverImageID(jsonObject.getString("cImId"));
                    }

                    loginUserProfile.setUserID(jsonObject.getLong("utId"));
                    loginUserProfile.setUserPassword(jsonObject.optString(RequestKeys.usrPw, ""));

                    if (jsonObject.has(RequestKeys.lastOnlineTime)) {
                        loginUserProfile.setLastOnlineTime(jsonObject.getLong(RequestKeys.lastOnlineTime));
                    } else {
                        loginUserProfile.setLastOnlineTime(0);
                    }
                    if (jsonObject.has("mood")) {
                        loginUserProfile.setMood(jsonObject.getInt("mood"));
                    }
                    UserProfile pageProfile = null;
                    ArrayList<UserProfile> pages = null;
                    if (jsonObject.has("svc")) {
                        pages = PageProfileParser.getPageProfileListFromJson(jsonObject.getJSONObject("svc"));
                    }
                    if (pages != null && pages.size() > 0) {
                        // Only the first parsed page becomes pageProfile, while the full list is
                        // still passed on.
                        pageProfile = pages.get(0);
                    }

                    PageProfileParser.parseAndSaveUserPermission("LoggedInActivity", action, jsonObject);

                    // Whenever the flag is present, true or false, the prompt path is taken
                    // instead of calling completeLogin directly here.
                    if (jsonObject.has(RequestKeys.downloadMandatory)) {
                        updateMandatory = jsonObject.getBoolean(RequestKeys.downloadMandatory);
                        showVerificationPrompt(jsonObject.getString("mg"), loginUserProfile, pages, pageProfile);
                    } else {
                        // A user id of zero or less shows a toast and does not complete login.
                        if (loginUserProfile.getRingID() > 0) {
                            String locationFlag = "LoggedInActivity";
                            completeLogin(loginUserProfile, pages, pageProfile, locationFlag);
                        } else {
                            Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // A failed reply without "mg" shows nothing beyond the hidden spinner.
                    if (jsonObject.has("mg")) {
                        String message = jsonObject.getString("mg");
                        if (jsonObject.has(RequestKeys.downloadMandatory) && jsonObject.getBoolean(RequestKeys.downloadMandatory)) {
                            showUpdateDialog(getResources().getString(R.string.versionUpdateTitle), message);
                        } else {
                            jsonObject.optInt("rc", 0);
                            runOnUiThread(new ShowLoggedInToastRunnable(this, message));
                        }
                    }
                }

                if (jsonObject.has("rc")) {
                    String errorCode = jsonObject.optInt("rc") + "";
                }

            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {

    }

    @Override
    public void onDataReceive(Object object) {
        // Null results are ignored, so no next step of the chain runs.
        if (object != null) {
            try {
                DebugLog.errorLog(logTag, object.toString());
                if (object instanceof RemotePathDTO) {
                    AppPrefs.setRemotePathDTO((RemotePathDTO) object);
                    // After the remote path is saved, the controller info request uses the ringId;
                    // its AuthServerDTO reply comes back through this same callback.
                    ServerRequests.sendControllerInfoWithRingID(signInData.ringId, this);
                } else if (object instanceof AuthServerDTO) {
                    AuthServerDTO authServerDTO = (AuthServerDTO) object;
                    // Port details and the download-mandatory flags go into signInData before
                    // success is checked.
                    AuthResponseParser.parseAuthSignInPortDetails(authServerDTO, signInData, true);

                    signInData.message = authServerDTO.getMessage();
                    if (authServerDTO.isSuccess()) {
                        if (signInData.downloadMandatoryFlag) {
                            showUpdateDialog(getResources().getString(R.string.versionUpdateTitle), signInData.versionMessageText);
                            // Clearing the flags means a later successful auth reply goes on to
                            // send the sign-in request.
                            signInData.resetDownloadMandatoryVars();
                        } else {
                            sendSignInRequest();
                        }
                    } else {
                        if (signInData.message.length() > 0) {
                            showAlert("", signInData.message);
                        } else {
                            showAlert("", getResources().getString(R.string.serverCommunicationFailed));
                        }
                    }
                }
            } catch (Exception ex) {
                DebugLog.printStackTrace(logTag, ex);
            }
        }
    }

    private void showAlert(final String title, final String message) {
        try {
            runOnUiThread(new SingleButtonDialogTask(this, title, message));
        } catch (Exception e) {

        }
    }

    /**
     * Builds the action-20 sign-in packet from signInData's id and password plus device and fixed
     * app version fields. The reply comes back to onReceivedMessage because action 20 is
     * registered in onCreate.
     */
    private void sendSignInRequest() {
        try {
            JSONObject signInJson = new JSONObject();
            signInJson.put(RequestKeys.uId, signInData.ringId);
            signInJson.put(RequestKeys.usrPw, signInData.extraData);
            signInJson.put("did", RingCommonUtils.getDeviceID(this.getApplicationContext()));
            signInJson.put("lt", 1);
            signInJson.put(RequestKeys.vsn, 233);
            signInJson.put(RequestKeys.dvc, 2);
            signInJson.put("apt", 3);

            String generatedDeviceToken = FcmHelper.getFCMToken();

            // The token is left out entirely when it is null or empty.
            if (generatedDeviceToken != null && generatedDeviceToken.length() > 0) {
                signInJson.put(RequestKeys.dt, generatedDeviceToken);
            }

            signInJson.put("mdlNm", Build.MODEL);
            signInJson.put("osVsn", Build.VERSION.RELEASE);
            signInJson.put("appVsnCd", 50);
            signInJson.put("appVsnNm", "1.5.0");

            PacketRequests.sendSessionLessPacket(20, 3, signInJson);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    private void startSignIn() {
        // When offline, the alert is shown and the spinner stays hidden; otherwise the spinner
        // shows until the action-20 reply hides it.
        if (!NetworkUtils.isConnectedToInternet(getApplicationContext())) {
            showAlert("", getResources().getString(R.string.serverCommunicationFailed));
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        ServerRequests.sendControllerBaseRequest(this);
    }

    private void clearLiveCountPref() {
        // The stored live count is cleared only when a ringId is present.
        if (!TextUtils.isEmpty(signInData.ringId)) {
            LiveSharedPrefs.removePref("sPrefLiveCount");
        }
    }

    /**
     * The login is recorded through UserHelper first, then the profile and settings requests go
     * out, and the home screen is opened last on the UI thread.
     */
    void completeLogin(UserProfile loggedInUserProfile, ArrayList<UserProfile> pages, UserProfile pageProfile, String locationFlag) {
        UserHelper.handleLogin(loggedInUserProfile, pageProfile, pages);
        PacketRequests.sendProfileRequest(loggedInUserProfile.getUserID(), false);
        PacketRequests.sendFetchMySettingsRequest("LoggedInActivity", loggedInUserProfile.getRingID() + "");
        clearLiveCountPref();
        runOnUiThread(new OpenHomeIfLoggedInTask(this));
    }

    private void showUpdateDialog(String title, String message) {
        runOnUiThread(new VersionUpdateDialogTask(this, message));
    }

    private void showVerificationPrompt(String message, UserProfile loggedInUserProfile, ArrayList<UserProfile> pages, UserProfile pageProfile) {
        runOnUiThread(new NewVersionDialogTask(this, message, loggedInUserProfile, pages, pageProfile));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.signInBtn:
                // Taps are ignored until loadProfile has built signInData.
                if (signInData != null) {
                    startSignIn();
                }
                break;
            case R.id.downloadBtn:
                if (ActivityUtils.isAppInstalled(this, "com.lantazo.ring")) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.lantazo.ring");
                    // getLaunchIntentForPackage returns null for an installed package without a
                    // launcher activity; that case falls back to the store page, as when the
                    // package is not installed.
                    if (launchIntent != null) {
                        launchIntent.putExtra("RING_LIVE_DATA_NEED", true);
                        startActivity(launchIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lantazo.ring")));
                    }
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.lantazo.ring")));
                }
                break;
        }
    }
}
