/*
 * Receives callbacks from the voice SDK as an IVoiceChatEventHandler and passes them on to the
 * listeners the app has registered through the setters, skipping a call whose target listener is
 * null. Streamed audio and video go to the play-buffer and image writers. The first chunk seen
 * while LiveUtils' received flags are false also raises SDK event 1011 or 1010. Numeric SDK events
 * go through onSDKEvent, which forwards a fixed set, resets the card size and split type for a
 * second set, and turns event 76 into a polling loop. That loop alternates checkLiveEnded and
 * LiveEndCheckTask on the shared handler, with retryCount as the shared attempt counter, until
 * LiveEndActivity is on top and is registered as the SDK listener.
 */
package com.lantazo.voicecall;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.os.Handler;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.LiveEndActivity;
import com.lantazo.live.callback.ContributorListListener;
import com.lantazo.live.callback.LiveEventListener;
import com.lantazo.live.callback.PlayBufferWriter;
import com.lantazo.live.callback.SdkEventListener;
import com.lantazo.live.callback.TopViewerListListener;
import com.lantazo.live.callback.VideoFrameWriter;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.live.utils.VoiceSdkHelper;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;
import com.lantazo.voicesdk.CallProperty;
import com.lantazo.voicesdk.IVoiceChatEventHandler;
import com.lantazo.voicesdk.ViewerDTO;

import java.util.ArrayList;

public class VoiceCallEventHandler implements IVoiceChatEventHandler {

	/**
	 * Created lazily on the first getInstance call and then reused, so every caller shares the
	 * listeners, handler and retryCount below.
	 */
	private static VoiceCallEventHandler instance;
	private VoiceCallListener eventObserver;
	/**
	 * Built with the no-argument Handler constructor, so it posts to the Looper of whichever
	 * thread first calls getInstance; delayed LiveEndCheckTask runs execute there.
	 */
	private Handler handler;
	private ContributorListListener topContributorListener;
	private TopViewerListListener topViewerListener;
	private LiveEventListener liveInfoListener;
	private SdkEventListener liveCallBackListener;
	private VideoFrameWriter imageDataCallback;
	private PlayBufferWriter audioDataCallback;
	public static String logTag = "VoiceCallEventHandler";
	public static int sdkEventCode1 = 1;
	public static int sdkEventCode2 = 2;
	public static int sdkEventCode3 = 3;
	public static int sdkEventCode4 = 4;
	public static int sdkEventCode5 = 5;
	public static int sdkEventCode6 = 6;
	public static int sdkEventCode7 = 7;
	public static int sdkEventCode8 = 8;
	public static int sdkEventCode9 = 9;
	public static int sdkEventCode10 = 10;
	public static int sdkEventCode11 = 11;
	public static int sdkEventCode12 = 12;
	public static int sdkEventCode13 = 13;
	public static int sdkEventCode14 = 14;
	public static int sdkEventCode15 = 15;
	public static int sdkEventCode16 = 16;
	public static int sdkEventCode17 = 17;
	public static int sdkEventCode18 = 18;
	public static int sdkEventCode19 = 19;
	public static int sdkEventCode20 = 20;
	public static int sdkEventCode21 = 21;
	public static int sdkEventCode22 = 22;
	/**
	 * Package-private so LiveEndCheckTask can read and increment it; onSDKEvent resets it to 0
	 * each time event 76 arrives.
	 */
	int retryCount;

	private VoiceCallEventHandler() {
		handler = new Handler();
	}

	public static VoiceCallEventHandler getInstance() {
		if (instance == null) {
			instance = new VoiceCallEventHandler();
		}
		return instance;
	}

	/**
	 * Each setter replaces the previous listener outright; passing null turns off forwarding for
	 * that listener's callbacks, since every use checks for null.
	 */
	public void settopContributorCallBack(ContributorListListener callBack) {
		this.topContributorListener = callBack;
	}

	public void settopViewersCallBack(TopViewerListListener callBack) {
		this.topViewerListener = callBack;
	}

