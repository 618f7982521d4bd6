// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this project's
// callers: it picks through the system picker and camera intents.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/** The cache folder that holds copies of picked files and camera shots. */
public final class PictureFileUtils {

    private PictureFileUtils() {
    }

    /** The cache folder, created when missing. */
    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    /** Deletes the files in the cache folder. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
