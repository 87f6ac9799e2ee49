/*
 * Checked exception carrying only a message, with no cause.
 */
package com.mellelor.config_base.base;

public class EncoderException extends Exception {
    public EncoderException(String message) {
        super(message);
    }
}
