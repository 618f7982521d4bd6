// A stand-in for the com.mcxtzhang.indexlib library, written from this project's callers.
package com.mcxtzhang.indexlib.IndexBar.bean;

/**
 * A row of an A-Z indexed list. getTarget() is the text to index; IndexBar turns it into pinyin
 * and sets the index tag (its first letter, or "#") unless isNeedToPinyin() is false, in which
 * case the tag given with setBaseIndexTag stays. isShowSuspension() says whether the row's group
 * gets a title from SuspensionDecoration.
 */
public abstract class BaseIndexPinyinBean {

    private String baseIndexTag;
    private String baseIndexPinyin;

    public abstract String getTarget();

    public abstract boolean isNeedToPinyin();

    public abstract boolean isShowSuspension();

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public void setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }
}
