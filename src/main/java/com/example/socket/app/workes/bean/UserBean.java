package com.example.socket.app.workes.bean;

/**
 * A chat user as the message senders hold it; the senders only create it, so it has no fields.
 */
public class UserBean {
}
