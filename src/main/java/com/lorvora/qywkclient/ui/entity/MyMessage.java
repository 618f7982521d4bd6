package com.lorvora.qywkclient.ui.entity;

import cn.jiguang.imui.commons.models.IMessage;

import java.util.UUID;

/**
 * A classroom chat message for the message list: text or media path, type (an
 * IMessage.MessageType ordinal), sender, voice length, the list's own id (msgId) and the
 * backend's id (mId).
 */
public class MyMessage implements IMessage {
    private final String msgId = UUID.randomUUID().toString();
    private String text;
    private int type;
    private String mId;
    private String mediaFilePath;
    private long duration;
    private DefaultUser userInfo;

    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getType() {
        return type;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public DefaultUser getFromUser() {
        return userInfo;
    }

    public void setUserInfo(DefaultUser userInfo) {
        this.userInfo = userInfo;
    }
}
