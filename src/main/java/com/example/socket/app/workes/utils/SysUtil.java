package com.example.socket.app.workes.utils;

/** This variant's helpers reach the running Application the same way as the customer-service ones. */
public class SysUtil extends com.example.socket.app.utils.SysUtil {
}
