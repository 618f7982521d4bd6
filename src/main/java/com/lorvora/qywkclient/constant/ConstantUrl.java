package com.lorvora.qywkclient.constant;

/**
 * Backend addresses, read from system properties at each call: qywk.api.url (the Retrofit base,
 * ends in "/") and qywk.upload.url (the upload host, no trailing "/").
 */
public class ConstantUrl {

    public static String getUrl() {
        return System.getProperty("qywk.api.url", "https://api.example/");
    }

    public static String getUploadUrl() {
        return System.getProperty("qywk.upload.url", "http://203.0.113.10:18080");
    }
}
