/*
 * Extends ResponseEntity with messageList, a list of SelectMessageListEntity entries, plus image,
 * video and audio domain strings. It has the same shape as SelectCommentEntity except that the
 * list accessor is getMessageList, not getList, so code written for one cannot read the other's
 * list. Fields start null and are only stored and returned.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class SelectMessageEntity extends ResponseEntity{
    private List<SelectMessageListEntity> messageList;
    private String imageDomain;
    private String videoDomain;
    private String audioDomain;

    public List<SelectMessageListEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<SelectMessageListEntity> messageList) {
        this.messageList = messageList;
    }

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        this.videoDomain = videoDomain;
    }

    public String getAudioDomain() {
        return audioDomain;
    }

    public void setAudioDomain(String audioDomain) {
        this.audioDomain = audioDomain;
    }
}
