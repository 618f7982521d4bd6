/*
 * Hooks into Rong IM message sending: onSend passes each outgoing message through unchanged, and
 * onSent runs after a send attempt to inspect the failure error code and the content type. onSent
 * returns false on every path.
 */
package com.lorvora.qywkclient.util;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MySendMessageListener implements RongIM.OnSendMessageListener {
    /**
     * Returns the same message object it receives, so this listener never alters or replaces what
     * is sent.
     */
    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        // The error code is only examined when the message's sent status is FAILED.
        if(message.getSentStatus() == Message.SentStatus.FAILED){
            if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM){
                //不在聊天室
            }else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION){
                //不在讨论组
            }else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP){
                //不在群组
            }else if(sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST){
                //你在他的黑名单中
            }
        }

        // The content is tested against four message classes in turn; null content matches none of
        // them, since instanceof is false for null.
        MessageContent messageContent = message.getContent();
        if (messageContent instanceof TextMessage) {//文本消息
            TextMessage textMessage = (TextMessage) messageContent;

        } else if (messageContent instanceof ImageMessage) {//图片消息
            ImageMessage imageMessage = (ImageMessage) messageContent;

        } else if (messageContent instanceof VoiceMessage) {//语音消息
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;

        } else if (messageContent instanceof RichContentMessage) {//图文消息
            RichContentMessage richContentMessage = (RichContentMessage) messageContent;

        }
        return false;
    }
}
