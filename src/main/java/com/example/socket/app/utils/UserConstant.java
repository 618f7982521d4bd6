/*
 * Globally shared mutable integer code, starting at 1.
 */
package com.example.socket.app.utils;

public class UserConstant {
	public static int mesageCode=1;
}
