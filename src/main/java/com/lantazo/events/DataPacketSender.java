/*
 * A thread that sends every outgoing datagram on the provider's socket. Each pass first sends the
 * session-id keep-alive when idleIntervalMillis has passed. It then sends one queued
 * PendingPacket, or runs a resend pass over CommonUtils.pendingPacketCache, or waits until the
 * next keep-alive or a notify. Send methods set newPacketArrived before they push, so a running
 * resend pass gives way to new packets. startSendingAwayPacket and stopService end the loop, after
 * which run sends away status packets while sendingAway is set.
 */
package com.lantazo.events;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.ui.RingCommonUtils;
import com.lantazo.utils.AppPrefs;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.RequestKeys;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DataPacketSender extends Thread {

	private String logTag = "DataPacketSender";
	private DatagramSocket socket;
	private boolean running = false;
	/**
	 * While this is true after the main loop ends, run sends status packets and stopService keeps
	 * waiting.
	 */
	private boolean sendingAway = false;

	/**
	 * Set by send methods before a push and cleared after each send from the queue; a resend pass
	 * stops as soon as it sees it set.
	 */
	private boolean newPacketArrived;
	private String sessionId;
	/**
	 * The framed keep-alive is cached and rebuilt only when the session id changes.
	 */
	private byte[] sessionIdPacket;

	/**
	 * Minimum gap between two sends of the same cached packet.
	 */
	long resendIntervalMillis = 3000;
	/**
	 * Keep-alive period, which is also the longest idle wait.
	 */
	private final long idleIntervalMillis = 15000;
	private final long shutdownPollMillis = 10;
	private final long maxShutdownAttempts = 3;

	/**
	 * Starts at construction, so the first keep-alive goes out only after a full idle interval.
	 */
	private long lastSessionSentMillis = System.currentTimeMillis();
	private int nonLiveFailures = 0;
	private int liveFailures;
	private final int maxResends = 3;

	public DataPacketSender(DatagramSocket socket) {
		running = true;
		this.socket = socket;
		sessionId = AppPrefs.getSessionId();
	}

	public void setNewPacketArrived() {
		newPacketArrived = true;
	}

	public void run() {
		while (running) {
			try {
				sendSessionIdPacket();

				if (!PendingPacketQueue.getInstance().isEmpty()) {
					PendingPacket pendingPacket = PendingPacketQueue.getInstance().pop();
					try {
						socket.send(pendingPacket.getPacket());
						// Cleared after every send attempt, whether it succeeds or fails, so
						// resend passes can run again once the queue is empty.
						newPacketArrived = false;
					} catch (Exception e) {
						newPacketArrived = false;
						DebugLog.errorLog(logTag, e.toString());
					}
				} else if (!CommonUtils.pendingPacketCache.isEmpty()) {
					resendPendingPackets();
				} else {
					// Waits until the next keep-alive is due; for example, 4 s after the last one
					// it waits 11 s. A value of zero or less, or one above the interval after the
					// clock moves back, falls back to the full 15 s.
					long timeToWait = idleIntervalMillis - (System.currentTimeMillis() - lastSessionSentMillis);
					if (timeToWait <= 0 || timeToWait > idleIntervalMillis) {
						timeToWait = idleIntervalMillis;
					}

					synchronized (this) {
						// Rechecked under the monitor that pushers notify on, so a packet pushed
						// after the check above does not sit out the whole wait.
						if (PendingPacketQueue.getInstance().isEmpty()) wait(timeToWait);
					}
				}
			} catch (Exception e) {
				DebugLog.errorLog(logTag, e.toString());
			}
		}

		// Reached after startSendingAwayPacket: up to maxShutdownAttempts status packets, 10 ms
		// apart. stopService waits for them before it clears sendingAway.
		if (AppPrefs.isLoggedIn()) {
			// With maxShutdownAttempts at 3, attempts 1 and 2 each send and then wait 10 ms, and
			// attempt 3 sends, clears sendingAway and leaves.
			long attempts = 0;
			while (sendingAway) {
				attempts++;
				try {
					sendStatusPacket();
					if (attempts >= maxShutdownAttempts) {
						sendingAway = false;
						break;
					}
					synchronized (this) {
						wait(shutdownPollMillis);
					}
				} catch (Exception e) {
					DebugLog.printStackTrace(logTag, e);
				}
			}
		}

		// stopCommunicationProvider, which ended the main loop, tears down the provider and its
		// socket; a call from here could stop a provider started since.
	}

	/**
	 * A cached packet is resent once it has fewer than maxResends resends and resendIntervalMillis
	 * has passed since its last send. Otherwise its remaining time shortens the wait. A packet at
	 * maxResends goes to handleFailedPacket. For example, sent at 0 s, it is resent at 3, 6 and 9
	 * s and treated as failed on the next pass.
	 */
	private void resendPendingPackets() {
		long timeToWait = resendIntervalMillis;

		try {
			Set<String> keySet = CommonUtils.pendingPacketCache.keySet();
			for (String key : keySet) {
				if (newPacketArrived) {
					break;
				}

				PendingPacket pendingPacket = CommonUtils.pendingPacketCache.get(key);
				if (pendingPacket != null) {
					long timePassed = System.currentTimeMillis() - pendingPacket.getResendTime();
					if (pendingPacket.getNumberOfResend() < maxResends && timePassed >= resendIntervalMillis) {
						try {
							pendingPacket.setNumberOfResend(pendingPacket.getNumberOfResend() + 1);
							pendingPacket.setResendTime(System.currentTimeMillis());
							socket.send(pendingPacket.getPacket());
						} catch (Exception ex) {
							DebugLog.printStackTrace(logTag, ex);
						}
					} else {
						// This is negative for an overdue packet already at maxResends; the
						// timeToWait > 0 check below then skips the wait.
						long remaining = resendIntervalMillis - timePassed;
						if (remaining < timeToWait) {
							timeToWait = remaining;
						}

						if (pendingPacket.getNumberOfResend() >= maxResends) {
							handleFailedPacket(key);
						}
					}
				}
			}

			if (!newPacketArrived) {
				try {
					if (!CommonUtils.pendingPacketCache.isEmpty()) {
						// The wait is also capped at the next keep-alive time, so
						// sendSessionIdPacket runs on schedule.
						long remaining = idleIntervalMillis - (System.currentTimeMillis() - lastSessionSentMillis);
						if (timeToWait > remaining) {
							timeToWait = remaining;
						}
						if (timeToWait > 0) {
							synchronized (this) {
								if (PendingPacketQueue.getInstance().isEmpty()) wait(timeToWait);
							}
						}
					}

				} catch (InterruptedException e) {
					DebugLog.printStackTrace(logTag, e);
				}
			}

		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Takes the packet out of the cache. With a ping answer, 1998 is cached again with fresh
	 * server address and port and one resend already counted, so it gets two more tries; if
	 * those fail too, it is dropped. Other live actions trigger re-registration after every
	 * maxResends failures. With no ping answer, listeners are told there is no internet.
	 */
	private void handleFailedPacket(String key) {
		PendingPacket pendingPacket = CommonUtils.pendingPacketCache.remove(key);
		if (pendingPacket == null) {
			return;
		}
		DebugLog.errorLog(logTag, "FailedOVerCalled: " + pendingPacket.getAction());
		// The ping result decides whether the failure is handled as a server problem or reported
		// as lost connectivity.
		if (NetworkUtils.internetCheckWithPing()) {
			try {
				InetAddress address = InetAddress.getByName(AppPrefs.getAuthServerIp());
				int port = AppPrefs.getComPort();

				if (DataPacketQueueProcessor.getInstance().getLiveChannelServerAction().contains(pendingPacket.getAction())) {
					if (pendingPacket.getAction() == 1998) {
						if (pendingPacket.isMaxLimitExceed()) {
							return;
						}
						PacketRequests.getServerIPRequest(14);

						address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
						port = AppPrefs.getLiveChannelRegPort();

						pendingPacket.getPacket().setAddress(address);
						pendingPacket.getPacket().setPort(port);
						pendingPacket.setNumberOfResend(1);
						pendingPacket.setMaxLimitExceed(true);
						pendingPacket.setResendTime(System.currentTimeMillis());
						CommonUtils.pendingPacketCache.put(key, pendingPacket);
						DebugLog.errorLog(logTag, "Just Reduce send value: " + pendingPacket.getAction());
					} else {
						liveFailures++;
						if (liveFailures >= maxResends) {
							liveFailures = 0;
							long login = UserHelper.getRingID();
							long tableId = UserHelper.getUserTableId();
							LiveServerRequests.sendLiveServerRegPacket(logTag, tableId, login);
						}
					}
				} else {
					nonLiveFailures++;
					if (nonLiveFailures >= maxResends) {
						nonLiveFailures = 0;
					}
				}
			} catch (Exception e) {
				DebugLog.printStackTrace(logTag, e);
			}
		} else {
			try {
				// A failure to notify is ignored so that the resend pass goes on.
				DataPacketQueueProcessor.getInstance().notifyNoInternetAvailable(true);
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Sends the keep-alive only when logged in with a non-empty session id, at most once per
	 * idleIntervalMillis. The session id is encrypted with action 26 and framed with request type
	 * 1 and header action 0, then sent directly to the auth server.
	 */
	private void sendSessionIdPacket() {
		String newSessionId = AppPrefs.getSessionId();
		if (newSessionId != null && newSessionId.length() > 0 && AppPrefs.isLoggedIn()) {
			long currentTime = System.currentTimeMillis();

			if (currentTime - lastSessionSentMillis >= idleIntervalMillis) {
				// Updated before the send, so a failed send still waits a full interval before the
				// next try.
				lastSessionSentMillis = currentTime;

				// sessionId comes from the constructor and may be null; the sessionIdPacket null
				// check short-circuits, so equals is reached only after the first build has set
				// it.
				if (sessionIdPacket == null || !sessionId.equals(newSessionId)) {
					sessionId = newSessionId;
					byte[] sessionIdRaw = sessionId.getBytes();
					sessionIdRaw = PacketEncryption.encryptData(logTag, sessionIdRaw, 1, 26);
					sessionIdPacket = CommunicationProvider.getCommunicationProvider().preProcessPacket(sessionIdRaw, 1, 0, 1, 0);
				}

				try {
					DatagramPacket datagramPacket = new DatagramPacket(sessionIdPacket, sessionIdPacket.length, InetAddress.getByName(AppPrefs.getAuthServerIp()), AppPrefs.getComPort());
					socket.send(datagramPacket);
				} catch (UnknownHostException e) {
					DebugLog.printStackTrace(logTag, e);
				} catch (IOException e) {
					DebugLog.printStackTrace(logTag, e);
				}
			} else if (currentTime < lastSessionSentMillis) { // in case system
																// time changes
																// (i.e.
																// currentTime
																// is less than
																// lastSent)
				lastSessionSentMillis = currentTime;
			}
		}
	}

	/**
	 * The JSON holds action 190, the session id, a random packet id and lsts 3. It is encrypted,
	 * framed with request type 3 and sent once to the auth server, and any failure is only logged.
	 */
	private void sendStatusPacket() {
		try {
			JSONObject object = new JSONObject();
			object.put(RequestKeys.action, 190);
			object.put(RequestKeys.sessionId, AppPrefs.getSessionId());
			object.put(RequestKeys.packageId, RingCommonUtils.getRandromPacketId());
			object.put("lsts", 3);
			byte[] dataBytes = object.toString().getBytes();
			dataBytes = PacketEncryption.encryptData(logTag, dataBytes, 1, 190);
			dataBytes = CommunicationProvider.getCommunicationProvider().preProcessPacket(dataBytes, 3, 0, 1, 190);
			DatagramPacket datagramPacket = new DatagramPacket(dataBytes, dataBytes.length, InetAddress.getByName(AppPrefs.getAuthServerIp()), AppPrefs.getComPort());
			socket.send(datagramPacket);
		} catch (UnknownHostException e) {
			DebugLog.printStackTrace(logTag, e);
		} catch (JSONException e) {
			DebugLog.printStackTrace(logTag, e);
		} catch (IOException e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * This does not interrupt a wait, so the caller notifies to wake the thread into its away
	 * phase.
	 */
	public void startSendingAwayPacket() {
		DebugLog.debugLog(logTag, "startSendingAwayPacket");
		sendingAway = true;
		running = false;
	}

	/**
	 * interrupt breaks a wait, so the loop sees running is false at once. An away status asked
	 * for by startSendingAwayPacket goes out first: run clears sendingAway once it is sent.
	 */
	public void stopService() {
		DebugLog.debugLog(logTag, "stopService");
		running = false;
		interrupt();
		try {
			// The currentThread check keeps the sender from joining itself. Each join waits at
			// most 10 ms, and the loop repeats until run clears sendingAway or the user is no
			// longer logged in.
			while (sendingAway && AppPrefs.isLoggedIn() && currentThread() != this) {
				join(shutdownPollMillis);
			}
		} catch (InterruptedException e) {
			DebugLog.printStackTrace(logTag, e);
		}
		sendingAway = false;
	}

}
