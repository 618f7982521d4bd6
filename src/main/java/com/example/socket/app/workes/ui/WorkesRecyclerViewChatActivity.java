/*
 * Fills the hooks of the shared chat screen for the workes variant: entrance number 2, its own
 * adapter and heartbeat service class, an upload address per message type, and WorksMessage calls
 * for sending and refreshing. listen(true) sets Constant.isChat and registers this screen as
 * SubReqClientHanler's workes listener. Text that arrives through that listener is handed
 * unchanged to the inherited onMsgReceive.
 */
package com.example.socket.app.workes.ui;

import com.example.socket.app.adapter.ChatRecyclerAdapter;
import com.example.socket.app.workes.adapter.WorkesChatRecyclerAdapter;
import com.example.socket.app.workes.service.LongConncetService;
import com.example.socket.app.workes.utils.Constant;
import com.example.socket.app.workes.utils.WorksMessage;
import com.example.socket.app.netty.OnWorkesMsgReceiveListener;
import com.example.socket.app.netty.SubReqClientHanler;
import com.example.socket.app.ui.RecyclerViewChatActivity;

import io.netty.channel.ChannelHandlerContext;

/**
 * The 法务 (workes, entrance 2) chat screen: the customer-service chat screen with WorksMessage, this variant's
 * Constant, OnWorkesMsgReceiveListener, WorkesChatRecyclerAdapter and LongConncetService.
 */
public class WorkesRecyclerViewChatActivity extends RecyclerViewChatActivity implements OnWorkesMsgReceiveListener {

    @Override
    protected int entrance() {
        return 2;
    }

    @Override
    protected ChatRecyclerAdapter newAdapter() {
        return new WorkesChatRecyclerAdapter();
    }

    @Override
    protected Class<?> heartbeat() {
        return LongConncetService.class;
    }

    @Override
    protected void listen(boolean on) {
        Constant.isChat = on;
        // The listener slot holds one object; on false it is set to null rather than left pointing
        // at this screen.
        SubReqClientHanler.setOnWorkesMsgReceiveListener(on ? this : null);
    }

    @Override
    public void onWorkesMsgReceive(ChannelHandlerContext ctx, String str) {
        onMsgReceive(ctx, str);
    }

    @Override
    protected String uploadUrl(int mesType) {
        // Only type 2 gets PHOTOURL; any other value, 1 included, gets VOICEURL.
        return mesType == 2 ? Constant.PHOTOURL : Constant.VOICEURL;
    }

    @Override
    protected void send(int mesType, String message, String voiceLength) {
        // Type 1 goes out as text and 2 as a photo; every other value is sent as voice, and
        // voiceLength is ignored for types 1 and 2.
        if (mesType == 1) {
            WorksMessage.userSendMessage(message);
        } else if (mesType == 2) {
            WorksMessage.userSendPhoto(message);
        } else {
            // The length is stored on WorksMessage before userSendVoice is called, so the two
            // calls must stay in this order.
            WorksMessage.setVoiceLength(voiceLength);
            WorksMessage.userSendVoice(message);
        }
    }

    @Override
    protected void refresh(String askId) {
        // The ask id is stored first, then getRefresh runs with it already set.
        WorksMessage.setAskId(askId);
        WorksMessage.getRefresh();
    }
}
