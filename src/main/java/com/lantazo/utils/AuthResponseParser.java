package com.lantazo.utils;

import android.text.TextUtils;

import com.lantazo.models.AuthServerDTO;

import java.io.Serializable;

import org.json.JSONObject;

public class AuthResponseParser {
	/**
	 * @param downloadMandatoryInfo
	 *            object will be filled with data
	 * @param data
	 *            {@code AuthServerDTO}
	 */
	public static void parseAndGetDownloadMandatoryDetails(DownloadMandatoryInfo downloadMandatoryInfo, AuthServerDTO data) {
		if (downloadMandatoryInfo != null) {
			if (data.isDownloadMandatory()) {
				downloadMandatoryInfo.downloadMandatory = data.isDownloadMandatory();
			} else {
				downloadMandatoryInfo.downloadMandatory = false;
			}

			downloadMandatoryInfo.versionMessage = data.getVersionMessage();
		}
	}

	/**
	 * @param result
	 *            {@code AuthResult} object to fill with result
	 * @param data
	 *            {@code AuthServerDTO}
	 */
	private static void applyDownloadMandatoryFlags(AuthResult result, AuthServerDTO data) {
		if (result != null) {
			if (data.isDownloadMandatory()) {
				result.downloadMandatoryFlag = data.isDownloadMandatory();
			} else {
				result.downloadMandatoryFlag = false;
			}

			result.versionMessageText = data.getVersionMessage();
		}
	}

	/**
	 * parses sign in port details and optionally stores the auth server data
	 * 
	 * @param data
	 *            {@code AuthServerDTO}
	 * @param result
	 *            {@code AuthResult} object to fill with result
	 * @param saveServerComport
	 *            whether to save the data or only return or not
	 * @return true if the response was successful otherwise false
	 */
	public static boolean parseAuthSignInPortDetails(AuthServerDTO data, AuthResult result, boolean saveServerComport) {
		applyDownloadMandatoryFlags(result, data);

		if (data.isSuccess()) {
			result.ringId = "" + data.getRingID();
			if (saveServerComport) {
				AppPrefs.setAuthServerDTO(data);
			}
		} else {
			result.reasonCode = data.getReasonCode();
			if (result.reasonCode == 404) {
				AppPrefs.resetBaseRAC();
			} else {
				result.message = data.getMessage();
			}
		}

		return data.isSuccess();
	}

	/**
	 * parse auth details, apply basic flags, action logic done according to
	 * {@code AuthServerDTO}
	 * 
	 * @param data
	 *            {@code AuthServerDTO}
	 * @param result
	 *            {@code AuthResult} object to fill with result
	 * @param saveAuthData
	 *            whether to save the data or only return or not
	 * @return true if the response was successful otherwise false
	 */
	public static boolean parseAuthDetails(AuthServerDTO data, AuthResult result, boolean saveAuthData) {
		applyDownloadMandatoryFlags(result, data);

		if (data.isSuccess()) {
			if (result != null) {
				result.ringId = "" + data.getRingID();
				result.verificationMethod = data.getVerificationMethod();
				result.actionType = data.getActionType();
			}

			if (saveAuthData) {
				AppPrefs.setAuthServerDTO(data);
			}
		} else if (result != null) {
			result.message = data.getMessage();
			result.reasonCode = data.getReasonCode();
		}

		return data.isSuccess();
	}

	public static class RecoverOption implements Serializable {
		public int optionCount;
		public String option5;
		public String option1;
		public String option2;
		public String extraValue;

		/**
		 * @param jObj
		 *            json
		 * @return {@code RecoverOption} object or null if parsing failed for any reason
		 */
		public static RecoverOption getRecoverOption(JSONObject jObj) {
			RecoverOption recoverOption = new RecoverOption();
			recoverOption.optionCount = 0;

			try {
				recoverOption.option5 = jObj.getString("5");

				if (jObj.has("1")) {
					recoverOption.option1 = jObj.getString("1");
					recoverOption.optionCount++;
				}

				if (jObj.has("2")) {
					recoverOption.option2 = jObj.getString("2");
					recoverOption.optionCount++;
				}
			} catch (Exception ex) {
				recoverOption = null;
			}

			return recoverOption;
		}
	}

	/**
	 * stores state result to be populated
	 */
	public static class AuthResult implements Serializable {
		/**
		 * {@code int} AuthResponse result code value [0 by default]
		 */
		public int resultCode = 0;

		/**
		 * {@code String} message
		 */
		public String message = "";

		/**
		 * {@code int} reason code
		 */
		public int reasonCode;

		/**
		 * {@code boolean} is set according to user registered or not
		 */
		public boolean isRegistered = false;

		/**
		 * {@code String} ringID of the user
		 */
		public String ringId;

		/**
		 * {@code int} method to verify phone with
		 */
		public int verificationMethod;

		public int actionType;

		public String extraInfo;

		public boolean isNewUser = false;
		public String countryCode;
		public String mobileNumber;
		public String phoneVerifyToken;
		public String emailAddress;
		public String otpSecret;
		public String extraData;
		public String countryName;
		public boolean downloadMandatoryFlag = false;
		public String versionMessageText = "";

		/**
		 * @return combination of dialling code and mobile number, null if failed
		 */
		public String getMobileWithDialingCode() {
			if (TextUtils.isEmpty(countryCode) || TextUtils.isEmpty(mobileNumber)) {
				return null;
			}

			return countryCode + mobileNumber;
		}

		public void resetDownloadMandatoryVars() {
			downloadMandatoryFlag = false;
			versionMessageText = "";
		}
	}

	/**
	 * stores download mandatory related data
	 */
	public static class DownloadMandatoryInfo {
		public boolean downloadMandatory = false;
		public String versionMessage = "";
	}
}
