/*
 * Supplies the entrance 3 chat screen's hooks. Each override picks this variant's adapter,
 * heartbeat service class, upload URLs and DoctorMessage senders. Incoming text from the doctor
 * listener goes on to the base screen's onMsgReceive.
 */
package com.example.socket.app.doctor.ui;

import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.doctor.adapter.DoctorChatRecyclerAdapter;
import com.example.socket.app.doctor.service.DoctorLongConncetService;
import com.example.socket.app.doctor.utils.Constant;
import com.example.socket.app.doctor.utils.DoctorMessage;
import com.example.socket.app.netty.OnDoctorMsgReceiveListener;
import com.example.socket.app.netty.SubReqClientHanler;
import com.example.socket.app.ui.RecyclerViewChatActivity;

import io.netty.channel.ChannelHandlerContext;

/**
 * The doctor (entrance 3) chat screen: the customer-service chat screen with DoctorMessage, this variant's
 * Constant, OnDoctorMsgReceiveListener, DoctorChatRecyclerAdapter and DoctorLongConncetService.
 */
public class DoctorRecyclerViewChatActivity extends RecyclerViewChatActivity implements OnDoctorMsgReceiveListener {

    @Override
    protected int entrance() {
        return 3;
    }

    @Override
    protected ChatRecyclerAdapter newAdapter() {
        return new DoctorChatRecyclerAdapter();
    }

    @Override
    protected Class<?> heartbeat() {
        return DoctorLongConncetService.class;
    }

    /**
     * Turning on sets the chat flag and registers this screen for incoming messages; turning off
     * clears both.
     */
    @Override
    protected void listen(boolean on) {
        Constant.isChat = on;
        SubReqClientHanler.setOnDoctorMsgReceiveListener(on ? this : null);
    }

    @Override
    public void onDoctorMsgReceive(ChannelHandlerContext ctx, String str) {
        onMsgReceive(ctx, str);
    }

    /**
     * Type 2 uploads to the photo URL, and every other type to the voice URL.
     */
    @Override
    protected String uploadUrl(int mesType) {
        return mesType == 2 ? Constant.PHOTOURL : Constant.VOICEURL;
    }

    /**
     * Type 1 sends text and type 2 a photo; every other type is sent as voice, with its length
     * stored before the send.
     */
    @Override
    protected void send(int mesType, String message, String voiceLength) {
        if (mesType == 1) {
            DoctorMessage.userSendMessage(message);
        } else if (mesType == 2) {
            DoctorMessage.userSendPhoto(message);
        } else {
            DoctorMessage.setVoiceLength(voiceLength);
            DoctorMessage.userSendVoice(message);
        }
    }

    /**
     * The ask id is stored before the refresh request is made.
     */
    @Override
    protected void refresh(String askId) {
        DoctorMessage.setAskId(askId);
        DoctorMessage.getRefresh();
    }
}
