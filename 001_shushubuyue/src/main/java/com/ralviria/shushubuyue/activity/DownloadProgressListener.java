/*
 * Shows the progress of an update download in the splash screen's notification and opens the
 * installer when it finishes. All state lives on the activity: the notification builder, manager
 * and id, and counter, the last percent seen. Progress updates rebuild the notification, failure
 * swaps in a failure text, and success clears the notification and launches the package installer
 * for the downloaded file.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.ralviria.shushubuyue.ui.ApkDownloader;

import java.io.File;

/**
 * 版本更新下载监听
 */
class DownloadProgressListener implements ApkDownloader.DownloadListener {
    private final SplashActivity activity;

    DownloadProgressListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long contentLength, long progress) {
        Log.d("onProgress", contentLength + " -- " + progress);
        // The percent is computed in whole numbers, so 512000 of 2048000 bytes gives 25.
        int percent = (int) (progress * 100 / contentLength);
        // The notification is only re-posted when the percent rises above the last value, so many
        // callbacks within the same percent cause a single update.
        if (activity.counter < percent) {
            activity.notification = activity.notificationBuilder
                    .setContentText("下载进度：" + percent + "%")
                    .setProgress(100, percent, false)
                    .getNotification();
            activity.notificationManager.notify(activity.notificationId, activity.notification);
            Log.d("onProgress", percent + "");

        }
        // The counter is updated on every call, even when nothing was posted.
        activity.counter = percent;
    }

    @Override
    public void onFailure() {
        Log.d("failed", "failed");
        // A max and progress of zero with indeterminate off removes the progress bar from the
        // notification.
        activity.notification = activity.notificationBuilder
                .setContentText("下载失败")
                .setProgress(0, 0, false)
                .getNotification();
        activity.notificationManager.notify(activity.notificationId, activity.notification);

    }

    @Override
    public void onSuccess(File apk) {
        Log.d("success", apk.getPath());
        activity.notification = activity.notificationBuilder
                .setContentText("下载完成")
                .setProgress(0, 0, false)
                .getNotification();
        activity.notificationManager.notify(activity.notificationId, activity.notification);
        // The notification is cancelled right after its final update, so the completed text is not
        // left in the shade.
        activity.notificationManager.cancel(activity.notificationId);
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK is set so the installer runs in its own task, apart from the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory("android.intent.category.DEFAULT");

        activity.startActivity(intent);
    }
}
