package com.example.socket.app.utils;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

	public static void thread_Toast(final String info) {
		if (!TextUtils.isEmpty(info)) {
			Looper.prepare();
			Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT)
					.show();
			Looper.loop();
		}
	}

	public static void ui_Toast(String info) {
		if (!TextUtils.isEmpty(info)) {
			Toast.makeText(SysUtil.getApplication(), info, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
