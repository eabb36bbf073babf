/*
 * OkHttp callback for the splash image download, run on OkHttp's thread. A successful body is
 * copied into the target file, and then the service is told to cache it. A non-2xx code, a network
 * failure or a copy error instead logs and stops the service.
 */
package com.ralviria.shushubuyue.splash;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes the downloaded ad image to its file, then caches the ad.
 */
final class SplashImageCallback implements Callback {
    private final SplashDownLoadService service;
    private final File image;

    SplashImageCallback(SplashDownLoadService service, File image) {
        this.service = service;
        this.image = image;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.d("SplashDemo", "SplashDownLoadService 下载闪屏图片失败" + e.getMessage());
        service.stopSelf();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A failed status is closed and turned into an IOException, e.g. HTTP 404, so it shares
        // the failure path.
        if (!response.isSuccessful()) {
            response.close();
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // Creates the folder if it is absent before the file is opened.
        image.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(image);
        try {
            byte[] buf = new byte[2048];
            int len;
            // Copies in 2048-byte chunks until read returns -1 at the end of the body.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            // The partial file is deleted so no truncated image gets cached. The finally block
            // still closes both streams after this return.
            image.delete();
            onFailure(call, e);
            return;
        } finally {
            out.close();
            in.close();
        }
        // Reached only after a full copy and after both streams have closed.
        service.saveAdvertise(image);
    }
}
