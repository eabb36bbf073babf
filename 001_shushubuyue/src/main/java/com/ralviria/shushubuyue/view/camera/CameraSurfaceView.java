/*
 * Ties one Camera to the view's window lifetime. The camera is opened and turned upright on
 * attach, previews while the surface exists, and is released on detach. takePicture starts a JPEG
 * capture whose bytes reach onPictureTaken, which saves them to a file and passes its path on.
 */
package com.ralviria.shushubuyue.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ralviria.shushubuyue.activity.TakePhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Preview of the custom camera. The back camera is open while the view is attached to a window
 * and previews on its surface; takePicture() writes the JPEG to DCIM/Camera and hands its
 * absolute path to the HandlePhoto listener.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback, Camera.AutoFocusCallback {
    /**
     * Null when opening failed or after detach; every method checks it first.
     */
    private Camera camera;
    private HandlePhoto handlePhoto;

    public interface HandlePhoto {
        void onPhotoFinished(String picpath);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setHandlePhoto(HandlePhoto handlePhoto) {
        this.handlePhoto = handlePhoto;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            camera = Camera.open();
            // Portrait screen: the preview and the saved picture are turned upright.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(90);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            // No camera, or another app holds it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (camera != null) {
            // Releasing lets another screen or app open the camera, and clearing the field makes
            // the checks below skip it.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the camera failed to open, the surface stays blank.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // Only the preview stops here; the camera itself stays open until the view is
            // detached.
            camera.stopPreview();
        }
    }

    public void takePicture() {
        if (camera != null) {
            // Only the JPEG callback is given, so no shutter or raw callback runs.
            camera.takePicture(null, null, this);
        }
    }

    public void setAutoFocus() {
        if (camera != null) {
            camera.autoFocus(this);
        }
    }

    /**
     * The focus outcome is not used.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera/");
        // mkdirs creates the folder when it is missing and does nothing when it already exists.
        dir.mkdirs();
        File file = new File(dir, "JPEG_" + TakePhotoActivity.formatTimestamp(System.currentTimeMillis()) + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after the file is fully written and closed; a write failure returns before
        // the listener hears anything.
        if (handlePhoto != null) {
            handlePhoto.onPhotoFinished(file.getAbsolutePath());
        }
    }
}
