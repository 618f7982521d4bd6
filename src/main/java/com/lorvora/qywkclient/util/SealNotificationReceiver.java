/*
 * A Rong push receiver that logs when a push notification arrives or is clicked, and returns false
 * from both callbacks. Neither callback reads the context or the notification payload.
 */
package com.lorvora.qywkclient.util;

import android.content.Context;
import android.util.Log;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.e("qwe","推送消息了-------onNotificationMessageArrived-");
        return false;  //默认 false，走默认通道，弹出push或通知等等
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        // Clicks are only logged, under the same tag as arrivals.
        Log.e("qwe","推送消息了------onNotificationMessageClicked--");
        return false;
    }
}