	/**
	 * This listener receives every code sent through notifySdkEvent, and checkLiveEnded also tests
	 * whether it is a LiveEndActivity.
	 */
	public void setLiveCallBackListener(SdkEventListener callBack) {
		this.liveCallBackListener = callBack;
	}

	public void setImageDataReceiveCallback(VideoFrameWriter imageDataCallback) {
		this.imageDataCallback = imageDataCallback;
	}

	public void setAudioDataReceiveCallback(PlayBufferWriter audioDataCallback) {
		this.audioDataCallback = audioDataCallback;
	}

	public void setLiveInfoUpdateCallback(LiveEventListener liveInfoListener) {
		this.liveInfoListener = liveInfoListener;
	}

	/**
	 * Ignored: network usage figures are not passed on.
	 */
	@Override
	public void onNetworkUsage(long recv, long sent, long send, long receive, long recvBps, long sentBps) {

	}

	@Override
	public void notifyClientMethodWithPacket(int length, byte[] data, int resultAddress) {

	}

	/**
	 * The flag is set before notifying, so only the first chunk after LiveUtils.audioDataReceived
	 * is false raises 1011; later chunks only feed the writer. The writer gets the array's own
	 * length, not the length argument.
	 */
	@Override
	public void notifyClientMethodWithLiveStreamingAudioData(int length, short[] data, int resultAddress) {
		if (!LiveUtils.audioDataReceived) {
			LiveUtils.audioDataReceived = true;
			notifySdkEvent(1011);
		}
		if (audioDataCallback != null && data != null) {
			audioDataCallback.writePlayBuffer(data, data.length);
		}
	}

	/**
	 * Runs per frame: the first frame after LiveUtils.videoDataReceived is false raises 1010, and
	 * every frame overwrites LiveUtils.cardWidth and cardHeight with its dimensions before the
	 * inset and image steps.
	 */
	@Override
	public void notifyClientMethodWithLiveStreamingVideoData(int streamType, byte[] data, int length, int width, int height, int insetSize, int insetoffset, int captureID) {
		if (!LiveUtils.videoDataReceived) {
			LiveUtils.videoDataReceived = true;
			notifySdkEvent(1010);
		}
		LiveUtils.cardWidth = width;
		LiveUtils.cardHeight = height;
		// Inset data is passed on only when it is present (insetSize above 0) and this user is in
		// a connected live call, by either of the helper's two checks.
		if (insetSize > 0 && liveInfoListener != null) {
			if (LiveStreamingHelper.getInstance().isLiveCallConnectedWithMe() || LiveStreamingHelper.getInstance().isOnLiveCallConnectedStatusReceived()) {
				liveInfoListener.insetSize(insetoffset, insetSize);
			}
		}
		// The frame is handed to the writer whether or not an inset was reported.
		if (imageDataCallback != null) {
			imageDataCallback.writeImageData(data, length, width, height, captureID);
		}

	}

	/**
	 * The remaining media and usage callbacks down to onNowPlayingMedia have empty bodies and pass
	 * nothing on.
	 */
	@Override
	public void notifyClientMethodWithAudioData(int length, short[] data, int resultAddress) {

	}

	@Override
	public void notifyClientMethodWithAudioPacketData(int length, byte[] data, int resultAddress) {

	}

	@Override
	public void notifyClientMethodWithVideoData(int length, byte[] data, int resultAddress, int width, int height, int collectionId) {

	}

	@Override
	public void onLiveNetworkUsage(long netReceivingTime, int length, long recvBps, long sentBps) {

	}

	@Override
	public void onNowPlayingMedia(long userTableId, String mediaTitle, String mediaThumbUrl, int mediaType) {

	}

	/**
	 * Succeeds only if both hold: the foreground task's top activity has LiveEndActivity's class
	 * name (case-insensitive) and the registered SDK listener is a LiveEndActivity. Then it
	 * delivers event 76. Otherwise it schedules a LiveEndCheckTask one second later. Starting from
	 * retryCount 0, a run of misses gives the direct call plus six task runs (counts 0 to 5), so
	 * seven checks. The seventh task sees 6 and stops.
	 */
	void checkLiveEnded() {
		if (getTopActivityName().equalsIgnoreCase(LiveEndActivity.class.getCanonicalName()) && liveCallBackListener instanceof LiveEndActivity) {
			notifySdkEvent(76);
		} else {
			handler.postDelayed(new LiveEndCheckTask(this), 1000L);
		}

	}

