// Stand-in for the Umeng share SDK (com.umeng.weixin), written from this project's callers; the
// real service is not rebuilt.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's wxapi.WXEntryActivity, the screen WeChat calls back. Shares here go to WeChat
 * by a plain intent, so no answer comes back through it: it closes at once.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
