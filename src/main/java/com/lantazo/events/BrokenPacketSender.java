/*
 * Encrypts a message, frames it through CommunicationProvider, then cuts the framed bytes into
 * pieces of at most CommonUtils.packetChunkLength and hands each piece to
 * sendBrokenPacketResender. Each piece gets a type-length-value header built in a 128-byte scratch
 * buffer by the write helpers, each returning the next free index so calls chain. All pieces share
 * one random unique key and carry their own sequence number and fresh packet ID.
 */
package com.lantazo.events;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.DebugLog;
import com.lantazo.message.SendDataDTO;
import com.lantazo.ring.CommonUtils;
import com.lantazo.ring.ui.RingCommonUtils;

public class BrokenPacketSender {

	public static void sendDevidedPackets(SendDataDTO data, int psf) {

		data.encryptData(psf);
		byte[] packet = CommunicationProvider.getCommunicationProvider().preProcessPacket(data.getSendingBytes(), data.getRequestType(), 1, psf,data.getAction());
		int messageLength = packet.length;
		// Ceiling division: a packet 2.5 chunks long gives 2 whole chunks plus 1 for the
		// remainder, so 3 packets.
		int numberOfPackets = messageLength / CommonUtils.packetChunkLength;
		if((messageLength - (numberOfPackets * CommonUtils.packetChunkLength)) > 0) {
			numberOfPackets = numberOfPackets + 1;
		}
		int cursor = 0;
		int id = 0;
		// Shared by every chunk of this message so the receiver can group them, while id numbers
		// the chunks from 0.
		String uniqueKey = RingCommonUtils.getRandromPacketId();

		while(cursor < messageLength) {
			try {
				int bSize = messageLength - cursor;
				bSize = (bSize < CommonUtils.packetChunkLength) ? bSize : CommonUtils.packetChunkLength;
				byte[] buff = new byte[128];
				// first byte of the chunk header: 16, or 24 when psf is 1, plus one
				byte flag =  (byte) ((psf == 1) ? 24 : 16);
				// The resulting 17 or 25 decodes on the receiving side as low nibble 1 (chunk
				// kind, plus 8 for the password key) and high nibble 1 (encryption type).
				buff[0] = (byte)(flag + 1);
				int index = writeHeader(1, data.getAction(), 2, buff, 1);
				String pId = RingCommonUtils.getRandromPacketId();
				index = writeString(10, pId, buff, index);
				// Count and sequence number take one byte while the count is below 128, otherwise
				// two; id stays below the count, so the chosen width holds both.
				if(numberOfPackets < 128) {
					index = writeHeader(5, id, 1, buff, writeHeader(4, numberOfPackets, 1, buff, index));

				}else {
					index = writeHeader(5, id, 2, buff, writeHeader(4, numberOfPackets, 2, buff, index));
				}

				index = writeString(6, uniqueKey, buff, index);
				long uId = UserHelper.getRingID();
				index = writeLong(100, uId, 8, buff, index);
				// Room for the request type at index 0, the header copied in at offset 1, the
				// three-byte chunk header and bSize data bytes.
				byte[] chunk = new byte[index + bSize + 3 + 1];
				System.arraycopy(buff, 0, chunk, 1, index);
				index = writeChunk(127, packet,cursor, chunk, index + 1, bSize);
				chunk[0] = (byte) data.getRequestType();
				id = id + 1;
				cursor = cursor + bSize;
				CommunicationProvider.getCommunicationProvider().sendBrokenPacketResender(chunk, pId, data.getSendingMessageString(), data.getObject(), data.getAction());
			}catch(Exception ex) {
				// The loop stops here, so chunks after the failing one are not sent.
				DebugLog.printStackTrace("SendDevidedPacket", ex);
				break;
			}
		}

	}

	// writes type, value length and a big-endian value of 1, 2 or 4 bytes
	private static int writeHeader(int type, int length, int valueLength, byte[] result, int index) {
		// A valueLength other than 1, 2 or 4 writes only the type and length bytes. Example: type
		// 4, value 300, width 2 writes 4, 2, 0x01, 0x2C.
		result[index++] = (byte)type;
		result[index++] = (byte)valueLength;
		switch (valueLength) {
		case 1:
			result[index++] = (byte)length;
			break;
		case 2:
			result[index++] = (byte)(length >> 8);
			result[index++] = (byte)length;
			break;
		case 4:
			result[index++] = (byte)(length >> 24);
			result[index++] = (byte)(length >> 16);
			result[index++] = (byte)(length >> 8);
			result[index++] = (byte)length;
			break;

		}
		return index;
	}

	/**
	 * Writes the type, the valueLength byte and then all eight bytes of value, high byte first,
	 * whatever valueLength is.
	 */
	private static int writeLong(int type, long value, int valueLength, byte[] result, int index) {
		result[index++] = (byte)type;
		result[index++] = (byte)valueLength;

		result[index++] = (byte)(value >>> 56);
		result[index++] = (byte)(value >>> 48);
		result[index++] = (byte)(value >>> 40);
		result[index++] = (byte)(value >>> 32);
		result[index++] = (byte)(value >>> 24);
		result[index++] = (byte)(value >>> 16);
		result[index++] = (byte)(value >>> 8);
		result[index++] = (byte)value;
		return index;
	}

	/**
	 * The length is stored in one byte, and the string is encoded with the platform default
	 * charset.
	 */
	private static int writeString(int type, String str, byte[] buff, int index) {
		buff[index++] = (byte)type;
		byte[] bytes = str.getBytes();
		int length = bytes.length;
		buff[index++] = (byte)length;
		System.arraycopy(bytes, 0, buff, index, length);
		return index + length;
	}

	// writes type, a two-byte length and len bytes of packet starting at loc
	private static int writeChunk(int type, byte[] packet, int loc, byte[] buff, int index, int len) {
		buff[index++] = (byte)type;
		buff[index++] = (byte)(len >> 8);
		buff[index++] = (byte)len;
		System.arraycopy(packet, loc, buff, index, len);
		return index + len;

	}

}