	/**
	 * With no listener yet, the calling thread waits 500 ms once to give one a chance to register,
	 * then checks again. If it is still null, the event is dropped. An interrupt during the wait
	 * only prints the trace and goes on to the second check.
	 */
	private void notifySdkEvent(int eventCode) {
		if (liveCallBackListener == null) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		if (liveCallBackListener != null) {
			liveCallBackListener.sdkEventCallBack(eventCode);
		}

	}

	/**
	 * Network strength goes to eventObserver rather than to any of the listeners registered
	 * through the setters.
	 */
	private void notifyNetworkStrength(int networkStrength) {
		if (eventObserver != null) {
			eventObserver.onNetworkStrengthUpdate(networkStrength);
		}

	}

	@Override
	public void onNetworkStrengthUpdate(int networkStrength) {
		notifyNetworkStrength(networkStrength);
	}

	@Override
	public void notifyClientMethodWithAudioAlarm(int wrong_audio_device, int[] text, int audioProcessor) {
		if (liveInfoListener != null) {
			liveInfoListener.notifyClientMethodWithAudioAlarm(wrong_audio_device, text, audioProcessor);
		}

	}

	/**
	 * Only the split status is passed on; the width argument is not used.
	 */
	@Override
	public void notifyClientMethodWithVideoNotification(int width, int videoSplitStatus) {
		if (eventObserver != null) {
			eventObserver.onVideoResolutionEventUpdate(videoSplitStatus);
		}
	}

	/**
	 * Codes fall into three groups plus everything else, which is dropped. For example, 85 is
	 * forwarded unchanged. 86 first sets the card to 352 by 204 and copies CallProperty's split
	 * status into LiveStreamingHelper, then is forwarded, so the listener sees the updated state.
	 * 76 is not forwarded here; it restarts the live-end polling. 84 is ignored.
	 */
	@Override
	public void onSDKEvent(int eventCode) {
		switch (eventCode) {
			case 85:
			case 87:
			case 88:
			case 90:
			case 95:
			case 96:
			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 106:
			case 118:
			case 120:
			case 134:
			case 135:
			case 136:
			case 137:
			case 140:
			case 141:
				notifySdkEvent(eventCode);
				break;
			case 67:
			case 69:
			case 78:
			case 81:
			case 86:
			case 89:
			case 93:
				// These values overwrite whatever size the last video frame stored; the next frame
				// will overwrite them again.
				LiveUtils.cardWidth = 352;
				LiveUtils.cardHeight = 204;
				LiveStreamingHelper.getInstance().setVideoSplitType(CallProperty.getInstance().getLiveCallVideoSplitStatus());
				notifySdkEvent(eventCode);
				break;
			case 76:
				// Resetting before the first check gives each event 76 a fresh set of retries,
				// even if an earlier loop is still pending.
				retryCount = 0;
				checkLiveEnded();
				break;

			default:
				break;
		}

	}

	/**
	 * Asks the system for at most one running task and reads its top activity's class name; the
	 * returned list must hold at least one task for get(0) to succeed.
	 */
	private String getTopActivityName() {
		ActivityManager am = (ActivityManager) App.getContext().getSystemService(Activity.ACTIVITY_SERVICE);
		ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
		return topActivity.getClassName().toString();
	}

	@Override
	public void onTopLevelAndStarViewerCountUpdate(long roomId, int topLevelCount, long publisherId, String publisherName, String profileImage, int operatoinMode, int category, int likeCount, int localLikeCount,
												   ArrayList<ViewerDTO> topLivers, int topTestaDoniersCount, int network_strength) {
		if (liveInfoListener != null) {
			liveInfoListener.onTopLevelAndStarViewerCountUpdate(roomId, topLevelCount, publisherId, publisherName, profileImage, operatoinMode, category, likeCount, localLikeCount, topLivers, topTestaDoniersCount,
					network_strength);
		}
	}

