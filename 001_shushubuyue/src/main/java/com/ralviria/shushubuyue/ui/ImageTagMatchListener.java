package com.ralviria.shushubuyue.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.a.a.b.f.c_2;

/**
 * Used by displayImage.
 */
final class ImageTagMatchListener extends c_2 {
    final ImageView imageView;

    ImageTagMatchListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        //当前图片与tag一致才做显示
        if(null!=imageView.getTag() && imageView.getTag().equals(imageUri)){
            // The bitmap goes through compressBitmap first, so it is downsampled and re-encoded as
            // JPEG.
            imageView.setImageBitmap(ImageLoaderHelper.compressBitmap(loadedImage));
        }
    }
}
