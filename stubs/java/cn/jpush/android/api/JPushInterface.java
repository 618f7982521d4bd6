// Stand-in for the JPush SDK (cn.jpush), written from this project's callers; the real push
// service is not rebuilt: the alias is recorded here and sent nowhere.
package cn.jpush.android.api;

import android.content.Context;

/** Push registration: keeps the last alias set. */
public final class JPushInterface {

    private static volatile String alias;

    private JPushInterface() {
    }

    /** sequence numbers the request in the real service's answer, which does not exist here. */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    /** The alias last set, or null. */
    public static String getRecordedAlias() {
        return alias;
    }
}
