/*
 * Builds JSON packets from static session values and writes each one as a UTF-8 buffer through
 * Constant.chtx. The setters must run before the senders, because every sender reads the current
 * static values when it is called. userLogin sets com.example.socket.app.utils.Constant.oneMessage
 * to 1. The next text, photo or voice packet then adds realname once and sets that flag to 2.
 * Packets differ by "type": 1 login, 10 long-idle, 11 disconnect, 3 chat (mesType 1 text, 2 photo,
 * 3 voice) and 4 refresh.
 */
package com.example.socket.app.doctor.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.doctor.bean.UserBean;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import org.json.JSONException;
import org.json.JSONObject;

//用户连接类
public class DoctorMessage {
	/**
	 * Static, so each new DoctorMessage instance replaces the context held for every caller.
	 */
	private static Context context = null;
	private static String mUserId = "";
	private static String mBrandId = "";
	/**
	 * Read only by getChoose and the log lines, not put into any packet.
	 */
	private static String mChoose = "0";
	private static String mFlag = "1";
	private static String mVoiceLength = "";
	private static int mNumber = 3;
	private static String mAskId = "";
	private static String mReconnection = "0";
	private static String mRealname = "";
	private static UserBean userBean ;
	
	/**
	 * Shared by all senders; each one except getRefresh replaces it with a fresh object before
	 * filling it.
	 */
	private static JSONObject res ;
	
	public DoctorMessage(Context context) {
		DoctorMessage.context = context;
	}
	
