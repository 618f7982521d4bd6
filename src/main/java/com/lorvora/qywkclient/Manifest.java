/*
 * Holds one permission name string constant inside a nested permission holder class.
 */
package com.lorvora.qywkclient;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lorvora.qywkclient.permission.JPUSH_MESSAGE";
    }
}
