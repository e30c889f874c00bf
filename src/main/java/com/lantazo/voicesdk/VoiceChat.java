/*
 * Wraps the native voicechat library behind a lazily built, process-wide singleton. Callers first
 * store a user id and event handler with initVoiceChat; getInstance then constructs the
 * native-backed object on first use and registers that handler with it. Call, stream, gift and
 * media operations are native methods on the instance, most returning an ApiStatus. CleanUp
 * detaches the current instance under the same lock used for construction, unregisters its handler
 * and closes the SDK, after which getInstance builds a fresh one from the stored id and handler.
 */
package com.lantazo.voicesdk;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VoiceChat {
	/**
	 * Serializes creation in getInstance with teardown in CleanUp so the two never interleave;
	 * initVoiceChat does not take it.
	 */
	static private Lock						_initReleaseLock	= new ReentrantLock();
	/**
	 * Volatile so the unlocked first read in getInstance sees an instance fully written under the
	 * lock, which the double-checked pattern depends on.
	 */
	static private volatile VoiceChat		_voice_instance		= null;
	/**
	 * Zero means not initialized: initVoiceChat rejects zero, and getInstance throws
	 * VoiceChatUninitializedException while no instance exists and this is still zero.
	 */
	static private long						IuserId				= 0;
	/**
	 * Read only when an instance is built. Storing a new handler later does not re-register it on
	 * an existing instance.
	 */
	static private IVoiceChatEventHandler	IeventHandler		= null;

	/**
	 * The native methods below live in libvoicechat.
	 */
	static {
		// Runs once when the class is first initialized, before any native method can be called.
		// If the library is not found, loadLibrary throws UnsatisfiedLinkError and class
		// initialization fails.
		System.loadLibrary( "voicechat" );
	}

	/**
	 * Returns -1 for userId 0 and changes nothing; otherwise returns 0. If an instance exists, it
	 * is reinitialized natively with the new id but keeps its already registered handler, so the
	 * new handler only takes effect after CleanUp and the next getInstance. Example:
	 * initVoiceChat(42, h) before any getInstance just stores 42 and h.
	 */
	public static int initVoiceChat( long userId, IVoiceChatEventHandler handler ){
		if( userId == 0 ) return -1;
		IuserId = userId;
		if( _voice_instance != null && IuserId != 0 ){
			_voice_instance.ReinitializeVoiceChat( IuserId );
		}
		IeventHandler = handler;
		return 0;
	}
	public  static VoiceChat getInstance(){
		// The volatile field is read once into a local, so the fast path returns without locking
		// once an instance exists.
		VoiceChat instance = _voice_instance;
		if ( instance == null ) {
			if( IuserId != 0 ){
				// Called on each slow-path entry before taking the lock; its return value is
				// discarded.
				CallProperty.getInstance();
				_initReleaseLock.lock();
				try {
					// Re-checked under the lock because another thread may have built the instance
					// between the unlocked read and lock acquisition; this keeps concurrent first
					// callers to exactly one construction.
					if ( _voice_instance == null ) {
						_voice_instance = new VoiceChat( IuserId );
						// Registration follows construction so the native object exists before it
						// is given the handler. It happens under the lock, so no other thread can
						// obtain the instance before its handler is registered.
						_voice_instance.registerEventHandler( IeventHandler );
					}
					// Assigned inside the lock so the returned reference is the one seen there,
					// whether this thread built it or another did.
					instance = _voice_instance;
				}
				finally{
					_initReleaseLock.unlock();
				}

			}
			else throw new VoiceChatUninitializedException();

		}
		return instance;
	}

	/**
	 * Private, so instances come only from getInstance; all setup is delegated to the native ctor
	 * with the stored user id.
	 */
	private VoiceChat( long userId ){ ctor( userId ); }

	private native void ctor( long userId );

	private native void registerEventHandler( IVoiceChatEventHandler handler );

	/**
	 * The field is set to null before the old instance is shut down, so a getInstance caller
	 * waiting on the lock sees null and builds a new instance instead of returning the one being
	 * closed. With no instance it does nothing. IuserId and IeventHandler are kept, so a later
	 * getInstance rebuilds without another initVoiceChat.
	 */
	public static void CleanUp(){
		_initReleaseLock.lock();
		try {
			VoiceChat oldInstance = _voice_instance;
			_voice_instance = null;
			if ( oldInstance != null ) {
				oldInstance.unregisterEventHandler();
				oldInstance.CloseCallSdk();
			}
		}
		finally{
			_initReleaseLock.unlock();
		}
	}

	/**
	 * Close SDK
	 */
	public native void CloseCallSdk();

	/**
	 * 
	 * @return: SDK version
	 */
	public native String Version();

	public native int setDeviceCapabilityResults(int bindWidth, int bindHeight, int camera_mode, int support_vga_cap, int fps_mode );

	public native int SetDeviceDisplayHeightWidth( int iDisplayHeight, int iDisplayWidth );

	public native void setVideoResolution( int width, int height );

	public native int SetVideoEffect( long type, int typeval );

	public native boolean SetEchoCanceller( long type, boolean typeval );

	public native boolean SetVolume( long type, int typeval, boolean adjustAmplifier );

	public native boolean SetSpeakerType( long type, int typeval );

	public native int CheckDeviceCapability( long id, int time, int type_mode, int increse_normal_fps_to_70,int width_height_for_vga );

	public native ApiStatus MediaStreamRegister( String link, int streamType, String pkt_id, String packetId, long roomId,int VideoMode, int DeviceId );

	public native ApiStatus MediaStreamPause( long pause );

	public native ApiStatus MediaStreamSeek( long seek );
	public native void SetAudioCallParams(int audioCallType, int[] type, boolean doapm, String Path, String dumpDtocpy, String IeventHandlerCpy);

	/**
	 * Takes 31 positional arguments with many adjacent int, long and String parameters, so a
	 * misordered call still compiles; match this order exactly.
	 */
	public native ApiStatus Register( int callSdk, long userId, String callerFullName, int streamType, String callerImage, int imageHeight, int imageWidth, int callState, boolean isStart, boolean audioRecord,int bufferSize, String pkt_id, String notification, long ringVideoCallStartTime, boolean h264HardwareSupported, long callingServerId, int audioFreq, int highAudioFreq, int initMode, boolean audioOutput, String recorderDev, long startTime, String speakerDev, int airTag, float inputGain, float outputGain, int configFps, int videoSize15, int videoSize1, long assignedResolution, long callId );

	/**
	 * Answer the call.
	 */
	public native ApiStatus Answer( long callId, int calledId );

	/**
	 * Initiate a call to a user
	 */
	public native ApiStatus InCall( long callId, String Sdp, int callId2 );

	/**
	 * End a call
	 */
	public native ApiStatus Bye( long callId );

	/**
	 * Signal busy
	 */
	public native ApiStatus Busy( long callId );

	/**
	 * Cancel a call
	 */
	public native ApiStatus Cancel( long callId );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus BusyWithMessage( long voice_call_service_id, String packetId, String packetBody );

	/**
	 * signal to hold the call
	 */
	public native ApiStatus Hold( long voice_call_service_id );

	/**
	 * signal to unhold call
	 */
	public native ApiStatus Unhold( long voice_call_service_id );

	/**
	 * transfer the call to a person.
	 */
	public native ApiStatus Transfer( long voice_call_service_id, long transfer_userid );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus TransferAnswer( long voice_call_service_id );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus TransferBusy( long voice_call_service_id, String message );

	@SuppressWarnings( "javadoc" )
	public native int StartAudioEncodeDecodeSession();

	@SuppressWarnings( "javadoc" )
	public native int StopAudioEncodeDecodeSession();

	/**
	 * The frame conversion runs entirely on the native side; this layer adds no length checks or
	 * buffering around the byte arrays.
	 */
	@SuppressWarnings( "javadoc" )
	public native byte[] EncodeAudioFrame( byte[] audioFrame );

	@SuppressWarnings( "javadoc" )
	public native byte[] DecodeAudioFrame( byte[] audioFrame );

	@SuppressWarnings( "javadoc" )
	public native int sendAudioData( long location,short[] audio, int voice_call_service_id );

	@SuppressWarnings( "javadoc" )
	public native int CancelAudioData( long voice_call_service_id, short[] audio, int is_audio_enable);
	@SuppressWarnings( "javadoc" )
	public native int sendVideoData( long location,byte[] video, int voice_call_service_id, int height, int width  );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus VideoStart( long codec_data );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus VideoEnd( long codec_data );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus VideoSenderSideEnd( long codec_data );

	@SuppressWarnings( "javadoc" )
	public native void ShowSelfView();

	@SuppressWarnings( "javadoc" )
	public native void StopSelfView();

	@SuppressWarnings( "javadoc" )
	public native ApiStatus StreamPlayPause( int liveStreamId, long viewerCount );

	/**
	 * callingServerId is a String here, while Register takes callingServerId as a long.
	 */
	@SuppressWarnings( "javadoc" )
	public native ApiStatus PublisherRegister( String callingServerId, int callingServerUDPPort, String publisherName, int callingServerTCPPort, String profileImage, String streamTitle, int width, int height, int fps, int bitrate, int mode, long startTime, int level, float rating );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus PublisherUnregister( int livePublisherId,int unregResp, int liveApproval );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus ViewerRegister( long viewerCount, String ViewerFullName, int livePublisherId,String ViewerImage, String ViewerLocation, String ViewerDegreeDtls,int viewerType, String iSocialPlusApp,int ringvp, int live2Level, int allow2WayCall, long ringId );


	@SuppressWarnings( "javadoc" )
	public native ApiStatus ViewerRegisterForLiveStreaming( long callId, String FullName,int iPublisherId, String ImageUrl, int Level, String Location, String FeatureKey, String iPackageName, String deviceId, int isModerator, int iAllow2WayCall, int ringvp, int live2Level, long iUserId );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus ViewerUnregister( long callId );

	/**
	 * initVoiceChat calls this on an existing instance to switch it to a new user id without
	 * rebuilding it or re-registering the handler.
	 */
	@SuppressWarnings( "javadoc" )
	public native void ReinitializeVoiceChat( long userId );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendLiveGift( long callId, String FromFullName,String ProfileImage, int LikeCount, int GiftId, long ToRingId,String ToFullName, int TotalPoints, int vp);

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendViewerInfo( long callId, long RingId, String FullName, String ProfileImage, int level, String DegreeDtls, String presence, int isModerator, int rank, long uniqueId, int noOfFriends, int RingVP, int VoteCount,int profile_status, int SatusCount, int liveStatus );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendVoteToPublisher( long id, String userName,String ProfileImage, long ToRingId, int Count, int TotalPoints,int Rank, int VoucherId);

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendViewerContributionToPublisher( long publisherId, int contribution, int rank, int star, int level, int weight, float rating, int viewerStatus, int totalViewer );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendLike( long callId, int LikeNo );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendPublisherExtraInfo( int RingvpSoFar, int LevelRankOfStreamer, int RanksPointsinSecs, int RingVPAdd, int RingvpSoFarOfTop, int ContributionOfTop, int TopContributorId, int starCount, int levelCount, long PublisherId, String publisher_name, int Category, float rating, int mode, float ratio );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendLiveInfoMessage( long callId, String LiveMsg, int DisplayTime, int liveSpeed, int LiveMsgType, String fullName, int vp);

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendPopUpInfoRequest( int questionType );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus GeneralGetRequest( long requestId, int liveSpeed, int requestType );

	@SuppressWarnings( "javadoc" )
	public native void NotifyCameraMode( long notifyCameraMode, boolean useFrontCamera );

	@SuppressWarnings( "javadoc" )
	public native void NotifyMicrophoneMode( long notifyMicMode, boolean enableMic );

	@SuppressWarnings( "javadoc" )
	public native String GeneratePacketId();

	/**
	 * Takes the same parameters as IVoiceChatEventHandler.onInviteFromAdmin, with publisherId in
	 * the place of ringId.
	 */
	@SuppressWarnings( "javadoc" )
	public native ApiStatus InviteFromAdmin( long publisherId, long adminId, int timestamp, String fullName, String profileImage, long startTime, String endTime, String description, int status );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus SendGeneralEncryptedPacket( long SendGeneralEncryptedPacketPacketId,String SendGeneralEncryptedPacket);

	/**
	 * The parameter list matches IVoiceChatEventHandler.onLiveViewerBlocked exactly, so a received
	 * block event's fields can be passed straight through.
	 */
	@SuppressWarnings( "javadoc" )
	public native ApiStatus LiveViewerBlock( long fromId, long blocker, String message1, String message2, int blockCount, int reason, long time, String message );

	@SuppressWarnings( "javadoc" )
	public native ApiStatus StartLiveCall( long StartLiveCallPublisherUserId, int timeoutDuration, String imageUrl, String to, int callType );

	/**
	 * The call id is an int here, while Answer and Bye take long call ids.
	 */
	@SuppressWarnings( "javadoc" )
	public native ApiStatus AnswerLiveCall( long AnswerLiveCallPublisherUserId, int AnswerLiveCallCallId, int screenWidth);

	@SuppressWarnings( "javadoc" )
	public native ApiStatus ByeLiveCall( long ByeLiveCallUserId);

	@SuppressWarnings( "javadoc" )
	public native ApiStatus BusyLiveCall( long BusyLiveCallUid );

	/**
	 * CleanUp calls this before CloseCallSdk. Called directly, it leaves _voice_instance set, and
	 * getInstance never calls registerEventHandler again for that same instance.
	 */
	public native void unregisterEventHandler();

}
