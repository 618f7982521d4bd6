/*
 * Holds a member label, a member image string and an isTop flag, and extends BaseIndexPinyinBean.
 * The label is the indexed text, and through the two negating overrides isTop keeps an entry out
 * of pinyin conversion and suspension headers.
 */
package com.lorvora.qywkclient.ui.entity;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

public class MemberSetEntity extends BaseIndexPinyinBean {
    private String member;
    private String memberImg;
    private boolean isTop;//是否是最上面的 不需要被转化成拼音的

    public MemberSetEntity() {
    }

    /**
     * The one-argument constructor leaves memberImg null, and the no-argument one leaves both
     * strings null.
     */
    public MemberSetEntity(String member) {
        this.member = member;
    }

    public MemberSetEntity(String member, String mImg) {
        this.member = member;
        memberImg = mImg;
    }

    public String getMemberImg() {
        return memberImg;
    }

    public void setMemberImg(String memberImg) {
        this.memberImg = memberImg;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so construction and flagging can be chained, as in new
     * MemberSetEntity("A").setTop(true).
     */
    public MemberSetEntity setTop(boolean top) {
        isTop = top;
        return this;
    }

    @Override
    public String getTarget() {
        return member;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
