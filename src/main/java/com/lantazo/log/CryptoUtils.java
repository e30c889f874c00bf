/*
 * Derives a SHA-1 hex key from a dotted numeric string and an id. Also scrambles or restores byte
 * arrays by adding or subtracting a repeating key byte plus a fixed offset, modulo 256.
 */
package com.lantazo.log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CryptoUtils {

    private static final char[] hexChars = "0123456789abcdef".toCharArray();

    /**
     * E.g. os "4.4.2", id 5: 4*4*2 = 32, times 97 = 3104, XOR 5 = 3109, so "3109" is hashed; zero
     * or negative parts are skipped, a non-numeric part throws NumberFormatException, and the long
     * product wraps on overflow.
     */
    public static String getSessionlessKey(String os, long id) {

        long nNo = 1;
        String scode = os;
        String[] arr = scode.split("\\.");
        for (int i = 0; i < arr.length; i++) {
            int e = Integer.parseInt(arr[i]);
            if (e > 0) {
                nNo *= e;
            }
        }
        nNo *= 97;
        String key = (nNo ^ id) + "";
        return toSHA1(key);
    }

    public static byte[] encryptData(byte[] source, byte[] key) {

        byte[] desti = new byte[source.length];

        int keyIndex = 0;
        for (int i = 0; i < source.length; i++) {

            // The key repeats cyclically; an empty key throws ArrayIndexOutOfBoundsException on
            // the first byte.
            desti[i] = encodeByte(source[i], key[keyIndex]);

            keyIndex++;
            keyIndex = keyIndex % key.length;
        }
        return desti;

    }

    public static byte[] decryptData(byte[] source, byte[] key) {

        byte[] desti = new byte[source.length];

        int keyIndex = 0;
        for (int i = 0; i < source.length; i++) {

            desti[i] = decodeByte(source[i], key[keyIndex]);

            keyIndex++;
            keyIndex = keyIndex % key.length;
        }
        return desti;

    }

    private static byte encodeByte(byte b1, byte b2) {
        return (byte) ((b1 + 128 + b2 + 50) % 256);
    }

    /**
     * Inverts encodeByte because the byte cast reduces modulo 256: b1 = 10, b2 = 20 encodes to
     * 208, stored as -48, and -48 + 128 - 20 - 50 = 10.
     */
    private static byte decodeByte(byte b1, byte b2) {
        return (byte) ((b1 + 128 - b2 - 50) % 256);
    }

    public static String toSHA1(String convertme) {
        if (convertme == null) {
            return null;
        }
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("SHA1");
            byte[] buf = convertme.getBytes("UTF-8");
            buf = md.digest(buf);
            char[] chars = new char[2 * buf.length];
            for (int i = 0; i < buf.length; ++i) {
                int b = buf[i] & 0xFF;
                chars[2 * i] = hexChars[b >>> 4];
                chars[2 * i + 1] = hexChars[b & 0xF];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
