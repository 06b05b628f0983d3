/*
 * Checks whether the installed app carries one expected certificate. It hashes the first signing
 * certificate with SHA-1, formats the digest as upper-case hex, and compares the result with a
 * stored constant. validate is the public entry point, and it turns any failure during lookup or
 * hashing into false.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;

/**
 * 签名校验工具类
 */
public class SignatureValidator {
    
    private static final String TAG = "SignatureValidator";

    // 官方版本的SHA1签名
    private static final String OFFICIAL_SIGNATURE_SHA1 = "D53374DD00C9C6C1EE9681F0B14E35714A8A981C";
    
    /**
     * 校验当前应用签名是否为官方版本
     * @param context 上下文
     * @return true:官方版本 false:第三方版本
     */
    public static boolean validate(Context context) {
        try {
            // A missing package, a null signature array or an empty one surfaces as an exception,
            // which the catch below turns into false.
            String currentSignature = getAppSignatureSHA1(context);
            boolean isOfficial = currentSignature != null &&
                    currentSignature.equalsIgnoreCase(OFFICIAL_SIGNATURE_SHA1);
            
            Log.d(TAG, "签名校验结果: " + (isOfficial ? "通过" : "失败"));
            return isOfficial;
            
        } catch (Exception e) {
            Log.e(TAG, "签名校验异常", e);
            return false;
        }
    }
    
    /**
     * 获取应用签名的SHA1值
     */
    private static String getAppSignatureSHA1(Context context) throws Exception {
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        
        // Only the first certificate is hashed; when an app has several certificates, the rest are
        // not checked.
        byte[] cert = packageInfo.signatures[0].toByteArray();
        // A SHA-1 digest is 20 bytes, which gives a 40-character hex string, the same length as
        // the stored constant.
        MessageDigest md = MessageDigest.getInstance("SHA1");
        byte[] publicKey = md.digest(cert);
        
        return byte2HexFormatted(publicKey);
    }
    
    /**
     * 字节数组转十六进制字符串
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (byte b : arr) {
            // Masking with 0xFF turns a negative byte into its unsigned value, so byte -1 becomes
            // 255 and prints as ff rather than ffffffff.
            String h = Integer.toHexString(b & 0xFF);
            // A single-digit result gets a leading zero so that every byte takes exactly two
            // characters; byte 10 gives a, which is written as 0a.
            if (h.length() == 1) {
                str.append('0');
            }
            str.append(h);
        }
        // Upper-casing makes the output match the letter case of the constant, although validate
        // also compares without regard to case.
        return str.toString().toUpperCase();
    }
}
