/*
 * Shows the given coupons in a bottom sheet built on the popup_list layout, sized to its content
 * and sliding in with the input-method animation. The constructor stores the list, then calls
 * onCreat and dimBehind; initView fills the list through HCouponPopupWindow.fillCoupons and
 * relabels the OK button to close the sheet.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.briterel.heshanghui.model.CouponListModel;
import com.renbeza.liuliangdaren.R;

import java.util.List;

/**
 * Bottom sheet listing the product's coupons; the given window is dimmed while it is shown.
 */
public class ProductCouponPopupWindow extends BasePopupWomdow {

    private final List<CouponListModel> coupons;

    public ProductCouponPopupWindow(Activity activity, Window window, List<CouponListModel> coupons) {
        // Assigned before onCreat so the list is in place whenever initView reads it.
        this.coupons = coupons;
        onCreat(activity);
        dimBehind(window);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_list;
    }

    @Override
    protected void initView(View view) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        HCouponPopupWindow.fillCoupons(view, coupons);
        ((TextView) view.findViewById(R.id.popup_list_ok)).setText("完成");
        view.findViewById(R.id.popup_list_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
