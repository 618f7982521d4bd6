package com.example.socket.app.utils;

import android.content.Context;
import android.net.Uri;

import io.netty.channel.ChannelHandlerContext;

public class Constant {

    public static   ChannelHandlerContext chtx=null;
    public static Context contextdia;           //dialog用的上  吐丝提示   点击谁的客服
    public static Boolean isQuitTable=false;       //连接一直，直到接单或用户取消
    public static int entrance=0;       //进入：1  强制中断：2  普通中断：0,不操作
    public static int isAdmin=0;                        //是否是房主
    public static int peopleNum=0;          //群聊实际人数   判断能否加入群聊
    public static int groupUpMessage=0;     //管理界面接受图片地址
    public static int isGag=0;          //是不是已经禁言了
    public static int customerUpMessage=0;     //用户添加群聊界面 返回
    public static int chatGroupType;                //1：群聊   2：客服
    public static int creatGroupType;                //添加界面：1：创建  2：添加
    public static Boolean isAgency=false;   //是否为代理商  依据这个楚里显示
    public static String  grouphead=System.getProperty("chat.image.url", "http://files.example/image/");            //头像本地路径   群聊头像   用户   用户都是空
    public static String creatgroupHead = "";           // 创建 群聊的时候用到
    public static String  groupPersonHead="";            //图片需要传的东西
    public static int isJudgeVip=0;   //判断VIP
    public static int groupId=0;                        //群聊 id是当前房间的id  如果是邀请：发起邀请人的房间
    public static int creatGroupId=0;                   //创建群聊后返回后的groudId
    public static String groupNoticeMessage="";            //公告内容
    public static int messageLoginConde=0;      //邀请免挖矿  0：未登陆渐渐 1：登陆情况发起     2：登陆加载包含历史邀请
    public static int numberLimit;                  //群聊上限
    public static String groupItemId="";           //管理界面
    public static String groupItemName="";
    public static int shieldGroupId=0;              //屏蔽群的id 跟着groupNoticeMessage走   出来就为0了
    public static int messageCode = 1;            //点击的是什么
    public static  int  creatQunzhuId=0;
    public static String  groupPersonName="";     //以下发图片等用到
    public static String  groupName="";     //群聊的名称    创建传到上个页面。
    public static String  head="";     //图片需要传的东西  判断是否为本人  显示两套布局
    public static Uri headUri = Uri.parse(head);  // 给facing返回本地路径用的
    public static Boolean ifMessage=false;          //是否能接受信息,滑动加载
    public static Boolean  faceValue;          // 判断是否为本人  显示两套布局  选中抬头人。需要和判断。在每次加入群的时候判断。进入成功，修改。
    public static int personAmount=1;           //发白包的时候得解决一下
    public static int creatGroupMoney=1;           //创建群消费的v币
    public static int groupJudgeVipMoney=1;      //判断VIP需要的v币
    public static int creatGroupTypeId=111;            //创建钱的群类型
    public static int isMessage=0;         //0：没新消息。1：有新私信。
    public static long expirsetime=0;

    public static int  creatGroupLife=0;           //1：创建是private  2：是永久

    public static String userId="";            //userId
    public static String tokenId="";            //tokenId
    public static Context context=null;
    public static int reyurnServicemessage=1;          //从donghanshu中返回的id 用来切换
    public static Boolean returnState=false;          //returnState是否返回
    public static Boolean  ifPhotoSend=true;          // 判断是否在执行相册录制  闪屏的控制通道
    public static Boolean  ifShowing=true;          // 判断是否含有顶点的界面
    public static Boolean  initMessageCode=true;          //  判断是否初始化过
    public static boolean evevtCode=false;          //表情标记，屏蔽输入法
    public static Boolean ifPush=false;          //是否可以推送问题   用户与商家控制      定时器用户使用
    public static Boolean serviceAsk=true;          //商家用
    public static  Boolean ifreceive=false;          //用户
    public static  Boolean ifreceiveBase=false;          //商家  用户没发成功的消息，重新登陆的时候应该和照片一起提示
    public static  Boolean ifapp=false;          //判断是否登陆的
    public static String  mName="0";               //发送人名称              点击的那个就是。参数：上一个selfid    点击集合：第一个是selfId   直接返回signId
    public static int oneMessage=0;             //由首次登陆判断用户消息接受   初次筛选：机器人。是否：关闭点击此用户，判断开关只能初次用。
    public static int oneLonginMessage=1;             //用户第一次登陆是否加载教材制品一条消息。
    public static Boolean isName = false;           //首次打开对哪些服务做出回应。
    public static Boolean isInsert=false;           //记录本地的幽玄莫测表是否插入一条数据
    public static Boolean isHaveMessage=false;      //初次加载是否有消息。
    public static Boolean isChat=false;                  //是否为聊天界面
    public static String contentText="";           //得知接了那个服务  跳转时携带  如果收不到这服务一直不放开
    public static  Boolean isline=false;          //是否开启心跳
    public static String mServicename="";


    public static Boolean isOneMessage=true;  //是不是第一次接受到信息

    public static Boolean  isOnemessageBack=true;  //是不是第一次接受到信息

    public static String brandImg="";  //品牌头像  用户  用户都是 空   ""     用户  用户都是空  还有用
    public static int  count = 0;
    public static String brandName="";  //品牌名称   让这个值显示到标题上

    public static String brandImghead=System.getProperty("chat.image.url", "http://files.example/image/");  //品牌头像  用户  用户都是 空   ""     用户  用户都是空  还有用
    public static String FromPhotoPath=System.getProperty("chat.image.url", "http://files.example/image/");//只有在调用相册时返回给fasing 此处名称
    public static String photoPath="";//  传到图片显示页面获取名称
    public static Boolean imageIs=false;  //录制是否播放


    public static final String VOICEURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/audio";   //单聊
    public static final String PHOTOURL = System.getProperty("chat.upload.url", "http://203.0.113.10:18080") + "/chatroom/upload/img";    //单聊  改日用一个   图片分开发的   上传音频  图片等
    public static int port = 9002;
    public static Boolean isIntweker =false; //从list返回后检测是不是返回刷新用的。


}
