/*
 * Holds a curriculum's start state in one boxed Integer field.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * Whether a curriculum has started.
 */
public class MessagesJudgeStatusEntity {
    /**
     * A boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer isStart;

    public Integer getIsStart() {
        return isStart;
    }

    public void setIsStart(Integer isStart) {
        this.isStart = isStart;
    }
}
