/*
 * A HorizontalScrollView with no behaviour of its own; its two-argument constructor lets layout
 * XML inflate it.
 */
package com.ralviria.shushubuyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A row that slides sideways to show its buttons. Only named as a field type (MatchRecordAdapter);
 * the rows themselves use SwipeMenuLayout.
 */
public class SlidingButtonView extends HorizontalScrollView {

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
