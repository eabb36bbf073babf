/*
 * Adds a fixed gap above, left and right of every RecyclerView item and none below.
 */
package com.ralviria.shushubuyue.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int spacing;

    public SpacingItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
            .State state) {
        // Gaps add up between neighbours: with spacing 8, two items side by side in a grid are 16
        // apart and the outer edges get 8, while rows are 8 apart and the last item has no bottom
        // gap.
        outRect.top = spacing;
        outRect.bottom = 0;
        outRect.left = spacing;
        outRect.right = spacing;

    }

}
