package com.dev.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dev.app.dialog.ToastView;

/**
 * Network state and app version helpers.
 */
public class AppUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Like isNetworkAvailable, and toasts msgResId when there is no network. */
    public static boolean isNetworkAvailableMsg(Context context, int msgResId) {
        boolean available = isNetworkAvailable(context);
        if (!available) {
            ToastView.getInstance().show(msgResId, context);
        }
        return available;
    }

    /** The installed versionCode of this app, 0 if it cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
