// A stand-in for the cn.jiguang.imui library, written from this project's callers.
package cn.jiguang.imui.commons.models;

/**
 * One message of a message list. getType() is the ordinal of a MessageType: SEND_ types are drawn
 * on the right, RECEIVE_ types on the left.
 */
public interface IMessage {

    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE, SEND_VIDEO, RECEIVE_VIDEO
    }

    String getMsgId();

    IUser getFromUser();

    /** The words of a text message. */
    String getText();

    int getType();

    /** The picture, voice or video of a media message (address or local file). */
    String getMediaFilePath();

    /** Length of a voice or video message in seconds. */
    long getDuration();
}
