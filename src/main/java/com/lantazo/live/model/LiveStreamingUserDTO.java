/*
 * Serializable snapshot of a live-stream broadcaster: profile and counters, server endpoints,
 * donation page link, help-desk data and a derived live state. Most members are plain accessors.
 * The live state is the exception: it is recomputed from streamId, endTime and the recorded flag,
 * so those values must be set before setLiveState or setHasRecordedLive is called. Instances sort
 * newest start time first, and the item type reported to LiveItemTypeProvider is fixed.
 */
package com.lantazo.live.model;

import com.lantazo.model.Category;
import com.lantazo.newsfeed.model.LiveStatus;

import java.io.Serializable;

public class LiveStreamingUserDTO implements LiveItemTypeProvider, Serializable, Comparable<LiveStreamingUserDTO> {

	private String name = null;
	private long utId = 0L;
	private int viewerServerPort;
	private String viewerServerIp;
	private float lon, lat;
	private long followerCount;
	private long coinCount;
	private long followingCount;
	private long viewCount;
	private String title;
	private String streamId;
	private String profileImgUrl;
	private long startTime, endTime;
	private String streamingServerIp;
	private String chatServerIp;
	private int streamingServerPort;
	private int chatServerPort;
	private boolean following;
	private String country;
	private int giftOn;
	private String ringId;
	private boolean liveNow;
	private boolean incomingCallOn;
	private int mediaType;
	private int regType;
	private boolean incomingCallChargeable;
	private long roomId = 0L;
	private long voteCount;
	private boolean voteEnabled;
	private long starCount;
	private int level;
	private long giftCoin;
	private double weight;
	/**
	 * Starts as "" rather than null, so toString prints '' for an unset banner; donationPageName
	 * below works the same way and its getter never returns null unless null is set explicitly.
	 */
	private String strmBanner = "";
	private long donationPageId;
	private String donationPageName = "";
	private int profileType;
	private long donationPageUtId;
	private boolean donationPage = false;
	/**
	 * Starts at -1, unlike the zero default of the other int fields, and appears in toString under
	 * the label order.
	 */
	private int order = -1;
	private int top = 0;
	private boolean verified;
	private String videoUrl;
	private int specialUserType;
	private int helpDeskType;
	private Category helpDeskCategory = null;
	private long videoDuration;
	private boolean playLiveVideo = false;
	private int eventType;
	private long lotteryId;
	/**
	 * Defaults to LIVE until setLiveState or setHasRecordedLive recomputes it; within this class
	 * it is read only by toString.
	 */
	private LiveStatus liveState = LiveStatus.LIVE;
	/**
	 * Input to the live-state rules; on its own it does not move liveState back from WAS_LIVE.
	 */
	private boolean hasRecordedLive = false;
	private String countryIso;

	public String getCountryIso() {
		return countryIso;
	}

