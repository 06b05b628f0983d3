/*
 * Lets the user choose an after-sale service type for the given order items and passes them on.
 * startToMe packs the item list and order id into the Intent. A tap on either option reads them
 * back and opens ApplyReturnActivity with type 1 or 2, then closes this picker.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.renbeza.liuliangdaren.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * After-sale for delivered items: refund only, or return and refund; either opens the request.
 */
public class SelectServiceTypeActivity extends BaseTitleActivity {

    /**
     * The list is copied into an ArrayList because putExtra needs a Serializable and List is not
     * one. A null pros throws in the ArrayList constructor.
     */
    public static void startToMe(Context context, List<OrderDetailModel> pros, String orderId) {
        context.startActivity(new Intent(context, SelectServiceTypeActivity.class)
                .putExtra("pros", (Serializable) new ArrayList<>(pros))
                .putExtra("orderId", orderId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_service_type;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("选择服务类型");
        findViewById(R.id.service_ll_refund).setOnClickListener(v -> apply(1));
        findViewById(R.id.service_ll_return).setOnClickListener(v -> apply(2));
    }

    @SuppressWarnings("unchecked")
    private void apply(int type) {
        // Reads back the ArrayList stored by startToMe. The cast is unchecked, so the items must
        // be OrderDetailModel.
        List<OrderDetailModel> pros = (List<OrderDetailModel>) getIntent().getSerializableExtra("pros");
        ApplyReturnActivity.startToMe(this, pros, getIntent().getStringExtra("orderId"), type, false, 0);
        // Finishing takes the picker off the back stack, so leaving the request screen skips past
        // it.
        finish();
    }
}
