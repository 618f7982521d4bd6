/*
 * Holds one curriculum comment: the commenter's name and head image, the comment text and its
 * creation time, all strings with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A comment on a curriculum.
 */
public class SelectCommentListEntity {
    private String qywkUserName;
    private String userHeadImage;
    private String message;
    /**
     * Time kept as a string, so sorting comments by it compares text, not dates.
     */
    private String createTime;

    public String getQywkUserName() {
        return qywkUserName;
    }

    public void setQywkUserName(String qywkUserName) {
        this.qywkUserName = qywkUserName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
