// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.imlib.model;

/** A conversation as kept in memory by io.rong.imkit.RongIM: its latest message body and its notification setting. */
public class Conversation {

    /** Kind of conversation; MainActivity maps a push extra onto it with valueOf. */
    public enum ConversationType {
        PRIVATE, GROUP
    }

    /** Whether new messages of the conversation notify the user. */
    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private MessageContent latestMessage;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }
}
