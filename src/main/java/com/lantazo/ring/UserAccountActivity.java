/*
 * Shows account details for the signed-in user's profile, or for a page profile when started with
 * a profile type other than 1: name, ID, photos, birthday, wedding day and other basic info, with
 * buttons into editing, photo and settings screens. onCreate registers for actionIds, loads
 * profiles from UserHelper, fills the views and asks the server for a fresh profile, which
 * onResume repeats after an OTP check; onDestroy unregisters. onReceivedMessage stores reply dates
 * under the activity's lock and posts view updates to the UI thread, and updateProfileUi turns the
 * dates and profiles into text.
 */
package com.lantazo.ring;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.gallery.PhotoGalleryActivity;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.model.UserRoleDto;
import com.lantazo.newsfeed.FullImageActivity;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.profile.ui.NewProfileAboutActivity;
import com.lantazo.ring.settings.SettingsParentActivity;
import com.lantazo.ringme.ProfileImageUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PermissionHelper;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletPaymentGatewayActivity;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.helper.WalletDialogs;
import com.lantazo.wallet.model.MyCoinInfo;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class UserAccountActivity extends AppCompatActivity implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback, PacketListener {

    /**
     * Intent extra key for the profile type: 1, the default, shows the user's own profile; any
     * other value shows the page profile, and the page row passes 3.
     */
    public static String EXTRA_PROFILE_TYPE = "profileType";
    private ImageView editProfileImageButton, editCoverImageButton;
    private MyCoinInfo coinInfo;
    TextView fullNameText, ringIdText;
    TextView nameText, birthdayText, currentCityText, homeCityText, genderText, weddingDayText, aboutMeText;
    ImageView editBasicInfoButton;
    LinearLayout bodyLayout;
    UserProfile userProfile, pageProfile;
    ProfileImageView profileImageView;
    ImageView coverImageView;
    private LinearLayout birthdayLayout, genderLayout, weddingDayLayout;
    /**
     * Keys 1 to 12 to short month names for the date labels; filled in setupBasicInfo, so lookups
     * before that return null.
     */
    private HashMap<Integer, String> monthNames = new HashMap<>();

    /**
     * Birth date (birth*) and wedding date (date*) parts taken from action 21 replies; all three
     * zero means unknown and shows N/A. Written and read while holding the activity's lock.
     */
    public int birthDay = 0, birthYear = 0, birthMonth = 0, dateDay = 0, dateYear = 0, dateMonth = 0;

    /**
     * Packet actions registered in onCreate and removed in onDestroy with this same array;
     * onReceivedMessage acts on 21, 63 and 103 only, and onLocalDataReceived on 6011.
     */
    private int[] actionIds = {1026, 21, 25, 63, 103, 6011};
    int profileType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        getSupportActionBar().setTitle(getString(R.string.title_activity_user_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Registering here, before refreshProfile below sends the first request, means a reply to
        // it already finds the listener in place.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionIds, this);

        if (getIntent().hasExtra(EXTRA_PROFILE_TYPE))
            profileType = getIntent().getIntExtra(EXTRA_PROFILE_TYPE, 1);

        // Must run before the visibility calls below, which use the buttons it looks up.
        initViews();

        if (profileType == 1) {
            userProfile = UserHelper.getUserProfile();
            pageProfile = UserHelper.getPageProfile();
            editProfileImageButton.setVisibility(View.VISIBLE);
            editCoverImageButton.setVisibility(View.VISIBLE);

        } else {
            userProfile = UserHelper.getPageProfile();
            // With no page profile here, updateProfileUi hides the page row.
            pageProfile = null;

            editProfileImageButton.setVisibility(View.VISIBLE);
            editCoverImageButton.setVisibility(View.VISIBLE);

            // A page profile with ID 0 opens CreateChannelActivity on top, and this screen keeps
            // setting itself up below it.
            if (userProfile.getUserID() == 0) {
                CreateChannelActivity.startActivity(this, 1);
            }
        }
        // setupBasicInfo and refreshProfile read userProfile, so they run after it is set above.
        setupBasicInfo();
        refreshProfile();

        if (userProfile != null) {
            DebugLog.errorLog("UserAccountActivity", "UserID: " + userProfile.getUserID() + " Session User ID: " + UserHelper.getUserTableId());
            updateProfileUi();
            // Type 1 titles the screen as a user's profile, other types as a page's.
            if (userProfile.getProfileType() == 1) {
                getSupportActionBar().setTitle(getString(R.string.users_profile, userProfile.getFullName()));
            } else {
                getSupportActionBar().setTitle(getString(R.string.pages_profile, userProfile.getFullName()));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen rechecks OTP status, which may show a dialog, and asks the
        // server for the profile again; checkOtpVerified's result is not used here.
        checkOtpVerified();
        refreshProfile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this listener with the same actionIds used to add it, so a finished activity
        // stops receiving packets.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionIds, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items; returning true still lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.accountSettings) {
            SettingsParentActivity.startActivity(this, userProfile.getUserID());
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, returning to whatever screen is below rather than a declared
        // parent.
        onBackPressed();
        return true;
    }

    private void initViews() {

        editCoverImageButton = findViewById(R.id.editCoverImage);
        editCoverImageButton.setOnClickListener(this);
        editProfileImageButton = findViewById(R.id.editProfileImage);
        editProfileImageButton.setOnClickListener(this);

        fullNameText = findViewById(R.id.profile_full_name);
        ringIdText = findViewById(R.id.profile_ringid);
        profileImageView = findViewById(R.id.p_profilePhoto);
        coverImageView = findViewById(R.id.p_profileCoverPhoto);

        profileImageView.setOnClickListener(this);
        coverImageView.setOnClickListener(this);
    }

    private void refreshProfile() {
        // Offline, only a toast is shown and no request goes out; online, a request is sent only
        // for a positive profile ID.
        if (!NetworkUtils.isConnectedToInternet(this)) {
            Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
            return;
        }

        if (userProfile.getUserID() > 0) {
            // The last argument is 0 for a user profile and the profile's own ID for a page.
            if (userProfile.getProfileType() == 1)
                PacketRequests.sendProfileRequest(userProfile.getUserID(), false, userProfile.getProfileType(), 0L);
            else
                PacketRequests.sendProfileRequest(userProfile.getUserID(), false, userProfile.getProfileType(), userProfile.getUserID());
        }
    }

    private void setupBasicInfo() {
        // Keys run from 1 to 12, so updateProfileUi treats the month numbers it looks up as
        // 1-based.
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

        birthdayLayout = findViewById(R.id.pro_sett_frag_bday);
        genderLayout = findViewById(R.id.pro_sett_frag_gender);
        weddingDayLayout = findViewById(R.id.pro_sett_frag_wedday);

        nameText = findViewById(R.id.tv_name);
        birthdayText = findViewById(R.id.tv_bday);
        currentCityText = findViewById(R.id.tv_curcity);
        homeCityText = findViewById(R.id.tv_homecity);
        genderText = findViewById(R.id.tv_gender);
        weddingDayText = (TextView) findViewById(R.id.tv_wedDay);
        aboutMeText = findViewById(R.id.tv_aboutme);
        bodyLayout = findViewById(R.id.linear_body);

        editBasicInfoButton = findViewById(R.id.btn_edit_basic_info);
        editBasicInfoButton.setOnClickListener(this);
        bodyLayout.setOnClickListener(this);
        // Gender, birthday and wedding rows are shown only for profile type 1 and hidden for every
        // other type.
        if (userProfile.getProfileType() == 1) {
            genderLayout.setVisibility(View.VISIBLE);
            birthdayLayout.setVisibility(View.VISIBLE);
            weddingDayLayout.setVisibility(View.VISIBLE);
        } else {
            genderLayout.setVisibility(View.GONE);
            birthdayLayout.setVisibility(View.GONE);
            weddingDayLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coin_buy_button:
                // Opens the payment screen only when online and coin info with wallet info is
                // loaded; any exception is logged rather than thrown out of the click.
                try {
                    if (!NetworkUtils.isConnectedToInternet(this)) {
                        Toast.makeText(App.getContext(), R.string.check_network, Toast.LENGTH_SHORT).show();
                    } else {
                        if (coinInfo != null && coinInfo.getWalletInfo() != null) {
                            WalletPaymentGatewayActivity.startActivity(this, coinInfo.getWalletInfo().getmMyCoinAmount(), false, false);
                        }
                    }
                } catch (Exception e) {
                    DebugLog.printStackTrace("UserAccountActivity", e);
                }
                break;
            case R.id.btn_edit_basic_info:
                AboutEditInfo.startActivity(UserAccountActivity.this, userProfile);
                break;
            case R.id.linear_body:
                startActivity(new Intent(this, NewProfileAboutActivity.class).putExtra(NewProfileAboutActivity.PROFILE_EXTRA, userProfile));
                break;
            case R.id.coin_transfer_button:
                finish();
                break;
            case R.id.pageLayout:
                // Opens a second copy of this screen with profile type 3, which loads the page
                // profile.
                startActivity(new Intent(this, UserAccountActivity.class).putExtra(EXTRA_PROFILE_TYPE, 3));
                break;
            case R.id.p_profilePhoto:
                // Wraps the profile photo in a one-item list and opens the full-image viewer at
                // index 0, passing the profile's ID as the role ID and as the last argument.
                UserRoleDto roleDto = new UserRoleDto();
                roleDto.setRoleId(userProfile.getUserID());
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setImageId(userProfile.getProfileImageID());
                imageInfo.setIurl(userProfile.getProfileImage());
                ArrayList<ImageInfo> profileImages = new ArrayList<>();
                profileImages.add(imageInfo);
                FullImageActivity.startActivity(this, profileImages, 0, roleDto, userProfile.getUserID());
                break;
            case R.id.p_profileCoverPhoto:
                // Same as the profile photo case, with the cover image's ID and URL.
                UserRoleDto roleCoverDto = new UserRoleDto();
                roleCoverDto.setRoleId(userProfile.getUserID());
                ImageInfo coverImageInfo = new ImageInfo();
                coverImageInfo.setImageId(userProfile.getCoverImageID());
                coverImageInfo.setIurl(userProfile.getCoverImage());
                ArrayList<ImageInfo> coverImages = new ArrayList<>();
                coverImages.add(coverImageInfo);
                FullImageActivity.startActivity(this, coverImages, 0, roleCoverDto, userProfile.getUserID());
                break;
            case R.id.editCoverImage:
                // With storage permission the gallery opens with type 3 at once; otherwise on
                // Android 6.0 and later permission is requested with code 18 and
                // onRequestPermissionsResult opens it after a grant. Earlier versions without the
                // permission get no response to the click.
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(this)) {
                    openPhotoGallery(3);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(perms, 18);
                    }
                }
                break;
            case R.id.editProfileImage:
                // Profile photo counterpart of the cover case: type 2 and request code 17.
                if (PermissionHelper.check_WRITE_EXTERNAL_STORAGE_Permission(this)) {
                    openPhotoGallery(2);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(perms, 17);
                    }
                }
                break;

        }
    }

    /**
     * type is passed on as the image type, 2 from the profile photo buttons and 3 from the cover
     * ones; ext_role_id is 0 for a user profile and the page's ID otherwise.
     */
    private void openPhotoGallery(int type) {
        Intent intent = new Intent(UserAccountActivity.this, PhotoGalleryActivity.class);
        intent.putExtra(PhotoSortrActivity.EXTRA_IMAGE_TYPE, type);
        if (userProfile.getProfileType() != 1) {
            intent.putExtra("ext_role_id", userProfile.getUserID());
        } else {
            intent.putExtra("ext_role_id", 0L);

        }
        startActivity(intent);

    }

    /**
     * Status 2 shows the mobile verification dialog and 1 the OTP dialog with request code 1002,
     * each returning false; any other status shows nothing and returns true.
     */
    private boolean checkOtpVerified() {
        int otpstatus = WalletUtils.isOTPVerified();
        if (otpstatus == 2) {
            WalletDialogs.showMobileVerificationDialog(this, true);
            return false;
        } else if (otpstatus == 1) {
            // show otpverdialog
            WalletDialogs.showOTPVerificationDialog(UserAccountActivity.this, null, 1002, true);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // Only grantResults[0] is checked, which is the read permission, first in the
            // requested array; an empty result, as when the request is cancelled, does nothing.
            case 17: {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openPhotoGallery(2);
                    } else {
                        Toast.makeText(UserAccountActivity.this, getString(R.string.storage_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            case 18: {
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openPhotoGallery(3);
                    } else {
                        Toast.makeText(UserAccountActivity.this, getString(R.string.storage_permi_denied), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void onReceivedMessage(HeaderAttributes packet) {

        try {
            int action = packet.getAction();
            JSONObject jsonObject = packet.getJsonObject();
            boolean success = jsonObject.optBoolean(RequestKeys.success, false);
            switch (action) {

                case 21:
                    // getBoolean throws when the key is missing; the catch below logs it and
                    // nothing is updated.
                    if (jsonObject.getBoolean(RequestKeys.success)) {

                        // Locks the activity, as synchronized updateProfileUi does, so it never
                        // reads a date with some parts from the old reply and some from the new.
                        synchronized (this) {
                            // A date changes only when all three of its parts are present;
                            // otherwise the previous values stay.
                            if (jsonObject.has("mDay") && jsonObject.has("mMnth") && jsonObject.has("mYr")) {
                                dateDay = jsonObject.getInt("mDay");
                                dateMonth = jsonObject.getInt("mMnth");
                                dateYear = jsonObject.getInt("mYr");
                            }
                            if (jsonObject.has("bDay") && jsonObject.has("bMnth") && jsonObject.has("bYr")) {
                                birthDay = jsonObject.getInt("bDay");
                                birthMonth = jsonObject.getInt("bMnth");
                                birthYear = jsonObject.getInt("bYr");
                            }
                        }

                        // View changes happen on the UI thread through a runnable given the reply
                        // JSON.
                        runOnUiThread(new UserAccountProfileRunnable(this, jsonObject));
                    }
                    break;

                case 63:
                    // Actions 63 and 103 hand the whole reply to their runnables on the UI thread,
                    // with no success check here.
                    runOnUiThread(new UserAccountProfileImageRunnable(this, jsonObject));
                    break;

                case 103:
                    runOnUiThread(new UserAccountCoverImageRunnable(this, jsonObject));
                    break;

            }
        } catch (Exception e) {
            DebugLog.printStackTrace("UserAccountActivity", e);
        }
    }

    /**
     * Example: day 5, month 3, year 0 gives 5-Mar; day 0 with a positive year gives only the year,
     * as the month is shown only with a day; all three zero gives N/A.
     */
    final synchronized void updateProfileUi() {

        String bdayText = "";
        if (birthYear == 0 && birthDay == 0 && birthMonth == 0) {
            bdayText = "N/A";
        } else {
            if (birthDay > 0) {
                bdayText += birthDay + "-" + monthNames.get(birthMonth);
            }
            if (birthYear > 0) {
                if (!TextUtils.isEmpty(bdayText)) bdayText += "-";
                bdayText += birthYear;
            }
        }
        // Wedding day is built the same way from the date* fields; this local shadows the
        // weddingDayText field, which is why the field is set through this below.
        String weddingDayText = "";
        if (dateYear == 0 && dateDay == 0 && dateMonth == 0) {
            weddingDayText = "N/A";
        } else {
            if (dateDay > 0) {
                weddingDayText += dateDay + "-" + monthNames.get(dateMonth);
            }
            if (dateYear > 0) {
                if (!TextUtils.isEmpty(weddingDayText)) weddingDayText += "-";
                weddingDayText += dateYear;
            }
        }

        birthdayText.setText(bdayText);

        this.weddingDayText.setText(weddingDayText);


        // Profile text and images fill only when a profile is loaded; the date labels above are
        // set in every case.
        if (userProfile != null) {
            fullNameText.setText(userProfile.getFullName().trim());
            ringIdText.setText(CommonUtils.getFormatedRingID("" + userProfile.getRingID()));
            nameText.setText(userProfile.getFullName().trim());
            currentCityText.setText(userProfile.getCurrentCity());
            homeCityText.setText(userProfile.getHomeCity());
            genderText.setText(userProfile.getGender());
            aboutMeText.setText(userProfile.getAboutMe());
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), profileImageView, userProfile.getProfileImage(), userProfile.getFullName(), com.lantazo.ring.CommonUtils.profileColors[0], userProfile.getUpdateTime());
            ProfileImageUtils.setCoverImageFromPrrofile(App.getContext(), coverImageView, userProfile, false, userProfile.getUpdateTime());
        }

        // The page row is visible and clickable only when pageProfile is set, which onCreate does
        // only for type 1; clearing the listener keeps a hidden row from opening anything.
        View pageLayout = findViewById(R.id.pageLayout);
        if (pageProfile != null) {
            pageLayout.setVisibility(View.VISIBLE);
            ProfileImageView pageImage = findViewById(R.id.pageProfileImage);
            TextView pageFullName = findViewById(R.id.pageName);
            TextView pageRingId = findViewById(R.id.pageRingID);

            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), pageImage, pageProfile.getProfileImage(), pageProfile.getFullName(), com.lantazo.ring.CommonUtils.profileColors[0], pageProfile.getUpdateTime());
            pageFullName.setText(pageProfile.getFullName());
            pageRingId.setText(CommonUtils.getFormatedRingID("" + pageProfile.getRingID()));

            pageLayout.setOnClickListener(this);
        } else {
            pageLayout.setVisibility(View.GONE);
            pageLayout.setOnClickListener(null);
        }

    }

    @Override
    public void onLocalDataReceived(int key, Object data) {
        // Local event 6011 closes this screen; other keys are ignored.
        if (key == 6011) {
            finish();
        }
    }
}
