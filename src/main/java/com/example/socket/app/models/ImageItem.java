package com.example.socket.app.models;

/**
 * One image file offered by ImagesSelectorActivity.
 */
public class ImageItem {

    private final String path;

    public ImageItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
