/*
 * Gives every RecyclerView item the same gap on all four sides, set once in the constructor.
 * Because neighbours each add their own gap, the space between two items is twice the value: 8 px
 * gives 16.
 */
package com.welroto.yiqiu.common;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView
            parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        outRect.top=space;
    }

    public SpaceItemDecoration(int space){
        this.space = space;
    }
}
