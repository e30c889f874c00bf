/*
 * Callback interface for events of a live stream session: viewer and publisher registration,
 * gifts, votes and info messages, live call setup and status, top viewer and admin lists,
 * publisher status and summaries, and stream data reports. Each event is tied to a long id such as
 * pubId, utId, callId or uid, and most events also carry display data like full name and profile
 * image alongside counters. It is a plain interface with no default methods, so every implementer
 * must provide all of these methods.
 */
package com.lantazo.live.callback;

import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

public interface LiveEventListener {
    /**
     * Hands over the server's notification as a raw String, and any parsing is left to the
     * implementer.
     */
    public void onServerNotification(String response);

    public void onViewerUnregister(long pubId, long viewerId, int reason);

    public void onPublisherUnregister(long pubId, int viewrs, int unregStatus, int reason, long tmp);

    public void onViewerRegisterSuccessful(long pubId, int viewrs);

    public void onViewerRegisterFailure(long pubId);

    public void onPopUpInfoResponse(long utId, int eType, String message);

    public void onViewerUnregisterConfirmation(long pUTID, String liveChannelDtoUniqueKey, boolean unregister);


    public void onPublisherNotAvailable(long utId);

    public void onPublisherLiveStatus(long utId, int incrementUnblkCounter);

    public void onLiveInfoMessage(long pubId, long imId, String fullName, int infoType, int totalCount, int star, String giftName, int livStatus);

    /**
     * Carries the giver's display data along with the gift id, amount and level; isDonation
     * separates donations from ordinary gifts within the same callback.
     */
    public void onLiveGift(long pubId, long imId, String fullName, String profileImage, int blkStatus, int vote, long giftId, String shareTitle,
                           int giftAmount, int level, boolean isDonation);

    public void onViewerVoteToPublisher(long utid, long friendId, String fullName, String profileImage, int vote, int level, int star, int flr,
                                        int drtn);

    /**
     * Delivers a ViewerDTO list for the given viewer id, tagged with an int callId.
     */
    public void onTopLevelAndStarViewerListUpdate(long viewerId, ArrayList<ViewerDTO> viewers, int callId);

    public void onCallChargeForLiveCall(long callId, long rId, int duration);

    public void onActionFailed(long callId, int action, String msg);

    /**
     * Combines count updates with a ViewerDTO list in one call, so a listener can refresh the
     * counts and the list together.
     */
    public void onTopLevelAndStarViewerCountUpdate(long pubId, int rate, long friendId, String fullName, String profileImage, int callId, int topLevelCount, int avgCallRate, int unblkCounter, ArrayList<ViewerDTO> viewers, int enableStbCam, int enableStbMic);

    public void notifyClientMethodWithAudioAlarm(int type, int[] size, int insetSize);

    public void onMediaStreamDataPlayTime(String streams, long playTime);

    public void onGeneralEncryptedPacket(long callId, String line);

    public void onIncomingLiveCall(long callId, long imId, int callType, String pState, String callSunamPickupInfo);

    public void onLiveCallConnectedStatus(long callId, long utId, int status, String fullName, String profileImage, int rId, long tmp, int eType);

    public void onLiveViewerBlocked(long callId, long liveCallId, String fullName, String pSerCallID, int callState, int couldNotReachCount, long caluid, String callToekn);

    public void insetSize(int callId, int insetSize);

    public void onInviteFromAdmin(long callId, long caluid, int flag, String callToken, String pState, long raclID, String pSerCallID, String pModcallID, int joinLiveCall);

    public void onPublisherStatus(long uid, int status, int viewers, int gender, int level, int counter, int status2, long time, String callSunamPickupInfo, int insetSize, int showLC);

    /**
     * Admins arrive as a ViewerDTO list keyed by room id.
     */
    public void onPublisherAdminListUpdate(long mRoomID, ArrayList<ViewerDTO> admins, boolean bool);

    /**
     * Summary counters arrive as ints, with a single float for the currency amount.
     */
    public void onReceivingPublisherSummary(long uid, int lkes, int msgs, int shrs, int hits, int cont, int blkc, int pCont, int tmp, float currency);

    public void onLiveStreamingNoStreamData(long uid);
}
