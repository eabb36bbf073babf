// Stands in for the OkHttp request wrapper's request call: builds the real OkHttp request, enqueues it
// and hands the result to the callback (parse on the worker thread, then onResponse/onError on the main looper).
package com.c.a.a;

import android.os.Handler;
import android.os.Looper;

import com.c.a.a.b.Callback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PostFormBuilder builder;

    RequestCall(PostFormBuilder builder) {
        this.builder = builder;
    }

    private RequestBody body() {
        if (builder.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : builder.params.entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : builder.params.entrySet()) {
            if (e.getValue() != null) multi.addFormDataPart(e.getKey(), e.getValue());
        }
        for (MultipartBody.Part part : builder.files) {
            multi.addPart(part);
        }
        return multi.build();
    }

    /** execute: enqueues the request; the callback's results arrive on the main looper. */
    public <T> void b(final Callback<T> callback) {
        Request request = new Request.Builder().url(builder.url).post(body()).build();
        a_2.client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response);
                    mainHandler.post(() -> callback.onResponse(result));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
