/*
 * Opens and closes a Netty TCP client connection to a chat host. The address comes from system
 * properties, with a default host and port 9002. ConnectService builds the event loop group and
 * bootstrap and installs a SubReqClientHanler in each new channel's pipeline. It then connects on
 * a background thread, so the caller does not block. closeService later uses the future and group
 * stored by ConnectService to close the channel and release the event loop threads.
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

public class WorksConnect {
    private Context context = null;
    private ChannelFuture channelFuture;
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    /**
     * Read once, when the instance is created; changing chat.host or chat.workes.port afterwards
     * does not affect an existing WorksConnect.
     */
    private String host = System.getProperty("chat.host", "203.0.113.10");
    private int port = Integer.getInteger("chat.workes.port", 9002);

    public WorksConnect(Context con) {
        context = con;
    }

    public void ConnectService() {
        NettyLog.e("正在链接服务器---------"+"法务"+"-------"+Constant.port);
        // Each call creates a new group and bootstrap and replaces the fields set by any earlier
        // call.
        group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(group).channel(NioSocketChannel.class)
                .remoteAddress(new InetSocketAddress(host, port))
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
						/*获取tcp链接中的管道并设置一些自己的耦合类进去*/
                        System.out.println("connecte............");
                        ch.pipeline().addLast(new SubReqClientHanler());
                    }
                });
        Log.e("ContentValues", "ConnectService create............");

        // Captured so the failure path shuts down the group created by this call, even if the
        // field is replaced later.
        final EventLoopGroup connectGroup = group;
        // A one-thread executor runs the blocking connect off the caller's thread. Calling
        // shutdown right after execute still lets that task finish, and then the thread exits.
        ExecutorService mEx = Executors.newFixedThreadPool(1);
        mEx.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (this) {

                    try {
                        if (bootstrap != null) {
                            // sync waits for the connect attempt and rethrows its failure. A
                            // refused or timed-out connection therefore goes to the catch, and
                            // channelFuture keeps its earlier value.
                            channelFuture = bootstrap.connect().sync();

                            if (channelFuture == null) {
                                Log.e("ContentValues", "connection error..............");
                                ToastUtils.main_Toast(context, "连接失败，请稍后再试。");
                            } else {
                                Log.e("ContentValues",
                                        "connection successful......"+"法务"+"......");
                            }

                        }
                    } catch (Exception e) {
                        Log.e("ContentValues", e.toString());
                        Log.e("ContentValues", "timed out " + " error...............");
                        // Releases the event loop threads of the failed attempt before the timeout
                        // toast is shown.
                        connectGroup.shutdownGracefully();
                        ToastUtils.main_Toast(context, "连接超时,请检查网络是否正确。");
                    }
                }
            }
        });
        mEx.shutdown();
    }


    public void closeService() {

        // Both fields must be set. channelFuture is assigned only after a connect succeeds, so
        // calling this earlier does nothing.
        if (channelFuture != null&&group!=null) {
            try {
                // The channel is closed and awaited first, and only then is the group shut down,
                // so the close runs while its event loop still exists.
                channelFuture.channel().close().sync();
                Log.e("ContentValues", "ConnectService closed..");
                group.shutdownGracefully().sync();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

    }

}
