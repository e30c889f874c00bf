/*
 * Keeps the state of one live streaming session for the whole process in a single shared object.
 * That state covers publisher and viewer details, live call participants, server addresses,
 * counters, page settings and gift settings. Callers reach the object through getInstance, which
 * creates it on first use, and then read and write fields through plain getters and setters.
 * destroy puts most fields back to empty values and drops the shared reference, so the next
 * getInstance builds a fresh object. A few methods derive values: the lottery viewer type mapping,
 * the event page reset, the bundle lookup by package key, and a toString that prints nearly every
 * field.
 */
package com.lantazo.live.model;

import com.lantazo.model.Category;
import com.lantazo.wallet.model.BitWalletBundleDTO;

import java.util.HashMap;

/**
 * <p>
 * Helper class to maintain streaming related information, some are publisher related some are viewer related.
 * </p>
 */
public class LiveStreamingHelper {

    /**
     * The one shared object handed out by getInstance. It is null before the first call and again
     * after destroy runs.
     */
    private static LiveStreamingHelper instance;
    private int liveCallMediaType;
    private String viewerServerIp;
    private int viewerServerPort;
    /**
     * These ints start at 0 on a new object, and destroy sets all of them except
     * lotteryCoinByPublisher back to 0.
     */
    private int pType, donatePageTotalCoin, lotteryCoinByPublisher, viewerAdminStatus, liveMediaType, regType;
    /**
     * The booleans start false on a new object. destroy sets most of them false again, but
     * firstLike is set to true there.
     */
    private boolean isLiveSessionRunning, isChannelRunning, isLiveCallConnectedWithMe, onLiveCallConnectedStatusReceived,
            iamPublisher, isLiveNow, firstLike,
            isChatEnable, isGiftEnable, isLocationEnable, viewerBlockByPublisher,
            isFollowing, isIncomingCallOn, isVoted, viewerRegisterSuccess, isAnimatiOff, pageTypeDonation, isLiveRecordOn,
            smartChannel, pageTypeLottery, forceEnableEventCampaign, forceEnableHelpDesk;

    /**
     * Starts true on a new object. destroy never assigns it, so a reference kept to a destroyed
     * object keeps whatever value was last stored, while the next instance starts true again.
     */
    private boolean trnOffGft = true;
    /**
     * Both flags start false and are also set back to false explicitly in destroy.
     */
    private boolean playLiveVideo = false;
    private boolean needToReregistreLiveVideo = false;

    /**
     * These strings have no initializer, so on a fresh object from getInstance they are null until
     * set. destroy stores "" into all of them except videoUrl's neighbours that it reaches through
     * setters with "", so readers of a destroyed object see "" but readers of a new object see
     * null.
     */
    private String liveCalleeName, liveCallerName, liveCallerImageurl, country, publisherName, ringID, title,
            streamId,
            streamingServerIp, levelPopupMsg, starPopupMsg, donationPageName,
            videoUrl;
    /**
     * These strings start as "" rather than null, so their getters return "" until a setter stores
     * something else. Only profileImgUrl's setter also turns a later null into "".
     */
    private String liveCalleImageurl = "", profileImgUrl = "", lotteryPageName = "", lotteryPageProfileImage = "",
            channelId = "", ambassadorBasketId = "";
    /**
     * viewerType starts at 1, and destroy restores 1. getViewerTypeForLottery reads this field, so
     * an untouched or reset object maps to lottery type 4.
     */
    private int starCount, weight, level, coinGiftedbypublisher, videoSplitType, lotteryPageProfileType, viewerType = 1, viewerOwnLevel, viewerOwnStar;
    /**
     * savedGainLevel starts at -1 instead of the 0 the other ints get, and destroy restores -1. A
     * stored 0 can therefore be told apart from "never set".
     */
    private int liveEventType, streamingServerPort, selectedGiftType, savedGainLevel = -1;
    /**
     * All of these longs start at 0. destroy resets most of them, but fields such as voteCount,
     * packageId and lotteryId are left alone there; lotteryId, lotteryPageId and donationPageId
     * are reset by resetEventPageInfo instead.
     */
    private long liveCallReceiveTime, liveCalleeUtID, viewerCoinCount, liveCallUtID, likeCount, ownId, utId, followerCount, duration,
            videoDuration, followingCount,
            publisherCoinCount, viewCount, startTime, endTime, roomID,
            voteCount, giftCoin, availableCoin, donationPageId, lotteryPageId,
            packageId, lotteryId, viewerOwnVote, viewerOwnCoin, totalDataSent, totalDataReceive;
    /**
     * The explicit 0 is the same as the default for long. destroy also stores 0 into both fields.
     */
    private long shopId = 0, giftRecipientId = 0;
    /**
     * Float fields for subscription amount and position. destroy resets lat, lon and liveSubAmount
     * to 0.
     */
    private float liveSubAmount, lon, lat;
    private double tarrifAmount, goldCoin;
    /**
     * tarrifCurrency and subscriptionCurrency start at 1. destroy does not assign them, so only a
     * newly built instance gets the 1 back.
     */
    private int tarrifCurrency = 1, subscriptionCurrency = 1, recordedVideoState = 0, marketBrandingType = 0;
    private int heldDeskStatus, codec;
    /**
     * Stays null until setHlpDeskCatDTO is called, and destroy sets it back to null. Callers of
     * getHlpDeskCatDTO must handle null.
     */
    private Category hlpDeskCatDTO;
    /**
     * Bundles keyed by package id string, read through getRingbitPacketHashMap. The map object is
     * created once per instance and emptied by destroy, not replaced.
     */
    private HashMap<String, BitWalletBundleDTO> ringBitPacketMap;

