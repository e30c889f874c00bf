/*
 * Decodes three binary type-length-value layouts into holder objects: fragment records into
 * BrokenPacket, leading header records into HeaderAttributes, and response records into
 * CommonPacketAttributes, recursing for nested contact records. Each parser walks an index through
 * the byte array, reads a type and a big-endian length, checks that the value fits, hands the
 * value to one of the small big-endian readers below and then skips past it, so unknown types are
 * stepped over by their length. A truncated record ends the walk quietly rather than throwing, and
 * the caller gets whatever fields were read before it.
 */
package com.lantazo.message;

import java.util.LinkedList;
import java.util.List;

public class PacketParser {

    // Records: one type byte, one length byte (two for type 127), then the value
    public static BrokenPacket parseBrokenPacket(byte[] payloadBuf, int start)
    {
        // Reads from start to the end of the whole array, so the buffer must hold only this
        // message from start onward; a missing length byte or a value longer than the remaining
        // bytes stops the loop and the fields read so far are returned.
        int id = start;
        int length = payloadBuf.length;

        BrokenPacket brokenPacket = new BrokenPacket();

        while(id < length)
        {
            byte typeByte = payloadBuf[id++];
            int type = typeByte & 0xff;
            int valueSize;

            // Type 127 carries the data payload and uses a two-byte big-endian length, so it can
            // hold up to 65535 bytes; e.g. length bytes 0x01 0x00 give 256.
            if (type == 127)
            {
                if (length - id < 2)
                {
                    break;
                }
                int upper = (payloadBuf[id++] & 0xff) << 8 ;
                int lower = payloadBuf[id++] & 0xff;
                valueSize = upper | lower;
            }
            else
            {
                if (id >= length)
                {
                    break;
                }
                valueSize = payloadBuf[id++] & 0xff;
            }

            // Guards every reader below against running past the array; a cut-off last record is
            // dropped whole instead of being read in part.
            if (valueSize > length - id)
            {
                break;
            }

            switch (type)
            {
                case 1:
                    // getInt yields 0 for widths other than 1, 2 or 4, so an odd width here
                    // silently becomes action 0.
                    brokenPacket.setAction(getInt(payloadBuf, id, valueSize));break;
                case 2:
                    brokenPacket.setServerPacketID(getLong(payloadBuf, id, valueSize));break;
                case 4:
                    brokenPacket.setTotalPackets(getInt(payloadBuf, id, valueSize));break;
                case 5:
                    brokenPacket.setPacketNumber(getInt(payloadBuf, id, valueSize));break;
                case 6:
                    brokenPacket.setUniqueKey(getLong(payloadBuf, id, valueSize));break;
                case 127:
                        brokenPacket.setData(getBytes(payloadBuf, id, valueSize));
                        break;
                default:break;
            }

            // Applied for every type, including the ignored default ones, which is how unknown
            // records are skipped.
            id = id + valueSize;
        }

        return  brokenPacket;
    }

    /**
     * Decodes a big-endian integer of 1, 2 or 4 bytes; e.g. 0x01 0x02 gives 258. A 4-byte value
     * with its top bit set comes out negative, and any other width returns 0 without touching the
     * buffer.
     */
    public static int getInt(byte[] payloadBuf, int id, int valueSize)
    {
        int valueInt;

        switch (valueSize)
        {
            case 1:
                valueInt = payloadBuf[id] & 0xff;
                break;
            case 2:
                valueInt = ((payloadBuf[id++] & 0xff) << 8) | (payloadBuf[id] & 0xff);
                break;
            case 4:
                valueInt = ((payloadBuf[id++] & 0xff) << 24) | ((payloadBuf[id++] & 0xff) << 16) | ((payloadBuf[id++] & 0xff) << 8) | (payloadBuf[id] & 0xff);
                break;
            default:
                valueInt = 0;
                break;
        }

        return valueInt;
    }

    /**
     * Big-endian decode of size bytes into a long, shifting the first byte highest; e.g. 0x01 0x00
     * 0x00 gives 65536, size 0 gives 0, and with 8 bytes a leading byte of 0x80 or more makes the
     * result negative.
     */
    public static long getLong(byte[] payloadBuf, int id, int size)
    {
        long valueLong = 0;
        int shiftBy = size - 1;

        while (shiftBy > -1)
        {
            long val = payloadBuf[id] & 0xff;
            valueLong |= (val << (8 * shiftBy));
            shiftBy--;
            id++;
        }

        return valueLong;
    }

