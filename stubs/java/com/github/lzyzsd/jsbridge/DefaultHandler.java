// A stand-in for the com.github.lzyzsd.jsbridge library, written from this project's callers.
package com.github.lzyzsd.jsbridge;

/**
 * Answers a page message that names no registered handler with an empty reply, so the page's
 * callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
