/*
 * Groups the codes of the call and live-stream SDK into nested holder classes of int constants,
 * with one boolean holder, in place of enums. Each holder is a non-static inner class, but its
 * members are compile-time constants, so they are read as CallSDKTypes.CallSDK_X.Name without an
 * instance. Nothing ties a parameter to one holder, so a value is just an int that another group
 * may read differently. Numbering restarts in each holder: some start at 0, others at 1.
 */
package com.lantazo.voicesdk;

public class CallSDKTypes {

    /**
     * Play is 1 and Pause 2, while the live-stream play and pause events in CallSDK_EventType are
     * 95 and 96, so the two sets can't stand in for each other.
     */
    public class CallSDK_PlayPauseType {
        public final static int Play = 1;
        public final static int Pause = 2;
    }

    /**
     * Connected 1 and Disconnected 2 differ from the event codes LiveCallConnected 89 and
     * LiveCallDisconnected 90, so check which group a value comes from.
     */
    public class CallSDK_LiveCallState {
        public final static int Connected = 1;
        public final static int Disconnected = 2;
    }

    /**
     * Numbered from 1, so a value of 0 matches neither media type.
     */
    public class CallSDK_LiveMediaType {
        public final static int OnlyAudio = 1;
        public final static int BothAudioVideo = 2;
    }

    public class CallSDK_AppType {
        public final static int RingidPro = 1;
        public final static int RingidLite = 2;
        public final static int RingidLive = 3;
    }

    /**
     * Eight distinct codes from 1 to 8, with Success last at 8 rather than 0, so a zero result
     * matches no reason.
     */
    public class CallSDK_ReasonCode {
        public final static int ServerUnavailable = 1;
        public final static int RegistrationSuccess = 2;
        public final static int RegistrationFailed = 3;
        public final static int PublisherNotAvailable = 4;
        public final static int UsingOldVersion = 5;
        public final static int AlreadyVoted = 6;
        public final static int VoteLimitExceed = 7;
        public final static int Success = 8;
    }

    /**
     * speakerDefault is 1, headphone 2 and loudspeaker 3; 0 is no speaker type.
     */
    public class CallSDK_AudioSpeakerType {
        public final static int speakerDefault = 1;
        public final static int headphone = 2;
        public final static int loudspeaker = 3;
    }

    public class CallSDK_InfoType {
        public final static int level = 1;
        public final static int star = 2;
    }

    /**
     * ChatStatus, GiftStatus, AnimationStatus and IncomingCallStatus all use off 0 and on 1, so
     * values from these four groups compare equal.
     */
    public class CallSDK_ChatStatus {
        public final static int off = 0;
        public final static int on = 1;
    }

    public class CallSDK_GiftStatus {
        public final static int off = 0;
        public final static int on = 1;
    }

    public class CallSDK_AnimationStatus {
        public final static int off = 0;
        public final static int on = 1;
    }

    public class CallSDK_IncomingCallStatus {
        public final static int off = 0;
        public final static int on = 1;
    }

    /**
     * Besides off 0 and on 1 this status has lottery 2, so it does not fit in a boolean and a
     * nonzero value does not mean on.
     */
    public class CallSDK_DonationStatus {
        public final static int off = 0;
        public final static int on = 1;
        public final static int lottery = 2;
    }

    /**
     * NormalViewer is 0 and Admin 1 here, while CallSDK_AdminRole uses its own 0-to-3 scale where
     * 1 is SystemAdmin.
     */
    public class CallSDK_AdminStatus {
        public final static int NormalViewer = 0;
        public final static int Admin = 1;
    }

    /**
     * Numbered from 1, so 0 is no viewer status.
     */
    public class CallSDK_ViewerStatus {
        public final static int General = 1;
        public final static int Vip = 2;
        public final static int Celebrity = 3;
    }


    /**
     * ServerDown is 0 and ServerOK 1, unlike CallSDK_ReasonCode, where the server-unavailable code
     * is 1.
     */
    public class CallSDK_liveStatus {
        public final static int ServerDown = 0;
        public final static int ServerOK = 1;
    }

    public class CallSDK_recordOnOff {
        public final static int RecordOff = 0;
        public final static int RecordOn = 1;
    }

    /**
     * Four roles numbered 0 to 3, with GeneralUser at 0.
     */
    public class CallSDK_AdminRole {
        public final static int GeneralUser = 0;
        public final static int SystemAdmin = 1;
        public final static int PublisherAdmin = 2;
        public final static int Publisher = 3;
    }

    /**
     * Eleven actions numbered 1 to 11 with no gaps, ending with Unblock 10 and Unmute 11.
     */
    public class CallSDK_InviteType {
        public final static int CallToViewer = 1;
        public final static int Block = 2;
        public final static int Mute = 3;
        public final static int CallEnd = 4;
        public final static int DisconnectBroadcaster = 5;
        public final static int InviteForAdmin = 6;
        public final static int ConfirmAdmin = 7;
        public final static int RejectAdmin = 8;
        public final static int RemoveAdmin = 9;
        public final static int Unblock = 10;
        public final static int Unmute = 11;
    }


