package com.lantazo.utils;

import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.ring.App;

public class AppPrefs {
	private static String tokenSavedKey = "token_saved";
	private static String previousVersionCodeKey = "previous_version_code";
	private static String haltCommunicationKey = "halt_communication";
	private static String authServerIpKey = "authserver_ip";
	private static String authServerPortKey = "authserver_port";
	private static String authControllerKey = "auth_controller";
	private static String displayDigitsKey = "display_digits";
	private static String constantVersionKey = "constant_version";
	private static String imageApiPathKey = "image_api_path";
	private static String imagePathKey = "image_path";
	private static String paymentUrlKey = "payment_url";
	private static String webUrlKey = "web_url";
	private static String stickerUrlKey = "sticker_url";

	private static String sessionIdKey = "session_id";
	private static String isLoggedInKey = "is_loggedin";
	private static String isSessionExpireKey = "is_session_expire";

	private static String bootstrapUrlKey = "bootstrap_url";
	private static String meetingRoomsUrlKey = "meeting_rooms_url";
	private static String meetingServerUrlKey = "meeting_server_url";
	private static String meetingPermissionUrlKey = "meeting_permission_url";
	private static String cloudServerUrlKey = "cloud_server_url";
	private static String cloudAccountNameKey = "cloud_account_name";
	private static String cloudAccountPassKey = "cloud_account_pass";

	public static void setRemotePathDTO(RemotePathDTO remotePathDTO) {
		LiveSharedPrefs.putString(authControllerKey, remotePathDTO.getAc());
		LiveSharedPrefs.putInt(displayDigitsKey, remotePathDTO.getDd());
		LiveSharedPrefs.putInt(constantVersionKey, remotePathDTO.getConstantVersion());
		LiveSharedPrefs.putString(imageApiPathKey, remotePathDTO.getIms());
		LiveSharedPrefs.putString(imagePathKey, remotePathDTO.getImsres());
		LiveSharedPrefs.putString(paymentUrlKey, remotePathDTO.getPaymentPath());
		LiveSharedPrefs.putString(webUrlKey, remotePathDTO.getWeb());
		LiveSharedPrefs.putString(stickerUrlKey, remotePathDTO.getStmres());
	}

	/**
	 * @param authServerDTO
	 *            {@code AuthServerDTO} object
	 */
	public static void setAuthServerDTO(AuthServerDTO authServerDTO) {
		LiveSharedPrefs.putString(AppPrefs.authServerIpKey, authServerDTO.getAuthServerIP());
		LiveSharedPrefs.putInt(AppPrefs.authServerPortKey, authServerDTO.getComPort());
		UserHelper.setRingID(authServerDTO.getRingID());
	}

	/**
	 * @param sessionId
	 *            session id
	 */
	public static void setSessionData(String sessionId) {
		LiveSharedPrefs.putBoolean(isLoggedInKey, true);
		LiveSharedPrefs.putString(sessionIdKey, sessionId);
	}

	/**
	 * @return auth controller url
	 */
	public static String getBaseUrl() {
		return LiveSharedPrefs.getString(authControllerKey, null);
	}

	/**
	 * @return auth server ip
	 */
	public static String getAuthServerIp() {
		return LiveSharedPrefs.getString(authServerIpKey, "");
	}

	/**
	 * @return auth server port
	 */
	public static int getComPort() {
		return LiveSharedPrefs.getInt(authServerPortKey, 0);
	}
	
	/**
	 * @return live channel server ip
	 */
	public static String getLiveChannelServerIP() {
		return LiveSharedPrefs.getString("liveChannelServerIP", "");
	}
	
	/**
	 * @return live channel server registration port
	 */
	public static int getLiveChannelRegPort() {
		return LiveSharedPrefs.getInt("liveChannelRegPort", 0);
	}
	
	/**
	 * @return live channel server comport
	 */
	public static int getLiveChannelComPort() {
		return LiveSharedPrefs.getInt("liveChannelComPort", 0);
	}

	/**
	 * @return true if communication should not be halted, by default it's true
	 */
	public static boolean isDontHaltCommunication() {
		return LiveSharedPrefs.getBoolean(haltCommunicationKey, true);
	}

	/**
	 * @param dontHalt
	 *            true to keep communication running
	 */
	public static void setDontHaltCommunication(boolean dontHalt) {
		LiveSharedPrefs.putBoolean(haltCommunicationKey, dontHalt);
	}

	/**
	 * @return if session is available return that, otherwise a stored or newly
	 *         created session less session id
	 */
	public static String getSessionId() {
		if (LiveSharedPrefs.hasPref(sessionIdKey)) {
			return LiveSharedPrefs.getString(sessionIdKey, null);
		} else {
			if (LiveSharedPrefs.hasPref("session_less_session_id")) {
				return LiveSharedPrefs.getString("session_less_session_id", System.currentTimeMillis() + "");
			} else {
				LiveSharedPrefs.putString("session_less_session_id", System.currentTimeMillis() + "");
				return LiveSharedPrefs.getString("session_less_session_id", System.currentTimeMillis() + "");
			}
		}
	}

	/**
	 * @return true if user is logged in with ringid
	 */
	public static boolean isLoggedIn() {
		return LiveSharedPrefs.getBoolean(isLoggedInKey, false);
	}

	/**
	 * @return true if session is expire
	 */
	public static boolean isSessionExpire() {
		return LiveSharedPrefs.getBoolean(isSessionExpireKey, false);
	}

