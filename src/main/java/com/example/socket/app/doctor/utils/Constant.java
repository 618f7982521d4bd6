package com.example.socket.app.doctor.utils;

import android.content.Context;
import android.net.Uri;

import io.netty.channel.ChannelHandlerContext;

/**
 * socket 连接
 */
public class Constant {
    public static ChannelHandlerContext chtx = null;
    public static Boolean isAgency = false;
    public static final String PHOTOURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/img";//图片请求地址
    public static final String VOICEURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/audio";//语音请求地址
    public static String grouphead = System.getProperty("chat.image.url", "http://files.example/image/");//群头像
    public static String creatgroupHead = "";//创建群头像
    public static int groupId = 0;//群id标记
    public static String groupNoticeMessage = "";
    public static String groupItemId = "";//群成员id
    public static String groupItemName = "";//群成员name
    public static int shieldGroupId = 0;//屏蔽群id
    public static int messageCode = 1;//  0是群聊 1是个人聊天
    public static String groupPersonName = "";
    public static String groupName = "";//群聊名字
    public static String head = "";//用来传递头像
    public static Uri headUri = Uri.parse(Constant.head);
    public static Boolean faceValue;//判断群成员表里是否有人存在
    public static int chatGroupType;//群类型
    public static Boolean ifMessage = false;//判断是否在群聊天界面
    public static int isJudgeVip;//群聊功能判断是不是vip群里面发系统消息
    public static int peopleNum;//人数
    public static int personAmount = 1;// 0 vip 1商用  添加展会介绍人的人数
    public static int creatGroupMoney = 1;//商用 1 vip 0创建群收取的钱
    public static int groupJudgeVipMoney = 1;//商用 1 vip 0创建群收取的钱
    public static int creatGroupTypeId = 111;//创建群类型
    public static int creatGroupLife = 0;//创建群有效期
    public static String userId = "";//用户id
    public static String tokenId = "";//token参数
    //我的服务
    public static int doctorMessageCode;//我的服务 1看病
    public static Context context = null;
    public static int reyurnServicemessage = 1;// 1医疗 0服务是否返回消息     默认
    public static Boolean returnState = false;// true 医疗 false服务   默认
    public static Boolean ifPhotoSend = true;//判断是否有图片发出去了
    public static Boolean ifShowing = true;//pop 对话框展示 默认展示
    public static Boolean initMessageCode = true;//区分推送进来的消息产生的code
    public static boolean evevtCode = false;//通知栏跳转
    public static Context contextdia;//动态对话框
    public static Boolean ifPush = false;//推送判断用户发出的消息 不显示未发送图片 让欢迎语显示出来
    public static Boolean serviceAsk = true;//判断是不是要服务回复 一直请求
    public static Boolean ifreceive = false;
    public static Boolean ifreceiveBase = false;
    public static Boolean ifapp = false;
    public static Boolean isName = false;
    //点击断线  修改账号信息  重新获取连接 连接成功后将下面值
    public static Boolean isInsert = false;//初始化设置成false 断网后查询历史消息，
    //成功连接后 把值设置成true
    public static Boolean isHaveMessage = false;//发送消息链接为空重新获取
    public static Boolean isChat = false;//判断是不是在聊天界面
    public static long expirsetime = 0;
    public static String contentText = "";//发出去的消息 过3分钟展示出来 并且到数据库查询 找出新的评论  删除掉
    public static Boolean isline = false;//默认在线  过半个小时跳转线上判断是不是掉线
    public static String mServicename = "";
    public static Boolean isOneMessage = true;//每个用户有两条问候语 第三条要变成欢迎
    public static Boolean isOnemessageBack = true;//服务请求  第二条修改成不消失的
    public static String brandImg = "";//品牌头像
    public static int count = 0;
    public static String brandName = "";//品牌名称
    public static String brandImghead = System.getProperty("chat.image.url", "http://files.example/image/");//头像地址
    public static String FromPhotoPath = System.getProperty("chat.image.url", "http://files.example/image/");//往服务器接口提交数据的图片地址
    public static String photoPath = "";//图片，语音地址路径   聊天界面列表展示路径
    public static Boolean imageIs = false;
    public static int entrance= 0;//判断是哪个接口过来跳转到聊天界面
    public static int isAdmin = 0;//是否管理成员  默认0  是
    public static int isGag = 0;//是否禁言
    public static int isMessage= 0;//是否屏蔽消息  0不屏蔽   屏蔽
    public static int port = 9002;//端口号
    public static int numberLimit;//邀请成员人数限制
}