    /**
     * Copies the bytes and decodes them with the platform default charset, so non-ASCII text
     * depends on the JVM settings; the range must lie within the array or arraycopy throws.
     */
    public static String getString(byte[] payloadBuf, int id, int size)
    {
        byte[] valueBuf = new byte[size];
        System.arraycopy(payloadBuf, id, valueBuf, 0, size);

        return new String(valueBuf);
    }

    /**
     * Returns a fresh array, so the holder that stores it does not share storage with the packet
     * buffer.
     */
    public static byte[] getBytes(byte[] payloadByte, int id, int size)
    {
        byte[] valueByte = new byte[size];
        System.arraycopy(payloadByte, id, valueByte, 0, size);
        return valueByte;
    }

    /**
     * Only a byte equal to exactly 1 is true; 0 and every value from 2 to 255 read as false.
     */
    public static boolean getBool(byte[] payloadBuf, int id)
    {
        return (payloadBuf[id] & 0xff) == 1;
    }

    // Reads two-byte typed header records until an unknown type marks the start of the data
    public static HeaderAttributes parseHeader(byte[] payloadBuf, int start)
    {
        // Header records have a two-byte type and a one-byte length; only types 1, 2, 10, 28 and
        // 29 count as header, and the first other type marks where the data begins.
        int id = start;
        HeaderAttributes headerAttributes = new HeaderAttributes();

        while(id < payloadBuf.length)
        {
            if (payloadBuf.length - id < 2)
            {
                break;
            }
            int type = (((payloadBuf[id++] & 0xff) << 8) | (payloadBuf[id++] & 0xff));
            int valueSize;

            switch (type)
            {
                case 1:
                case 2:
                case 10:
                case 28:
                case 29:
                    break;
                // Steps back over the two type bytes so headerLength points at the first byte of
                // the unrecognised record, and everything from there to the end becomes dataBytes.
                // This is the only path that sets those two fields.
                default:
                    id -= 2;
                    headerAttributes.setHeaderLength(id);
                    headerAttributes.setDataBytes(getBytes(payloadBuf, headerAttributes.getHeaderLength(), (payloadBuf.length - headerAttributes.getHeaderLength())));
                    return headerAttributes;
            }

            // Leaving here, at the size check below or at any other break leaves headerLength at 0
            // and dataBytes null.
            if (id >= payloadBuf.length)
            {
                break;
            }
            valueSize = payloadBuf[id++] & 0xff;
            if (valueSize > payloadBuf.length - id)
            {
                break;
            }

            switch (type)
            {
                case 1:
                    headerAttributes.setAction(getInt(payloadBuf, id, valueSize));
                    break;
                case 2:
                    headerAttributes.setServerPacketID(getLong(payloadBuf, id, valueSize));
                    break;
                case 10:
                    headerAttributes.setClientPacketID(getString(payloadBuf, id, valueSize));
                    break;
                // Types 28 and 29 are accepted as header records but their values are skipped
                // unread.
                default:
                    break;
            }
            id = id + valueSize;
        }

        return headerAttributes;
    }

