/*
 * Each pass blurs px along rows into tmp, then along columns back into px. The result keeps the
 * reduced size; the source is recycled, as Picasso expects when a different bitmap is returned.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the image: a quarter-size copy box-blurred three times.
 */
public class BlurTransformation implements Transformation {
    private static final int SCALE = 4;
    private static final int RADIUS = 4;

    public BlurTransformation(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // At least 1 px per side: a 3x10 source gives 1x2.
        int w = Math.max(1, source.getWidth() / SCALE);
        int h = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap out = small.copy(Bitmap.Config.ARGB_8888, true);
        // createScaledBitmap may hand back the source itself when sizes match, so small is
        // recycled only if separate.
        if (small != source) small.recycle();
        source.recycle();
        int[] px = new int[w * h];
        out.getPixels(px, 0, w, 0, 0, w, h);
        int[] tmp = new int[px.length];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(px, tmp, w, h, 1, w);
            boxBlur(tmp, px, h, w, w, 1);
        }
        out.setPixels(px, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each pixel with its RADIUS neighbours along lines of length len (step apart),
     * lineStep apart from each other.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        int div = RADIUS * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -RADIUS; i <= RADIUS; i++) {
                // Out-of-range indexes clamp to the line ends, so the window for i = 0 counts
                // pixel 0 five times.
                int c = in[base + Math.min(Math.max(i, 0), len - 1) * step];
                // Unsigned shift keeps alpha 255 at 255 rather than negative.
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Write the 9-pixel mean, then slide: add the pixel at i + RADIUS + 1 and drop the
                // one at i - RADIUS.
                out[base + i * step] = (a / div) << 24 | (r / div) << 16 | (g / div) << 8 | (b / div);
                int add = in[base + Math.min(i + RADIUS + 1, len - 1) * step];
                int sub = in[base + Math.max(i - RADIUS, 0) * step];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xff) - ((sub >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((sub >> 8) & 0xff);
                b += (add & 0xff) - (sub & 0xff);
            }
        }
    }

    @Override
    public String key() {
        return "blur";
    }
}
