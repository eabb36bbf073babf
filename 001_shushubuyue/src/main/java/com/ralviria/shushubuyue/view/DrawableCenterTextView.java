/*
 * Lays its text out from the start edge, then shifts the whole canvas so the left drawable and the
 * text sit centred as one block.
 */
package com.ralviria.shushubuyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView that centres its left drawable and its text together as one block.
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float bodyWidth = getPaint().measureText(getText().toString()) + getCompoundDrawablePadding()
                    + left.getBounds().width();
            // Shifts by half the unused width: in a 300-pixel view with no padding and a 100-pixel
            // body, the content moves 100 pixels to the right.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
