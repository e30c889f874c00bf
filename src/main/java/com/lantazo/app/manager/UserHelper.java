package com.lantazo.app.manager;

import android.annotation.SuppressLint;

import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.profile.UserProfile;
import com.lantazo.utils.AppPrefs;

import java.util.ArrayList;

/**
 * Helps to execute user related works
 *
 */
@SuppressLint("UseSparseArrays")
public class UserHelper {

    /**
     * Get User Profile from Shared Prefs
     *
     * @return UserProfile
     */
    public static UserProfile getUserProfile() {
        UserProfile user = new UserProfile();
        user.setUserID(LiveSharedPrefs.getLong("user_id", 0));
        user.setRingID(LiveSharedPrefs.getLong("user_ringID", 0));
        user.setUserPassword(LiveSharedPrefs.getString("user_password", ""));
        user.setMobileNumber(LiveSharedPrefs.getString("user_mobileNumber", ""));
        user.setDialingCode(LiveSharedPrefs.getString("user_dialingCode", ""));
        user.setFullName(LiveSharedPrefs.getString("user_fullName", ""));
        user.setEmail(LiveSharedPrefs.getString("user_email", ""));
        user.setProfileImageID(LiveSharedPrefs.getString("user_profileImageID", null));
        user.setProfileImage(LiveSharedPrefs.getString("user_profileImage", ""));
        user.setUpdateTime(LiveSharedPrefs.getLong("user_updateTime", 0));
        user.setCoverImage(LiveSharedPrefs.getString("user_coverImage", ""));
        user.setProfileType(LiveSharedPrefs.getInt("user_profileType", 1));
        user.setMood(LiveSharedPrefs.getInt("user_mood", 1));
        user.setVerifiedMobile(LiveSharedPrefs.getBoolean("mobile_verified", false));
        return user;
    }

    /**
     * Save use profile to Shared Prefs
     *
     * @param user
     */
    public static void saveUserProfile(UserProfile user) {
        LiveSharedPrefs.putLong("user_id", user.getUserID());
        LiveSharedPrefs.putLong("user_ringID", user.getRingID());
        if (user.getUserPassword() != null && user.getUserPassword().length() > 0) {
            LiveSharedPrefs.putString("user_password", user.getUserPassword());
        }
        LiveSharedPrefs.putString("user_mobileNumber", user.getMobileNumber());
        LiveSharedPrefs.putString("user_dialingCode", user.getDialingCode());
        LiveSharedPrefs.putString("user_fullName", user.getFullName());
        LiveSharedPrefs.putString("user_email", user.getEmail());
        LiveSharedPrefs.putString("user_profileImageID", user.getProfileImageID());
        LiveSharedPrefs.putString("user_profileImage", user.getProfileImage());
        LiveSharedPrefs.putLong("user_updateTime", user.getLastOnlineTime());
        LiveSharedPrefs.putString("user_coverImage", user.getCoverImage());
        LiveSharedPrefs.putInt("user_profileType", user.getProfileType());
        LiveSharedPrefs.putInt("user_mood", user.getMood());
        LiveSharedPrefs.putBoolean("mobile_verified", user.isVerifiedMobile());
    }


    /**
     * Update User Profile and stored in Shared Prefs
     *
     * @param user
     */
    public static void updateUserProfile(UserProfile user) {
        LiveSharedPrefs.putLong("user_id", user.getUserID());
        LiveSharedPrefs.putLong("user_ringID", user.getRingID());
        LiveSharedPrefs.putString("user_mobileNumber", user.getMobileNumber());
        LiveSharedPrefs.putString("user_dialingCode", user.getDialingCode());
        LiveSharedPrefs.putString("user_fullName", user.getFullName());
        LiveSharedPrefs.putString("user_email", user.getEmail());
        LiveSharedPrefs.putString("user_profileImageID", user.getProfileImageID());
        LiveSharedPrefs.putString("user_profileImage", user.getProfileImage());
        LiveSharedPrefs.putLong("user_updateTime", user.getLastOnlineTime());
        LiveSharedPrefs.putString("user_coverImage", user.getCoverImage());
        LiveSharedPrefs.putInt("user_profileType", user.getProfileType());
    }