	public void setCountryIso(String countryIso) {
		this.countryIso = countryIso;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public long getLotteryId() {
		return lotteryId;
	}

	public void setLotteryId(long lotteryId) {
		this.lotteryId = lotteryId;
	}

	public boolean isPlayLiveVideo() {
		return playLiveVideo;
	}

	public void setPlayLiveVideo(boolean playLiveVideo) {
		this.playLiveVideo = playLiveVideo;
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

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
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

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * The property is exposed as RingID and backed by the ringId field; toString uses the label
	 * ringID.
	 */
	public String getRingID() {
		return ringId;
	}

	public void setRingID(String ringID) {
		this.ringId = ringID;
	}

	/**
	 * Writes liveNow, which has no getter here and appears in toString as isLiveNow.
	 */
	public void setIsLiveNow(boolean liveNow) {
		this.liveNow = liveNow;
	}

	public void setGiftOn(int giftOn) {
		this.giftOn = giftOn;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isFollowing() {
		return following;
	}

	public void setIsFollowing(boolean isFollowing) {
		this.following = isFollowing;
	}

	public String getStreamingServerIp() {
		return streamingServerIp;
	}

	public void setStreamingServerIp(String streamingServerIp) {
		this.streamingServerIp = streamingServerIp;
	}

	public void setChatServerIp(String chatServerIp) {
		this.chatServerIp = chatServerIp;
	}

	public int getStreamingServerPort() {
		return streamingServerPort;
	}

	public void setStreamingServerPort(int streamingServerPort) {
		this.streamingServerPort = streamingServerPort;
	}

	public void setChatServerPort(int chatServerPort) {
		this.chatServerPort = chatServerPort;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getUtId() {
		return utId;
	}

	public void setUtId(long utId) {
		this.utId = utId;
	}

	public long getViewCount() {
		return viewCount;
	}

	public void setViewCount(long viewCount) {
		this.viewCount = viewCount;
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

	public void setStreamId(String streamID) {
		this.streamId = streamID;
	}

	public String getProfileImgUrl() {
		return profileImgUrl;
	}

	public void setProfileImgUrl(String profileImgUrl) {
		this.profileImgUrl = profileImgUrl;
	}

	public long getFollowerCount() {
		return followerCount;
	}

	public void setFollowerCount(long followerCount) {
		this.followerCount = followerCount;
	}

	public long getFollowingCount() {
		return followingCount;
	}

	public void setFollowingCount(long followingCount) {
		this.followingCount = followingCount;
	}

	public long getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(long coinCount) {
		this.coinCount = coinCount;
	}

	public boolean isIncomingCallOn() {
		return incomingCallOn;
	}

	public void setIncomingCallOn(boolean isIncomingCallOn) {
		this.incomingCallOn = isIncomingCallOn;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * Stores into incomingCallChargeable, which toString reports as isIncomingCallChargable.
	 */
	public void setIncomingCallChargable(boolean isIncomingCallChargable) {
		this.incomingCallChargeable = isIncomingCallChargable;
	}

	/**
	 * The accessor pair uses RoomID for the roomId field, which defaults to 0 until set.
	 */
	public long getRoomID() {
		return roomId;
	}

	public void setRoomID(long roomID) {
		this.roomId = roomID;
	}

	public long getVoteCount() {
		return voteCount;
	}

	public void setVoteCount(long voteCount) {
		this.voteCount = voteCount;
	}

	public long getStarCount() {
		return starCount;
	}

	public void setStarCount(long starCount) {
		this.starCount = starCount;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getGiftCoin() {
		return giftCoin;
	}

	public void setGiftCoin(long giftCoin) {
		this.giftCoin = giftCoin;
	}

	/**
	 * These snake_case accessors read and write donationPageId and donationPageName, and their
	 * names match the labels toString prints for those fields.
	 */
	public long getDonation_page_id() {
		return donationPageId;
	}

	public void setDonation_page_id(long donation_page_id) {
		this.donationPageId = donation_page_id;
	}

	public String getDonation_page_name() {
		return donationPageName;
	}

	public void setDonation_page_name(String donation_page_name) {
		this.donationPageName = donation_page_name;
	}

	public int getProfileType() {
		return profileType;
	}

	public void setProfileType(int profileType) {
		this.profileType = profileType;
	}

	/**
	 * Writes donationPageUtId, which has no getter here and is visible only through toString.
	 */
	public void setDonation_page_utid(long donation_page_utid) {
		this.donationPageUtId = donation_page_utid;
	}

	public void setDonationPage(boolean donationPage) {
		this.donationPage = donationPage;
	}

	@Override
	public String toString() {
		// Lists every field. Several labels follow the accessor-style names (isFollowing, ringID,
		// isTop, helpDeskCategoryDTO) rather than the field names. A null helpDeskCategory prints
		// as null; otherwise its own toString is used.
		return "LiveStreamingUserDTO{" +
				"name='" + name + '\'' +
				", utId=" + utId +
				", viewerServerPort=" + viewerServerPort +
				", viewerServerIp='" + viewerServerIp + '\'' +
				", lon=" + lon +
				", lat=" + lat +
				", followerCount=" + followerCount +
				", coinCount=" + coinCount +
				", followingCount=" + followingCount +
				", viewCount=" + viewCount +
				", title='" + title + '\'' +
				", streamId='" + streamId + '\'' +
				", profileImgUrl='" + profileImgUrl + '\'' +
				", startTime=" + startTime +
				", endTime=" + endTime +
				", streamingServerIp='" + streamingServerIp + '\'' +
				", chatServerIp='" + chatServerIp + '\'' +
				", streamingServerPort=" + streamingServerPort +
				", chatServerPort=" + chatServerPort +
				", isFollowing=" + following +
				", country='" + country + '\'' +
				", giftOn=" + giftOn +
				", ringID='" + ringId + '\'' +
				", isLiveNow=" + liveNow +
				", isIncomingCallOn=" + incomingCallOn +
				", mediaType=" + mediaType +
				", regType=" + regType +
				", isIncomingCallChargable=" + incomingCallChargeable +
				", roomID=" + roomId +
				", voteCount=" + voteCount +
				", isVoteEnable=" + voteEnabled +
				", starCount=" + starCount +
				", level=" + level +
				", giftCoin=" + giftCoin +
				", weight=" + weight +
				", strmBanner='" + strmBanner + '\'' +
				", donation_page_id=" + donationPageId +
				", donation_page_name='" + donationPageName + '\'' +
				", profileType=" + profileType +
				", donation_page_utid=" + donationPageUtId +
				", isDonationPage=" + donationPage +
				", order=" + order +
				", isTop=" + top +
				", isVerified=" + verified +
				", videoUrl='" + videoUrl + '\'' +
				", specialUserType=" + specialUserType +
				", helpDeskType=" + helpDeskType +
				", helpDeskCategoryDTO=" + helpDeskCategory +
				", videoDuration=" + videoDuration +
				", isPlayLiveVideo=" + playLiveVideo +
				", eventType=" + eventType +
				", lotteryId=" + lotteryId +
				", liveState=" + liveState +
				", hasRecordedLive=" + hasRecordedLive +
				'}';
	}

	/**
	 * Recomputes liveState from current fields. This call is not made by setStreamId or
	 * setEndTime, so invoke it after those values are in place. Example: streamId "s1", recorded
	 * true, endTime 500 gives WAS_LIVE; the same with endTime 0 gives LIVE; a null or empty
	 * streamId gives WILL_BE_LIVE whatever the other two hold.
	 */
	public void setLiveState() {
		// The null check comes first, so length() is only called on a non-null id.
		if (getStreamId() != null && getStreamId().length() > 0) {
			// A recorded stream counts as finished only once endTime is positive; a recorded
			// stream without an end time still reads as LIVE.
			if (hasRecordedLive() && endTime > 0) {
				liveState = LiveStatus.WAS_LIVE;
			} else {
				liveState = LiveStatus.LIVE;
			}
		} else {
			liveState = LiveStatus.WILL_BE_LIVE;
		}
	}

	/**
	 * Only promotes liveState to WAS_LIVE, and only when the flag is true and endTime is already
	 * positive, so setEndTime must come first. Passing false, or true with endTime 0, leaves
	 * liveState unchanged. Unlike setLiveState, this method does not look at streamId, so an entry
	 * with no stream can end up WAS_LIVE here but WILL_BE_LIVE after a later setLiveState call.
	 */
	public void setHasRecordedLive(boolean hasRecordedLive) {
		this.hasRecordedLive = hasRecordedLive;
		if (hasRecordedLive && endTime > 0) {
			liveState = LiveStatus.WAS_LIVE;
		}
	}

	public boolean hasRecordedLive() {
		return hasRecordedLive;
	}

	/**
	 * Takes an int and stores it in top, which toString prints as isTop; no boolean conversion is
	 * done.
	 */
	public void setIsTop(int isTop) {
		this.top = isTop;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean isVerified) {
		this.verified = isVerified;
	}

	public int getRegType() {
		return regType;
	}

	public void setRegType(int regType) {
		this.regType = regType;
	}

	public int getSpecialUserType() {
		return specialUserType;
	}

	public void setSpecialUserType(int specialUserType) {
		this.specialUserType = specialUserType;
	}

	public int getHelpDeskType() {
		return helpDeskType;
	}

	public void setHelpDeskType(int helpDeskType) {
		this.helpDeskType = helpDeskType;
	}

	/**
	 * Returns the Category stored by setHelpDeskCategoryDTO, which is null until it is set.
	 */
	public Category getHelpDeskCategoryDTO() {
		return helpDeskCategory;
	}

	public void setHelpDeskCategoryDTO(Category helpDeskCategory) {
		this.helpDeskCategory = helpDeskCategory;
	}

	/**
	 * The latest start time sorts first: this returns 1 when this entry started earlier than o.
	 * Equal start times return 0, so sorted collections that rely on compareTo treat entries with
	 * the same start time as equal.
	 */
	@Override
	public int compareTo(LiveStreamingUserDTO o) {
		// Passing the arguments in reversed order to Long.compare, rather than subtracting, keeps
		// the order correct even for far-apart values such as 0 and Long.MAX_VALUE.
		return Long.compare(o.getStartTime(), getStartTime());
	}

	@Override
	public int getLiveItemType() {
		// Returns a constant that does not depend on any field, so every instance reports the same
		// item type.
		return 2;
	}
}
