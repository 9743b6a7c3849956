/*
 * Wraps android.util.Base64 with the DEFAULT flag. The string helpers and decodeBytes catch
 * exceptions and return null, while encodeBytes and decodeToBytes let exceptions reach the caller.
 */
package com.lantavo.car.util;

import android.util.Base64;

public class Base64Util {

	public static String encodeUtf8(String text) {
		return encodeWithCharset(text, "UTF-8");
	}

	public static String encodeWithCharset(String text, String charSet) {
		String result = null;
		try {
			// DEFAULT wraps the output into lines ending in newlines. A null text or an
			// unsupported charset ends in the catch and yields null.
			result = Base64.encodeToString(text.getBytes(charSet), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String encodeBytes(byte[] buffer) {
		return Base64.encodeToString(buffer, Base64.DEFAULT);
	}

	/**
	 * The input becomes bytes in the platform default charset; charSet applies only to the decoded
	 * bytes. Malformed input or an unsupported charset gives null.
	 */
	public static String decodeToString(String base64EncodeStr, String charSet) {
		String result = null;
		try {
			result = new String(Base64Util.decodeBytes(base64EncodeStr.getBytes()), charSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static byte[] decodeToBytes(String base64EncodeStr) {
		// Unlike decodeBytes, invalid Base64 here raises IllegalArgumentException to the caller.
		return Base64.decode(base64EncodeStr, Base64.DEFAULT);
	}

	public static byte[] decodeBytes(byte[] base64EncodedBytes) {
		byte[] result = null;
		try {
			result = Base64.decode(base64EncodedBytes, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
