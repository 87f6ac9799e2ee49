/*
 * Callback for one config query: a failure or the answer text.
 */
package com.eltetix.configurationlib;

public interface ICfgListener {
    void onFail(Exception e);

    void onResponse(String result);
}
