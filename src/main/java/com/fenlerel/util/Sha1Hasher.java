/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as 40 uppercase hex
 * characters.
 */
package com.fenlerel.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import timber.log.Timber;

class Sha1Hasher {
	private final static String HEX_DIGITS = "0123456789ABCDEF";
	private static final String ERROR_TAG = "Error in " + Sha1Hasher.class.getSimpleName();
	
	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		// Each byte yields two digits, high nibble first. Masking drops sign extension, so the
		// byte 0xAF gives "AF".
		for (byte b : bytes) {
			// top 4 bits
			char c = HEX_DIGITS.charAt((b & 0xF0) >> 4);
			sb.append(c);
			// bottom 4 bits
			c = HEX_DIGITS.charAt((b & 0x0F));
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * A null string throws NullPointerException from getBytes, which is not caught.
	 */
	public static String sha1Hex(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(string.getBytes("UTF-8"));
			return toHex(md.digest());
		} catch (NoSuchAlgorithmException e) {
			Timber.e(e, ERROR_TAG);
		} catch (UnsupportedEncodingException e) {
			Timber.e(e, ERROR_TAG);
		}
		// On either failure, the input string comes back instead of a digest.
		return string;
	}
}
