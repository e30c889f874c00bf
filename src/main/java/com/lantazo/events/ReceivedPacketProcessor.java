/*
 * Worker thread that drains DatagramPacketQueue, decodes each datagram's first byte and turns the
 * payload into HeaderAttributes pushed onto PacketQueue, waking DataPacketQueueProcessor after
 * each push. Single datagrams are decrypted and parsed at once; chunked messages are collected per
 * unique key in CommonUtils.pendingChunks until every chunk is present, then joined, decrypted and
 * parsed. Both paths acknowledge the server and clear the matching CommonUtils.pendingPacketCache
 * entry. Exceptions are caught inside the loop, so a bad datagram is dropped and processing goes
 * on.
 */
package com.lantazo.events;

import com.lantazo.message.BrokenPacket;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.message.PacketParser;
import com.lantazo.ring.CommonUtils;

import java.net.DatagramPacket;
import java.util.concurrent.ConcurrentHashMap;

class ReceivedPacketProcessor extends Thread {

    /**
     * Set in the constructor and cleared by stopService; the loop checks it once per iteration.
     */
    private boolean running = false;
    private String threadName = "ReceivedPacketProcessor";

    public ReceivedPacketProcessor() {
        running = true;
    }

    @Override
    public void run() {
        while (running) {
            try {
                // While the queue is empty the thread waits on its own monitor instead of blocking
                // inside pop.
                if (!DatagramPacketQueue.getInstance().isEmpty()) {
                    DatagramPacket dgramPacket = DatagramPacketQueue.getInstance().pop();
                    if (dgramPacket != null) {
                        // Only the first getLength bytes of the backing array belong to this
                        // datagram.
                        byte[] readMessage = new byte[dgramPacket.getLength()];
                        System.arraycopy(dgramPacket.getData(), 0, readMessage, 0, dgramPacket.getLength());

                        // low nibble: packet kind (plus 8 when the password key is used), high nibble: encryption type
                        int encType = 0;
                        boolean isPasswordKey = false;
                        // Example: first byte 0x19 gives low nibble 9, so the password key is used
                        // and the kind is 1; the high nibble gives encType 1.
                        int prefixByte = readMessage[0] & 0x0f;
                        if (prefixByte > 7) {
                            isPasswordKey = true;
                            prefixByte = prefixByte - 8;
                        }
                        encType = (readMessage[0] >> 4) & 0x0f;

                        switch (prefixByte) {
                            case 0:
                            case 2:
                                // The prefix byte is dropped before decryption; key type 1 is the
                                // password, 2 the sessionless key for the sender's address.
                                byte[] innerMessage = new byte[readMessage.length - 1];
                                System.arraycopy(readMessage, 1, innerMessage, 0, innerMessage.length);
                                innerMessage = PacketEncryption.decryptData(innerMessage, encType, isPasswordKey ? 1 : 2, dgramPacket.getAddress().getHostAddress());
                                HeaderAttributes header = PacketParser.parseHeader(innerMessage, 0);
								// Only a positive server packet ID is acknowledged, back to the
								// sender's address and port.
								if(header.getServerPacketID() > 0)
                                    CommunicationProvider.getCommunicationProvider().sendConfirmationMessage(header.getAction(), header.getServerPacketID(), dgramPacket.getAddress(), dgramPacket.getPort());
								if(header.getClientPacketID() != null)
								    CommonUtils.pendingPacketCache.remove(header.getClientPacketID());
								// Action 200 ends here after the acknowledgement and is not
								// queued.
								if(header.getAction() != 200) {
									header.setCheckByte(prefixByte);
                                    PacketQueue.getInstance().push(header);
                                    synchronized (DataPacketQueueProcessor.getInstance()) {
                                        DataPacketQueueProcessor.getInstance().notify();
                                    }
								}
                                // Goes straight to the next iteration; the chunk path uses break
                                // instead, which leaves only the switch.
                                continue;
                            case 1:
                            case 3:
                                // Chunk fields are parsed from offset 1, after the prefix byte,
                                // and every chunk is acknowledged before it is checked.
                                BrokenPacket bPacket = PacketParser.parseBrokenPacket(readMessage, 1);
                                int totalPackets = bPacket.getTotalPackets();
                                long uniqueKey = bPacket.getUniqueKey();
                                int action = bPacket.getAction();
                                CommunicationProvider.getCommunicationProvider().sendConfirmationMessage(action, bPacket.getServerPacketID(), dgramPacket.getAddress(), dgramPacket.getPort());
                                byte[] message = bPacket.getData();
                                int packetNumber = bPacket.getPacketNumber();
                                // Chunks without data or numbered outside 0 to totalPackets-1 are
                                // dropped after their acknowledgement.
                                if (message == null || totalPackets <= 0 || packetNumber < 0 || packetNumber >= totalPackets) {
                                    break;
                                }
                                ConcurrentHashMap<Integer, byte[]> tempMap = CommonUtils.pendingChunks.get(uniqueKey);
                                if (tempMap != null) {
                                    // A repeated chunk number overwrites the earlier bytes, so the
                                    // map size counts distinct numbers.
                                    tempMap.put(packetNumber, message);
                                    CommonUtils.pendingChunks.put(uniqueKey, tempMap);

                                } else {
                                    tempMap = new ConcurrentHashMap<Integer, byte[]>();
                                    tempMap.put(packetNumber, message);
                                    CommonUtils.pendingChunks.put(uniqueKey, tempMap);
                                }

                                // Every stored number lies in 0 to totalPackets-1, so a size equal
                                // to totalPackets means each index is present and get(i) below
                                // finds a chunk. Example: chunks 2, 0, 1 of 3 arrive in that order
                                // and are joined as 0, 1, 2.
                                if (totalPackets == tempMap.size()) {
                                    int size = 0;
                                    for (byte[] mapBytes : tempMap.values()) {
                                        size += mapBytes.length;
                                    }
                                    byte[] wholeMessage = new byte[size];
                                    int loc = 0;
                                    for (int i = 0; i < tempMap.size(); i++) {
                                        byte[] chunk = tempMap.get(i);
                                        System.arraycopy(chunk, 0, wholeMessage, loc, chunk.length);
                                        loc += chunk.length;
                                    }

                                    // The joined message is decrypted as a whole, with the
                                    // encryption type and key flag taken from the chunk that
                                    // completed it.
                                    wholeMessage = PacketEncryption.decryptData(wholeMessage, encType, isPasswordKey ? 1 : 2, dgramPacket.getAddress().getHostAddress());
                                    HeaderAttributes assembledHeader = PacketParser.parseHeader(wholeMessage, 0);
                                    if (assembledHeader.getServerPacketID() > 0)
                                        CommunicationProvider.getCommunicationProvider().sendConfirmationMessage(assembledHeader.getAction(), assembledHeader.getServerPacketID(),
                                                dgramPacket.getAddress(), dgramPacket.getPort());
                                    if (assembledHeader.getClientPacketID() != null)
                                        CommonUtils.pendingPacketCache.remove(assembledHeader.getClientPacketID());
                                    assembledHeader.setCheckByte(prefixByte);
                                    // The server packet ID is replaced by the group's unique key
                                    // after the acknowledgement above used the parsed one.
                                    assembledHeader.setServerPacketID(bPacket.getUniqueKey());
                                    PacketQueue.getInstance().push(assembledHeader);

                                    synchronized (DataPacketQueueProcessor.getInstance()) {
                                        DataPacketQueueProcessor.getInstance().notify();
                                    }
                                    // Dropping the entry keeps old chunks from mixing into a later
                                    // message with the same key.
                                    CommonUtils.pendingChunks.remove(uniqueKey);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    synchronized (this) {
                        // Emptiness is checked again under the lock before waiting.
                        if (DatagramPacketQueue.getInstance().isEmpty()) wait();
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * The loop ends at its next check of running.
     */
    public void stopService() {
        running = false;
    }
}
