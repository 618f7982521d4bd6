/*
 * Debounces taps with one static timestamp shared by every caller: a call within 500 ms of the
 * previous call counts as a repeat.
 */
package com.lorvora.qywkclient.util;

/**
 * 防止按钮快速点击触发多次执行
 */
public class NoDoubleClickUtil {
	private static long lastClickTime;
	private final static int SPACE_TIME = 500;

	public static void initLastClickTime() {
		lastClickTime = 0;
	}

	public synchronized static boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick2;
		// For example, a last call at 1000 ms and now 1400 ms gives a gap of 400, which is at most
		// 500, so this is a repeat; a gap of exactly 500 is also a repeat.
		if (currentTime - lastClickTime > SPACE_TIME) {
			isClick2 = false;
		} else {
			isClick2 = true;
		}
		// The timestamp is updated even on a repeat, so tapping every 300 ms keeps being rejected.
		lastClickTime = currentTime;
		return isClick2;
	}

}
