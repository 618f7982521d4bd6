package com.example.socket.app.workes.db;

/**
 * A stored chat message row (greenDAO entity, table CHAT_MESSAGE_BEAN) keyed by a Long id;
 * the code uses no column besides the key.
 */
public class ChatMessageBean {

    private Long id;

    public ChatMessageBean() {
    }

    public ChatMessageBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
