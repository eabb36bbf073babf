/*
 * Handles Universal Image Loader completion for one ImageView, whose tag acts as the key for the
 * URI it should currently show. When a load finishes, the bitmap is compressed and set only if the
 * tag still equals the finished URI, so results for URLs the view has since moved away from are
 * dropped.
 */
package com.ralviria.shushubuyue.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Used by displayImage and displayImageDefault.
 */
final class ImageTagMatchListener extends SimpleImageLoadingListener {
    final ImageView imageView;

    ImageTagMatchListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        //当前图片与tag一致才做显示
        if(null!=imageView.getTag() && imageView.getTag().equals(imageUri)){
            imageView.setImageBitmap(ImageLoaderHelper.compressBitmap(loadedImage));
        }
    }
}
