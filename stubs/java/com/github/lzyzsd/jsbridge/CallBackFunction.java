// A stand-in for the com.github.lzyzsd.jsbridge library, written from this project's callers.
package com.github.lzyzsd.jsbridge;

/** Carries an answer across the bridge (Java to page, or page to Java). */
public interface CallBackFunction {
    void onCallBack(String data);
}
