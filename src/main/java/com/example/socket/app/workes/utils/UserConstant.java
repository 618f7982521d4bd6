/*
 * Holds one mutable, globally shared integer code that starts at 1.
 */
package com.example.socket.app.workes.utils;

public class UserConstant {
    public static int mesageCode = 1;
}
