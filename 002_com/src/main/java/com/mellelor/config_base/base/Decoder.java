/*
 * Generic contract to decode an object, failing with DecoderException.
 */
package com.mellelor.config_base.base;

public interface Decoder {
    Object decode(Object encodeObject) throws DecoderException;
}