	/**
	 * @return image server url for uploading image
	 */
	public static String getImageServerUploadBaseUrl() {
		return LiveSharedPrefs.getString(imageApiPathKey, "");
	}

	/**
	 * @return image server url for viewing image
	 */
	public static String getImageServerBaseUrl() {
		return LiveSharedPrefs.getString(imagePathKey, "");
	}

	/**
	 * @return sticker market resource url
	 */
	public static String getStickerMarketResourceUrl() {
		return LiveSharedPrefs.getString(stickerUrlKey, "");
	}

	/**
	 * @return web url
	 */

	public static String getWebUrl() {
		return LiveSharedPrefs.getString(webUrlKey, "");
	}

	/**
	 * removes the stored constant version
	 */
	public static void resetBaseRAC() {
		LiveSharedPrefs.removePref(constantVersionKey);
	}

	/**
	 * @return payment gateway url
	 */
	public static String getPaymentGatewayUrl() {
		return LiveSharedPrefs.getString(paymentUrlKey, "");
	}

	/**
	 * @return number of displayable digits, 8 by default
	 */
	public static int getDisplayableDigits() {
		return LiveSharedPrefs.getInt(displayDigitsKey, 8);
	}

	/**
	 * @return true if auth server token [sign in port details response] is saved
	 */
	public static boolean isTokenSaved() {
		return LiveSharedPrefs.getBoolean(tokenSavedKey, false);
	}

	/**
	 * @param saved
	 *            set true if auth server ip details saved with token
	 */
	public static void setTokenSaved(boolean saved) {
		LiveSharedPrefs.putBoolean(tokenSavedKey, saved);
	}

	/**
	 * compares the installed version code with the stored previous one
	 * 
	 * @param tag
	 *            tag to use for trace
	 * @return true if both version codes are equal or the version could not be read
	 */
	public static boolean isAppUpdated(String tag) {
		try {
			int previousVersionCode = LiveSharedPrefs.getInt(previousVersionCodeKey, -1);
			int currentVersionCode = App.getContext().getPackageManager().getPackageInfo(App.getContext().getPackageName(), 0).versionCode;

			if (currentVersionCode == previousVersionCode) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			DebugLog.printStackTrace(tag, ex);
			return true;
		}
	}

	/**
	 * @return base url of the bootstrap requests
	 */
	public static String getBootstrapUrl() {
		return LiveSharedPrefs.getString(bootstrapUrlKey, "https://auth.social.example/");
	}

	/**
	 * @param bootstrapUrl
	 *            base url of the bootstrap requests
	 */
	public static void setBootstrapUrl(String bootstrapUrl) {
		LiveSharedPrefs.putString(bootstrapUrlKey, bootstrapUrl);
	}

	/**
	 * @return meeting rooms info url
	 */
	public static String getMeetingRoomsUrl() {
		return LiveSharedPrefs.getString(meetingRoomsUrlKey, "https://meeting.service.example/get-info-rooms?apt=3");
	}

	/**
	 * @param meetingRoomsUrl
	 *            meeting rooms info url
	 */
	public static void setMeetingRoomsUrl(String meetingRoomsUrl) {
		LiveSharedPrefs.putString(meetingRoomsUrlKey, meetingRoomsUrl);
	}

	/**
	 * @return meeting server url
	 */
	public static String getMeetingServerUrl() {
		return LiveSharedPrefs.getString(meetingServerUrlKey, "https://meeting.app.example");
	}

	/**
	 * @param meetingServerUrl
	 *            meeting server url
	 */
	public static void setMeetingServerUrl(String meetingServerUrl) {
		LiveSharedPrefs.putString(meetingServerUrlKey, meetingServerUrl);
	}

	/**
	 * @return meeting room participant permission url
	 */
	public static String getMeetingPermissionUrl() {
		return LiveSharedPrefs.getString(meetingPermissionUrlKey, "https://meeting.app.example/get-room-partic-permission?nm=");
	}

	/**
	 * @param meetingPermissionUrl
	 *            meeting room participant permission url
	 */
	public static void setMeetingPermissionUrl(String meetingPermissionUrl) {
		LiveSharedPrefs.putString(meetingPermissionUrlKey, meetingPermissionUrl);
	}

	/**
	 * @return cloud storage server url
	 */
	public static String getCloudServerUrl() {
		return LiveSharedPrefs.getString(cloudServerUrlKey, null);
	}

	/**
	 * @param cloudServerUrl
	 *            cloud storage server url
	 */
	public static void setCloudServerUrl(String cloudServerUrl) {
		LiveSharedPrefs.putString(cloudServerUrlKey, cloudServerUrl);
	}

	/**
	 * @return cloud storage account name
	 */
	public static String getCloudAccountName() {
		return LiveSharedPrefs.getString(cloudAccountNameKey, "");
	}

	/**
	 * @param cloudAccountName
	 *            cloud storage account name
	 */
	public static void setCloudAccountName(String cloudAccountName) {
		LiveSharedPrefs.putString(cloudAccountNameKey, cloudAccountName);
	}

	/**
	 * @return cloud storage account password
	 */
	public static String getCloudAccountPass() {
		return LiveSharedPrefs.getString(cloudAccountPassKey, "");
	}

	/**
	 * @param cloudAccountPass
	 *            cloud storage account password
	 */
	public static void setCloudAccountPass(String cloudAccountPass) {
		LiveSharedPrefs.putString(cloudAccountPassKey, cloudAccountPass);
	}
}
