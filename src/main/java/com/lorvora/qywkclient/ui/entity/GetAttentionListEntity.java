/*
 * Serializable row with an id, a name, a head image, an attention count, and the room and user ids
 * it belongs to, all as strings.
 */
package com.lorvora.qywkclient.ui.entity;

import java.io.Serializable;

public class GetAttentionListEntity implements Serializable {

    private String id;
    private String name;
    private String headImage;
    /**
     * attentionCounts is text, so showing or changing it as a number means parsing it first, and a
     * null value stays null.
     */
    private String attentionCounts;
    /**
     * Both a room id and a user id are kept, so one row can point at a room and at a user
     * separately.
     */
    private String qywkUserCollegeRoomId;
    private String qywkUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getAttentionCounts() {
        return attentionCounts;
    }

    public void setAttentionCounts(String attentionCounts) {
        this.attentionCounts = attentionCounts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQywkUserCollegeRoomId() {
        return qywkUserCollegeRoomId;
    }

    public void setQywkUserCollegeRoomId(String qywkUserCollegeRoomId) {
        this.qywkUserCollegeRoomId = qywkUserCollegeRoomId;
    }

    public String getQywkUserId() {
        return qywkUserId;
    }

    public void setQywkUserId(String qywkUserId) {
        this.qywkUserId = qywkUserId;
    }
}