	/**
	 * This list update goes to liveInfoListener, not to topViewerListener; only
	 * onTopViewerListUpdate uses that one.
	 */
	@Override
	public void onTopLevelAndStarViewerListUpdate(long roomId, ArrayList<ViewerDTO> topViewerList, int totalPage) {
		if (liveInfoListener != null) {
			liveInfoListener.onTopLevelAndStarViewerListUpdate(roomId, topViewerList, totalPage);
		}
	}

	/**
	 * The increment flag is not passed on; the contributor listener gets only the room and list.
	 */
	@Override
	public void onTopContributorListUpdate(long roomId, ArrayList<ViewerDTO> testaDoniers, boolean isIncrementTestaDonier) {
		if (topContributorListener != null)
			topContributorListener.onTopContributorListUpdate(roomId, testaDoniers);
	}

	@Override
	public void onEventTopContributorListUpdate(long roomId, ArrayList<ViewerDTO> eventTopContributors, boolean isEventIncrementTestaDonier) {
		if (topContributorListener != null)
			topContributorListener.onEventTopContributorListUpdate(roomId, eventTopContributors);
	}

	@Override
	public void onPublisherStatus(long roomId, int mUid, int freeCall, int muteCoin, int coin_status, int operatoinMode, int status, long anotherFriendID, String anotherFriendName, int mute, int volumeLevel) {
		if (liveInfoListener != null) {
			liveInfoListener.onPublisherStatus(roomId, mUid, freeCall, muteCoin, coin_status, operatoinMode, status, anotherFriendID, anotherFriendName, mute, volumeLevel);
		}
	}

	@Override
	public void onActionFailed(long roomId, int categoryType, String message) {
		if (liveInfoListener != null) {
			liveInfoListener.onActionFailed(roomId, categoryType, message);
		}
	}

	@Override
	public void onViewerVoteToPublisher(long roomId, long level, String forgranularVoteCount, String backgranularVoteCount, int underInspection, int ormal, int sovereign, int emperor, int empress) {
		if (liveInfoListener != null) {
			liveInfoListener.onViewerVoteToPublisher(roomId, level, forgranularVoteCount, backgranularVoteCount, underInspection, ormal, sovereign, emperor, empress);
		}
	}

	@Override
	public void onTopViewerListUpdate(long roomId, ArrayList<ViewerDTO> topViewerList) {
		if (topViewerListener != null) {
			topViewerListener.onTopViewerListUpdate(roomId, topViewerList);
		}
	}

	/**
	 * Replies to the SDK with this user's profile and live-session details. The two calls differ
	 * only in the sixth argument: the channel id while a channel is running, otherwise the stream
	 * id. The block argument is inverted, so it is 1 when the publisher has not blocked this
	 * viewer and 0 when it has.
	 */
	@Override
	public void onViewerInfoRequest(long ownerFriendUtId, long roomId) {
		if (LiveStreamingHelper.getInstance().isChannelRunning()) {
			VoiceSdkHelper.sendViewerInfo(roomId, ownerFriendUtId, UserHelper.getUserFullName(), UserHelper.getProfileImage(), LiveStreamingHelper.getInstance().getLiveMediaType(), LiveStreamingHelper.getInstance().getChannelId(),
					AppPrefs.getAuthServerIp(), AppPrefs.getComPort(), 3, UserHelper.getUserTableId(), LiveStreamingHelper.getInstance().getCoinGiftedbypublisher(),
					!LiveStreamingHelper.getInstance().isViewerBlockbyPublisher() ? 1 : 0, LiveStreamingHelper.getInstance().getViewerOwnLevel(), LiveStreamingHelper.getInstance().getViewerOwnStar(), LiveStreamingHelper.getInstance().getWeight(),
					LiveStreamingHelper.getInstance().getViewerType());
		} else {
			VoiceSdkHelper.sendViewerInfo(roomId, ownerFriendUtId, UserHelper.getUserFullName(), UserHelper.getProfileImage(), LiveStreamingHelper.getInstance().getLiveMediaType(), LiveStreamingHelper.getInstance().getStreamId(),
					AppPrefs.getAuthServerIp(), AppPrefs.getComPort(), 3, UserHelper.getUserTableId(), LiveStreamingHelper.getInstance().getCoinGiftedbypublisher(),
					!LiveStreamingHelper.getInstance().isViewerBlockbyPublisher() ? 1 : 0, LiveStreamingHelper.getInstance().getViewerOwnLevel(), LiveStreamingHelper.getInstance().getViewerOwnStar(),
					LiveStreamingHelper.getInstance().getWeight(), LiveStreamingHelper.getInstance().getViewerType());
		}
	}

