/*
 * Shows one bitmap in an ImageView through a shared Matrix, under a square frame recomputed on
 * each layout. A new bitmap is fitted to just cover the frame. One-finger drags and pinches post
 * translations and scales onto the matrix, and keepFrameCovered corrects each change so no part of
 * the frame is left empty. dispatchDraw dims the area around the frame, and clip renders the image
 * view and cuts the frame out.
 */
package com.ralviria.shushubuyue.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Crop view: the photo is moved with one finger and zoomed with two under a fixed square frame,
 * and always covers the frame. clip() returns the part of the photo inside the frame.
 */
public class ClipImageLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final int framePadding;
    private Bitmap bitmap;
    /**
     * False until the current bitmap is fitted to a laid-out frame, so a bitmap set before the
     * first layout is fitted in onLayout instead.
     */
    private boolean fitted;
    private boolean dragging;
    private float lastX, lastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, this);
        float density = getResources().getDisplayMetrics().density;
        framePadding = (int) (20 * density);
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** Shows a local image file, decoded at most about 1280 pixels on its longer side. */
    public void setPhotoPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Halves the decode size until the longer side fits: a 4000 x 3000 photo tries 4000, then
        // 2000, then 1000, and decodes with inSampleSize 4 at about 1000 x 750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // decodeFile returns null on failure, and fitImage then leaves the matrix as it was.
        setBitmap(BitmapFactory.decodeFile(path, options));
    }

    /** Shows an image loaded from a URL through the image loader. */
    public void setPhotoPathFromNet(String url) {
        ImageLoader.getInstance().loadImage(url, new ClipImageLoadListener(this));
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        fitted = false;
        fitImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The frame's side is the shorter view side less the padding on both sides; a 1080 x 1920
        // view at density 3 has padding 60 and a frame from (60, 480) to (1020, 1440).
        int size = Math.min(getWidth(), getHeight()) - 2 * framePadding;
        frame.set((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        if (changed || !fitted) {
            fitImage();
        }
    }

    /** Scales the photo so that it just covers the frame, centred on it. */
    private void fitImage() {
        if (bitmap == null || frame.width() <= 0) {
            return;
        }
        // The larger ratio makes the photo's short side match the frame: a 1000 x 750 bitmap in a
        // 960 frame takes 1.28, becomes 1280 x 960 and is shifted by (-100, 480) to centre on
        // (540, 960).
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2, frame.centerY() - bitmap.getHeight() * scale / 2);
        imageView.setImageMatrix(matrix);
        fitted = true;
    }

    /** Zooms up and moves the photo back as far as needed to cover the frame again. */
    private void keepFrameCovered() {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        // This is above 1 only when the mapped photo is narrower or shorter than the frame, so a
        // pinch that shrank it too far is undone around the frame centre.
        float scale = Math.max(frame.width() / rect.width(), frame.height() / rect.height());
        if (scale > 1) {
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
            rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(rect);
        }
        // With the photo at least as large as the frame, at most one side can show a gap; for
        // example, a left edge at 70 against a frame left of 60 gives dx -10.
        float dx = rect.left > frame.left ? frame.left - rect.left : (rect.right < frame.right ? frame.right - rect.right : 0);
        float dy = rect.top > frame.top ? frame.top - rect.top : (rect.bottom < frame.bottom ? frame.bottom - rect.bottom : 0);
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Any event other than a one-finger move ends the drag, and only a DOWN starts a new one
        // at once.
        if (event.getPointerCount() != 1 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            dragging = event.getActionMasked() == MotionEvent.ACTION_DOWN;
        } else if (dragging) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepFrameCovered();
        } else {
            // The first one-finger move after a pinch only arms dragging, since lastX and lastY
            // may come from the finger that lifted.
            dragging = true;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
        keepFrameCovered();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dims everything outside the frame, then outlines the frame.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /** Returns the photo as shown inside the frame, at screen resolution. */
    public Bitmap clip() {
        // The whole view size is rendered so the frame's coordinates apply unchanged; only the
        // image view is drawn, so the mask and border never reach the result.
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(whole));
        return Bitmap.createBitmap(whole, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
    }
}
