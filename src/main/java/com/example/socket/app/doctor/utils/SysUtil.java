package com.example.socket.app.doctor.utils;

import android.app.Application;

/**
 * Gives the running Application to the module's helpers that have no Context of their own
 * (ToastUtils, DraweeUtils); it asks the process's ActivityThread for it.
 */
public class SysUtil {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
