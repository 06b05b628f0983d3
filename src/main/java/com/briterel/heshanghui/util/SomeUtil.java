/*
 * Static helpers for hashing, number and date formatting, input checks, opening other apps and
 * bitmap handling; each method stands alone and keeps no state between calls.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SomeUtil {

    /**
     * MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String getMD5ofStr(String str) {
        return LD_StringUtil.getMD5(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A price without trailing zeros: 12.0 gives "12", 12.50 gives "12.5".
     */
    public static String killzero(float value) {
        // Float.toString gives the shortest decimal for the float, so 12.5f becomes "12.5" rather
        // than its binary expansion, and toPlainString keeps a large value such as 1.0E10 out of
        // exponent form.
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    /**
     * A server time "yyyy-MM-dd HH:mm:ss" as epoch milliseconds.
     */
    public static long dateToStamp(String date) throws ParseException {
        if (date == null) throw new ParseException("null date", 0);
        // A new formatter is made per call and parses in the device's default time zone, so the
        // same string gives different stamps on devices set to different zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date).getTime();
    }

    public static String dateToStampToDate(String date, String fromPattern, String toPattern) throws ParseException {
        if (date == null) throw new ParseException("null date", 0);
        Date parsed = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
        return stampToDate(parsed, toPattern);
    }

    public static String stampToDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static boolean isInteger(String str) {
        // The star allows zero digits, so "" counts as an integer here, while "-3" and "1.5" do
        // not.
        return str != null && str.matches("\\d*");
    }

    /**
     * True for plain decimal numbers such as "2048", "-3" or "12.5", which Float.valueOf accepts.
     */
    public static boolean isNumberDecimal(String str) {
        // Only a leading minus is allowed, with no exponent and digits on both sides of the point,
        // so "12." and ".5" are rejected.
        return str != null && str.matches("-?\\d+(\\.\\d+)?");
    }

    public static boolean isMobileNum(String str) {
        return LD_StringUtil.isMobilePhone(str);
    }

    public static boolean isStrNull(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isInstalledOfApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands a shop link (taobao://, tmall://...) to the installed shop app.
     */
    public static void gotoShop(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets this start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value is ignored; recycling must wait until after
        // compress, because a recycled bitmap can no longer be drawn from.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * A sales count; from 10000 on in units of 万 with one decimal: 12345 gives "1.2万".
     */
    public static String newCount(int count) {
        if (count < 10000) return String.valueOf(count);
        // Divides to one decimal rounding down, then strips zeros: 12345 gives 1.2, 20000 gives
        // 2.0 and so "2万", and 19999 gives "1.9万", never rounding up.
        return new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
