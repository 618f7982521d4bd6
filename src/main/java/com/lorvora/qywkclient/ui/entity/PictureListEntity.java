/*
 * Holds one char value behind a getter and setter; until set it is the char zero.
 */
package com.lorvora.qywkclient.ui.entity;

public class PictureListEntity {
    private char pictureList;

    public char getPictureList() {
        return pictureList;
    }

    public void setPictureList(char pictureList) {
        this.pictureList = pictureList;
    }
}
