/*
 * Writes an HTTP response body into a file on OkHttp's worker thread and reports each step as a
 * Message to a Handler. A what of 0 means failure, 1 means progress with "total" and "current"
 * longs in the Bundle, and 2 means completion. A request failure and any IOException while reading
 * or writing both end in a what-0 message. The finally block closes both streams whatever
 * happened.
 */
package com.ralviria.shushubuyue.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class DownloadCallback implements Callback {

    final Handler handler;
    final File file;

    DownloadCallback(Handler handler, File file) {
        this.handler = handler;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("DownloadUtil", e.toString());
        Message msg = new Message();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            // OkHttp reports -1 when the server sends no length, and that value is passed on
            // unchanged as "total".
            long total = response.body().contentLength();
            long sum = 0;
            is = response.body().byteStream();
            // A non-2xx status is thrown as an IOException so that it takes the same what-0 path
            // as a network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            fos = new FileOutputStream(file);
            // One progress message is posted per read of up to 2048 bytes. For example, a
            // 4096-byte body read in full chunks posts current 2048, then 4096.
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                Message msg = new Message();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putLong("total", total);
                data.putLong("current", sum);
                msg.setData(data);
                handler.sendMessage(msg);
            }
            if (file.exists()) {
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
            fos.flush();
        } catch (IOException e) {
            Log.e("DownloadUtil", e.toString());
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                Log.e("DownloadUtil", e.toString());
            }
        }
    }
}
