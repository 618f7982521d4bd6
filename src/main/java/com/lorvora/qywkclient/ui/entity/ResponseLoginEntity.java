/*
 * Groups a UserinfoEntity user, a WatermarkDataEntity watermark and seven Strings: a status, two
 * tokens, image, word-image and video domains, and a brand name. It extends no class, so the
 * status here is its own field. Every accessor only stores or returns its field, with no checks,
 * and each value stays null until set.
 */
package com.lorvora.qywkclient.ui.entity;

public class ResponseLoginEntity {
    private UserinfoEntity user;

    public UserinfoEntity getUser() {
        return user;
    }

    public void setUser(UserinfoEntity user) {
        this.user = user;
    }

    /**
     * Held as plain text; this class gives it no meaning and compares it to nothing.
     */
    private  String status;

    private String tokenId;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    /**
     * The accessor pair is spelled RongYun while the field is rongyunToken; both methods still
     * read and write that one field.
     */
    public String getRongYunToken() {
        return rongyunToken;
    }

    public void setRongYunToken(String rongyunToken) {
        this.rongyunToken = rongyunToken;
    }

    private String rongyunToken;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String imageDomain;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    private String brandName;
    private String videoDomain;

    public String getWordImageDomain() {
        return wordImageDomain;
    }

    public void setWordImageDomain(String wordImageDomain) {
        this.wordImageDomain = wordImageDomain;
    }

    /**
     * Kept apart from imageDomain and videoDomain; setting one domain does not change the others.
     */
    private String wordImageDomain;

    private WatermarkDataEntity watermark;

    public WatermarkDataEntity getWatermark() {
        return watermark;
    }

    public void setWatermark(WatermarkDataEntity watermark) {
        this.watermark = watermark;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    public void setVideoDomain(String videoDomain) {
        this.videoDomain = videoDomain;
    }
}
