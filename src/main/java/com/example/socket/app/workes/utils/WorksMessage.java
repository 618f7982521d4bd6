/*
 * Builds JSON requests from static session fields and writes them as UTF-8 bytes to the shared
 * channel context Constant.chtx. Setters fill fields such as user, brand, ask id and the
 * reconnection flag. userLogin, longCoonnect and breakCoonnect each send one request, and these
 * differ only in the type value. The three user send methods build text, image and voice messages.
 * All requests share the static res object, and only the first send after login carries realname,
 * tracked by a oneMessage flag that login sets to 1 and that send sets to 2. Write failures are
 * caught and may be shown as a toast.
 */
package com.example.socket.app.workes.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.workes.bean.UserBean;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WorksMessage {
	/**
	 * Static, so each new instance replaces the context for all callers.
	 */
	private static Context context = null;
	private static String mUserId = "";
	private static String mBrandId = "";
	private static String mChoose = "0";
	/**
	 * Shared across all requests; most methods replace it, but getRefresh adds keys to whatever
	 * object was built last.
	 */
	private static JSONObject res;
	private static String mFlag = "1";
	private static UserBean userBean;
	private static String mVoiceLength = "";
	private static int mNumber = 3;
	private static String mAskId = "";
	private static String mReconnection = "0";
	private static String mRealname = "";

	public WorksMessage(Context con) {
		context = con;
	}
	public static void userLogin() {                    //用户登录
		NettyLog.e("登陆了----法务----------");
		// A fresh object keeps keys from earlier requests, such as message, out of the login
		// request.
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			res.put("type", "1");
			res.put("choose", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送登录消息--------------------" + msg);
		try {
			// A null Constant.chtx throws a NullPointerException here, which the catch treats like
			// a failed write.
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			// No toast while Constant.messageCode is 1; the inner try makes a failing toast call
			// only log.
			if(Constant.messageCode != 1){
				try{
					ToastUtils.ui_Toast("网络异常,请检测网络");	
				}catch(Exception e1){
					NettyLog.e("ToastUtils.ui_Toast-----异常");
				}
			}
		}
		// Set even if the write failed, so the next user send includes realname.
		com.example.socket.app.utils.Constant.oneMessage = 1;
	}

	/**
	 * Same keys as userLogin apart from type; it leaves oneMessage untouched and its toast call is
	 * not guarded.
	 */
	public static void longCoonnect() {                   //长连接
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			res.put("choose", "11");
			res.put("type", "10");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送连接消息--------------------" + msg);
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			if(Constant.messageCode != 1){
				ToastUtils.ui_Toast("网络异常,请检测网络");	
			}
		}
	}
	
	public static void breakCoonnect() {        //断开连接
		res = new JSONObject();
		try {
			res.put("reconnection", mReconnection);
			res.put("choose", "11");
			res.put("type", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		NettyLog.e("发送连接消息--------------------" + msg);
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			if(Constant.messageCode != 1){
				ToastUtils.ui_Toast("网络异常,请检测网络");	
			}
		}
	}
	
	public static String getChoose() {
		return mChoose;
	}

	public static void setUserId(String userId) {
		mUserId = userId;
	}

	public static void setBrandId(String brandId) {
		mBrandId = brandId;
	}

	public static void setChoose(String choo) {
		mChoose = choo;
	}

	public static void setFlag(String fg) {
		mFlag = fg;
	}

	public static void setNumber(int nm) {
		mNumber = nm;
	}

	public static void setAskId(String askid) {
		mAskId = askid;
	}

	public static void setVoiceLength(String voiceLength) {
		mVoiceLength = voiceLength;
	}

	/**
	 * Sent as the reconnection key by userLogin, longCoonnect and breakCoonnect.
	 */
	public static void setReconnection(String reconnection) {      //设置调用断线重连
		mReconnection = reconnection;
	}

	public static String getReconnection() {                      //获取断线重连
		return mReconnection;
	}
	
	public static void setRealname(String realname) {
		mRealname = realname;
	}


	/**
	 * No new JSONObject is made here unless none was built yet. Keys are added to the last built
	 * res, so fields such as message or realname from the previous request are sent again.
	 */
	public static void getRefresh() {   //刷新消息
		if (res == null) {
			res = new JSONObject();
		}
		try {
			res.put("choose", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("id", mAskId);
			res.put("type", "4");
			res.put("sendType", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。", "链接上了-------------------------------------刷新消息内容了------");
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			// Unlike the login requests, this toast is shown whatever Constant.messageCode holds.
			ToastUtils.ui_Toast("网络异常,请检测网络");	
		}
	}

	public static void userSendPhoto(String url) {               //用户发送图片
		res = new JSONObject();
		try {
			userBean = new UserBean();
			// realname is added only on the first send after userLogin; switching the flag to 2
			// leaves it out of later sends from any of the three send methods.
			if (com.example.socket.app.utils.Constant.oneMessage == 1) {
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage = 2;
			}
			res.put("sendType", "1");
			res.put("type", "3");
			// mesType is 1 in userSendMessage, 2 here and 3 in userSendVoice; message carries the
			// url passed in.
			res.put("mesType", 2);
			res.put("choose", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("message", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。", "图片路径发送了-------------------------------------" + msg
				+ "图片路径是------" + url);
		if (msg == null) {
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,图片发送失败");	
		}
	}

	public static void userSendVoice(String url) {               //用户发送语音
		res = new JSONObject();
		try {
			userBean = new UserBean();
			if (com.example.socket.app.utils.Constant.oneMessage == 1) {
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage = 2;
			}
			res.put("sendType", "1");
			res.put("choose", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("type", "3");
			res.put("mesType", 3);
			// Comes from setVoiceLength and is empty until set, so the caller must set it before
			// each voice send.
			res.put("voiceLength", mVoiceLength);
			res.put("message", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。", "图片路径发送了-------------------" + msg + "图片路径是------"
				+ url + "mChoose是-----" + mChoose);
		if (msg == null) {
			NettyLog.e("msg-------------------------------------kong");
		}
		try {
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,请检测网络");	
		}
	}

	public static void userSendMessage(String message) {        //用户发送消息
		res = new JSONObject();
		try {
			userBean = new UserBean();
			if (com.example.socket.app.utils.Constant.oneMessage == 1) {
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage = 2;
			}
			res.put("sendType", "1");
			res.put("choose", "11");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("type", "3");
			res.put("mesType", 1);
			res.put("message", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。", "链接上了发的消息------------------------" + msg + "消息内容------"
				+ message + "mChoose是-----" + mChoose);
		if (msg == null) {
			NettyLog.e("msg------------------------------kong");
		}
		try {
			// The only send method here that checks chtx before writing; the others rely on the
			// catch.
			if (Constant.chtx != null) {
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
						CharsetUtil.UTF_8));
			} else {
				ToastUtils.ui_Toast("请检测网络,发送失败");	
			}
		} catch (Exception e) {
			ToastUtils.ui_Toast("网络异常,请检测网络");	
			e.printStackTrace();
		}
	}

}
