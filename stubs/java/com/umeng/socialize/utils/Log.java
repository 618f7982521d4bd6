// Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers;
// the real service is not rebuilt: content goes to WeChat by a plain share intent.
package com.umeng.socialize.utils;

/** Share SDK logging, to android.util.Log. */
public final class Log {

    private static final String TAG = "umeng_share";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }
}
