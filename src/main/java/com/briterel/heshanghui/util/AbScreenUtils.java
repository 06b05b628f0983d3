package com.briterel.heshanghui.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class AbScreenUtils {

    /**
     * The screen width, in dp when inDp is true and in px otherwise.
     */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return inDp ? (int) (dm.widthPixels / dm.density + 0.5f) : dm.widthPixels;
    }
}
