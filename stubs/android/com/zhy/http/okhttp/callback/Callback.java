// Stands in for the OkHttp request wrapper's callback base class.
package com.zhy.http.okhttp.callback;

public abstract class Callback<T> {
    /** Runs on the worker thread for a 2xx response. */
    public abstract T parseNetworkResponse(okhttp3.Response response) throws Exception;

    /** Runs on the main thread on failure, a non-2xx response or a parse error. */
    public abstract void onError(okhttp3.Call call, Exception e);

    /** Runs on the main thread with the parsed result. */
    public abstract void onResponse(T response);
}
