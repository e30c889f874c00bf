/*
 * Builds and sends the app's live-streaming request packets. Each public static method fills a new
 * JSONObject with an action code, a freshly generated packet id and the stored session id (some
 * only when one is stored), then adds its own fields. It wraps the object in a SendDataDTO that
 * repeats the same action code and hands it to the CommunicationProvider singleton. Many methods
 * pick the session or session-less send by AppPrefs.isLoggedIn(), but the registration packet
 * always goes session-less. Extra fields come from the LiveStreamingHelper and SelectedRoomManager
 * singletons, and several methods return the generated packet id to the caller.
 */
package com.lantazo.live.request;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.events.CommunicationProvider;
import com.lantazo.log.DebugLog;
import com.lantazo.live.model.LiveStreamCategoryDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.SelectedRoomManager;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.App;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.RequestKeys;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and a log tag, so it is never instantiated. Every method builds the
 * body, wraps it and dispatches it, and logs JSON errors raised while building the object instead
 * of throwing them.
 */
public class LiveServerRequests {

    /**
     * Tag passed to DebugLog.printStackTrace by most methods; sendLiveServerRegPacket and
     * getLiveListByCountryISO log under the caller-supplied id instead. It is public and not
     * final, so any code that reassigns it changes the tag for all later calls.
     */
    public static String LOG_TAG = "LiveServerRequestHelper";

    /**
     * Sends the action 1998 registration packet for liveStreamId on behalf of uid and returns the
     * packet id it generated. packId is never put into the packet; it serves only as the tag for
     * the debug and stack-trace logs.
     */
    public static String sendLiveServerRegPacket(String packId,long uid,long liveStreamId){
        String packetId="";
        try {
            JSONObject jObj = new JSONObject();
            // Uses getRandromWithoutUserIdentityPacketId instead of the getRandromPacketId
            // generator that every other method here uses.
            packetId = RingCommonUtils.getRandromWithoutUserIdentityPacketId();
            jObj.put(RequestKeys.action, 1998);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put("utId", uid);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("pf", 2);
            jObj.put(RequestKeys.version, 233);
            jObj.put(RequestKeys.rid, liveStreamId);
            jObj.put("apt", 3);
            // The auth server IP and the port come from AppPrefs at call time, so the packet
            // carries whatever values are stored when this runs.
            jObj.put("authIP", AppPrefs.getAuthServerIp());
            jObj.put("authPort", AppPrefs.getComPort());

            // isSession simply mirrors AppPrefs.isLoggedIn(), but the packet below takes the
            // session-less path in both cases.
            if (AppPrefs.isLoggedIn()) {
                jObj.put("isSession", true);
            } else {
                jObj.put("isSession", false);
            }

            // Logs the complete JSON body under the caller's packId before the send is attempted.
            DebugLog.debugLog(packId,jObj.toString());
            SendDataDTO dto = new SendDataDTO(packetId, 1998, 10, jObj);
            // Always session-less regardless of login state; the third DTO argument here is 10,
            // the value the other methods pair with session-less sends.
            CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
        } catch (JSONException e) {
            DebugLog.printStackTrace(packId,e);
        }
        return packetId;
    }

    /**
     * Convenience overload that passes zeros. With pk 0 the body still carries "ut": 0, while
     * catId and utId are left out because both guards below require values above zero.
     */
    public static void sendGiftProductsListUpdate() {
        sendGiftProductsListUpdate(0, 0,0);
    }

    /**
     * Sends action 1096. "ut" is always sent, but countryId (under the key catId) and svcutId
     * (under utId) are added only when positive. For example, (5, 0, 77) yields ut 5 and utId 77
     * with no catId.
     */
    public static void sendGiftProductsListUpdate(long pk, int countryId,long svcutId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 1096);
            // The session id is added only when AppPrefs holds one, so a guest request simply
            // omits the key.
            if (AppPrefs.getSessionId() != null) {
                jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            }
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put("ut", pk);
            if (countryId > 0) {
                jObj.put("catId", countryId);
            }

