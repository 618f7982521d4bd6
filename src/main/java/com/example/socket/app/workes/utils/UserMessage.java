/*
 * Mutable holder for one message string, empty until set.
 */
package com.example.socket.app.workes.utils;

public class UserMessage {
    private String message = "";

    public void setMessage(String ms) {      //设置值
        this.message = ms;
    }

    public String getMessage() {    //获取值
        return message;
    }
}
