/*
 * Static helpers and shared state used across screens. They cover country detection from the SIM
 * or the network, a device id cached in shared preferences, random packet ids with or without a
 * prefix taken from the logged-in user, and folders on external storage. Static fields hold a
 * positional key table, timeout values, and feed and album caches that start as null.
 * PasswordChangeActivity uses the ids from getRandromPacketId to match replies to its requests.
 */
package com.lantazo.ring.ui;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.newsfeed.FeedConstants;
import com.lantazo.newsfeed.ImageInfo;
import com.lantazo.profile.UserProfile;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.RequestKeys;
import com.lantazo.utils.SharedPrefs;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RingCommonUtils {

    /**
     * Entries are read by position, so inserting or removing one shifts every later key.
     */
    public static final String[] contentTypeKeys = {"", RequestKeys.lastName, "ln",
            RequestKeys.gr, RequestKeys.country, RequestKeys.mobile, "el",
            RequestKeys.psnc,
            RequestKeys.wim,
            "",
            RequestKeys.mblDc,
            "", "", "", RequestKeys.bDay,
            "", "",
            "",
            "cc",
            "hc",
            "mDay", "am"};

    public static FeedConstants feedCache = null;

    /**
     * Two hours, since 2 × 60 × 60 × 1000 = 7,200,000 ms. The next two fields are one minute and
     * 30 seconds.
     */
    public static long sessionTimeoutMillis = 2 * 60 * 60 * 1000;
    public static long shortTimeoutMillis = 60000;
    public static long mediumTimeoutMillis = 30000;

    /**
     * These caches are public, mutable and null until some code assigns them, so readers must
     * handle null.
     */
    public static HashMap<String, AlbumDTO> albumsById = null;
    public static ArrayList<AlbumDTO> albums = null;
    public static HashMap<String, ImageInfo> feedItemsById = null;
    public static ArrayList<ImageInfo> feedItems = null;
    public static HashMap<String, ImageInfo> pendingFeedItemsById = null;
    public static ArrayList<ImageInfo> pendingFeedItems = null;

    /**
     * Checks the SIM country first, then the network country unless the phone is CDMA. A CDMA
     * phone without a valid SIM country gets the locale's country. In every other case, and on any
     * exception, the method returns "BD". Example: SIM "us" gives "US".
     */
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toUpperCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toUpperCase(Locale.US);
                }
            } else { // CDMA device, the locale is used
					// This branch returns its value without upper-casing it or checking its
					// length.
					return context.getResources().getConfiguration().locale
							.getCountry();
            }
        } catch (Exception e) {
        }
        return "BD";
    }

    public static String getDeviceID(Context applicationContext) {
        // The first call stores ANDROID_ID under this key, and later calls return the stored
        // value. An empty stored value makes the next call read Settings again.
        String deviceID = SharedPrefs.getString("pref_and_dvc_did", "");
        if (TextUtils.isEmpty(deviceID)) {
            deviceID = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPrefs.putString("pref_and_dvc_did", deviceID);
        }
        return deviceID;
    }

    public static String getRandromPacketId() {
        SecureRandom random = new SecureRandom();
        // The length is 10 to 29, because Math.random() * 20 is below 20 and its int part is
        // therefore 0 to 19.
        int length = (int) (Math.random() * 20) + 10;
        char[] chars = new char[length];
        char ch;
        int value;
        for (int i = 0; i < chars.length; i++) {
            // Maps 0 to 61 onto characters: 0–9 give '0'–'9' through 48+v, 10–35 give 'a'–'z'
            // through 87+v, and 36–61 give 'A'–'Z' through 29+v. For example, 10 gives 'a' and 36
            // gives 'A'.
            value = random.nextInt(62);
            if (value < 10) {
                ch = (char) (48 + value);
            } else if (value < 36) {
                ch = (char) (87 + value);
            } else {
                ch = (char) (29 + value);
            }
            chars[i] = ch;
        }
        String random_string = new String(chars);
        String userName = "";
        UserProfile loginUser = UserHelper.getUserProfile();
        // Only a logged-in user, meaning a ringID above 0, gets a prefix. Otherwise the id is just
        // the random part.
        if (loginUser.getRingID() > 0) {
            // Example: dialing code "+1" and number "5550100" give "+15550100", and the '+' is
            // dropped. The last six nanoTime digits, such as "123456", are appended to make
            // "15550100123456", which is then replaced by its hex form.
            userName = loginUser.getDialingCode() + loginUser.getMobileNumber();
            if (userName == null || userName.length() < 1)
                userName = loginUser.getRingID() + "";
            if (userName != null && userName.charAt(0) == '+')
                userName = userName.substring(1);
            String timeToAppend = System.nanoTime() + "";
            timeToAppend = timeToAppend.substring(timeToAppend.length() - 6, timeToAppend.length());
            try {
                userName += timeToAppend;
                // Digits beyond the long range, or any non-digit, make parseLong throw, and the
                // prefix then becomes empty.
                userName = Long.toHexString(Long.parseLong(userName));
            } catch (NumberFormatException e) {
                userName = "";
            }
        }
        random_string = userName + random_string;
        return random_string;
    }

    /**
     * Builds the same random part as getRandromPacketId but without the user prefix, so the result
     * does not depend on login state.
     */
    public static String getRandromWithoutUserIdentityPacketId() {
        SecureRandom random = new SecureRandom();
        int length = (int) (Math.random() * 20) + 10;
        char[] chars = new char[length];
        char ch;
        int value;
        for (int i = 0; i < chars.length; i++) {
            value = random.nextInt(62);
            if (value < 10) {
                ch = (char) (48 + value);
            } else if (value < 36) {
                ch = (char) (87 + value);
            } else {
                ch = (char) (29 + value);
            }
            chars[i] = ch;
        }
        return new String(chars);
    }

    /**
     * Creates the ringLive folder under external storage if it is absent, then returns it.
     */
    public static File fileSaveDirectory() {
        File fileSaveDirectory = null;

        fileSaveDirectory = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile()
                + "/ringLive");
        if (!fileSaveDirectory.exists())
            fileSaveDirectory.mkdirs();

        return fileSaveDirectory;
    }

    /**
     * The gallery folder sits inside fileSaveDirectory, so calling this also creates the parent
     * folder when needed.
     */
    public static File getGalleryDirectory() {
        File galleryFileSaveDirectory = new File(
                RingCommonUtils.fileSaveDirectory(),
                "/ringID_Gallery");

        if (!galleryFileSaveDirectory.exists())
            galleryFileSaveDirectory.mkdirs();

        return galleryFileSaveDirectory;
    }
}
