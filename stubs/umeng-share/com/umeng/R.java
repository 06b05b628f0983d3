// Stand-in for the Umeng share SDK's R class: its one id, mapped to the app's id.
package com.umeng;

public final class R {
    public static final class id {
        public static final int webView = com.renbeza.liuliangdaren.R.id.webView;
    }
}
