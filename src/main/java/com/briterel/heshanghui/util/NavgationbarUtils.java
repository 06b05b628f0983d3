package com.briterel.heshanghui.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class NavgationbarUtils {

    /**
     * Height in px of the on-screen navigation bar below the app, 0 when there is none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }
}
