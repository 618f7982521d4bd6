/*
 * Shows short toasts using the application context from SysUtil. ui_Toast shows the toast at once
 * and needs the UI thread. thread_Toast and main_Toast post the toast to the main looper, so they
 * work from any thread.
 */
package com.example.socket.app.doctor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast工具类，处理ui线程和非ui线程弹出Toast
 */

public class ToastUtils {
    /**
     * ui线程中调用此方法，弹出Toast（比如onclick） 注意，此方法只能在ui线程中使用，否则发生运行时异常
     */
    public static void ui_Toast (String info) {

        // 判断传递过来的数据是否是空的（null或者长度为0）
        if (!TextUtils.isEmpty(info)) {
        	 Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * 任意线程：把Toast交给主线程弹出，调用的线程不会被阻塞
     */
    public static void main_Toast(final Context context, final String info) {
        // A Handler bound to the main looper runs the Runnable on the UI thread. Unlike the other
        // two methods, this one does no empty-text check.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 非ui线程（比如联网），弹出Toast
     */
    public static void thread_Toast (String info) {
        // 判断传递过来的数据是否是空的（null或者长度为0）
        if (!TextUtils.isEmpty(info)) {
            // 子线程没有消息循环：交给主线程弹出，调用的线程不会被阻塞
            main_Toast(SysUtil.getApplication(), info);
        }
    }
}
