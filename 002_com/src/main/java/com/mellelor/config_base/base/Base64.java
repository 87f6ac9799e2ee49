package com.mellelor.config_base.base;

/**
 * Base64 in the commons-codec manner: URL-safe output without padding, decoding that accepts
 * both the standard and the URL-safe alphabet.
 */
public class Base64 implements BinaryEncoder, BinaryDecoder {

    public static String encodeBase64URLSafeString(byte[] binaryData) {
        return android.util.Base64.encodeToString(binaryData,
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    }

    public static byte[] decodeBase64(String base64String) {
        return android.util.Base64.decode(base64String.replace('-', '+').replace('_', '/'),
                android.util.Base64.DEFAULT);
    }

    @Override
    public byte[] encode(byte[] sourceBytes) {
        return android.util.Base64.encode(sourceBytes, android.util.Base64.NO_WRAP);
    }

    @Override
    public Object encode(Object sourceObject) throws EncoderException {
        if (!(sourceObject instanceof byte[])) {
            throw new EncoderException("Parameter supplied to Base64 encode is not a byte[]");
        }
        return encode((byte[]) sourceObject);
    }

    @Override
    public byte[] decode(byte[] encodeBytes) throws DecoderException {
        try {
            return decodeBase64(new String(encodeBytes, "UTF-8"));
        } catch (Exception e) {
            throw new DecoderException(e.getMessage(), e);
        }
    }

    @Override
    public Object decode(Object encodeObject) throws DecoderException {
        if (encodeObject instanceof byte[]) {
            return decode((byte[]) encodeObject);
        } else if (encodeObject instanceof String) {
            return decodeBase64((String) encodeObject);
        }
        throw new DecoderException("Parameter supplied to Base64 decode is not a byte[] or a String", null);
    }
}
