/*
 * Callback that is handed a Netty channel context; SubReqClientHanler keeps one registered through
 * setOnChannelListener.
 */
package com.example.socket.app.netty;

import io.netty.channel.ChannelHandlerContext;

public interface ChannelListener {
    void onChannel(ChannelHandlerContext ctx);
}
