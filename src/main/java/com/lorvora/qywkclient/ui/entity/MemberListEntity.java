/*
 * Describes one member row for an index-bar list: ids, join time, nickname, icon and visit values
 * as Strings, plus an isTop flag. It extends BaseIndexPinyinBean from indexlib and overrides three
 * of its hooks. The nickname becomes the indexed text, and isTop takes an entry out of pinyin
 * conversion and the suspension header.
 */
package com.lorvora.qywkclient.ui.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class MemberListEntity extends BaseIndexPinyinBean {
    private boolean isTop;
    private String id;
    private String qywkUserId;
    private String qywkTeamId;
    private String joinTime;
    private String userImageDomain;
    private String userNickName;
    private String usericon;
    private String visit;

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public String getUsericon() {
        return usericon;
    }

    public void setUsericon(String usericon) {
        this.usericon = usericon;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImageDomain() {
        return userImageDomain;
    }

    public void setUserImageDomain(String userImageDomain) {
        this.userImageDomain = userImageDomain;
    }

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

    public String getQywkTeamId() {
        return qywkTeamId;
    }

    public void setQywkTeamId(String qywkTeamId) {
        this.qywkTeamId = qywkTeamId;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    @Override
    public String getTarget() {
        // Hands userNickName to the base class as the text to index; while the nickname is unset
        // this returns null.
        return userNickName;
    }

    @Override
    public boolean isNeedToPinyin() {
        // Both overrides negate isTop. A default entry (isTop false) returns true and so is
        // converted and shown with a header, while after setTop(true) both return false.
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