	@Override
	public void onPopUpInfoResponse(long roomId, int mid, String message) {
		if (liveInfoListener != null) {
			liveInfoListener.onPopUpInfoResponse(roomId, mid, message);
		}
	}

	@Override
	public void onLiveInfoMessage(long roomId, long publisherUtId, String fullName, int roomStatus, int timeLimit, int type, String msgText, int echoTime) {
		if (liveInfoListener != null) {
			liveInfoListener.onLiveInfoMessage(roomId, publisherUtId, fullName, roomStatus, timeLimit, type, msgText, echoTime);
		}
	}

	@Override
	public void onLiveGift(long roomId, long friendUtId, String friendName, String profileImageUrl, int gifCat, int giftMid, long receiverUtId, String receiverName, int publisherId, int giftCount, boolean mySelf) {
		if (liveInfoListener != null) {
			liveInfoListener.onLiveGift(roomId, friendUtId, friendName, profileImageUrl, gifCat, giftMid, receiverUtId, receiverName, publisherId, giftCount, mySelf);
		}
	}

	@Override
	public void onLiveViewerBlocked(long roomId, long ownerUtId, String ownerName, String ownerImageUrl, int category, int reasonId, long actionLoverUtid, String actionLoverName) {
		if (liveInfoListener != null) {
			liveInfoListener.onLiveViewerBlocked(roomId, ownerUtId, ownerName, ownerImageUrl, category, reasonId, actionLoverUtid, actionLoverName);
		}
	}

	/**
	 * Donation collection updates share the contributor listener with the top-contributor
	 * callbacks.
	 */
	@Override
	public void onDonationCollectionListUpdate(long roomId, ArrayList<ViewerDTO> testaLover) {
		if (topContributorListener != null) {
			topContributorListener.onDonationCollectionListUpdate(roomId, testaLover);
		}
	}

	/**
	 * Invite details, including the server address and ports, are passed on unchanged for the live
	 * listener to act on.
	 */
	@Override
	public void onInviteFromAdmin(long roomId, long publisherUtId, int ipv, String ip, String comPort, long channelId, String listnerLink, String messageServerURI, int messageServerPort) {
		if (liveInfoListener != null) {
			liveInfoListener.onInviteFromAdmin(roomId, publisherUtId, ipv, ip, comPort, channelId, listnerLink, messageServerURI, messageServerPort);
		}
	}

	@Override
	public void onReceivingPublisherSummary(long roomId, int topLevelCount, int starViewerCount, int currentViewerCount, int ralCount, int lovelySticker, int coinCount, int callerIdleTime,
											int viewerTypeRegistration, float freeVideoCallTimeLimit) {
		if (liveInfoListener != null) {
			liveInfoListener.onReceivingPublisherSummary(roomId, topLevelCount, starViewerCount, currentViewerCount, ralCount, lovelySticker, coinCount, callerIdleTime, viewerTypeRegistration, freeVideoCallTimeLimit);
		}
	}

	@Override
	public void onLiveCallConnectedStatus(long roomId, long publisherUtId, int endTime, String publisherName, String publisherProfileImage, int category, long callId, int duration) {
		if (liveInfoListener != null) {
			liveInfoListener.onLiveCallConnectedStatus(roomId, publisherUtId, endTime, publisherName, publisherProfileImage, category, callId, duration);
		}
	}

