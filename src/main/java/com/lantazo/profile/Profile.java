/*
 * Holds the fields of a person or page profile and builds one from a server JSON object. Several
 * setters fill dependent fields as they store a value. A name gets a 30-character ellipsized form,
 * and image paths get thumbnail and crop variants. The identity gets a grouped display form, and
 * table id plus identity pick a color from an eight-entry palette. getProfileFromJsonObject sets
 * the identity before the fields derived from it and returns null on any parse failure; static
 * helpers format bare identity strings the same way.
 */
package com.lantazo.profile;

import com.lantazo.log.DebugLog;
import com.lantazo.ring.DateUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Profile implements Serializable {
    private String userIdentity = "";
    private String firstName = "";
    /**
     * Written only by setFirstName and setEllipsizedName: at most 30 characters of firstName plus
     * "...".
     */
    private String ellipsizedName = "";
    private String email = "";
    private String gender = "";
    private String mobilePhone = "";
    private String country = "";
    /**
     * Never assigned in this class, so it keeps its default and appears only in toString.
     */
    private int presence = 0;
    private String whatIsInYourMind = "";
    private int friendShipStatus = 0;

    private String shortDsCrtn = "";
    private String catName = "";
    private String slogan = "";
    private String pageFeedId = "";

    /**
     * setImagePath keeps this in step with imagePath, but setHasImage can change it independently.
     */
    private boolean hasImage = false;

    private String birthday = "";
    private String ringEmail = "";
    private long updateTime = 0l;
    private long contactUpdateTime = 0l;
    private boolean isRecent = false;
    private long contactAddedTime = 0l;
    private long contactRecentExpireTime = 0l;
    private int isRecentSeen = 0;
    private int status = 0;
    private int totalFriend = 0;
    private int commonFriend = 0;

    private String friendTag = "";
    private boolean hasCoverImage = false;
    private String coverImagePath = "";
    /**
     * Derived from coverImagePath in setCoverImagePath; empty whenever coverImagePath is empty.
     */
    private String coverImagePathCrop = "";

    /**
     * Each privacy value stays 1 unless the "pvc" array in the parsed JSON supplies it.
     */
    private int emailPrivacy = 1;
    private int mobilePrivacy = 1;
    private int profileImagePrivacy = 1;
    private int birthdayPrivacy = 1;
    private int coverImagePrivacy = 1;

    private int countryId = 0;
    private String profileImageId = "";
    private String coverImageId = "";
    private long userTableId = 0l;
    private long balance = 0l;
    private int friendActive = 0;
    private int startX = 0;
    private int startY = 0;
    private String mobileDialingCode = "";
    private int contactType = 1;
    private String currentCity = "";
    private String homeCity = "";
    private long marriageDay = 0l;
    private String aboutMe = "";
    private String marriageDayString = "";
    private int feedAccess = 0;
    private int callAccess = 0;
    private int chatAccess = 0;

    /**
     * Derived from userIdentity by updateFormatedUid; no setter writes it directly.
     */
    private String formatedUId = "";
    private int matchedBy = 0;
    private int isFavorite = 0;
    private long numberOfCalls = 0l;
    private long numberOfChats = 0l;
    private int isTop = 0;
    /**
     * Always one of profileColors once setProperProfileColor has run; 0 before that.
     */
    private int profileColor = 0;

    private int viewType = 0;
    private boolean isSelected = false;
    private boolean isInTotalFavorite = false;
    public boolean editSelect = false;

    private boolean isHeader = false;

    // Profile Verification flag
    private int verificationStatus;

    private int rank = 0;
    private int level = 0;
    private int star = 0;
    private String imagePath = "";
    private long pageOwnerUtId;
    /**
     * 1 marks a person; any other value makes isPage true.
     */
    private int profileType = 1;
    private boolean isEmpty = false;
    private int chatEnabled;
    private long onlineTime;
    private String moodMSG;
    private boolean mVoteByMe;
    private long mTotalVotes;
    private int itemType;
    private int tpCount;
    private int weight;
    private boolean isDefaultPage;
    private int featureType;
    private long friendPageOwnerId = 0l;
    private boolean isUserHidden;
    private String phoneContactName;
    private String profileImagePathThumb = "";
    private String profileImagePathCrop = "";
    private Long birthDayMiliSeconds;
    private String deviceToken;
    private int device;

    // Profile following related object
    private boolean isFollowing;
    private long followerCount;
    private long followingCount;

    // Profile Fund Related
    private long collectorCount;
    private long totalSoldCount;
    private long totalResellerCount;
    private long contributorCount = 0l;
    private boolean isVolunteer = false;
    private String fundDetailUrl = "";

    /**
     * Null unless assigned; toString prints it through Arrays.toString, which renders null as
     * "null".
     */
    private String[] categoryList;

    /**
     * Static, so shared by all instances; read only by toString.
     */
    private static String tag = "Profile";

    public Profile() {
        super();
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public int getProfileType() {
        return profileType;
    }

    public void setProfileType(int profileType) {
        this.profileType = profileType;
    }

    public long getFollowingCount() {
        return followingCount;
    }

    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public void setHasCoverImage(boolean hasCoverImage) {
        this.hasCoverImage = hasCoverImage;
    }

    /**
     * A non-empty path also fills the crop variant by inserting "pcrp" at the start of the last
     * path segment. For example, "img/u1/c.jpg" becomes "img/u1/pcrpc.jpg", and hasCoverImage is
     * set to true. A null or empty path clears all three fields.
     */
    public void setCoverImagePath(String coverImagePath) {
        if (coverImagePath != null && coverImagePath.length() > 0) {
            this.coverImagePath = coverImagePath;
            StringBuilder sbUrlCi = new StringBuilder(coverImagePath);

            // A path with no slash gives -1 here, so the prefix goes at index 0.
            int index = sbUrlCi.lastIndexOf("/");
            sbUrlCi.insert(index + 1, "pcrp");
            this.coverImagePathCrop = sbUrlCi.toString();
            hasCoverImage = true;
        } else {
            this.coverImagePath = "";
            this.coverImagePathCrop = "";
            hasCoverImage = false;
        }
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setTotalFriend(int totalFriend) {
        this.totalFriend = totalFriend;
    }

    public void setCommonFriend(int commonFriend) {
        this.commonFriend = commonFriend;
    }

    /**
     * Recomputes formatedUId at once; a null identity throws NullPointerException in
     * updateFormatedUid, so pass a string.
     */
    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
        updateFormatedUid();
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setEmailprivacy(int emailprivacy) {
        this.emailPrivacy = emailprivacy;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public void setProfileImageId(String profileImageId) {
        this.profileImageId = profileImageId;
    }

    public void setCoverImageId(String coverImageId) {
        this.coverImageId = coverImageId;
    }

    /**
     * Also recomputes profileColor, which reads userIdentity, so set the identity first if it is
     * to serve as the color fallback.
     */
    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
        setProperProfileColor();
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setFriendActive(int friendActive) {
        this.friendActive = friendActive;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setMobileDialingCode(String mobileDialingCode) {
        this.mobileDialingCode = mobileDialingCode;
    }

    /**
     * A null name is stored as empty text; any other value also refreshes ellipsizedName.
     */
    public void setFirstName(String firstName) {
        if (firstName != null) {
            this.firstName = firstName;
            setEllipsizedName();
        } else {
            this.firstName = "";
            ellipsizedName = "";
        }
    }

    /**
     * Needs firstName to be non-null, which setFirstName and the field default guarantee. A
     * 35-character name becomes its first 30 characters plus "...", while a 30-character name is
     * kept whole.
     */
    public void setEllipsizedName() {
        if (firstName.length() > 30) {
            this.ellipsizedName = firstName.substring(0, 30) + "...";
        } else {
            this.ellipsizedName = firstName;
        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFriendShipStatus(int friendShipStatus) {
        this.friendShipStatus = friendShipStatus;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    /**
     * Builds both variants from one path by prefixing its last segment. "p/u/a.jpg" gives the
     * thumbnail "p/u/pthumba.jpg" and the crop "p/u/pcrpa.jpg". One index serves both builders
     * because they start from the same text.
     */
    public void setImagePath(String imagePath) {
        if (imagePath != null && imagePath.length() > 0) {
            this.imagePath = imagePath;

            StringBuilder sbUrl = new StringBuilder(imagePath);
            StringBuilder sbUrlOrig = new StringBuilder(imagePath);

            int index = sbUrl.lastIndexOf("/");
            sbUrl.insert(index + 1, "pthumb");
            sbUrlOrig.insert(index + 1, "pcrp");
            this.profileImagePathThumb = sbUrl.toString();
            this.profileImagePathCrop = sbUrlOrig.toString();

            hasImage = true;
        } else {
            this.imagePath = "";
            this.profileImagePathThumb = "";
            this.profileImagePathCrop = "";
            hasImage = false;
        }

    }

    public void setMatchedBy(int matchedBy) {
        this.matchedBy = matchedBy;
    }

    public void setProperProfileColor() {
        // Reads both userTableId and userIdentity, so the result depends on which of them has been
        // set.
        this.profileColor = getProperProfileColor(this.userTableId, this.userIdentity);
    }

    /**
     * Eight entries; the two modulo branches in getProperProfileColor hard-code 8, while the
     * random branch uses the array length, so keep the two in agreement.
     */
    public final static int[] profileColors = new int[] { 0xFFF58484, 0xFFF5D384,
            0xFFAFE67C, 0xFF7DE898, 0xFF84CAF5, 0xFF848FF5, 0xFFE884F5,

            0xFFF584A6 };

    /**
     * Picks a palette slot in up to three steps. A positive table id uses id mod 8, so 13 gives
     * slot 5. Otherwise a numeric identity uses its value mod 8. Failing both, a random slot is
     * used.
     */
    public static int getProperProfileColor(long userTable, String uIdentity) {
        if (userTable > 0)
            return profileColors[(int) (userTable % 8l)];
        else {

            // A non-numeric identity throws NumberFormatException, and a negative one yields a
            // negative index that throws; both are caught and fall through to the random pick.
            try {
                if (uIdentity != null && uIdentity.length() > 0) {
                    long uid = Long.parseLong(uIdentity);
                    return profileColors[(int) (uid % 8l)];
                }
            } catch (Exception e) {
            }

            // The random pick is not remembered, so two calls for the same profile without a
            // usable id or identity can give different colors.
            Random ran = new Random();
            return profileColors[ran.nextInt(profileColors.length)];
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRingEmail(String ringEmail) {
        this.ringEmail = ringEmail;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setContactUpdateTime(long contactUpdateTime) {
        this.contactUpdateTime = contactUpdateTime;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    /**
     * Also refreshes marriageDayString so the two never disagree.
     */
    public void setMarriageDay(long marriageDay) {
        this.marriageDay = marriageDay;
        updateMarriageDayString();
    }

    /**
     * 0 shows "N/A"; any other value goes through DateUtils.getDate with the pattern "MMMM
     * dd,yyyy".
     */
    private void updateMarriageDayString() {
        if (this.marriageDay == 0) {
            this.marriageDayString = "N/A";
        } else {
            this.marriageDayString = DateUtils.getDate(this.marriageDay, "MMMM dd,yyyy");
        }
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFriendTag(String friendTag) {
        this.friendTag = friendTag;
    }

    public void setMobileprivacy(int mobileprivacy) {
        this.mobilePrivacy = mobileprivacy;
    }

    public void setProfileimageprivacy(int profileimageprivacy) {
        this.profileImagePrivacy = profileimageprivacy;
    }

    public void setBirthdayprivacy(int birthdayprivacy) {
        this.birthdayPrivacy = birthdayprivacy;
    }

    public void setCoverimageprivacy(int coverimageprivacy) {
        this.coverImagePrivacy = coverimageprivacy;
    }

    /**
     * Trims surrounding whitespace for display; the stored firstName is left untrimmed.
     */
    public String getFullName() {
        if (firstName != null) {
            return firstName.trim();
        } else {
            return "";
        }

    }

    public void setDeviceToken(String dt) {
        this.deviceToken = dt;
    }

    public void setContactType(int ct) {
        this.contactType = ct;
    }

    public void setFeedAccess(int fa) {
        this.feedAccess = fa;
    }

    public void setCallAccess(int ca) {
        this.callAccess = ca;
    }

    public void setChatAccess(int ca) {
        this.chatAccess = ca;
    }

    public String getFormatedUId() {
        return formatedUId;
    }

    /**
     * Keeps the last getDisplayableDigits characters and splits them in half with a space. With 8
     * digits, "8801712345678" gives "1234 5678"; an odd count such as 7 puts the extra digit in
     * the second half, as in "123 4567".
     */
    private void updateFormatedUid() {
        String uId = new String(this.userIdentity);
        try {
            int len = AppPrefs.getDisplayableDigits();
            this.formatedUId = uId.substring(uId.length() - len);

            this.formatedUId = formatedUId.substring(0, len / 2) + " " +

                    formatedUId.substring((len / 2));
        } catch (Exception e) {
            // Reached when the digit count exceeds the identity length, which makes substring
            // throw. Identities longer than two characters lose their first two; shorter ones are
            // shown as they are.
            try {
                if (this.userIdentity.length() > 2) {
                    this.formatedUId = uId.substring(2);
                } else {
                    this.formatedUId = uId;
                }
            } catch (Exception e2) {
                this.formatedUId = uId;
            }
        }
    }

    /**
     * The identity, the name key and "utId" are required. A missing required key, or any present
     * key whose value cannot be read as the expected type, throws JSONException. The exception is
     * logged under TAG and the method returns null. Optional keys are read only when present, so
     * absent ones keep the field defaults.
     */
    public static Profile getProfileFromJsonObject(String TAG, JSONObject jsonObject) {
        try {
            Profile profile = new Profile();
            // Set first because the name fallback and the color computed in setUserTableId both
            // read the identity.
            profile.setUserIdentity(jsonObject.getString(RequestKeys.KEY_UID));
            profile.setProfileType(jsonObject.optInt("pType", 1));
            if (jsonObject.has("isFlr")) {
                profile.setFollowerFlag(jsonObject.getBoolean("isFlr"));
            }
            if (jsonObject.has("flrc")) {
                profile.setFollowerCount(jsonObject.getLong("flrc"));
            }
            if (jsonObject.has("flngc")) {
                profile.setFollowingCount(jsonObject.getLong("flngc"));
            }
            if (jsonObject.has("el")) {
                profile.setEmail(jsonObject.getString("el"));
            }
            if (jsonObject.has(RequestKeys.KEY_GENDER)) {
                profile.setGender(jsonObject.getString(RequestKeys.KEY_GENDER));
            }
            if (jsonObject.has(RequestKeys.KEY_MOBILEDIALINGCODE)) {
                profile.setMobileDialingCode(jsonObject.getString(RequestKeys.KEY_MOBILEDIALINGCODE));
            }

            if (jsonObject.has(RequestKeys.KEY_MOBILE)) {
                profile.setMobilePhone(jsonObject.getString(RequestKeys.KEY_MOBILE));
            }
            // getString throws for a missing key rather than returning null; an empty name falls
            // back to the identity as the display name.
            if (jsonObject.getString(RequestKeys.KEY_LASTNAME) != null
                    && jsonObject.getString(RequestKeys.KEY_LASTNAME).length() >= 1) {
                profile.setFirstName(jsonObject.getString(RequestKeys.KEY_LASTNAME));
            } else {
                profile.setFirstName(jsonObject.getString(RequestKeys.KEY_UID));
            }

            if (jsonObject.has(RequestKeys.KEY_COUNTRY)) {
                profile.setCountry(jsonObject.getString(RequestKeys.KEY_COUNTRY));
            }
            // An id of 0 or less makes the color fall back to the identity set above.
            profile.setUserTableId(jsonObject.getLong("utId"));

            if (jsonObject.has(RequestKeys.KEY_DT)) {
                profile.setDeviceToken(jsonObject.getString(RequestKeys.KEY_DT));
            }

            // Absent values here, and for friendship status and tag below, are written as empty
            // text or 0 explicitly rather than left at their defaults.
            if (jsonObject.has(RequestKeys.KEY_RE)) {
                profile.setRingEmail(jsonObject.getString(RequestKeys.KEY_RE));
            } else {
                profile.setRingEmail("");
            }

            if (jsonObject.has(RequestKeys.KEY_FRNS)) {
                profile.setFriendShipStatus(jsonObject.getInt(RequestKeys.KEY_FRNS));
            } else {
                profile.setFriendShipStatus(0);
            }

            if (jsonObject.has(RequestKeys.KEY_BDAY)) {
                profile.setBirthday(jsonObject.getString(RequestKeys.KEY_BDAY));
            }

            // A path of one character or less counts as no image, and the path itself is then not
            // stored.
            if (jsonObject.has(RequestKeys.KEY_PRIMARY_IMAGE_ALT)) {
                String imgPath = jsonObject.getString(RequestKeys.KEY_PRIMARY_IMAGE_ALT);
                if (imgPath.length() > 1) {
                    profile.setImagePath(imgPath);
                    profile.setHasImage(true);
                    DebugLog.errorLog(RequestKeys.KEY_PRIMARY_IMAGE_ALT, imgPath);
                } else {
                    profile.setHasImage(false);
                }
            } else {
                profile.setHasImage(false);
            }

            if (jsonObject.has(RequestKeys.KEY_CIM)) {
                String imgPath = jsonObject.getString(RequestKeys.KEY_CIM);
                if (imgPath.length() > 1) {
                    profile.setCoverImagePath(imgPath);
                    profile.setHasCoverImage(true);

                } else {
                    profile.setHasCoverImage(false);
                }
            } else {
                profile.setHasCoverImage(false);
            }

            // Privacy values arrive as an ordered array. Each position is matched against the
            // RequestKeys position constants to pick one of five privacy setters, and a position
            // matching none is ignored. A shorter array leaves the remaining privacies at 1.
            if (jsonObject.has("pvc")) {
                JSONArray jsonArray = jsonObject.getJSONArray("pvc");
                for (int i = 0; i < jsonArray.length(); i++) {
                    int privacy = jsonArray.getInt(i);
                    if (i == RequestKeys.zeroValue) {
                        profile.setEmailprivacy(privacy);
                    } else if (i == RequestKeys.one) {
                        profile.setMobileprivacy(privacy);
                    } else if (i == RequestKeys.two) {
                        profile.setProfileimageprivacy(privacy);
                    } else if (i == RequestKeys.three) {
                        profile.setBirthdayprivacy(privacy);
                    } else if (i == RequestKeys.four) {
                        profile.setCoverimageprivacy(privacy);
                    }
                }// // end for every privacies
            }

            if (jsonObject.has("ut")) {
                profile.setUpdateTime(jsonObject.getLong("ut"));
            }

            if (jsonObject.has(RequestKeys.KEY_CUT)) {
                profile.setContactUpdateTime(jsonObject.getLong(RequestKeys.KEY_CUT));
            }

            if (jsonObject.has(RequestKeys.KEY_TG)) {
                profile.setFriendTag(jsonObject.getString(RequestKeys.KEY_TG));
            } else {
                profile.setFriendTag("");
            }

            if (jsonObject.has(RequestKeys.KEY_ISTS)) {
                profile.setStatus(jsonObject.getInt(RequestKeys.KEY_ISTS));
            }

            if (jsonObject.has("cnId")) {
                profile.setCountryId(jsonObject.getInt("cnId"));
            }
            if (jsonObject.has("prImId")) {
                profile.setProfileImageId(jsonObject.getString("prImId"));
            }

            if (jsonObject.has("cImId")) {
                profile.setCoverImageId(jsonObject.getString("cImId"));
            }

            if (jsonObject.has(RequestKeys.KEY_BLC)) {
                profile.setBalance(jsonObject.getLong(RequestKeys.KEY_BLC));
            }

            if (jsonObject.has("actv")) {
                profile.setFriendActive(jsonObject.getInt("actv"));
            }

            if (jsonObject.has(RequestKeys.KEY_CIMX)) {
                profile.setStartX(jsonObject.getInt(RequestKeys.KEY_CIMX));
            }

            if (jsonObject.has(RequestKeys.KEY_CIMY)) {
                profile.setStartY(jsonObject.getInt(RequestKeys.KEY_CIMY));
            }

            if (jsonObject.has("ct")) {
                profile.setContactType(jsonObject.getInt("ct"));
            }

            if (jsonObject.has("cc")) {
                profile.setCurrentCity(jsonObject.getString("cc"));
            }

            if (jsonObject.has("hc")) {
                profile.setHomeCity(jsonObject.getString("hc"));
            }

            if (jsonObject.has("mDay")) {
                profile.setMarriageDay(jsonObject.getLong("mDay"));
            }

            if (jsonObject.has("am")) {
                profile.setAboutMe(jsonObject.getString("am"));
            }

            if (jsonObject.has("tf")) {
                profile.setTotalFriend(jsonObject.getInt("tf"));
            }

            if (jsonObject.has("nmf")) {
                profile.setCommonFriend(jsonObject.getInt("nmf"));
            }

            if (jsonObject.has("mb")) {
                profile.setMatchedBy(jsonObject.getInt("mb"));
            }

            if (jsonObject.has("fda")) {
                profile.setFeedAccess(jsonObject.getInt("fda"));
            }

            if (jsonObject.has("cla")) {
                profile.setCallAccess(jsonObject.getInt("cla"));
            }

            if (jsonObject.has("chta")) {
                profile.setChatAccess(jsonObject.getInt("chta"));
            }

            // optInt returns the given default when the key is missing, so this line cannot throw.
            profile.setVerificationStatus(jsonObject.optInt("vrfSts", 0));

            profile.setProfileType(jsonObject.optInt("pType", 1));

            // Page-only data: types 5 and 40 read the same two count keys into different fields.
            if (profile.isPage()) {

                if (profile.getProfileType() == 5) {
                    profile.setCollectorCount(jsonObject.optLong("rcpntCnt", 0));
                    profile.setContributorCount(jsonObject.optLong("cntrbtrCnt", 0));
                    profile.setVolunteer(jsonObject.optBoolean("isVlntr", false));
                    profile.setFundDetailUrl(jsonObject.optString("fdUrl", ""));
                }

                if (profile.getProfileType() == 40) {
                    profile.setTotalResellerCount(jsonObject.optLong("rcpntCnt", 0));
                    profile.setTotalSoldCount(jsonObject.optLong("cntrbtrCnt", 0));
                }

                // "npDTO" wins when both keys exist; with neither, pageOwnerUtId stays 0.
                if (jsonObject.has("npDTO")) {
                    JSONObject dto = jsonObject.getJSONObject("npDTO");
                    profile.setPageOwnerUtId(dto.optLong("pgOwnr", 0));
                } else if (jsonObject.has("celebInfo")) {

                    JSONObject celeb = jsonObject.getJSONObject("celebInfo");
                    profile.setPageOwnerUtId(celeb.optLong("pgOwnr", 0));
                }
            }

            return profile;
        } catch (Exception e) {
            DebugLog.debugLog(TAG, e.toString());
            DebugLog.printStackTrace(TAG, e);
        }
        return null;
    }

    public void setFollowerFlag(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    public void setCollectorCount(long collectorCount) {
        this.collectorCount = collectorCount;
    }

    public void setContributorCount(long contributorCount) {
        this.contributorCount = contributorCount;
    }

    public void setVolunteer(boolean volunteer) {
        this.isVolunteer = volunteer;
    }

    public void setFundDetailUrl(String fundDetailUrl) {
        this.fundDetailUrl = fundDetailUrl;
    }

    public void setPageOwnerUtId(long pageOwnerUtId) {
        this.pageOwnerUtId = pageOwnerUtId;
    }

    /**
     * Any type other than 1 counts as a page, including types that getProfileFromJsonObject gives
     * no special handling.
     */
    public boolean isPage() {
        return (this.profileType != 1);
    }

    /**
     * Applies the same digit grouping as updateFormatedUid to a bare identity string. Unlike that
     * method, a null argument does not throw: concatenation turns it into the text "null", which
     * comes back unchanged.
     */
    public static String getNonProfileFormatedUid(String uId) {
        String formatedUId = new String("" + uId);
        try {
            int len = AppPrefs.getDisplayableDigits();
            formatedUId = formatedUId.substring(formatedUId.length() - len);

            formatedUId = formatedUId.substring(0, len / 2) + " " +

                    formatedUId.substring((len / 2));
        } catch (Exception e) {
            // When the digit count exceeds the length, identities longer than two characters lose
            // their first two and shorter ones are returned unchanged.
            try {
                if (uId.length() > 2) {
                    formatedUId = formatedUId.substring(2);
                }
            } catch (Exception e2) {

            }
        }
        return formatedUId;
    }

    /**
     * Same grouping without the space, so with 8 digits "8801712345678" gives "12345678", the last
     * digits alone.
     */
    public static String getNonProfileFormatedUidWithOutSpace(String uId) {
        String formatedUId = new String("" + uId);
        try {
            int len = AppPrefs.getDisplayableDigits();
            formatedUId = formatedUId.substring(formatedUId.length() - len);

            formatedUId = formatedUId.substring(0, len / 2) + formatedUId.substring((len / 2));
        } catch (Exception e) {
            try {
                if (uId.length() > 2) {
                    formatedUId = formatedUId.substring(2);
                }
            } catch (Exception e2) {

            }
        }
        return formatedUId;
    }

    public void setTotalSoldCount(long totalSoldCount) {
        this.totalSoldCount = totalSoldCount;
    }

    public void setTotalResellerCount(long totalResellerCount) {
        this.totalResellerCount = totalResellerCount;
    }

    /**
     * Dumps the fields, including derived ones and the shared tag, as one line for logging; it
     * reads state only and changes nothing.
     */
    @Override
    public String toString() {
        return "Profile{" +
                "userIdentity='" + userIdentity + '\'' +
                ", firstName='" + firstName + '\'' +
                ", ellipsizedName='" + ellipsizedName + '\'' +
                ", email='" + email + '\'' +
                ", gender='" + gender + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", country='" + country + '\'' +
                ", presence=" + presence +
                ", whatisInYourMind='" + whatIsInYourMind + '\'' +
                ", friendShipStatus=" + friendShipStatus +
                ", device=" + device +
                ", deviceToken='" + deviceToken + '\'' +
                ", isFollowing=" + isFollowing +
                ", followerCount=" + followerCount +
                ", followingCount=" + followingCount +
                ", collectorCount=" + collectorCount +
                ", totalSoldCount=" + totalSoldCount +
                ", totalResellerCount=" + totalResellerCount +
                ", contributorCount=" + contributorCount +
                ", isVolunteer=" + isVolunteer +
                ", fundDetailUrl='" + fundDetailUrl + '\'' +
                ", rank=" + rank +
                ", level=" + level +
                ", star=" + star +
                ", pageOwnerUtId=" + pageOwnerUtId +
                ", isEmpty=" + isEmpty +
                ", profileType=" + profileType +
                ", shortDsCrtn='" + shortDsCrtn + '\'' +
                ", catName='" + catName + '\'' +
                ", slogan='" + slogan + '\'' +
                ", pageFeedId='" + pageFeedId + '\'' +
                ", categoryList=" + Arrays.toString(categoryList) +
                ", chatEnabled=" + chatEnabled +
                ", onlineTime=" + onlineTime +
                ", moodMSG='" + moodMSG + '\'' +
                ", mVoteByMe=" + mVoteByMe +
                ", mTotalVotes=" + mTotalVotes +
                ", itemType=" + itemType +
                ", tpCount=" + tpCount +
                ", weight=" + weight +
                ", isDefaultPage=" + isDefaultPage +
                ", verificationStatus=" + verificationStatus +
                ", featureType=" + featureType +
                ", friendPageOwnerId=" + friendPageOwnerId +
                ", isuserHidden=" + isUserHidden +
                ", phoneContactName='" + phoneContactName + '\'' +
                ", hasImage=" + hasImage +
                ", imagePath='" + imagePath + '\'' +
                ", profileImagePathThumb='" + profileImagePathThumb + '\'' +
                ", profileImagePathCrop='" + profileImagePathCrop + '\'' +
                ", birthday='" + birthday + '\'' +
                ", birthDayMiliSeconds=" + birthDayMiliSeconds +
                ", ringEmail='" + ringEmail + '\'' +
                ", updateTime=" + updateTime +
                ", contactUpdateTime=" + contactUpdateTime +
                ", isRecent=" + isRecent +
                ", contactAddedTime=" + contactAddedTime +
                ", contactRecentExpireTime=" + contactRecentExpireTime +
                ", isRecentSeen=" + isRecentSeen +
                ", status=" + status +
                ", totalFriend=" + totalFriend +
                ", commonFriend=" + commonFriend +
                ", friendTag='" + friendTag + '\'' +
                ", hasCoverImage=" + hasCoverImage +
                ", coverImagePath='" + coverImagePath + '\'' +
                ", coverImagePathCrop='" + coverImagePathCrop + '\'' +
                ", emailprivacy=" + emailPrivacy +
                ", mobileprivacy=" + mobilePrivacy +
                ", profileimageprivacy=" + profileImagePrivacy +
                ", birthdayprivacy=" + birthdayPrivacy +
                ", coverimageprivacy=" + coverImagePrivacy +
                ", countryId=" + countryId +
                ", profileImageId='" + profileImageId + '\'' +
                ", coverImageId='" + coverImageId + '\'' +
                ", userTableId=" + userTableId +
                ", balance=" + balance +
                ", friendActive=" + friendActive +
                ", startX=" + startX +
                ", startY=" + startY +
                ", mobileDialingCode='" + mobileDialingCode + '\'' +
                ", contactType=" + contactType +
                ", currentCity='" + currentCity + '\'' +
                ", homeCity='" + homeCity + '\'' +
                ", marriageDay=" + marriageDay +
                ", aboutMe='" + aboutMe + '\'' +
                ", marriageDayString='" + marriageDayString + '\'' +
                ", feedAccess=" + feedAccess +
                ", callAccess=" + callAccess +
                ", chatAccess=" + chatAccess +
                ", formatedUId='" + formatedUId + '\'' +
                ", matchedBy=" + matchedBy +
                ", isFavorite=" + isFavorite +
                ", numberOfCalls=" + numberOfCalls +
                ", numberOfChats=" + numberOfChats +
                ", isTop=" + isTop +
                ", profileColor=" + profileColor +
                ", viewType=" + viewType +
                ", isSelected=" + isSelected +
                ", is_in_total_favorite=" + isInTotalFavorite +
                ", editSelect=" + editSelect +
                ", TAG='" + tag + '\'' +
                ", isHeader=" + isHeader +
                '}';
    }

}
