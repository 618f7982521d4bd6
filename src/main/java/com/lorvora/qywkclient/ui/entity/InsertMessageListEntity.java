/*
 * Holds one message added to a classroom: its id, the message content and a message type, all
 * strings with plain accessors.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A message just added to a classroom.
 */
public class InsertMessageListEntity {
    private String id;
    private String message;
    /**
     * Type kept as a string, so comparisons against it must use string equality.
     */
    private String messageType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
