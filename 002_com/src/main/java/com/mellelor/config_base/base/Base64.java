package com.mellelor.config_base.base;

/**
 * Base64 in the commons-codec manner: URL-safe output without padding, decoding that accepts
 * both the standard and the URL-safe alphabet.
 */
public class Base64 {

    public static String encodeBase64URLSafeString(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData,
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    public static byte[] decodeBase64(String base64String) {
        return android.util.Base64.decode(base64String.replace('-', '+').replace('_', '/'),
                android.util.Base64.DEFAULT);
    }
}
