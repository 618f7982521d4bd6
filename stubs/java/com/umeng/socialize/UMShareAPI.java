// Stand-in for the Umeng share SDK (com.umeng.socialize), written from this project's callers;
// the real service is not rebuilt: content goes to WeChat by a plain share intent.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Tells whether the app behind a share target is installed. */
public class UMShareAPI {

    /** Package of the WeChat app, which serves every SHARE_MEDIA target. */
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
