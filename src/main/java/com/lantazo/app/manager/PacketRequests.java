/*
 * Builds and sends JSON request packets for a client–server protocol. Each static method fills a
 * JSONObject with an action code and a fresh packet id from RingCommonUtils.getRandromPacketId(),
 * and usually the session id from AppPrefs. It wraps the object in a SendDataDTO with the same id,
 * an action and a packet type, and hands it to the CommunicationProvider singleton. Most packets
 * go through sendPacketWithProperCheck, others through sendSessionLessPacketWithProperCheck
 * (always, or when AppPrefs.isLoggedIn() is false), and two methods use sendPacketWithoutResender.
 * The addServiceUtid helpers add an optional svcutId; since JSONObject.put replaces an existing
 * key, the helper called last decides the value when both write.
 */
package com.lantazo.app.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lantazo.events.CommunicationProvider;
import com.lantazo.log.DebugLog;
import com.lantazo.message.SendDataDTO;
import com.lantazo.models.ImageResponseDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.FcmHelper;
import com.lantazo.ring.profile.ui.ProfileConstants;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.ringme.AlbumDTO;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletUtils;
import com.lantazo.wallet.cashout.CashOutGateway;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketRequests {

    /**
     * Default tag passed to DebugLog by methods that take no tag of their own. Methods with a
     * logTag or TAG parameter shadow or bypass it, so their failures are logged under the caller's
     * tag. The field is not final, so reassigning it changes the tag for every later log call in
     * this class.
     */
    static String logTag = "MakeServerRequest";

    /**
     * Sends action 550 with the caller's server type and the user's ring id, then returns the new
     * packet id. The session id is put in both branches and only the route differs. When logged in
     * the packet goes out as type 5 on the session path; otherwise it goes as type 10 on the
     * session-less path.
     */
    public static String getServerIPRequest(int serverType) {
        String packetId = "";
        try {
            JSONObject js = new JSONObject();
            // The id is assigned before the first put. A JSONException from a later put therefore
            // still returns this fresh id, even though nothing was sent.
            packetId = RingCommonUtils.getRandromPacketId();
            js.put(RequestKeys.action, 550);
            js.put(RequestKeys.packageId, packetId);
            js.put("rid", UserHelper.getRingID());
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put("type", serverType);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO sendData = new SendDataDTO(packetId, 550, 5, js);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            } else {
                SendDataDTO sendData = new SendDataDTO(packetId, 550, 10, js);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Generic session-less sender. It writes the action and a new package id into the caller's own
     * JSONObject, so the object passed in is modified and keeps those keys afterwards. Any
     * existing keys of those names are replaced. The packet type comes from the caller rather than
     * being fixed.
     */
    public static String sendSessionLessPacket(int action, int packetType, JSONObject json) {
        String packageId = "";
        try {
            packageId = RingCommonUtils.getRandromPacketId();
            json.put(RequestKeys.action, action);
            json.put(RequestKeys.packageId, packageId);
            SendDataDTO sendData = new SendDataDTO(packageId, action, packetType, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return packageId;
    }

    /**
     * Adds svcutId only when serviceUtId is positive and differs from the current user's table id,
     * so a request about oneself carries none. Example: own id 100 and serviceUtId 100 add
     * nothing, 250 adds svcutId 250, and 0 or -5 add nothing. A JSONException from put is passed
     * up to the caller.
     */
    public static void addServiceUtidWithRoleCheck(JSONObject json, long serviceUtId) throws JSONException {
        if (serviceUtId > 0 && serviceUtId != UserHelper.getUserTableId()) {
            json.put("svcutId", serviceUtId);
        }
    }

    /**
     * Looser check than the role check: any non-zero value is written, including a negative one or
     * the user's own table id.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject json, long serviceUtId) throws JSONException {
        if (serviceUtId != 0) {
            json.put("svcutId", serviceUtId);
        }
    }

    /**
     * Writes the page profile's user id as svcutId only when CommonUtils reports the live app
     * type; otherwise the JSON is untouched. When a method also calls addServiceUtidWithRoleCheck
     * and both write, whichever runs second overwrites the first value.
     */
    public static void addServiceUtidWithLiveAppCheck(JSONObject json) throws JSONException {
        if (CommonUtils.isAppTypeRingIdLive()) {
            json.put("svcutId", UserHelper.getPageProfile().getUserID());
        }
    }

    /**
     * Sends action 1013 as a type-5 session packet. userTableID is used only through the role
     * check, so passing 0 or the user's own id sends the request without svcutId. No packet id is
     * returned.
     */
    public static void sendUnseenNotificationCount(long userTableID) {
        try {
            String packageID = RingCommonUtils.getRandromPacketId();
            int action = 1013;
            JSONObject data = new JSONObject();
            data.put(RequestKeys.action, action);
            data.put(RequestKeys.packageId, packageID);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            addServiceUtidWithRoleCheck(data, userTableID);
            SendDataDTO sendData = new SendDataDTO(packageID, action, 5, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /*************************************************start***************************************************
     * Celebrity Room
     ***********************************************************************************************************/

    public static String sendCelebrityRoomFeedRequest(int requestAction,
                                                      int limit, String pvtUUID, int scl_alt) {
        // The JSON action comes from requestAction, while the SendDataDTO is always created with
        // action 85, so the wrapper and the payload can carry different codes. pvtUUID is added
        // only when non-null, which means an empty string is still sent. Returns the package id,
        // or "" when anything in the try throws, including the send itself.
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();

            if (pvtUUID != null) {
                json.put("pvtUUID", pvtUUID);
            }

            json.put(RequestKeys.action, requestAction);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.packageId, packageId);
            json.put("lmt", limit);
            json.put(RequestKeys.sclAlt, scl_alt);

            // Login split used by several methods here: type 5 on the session path when logged in,
            // type 10 on the session-less path otherwise. The session id is in the JSON either
            // way.
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO sendData = new SendDataDTO(packageId, 85, 5, json);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            } else {
                SendDataDTO sendData = new SendDataDTO(packageId, 85, 10, json);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            }
            return packageId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Requests action 15 with apt 3 and follows the login split, with type 5 on the session path
     * and type 10 without. Nothing is returned, so callers get no packet id from this method.
     */
    public static void getHomeMessage() {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();

            json.put(RequestKeys.action, 15);
            json.put(RequestKeys.packageId, packageId);
            json.put("apt", 3);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO sendData = new SendDataDTO(packageId, 15, 5, json);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            } else {
                SendDataDTO sendData = new SendDataDTO(packageId, 15, 10, json);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 298 with dvc 2 and apt 3 always goes out as type 5 on the session path, whether or
     * not the user is logged in. Neighbouring methods check AppPrefs.isLoggedIn() first; this one
     * does not.
     */
    public static void getVersionUpdate() {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 298);
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.dvc, 2);
            json.put("apt", 3);

            SendDataDTO sendData = new SendDataDTO(packageId, 298, 5, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);

        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Delegates entirely to CommunicationProvider.sendAwayPacket(); no JSON is built here and no
     * packet id is produced.
     */
    public static void sendAwayStatus(String logTag) {
        CommunicationProvider.getCommunicationProvider().sendAwayPacket();
    }

    /**
     * logTag is used only when building fails.
     */
    public static String sendACTION_UPDATE_TOGGLE_SETTINGS(String logTag, int settingId, int settingValue) {
        // Sends action 216 with the setting id as sn and its value as sv, as a type-4 session
        // packet. The send call sits inside the try, so an exception thrown by the send itself
        // also returns "" even though an id was created.
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 216);
            json.put("sn", settingId);
            json.put("sv", settingValue);
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            SendDataDTO sendData = new SendDataDTO(packageId, 216, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return packageId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Requests action 28 for the given uId as a type-5 session packet. Returns the id, or "" on
     * any exception, which is logged under the caller's logTag.
     */
    public static String sendFetchMySettingsRequest(String logTag, String uId) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            // uId is passed through as given, with no prefix normalization, unlike
            // sendUserDetailsRequest.
            json.put(RequestKeys.uId, uId);
            json.put(RequestKeys.action, 28);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.packageId, packageId);
            SendDataDTO sendData = new SendDataDTO(packageId, 28, 5, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return packageId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Fetches the list for the given spmt type with action 1001 and follows the login split: type
     * 5 with a session, type 10 without. No id is returned.
     */
    public static void sendSpamListRequest(int spamType) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.action, 1001);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("spmt", spamType);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO sendData = new SendDataDTO(packageId, 1001, 5, json);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            } else {
                SendDataDTO sendData = new SendDataDTO(packageId, 1001, 10, json);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends a report with action 1002, putting spamType, reasonId and uuId under spmt, rsnid and
     * spmid. It always goes out as type 4 on the session path.
     */
    public static void sendReportSpamRequest(int spamType, int reasonId,
                                             String uuId) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.action, 1002);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("spmt", spamType);
            json.put("rsnid", reasonId);
            json.put("spmid", uuId);
            SendDataDTO sendData = new SendDataDTO(packageId, 1002, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Same action 1002 report, with commentUuid also added under RequestKeys.commentContentId.
     * Both the spam id and the comment id therefore travel in one packet.
     */
    public static void sendReportCommentSpamRequest(int spamType, int reasonId,
                                                    String spamUuId, String commentUuid) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.action, 1002);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("spmt", spamType);
            json.put("rsnid", reasonId);
            json.put("spmid", spamUuId);
            json.put(RequestKeys.commentContentId, commentUuid);
            SendDataDTO sendData = new SendDataDTO(packageId, 1002, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Variant of the action 1002 report that passes serviceUtId through the role check. svcutId
     * appears only for a positive id other than the user's own.
     */
    public static void sendReportSpamRequest(int spamType, int reasonId,
                                             String uuId, long serviceUtId) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.action, 1002);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("spmt", spamType);
            json.put("rsnid", reasonId);
            json.put("spmid", uuId);
            addServiceUtidWithRoleCheck(json, serviceUtId);
            SendDataDTO sendData = new SendDataDTO(packageId, 1002, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 204 with utId and pType, sent as type 5 on the session path. The live-app helper runs
     * first and the role check second, so when both apply the serviceUtId passed in overwrites the
     * page profile id. Returns the id, or "" on any exception.
     */
    public static String newsPortalShortDetailsRequest(long userTableId, int pType, long serviceUtId) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.action, 204);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("utId", userTableId);
            json.put("pType", pType);
            addServiceUtidWithLiveAppCheck(json);
            addServiceUtidWithRoleCheck(json, serviceUtId);
            SendDataDTO sendData = new SendDataDTO(packageId, 204, 5, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return packageId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Action 121 for one image id. The role check runs first and the live-app helper second, the
     * reverse of newsPortalShortDetailsRequest, so in the live app the page profile id replaces
     * any serviceUtId written earlier. Only JSONException is caught.
     */
    public static void sendImageDetailsFetchRequest(String imageId, long serviceUtId) {
        try {
            String packageIdDetail = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put("imgId", imageId);
            json.put(RequestKeys.action, 121);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.packageId, packageIdDetail);
            addServiceUtidWithRoleCheck(json, serviceUtId);
            addServiceUtidWithLiveAppCheck(json);
            SendDataDTO sendData = new SendDataDTO(packageIdDetail, 121, 5, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 204 with pType 1. utId is added only when positive and uId only when non-empty; with
     * utId 0 and an empty uId the request carries neither identifier. Returns the id, or "" on any
     * exception.
     */
    public static String sendUserDetailsRequest(long utId, String uId) {
        try {
            String pId = RingCommonUtils.getRandromPacketId();

            JSONObject data = new JSONObject();
            data.put(RequestKeys.action, 204);

            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            if (utId > 0) {
                data.put("utId", utId);
            }
            if (!TextUtils.isEmpty(uId)) {
                // Prefixes "21" only when it is missing. Example: "12345" becomes "2112345", while
                // "2112345" is sent unchanged. This is a plain startsWith test, so any id already
                // starting with those two digits is left as is.
                if (!uId.startsWith("21")) {
                    uId = "21" + uId;
                }
                data.put(RequestKeys.uId, uId);
            }

            data.put(RequestKeys.packageId, pId);
            data.put("pType", 1);
            addServiceUtidWithLiveAppCheck(data);

            SendDataDTO sendData = new SendDataDTO(pId, 204, 5, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Same action 204 request as the two-argument overload, but with no uId and no returned packet
     * id. A utId of 0 or below leaves utId out entirely.
     */
    public static void sendUserDetailsRequest(long utId) {
        try {
            String pId = RingCommonUtils.getRandromPacketId();
            JSONObject data = new JSONObject();
            data.put(RequestKeys.action, 204);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            if (utId > 0) {
                data.put("utId", utId);
            }
            data.put("pType", 1);
            data.put(RequestKeys.packageId, pId);
            addServiceUtidWithLiveAppCheck(data);
            SendDataDTO sendData = new SendDataDTO(pId, 204, 5, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Builds the action 20 packet from UserHelper's identity and password and sends it
     * session-less as type 3. lt is always 1 and isBgLgn always true. Version, device and model
     * fields come from fixed values and android.os.Build. Returns the id, or "" when the identity
     * is empty or building fails.
     */
    public static String sendLoginRequest(int loginType) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 20);
            json.put(RequestKeys.packageId, packetId);
            String uId = UserHelper.getUserIdentity();
            String passcode = UserHelper.getUserPassword();

            // This check runs after the id has been generated and the action and package id have
            // been put, but before anything is sent. An empty identity therefore sends nothing and
            // returns "". The password is not checked here.
            if (TextUtils.isEmpty(uId)) {
                return "";
            }

            json.put(RequestKeys.uId, uId);
            json.put("did", RingCommonUtils.getDeviceID(App.getContext()));
            json.put("lt", 1);
            json.put(RequestKeys.usrPw, passcode);

            String deviceToken = FcmHelper.getFCMToken();
            // The FCM token is optional: a null or empty token leaves dt out entirely rather than
            // sending an empty value. The same rule is repeated in the recovery and sign-up
            // requests below.
            if (deviceToken != null && deviceToken.length() > 0) {
                json.put(RequestKeys.dt, deviceToken);
            }
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("apt", 3);
            json.put("isBgLgn", true);

            json.put("mdlNm", Build.MODEL);
            json.put("osVsn", Build.VERSION.RELEASE);
            json.put("appVsnCd", 50);
            json.put("appVsnNm", "1.5.0");

            SendDataDTO sendData = new SendDataDTO(packetId, 20, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return packetId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 76 carrying the session id, the user table id, the device id and version fields. It
     * is sent as type 3 but through the session path. The logTag parameter shadows the class
     * field, so failures are logged under the caller's tag.
     */
    public static void sendSessionValidationRequest(String logTag) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 76);
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put("utId", UserHelper.getUserTableId());
            json.put("did", RingCommonUtils.getDeviceID(App.getContext()));
            json.put(RequestKeys.dvcc, 3);
            json.put(RequestKeys.vsn, 233);
            json.put("apt", 3);
            SendDataDTO sendData = new SendDataDTO(packetId, 76, 3, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Builds the action 126 packet from an AuthResult and sends it session-less as type 3. Common
     * fields are put first, and then resultCode selects the extra identity fields. Codes 2, 3, 4
     * and 5 have branches; any other code sends only the common fields plus isoCd. activity must
     * be non-null because it supplies the device id and package name. A null activity ends in a
     * logged exception and nothing is sent.
     */
    public static void sendADD_PROFILE_DETAILS(String logTag, Activity activity,
                                               AuthResponseParser.AuthResult authResult) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 126);
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.uId, authResult.ringId);
            json.put("nm", authResult.extraInfo);
            json.put(RequestKeys.dvc, 2);
            json.put("did", RingCommonUtils.getDeviceID(activity));
            json.put("pkg", activity.getPackageName());
            json.put("otr", CommonUtils.getOthersJsonString(activity));
            json.put(RequestKeys.vsn, 233);
            json.put("as", WalletUtils.getApkSource());
            // The password goes out only when extraData is non-null and non-empty.
            if (authResult.extraData != null
                    && authResult.extraData.length() > 0) {
                json.put(RequestKeys.usrPw, authResult.extraData);
            }
            // For resultCode 2, the mobile, dialling code and ispc fields are added only when
            // mobileNumber is non-empty. Inside that, idgt, authToken and authUid are added only
            // when verificationMethod is 1 and both otpSecret and emailAddress are non-empty.
            if (authResult.resultCode == 2) {
                if (authResult.mobileNumber != null
                        && authResult.mobileNumber.length() > 0) {
                    json.put(RequestKeys.mobile, authResult.mobileNumber);
                    json.put(RequestKeys.mblDc, authResult.countryCode);
                    json.put("ispc", 0);

                    if (authResult.verificationMethod == 1 &&
                            !TextUtils.isEmpty(authResult.otpSecret) &&
                            !TextUtils.isEmpty(authResult.emailAddress)) {
                        json.put("idgt", 1);
                        json.put("authToken", authResult.otpSecret);
                        json.put("authUid", authResult.emailAddress);
                    }

                }
            } else if (authResult.resultCode == 3) {
                // For resultCode 3, el and isepc are sent only with a non-empty phoneVerifyToken;
                // isepc is 1 when isRegistered and 0 otherwise. The mobile, dialling code and ispc
                // puts that follow run unconditionally, unlike in the resultCode 2 branch.
                if (authResult.phoneVerifyToken != null
                        && authResult.phoneVerifyToken.length() > 0) {
                    json.put("el", authResult.phoneVerifyToken);
                    int isPvc = 0;
                    if (authResult.isRegistered) {
                        isPvc = 1;
                    }
                    json.put("isepc", isPvc);
                }
                json.put(RequestKeys.mobile, authResult.mobileNumber);
                json.put(RequestKeys.mblDc, authResult.countryCode);
                json.put("ispc", 0);
            } else if (authResult.resultCode == 4) {
                // resultCode 4 sends emailAddress under fb and otpSecret under it, plus the mobile
                // fields. resultCode 5 below mirrors this with twtr in place of fb.
                json.put("fb", authResult.emailAddress);
                json.put("it", authResult.otpSecret);
                json.put(RequestKeys.mobile, authResult.mobileNumber);
                json.put(RequestKeys.mblDc, authResult.countryCode);
                json.put("ispc", 0);
            } else if (authResult.resultCode == 5) {
                json.put("twtr", authResult.emailAddress);
                json.put("it", authResult.otpSecret);
                json.put(RequestKeys.mobile, authResult.mobileNumber);
                json.put(RequestKeys.mblDc, authResult.countryCode);
                json.put("ispc", 0);
            }

            // isoCd is added after the branch for every resultCode, but only when countryName is
            // non-empty.
            if (!TextUtils.isEmpty(authResult.countryName)) {
                json.put("isoCd", authResult.countryName);
            }

            SendDataDTO sendData = new SendDataDTO(packageId, 126, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends action 217 session-less as type 3. It carries recoveryBy, uId, lt, sendingBy and
     * isAdditional, together with device, version, model and apk-source fields, and dt when a
     * token exists. Returns the id, or "" after logging under TAG.
     */
    public static String sendGetRecoverdPasscodeRequest(String TAG, Context context,
                                                        String recoveryBy, String uId, int lt,
                                                        int sendingBy, boolean isAdditional) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 217);
            json.put(RequestKeys.packageId, pid);
            json.put("rb", recoveryBy);
            json.put(RequestKeys.uId, uId);
            json.put("lt", lt);
            json.put("did", RingCommonUtils.getDeviceID(context));
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("sb", sendingBy);
            json.put("isAdtnl", isAdditional);
            json.put("as", WalletUtils.getApkSource());

            String deviceToken = FcmHelper.getFCMToken();
            if (deviceToken != null && deviceToken.length() > 0) {
                json.put(RequestKeys.dt, deviceToken);
            }

            json.put("mdlNm", Build.MODEL);
            json.put("osVsn", Build.VERSION.RELEASE);
            json.put("apt", 3);
            SendDataDTO sendData = new SendDataDTO(pid, 217, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }

        return "";
    }

    /**
     * Sends action 218 session-less as type 3. It carries the entered code vc and hashCode as hcd,
     * alongside recoveryBy, uId, lt, isAdditional and device and version fields. Nothing is
     * returned, so the caller gets no packet id for this request.
     */
    public static void sendVerifyRecoverdPasscodeRequest(String TAG, Context context,
                                                         String recoveryBy, String uId,
                                                         String vc, int lt,
                                                         int action, boolean isAdditional,
                                                         String hashCode) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 218);
            json.put(RequestKeys.packageId, pid);
            json.put("rb", recoveryBy);
            json.put(RequestKeys.uId, uId);
            json.put("vc", vc);
            json.put("lt", lt);
            json.put("did", RingCommonUtils.getDeviceID(context));
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("isAdtnl", isAdditional);
            json.put("hcd", hashCode);
            json.put("apt", 3);
            SendDataDTO sendData = new SendDataDTO(pid, 218, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Sends action 219 session-less as type 3. uId is included only when non-empty. lt decides
     * which proof accompanies the new passcode: hcd for some values, it plus smid for all others.
     */
    public static void sendResetPasswordRequest(String TAG, Context context, String uId,
                                                String newPasscode, int lt,
                                                String hashCode, String idToken,
                                                String smId) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 219);
            json.put(RequestKeys.packageId, pid);
            if (uId != null && uId.length() > 0) {
                json.put(RequestKeys.uId, uId);
            }
            json.put(RequestKeys.nPw, newPasscode);
            json.put("did", RingCommonUtils.getDeviceID(context));
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("lt", lt);
            // Example: lt 2 or 3 sends only hcd; lt 1, 4 or any other value sends it and smid
            // instead. The two sets are never sent together.
            if (lt == 2 || lt == 3) {
                json.put("hcd", hashCode);
            } else {
                json.put("it", idToken);
                json.put("smid", smId);
            }
            SendDataDTO sendData = new SendDataDTO(pid, 219, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Sends action 222 session-less as type 3, with recoveryBy, isAdditional and device and
     * version fields. Unlike the other recovery requests, no uId is sent.
     */
    public static void sendRecoverySuggestionRequest(String TAG, Context context,
                                                     String recoveryBy, boolean isAdditional) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 222);
            json.put(RequestKeys.packageId, pid);
            json.put("rb", recoveryBy);
            json.put("did", RingCommonUtils.getDeviceID(context));
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("isAdtnl", isAdditional);
            SendDataDTO sendData = new SendDataDTO(pid, 222, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Shortcut passing pType 0 and serviceUtId 0. With isUtIdKnown false this lands in the branch
     * that sends the current user's own profile type and no svcutId.
     */
    public static void sendProfileRequest(long utId, boolean isUtIdKnown) {
        sendProfileRequest(utId, isUtIdKnown, 0, 0L);
    }

    /**
     * Chooses between two actions. With isUtIdKnown it uses 95, sending utId plus any live-app
     * svcutId; otherwise it uses 21 and sends no utId at all. The same action variable feeds both
     * the JSON and the SendDataDTO, so the two always match.
     */
    public static void sendProfileRequest(long utId, boolean isUtIdKnown, int pType, long serviceUtId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action;
            if (isUtIdKnown) {
                action = 95;
                js.put(RequestKeys.action, action);
                js.put("utId", utId);  // userTableID nada uid dachhi
                addServiceUtidWithLiveAppCheck(js);
            } else {
                action = 21;
                js.put(RequestKeys.action, action);
                // svcutId and the caller's pType are sent together only for a non-zero serviceUtId
                // that is not the user's own. Example: own id 100, serviceUtId 300 and pType 3
                // give svcutId 300 and pType 3. A serviceUtId of 0 or 100 gives pType from
                // UserHelper.getUserProfileType() and no svcutId.
                if (serviceUtId != 0 && serviceUtId != UserHelper.getUserTableId()) {
                    js.put("svcutId", serviceUtId);
                    js.put("pType", pType);
                } else {
                    js.put("pType", UserHelper.getUserProfileType());
                }
            }
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);

            SendDataDTO sendData = new SendDataDTO(packetId, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 40 search request with the text under schPm. The id is generated before the try, so
     * it is returned even when building or sending fails and nothing went out.
     */
    public static String sendProfessionSuggestionList(String searchString) {
        String packetId = RingCommonUtils.getRandromPacketId();
        try {
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 40);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            js.put(RequestKeys.schPm, searchString);

            SendDataDTO sendData = new SendDataDTO(packetId, 40, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Action 41, type 4. svcutId is always written, even when serviceUtId is 0. Each list becomes
     * a JSONArray in its original order only when non-null and non-empty, so two empty lists
     * produce neither prfAdd nor prfDel. Like the suggestion request, it returns the id even after
     * a failure.
     */
    public static String sendModifyProfessionRequest(ArrayList<String> addList, ArrayList<String> deleteList, long serviceUtId) {
        String packetId = RingCommonUtils.getRandromPacketId();
        try {
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 41);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);

            js.put("svcutId", serviceUtId);

            if (addList != null && addList.size() > 0) {
                JSONArray addProfession = new JSONArray();
                for (int i = 0; i < addList.size(); i++) {
                    addProfession.put(addList.get(i));
                }
                js.put("prfAdd", addProfession);
            }
            if (deleteList != null && deleteList.size() > 0) {
                JSONArray deleteProfession = new JSONArray();
                for (int i = 0; i < deleteList.size(); i++) {
                    deleteProfession.put(deleteList.get(i));
                }
                js.put("prfDel", deleteProfession);
            }

            SendDataDTO sendData = new SendDataDTO(packetId, 41, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return packetId;
    }

    /**
     * Action 234. utId is sent only when isUtIdKnown, so with false the request carries no user
     * id. Only JSONException is caught.
     */
    public static void sendWorkListRequest(long utId, boolean isUtIdKnown) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 234);
            if (isUtIdKnown) {
                js.put("utId", utId);
            }
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            SendDataDTO sendData = new SendDataDTO(packetId, 234, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Same shape as the work list request, using action 235.
     */
    public static void sendEducationListRequest(long utId, boolean isUtIdKnown) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 235);
            if (isUtIdKnown) {
                js.put("utId", utId);
            }
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            SendDataDTO sendData = new SendDataDTO(packetId, 235, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 236 with the same optional utId. The role check runs first and the live-app helper
     * second, so in the live app the page profile id is the svcutId that goes out.
     */
    public static void sendSkillListRequest(long userTableId, boolean isUtIdKnown, long serviceUtId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 236);
            if (isUtIdKnown) {
                js.put("utId", userTableId);
            }
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            addServiceUtidWithRoleCheck(js, serviceUtId);
            addServiceUtidWithLiveAppCheck(js);
            SendDataDTO sendData = new SendDataDTO(packetId, 236, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Builds action 25 updates from parallel arrays: indexes[k] picks a key name in
     * RingCommonUtils.contentTypeKeys and values[k] supplies its value. Profile types 3, 10, 40, 5
     * and 6 nest the pairs under pDTO. Every other type puts them at the top level with optional
     * dates and an nOfHd count. Returns the id, or "" after logging under TAG.
     */
    public static String sendUpdateRequest(String TAG, int indexesLength, int[] indexes, String[] values,
                                           ArrayList<Integer> birthDate,
                                           ArrayList<Integer> anniversary,
                                           int pType, long serviceUtId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            HashMap<Integer, String> valuesMap = new HashMap<>();
            int addState = 0;
            // For these profile types the fields are nested under pDTO. No dates and no nOfHd are
            // sent, so birthDate and anniversary are ignored here.
            if (pType == 3 || pType == 10 || pType == 40 || pType == 5 || pType == 6) {
                JSONObject pDTo = new JSONObject();
                // indexes and values need at least indexesLength entries, and
                // every index must fall inside RingCommonUtils.contentTypeKeys. Otherwise the
                // exception is caught below and "" is returned without sending.
                for (int k = 0; k < indexesLength; k++) {
                    pDTo.put(RingCommonUtils.contentTypeKeys[indexes[k]], values[k]);
                    valuesMap.put(indexes[k], values[k]);
                }
                json.put("pDTO", pDTo);
            } else {
                for (int k = 0; k < indexesLength; k++) {
                    json.put(RingCommonUtils.contentTypeKeys[indexes[k]], values[k]);
                    valuesMap.put(indexes[k], values[k]);
                }

                // Each date list is read at positions 0, 1 and 2 as day, month and year, so a
                // non-empty list needs at least three entries. A shorter list throws, the catch
                // returns "", and nothing is sent. Each date present adds 4 to addState.
                if (birthDate != null && birthDate.size() > 0) {
                    addState += 4;
                    json.put(RequestKeys.bDay, birthDate.get(0));
                    json.put("bMnth", birthDate.get(1));
                    json.put("bYr", birthDate.get(2));
                    json.put("byPvc", false);
                }

                if (anniversary != null && anniversary.size() > 0) {
                    addState += 4;
                    json.put("mDay", anniversary.get(0));
                    json.put("mMnth", anniversary.get(1));
                    json.put("mYr", anniversary.get(2));
                    json.put("myPvc", false);
                }
                // nOfHd is the field count plus 4 per date. Example: indexesLength 3 with both a
                // birth date and an anniversary gives 3 + 4 + 4 = 11; with only the birth date it
                // is 7.
                json.put(RequestKeys.nOfHd, (indexesLength + addState));
            }

            json.put("pType", pType);
            json.put(RequestKeys.action, 25);
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            // The role check runs first and the live-app helper second, so in the live app the
            // page profile id overwrites the given serviceUtId.
            addServiceUtidWithRoleCheck(json, serviceUtId);
            addServiceUtidWithLiveAppCheck(json);
            SendDataDTO sendData = new SendDataDTO(packetId, 25, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return packetId;
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
            return "";
        }
    }

    /**
     * Sends one image (width, height and url) as the only element of albmDtls.imageList. imType 2
     * selects action 63 with imT 2; any other value selects action 103 with imT 3. wOnrT is sent
     * in both cases. svcutId is added for every wOnType except 1, even when svutId is 0.
     */
    public static void sendProfileOrCoverImage(ImageResponseDTO imageResponseTO,
                                               int imType, long svutId, int wOnType) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            int action = 0;
            JSONObject js = new JSONObject();
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, pid);

            JSONArray iList = new JSONArray();
            JSONObject iObj = new JSONObject();
            iObj.put(RequestKeys.imageWidth, imageResponseTO.getIw());
            iObj.put(RequestKeys.imageHeight, imageResponseTO.getIh());
            iObj.put(RequestKeys.imageUrl, imageResponseTO.getIurl());
            iList.put(iObj);

            JSONObject iAlbDtls = new JSONObject();
            iAlbDtls.put("imageList", iList);

            js.put("albmDtls", iAlbDtls);
            if (imType == 2) {
                action = 63;
                js.put("imT", 2);
                js.put(RequestKeys.action, action);
                js.put("wOnrT", wOnType);

            } else {
                action = 103;
                js.put(RequestKeys.action, action);
                js.put("imT", 3);
                js.put("wOnrT", wOnType);
            }
            if (wOnType != 1) {
                js.put("svcutId", svutId);
            }
            SendDataDTO sendData = new SendDataDTO(pid, action, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends the given token under dt with action 205 and pen 1, as type 4. The id is created
     * outside the try and is not returned. Only JSONException is caught.
     */
    public static void sendRegistrationToServer(String token) {
        String pid = RingCommonUtils.getRandromPacketId();
        int action;
        JSONObject data = new JSONObject();
        try {
            action = 205;
            data.put(RequestKeys.action, action);
            data.put(RequestKeys.packageId, pid);
            data.put(RequestKeys.dt, token);
            data.put(RequestKeys.pen, 1);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            SendDataDTO sendData = new SendDataDTO(pid, action, 4, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 74, type 4. Each map entry is copied into the upvc object in the LinkedHashMap's
     * insertion order. An empty map sends an empty upvc; a null map throws inside the try and
     * returns "".
     */
    public static String sendPrivacyRequest(LinkedHashMap<String, Integer> mainData) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            int action = 74;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            JSONObject pvcJs = new JSONObject();
            for (Map.Entry<String, Integer> entry : mainData.entrySet()) {
                pvcJs.put(entry.getKey(), entry.getValue());
            }
            js.put("upvc", pvcJs);
            SendDataDTO sendData = new SendDataDTO(pid, action, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Action 133 with the target utId, sent as type 6 on the session path. Nothing is returned.
     */
    public static void sendDivertRequest(long utId) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            int action = 133;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            js.put("utId", utId);
            SendDataDTO sendData = new SendDataDTO(pid, action, 6, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Single-field form of the action 25 update. attribute names the key and value is its int;
     * nOfHd is fixed at 1 and pType is the user's own profile type. Only the live-app svcutId is
     * applied, with no role check.
     */
    public static String sendUpdateProfileSettingRequest(String attribute, int value) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            int action = 25;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            js.put(attribute, value);
            js.put(RequestKeys.nOfHd, 1);
            js.put("pType", UserHelper.getUserProfileType());

            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(pid, action, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }

    }

    /**
     * Sends action 28 without any uId, unlike sendFetchMySettingsRequest, which sends the same
     * action for a given uId.
     */
    public static void sendMyProfileSettingsRequest() {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            int action = 28;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            SendDataDTO sendData = new SendDataDTO(pid, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }

    }

    /**
     * Action 22, type 3, handed to sendPacketWithoutResender rather than the checked path most
     * requests here use. Returns the id, or "" on any exception.
     */
    public static String sendSignOutMsg() {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 22;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            SendDataDTO sendData = new SendDataDTO(pid, action, 3, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithoutResender(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Action 212, type 5, with the dialling code and number. vc is added only when non-empty, so
     * the same method serves calls with and without a code. Only JSONException is caught; other
     * exceptions reach the caller.
     */
    public static String sendACTION_VERIFY_MY_NUMBER(String countryDiallingCode, String mobileNo, String vc, int sb) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 212);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, pid);
            js.put(RequestKeys.mblDc, countryDiallingCode);
            js.put(RequestKeys.mobile, mobileNo);
            if (!TextUtils.isEmpty(vc)) {
                js.put("vc", vc);
            }
            js.put("sb", sb);
            js.put("apt", 3);

            SendDataDTO sendData = new SendDataDTO(pid, 212, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 315 with the same optional vc rule and the same sb and apt fields as the number
     * verification, but with no phone fields.
     */
    public static String sendACTION_VERIFY_MY_WALLET(String vc, int sb) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject data = new JSONObject();
            data.put(RequestKeys.action, 315);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            data.put(RequestKeys.packageId, pid);
            if (!TextUtils.isEmpty(vc)) {
                data.put("vc", vc);
            }
            data.put("sb", sb);
            data.put("apt", 3);

            SendDataDTO sendData = new SendDataDTO(pid, 315, 5, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 100 session-less, type 3, linking uId to a dialling code and mobile number with
     * device, version, model and apk-source fields. vc is added whenever verificationCode is
     * non-null, so an empty string is still sent, unlike the isEmpty checks used above. Returns
     * the id, or "" on any exception.
     */
    public static String sendVerifyMobileCodeRequestForSignUp(Context context,
                                                              String uId,
                                                              String dialingCode,
                                                              String mobile,
                                                              String verificationCode,
                                                              int sendingBy) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.uId, uId);
            json.put(RequestKeys.action, 100);
            json.put(RequestKeys.mblDc, dialingCode);
            json.put(RequestKeys.mobile, mobile);
            if (verificationCode != null) {
                json.put("vc", verificationCode);
            }
            json.put("sb", sendingBy);
            json.put(RequestKeys.vsn, 233);
            json.put(RequestKeys.dvc, 2);
            json.put("did", RingCommonUtils.getDeviceID(context));
            json.put("as", WalletUtils.getApkSource());

            String deviceToken = FcmHelper.getFCMToken();
            if (deviceToken != null && deviceToken.length() > 0) {
                json.put(RequestKeys.dt, deviceToken);
            }

            json.put("mdlNm", Build.MODEL);
            json.put("osVsn", Build.VERSION.RELEASE);

            SendDataDTO sendData = new SendDataDTO(packetId, 100, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return packetId;
        } catch (
                Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 1100 session-less, type 3. verificationType 1 sends authToken, authUid and the phone
     * fields and no vc. Any other type sends only vc, and only when verificationCode is non-null.
     * apt is put here as the string "3", whereas other methods put the int 3.
     */
    public static String sendVerifyMobileCodeRequestForSignIn(Context context, String uId,
                                                              String dialingCode,
                                                              String mobile,
                                                              String verificationCode,
                                                              int sendingBy,
                                                              int verificationType, String authToken, String authUid) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.uId, uId);
            json.put(RequestKeys.action, 1100);
            json.put("sb", sendingBy);
            json.put("idgt", verificationType);
            if (verificationType == 1) {
                json.put("authToken", authToken);
                json.put("authUid", authUid);
                json.put(RequestKeys.mblDc, dialingCode);
                json.put(RequestKeys.mobile, mobile);
            } else if (verificationCode != null) {
                json.put("vc", verificationCode);
            }
            json.put(RequestKeys.dvcc, 3);
            json.put("apt", "3");
            json.put("did", RingCommonUtils.getDeviceID(context));
            SendDataDTO sendData = new SendDataDTO(packetId, 1100, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return packetId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 318, type 4, with the same dialling code, number, optional vc and sb fields as the
     * number verification. Returns the id, or "" on a JSONException.
     */
    public static String sendAddSecondaryPhoneRequest(String countryDiallingCode, String mobileNo, String vc, int sb) {
        JSONObject json = null;
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            json = new JSONObject();
            json.put(RequestKeys.action, 318);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.packageId, packageId);
            json.put(RequestKeys.mblDc, countryDiallingCode);
            json.put(RequestKeys.mobile, mobileNo);

            if (!TextUtils.isEmpty(vc)) {
                json.put("vc", vc);
            }

            json.put("sb", sb);
            json.put("apt", 3);

            SendDataDTO sendData = new SendDataDTO(packageId, 318, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);

            return packageId;
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 317, type 4. el is always sent, and evc only when the code is non-empty.
     */
    public static String addSecondaryEmail(String email, String emailVerificationCode) {
        try {
            String packageId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.action, 317);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.packageId, packageId);
            json.put("el", email);

            if (!TextUtils.isEmpty(emailVerificationCode)) {
                json.put("evc", emailVerificationCode);
            }

            SendDataDTO sendData = new SendDataDTO(packageId, 317, 4, json);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);

            return packageId;
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }

        return "";
    }

    /**
     * Action 311, type 4, with the name and channel type nested under pDTO. Returns the id, or ""
     * after logging under TAG.
     */
    public static String createChannelRequest(String TAG, String firstName, int chanellType) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 311;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, pid);
            JSONObject pDTo = new JSONObject();
            pDTo.put(RequestKeys.firstName, firstName);
            pDTo.put("type", chanellType);
            js.put("pDTO", pDTo);
            SendDataDTO sendData = new SendDataDTO(pid, action, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (JSONException e) {
            DebugLog.printStackTrace(TAG, e);
            return "";
        }
    }

    /**
     * Action 485 session-less, type 3, carrying rid, the phone fields and the device id but no
     * session id.
     */
    public static String sendFirebaseCountRequest(Context context,
                                                  String rid,
                                                  String dialingCode,
                                                  String mobile) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.action, 485);
            json.put(RequestKeys.rid, rid);
            json.put(RequestKeys.mblDc, dialingCode);
            json.put(RequestKeys.mobile, mobile);
            json.put("did", RingCommonUtils.getDeviceID(context));
            SendDataDTO sendData = new SendDataDTO(packetId, 485, 3, json);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return packetId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 1097, type 5, with only the session id and the optional live-app svcutId. Nothing is
     * returned.
     */
    public static void forCashOutMethods() {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 1097;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, packetId);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(packetId, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 2094, packet type 11, with lmt, st and pId plus any live-app svcutId. Returns the id,
     * or "" on any exception.
     */
    public static String getPageWiseLiveStreamerList(int streamStatus, int limit,
                                                     long pageId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 2094);
            js.put(RequestKeys.packageId, packetId);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put("lmt", limit);
            js.put(RequestKeys.st, streamStatus);
            js.put("pId", pageId);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(
                    packetId,
                    2094, 11, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return packetId;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
        return "";
    }

    /**
     * Action 1098, type 5. For each input field of the chosen payment method it builds one object
     * with fieldId and a value picked by the field's type. STRING takes getExtraField(), NUMBER
     * the amount, MAIL the email and MOBILE the mobile number. A type matched by no case leaves
     * that object with only fieldId. The objects keep the field list's order in the fields array.
     */
    public static void forCashOutRequest(CashOutGateway.PaymentRequest request) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            PaymentMethod method = request.getPaymentMethodModel();
            int action = 1098;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, packetId);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put("paymentMethodId", method.getId());
            JSONArray array = new JSONArray();
            for (int i = 0; i < method.getFieldList().size(); i++) {
                PaymentMethod.InputField field = method.getFieldList().get(i);
                JSONObject objectFieldValue = new JSONObject();
                objectFieldValue.put("fieldId", field.getId());
                switch (field.getType()) {
                    case STRING: {
                        objectFieldValue.put("value", method.getExtraField());
                        break;
                    }
                    case NUMBER: {
                        // Concatenating with "" sends the amount's string form rather than a JSON
                        // number.
                        objectFieldValue.put("value", method.getAmount()+"");
                        break;

                    }
                    case MAIL: {
                        objectFieldValue.put("value", method.getEmail());
                        break;

                    }
                    case MOBILE: {
                        objectFieldValue.put("value", method.getMobileNumber());
                        break;

                    }
                }
                array.put(objectFieldValue);
            }

            js.put("fields", array);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(packetId, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Reuses action 216 with the fixed setting number sn 20, sending the ISO code under lngISO
     * instead of sv. Failures are logged with DebugLog.errorLog and the exception text rather than
     * a stack trace.
     */
    public static String languageSetupRequest(String iso) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.packageId, pid);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            int act = 216;
            js.put(RequestKeys.action, act);
            js.put("sn", 20);
            js.put("lngISO", iso);
            SendDataDTO sendData = new SendDataDTO(pid, act, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.errorLog(logTag, e.toString());
            return "";
        }
    }

    /**
     * Action 541, packet type 13, with the method id, actual amount and mobile number. The
     * dialling code falls back to the literal "+88" when the method has none. The email is trimmed
     * and sent only when non-empty.
     */
    public static void forSecurityCashOutRequest(CashOutGateway.PaymentRequest request) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            PaymentMethod method = request.getPaymentMethodModel();
            int action = 541;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, packetId);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.paymentMethodTypeId, method.getId());
            js.put(RequestKeys.cashAmount2, method.getActualAmount());
            js.put(RequestKeys.mobile, method.getMobileNumber());
            if (TextUtils.isEmpty(method.getCountryDiallingCode())) {
                js.put(RequestKeys.mblDc, "+88");
            } else {
                js.put(RequestKeys.mblDc, method.getCountryDiallingCode());
            }

            if (!TextUtils.isEmpty(method.getEmail())) {
                js.put("el", method.getEmail().trim());
            }
            SendDataDTO sendData = new SendDataDTO(packetId, action, 13, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 34, type 5, with sv fixed at 1 and lmt added only for a positive limit. It is sent
     * through sendPacketWithoutResender. The role check runs first and the live-app helper second,
     * so the live-app value wins.
     */
    public static String generalSearchRequest(String sortBy, int sinceVersion,
                                              int searchType, int limit, long svcutId) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 34;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, pid);
            js.put(RequestKeys.schPm, sortBy);
            js.put("sTyp", searchType);
            js.put(RequestKeys.st, sinceVersion);
            js.put("sv", 1);
            if (limit > 0) {
                js.put("lmt", limit);
            }
            addServiceUtidWithRoleCheck(js, svcutId);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(pid, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithoutResender(sendData);
            return pid;
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
            return "";
        }
    }

    /**
     * Action 146 session-less, type 10. The session id is added only when AppPrefs returns one, so
     * the request can go out without a session. Exceptions are swallowed without logging and "" is
     * returned.
     */
    public static String sendLiveBannerSettings() {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            js.put(RequestKeys.action, 146);
            js.put(RequestKeys.packageId, pid);
            js.put("apt", 3);
            js.put(RequestKeys.vsn, 233);
            if (AppPrefs.getSessionId() != null) {
                js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            }

            SendDataDTO sendData = new SendDataDTO(pid, 146, 10, js);
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Action 3012, packet type 13. toUtId is sent for a positive utid and rid for a non-empty
     * ringId. Both may be present; with neither, only the amount and the fixed type, sndMd and rmk
     * fields go out. Only JSONException is caught and printed with printStackTrace.
     */
    public static String sendRingbitTransferRequest(int ammount, String ringId, long utid) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 3012;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, pid);
            if (utid > 0) {
                js.put("toUtId", utid);
            }
            if (!TextUtils.isEmpty(ringId)) {
                js.put("rid", ringId);
            }
            js.put("coinAmount", ammount);
            js.put(RequestKeys.type, 1);
            js.put("sndMd", 2);
            js.put("rmk", "sendRingbitTransferRequest");

            SendDataDTO sendData = new SendDataDTO(pid, action, 13, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Action 997, type 11, with st and lmt fixed at 10. utid goes under RequestKeys.noteId only
     * when positive. Any exception is swallowed without logging and "" is returned.
     */
    public static String getDownloadAppList(int lastNotificationID, long utid) {
        try {
            String pid = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 997;
            js.put(RequestKeys.action, action);
            js.put(RequestKeys.packageId, pid);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.st, lastNotificationID);
            js.put("lmt", 10);
            if (utid > 0) {
                js.put(RequestKeys.noteId, utid);
            }
            SendDataDTO sendData = new SendDataDTO(pid, action, 11, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return pid;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Maps type to an action: skillType gives 229, workType 233 and educationType 239. If type
     * matches none of them, action stays 0, no action key is put, and the packet is still sent
     * with action 0 in the SendDataDTO.
     */
    public static void sendRemoveWorkEducationSkillRequest(int type, String uid, long serviceUtId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 0;
            if (type == ProfileConstants.skillType) {
                action = 229;
                js.put(RequestKeys.action, action);

            } else if (type == ProfileConstants.workType) {
                action = 233;
                js.put(RequestKeys.action, action);

            } else if (type == ProfileConstants.educationType) {
                action = 239;
                js.put(RequestKeys.action, action);

            }
            js.put("uuId", uid);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            addServiceUtidWithRoleCheck(js, serviceUtId);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(packetId, action, 4, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Sends pDTO under the caller-chosen key with the caller's action, as type 4. Unlike most
     * methods here it catches nothing: a JSONException from a put propagates to the caller before
     * anything is sent.
     */
    public static void sendAddOrUdateWorkEducationSkillRequest(int action, final String key, JSONObject pDTO, long serviceUtId) throws JSONException {
        String packetId = RingCommonUtils.getRandromPacketId();
        JSONObject js = new JSONObject();
        js.put(RequestKeys.action, action);
        js.put(key, pDTO);
        js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
        js.put(RequestKeys.packageId, packetId);

        addServiceUtidWithRoleCheck(js, serviceUtId);
        addServiceUtidWithLiveAppCheck(js);

        SendDataDTO sendData = new SendDataDTO(packetId, action, 4, js);
        CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
    }

    /**
     * Action 96, type 5, listing albums with lmt and an optional pvtUUID. futId comes from
     * senderUtId only when pageUTId is 0, and from pageUTId only when it is positive, so at most
     * one of the two is written.
     */
    public static void sendAlbumListRequestWithPageId
            (long senderUtId, long pageUTId, int limit,
             String pvtUUID, long serviceUTId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            int action = 96;
            js.put(RequestKeys.action, action);

            // Example: senderUtId 500 (not self) with pageUTId 0 gives futId 500. senderUtId 500
            // with pageUTId 800 (not the user's page) gives futId 800. pageUTId 800 that is the
            // user's own page gives no futId at all, whatever senderUtId is.
            if (senderUtId != 0 && !UserHelper.isMySelf(senderUtId) && (pageUTId == 0)) {
                js.put("futId", senderUtId);
            }

            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);
            js.put("lmt", limit);

            if (!TextUtils.isEmpty(pvtUUID)) {
                js.put("pvtUUID", pvtUUID);
            }

            if (pageUTId > 0 && !UserHelper.isMyPage(pageUTId)) {
                js.put("futId", pageUTId);
            }

            addServiceUtidWithRoleCheck(js, serviceUTId);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(packetId, action, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    public static void sendAllAlbumImageListRequestWithUtid
            (boolean isProfileOfRingId, long utId, int limit,
             String albumId, String pvtUUID, long serviceUtId) {
        try {
            // Replaces four static collections in RingCommonUtils with new empty ones before the
            // request is built. Anything held there is dropped even if building later fails, and
            // any code reading those fields sees the empty collections from here on.
            RingCommonUtils.pendingFeedItemsById = new HashMap<>();
            RingCommonUtils.pendingFeedItems = new ArrayList<>();
            RingCommonUtils.feedItemsById = new HashMap<>();
            RingCommonUtils.feedItems = new ArrayList<>();

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject js = new JSONObject();
            if (isProfileOfRingId) {
                js.put("futId", utId);
            }
            // albId is skipped only for null, so an empty string is still sent, whereas pvtUUID
            // below is skipped when null or empty.
            if (albumId != null) {
                js.put("albId", albumId);
            }
            js.put(RequestKeys.action, 97);
            js.put("lmt", limit);
            js.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            js.put(RequestKeys.packageId, packetId);

            if (!TextUtils.isEmpty(pvtUUID)) {
                js.put("pvtUUID", pvtUUID);
            }

            addServiceUtidWithRoleCheck(js, serviceUtId);
            addServiceUtidWithLiveAppCheck(js);

            SendDataDTO sendData = new SendDataDTO(packetId, 97, 5, js);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (JSONException e) {
            DebugLog.printStackTrace(logTag, e);
        }
    }

    /**
     * Action 1012, type 4, with media type, album id, the cover URL without prefix, and the image
     * height and width. The live-app helper runs first and the role check second, so a qualifying
     * serviceUtId wins over the page profile id.
     */
    public static void sendUpdateAlbumCoverImageRequest(String TAG, AlbumDTO albumDTO, long serviceUtId) {
        try {
            String statusId = RingCommonUtils.getRandromPacketId();
            JSONObject data = new JSONObject();
            data.put(RequestKeys.action, 1012);
            data.put(RequestKeys.packageId, statusId);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            data.put("mdaT", albumDTO.getMediaType());
            data.put("albId", albumDTO.getAlbId());
            data.put("cvrURL", albumDTO.getCvImgWithoutPrefix());
            data.put(RequestKeys.imageHeightAlt, albumDTO.getImgHight());
            data.put(RequestKeys.imageWidthAlt, albumDTO.getImgWidth());
            addServiceUtidWithLiveAppCheck(data);
            addServiceUtidWithRoleCheck(data, serviceUtId);
            SendDataDTO sendData = new SendDataDTO(statusId, 1012, 4, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Action 255, type 4, with album id and media type. Returns the id, or "" with printStackTrace
     * on a JSONException. Other exceptions, such as the NullPointerException from a null albumDTO,
     * reach the caller.
     */
    public static String sendMediaAlbumDeleteRequest(String TAG, AlbumDTO albumDTO, long serviceUtId) {
        try {
            String statusId = RingCommonUtils.getRandromPacketId();
            JSONObject data = new JSONObject();

            data.put(RequestKeys.packageId, statusId);
            data.put(RequestKeys.action, 255);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            data.put("albId", albumDTO.getAlbId());
            data.put("mdaT", albumDTO.getMediaType());

            addServiceUtidWithLiveAppCheck(data);
            addServiceUtidWithRoleCheck(data, serviceUtId);
            SendDataDTO sendData = new SendDataDTO(statusId, 255, 4, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return statusId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Action 254, type 4. It first logs the prefix-less cover URL under TAG, then sends album id,
     * cover URL, media type and album name. Helper order and error handling match the delete
     * request.
     */
    public static String sendMediaAlbumUpdateRequest(String TAG, AlbumDTO albumDTO, long serviceUtId) {
        try {
            DebugLog.debugLog(TAG, "getCvImgWithoutPrefix " + albumDTO.getCvImgWithoutPrefix());
            String statusId = RingCommonUtils.getRandromPacketId();
            JSONObject data = new JSONObject();

            data.put(RequestKeys.packageId, statusId);
            data.put(RequestKeys.action, 254);
            data.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            data.put("albId", albumDTO.getAlbId());
            data.put("cvrURL", albumDTO.getCvImgWithoutPrefix());
            data.put("mdaT", albumDTO.getMediaType());
            data.put(RequestKeys.albumName, albumDTO.getAlbn());

            addServiceUtidWithLiveAppCheck(data);
            addServiceUtidWithRoleCheck(data, serviceUtId);
            SendDataDTO sendData = new SendDataDTO(statusId, 254, 4, data);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            return statusId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Action 996 with st and lmt and any live-app svcutId. Routing follows the login split but
     * uses type 11 on the session path and type 10 on the session-less path. Returns the id, or ""
     * on a JSONException.
     */
    public static String getCountryList(int lastNotificationId, int limit) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject json = new JSONObject();
            json.put(RequestKeys.packageId, packetId);
            json.put(RequestKeys.action, 996);
            json.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            json.put(RequestKeys.st, lastNotificationId);
            json.put("lmt", limit);
            addServiceUtidWithLiveAppCheck(json);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO sendData = new SendDataDTO(packetId, 996, 11, json);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(sendData);
            } else {
                SendDataDTO sendData = new SendDataDTO(packetId, 996, 10, json);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(sendData);
            }
            return packetId;
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
