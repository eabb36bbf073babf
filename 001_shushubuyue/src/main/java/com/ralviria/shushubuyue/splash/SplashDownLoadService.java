/*
 * Runs one refresh per start. onStartCommand posts the ad list request, SplashAdListCallback
 * chooses between clearAdvertise and downloadImage, and SplashImageCallback calls saveAdvertise
 * once the file is written. Each handled outcome ends with stopSelf, so the service lives for one
 * refresh. The image and splash.srr both sit in StorageConstants.driverPath.
 */
package com.ralviria.shushubuyue.splash;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.ralviria.shushubuyue.api.ApiClient;
import com.ralviria.shushubuyue.bean.AdvteriseBean;
import com.ralviria.shushubuyue.params.AdvSourceVcodePostParams;
import com.ralviria.shushubuyue.result.AdvResult;
import com.ralviria.shushubuyue.ui.SignUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Refreshes the splash ad cache: fetches the ad list (all_list.php), downloads the first ad's
 * image into StorageConstants.driverPath and writes an AdvteriseBean pointing at it to splash.srr,
 * which SplashActivity shows on the next start. With no ad the cache is removed.
 */
public class SplashDownLoadService extends Service {
    static final String CACHE_NAME = "splash.srr";
    /**
     * One client, shared by every start of the service.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, SplashDownLoadService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the download_splash action does work; any other action, or a null intent, stops the
        // service at once.
        if (intent != null && "download_splash".equals(intent.getAction())) {
            AdvSourceVcodePostParams params = new AdvSourceVcodePostParams();
            params.setSource("1");
            // vcode is SignUtil.sign applied twice to the source value.
            params.setVcode(SignUtil.sign(SignUtil.sign("1")));
            ApiClient.getInstance(this).getAllList(params,
                    new SplashAdListCallback(this, AdvResult.class, false, false));
        } else {
            stopSelf();
        }
        // Not sticky: if the process is killed, the system does not restart the service to finish
        // the refresh.
        return START_NOT_STICKY;
    }

    // 下载广告图片，完成后写入缓存
    void downloadImage(String url) {
        // The file is named after the URL text past the last slash, e.g. .../ads/spring.jpg
        // becomes spring.jpg in driverPath. A later ad with the same name overwrites it.
        File image = new File(StorageConstants.driverPath, url.substring(url.lastIndexOf('/') + 1));
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new SplashImageCallback(this, image));
    }

    void saveAdvertise(File image) {
        AdvteriseBean advertise = new AdvteriseBean();
        // Only the image's absolute path is stored in the bean.
        advertise.savePath = image.getAbsolutePath();
        try {
            SerializationUtils.writeObject(advertise,
                    SerializationUtils.createFile(StorageConstants.driverPath, CACHE_NAME));
        } catch (IOException e) {
            Log.d("SplashDemo", "SplashDownLoadService 序列化闪屏失败" + e.getMessage());
        }
        // Stops whether or not the write succeeded.
        stopSelf();
    }

    void clearAdvertise() {
        // Deletes only splash.srr; an earlier ad image stays in driverPath.
        new File(StorageConstants.driverPath, CACHE_NAME).delete();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