    /**
     * Private, so getInstance is the only way to obtain an object from outside this class.
     */
    private LiveStreamingHelper() {
        // Creating the map here means lookups on a new object find an empty map and return null,
        // rather than failing.
        ringBitPacketMap = new HashMap<>();
    }

    /**
     * Returns only one instance of LiveStreamingHelper class to access it's data on this process, so basically a singleton object of
     * LiveStreamingHelper class.
     */
    public static LiveStreamingHelper getInstance() {
        // True on the very first call and after destroy has cleared the reference. In both cases a
        // new object with field initializer values is built, and later calls return that same
        // object.
        if (instance == null) {
            instance = new LiveStreamingHelper();
        }
        return instance;
    }

    /**
     * Resets the streaming state and drops the singleton instance.
     */
    public void destroy(int trigger) {
        // Setters and direct assignments are mixed here. Every setter used in this method only
        // assigns its field, except setProfileImgUrl, which maps null to "". Since "" is passed,
        // both routes have the same effect.
        heldDeskStatus = 0;
        // The string fields cleared through setters become "" rather than null. Code reading the
        // old object after destroy therefore gets empty strings, while code reading a fresh
        // instance may get null for the same fields.
        setPublisherName("");
        setRingID("");
        setUtId(0);
        setTitle("");
        setCodec(0);
        setVideoSplitType(0);
        setStreamId("");
        setDonationPageName("");
        totalDataSent = 0;
        regType = 0;
        totalDataReceive = 0;
        tarrifAmount = 0;
        recordedVideoState = 0;
        setLiveSubAmount(0f);
        setWeight(0);
        // Restores the default so that getViewerTypeForLottery falls back to case 1 and returns 4.
        viewerType = 1;
        setVideoUrl("");
        playLiveVideo = false;
        needToReregistreLiveVideo = false;
        videoDuration = 0;
        viewerAdminStatus = 0;
        isLiveRecordOn = false;
        ownId = 0;
        giftCoin = 0;
        availableCoin = 0;
        iamPublisher = false;
        // Going through the setter keeps the rule that profileImgUrl is never null.
        setProfileImgUrl("");
        isChatEnable = false;
        isGiftEnable = false;
        // liveCallReceiveTime and the live call fields below are zeroed or emptied so that a later
        // session does not inherit caller or callee data from this one.
        liveCallReceiveTime = 0;
        donatePageTotalCoin = 0;
        isLocationEnable = false;
        viewerBlockByPublisher = false;
        viewerRegisterSuccess = false;
        lat = 0;
        lon = 0;
        isIncomingCallOn = false;
        liveMediaType = 0;
        pType = 0;
        isAnimatiOff = false;
        viewerServerPort = 0;
        // viewerServerIp and streamingServerIp become "" rather than null, matching how
        // viewerServerPort and streamingServerPort return to 0.
        viewerServerIp = "";
        isLiveCallConnectedWithMe = false;
        onLiveCallConnectedStatusReceived = false;
        isLiveSessionRunning = false;
        isChannelRunning = false;
        liveCallerName = "";
        liveCalleeUtID = 0;
        liveCalleeName = "";
        liveCalleImageurl = "";
        liveCallerImageurl = "";
        roomID = 0;
        followerCount = 0;
        duration = 0;
        followingCount = 0;
        publisherCoinCount = 0;
        viewerCoinCount = 0;
        viewCount = 0;
        country = "";
        startTime = 0;
        endTime = 0;
        streamingServerIp = "";
        streamingServerPort = 0;
        liveCallUtID = 0;
        isLiveNow = false;
        isFollowing = false;
        // Clearing the static reference does not stop this method: the remaining assignments still
        // apply to this object through its fields. Anyone who kept a reference to it sees the
        // reset values, and the next getInstance call builds a separate new object.
        instance = null;
        likeCount = 0;
        // firstLike is set to true here, while a freshly constructed instance has it false. Code
        // that checks it sees different values depending on which object it holds.
        firstLike = true;
        levelPopupMsg = "";
        starPopupMsg = "";
        donationPageId = 0;
        pageTypeDonation = false;
        viewerOwnLevel = 0;
        viewerOwnStar = 0;
        viewerOwnVote = 0;
        viewerOwnCoin = 0;
        // Back to -1, the same marker value the field starts with.
        savedGainLevel = -1;
        channelId = "";
        ambassadorBasketId = "";
        shopId = 0;
        selectedGiftType = 0;
        forceEnableEventCampaign = false;
        forceEnableHelpDesk = false;
        giftRecipientId = 0;
        hlpDeskCatDTO = null;
        // ambassadorBasketId and shopId are assigned again with the same values already stored a
        // few lines above, so the second pair changes nothing.
        ambassadorBasketId = "";
        shopId = 0;
        goldCoin = 0;
        // The existing map is emptied in place rather than nulled. getRingbitPacketHashMap on the
        // old object then returns null for every key without rebuilding the map.
        ringBitPacketMap.clear();

    }

