package com.example.socket.app.workes.models;

/**
 * A folder of images in an image picker; this variant only names the type in its picker listener.
 */
public class FolderItem {
}
