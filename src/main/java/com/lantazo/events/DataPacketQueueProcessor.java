/*
 * Runs one background thread that takes packet headers from PacketQueue, drops repeats by server
 * or client packet ID, decodes the payload and applies per-action side effects to preferences and
 * the stored user or page profile. The payload is decoded as JSON when the check byte is 0 or 1,
 * and by PacketParser otherwise. After that, every listener registered for the packet's action
 * gets the header. The same listener map is also keyed by local status codes (6008, 6009, 10101),
 * which notifyDataReceiveListener uses for events raised here rather than by the server. Login is
 * a chain: a controller-base request's answer returns through onDataReceive, requestLogin records
 * the outgoing packet ID, and handleServerResponse accepts an action 20 reply only if its client
 * packet ID was recorded.
 */
package com.lantazo.events;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.R;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DataReceiveListener;
import com.lantazo.log.DebugLog;
import com.lantazo.log.LiveSharedPrefs;
import com.lantazo.log.ServerRequests;
import com.lantazo.message.CommonPacketAttributes;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.message.PacketParser;
import com.lantazo.models.AuthServerDTO;
import com.lantazo.models.RemotePathDTO;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.FcmHelper;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.AuthNotificationHelper;
import com.lantazo.utils.AuthResponseParser;
import com.lantazo.utils.AuthResponseParser.DownloadMandatoryInfo;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.PageProfileParser;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.WalletOtpState;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object is both the queue consumer thread and the DataReceiveListener passed as the callback
 * to ServerRequests, so replies to requests sent from here come back through onDataReceive.
 */
public class DataPacketQueueProcessor extends Thread implements DataReceiveListener {

	/**
	 * Built and started on the first getInstance call; later calls return this same running
	 * thread.
	 */
	private static DataPacketQueueProcessor instance;
	private String TAG = "DataPacketQueueProcessor";
	/**
	 * Set in the constructor before start, so run enters its loop at once.
	 */
	private boolean isThreadRunning = false;
	/**
	 * Keys are either a server packet ID written as a decimal string or a client packet ID string,
	 * both in one map, sized with 500.
	 */
	private BoundedLinkedMap<String, Boolean> processedPacketIdList;
	/**
	 * Keyed by server action code and by local status code; every read and write in this class
	 * holds the lock on this map.
	 */
	private Map<Integer, ArrayList<PacketListener>> actionReceiverList;
	/**
	 * Client packet IDs of login requests sent by requestLogin and not yet answered;
	 * handleServerResponse removes an ID once its reply is handled.
	 */
	private HashSet<String> loginInfoMap;
	/**
	 * Action codes whose pending packets are sent to the live channel server's new address and
	 * port when an action 1998 reply arrives.
	 */
	private HashSet<Integer> liveChannelServerActions;
	/**
	 * Starts at 0, so the first action 19 seen after startup is always due, because the current
	 * time minus 0 is far above 10000.
	 */
	private long lastValidationTime = 0;

	public static DataPacketQueueProcessor getInstance() {
		if (instance == null) {
			instance = new DataPacketQueueProcessor();
			// start is called only after the constructor has set every field, so run never sees an
			// uninitialised map.
			instance.start();
		}
		return instance;
	}

	private DataPacketQueueProcessor() {
		isThreadRunning = true;
		processedPacketIdList = new BoundedLinkedMap<String, Boolean>(500);
		actionReceiverList = new HashMap<Integer, ArrayList<PacketListener>>();
		// Field initialisers run before this body, so this connectivity value replaces the false
		// given where the field is declared. The first notifyNoInternetAvailable(false) fires 6008
		// only if the device looked offline at construction.
		noInternetAvailable = !NetworkUtils.isConnectedToInternet(App.getContext());
		loginInfoMap = new HashSet<String>();
		liveChannelServerActions = new HashSet<Integer>();
	}

	@Override
	public void run() {
		// Takes one header per pass. After each popped packet it reports that the network works,
		// and notifyNoInternetAvailable only notifies on a change of state. When the queue is
		// empty the thread blocks on its own monitor until something calls notify on this object.
		while (isThreadRunning) {
			try {
				if (!PacketQueue.getInstance().isEmpty()) {
					HeaderAttributes header = PacketQueue.getInstance().pop();
					if (header != null) {
						runUDPProcessor(header);
					}
					notifyNoInternetAvailable(false);
				} else {
					synchronized (this) {
						// Emptiness is checked again under the lock, so a packet pushed between
						// the outer check and this point is taken without waiting.
						if (PacketQueue.getInstance().isEmpty()) wait();
					}
				}
			} catch (Exception e) {
				// Any exception, including an interrupted wait, is logged and the loop goes on to
				// the next packet.
				DebugLog.printStackTrace(TAG, e);
			}
		}
	}