	/* 用户上线消息 */
	public static void userLogin(){
		NettyLog.e("登陆了------"+"医疗"+"--------");
		res = new JSONObject();
			try {
				res.put("reconnection", mReconnection);
				res.put("type", "1");
				res.put("choose", "12");
				res.put("brandId", mBrandId);
				res.put("userId", mUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String msg = res.toString();
			NettyLog.e("发送登录消息--------------------"+msg);
			// If chtx is null, the NullPointerException lands in the catch below and is treated
			// like any other write failure.
			try{
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}catch(Exception exception){
				// The warning toast is skipped while Constant.messageCode is 1; a failing toast is
				// only logged here, so it cannot escape userLogin.
				if(Constant.messageCode!=1){
					try{
						ToastUtils.ui_Toast("网络异常,请检测网络");
					}catch(Exception e){
						NettyLog.e("ToastUtils.ui_Toast-----异常");
					}
				}
			}
		// Set whether or not the write succeeded, so the next chat packet carries realname.
		com.example.socket.app.utils.Constant.oneMessage=1;
	}
	/* 用户长时间无消息发送 */
	public static void longCoonnect(){
		res = new JSONObject();
			try {
				res.put("reconnection", mReconnection);
				res.put("type", "10");
				res.put("choose", "12");
				res.put("brandId", mBrandId);
				res.put("userId", mUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String msg = res.toString();
			NettyLog.e("发送连接消息--------------------"+msg);
			try{
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}catch(Exception exception){
				if(Constant.messageCode!=1){
					ToastUtils.ui_Toast("网络异常,请检测网络");
				}
			}
	}
	/* 用户断开连接消息 */
	public static void breakCoonnect(){
		res = new JSONObject();
			try {
				res.put("reconnection", mReconnection);
				res.put("type", "11");
				res.put("choose", "12");
				res.put("brandId", mBrandId);
				res.put("userId", mUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String msg = res.toString();
			NettyLog.e("发送连接消息--------------------"+msg);
			try{
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}catch(Exception exception){
				if(Constant.messageCode!=1){
					ToastUtils.ui_Toast("网络异常,请检测网络");
				}
			}
	}

	public static String getChoose(){
		return mChoose;
	}
	public static void setUserId(String userId){
		DoctorMessage.mUserId=userId;
	}
	public static void setBrandId(String brandId){
		DoctorMessage.mBrandId=brandId;
	}
	public static void setChoose(String choo){
		DoctorMessage.mChoose=choo;
	}
	public static void setFlag(String fg){
		DoctorMessage.mFlag=fg;
	}
	public static void setNumber(int nm){
		DoctorMessage.mNumber=nm;
	}
	public static void setAskId(String askid){
		DoctorMessage.mAskId=askid;
	}
	public static void setVoiceLength(String voiceLength){
		DoctorMessage.mVoiceLength=voiceLength;
	}
	public static void setReconnection(String reconnection){
		DoctorMessage.mReconnection=reconnection;
	}
	
	/**
	 * Returns the value sent as "reconnection" in the login, long-idle and disconnect packets.
	 */
	public static String getReconnection(){
		return mReconnection;
	}
	public static void setRealname(String realname){
		DoctorMessage.mRealname=realname;
	}
	/*刷新消息列表*/
	public static void getRefresh(){
		// res is not rebuilt here: keys from the previous packet, such as message, mesType or
		// reconnection, go out with this one. Only when no sender has run yet is it made here.
		if (res == null) {
			res = new JSONObject();
		}
		try {
			res.put("choose", "12");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("id", mAskId);
			res.put("type", "4");
			res.put("sendType", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。","链接上了-------------------------------------刷新消息内容了------");
		try{
			Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
		}catch(Exception exception){
			ToastUtils.ui_Toast("网络异常,请检测网络");
		}
	}
	/**
	 * 发送图片路径
	 * @param url 图片路径
	 */
	public static void userSendPhoto(String url){
		// A fresh object, so keys from the previous packet (for example id from getRefresh) are
		// not sent again.
		res = new JSONObject();
		try {
			userBean = new UserBean();
			// Example: after userLogin the flag is 1, so this photo carries realname and sets the
			// flag to 2; a following text or voice packet omits realname until the next login.
			if(com.example.socket.app.utils.Constant.oneMessage==1){
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage=2;
			}
			res.put("choose", "12");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			// Sent here as the string "1", while getRefresh sends sendType as the integer 1.
			res.put("sendType", "1");
			res.put("type", "3");
			res.put("mesType", 2);
			res.put("message",url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。","图片路径发送了-------------------------------------"+msg+"图片路径是------"+url);
		if(msg==null){
			NettyLog.e("msg-------------------------------------kong");
		}
			try{
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}catch(Exception exception){
				ToastUtils.ui_Toast("网络异常,图片发送失败");
			}
	}
	/**
	 * 发送音频路径
	 * @param url 音频路径
	 */
	public static void userSendVoice(String url){
		res = new JSONObject();
		try {
			userBean = new UserBean();
			if(com.example.socket.app.utils.Constant.oneMessage==1){
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage=2;
			}
			res.put("choose", "12");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("type", "3");
			res.put("mesType", 3);
			// Taken from setVoiceLength; it is "" if that was never called, so it should be set
			// before this send.
			res.put("voiceLength", mVoiceLength);
			res.put("message",url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。","图片路径发送了-------------------"+msg+"图片路径是------"+url+"mChoose是-----"+mChoose);
		if(msg==null){
			NettyLog.e("msg-------------------------------------kong");
		}
			try{
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}catch(Exception exception){
				ToastUtils.ui_Toast("网络异常,请检测网络");
			}
	}
	
	/**
	 * 发送消息
	 * @param message 消息文本
	 */
	public static void userSendMessage(String message){
		res = new JSONObject();
		try {
			userBean = new UserBean();
			if(com.example.socket.app.utils.Constant.oneMessage==1){
				res.put("realname", mRealname);
				com.example.socket.app.utils.Constant.oneMessage=2;
			}
			
			res.put("sendType", "1");
		    res.put("choose", "12");
			res.put("brandId", mBrandId);
			res.put("userId", mUserId);
			res.put("type", "3");
			res.put("mesType", 1);
			res.put("message",message);
		  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String msg = res.toString();
		Log.e("链接上了服务器。。。","链接上了发的消息------------------------"+msg+"消息内容------"+message+"mChoose是-----"+mChoose);
		if(msg==null){
			NettyLog.e("msg------------------------------kong");
		}
		try{
			// Only this sender checks for a null channel first, so a missing connection gives its
			// own toast instead of going through the catch.
			if(Constant.chtx!=null){
				Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg,
					CharsetUtil.UTF_8));
			}else{
				ToastUtils.ui_Toast("请检测网络,发送失败");
			}
		}catch(Exception exception){
			ToastUtils.ui_Toast("网络异常,请检测网络");
			exception.printStackTrace();
		}
	}
}
