/*
 * Netty inbound handler for the chat socket: it decodes each ByteBuf frame as UTF-8 JSON text and
 * handles it in the branch picked by Constant.entrance (1, 2 or 3), each branch keeping its own
 * Constant class in step. A branch records brand avatar paths on the chat adapters, parses login
 * results into ms and status codes, and posts the text to the listener for its entrance on the
 * main looper, plus the app listener while Constant.isChat holds. channelActive publishes the
 * context for writing; channelInactive and exceptionCaught reconnect through Connect.
 */
package com.example.socket.app.netty;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.bean.ServiceBean;
import com.example.socket.app.bean.UserBean;
import com.example.socket.app.bean.UserLoginBean;
import com.example.socket.app.doctor.adapter.DoctorChatRecyclerAdapter;
import com.example.socket.app.utils.Connect;
import com.example.socket.app.utils.Constant;
import com.example.socket.app.utils.Message;
import com.example.socket.app.utils.NettyLog;
import com.example.socket.app.utils.SysUtil;
import com.example.socket.app.workes.adapter.WorkesChatRecyclerAdapter;
import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import java.nio.charset.Charset;

public class SubReqClientHanler extends SimpleChannelInboundHandler<ByteBuf> {



    /**
     * Static like every listener field here except mOnChannelReceiveListener, so a setter call
     * reaches any handler instance, including ones created later; read under entrance 1.
     */
    private static OnMsgReceiveListener mOnMsgReceiveListener;

    /**
     * Listener for entrance 2 frames; shared by all instances.
     */
    private static OnWorkesMsgReceiveListener mOnWorkesMsgReceiveListener;

    /**
     * Listener for entrance 3 frames; shared by all instances.
     */
    private static OnDoctorMsgReceiveListener mOnDoctorMsgReceiveListener;

    /**
     * Second receiver, called after the entrance listener in the same posted Runnable, and only
     * while Constant.isChat is true and the text does not contain 连接中.
     */
    private static OnMsgReceiveListener mAppOnMsgReceiveListener;

    private OnChannelReceiveListener mOnChannelReceiveListener;

    private  static  ChannelListener mChannelListener;

    /**
     * Built with the application context when the handler is constructed; channelInactive and
     * exceptionCaught use it to open a new connection.
     */
    private Connect connect = new Connect(SysUtil.getApplication());

    /**
     * An instance field that keeps its value between frames, so the 登陆成功 check in a later frame
     * can still see the message of an earlier result frame; it starts empty, so that check is
     * false until a result frame has been parsed.
     */
    private String  ms=""; //接收登陆成功返回数据

    String photoUri="=http://file.example/image/cf195039ccf61be50eca6fad8beddd83207f21c8cbc5016fae6d5679d5be5ec0ddb9d98c3453acc7158cc8832faf71ab57d81138d5740a4a7894d0d6bf85fb0fd768a0feb56655fa";

    /**
     * Set from the data field of every entrance 1 login result; the entrance 3 branch only logs
     * it.
     */
    private String namedata;

    public void channelSave(){
    }

     @Override
    public boolean acceptInboundMessage(Object msg) throws Exception {
         NettyLog.e(msg.toString()+"msg-------------------------------------");
        return super.acceptInboundMessage(msg);
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
        NettyLog.e("channelRegistered-------------------------------------");
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
        NettyLog.e("channelUnregistered-------------------------------------下线了");

    }

    /**
     * Runs when a connected channel drops (a connect that failed never gets here, so it is not
     * retried in a loop). It reconnects; channelActive of the new channel logs in again.
     */
    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        NettyLog.e("channelInactive-------------------------------------下线了");

