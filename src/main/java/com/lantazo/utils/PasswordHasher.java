package com.lantazo.utils;

import android.text.TextUtils;

import com.lantazo.log.DebugLog;

import java.security.MessageDigest;

public class PasswordHasher {
	/**
	 * @param string
	 *            to encode with SHA-1
	 * @return encoded string, or the input if hashing failed
	 */
	private static String sha1Hex(String string) {
		String encodedMD5 = string;
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
			md.update(string.getBytes("UTF-8"));
			byte[] hash = md.digest();

			StringBuilder sb = new StringBuilder();
			for (byte b : hash) {
				sb.append(Integer.toString((b & 0xff) + 0x100, 16/* 16 radix */).substring(1));
			}

			encodedMD5 = sb.toString();
		} catch (Exception ex) {
			DebugLog.printStackTrace("SimpleEncryption", ex);
		}

		return encodedMD5;
	}

	/**
	 * @param textToEncrypt
	 *            input plain text
	 * @return encrypted text if text is not null and not empty, otherwise empty string
	 */
	public static String getEncryptedPassword(String textToEncrypt) {
		if (TextUtils.isEmpty(textToEncrypt)) {
			return "";
		}

		return sha1Hex(textToEncrypt);
	}
}
