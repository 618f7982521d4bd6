/*
 * Describes one message entry: the sender's id, name and head image, the curriculum and curriculum
 * user-type ids it belongs to, the message text, its type and two time values. Every field is a
 * String set and returned unchanged, so ids and times hold whatever text they were given and need
 * parsing before any numeric or date use. Nothing ties the ids to one another or checks that they
 * are present.
 */
package com.lorvora.qywkclient.ui.entity;

public class SelectMessageListEntity {
    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    private String id;
    /**
     * Declared after its accessors at the top of the class; Java allows this, and those methods
     * still read and write this field.
     */
    private String userHeadImage;
    private String qywkUserId;
    private String qywkUserName;
    private String qywkCurriculumUserTypeId;
    private String qywkCurriculumId;
    private String message;
    /**
     * messageTime and createTime are separate fields; setting one never changes the other and no
     * order between them is enforced.
     */
    private String messageTime;
    /**
     * Any String, including null, is accepted; this class defines no allowed values.
     */
    private String messageType;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }

    public String getQywkUserName() {
        return qywkUserName;
    }

    public void setQywkUserName(String qywkUserName) {
        this.qywkUserName = qywkUserName;
    }

    public String getQywkCurriculumUserTypeId() {
        return qywkCurriculumUserTypeId;
    }

    public void setQywkCurriculumUserTypeId(String qywkCurriculumUserTypeId) {
        this.qywkCurriculumUserTypeId = qywkCurriculumUserTypeId;
    }

    public String getQywkCurriculumId() {
        return qywkCurriculumId;
    }

    public void setQywkCurriculumId(String qywkCurriculumId) {
        this.qywkCurriculumId = qywkCurriculumId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
