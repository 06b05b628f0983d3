/*
 * App ids and keys kept as static final strings; being compile-time constants, they are copied
 * into each class that reads them.
 */
package com.briterel.heshanghui.constant;

public class Constants {
    public static final String AppID_WEIXIN = "YOUR_WX_APP_ID";
    public static final String APPKEY_WEIXIN = "YOUR_WX_APP_SECRET";
    public static final String AppID_QQ = "YOUR_QQ_APP_ID";
    public static final String APPKEY_QQ = "YOUR_QQ_APP_KEY";
    public static final String CLIENTKEY = "YOUR_DOUYIN_CLIENT_KEY";
    public static final String SHANYAN_APPID = "YOUR_SHANYAN_APP_ID";
}