            if(svcutId>0) {
                jObj.put("utId", svcutId);
            }

            // Logged-in users go through sendPacketWithProperCheck with 5 as the third DTO
            // argument; others go through sendSessionLessPacketWithProperCheck with 10. Most list
            // requests below repeat this routing.
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 1096, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 1096, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 2003 for streamId in room rmid, with the same login routing as the gift
     * request. It catches every Exception, not only JSONException, so any runtime error while
     * building or sending is logged and swallowed. rmid is a boxed Long and is put as given.
     */
    public static void sendLiveStreamViewRequest(String streamId, Long rmid) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2003);
            jObj.put(RequestKeys.packageId, packetId);
            if (AppPrefs.getSessionId() != null) {
                jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            }
            jObj.put("streamId", streamId);
            jObj.put("rmid", rmid);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2003, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2003, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }

        } catch (Exception e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 2084 for streamId with mtype as mType, always on the session path and with no
     * login check. streamId must parse as a UUID string; otherwise UUID.fromString throws
     * IllegalArgumentException, the catch-all block logs it, and nothing is sent.
     */
    public static void sendLiveRecordStreamRequest(String streamId, int mtype) {
        try {
            String packId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();

            jObj.put(RequestKeys.action, 2084);
            jObj.put(RequestKeys.packageId, packId);

            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("streamId", UUID.fromString(streamId));
            jObj.put("mType", mtype);

            SendDataDTO dto = new SendDataDTO(packId, 2084, 5, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    //start live stream

    public static void sendInitiateLiveStream() {
        // Passes svcUtId 0; what that value adds to the packet is decided inside
        // PacketRequests.addServiceUtidWithRoleCheck.
        sendInitiateLiveStream(0);
    }

    /**
     * Sends action 2000 on the session path. svcUtId is not put directly; it is handed to
     * PacketRequests.addServiceUtidWithRoleCheck, which decides whether and how it appears in the
     * body.
     */
    public static void sendInitiateLiveStream(long svcUtId) {

        try {


            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject liveJObj = new JSONObject();
            liveJObj.put(RequestKeys.action, 2000);
            liveJObj.put(RequestKeys.packageId, packetId);
            // The media type is read from LiveStreamingHelper at call time. If it changes between
            // this call and sendStartLiveStreamRequest, the two packets carry different mType
            // values.
            liveJObj.put("mType", LiveStreamingHelper.getInstance().getLiveMediaType());

            liveJObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            PacketRequests.addServiceUtidWithRoleCheck(liveJObj, svcUtId);

            SendDataDTO dto = new SendDataDTO(packetId, 2000, 5, liveJObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Forwards every argument unchanged with svcUtId filled in as 0, and returns "" instead of the
     * packet id produced by the full version.
     */
    public static String sendStartLiveStreamRequest(String streamId, String ttl,
                                                    float lon, float lat, boolean isGiftOn,
                                                    boolean isChatOn, int privacyType, JSONObject liveStreamPageJSON) {
        sendStartLiveStreamRequest(streamId, ttl, lon, lat, isGiftOn, isChatOn, 0, privacyType, liveStreamPageJSON);
        return "";
    }

    /**
     * Sends the action 2001 start request and returns its packet id, or "" when building the JSON
     * throws. Beyond the arguments, most fields are read from LiveStreamingHelper at call time:
     * media type, incoming-call flag, tariff and currencies, recording flag, event type and
     * optional page ids. Its current state therefore shapes the packet. Only JSONException is
     * caught, so other runtime exceptions reach the caller.
     */
    public static String sendStartLiveStreamRequest(String streamId, String ttl
            , float lon, float lat, boolean isGiftOn, boolean isChatOn, long svcUtId, int privacyType,
                                                    JSONObject liveStreamPageJSON) {
        String packetId = "";
        try {

            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject liveJObj = new JSONObject();
            liveJObj.put(RequestKeys.action, 2001);
            liveJObj.put(RequestKeys.packageId, packetId);

            liveJObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            liveJObj.put("streamId", streamId);
            liveJObj.put("ttl", ttl);

            liveJObj.put("lon", lon);
            liveJObj.put("lat", lat);
            liveJObj.put("giftOn", isGiftOn);
            liveJObj.put("chatOn", isChatOn);
            liveJObj.put("mType", LiveStreamingHelper.getInstance().getLiveMediaType());

            liveJObj.put("inCallOn", LiveStreamingHelper.getInstance().isIncomingCallOn());
            liveJObj.put("tariff", LiveStreamingHelper.getInstance().getTarrifAmount());
            liveJObj.put("rcLive", LiveStreamingHelper.getInstance().isLiveRecordOn());
            liveJObj.put("curn", LiveStreamingHelper.getInstance().getTarrifCurrency());
            liveJObj.put("scurn", LiveStreamingHelper.getInstance().getSubscriptionCurrency());
            // The page attachment happens only when liveStreamPageJSON is non-null. A positive
            // shop id wins and is sent as spId. Otherwise the page JSON's "key" entry supplies the
            // field name and its "object" entry supplies the value, and accumulate puts that value
            // into the body under that name.
            if (liveStreamPageJSON != null){
                if(LiveStreamingHelper.getInstance().getShopId() > 0) {
                    liveJObj.put("spId", LiveStreamingHelper.getInstance().getShopId());
                } else {
                    liveJObj.accumulate(liveStreamPageJSON.optString("key"), liveStreamPageJSON.optJSONObject("object"));
                }
            }
            // The help-desk status, donation page id and lottery fields are each added only when
            // their value is positive, so zero or a negative number leaves the key out.
            if(LiveStreamingHelper.getInstance().getHeldDeskStatus() > 0){
                liveJObj.put("hlpDskSts", LiveStreamingHelper.getInstance().getHeldDeskStatus());
            }
            if(LiveStreamingHelper.getInstance().getDonationPageId() > 0){
                liveJObj.put("dnPgId", LiveStreamingHelper.getInstance().getDonationPageId());
            }

            if(LiveStreamingHelper.getInstance().getLotteryPageId() > 0){
                liveJObj.put("dnPgId", LiveStreamingHelper.getInstance().getLotteryPageId());
                liveJObj.put("ltrId", LiveStreamingHelper.getInstance().getLotteryId());
            }
            // eTyp is sent unconditionally, even when the helper returns zero.
            liveJObj.put("eTyp", LiveStreamingHelper.getInstance().getLiveEventType());

            // subFee is added only for an amount strictly above 0f.
            if (LiveStreamingHelper.getInstance().getLiveSubAmount() > 0f)
                liveJObj.put("subFee", LiveStreamingHelper.getInstance().getLiveSubAmount());

            LiveStreamCategoryDto streamCategoryDto = SelectedRoomManager.getInstance().getSelectedRoom();
            // Both service-utid helpers run on every start request. The first receives svcUtId;
            // the second takes no argument, so whatever it adds depends on its own checks.
            PacketRequests.addServiceUtidWithRoleCheck(liveJObj, svcUtId);
            PacketRequests.addServiceUtidWithLiveAppCheck(liveJObj);
            // Except for privacyType 10, rmid is always present: the selected room's id when a
            // room is chosen, otherwise 1. For instance, privacyType 1 with no selected room sends
            // rmid 1, while privacyType 10 sends no rmid at all.
            if (privacyType != 10) {
                if (streamCategoryDto == null) {
                    liveJObj.put("rmid", 1);
                } else {
                    liveJObj.put("rmid", streamCategoryDto.getRoomId());
                }
            }

            // pType is sent for every privacy type, including 10.
            liveJObj.put("pType", privacyType);

            // Goes out on the session path with 5, with no login check.
            SendDataDTO dto = new SendDataDTO(packetId, 2001, 5, liveJObj);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
            return "";
        }
        return packetId;
    }

    /**
     * Sends action 2007 with pvtId under "ut", routed by login state. The packetId argument only
     * prefixes the error-level log line; the packet itself carries a freshly generated id, which
     * is not returned.
     */
    public static void sendRoomListRequest(String packetId, long pvtId) {

        try {

            String id = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2007);
            jObj.put(RequestKeys.packageId, id);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("ut", pvtId);

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(id, 2007, 5, jObj);

                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(id, 2007, 10, jObj);

                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
            // Runs after the send call, so the logged body is exactly what was handed to the
            // provider.
            DebugLog.errorLog("2007: " + packetId, jObj.toString());
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 2056 and returns the generated id. A limit of -1 means no limit field:
     * sendCountryRequest(-1) sends no lmt, while sendCountryRequest(20) sends lmt 20. Logged-in
     * users get the session send with 11 rather than the 5 used by most list requests.
     */
    public static String sendCountryRequest(int limit) {
        String packId = "";
        try {
            packId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2056);
            jObj.put(RequestKeys.packageId, packId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            if (limit != -1) {
                jObj.put("lmt", limit);
            }
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packId, 2056, 11, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packId, 2056, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packId;
    }

    /**
     * Sends action 2076 on the session path with 11 and no login check.
     */
    public static void sendOptionalSettingsRequest(long svcUtId) {

        try {

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2076);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            // svcutId is included only for a positive svcUtId, so passing 0 leaves the key out.
            if (svcUtId > 0) {
                jObj.put("svcutId", svcUtId);
            }

            SendDataDTO dto = new SendDataDTO(packetId, 2076, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Delegates with svcUtId 0, forwarding streamId, likContr and cmntContr unchanged.
     */
    public static void sendEndSignaltoAuth(String streamId, long likContr, long cmntContr) {
        sendEndSignaltoAuth(streamId, likContr, cmntContr, 0);
    }

    /**
     * Sends the action 2002 end signal for streamId. The lc and cnc values come from the
     * arguments, while streamIp and the data totals are read from LiveStreamingHelper at call
     * time. Calling this before the helper has recorded its totals sends the smaller or missing
     * values it holds then.
     */
    public static void sendEndSignaltoAuth(String streamId, long likContr, long cmntContr,
                                           long svcUtId) {

        try {

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2002);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("streamId", streamId);
            jObj.put("lc", likContr);
            jObj.put("cnc", cmntContr);
            jObj.put("streamIp", LiveStreamingHelper.getInstance().getStreamingServerIp());

            long dataSent = LiveStreamingHelper.getInstance().getTotalDataSent();
            long dataRecv = LiveStreamingHelper.getInstance().getTotalDataReceive();

            // dtS and dtR are each added only when their total is positive, so a zero total omits
            // its key rather than sending 0.
            if (dataSent > 0)
                jObj.put("dtS", dataSent);

            if (dataRecv > 0)
                jObj.put("dtR", dataRecv);

            PacketRequests.addServiceUtidWithLiveAppCheck(jObj, svcUtId);
            PacketRequests.addServiceUtidWithLiveAppCheck(jObj);

            SendDataDTO dto = new SendDataDTO(packetId, 2002, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 2005 with scl, tm and limit under scl, tm and lmt, and returns the generated
     * id. All three values go out unchecked, so the caller owns any paging bounds.
     */
    public static String sendRecentStreamsRequest(int scl, long tm, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2005);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("scl", scl);
            jObj.put("tm", tm);
            jObj.put("lmt", limit);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2005, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2005, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Sends action 2051 and returns the generated id. The scl argument goes under RequestKeys.st,
     * not under the "scl" key used by the recent and following lists.
     */
    public static String sendFeaturedStreamsRequest(int scl, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2051);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put(RequestKeys.st, scl);
            jObj.put("lmt", limit);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2051, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2051, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Carries the same scl, tm and lmt fields as the recent list but always takes the session path
     * with 5; there is no guest branch.
     */
    public static String sendFollowingStreamsRequest(int scl, long tm, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2013);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("scl", scl);
            jObj.put("tm", tm);
            jObj.put("lmt", limit);

            SendDataDTO dto = new SendDataDTO(packetId, 2013, 5, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Sends action 2014 carrying only the base fields, routed by login state like the list
     * requests.
     */
    public static void sendCagetoryWiseFollowingCountRequest() {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2014);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2014, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2014, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Delegates with svcUtId 0.
     */
    public static void sendLiveStreamingUserDetailsRequest(long pvtId) {
        sendLiveStreamingUserDetailsRequest(pvtId, 0);
    }

    /**
     * Sends action 2011 with pvtId under utId. Both service-utid helpers run before the login
     * check, so the same body goes out on either path.
     */
    public static void sendLiveStreamingUserDetailsRequest(long pvtId, long svcUtId) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2011);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("utId", pvtId);

            PacketRequests.addServiceUtidWithRoleCheck(jObj, svcUtId);
            PacketRequests.addServiceUtidWithLiveAppCheck(jObj);

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2011, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2011, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }


        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
    }

    /**
     * Sends action 2009 and returns the generated id. Its arguments are ordered limit then scl,
     * the reverse of the other list methods here, and scl is sent under "st".
     */
    public static String sendNearestStreamsRequest(int limit, int scl) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2009);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("lmt", limit);
            jObj.put("st", scl);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2009, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2009, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Sends action 2008 with isTopChecked as isTop and returns the generated id. The session id is
     * guarded like in the gift request, so a guest body has no session key.
     */
    public static String sendMostViewedStreamsRequest(int scl, int limit, boolean isTopChecked) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2008);
            jObj.put(RequestKeys.packageId, packetId);
            if (AppPrefs.getSessionId() != null) {
                jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            }
            jObj.put("st", scl);
            jObj.put("lmt", limit);
            jObj.put("isTop", isTopChecked);

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2008, 5, jObj);

                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2008, 10, jObj);

                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }

        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }


    /**
     * Sends action 2098 and returns the freshly generated id. The country ISO comes from the
     * stored selected-country preference, not from an argument. The packetId argument only tags
     * the logs. Only JSONException is caught, so a runtime failure while reading the preference
     * reaches the caller.
     */
    public static String getLiveListByCountryISO(String packetId, int scl, int limit, int nwactn) {
        String id = "";
        try {
            id = RingCommonUtils.getRandromPacketId();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(RequestKeys.action, 2098);
            jsonObject.put(RequestKeys.packageId, id);
            jsonObject.put("cntrIso", PrefsHelper.getSelectedCountry(App.getContext(), "pref_selected_country").getCountryISO());
            // nwactn is passed through unchanged as nwActn.
            jsonObject.put("nwActn", nwactn);
            if (AppPrefs.getSessionId() != null) {
                jsonObject.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            }
            jsonObject.put("st", scl);
            jsonObject.put("lmt", limit);
            DebugLog.jsonLog(packetId, "getLiveListByCountryISO: ", jsonObject);
            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(id, 2098, 5, jsonObject);

                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

            } else {
                SendDataDTO dto = new SendDataDTO(id, 2098, 10, jsonObject);

                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(packetId, e);
        }
        return id;
    }

    /**
     * Sends action 2010 and returns the generated id. ttl and cntr are added only for non-null,
     * non-empty text, so ("", null, 0, 20) sends just st 0 and lmt 20 besides the base fields.
     */
    public static String sendNewSearchLiveStreamsRequest(String txt, String cntr, int scl, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2010);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            if (txt != null && txt.length() > 0) {
                jObj.put("ttl", txt);
            }
            if (cntr != null && cntr.length() > 0) {
                jObj.put("cntr", cntr);
            }
            jObj.put("st", scl);
            jObj.put("lmt", limit);

            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2010, 5, jObj);
                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2010, 10, jObj);
                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Sends action 2049 and returns the generated id. pvtId is sent as rmid, privacyType as pvt,
     * acType as actT and limit as lmt, routed by login state.
     */
    public static String sendStreamRequestinRoom(long pvtId, int privacyType, int limit, int acType) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2049);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("rmid", pvtId);
            jObj.put("pvt", privacyType);
            jObj.put("actT", acType);

            jObj.put("lmt", limit);


            if (AppPrefs.isLoggedIn()) {
                SendDataDTO dto = new SendDataDTO(packetId, 2049, 5, jObj);

                CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
            } else {
                SendDataDTO dto = new SendDataDTO(packetId, 2049, 10, jObj);

                CommunicationProvider.getCommunicationProvider().sendSessionLessPacketWithProperCheck(dto);
            }
        } catch (JSONException e) {
            DebugLog.printStackTrace(LOG_TAG, e);
        }
        return packetId;
    }

    /**
     * Delegates with svcUtId 0.
     */
    public static void sendFollowUnFollowRequest(boolean follow, long utId) {
        sendFollowUnFollowRequest(follow, utId, 0);
    }

    /**
     * Sends action 1063 on the session path with 4, with no login check. Both true and false go
     * out under "follow", so one method serves both directions.
     */
    public static void sendFollowUnFollowRequest(boolean follow, long utId, long svcUtId) {
        try {
            String packId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 1063);
            jObj.put(RequestKeys.packageId, packId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("follow", follow);
            jObj.put("utId", utId);

            PacketRequests.addServiceUtidWithRoleCheck(jObj, svcUtId);
            PacketRequests.addServiceUtidWithLiveAppCheck(jObj);

            SendDataDTO dto = new SendDataDTO(packId, 1063, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2068 on the session path with 11. streamId is put as given with no null check,
     * and the catch-all block swallows any runtime error.
     */
    public static void sendStreamStatRequest(UUID streamId) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2068);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("streamId", streamId);

            SendDataDTO dto = new SendDataDTO(packetId, 2068, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2082 in the same shape as 2068, but a null streamId leaves the key out instead
     * of being put.
     */
    public static void sendLiveStreamStatRequest(UUID streamId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2082);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            if (streamId != null) {
                jObj.put("streamId", streamId);
            }
            SendDataDTO dto = new SendDataDTO(packetId, 2082, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);
        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2048 on the session path with 4, carrying ut under utId and streamId as given.
     */
    public static void sendVoteRequest(long effectTm, long ut, String streamId) {
        try {
            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2048);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("utId", ut);
            jObj.put("rmid", effectTm);
            jObj.put("streamId", streamId);

            SendDataDTO dto = new SendDataDTO(packetId, 2048, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * The id is generated before the try block, unlike in the other id-returning methods. The
     * returned value is therefore that id even when building the JSON throws.
     */
    public static String sendOngoingLiveCelebrityListRequest(int scl, int limit, long tm) {
        String packetId = RingCommonUtils.getRandromPacketId();

        try {
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2061);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("scl", scl);
            jObj.put("lmt", limit);
            // tm is sent under the RequestKeys.eventTime key, while scl and limit use scl and lmt.
            jObj.put(RequestKeys.eventTime, tm);

            SendDataDTO dto = new SendDataDTO(packetId, 2061, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
        return packetId;
    }

    /**
     * Sends action 2058 on the session path with 11. pvtId goes under the lowercase key pvtid, and
     * svcutId is sent even when zero, unlike the guarded svcutId in sendOptionalSettingsRequest.
     */
    public static void sendUserLiveScheduleListRequest(int scl, long pvtId, int limit, long svturId) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2058);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("pvtid", pvtId);
            jObj.put("scl", scl);
            jObj.put("lmt", limit);
            jObj.put("svcutId", svturId);

            SendDataDTO dto = new SendDataDTO(packetId, 2058, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2059 on the session path with 4, with effectTm under tm, ut under ut and
     * svcutId sent unconditionally.
     */
    public static void sendEditLiveScheduleRequest(long effectTm, long ut, long svcutId) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2059);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("svcutId", svcutId);
            jObj.put("ut", ut);
            jObj.put("tm", effectTm);

            SendDataDTO dto = new SendDataDTO(packetId, 2059, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2065 on the session path with 4. svcutId is always sent and the isHid flag goes
     * under RequestKeys.hid.
     */
    public static void sendDeleteLiveScheduleRequest(long ut, long svcutId, boolean isHid) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2065);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("svcutId", svcutId);
            jObj.put("tm", ut);
            jObj.put(RequestKeys.hid, isHid);

            SendDataDTO dto = new SendDataDTO(packetId, 2065, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 2075 and returns the generated id. The three arguments go under dnPgId, pvt and
     * lmt in that order, always on the session path with 11.
     */
    public static String sendDonationPageStreamRequest(long pvtId, int scl, int limit) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2075);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("dnPgId", pvtId);
            jObj.put("pvt", scl);
            jObj.put("lmt", limit);

            SendDataDTO dto = new SendDataDTO(packetId, 2075, 11, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
        return packetId;
    }

    /**
     * Sends action 1089 on the session path with 5 and returns the generated id. contributorUtId
     * is sent as utId, followerUtId as svcutId and cnc as a float.
     */
    public static String sendStreamSubscriptionRequest(float cnc, String streamId, long contributorUtId, long followerUtId, long pageId, int viewerCnt) {
        String packetId = "";
        try {
            packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 1089);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("streamId", streamId);
            jObj.put("utId", contributorUtId);
            jObj.put("cnc", cnc);
            jObj.put("scurn", viewerCnt);
            jObj.put("svcutId", followerUtId);
            // dnPgId is added only when LiveStreamingHelper reports a donation page type;
            // otherwise pageId is ignored.
            if (LiveStreamingHelper.getInstance().isPageTypeDonation())
                jObj.put("dnPgId", pageId);

            SendDataDTO dto = new SendDataDTO(packetId, 1089, 5, jObj);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
        return packetId;
    }

    /**
     * Sends action 2085 on the session path with 4, with acType under dbAcvt and pvtId under utId.
     */
    public static void sendAdminAddRemoveRequest(long pvtId, int acType) {
        try {

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2085);
            jObj.put("dbAcvt", acType);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put("utId", pvtId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());

            SendDataDTO dto = new SendDataDTO(packetId, 2085, 4, jObj);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }

    /**
     * Sends action 1999 with status under RequestKeys.status3.
     */
    public static String updateLiveStreamingIMStatus(int status, String streamId) {

        try {

            String packetId = RingCommonUtils.getRandromPacketId();
            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 1999);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put(RequestKeys.status3, status);
            jObj.put("streamId", streamId);

            SendDataDTO dto = new SendDataDTO(packetId, 1999, 4, jObj);

            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

            // The id is returned only from inside the try, so any exception makes the method
            // return "" instead.
            return packetId;

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
        return "";
    }

    /**
     * Adds a schedule entry (action 2057) at the UTC time tm.
     */
    public static void sendAddLiveScheduleRequest(long tm, long svcutId) {
        // tm is sent unchanged, so the caller must already supply it in the form the javadoc
        // states. It goes out with svcutId on the session path with 4.
        try {

            String packetId = RingCommonUtils.getRandromPacketId();

            JSONObject jObj = new JSONObject();
            jObj.put(RequestKeys.action, 2057);
            jObj.put(RequestKeys.packageId, packetId);
            jObj.put(RequestKeys.sessionId, AppPrefs.getSessionId());
            jObj.put("svcutId", svcutId);
            jObj.put("tm", tm);

            SendDataDTO dto = new SendDataDTO(packetId, 2057, 4, jObj);
            CommunicationProvider.getCommunicationProvider().sendPacketWithProperCheck(dto);

        } catch (Exception ex) {
            DebugLog.printStackTrace(LOG_TAG, ex);
        }
    }
}
