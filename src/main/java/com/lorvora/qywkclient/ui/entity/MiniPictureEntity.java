/*
 * Extends ResponseEntity with a single codeImg string behind a get/set pair, null until set.
 */
package com.lorvora.qywkclient.ui.entity;

public class MiniPictureEntity extends ResponseEntity {

    private String codeImg;

    public String getCodeImg() {
        return codeImg;
    }

    public void setCodeImg(String codeImg) {
        this.codeImg = codeImg;
    }

}
