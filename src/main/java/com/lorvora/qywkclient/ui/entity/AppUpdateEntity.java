/*
 * Holds a version and its description as plain Strings. Nothing here compares versions, so callers
 * must parse version themselves.
 */
package com.lorvora.qywkclient.ui.entity;

/**
 * The latest app version from initialize/appUpdate.
 */
public class AppUpdateEntity {
    private String version;
    private String description;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
