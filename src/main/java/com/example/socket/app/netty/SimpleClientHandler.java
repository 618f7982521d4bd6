/*
 * Netty handler that adds no behaviour of its own: each overridden lifecycle hook defers to
 * ChannelHandlerAdapter and logs one fixed line.
 */
package com.example.socket.app.netty;

import com.example.socket.app.utils.NettyLog;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;

public class SimpleClientHandler extends ChannelHandlerAdapter {

    @Override
    protected void ensureNotSharable() {
        super.ensureNotSharable();
        NettyLog.e("收到消息-----------------------------------------------------");
    }

    @Override
    public boolean isSharable() {
        NettyLog.e("收到消息-----------------------------------------------------");
        return super.isSharable();
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        NettyLog.e("收到消息-----------------------------------------------------");

    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        NettyLog.e("收到消息-----------------------------------------------------");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);

        NettyLog.e("收到消息-----------------------------------------------------");


    }
}
