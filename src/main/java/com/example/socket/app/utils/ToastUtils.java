/*
 * Shows short text notices through the application context, ignoring null or empty text.
 */
package com.example.socket.app.utils;

import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	public static void thread_Toast(final String info) {
		if (!TextUtils.isEmpty(info)) {
			com.example.socket.app.doctor.utils.ToastUtils.main_Toast(SysUtil.getApplication(), info);
		}
	}

	public static void ui_Toast(String info) {
		// Toast.makeText needs a thread with a Looper, so callers off the main thread should use
		// thread_Toast, which delegates to the doctor package's main_Toast.
		if (!TextUtils.isEmpty(info)) {
			Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
