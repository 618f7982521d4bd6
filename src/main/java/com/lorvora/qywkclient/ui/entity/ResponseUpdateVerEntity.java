/*
 * Wraps a single UpdateVersionEntity under appVersions with a getter and setter; it extends no
 * class and is null until set.
 */
package com.lorvora.qywkclient.ui.entity;

public class ResponseUpdateVerEntity {
    private UpdateVersionEntity appVersions;

    public UpdateVersionEntity getAppVersions() {
        return appVersions;
    }

    public void setAppVersions(UpdateVersionEntity appVersions) {
        this.appVersions = appVersions;
    }
}
