package com.example.socket.app.workes.utils;

import android.util.Log;

/**
 * The chat module's log: every line goes to the Android log at error level under one tag.
 */
public class NettyLog {

    public static void e(String msg) {
        Log.e("NettyLog", msg);
    }
}
