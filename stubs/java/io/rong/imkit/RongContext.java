// Stand-in for the RongCloud IM SDK (io.rong), written from this project's callers; the real
// service is not rebuilt.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

/** The application context the IM stand-in was initialised with (RongIM.init); null before that. */
public class RongContext extends ContextWrapper {

    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    public static RongContext getInstance() {
        return instance;
    }
}
