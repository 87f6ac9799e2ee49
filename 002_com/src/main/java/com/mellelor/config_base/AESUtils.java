/*
 * Encrypts strings with AES in CBC mode without cipher padding, filling the last block with zero
 * bytes, and decrypts by stripping trailing NUL characters again. The overloads without key
 * arguments use a static key and IV, which setDefaultKeyIv replaces for all later calls.
 */
package com.mellelor.config_base;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static String IV = "0123456789012345"; // IV length: must be 16 bytes long
    private static String KEY = "0123456789012345"; // KEY length: must be 16 bytes long

    /**
     * Both values are checked for exactly 16 characters before either is stored, so a bad argument
     * throws and the previous pair stays in place.
     */
    public static void setDefaultKeyIv(String key, String iv) {
        if (key == null || key.length() != 16) {
            throw new RuntimeException("key's length must be 16. Your key '" + key + "' didn't match");
        }
        if (iv == null || iv.length() != 16) {
            throw new RuntimeException("iv's length must be 16. Your iv '" + iv + "' didn't match");
        }

        KEY = key;
        IV = iv;
    }

    public static byte[] encrypt(String content, String keyStr, String ivStr) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            // NoPadding needs whole blocks. For example, 20 bytes with a 16-byte block become 20 +
            // (16 - 4) = 32, and the extra bytes are left zero.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(keyStr.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);

            return cipher.doFinal(plaintext);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static String decrypt(byte[] encryptContent, String keyStr, String ivStr) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(keyStr.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(ivStr.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            byte[] original = cipher.doFinal(encryptContent);
            // Removing trailing NULs undoes the zero fill, but it also drops any NULs that ended
            // the original text.
            return new String(original).replaceAll("\0+$", "");
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike encrypt, this reports a failure as null instead of throwing.
            return null;
        }
    }

    public static byte[] encrypt(String content) throws Exception {
        return encrypt(content, KEY, IV);
    }

    public static String decrypt(byte[] encryptContent) {
        return decrypt(encryptContent, KEY, IV);
    }
}
