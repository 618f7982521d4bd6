/*
 * Holds app-wide mutable state as public static fields that other classes read and write directly,
 * with no synchronisation. It also holds upload and image base URLs, built once at class load from
 * system properties. Values last only as long as the process.
 */
package com.example.socket.app.workes.utils;

import android.content.Context;
import android.net.Uri;

import io.netty.channel.ChannelHandlerContext;

public class Constant {

    /**
     * Starts null, so users must handle the case where no channel context has been stored yet.
     */
    public static ChannelHandlerContext chtx = null;

    public static Boolean isAgency = false;

    /**设置个人图片*/
    public static String head = "";
    /**
     * Evaluated once at class load from the initial head; assigning head later does not update
     * headUri.
     */
    public static Uri headUri = Uri.parse(head);

    public static Boolean isHaveMessage = false;

    /**图片地址*/
    public static final String PHOTOURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/img";

    public static final String VOICEURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/audio";

    public static int chatGroupType = 0;
    public static int messageCode = 1;

    public static Boolean ifMessage = false;
    public static int isJudgeVip = 0;
    public static int workesMessageCode = 0;
    public static int personAmount = 1;
    public static int creatGroupMoney = 1;
    public static int groupJudgeVipMoney = 1;
    public static int creatGroupTypeId = 111;
    public static int creatGroupLife = 0;

    /**
     * userId and tokenId start empty and are sent as they are by GroupActivity's request until
     * something assigns them.
     */
    public static String userId = "";

    public static String tokenId = "";

    /**
     * A static Context field keeps the assigned Context reachable for the life of the process.
     */
    public static Context context = null;
    public static int reyurnServicemessage = 1;

    public static Boolean returnState = false;

    public static Boolean ifPhotoSend = true;

    public static Boolean ifShowing = true;

    public static Boolean initMessageCode = true;

    public static boolean evevtCode = false;

    public static Boolean ifPush = false;

    public static Boolean serviceAsk = true;

    public static Boolean ifreceive = false;

    public static Boolean ifreceiveBase = false;

    public static Boolean ifapp = false;

    public static Boolean isName = false;

    public static Boolean isInsert = false;

   public static Boolean isChat = false;

    public static String contentText = "";

    public static Boolean isline = false;

    public static String mServicename = "";

    public static Boolean isOneMessage = true;

    public static Boolean isOnemessageBack = true;

    public static String brandImg = "";

    public static int count = 0;
    public static String brandName = "";

    /**
     * These three fields share the chat.image.url property and its default, so they start equal
     * but can be reassigned separately.
     */
    public static String brandImghead = System.getProperty("chat.image.url", "http://files.example/image/");
    public static String FromPhotoPath = System.getProperty("chat.image.url", "http://files.example/image/");
    public static String photoPath = "";

    public static Boolean imageIs = false;

    /**
     * Fields without initialisers take the Java defaults: 0 for int and long, and null for Context
     * and Boolean. Unboxing faceValue before it is set therefore throws NullPointerException.
     */
    public static int isAdmin;
    public static int isMessage;

    public static int shieldGroupId = 0;

    public static Boolean faceValue;

    public static long expirsetime;

    public static int entrance;

    public static Context contextdia;

    public static int peopleNum;

    public static int numberLimit;

    public static String groupName = "";

    public static String groupPersonName = "";

    public static String groupItemName = "";

    public static String groupItemId = "";

    public static String groupNoticeMessage = "";

    public static int groupId = 0;

    public static String creatgroupHead = "";
    public static String grouphead = System.getProperty("chat.image.url", "http://files.example/image/");

    public static int isGag;
    public static int port = 9002;
}
