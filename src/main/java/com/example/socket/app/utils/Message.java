/*
 * Builds JSON requests for a chat server and writes them, UTF-8 encoded, to the shared Netty
 * channel held in Constant.chtx. Session values such as user id, brand id, choose, flag and number
 * live in static fields, so the setters must run before any send method whose payload includes
 * them. Every send method fills the shared static res object, turns it into a string, logs it and
 * writes it. A failed write is caught and shown as a toast instead of being thrown. The type field
 * tells the requests apart: 1 login, 10 connect, 11 disconnect, 4 refresh, 5 service request and
 * name, and 3 chat content.
 */
package com.example.socket.app.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.bean.UserBean;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {

    /**
     * Static and overwritten by every construction, so the most recently created Message sets this
     * value for all callers.
     */
    private static Context context = null;
    /**
     * These defaults are sent until the setters run: choose "0", flag "1", number 3 and
     * reconnection "0". The ids start empty, so a send before setUserId and setBrandId carries
     * empty strings.
     */
    private static String mUserId="";
    private static String mBrandId="";
    private static String mChoose="0";
    private static String mFlag="1";
    private static String mVoiceLength="";
    private static int mNumber=3;
    private static String mAskId = "";
    private static String mReconnection = "0";
    private static String mRealname = "";
    /**
     * Shared request object. Most senders replace it with a fresh one, but getRefresh creates a
     * new one only when it is null.
     */
    private static JSONObject res;
    private static UserBean userBean;

    public Message(Context con) {
        context = con;
    }

    /**
    * 综合登陆
    * */
    public static void userLogin() {
        NettyLog.e("登陆了---综合-----------");
        res = new JSONObject();
        try {
            res.put("reconnection",mReconnection);
            res.put("type","1");
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        NettyLog.e("发送登录消息--------------------"+msg);
        try{
            // Any exception from the write, including a null channel, ends up in the catch. The
            // toast is suppressed while Constant.messageCode is 1.
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            if(Constant.messageCode!=1){
                // Creating a toast throws on a thread without a Looper, so this inner catch keeps
                // the failure handler itself from throwing.
                try{
                    ToastUtils.ui_Toast("网络异常,请检测网络");
                }catch (Exception e1){
                    NettyLog.e("ToastUtils.ui_Toast-----异常");
                }
            }

        }
    }

    /**
     * 长连接
     * */
    public static void longCoonnect() {
        // Same keys as userLogin, but with type 10. Unlike userLogin, a toast failure here
        // propagates out of the catch.
        res = new JSONObject();
        try {
            res.put("reconnection",mReconnection);

            res.put("type","10");
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        NettyLog.e("发送连接消息--------------------"+msg);
        try{
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            if(Constant.messageCode!=1){
                ToastUtils.ui_Toast("网络异常,请检测网络");
            }
        }

    }

    /**
     * 断开长连接
     * */
    public static void breakCoonnect() {
        // Type 11 request with the same keys as longCoonnect; only the order of insertion differs.
        res = new JSONObject();
        try {
            res.put("reconnection",mReconnection);

            res.put("type","11");
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        NettyLog.e("发送连接消息--------------------"+msg);
        try{
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            if(Constant.messageCode!=1){
                ToastUtils.ui_Toast("网络异常,请检测网络");
            }
        }
    }

    public static String getChoose(){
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
    public static void setReconnection(String reconnection) {
        mReconnection = reconnection;
    }
    public static String getReconnection() {
        return mReconnection;
    }
    public static void setRealname(String realname) {
        mRealname = realname;
    }

    /**跟新所有的聊天记录
     * */
    public static void getRefresh() {
        // Because res is kept when it is not null, keys left by the previous request are sent
        // along with the refresh keys. For example, after userSendMessage the old message, number
        // and flag are still present, while choose, id, type, sendType, userId and brandId are
        // overwritten.
        if (res == null) {
            res = new JSONObject();
        }
        try {
            res.put("choose", mChoose);
            res.put("id",mAskId);
            res.put("type", "4");
            // Unlike the other senders, sendType is put as an int here, so the JSON carries 1
            // rather than "1".
            res.put("sendType",1);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "链接上了-------------------------------------刷新消息内容了------");
        try{
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            // There is no messageCode check here, so every write failure shows the toast.
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    /**初始转人工
     * */
    public static void userSendService(){
        res = new JSONObject();
        try {
            userBean = new UserBean();
            res.put("choose", mChoose);
            res.put("sendType","1");
            res.put("type", "5");
            res.put("mesType", 1);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
            // The message field is a single space, not empty text.
            res.put("message", " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "向服务器请求服务发送了-------------------------------------"+msg);
        if(msg==null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try{
            // A null channel skips the write silently, with no toast.
            if(Constant.chtx!=null){
                Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
            }
        }catch(Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    /**user send the picture
     * */
    public static void userSendPhoto(String url){
        res = new JSONObject();
        try {
            userBean = new UserBean();
            res.put("number",mNumber);
            res.put("choose",mChoose);
            res.put("sendType","1");
            res.put("type", "3");
            // mesType 2 separates this url from text (mesType 1) and voice (mesType 3), which all
            // share type 3.
            res.put("mesType", 2);
            res.put("flag",mFlag);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
            res.put("message", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "图片路径发送了-------------------------------------"+msg+"图片路径是------"+url);
        if(msg==null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try{
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            ToastUtils.ui_Toast("网络异常,图片发送失败");
        }
    }

    /**user send the Voice
     * */
    public static void userSendVoice(String url){
        res = new JSONObject();
        try {
            userBean = new UserBean();
            res.put("number",mNumber);
            res.put("choose",mChoose);
            res.put("sendType","1");
            res.put("type", "3");
            res.put("mesType", 3);
            res.put("flag",mFlag);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
            // The length comes from setVoiceLength. It must be set before each call, or the
            // previous value is sent again; that value is initially empty.
            res.put("voiceLength", mVoiceLength);
            res.put("message", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "图片路径发送了-------------------"+msg+"图片路径是------"+url+"mChoose是-----"+mChoose);
        if(msg==null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try{
            Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
        }catch(Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    /**user send the info
     * */
    public static void senName(){
        res = new JSONObject();
        try {
            userBean = new UserBean();
            NettyLog.e("mingzi---senName--"+mRealname);
            // Same type 5 request as userSendService with realname added. The name must be set
            // through setRealname first, or an empty string is sent.
            res.put("realname", mRealname);
            res.put("choose", mChoose);
            res.put("sendType","1");
            res.put("type", "5");
            res.put("mesType", 1);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
            res.put("message", " ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "向服务器请求服务发送了-------------------------------------"+msg);
        if(msg==null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try{
            if(Constant.chtx!=null){
                Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
            }
        }catch(Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    /**user send the message
     * */
    public static void userSendMessage(String message){
        res = new JSONObject();
        try {
            userBean = new UserBean();
            res.put("number",mNumber);
            res.put("choose",mChoose);
            res.put("flag",mFlag);
            res.put("sendType","1");
            res.put("type", "3");
            res.put("mesType", 1);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
            res.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg =  res.toString();
        Log.e("链接上了服务器。。。", "链接上了发的消息------------------------"+msg+"消息内容------"+message+"mChoose是-----"+mChoose);
        if(msg==null){
            NettyLog.e("msg------------------------------kong");
        }
        try{
            // Only this sender shows a toast when the channel is null; userSendService and senName
            // skip silently.
            if(Constant.chtx!=null){
                Constant.chtx .writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
            }else{
                ToastUtils.ui_Toast("请检测网络,发送失败");
            }
        }catch(Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
            e.printStackTrace();
        }
    }
}
