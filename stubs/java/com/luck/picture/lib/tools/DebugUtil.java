// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this project's
// callers: it picks through the system picker and camera intents.
package com.luck.picture.lib.tools;

/** Debug logging, to android.util.Log. */
public final class DebugUtil {

    private DebugUtil() {
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
