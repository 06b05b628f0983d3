package com.briterel.heshanghui.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing (px) around the cells of a grid of spanCount columns: full spacing on the outer
 * edges and between rows, half on each side of the gap between columns.
 */
public class MomentGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public MomentGridItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column == 0 ? spacing : spacing / 2;
        outRect.right = column == spanCount - 1 ? spacing : spacing / 2;
        outRect.top = position < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