    /**
     * Check if passed user id is myself or belongs to one of my pages
     *
     * @param userID
     * @return true/false
     */
    public static boolean isMySelfOrPage(long userID) {
        return (isMySelf(userID) || isMyPage(userID));
    }

    /**
     * Check if passed user id is belongs to one of my pages
     *
     * @param userID
     * @return true/false
     */
    public static boolean isMyPage(long userID) {
        return (LiveSharedPrefs.getLong("page_id", 0) == userID);
    }

    /**
     * get default Creat Page Profile from Shared Prefs
     *
     * @return UserProfile
     */
    public static UserProfile getPageProfile() {
        UserProfile user = new UserProfile();
        user.setUserID(LiveSharedPrefs.getLong("page_id", 0));
        user.setRingID(LiveSharedPrefs.getLong("page_ringID", 0));
        user.setMobileNumber(LiveSharedPrefs.getString("page_mobileNumber", ""));
        user.setDialingCode(LiveSharedPrefs.getString("page_dialingCode", ""));
        user.setFullName(LiveSharedPrefs.getString("page_fullName", ""));
        user.setEmail(LiveSharedPrefs.getString("page_email", ""));
        user.setProfileImageID(LiveSharedPrefs.getString("page_profileImageID", null));
        user.setProfileImage(LiveSharedPrefs.getString("page_profileImage", ""));
        user.setUpdateTime(LiveSharedPrefs.getLong("page_updateTime", 0));
        user.setCoverImage(LiveSharedPrefs.getString("page_coverImage", ""));
        user.setProfileType(LiveSharedPrefs.getInt("page_profileType", 1));
        return user;
    }

    /**
     * Save Page Profile and stored in Shared Prefs
     *
     * @param user
     */
    public static void savePageProfile(UserProfile user) {
        if (user.isDefaultPage()) {
            LiveSharedPrefs.putLong("page_id", user.getUserID());
            LiveSharedPrefs.putLong("page_ringID", user.getRingID());
            LiveSharedPrefs.putString("page_mobileNumber", user.getMobileNumber());
            LiveSharedPrefs.putString("page_dialingCode", user.getDialingCode());
            LiveSharedPrefs.putString("page_fullName", user.getFullName());
            LiveSharedPrefs.putString("page_email", user.getEmail());
            LiveSharedPrefs.putString("page_profileImageID", user.getProfileImageID());
            LiveSharedPrefs.putString("page_profileImage", user.getProfileImage());
            LiveSharedPrefs.putLong("page_updateTime", user.getLastOnlineTime());
            LiveSharedPrefs.putString("page_coverImage", user.getCoverImage());
            LiveSharedPrefs.putInt("page_profileType", user.getProfileType());
            DebugLog.errorLog("UserHelper", "Profile Type: " + user.getProfileType() + " User ID: " + user.getUserID());
        }
    }

    /**
     * Save Page Profile List and stored in Shared Prefs
     *
     * @param userProfileList
     */
    public static void savePageList(ArrayList<UserProfile> userProfileList) {
        for (UserProfile user : userProfileList) {
            savePageProfile(user);
        }
    }

    /**
     * Checks if passed user id resembles to current user ortherwise not
     *
     * @param userID
     * @return true/false
     */
    public static boolean isMySelf(long userID) {
        return (userID == getUserTableId());
    }

    /**
     * Get User or Page Profile by userID from Shared Prefs
     *
     * @param userID
     * @return UserProfile
     */
    public static UserProfile getMyProfileOrPageProfile(long userID) {
        return (isMySelf(userID) ? getUserProfile() : (getPageProfile().getUserID() == userID ? getPageProfile() : null));
    }


    /**
     * Get user name (Full name)
     *
     * @return user fullName in String
     */
    public static String getUserFullName() {
        return LiveSharedPrefs.getString("user_fullName", "");
    }

    /**
     * Get user profile image
     *
     * @return user profile image in String
     */
    public static String getProfileImage() {
        return LiveSharedPrefs.getString("user_profileImage", "");
    }


