/*
 * Declares the callbacks an application hands to VoiceChat.initVoiceChat. VoiceChat keeps the
 * handler in a static field and passes it to the native library through registerEventHandler when
 * getInstance first builds the singleton; CleanUp later calls unregisterEventHandler. Every method
 * returns void, so an implementation sends nothing back through these calls. The events cover call
 * and live-stream status, viewer and publisher bookkeeping, network usage, and raw audio, video
 * and packet buffers. List-shaped events deliver ViewerDTO records in an ArrayList.
 */
package com.lantazo.voicesdk;

import java.util.ArrayList;

public interface IVoiceChatEventHandler {
    public void	onViewerRegisterSuccessful(long uniqueId,int reconnectFlag);
    public void	onViewerRegisterFailure(long uniqueId);
    public void	onViewerUnregister(long fromId, long uniqueId, int viewerCount);
    public void	onReceivingPublisherSummary(long fromId,int timeRange,int suggestion,int newViewers,int oldViewers,int likes,int vote,int gifts,int totalTime, float rating);
    public void	onGeneralCallInfoPacketEvent(long publisherId,long uniqueId,int action, String json);
    public void	onNetworkUsage(long from, long totalSend, long totalReceive, long sendThisTime, long receiveThisTime,long time);
    /**
     * callType and status arrive as plain ints with no constants declared here, so their values
     * must be matched against whatever the caller of this handler sends.
     */
    public void	onLiveCallConnectedStatus(long publisherId,long userId,int callType,String callerFullName,String profileImage,int status,long time,int message);
    public void	onIncomingLiveCall(long fromId,long userId,int callType,String callerFullName,String profileImage);
    public void	onCallChargeForLiveCall(long publisherId,long userId,int voiceCallCharge);
    public void	onViewerVoteToPublisher(long publisherId, long uniqueId, String callerFullName, String viewerProfileImageUrl, int weight, int weightFor, int rank, int pendingWeight,int totalViewer);
    /**
     * The frame length comes separately as dataLength, alongside width and height; nothing in this
     * signature ties dataLength to yuvData.length, so an implementation cannot assume the two are
     * equal.
     */
    public void	notifyClientMethodWithVideoData(int displayRotation, byte[] yuvData, int dataLength, int callId, int width, int height);
    public void	notifyClientMethodWithVideoNotification(int videoNotification, int callId);
    public void	notifyClientMethodWithAudioAlarm(int alarmCode, int[] codeData, int callId);
    /**
     * Audio here is a short[] sample buffer with its own count in audioDataLength.
     * notifyClientMethodWithAudioPacketData uses a byte[] instead.
     */
    public void	notifyClientMethodWithAudioData(int audioDataLength,short[] audioData, int callId);
    public void	notifyClientMethodWithPacket(int packetLength, byte[] packet, int callId);
    /**
     * publisherId is an int in both live-streaming media callbacks, while the other publisher ids
     * in this interface are long, so implementations comparing them must widen it.
     */
    public void notifyClientMethodWithLiveStreamingAudioData(int audioDataLength,short[] audioData, int publisherId);
    public void notifyClientMethodWithLiveStreamingVideoData(int videoDataLength, byte[] yuvData, int rotation, int publisherIdentity, int token, int reserved, int width, int height);
    public void onLiveViewerBlocked(long fromId, long blocker, String message1, String message2, int blockCount, int reason,long time,String message);
    public void	onSDKEvent(int eventType);
    /**
     * Each ViewerDTO entry carries id, name, image URL and the integer contribution, rank, star,
     * level, weight and status figures, read through its getters.
     */
    public void onTopViewerListUpdate(long fromId, ArrayList<ViewerDTO> viewers);
    public void onViewerUnregisterConfirmation(long callId, String message,boolean decision);
    public void onLiveInfoMessage(long from, long messageId, String message, int displayTime, int messageCode,int bgColor,String fullName,int priority);
    public void onLiveNetworkUsage(long fromId, int mediaType, long totalSend, long totalReceive);
    public void onLiveStreamingNoStreamData(long publisherId);
    public void onNowPlayingMedia(long totalTime,String title,String url,int mediaType);
    public void onViewerInfoRequest(long uniqueId,long time);
    public void onPopUpInfoResponse(long uniqueId,int questionType,String questionAnswer);
    public void notifyClientMethodWithAudioPacketData(int AudioDataLength, byte[] audioData, int time);
    public void onMediaStreamDataPlayTime(String totalTime,long duration);
    public void onDonationCollectionListUpdate(long timeOut, ArrayList<ViewerDTO> donationList);
    public void onActionFailed(long timeOut, int requestId, String reason);
    public void onNetworkStrengthUpdate(int call_id);
    /**
     * The payload comes as a String with a separate long length. It has the same shape as
     * VoiceChat.SendGeneralEncryptedPacket's arguments.
     */
    public void onGeneralEncryptedPacket(long length, String encryptedData);
    public void onInviteFromAdmin(long ringId, long adminId, int timestamp, String fullName, String profileImage, long startTime, String endTime, String description, int status);
    public void onServerNotification(String message);
    public void onLiveGift(long publisherId,long adminRingId,String adminFullName,String adminImage,int giftId,int giftIdQ,long userId,String giftName,int price,int voiceCallRate,boolean redOrGreen);
    /**
     * The boolean force flag is shared with the admin-list and event-contributor list callbacks
     * below; the interface gives it no meaning beyond its name.
     */
    public void onTopContributorListUpdate(long publisherId, ArrayList<ViewerDTO> viewers, boolean force);
    public void onTopLevelAndStarViewerListUpdate(long publisherId, ArrayList<ViewerDTO> viewers, int mSingleorAll);
    public void onPublisherAdminListUpdate(long publisherId, ArrayList<ViewerDTO> viewers, boolean force);
    public void onEventTopContributorListUpdate(long eventId, ArrayList<ViewerDTO> viewers, boolean force);
    /**
     * Combines aggregate counts with a full viewer list in one call, so an implementation receives
     * both the summary numbers and the entries together.
     */
    public void onTopLevelAndStarViewerCountUpdate(long publisherId, int totalViewers,long liveId,String profileimage,String liveTitle,int starUserCount,int levelUserCount,int level,int starCount,ArrayList<ViewerDTO> viewers, int viewerId, int totalUsers);
    public void onPublisherUnregister(long publisherId, int designation, int rank,int id, long time);
    public void onPublisherStatus(long publisherId, int code, int style, int starUserId, int levelUserId, int level,int starCount, long currentTime, String status,int time, int rtmp);
    public void onPublisherLiveStatus(long publisherId, int rtmp);
    public void onPublisherNotAvailable(long publisherId);
}
