/*
 * A key string and a page address, both compile-time constants inlined wherever read.
 */
package com.briterel.heshanghui.constant;

public class LiuliangkaConstant {
    public static final String MD5KEY = "YOUR_LIULIANGKA_MD5_KEY";
    public static final String CHANGJIANWENTI = "https://appapi.example/System/CardFaq";
}
