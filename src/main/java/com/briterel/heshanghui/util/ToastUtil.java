/*
 * Shows short or long text toasts, or a short toast whose whole view is one image, for the given
 * context.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * A short toast showing only the given image resource.
     */
    public static void showShortImageToast(Context context, int imageRes) {
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        // A Toast built with its constructor has no view of its own, so setView must come before
        // show.
        Toast toast = new Toast(context);
        toast.setView(image);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
