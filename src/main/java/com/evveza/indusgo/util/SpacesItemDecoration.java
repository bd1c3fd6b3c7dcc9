/*
 * Spaces RecyclerView items with space on the left and right and a fixed 20 below each one. Only
 * layout positions 0 and 1 get space on top. Every other item gets none, so the gap between later
 * items comes from the 20 below the item above.
 */
package com.evveza.indusgo.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = 20;

        // Add top margin only for the first two items
        if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1)
            outRect.top = space;
        else
            outRect.top = 0;
    }
}
