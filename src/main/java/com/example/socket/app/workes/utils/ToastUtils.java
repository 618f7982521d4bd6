package com.example.socket.app.workes.utils;

import android.text.TextUtils;
import android.widget.Toast;

// 统一管理弹出

public class ToastUtils {

    /** Toast Message */
    public static void thread_Toast(String info) {
        if (!TextUtils.isEmpty(info)) {
            // Shown by the main thread, so the calling worker thread is not blocked.
            com.example.socket.app.doctor.utils.ToastUtils.main_Toast(SysUtil.getApplication(), info);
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
