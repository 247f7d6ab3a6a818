package com.cyvetix.wechat.tools;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * The lower-case hex MD5 of the text's bytes in the given charset.
	 */
	public static String MD5Encode(String origin, String charsetname) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(origin.getBytes(charsetname))) {
				// %02x keeps leading zeros, so the result is always 32 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// An unknown charset name or a null text surfaces as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}
}
