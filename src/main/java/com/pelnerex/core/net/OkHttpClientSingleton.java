/*
 * Shares one OkHttpClient across all requests, built lazily with the timeouts passed on the first
 * call.
 */
package com.pelnerex.core.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpClientSingleton {
    private static volatile OkHttpClient client;
    public static OkHttpClient getClient(long connectTimeout, long readTimeout, long writeTimeout){
        // Double-checked locking on a volatile field builds the client once; timeouts passed on
        // later calls are ignored.
        if(client == null) {
            synchronized (OkHttpClientSingleton.class) {
                if (client == null) {
                    client  = new OkHttpClient.Builder()
                            .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
