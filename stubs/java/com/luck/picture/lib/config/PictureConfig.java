// Stand-in for the PictureSelector library (com.luck.picture.lib), written from this project's
// callers: it picks through the system picker and camera intents.
package com.luck.picture.lib.config;

/** Selection modes (the callers pass 2 and MULTIPLE alike). */
public final class PictureConfig {

    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
