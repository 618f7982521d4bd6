/*
 * Lazily builds one shared OkHttpClient that logs full request and response bodies and uses
 * 30-second connect, write and read timeouts. When certificate streams are passed, it adds a
 * socket factory from OkhttpsUtils.
 */
package com.dev.app.api.util;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientUtils {

    private static OkHttpClient mOkHttpClient = null;

    public static OkHttpClient getOkHttpClient(InputStream ... certificates) {
        // Only the first call's certificates take effect; later calls return the cached client
        // unchanged.
        if (mOkHttpClient == null){
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            if(certificates != null && certificates.length > 0) {
                okHttpClientBuilder.sslSocketFactory(OkhttpsUtils.setCertificates(certificates));
            }
            mOkHttpClient = okHttpClientBuilder.build();
        }
        return mOkHttpClient;
    }
}
