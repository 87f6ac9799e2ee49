/*
 * Decoder specialised to byte arrays, reporting failures as DecoderException.
 */
package com.mellelor.config_base.base;

public interface BinaryDecoder extends Decoder {
    byte[] decode(byte[] encodeBytes) throws DecoderException;
}