	@Override
	public void onViewerRegisterFailure(long roomId) {
		if (liveInfoListener != null) {
			liveInfoListener.onViewerRegisterFailure(roomId);
		}
	}

	@Override
	public void onPublisherLiveStatus(long roomId, int status) {
		if (liveInfoListener != null) {
			liveInfoListener.onPublisherLiveStatus(roomId, status);
		}
	}

	@Override
	public void onViewerUnregisterConfirmation(long roomId, String serverIp, boolean logoutSuccess) {
		if (liveInfoListener != null) {
			liveInfoListener.onViewerUnregisterConfirmation(roomId, serverIp, logoutSuccess);
		}
	}

	/**
	 * From here to onViewerRegisterSuccessful, each callback is a straight null-checked
	 * pass-through to liveInfoListener with its arguments unchanged.
	 */
	@Override
	public void onLiveStreamingNoStreamData(long roomId) {
		if (liveInfoListener != null) {
			liveInfoListener.onLiveStreamingNoStreamData(roomId);
		}
	}

	@Override
	public void onPublisherAdminListUpdate(long roomId, ArrayList<ViewerDTO> publisherAdminList, boolean incrementList) {
		if (liveInfoListener != null) {
			liveInfoListener.onPublisherAdminListUpdate(roomId, publisherAdminList, incrementList);
		}
	}

	@Override
	public void onServerNotification(String notification) {
		if (liveInfoListener != null) {
			liveInfoListener.onServerNotification(notification);
		}

	}

	@Override
	public void onMediaStreamDataPlayTime(String channelList, long publisherUtid) {
		if (liveInfoListener != null) {
			liveInfoListener.onMediaStreamDataPlayTime(channelList, publisherUtid);
		}
	}

	@Override
	public void onGeneralEncryptedPacket(long roomId, String encryptedPacket) {
		if (liveInfoListener != null) {
			liveInfoListener.onGeneralEncryptedPacket(roomId, encryptedPacket);
		}

	}

	@Override
	public void onIncomingLiveCall(long publisherID, long roomID, int category, String name, String email) {
		if (liveInfoListener != null) {
			liveInfoListener.onIncomingLiveCall(publisherID, roomID, category, name, email);
		}
	}

	@Override
	public void onCallChargeForLiveCall(long roomId, long callingId, int charge) {
		if (liveInfoListener != null) {
			liveInfoListener.onCallChargeForLiveCall(roomId, callingId, charge);
		}
	}

	@Override
	public void onPublisherUnregister(long roomId, int publisherUtId, int viewerCount, int newFollowerCount, long folloErUtId) {
		if (liveInfoListener != null) {
			liveInfoListener.onPublisherUnregister(roomId, publisherUtId, viewerCount, newFollowerCount, folloErUtId);
		}

	}

	@Override
	public void onViewerUnregister(long publisherId, long uid, int viewerid) {
		if (liveInfoListener != null) {
			liveInfoListener.onViewerUnregister(publisherId, uid, viewerid);
		}
	}

	@Override
	public void onPublisherNotAvailable(long roomId) {
		if (liveInfoListener != null) {
			liveInfoListener.onPublisherNotAvailable(roomId);
		}

	}

	@Override
	public void onViewerRegisterSuccessful(long roomId, int remainingTimeLimitCallCharge) {
		if (liveInfoListener != null) {
			liveInfoListener.onViewerRegisterSuccessful(roomId, remainingTimeLimitCallCharge);
		}
	}

	/**
	 * Type 2 packets are routed to DataPacketQueueProcessor under code 6035 whether or not
	 * eventObserver is set; every other type goes to eventObserver only if it is non-null.
	 */
	@Override
	public void onGeneralCallInfoPacketEvent(long roomId, long channelId, int packetType, String data) {
		if (packetType == 2) {
			// String concatenation turns a null data into the text "null", so the processor always
			// receives a non-null string.
			DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(6035, "" + data);
		} else if (eventObserver != null) {
			eventObserver.generalInformation(roomId, channelId, packetType, data);
		}
	}
}
