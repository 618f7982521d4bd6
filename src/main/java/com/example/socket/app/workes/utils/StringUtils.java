/*
 * Returns the text after the last slash of a path, or an empty string for null or empty input.
 */
package com.example.socket.app.workes.utils;

public class StringUtils
{
    public static String getLastPathSegment(String fullPath)
    {
        if(fullPath == null || fullPath.length() == 0)
        {
            return "";
        }

        String segments[] = fullPath.split("/");
        // "/" splits into no segments, so it returns ""; "a/b/" gives "b" because trailing empty
        // parts are dropped.
        if(segments.length > 0)
        {
            return segments[segments.length - 1];
        }
        return "";
    }
}
