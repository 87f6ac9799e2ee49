/*
 * Encrypts strings to AES-CBC bytes and decrypts them back, using either explicit key and IV
 * strings or a class-wide default pair that setDefaultKeyIv replaces. Padding is done by hand with
 * zero bytes, and decrypt strips trailing NUL characters, so the two directions only round-trip
 * text that does not itself end in NULs.
 */
package com.brinelin.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    private static String KEY = "YOUR_AES_KEY_16B"; // 长度为16的密钥
    private static String IV = "YOUR_AES_IV_16BY";  // 长度为16的初始向量


    /**
     * Checks both values before assigning either, so a bad iv also leaves the old key in place;
     * the check counts characters, and later getBytes calls turn them into key and IV bytes.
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


    // 加密

    public static byte[] encrypt(String content, String key, String iv) throws Exception {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            // Zero-pads up to the next block multiple because the cipher runs without padding;
            // e.g. 20 bytes with block size 16 gives 20 + (16 - 4) = 32, while an exact multiple
            // stays unchanged.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintextBytes = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintextBytes, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());

            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);  // 使用密钥和初始向量进行加密

            return cipher.doFinal(plaintextBytes);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    // 解密
    public static String decrypt(byte[] encryptData, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivspec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);  // 使用密钥和初始向量进行解密
            byte[] original = cipher.doFinal(encryptData);
            return new String(original).replaceAll("\0+$", "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encrypt(String value) throws Exception {
        return encrypt(value, KEY, IV);
    }


    public static String decrypt(byte[] encryptData) {
        return decrypt(encryptData, KEY, IV);
    }
}
