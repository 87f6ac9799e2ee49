/*
 * Hashes a string's default-charset bytes with SHA-256, SHA-512 or MD5 and returns the digest as
 * lowercase hex. It returns null for null or empty input, or when the algorithm is unavailable.
 */
package com.mellelor.config_base;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ShaUtils {

	public static String SHA256(String str) {
		return SHA(str, "SHA-256");
	}
	
	public static String SHA512(String str) {
        return SHA(str, "SHA-512");
    }
	
	public static String MD5(String str) {
        return SHA(str, "MD5");
    }

	private static String SHA(String str, String shaAlgorithm) {
		String result = null;
		if (str != null && str.length() > 0) {
			try {

				MessageDigest messageDigest = MessageDigest
						.getInstance(shaAlgorithm);

				messageDigest.update(str.getBytes());

                byte[] digest = messageDigest.digest();
				StringBuffer strHexString = new StringBuffer();

				for (int i = 0; i < digest.length; i++) {

					String hex = Integer.toHexString(0xff & digest[i]);

					// Single-digit values get a leading zero so each byte takes two characters.
					// For example, 0x0A gives "a", which becomes "0a".
					if (hex.length() == 1) {
						strHexString.append('0');
					}
					strHexString.append(hex);
				}
				result = strHexString.toString();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
