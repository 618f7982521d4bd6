/*
 * Extends ResponseEntity with one MiniAppsDesDetailEntity, held in info and null until setInfo
 * runs.
 */
package com.lorvora.qywkclient.ui.entity;

public class MiniAppsDesEntity extends ResponseEntity {

    private MiniAppsDesDetailEntity info;

    public MiniAppsDesDetailEntity getInfo() {
        return info;
    }

    public void setInfo(MiniAppsDesDetailEntity info) {
        this.info = info;
    }


}
