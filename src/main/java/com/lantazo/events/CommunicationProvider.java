/*
 * A singleton thread that owns one UDP socket and routes all traffic through it. Building an
 * instance opens the socket, starts a DataPacketSender on it and a ReceivedPacketProcessor, and
 * registers the live channel action codes. run receives datagrams into DatagramPacketQueue and
 * wakes the receiver. The send methods frame payloads with preProcessPacket and pick the auth
 * server or the live channel server by action. They wrap each datagram in a PendingPacket, push it
 * to PendingPacketQueue and wake the sender; the resent kinds also register in
 * CommonUtils.pendingPacketCache. stopCommunicationProvider tears it all down, and the next
 * getCommunicationProvider builds a fresh instance.
 */
package com.lantazo.events;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.UserHelper;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.CommonUtils;
import com.lantazo.utils.AppPrefs;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class CommunicationProvider extends Thread {

	/**
	 * volatile, so the unlocked read in getCommunicationProvider sees a fully built instance or
	 * null.
	 */
	private static volatile CommunicationProvider instance = null;
	private static String logTag = "CommunicationProvider";
	/**
	 * Static, so every instance shares it: the constructor sets it, stopCommunicationProvider
	 * clears it, and each instance's run loop reads it.
	 */
	private static boolean running = false;
	private DataPacketSender sender;
	private ReceivedPacketProcessor receiver;
	/**
	 * Receive buffer size in bytes; DatagramSocket.receive cuts a longer datagram down to this
	 * length.
	 */
	private int bufferSize = 2048;
	private DatagramSocket socket;

	/**
	 * Any failure is only logged. If the socket could not be opened, it stays null, and the next
	 * getCommunicationProvider call builds another instance.
	 */
	private CommunicationProvider() {
		running = true;
		sender = null;
		receiver = null;

		try {
			// The no-argument constructor binds the socket to any free local port, and the sender
			// uses the same socket.
			socket = new DatagramSocket();
			DataPacketQueueProcessor.getInstance();
			sender = new DataPacketSender(socket);
			sender.start();

			receiver = new ReceivedPacketProcessor();
			receiver.start();
			// These codes form the set that the send methods and the sender check with
			// contains(action) to route to the live channel server.
			DataPacketQueueProcessor.getInstance().addLiveChannelServerAction(LiveUtils.knownCodes);
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Class-locked, so concurrent callers build at most one replacement. A new instance replaces
	 * the field when there is none or when the current socket is null or closed, and its receive
	 * thread is started before it is returned.
	 */
	private synchronized static CommunicationProvider ensureInstance() {
		if (instance == null) {
			instance = new CommunicationProvider();
			instance.start();
		} else if (instance.socket == null || instance.socket.isClosed()) {
			instance = new CommunicationProvider();
			instance.start();
		}
		return instance;
	}

	/**
	 * Get an instance of this class.
	 * 
	 * @return an instance of this class
	 **/
	public static CommunicationProvider getCommunicationProvider() {
		// Checks without the lock on the common path, on one read of the field, so a concurrent
		// stop cannot make it return null; ensureInstance repeats the check under the class lock.
		CommunicationProvider current = instance;
		if (current == null || current.socket == null || current.socket.isClosed()) {
			current = ensureInstance();
		}

		return current;
	}

	/**
	 * The loop blocks in receive until a datagram arrives. Closing the socket makes receive throw;
	 * the exception is logged, and the loop condition then ends the thread.
	 */
	public void run() {
		while (running && socket != null && !socket.isClosed()) {
			try {
				// A fresh buffer is made for each datagram because the queued packet keeps its
				// array; reusing one buffer would overwrite packets the receiver has not processed
				// yet.
				byte[] buffer = new byte[bufferSize];
				DatagramPacket datagramPacket = new DatagramPacket(buffer, buffer.length);
				socket.receive(datagramPacket);
				if (datagramPacket.getLength() > 0) {
					DatagramPacketQueue.getInstance().push(datagramPacket);
					// Notifies the receiver under its monitor, which it holds while it checks the
					// queue and parks, so the wake-up is not lost.
					if (receiver != null) {
						synchronized (receiver) {
							receiver.notify();
						}
					}
				}
			} catch (Exception e) {
				DebugLog.printStackTrace(logTag, e);
			}
		}
	}

	/**
	 * With tryEncryption 1 the payload is encrypted and the 16-byte header is used; with 0 the
	 * 14-byte plain header is used. The destination is the auth server and com port, unless the
	 * action is in the live channel set: 1998 then goes to the live server's registration port and
	 * other live actions to its com port. A port of 0 triggers a request for the port, and this
	 * packet keeps the value already read.
	 */
	private void sendWithResend(SendDataDTO dto, int tryEncryption) {
		try {
			dto.encryptData(tryEncryption);
			byte[] sendByte = dto.getSendingBytes();
			if (sendByte != null) {
				InetAddress address = InetAddress.getByName(AppPrefs.getAuthServerIp());
				int port = AppPrefs.getComPort();
				if (DataPacketQueueProcessor.getInstance().getLiveChannelServerAction().contains(dto.getAction())) {
					if (dto.getAction() == 1998) {
						address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
						port = AppPrefs.getLiveChannelRegPort();
						if (port == 0) {
							PacketRequests.getServerIPRequest(14);
						}
					} else {
						address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
						port = AppPrefs.getLiveChannelComPort();
						if (port == 0) {
							LiveServerRequests.sendLiveServerRegPacket(logTag, UserHelper.getUserTableId(), UserHelper.getRingID());
						}
					}

				}
				byte[] finalByte = preProcessPacket(sendByte, dto.getRequestType(), 0, tryEncryption, dto.getAction());
				DatagramPacket datagramPacket = new DatagramPacket(finalByte, finalByte.length, address, port);

				// The same PendingPacket goes to the send queue for the first send and into
				// pendingPacketCache under the packet id. While it stays cached, DataPacketSender
				// resends it up to maxResends times.
				PendingPacket pendingPacket = new PendingPacket();
				pendingPacket.setAction(dto.getAction());
				pendingPacket.setPacket(datagramPacket);
				pendingPacket.setNumberOfResend(0);
				pendingPacket.setResendTime(System.currentTimeMillis());
				pendingPacket.setSendingJsonString(dto.getSendingMessageString());
				pendingPacket.setReturnObject(dto.getObject());

				// The flag makes a resend pass already running stop early, so this packet is sent
				// first. It is set before the push, so a sender that sends the packet at once
				// clears it after.
				sender.setNewPacketArrived();
				PendingPacketQueue.getInstance().push(pendingPacket);

				if (sender != null) {
					synchronized (sender) {
						sender.notify();
					}
				}

				// The cache is keyed by packet id, so a second send with the same id replaces the
				// earlier entry and its resend count.
				CommonUtils.pendingPacketCache.put(dto.getPacketId(), pendingPacket);
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

	}

	/**
	 * Queued for one send only: it is never put in pendingPacketCache, so it is not resent. The
	 * header is always the encrypted form.
	 */
	public void sendPacketWithoutResender(SendDataDTO dto) {
		try {
			if (AppPrefs.isDontHaltCommunication()) {
				// Nothing is queued while isDontHaltCommunication is false; the call then returns
				// silently.
				dto.encryptData(1);
				byte[] sendByte = dto.getSendingBytes();
				if (sendByte != null) {
					InetAddress address = InetAddress.getByName(AppPrefs.getAuthServerIp());
					int port = AppPrefs.getComPort();
					if (DataPacketQueueProcessor.getInstance().getLiveChannelServerAction().contains(dto.getAction())) {
						if (dto.getAction() == 1998) {
							address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
							port = AppPrefs.getLiveChannelRegPort();
							if (port == 0) {
								PacketRequests.getServerIPRequest(14);
							}
						} else {
							address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
							port = AppPrefs.getLiveChannelComPort();
							if (port == 0) {
								LiveServerRequests.sendLiveServerRegPacket(logTag, UserHelper.getUserTableId(), UserHelper.getRingID());
							}
						}

					}
					byte[] finalByte = preProcessPacket(sendByte, dto.getRequestType(), 0, 1, dto.getAction());
					DatagramPacket datagramPacket = new DatagramPacket(finalByte, finalByte.length, address, port);

					PendingPacket pendingPacket = new PendingPacket();
					pendingPacket.setAction(dto.getAction());
					pendingPacket.setPacket(datagramPacket);
					pendingPacket.setNumberOfResend(0);
					pendingPacket.setResendTime(System.currentTimeMillis());
					pendingPacket.setSendingJsonString(dto.getSendingMessageString());
					pendingPacket.setReturnObject(dto.getObject());
					sender.setNewPacketArrived();
					PendingPacketQueue.getInstance().push(pendingPacket);

					if (sender != null) {
						synchronized (sender) {
							sender.notify();
						}
					}
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}

	}

	/**
	 * This ends the sender's main loop and moves it to its away-status phase. notify wakes a
	 * sender parked in its idle or resend wait, so that phase starts at once instead of after the
	 * wait runs out.
	 */
	public void sendAwayPacket() {
		try {
			if (AppPrefs.isDontHaltCommunication()) {
				sender.startSendingAwayPacket();
				if (sender != null) {
					synchronized (sender) {
						sender.notify();
					}
				}
			}
		} catch (Exception e) {
			DebugLog.errorLog(logTag, " " + e.toString());
		}
	}

	/**
	 * Takes bytes that are already framed, with no preProcessPacket call, and caches them under
	 * packetId for resends. Routing by action follows the same rules as sendWithResend.
	 */
	protected void sendBrokenPacketResender(byte[] sendByte, String packetId, String sendString, Object sendObject, int action) {
		try {
			InetAddress address = InetAddress.getByName(AppPrefs.getAuthServerIp());
			int port = AppPrefs.getComPort();
			if (DataPacketQueueProcessor.getInstance().getLiveChannelServerAction().contains(action)) {
				if (action == 1998) {
					address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
					port = AppPrefs.getLiveChannelRegPort();
					if (port == 0) {
						PacketRequests.getServerIPRequest(14);
					}
				} else {
					address = InetAddress.getByName(AppPrefs.getLiveChannelServerIP());
					port = AppPrefs.getLiveChannelComPort();
					if (port == 0) {
						LiveServerRequests.sendLiveServerRegPacket(logTag, UserHelper.getUserTableId(), UserHelper.getRingID());
					}
				}

			}
			DatagramPacket datagramPacket = new DatagramPacket(sendByte, sendByte.length, address, port);

			PendingPacket pendingPacket = new PendingPacket();
			pendingPacket.setAction(action);
			pendingPacket.setPacket(datagramPacket);
			pendingPacket.setNumberOfResend(0);
			pendingPacket.setResendTime(System.currentTimeMillis());
			pendingPacket.setSendingJsonString(sendString);
			pendingPacket.setReturnObject(sendObject);
			sender.setNewPacketArrived();
			PendingPacketQueue.getInstance().push(pendingPacket);

			if (sender != null) {
				synchronized (sender) {
					sender.notify();
				}
			}

			CommonUtils.pendingPacketCache.put(packetId, pendingPacket);
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	public void sendPacketWithProperCheck(final SendDataDTO dto) {
		try {
			if (AppPrefs.isDontHaltCommunication()) {
				// Payloads longer than CommonUtils.maxSinglePacketLength bytes are split by
				// BrokenPacketSender; shorter ones go out as one resent packet.
				if (dto.getSendingBytes().length > CommonUtils.maxSinglePacketLength) {
					BrokenPacketSender.sendDevidedPackets(dto, 1);
				} else {
					sendWithResend(dto, 1);
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * The session-less variant uses tryEncryption 0, so it has the plain header and no encryption,
	 * and it is sent only once a com port is known.
	 */
	public void sendSessionLessPacketWithProperCheck(SendDataDTO dto) {
		try {
			if (AppPrefs.isDontHaltCommunication() && AppPrefs.getComPort() > 0) {
				if (dto.getSendingBytes().length > CommonUtils.maxSinglePacketLength) {
					BrokenPacketSender.sendDevidedPackets(dto, 0);
				} else {
					sendWithResend(dto, 0);
				}
			}
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Header layout: byte 0 is the request type, byte 1 the version, byte 2 the flags, byte 3 the
	 * OS type, and bytes 4 to 11 the ring id, big-endian. With encryption, bytes 12 and 13 hold
	 * the encrypted uid. The 2-byte action follows, then the payload. For example, a 100-byte
	 * payload becomes 116 bytes when encrypted (action at 14 to 15, payload from 16) or 114 bytes
	 * when plain (action at 12 to 13, payload from 14).
	 */
	public byte[] preProcessPacket(byte dataBytes[], int requestType, int serviceType, int tryEncryption, int action) {
		int length = dataBytes.length;
		byte[] data = null;
		if (tryEncryption == 1) {
			data = new byte[length + 16];
		} else {
			data = new byte[length + 14];
		}

		data[0] = (byte) requestType;

		int version = 0;
		if (tryEncryption == 1) {
			version = version | 0x18;
		} else {
			version = version | 0x10;
		}
		// serviceType is added, not ORed. For example, encrypted with serviceType 2 gives 0x1A. It
		// must stay within 0 to 7 so the 0x08 bit keeps marking encryption.
		version = version + serviceType;
		data[1] = (byte) version;

		byte flags = 0x20;
		// 0 & 0xf is 0, so the flags byte is always 0x20.
		flags = (byte) (flags | (0 & 0xf));
		data[2] = flags;

		int osType = 0xE9;
		data[3] = (byte) osType;

		long ringId = UserHelper.getRingID();
		data[4] = (byte) (ringId >>> 56);
		data[5] = (byte) (ringId >>> 48);
		data[6] = (byte) (ringId >>> 40);
		data[7] = (byte) (ringId >>> 32);
		data[8] = (byte) (ringId >>> 24);
		data[9] = (byte) (ringId >>> 16);
		data[10] = (byte) (ringId >>> 8);
		data[11] = (byte) ringId;
		int start = 12;
		if (tryEncryption == 1) {
			long maskedRingId = ringId & CommonUtils.ringIdMask;
			// Only the low 16 bits of the masked ring id are used, high byte first.
			byte[] uid = new byte[] { (byte) (maskedRingId >>> 8), (byte) maskedRingId };
			byte[] encryptedUid = PacketEncryption.encryptData("preProcessPacket", uid, tryEncryption, action);
			// Only the first two bytes of the encrypted result are copied, so that result must be
			// at least two bytes long.
			System.arraycopy(encryptedUid, 0, data, 12, 2);
		}
		if (tryEncryption == 1) {
			start = 14;
		}
		data[start] = (byte) (action >>> 8);
		data[start + 1] = (byte) (action);
		System.arraycopy(dataBytes, 0, data, start + 2, length);
		return data;
	}

	/**
	 * Acknowledges a received packet by sending on the socket directly, bypassing the queue and
	 * the resend cache. The payload is the action (2 bytes), packetSeq (8 bytes, big-endian) and
	 * then the session id bytes. For example, a 32-byte session id gives a 42-byte payload before
	 * encryption, and it is framed with request type 2.
	 */
	public void sendConfirmationMessage(int action, long packetSeq, InetAddress host, int port) {
		try {
			byte[] sessionBytes = AppPrefs.getSessionId().getBytes();
			// The reply is encrypted, in payload and header alike, only when there is a session id
			// and the user is logged in.
			int encryption = (sessionBytes.length > 0 && AppPrefs.isLoggedIn()) ? 1 : 0;
			byte[] dataBytes = new byte[10 + sessionBytes.length];
			dataBytes[0] = (byte) (action >> 8);
			dataBytes[1] = (byte) (action);

			dataBytes[2] = (byte) (packetSeq >> 56);
			dataBytes[3] = (byte) (packetSeq >> 48);
			dataBytes[4] = (byte) (packetSeq >> 40);
			dataBytes[5] = (byte) (packetSeq >> 32);
			dataBytes[6] = (byte) (packetSeq >> 24);
			dataBytes[7] = (byte) (packetSeq >> 16);
			dataBytes[8] = (byte) (packetSeq >> 8);
			dataBytes[9] = (byte) (packetSeq);

			System.arraycopy(sessionBytes, 0, dataBytes, 10, sessionBytes.length);
			dataBytes = PacketEncryption.encryptData("sendConfirmationMessage", dataBytes, encryption, action, host.getHostAddress());
			dataBytes = preProcessPacket(dataBytes, 2, 0, encryption, action);
			DatagramPacket datagramPacket = new DatagramPacket(dataBytes, dataBytes.length, host, port);
			socket.send(datagramPacket);
		} catch (Exception e) {
			DebugLog.printStackTrace(logTag, e);
		}
	}

	/**
	 * Class-locked like ensureInstance, so a stop and a rebuild cannot interleave. The cache is
	 * cleared first so the sender finds nothing left to resend while it stops. Closing the socket
	 * is what unblocks the receive in run.
	 */
	public synchronized static void stopCommunicationProvider(String tag) {
		if (instance != null) {
			running = false;
			CommonUtils.pendingPacketCache.clear();
			if (instance.receiver != null) {
				instance.receiver.stopService();
			}
			if (instance.sender != null) {
				instance.sender.stopService();
			}
			if (instance.socket != null) {
				instance.socket.close();
			}
			PendingPacketQueue.destroySelfWithCheck();
			instance.sender = null;
			instance.socket = null;
			instance = null;
		}
	}

	/**
	 * Drops all outgoing work and also received datagrams not yet processed;
	 * clearSendingMesageListOnly keeps the received queue.
	 */
	public void clearMesageList() {
		CommonUtils.pendingPacketCache.clear();
		PendingPacketQueue.getInstance().destroy();
		DatagramPacketQueue.getInstance().destroy();
	}

	public void clearSendingMesageListOnly() {
		CommonUtils.pendingPacketCache.clear();
		PendingPacketQueue.getInstance().destroy();
	}
}
