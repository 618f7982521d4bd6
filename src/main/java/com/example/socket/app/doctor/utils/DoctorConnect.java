/*
 * Opens a Netty TCP client to a host and port taken from system properties, adding a
 * SubReqClientHanler to each channel's pipeline. The connect runs on a one-off background thread.
 * The fields group, bootstrap and channelFuture are shared between ConnectService, that thread and
 * closeService. Each new ConnectService call first shuts down the event loop group from the
 * previous call on the same instance. closeService closes the channel and then waits for the group
 * to shut down.
 */
package com.example.socket.app.doctor.utils;

import android.content.Context;
import android.util.Log;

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

import static android.content.ContentValues.TAG;

/**
 * 连接netty服务
 */
public class DoctorConnect {
    private EventLoopGroup group;
    private ChannelFuture channelFuture;
    private Bootstrap bootstrap;
    private Context context = null;
    /**
     * Host and port are read once, when the instance is created.
     */
    private String host = System.getProperty("chat.host", "203.0.113.10");
    /**
     * Integer.getInteger returns 9003 when the property is missing or is not a valid integer.
     */
    private int port = Integer.getInteger("chat.doctor.port", 9003);

    public DoctorConnect(Context con) {
        this.context = con;
    }

    public void ConnectService() {
        final int nettyport = port;
        NettyLog.e("正在链接服务器------医生----------" + nettyport);

        // Releases the previous attempt's event loop threads before a new group replaces it.
        if (group != null) {
            group.shutdownGracefully();
        }
        final EventLoopGroup loopGroup = new NioEventLoopGroup();
        group = loopGroup;
        bootstrap = new Bootstrap();
        bootstrap.group(group).channel(NioSocketChannel.class)
                .remoteAddress(new InetSocketAddress(host, nettyport))
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch)
                            throws Exception {
                        System.out.println("connecte............");
                        ch.pipeline().addLast(new SubReqClientHanler());
                    }
                });

        Log.e(TAG, "ConnectService create............");
        /**
         * android 4.0需要在子线程请求网络
         */
        ExecutorService mEx;
        // A single-thread pool runs this one task. The shutdown call below lets the task finish
        // and then lets the thread end.
        mEx = Executors.newFixedThreadPool(1);
        mEx.execute(new Runnable() {
            @Override
            public void run() {
                // Locks on the Runnable itself, which is created fresh on every call.
                synchronized (this) {
                    try {
                        if (bootstrap != null) {
                            // sync() waits for the connect to finish and rethrows its failure, so
                            // a failed connect goes to the catch block and channelFuture is not
                            // assigned.
                            channelFuture = bootstrap.connect().sync();
                            if (channelFuture == null) {
                                Log.e(TAG, "connection error..............");
                                /**
                                 * android 4.0需要在主线程弹出toast
                                 */
                                ToastUtils.main_Toast(context, "连接失败，请稍后再试。");
                            } else {
                                Log.e(TAG, "connection successful......医生......");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                        Log.e(TAG, "timed out  error...............");
                        // Shuts down the group captured for this attempt rather than the field,
                        // which a later call may already have replaced.
                        loopGroup.shutdownGracefully();
                        ToastUtils.main_Toast(context, "连接超时,请检查网络是否正确。");
                    }
                }
            }
        });
        mEx.shutdown();
    }


    /**
     * 关闭掉连接
     */
    public void closeService() {
        if (channelFuture != null && group != null) {
            try {
                channelFuture.channel().close().sync();//关闭连接
                Log.e(TAG, "ConnectService closed..");
                group.shutdownGracefully().sync();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
