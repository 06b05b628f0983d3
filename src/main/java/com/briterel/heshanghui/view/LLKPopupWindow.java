/*
 * Shows one picture at four fifths of the screen width over the dimmed activity; the TCModel
 * constructor only unpacks picURL and jumpURL into the string constructor, which stores them
 * before onCreat so initView can read them, and the close button only dismisses.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briterel.heshanghui.activity.WebActivity;
import com.briterel.heshanghui.model.TCModel;
import com.bumptech.glide.Glide;
import com.renbeza.liuliangdaren.R;

/**
 * Promotional picture; tapping it opens jumpURL in WebActivity and closes the popup.
 */
public class LLKPopupWindow extends BasePopupWomdow {

    private final String picUrl;
    private final String jumpUrl;

    public LLKPopupWindow(Activity activity, TCModel model) {
        this(activity, model.picURL, model.jumpURL);
    }

    public LLKPopupWindow(Activity activity, String picUrl, String jumpUrl) {
        this.picUrl = picUrl;
        this.jumpUrl = jumpUrl;
        onCreat(activity);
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
        // A null or empty picture URL skips the Glide load, leaving the image view as the layout
        // defines it.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(context).load(picUrl).into(img);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a link the tap just closes the popup.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("weburl", jumpUrl));
                }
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