    public int getHeldDeskStatus() {
        return heldDeskStatus;
    }

    public void setHeldDeskStatus(int heldDeskStatus) {
        this.heldDeskStatus = heldDeskStatus;
    }

    public Category getHlpDeskCatDTO() {
        return hlpDeskCatDTO;
    }

    public void setHlpDeskCatDTO(Category hlpDeskCatDTO) {
        this.hlpDeskCatDTO = hlpDeskCatDTO;
    }

    public int getTarrifCurrency() {
        return tarrifCurrency;
    }

    public void setTarrifCurrency(int tarrifCurrency) {
        this.tarrifCurrency = tarrifCurrency;
    }

    public int getSubscriptionCurrency() {
        return subscriptionCurrency;
    }

    public void setSubscriptionCurrency(int subscriptionCurrency) {
        this.subscriptionCurrency = subscriptionCurrency;
    }

    public long getLotteryId() {
        return lotteryId;
    }

    public void setLotteryId(long lotteryId) {
        this.lotteryId = lotteryId;
    }

    public long getPackageId() {
        return packageId;
    }

    public void setPackageId(long packageId) {
        this.packageId = packageId;
    }

    public int getLiveEventType() {
        return liveEventType;
    }

    public void setLiveEventType(int liveEventType) {
        this.liveEventType = liveEventType;
    }

    public String getLotteryPageProfileImage() {
        return lotteryPageProfileImage;
    }

    public void setLotteryPageProfileImage(String lotteryPageProfileImage) {
        this.lotteryPageProfileImage = lotteryPageProfileImage;
    }

    /**
     * The value is stored in lotteryPageProfileType and is read in this class only by toString.
     */
    public void setLotteryPageProfileType(int pageProfileType) {
        this.lotteryPageProfileType = pageProfileType;
    }

    /**
     * Returns the bundle stored under the given package id, or null when the key is absent.
     */
    public BitWalletBundleDTO getRingbitPacketHashMap(String packageID) {
        // Recreates the map if the field is null, so the lookup below never dereferences null.
        // Because the constructor builds the map and destroy only clears it, this branch normally
        // finds the map present.
        if (ringBitPacketMap == null) {
            ringBitPacketMap = new HashMap<>();
        }
        // containsKey followed by get gives the same result as get alone on a HashMap. An absent
        // key and a key mapped to null both return null. A null packageID is allowed and looks up
        // HashMap's null key.
        return ringBitPacketMap.containsKey(packageID) ? ringBitPacketMap.get(packageID) : null;
    }

