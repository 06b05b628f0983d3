/*
 * Shows the coupon list popup at four fifths of the screen width over the dimmed activity; the OK
 * button closes it, and fillCoupons adds one inflated row per coupon to the list container.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.heshanghui.model.CouponListModel;
import com.renbeza.liuliangdaren.R;

import java.util.List;

/**
 * Home dialog listing the coupons given to the customer.
 */
public class HCouponPopupWindow extends BasePopupWomdow {

    private final List<CouponListModel> coupons;

    public HCouponPopupWindow(Activity activity, List<CouponListModel> coupons) {
        // Must be assigned before onCreat, which calls initView and so fillCoupons with this list.
        this.coupons = coupons;
        onCreat(activity);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_list;
    }

    @Override
    protected void initView(View view) {
        // Four fifths of the screen width, for example 864 px on a 1080 px screen; this replaces
        // the full-width default set in onCreat.
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        dimBehind(context.getWindow());
        ((TextView) view.findViewById(R.id.popup_list_title)).setText("恭喜获得优惠券");
        fillCoupons(view, coupons);
        view.findViewById(R.id.popup_list_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * One row per coupon: the amount, and "直减" for user type 1 or the spend threshold otherwise.
     */
    static void fillCoupons(View view, List<CouponListModel> coupons) {
        LinearLayout list = view.findViewById(R.id.popup_list_container);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        for (CouponListModel coupon : coupons) {
            // Each row is inflated with the container as parent but not attached, so it gets the
            // container's layout params before addView; its texts use %.0f, so an amount of 10
            // with a threshold of 99 reads "满99减10".
            View row = inflater.inflate(R.layout.popup_coupon_item, list, false);
            ((TextView) row.findViewById(R.id.popup_coupon_amount)).setText(String.format("￥%.0f", coupon._amount));
            ((TextView) row.findViewById(R.id.popup_coupon_rule)).setText(coupon._usertype == 1
                    ? "直减" + String.format("%.0f", coupon._amount)
                    : String.format("满%.0f减%.0f", coupon._needamount, coupon._amount));
            list.addView(row);
        }
    }
}
