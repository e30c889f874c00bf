/*
 * Picks the key for encrypting or decrypting packet bytes and leaves the cipher work to
 * CryptoUtils. Key type 1 uses the user's password; any other type uses a sessionless key built
 * from a server IP and the user's ring ID.
 */
package com.lantazo.events;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.log.CryptoUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.utils.AppPrefs;

public class PacketEncryption {
    /**
     * Starts from the auth server IP and switches to the live channel server IP when the action is
     * in DataPacketQueueProcessor's live-channel action set; each call is logged with its call
     * site, IP and action.
     */
    private static String resolveSessionKey(String callSite, int action) {
        String ip = AppPrefs.getAuthServerIp();
        long ringId = UserHelper.getRingID();
        if (DataPacketQueueProcessor.getInstance().getLiveChannelServerAction().contains(action)) {
            ip = AppPrefs.getLiveChannelServerIP();
        }
        String key = CryptoUtils.getSessionlessKey(ip, ringId);
        DebugLog.errorLog("Call From: " + callSite, "IP: " + ip + " Action: " + action);
        return key;
    }
    public static byte[] encryptData(String callSite, byte[] sendingByte, int encTypeKey, int action) {
        String key;
        if (encTypeKey == 1) {
            key = UserHelper.getUserPassword();
        } else {
            key = resolveSessionKey(callSite, action);
        }
        // A null or empty key, such as a missing password, falls back to the sessionless key.
        if (key != null && key.length() > 0) {
            return CryptoUtils.encryptData(sendingByte, key.getBytes());
        } else {
            return CryptoUtils.encryptData(sendingByte, resolveSessionKey(callSite, action).getBytes());
        }
    }

    /**
     * Like the other overload, except that a non-password key comes from the given ip; the
     * fallback still goes through resolveSessionKey.
     */
    public static byte[] encryptData(String callSite, byte[] sendingByte, int encTypeKey, int action, String ip) {
        String key;
        if (encTypeKey == 1) {
            key = UserHelper.getUserPassword();
        } else {
            key = CryptoUtils.getSessionlessKey(ip, UserHelper.getRingID());
        }
        if (key != null && key.length() > 0) {
            return CryptoUtils.encryptData(sendingByte, key.getBytes());
        } else {
            return CryptoUtils.encryptData(sendingByte, resolveSessionKey(callSite, action).getBytes());
        }
    }

    public static byte[] decryptData(byte[] recivedByte, int encType, int encTypeKey, String ip) {
        // only encryption type 1 is decrypted; anything else is returned unchanged
        if (encType == 1) {
            String key;
            if (encTypeKey == 1) {
                key = UserHelper.getUserPassword();
            } else {
                key = CryptoUtils.getSessionlessKey(ip, UserHelper.getRingID());
            }
            // With no usable key the bytes are returned undecrypted.
            if (key != null && key.length() > 0) {
                return CryptoUtils.decryptData(recivedByte, key.getBytes());
            }
        }
        return recivedByte;
    }
}
