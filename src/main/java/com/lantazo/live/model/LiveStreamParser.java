/*
 * Turns JSON payloads from the live-streaming server into DTOs and shared caches. The gift and
 * room parsers write into static state in LiveUtils, such as the gift cache, the room map and the
 * sync times. The other parsers return fresh lists; several skip any entry whose key is already in
 * a caller-owned HashSet and then add the new key, so feeding later pages through the same set
 * drops repeats. getLiveUserDto maps a single stream-list entry, and parseHelpDeskCategoryDTO is
 * shared by the single and list help-desk paths. Apart from getLiveUserDto and
 * parseFloatingMenuList, every method catches and logs exceptions instead of throwing them.
 */
package com.lantazo.live.model;

import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.model.Category;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so the parser is used without an instance. The only state it owns is the
 * room buffer and the sequence tracker, and only parseRoomList uses them.
 */
public class LiveStreamParser {
	
	public static String parserLogTag = "LiveNewParserLog";

	/**
	 * Tag passed to DebugLog for this class's error and JSON logs.
	 */
	private static String logTag = "LiveStreamingParser";

	/**
	 * Shared across calls to parseRoomList. It accumulates the sequence markers of room-list
	 * packets until all parts are seen, and is then reset.
	 */
	private static PacketSequenceTracker sequenceTracker = new PacketSequenceTracker();

	/**
	 * Buffer of rooms from partial room-list packets, keyed by room id. A later packet with the
	 * same rmid replaces the earlier entry, and nothing here is visible to LiveUtils until the
	 * sequence completes.
	 */
	private static HashMap<Long, LiveStreamCategoryDto> roomMap = new HashMap<Long, LiveStreamCategoryDto>();

