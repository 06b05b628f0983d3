package com.briterel.heshanghui.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LD_StringUtil {

    /**
     * MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
