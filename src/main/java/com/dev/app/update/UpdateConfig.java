/*
 * Shared constants: connect and read timeouts of 20,000 ms each, a default ".apk" save name, and a
 * mutable DEBUG switch.
 */
package com.dev.app.update;

public class UpdateConfig {

    /*connect时间*/
    public static final int TIME_OUT_CONNECT = 20*1000;
    /*读取时间*/
    public static final int TIME_OUT_READ = 20*1000;

    /*默认保存的app名称*/
    public static final String DEFAULT_APP_SAVENAME="new.apk";

    public static boolean DEBUG=false;
}
