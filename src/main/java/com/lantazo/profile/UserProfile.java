/*
 * Holds one profile's identity, contact, image, place and status values as plain fields with
 * getters and setters, plus a few strings derived from them. Every field starts at a non-null
 * default, so a newly built object reads as empty strings, zero ids and numbers, false flags, and
 * a type and mood of 1. Every field is a long, int, boolean or String, so default Java
 * serialization covers the whole object. Adding a field whose type is not Serializable would make
 * writing the object fail.
 */
package com.lantazo.profile;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A signed-in user's or page's profile as the app keeps it (UserHelper stores it in the shared
 * preferences; screens pass it as a Serializable extra). userID is the user table id (utId), ringID
 * the public identity (uId).
 */
public class UserProfile implements Serializable {
    /**
     * The two ids are separate numbers. Their string forms below are built from them on each call
     * and are not stored.
     */
    private long userID = 0;
    private long ringID = 0;
    /**
     * Strings start as "", but the setters store whatever they are given, null included. Once set,
     * a getter can return null.
     */
    private String fullName = "";
    private String userPassword = "";
    private String mobileNumber = "";
    private String dialingCode = "";
    private String email = "";
    private String profileImage = "";
    private String profileImageID = "";
    private String coverImage = "";
    private String coverImageID = "";
    private long updateTime = 0;
    private long lastOnlineTime = 0;
    /**
     * Both default to 1, not 0, for a profile that has not been filled in.
     */
    private int profileType = 1;
    private int mood = 1;
    private boolean verifiedMobile = false;
    private boolean defaultPage = false;
    private String gender = "";
    private String country = "";
    private String currentCity = "";
    private String homeCity = "";
    private String aboutMe = "";
    private long marriageDay = 0;
    private long birthDayMiliSeconds = 0;

    public UserProfile() {
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getUserID_ValueOf() {
        // Decimal text of the id, so an unset profile gives "0".
        return String.valueOf(userID);
    }

    public long getRingID() {
        return ringID;
    }

    public void setRingID(long ringID) {
        this.ringID = ringID;
    }

    public String getRingID_valueOf() {
        return String.valueOf(ringID);
    }

    /**
     * The ring id as the app shows it: its last displayable digits in two halves.
     */
    public String getFormatedUId() {
        // Formats from the decimal string of ringID, so an unset profile passes "0".
        return Profile.getNonProfileFormatedUid(getRingID_valueOf());
    }

    /**
     * The placeholder colour for this user, the same one Profile picks for the same ids.
     */
    public int getProfileColor() {
        // Passes userID as a number and ringID as text; the choice of colour is made entirely by
        // Profile.
        return Profile.getProperProfileColor(userID, getRingID_valueOf());
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    /**
     * @return dialling code followed by the mobile number, or "" when either is missing
     */
    public String getMobileWithDialingCode() {
        // TextUtils.isEmpty treats null and "" alike, so a null set through either setter also
        // gives "". Nothing is placed between the two parts: "+1" and "555" give "+1555".
        if (TextUtils.isEmpty(dialingCode) || TextUtils.isEmpty(mobileNumber)) {
            return "";
        }
        return dialingCode + mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getProfileImageID() {
        return profileImageID;
    }

    public void setProfileImageID(String profileImageID) {
        this.profileImageID = profileImageID;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getCoverImageID() {
        return coverImageID;
    }

    public void setCoverImageID(String coverImageID) {
        this.coverImageID = coverImageID;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public int getMood() {
        return mood;
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    public boolean isVerifiedMobile() {
        return verifiedMobile;
    }

    public void setVerifiedMobile(boolean verifiedMobile) {
        this.verifiedMobile = verifiedMobile;
    }

    public boolean isDefaultPage() {
        return defaultPage;
    }

    public void setDefaultPage(boolean defaultPage) {
        this.defaultPage = defaultPage;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getHomeCity() {
        return homeCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setMarriageDay(long marriageDay) {
        this.marriageDay = marriageDay;
    }

    public void setBirthDayMiliSeconds(long birthDayMiliSeconds) {
        this.birthDayMiliSeconds = birthDayMiliSeconds;
    }
}
