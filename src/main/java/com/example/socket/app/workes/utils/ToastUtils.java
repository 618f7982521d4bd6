package com.example.socket.app.workes.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

// 统一管理弹出

public class ToastUtils {

    /** Toast Message */
    public static void thread_Toast(String info) {
        if (!TextUtils.isEmpty(info)) {
            // Gives a worker thread a Looper so Toast can post. loop() then blocks this thread
            // instead of returning.
            Looper.prepare();
            Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT).show();
            Looper.loop();
        }
    }

    /** Toast Message */
    public static void ui_Toast(String info){
        if (!TextUtils.isEmpty(info)) {
            // The calling thread must already have a Looper, such as the main thread.
            Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT).show();
        }
    }
}
