// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt: there is no server, the state lives in this process's memory.
package io.rong.imkit;

import android.content.Context;
import android.text.TextUtils;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * In-process IM: connection status, send and receive listeners, conversations (latest message,
 * notification setting) and unread counts per conversation type, all kept in memory. Callbacks
 * run at once on the calling thread.
 */
public class RongIM {

    /** Told before a message is sent (may replace it; null cancels) and after it was sent or failed. */
    public interface OnSendMessageListener {
        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode sentMessageErrorCode);
    }

    /** Reason a send was refused by the other side. */
    public enum SentMessageErrorCode {
        NOT_IN_CHATROOM, NOT_IN_DISCUSSION, NOT_IN_GROUP, REJECTED_BY_BLACKLIST
    }

    private static final RongIM INSTANCE = new RongIM();
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;

    private volatile RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus =
            RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private OnSendMessageListener sendMessageListener;
    private final Map<String, Conversation> conversations = new ConcurrentHashMap<>();
    private final Map<Conversation.ConversationType, Integer> unreadCounts =
            new EnumMap<>(Conversation.ConversationType.class);
    private final List<UnreadObserver> unreadObservers = new CopyOnWriteArrayList<>();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context that RongContext.getInstance() answers with. */
    public static void init(Context context) {
        RongContext.init(context);
    }

    /** A non-empty token connects (onSuccess with the token as the user id); an empty one is refused. */
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            INSTANCE.connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
            callback.onTokenIncorrect();
        } else {
            INSTANCE.connectionStatus = RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
            callback.onSuccess(token);
        }
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Hands an incoming message to this process as the server would: it becomes its
     * conversation's latest message, counts as unread, goes to the receive listener and the unread
     * observers of its type are told the new count. Nothing arrives while not connected (false).
     */
    public static boolean deliverIncoming(Message message) {
        RongIM im = INSTANCE;
        if (im.connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return false;
        }
        im.conversation(message.getConversationType(), message.getTargetId()).setLatestMessage(message.getContent());
        synchronized (im.unreadCounts) {
            Integer count = im.unreadCounts.get(message.getConversationType());
            im.unreadCounts.put(message.getConversationType(), count == null ? 1 : count + 1);
        }
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
        for (UnreadObserver o : im.unreadObservers) {
            if (o.types.contains(message.getConversationType())) {
                o.observer.onCountChanged(im.unreadCount(o.types));
            }
        }
        return true;
    }

    public void setSendMessageListener(OnSendMessageListener listener) {
        sendMessageListener = listener;
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatus;
    }

    /**
     * Sends a message: the send listener may replace or cancel it; it is then stored as its
     * conversation's latest message when connected (SENT) or fails with NOT_CONNECTED (FAILED).
     * pushContent and pushData would go to the push service, which is not rebuilt.
     */
    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        Message m = message;
        if (sendMessageListener != null) {
            m = sendMessageListener.onSend(m);
            if (m == null) {
                return;
            }
        }
        m.setSentStatus(Message.SentStatus.SENDING);
        if (callback != null) {
            callback.onAttached(m);
        }
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            m.setSentStatus(Message.SentStatus.SENT);
            conversation(m.getConversationType(), m.getTargetId()).setLatestMessage(m.getContent());
            if (callback != null) {
                callback.onSuccess(m);
            }
        } else {
            m.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(m, RongIMClient.ErrorCode.NOT_CONNECTED);
            }
        }
        if (sendMessageListener != null) {
            sendMessageListener.onSent(m, null);
        }
    }

    /** Answers the conversation kept in memory, or null when nothing is known about it. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                RongIMClient.ResultCallback<Conversation> callback) {
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        Conversation c = conversations.get(key(type, targetId));
        callback.onSuccess(c == null ? Conversation.ConversationNotificationStatus.NOTIFY : c.getNotificationStatus());
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        conversation(type, targetId).setNotificationStatus(status);
        if (callback != null) {
            callback.onSuccess(status);
        }
    }

    /** The observer is told the unread total over the given types each time it changes. */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        Set<Conversation.ConversationType> set = EnumSet.noneOf(Conversation.ConversationType.class);
        for (Conversation.ConversationType t : types) {
            set.add(t);
        }
        unreadObservers.add(new UnreadObserver(observer, set));
    }

    private int unreadCount(Set<Conversation.ConversationType> types) {
        int sum = 0;
        synchronized (unreadCounts) {
            for (Conversation.ConversationType t : types) {
                Integer count = unreadCounts.get(t);
                sum += count == null ? 0 : count;
            }
        }
        return sum;
    }

    private Conversation conversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation c = conversations.get(key);
        if (c == null) {
            Conversation created = new Conversation(type, targetId);
            c = conversations.putIfAbsent(key, created);
            if (c == null) {
                c = created;
            }
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + "/" + targetId;
    }

    private static final class UnreadObserver {
        final IUnReadMessageObserver observer;
        final Set<Conversation.ConversationType> types;

        UnreadObserver(IUnReadMessageObserver observer, Set<Conversation.ConversationType> types) {
            this.observer = observer;
            this.types = types;
        }
    }
}
