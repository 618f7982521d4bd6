// A stand-in for the cn.jiguang.imui library, written from this project's callers.
package cn.jiguang.imui.commons.models;

/** The author of a message as a message list shows it. */
public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
