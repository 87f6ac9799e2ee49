/*
 * Checked exception that wraps a cause together with a message.
 */
package com.mellelor.config_base.base;

public class DecoderException extends Exception {
    public DecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