    // Records: two type bytes, one length byte (two for types 19 and 101), then the value
    public static CommonPacketAttributes parsePacket(byte[] payloadBuf, int start, int length)
    {
        CommonPacketAttributes commonPacketAttributes = new CommonPacketAttributes();
        int id = start;
        // length is an end index, not a count from start: parsePacket(buf, 10, 50) reads indices
        // 10 to 49, and the array size caps it so a too-large length cannot overrun.
        int end = Math.min(length, payloadBuf.length);

        while(id < end)
        {
            if (end - id < 3)
            {
                break;
            }
            int type = (((payloadBuf[id++] & 0xff) << 8) | (payloadBuf[id++] & 0xff));
            int valueSize = payloadBuf[id++] & 0xff;

            // For these two types the byte already read becomes the high half of a 16-bit length;
            // e.g. 0x01 then 0x2C gives 300.
            if (type == 19 || type == 101)
            {
                if (id >= end)
                {
                    break;
                }
                valueSize = (valueSize << 8) | (payloadBuf[id++] & 0xff);
            }

            // A value that would cross end stops parsing, so one bad length drops that record and
            // all records after it.
            if (valueSize > end - id)
            {
                break;
            }

            switch (type)
            {
                case 20:
                    if (id < end) {
                        commonPacketAttributes.setSuccess(getBool(payloadBuf, id));
                    }
                    break;
                case 4:
                    commonPacketAttributes.setTotalPackets(getInt(payloadBuf,id,valueSize));
                    break;
                case 5:
                    commonPacketAttributes.setPacketNumber(getInt(payloadBuf,id,valueSize));
                    break;
                case 18:
                    commonPacketAttributes.setTotalRecords(getInt(payloadBuf,id,valueSize));
                    break;
                case 19:
                    byte[] portion = getBytes(payloadBuf, id, valueSize);
                    commonPacketAttributes.setUserIDs(portion);
                    break;
                case 21:
                    commonPacketAttributes.setMessage(getString(payloadBuf, id, valueSize));
                    break;
                case 22:
                    commonPacketAttributes.setReasonCode(getInt(payloadBuf, id, valueSize));
                    break;
                case 7:
                    commonPacketAttributes.setUserID(getLong(payloadBuf, id, valueSize));
                    break;
                case 133:
                    commonPacketAttributes.setMobileNumber(getString(payloadBuf, id, valueSize));
                    break;
                case 16:
                    commonPacketAttributes.setUserIdentity(getString(payloadBuf, id, valueSize));
                    break;
                case 17:
                    commonPacketAttributes.setUserName(getString(payloadBuf, id, valueSize));
                    break;
                case 151:
                    commonPacketAttributes.setProfileImage(getString(payloadBuf, id, valueSize));
                    break;
                case 152:
                    commonPacketAttributes.setProfileImageId(getString(payloadBuf, id, valueSize));
                    break;
                case 160:
                    commonPacketAttributes.setUpdateTime(getLong(payloadBuf, id, valueSize));
                    break;
                case 107:
                    commonPacketAttributes.setContactUpdateTime(getLong(payloadBuf, id, valueSize));
                    break;
                case 168:
                    commonPacketAttributes.setContactAddedTime(getLong(payloadBuf, id, valueSize));
                    break;
                case 102:
                    commonPacketAttributes.setContactType(getInt(payloadBuf, id, valueSize));
                    break;
                case 103:
                    commonPacketAttributes.setNewContactType(getInt(payloadBuf, id, valueSize));
                    break;
                case 24:
                    commonPacketAttributes.setDeleted(getInt(payloadBuf, id, valueSize));
                    break;
                case 105:
                    commonPacketAttributes.setBlockValue(getInt(payloadBuf, id, valueSize));
                    break;
                case 104:
                    commonPacketAttributes.setFriendshipStatus(getInt(payloadBuf, id, valueSize));
                    break;
                case 106:
                    commonPacketAttributes.setIsChangeRequester(getInt(payloadBuf, id, valueSize));
                    break;
                case 101:
                    // Nested contact record, parsed recursively
                    byte[] pack = getBytes(payloadBuf, id, valueSize);
                    // Each type 101 record appends one nested result, so repeated records build
                    // the list in arrival order; the first one creates a LinkedList. The nested
                    // parse gets its own copied buffer bounded by this record's length, so it
                    // cannot read past it.
                    List<CommonPacketAttributes> contactList = commonPacketAttributes.getContactList();
                    if(contactList!=null) {
                        contactList.add(PacketParser.parsePacket(pack, 0, pack.length));
                        commonPacketAttributes.setContactList(contactList);
                    }
                    else{
                        LinkedList<CommonPacketAttributes> linkedList = new LinkedList<>();
                        linkedList.add(PacketParser.parsePacket(pack, 0, pack.length));
                        commonPacketAttributes.setContactList(linkedList);
                    }
                    break;
                case 108:
                    commonPacketAttributes.setMutualFriendCount(getInt(payloadBuf, id, valueSize));
                    break;
                case 3:
                    commonPacketAttributes.setSessionID(getString(payloadBuf, id, valueSize));
                    break;
                case 112:
                    commonPacketAttributes.setFeedAccess(getInt(payloadBuf, id, valueSize));
                    break;
                case 110:
                    commonPacketAttributes.setCallAccess(getInt(payloadBuf, id, valueSize));
                    break;
                case 111:
                    commonPacketAttributes.setChatAccess(getInt(payloadBuf, id, valueSize));
                    break;
                case 53:
                    commonPacketAttributes.setDeviceTokenStatus(getInt(payloadBuf, id, valueSize));
                    break;
                case 114:
                    commonPacketAttributes.setFeatureType(getInt(payloadBuf, id, valueSize));
                    break;

            }
            // Types with no case, including the header types, fall through the switch and are
            // skipped by their length.
            id = id + valueSize;
        }

        return commonPacketAttributes;
    }

}
