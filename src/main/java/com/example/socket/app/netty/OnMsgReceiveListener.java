/*
 * Receives decoded text frames on the main thread, both under entrance 1 and as the chat-screen
 * listener of any entrance.
 */
package com.example.socket.app.netty;

import io.netty.channel.ChannelHandlerContext;

public interface OnMsgReceiveListener {
    void onMsgReceive(ChannelHandlerContext ctx, String str);
}
