// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this project's
// callers: it picks through the system picker and camera intents.
package com.luck.picture.lib.config;

/** What to pick. */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
