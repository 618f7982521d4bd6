/*
 * Receives each decoded UTF-8 frame on the main thread while Constant.entrance is 3.
 */
package com.example.socket.app.netty;

import io.netty.channel.ChannelHandlerContext;

public interface OnDoctorMsgReceiveListener {
    void onDoctorMsgReceive(ChannelHandlerContext ctx, String str);
}
