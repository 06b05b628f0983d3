package com.briterel.heshanghui.itemdecoration;

import android.content.Context;

/**
 * The list divider of the theme between rows (orientation 1 = vertical, 0 = horizontal).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
