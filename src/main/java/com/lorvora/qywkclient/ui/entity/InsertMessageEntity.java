/*
 * Bundles one InsertMessageListEntity with separate image, video and audio domain strings, each
 * behind a get/set pair. It does not extend ResponseEntity, so it carries none of that class's
 * members.
 */
package com.lorvora.qywkclient.ui.entity;

public class InsertMessageEntity{

    private String imageDomain;
    private String videoDomain;
    private String audioDomain;
    /**
     * message is null until setMessage runs, and the three domain strings are set separately from
     * it.
     */
    private InsertMessageListEntity message;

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

    public InsertMessageListEntity getMessage() {
        return message;
    }

    public void setMessage(InsertMessageListEntity message) {
        this.message = message;
    }

}
