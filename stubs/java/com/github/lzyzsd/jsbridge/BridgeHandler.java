// A stand-in for the com.github.lzyzsd.jsbridge library, written from this project's callers.
package com.github.lzyzsd.jsbridge;

/** Java side of a handler that page script calls by name; answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
