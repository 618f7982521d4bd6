package com.lorvora.qywkclient.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting of epoch milliseconds, the installed version name and the heap limit.
 */
public class AppUtils {

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String Millis2StringFull(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy-MM-dd HH:mm */
    public static String Millis2String(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    /** yyyy年MM月dd日 */
    public static String Millis2StringNYR(long millis) {
        return format(millis, "yyyy年MM月dd日");
    }

    /**
     * Epoch milliseconds given as text, shown as yyyy-MM-dd HH:mm.
     */
    public static String DateFormate(String millis) {
        return Millis2String(Long.parseLong(millis));
    }

    /**
     * "yyyy-MM-dd HH:mm" text to epoch milliseconds; 0 when the text does not parse.
     */
    public static long getStrTimeMillis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The heap limit of this process, in MB. */
    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory() / (1024 * 1024);
    }
}
