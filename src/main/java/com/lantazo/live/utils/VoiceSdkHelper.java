/*
 * Gives the live-streaming code static entry points into the VoiceChat SDK. Each fetches the
 * singleton on every call and returns nothing, so callers never learn whether a call failed. Most
 * methods pass their arguments straight through. A few fix a mode value, derive a category from a
 * type flag or narrow numbers to the SDK's types. Others add data read from app preferences,
 * CallProperty or the user profile. Only Exceptions are caught, so Errors still propagate, and a
 * failed call is not retried.
 */
package com.lantazo.live.utils;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.voicecall.signal.CallSignalHandler;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.VoiceChat;

/**
 * Thin wrapper around {@link VoiceChat} SDK calls. When an SDK call throws, the
 * helper re-initialises the voice SDK and logs the stack trace.
 */
public class VoiceSdkHelper {

    /**
     * Log tag shared by every stack trace printed here.
     */
    static String tag = "SDKCommunicationHelper";

    /**
     * Both dimensions go to the SDK unchanged; if the call fails, the resolution is simply not
     * applied.
     */
    public static void setVideoResolution(int width, int height) {
        try {
            VoiceChat.getInstance().setVideoResolution(width, height);
        } catch (Exception e) {
            // The current call is not repeated after re-initialising; the next call through this
            // helper uses whatever instance getInstance() returns then.
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the capability values in the same order; no range checks are made here.
     */
    public static void setDeviceCapabilityResults(int width, int height, int fps,
                                                  int maxBitrate, int minBitrate) {
        try {
            VoiceChat.getInstance().setDeviceCapabilityResults(
                    width, height, fps, maxBitrate, minBitrate);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    public static void publisherRegister(
            String streamName, int modeType, String encodedAdditionalBuffer,
            int streamIdentifier, String serverAddress, String token,
            int streamType, int streamQuality, int protocolVersion, int audioMode,
            long reserved1, int reserved2, double latency) {
        // The SDK expects a category ahead of streamType: 5 when streamType is 1, otherwise 4, so
        // streamType 2 gives 4.
        int ringCategory = (streamType == 1) ? 5 : 4;
        // Narrowing to float keeps only about seven significant digits of latency.
        float latencyHint = (float) latency;
        try {
            VoiceChat.getInstance().PublisherRegister(
                    streamName, modeType, encodedAdditionalBuffer,
                    streamIdentifier, serverAddress, token,
                    ringCategory, streamType, streamQuality,
                    protocolVersion, audioMode, reserved1, reserved2, latencyHint);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Adds two values from app state: a UDP address made of the auth server IP, an underscore and
     * a random packet id, and the stored com port. The category argument is 5 when queueModeType
     * is 1, otherwise 4. Because these are built inside the try, a failure while reading
     * preferences also triggers re-initialisation.
     */
    public static void viewerRegisterForLiveStreaming(
            long userId, String serverAddress, int port,
            String streamName, int ringType, String authToken,
            String authTokenServerIp, String sessionId,
            int queueModeType, int reserved1, long reserved2) {
        try {
            String udpServerAddress = AppPrefs.getAuthServerIp() + "_"
                    + RingCommonUtils.getRandromWithoutUserIdentityPacketId();
            VoiceChat.getInstance().ViewerRegisterForLiveStreaming(
                    userId, serverAddress, port,
                    streamName, ringType, authToken,
                    authTokenServerIp, sessionId,
                    udpServerAddress, AppPrefs.getComPort(),
                    queueModeType, reserved1, queueModeType == 1 ? 5 : 4, reserved2);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * The SDK takes ints, so each long keeps only its low 32 bits: 4294967297L becomes 1 and
     * 2147483648L becomes -2147483648.
     */
    public static void publisherUnregister(long sessionId, long userId, long reserved) {
        try {
            VoiceChat.getInstance().PublisherUnregister(
                    (int) sessionId, (int) userId, (int) reserved);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Only sessionId reaches the SDK; reserved is accepted but not forwarded.
     */
    public static void viewerUnregister(long sessionId, int reserved) {
        try {
            VoiceChat.getInstance().ViewerUnregister(sessionId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * General get request with cursor as the second argument and 1 as the third;
     * getTopContributors and getDonationList use the same SDK call with 3 and 4.
     */
    public static void viewerList(long sessionId, int cursor) {
        try {
            VoiceChat.getInstance().GeneralGetRequest(sessionId, cursor, 1);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Sends mode 2 for the live-streaming session id that CallProperty holds at the moment of the
     * call.
     */
    public static void interrupt() {
        try {
            VoiceChat.getInstance().StreamPlayPause(
                    2, CallProperty.getInstance().getSessionIdForLiveStreaming());
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Counterpart of interrupt(), sending mode 1; the session id is looked up again, so it follows
     * any change made in between.
     */
    public static void interruptOver() {
        try {
            VoiceChat.getInstance().StreamPlayPause(
                    1, CallProperty.getInstance().getSessionIdForLiveStreaming());
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Arguments keep their order; the server address and name are not validated here.
     */
    public static void startLiveCall(
            long callerUserId, int callType, String serverAddress,
            String callerName, int playerType) {
        try {
            VoiceChat.getInstance().StartLiveCall(
                    callerUserId, callType, serverAddress, callerName, playerType);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Sends answer mode 1; answerLiveCallAsVideo differs only in sending 2.
     */
    public static void answerLiveCallAsAudio(long callerUserId, int callType) {
        try {
            VoiceChat.getInstance().AnswerLiveCall(callerUserId, 1, callType);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Same SDK call as the audio answer, with mode 2.
     */
    public static void answerLiveCallAsVideo(long callerUserId, int callType) {
        try {
            VoiceChat.getInstance().AnswerLiveCall(callerUserId, 2, callType);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the caller id unchanged; on failure the signal is dropped after re-initialising.
     */
    public static void busyLiveCall(long callerUserId) {
        try {
            VoiceChat.getInstance().BusyLiveCall(callerUserId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the caller id unchanged; as with busyLiveCall, a failed signal is not resent.
     */
    public static void byeLiveCall(long callerUserId) {
        try {
            VoiceChat.getInstance().ByeLiveCall(callerUserId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Appends the current user's mood from the profile as the last SDK argument. Reading the
     * profile happens inside the try, so a failure there is handled like an SDK failure.
     */
    public static void sendViewerContributionToPublisher(
            long sessionId, int totalContribution, int individualContribution,
            int totalVotes, int individualVotes, int flag,
            float latency, int timeStamp) {
        try {
            int mood = UserHelper.getUserProfile().getMood();
            VoiceChat.getInstance().SendViewerContributionToPublisher(
                    sessionId, totalContribution, individualContribution,
                    totalVotes, individualVotes, flag, latency,
                    timeStamp, mood);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Takes no arguments and maps one to one onto ShowSelfView, as stopSelfCameraView does onto
     * StopSelfView.
     */
    public static void showSelfCameraView() {
        try {
            VoiceChat.getInstance().ShowSelfView();
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    public static void stopSelfCameraView() {
        try {
            VoiceChat.getInstance().StopSelfView();
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * General get request with the caller's requestType and 3 as the third argument.
     */
    public static void getTopContributors(long sessionId, int requestType) {
        try {
            VoiceChat.getInstance().GeneralGetRequest(sessionId, requestType, 3);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards all eight values in order; gender and flag are not checked here.
     */
    public static void sendVoteToPublisher(
            long sessionId, String sessionIdAlt, String streamServerIp,
            long userName, int totalVotes, int individualVotes,
            int gender, int flag) {
        try {
            VoiceChat.getInstance().SendVoteToPublisher(
                    sessionId, sessionIdAlt, streamServerIp,
                    userName, totalVotes, individualVotes, gender, flag);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    public static void sendPublisherExtraInfo(
            int flag, int timeStamp, int ringCategory, int streamTypeFlag,
            int totalViewers, int activeViewers, int malesCount, int femaleCount,
            int extraFlag, long coinAmount, String streamName, int isChatOn, float coinReceived,
            boolean vibrateOn, double reserved) {
        // The SDK takes a float here and an int for vibration, so reserved is narrowed and
        // vibrateOn becomes 1 or 0.
        float reservedFloat = (float) reserved;
        try {
            VoiceChat.getInstance().SendPublisherExtraInfo(
                    flag, timeStamp, ringCategory, streamTypeFlag,
                    totalViewers, activeViewers, malesCount, femaleCount, extraFlag,
                    coinAmount, streamName, isChatOn, coinReceived, vibrateOn ? 1 : 0, reservedFloat);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards sixteen values in the same order; isAdmin and isChatBlocked travel as ints, not
     * booleans.
     */
    public static void sendViewerInfo(
            long sessionId, long coinAmount, String streamName,
            String displayName, int userType, String profileImage,
            String coverImage, int timeStamp, int userId, long reserved,
            int flag1, int flag2, int ringCategory, int streamType,
            int isAdmin, int isChatBlocked) {
        try {
            VoiceChat.getInstance().SendViewerInfo(
                    sessionId, coinAmount, streamName, displayName,
                    userType, profileImage, coverImage, timeStamp,
                    userId, reserved, flag1, flag2, ringCategory,
                    streamType, isAdmin, isChatBlocked);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Takes an int session id, unlike most methods here, which take a long.
     */
    public static void sendPopUpInfoRequest(int sessionId) {
        try {
            VoiceChat.getInstance().SendPopUpInfoRequest(sessionId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the message text and its metadata unchanged.
     */
    public static void sendLiveInfoMessage(
            long sessionId, String message, int senderCategory, int msgType,
            int viewerId, String profileImage, int reserved) {
        try {
            VoiceChat.getInstance().SendLiveInfoMessage(
                    sessionId, message, senderCategory, msgType,
                    viewerId, profileImage, reserved);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards all nine gift values in order; the coin amount is not checked against any balance
     * here.
     */
    public static void sendLiveGift(
            long coinAmount, String streamName, String profileImage,
            int coinType, int viewerId,
            long timeStamp, String senderName, int ringCategory, int streamType) {
        try {
            VoiceChat.getInstance().SendLiveGift(
                    coinAmount, streamName, profileImage, coinType, viewerId,
                    timeStamp, senderName, ringCategory, streamType);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Called by ChatRateLimiter to block a viewer; the values are forwarded in the order received.
     */
    public static void liveViewerBlock(
            long coinAmount, long giftId, String streamName,
            String profileImage, int timeStamp, int ringCategory,
            long expiryTime, String token) {
        try {
            VoiceChat.getInstance().LiveViewerBlock(
                    coinAmount, giftId, streamName, profileImage,
                    timeStamp, ringCategory, expiryTime, token);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * General get request with the caller's requestType and 4 as the third argument.
     */
    public static void getDonationList(long sessionId, int requestType) {
        try {
            VoiceChat.getInstance().GeneralGetRequest(sessionId, requestType, 4);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Called by AdminInviteDialogListener on confirmation; all nine values are forwarded in order.
     */
    public static void inviteFromAdmin(
            long sessionId, long userId, int flag1, String userName,
            String streamServerIp, long inviteTime, String sessionIdAlt,
            String streamName, int flag2) {
        try {
            VoiceChat.getInstance().InviteFromAdmin(
                    sessionId, userId, flag1, userName,
                    streamServerIp, inviteTime, sessionIdAlt,
                    streamName, flag2);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the registration values unchanged, including flag and reserved.
     */
    public static void mediaStreamRegister(
            String streamName, int ringCategory, String serverAddress,
            String sdpUrl, long sessionId, int flag, int reserved) {
        try {
            VoiceChat.getInstance().MediaStreamRegister(
                    streamName, ringCategory, serverAddress,
                    sdpUrl, sessionId, flag, reserved);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the single id unchanged.
     */
    public static void mediaStreamSeek(long sessionId) {
        try {
            VoiceChat.getInstance().MediaStreamSeek(sessionId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards the single id unchanged; pausing is not tracked in this helper.
     */
    public static void mediaStreamPause(long streamMediaId) {
        try {
            VoiceChat.getInstance().MediaStreamPause(streamMediaId);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Exposes GeneralGetRequest with the caller choosing the third argument, which the fixed-value
     * methods above set to 1, 3 or 4.
     */
    public static void generalGetRequest(long sessionId, int requestType, int timeTaken) {
        try {
            VoiceChat.getInstance().GeneralGetRequest(sessionId, requestType, timeTaken);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }

    /**
     * Forwards both values unchanged.
     */
    public static void SendGeneralEncryptedPacket(
            long sessionId, String sessionIdString) {
        try {
            VoiceChat.getInstance().SendGeneralEncryptedPacket(sessionId, sessionIdString);
        } catch (Exception e) {
            CallSignalHandler.initiateVoiceSdk();
            DebugLog.printStackTrace(tag, e);
        }
    }
}
