/*
 * A named, growable list of images. The name is fixed at construction, and getImages returns the
 * list itself, which callers fill directly.
 */
package com.example.socket.app.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of images offered by ImagesSelectorActivity.
 */
public class FolderItem {

    private final String name;
    private final List<ImageItem> images = new ArrayList<ImageItem>();

    public FolderItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ImageItem> getImages() {
        return images;
    }
}