	public void runUDPProcessor(HeaderAttributes header) {
		try {
			// A positive server packet ID takes precedence for duplicate checks. A client ID is
			// used only when the server ID is 0 or less, and a packet with neither is never
			// treated as a repeat. Because both kinds share one map, server ID 1234 becomes the
			// key "1234" and would also match a client ID of "1234".
			if (header.getServerPacketID() > 0) {
				String id = header.getServerPacketID() + "";
				if (processedPacketIdList.containsKey(id)) {
					return;
				} else {
					processedPacketIdList.put(id, true);
				}
			} else if (!TextUtils.isEmpty(header.getClientPacketID())) {
				if (processedPacketIdList.containsKey(header.getClientPacketID())) {
					return;
				} else {
					processedPacketIdList.put(header.getClientPacketID(), true);
				}
			}
			// Read before decoding because the listener dispatch at the end needs the action
			// whichever decode branch runs.
			final int action = header.getAction();
			if (header.getCheckByte() <= 1) {
				// The bytes are turned into text with the platform default charset and trimmed. A
				// malformed payload throws JSONException into the outer catch, so no listener
				// hears about that packet.
				String jsonString = new String(header.getDataBytes()).trim();
				JSONObject jsonObject = new JSONObject(jsonString);
				// Stored on the header so listeners receive the parsed object along with the raw
				// bytes.
				header.setJsonObject(jsonObject);
				switch (action) {

					// Acts only when the user is logged in and more than 10 seconds have passed
					// since the last validation. Reason code 91 restarts the controller-base
					// request, whose answer returns through onDataReceive; any other code sends a
					// session validation. The timestamp moves only when a request is actually
					// sent, so a packet arriving 5 seconds after the last one is ignored.
					case 19: {
						int reasonCode = jsonObject.optInt("rc", 0);
						boolean isValidationDue = isValidationDue();
						boolean isLoggedIn = UserHelper.isLoogedIn();
						if (isValidationDue && isLoggedIn) {
							CommunicationProvider.getCommunicationProvider().clearSendingMesageListOnly();
							if (reasonCode == 91) {
								ServerRequests.sendControllerBaseRequest(this);
							} else {
								PacketRequests.sendSessionValidationRequest(TAG);
							}
							lastValidationTime = System.currentTimeMillis();
						}
						break;
					}

					case 76:
						// The current identity is the default, so a missing key leaves the ring ID
						// unchanged. A non-numeric value makes parseLong throw, which ends
						// processing and skips the dispatch.
						String ringID = jsonObject.optString(RequestKeys.RING_ID, UserHelper.getUserIdentity());
						if (!ringID.equals(UserHelper.getUserIdentity())) {
							UserHelper.setRingID(Long.parseLong(ringID));
						}
						if (AppPrefs.isLoggedIn()) {
							ServerRequests.sendControllerBaseRequest(this);
						}

						break;

					case 21: {
						// Errors are caught inside this case, so a bad action 21 payload is logged
						// and listeners still receive the packet.
						try {
							boolean isSuccess = jsonObject.getBoolean(RequestKeys.SUCCESS);
							long pageID = jsonObject.optLong("svcutId", 0);
							if (isSuccess) {
								// A non-zero svcutId different from the user's table ID addresses
								// a page. It is applied only if it matches the saved page profile,
								// and the break skips the page-list refresh below. Page fields
								// that are absent keep their old values.
								if (pageID != 0 && UserHelper.getUserTableId() != pageID) {
									if (UserHelper.getPageProfile().getUserID() == pageID) {
										UserProfile pageProfile = UserHelper.getPageProfile();
										
										long updateTime = jsonObject.optLong("ut", pageProfile.getUpdateTime());
										pageProfile.setFullName(jsonObject.optString(RequestKeys.FULL_NAME, pageProfile.getFullName()));
										pageProfile.setProfileImage(jsonObject.optString(RequestKeys.PROFILE_IMAGE, pageProfile.getProfileImage()));
										pageProfile.setCoverImage(jsonObject.optString(RequestKeys.COVER_IMAGE, pageProfile.getCoverImage()));
										pageProfile.setUpdateTime(updateTime);
										pageProfile.setProfileImageID(jsonObject.optString("prImId", pageProfile.getProfileImageID()));
										
										UserHelper.savePageProfile(pageProfile);	
									}
									break;
								} else {
									// The own-profile branch treats absent image fields as "" and
									// an absent "ut" as 0, unlike the page branch. Listeners get
									// 6009 only when the update time changed: an old time of 100
									// and a new time of 100 sends nothing.
									UserProfile userProfile = UserHelper.getUserProfile();
									long oldUpdateTime = userProfile.getUpdateTime();
									long updateTime = jsonObject.optLong("ut", 0);
									userProfile.setFullName(jsonObject.optString(RequestKeys.FULL_NAME, userProfile.getFullName()));
									userProfile.setProfileImage(jsonObject.optString(RequestKeys.PROFILE_IMAGE, ""));
									userProfile.setCoverImage(jsonObject.optString(RequestKeys.COVER_IMAGE, ""));
									userProfile.setUpdateTime(updateTime);
									userProfile.setProfileImageID(jsonObject.optString("prImId"));
									
									UserHelper.updateUserProfile(userProfile);
									
									if (oldUpdateTime != updateTime) {
										notifyDataReceiveListener(6009, userProfile);	
									}									
								}
								// The page list is refreshed only when svcutId is 0. A svcutId
								// equal to the user's own table ID runs the own-profile branch but
								// skips this refresh.
								if (pageID == 0) {
									if (jsonObject.has("svc")) {
										JSONObject jObj = jsonObject.getJSONObject("svc");
										ArrayList<UserProfile> pageList = PageProfileParser.getPageProfileListFromJson(jObj);
										if (pageList != null) {
											UserHelper.savePageList(pageList);
										}
									}
								}
							}
						} catch (Exception e) {
							DebugLog.printStackTrace(TAG, e);
						}
						break;
					}
					case 20:
						// Accepted only if the client packet ID belongs to an outstanding login
						// request.
						handleServerResponse(action, jsonObject, header.getClientPacketID());
						break;

					case 28:
						// Each setting is copied only when its key is present. A key that is
						// present but not an int makes getInt throw, which stops the remaining
						// settings and skips the dispatch.
						boolean success = jsonObject.getBoolean(RequestKeys.SUCCESS);
						if (success) {
							if (jsonObject.has("ple"))
								LiveSharedPrefs.putInt("prefDsklgn", jsonObject.getInt("ple"));

							if (jsonObject.has("wle"))
								LiveSharedPrefs.putInt("prefWeblgn", jsonObject.getInt("wle"));

							if (jsonObject.has("cfs"))
								LiveSharedPrefs.putInt("prefcfs", jsonObject.getInt("cfs"));

							if (jsonObject.has("pns"))
								LiveSharedPrefs.putInt("prefpns", jsonObject.getInt("pns"));

							if (jsonObject.has("cls"))
								LiveSharedPrefs.putInt("prefcls", jsonObject.getInt("cls"));

							if (jsonObject.has("cla"))
								LiveSharedPrefs.putInt("prefcallacs", jsonObject.getInt("cla"));

							if (jsonObject.has("chta"))
								LiveSharedPrefs.putInt("prefchatacs", jsonObject.getInt("chta"));

							if (jsonObject.has("fda"))
								LiveSharedPrefs.putInt("preffeedacs", jsonObject.getInt("fda"));

							if (jsonObject.has("anc"))
								LiveSharedPrefs.putInt("prefanocallacs", jsonObject.getInt("anc"));

							if (jsonObject.has("frndCll"))
								LiveSharedPrefs.putInt("preffriendcallacs", jsonObject.getInt("frndCll"));

							if (jsonObject.has("nnFrndCll"))
								LiveSharedPrefs.putInt("prefnonfriendanocallacs", jsonObject.getInt("nnFrndCll"));

							if (jsonObject.has("ancht"))
								LiveSharedPrefs.putInt("prefanochatacs", jsonObject.getInt("ancht"));

							if (jsonObject.has("aifr"))
								LiveSharedPrefs.putInt("prefaifr", jsonObject.getInt("aifr"));

							if (jsonObject.has("afam"))
								LiveSharedPrefs.putInt("prefafam", jsonObject.getInt("afam"));

							if (jsonObject.has("aaf"))
								LiveSharedPrefs.putInt("prefaaf", jsonObject.getInt("aaf"));

							if (jsonObject.has("gstStgs"))
								LiveSharedPrefs.putInt("prefghostmode", jsonObject.getInt("gstStgs"));

							if (jsonObject.has("pvc")) {
								PageProfileParser.parseAndSaveUserPrivacy(TAG, action, jsonObject.getJSONArray("pvc"));
							}

							if (jsonObject.has("slvl"))
								LiveSharedPrefs.putInt("pref_pvc_searchable", jsonObject.getInt("slvl"));

							// A missing "gcn" makes optDouble return NaN, stored as a NaN float,
							// and a missing rate ID is stored as 0.
							if (jsonObject.has("tariff")) {

								JSONObject tarObject = jsonObject.getJSONObject("tariff");
								if (tarObject.has("frndTrf")) {
									JSONObject tarfrndObject = tarObject.getJSONObject("frndTrf");
									LiveSharedPrefs.putFloat("preffriendcallrate", (float) tarfrndObject.optDouble("gcn"));
									LiveSharedPrefs.putInt("preffriendcallrateid", tarfrndObject.optInt(RequestKeys.CALL_RATE_ID));
								}
								if (tarObject.has("nonFrndTrf")) {
									JSONObject tarnonfrndObject = tarObject.getJSONObject("nonFrndTrf");
									LiveSharedPrefs.putFloat("prefnonfriendcallrate", (float) tarnonfrndObject.optDouble("gcn"));
									LiveSharedPrefs.putInt("prefnonfriendcallrateid", tarnonfrndObject.optInt(RequestKeys.CALL_RATE_ID));
								}
							}

							// The presence of "lnt" deletes the live notification channel.
							// Notification channels exist only from Android O, hence the version
							// check.
							if (jsonObject.has("lnt")) {
								int channelId = jsonObject.getInt("lnt");
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
									NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
									notificationManager.deleteNotificationChannel(App.getContext().getString(R.string.notification_live_id));
								}
							}

							if (jsonObject.has("sslStrId")) {
								LiveSharedPrefs.putString("ssl_store_id", jsonObject.getString("sslStrId"));
							}

							if (jsonObject.has("sslStrPss")) {
								LiveSharedPrefs.putString("ssl_store_password", jsonObject.getString("sslStrPss"));
							}
						}

						break;
					case 216: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							int id = jsonObject.getInt("sn");
							int token = jsonObject.getInt("sv");

							LiveSharedPrefs.putInt(null, token);
						}
						break;
					}
					case 205: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							// requestLogin clears this flag, so it stays false until this action's
							// success reply arrives.
							AppPrefs.setTokenSaved(true);
						}
						break;
					}
					// For type 14 it saves the live channel server address and register port, then
					// registers with both the user table ID and the ring ID, as a login reply
					// carrying a "14" live server entry also does.
					case 549: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							int type = jsonObject.optInt("type");
							long ringId = UserHelper.getRingID();
							long userId = UserHelper.getUserTableId();

							if (type == 14) {
								LiveSharedPrefs.putString("liveChannelServerIP", jsonObject.optString(RequestKeys.SERVER_IP));
								LiveSharedPrefs.putInt("liveChannelRegPort", jsonObject.optInt(RequestKeys.REGISTER_PORT));
								LiveServerRequests.sendLiveServerRegPacket(TAG, userId, ringId);
							}
						}
						break;
					}
					case 2006:
						// optBoolean treats a missing success key as false, so the counter is not
						// raised and nothing throws.
						if (jsonObject.optBoolean(RequestKeys.SUCCESS)) {
							LiveSharedPrefs.putInt("sPrefLiveCount", LiveSharedPrefs.getInt("sPrefLiveCount", 0) + 1);
						}
						break;
					// Handled the same way as action 549.
					case 550: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							int type = jsonObject.optInt("type");
							long ringId = UserHelper.getRingID();
							long userId = UserHelper.getUserTableId();

							if (type == 14) {
								LiveSharedPrefs.putString("liveChannelServerIP", jsonObject.optString(RequestKeys.SERVER_IP));
								LiveSharedPrefs.putInt("liveChannelRegPort", jsonObject.optInt(RequestKeys.REGISTER_PORT));
								LiveServerRequests.sendLiveServerRegPacket(TAG, userId, ringId);
							}
						}
						break;
					}
					// The page branch notifies 6009, whereas action 103 does not. The own profile
					// changes only when an image URL is present. A missing "ut" or "imgId" then
					// throws and skips the dispatch.
					case 63: {
						boolean isSuccess = jsonObject.getBoolean(RequestKeys.SUCCESS);
						long pageID = jsonObject.optLong("svcutId", 0);
						if (isSuccess) {
							if (pageID != 0 && UserHelper.getUserTableId() != pageID) {
								if (UserHelper.getPageProfile().getUserID() == pageID) {
									UserProfile pageProfile = UserHelper.getPageProfile();
									pageProfile.setProfileImage(jsonObject.getString(RequestKeys.IMAGE_URL));
									pageProfile.setUpdateTime(jsonObject.getLong("ut"));
									pageProfile.setProfileImageID(jsonObject.getString("imgId"));
									UserHelper.savePageProfile(pageProfile);
									notifyDataReceiveListener(6009, pageProfile);
								}
								break;
							}
							if (jsonObject.has(RequestKeys.IMAGE_URL)) {
								UserProfile userProfile = UserHelper.getUserProfile();
								userProfile.setProfileImage(jsonObject.getString(RequestKeys.IMAGE_URL));
								userProfile.setUpdateTime(jsonObject.getLong("ut"));
								userProfile.setProfileImageID(jsonObject.getString("imgId"));
								UserHelper.updateUserProfile(userProfile);
								notifyDataReceiveListener(6009, userProfile);
							}
						}
						break;
					}
					// Neither branch raises 6009. The own-profile path reads the image URL without
					// checking for it, so a success reply without one throws and skips the
					// dispatch.
					case 103: {
						boolean isSuccess = jsonObject.getBoolean(RequestKeys.SUCCESS);
						long pageID = jsonObject.optLong("svcutId", 0);
						if (isSuccess) {
							if (pageID != 0 && UserHelper.getUserTableId() != pageID) {
								if (UserHelper.getPageProfile().getUserID() == pageID) {
									UserProfile pageProfile = UserHelper.getPageProfile();
									pageProfile.setCoverImage(jsonObject.getString(RequestKeys.IMAGE_URL));
									pageProfile.setUpdateTime(jsonObject.getLong("ut"));
									pageProfile.setCoverImageID(jsonObject.getString("imgId"));
									UserHelper.savePageProfile(pageProfile);
								}
								break;
							}
							UserProfile userProfile = UserHelper.getUserProfile();
							userProfile.setCoverImage(jsonObject.getString(RequestKeys.IMAGE_URL));
							userProfile.setUpdateTime(jsonObject.getLong("ut"));
							userProfile.setCoverImageID(jsonObject.getString("imgId"));
							UserHelper.updateUserProfile(userProfile);
						}
						break;
					}

					// Privacy entries are handed to the same parser that action 28 uses.
					case 74: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							if (jsonObject.has("pvc")) {
								PageProfileParser.parseAndSaveUserPrivacy(TAG, action, jsonObject.getJSONArray("pvc"));
							}
						}
						break;
					}

					case 193: {
						if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
							int moodId = jsonObject.getInt("mood");
						}
						break;
					}

					case 1998: {
						// The new data port is saved, then every pending packet whose action is
						// registered as a live channel action is pointed at the live server IP and
						// com port. If the host name cannot be resolved, getByName throws before
						// the loop and no pending packet changes.
						if (jsonObject.has("dataPort")) {
							int comPort = jsonObject.optInt("dataPort");
							LiveSharedPrefs.putInt("liveChannelComPort", comPort);

							try {
								InetAddress liveChannelIp = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
								int port = AppPrefs.getLiveChannelComPort();

								// Redirect pending live channel packets to the newly assigned server and port
								Set<String> keySet = new HashSet<String>(CommonUtils.pendingPacketCache.keySet());
								// Iterates over a copy of the key set so entries can be removed
								// from the cache during the loop.
								for (String key : keySet) {
									PendingPacket packet = CommonUtils.pendingPacketCache.get(key);
									if (packet != null && liveChannelServerActions.contains(packet.getAction())) {
										// Pending 1998 packets are dropped rather than redirected.
										// Any other packet with 3 or more resends is set back to 1
										// and flagged, so a packet at 4 resends becomes 1.
										if (packet.getAction() == 1998) {
											CommonUtils.pendingPacketCache.remove(key);
										} else {
											packet.getPacket().setAddress(liveChannelIp);
											packet.getPacket().setPort(port);
											if (packet.getNumberOfResend() >= 3) {
												packet.setNumberOfResend(1);
												packet.setMaxLimitExceed(true);
											}
										}
									}
								}
							} catch (Exception ex) {

							}
						}
						break;
					}
					default:
						break;
				}
			} else {
				// Non-JSON payloads are parsed over the whole byte array, and the result is stored
				// on the header for listeners.
				CommonPacketAttributes packetAttributes = PacketParser.parsePacket(header.getDataBytes(), 0, header.getDataBytes().length);
				header.setCommonPacketAttributes(packetAttributes);

				switch (action) {
					case 75: {
						if (packetAttributes.isSuccess()) {
							boolean isKeyExchanged = packetAttributes.getSessionID().equals(AppPrefs.getSessionId());
						}
						break;
					}
				}
			}
			// Every packet that passes the duplicate check and decoding reaches the listeners,
			// whether or not a case above handled it, and after that case's side effects. If a
			// listener adds or removes a listener for the same action during this loop, the
			// ArrayList iterator throws ConcurrentModificationException. The outer catch takes it,
			// and the remaining listeners are skipped.
			synchronized (actionReceiverList) {
				if (actionReceiverList.containsKey(action)) {
					ArrayList<PacketListener> mList = actionReceiverList.get(action);
					for (PacketListener messageReceiver : mList) {
						messageReceiver.onReceivedMessage(header);
					}
				}
			}
		} catch (Exception ex) {
			DebugLog.printStackTrace(TAG, ex);
		}
	}

	/**
	 * Removes the listener by equals from each named action's list. Unknown actions are ignored,
	 * and emptied lists stay in the map.
	 */
	public void removeActionReceiveListener(int[] list, PacketListener actionMessageReceiver) {
		int action;
		synchronized (actionReceiverList) {
			for (int i = 0; i < list.length; i++) {
				action = list[i];
				if (actionReceiverList.containsKey(action)) {
					ArrayList<PacketListener> mList = actionReceiverList.get(action);
					mList.remove(actionMessageReceiver);
				}
			}
		}
	}

	/**
	 * Creates an action's list on first use. Any entry with the same identity hash is removed
	 * before appending, so registering listener L for {20, 21} twice leaves one L per list, now at
	 * the end.
	 */
	public void addActionReceiveListener(int[] list, PacketListener actionMessageReceiver) {
		int action;
		synchronized (actionReceiverList) {
			for (int i = 0; i < list.length; i++) {
				action = list[i];
				if (!actionReceiverList.containsKey(action)) {
					actionReceiverList.put(action, new ArrayList<PacketListener>());
				}
				ArrayList<PacketListener> mList = actionReceiverList.get(action);
				for (PacketListener l : mList) {
					if (System.identityHashCode(l) == System.identityHashCode(actionMessageReceiver)) {
						mList.remove(l);
						break;
					}
				}
				actionReceiverList.get(action).add(actionMessageReceiver);
			}
		}
	}

	/**
	 * Status codes share the key space of action codes, so a listener registered for 6009 gets
	 * onLocalDataReceived calls. An exception from one listener is logged and stops the rest.
	 */
	public void notifyDataReceiveListener(int status, Object ringMessage) {
		try {
			synchronized (actionReceiverList) {
				if (actionReceiverList.containsKey(status)) {
					ArrayList<PacketListener> mList = actionReceiverList.get(status);
					for (PacketListener messageReceiver : mList) {
						messageReceiver.onLocalDataReceived(status, ringMessage);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(TAG, e);
		}
	}

	/**
	 * The set collapses repeated codes, so adding the same action twice has no extra effect.
	 */
	public void addLiveChannelServerAction(int[] list) {
		if (liveChannelServerActions != null) {
			for (int action : list) {
				liveChannelServerActions.add(new Integer(action));
			}
		}
	}

	/**
	 * Returns the live set itself, so changes made by a caller affect the redirect done for action
	 * 1998.
	 */
	public HashSet<Integer> getLiveChannelServerAction() {
		return liveChannelServerActions;
	}

	// Session validation is sent at most once every 10 seconds
	private boolean isValidationDue() {
		// The comparison is strict: exactly 10000 ms after the last request is not yet due, and
		// 10001 ms is.
		return System.currentTimeMillis() - lastValidationTime > 10000;
	}

	/**
	 * The download-mandatory details are filled into info from the DTO first, so the caller can
	 * read them whatever the result. On success the DTO is stored in AppPrefs.
	 */
	private static boolean handleAuthServerResult(AuthServerDTO authServerDTO, DownloadMandatoryInfo info) throws Exception {
		AuthResponseParser.parseAndGetDownloadMandatoryDetails(info, authServerDTO);
		if (authServerDTO.isSuccess()) {
			String userIdentity = authServerDTO.getRingID() + "";
			AppPrefs.setAuthServerDTO(authServerDTO);
		} else if (authServerDTO.getReasonCode() == 404) {
			AppPrefs.resetBaseRAC();
			throw new Exception("Constant version mismatch. Need to fetch BaseRAC from DataPacketQueueProcessor");
		}
		return authServerDTO.isSuccess();
	}

	/**
	 * Clears the token-saved flag and records the ID of the outgoing login packet, so its action
	 * 20 reply passes the check in handleServerResponse.
	 */
	private void requestLogin(int reason) {
		AppPrefs.setTokenSaved(false);
		
		String id = PacketRequests.sendLoginRequest(reason);
		loginInfoMap.add(id);
	}

	/**
	 * Holds the last connectivity state reported through status 6008.
	 */
	private boolean noInternetAvailable = false;
	/**
	 * Before posting the authentication notification it clears the halt flag, drops queued
	 * outgoing messages and cancels every app notification. A failure to cancel is ignored, so the
	 * notification is still posted.
	 */
	private void showAuthenticationNotification(String contentTitle, String contentText) {
		try {
			AppPrefs.setDontHaltCommunication(false);
			CommunicationProvider.getCommunicationProvider().clearSendingMesageListOnly();
			try {
				NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
			} catch (Exception ex) {
			}
			AuthNotificationHelper.createAuthenticationNotification(contentTitle, contentText);
		} catch (Exception e) {
			DebugLog.printStackTrace(TAG, e);
		}
	}

	/**
	 * Shown only when no activity of the app is on screen, because the foreground UI handles login
	 * results through listeners instead.
	 */
	private void showAuthenticationAttention() {
		boolean isAnyActivityOfAppInScreen = App.isAnyActivityOfAppInScreen();
		if (!isAnyActivityOfAppInScreen) {
			showAuthenticationNotification(App.getContext().getResources().getString(R.string.app_name),
					App.getContext().getResources().getString(R.string.authentication_need_attention, App.getContext().getResources().getString(R.string.app_name)));
		}
	}

	/**
	 * Does nothing when the user is not logged in. In the foreground the message goes to status
	 * 10101 listeners; in the background it becomes a notification titled with the new-version
	 * string.
	 */
	private void notifyLoginStatus(String message) {
		boolean isAnyActivityOfAppInScreen = App.isAnyActivityOfAppInScreen();
		boolean isLoggedIn = UserHelper.isLoogedIn();
		if (isLoggedIn) {
			if (isAnyActivityOfAppInScreen) {
				notifyDataReceiveListener(10101, message);
			} else {
				showAuthenticationNotification(
						App.getContext().getResources().getString(R.string.newVersionAvailable, App.getContext().getResources().getString(R.string.app_name)),
						message);
			}
		}
	}

	/**
	 * Edge-triggered: if the stored state is false, a call with false does nothing, and a call
	 * with true stores it and sends true to 6008 listeners.
	 */
	public void notifyNoInternetAvailable(boolean noInternetAvailable) {
		if (this.noInternetAvailable != noInternetAvailable) {
			this.noInternetAvailable = noInternetAvailable;
			notifyDataReceiveListener(6008, noInternetAvailable);
		}
	}

	public boolean isNoInternetAvailable() {
		return noInternetAvailable;
	}

	/**
	 * A download-mandatory reply received while the app is in the background and the user is
	 * logged in only posts a notification. Otherwise a success reply completes the login, fetches
	 * the FCM token and requests settings, and failure codes 24, 79 and 49 raise the attention
	 * notification. If getBoolean throws because success is absent, the removal below is skipped
	 * and the ID stays in the set.
	 */
	private void handleServerResponse(int action, JSONObject jsonObject, String packetId) throws JSONException {
		if (loginInfoMap.contains(packetId)) {
			String downloadMandatory = RequestKeys.DOWNLOAD_MANDATORY;
			boolean isApplicable = true;

			if (jsonObject.optBoolean(downloadMandatory, false)) {
				String alertMsg = jsonObject.optString("mg", "");
				boolean isAnyActivityOfAppInScreen = App.isAnyActivityOfAppInScreen();
				boolean isLoggedIn = UserHelper.isLoogedIn();
				if (!isAnyActivityOfAppInScreen && isLoggedIn) {
					showAuthenticationNotification(
							App.getContext().getResources().getString(R.string.newVersionAvailable,
									App.getContext().getResources().getString(R.string.app_name)),
							TextUtils.isEmpty(alertMsg) ? App.getContext().getResources().getString(R.string.downloadMandatoryText) : alertMsg);
					isApplicable = false;
				}
			}

			if (isApplicable) {
				if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
					handleLoginResponse(TAG, jsonObject);
					FcmHelper.getFCMToken();
					PacketRequests.sendFetchMySettingsRequest(TAG, UserHelper.getUserIdentity());
				} else if (jsonObject.has("rc")) {
					int reasonCode = jsonObject.getInt("rc");
					switch (reasonCode) {
						case 24:
						case 79:
						case 49: {
							showAuthenticationAttention();
							break;
						}
					}
				}
			}
			loginInfoMap.remove(packetId);
		} else {
			DebugLog.errorLog(TAG, ":" + action + " not our response ");
		}
	}

	/**
	 * Builds a new UserProfile from the login reply. Required keys are read with getString or
	 * getLong and throw JSONException when absent, which ends the login before UserHelper is
	 * updated. A profile image is kept only when longer than one character.
	 */
	private void handleLoginResponse(String TAG, JSONObject respObject) throws JSONException {
		boolean success = respObject.getBoolean(RequestKeys.SUCCESS);
		UserProfile user = new UserProfile();
		if (success) {
			AppPrefs.setSessionData(respObject.getString(RequestKeys.SESSION_DATA));
			String ringId = respObject.getString(RequestKeys.RING_ID);
			user.setRingID(Long.parseLong(ringId));
			if (respObject.has("el"))
				user.setEmail(respObject.getString("el"));

			user.setFullName(respObject.getString(RequestKeys.FULL_NAME));
			
			user.setMobileNumber(respObject.getString(RequestKeys.MOBILE_NUMBER));
			user.setDialingCode(respObject.getString(RequestKeys.DIALING_CODE));
			
			// Dialing code and number are joined without a separator, so "+1" and "5550100" become
			// "+15550100". An "imnv" value of 1 counts as verified, and any other value or a
			// missing key counts as unverified.
			String onHoldMobileNumber = user.getDialingCode() + user.getMobileNumber();
			boolean isNumberVerified = respObject.optInt("imnv", 0) == 1;
			WalletOtpState.manageOTP(isNumberVerified,onHoldMobileNumber,ringId);

			if (respObject.has(RequestKeys.PROFILE_IMAGE)) {
				String image = respObject.getString(RequestKeys.PROFILE_IMAGE);
				if (image.length() > 1) {
					user.setProfileImage(image);
				}
			}
			if (respObject.has("prImId")) {
				String imageId = respObject.getString("prImId");
				user.setProfileImageID(imageId);
			}

			if (respObject.has("cImId")) {
				String imageId = respObject.getString("cImId");
				user.setCoverImageID(imageId);
			}

			user.setUserID(respObject.getLong("utId"));
			user.setUserPassword(respObject.optString(RequestKeys.PASSWORD, ""));

			if (respObject.has(RequestKeys.LAST_ONLINE_TIME)) {
				user.setLastOnlineTime(respObject.getLong(RequestKeys.LAST_ONLINE_TIME));
			} else {
				user.setLastOnlineTime(0);
			}
			if (respObject.has("mood")) {
				int moodId = respObject.getInt("mood");
				user.setMood(moodId);
			}
			
			ArrayList<UserProfile> pageList = null;
			if (respObject.has("svc")) {
				JSONObject jObj = respObject.getJSONObject("svc");
				pageList = PageProfileParser.getPageProfileListFromJson(jObj);
			}
			
			UserProfile pageProfile = null;
			if (pageList != null && pageList.size() > 0) {
				// The first page in the "svc" list becomes the active page profile. An empty or
				// missing list leaves the user without one.
				pageProfile = pageList.get(0);
			}

			PageProfileParser.parseAndSaveUserPermission(TAG, 20, respObject);

			// An error during live server registration is logged without aborting the login,
			// because handleLogin below still runs.
			try {
				if (respObject.has(RequestKeys.LIVE_SERVERS)) {
					JSONObject lsObj = respObject.optJSONObject(RequestKeys.LIVE_SERVERS);
					String liveChannelType = "14";
					if (lsObj != null && lsObj.has(liveChannelType)) {
						JSONObject channelObj = lsObj.optJSONObject(liveChannelType);
						if (channelObj != null) {
							LiveSharedPrefs.putString("liveChannelServerIP", channelObj.optString(RequestKeys.SERVER_IP));
							LiveSharedPrefs.putInt("liveChannelRegPort", channelObj.optInt(RequestKeys.REGISTER_PORT));
						}
						LiveServerRequests.sendLiveServerRegPacket(TAG, user.getUserID(), user.getRingID());
					}
				}
			} catch (Exception e) {
				DebugLog.printStackTrace(TAG, e);
			}			

			if (user.getRingID() > 0) {
				UserHelper.handleLogin(user, pageProfile, pageList);
				// The profile request targets the active page's user ID when a page exists and the
				// user's own ID otherwise. Settings are requested with the ring ID as a string.
				PacketRequests.sendProfileRequest((pageProfile != null) ? pageProfile.getUserID() : user.getUserID(), false);
				PacketRequests.sendFetchMySettingsRequest(TAG, user.getRingID() + "");
			} else {
				Toast.makeText(App.getContext(), "User Id problem.Please try again", Toast.LENGTH_SHORT).show();
			}
		} else if (respObject.has("mg")) {
			String reason = respObject.getString("mg");
			int rc = respObject.optInt("rc", 0);
			Toast.makeText(App.getContext(), reason, Toast.LENGTH_SHORT).show();
		}
		if (respObject.has("rc")) {
			String reasonCode = respObject.optInt("rc") + "";
		}
	}

	/**
	 * Callback for requests sent with this object as listener. A RemotePathDTO is saved and
	 * triggers a controller info request. A successful AuthServerDTO either reports the
	 * download-mandatory message or sends a login request with reason 8. An unsuccessful
	 * AuthServerDTO and any other object type are ignored.
	 */
	@Override
	public void onDataReceive(Object object) {
		if (object != null) {
			try {
				if (object instanceof RemotePathDTO) {
					AppPrefs.setRemotePathDTO((RemotePathDTO) object);
					ServerRequests.sendControllerInfoWithRingID(UserHelper.getUserIdentity(), DataPacketQueueProcessor.this);
				} else if (object instanceof AuthServerDTO) {
					AuthServerDTO authServerDTO = (AuthServerDTO) object;
					if (authServerDTO.isSuccess()) {
						DownloadMandatoryInfo info = new DownloadMandatoryInfo();
						boolean success = handleAuthServerResult(authServerDTO, info);
						if (info.downloadMandatory) {
							notifyLoginStatus(info.versionMessage);
						} else {
							requestLogin(8);
						}
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
