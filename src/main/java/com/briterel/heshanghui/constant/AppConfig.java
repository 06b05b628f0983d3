/*
 * A single mutable static flag, read directly or set through setIsUpload.
 */
package com.briterel.heshanghui.constant;

public class AppConfig {
    public static boolean isUpload;

    public static void setIsUpload(boolean upload) {
        isUpload = upload;
    }
}
