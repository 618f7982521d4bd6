/*
 * Receives each decoded UTF-8 frame on the main thread while Constant.entrance is 2.
 */
package com.example.socket.app.netty;

import io.netty.channel.ChannelHandlerContext;

public interface OnWorkesMsgReceiveListener {
    void onWorkesMsgReceive(ChannelHandlerContext ctx, String str);
}
