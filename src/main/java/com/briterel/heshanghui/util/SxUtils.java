/*
 * Bitmap and sharing helpers: copying text to the clipboard, opening a contact's chat entry,
 * drawing a QR code with an optional centred logo, copying views into bitmaps, saving bitmaps as
 * JPEG files the media scanner is told about, and decoding Base64 images. createQRImage passes its
 * result to Logo, saveViewBitmap copies through duplicateBitmap, and loadImage downloads through
 * Glide before calling saveImageToGallery. Most failures are printed and become a null result
 * rather than being thrown.
 */
package com.briterel.heshanghui.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Base64;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SxUtils {
    /**
     * 复制字符串到剪贴板
     *
     * @param context
     * @param content
     */
    public static void stringToClip(Context context, String content) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "lldr" is only the clip's label; the text pasted is content.
        cmb.setPrimaryClip(ClipData.newPlainText("lldr", content));

    }

    /**
     * 打开朋友圈
     *
     * @param context
     * @param contactId
     */
    public static void shareToTimeLine(Context context, int contactId) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The contact id becomes the last segment of the contacts data URI, and the custom MIME
        // type decides which app handles the intent; NEW_TASK above lets a non-Activity context
        // start it.
        Uri uri = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, String.valueOf(contactId));
        intent.setDataAndType(uri, "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile");
        context.startActivity(intent);
    }

    public static Bitmap createQRImage(String url, final int width, final int height, Bitmap headImg) {
        try {
            // UTF-8 allows non-ASCII text, level H lets roughly 30% of the symbol be covered and
            // still scan, which leaves room for the logo, and margin 1 keeps a one-module quiet
            // zone.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //图像数据转换，使用了矩阵转换
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = null;
            try {
                // If encoding fails the exception is only printed and bitMatrix stays null, so the
                // loop below throws and the outer catch returns null.
                bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width,
                        height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                // Pixels are stored row by row: with width 200, point x=3, y=2 lands at 2*200+3 =
                // 403; set modules become opaque black, the rest opaque white.
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (headImg != null) {
                bitmap = Logo(bitmap, headImg);
            }

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /*传入LOG图片即可返回一张二维码图片*/
    private static Bitmap Logo(Bitmap bitmap, Bitmap photoBitmap) {
        // A null or zero-size QR bitmap gives null, while a null or zero-size logo returns the QR
        // bitmap unchanged.
        if (bitmap == null) {
            return null;
        }
        if (photoBitmap == null) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int pw = photoBitmap.getWidth();
        int ph = photoBitmap.getHeight();
        if (w == 0 || h == 0) {
            return null;
        }
        if (pw == 0 || ph == 0) {
            return bitmap;
        }
        // logo宽度缩放为二维码宽度的1/5
        float scaleFactor = w * 1.0f / 5 / pw;
        Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bp);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();
            // Drawing the logo unscaled at its centred spot and scaling about the canvas centre
            // keeps it centred. Example: a 500x500 code with a 250x250 logo gives 500/5/250 = 0.4;
            // the logo drawn at 125..375 shrinks about 250 to cover 200..300.
            canvas.scale(scaleFactor, scaleFactor, w / 2, h / 2);
            canvas.drawBitmap(photoBitmap, (w - pw) / 2, (h - ph) / 2, null);
            canvas.restore();
        } catch (Exception e) {
            // On a drawing error the result is null, not the plain QR code.
            bp = null;
            e.getStackTrace();
        }
        return bp;
    }


    /**
     * 保存所要分享的界面
     *
     * @param view
     */
    private static Bitmap saveViewBitmap(View view) {
        // 允许当前窗口保存缓存信息
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap drawingCache = view.getDrawingCache(true);
        // 获取保存截图
        Bitmap bitmap = duplicateBitmap(drawingCache);
        // 释放资源
        if (drawingCache != null && !drawingCache.isRecycled()) {
            // The copy made by duplicateBitmap stays usable after the cache is recycled here.
            drawingCache.recycle();
        }
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * bitmap圖片复制
     */
    public static Bitmap duplicateBitmap(Bitmap bmpSrc) {
        if (null == bmpSrc) {
            return null;
        }
        int bmpSrcWidth = bmpSrc.getWidth();
        int bmpSrcHeight = bmpSrc.getHeight();

        // The copy is ARGB_8888 whatever the source config, drawn 1:1 through the same source and
        // destination rect.
        Bitmap bmpDest = Bitmap.createBitmap(bmpSrcWidth, bmpSrcHeight, Bitmap.Config.ARGB_8888);
        if (null != bmpDest) {
            Canvas canvas = new Canvas(bmpDest);
            final Rect rect = new Rect(0, 0, bmpSrcWidth, bmpSrcHeight);
            canvas.drawBitmap(bmpSrc, rect, rect, null);
        }
        return bmpDest;
    }

    /**
     * 保存二维码分享图片到相册
     * @param context
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory() + File.separator + "LLDR_SHARE";
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Naming by current milliseconds gives each save its own file unless two land in the same
        // millisecond, when the later overwrites the earlier.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            // Quality 100 is the highest JPEG setting; JPEG keeps no transparency.
            fos = new FileOutputStream(file);
            //通过io流的方式来压缩保存图片
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //保存图片后发送广播通知更新数据库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));

    }


    public static Bitmap getBitmapFromView(View view) {
        // Measuring with UNSPECIFIED lets the view take its preferred size, and layout then
        // applies that size, so a view never laid out still gets bounds for its drawing cache.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    public static void loadImage(Context context, String imageUrl) {
        // asBitmap makes Glide hand over a decoded Bitmap, which is saved as soon as it is ready;
        // failed loads never reach saveImageToGallery.
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImageToGallery(context, resource);
                    }
                });
    }

    /**
     * Base64字符串转bitmap
     */
    public static Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Exceptions from decoding the Base64 text are printed and null is returned;
            // BitmapFactory also returns null for bytes it cannot decode.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


}
