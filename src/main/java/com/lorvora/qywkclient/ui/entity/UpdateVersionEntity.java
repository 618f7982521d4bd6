/*
 * Describes one published release with plain accessors: its version number, the text of its
 * changes and where to download it.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * A released app version.
 */
public class UpdateVersionEntity {
    /**
     * This is an int, so it can be compared numerically with the installed version, for example 12
     * > 11. A value never set reads as 0.
     */
    private int versionNumber;
    private String updateContent;
    private String downloadPath;

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
}
