// Stand-in for the JPush SDK (cn.jpush), written from this project's callers; the real push
// service is not rebuilt: the alias is sent nowhere.
package cn.jpush.android.api;

import android.content.Context;

/** Push registration. */
public final class JPushInterface {

    private JPushInterface() {
    }

    /** sequence numbers the request in the real service's answer, which does not exist here. */
    public static void setAlias(Context context, int sequence, String alias) {
    }
}
