/*
 * Returns the text after the last "/" in a path, or an empty string if there is none.
 */
package com.example.socket.app.doctor.utils;

/**
 * String相关的工具类
 */
public class StringUtils {
    /**
     * 获取path按"/"分割后最后一段的内容
     */
    public static String getLastPathSegment(String path) {
        String lastPath = "";
        if (path == null || path.length() == 0) {
            return lastPath;
        }
        // For example, "a/b/c.jpg" gives ["a","b","c.jpg"] and so returns "c.jpg". Trailing empty
        // pieces are dropped, so "a/b/" returns "b".
        String[] split = path.split("/");
        // A path of only slashes, such as "/", splits into an empty array, so "" is returned.
        if (split.length > 0) {
            lastPath = split[split.length - 1];
        }
        return lastPath;
    }
}
