/*
 * A Handler that forwards each message to a BaseActivity it holds only weakly, so queued messages
 * do not keep the activity alive. The activity's doHandleMessage decides whether the base Handler
 * also receives the message.
 */
package com.lorvora.qywkclient.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvora.qywkclient.ui.activity.base.BaseActivity;

import java.lang.ref.WeakReference;

public class OwnerHandler extends Handler {
	WeakReference<BaseActivity> ownerPage;

	@SuppressWarnings("unused")
	private OwnerHandler() {

	}

	// 弱引用避免Handler调用造成的内存泄露
	public OwnerHandler(BaseActivity page) {
		ownerPage = new WeakReference<BaseActivity>(page);
	}

	@Override
	public void handleMessage(Message msg) {
		boolean rlt = false;
		try {
			// Once the activity has been collected this is null, and the message is dropped with
			// rlt still false.
			BaseActivity page = ownerPage.get();
			if (page != null) {
				rlt = page.doHandleMessage(msg);
			}
		} catch (Exception e) {
			Log.e("OwnerHandler", "handleMessage failed", e);
		}
		// Base handling runs only when the activity returned true; an exception thrown by the
		// activity leaves rlt false.
		if (rlt) {
			super.handleMessage(msg);
		}
	}

}
