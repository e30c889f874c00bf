/*
 * Runs the app's main screen: a four-page ViewPager tied to a TabLayout and a bottom navigation
 * bar, a toolbar that changes per page, and go-live, settings, profile and country-picker buttons.
 * onCreate registers this activity with the DataPacketQueueProcessor singleton for the codes in
 * actionCodes. It then checks which server addresses AppPrefs already holds, and either requests
 * the missing ones first or goes straight to doOnCreateWorks, which sends startup requests and
 * builds the tabs. Server packets reach onReceivedMessage, local events reach onLocalDataReceived,
 * and controller and auth replies reach onDataReceive, with most view work handed to
 * runOnUiThread. The fields message, hasPendingMessage and selectedTabIndex carry state from those
 * callbacks into selectTab.
 */
package com.lantazo.ringme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lantazo.cloudstorage.CloudTabFragment;
import com.lantazo.earn.ui.EarnFragment;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.activities.LivePublisherActivity;
import com.lantazo.live.dialogs.CountrySelectionDialog;
import com.lantazo.live.fragment.CelebrityDiscoveryFragment;
import com.lantazo.live.fragment.LiveDiscoverFragment;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.profile.UserProfile;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.ring.App;
import com.lantazo.ring.FcmHelper;
import com.lantazo.ring.NewUserProfileActivity;
import com.lantazo.ring.PasswordLessSignInActivity;
import com.lantazo.utils.ActivityUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthNotificationHelper;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.DialogHelper;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.WSCommands;
import com.lantazo.voicecall.signal.CallSignalHandler;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.widgets.CircleImageView;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, BottomNavigationView.OnNavigationItemSelectedListener, PacketListener, DataReceiveListener {

    /**
     * Compared against page positions 0 to 3 in onLocalDataReceived for events 10003 and 4155.
     * Because it is static, one value is shared by every instance of this activity.
     */
    public static int activeTabIndex;

    BottomNavigationView bottomNavigationView;
    TabLayout tabLayout;
    ViewPager viewPager;

    private LinearLayout countrySelectionLayout;
    private ImageView flagImage, actionBarImage;
    private CircleImageView profileImage;
    private TextView signInText;
    private FloatingActionButton goLiveButton;
    private CardView goLiveCard;
    protected ProfileImageView pageProfileImage;
    private TextView actionBarTitle;
    private TextView noNetworkText;

    TabAdapter tabAdapter;
    AlertDialog alertDialog;

    private RelativeLayout updatePanel;
    private TextView updateButton;
    private BottomAppBar bottomAppBar;
    private ImageView settingsImageView;

    private CountrySelectionDialog countrySelectionDialog;
    /**
     * Set from the DOWNLOAD_MESSAGE_ACTIVE flag of a 20 packet, and forced to true by local event
     * 10101.
     */
    boolean hasPendingMessage = false;

    /**
     * These are the codes for which onReceivedMessage and onLocalDataReceived are called. The same
     * array instance is passed to addActionReceiveListener in onCreate and to
     * removeActionReceiveListener in onDestroy, so both calls always cover the same set.
     */
    private int[] actionCodes = {
            1998, 1051, 1026, 193, 298, 20, 205, 76, 75, 6008, 4154, 4155, 2006, 22, 120, 117, 2007, 1082,
            10101, 1096, 28, 507, 10003, 4156, 4157
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppPrefs.setDontHaltCommunication(true);
        super.onCreate(savedInstanceState);
        // The registration lasts until onDestroy removes it with the same array.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        setContentView(R.layout.activity_home);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initViews();

        // The update panel starts hidden. Only a 298 reply reporting a higher version code than
        // the installed one shows it again.
        showHideUpdateAppPanel(false);
        // Only the last branch builds the tabs right away. The first branch gets there later:
        // onDataReceive calls doOnCreateWorks once an AuthServerDTO reports success. The two
        // live-channel branches send a request and return; the 1998 reply (onReceivedMessage)
        // then builds the tabs.
        if (AppPrefs.getAuthServerIp() == null || AppPrefs.getAuthServerIp().length() < 1 || AppPrefs.getComPort() == 0) {
            // An empty IP, a null IP or a port of 0 all count as "not yet known". The reply comes
            // back through onDataReceive, because this activity is passed as the
            // DataReceiveListener.
            ServerRequests.sendControllerBaseRequest(this);
        } else if (LiveUtils.knownCodes.length > 0 && (AppPrefs.getLiveChannelServerIP() == null || AppPrefs.getLiveChannelServerIP().length() < 1 || AppPrefs.getLiveChannelRegPort() == 0)) {
            // Both live-channel checks run only when LiveUtils.knownCodes is non-empty. With an
            // empty array, the live server settings are not checked and the last branch runs.
            PacketRequests.getServerIPRequest(14);
        } else if (LiveUtils.knownCodes.length > 0 && AppPrefs.getLiveChannelComPort() == 0) {
            LiveServerRequests.sendLiveServerRegPacket("HomeActivity", UserHelper.getUserTableId(), UserHelper.getRingID());
        } else {
            doOnCreateWorks();
        }

        UserProfile userProfile = UserHelper.getUserProfile();

        DebugLog.debugLog("HomeActivity", "User ID: " + userProfile.getUserID()
                + " Logged IN: " + AppPrefs.isLoggedIn());
    }

    /**
     * Builds exactly four pages, so positions 0 to 3 line up with the cases in updateTabUI and
     * onNavigationItemSelected, and with the four entries of TabAdapter.tabIcons. It is called
     * only from doOnCreateWorks.
     */
    private void setupTabs() {
        tabAdapter = new TabAdapter(getSupportFragmentManager());

        tabAdapter.addFragment(new CelebrityDiscoveryFragment(), getString(R.string.live_tab_txt));
        tabAdapter.addFragment(new LiveDiscoverFragment(), getString(R.string.discover_tab_txt));
        tabAdapter.addFragment(new CloudTabFragment(), getString(R.string.share_box_tab_txt));
        // The fourth page is picked from the login state at build time. It stays as built until
        // setupTabs runs again.
        if(AppPrefs.isLoggedIn()) {
            tabAdapter.addFragment(new EarnFragment(), getString(R.string.earn_now_tab_txt));
        } else {
            tabAdapter.addFragment(new SignInFragment(), getString(R.string.profile));
        }

        viewPager.setAdapter(tabAdapter);
        // With four pages and a limit of 4, every page stays attached while the user swipes, so no
        // fragment is destroyed and recreated.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        //tab tablayout with viewpager
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new HomeTabSelectedListener(this));

        // This must run after setupWithViewPager, which creates one tab per adapter page from
        // getPageTitle. Custom views set before that call would be lost when the tabs are rebuilt.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(tabAdapter.getTabView(i));
        }
    }

    /**
     * Asks FcmHelper for a token only when AppPrefs says none is saved yet.
     */
    public void pushNotification() {
        if (!AppPrefs.isTokenSaved()) {
            FcmHelper.getFCMToken();
        }
    }

    /**
     * Page 0 shows the action-bar image and the country picker. Pages 1 to 3 show a text title and
     * the settings icon instead. The title of page 3 follows the login state at the moment of the
     * call. Any other position leaves the toolbar unchanged.
     */
    public void updateTabUI(int pos){
        switch (pos){
            case 0:
                settingsImageView.setVisibility(View.GONE);
                actionBarTitle.setVisibility(View.GONE);
                actionBarImage.setVisibility(View.VISIBLE);
                countrySelectionLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                actionBarImage.setVisibility(View.GONE);
                actionBarTitle.setText(App.getContext().getString(R.string.discover_tab_txt));
                actionBarTitle.setVisibility(View.VISIBLE);
                settingsImageView.setVisibility(View.VISIBLE);
                countrySelectionLayout.setVisibility(View.GONE);
                break;
            case 2:
                actionBarImage.setVisibility(View.GONE);
                actionBarTitle.setText(App.getContext().getString(R.string.share_box_tab_txt));
                actionBarTitle.setVisibility(View.VISIBLE);
                settingsImageView.setVisibility(View.VISIBLE);
                countrySelectionLayout.setVisibility(View.GONE);
                break;
            case 3:
                actionBarImage.setVisibility(View.GONE);
                if(AppPrefs.isLoggedIn()) {
                    actionBarTitle.setText(App.getContext().getString(R.string.earn_now_tab_txt));
                } else {
                    actionBarTitle.setText(App.getContext().getString(R.string.signIn));
                }

                actionBarTitle.setVisibility(View.VISIBLE);
                settingsImageView.setVisibility(View.VISIBLE);
                countrySelectionLayout.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * The logged-in requests are sent only when the device is online. The server-IP, room-list and
     * gift-list requests, the screen-size setup and the voice SDK setup run in either case. An
     * exception anywhere in the try block skips the rest of that block, but setupTabs and the
     * TAB_ID handling still run.
     */
    public void doOnCreateWorks() {
        try {
            if (NetworkUtils.isConnectedToInternet(this)) {
                if (AppPrefs.isLoggedIn()) {
                    checkVersionUpdate();
                    pushNotification();
                    PacketRequests.sendUnseenNotificationCount(UserHelper.getUserTableId());
                    WalletRequests.getBitWalletInformation();

                    // A second unseen-count request is sent for the page profile only when it has
                    // a positive user id.
                    if(UserHelper.getPageProfile().getUserID() > 0) {
                        PacketRequests.sendUnseenNotificationCount(UserHelper.getPageProfile().getUserID());
                    }

                    WalletRequests.sendWalletInfoRequest();

                    PacketRequests.sendMyProfileSettingsRequest();
                }
            }
            PacketRequests.getServerIPRequest(14);

            LiveServerRequests.sendRoomListRequest("HomeActivity", 0L);
            LiveServerRequests.sendGiftProductsListUpdate();

            LiveUtils.setDeviceHeightWidth(this);
            CallSignalHandler.initiateVoiceSdk();
            AuthNotificationHelper.removeAuthenticationNotification();
        } catch (Exception ignored) {
        }

        setupTabs();

        Intent intent = getIntent();
        // TAB_ID is put in the intent by startMainHomeActivityAndSetSelectedIndex(activity, tab).
        // The default of 0 is never used, because hasExtra is checked first.
        if(intent.hasExtra("TAB_ID")) selectTabDelayed(intent.getIntExtra("TAB_ID", 0));
    }

    /**
     * new Handler() binds to the looper of the calling thread, so the SelectTabRunnable runs on
     * that thread 100 ms later.
     */
    void selectTabDelayed(int intExtra) {
        new Handler().postDelayed(new SelectTabRunnable(this, intExtra), 100);
    }

    /**
     * Runs on every onResume, so the avatar and the sign-in hint follow login changes made in
     * other screens. Unlike updateToolbar, it checks the user profile for null and falls back to a
     * gray border.
     */
    private void updateProfileImage(){
        if(AppPrefs.isLoggedIn() == false) {
            profileImage.setImageResource(R.drawable.ic_profile);
            profileImage.setBorderColor(CommonUtils.getColor(App.getContext(), R.color.red));
            signInText.setVisibility(View.VISIBLE);
        } else {
            if(UserHelper.getUserProfile() != null) {
                LiveUtils.loadCircleThumpImage(UserHelper.getUserProfile().getProfileImage(), profileImage, Priority.HIGH);
                DebugLog.errorLog("HomeActivity", "Jordan: " + UserHelper.getUserProfile().getProfileImage());
            } else {
                profileImage.setBorderColor(CommonUtils.getColor(App.getContext(), R.color.gray));
            }
            signInText.setVisibility(View.GONE);
        }
    }

    private void checkVersionUpdate() {
        PacketRequests.getVersionUpdate();
    }

    /**
     * Every view field is looked up here before loadPageProfileImage and updateToolbar run,
     * because both write to profileImage, flagImage, signInText and pageProfileImage. The go-live
     * card starts hidden, so the floating button is the visible entry point.
     */
    private void initViews() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);

        bottomAppBar = findViewById(R.id.bottom_app_bar);
        bottomAppBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_CENTER);

        settingsImageView = findViewById(R.id.img_view_settings);
        settingsImageView.setOnClickListener(this);

        actionBarTitle = findViewById(R.id.title_action_bar);
        actionBarTitle.setText(App.getContext().getString(R.string.app_name));

        profileImage = findViewById(R.id.profile_image);
        profileImage.setOnClickListener(this);

        countrySelectionLayout =  findViewById(R.id.linear_country_selection);
        flagImage = findViewById(R.id.img_view_flag);
        actionBarImage = findViewById(R.id.img_view_action_bar);

        countrySelectionLayout.setOnClickListener(this);

        signInText = findViewById(R.id.sign_in_txt);

        updateButton = findViewById(R.id.update_button);

        updatePanel = findViewById(R.id.update_panel);

        noNetworkText = findViewById(R.id.homeNoNetworkTV);

        viewPager = findViewById(R.id.viewpager);

        tabLayout = findViewById(R.id.tabLayout);

        goLiveCard = findViewById(R.id.card_view_go_live);
        goLiveCard.setVisibility(View.GONE);
        goLiveCard.setOnClickListener(this);
        pageProfileImage = findViewById(R.id.page_profile_image);

        goLiveButton = findViewById(R.id.floating_btn_go_live);
        goLiveButton.setOnClickListener(this);
        goLiveButton.show();

        loadPageProfileImage();

        updateToolbar();
    }

    /**
     * The flag comes from the country saved under "pref_selected_country". Later changes arrive as
     * local event 4156, which swaps only the flag image.
     */
    private void updateToolbar() {
        if(AppPrefs.isLoggedIn() == false) {
            profileImage.setImageResource(R.drawable.ic_profile);
            profileImage.setBorderColor(CommonUtils.getColor(App.getContext(), R.color.red));
            signInText.setVisibility(View.VISIBLE);
        } else {
            LiveUtils.loadCircleThumpImage(UserHelper.getUserProfile().getProfileImage(), profileImage, Priority.HIGH);
            profileImage.setBorderColor(CommonUtils.getColor(App.getContext(), R.color.gray));
            signInText.setVisibility(View.GONE);
        }

        Country country = PrefsHelper.getSelectedCountry(this, "pref_selected_country");
        DebugLog.debugLog("HomeActivity", "updateToolbar: " + country.toString());
        flagImage.setImageResource(country.getFlagRect());
    }

    /**
     * Loads the page avatar only for a page profile with a positive user id. Otherwise the view
     * keeps whatever the layout gives it.
     */
    private void loadPageProfileImage() {
        UserProfile userProfile = UserHelper.getPageProfile();

        if(userProfile != null && userProfile.getUserID() > 0) {
            ProfileImageLoader.setImageFromProfile(Glide.with(this), pageProfileImage, userProfile.getProfileImage().trim(), userProfile.getFullName(), userProfile.getProfileColor(), userProfile.getUpdateTime());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 7, the publisher starts only when the first two results are both
        // granted. For 123, nothing starts: a denial of either of the first two results only shows
        // a toast, and fewer than two results are ignored.
        switch (requestCode) {
            case 7:
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        startLivePublisher();
                    } else {
                        Toast.makeText(this, getString(R.string.microphone_and_camera_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 123:
                if (grantResults != null && grantResults.length > 1) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, getString(R.string.storage_and_camera_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startLivePublisher() {
        LivePublisherActivity.startPublisherActivity(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Sets the starting state of the no-network banner. Later changes arrive as local event
        // 6008 and go through HomeRefreshRunnable.
        setNoNetworkVisible(DataPacketQueueProcessor.getInstance().isNoInternetAvailable());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared here and set in onResume. selectTab reads it to choose which runnable to post,
        // or whether to post anything.
        isResumed = false;
    }

    private boolean isResumed = false;
    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;

        updateProfileImage();

        // Because 0 is not greater than 0, this call keeps the stored selectedTabIndex and only
        // re-runs its dispatch. On the first resume the index is still -1, which is not 3, so a
        // LaunchLogoutRunnable is posted.
        selectTab(0);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed only while it is both added and visible, so a dialog that was
        // never shown or is already gone is left alone.
        if (countrySelectionDialog != null && countrySelectionDialog.isAdded() && countrySelectionDialog.isVisible()) {
            countrySelectionDialog.dismiss();
        }

        // Removed before super.onDestroy, with the same array used to register, so no further
        // packets or events reach this instance.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Stays -1 until selectTab receives a positive index. Calls with 0 or a negative value leave
     * it unchanged.
     */
    int selectedTabIndex = -1;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.card_view_go_live:

                // When LiveUtils.checkPermission returns false, this click does nothing more. The
                // card path has no try block, unlike the floating-button path below, which
                // swallows any exception.
                if (LiveUtils.checkPermission(this)) {
                    if (AppPrefs.isLoggedIn()) {
                        LivePublisherActivity.startPublisherActivity(this);
                    } else {
                        startActivity(new Intent(HomeActivity.this, PasswordLessSignInActivity.class));
                    }
                }
                break;

            case R.id.floating_btn_go_live:
                try {
                    if (LiveUtils.checkPermission(this)) {
                        if (AppPrefs.isLoggedIn()) {
                            LivePublisherActivity.startPublisherActivity(this);
                        } else {
                            startActivity(new Intent(HomeActivity.this, PasswordLessSignInActivity.class));
                        }
                    }
                } catch (Exception ignored) {

                }

                break;

            case R.id.img_view_settings:
                if (AppPrefs.isLoggedIn()) {
                    CommonUtils.openRingIdSettings(this);
                } else {
                    startActivity(new Intent(this, PasswordLessSignInActivity.class));
                }
                break;
            case R.id.linear_country_selection:
                // While a country dialog is still added, further clicks are ignored, so only one
                // is shown at a time.
                if (countrySelectionDialog != null && countrySelectionDialog.isAdded()) return;
                try {
                    countrySelectionDialog = new CountrySelectionDialog();
                    countrySelectionDialog.show(getFragmentManager(), null);
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;

            case R.id.profile_image:
                if(AppPrefs.isLoggedIn()) {
                    startActivity(new Intent(HomeActivity.this, NewUserProfileActivity.class));
                } else {
                    startActivity(new Intent(HomeActivity.this, PasswordLessSignInActivity.class));
                }
                break;
        }
    }

    /**
     * Positive indices are stored, and each one also stops the audio playback service. While
     * resumed, a stored 3 shows the message field in a dialog, and any other value posts a
     * LaunchLogoutRunnable. While not resumed, a RetryLogoutRunnable is posted only if some app
     * activity is on screen and the index is not 3. For example, a failed 20 reply with rc 24
     * calls selectTab(1): 1 is stored, and if resumed a LaunchLogoutRunnable runs.
     */
    void selectTab(int selectedTabIndex){
        if(selectedTabIndex > 0) {
            this.selectedTabIndex = selectedTabIndex;
            ActivityUtils.stopAudioPlaybackService(getApplicationContext());
        }

        if (isResumed) {
            if(this.selectedTabIndex==3) {
                showMessage(message);
            } else {
                runOnUiThread(new LaunchLogoutRunnable(this));
            }
        } else if (App.isAnyActivityOfAppInScreen() && this.selectedTabIndex!=3) {
            runOnUiThread(new RetryLogoutRunnable(this));
        }
    }

    /**
     * Clears everything held in LiveSharedPrefs. It is called for 20 replies with rc 24, 79 or 49
     * and for action 75 when the session has expired.
     */
    private void resetSession() {
        LiveSharedPrefs.removeAllData();
    }

    /**
     * Holds the text that selectTab(3) shows through showMessage. It is overwritten by 20 and 120
     * packets and by local events 4157 and 10101.
     */
    String message="";
    /**
     * Set from the "lnt" field of a 28 reply: 1 gives true, and any other integer gives false.
     */
    boolean liveNotificationEnabled=true;
    @Override
    public void onReceivedMessage(HeaderAttributes attributes) {
        try {
            int action = attributes.getAction();
            JSONObject packetJsonObject;

            if (attributes.getCheckByte() <= 1) {
                packetJsonObject = attributes.getJsonObject();

                switch (action) {
                    // These two actions are listed so that they skip the default branch, which
                    // would otherwise toast any "mg" text they carry.
                    case 22:
                    case 76:
                        break;
                    case 298:
                        if(packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            String appVersion = packetJsonObject.getString(WSCommands.AVSRN);
                            // isParsable stops parseInt from throwing. For example, "57" against
                            // installed version code 56 shows the update panel, "56" hides it, and
                            // "5.7" does neither.
                            if(HomeActivity.isParsable(appVersion)) {
                                int version = Integer.parseInt(appVersion);
                                if (version > ActivityUtils.getVersionCode(this)) {
                                    runOnUiThread(new ShowUpdatePanelRunnable(this));
                                } else {
                                    runOnUiThread(new HomeHideUpdatePanelRunnable(this));
                                }
                            }
                        }
                        break;

                    case 1082:
                        // optBoolean gives false when SUCCESS is missing, so a reply without it is
                        // ignored rather than throwing.
                        if (packetJsonObject.optBoolean(WSCommands.SUCCESS)) {
                            JSONObject info = packetJsonObject.getJSONObject(WSCommands.INFO);
                            int coin = info.optInt(WSCommands.MY_COIN_ALT);
                            int giftCoin = info.optInt(WSCommands.GIFT_COIN);
                            runOnUiThread(new HomeCoinBalanceRunnable(this, coin, giftCoin));
                        }
                        break;
                    case 1026:{
                        if (packetJsonObject.optBoolean(WSCommands.SUCCESS)) {
                            JSONObject info = packetJsonObject.getJSONObject(WSCommands.INFO);
                            int coin = info.optInt(WSCommands.MY_COIN_ALT);
                            int giftCoin = info.optInt(WSCommands.GIFT_COIN);
                            long totalCoin = info.optLong(WSCommands.TOTAL_COIN);

                            // Only the first entry of the cash list is read. A history status of 2
                            // posts the recharge dialog. getJSONObject(CASHWLT) throws when the
                            // key is missing, which ends handling before HomeNoopRunnable is
                            // posted.
                            if (packetJsonObject.has(WSCommands.CSHLST) && packetJsonObject.getJSONArray(WSCommands.CSHLST).length() > 0) {
                                JSONArray cashList = packetJsonObject.getJSONArray(WSCommands.CSHLST);

                                JSONObject cashObj = cashList.getJSONObject(0);

                                long balance = cashObj.optLong(WSCommands.BALANCE);
                                String currency  = cashObj.optString(WSCommands.CURRENCY);

                                JSONObject cashWalletObj = packetJsonObject.getJSONObject(WSCommands.CASHWLT);

                                if (cashWalletObj.has(WSCommands.HISTORY)) {
                                    JSONObject history = cashWalletObj.getJSONObject(WSCommands.HISTORY);
                                    int status = history.optInt(WSCommands.STATUS);
                                    if (status == 2) {
                                        runOnUiThread(new HomeRechargeDialogRunnable(this));
                                    }
                                }
                            }

                            runOnUiThread(new HomeNoopRunnable(this));
                        }

                        break;
                    }
                    case 1051:
                        if (packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            WalletRequests.sendWalletInfoRequest();
                        }
                        break;

                    case 1049:
                        if (packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            WalletRequests.sendWalletInfoRequest();
                        }
                        break;
                    case 1096:
                        if (packetJsonObject.optBoolean(WSCommands.SUCCESS, false)) {
                            LiveStreamParser.parseGiftProducts(packetJsonObject);
                        }
                        break;

                    case 1998:
                        // Stores the port under "liveChannelComPort" and reruns doOnCreateWorks on
                        // the main thread. A 1998 reply without "dataPort" does nothing, so on
                        // that startup path no tabs are built.
                        if (packetJsonObject.has("dataPort")) {
                            LiveSharedPrefs.putInt("liveChannelComPort", packetJsonObject.optInt("dataPort"));
                            runOnUiThread(new HomeCreateWorksRunnable(this));
                        }
                        break;

                    case 20:
                        // On success, hasPendingMessage is updated only when "mg" is present, and
                        // the dialog is shown only when DOWNLOAD_MESSAGE_ACTIVE is also present.
                        // The break inside this block ends the success path.
                        if (packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            if (packetJsonObject.has("mg")) {
                                hasPendingMessage = packetJsonObject.optBoolean(WSCommands.DOWNLOAD_MESSAGE_ACTIVE, false);
                                if (packetJsonObject.has(WSCommands.DOWNLOAD_MESSAGE_ACTIVE)) {
                                    message = packetJsonObject.optString("mg", "");
                                    selectTab(3);
                                }
                            }
                            break;
                        }
                        // Failure path: a pending download message opens the tab-3 dialog.
                        // Otherwise, rc 24, 79 or 49 clears the session and calls selectTab(1).
                        // Other reason codes are ignored.
                        hasPendingMessage = packetJsonObject.optBoolean(WSCommands.DOWNLOAD_MESSAGE_ACTIVE, false);
                        if (hasPendingMessage) {
                            message = packetJsonObject.optString("mg", "");
                            selectTab(3);
                        } else if(packetJsonObject.has("rc")) {
                            int reason = packetJsonObject.getInt("rc");
                            if (reason == 24 || reason == 79 || reason == 49) {
                                resetSession();
                                message = packetJsonObject.optString("mg", "");
                                selectTab(1);
                            }
                        }
                        break;

                    case 28:
                        if (packetJsonObject.optBoolean(WSCommands.SUCCESS)) {
                            if (packetJsonObject.has("lnt")) {
                                liveNotificationEnabled = packetJsonObject.getInt("lnt") == 1;
                            }

                            runOnUiThread(new FlagReadRunnable(this));
                        }
                        break;
                    case 120:
                        if (packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            message = packetJsonObject.optString("mg", "");
                            runOnUiThread(new SelectSixthSectionRunnable(this));
                        }
                        break;

                    case 2006:
                        if(packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            runOnUiThread(new HomeLiveNotificationRunnable(this, packetJsonObject));
                        }
                        break;

                    case 2007:
                        if(packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            LiveStreamParser.parseRoomList(packetJsonObject);
                        }
                        break;

                    case 117:
                        if(packetJsonObject.getBoolean(WSCommands.SUCCESS)) {
                            String msg = packetJsonObject.optString("mg");
                            runOnUiThread(new ShowToastRunnable(this, msg));
                        }
                        break;

                    default:
                        // Any other action with an "mg" field shows that text as a toast. This
                        // includes actions with no case of their own.
                        if (packetJsonObject.has("mg"))
                            showServerMessage(packetJsonObject.getString("mg"));
                        break;
                }
            } else if(action == 75) {
                // Action 75 acts only when the user is logged in and AppPrefs reports the session
                // as expired.
                if(AppPrefs.isLoggedIn() && AppPrefs.isSessionExpire()) {
                    resetSession();
                    selectTab(2);
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("HomeActivity", e);
        }
    }

    @Override
    public void onLocalDataReceived(int eventCode, Object data) {
        // data is cast to the type each event expects. A wrong type throws ClassCastException,
        // which is logged, or for 4155 silently ignored.
        switch (eventCode) {
            case 4157: {
                try {
                    // selectTab(5) stores 5, which is not 3. While resumed this posts a
                    // LaunchLogoutRunnable, and only after that call are the live prefs cleared.
                    message = "" + getString(R.string.sign_out_text);
                    selectTab(5);
                    LiveSharedPrefs.removeAllData();
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;
            }

            case 4156: {
                try {
                    Country country = (Country) data;
                    flagImage.setImageResource(country.getFlagRect());
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;
            }
            case 6008: {
                try {
                    // Skipped while finishing, so no runnable is posted to an activity that is
                    // going away.
                    if (isFinishing()) return;

                    boolean noInternetAvailable = (boolean) data;
                    runOnUiThread(new HomeRefreshRunnable(this, noInternetAvailable));
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;
            }

            case 10003: {
                try {
                    // Moves the pager back to page 0 only when the shared active index is the
                    // fourth page.
                    if(activeTabIndex == 3) {
                        viewPager.setCurrentItem(0);
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;
            }

            case 10101: {
                try {
                    message = (String) data;
                    hasPendingMessage = true;
                    selectTab(3);
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;
            }
            case 4155: {
                try {
                    int selectedIndex = (int) data;

                    // Only indices below 4 that differ from the current active page move the
                    // pager, so a repeated request causes no page change.
                    if (activeTabIndex != selectedIndex && selectedIndex < 4) {
                        viewPager.setCurrentItem(selectedIndex);
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            case 4154:
                try {
                    // Logged-in users get a sign-out confirmation dialog. Everyone else is sent to
                    // LoggedInActivity.
                    if (AppPrefs.isLoggedIn()) {
                        showSignOutDialog(this);
                    } else {
                        startActivity(new Intent(HomeActivity.this, LoggedInActivity.class));
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace("HomeActivity", e);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Both helpers post to the main thread, so they may be called from any thread.
     */
    private void showMessage(String message) {
        runOnUiThread(new HomeUpdateDialogRunnable(this, message));
    }

    private void showServerMessage(String message) {
        runOnUiThread(new HomeToastRunnable(this, message));
    }

    /**
     * Starts a fresh HomeActivity, turns off the transition animation and finishes the calling
     * activity.
     */
    public static void startMainHomeActivityAndSetSelectedIndex(Activity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    /**
     * The tab index is read back in doOnCreateWorks and selected through selectTabDelayed.
     */
    public static void startMainHomeActivityAndSetSelectedIndex(Activity activity, int tab) {

        Intent i = new Intent(activity, HomeActivity.class);
        i.putExtra("TAB_ID", tab);
        activity.startActivity(i);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    public static void startHomeActivity(Activity activity) {
        Intent i = new Intent(activity, HomeActivity.class);
        /* Clear all activities from the activity stack */
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(i);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }

    /**
     * Returns a plain intent with no flags or extras, so the screen opens on its default page.
     */
    public static Intent getIntentForAppUpdateNotification(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * The click listener is attached only when the panel is shown. Hiding the panel leaves any
     * earlier listener in place.
     */
    public void showHideUpdateAppPanel(boolean show) {
        if (show) {
            updatePanel.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(new HomeUpdateClickListener(this));
        } else {
            updatePanel.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when noNetworkText is null, and changes visibility only when it differs from
     * the wanted state.
     */
    void setNoNetworkVisible(boolean noInternetAvailable) {
        if (noInternetAvailable) {
            if (noNetworkText != null && noNetworkText.getVisibility() != View.VISIBLE) {
                noNetworkText.setVisibility(View.VISIBLE);
            }
        } else {
            if (noNetworkText != null && noNetworkText.getVisibility() != View.GONE) {
                noNetworkText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * fragments and titles are parallel lists matched by index. addFragment must be called before
     * the adapter is set on the pager, because getCount reads the list size.
     */
    class TabAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Holds one icon per page position. getTabView for position 4 or higher would throw
         * ArrayIndexOutOfBoundsException.
         */
        private int[] tabIcons={
                R.drawable.tab_home_selector,
                R.drawable.tab_discover_selector,
                R.drawable.tab_viral_selector,
                R.drawable.tab_earn_selector
        };

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void setImageSelector(int Position,View v){
            ImageView successImg = v.findViewById(R.id.notification_imageView);
            successImg.setImageResource(tabIcons[Position]);
        }
        public View getTabView(int position) {
            // Inflated with a null parent, because TabLayout attaches the view itself through
            // setCustomView.
            View tab = LayoutInflater.from(HomeActivity.this).inflate(R.layout.customtab, null);
            View divider = tab.findViewById(R.id.divider);
            // Hides the divider only on the last tab. With four pages, that is position 3.
            if((position + 1)==getCount()){
                divider.setVisibility(View.GONE);
            }
            setImageSelector(position,tab);
            return tab;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so "57"
     * gives true, while "5.7", "" and null give false.
     */
    public static boolean isParsable(String input){
        boolean parsable = true;
        try{
            Integer.parseInt(input);
        }catch(NumberFormatException e){
            parsable = false;
        }
        return parsable;
    }

    private void showSignOutDialog(Activity activity) {
        // DialogHelper receives two listeners: a HomeNoopClickListener and a
        // HomeSignOutClickListener.
        DialogHelper.showDialogWithDoubleBtn(this, getResources().getString(R.string.sign_out_title),
                getResources().getString(R.string.sign_out_body),
                getResources().getString(R.string.sign_out_btn_txt),
                getResources().getString(R.string.cancel),
                new HomeNoopClickListener(this), new HomeSignOutClickListener(this), true);
    }

    @Override
    public void onDataReceive(Object o) {
        if(o != null) {
            try {
                if (o instanceof RemotePathDTO) {
                    AppPrefs.setRemotePathDTO((RemotePathDTO) o);
                    if (AppPrefs.isLoggedIn()) {
                        ServerRequests.sendControllerInfoWithRingID(UserHelper.getUserIdentity(), this);
                    } else {
                        ServerRequests.sendSessionLessPort(this);
                    }
                } else if(o instanceof AuthServerDTO) {
                    AuthServerDTO authServerDTO = (AuthServerDTO) o;

                    // Only a successful auth response is stored and followed by doOnCreateWorks,
                    // once the live server is known (else its 1998 reply builds the tabs, as in
                    // onCreate). A failed one leaves the screen without tabs.
                    if (authServerDTO.isSuccess()) {
                        AppPrefs.setAuthServerDTO(authServerDTO);
                        if (AppPrefs.getLiveChannelComPort() == 0) {
                            PacketRequests.getServerIPRequest(14);
                        } else {
                            doOnCreateWorks();
                        }
                    }
                }
            } catch (Exception e) {
                DebugLog.printStackTrace("HomeActivity", e);
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {

            switch (item.getItemId()) {
                case R.id.bottom_tab_live:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.bottom_tab_discover:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.bottom_tab_file_transfer:
                    viewPager.setCurrentItem(2);
                    break;
                case R.id.bottom_tab_earn:
                    viewPager.setCurrentItem(3);
                    break;
            }
            return true;
        } catch (Exception ignored) { }

        return false;
    }
}
