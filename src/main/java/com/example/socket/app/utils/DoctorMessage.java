/*
 * Builds JSON messages for a customer-service socket session and writes each as UTF-8 text to the
 * shared Netty channel held in Constant.chtx. Static setters store the user id, brand id, choice,
 * flag, number, ask id, voice length and reconnection state, and every send method reads those
 * fields when it runs, so the setters must be called before sending. The "type" key selects the
 * message kind: 1 login, 10 keep-alive, 11 disconnect, 4 refresh, 5 service request, and 3 chat
 * content, where mesType 1 is text, 2 image and 3 voice. All send methods share the single static
 * res object.
 */
package com.example.socket.app.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.bean.UserBean;

import io.netty.buffer.Unpooled;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服推送
 *
 */
public class DoctorMessage {

  /**
   * Last built message. Most send methods replace it with a new object, while getRefresh adds its
   * keys to whatever object is already here.
   */
  private static JSONObject res;
  private static UserBean userBean;
  /**
   * Static, so each new DoctorMessage replaces the context seen by every caller.
   */
  private static Context context = null;
  // 用户id
  private static String mUserId = "";
  // 品牌id
  private static String mBrandId = "";
  // 是你选择哪一个
  private static String mChoose = "0";
  /**
   * Sent as "flag" only in the photo, voice and text messages.
   */
  private static String mFlag = "1";
  // 语音长度
  private static String mVoiceLength = "";
  /**
   * Sent as the integer "number" in the same three chat-content messages; it defaults to 3.
   */
  private static int mNumber = 3;
  // 咨询id
  private static String mAskId = "";
  // 是否重连
  private static String mReconnection = "0";
  // 真实名字
  private static String mRealname = "";
  /**
   * 构造方法
   *
   * @param con Context
   */
  public DoctorMessage(Context con) {
    context = con;
  }

