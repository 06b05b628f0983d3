/*
 * ImageSpan that can tint and resize its image before it is drawn in text. The setters chain and
 * only record a colour, a filter mode and a target width or height; getDrawable applies them when
 * the span is measured or drawn. A resized result is cached in newDrawable, so setters called
 * after the first resize no longer change what is drawn, while an unresized image is fetched and
 * tinted again on every call.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * 动态修改图片颜色
 *
 */

public class MyImageSpan extends ImageSpan {


    /**
     * Sentinel meaning no tint; a colour equal to -666666 is treated as unset and cannot be
     * applied.
     */
    private int defaultValue = -666666;
    private int color = -666666;
    private PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;//修改颜色时使用的颜色过滤模式
    /**
     * 0 or less means not set; when both are positive, width takes priority and height is derived.
     */
    private int width = 0;//宽
    private int height = 0;//高
    private Drawable newDrawable;//修改大小后的图片
    /**
     * Set only by the Context constructors; it stays null for the Bitmap and Drawable ones.
     */
    private Context ctx;

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        this.ctx = context;
    }

    public MyImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
        this.ctx = context;
    }

    public MyImageSpan(Context context, Bitmap b) {
        super(context, b);
        this.ctx = context;
    }

    public MyImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
        this.ctx = context;
    }

    public MyImageSpan(Context context, Uri uri) {
        super(context, uri);
        this.ctx = context;
    }

    public MyImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
        this.ctx = context;
    }

    public MyImageSpan(Bitmap b) {
        super(b);
    }

    public MyImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public MyImageSpan(Drawable d) {
        super(d);
    }

    public MyImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public MyImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public MyImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    /**
     * 前景颜色
     * @param color
     * @return
     */
    public MyImageSpan setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     *颜色过滤模式
     * @param mode
     * @return
     */
    public MyImageSpan setMode(PorterDuff.Mode mode) {
        // A null mode is ignored, keeping the previous one.
        if(mode==null)return this;
        this.mode = mode;
        return this;
    }

    /**
     * 期望的宽
     * @param width
     * @return
     */
    public MyImageSpan setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     *期望的高
     * @param height
     * @return
     */
    public MyImageSpan setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        // Once built, the resized drawable is returned unchanged.
        if (newDrawable != null) {
            return newDrawable;
        }
        Drawable drawable = null;
        drawable = super.getDrawable();
        if(color!=defaultValue){
            // mutate keeps the filter from spreading to other drawables that share the same state.
            drawable.mutate().setColorFilter(color,mode);//修改颜色
        }
        if(width<=0&&height<=0){
            return drawable;
        }
        try {
            // The scale is based on the drawable's current bounds, not its intrinsic size.
            int oWidth = drawable.getBounds().width();
            int oHeight = drawable.getBounds().height();
            Bitmap newBitmap = null;
            if (width > 0) {//修改高度
                // Height follows the aspect ratio in integer math: bounds 40x20 with width 60 give
                // h = 60*20/40 = 30 and scale 1.5.
                int h = width * oHeight / oWidth;
                newBitmap = Bitmap.createBitmap(width, h, Bitmap.Config.ARGB_8888);
                Canvas cas = new Canvas(newBitmap);
                float sc = width * 1.0f / oWidth;
                cas.scale(sc, sc);
                drawable.draw(cas);
            } else if (height > 0) {//修改宽度
                // Width follows the aspect ratio: bounds 40x20 with height 10 give w = 10*40/20 =
                // 20 and scale 0.5.
                int w = height * oWidth / oHeight;
                newBitmap = Bitmap.createBitmap(w, height, Bitmap.Config.ARGB_8888);
                Canvas cas = new Canvas(newBitmap);
                float sc = height * 1.0f / oHeight;
                cas.scale(sc,sc);
                drawable.draw(cas);
            }
            if(newBitmap!=null){
                // With a context the bitmap drawable gets the display density; the fallback
                // constructor uses a default density, so its intrinsic size can differ.
                if(ctx!=null){
                    newDrawable =new BitmapDrawable(ctx.getResources(),newBitmap);
                }else{
                    newDrawable =new BitmapDrawable(newBitmap);
                }
                // Bounds must be set for the span to measure and draw at the new size.
                newDrawable.setBounds(0,0,newDrawable.getIntrinsicWidth(),newDrawable.getIntrinsicHeight());
                // The tint is applied again to the bitmap drawable, on top of the tint already
                // drawn into the bitmap.
                if(color!=defaultValue){
                    newDrawable.mutate().setColorFilter(color,mode);//修改颜色
                }
                return newDrawable;
            }
        } catch (Exception e) {
            // Zero-size bounds end up here, through division by zero or createBitmap rejecting a 0
            // dimension, and the tinted but unscaled drawable is returned.
            e.printStackTrace();
        }
        return drawable;
    }

}
