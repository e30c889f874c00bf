package com.lantazo.filetransfer.utils;

import android.util.Base64;

import com.lantazo.log.DebugLog;

/**
 * The Class Base64Codec.
 */
public class Base64Codec {
	public String tag = "Encryptor";
	/**
	 * Encodedata.
	 *
	 * @param value the value
	 * @return the string
	 */
	public String encodedata(String value) {
		byte[] encryptedvalue ;
		// NO_PADDING drops the trailing '=' characters, and decode uses the same flag. Both
		// directions use the platform default charset.
		encryptedvalue = Base64.encode(value.getBytes(),Base64.NO_PADDING);
		
		DebugLog.debugLog(tag, "After encoding "	+ new String(encryptedvalue));
		return new String(encryptedvalue);
	}
	
	/**
	 * Decode.
	 *
	 * @param value the value
	 * @return the string
	 */
	public String decode(String value) {
		byte[] decryptedvalue ;	
		decryptedvalue = Base64.decode(value.getBytes(), Base64.NO_PADDING);
		
		DebugLog.debugLog(tag, "After Decoding "
				+ new String(decryptedvalue));	
		
		return new String(decryptedvalue);
	}
}
