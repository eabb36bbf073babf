/*
 * A process-wide instance holds a byte-bounded LRU cache and a deque of decode tasks served by
 * daemon worker threads. loadImage tags the view and answers from the cache when it can; otherwise
 * it queues a task. A worker decodes and caches the bitmap and posts it back, where the tag check
 * drops results for views that moved on. Cache entries are keyed by path alone.
 */
package com.ralviria.shushubuyue.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads local image files into the gallery grid: each file is decoded on a worker thread, sampled
 * down to the view's size, kept in an LRU memory cache and set on the UI thread, unless the view
 * was meanwhile rebound to another path (its tag). LIFO, the one order callers ask for, serves the
 * most recently bound cells first.
 */
public class ImageLoader {

    public enum ImageLoaderType {
        LIFO
    }

    private static ImageLoader instance;
    private final LruCache<String, Bitmap> cache;
    private final LinkedBlockingDeque<Runnable> tasks = new LinkedBlockingDeque<>();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount) {
        // The budget is an eighth of the heap limit in bytes, matched by sizeOf in bytes; e.g. a
        // 256 MB limit allows 32 MB of bitmaps.
        cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        for (int i = 0; i < threadCount; i++) {
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // addLast with takeLast makes the deque a stack, so the newest request
                            // is decoded first. takeLast blocks while the deque is empty.
                            tasks.takeLast().run();
                        } catch (InterruptedException e) {
                            // An interrupt ends this worker, and nothing starts a replacement.
                            return;
                        }
                    }
                }
            }, "ImageLoader-" + i);
            worker.setDaemon(true);
            worker.start();
        }
    }

    /**
     * threadCount matters only on the first call, and type is never read. Later calls return the
     * existing instance unchanged.
     */
    public static synchronized ImageLoader getInstance(int threadCount, ImageLoaderType type) {
        if (instance == null) {
            instance = new ImageLoader(threadCount);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        // The tag is set first, so a task still queued for this view's earlier path sees a
        // mismatch and does not overwrite it.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the picture a recycled view still shows while its own decode is pending.
        imageView.setImageDrawable(null);
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        final int width = targetSize(imageView.getWidth(), lp == null ? 0 : lp.width, imageView);
        final int height = targetSize(imageView.getHeight(), lp == null ? 0 : lp.height, imageView);
        tasks.addLast(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampled(path, width, height);
                if (bitmap == null) {
                    return;
                }
                // Cached even when the view has moved on, so a later request for the same path is
                // a hit. The bitmap keeps the size decoded for the first view.
                cache.put(path, bitmap);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /** The view's measured or declared size, else a third of the screen width. */
    private static int targetSize(int measured, int declared, ImageView view) {
        if (measured > 0) {
            return measured;
        }
        if (declared > 0) {
            return declared;
        }
        // Fallback for an unmeasured view whose declared size is match_parent or wrap_content,
        // both negative.
        return view.getResources().getDisplayMetrics().widthPixels / 3;
    }

    private static Bitmap decodeSampled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles sample while both halved sides still reach the target. A 4000x3000 file for
        // 360x360 goes 1, 2, 4, 8, stops at 8 and decodes 500x375. For an unreadable file the loop
        // does not run and the second decode returns null, which the task skips.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
