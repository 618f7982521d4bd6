// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// push service is not rebuilt.
package io.rong.push.notification;

/** One push notification: the conversation it is about and its text. */
public class PushNotificationMessage {

    private final String conversationType;
    private final String targetId;
    private final String pushContent;

    public PushNotificationMessage(String conversationType, String targetId, String pushContent) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.pushContent = pushContent;
    }

    /** A Conversation.ConversationType name, e.g. "GROUP". */
    public String getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }
}
