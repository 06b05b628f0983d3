/*
 * Gives every row, the last one included, a trailing gap of mDividerHeight px and paints that gap
 * in onDraw. The first constructor uses the theme's listDivider drawable and its intrinsic size,
 * keeping 2 px when that size is not positive. The second constructor sets an explicit height and
 * a solid paint colour. Each constructor sets only one of mDivider and mPaint, and onDraw paints
 * with whichever one is set.
 */
package com.briterel.heshanghui.itemdecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider after every row: the theme's list divider, or a bar of the given height (px) and colour
 * (a colour resource id).
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private Drawable mDivider;
    /**
     * This 2 px default stays when the theme drawable is missing or reports no positive size.
     */
    private int mDividerHeight = 2;
    private Paint mPaint;

    public RecycleViewDivider(Context context, int orientation) {
        mOrientation = orientation;
        // The TypedArray is recycled as soon as the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        if (mDivider != null) {
            // Size along the list axis: height for a vertical list, width for a horizontal one.
            int h = orientation == LinearLayoutManager.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
            if (h > 0) {
                mDividerHeight = h;
            }
        }
    }

    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a colour resource id, resolved here through ContextCompat.
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, including the last.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // A vertical list's bar spans the parent's width inside its padding and starts
                // just below the child's bottom margin.
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDividerHeight;
            } else {
                // A horizontal list's bar spans the parent's height inside its padding and starts
                // just after the child's right margin.
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                left = child.getRight() + params.rightMargin;
                right = left + mDividerHeight;
            }
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            // In the second constructor's case, a solid rectangle fills the same bounds.
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