    /**
     * Get user identity (ringID)
     *
     * @return user ringID in String
     */
    public static String getUserIdentity() {
        return getRingID() + "";
    }

    /**
     * Set user ringID
     *
     * @param userRingID
     */
    public static void setRingID(long userRingID) {
        LiveSharedPrefs.putLong("user_ringID", userRingID);
    }

    /**
     * Get user ringID
     *
     * @return user ringID
     */
    public static long getRingID() {
        return LiveSharedPrefs.getLong("user_ringID", 0);
    }


    /**
     * Get user ringID by String valueOf
     *
     * @return user ringID in String
     */
    public static String getRingID_ValueOf() {
        return String.valueOf(LiveSharedPrefs.getLong("user_ringID", 0));
    }


    /**
     * Get user userID
     *
     * @return user userID
     */
    public static long getUserTableId() {
        if (!LiveSharedPrefs.hasPref("user_id")) {
            if (LiveSharedPrefs.hasPref("session_less_user_id")) {
                return LiveSharedPrefs.getLong("session_less_user_id", System.currentTimeMillis());
            } else {
                LiveSharedPrefs.putLong("session_less_user_id", System.currentTimeMillis());
                return LiveSharedPrefs.getLong("session_less_user_id", System.currentTimeMillis());
            }
        } else {
            return LiveSharedPrefs.getLong("user_id", 0);
        }

    }


    /**
     * Get user profile type
     *
     * @return user profile type
     */
    public static int getUserProfileType() {
        return LiveSharedPrefs.getInt("user_profileType", 1);
    }

    /**
     * Get user password
     *
     * @return user password
     */
    public static String getUserPassword() {
        return LiveSharedPrefs.getString("user_password", "");
    }

    /**
     * Set user password
     *
     * @param userPassword
     */
    public static void setUserPassword(String userPassword) {
        LiveSharedPrefs.putString("user_password", userPassword);
    }

    /**
     * Update ProfileImage and profileImageId of current user
     *
     * @param profileImage
     * @param profileImageId
     */
    public static void updateUserProfileImage(String profileImage, String profileImageId) {
        LiveSharedPrefs.putString("user_profileImageID", profileImageId);
        LiveSharedPrefs.putString("user_profileImage", profileImage);
    }

    /**
     * Update Cover Image of current user
     *
     * @param coverImage
     * @param coverImageId
     */
    public static void updateUserCoverImage(String coverImage, String coverImageId) {
        LiveSharedPrefs.putString("user_coverImage", coverImage);
    }

    /**
     * Update ProfileImage and profileImageId of current page
     *
     * @param profileImage
     * @param profileImageId
     */
    public static void updatePageProfileImage(String profileImage, String profileImageId) {
        LiveSharedPrefs.putString("page_profileImageID", profileImageId);
        LiveSharedPrefs.putString("page_profileImage", profileImage);
    }

    /**
     * Update Cover Image of current page
     *
     * @param coverImage
     * @param coverImageId
     */
    public static void updatePageCoverImage(String coverImage, String coverImageId) {
        LiveSharedPrefs.putString("page_coverImage", coverImage);
    }


    /**
     * Handle login and get user details
     *
     * @param user
     * @param pageProfile
     * @param pageProfileList
     */
    public static void handleLogin(UserProfile user, UserProfile pageProfile, ArrayList<UserProfile> pageProfileList) {
        saveUserProfile(user);
        if (pageProfile != null)
            savePageProfile(pageProfile);
        if (pageProfileList != null && pageProfileList.size() > 0)
            savePageList(pageProfileList);
    }

    public static boolean resetSettingsIfLoggedin() {
        try {
            if (AppPrefs.isLoggedIn()) {
                return true;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("UserHelper", e);
        }

        return false;
    }

    /**
     * To check user is logged in
     *
     */
    public static boolean isLoogedIn() {
        if (AppPrefs.isLoggedIn() && AppPrefs.getSessionId().length() >= 1 && LiveSharedPrefs.getLong("user_ringID", 0) != 0) {
            return true;
        }

        return false;
    }
}
