/*
 * Generic contract to encode an object, failing with EncoderException.
 */
package com.mellelor.config_base.base;

public interface Encoder {
    Object encode(Object sourceObject) throws EncoderException;
}
