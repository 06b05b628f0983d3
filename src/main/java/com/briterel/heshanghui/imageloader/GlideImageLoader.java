/*
 * Wraps Glide behind one shared instance. The picker interface method loads a resized,
 * center-cropped image. The other public methods all funnel into load, which stacks an optional
 * CenterCrop and an optional Round transformation. Round converts a dp radius to px using screen
 * density, rounds only the flagged corners, and paints the source through a bitmap shader clipped
 * to a rounded rectangle.
 */
package com.briterel.heshanghui.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads images into ImageViews with Glide, optionally center-cropped and with rounded corners
 * (radius in dp). Also the image picker's loader.
 */
public class GlideImageLoader implements ImageLoader {
    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Forces width by height pixels, then center-crops.
        Glide.with(activity).load(path).override(width, height).centerCrop().into(imageView);
    }

    /**
     * centerCrop crops the image to the view; a corner above 0 rounds all four corners by that many dp.
     */
    public void displayImage(Context context, String url, ImageView imageView, boolean centerCrop, int corner) {
        // All four corners are flagged, so corner alone decides whether rounding happens.
        load(context, url, imageView, centerCrop, corner, true, true, true, true);
    }

    public void displayRoundImage(Context context, String url, int radius, ImageView imageView) {
        // This variant always center-crops.
        load(context, url, imageView, true, radius, true, true, true, true);
    }

    /**
     * Rounds only the corners whose flag is set.
     */
    public void displayRoundImage1(Context context, String url, int radius, ImageView imageView,
                                   boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        load(context, url, imageView, true, radius, topLeft, topRight, bottomLeft, bottomRight);
    }

    private void load(Context context, String url, ImageView imageView, boolean centerCrop, int radius,
                      boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // A null context skips loading and leaves the view unchanged.
        if (context == null) {
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        List<BitmapTransformation> transforms = new ArrayList<>();
        if (centerCrop) {
            transforms.add(new CenterCrop(context));
        }
        if (radius > 0) {
            // dp to px: a radius of 3 on a density-2.0 screen gives 6 px.
            float r = radius * context.getResources().getDisplayMetrics().density;
            transforms.add(new Round(context, r, topLeft, topRight, bottomLeft, bottomRight));
        }
        // CenterCrop is added before Round, so corners are cut from the cropped bitmap. With
        // neither one, no transform call is made.
        if (!transforms.isEmpty()) {
            request.transform(transforms.toArray(new BitmapTransformation[0]));
        }
        request.into(imageView);
    }

    private static class Round extends BitmapTransformation {
        /**
         * x and y radius pairs in Path order: top-left, top-right, bottom-right, bottom-left. That
         * is why br comes before bl.
         */
        private final float[] radii;

        Round(Context context, float r, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
            super(context);
            float tl = topLeft ? r : 0, tr = topRight ? r : 0, bl = bottomLeft ? r : 0, br = bottomRight ? r : 0;
            radii = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // A fresh ARGB_8888 bitmap of the source's size, so the cut corners stay transparent.
            Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Source pixels are painted only where the rounded path covers; everything outside it
            // remains transparent.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
            new Canvas(out).drawPath(path, paint);
            return out;
        }

        @Override
        public String getId() {
            // The cache key includes the radii, so differently rounded copies of one image are
            // cached separately.
            return "Round" + Arrays.toString(radii);
        }
    }
}
