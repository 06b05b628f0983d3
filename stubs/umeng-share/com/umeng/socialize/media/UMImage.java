// Stand-in for the Umeng share SDK: an image to share (resource, URL or bitmap); nothing is sent anywhere.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public UMImage(Context context, int drawableRes) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }
}
