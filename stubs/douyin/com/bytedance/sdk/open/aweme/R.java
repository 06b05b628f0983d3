// Stand-in for the Douyin open SDK's R class: its one id, mapped to the app's id.
package com.bytedance.sdk.open.aweme;

public final class R {
    public static final class id {
        public static final int tv_title = com.renbeza.liuliangdaren.R.id.tv_title;
    }
}
