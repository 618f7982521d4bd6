/*
 * Returns the text after the last slash of a path, or an empty string.
 */
package com.example.socket.app.utils;

public class StringUtils {
	public static String getLastPathSegment(String content) {
		String lastWord = "";
		if (content != null && content.length() != 0) {
			String[] fragments = content.split("/");
			// split drops trailing empty strings. So "a/b/c.jpg" gives "c.jpg", "a/b/" gives "b",
			// and "/" gives an empty array, which this check turns into "".
			if (fragments.length > 0) {
				lastWord = fragments[fragments.length - 1];
			}
		}

		return lastWord;
	}
}
