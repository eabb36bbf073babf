/*
 * Saves the cropped photo as a JPEG and returns its path to the caller. The bitmap comes from the
 * activity's clip layout and is written into a folder named Shushubuyue under external storage. On
 * success the activity finishes with result code 5000 and the file path in the "photopath" extra;
 * on failure a toast is shown and the screen stays open.
 */
package com.ralviria.shushubuyue.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 裁剪保存点击事件
 */
class ClipPhotoSaveListener implements View.OnClickListener {
    private final ClipPhotoActivity activity;

    ClipPhotoSaveListener(ClipPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clipped bitmap is recycled in the finally block below, so it cannot be reused after
        // this click.
        Bitmap bitmap = activity.clipLayout.clip();
        String path = Environment.getExternalStorageDirectory() + "/Shushubuyue/";
        File fileFolder = new File(path);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            fileFolder.mkdirs();
        }
        // When external storage is not mounted the click does nothing: no file, no toast, and the
        // activity stays open.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String timestamp = ClipPhotoActivity.formatDate(System.currentTimeMillis());
            // The file name joins a date string from ClipPhotoActivity.formatDate with a JPEG
            // prefix, so each save gets a fresh name.
            String fileName = "JPEG_" + timestamp + ".jpg";
            File file = new File(fileFolder, fileName);
            boolean saved = false;
            if (bitmap != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        bitmap.recycle();
                        fos.flush();
                        fos.close();
                    } catch (Exception e) {
                        // A failure while flushing or closing the stream also counts as a failed
                        // save, even if compress had returned true.
                        saved = false;
                        e.printStackTrace();
                    }
                }
            }
            if (!saved) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The caller reads the saved file from the "photopath" extra; the result code is 5000,
            // not RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("photopath", file.getAbsolutePath());
            activity.setResult(5000, intent);
            activity.finish();
        }
    }
}
