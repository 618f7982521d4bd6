// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// push service is not rebuilt: a push reaches the app only as a broadcast sent to this receiver.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Receives push broadcasts (ACTION_ARRIVED, ACTION_CLICKED; extras EXTRA_CONVERSATION_TYPE,
 * EXTRA_TARGET_ID, EXTRA_CONTENT) and hands them to the subclass. When the subclass returns false
 * the default runs: an arrived push is shown as a notification whose tap comes back here as
 * ACTION_CLICKED, and a clicked push opens rong://&lt;package&gt;/push_message with the
 * conversation extras (what MainActivity reads).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_ARRIVED = "io.rong.push.notification.ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.notification.CLICKED";
    public static final String EXTRA_CONVERSATION_TYPE = "PUSH_CONVERSATIONTYPE";
    public static final String EXTRA_TARGET_ID = "PUSH_TARGETID";
    public static final String EXTRA_CONTENT = "PUSH_CONTENT";

    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(
                intent.getStringExtra(EXTRA_CONVERSATION_TYPE),
                intent.getStringExtra(EXTRA_TARGET_ID),
                intent.getStringExtra(EXTRA_CONTENT));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, message)) {
                showNotification(context, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, message)) {
                Intent open = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("rong://" + context.getPackageName() + "/push_message"));
                open.setPackage(context.getPackageName());
                putExtras(open, message);
                open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(open);
            }
        }
    }

    private void showNotification(Context context, PushNotificationMessage message) {
        Intent clicked = new Intent(context, getClass()).setAction(ACTION_CLICKED);
        putExtras(clicked, message);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, clicked, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getPushContent())
                .setAutoCancel(true)
                .setContentIntent(pi)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((message.getConversationType() + "/" + message.getTargetId()).hashCode(), notification);
    }

    private static void putExtras(Intent intent, PushNotificationMessage message) {
        intent.putExtra(EXTRA_CONVERSATION_TYPE, message.getConversationType());
        intent.putExtra(EXTRA_TARGET_ID, message.getTargetId());
        intent.putExtra(EXTRA_CONTENT, message.getPushContent());
    }
}