    public double getGoldCoin() {
        return goldCoin;
    }

    public void setGoldCoin(double goldCoin) {
        this.goldCoin = goldCoin;
    }

    public int getVideoSplitType() {
        return videoSplitType;
    }

    public void setVideoSplitType(int videoSplitType) {
        this.videoSplitType = videoSplitType;
    }

    public int getRecordedVideoState() {
        return recordedVideoState;
    }

    public void setRecordedVideoState(int recordedVideoState) {
        this.recordedVideoState = recordedVideoState;
    }

    /**
     * Starts false and is set back to false by destroy. Its meaning is decided by the callers that
     * set and read it.
     */
    public boolean isNeedToReregistreLiveVideo() {
        return needToReregistreLiveVideo;
    }

    public void setNeedToReregistreLiveVideo(boolean needToReregistreLiveVideo) {
        this.needToReregistreLiveVideo = needToReregistreLiveVideo;
    }

    public long getAvailableCoin() {
        return availableCoin;
    }

    public void setAvailableCoin(long availableCoin) {
        this.availableCoin = availableCoin;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Stores the argument as given, including null. destroy passes "" so a destroyed object
     * reports an empty URL.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isPlayLiveVideo() {
        return playLiveVideo;
    }

    public void setPlayLiveVideo(boolean playLiveVideo) {
        this.playLiveVideo = playLiveVideo;
    }

    public boolean isLiveRecordOn() {
        return isLiveRecordOn;
    }

    public void setLiveRecordOn(boolean liveRecordOn) {
        isLiveRecordOn = liveRecordOn;
    }

    /**
     * Only toString reads smartChannel back in this class, and destroy leaves it untouched.
     */
    public void setSmartChannel(boolean smartChannel) {
        this.smartChannel = smartChannel;
    }

    public int getViewerType() {
        return viewerType;
    }

    public void setViewerType(int viewerType) {
        this.viewerType = viewerType;
    }

    public String getLiveCallerImageurl() {
        return liveCallerImageurl;
    }

    public void setLiveCallerImageurl(String liveCallerImageurl) {
        this.liveCallerImageurl = liveCallerImageurl;
    }

    public String getLiveCallerName() {
        return liveCallerName;
    }

    public void setLiveCallerName(String liveCallerName) {
        this.liveCallerName = liveCallerName;
    }

    /**
     * Reads the ownId field; the accessor name uses an underscore form. destroy resets ownId to 0.
     */
    public long getOwn_id() {
        return ownId;
    }

    /**
     * Writes ownId. Any search for this field should include both the field name and this accessor
     * name.
     */
    public void setOwn_id(long own_id) {
        this.ownId = own_id;
    }

    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public double getTarrifAmount() {
        return tarrifAmount;
    }

    public void setTarrifAmount(double tarrifAmount) {
        this.tarrifAmount = tarrifAmount;
    }

    public float getLiveSubAmount() {
        return liveSubAmount;
    }

    public void setLiveSubAmount(float liveSubAmount) {
        this.liveSubAmount = liveSubAmount;
    }

    public long getLiveCallReceiveTime() {
        return liveCallReceiveTime;
    }

    public void setLiveCallReceiveTime(long liveCallReceiveTime) {
        this.liveCallReceiveTime = liveCallReceiveTime;
    }

    public long getLiveCalleeUtID() {
        return liveCalleeUtID;
    }

    public void setLiveCalleeUtID(long liveCalleeUtID) {
        this.liveCalleeUtID = liveCalleeUtID;
    }

    public long getViewerCoinCount() {
        return viewerCoinCount;
    }

    public void setViewerCoinCount(long viewerCoinCount) {
        this.viewerCoinCount = viewerCoinCount;
    }

    public int getLiveCallMediaType() {
        return liveCallMediaType;
    }

    public void setLiveCallMediaType(int liveCallMediaType) {
        this.liveCallMediaType = liveCallMediaType;
    }

    /**
     * destroy is the only code in this class that assigns isChannelRunning, setting it false.
     */
    public boolean isChannelRunning() {
        return isChannelRunning;
    }

    public long getLiveCallUtID() {
        return liveCallUtID;
    }

    public void setLiveCallUtID(long liveCallUtID) {
        this.liveCallUtID = liveCallUtID;
    }

    /**
     * Backed by the field viewerBlockByPublisher; the accessor spelling differs in the case of one
     * letter.
     */
    public boolean isViewerBlockbyPublisher() {
        return viewerBlockByPublisher;
    }

    public void setViewerBlockbyPublisher(boolean viewerBlockbyPublisher) {
        this.viewerBlockByPublisher = viewerBlockbyPublisher;
    }

    public int getViewerServerPort() {
        return viewerServerPort;
    }

    public void setViewerServerPort(int viewerServerPort) {
        this.viewerServerPort = viewerServerPort;
    }

    public String getViewerServerIp() {
        return viewerServerIp;
    }

    public void setViewerServerIp(String viewerServerIp) {
        this.viewerServerIp = viewerServerIp;
    }

    public boolean isLiveCallConnectedWithMe() {
        return isLiveCallConnectedWithMe;
    }

    public void setLiveCallConnectedWithMe(boolean liveCallConnectedWithMe) {
        this.isLiveCallConnectedWithMe = liveCallConnectedWithMe;
    }

    public boolean isOnLiveCallConnectedStatusReceived() {
        return onLiveCallConnectedStatusReceived;
    }

    public void setOnLiveCallConnectedStatusReceived(boolean onLiveCallConnectedStatusReceived) {
        this.onLiveCallConnectedStatusReceived = onLiveCallConnectedStatusReceived;
    }

    /**
     * Backed by the iamPublisher field; toString prints it under the label iam_Publisher.
     */
    public boolean isIam_Publisher() {
        return iamPublisher;
    }

    public void setIam_Publisher(boolean iam_Publisher) {
        this.iamPublisher = iam_Publisher;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLiveCalleeName() {
        return liveCalleeName;
    }

    public void setLiveCalleeName(String liveCalleeName) {
        this.liveCalleeName = liveCalleeName;
    }

    public String getLiveCalleImageurl() {
        return liveCalleImageurl;
    }

    public void setLiveCalleImageurl(String liveCalleImageurl) {
        this.liveCalleImageurl = liveCalleImageurl;
    }

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * Stores any long, including negative values; no range is enforced here.
     */
    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStreamingServerIp() {
        return streamingServerIp;
    }

    public void setStreamingServerIp(String streamingServerIp) {
        this.streamingServerIp = streamingServerIp;
    }

    public int getStreamingServerPort() {
        return streamingServerPort;
    }

    public void setStreamingServerPort(int streamingServerPort) {
        this.streamingServerPort = streamingServerPort;
    }

    public long getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(long followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * Stored in followingCount, which toString prints and destroy resets to 0.
     */
    public void setFollowingCount(long followingCount) {
        this.followingCount = followingCount;
    }

    public long getPublisherCoinCount() {
        return publisherCoinCount;
    }

    public void setPublisherCoinCount(long publisherCoinCount) {
        this.publisherCoinCount = publisherCoinCount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public long getUtId() {
        return utId;
    }

    public void setUtId(long utId) {
        this.utId = utId;
    }

    public boolean isChatEnable() {
        return isChatEnable;
    }

    public void setChatEnable(boolean chatEnable) {
        this.isChatEnable = chatEnable;
    }

    public boolean isGiftEnable() {
        return isGiftEnable;
    }

    public void setGiftEnable(boolean giftEnable) {
        this.isGiftEnable = giftEnable;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getRingID() {
        return ringID;
    }

    public void setRingID(String ringID) {
        this.ringID = ringID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    /**
     * A null argument is stored as "", so getProfileImgUrl never returns null. The initializer is
     * also "", and this setter is the only other place the field is assigned.
     */
    public void setProfileImgUrl(String profileImgIrl) {
        this.profileImgUrl = (profileImgIrl == null) ? "" : profileImgIrl;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.isLocationEnable = locationEnable;
    }

    public boolean isIncomingCallOn() {
        return isIncomingCallOn;
    }

    public void setIncomingCallOn(boolean incomingCallOn) {
        this.isIncomingCallOn = incomingCallOn;
    }

    public int getLiveMediaType() {
        return liveMediaType;
    }

    public void setLiveMediaType(int liveMediaType) {
        this.liveMediaType = liveMediaType;
    }

    public long getRoomID() {
        return roomID;
    }

    /**
     * Takes a boxed Long and unboxes it into the long field. Passing null throws
     * NullPointerException. Callers with a primitive long are autoboxed, for example
     * setRoomID(42L) stores 42.
     */
    public void setRoomID(Long roomID) {
        this.roomID = roomID;
    }

    public long getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(long voteCount) {
        this.voteCount = voteCount;
    }

    public boolean isVoted() {
        return isVoted;
    }

    public void setVoted(boolean voted) {
        isVoted = voted;
    }

    public int getStarCount() {
        return starCount;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isLiveSessionRunning() {
        return isLiveSessionRunning;
    }

    public void setLiveSessionRunning(boolean liveSessionRunning) {
        this.isLiveSessionRunning = liveSessionRunning;
    }

    public int getCoinGiftedbypublisher() {
        return coinGiftedbypublisher;
    }

    public void setCoinGiftedbypublisher(int coinGiftedbypublisher) {
        this.coinGiftedbypublisher = coinGiftedbypublisher;
    }

    public long getGiftCoin() {
        return giftCoin;
    }

    public void setGiftCoin(long giftCoin) {
        this.giftCoin = giftCoin;
    }

    public int getViewerOwnLevel() {
        return viewerOwnLevel;
    }

    public void setViewerOwnLevel(int viewerOwnLevel) {
        this.viewerOwnLevel = viewerOwnLevel;
    }

    public int getViewerOwnStar() {
        return viewerOwnStar;
    }

    public void setViewerOwnStar(int viewerOwnStar) {
        this.viewerOwnStar = viewerOwnStar;
    }

    /**
     * Backed by levelPopupMsg. destroy resets it to "", but on a fresh instance it is null until
     * set.
     */
    public String getLevel_popup_msg() {
        return levelPopupMsg;
    }

    public void setLevel_popup_msg(String level_popup_msg) {
        this.levelPopupMsg = level_popup_msg;
    }

    /**
     * Backed by starPopupMsg, with the same null-versus-empty behaviour as the level message.
     */
    public String getStar_popup_msg() {
        return starPopupMsg;
    }

    public void setStar_popup_msg(String star_popup_msg) {
        this.starPopupMsg = star_popup_msg;
    }

    public boolean isViewerRegisterSuccess() {
        return viewerRegisterSuccess;
    }

    public void setViewerRegisterSuccess(boolean viewerRegisterSuccess) {
        this.viewerRegisterSuccess = viewerRegisterSuccess;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isAnimatiOff() {
        return isAnimatiOff;
    }

    public void setAnimatiOff(boolean animatiOff) {
        this.isAnimatiOff = animatiOff;
    }

    public long getDonationPageId() {
        return donationPageId;
    }

    public void setDonationPageId(long donationPageId) {
        this.donationPageId = donationPageId;
    }

    public boolean isPageTypeDonation() {
        return pageTypeDonation;
    }

    public void setPageTypeDonation(boolean pageTypeDonation) {
        this.pageTypeDonation = pageTypeDonation;
    }

    public String getDonationPageName() {
        return donationPageName;
    }

    public void setDonationPageName(String donationPageName) {
        this.donationPageName = donationPageName;
    }

    public long getLotteryPageId() {
        return lotteryPageId;
    }

    public void setLotteryPageId(long lotteryPageId) {
        this.lotteryPageId = lotteryPageId;
    }

    public boolean isPageTypeLottery() {
        return pageTypeLottery;
    }

    public void setPageTypeLottery(boolean pageTypeLottery) {
        this.pageTypeLottery = pageTypeLottery;
    }

    public String getLotteryPageName() {
        return lotteryPageName;
    }

    public void setLotteryPageName(String lotteryPageName) {
        this.lotteryPageName = lotteryPageName;
    }

    public int getDonatePageTotalCoin() {
        return donatePageTotalCoin;
    }

    /**
     * donatePageTotalCoin is an int, unlike the long coin counters above, so values beyond the int
     * range cannot be stored here.
     */
    public void setDonatePageTotalCoin(int donatePageTotalCoin) {
        this.donatePageTotalCoin = donatePageTotalCoin;
    }

    public int getLotteryCoinByPublisher() {
        return lotteryCoinByPublisher;
    }

    public void setLotteryCoinByPublisher(int lotteryCoinByPublisher) {
        this.lotteryCoinByPublisher = lotteryCoinByPublisher;
    }

    public int getViewerAdminStatus() {
        return viewerAdminStatus;
    }

    public void setViewerAdminStatus(int viewerAdminStatus) {
        this.viewerAdminStatus = viewerAdminStatus;
    }

    public int getCodec() {
        return codec;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * totalDataSent and totalDataReceive are read here and reset to 0 by destroy.
     */
    public long getTotalDataSent() {
        return totalDataSent;
    }

    public long getTotalDataReceive() {
        return totalDataReceive;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getRegType() {
        return regType;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    /**
     * Reads trnOffGft, which starts true on each new instance and is only changed through
     * setTrnOffGft.
     */
    public boolean isTrnOffGft() {
        return trnOffGft;
    }

    public int getSelectedGiftType() {
        return selectedGiftType;
    }

    public void setSelectedGiftType(int selectedGiftType) {
        this.selectedGiftType = selectedGiftType;
    }

    public boolean isForceEnableEventCampaign() {
        return forceEnableEventCampaign;
    }

    public void setForceEnableEventCampaign(boolean forceEnableEventCampaign) {
        this.forceEnableEventCampaign = forceEnableEventCampaign;
    }

    public boolean isForceEnableHelpDesk() {
        return forceEnableHelpDesk;
    }

    public void setForceEnableHelpDesk(boolean forceEnableHelpDesk) {
        this.forceEnableHelpDesk = forceEnableHelpDesk;
    }

    public long getGiftRecipientId() {
        return giftRecipientId;
    }

    public void setGiftRecipientId(long giftRecipientId) {
        this.giftRecipientId = giftRecipientId;
    }

    public void setTrnOffGft(boolean trnOffGft) {
        this.trnOffGft = trnOffGft;
    }

    /**
     * Converts the stored viewerType into the value used for lottery requests. For example,
     * viewerType 2 gives 5, viewerType 3 gives 6, and 10 maps to itself.
     */
    public int getViewerTypeForLottery() {
        // Only the listed viewer types get their own mapping. Any other value, such as 0 or 7,
        // goes to the default branch.
        switch (viewerType) {
            case 1:
                return 4;
            case 2:
                return 5;
            case 3:
                return 6;
            case 10:
                return 10;
            default:
                // The default matches case 1. An unknown viewer type is therefore treated like the
                // starting viewerType of 1 and yields 4.
                return 4;
        }
    }

    /**
     * Clears the donation and lottery page selection: both flags become false and the donation
     * page id, lottery page id and lottery id become 0. Names, images, profile type and coin
     * totals for those pages keep their values, so a caller that needs them cleared must reset
     * them separately.
     */
    public void resetEventPageInfo() {
        setPageTypeDonation(false);
        setDonationPageId(0);
        setPageTypeLottery(false);
        setLotteryPageId(0);
        setLotteryId(0);
    }

    @Override
    public String toString() {
        // Builds one line with almost every field. String fields are wrapped in single quotes, so
        // "" shows as '' while a null shows as 'null'. The map is rendered with HashMap's own
        // toString, and hlpDeskCatDTO through Category's toString, or as null when unset.
        return "LiveStreamingHelper{" +
                "isLiveSessionRunning=" + isLiveSessionRunning +
                ", isChannelRunning=" + isChannelRunning +
                ", isLiveCallConnectedWithMe=" + isLiveCallConnectedWithMe +
                ", onLiveCallConnectedStatusReceived=" + onLiveCallConnectedStatusReceived +
                ", iam_Publisher=" + iamPublisher +
                ", isLiveNow=" + isLiveNow +
                ", firstLike=" + firstLike +
                ", isChatEnable=" + isChatEnable +
                ", isGiftEnable=" + isGiftEnable +
                ", isLocationEnable=" + isLocationEnable +
                ", isViewerBlockbyPublisher=" + viewerBlockByPublisher +
                ", isFollowing=" + isFollowing +
                ", isIncomingCallOn=" + isIncomingCallOn +
                ", isVoted=" + isVoted +
                ", viewerRegisterSuccess=" + viewerRegisterSuccess +
                ", isAnimatiOff=" + isAnimatiOff +
                ", isTrnOffGft=" + trnOffGft +
                ", isPageTypeDonation=" + pageTypeDonation +
                ", isLiveRecordOn=" + isLiveRecordOn +
                ", smartChannel=" + smartChannel +
                ", isPageTypeLottery=" + pageTypeLottery +
                ", isForceEnableEventCampaign=" + forceEnableEventCampaign +
                ", isPlayLiveVideo=" + playLiveVideo +
                ", needToReregistreLiveVideo=" + needToReregistreLiveVideo +
                ", liveCallMediaType=" + liveCallMediaType +
                ", viewerServerPort=" + viewerServerPort +
                ", pType=" + pType +
                ", donatePageTotalCoin=" + donatePageTotalCoin +
                ", lotteryCoinByPublisher=" + lotteryCoinByPublisher +
                ", viewerAdminStatus=" + viewerAdminStatus +
                ", liveMediaType=" + liveMediaType +
                ", regType=" + regType +
                ", starCount=" + starCount +
                ", weight=" + weight +
                ", level=" + level +
                ", coinGiftedbypublisher=" + coinGiftedbypublisher +
                ", videoSplitType=" + videoSplitType +
                ", LotteryPageProfileType=" + lotteryPageProfileType +
                ", viewerOwnLevel=" + viewerOwnLevel +
                ", viewerOwnStar=" + viewerOwnStar +
                ", viewerType=" + viewerType +
                ", codec=" + codec +
                ", savedGainLevel=" + savedGainLevel +
                ", TarrifCurrency=" + tarrifCurrency +
                ", SubscriptionCurrency=" + subscriptionCurrency +
                ", recordedVideoState=" + recordedVideoState +
                ", marketBrandingType=" + marketBrandingType +
                ", liveCallUtID=" + liveCallUtID +
                ", liveCalleeUtID=" + liveCalleeUtID +
                ", liveCallReceiveTime=" + liveCallReceiveTime +
                ", likeCount=" + likeCount +
                ", own_id=" + ownId +
                ", utId=" + utId +
                ", followerCount=" + followerCount +
                ", duration=" + duration +
                ", videoDuration=" + videoDuration +
                ", followingCount=" + followingCount +
                ", publisherCoinCount=" + publisherCoinCount +
                ", viewerCoinCount=" + viewerCoinCount +
                ", viewCount=" + viewCount +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", roomID=" + roomID +
                ", voteCount=" + voteCount +
                ", giftCoin=" + giftCoin +
                ", availableCoin=" + availableCoin +
                ", donationPageId=" + donationPageId +
                ", lotteryPageId=" + lotteryPageId +
                ", packageId=" + packageId +
                ", lotteryId=" + lotteryId +
                ", viewerOwnVote=" + viewerOwnVote +
                ", viewerOwnCoin=" + viewerOwnCoin +
                ", totalDataSent=" + totalDataSent +
                ", totalDataReceive=" + totalDataReceive +
                ", shopId=" + shopId +
                ", liveSubAmount=" + liveSubAmount +
                ", lon=" + lon +
                ", lat=" + lat +
                ", tarrifAmount=" + tarrifAmount +
                ", goldCoin=" + goldCoin +
                ", viewerServerIp='" + viewerServerIp + '\'' +
                ", liveCalleeName='" + liveCalleeName + '\'' +
                ", liveCallerName='" + liveCallerName + '\'' +
                ", liveCallerImageurl='" + liveCallerImageurl + '\'' +
                ", liveCalleImageurl='" + liveCalleImageurl + '\'' +
                ", country='" + country + '\'' +
                ", publisherName='" + publisherName + '\'' +
                ", ringID='" + ringID + '\'' +
                ", title='" + title + '\'' +
                ", streamId='" + streamId + '\'' +
                ", profileImgUrl='" + profileImgUrl + '\'' +
                ", streamingServerIp='" + streamingServerIp + '\'' +
                ", level_popup_msg='" + levelPopupMsg + '\'' +
                ", star_popup_msg='" + starPopupMsg + '\'' +
                ", donationPageName='" + donationPageName + '\'' +
                ", lotteryPageName='" + lotteryPageName + '\'' +
                ", lotteryPageProfileImage='" + lotteryPageProfileImage + '\'' +
                ", channelId='" + channelId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", ambassador_BasketId='" + ambassadorBasketId + '\'' +
                ", heldDeskStatus=" + heldDeskStatus +
                ", hlpDeskCatDTO=" + hlpDeskCatDTO +
                ", ringBitWithPacketIDMap=" + ringBitPacketMap +
                ", LiveEventType=" + liveEventType +
                ", streamingServerPort=" + streamingServerPort +
                ", selectedGiftType=" + selectedGiftType +
                ", giftRecipientId=" + giftRecipientId +
                '}';
    }
}
