/*
 * Loads images into ImageView widgets through Picasso, each static method fixing one mix of
 * options: memory-cache bypass, placeholder and error drawables, a blur or rounded-corner
 * transformation, a local file source, or a resize with an optional centre crop. Each call builds
 * a fresh request ending in into(view), so loading is asynchronous and the result replaces what
 * the view shows. RoundTransform is the transformation setCropImage uses.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.renbeza.liuliangdaren.R;

import java.io.File;

public class PicasoUtil {

    /**
     * Shown when a load fails; it names the same resource as DEFAULT_PLACEHOLDER, so loading and
     * failure look alike.
     */
    private static  int DEFAULT_ERR = R.mipmap.ic_stub;
    private static int DEFAULT_PLACEHOLDER = R.mipmap.ic_stub;


    /**
     * No placeholder or error image is set, and NO_CACHE with NO_STORE means the memory cache is
     * neither read nor filled, so the view keeps its old content until the download arrives.
     */
    public static void setNoPlaceImage(Context context, ImageView view, String url) {
        Picasso.with(context)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(view);
    }

    public static void setImage(Context context, ImageView view, String url) {

        // A null or empty url returns without touching the view, so any image already shown stays;
        // the other methods pass the url straight to Picasso.
        if (url != null && !url.equals(""))
        {
            Picasso.with(context)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                .into(view);
        }


    }



    public static void setBlurImage(Context context, ImageView view, String url) {
        Picasso.with(context)
                .load(url)
                .transform(new BlurTransformation(context))
                .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                .into(view);
    }


    /**
     * The path is wrapped in a File, so the image is read from local storage instead of from a
     * URL.
     */
    public static void setNativeImage(Context context, ImageView view, String path) {
        Picasso.with(context)
                .load(new File(path))
                .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                .into(view);
    }

    /**
     * 设置默认图片是本地图片
     *
     * @param context
     * @param view
     * @param url
     * @param mrlocalhappymap
     */
    public static void setImage(Context context, ImageView view, String url, int mrlocalhappymap) {
        Picasso.with(context)
                .load(url)
                .placeholder(mrlocalhappymap).error(mrlocalhappymap)
                .into(view);
    }


    /**
     * 设置默认图片是本地图片的压缩
     *
     * @param context
     * @param view
     * @param url
     * @param width   压缩宽度
     * @param height  压缩高度
     */
    public static void setImage(Context context, ImageView view, String url, int width, int height) {
        // resize alone scales to exactly width by height, so the aspect ratio can change.
        Picasso.with(context)
                .load(url)
                .resize(width, height)
                .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                .into(view);
    }

    /**
     * 设置默认图片是本地图片的压缩
     *
     * @param context
     * @param view
     * @param url
     * @param width        压缩宽度
     * @param height       压缩高度
     * @param is_jdzcrop   是否centerCrop
     */
    public static void setImage(Context context, ImageView view, String url, int width, int height, boolean is_jdzcrop) {
        // With the flag set, centerCrop scales to cover width by height and trims the overflow,
        // keeping the aspect ratio; without it the image is stretched to that size.
        if (is_jdzcrop) {
            Picasso.with(context)
                    .load(url)
                    .resize(width, height)
                    .centerCrop()
                    .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                    .into(view);
        } else {
            Picasso.with(context)
                    .load(url)
                    .resize(width, height)
                    .placeholder(DEFAULT_PLACEHOLDER).error(DEFAULT_ERR)
                    .into(view);
        }


    }

    /**
     * 设置默认图片是本地图片的压缩
     *
     * @param context
     * @param view
     * @param url
     * @param width   压缩宽度
     * @param height  压缩高度
     */
    public static void setImage(Context context, ImageView view, String url, int placeHolder, int error, int width, int height) {
        Picasso.with(context)
                .load(url)
                .resize(width, height)
                .placeholder(placeHolder).error(error)
                .into(view);
    }


    /**
     * The memory cache is bypassed and each decoded bitmap goes through RoundTransform, whose
     * radius is in pixels of that bitmap.
     */
    public static void setCropImage(Context context, ImageView view, String url, int radius) {
        Picasso.with(context)
                .load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(DEFAULT_PLACEHOLDER)
                .transform(new RoundTransform(radius))
                .error(DEFAULT_ERR)
                .into(view);
    }

    public long getCacheSize() {
        return 0;
    }


    /**
     * 圆角变换
     */
    public static class RoundTransform implements Transformation {
        private int radius;//角度

        public RoundTransform(int radius) {
            this.radius = radius;
        }


        /**
         * Fills a rounded rectangle the size of the input with the image through a clamped
         * BitmapShader, then draws the image again with SRC_IN so only pixels inside that shape
         * are kept. Example: a 200x100 input with radius 20 gives a 200x100 result with its
         * corners outside quarter circles of radius 20 left empty.
         */
        @Override
        public Bitmap transform(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap rectBitmap = Bitmap.createBitmap(width, height,
                    bitmap.getConfig());
            Paint paint = new Paint();
            Canvas canvas = new Canvas(rectBitmap);
            paint.setAntiAlias(true);// 设置画笔无锯齿

            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));// 创建着色器
            RectF rect = new RectF(new Rect(0, 0, width, height));//创建RectF对象
            canvas.drawRoundRect(rect, radius, radius, paint);//绘制圆角矩形
            paint.setFilterBitmap(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);// 画图片
            // A new bitmap is returned, so the input is recycled as Picasso expects and must not
            // be used afterwards.
            bitmap.recycle();// 回收位图
            return rectBitmap;// 返回需要的圆角图片
        }

        @Override
        public String key() {
            return "round : radius = " + radius;
        }
    }

}
