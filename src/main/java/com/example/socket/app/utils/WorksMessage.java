/*
 * Builds JSON messages from static session fields and writes each one to the shared handle
 * Constant.chtx as a UTF-8 buffer. Setters store the user id, brand id, reconnection flag, ask id
 * and voice length in static fields. Each send method copies those fields into the static
 * JSONObject res, turns it into a string, logs it and calls writeAndFlush. The setters must run
 * before any send, or the payloads carry the starting defaults. Exceptions thrown while writing,
 * including one caused by a null Constant.chtx, end in a toast, which some methods show only when
 * Constant.messageCode is not 1.
 */
package com.example.socket.app.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.bean.UserBean;

import io.netty.buffer.Unpooled;
import io.netty.util.CharsetUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功能：消息类别
 */
public class WorksMessage {

    private static Context context =null;
    /**
     * These stay empty strings until their setters run, and every message sends whatever value is
     * here.
     */
    private static String mUserId="";
    private static String mBrandId="";
    /**
     * Only getChoose reads this, and the voice and text sends log it; every payload puts the
     * number 11 under "choose" instead.
     */
    private static String mChoose="0";
    private static  String mFlag="1";
    private static String mVoiceLength="";
    private static  int mNumber = 3;
    private static String mAskId ="";
    private static  UserBean userBean;
    /**
     * Every send method writes its payload into this one shared object, and getRefresh reuses
     * whatever it holds.
     */
    private static JSONObject res;
    /**
     * Starts at "0" and goes out as a string in the login, connect and disconnect payloads.
     */
    private static String mReconnection ="0";
    private static  String mRealname="";

    /**
     * The Context is static, so each new instance replaces the one stored by the previous
     * instance.
     */
    public WorksMessage(Context con){

        context = con;
    }