    public class CallSDK_AudioCodec {
        public final static int Pcm = 1;
        public final static int Opus = 2;
        public final static int Aac = 3;
    }

    /**
     * Only codes 5 and 6 are named here; lower numbers have no name in this group.
     */
    public class CallSDK_MediaEventType {
        public final static int AudioEventTraceNotification = 5;
        public final static int AudioEventMediaAecStatus = 6;
    }

    public class CallSDK_VideoSplitType {
        public final static int inset = 0;
        public final static int divide = 1;
    }

    public class CallSDK_TopViewerOnOff {
        public final static int Off = 0;
        public final static int On = 1;
    }

    /**
     * Six request kinds numbered 1 to 6 with no gaps.
     */
    public class CallSDK_RequestType {
        public final static int GetTopStarLevelViewerList = 1;
        public final static int GetTopViewer = 2;
        public final static int GetTopContributors = 3;
        public final static int GetDonationCollectionList = 4;
        public final static int GetAdminList = 5;
        public final static int GetEventTopContributor = 6;
    }

    // CALL SDK
    public class CallSDK_RegType {
        /**
         * Declared out of numeric order; by value the codes run AudioChannel 1, VideoChaneel 2,
         * TvChannel 3, LiveStreamVideo 4, LiveStreamAudio 5.
         */
        public final static int TvChannel = 3;
        public final static int VideoChaneel = 2;
        public final static int AudioChannel = 1;
        public final static int LiveStreamAudio = 5;
        public final static int LiveStreamVideo = 4;
    }

    public class CallSDK_AuthRegistration {
        /**
         * The only boolean holder: Success is true and Failure false, so a result can be used
         * directly as a condition.
         */
        public final static boolean Failure = false;
        public final static boolean Success = true;
    }

    public class CallSDK_Presence {
        /**
         * Offline is 1, Online 2 and Away 3, so declaration order differs from numeric order and 0
         * is no presence value.
         */
        public final static int Online = 2;
        public final static int Offline = 1;
        public final static int Away = 3;
    }

    public class CallSDK_MoodType {
        /**
         * Moods are numbered 1 to 4, with Alive at 1.
         */
        public final static int Alive = 1;
        public final static int DontDisturb = 2;
        public final static int Busy = 3;
        public final static int Invisible = 4;
    }

    public class CallSDK_DeviceType {
        /**
         * Device kinds are numbered 1 to 5 with no gaps, Android being 2.
         */
        public final static int Desktop = 1;
        public final static int Android = 2;
        public final static int iOS = 3;
        public final static int WindowsPhone = 4;
        public final static int Web = 5;
    }

    public class CallSDK_CallType {
        /**
         * Same values as CallSDK_CallMediaType, Voice 1 and Video 2, so values from the two groups
         * compare equal.
         */
        public final static int Voice = 1;
        public final static int Video = 2;
    }

    public class CallSDK_CallUserType {
        /**
         * Caller 174 and Callee 374 are not 0 and 1, so a role can serve neither as an index nor
         * as a boolean; compare against these constants.
         */
        public final static int Caller = 174;
        public final static int Callee = 374;
    }

    public class CallSDK_CallMediaType {
        public final static int Voice = 1;
        public final static int Video = 2;
    }

    /**
     * No two codes here share a value, but they are declared out of numeric order and leave gaps
     * such as 53, 57 and 58, so the groups below don't map to neat ranges.
     */
    public class CallSDK_EventType {
        public final static int InCallSendingFailure = 3;
        public final static int FriendInCall = 2;
        public final static int FriendRinging = 10;
        public final static int FriendBusy = 12;
        public final static int IncomingCall = 9;
        public final static int CallingSendingFailure = 5;
        public final static int CancleSendingFailure = 8;
        public final static int RegisterSuccess = 0;
        public final static int RegisterFailure = 1;
        public final static int CallConnected = 11;
        public final static int CallEnded = 14;
        public final static int CallDisconnectedBusy = 33;
        public final static int CallDisconnectedCancelled = 34;
        public final static int AnotherIncomingCall = 35;
        public final static int DonotDisturbFriend = 37;
        public final static int OfflineFrined = 36;
        public final static int ByeSendingFailure = 4;
        public final static int AnswerSendingFailure = 6;
        public final static int BusySendingFailure = 7;
        public final static int MissedCall = 13;
        public final static int TransferBusy = 22;
        public final static int BusyMessage = 24;
        public final static int TransferSendingFailure = 25;
        public final static int TransferSuccessSendingFailure = 26;
        public final static int TransferBusySendingFailure = 27;
        public final static int BusyMessageSendingFailure = 28;
        public final static int NoAnswerSendingFailure = 29;
        public final static int NoAnswer = 30;
        public final static int SdkError = 32;
        public final static int TransferNoAnswer = 41;
        public final static int TransferMissedCall = 42;
        public final static int TransferCallConnected = 43;
        public final static int TransferIncoming = 21;
        public final static int TransferSuccessful = 23;
        public final static int CallBandwidth = 31;
        public final static int VideoConnected = 64;

