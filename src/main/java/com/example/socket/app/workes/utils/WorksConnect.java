/*
 * Builds a Netty TCP client whose pipeline holds one SubReqClientHanler, and connects it on a
 * single background thread. ConnectService first shuts down any earlier event loop group. The
 * worker then blocks on connect().sync(); on failure it shuts down the new group and shows a toast
 * through the main thread. closeService closes the channel and then the group, both blocking, and
 * does nothing until a successful connect has set channelFuture. Host and port come from system
 * properties, with defaults.
 */
package com.example.socket.app.workes.utils;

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

/**
 * Opens a Netty TCP client to the host and port of the settings chat.host and chat.workes.port.
 * SubReqClientHanler is the only pipeline handler.
 */
public class WorksConnect {
	private Bootstrap bootstrap;
	private EventLoopGroup group;
	private ChannelFuture channelFuture;
	private Context context = null;
	/**
	 * Read once per instance; the default applies only when the property is unset.
	 */
	private String host = System.getProperty("chat.host", "203.0.113.10");

	private int port = Integer.getInteger("chat.workes.port", 9002);

	public WorksConnect(Context con) {
		this.context = con;
	}

	public void ConnectService() {
		NettyLog.e("正在链接服务器---------法务-------" + port);
		if (group != null) {
			group.shutdownGracefully();
		}
		// The worker captures this final local, so a failed attempt shuts down its own group even
		// if a later call has replaced the field.
		final EventLoopGroup loopGroup = new NioEventLoopGroup();
		group = loopGroup;
		bootstrap = new Bootstrap();
		bootstrap.group(group).channel(NioSocketChannel.class)
				.remoteAddress(new InetSocketAddress(host, port))
				.handler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch)
							throws Exception {
						System.out.println("connecte............");

						ch.pipeline().addLast(
								new SubReqClientHanler());
					}
				});
		Log.e("ContentValues", "ConnectService create............");
		// 在后台线程中建立连接
		ExecutorService mEx = Executors.newFixedThreadPool(1);
		mEx.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (this) {
					try {
						if (bootstrap != null) {
							// sync() blocks until the connect finishes and rethrows its failure,
							// so refused or timed-out connects land in the catch below.
							channelFuture = bootstrap.connect().sync();
							if (channelFuture == null) {
								Log.e("ContentValues", "connection error..............");
								// The Toast is shown on the main thread.
								ToastUtils.main_Toast(context, "连接失败，请稍后再试。");
							} else {
								Log.e("ContentValues", "connection successful......法务......");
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
		// Lets the one queued task run to completion, then lets the pool's thread end.
		mEx.shutdown();
	}

	public void closeService() {
		if (channelFuture != null && group != null) {
			try {
				// This closes the channel and waits until it is closed.
				// The group is shut down only after that.
				channelFuture.channel().close().sync();
				Log.e("ContentValues", "ConnectService closed..");
				group.shutdownGracefully().sync();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

}
