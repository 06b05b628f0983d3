package com.briterel.heshanghui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briterel.heshanghui.model.ParamsModel;
import com.briterel.heshanghui.model.ProductDetailModel;
import com.renbeza.liuliangdaren.R;

/**
 * Bottom sheet with the product parameters, one "name  value" row each.
 */
public class SpecificationsPopupWindow extends BasePopupWomdow {

    private final ProductDetailModel model;

    public SpecificationsPopupWindow(Activity activity, ProductDetailModel model) {
        this.model = model;
        onCreat(activity);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_list;
    }

    @Override
    protected void initView(View view) {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation_InputMethod);
        dimBehind(context.getWindow());
        ((TextView) view.findViewById(R.id.popup_list_title)).setText("产品参数");
        TextView ok = view.findViewById(R.id.popup_list_ok);
        ok.setText("完成");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout list = view.findViewById(R.id.popup_list_container);
        if (model._proparams == null) {
            return;
        }
        for (ParamsModel param : model._proparams) {
            View row = LayoutInflater.from(context).inflate(R.layout.popup_specifications_item, list, false);
            ((TextView) row.findViewById(R.id.popup_spec_name)).setText(param._paramname);
            ((TextView) row.findViewById(R.id.popup_spec_value)).setText(param._paramvalue);
            list.addView(row);
        }
    }
}
