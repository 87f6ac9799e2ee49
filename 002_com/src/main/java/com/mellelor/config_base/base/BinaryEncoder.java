/*
 * Encoder specialised to byte arrays, reporting failures as EncoderException.
 */
package com.mellelor.config_base.base;

public interface BinaryEncoder extends Encoder {
    byte[] encode(byte[] sourceBytes) throws EncoderException;
}
