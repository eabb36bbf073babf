/*
 * Paints a white outlined square centred in the view and turns touches into autoFocus calls on its
 * listener.
 */
package com.ralviria.shushubuyue.view.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Frame drawn over the camera preview: a square in the middle. A touch asks the listener to
 * focus.
 */
public class RectOnCamera extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IAutoFocus iAutoFocus;

    public interface IAutoFocus {
        void autoFocus();
    }

    public RectOnCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.iAutoFocus = iAutoFocus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The side is two thirds of the shorter view side: a 1080 x 1920 view gets a 720 square
        // from (180, 600) to (900, 1320).
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        canvas.drawRect((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first finger down asks for focus, and nothing happens without a listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN && iAutoFocus != null) {
            iAutoFocus.autoFocus();
        }
        // Returns true so the view keeps receiving the rest of the touch.
        return true;
    }
}
