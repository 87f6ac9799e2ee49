/*
 * Checked exception carrying only a message, with no cause.
 */
package com.eltetix.blacklist;

public class BlackListApiException extends Exception {

    public BlackListApiException(String message) {
        super(message);
    }
}
