package com.dev.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts and finishes screens: plain starts, starts with extras or animations, starts for a result
 * and finishing with a result.
 */
public class AppActivityLauncherUtil {

    public static void activityLauncher(Context context, Class<?> targetActivity) {
        launcher(context, new Intent(context, targetActivity));
    }

    /** Outside an Activity the intent gets FLAG_ACTIVITY_NEW_TASK, which the platform needs there. */
    public static void launcher(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launcherExtras(Context context, Class<? extends Activity> targetActivity, Bundle extras) {
        launcher(context, intent(context, targetActivity, extras));
    }

    public static void launcher(Context context, Class<? extends Activity> targetActivity, Bundle extras,
                                int intoAnim, int exitAnim) {
        launcher(context, intent(context, targetActivity, extras));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(intoAnim, exitAnim);
        }
    }

    /** context must be an Activity; the result comes back to its onActivityResult. */
    public static void launcherResult(int requestCode, Context context, Class<? extends Activity> targetActivity,
                                      Bundle extras) {
        ((Activity) context).startActivityForResult(intent(context, targetActivity, extras), requestCode);
    }

    public static void launcherResult(Context context, int requestCode, Intent intent) {
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void finishActivity(Context activity) {
        ((Activity) activity).finish();
    }

    /** animationStyle is the exit animation resource played as the screen closes. */
    public static void finishActivity(Context activity, int animationStyle) {
        ((Activity) activity).finish();
        ((Activity) activity).overridePendingTransition(0, animationStyle);
    }

    public static void finishActivityResult(Context activity, int resultCode, Intent data) {
        ((Activity) activity).setResult(resultCode, data);
        ((Activity) activity).finish();
    }

    private static Intent intent(Context context, Class<? extends Activity> targetActivity, Bundle extras) {
        Intent intent = new Intent(context, targetActivity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }
}
