package com.briterel.heshanghui.util;

/**
 * Click statistics (1 data card, 4 device, 9 banner, 12 new-customer ad, 13 good-thing tile).
 * The app has no statistics endpoint, so a click is only logged.
 */
public class UserClick {

    public static void upLoad(int clickType) {
        LogUtil.d("UserClick", "click " + clickType);
    }
}
