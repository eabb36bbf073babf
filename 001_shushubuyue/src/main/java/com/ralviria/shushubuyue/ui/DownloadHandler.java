/*
 * Runs on the Looper of the thread that created it and turns DownloadCallback's message codes into
 * listener calls. Code 1 calls onProgress with the Bundle's "total" and "current", 2 calls
 * onSuccess with the stored file, and 0 calls onFailure. Any other code is ignored.
 */
package com.ralviria.shushubuyue.ui;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {

    final ApkDownloader.DownloadListener listener;
    final File file;

    DownloadHandler(ApkDownloader.DownloadListener listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                long max = msg.getData().getLong("total");
                long progress = msg.getData().getLong("current");
                listener.onProgress(max, progress);
                break;
            case 2:
                listener.onSuccess(file);
                break;
            case 0:
                listener.onFailure();
                break;
        }
    }
}
