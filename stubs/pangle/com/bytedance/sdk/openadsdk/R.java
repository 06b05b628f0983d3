// Stand-in for the Pangle ad SDK's R class: its one colour, mapped to the app's colour.
package com.bytedance.sdk.openadsdk;

public final class R {
    public static final class color {
        public static final int white = com.renbeza.liuliangdaren.R.color.white;
    }
}
