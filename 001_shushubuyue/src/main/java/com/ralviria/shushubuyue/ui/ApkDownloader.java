package com.ralviria.shushubuyue.ui;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ApkDownloader {

    // 初始化http client
    private static b.ah httpClient = new b.ah.a_2()
            .a(15, TimeUnit.SECONDS)
            .b(30, TimeUnit.SECONDS)
            .a();


    /**
     * 下载文件监听器
     */
    public interface DownloadListener {

        void onSuccess(File file);

        void onProgress(long max, long progress);

        void onFailure();
    }

    public static void downloadApk(String downloadUrl, DownloadListener l) {
        // 本地存储路径
        String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File tempFilePath = new File(fileDirPath, "temp.apk");
        Handler handler = new DownloadHandler(l, tempFilePath);
        b.am request = new b.am.a_2().a(downloadUrl).a();
        httpClient.a(request).a(new DownloadCallback(handler, tempFilePath));
    }

}
