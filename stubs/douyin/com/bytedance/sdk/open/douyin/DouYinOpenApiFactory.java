// Stand-in for the Douyin open SDK: init is accepted; the API it creates cannot authorize.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static boolean init(DouYinOpenConfig config) {
        return true;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi();
    }
}