        connect.ConnectService();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        super.userEventTriggered(ctx, evt);
        NettyLog.e("userEventTriggered-------------------------------------");

    }

    @Override
    public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
        super.channelWritabilityChanged(ctx);
        NettyLog.e("channelWritabilityChanged-------------------------------------");
    }

    @Override
    protected void ensureNotSharable() {
        super.ensureNotSharable();
        NettyLog.e("ensureNotSharable-------------------------------------");
    }

    @Override
    public boolean isSharable() {
        NettyLog.e("isSharable-------------------------------------");
        return super.isSharable();
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        NettyLog.e("handlerAdded-------------------------------------");

    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        NettyLog.e("handlerRemoved-------------------------------------下线了");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        NettyLog.e("finalize-------------------------------------");
    }

    /**
     * Every field is set by its initializer, so a new instance reads no state at construction
     * beyond SysUtil.getApplication() for Connect.
     */
    public SubReqClientHanler(){

    }


     /**
      * Publishes the context to all three Constant classes so each module can write to the
      * channel. super is not called, so later handlers never see channelActive. After an
      * entrance-1 login has been answered, a new (reconnected) channel logs in again.
      */
     @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {

            // A reconnect overwrites all three with the new context, so writers never keep a
            // closed channel as long as they read these fields each time.
            Constant.chtx=ctx;

            com.example.socket.app.workes.utils.Constant.chtx=ctx;

            com.example.socket.app.doctor.utils.Constant.chtx=ctx;

            Log.e("链接上了服务器socket。。。","-----socket--------------------------------------------------");

            if(Constant.entrance==1&&Constant.oneLonginMessage==2){
                Message.userLogin();
            }

    }

    public void setOnChannelReceiveListener(OnChannelReceiveListener onChannelReceiveListener){

        mOnChannelReceiveListener=onChannelReceiveListener;
    }
    /**
     * Returns a new handler on each call rather than one shared instance; only the static
     * listeners are common to them.
     */
    public static SubReqClientHanler getInstant(){

        return new SubReqClientHanler();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {

        super.channelRead(ctx, msg);

    }




    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {

        NettyLog.e("netty--channelRead0---------收到消息了-----");
        if(Constant.entrance==1)
        {
            NettyLog.e("Constant.entrance==1-----------收到消息了---------------");

            // Takes every readable byte of msg as a slice. buf.toString does not move the reader index,
            // so the repeated buf.toString calls below all yield the same text.
            ByteBuf buf = msg.readSlice(msg.readableBytes());

            // exceptionCaught sets isline to true; any frame that arrives sets it back to false.
            Constant.isline=false;

            final String json = buf.toString(Charset.forName("utf-8"));

            NettyLog.e("channelRead0---Constant.entrance--"+Constant.entrance+"--收到消息---socket----json=============" + json + "-------------------------------------------------");

            // Marks that at least one frame has arrived; nothing in this class resets it.
            Constant.ifreceive=true;

            // A brandImage frame of type 5 carries the brand's picture; any other asks for the service.
            if (json.contains("brandImage") ) { //获取品牌头像

                // The text is parsed once here only to test the type and again below for the
                // fields. "5".equals(...) keeps a missing type from throwing. Example:
                // {"brandImage":"a.png","type":"5"} sets Constant.brandImg to "a.png" and hands
                // Constant.brandImghead + "a.png" to all three chat adapters.
                if("5".equals(new Gson().fromJson(json, ServiceBean.class).getType())){

                    NettyLog.e("Constant.entrance==1--------收到消息了----------"+json);
                    ServiceBean userBean;
                    Gson gson = new Gson();
                    userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), ServiceBean.class);
                    String brandImage = userBean.getBrandImage();
                    //品牌头像路径
                    Constant.brandImg = brandImage;

                    ChatRecyclerAdapter.setBrandPtotoPath(Constant.brandImghead + brandImage);
                    WorkesChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//客服
                    DoctorChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//坐诊
                    NettyLog.e("channelRead0---brandImage头像路径是=====ChatRecyclerAdapter============="+Constant.brandImghead + brandImage);

                }else if(Constant.entrance==1){

                    Message.userSendService();
                }
            }else if(json.contains("result")&&!json.contains("123")) {
                NettyLog.e("channelRead0---1ttttttttttttttttttttttttttttttttttttttttttttt");
                UserLoginBean userBean;
                Gson gson = new Gson();
                userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), UserLoginBean.class);

                // Only the first result after oneLonginMessage is 1 sets Constant.mName and moves
                // the state to 2. That also lets channelActive log in again on a new channel.
                // Later results update namedata but leave mName as it was.
                if(Constant.oneLonginMessage==1){
                    namedata = userBean.getResult().getData();
                    Constant.mName=namedata;

                    Constant.oneLonginMessage=2;
                }


                namedata = userBean.getResult().getData();

                NettyLog.e("channelRead0---用户名字是================="+namedata+Constant.mName);

                // getResult() is dereferenced without a check, so a result frame whose JSON lacks
                // the result object throws here and ends up in exceptionCaught.
                String message = userBean.getResult().getMessage();

                ms = message;

            }

            // The Runnable runs later on the main looper, possibly after further frames were
            // handled. Constant.isChat and the listener fields are read when it runs, not now,
            // so the listener is tested again there: its screen may have closed meanwhile.
            if (mOnMsgReceiveListener != null) {

                NettyLog.e("channelRead0---mOnMsgReceiveListener执行了---json传递了------");

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (mOnMsgReceiveListener != null) mOnMsgReceiveListener.onMsgReceive(ctx, json);

                        /**
                         * 判断isChat==true说明对在聊天界面
                         */
                        if ((Constant.isChat)&&!(json.contains("连接中"))) {
                            if (mAppOnMsgReceiveListener != null) {

                                mAppOnMsgReceiveListener.onMsgReceive(ctx, json);

                                NettyLog.e("channelRead0---mAppOnMsgReceiveListener.onMsgReceive(ctx,json);=================执行了========");

                            }

                        }


                    }
                });

            }

            // messageCode moves from 1 to 2 whether or not ms matched, so the login check runs for
            // one frame only. Example: a frame carrying result message 登陆成功 arrives while
            // messageCode is 1; ms becomes 登陆成功, messageCode becomes 2 and userSendService is
            // called once.
            if (Constant.messageCode == 1) {//Constant.messageCode--判断返回的消息是登陆返回的

                Constant.messageCode = 2;  //message2保证只执行一次。

                Constant.reyurnServicemessage=2;//Constant.reyurnServicemessag保证只执行一次发送服请求

                if (ms.equals("登陆成功")) {

                    if(Constant.entrance==1){

                        Message.userSendService();
                    }

                    NettyLog.e("收到的message-------------发送服务请求000000000---" + ms);

                }


            }

            Constant.ifMessage = true; //ifMessage  保证只执行一次返回消息是登陆发送


        }
        else if(Constant.entrance==2)
        {
            // Same handling as entrance 1, but status flags go to both the app and workes Constant
            // classes.
            ByteBuf buf = msg.readSlice(msg.readableBytes());

            Constant.isline=false;
            com.example.socket.app.workes.utils.Constant.isline=false;

            final String json = buf.toString(Charset.forName("utf-8"));

            NettyLog.e("Constant.entrance==2-----------收到消息了---------------"+json);

            NettyLog.e("channelRead0---Constant.entrance--"+Constant.entrance+"--收到消息---socket----json=============" + json + "-------------------------------------------------");

            Constant.ifreceive=true;
            com.example.socket.app.workes.utils.Constant.ifreceive=true;

            // The avatar path is stored before the type test, so a type 5 frame stores it twice.
            // No other frame type sends a service request here, since entrance is 2.
            if(json.contains("brandImage") ){
                NettyLog.e("Constant.entrance==2--------收到消息了----------"+json);
                ServiceBean userBean;
                Gson gson = new Gson();
                userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), ServiceBean.class);
                String brandImage = userBean.getBrandImage();
                //品牌头像路径
                com.example.socket.app.workes.utils.Constant.brandImg = brandImage;

                WorkesChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//客服

                if("5".equals(userBean.getType())){

                    NettyLog.e("Constant.entrance==2--------收到消息了----------"+json);
                    //品牌头像路径
                    com.example.socket.app.workes.utils.Constant.brandImg = brandImage;

                    WorkesChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//客服

                    NettyLog.e("channelRead0---brandImage头像路径是=====WorkesChatRecyclerAdapter============="+Constant.brandImghead + brandImage);

                }else if(Constant.entrance==1){

                    Message.userSendService();
                }

            }

            // workesMessageCode tells the kind of reply: 1 when the text contains 登陆, 2 when it
            // contains 发送 (the later test wins, so text with both gives 2), and 3 for any frame
            // without result. A brandImage frame may also hit these tests.
            if(json.contains("result")){

                if(json.contains("登陆")) {
                    com.example.socket.app.workes.utils.Constant.workesMessageCode =1;
                    //收到的回复是登陆请求
                }
                if(json.contains("发送")) {
                    com.example.socket.app.workes.utils.Constant.workesMessageCode =2;
                    //收到的回复是发送服务
                }


                    // Unlike entrance 1, no 123 exclusion applies and namedata is not touched;
                    // only ms is updated.
                    UserLoginBean userBean;
                    Gson gson = new Gson();
                    userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), UserLoginBean.class);

                    String message = userBean.getResult().getMessage();

                    ms = message;



            }else if(!json.contains("result")){

                com.example.socket.app.workes.utils.Constant.workesMessageCode=3;
            }

            // Same main-looper hand-off as entrance 1, but the first receiver is the workes
            // listener.
            if (mOnWorkesMsgReceiveListener != null) {

                NettyLog.e("channelRead0---mOnMsgReceiveListener执行了---json传递了------");

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnWorkesMsgReceiveListener != null) mOnWorkesMsgReceiveListener.onWorkesMsgReceive(ctx, json);

                        /**
                         * isChat==true说明对在聊天界面
                         */
                        if ((Constant.isChat)&&!(json.contains("连接中"))) {
                            if (mAppOnMsgReceiveListener != null) {

                                mAppOnMsgReceiveListener.onMsgReceive(ctx, json);

                                NettyLog.e("channelRead0---mAppOnMsgReceiveListener.onMsgReceive(ctx,json);======================执行了========");

                            }

                        }


                    }
                });

            }

            // Reads and resets the workes messageCode instead of the app one. On 登陆成功 it only
            // logs; no service request is sent from here.
            if (com.example.socket.app.workes.utils.Constant.messageCode == 1) {//Constant.messageCode--判断返回的消息是登陆返回的

                com.example.socket.app.workes.utils.Constant.messageCode = 2;  //message2保证只执行一次。

                com.example.socket.app.workes.utils.Constant.reyurnServicemessage=2;//Constant.reyurnServicemessag保证只执行一次发送服请求

                if (ms.equals("登陆成功")) {

                        NettyLog.e("收到的message-------------发送服务请求000000000---" + ms);

                }



            }

            com.example.socket.app.workes.utils.Constant.ifMessage = true; //ifMessage  保证只执行一次返回消息是登陆发送
        }
        else if(Constant.entrance==3)
        {
            // Mirror of the entrance 2 branch, writing to the doctor Constant class and
            // DoctorChatRecyclerAdapter.
            ByteBuf buf = msg.readSlice(msg.readableBytes());

            Constant.isline=false;
            com.example.socket.app.doctor.utils.Constant.isline=false;

            final String json = buf.toString(Charset.forName("utf-8"));

            NettyLog.e("Constant.entrance==3-----------收到消息了---------------"+json);

            NettyLog.e("channelRead0---Constant.entrance--"+Constant.entrance+"--收到消息---socket----json=============" + json + "-------------------------------------------------");

            Constant.ifreceive=true;
            com.example.socket.app.doctor.utils.Constant.ifreceive=true;

            // As in entrance 2, the path is stored for any type, and a type 5 frame repeats the
            // same two assignments.
            if(json.contains("brandImage") ){
                NettyLog.e("Constant.entrance==2--------收到消息了----------"+json);
                ServiceBean userBean;
                Gson gson = new Gson();
                userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), ServiceBean.class);
                String brandImage = userBean.getBrandImage();
                //品牌头像路径
                com.example.socket.app.doctor.utils.Constant.brandImg = brandImage;

                DoctorChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//坐诊

                if("5".equals(userBean.getType())){

                    NettyLog.e("Constant.entrance==2--------收到消息了----------"+json);
                    //品牌头像路径
                    com.example.socket.app.doctor.utils.Constant.brandImg = brandImage;

                    DoctorChatRecyclerAdapter.setBrandPtotoPath (Constant.brandImghead + brandImage);//坐诊

                    NettyLog.e("channelRead0---brandImage头像路径是=====DoctorChatRecyclerAdapter============="+Constant.brandImghead + brandImage);

                }else if(Constant.entrance==1){

                    Message.userSendService();
                }

            }

            // doctorMessageCode follows the same rule as workesMessageCode: 1 for 登陆, 2 for 发送 (2
            // if both), 3 without result.
            if(json.contains("result")){

                if(json.contains("登陆")) {
                    com.example.socket.app.doctor.utils.Constant.doctorMessageCode =1;
                    //收到的回复是登陆请求
                }
                if(json.contains("发送")) {
                    com.example.socket.app.doctor.utils.Constant.doctorMessageCode =2;
                    //收到的回复是发送服务
                }


                UserLoginBean userBean;
                Gson gson = new Gson();
                userBean = gson.fromJson(buf.toString(Charset.forName("utf-8")), UserLoginBean.class);

                // namedata is only set by the entrance 1 branch of this same instance, so here it
                // is usually null unless that branch ran earlier.
                NettyLog.e("channelRead0---用户名字是====Constant.mName====="+Constant.mName+"====namedata===="+namedata);

                String message = userBean.getResult().getMessage();

                ms = message;



            }else if(!json.contains("result")){

                com.example.socket.app.doctor.utils.Constant.doctorMessageCode=3;
            }

            // The doctor listener is tested again inside the Runnable, because its screen may
            // clear it before the Runnable runs.
            if (mOnDoctorMsgReceiveListener != null) {

                NettyLog.e("channelRead0---mOnMsgReceiveListener执行了---json传递了------");

                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnDoctorMsgReceiveListener != null) mOnDoctorMsgReceiveListener.onDoctorMsgReceive(ctx, json);

                        /**
                         * isChat==true说明对在聊天界面
                         */
                        if ((Constant.isChat)&&!(json.contains("连接中"))) {
                            if (mAppOnMsgReceiveListener != null) {

                                mAppOnMsgReceiveListener.onMsgReceive(ctx, json);

                                NettyLog.e("channelRead0---mAppOnMsgReceiveListener.onMsgReceive(ctx,json);======================执行了========");

                            }

                        }


                    }
                });

            }

            // Resets the doctor messageCode on the first frame after it is 1; a successful login
            // is only logged.
            if (com.example.socket.app.doctor.utils.Constant.messageCode == 1) {//Constant.messageCode--判断返回的消息是登陆返回的

                com.example.socket.app.doctor.utils.Constant.messageCode = 2;  //message2保证只执行一次。

                com.example.socket.app.doctor.utils.Constant.reyurnServicemessage=2;//Constant.reyurnServicemessag保证只执行一次发送服请求

                if (ms.equals("登陆成功")) {

                        NettyLog.e("收到的message-------------发送服务请求000000000---" + ms);

                }



            }

            com.example.socket.app.doctor.utils.Constant.ifMessage = true; //ifMessage  保证只执行一次返回消息是登陆发送


        }




    }
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {

        NettyLog.e("exceptionCaught异常捕捉回调-----------------------------------------------------");

        // isline stays true, marking the link as down, until channelRead0 receives a frame and
        // sets it back to false.
        Constant.isInsert=true;
        Constant.ifShowing=false;

        Constant.isline=true;

        // Failures of the reconnect or the login are caught and only logged, so the stack trace
        // and the close below still run.
        try {

            connect.ConnectService();
            if(Constant.entrance==1) {
                Message.userLogin();
            }
        } catch (Exception e) {


            NettyLog.e("连接异常,重新登录");
        }

            cause.printStackTrace();
        // Closing later fires channelInactive, which calls ConnectService again. One failure
        // can therefore cause two connect attempts.
        ctx.close();

    }

     /**
      * Passing null stops delivery; a Runnable already posted tests the field again and skips the
      * call.
      */
     public static void  setOnMsgReceiveListener(OnMsgReceiveListener onMsgReceiveListener){

        mOnMsgReceiveListener=onMsgReceiveListener;
    }

    public static void  setOnWorkesMsgReceiveListener(OnWorkesMsgReceiveListener onMsgReceiveListener){

        mOnWorkesMsgReceiveListener=onMsgReceiveListener;
    }

    public static void  setOnDoctorMsgReceiveListener(OnDoctorMsgReceiveListener onMsgReceiveListener){

        mOnDoctorMsgReceiveListener=onMsgReceiveListener;
    }

    /**
     * Registers the chat-screen receiver shared by all three entrances; it is called only while
     * Constant.isChat is true.
     */
    public static void  setAppOnMsgReceiveListener(OnMsgReceiveListener appOnMsgReceiveListener){

        mAppOnMsgReceiveListener=appOnMsgReceiveListener;
    }


    /**
     * Stores the callback in a static field shared by all handler instances.
     */
    public static void setOnChannelListener(ChannelListener channelListener){

        mChannelListener=channelListener;
    }





    /**
     * Callback type for raw frames, taken per instance by setOnChannelReceiveListener; it may
     * throw.
     */
    public interface OnChannelReceiveListener{
          void onMsgReceive(ChannelHandlerContext ctx, ByteBuf msg) throws Exception;



    }

    /**
     * Callback type that receives a parsed UserBean.
     */
    public interface chaneRead{


        void channelRead0(UserBean userBean);

    }

}
