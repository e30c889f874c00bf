/*
 * Two JSON helpers. One copies profile fields from a reply into a UserProfile. The other builds
 * AlbumDTO objects from an album array and removes duplicates by album id, across calls, through a
 * map the caller supplies. Both catch their errors, so a partial result can come back without any
 * sign of failure.
 */
package com.lantazo.log;

import android.content.Context;

import com.lantazo.profile.UserProfile;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAlbumParser {

    /**
     * Each field is copied only when its key is present, so absent keys keep the profile's current
     * values, and a null profile is left untouched. A JSONException stops parsing at that field
     * but keeps the fields set before it.
     */
    public static void parseMyProfile(Context context, JSONObject jsonObject, UserProfile profile) {
        try {
            if (profile != null) {
                if (jsonObject.has(RequestKeys.gr)) {
                    profile.setGender(jsonObject.getString(RequestKeys.gr));
                }
                if (jsonObject.has(RequestKeys.country)) {
                    profile.setCountry(jsonObject.getString(RequestKeys.country));
                }
                if (jsonObject.has(RequestKeys.cIm)) {
                    profile.setCoverImage(jsonObject.getString(RequestKeys.cIm));
                }
                if (jsonObject.has("cImId")) {
                    profile.setCoverImageID(jsonObject.getString("cImId"));
                }
                if (jsonObject.has(RequestKeys.primaryImageAlt)) {
                    profile.setProfileImage(jsonObject.getString(RequestKeys.primaryImageAlt));
                }
                if (jsonObject.has("prImId")) {
                    profile.setProfileImageID(jsonObject.getString("prImId"));
                }
                if (jsonObject.has(RequestKeys.bDay)) {
                    // An int value of 1 is stored as 0 milliseconds; any other value is read as a
                    // long. The mDay field below uses the same mapping.
                    if (jsonObject.getInt(RequestKeys.bDay) == 1) {
                        profile.setBirthDayMiliSeconds(0);
                    } else {
                        profile.setBirthDayMiliSeconds(jsonObject.getLong(RequestKeys.bDay));
                    }
                }
                if (jsonObject.has("mDay")) {
                    if (jsonObject.getInt("mDay") == 1) {
                        profile.setMarriageDay(0);
                    } else {
                        profile.setMarriageDay(jsonObject.getLong("mDay"));
                    }
                }

                if (jsonObject.has("hc")) {
                    profile.setHomeCity(jsonObject.getString("hc"));
                }
                if (jsonObject.has("cc")) {
                    profile.setCurrentCity(jsonObject.getString("cc"));
                }

                if (jsonObject.has("am")) {
                    profile.setAboutMe(jsonObject.getString("am"));
                }
            }
            return;
        } catch (JSONException e) {
            DebugLog.printStackTrace("ProfileParser", e);
        }
    }


    /**
     * Returns only albums whose id is not yet a key in searchAlbums and adds each new one to both
     * the map and the list. The first occurrence wins, and repeated calls with the same map return
     * only unseen albums. Example: entries with ids 5, none and 5 give a one-album list and one
     * new map entry.
     */
    public static List<AlbumDTO> getAlbumListFromJSON(JSONObject rootObj, Map<String, AlbumDTO> searchAlbums) {

        List<AlbumDTO> albumList = new ArrayList<>();

        try {
            // A missing album-list key throws into the catch below, which returns an empty list.
            JSONArray albumArray = rootObj.getJSONArray(RequestKeys.ALBUM_LIST);
            for (int i = 0; i < albumArray.length(); i++) {
                AlbumDTO album = new AlbumDTO();

                JSONObject AlbumObj = albumArray.getJSONObject(i);
                // Entries without albId are skipped. For the others, name, media count and album
                // type are required, and a missing one ends the whole loop through the catch,
                // returning the albums gathered so far.
                if (AlbumObj.has("albId")) {
                    album.setAlbId(AlbumObj.getString("albId"));
                    album.setAlbn(AlbumObj.getString(RequestKeys.ALBUM_NAME));
                    // Optional fields fall back through the opt getters: an empty cover URL, 0 for
                    // height and width, and 0 for update time.
                    album.setCvImg(AlbumObj.optString("cvrURL"));

                    album.setImgHight(AlbumObj.optInt(RequestKeys.IMAGE_HEIGHT_ALT));
                    album.setImgWidth(AlbumObj.optInt(RequestKeys.IMAGE_WIDTH_ALT));
                    album.setUpdateTime(AlbumObj.optLong("ut"));

                    album.setTotalImageCount(AlbumObj.getInt(RequestKeys.MEDIA_COUNT));
                    album.setAlbumType(AlbumObj.getInt("albT"));

                    DebugLog.errorLog("Album fetch", "Cover Image of " + album.getAlbn() + " " + album.getCvImg());

                    if (!searchAlbums.containsKey(album.getAlbId())) {

                        searchAlbums.put(album.getAlbId(), album);
                        albumList.add(album);
                    }
                }
            }
        } catch (Exception e) {
        }

        return albumList;
    }
}
