// Stands in for the OkHttp request wrapper (OkHttpUtils) under the name the app calls: it keeps the
// app's OkHttpClient and starts POST builders on it.
package com.c.a.a;

import okhttp3.OkHttpClient;

public class a_2 {
    static OkHttpClient client;

    /** Sets the client that every request goes through (initClient). */
    public static void a(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Starts a POST (form, or multipart once a file is added). */
    public static PostFormBuilder d() {
        return new PostFormBuilder();
    }
}
