// Stands in for the OkHttp request wrapper: it keeps the app's OkHttpClient and starts
// POST builders on it.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient client;

    /** Sets the client that every request goes through. */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * This is null until initClient runs, while the real wrapper builds a default client instead.
     */
    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Starts a POST (form, or multipart once a file is added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
