/*
 * Vertical letter index drawn as 27 equal cells, A to Z and then #. A touch maps its y position to
 * a cell. When the cell changes, the chosen index is stored, the letter goes to the listener and
 * to the optional dialog TextView, and the bar is redrawn with that cell highlighted. Lifting or
 * cancelling clears the choice.
 */
package com.ralviria.shushubuyue.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条: draws A–Z top to bottom; touching or dragging over a letter shows it in the
 * letter dialog and reports it to the listener; lifting the finger hides the dialog.
 */
public class SideBar extends View {

    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private LetterChangeListener listener;
    private TextView textDialog;
    /**
     * -1 means no letter is chosen. It is reset on lift, so touching the same letter again reports
     * it again.
     */
    private int chosen = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(LetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text size is 80% of the cell height or of the view width, whichever is smaller, so
        // letters fit a narrow bar.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x3d, 0xb8, 0x8b) : Color.DKGRAY);
            paint.setFakeBoldText(i == chosen);
            // The baseline sits 80% down each cell: with height 540 the cell is 20, so C at index
            // 2 is drawn at y 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: height 540 and y 45 give 45/540*27 = 2.25, so index 2 and C. The int cast
        // truncates toward zero, so a touch just above the top still gives 0, while one 20 px or
        // more above gives a negative index.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[index]);
                textDialog.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true claims the gesture, so the move and up events keep arriving here.
        return true;
    }
}
