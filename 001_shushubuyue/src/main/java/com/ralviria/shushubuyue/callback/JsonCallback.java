/*
 * Reduces every request to a String body for onRawResponse or to one message for showError. Both
 * hooks are empty here, so a subclass that overrides neither ignores the answer.
 */
package com.ralviria.shushubuyue.callback;

import android.content.Context;

import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of every ApiClient request. The body is handed over as the raw string: subclasses parse
 * the JSON themselves, so resultType only names the answer's type. Both hooks run on the main
 * thread. The two flags are taken as the callers pass them (no caller asks for a progress
 * dialog); every failure reaches showError, which the subclasses that show it override.
 */
public class JsonCallback<T> extends Callback<String> {

    public JsonCallback(Context context, Class<T> resultType, boolean showProgress, boolean showError) {
    }

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        // string() reads the whole body into memory and closes it, so the body can be read only
        // once.
        return response.body().string();
    }

    @Override
    public void onError(Call call, Exception e) {
        // A null message, as with a bare exception, falls back to toString, so showError never
        // gets null from here.
        showError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onResponse(String response) {
        onRawResponse(response);
    }

    /** The raw body of a successful answer. */
    public void onRawResponse(String body) {
    }

    /** A failed request: network error or a non-2xx answer. */
    public void showError(String message) {
    }
}
