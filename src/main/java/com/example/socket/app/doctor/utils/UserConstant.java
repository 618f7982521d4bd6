/*
 * Holds one global int code, mesageCode, which starts at 1.
 */
package com.example.socket.app.doctor.utils;

public class UserConstant {

		public static int mesageCode = 1;

}
