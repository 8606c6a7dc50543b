/*
 * Hashes text or bytes with MessageDigest, using MD5 or SHA1, and renders the digest through
 * bytesToString at two characters per byte, so MD5 gives 32 characters and SHA1 gives 40. The
 * String overloads return null for null or empty text and otherwise hash getBytes() in the
 * platform default charset. The byte overloads return null only when the algorithm lookup fails.
 */
package com.dalbevex.broker.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

	public static String bytesToString(byte[] input) {
		if ((input == null) || (input.length == 0))
			return null;
		byte[] hex = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100,
				101, 102 };

		char[] result = new char[input.length * 2];
		int r = 0;

		for (int i = 0; i < input.length; i++) {
			// Java widens the byte to int with its sign, so the mask matters: 0xA7 (-89) becomes
			// 0x0FFFFFFA after >>> 4, and & 0xF leaves index 10. The low half of the same byte
			// gives index 7.
			result[(r++)] = (char) hex[(input[i] >>> 4 & 0xF)];
			result[(r++)] = (char) hex[(input[i] & 0xF)];
		}

		return new String(result);
	}

	public static String getMD5(String input) {
		if ((input == null) || (input.length() == 0))
			return null;
		return getMD5(input.getBytes());
	}

	public static String getMD5(byte[] input) {
		String result = null;
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(input);
			byte[] bs = localMessageDigest.digest();
			result = bytesToString(bs);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getSHA1(String input) {
		if ((input == null) || (input.length() == 0))
			return null;
		return getSHA1(input.getBytes());
	}

	public static String getSHA1(byte[] input) {
		String result = null;
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("SHA1");
			localMessageDigest.update(input);
			byte[] bs = localMessageDigest.digest();
			result = bytesToString(bs);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

}
