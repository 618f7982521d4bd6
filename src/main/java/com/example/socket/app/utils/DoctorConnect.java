/*
 * Same connection routine as Connect, aimed at the port from the chat.doctor.port system property:
 * ConnectService builds a Bootstrap whose pipeline holds only SubReqClientHanler and connects on a
 * one-thread executor, and closeService closes the channel in cf and shuts down the group. Unlike
 * Connect, ConnectService first shuts down any group left by an earlier call on the same instance.
 */
package com.example.socket.app.utils;

import android.content.Context;
import android.util.Log;

import com.example.socket.app.doctor.utils.ToastUtils;
import com.example.socket.app.netty.SubReqClientHanler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//包含与服务器连接的所有操作
public class DoctorConnect {

	private EventLoopGroup group;   //处理使用者事件的一个迴圈器
	private Bootstrap b;//引导程序；
	private ChannelFuture cf;//代表异步操作的结果的接口；wait 或 sync 方法来确保操作完成，并且知道它的结果。
	private Context context=null;

    private String host = System.getProperty("chat.host", "203.0.113.10");
    private int port = Integer.getInteger("chat.doctor.port", 9003);
    public DoctorConnect(Context con){
		context=con;  //使用线程，才能在线程中显示toast
	}
	public void ConnectService() {
        NettyLog.e("正在链接服务器------医生----------"+Constant.port);
        // Releases the previous call's event loop threads and channels before group is
        // overwritten; on the first call group is still null and this is skipped.
        if (group != null) {
            group.shutdownGracefully();
        }
        group = new NioEventLoopGroup();  //代表一个线程组，   EventLoopGroup内部维护了一组线程，和Channel进行绑定，负责channel事件的处理。
        b = new Bootstrap();

        b.group(group)
        .channel(NioSocketChannel.class)
		.remoteAddress(new InetSocketAddress(host, port))
		.handler(new ChannelInitializer<SocketChannel>() {//处理I/O时间的Channel初始化 ，处理程序一般为设计好的编码，解码   ，自定义处理类，继承处理接口。
			@Override
			protected void initChannel(SocketChannel ch) throws Exception {
				System.out.println("connecte............");
				ch.pipeline().addLast(new SubReqClientHanler());
			}
        });
        Log.e("ContentValues", "ConnectService create............");
        /**
         * 异步线程池中，设置size  内部默认是  防止请求被阻塞。
         */
        //固定长度缓冲线程池，
        ExecutorService mEx = Executors.newFixedThreadPool(1);
        // Copied after group is assigned so the task's failure path shuts down this call's group,
        // not one created by a later call.
        final EventLoopGroup loopGroup = group;
        mEx.execute(new Runnable(){
            public void run() {
                synchronized (this) {
                    try {
                        if (b!=null){//防止多次。
                            // sync blocks this worker thread until the attempt ends and rethrows a
                            // refused or timed-out connect, which the catch below handles.
                            cf = b.connect().sync();
							if(cf==null){
								Log.e("ContentValues", "connection error..............");
								ToastUtils.main_Toast(context, "连接失败，请稍后再试。");
							}else{
								Log.e("ContentValues", "connection successful......医生......");
							}
                        }

                    } catch (Exception e) {
                        Log.e("ContentValues", e.toString());
                        Log.e("ContentValues", "timed out  error...............");
                        loopGroup.shutdownGracefully();
                        ToastUtils.main_Toast(context, "连接超时,请检查网络是否正确。");

                    }

                }
            }
        });
        // Once the single queued task finishes, the pool thread exits.
        mEx.shutdown();

	}


	/**
	 * cf stays null until a connect succeeds, so calling this earlier does nothing.
	 */
	public void closeService(){
		//如果连接尚未初始化，则不执行任何操作。
		if (cf != null&&group!=null) {
			try {
				// Blocks the caller until the channel is closed; the group shutdown below then
				// waits for its threads to stop.
				ChannelFuture channelFuture=cf.channel().close();// a 同步操作结果
				channelFuture.sync();//这里也应该放到线程里     没测试
				Log.e("ContentValues", "ConnectService closed..");
				//关闭线程池
                //Future<?> describes the workers shutdown process.
                group.shutdownGracefully().sync();
            } catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}



}
