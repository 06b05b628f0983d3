/*
 * Reserves room after every item except the last, equal to the drawable's intrinsic size along the
 * list axis, and paints the drawable into that room. getItemOffsets and onDraw share isLast and
 * the same size calculation, so the reserved and painted areas match. A negative intrinsic size
 * counts as 0.
 */
package com.briterel.heshanghui.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable between the items of a linear list. inset (px) shortens the divider at
 * both ends: top and bottom for a horizontal list, left and right for a vertical one.
 */
public class LinearLayoutItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * May be null if the resource cannot be loaded, in which case both callbacks do nothing.
     */
    private final Drawable mDivider;
    private final int mInset;
    private final int mOrientation;

    public LinearLayoutItemDecoration(Context context, @DrawableRes int drawableId, int orientation) {
        // With no inset, the divider spans the list's full width or height.
        this(context, drawableId, 0, orientation);
    }

    public LinearLayoutItemDecoration(Context context, @DrawableRes int drawableId, int inset, int orientation) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mInset = inset;
        mOrientation = orientation;
    }

    /**
     * With no adapter every view counts as last, so nothing is laid out or drawn. A view with
     * position -1 never counts as last.
     */
    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || isLast(view, parent)) {
            return;
        }
        // Compared against VERTICAL (1); any other value is handled as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(mDivider.getIntrinsicWidth(), 0), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding translationY keeps the divider attached to rows while they animate.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The inset trims both ends. For example, a 1080 px wide list with no padding and
                // an inset of 32 gets bounds from 32 to 1048.
                mDivider.setBounds(parent.getPaddingLeft() + mInset, top,
                        parent.getWidth() - parent.getPaddingRight() - mInset, top + Math.max(mDivider.getIntrinsicHeight(), 0));
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // In a horizontal list the inset trims the top and bottom of the child's own
                // height.
                mDivider.setBounds(left, child.getTop() + mInset,
                        left + Math.max(mDivider.getIntrinsicWidth(), 0), child.getBottom() - mInset);
            }
            mDivider.draw(c);
        }
    }
}
