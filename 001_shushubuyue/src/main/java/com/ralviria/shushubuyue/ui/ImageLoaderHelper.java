/*
 * Loads remote images into ImageViews through Universal Image Loader, with Glide as a separate
 * path, and shrinks bitmaps both by pixel size and by JPEG size. displayImage and
 * displayImageDefault attach an ImageTagMatchListener, which on completion runs compressBitmap and
 * shows the result only when the view's tag equals the URI. compressBitmap re-encodes to JPEG,
 * samples the dimensions down toward 480 or 800 pixels, then hands off to compressBitmapToLimit,
 * which lowers the quality step by step toward about 100 KB.
 */
package com.ralviria.shushubuyue.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ralviria.shushubuyue.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ImageLoaderHelper {
    //默认ImageLoader 配置
    static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_suyan)
            .showImageForEmptyUri(R.drawable.icon_suyan)
            .showImageOnFail(R.drawable.icon_suyan)
            .imageScaleType(ImageScaleType.EXACTLY)
            .resetViewBeforeLoading(false)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .handler(new Handler()).build();

    //显示图片
    public static void displayImage(ImageView imageView, String url, int defaultBg)
    {
        // Built on each call and the same as defaultOptions except that defaultBg is the
        // placeholder for loading, empty URI and failure; the second imageScaleType call replaces
        // the first, so sampling is by powers of two.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultBg)
                .showImageForEmptyUri(defaultBg)
                .showImageOnFail(defaultBg)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .handler(new Handler()).build();
        // Callers must set the ImageView's tag to this url before calling, or the listener never
        // applies the compressed bitmap.
        ImageLoader.getInstance().displayImage(url, 
                imageView,
                options, 
                new ImageTagMatchListener(imageView));
    }

    public static void displayImageDefault(ImageView imageView,String url){
        // Reuses the shared defaultOptions, so the placeholder is always icon_suyan.
        ImageLoader.getInstance().displayImage(url,
                imageView,
                defaultOptions,
                new ImageTagMatchListener(imageView));
    }

    //按尺寸采样缩小后再压缩到限定大小
    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // Sizes are whole kilobytes by integer division, so 1,100,000 bytes counts as 1074 KB,
        // goes over 1024 and is re-encoded at quality 50.
        if ((outputStream.toByteArray().length / 1024) > 1024) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(outputStream.toByteArray());
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight, which the sample size below is computed from.
        opt.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeStream(isBm, null, opt);
        opt.inJustDecodeBounds = false;
        int w = opt.outWidth;
        int h = opt.outHeight;
        int size = 0;
        // For example, 1920x1080 gives 4 and 1080x2400 gives 3; a square image is sampled by its
        // width.
        if (w >= h && w > 480f) {
            size = (int) (opt.outWidth / 480f);
        } else if (w < h && h > 800f) {
            size = (int) (opt.outHeight / 800f);
        }

        // Size stays 0 when no dimension exceeds its bound, for example 400x600, and a truncated
        // quotient can also be 0; both become 1, which decodes at full size.
        if (size <= 0) {
            size = 1;
        }
        opt.inSampleSize = size;
        // A fresh stream is needed because the bounds pass already read the first one to its end.
        isBm = new ByteArrayInputStream(outputStream.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, opt);
        return compressBitmapToLimit(bitmap);
    }

    //逐步降低质量，直到不超过100KB
    private static Bitmap compressBitmapToLimit(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int quality = 100;
        int limitKb = 100;
        // Works on the already sampled bitmap from compressBitmap, so only the JPEG quality
        // changes here, not the pixel size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        // The first pass repeats quality 100, then 90, 80 and so on down to 0, and up to 103423
        // bytes passes because 101 KB is the first size that fails.
        while ((outputStream.toByteArray().length / 1024) > limitKb && quality >= 0) {
            outputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            quality -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(outputStream.toByteArray());
        // If even quality 0 stays above the limit, the loop ends once quality drops below 0 and
        // that last output is decoded and returned anyway.
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static void loadGlideImage(Context context, String url, ImageView imageView) {
        // SOURCE caches the original downloaded data on disk, and thumbnail(0.1f) first shows a
        // copy at a tenth of the target size while the full image loads.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .thumbnail(0.1f)
                .into(imageView);
    }
}