        /**
         * Live-call events run from 85 to 93, with 92 unused.
         */
        public final static int LiveCallRinging = 85;
        public final static int LiveCallAnsweredWithVoice = 86;
        public final static int LiveCallBusy = 87;
        public final static int LiveCallBye = 88;
        public final static int LiveCallConnected = 89;
        public final static int LiveCallDisconnected = 90;
        public final static int LiveCallLikePublisherStream = 91;
        public final static int LiveCallAnsweredWithVideo = 93;

        /**
         * These live-stream codes span 81 to 120 and are listed out of order; for example,
         * LiveStreamPlay 95 comes after LiveStreamReconnected 106.
         */
        public final static int LiveStreamByeSendingFailure = 99;
        public final static int LiveStreamAnswerSendingFailure = 100;
        public final static int LiveStreamBusySendingFailure = 101;
        public final static int LiveStreamNoAnswer = 102;
        public final static int LiveStreamRingingTimeout = 103;
        public final static int LiveStreamReconnected = 106;
        public final static int LiveStreamPlay = 95;
        public final static int LiveStreamPause = 96;
        public final static int viewerInsufficientBalance = 120;
        public final static int LiveStreamCallingFailure = 98;
        public final static int LiveStreamingNoDataToSend = 83;
        public final static int LiveStreamingPoorConnection = 81;

        /**
         * TransferHoldCall 39 and TransferUnholdCall 40 sit side by side, whereas HoldCall is 16
         * and UnholdCall 15, in reverse order.
         */
        public final static int TransferHoldCall = 39;
        public final static int TransferUnholdCall = 40;
        public final static int Unregister = 20;
        public final static int InternalDetachHandler = 17;
        public final static int HoldCall = 16;
        public final static int UnholdCall = 15;
        public final static int EventHandlerAttached = 18;
        public final static int EventHandlerDetached = 19;

        //video
        public final static int VideoRegisterSuccessful = 44;
        /**
         * The video block from VideoRegisterSuccessful 44 runs in order up to 56, skipping 53;
         * then CallDropped, CallSDKReset and VideoStartedByOtherEnd follow as 61, 59 and 60.
         */
        public final static int VideoStarted = 45;
        public final static int VideoEnded = 46;
        public final static int VideoRegisterFailure = 47;
        public final static int VideoStartFailure = 48;
        public final static int VideoEndFailure = 49;
        public final static int VideoEndedBySender = 50;
        public final static int VideoEndedBySenderConfirmation = 51;
        public final static int VoiceTransferUnholdSendingFailed = 52;
        public final static int UnholdCallConfirmation = 54;
        public final static int HoldCallConfirmation = 55;
        public final static int VideoStartedConfirmation = 56;
        public final static int CallDropped = 61;
        public final static int CallSDKReset = 59;
        public final static int VideoStartedByOtherEnd = 60;
        /**
         * NetworkUsage 65 is followed by the streaming registration codes 66, 67 and 69, leaving
         * 68 unnamed.
         */
        public final static int NetworkUsage = 65;
        public final static int StreamingViewerRegisterSuccessful = 66;
        public final static int StreamingPublisherRegisterSuccessful = 67;
        public final static int PublisherRegisterFailure = 69;
        public final static int PublisherInCall = 118;
        public final static int PublisherUnregisterSuccessful = 76;

        public final static int PublisherUnregisterFailure = 78;

        /**
         * Media-stream codes run from 134 to 137, then 140 and 141, leaving 138 and 139 unnamed.
         */
        public final static int mediaStreamRegisterConfirmation = 134;
        public final static int mediaStreamRegisterFailure = 135;
        public final static int mediaStreamSeekConfirmation = 136;
        public final static int mediaStreamSeekFailure = 137;
        public final static int mediaStreamDataEnded = 140;
        public final static int mediaStreamSessionTerminated = 141;
        public final static int GeneralInfoPacketSendingFailure = 111;

        /**
         * AuthRegistrationFailure is 38, between DonotDisturbFriend 37 and TransferHoldCall 39 in
         * value, though it is declared last.
         */
        public final static int AuthRegistrationFailure = 38;
    }

    /**
     * Strength order isn't numeric order: Low is 202, VeryLow 203 and High 204, so compare against
     * these constants, not with < or >.
     */
    public class CallSDK_NetworkStrength {
        public final static int High = 204;
        public final static int Low = 202;
        public final static int VeryLow = 203;
    }
}