  /**
   * 客服登陆消息发送
   */
  public static void userLogin() {
    NettyLog.e("客服3登陆了--------------");

    // A new object keeps keys from an earlier message, such as "message" or "flag", out of the
    // login.
    res = new JSONObject();

    try {
      // Login sends the fixed integer 11 under this key exactly as written, not the stored
      // mChoose.
      res.put("choose  ", 11);
      res.put("reconnection", mReconnection);
      res.put("type", "1");
      res.put("brandId", mBrandId);
      res.put("userId", mUserId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String msg = res.toString();
    NettyLog.e("发送登录消息--------------------" + msg);
    try {
      // A null channel throws NullPointerException and lands in the catch. Netty reports
      // asynchronous write failures through the returned future instead of by throwing, so those
      // never reach the catch.
      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      // A messageCode of 1 suppresses the toast.
      if (Constant.messageCode != 1) {
        try {
          // The toast call has its own try so that a failure while showing it is only logged and
          // does not escape userLogin.
          ToastUtils.ui_Toast("网络异常,请检测网络");
        } catch (Exception e1) {
          NettyLog.e("ToastUtils.ui_Toast-----" + "异常");
        }
      }
    }
  }

  /**
   * 发送保持连接请求
   */
  public static void longCoonnect() {
    res = new JSONObject();
    try {
      res.put("reconnection", mReconnection);
      // Keep-alive uses the same fields as login but has no choose key.
      res.put("type", "10");
      res.put("brandId", mBrandId);
      res.put("userId", mUserId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String msg = res.toString();
    NettyLog.e("发送连接消息--------------------" + msg);
    try {
      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      if (Constant.messageCode != 1) {
        // This toast is not wrapped, so an exception from it propagates to the caller.
        ToastUtils.ui_Toast("网络异常,请检测网络");
      }
    }
  }

  /**
   * 发送断开连接
   */
  public static void breakCoonnect() {
    res = new JSONObject();
    try {
      res.put("reconnection", mReconnection);
      // Type 11 uses the same fields as keep-alive.
      res.put("type", "11");
      res.put("brandId", mBrandId);
      res.put("userId", mUserId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String msg = res.toString();
    NettyLog.e("发送连接消息--------------------" + msg);
    try {
      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      if (Constant.messageCode != 1) {
        ToastUtils.ui_Toast("网络异常,请检测网络");
      }
    }
  }

  /**
   * Returns the last value given to setChoose, "0" until one is set.
   */
  public static String getChoose() {
    return mChoose;
  }

  /**
   * 设置用户id
   *
   * @param userId userid
   */
  public static void setUserId(String userId) {
    mUserId = userId;
  }

  /***
   * 品牌id
   *
   * @param brandId brandid
   */
  public static void setBrandId(String brandId) {
    mBrandId = brandId;
  }

  /***
   * 咨询服务器
   *
   * @param choo 是哪一个
   */
  public static void setChoose(String choo) {
    // Read by the refresh, service-request and chat-content messages.
    mChoose = choo;
  }

  /**
   * 设置消息中的 flag
   *
   * @param fg flag
   */
  public static void setFlag(String fg) {
    mFlag = fg;
  }

  /**
   * 设置消息中的 number
   *
   * @param nm number
   */
  public static void setNumber(int nm) {
    mNumber = nm;
  }

  /**
   * 设置咨询id
   *
   * @param askid 咨询id
   */
  public static void setAskId(String askid) {
    mAskId = askid;
  }

  /**
   * 语音长度
   *
   * @param voiceLength 语音长度
   */
  public static void setVoiceLength(String voiceLength) {
    mVoiceLength = voiceLength;
  }

  /**
   * 设置是否重连
   *
   * @param reconnection 重连
   */
  public static void setReconnection(String reconnection) {
    // Sent in the login, keep-alive and disconnect messages only.
    mReconnection = reconnection;
  }

  /**
   * 重连
   *
   * @return 重连
   */
  public static String getReconnection() {
    return mReconnection;
  }

  /**
   * 真实名字
   *
   * @param realname 真实名字
   */
  public static void setRealname(String realname) {
    mRealname = realname;
  }

  /**
   * 获取最新聊天记录
   */
  public static void getRefresh() {

    // res is not recreated here, so keys from the last built message that are not overwritten
    // below are sent again. Only when no message was built yet is it made here.
    if (res == null) {
      res = new JSONObject();
    }
    try {
      res.put("choose", mChoose);
      // The ask id set through setAskId travels under "id" and tells the server which consultation
      // to refresh.
      res.put("id", mAskId);
      res.put("type", "4");
      // sendType goes out as the JSON number 1 here, while the other messages send the string "1".
      res.put("sendType", 1);
      res.put("userId", mUserId);
      res.put("brandId", mBrandId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String msg = res.toString();
    Log.e("链接上了服务器。。。", "链接上了-------------------------------------刷新消息内容了------");
    try {
      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      // Unlike login, this toast shows no matter what Constant.messageCode holds.
      ToastUtils.ui_Toast("网络异常,请检测网络");
    }
  }

  /**
   * 向服务器请求服务
   */
  public static void userSendService() {

    res = new JSONObject();

    try {
      userBean = new UserBean();
      res.put("choose", mChoose);
      // Type 5 requests a service session, with mesType 1 and a one-space message body.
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
    Log.e("链接上了服务器。。。", "向服务器请求服务发送了-------------------------------------" + msg);

    if (msg == null) {
      NettyLog.e("msg-------------------------------------" + "kong");
    }

    try {

      // With no channel, nothing is sent and no toast appears.
      if (Constant.chtx != null) {
        Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
      }
    } catch (Exception e) {
      ToastUtils.ui_Toast("网络异常,请检测网络");
    }
  }

  /**
   * 用户向服务器发送图片
   *
   * @param url 图片地址
   */
  public static void userSendPhoto(String url) {

    res = new JSONObject();
    try {
      userBean = new UserBean();
      res.put("number", mNumber);
      res.put("choose", mChoose);
      res.put("sendType", "1");
      res.put("type", "3");
      // mesType 2 marks an image, and the image address goes in "message".
      res.put("mesType", 2);
      res.put("flag", mFlag);
      res.put("userId", mUserId);
      res.put("brandId", mBrandId);
      res.put("message", url);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String msg = res.toString();
    Log.e("链接上了服务器。。。", "图片路径发送了-------------------------------------"
        + msg + "图片路径是------" + url);

    if (msg == null) {
      NettyLog.e("msg-------------------------------------" + "kong");
    }

    try {

      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      // The toast names the image send as the failure.
      ToastUtils.ui_Toast("网络异常,图片发送失败");
    }
  }

  /**
   * 用户向服务器发送语音
   *
   * @param url 语音地址
   */
  public static void userSendVoice(String url) {
    res = new JSONObject();
    try {
      userBean = new UserBean();
      res.put("number", mNumber);
      res.put("choose", mChoose);
      res.put("sendType", "1");
      res.put("type", "3");
      // mesType 3 marks voice. voiceLength comes from setVoiceLength and is an empty string until
      // it is set.
      res.put("mesType", 3);
      res.put("flag", mFlag);
      res.put("userId", mUserId);
      res.put("brandId", mBrandId);
      res.put("voiceLength", mVoiceLength);
      res.put("message", url);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String msg = res.toString();
    Log.e("链接上了服务器。。。", "图片路径发送了-------------------"
        + msg + "图片路径是------" + url + "mChoose是-----" + mChoose);

    if (msg == null) {
      NettyLog.e("msg-------------------------------------" + "kong");
    }

    try {
      Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
    } catch (Exception e) {
      ToastUtils.ui_Toast("网络异常,请检测网络");
    }
  }

  /**
   * 用户向服务器发送消息
   *
   * @param message 消息内容
   */
  public static void userSendMessage(String message) {

    res = new JSONObject();
    try {
      userBean = new UserBean();
      res.put("number", mNumber);
      res.put("choose", mChoose);
      res.put("flag", mFlag);
      res.put("sendType", "1");
      res.put("type", "3");
      // mesType 1 marks plain text, and the text goes in "message".
      res.put("mesType", 1);
      res.put("userId", mUserId);
      res.put("brandId", mBrandId);
      res.put("message", message);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String msg = res.toString();
    Log.e("链接上了服务器。。。", "链接上了发的消息------------------------"
        + msg + "消息内容------" + message + "mChoose是-----" + mChoose);

    if (msg == null) {
      NettyLog.e("msg------------------------------" + "kong");
    }

    try {

      if (Constant.chtx != null) {
        Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, io.netty.util.CharsetUtil.UTF_8));
      } else {
        // With no channel, the user gets a send-failed toast instead of the network-error one.
        ToastUtils.ui_Toast("请检测网络,发送失败");
      }
    } catch (Exception e) {
      ToastUtils.ui_Toast("网络异常,请检测网络");
      e.printStackTrace();
    }
  }
}
