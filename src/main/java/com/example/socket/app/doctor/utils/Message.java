/*
 * Builds JSON messages from the static session fields and writes each one as a UTF-8 buffer to the
 * shared Netty channel context Constant.chtx. Each message reads the fields when it is sent, so
 * the setters must run before the send methods. Every send method except getRefresh starts a fresh
 * JSONObject in the shared static res. getRefresh instead adds keys to whatever res already holds.
 * Send failures are caught and reported as toasts, and in the login and connect messages only when
 * Constant.messageCode is not 1.
 */
package com.example.socket.app.doctor.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.doctor.bean.UserBean;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
	private static Context context = null;
	// 用户id
	private static String mUserId = "";
	// 客户端id
	private static String mBrandId = "";
	/**
	 * Sent as "choose" by most messages. userLogin ignores it and always sends "12".
	 */
	private static String mChoose = "12";
	// 标志一个消息类型
	private static String mFlag = "1";
	// 语音时间
	private static String mVoiceLength = "";
	private static int mNumber = 3;
	/**
	 * Sent only by getRefresh, under the key "id".
	 */
	private static String mAskId = "";
	/**
	 * Sent as "reconnection" only by the login, connect and disconnect messages.
	 */
	private static String mReconnection = "0";
	/**
	 * Sent only by senName, under the key "realname".
	 */
	private static String mRealname = "";


	public Message(Context context) {
		super();

		// Stores the application context rather than the one passed in, so the static field does
		// not keep an Activity alive. A null argument stays null.
		Message.context = context != null ? context.getApplicationContext() : null;
	}

	/**
	 * 发送登录消息
	 */
	public static void userLogin() {
	
		NettyLog.e("登陆了----医疗----------");
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			// The literal "12" is used here, so a value passed to setChoose has no effect on
			// login.
			res.put("choose", "12");
			res.put("type", "1");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送登录消息-------医疗-------------"+msg );
		try {
			// If Constant.chtx is null, writeAndFlush throws a NullPointerException, which is
			// caught below. The toast then appears only when Constant.messageCode is not 1.
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
		
		} catch (Exception e) {
			if(Constant.messageCode!=1)
			{
			// ui_Toast must run on the UI thread. This inner try keeps a failure to show the toast
			// from escaping the method; the failure is only logged.
			try
			{
				
				
				ToastUtils.ui_Toast("网络异常,请检测网络");
				
			}
			catch(Exception ex)
			{
				NettyLog.e("ToastUtils.ui_Toast-----异常");
			}
			}
			
		}
	}


	/**
	 * 注册长链接
	 */
	public static void longCoonnect() {
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			res.put("choose", mChoose);
			// Type "10" registers the long connection; breakCoonnect sends the same fields with
			// type "11".
			res.put("type", "10");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送连接消息--------------------"+msg );
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
		
		} catch (Exception e) {
			
			if(Constant.messageCode!=1)
			{
			try
			{
				ToastUtils.ui_Toast("网络异常,请检测网络");
			}
			catch(Exception ex)
			{
				NettyLog.e("ToastUtils.ui_Toast-----异常");
			}
			}
			
		}
	}

	/**
	 * 断开长链接
	 */
	public static void breakCoonnect() {
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			res.put("choose", mChoose);
			res.put("type", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
	
			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送连接消息--------------------"+msg );
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
		
		} catch (Exception e) {
			if(Constant.messageCode!=1)
			{
			try
			{
				ToastUtils.ui_Toast("网络异常,请检测网络");
			}
			catch(Exception ex)
			{
				NettyLog.e("ToastUtils.ui_Toast-----异常");
			}
			}
		}
	}

	/**
	 * Holds the message built last. getRefresh relies on it keeping that message's keys.
	 */
	private static JSONObject res;
	private static UserBean userBean;

	public static String getChoose() {
		return mChoose;
	}

	public static void setUserId(String userId) {
		mUserId = userId;
	}

	public static void setBrandId(String brandId) {
		mBrandId = brandId;
	}

	public static void setChoose(String choose) {
		
		Message.mChoose = choose;
	}

	public static void setFlag(String flag) {
		Message.mFlag = flag;
	}

	public static void setNumber(int mNumber) {
		Message.mNumber = mNumber;
	}

	public static void setAskId(String mAskId) {
		Message.mAskId = mAskId;
	}

	public static void setVoiceLength(String VoiceLength) {
		Message.mVoiceLength = VoiceLength;
	}
	public static void setReconnection(String reconnection) {
		Message.mReconnection = reconnection;
	}
	public static String getReconnection() {
		return mReconnection;
	}
	public static void setRealname(String mRealname) {
		Message.mRealname = mRealname;
	}

	/**
	 * 刷新消息内容，沿用上一条消息的JSON对象
	 */
	public static void getRefresh() {

		// Reuses the previous message's res without resetting it; only when no message was built
		// yet is it made here. Keys from that message that aren't overwritten here, such as
		// message or mesType, are sent again.
		if (res == null) {
			res = new JSONObject();
		}
		try {
			// Type "4" with sendType "1". mAskId is sent as "id", so setAskId should be called
			// first.
			res.put("choose", mChoose);
			res.put("id", mAskId);
			res.put("type", "4");
			res.put("sendType", "1");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"链接上了-------------------------------------刷新消息内容了------");
		try {

			// There is no null check here. A missing channel ends in the catch, which shows the
			// toast whatever the value of Constant.messageCode.
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
		
		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,请检测网络");
		}
	}

	/**
	 * 向服务器发送请求服务的消息
	 */
	public static void userSendService() {
		res = new JSONObject();
		try {
			userBean = new UserBean();

			res.put("choose", mChoose);
			res.put("sendType", "1");
			// Type "5" requests service, and message is a single space. "mesType" is put as an
			// int, while "type" and "sendType" are strings.
			res.put("type", "5");
			res.put("mesType", 1);
			res.put("userId", mUserId);  //客户id
			res.put("brandId", mBrandId);
			res.put("message", " ");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"向服务器请求服务发送了-------------------------------------"+msg );
		if(msg==null)
		{
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
	
				// When the channel is null, nothing is sent and no toast is shown.
				if(Constant.chtx!=null)
				{				
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
				}

		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,请检测网络");
		}
	}

	/**
	 * 发送照相的图片路径
	 */
	public static void userSendPhoto(String photopath) {
		res = new JSONObject();
		try {
			userBean = new UserBean();
			res.put("choose", mChoose);
			res.put("sendType", "1");
			// Chat content uses type "3", and mesType tells the kinds apart: 1 is text, 2 is a
			// photo path, 3 is a voice path.
			res.put("type", "3");
			res.put("mesType", 2);
			res.put("userId", mUserId);
			res.put("brandId", mBrandId);
			// 图片路径
			res.put("message", photopath);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"图片路径发送了-------------------------------------"+msg+"图片路径是------"+photopath);
		if(msg==null)
		{
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
			// There is no null check here, so a missing channel shows the photo-failure toast
			// through the catch.
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
		

		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,图片发送失败");
		}
	}

	/**
	 * 发送语音的路径
	 */
	public static void userSendVoice(String voicePath) {
		res = new JSONObject();
		try {
			userBean = new UserBean();
			res.put("choose", mChoose);
			res.put("sendType", "1");
			res.put("type", "3");
			res.put("mesType", 3);
			res.put("userId", mUserId);
			res.put("brandId", mBrandId);
			// 语音时长
			res.put("voiceLength", mVoiceLength);
			// 语音路径
			res.put("message", voicePath);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"图片路径发送了-------------------"+msg+"图片路径是------"+voicePath+"mChoose是-----"+mChoose);
		if(msg==null)
		{
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

		} catch (Exception e) {
	
		ToastUtils.ui_Toast("网络异常,请检测网络");

	}
	}

	/**
	 * 发送用户名字
	 */
	public static void senName() {

		res = new JSONObject();
		try {
			userBean = new UserBean();
			// Same fields as userSendService, plus "realname" taken from setRealname.
			res.put("realname", mRealname);
			res.put("choose", mChoose);
			res.put("sendType", "1");
			res.put("type", "5");
			res.put("mesType", 1);
			res.put("userId", mUserId);
			res.put("brandId", mBrandId);
			res.put("message", " ");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"向服务器请求服务发送了-------------------------------------"+msg );
		if(msg==null)
		{
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
			if(Constant.chtx!=null)
			{
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
			}

		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,请检测网络");
		}
	}

	/**
	 * 发送一般的消息
	 */

	public static void userSendMessage(String ms) {

		res = new JSONObject();
		try {
			userBean = new UserBean();
			res.put("choose", mChoose);
			res.put("sendType", "1");
			res.put("type", "3");
			res.put("mesType", 1);
			res.put("userId", mUserId);
			res.put("brandId", mBrandId);
			res.put("message", ms);
	

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。",
				"链接上了发的消息------------------------"+msg+"消息内容------"+ms+"mChoose是-----"+mChoose);
		if(msg==null)
		{
			NettyLog.e("msg------------------------------kong");
		}
		try {
			// A null channel gives a "send failed" toast here, while a write exception falls to
			// the catch and gives the network-error toast.
			if (Constant.chtx != null) {
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
			
			} else {

				ToastUtils.ui_Toast("请检测网络,发送失败");

			}
		} catch (Exception e) {
		
		
			ToastUtils.ui_Toast("网络异常,请检测网络");
			e.printStackTrace();
		}
	}
}