    //登陆
    public static void userLogin(){

        NettyLog.e("客服2登陆了--------------");
        res = new JSONObject();
        try {
            res.put("reconnection", mReconnection);
            // choose goes out as a number, while type and reconnection go out as strings.
            res.put("choose", 11);
            res.put("type", "1");
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String msg = res.toString();

        NettyLog.e("发送登录消息--------------------"+msg);
        try {
            // copiedBuffer encodes the string into a new UTF-8 buffer, so the string itself is not
            // held by the channel.
            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){
            // No toast is shown when Constant.messageCode equals 1.
            if (Constant.messageCode !=1){
                // The inner try keeps a failing toast from escaping this method; the failure is
                // only logged.
                try {
                    ToastUtils.ui_Toast("网络异常,请检测网络");
                }catch (Exception e1){
                    NettyLog.e("ToastUtils.ui_Toast-----异常");
                }
            }


        }
    }

    //连接请求数据
    public static void longCoonnect(){
        res = new JSONObject();
        try {
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
            res.put("choose", 11);
            res.put("reconnection", mReconnection);
            // Same keys as userLogin, but with type "10".
            res.put("type", "10");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        NettyLog.e("发送连接消息--------------------"+msg);
        try {
            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){
            // Unlike userLogin, an exception from the toast here is not caught and reaches the
            // caller.
            if (Constant.messageCode !=1){
                ToastUtils.ui_Toast("网络异常,请检测网络");
            }

        }
    }


    //断开连接请求数据
    public static void breakCoonnect(){
        res = new JSONObject();
        try {
            res.put("reconnection", mReconnection);
            // Type "11" payloads carry no "choose" key.
            res.put("type", "11");
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        NettyLog.e("发送连接消息--------------------"+msg);
        try {
            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){
            if (Constant.messageCode !=1){
                ToastUtils.ui_Toast("网络异常,请检测网络");
            }

        }
    }

    public static String getChoose(){

        return mChoose;
    }

    public static void  setUserId(String userId){

        mUserId = userId;
    }

    public static void  setBrandId(String brandId){

        mBrandId = brandId;
    }


    public static void  setChoose(String choo){

        mChoose = choo;
    }



    public static  void setFlag(String fg){

        mFlag = fg;
    }

    public static void setNumber(int nm){

        mNumber = nm;
    }

    public static void setAskId(String askid){

        mAskId = askid;
    }

    public static void setVoiceLength(String voiceLength){

        mVoiceLength = voiceLength;
    }


    public static void setReconnection(String reconnection){

        mReconnection = reconnection;
    }


    public static String getReconnection(){

        return mReconnection;
    }

    public static void setRealname(String realname){

        mRealname = realname;
    }

    //主动去请求消息刷新  客户主动发送的
    public static void getRefresh() {

        // res is not recreated here, so the keys from whichever message was built last stay in
        // this payload alongside the ones set below. Only when none was built yet is it made here.
        if (res == null) {
            res = new JSONObject();
        }
        try {
            // For example, after userSendPhoto(url) the payload still holds mesType 2 and message
            // url, and type is overwritten to "4".
            res.put("choose", 11);
            // The id comes from setAskId and is an empty string if that setter never ran.
            res.put("id", mAskId);
            res.put("type", "4");
            // sendType goes out as the number 1 here, while the other send methods use the string
            // "1".
            res.put("sendType", 1);
            res.put("userId", mUserId);
            res.put("brandId", mBrandId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        Log.e("链接上了服务器。。。", "链接上了-------------------------------------刷新消息内容了------");

        try {

            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){

            // This toast ignores Constant.messageCode and always shows when the write throws.
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    //专线用户请求服务发送数据------用户连接
    public static void userSendService(){
        res = new JSONObject();
        userBean = new UserBean();
        try {

            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
            res.put("choose", 11);
            res.put("sendType", "1");
            // Type "5" with a single-space message asks the server for service, according to this
            // method's own log text.
            res.put("type", "5");
            res.put("mesType", 1);
            res.put("message", " ");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        Log.e("链接上了服务器。。。", "向服务器请求服务发送了-------------------------------------"+msg);
        if(msg == null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try {
            // When Constant.chtx is null the request is skipped with no toast and no log.
            if( Constant.chtx != null){

                Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
            }



        }catch (Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    //发送图片的URL
    public static void userSendPhoto(String url){
        res = new JSONObject();
        userBean = new UserBean();
        try {
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
            res.put("choose", 11);
            res.put("sendType", "1");
            res.put("type", "3");
            // This mesType of 2 sets the payload apart from text (1) and voice (3), which also use
            // type "3".
            res.put("mesType", 2);
            res.put("message", url);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        Log.e("链接上了服务器。。。", "图片路径发送了-------------------------------------"+msg+"图片路径是------"+url);
        if(msg == null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try {
            // There is no null check here, so a missing channel throws inside the try and ends in
            // the image-failure toast.
            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){
            ToastUtils.ui_Toast("网络异常,图片发送失败");
        }
    }

    //发送语音的URL
    public static void userSendVoice(String url){
        res = new JSONObject();
        userBean = new UserBean();
        try {
            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
            res.put("choose", 11);
            res.put("sendType", "1");
            res.put("type", "3");
            res.put("mesType", 3);
            // The length is an empty string unless setVoiceLength ran before this call.
            res.put("voiceLength",mVoiceLength);
            res.put("message", url);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        Log.e("链接上了服务器。。。", "图片路径发送了-------------------"+msg+"图片路径是------"+url+"mChoose是-----"+mChoose);
        if(msg == null){
            NettyLog.e("msg-------------------------------------kong");
        }
        try {
            Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));

        }catch (Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
        }
    }

    //发送信息
    public static void userSendMessage(String message) {
        res = new JSONObject();
        userBean = new UserBean();
        try {

            res.put("brandId", mBrandId);
            res.put("userId", mUserId);
            res.put("choose",11);
            res.put("sendType", "1");
            res.put("type","3");
            res.put("mesType",1);
            res.put("message", message);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        String msg = res.toString();

        Log.e("链接上了服务器。。。", "链接上了发的消息------------------------"+msg+"消息内容------"+message+"mChoose是-----"+mChoose);
        if(msg == null){
            NettyLog.e("msg------------------------------kong");
        }
        try {
            // Text messages tell the user when there is no channel, unlike userSendService, which
            // skips the write without a word.
            if( Constant.chtx != null){
                Constant.chtx.writeAndFlush(Unpooled.copiedBuffer(msg, CharsetUtil.UTF_8));
            }else{
                ToastUtils.ui_Toast("请检测网络,发送失败");
            }

        }catch (Exception e){
            ToastUtils.ui_Toast("网络异常,请检测网络");
            // The stack trace is printed only here; the other send methods just show the toast.
            e.printStackTrace();
        }
    }


}
