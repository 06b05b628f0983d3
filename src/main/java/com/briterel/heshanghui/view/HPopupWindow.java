/*
 * Built through getInstance, the popup loads the picture from _picpath with Glide and routes a tap
 * by _pictype to a product, goods list or web screen, passing _toid under the key each screen
 * reads; the close button only dismisses, and both paths restore the dimmed window.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.WebActivity;
import com.briterel.heshanghui.model.CustomerAdPicModel;
import com.bumptech.glide.Glide;
import com.renbeza.liuliangdaren.R;

/**
 * Home pop-up advert. Tapping the picture opens its target (_pictype 1 product, 2 category,
 * 5 web page) and closes the popup.
 */
public class HPopupWindow extends BasePopupWomdow {

    private final CustomerAdPicModel model;

    /**
     * Private so instances come only from getInstance; model is set before onCreat because
     * initView reads it.
     */
    private HPopupWindow(Activity activity, CustomerAdPicModel model) {
        this.model = model;
        onCreat(activity);
    }

    public static HPopupWindow getInstance(Activity activity, CustomerAdPicModel model) {
        return new HPopupWindow(activity, model);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_image_adv;
    }

    @Override
    protected void initView(View view) {
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dimBehind(context.getWindow());
        ImageView img = view.findViewById(R.id.popup_adv_img);
        // Glide.with(activity) ties the image load to the activity's lifecycle.
        Glide.with(context).load(model._picpath).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any _pictype other than 1, 2 or 5 leaves this null, so the tap only closes the
                // popup.
                Intent intent = null;
                if (model._pictype == 1) {
                    intent = new Intent(context, ProductDetailActivity.class).putExtra("productId", model._toid);
                } else if (model._pictype == 2) {
                    intent = new Intent(context, GoodsListActivity.class).putExtra("typeID", model._toid);
                } else if (model._pictype == 5) {
                    intent = new Intent(context, WebActivity.class).putExtra("weburl", model._toid);
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
                // Runs whether or not a screen was started, so the background window's alpha is
                // reset either way.
                dismiss();
            }
        });
        view.findViewById(R.id.popup_adv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
