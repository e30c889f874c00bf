/*
 * Turns server JSON into UserProfile objects. getPageProfileListFromJson reads an array under each
 * of nine numeric string keys, parses every element with getPageProfileFromJson, and sets the
 * key's number as the profile type. Keys that are absent are skipped. getPageProfileFromJson
 * accepts two object shapes and tells them apart by whether the RequestKeys.firstName key is
 * present. The sign-up bonus method reads bonus fields and logs any failure under the given tag
 * instead of throwing it.
 */
package com.lantazo.utils;

import java.util.ArrayList;

import com.lantazo.log.DebugLog;
import com.lantazo.profile.UserProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageProfileParser {

	/**
	 * The result is grouped by key in the fixed order 3, 10, 5, 40, 6, 30, 35, 20, 15, and each
	 * group keeps its array order. If none of the keys is present the list is empty. A
	 * JSONException from any element propagates, and the profiles already parsed are lost.
	 */
	public static ArrayList<UserProfile> getPageProfileListFromJson(JSONObject jObj) throws JSONException{

			ArrayList<UserProfile> pageProfiles = new ArrayList<UserProfile>();

			JSONArray pFArray;

			if (jObj.has("3")) {
				pFArray = jObj.optJSONArray("3");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					// This overrides any type set inside getPageProfileFromJson. For example, an
					// element parsed by the firstName branch with "type" 3 under key "10" ends up
					// with type 10.
					profile.setProfileType(3);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("10")) {
				pFArray = jObj.optJSONArray("10");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(10);
					pageProfiles.add(profile);

				}
			}

			if (jObj.has("5")) {
				pFArray = jObj.optJSONArray("5");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(5);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("40")) {
				pFArray = jObj.optJSONArray("40");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(40);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("6")) {
				pFArray = jObj.optJSONArray("6");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(6);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("30")) {
				pFArray = jObj.optJSONArray("30");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(30);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("35")) {
				pFArray = jObj.optJSONArray("35");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(35);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("20")) {
				pFArray = jObj.optJSONArray("20");

				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(20);
					pageProfiles.add(profile);
				}
			}

			if (jObj.has("15")) {
				pFArray = jObj.optJSONArray("15");
				for (int i = 0; i < pFArray.length(); i++) {
					UserProfile profile = getPageProfileFromJson(pFArray.getJSONObject(i));
					profile.setProfileType(15);
					pageProfiles.add(profile);
				}
			}


			return pageProfiles;

	}

	/**
	 * Both branches need "pId" and "pgRngId" readable as longs, plus a name, or a JSONException is
	 * thrown. The image falls back to "" when it is absent.
	 */
	public static UserProfile getPageProfileFromJson(JSONObject _jObject) throws JSONException{


		long prId;
		long pgRngId;
		String fullName;
		String profileImage;
		boolean isDefault;
		UserProfile profile;
		// Only this branch sets a profile type, defaulting to 3 when "type" is missing. It does
		// not set the default-page flag.
		if (_jObject.has(RequestKeys.firstName)) {
			profile = new UserProfile();
			prId = _jObject.getLong("pId");
			pgRngId = _jObject.getLong("pgRngId");
			fullName = _jObject.getString(RequestKeys.firstName);
			profileImage = _jObject.optString(RequestKeys.primaryImageAlt, "");
			profile.setUserID(prId);
			profile.setRingID(pgRngId);
			profile.setFullName(fullName);
			profile.setProfileImage(profileImage);
			profile.setProfileType(_jObject.optInt("type", 3));
		} else {
			profile = new UserProfile();
			prId = _jObject.getLong("pId");
			pgRngId = _jObject.getLong("pgRngId");
			fullName = _jObject.getString("sn");
			profileImage = _jObject.optString("prImg", "");
			isDefault = _jObject.optBoolean(RequestKeys.isDefault, false);

			profile.setUserID(prId);
			profile.setRingID(pgRngId);
			profile.setFullName(fullName);
			profile.setProfileImage(profileImage);
			profile.setDefaultPage(isDefault);
		}
		return profile;
	}

	public static void parseAndSaveUserPermission(String tag, int pck, JSONObject jObj){

	}

	/**
	 * Acts only when "pt" is present. A pt of 1 needs the extra "ppMsg" object with "prepaid" and
	 * "postpaid" plus a transaction id. Any other pt needs only the message, amount and currency.
	 */
	public static void parseAndSaveSignUpBonusData(String tag, int pck, JSONObject jObj){
		try {

			if (jObj.has("pt")) {
				int pt = jObj.getInt("pt");
				if (pt == 1) {
					String bnsMsg = jObj.getString("bnsMsg");
					String bnsAmnt = jObj.getString("bnsAmnt");
					JSONObject ppMsg = jObj.getJSONObject("ppMsg");
					String prepaid = ppMsg.getString("prepaid");
					String postpaid = ppMsg.getString("postpaid");
					String _tranId = jObj.getString(RequestKeys.tranId);
					String crncy = jObj.getString("crncy");

					JSONObject prePostBonus = new JSONObject();
					prePostBonus.put("pt", pt);
					prePostBonus.put("bnsMsg", bnsMsg);
					prePostBonus.put("bnsAmnt", bnsAmnt);
					prePostBonus.put("prepaid", prepaid);
					prePostBonus.put("postpaid", postpaid);
					prePostBonus.put(RequestKeys.tranId, _tranId);
					prePostBonus.put("crncy", crncy);

					prePostBonus.toString();

				} else {
					String bnsMsg = jObj.getString("bnsMsg");
					String bnsAmnt = jObj.getString("bnsAmnt");
					String crncy = jObj.getString("crncy");

					JSONObject prePostBonus = new JSONObject();
					prePostBonus.put("pt", pt);
					prePostBonus.put("bnsMsg", bnsMsg);
					prePostBonus.put("bnsAmnt", bnsAmnt);
					prePostBonus.put("crncy", crncy);
					prePostBonus.toString();
				}
			}
		} catch (Exception e) {
			// Any missing key or wrong type ends up here, so callers never see an exception.
			DebugLog.printStackTrace(tag, e);
		}
	}


	public static void parseAndSaveUserPrivacy(String tag, int pck, JSONArray jArray){
		for (int i = 0; i < jArray.length(); i++) {
		}
	}
}
