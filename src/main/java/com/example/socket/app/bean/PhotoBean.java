package com.example.socket.app.bean;

/**
 * An upload reply, {"data":"<URL of the stored file>"}.
 */
public class PhotoBean {

    private String data;

    public String getData() {
        return data;
    }
}
