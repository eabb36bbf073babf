/*
 * Starts an asynchronous APK download into a fixed file on external storage and reports the
 * outcome to a listener. downloadApk wraps the listener and target file in a DownloadHandler, then
 * enqueues an OkHttp call whose DownloadCallback writes the body to that file and posts progress,
 * success or failure messages back to the handler.
 */
package com.ralviria.shushubuyue.ui;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ApkDownloader {

    // 初始化http client
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();


    /**
     * 下载文件监听器
     */
    public interface DownloadListener {

        void onSuccess(File file);

        void onProgress(long max, long progress);

        void onFailure();
    }

    public static void downloadApk(String downloadUrl, DownloadListener listener) {
        // 本地存储路径
        String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File tempFilePath = new File(fileDirPath, "temp.apk");
        // Because the handler is created on the calling thread, the listener callbacks run on that
        // thread's Looper and not on OkHttp's worker thread.
        Handler handler = new DownloadHandler(listener, tempFilePath);
        Request request = new Request.Builder().url(downloadUrl).build();
        httpClient.newCall(request).enqueue(new DownloadCallback(handler, tempFilePath));
    }

}