	/**
	 * Merges a gift payload into LiveUtils.GiftCache. Products are put into the cache map, so
	 * unrelated entries stay. Each id list replaces the cache's list only when its key is present
	 * and the array is non-empty, so an absent or empty array leaves the previous list as it was.
	 */
	public static void parseGiftProducts(JSONObject jsonObject) {
		try {
			JSONArray giftArray = jsonObject.optJSONArray("gifts");

			if (giftArray != null && giftArray.length() > 0) {
				JSONObject object = null;
				for (int i = 0; i < giftArray.length(); i++) {
					object = giftArray.optJSONObject(i);
					LiveGiftProductDto giftProductDto = new LiveGiftProductDto();
					giftProductDto.setProductId(object.optInt("giftId"));
					giftProductDto.setProductName(object.optString("name"));
					giftProductDto.setPriceCoinQuantity(object.optInt("coinQt"));
					giftProductDto.setWeight(object.optInt("wt"));
					// The key is the gift id as a string, so giftId 17 is stored under "17". A
					// gift sent again overwrites the earlier entry.
					LiveUtils.GiftCache.getGiftProductListMap().put("" + giftProductDto.getProductId(), giftProductDto);
				}
			}
			JSONArray lotteryGiftArray = jsonObject.optJSONArray("lotteryGifts");

			if (lotteryGiftArray != null && lotteryGiftArray.length() > 0) {
				JSONObject object = null;
				for (int i = 0; i < lotteryGiftArray.length(); i++) {
					object = lotteryGiftArray.optJSONObject(i);
					LiveGiftProductDto giftProductDto = new LiveGiftProductDto();
					giftProductDto.setProductId(object.optInt("giftId"));
					giftProductDto.setProductName(object.optString("name"));
					giftProductDto.setPriceCoinQuantity(object.optInt("coinQt"));
					giftProductDto.setWeight(object.optInt("wt"));
					// Lottery gifts carry quantity, unit price and package id on top of the
					// regular fields. They share the same map, so a lottery gift with a regular
					// gift's id replaces it.
					giftProductDto.setmQuantity(object.optInt("ltrQntt"));
					giftProductDto.setmInvidualPrice(object.optInt("ltrPrc"));
					giftProductDto.setPackageId(object.optInt("pkgId"));
					LiveUtils.GiftCache.getGiftProductListMap().put("" + giftProductDto.getProductId(), giftProductDto);
				}
			}

			// Falls back to 0 when "ut" is absent, so a payload without it clears the stored
			// update time.
			LiveUtils.GiftCache.setUpdateTime(jsonObject.optLong("ut", 0L));

			// has() plus optJSONArray means a key present with a non-array value yields null, and
			// that list is left untouched.
			if (jsonObject.has("onlineGiftIds")) {
				JSONArray onlineGiftIds = jsonObject.optJSONArray("onlineGiftIds");
				if (onlineGiftIds != null && onlineGiftIds.length() > 0) {
					ArrayList<Integer> giftIds = new ArrayList<Integer>();
					for (int i = 0; i < onlineGiftIds.length(); i++) {
						giftIds.add(onlineGiftIds.optInt(i));
					}
					LiveUtils.GiftCache.setOnlineGiftIds(giftIds);
				}
			}

			if (jsonObject.has("offlineGiftIds")) {
				JSONArray offlineGiftIds = jsonObject.optJSONArray("offlineGiftIds");
				if (offlineGiftIds != null && offlineGiftIds.length() > 0) {
					ArrayList<Integer> giftIds = new ArrayList<Integer>();
					for (int i = 0; i < offlineGiftIds.length(); i++) {
						giftIds.add(offlineGiftIds.optInt(i));
					}
					LiveUtils.GiftCache.setOfflineGiftIds(giftIds);
				}
			}

			if (jsonObject.has("donationGiftIds")) {
				JSONArray donationGiftIds = jsonObject.optJSONArray("donationGiftIds");
				if (donationGiftIds != null && donationGiftIds.length() > 0) {
					ArrayList<Integer> giftIds = new ArrayList<Integer>();
					for (int i = 0; i < donationGiftIds.length(); i++) {
						giftIds.add(donationGiftIds.optInt(i));
					}
					LiveUtils.GiftCache.setDonationGiftIds(giftIds);
				}
			}

			if (jsonObject.has("forceGiftIds")) {
				JSONArray forceGiftIds = jsonObject.optJSONArray("forceGiftIds");
				if (forceGiftIds != null && forceGiftIds.length() > 0) {
					ArrayList<Integer> giftIds = new ArrayList<Integer>();
					for (int i = 0; i < forceGiftIds.length(); i++) {
						giftIds.add(forceGiftIds.optInt(i));
					}
					LiveUtils.GiftCache.setForceGiftIds(giftIds);
				}
			}

			// Deleted ids are collected the same way and handed to deleteGift only when the array
			// is non-empty. This runs after this payload's products were put.
			if (jsonObject.has("deletedIds")) {
				JSONArray backLisIds = jsonObject.optJSONArray("deletedIds");
				if (backLisIds != null && backLisIds.length() > 0) {
					ArrayList<Integer> deletedIds = new ArrayList<Integer>();
					for (int i = 0; i < backLisIds.length(); i++) {
						deletedIds.add(backLisIds.optInt(i));
					}
					LiveUtils.GiftCache.deleteGift(deletedIds);
				}
			}

			if (jsonObject.has("lotteryGiftIds")) {
				JSONArray lotteryGiftIds = jsonObject.optJSONArray("lotteryGiftIds");

				if (lotteryGiftIds != null && lotteryGiftIds.length() > 0) {
					ArrayList<Integer> giftIds = new ArrayList<Integer>();
					for (int i = 0; i < lotteryGiftIds.length(); i++) {
						giftIds.add(lotteryGiftIds.optInt(i));
					}
					LiveUtils.GiftCache.setLotteryGiftIds(giftIds);
				}
			}

		} catch (Exception e) {
			// An exception, such as a null element in "gifts" making object.optInt throw, skips
			// every later section. Cache writes already made stay in place.
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Never returns null. If "user" is missing, userDetails is null and the first optString
	 * throws, so the DTO comes back with only defaults. getJSONObject("streamDetails") throws when
	 * that key is absent, leaving the user fields set but the stream fields at their defaults.
	 */
	public static LiveStreamingUserDTO parseNotification(JSONObject jsonObject) {
		LiveStreamingUserDTO streamingUserDTO = new LiveStreamingUserDTO();

		try {

			JSONObject userDetails = jsonObject.optJSONObject("user");
			streamingUserDTO.setRingID(userDetails.optString(RequestKeys.ringId));
			streamingUserDTO.setUtId(userDetails.optLong("utId"));
			streamingUserDTO.setName(userDetails.optString("fn"));
			streamingUserDTO.setProfileImgUrl(userDetails.optString("prIm"));
			// Read here as a JSON boolean defaulting to false. getLiveUserDto instead reads vrfSts
			// as an integer and counts only 1 as verified.
			streamingUserDTO.setVerified(userDetails.optBoolean("vrfSts", false));

			JSONObject object = jsonObject.getJSONObject("streamDetails");
			streamingUserDTO.setStreamId(object.optString("streamId"));
			streamingUserDTO.setStreamingServerIp(object.optString("streamIp"));
			streamingUserDTO.setStreamingServerPort(object.optInt("streamPort"));
			streamingUserDTO.setIsFollowing(object.optBoolean("isFollowing"));
			streamingUserDTO.setViewerServerIp(object.optString("vwrIp"));
			streamingUserDTO.setViewerServerPort(object.optInt("vwrPort"));
			streamingUserDTO.setTitle(object.optString("ttl"));
			streamingUserDTO.setCountry(object.optString("cnty"));
			streamingUserDTO.setStartTime(object.optLong("stTm"));
			streamingUserDTO.setEndTime(object.optLong("endTm"));
			streamingUserDTO.setViewCount(object.optLong("vwc"));
			streamingUserDTO.setCoinCount(object.optLong("cnc"));
			streamingUserDTO.setFollowerCount(object.optLong("followerCount"));
			streamingUserDTO.setGiftOn(object.optInt("giftOn"));
			streamingUserDTO.setIsLiveNow(object.optBoolean("isLive"));
			streamingUserDTO.setChatServerIp(object.optString("chatServerIp"));
			streamingUserDTO.setChatServerPort(object.optInt("chatServerPort"));
			// Both flags are integers on the wire, and only exactly 1 maps to true; 0 or 2 give
			// false.
			streamingUserDTO.setIncomingCallOn(object.optInt("inCallOn") == 1);
			streamingUserDTO.setIncomingCallChargable(object.optInt("callChrg") == 1);
			streamingUserDTO.setRoomID(object.optLong("rmid"));
			streamingUserDTO.setMediaType(object.optInt("mType"));
			streamingUserDTO.setRegType(object.optInt("regType"));

		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

		return streamingUserDTO;
	}

	/**
	 * Returns an empty map when "success" is false or missing. A missing "streamList" makes
	 * jsonArray null, and the resulting exception is caught, so the result is also empty. An
	 * element that is not a JSONObject fails the cast and ends the loop, keeping the entries
	 * already put.
	 */
	public static ConcurrentHashMap<String, LiveStreamingUserDTO> parseLiveUserStreamsListMap(JSONObject jsonObject, HashSet<String> hashSet) {
		ConcurrentHashMap<String, LiveStreamingUserDTO> liveStreamingUserDTOs = new ConcurrentHashMap<>();

		try {
			if (!jsonObject.optBoolean(RequestKeys.success)) {
				return liveStreamingUserDTOs;
			}

			JSONArray jsonArray = jsonObject.optJSONArray("streamList");

			for (int i = 0; i < jsonArray.length(); i++) {

				LiveStreamingUserDTO streamingUserDTO = new LiveStreamingUserDTO();

				JSONObject userDetails = (JSONObject) jsonArray.get(i);

				long userID = userDetails.optLong("utId");
				// Drops entries with no usable id (optLong gives 0 when utId is missing) and the
				// signed-in user's own stream.
				if (userID > 0 && userID != UserHelper.getUserTableId()) {

					streamingUserDTO = getLiveUserDto(streamingUserDTO, userDetails);

					String mapKey = String.valueOf(streamingUserDTO.getUtId());

					// The caller's set carries ids across calls, so an id already seen on an
					// earlier page is neither returned nor re-added. Within one payload, only the
					// first occurrence of an id is kept.
					if (!hashSet.contains(mapKey)) {
						liveStreamingUserDTOs.put(mapKey, streamingUserDTO);
						hashSet.add(String.valueOf(mapKey));
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return liveStreamingUserDTOs;
	}

	/**
	 * Same filtering and cross-call dedup as the map variant, but returns entries in server order
	 * as a list.
	 */
	public static ArrayList<LiveStreamingUserDTO> parseLiveUserStreamsList(JSONObject jsonObject, HashSet<String> hashSet) {
		ArrayList<LiveStreamingUserDTO> liveStreamingUserDTOs = new ArrayList<>();

		try {
			if (!jsonObject.optBoolean(RequestKeys.success)) {
				return liveStreamingUserDTOs;
			}

			JSONArray jsonArray = jsonObject.optJSONArray("streamList");

			for (int i = 0; i < jsonArray.length(); i++) {

				LiveStreamingUserDTO streamingUserDTO = new LiveStreamingUserDTO();

				JSONObject userDetails = (JSONObject) jsonArray.get(i);

				long userID = userDetails.optLong("utId");
				if (userID > 0 && userID != UserHelper.getUserTableId()) {

					streamingUserDTO = getLiveUserDto(streamingUserDTO, userDetails);

					if (!hashSet.contains(String.valueOf(streamingUserDTO.getUtId()))) {
						liveStreamingUserDTOs.add(streamingUserDTO);
						hashSet.add(String.valueOf(streamingUserDTO.getUtId()));
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return liveStreamingUserDTOs;
	}

	/**
	 * Variant without a seen-set, so duplicate ids within or across payloads are all returned.
	 */
	public static ArrayList<LiveStreamingUserDTO> parseLiveUserStreamsList(JSONObject jsonObject) {
		ArrayList<LiveStreamingUserDTO> liveStreamingUserDTOs = new ArrayList<>();

		try {
			if (!jsonObject.optBoolean(RequestKeys.success)) {
				return liveStreamingUserDTOs;
			}

			JSONArray jsonArray = jsonObject.optJSONArray("streamList");

			for (int i = 0; i < jsonArray.length(); i++) {

				LiveStreamingUserDTO streamingUserDTO = new LiveStreamingUserDTO();

				JSONObject userDetails = (JSONObject) jsonArray.get(i);

				long userID = userDetails.optLong("utId");
				if (userID > 0 && userID != UserHelper.getUserTableId()) {
					liveStreamingUserDTOs.add(getLiveUserDto(streamingUserDTO, userDetails));
				}

			}

			// Logged only when the loop finishes; an exception inside the loop skips this log.
			DebugLog.jsonLog(logTag, "parseLiveUserStreamsList: ", jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return liveStreamingUserDTOs;
	}

	/**
	 * Reads recorded feed items from the newsFeedList key rather than streamList. Each item needs
	 * both a "wlOnr" owner object and a "live" media object; getJSONObject throws if either is
	 * missing, which stops the loop but keeps the items already added.
	 */
	public static ArrayList<LiveStreamingUserDTO> parseLiveFeedStreamsList(JSONObject jsonObject) {
		ArrayList<LiveStreamingUserDTO> liveStreamingUserDTOs = new ArrayList<>();

		try {
			if (!jsonObject.optBoolean(RequestKeys.success)) {
				return liveStreamingUserDTOs;
			}

			JSONArray jsonArray = jsonObject.optJSONArray(RequestKeys.newsFeedList);

			for (int i = 0; i < jsonArray.length(); i++) {

				LiveStreamingUserDTO streamingUserDTO = new LiveStreamingUserDTO();
				JSONObject itemObject = (JSONObject) jsonArray.get(i);

				JSONObject userObject = itemObject.getJSONObject("wlOnr");
				JSONObject videoObject = itemObject.getJSONObject("live");

				streamingUserDTO.setUtId(userObject.optLong("utId"));
				streamingUserDTO.setName(userObject.optString("fn"));
				streamingUserDTO.setUtId(userObject.optLong("utId"));
				streamingUserDTO.setProfileImgUrl(userObject.optString("prIm"));

				streamingUserDTO.setVideoDuration(videoObject.optInt("drtn"));
				streamingUserDTO.setStreamId(videoObject.optString("streamId"));
				streamingUserDTO.setVideoUrl(videoObject.optString("url"));
				streamingUserDTO.setMediaType(videoObject.optInt("type"));

				streamingUserDTO.setViewCount(videoObject.optLong("vwc"));
				// Country here comes from "lctn", whereas live stream entries use "cnty".
				streamingUserDTO.setCountry(videoObject.optString("lctn"));
				streamingUserDTO.setTitle(videoObject.optString(RequestKeys.title));
				streamingUserDTO.setStartTime(videoObject.optLong(RequestKeys.startTime));
				streamingUserDTO.setEndTime(videoObject.optLong(RequestKeys.endTime));
				// Feed items are always flagged as not live and for video playback, whatever the
				// payload says.
				streamingUserDTO.setIsLiveNow(false);

				streamingUserDTO.setPlayLiveVideo(true);

				liveStreamingUserDTOs.add(streamingUserDTO);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return liveStreamingUserDTOs;
	}

	/**
	 * Fills the DTO passed in and returns that same instance. Missing keys fall back to org.json's
	 * defaults: "", 0 or false, and NaN for optDouble. There is no try block, so exceptions reach
	 * the caller; the list parsers above catch them.
	 */
	public static LiveStreamingUserDTO getLiveUserDto(LiveStreamingUserDTO streamingUserDTO, JSONObject userDetails) {
		streamingUserDTO.setViewerServerIp(userDetails.optString("vwrIp"));
		streamingUserDTO.setViewerServerPort(userDetails.optInt("vwrPort"));
		streamingUserDTO.setName(userDetails.optString("fn"));
		streamingUserDTO.setUtId(userDetails.optLong("utId"));
		streamingUserDTO.setProfileImgUrl(userDetails.optString("prIm"));
		streamingUserDTO.setTitle(userDetails.optString("ttl"));
		streamingUserDTO.setStreamingServerIp(userDetails.optString("streamIp"));
		streamingUserDTO.setStreamingServerPort(userDetails.optInt("streamPort"));
		streamingUserDTO.setStreamId(userDetails.optString("streamId"));
		streamingUserDTO.setCountry(userDetails.optString("cnty"));
		streamingUserDTO.setStartTime(userDetails.optLong("stTm"));
		streamingUserDTO.setEndTime(userDetails.optLong("endTm"));
		streamingUserDTO.setViewCount(userDetails.optLong("vwc"));
		streamingUserDTO.setCoinCount(userDetails.optLong("cnc"));
		streamingUserDTO.setFollowerCount(userDetails.optLong("followerCount"));
		streamingUserDTO.setIsFollowing(userDetails.optBoolean("isFollowing"));
		streamingUserDTO.setGiftOn(userDetails.optInt("giftOn"));
		streamingUserDTO.setIsLiveNow(userDetails.optBoolean("isLive"));
		streamingUserDTO.setRingID(userDetails.optString(RequestKeys.ringId));
		streamingUserDTO.setChatServerIp(userDetails.optString("chatServerIp"));
		streamingUserDTO.setChatServerPort(userDetails.optInt("chatServerPort"));
		streamingUserDTO.setIncomingCallOn(userDetails.optInt("inCallOn") == 1);
		streamingUserDTO.setIncomingCallChargable(userDetails.optInt("callChrg") == 1);
		streamingUserDTO.setRoomID(userDetails.optLong("rmid"));
		streamingUserDTO.setMediaType(userDetails.optInt("mType"));
		streamingUserDTO.setRegType(userDetails.optInt("regType"));
		streamingUserDTO.setWeight(userDetails.optDouble("wgt"));
		streamingUserDTO.setDonation_page_id(userDetails.optLong("dnPgId"));
		streamingUserDTO.setHasRecordedLive(userDetails.optBoolean("rcLive"));
		streamingUserDTO.setIsTop(userDetails.optInt("isTop"));
		streamingUserDTO.setSpecialUserType(userDetails.optInt("vipSts"));
		streamingUserDTO.setHelpDeskType(userDetails.optInt("hlpDskSts"));
		streamingUserDTO.setCountryIso(userDetails.optString("isoCntry"));
		// If hlpDskCat is present but is not an object, optJSONObject yields null and
		// parseHelpDeskCategoryDTO returns null, so the category is set to null rather than left
		// unset.
		if (userDetails.has("hlpDskCat")) {
			streamingUserDTO.setHelpDeskCategoryDTO(parseHelpDeskCategoryDTO(userDetails.optJSONObject("hlpDskCat")));
		}
		// Treated as an integer flag with default 0, so only the value 1 marks the user verified.
		streamingUserDTO.setVerified(userDetails.optInt("vrfSts", 0) == 1);
		streamingUserDTO.setLiveState();

		// The profile type comes from the nested pType when donation-page info is present, and
		// from the top-level utTyp otherwise. If dnPgInfo is present but not an object,
		// donationPageDetails is null and the next call throws to the caller.
		if (userDetails.has("dnPgInfo")) {
			JSONObject donationPageDetails = userDetails.optJSONObject("dnPgInfo");
			streamingUserDTO.setDonationPage(true);
			streamingUserDTO.setDonation_page_name(donationPageDetails.optString(RequestKeys.lastName));
			streamingUserDTO.setProfileType(donationPageDetails.optInt("pType"));
			streamingUserDTO.setDonation_page_utid(donationPageDetails.optLong("utId"));
		} else {
			streamingUserDTO.setProfileType(userDetails.optInt("utTyp"));
		}
		streamingUserDTO.setLotteryId(userDetails.optLong("ltrId"));
		streamingUserDTO.setEventType(userDetails.optInt("eTyp"));

		return streamingUserDTO;
	}

	/**
	 * Buffers rooms from each packet into roomMap and publishes them to LiveUtils.roomMap only
	 * once the tracker reports every sequence part received. Calls for the same response must
	 * therefore come in through this one static buffer. A payload without "roomList" returns
	 * before touching any state.
	 */
	public static void parseRoomList(JSONObject jsonObject) {
		try {
			JSONArray categoryArray = jsonObject.optJSONArray("roomList");
			JSONObject object = null;
			long splRmId = jsonObject.optLong("splRmId", 0);

			if (categoryArray == null) {
				return;
			}

			// The home-page room id is overwritten only when the key is present. isRefreshing is
			// set true when that id is positive and is never set false here.
			if (jsonObject.has("hmPgRmId")) {
				LiveUtils.roomId = jsonObject.optLong("hmPgRmId", 0);
				if (LiveUtils.roomId > 0) {
					LiveUtils.isRefreshing = true;
				}
			}

			for (int i = 0; i < categoryArray.length(); i++) {
				LiveStreamCategoryDto liveStreamCategoryDto = new LiveStreamCategoryDto();

				object = (JSONObject) categoryArray.get(i);

				liveStreamCategoryDto.setRoomName(object.optString("rn"));
				liveStreamCategoryDto.setRoomId(object.optLong("rmid"));
				liveStreamCategoryDto.setDescription(object.optString(RequestKeys.description));
				liveStreamCategoryDto.setBannerImage(object.optString("bn"));
				liveStreamCategoryDto.setLive_user_count(object.optLong("lvUsrCnt"));
				liveStreamCategoryDto.setWeight(object.optInt("wt"));
				liveStreamCategoryDto.setVisible(object.optBoolean("isv"));
				liveStreamCategoryDto.setHidden(object.optBoolean("hdn", false));

				// Buffered only; callers see no change until the sequence completes.
				roomMap.put(Long.valueOf(liveStreamCategoryDto.getRoomId()), liveStreamCategoryDto);
			}

			// the room list may arrive in several packets; publish it only once all have been received
			String seq = jsonObject.optString(RequestKeys.seq, "1/1");
			// A payload without a seq value is treated as "1/1", so a single-packet response
			// publishes immediately.
			sequenceTracker.processSequence(seq);

			if (sequenceTracker.checkIfAllSequenceAvailable()) {
				// Both times come from the packet that completes the sequence, not from earlier
				// parts. lastSyncTime receives that packet's splRmId, which is 0 when absent.
				LiveUtils.lastPingTime = jsonObject.optLong("ut");
				LiveUtils.lastSyncTime = splRmId;

				// Clear-then-putAll replaces the whole published set, so rooms missing from the
				// new response disappear.
				LiveUtils.roomMap.clear();
				LiveUtils.roomMap.putAll(roomMap);

				// Reset along with the buffer, so the next room-list response starts counting from
				// scratch.
				sequenceTracker.resetSequences();
				roomMap.clear();
			}

		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Keeps server order and skips codes already in the caller's set, adding new ones to it. With
	 * ["BD","US","BD"] and an empty set, the result is ["BD","US"] and the set then holds both
	 * codes.
	 */
	public static ArrayList<String> parseCountryList(JSONObject jsonObject, HashSet<String> hashSet) {
		ArrayList<String> countryList = new ArrayList<String>();

		try {
			JSONArray countryArray = jsonObject.optJSONArray("cntrs");

			if (countryArray != null && countryArray.length() > 0) {

				for (int i = 0; i < countryArray.length(); i++) {

					if (!hashSet.contains(countryArray.optString(i))) {
						countryList.add(countryArray.optString(i));
						hashSet.add(countryArray.optString(i));
					}
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

		return countryList;
	}

	/**
	 * No dedup: every array element is returned, duplicates included.
	 */
	public static ArrayList<String> parseCountryList(JSONObject jsonObject) {
		ArrayList<String> countryList = new ArrayList<String>();

		try {
			JSONArray countryArray = jsonObject.optJSONArray("cntrs");

			if (countryArray != null && countryArray.length() > 0) {

				for (int i = 0; i < countryArray.length(); i++) {

					countryList.add(countryArray.optString(i));
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

		return countryList;
	}

	/**
	 * Returns null only if an exception occurs; a null jo throws on the first optString and lands
	 * in the catch.
	 */
	public static Country getCountryDto(JSONObject jo) {
		Country country = null;
		try {
			country = new Country();
			country.setCountryName(jo.optString("name"));
			country.setCountryISO(jo.optString("iso"));
			// optDouble yields NaN rather than 0 when "wght" is missing or not numeric.
			country.setCountryWeight(jo.optDouble("wght"));
			country.setContinentISO(jo.optString("cntnntISO"));
		} catch (Exception e) {
			DebugLog.errorLog(logTag, "getCountryDto: " + e.toString());
			country = null;
		}

		return country;
	}

	/**
	 * getDouble throws when "tariff" is missing or not numeric, which ends the loop with the
	 * earlier rates kept. Dedup uses Double.toString, so 2 and 2.0 both become "2.0" and count
	 * once. The stored Float may lose precision compared with the parsed double.
	 */
	public static ArrayList<Float> parseTariffList(JSONArray tariffArray, HashSet<String> hashSet) {
		ArrayList<Float> tariffList = new ArrayList<Float>();

		try {
			if (tariffArray != null && tariffArray.length() > 0) {

				for (int i = 0; i < tariffArray.length(); i++) {

					JSONObject object = (JSONObject) tariffArray.get(i);
					Double tariffRate = object.getDouble("tariff");

					if (!hashSet.contains(String.valueOf(tariffRate))) {
						tariffList.add(new Float(tariffRate));
						hashSet.add(String.valueOf(tariffRate));
					}
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

		return tariffList;
	}

	/**
	 * Every entry is added to the returned list whatever the set holds. The set records an entry's
	 * utId only when its event type is not 42, 44 or 45.
	 */
	public static ArrayList<DonationPageDTO> parseLotteryPageList(JSONArray userArray, HashSet<String> hashSet) {
		ArrayList<DonationPageDTO> userList = new ArrayList<DonationPageDTO>();

		try {
			if (userArray != null && userArray.length() > 0) {

				for (int i = 0; i < userArray.length(); i++) {

					JSONObject object = (JSONObject) userArray.get(i);

					int eventType = object.optInt("eTyp");

					long utId = object.optLong("utId");
					String mapKey = String.valueOf(utId);

					String profileName = object.optString("fn");
					int profileType = object.optInt("pType");
					long lotteryId = object.optLong("ltrId");
					long giftCount = object.optLong("cnc");
					int isDefault = object.optInt("isDflt");

					DonationPageDTO donationPageDto = new DonationPageDTO();
					donationPageDto.setUtId(utId);
					donationPageDto.setName(profileName);
					donationPageDto.setProfileType(profileType);
					donationPageDto.setLotteryId(lotteryId);
					donationPageDto.setCoinAmount(giftCount);
					donationPageDto.setEventType(eventType);
					// Any positive isDflt counts as default; a missing key gives 0 and false.
					donationPageDto.setDefault(isDefault > 0 ? true : false);
					userList.add(donationPageDto);

					if (eventType != 42 && eventType != 45 && eventType != 44) {
						if (!hashSet.contains(mapKey)) {
							hashSet.add(mapKey);
						}
					}
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

		return userList;
	}

	/**
	 * Skips null categories and any catId already in the caller's set, adding new ids as it goes.
	 * Order follows the array.
	 */
	public static ArrayList<Category> parseHelpDeskCategoryList(JSONArray jsonArray, HashSet<Integer> hashSet) {
		ArrayList<Category> helpDeskCategoryDTOs = new ArrayList<>();

		try {
			if (jsonArray != null && jsonArray.length() > 0) {

				for (int i = 0; i < jsonArray.length(); i++) {

					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					Category helpDeskCategoryDTO = parseHelpDeskCategoryDTO(jsonObject);

					if (helpDeskCategoryDTO != null) {
						// A missing catId parses as 0, so after the first such category, every
						// later one without an id is dropped as a duplicate.
						if (hashSet.contains(helpDeskCategoryDTO.getCatId())) {
							continue;
						}
						hashSet.add(helpDeskCategoryDTO.getCatId());
						helpDeskCategoryDTOs.add(helpDeskCategoryDTO);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.errorLog(logTag, "parseHelpDeskCategoryList " + e.toString());
		}

		return helpDeskCategoryDTOs;
	}

	/**
	 * Returns null only for a null input. Missing fields give "" or 0, except lgTyp, which
	 * defaults to 1.
	 */
	public static Category parseHelpDeskCategoryDTO(JSONObject jsonObject) {
		Category helpDeskCategoryDTO = null;

		if (jsonObject != null) {

			try {
				String categoryName = jsonObject.optString("catNm");
				int categoryId = jsonObject.optInt("catId");
				int isDefault = jsonObject.optInt("isDflt");
				int weight = jsonObject.optInt("wgt");
				String desc = jsonObject.optString("hlpDsc");
				String imageUrl = jsonObject.optString("img");
				int logoType = jsonObject.optInt("lgTyp", 1);

				helpDeskCategoryDTO = new Category();
				helpDeskCategoryDTO.setCatId(categoryId);
				helpDeskCategoryDTO.setName(categoryName);
				helpDeskCategoryDTO.setDefault(isDefault > 0 ? true : false);
				helpDeskCategoryDTO.setWeight(weight);
				helpDeskCategoryDTO.setDescription(desc);
				helpDeskCategoryDTO.setImg(imageUrl);
				helpDeskCategoryDTO.setLogoType(logoType);
			} catch (Exception e) {
				DebugLog.errorLog(logTag, "parseHelpDeskCategoryDTO " + e.toString());
			}
		}

		return helpDeskCategoryDTO;
	}
	
	/**
	 * There is no exception handling. A missing "lst" array or a null element makes the loop throw
	 * to the caller, and nothing is returned.
	 */
	public static ArrayList<LiveOrderedItem> parseFloatingMenuList(JSONObject joInput){
		ArrayList<LiveOrderedItem> floatingConfigList = new ArrayList<>();
		JSONArray ja = joInput.optJSONArray("lst");
		for(int i = 0;i < ja.length();i++){

			LiveOrderedItem floatingConfigDto = new LiveOrderedItem();

			JSONObject joFloating = ja.optJSONObject(i);

			floatingConfigDto.setOrder(joFloating.optInt(RequestKeys.order));
			floatingConfigDto.setInterval(joFloating.optInt(RequestKeys.interval));
			floatingConfigDto.setName(joFloating.optString("name"));
			floatingConfigDto.setTargetId(joFloating.optLong("trgtId"));
			floatingConfigDto.setType(joFloating.optInt("type"));

			JSONArray dataArray = joFloating.optJSONArray("data");

			// An item whose "data" array is absent or empty is dropped entirely, even though its
			// other fields were already read.
			if(dataArray == null || dataArray.length() <= 0)
				continue;

			ArrayList<String> imageList = new ArrayList<>();

			// Each data entry is read with optString, so a non-string value is converted to its
			// string form.
			for (int j = 0;j<dataArray.length();j++){
				imageList.add(dataArray.optString(j));
			}

			floatingConfigDto.setImageList(imageList);

			floatingConfigList.add(floatingConfigDto);
		}

		return floatingConfigList;
	}
	


}
