/*
 * Gives every RecyclerView item except the one at adapter position zero a fixed top gap.
 */
package com.lordator.crb_new.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项间距：每两项之间留出 space 像素（第一项上方不留）
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view leaving the list, which is not 0, so that
        // view keeps its gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = space;
        }
    }
}
