package com.lorvora.qywkclient.util;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * How many times sub occurs in src, counting occurrences that do not overlap.
     */
    public static int appearNumber(String src, String sub) {
        int count = 0;
        int index = src.indexOf(sub);
        while (index != -1) {
            count++;
            index = src.indexOf(sub, index + sub.length());
        }
        return count;
    }
}
