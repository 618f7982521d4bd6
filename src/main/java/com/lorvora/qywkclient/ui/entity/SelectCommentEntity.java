/*
 * Extends ResponseEntity with a list of SelectCommentListEntity items and three separate domain
 * strings for images, video and audio. The list and the domains are independent fields: nothing
 * here joins a domain to any item, and each value is null until its setter runs.
 */
package com.lorvora.qywkclient.ui.entity;

import java.util.List;

public class SelectCommentEntity extends ResponseEntity {
    private List<SelectCommentListEntity> list;

    public List<SelectCommentListEntity> getList() {
        return list;
    }

    public void setList(List<SelectCommentListEntity> list) {
        this.list = list;
    }

    private String imageDomain;
    private String videoDomain;
    private String audioDomain;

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
