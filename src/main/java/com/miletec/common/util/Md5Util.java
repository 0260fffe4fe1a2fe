package com.miletec.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits, used for the request signatures and the pay password.
 */
public class Md5Util {

	public static String md5_encrypt(String text) {
		try {
			// Fixed UTF-8, so Chinese text gives the same hash on every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// & 0xff makes the byte unsigned and %02x pads it: -1 gives "ff", 5 gives "05".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
