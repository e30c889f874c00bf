/*
 * Shows the signed-in user's profile tab: name, formatted ID, avatar, cover, birthday, wedding
 * day, cities, gender and about text, an optional page card, and entries for wallet, code,
 * settings, help and sign-out. The fragment registers with DataPacketQueueProcessor for the
 * actions in actionIds, sends profile requests in refreshProfile, and receives replies in
 * onReceivedMessage. Each handled reply is posted through runOnUiThread to a small Runnable. Those
 * runnables write into the package-visible userProfile and image views, and they call back into
 * updateProfileViews or handleFollowingCount. Date parts from action 21 are kept in int fields and
 * formatted with monthNames, so initDetailViews must run before the first redraw.
 */
package com.lantazo.ring;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.gallery.PhotoGalleryActivity;
import com.lantazo.live.R;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.Profile;
import com.lantazo.profile.UserProfile;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.ringme.LoggedInActivity;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.ringme.VisibilityAwareFragment;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.UrlConstants;
import com.lantazo.wallet.HomeWalletActivity;
import com.lantazo.wallet.WalletPaymentGatewayActivity;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.widgets.ProfileImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileTabFragment extends VisibilityAwareFragment implements View.OnClickListener, PacketListener {

    /**
     * Log tag for this class. The helper runnables use it, and it is passed to
     * Profile.getProfileFromJsonObject.
     */
    public String TAG = "HomeProfileTab";

    /**
     * Inflated only once. Later onCreateView calls return this same view, so every view lookup
     * refers to that first inflation.
     */
    private View rootView;

    LinearLayout bodyLayout;

    private LinearLayout signOutLayout;
    private LinearLayout followingLayout;
    private LinearLayout myCodeLayout;
    private LinearLayout aboutLayout;
    private LinearLayout settingsLayout;
    private LinearLayout helpLayout;

    private LinearLayout birthdayLayout;
    private LinearLayout genderLayout;
    private LinearLayout wedDayLayout;
    private LinearLayout aboutMeLayout;

    private CardView walletCard;

    ImageView editBasicInfoButton;

    /**
     * These are filled by updateProfileViews, and the following count is filled by
     * handleFollowingCount.
     */
    TextView fullNameText;
    TextView ringIdText;
    TextView followingCountText;

    /**
     * Package-visible so the image update runnables can redraw them directly.
     */
    ProfileImageView profileImageView;
    ImageView coverImageView;

    TextView nameText;
    TextView birthdayText;
    TextView currentCityText;
    TextView homeCityText;
    TextView genderText;
    TextView weddingDayText;
    TextView aboutMeText;

    /**
     * Set in onAttach. Used for dialogs, activity starts, the OTP-free UI thread post of action
     * 22, and SignOutClickListener.
     */
    Activity activity;
    /**
     * The signed-in profile, read from UserHelper in onCreateView. The image runnables change this
     * same object through its setters, so later redraws show their updates.
     */
    UserProfile userProfile;
    /**
     * Read once in onCreateView. When it is non-null, updateProfileViews shows the page card and
     * makes it clickable.
     */
    UserProfile pageProfile;

    /**
     * Maps month numbers 1 to 12 to short names. A month outside that range gives null, which
     * becomes the text "null" inside a formatted date.
     */
    private HashMap<Integer, String> monthNames;

    /**
     * Birthday parts from the action-21 reply. When all three are zero, the birthday shows as
     * "N/A".
     */
    public int birthDay = 0;
    public int birthYear = 0;
    public int birthMonth = 0;
    // Wedding date parts
    public int day = 0;
    public int year = 0;
    public int month = 0;
    private MyCoinInfo myCoinInfo;

    // Actions this tab listens for
    private int[] actionIds = new int[]{
            204,
            1026,
            21,
            25,
            63,
            103,
            22
    };

    /**
     * While it holds its initial value of 1, tapping the page card passes 3 under PROFILE_TYPE_KEY
     * to UserAccountActivity.
     */
    int profileType = 1;
    public static String PROFILE_TYPE_KEY = "profileType";

    /**
     * Creating the map here means it exists before initDetailViews fills it, and it outlives any
     * view recreation.
     */
    public ProfileTabFragment() {
        monthNames = new HashMap<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached for the click handlers, dialogs and SignOutClickListener.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call. When the view is recreated, the profiles are not read
        // from UserHelper again.
        if (rootView == null) {
            // Inflated with no parent and attachToRoot false, because the fragment machinery
            // attaches the returned view itself.
            rootView = inflater.inflate(R.layout.home_profile_tab, null, false);
            // Registering before refreshProfile means replies to the requests sent below can
            // already reach onReceivedMessage.
            DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

            userProfile = UserHelper.getUserProfile();
            pageProfile = UserHelper.getPageProfile();

            bindViews();
            // Must run before updateProfileViews, which reads monthNames and the detail TextViews
            // that this call finds.
            initDetailViews();
            // refreshProfile sends nothing when userProfile is null. It runs before the null check
            // below.
            refreshProfile();
            if (userProfile != null) {
                DebugLog.errorLog(TAG, "UserID: " + userProfile.getUserID() + " Session User ID: " + UserHelper
                        .getUserTableId());
                // Draws the cached UserHelper data at once. Replies to the requests sent above
                // redraw the tab later.
                updateProfileViews();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);
        bindViews();
        prepareViews();
    }

    private void prepareViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same actionIds registration, so the processor no longer calls into a
        // destroyed fragment.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume, a pending wallet verification shows its dialog and the profile is
        // requested again.
        checkOtpVerification();
        refreshProfile();
    }

    private void bindViews() {

        // The following row starts hidden. handleFollowingCount shows it only when the count is
        // above zero.
        followingLayout = rootView.findViewById(R.id.pro_following_linear);
        followingLayout.setVisibility(View.GONE);

        myCodeLayout = rootView.findViewById(R.id.pro_my_code);
        myCodeLayout.setOnClickListener(this);

        followingCountText = rootView.findViewById(R.id.txt_following_count);

        rootView.findViewById(R.id.editCoverImage).setOnClickListener(this);
        rootView.findViewById(R.id.editProfileImage).setOnClickListener(this);

        fullNameText = rootView.findViewById(R.id.profile_full_name);
        ringIdText = rootView.findViewById(R.id.profile_ringid);

        walletCard = rootView.findViewById(R.id.card_wallet_section);
        walletCard.setOnClickListener(this);

        profileImageView = rootView.findViewById(R.id.p_profilePhoto);
        coverImageView = rootView.findViewById(R.id.p_profileCoverPhoto);

        profileImageView.setOnClickListener(this);
        coverImageView.setOnClickListener(this);

        aboutLayout = rootView.findViewById(R.id.linear_about);
        settingsLayout = rootView.findViewById(R.id.linear_settings);

        helpLayout = rootView.findViewById(R.id.linear_help);
        signOutLayout = rootView.findViewById(R.id.linear_signout);

        aboutLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        signOutLayout.setOnClickListener(this);
    }

    private void refreshProfile() {
        // With no connection it shows a toast and sends nothing.
        if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing profile or a user ID of 0 or less sends nothing, and no message is shown.
        if (userProfile != null && userProfile.getUserID() > 0) {
            // A type-1 profile sends a profile request with 0 as the last argument plus a
            // user-details request. Any other type sends only the profile request and passes its
            // own user ID as the last argument.
            if (userProfile.getProfileType() == 1) {
                PacketRequests.sendProfileRequest(userProfile.getUserID(), false, userProfile.getProfileType(), 0L);
                PacketRequests.sendUserDetailsRequest(userProfile.getUserID());
            } else {
                PacketRequests.sendProfileRequest(userProfile.getUserID(), false, userProfile.getProfileType(), userProfile.getUserID());
            }
        }

    }

    private void initDetailViews() {
        // Months from replies are looked up in this map, so they are expected as 1 to 12. For
        // example, 3 gives "Mar".
        monthNames.put(1, "Jan");
        monthNames.put(2, "Feb");
        monthNames.put(3, "Mar");
        monthNames.put(4, "Apr");
        monthNames.put(5, "May");
        monthNames.put(6, "Jun");
        monthNames.put(7, "Jul");
        monthNames.put(8, "Aug");
        monthNames.put(9, "Sep");
        monthNames.put(10, "Oct");
        monthNames.put(11, "Nov");
        monthNames.put(12, "Dec");

        birthdayLayout = rootView.findViewById(R.id.pro_sett_frag_bday);
        genderLayout = rootView.findViewById(R.id.pro_sett_frag_gender);
        wedDayLayout = rootView.findViewById(R.id.pro_sett_frag_wedday);
        aboutMeLayout = rootView.findViewById(R.id.pro_sett_frag_aboutme);

        nameText = rootView.findViewById(R.id.tv_name);
        birthdayText = rootView.findViewById(R.id.tv_bday);
        currentCityText = rootView.findViewById(R.id.tv_curcity);
        homeCityText = rootView.findViewById(R.id.tv_homecity);
        genderText = rootView.findViewById(R.id.tv_gender);
        weddingDayText = rootView.findViewById(R.id.tv_wedDay);
        aboutMeText = rootView.findViewById(R.id.tv_aboutme);

        bodyLayout = rootView.findViewById(R.id.linear_body);
        editBasicInfoButton = rootView.findViewById(R.id.btn_edit_basic_info);

        editBasicInfoButton.setOnClickListener(this);

        // Both date rows start hidden and this class never shows them, although updateProfileViews
        // still sets their text.
        wedDayLayout.setVisibility(View.GONE);
        birthdayLayout.setVisibility(View.GONE);

        // The about-me row opens the same editor as the edit button.
        aboutMeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // pageLayout gets this listener only from updateProfileViews, and only when a page
            // profile exists.
            case R.id.pageLayout:
                Intent intent = new Intent(requireContext(), UserAccountActivity.class);
                if (profileType == 1) {
                    intent.putExtra(PROFILE_TYPE_KEY, 3);
                }
                startActivity(intent);
                break;
            case R.id.card_wallet_section:
                // A logged-out user tapping the wallet card gets no response.
                if (AppPrefs.isLoggedIn()) {
                    HomeWalletActivity.startActivity(getActivity());
                }
                break;
            case R.id.btn_edit_basic_info:
            case R.id.pro_sett_frag_aboutme:
                // Passes the current userProfile as it is, which may still be null if UserHelper
                // had none.
                AboutEditInfo.startActivity(getActivity(), userProfile);
                break;
            case R.id.pro_my_code:
                MyCodeActivity.startActivity(activity);
                break;
            case R.id.coin_buy_button:
                try {
                    if (!NetworkUtils.isConnectedToInternet(App.getContext())) {
                        Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    long coinToBuy = 0L;
                    if (myCoinInfo != null && myCoinInfo.getWalletInfo() != null) {
                        long myCoin = myCoinInfo.getWalletInfo().getmMyCoinAmount();
                        coinToBuy = myCoin;
                        WalletPaymentGatewayActivity.startActivity(getActivity(), coinToBuy, false, false);
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace(TAG, e);
                }
                break;
            case R.id.editProfileImage:
                // With storage permission the gallery opens at once for image type 2. Otherwise,
                // on API 23 and above, it asks for read and write storage with request code 17.
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(getActivity())) {
                    openGallery(2);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            17);
                }
                break;
            case R.id.editCoverImage:
                // Same flow for the cover image, with image type 3 and request code 18.
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(getActivity())) {
                    openGallery(3);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            18);
                }

                break;
            case R.id.linear_about:
                LoadUrlNormalActivity.startActivity(getActivity(), getString(R.string.about_txt), UrlConstants.aboutUrl);
                break;
            case R.id.linear_settings:
                // Settings and sign-out both send a logged-out user to LoggedInActivity instead.
                if (AppPrefs.isLoggedIn()) {
                    CommonUtils.openRingIdSettings(activity);
                } else {
                    startActivity(new Intent(activity, LoggedInActivity.class));
                }
                break;
            case R.id.linear_help:
                LoadUrlNormalActivity.startActivity(getActivity(), getString(R.string.help), UrlConstants.faqUrl);
                break;
            case R.id.linear_signout:
                if (AppPrefs.isLoggedIn()) {
                    showSignOutDialog();
                } else {
                    startActivity(new Intent(activity, LoggedInActivity.class));
                }
                break;
        }
    }

    /**
     * Built on the cached activity. Sign-out goes to SignOutClickListener and cancel goes to
     * CancelClickListener.
     */
    private void showSignOutDialog() {
        String signOutTitle = getResources().getString(R.string.sign_out_title);
        String signOutBody = getResources().getString(R.string.sign_out_body);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(signOutTitle);
        builder.setMessage(signOutBody);
        builder.setPositiveButton(R.string.sign_out_btn_txt, new SignOutClickListener(this));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * imgType is 2 from the profile-image button and 3 from the cover button. userProfile must be
     * non-null here. A page passes its own user ID as "ext_role_id", while a type-1 profile passes
     * 0.
     */
    private void openGallery(int imgType) {
        Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, imgType);
        if (userProfile.getProfileType() != 1) {
            intent.putExtra("ext_role_id", userProfile.getUserID());
        } else {
            intent.putExtra("ext_role_id", 0L);
        }
        startActivity(intent);
    }

    // Shows the matching verification dialog; returns true when nothing is pending
    private boolean checkOtpVerification() {
        // State 2 shows the mobile-number dialog and state 1 shows the OTP dialog with code 1002.
        // Any other value counts as verified.
        int verificationState = WalletUtils.isOTPVerified();
        DebugLog.errorLog(TAG, "checkOTPVerification: i: " + verificationState);
        if (verificationState == 2) {
            WalletDialogs.showMobileVerificationDialog(getActivity(), true);
            return false;
        } else if (verificationState == 1) {
            WalletDialogs.showOTPVerificationDialog(getActivity(), null, 1002, true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onReceivedMessage(HeaderAttributes hAttributes) {
        try {
            int action = hAttributes.getAction();
            JSONObject jObj = hAttributes.getJsonObject();
            // A missing success key counts as false. Only the action-21 branch reads this value.
            boolean success = jObj.optBoolean(RequestKeys.success, false);

            switch (action) {
                case 63:
                    // Avatar and cover updates are posted to the UI thread because their runnables
                    // change views.
                    this.getActivity().runOnUiThread(new ProfileImageUpdateRunnable(this, jObj));
                    break;
                case 103:
                    this.getActivity().runOnUiThread(new CoverImageUpdateRunnable(this, jObj));
                    break;
                case 21:
                    if (success) {
                        // Each date is taken only when all three parts are present. A partial or
                        // absent date keeps the previous values, and a non-numeric part throws
                        // into the catch below.
                        if (jObj.has("mDay") && jObj.has("mMnth") && jObj.has("mYr")) {
                            day = jObj.getInt("mDay");
                            month = jObj.getInt("mMnth");
                            year = jObj.getInt("mYr");
                        }
                        if (jObj.has("bDay") && jObj.has("bMnth") && jObj.has("bYr")) {
                            birthDay = jObj.getInt("bDay");
                            birthMonth = jObj.getInt("bMnth");
                            birthYear = jObj.getInt("bYr");
                        }
                        // The date fields are set before this post, so the redraw inside
                        // ProfileParseRunnable reads the new dates.
                        getActivity().runOnUiThread(new ProfileParseRunnable(this, jObj));
                    }

                    break;
                case 204:
                    getActivity().runOnUiThread(new ProfileResponseRunnable(this, jObj));
                    break;
                case 22:
                    // Unlike optBoolean, getBoolean throws when success is missing. That exception
                    // is caught below, and no notification is sent.
                    if (jObj.getBoolean(RequestKeys.success)) {
                        activity.runOnUiThread(new DataReceivedNotifier(this));
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    @Override
    public void onLocalDataReceived(int dataAction, Object dataValue) {
    }

    /**
     * Called from onCreateView and ProfileParseRunnable, and synchronized on the fragment. It
     * needs the views from bindViews and initDetailViews. Dates are built as day-month-year, and a
     * zero day or year drops that part. For example, birthDay 5, birthMonth 3, birthYear 1990
     * gives "5-Mar-1990". Day 0, month 7, year 2010 gives "2010". Day 12, month 7, year 0 gives
     * "12-Jul". Day 0, month 7, year 0 gives an empty string, not "N/A".
     */
    final synchronized void updateProfileViews() {
        String birthdayString = "";
        String weddingDayString = "";

        // "N/A" appears only when day, month and year are all zero.
        if (birthYear == 0 && birthDay == 0 && birthMonth == 0) {
            birthdayString = "N/A";
        } else {
            if (birthDay > 0) {
                birthdayString = birthDay + "-" + monthNames.get(birthMonth);
            }
            if (birthYear > 0) {
                // The dash is added only after a day part, so a year alone has no leading dash.
                if (!TextUtils.isEmpty(birthdayString)) {
                    birthdayString += "-";
                }
                birthdayString += birthYear;
            }
        }

        // Same rules as the birthday, with the branches in the opposite order.
        if (!(year == 0 && day == 0 && month == 0)) {
            if (day > 0) {
                weddingDayString = day + "-" + monthNames.get(month);
            }
            if (year > 0) {
                if (!TextUtils.isEmpty(weddingDayString)) {
                    weddingDayString += "-";
                }
                weddingDayString += year;
            }
        } else {
            weddingDayString = "N/A";
        }

        birthdayText.setText(birthdayString);
        weddingDayText.setText(weddingDayString);

        // The name, IDs, cities, gender, about text and images are redrawn only when a profile
        // exists. The date texts above are set in either case.
        if (userProfile != null) {
            fullNameText.setText(userProfile.getFullName().trim());
            ringIdText.setText("" + CommonUtils.getFormatedRingID("" + userProfile.getRingID()));

            nameText.setText(userProfile.getFullName().trim());
            currentCityText.setText(userProfile.getCurrentCity());
            homeCityText.setText(userProfile.getHomeCity());

            genderText.setText(userProfile.getGender());
            aboutMeText.setText(userProfile.getAboutMe());

            // Uses the same loader call as ProfileImageUpdateRunnable, so a full redraw and an
            // image-change reply show the avatar the same way.
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), profileImageView, userProfile.getProfileImage(),
                    userProfile.getFullName(), com.lantazo.ring.CommonUtils.profileColors[0], userProfile.getUpdateTime());

            ProfileImageUtils.setCoverImageFromPrrofile(App.getContext(), coverImageView, userProfile, false, userProfile.getUpdateTime());

        }

        // Looked up on each redraw. The card's visibility and click listener follow pageProfile,
        // which is read only in onCreateView.
        View pageLayout = rootView.findViewById(R.id.pageLayout);

        if (pageProfile != null) {
            pageLayout.setVisibility(View.VISIBLE);
            ProfileImageView pageProfileImage = rootView.findViewById(R.id.pageProfileImage);
            TextView pageName = rootView.findViewById(R.id.pageName);
            TextView pageRingID = rootView.findViewById(R.id.pageRingID);

            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), pageProfileImage,
                    pageProfile.getProfileImage(), pageProfile.getFullName(), com.lantazo.ring.CommonUtils.profileColors[0],
                    pageProfile.getUpdateTime());

            pageName.setText(pageProfile.getFullName());
            pageRingID.setText(CommonUtils.getFormatedRingID("" + pageProfile.getRingID()));

            pageLayout.setOnClickListener(this);
        } else {
            pageLayout.setVisibility(View.GONE);
            // Clearing the listener keeps a hidden card from still routing clicks to the
            // pageLayout case.
            pageLayout.setOnClickListener(null);
        }

    }

    /**
     * Called on the UI thread by ProfileResponseRunnable. It throws JSONException when success or
     * the user-details object is missing, and it returns the success flag. A positive count shows
     * both the row and the text, while zero or less hides only the text. The row therefore keeps
     * whatever state it had: hidden from bindViews, or visible after an earlier positive count.
     */
    boolean handleFollowingCount(JSONObject jObj) throws JSONException {
        boolean success = jObj.getBoolean(RequestKeys.success);
        if (success) {
            JSONObject obj = jObj.getJSONObject(RequestKeys.userDetails);
            Profile profile = Profile.getProfileFromJsonObject(TAG, obj);
            // A null profile from the parser leaves both views unchanged.
            if (profile != null) {
                long followingCount = profile.getFollowingCount();
                if (followingCount > 0) {
                    followingLayout.setVisibility(View.VISIBLE);
                    followingCountText.setVisibility(View.VISIBLE);
                    followingCountText.setText(CommonUtils.getFollowingPagesCountString(followingCount, getActivity()));
                } else {
                    followingCountText.setVisibility(View.GONE);
                }
            }
        }
        return success;
    }
}
