/*
 * Passes the bitmap of a finished load to ClipImageLayout.setBitmap, which fits it under the
 * frame; failed or cancelled loads fall to SimpleImageLoadingListener's empty methods and change
 * nothing.
 */
package com.ralviria.shushubuyue.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hands an image loaded from the network to the crop view.
 */
class ClipImageLoadListener extends SimpleImageLoadingListener {
    private final ClipImageLayout layout;

    ClipImageLoadListener(ClipImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        layout.setBitmap(loadedImage);
    }
}
