/*
 * Profile constants: a table of magnitude suffixes, integer codes for categories, item types,
 * tabs, sort orders and media types, image folder names and a user id key, plus a user id
 * formatter that accepts null.
 */
package com.lantazo.ring.profile.ui;

import android.annotation.SuppressLint;

import java.util.NavigableMap;
import java.util.TreeMap;

@SuppressLint("DefaultLocale")
public class ProfileConstants {

    /**
     * Maps each power of one thousand, from 10^3 to 10^18, to its suffix; as a NavigableMap it
     * supports floor lookups, so 2,500,000 floors to the 1,000,000 entry and gives M.
     */
    private final static NavigableMap<Long, String> magnitudeSuffixes = new TreeMap<>();

    static {
        magnitudeSuffixes.put(1_000L, "K");
        magnitudeSuffixes.put(1_000_000L, "M");
        magnitudeSuffixes.put(1_000_000_000L, "B");
        magnitudeSuffixes.put(1_000_000_000_000L, "T");
        magnitudeSuffixes.put(1_000_000_000_000_000L, "P");
        magnitudeSuffixes.put(1_000_000_000_000_000_000L, "E");
    }

    public static int categoryNone = 0;
    public static int categoryOne = 1;
    public static int categoryTwo = 2;
    /**
     * Work is 1, education is 2 and skill is 0; RemoveConfirmClickListener sends these codes with
     * its removal requests.
     */
    public static int workType = 1;
    public static int educationType = 2;
    public static int skillType = 0;
    public static int tabOne = 1;
    public static int tabTwo = 2;
    public static int tabThree = 3;
    public static int tabNone = 0;
    public static int sortOrderAsc = 1;
    public static int sortOrderDesc = 2;
    public static int mediaTypeImage = 1;
    public static int mediaTypeAlbum = 4;
    public static int mediaTypeVideo = 3;
    public static int pageSize = 1;
    public static int statusNone = 0;
    public static String profileImagesFolder = "profileimages";
    public static String coverImagesFolder = "coverimages";
    public static String defaultFolder = "default";
    public static String userIdKey = "userid";
    public static int zeroCount = 0;
    public static int firstItemIndex = 1;

    /**
     * Returns an empty string for a null id; otherwise it returns whatever
     * Profile.getNonProfileFormatedUid makes of the id.
     */
    public static String getModifiedUserIdentity(String userId) {
        if (userId != null) {

            return com.lantazo.profile.Profile.getNonProfileFormatedUid(userId);
        } else {
            return "";
        }

    }

}
