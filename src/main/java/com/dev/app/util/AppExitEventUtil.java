/*
 * Implements press-back-twice-to-exit with one static flag shared by every caller. The first call
 * shows a toast, starts a 2000 ms one-shot Timer that clears the flag, and returns false. A call
 * made before the Timer fires returns true.
 */
package com.dev.app.util;

import android.content.Context;

import com.dev.app.dialog.ToastView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：应用退出事件处理类
 */
public class AppExitEventUtil {
	
	static boolean isExit = false;

	public static boolean exit(Context context, int msgId){
		return exit(context, context.getString(msgId));
	}
	
	public static boolean exit(Context context){
		return exit(context, "再按一次退出");
	}
	
	/**
	 * 退出逻辑，带提示语
	 * @param context 上下文
	 * @param msg 提示语
	 * @return 是否完成退出
	 */
	public static boolean exit(Context context, String msg){
		boolean isExit = true;
		if (!AppExitEventUtil.isExit) {
			AppExitEventUtil.isExit = true;
			ToastView.getInstance().show(msg, context);
			// 利用定时器，2秒后还原
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					AppExitEventUtil.isExit = false;
					// Cancelling ends the Timer's background thread once the flag has been reset.
					timer.cancel();
				}
			}, 2000);
			isExit = false;
		} else {
			AppExitEventUtil.isExit = true;
		}
		return isExit;
	}

}
