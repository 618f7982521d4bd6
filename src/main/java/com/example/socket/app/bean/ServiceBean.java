package com.example.socket.app.bean;

/**
 * The chat server's brand frame, {"type":5,"brandImage":"<image path>"}.
 */
public class ServiceBean {

    private String type;
    private String brandImage;

    public String getType() {
        return type;
    }

    public String getBrandImage() {
        return brandImage;
    }
}
