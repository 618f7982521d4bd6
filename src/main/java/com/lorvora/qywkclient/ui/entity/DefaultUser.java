/*
 * Adapts a user to the chat library's IUser. The constructor sets all three values and there are
 * no setters, so they stay as given, nulls included.
 */
package com.lorvora.qywkclient.ui.entity;

import cn.jiguang.imui.commons.models.IUser;

/**
 * The sender of a classroom chat message: id, shown name and avatar address.
 */
public class DefaultUser implements IUser {
    private String id;
    private String displayName;
    private String avatarFilePath;

    public DefaultUser(String id, String displayName, String avatarFilePath) {
        this.id = id;
        this.displayName = displayName;
        this.avatarFilePath = avatarFilePath;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatarFilePath;
    }
}
