/*
 * Opens either the web page activity or the product detail activity for a product, passing the
 * same two extras to both.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.content.Intent;

import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.WebActivity;

public class StartActivityUtil {
    // commodityType 1 opens the web page, any other type the product detail page
    public static void goodsTo(Context context, int commodityType, String productId, String webUrl) {
        Intent in;
        if (commodityType == 1) {
            in = new Intent(context, WebActivity.class);
        } else {
            in = new Intent(context, ProductDetailActivity.class);
        }
        // Both extras are set whichever activity opens, so each target reads the key it needs; a
        // null productId or webUrl is passed on as it is.
        in.putExtra("productId", productId);
        in.putExtra("weburl", webUrl);
        context.startActivity(in);
    }
}
