/*
 * Builds the payment parameters for a saved order, opens the common pay screen for a result, and
 * closes once that screen returns. A lease payment sends the lease order id, day, broken amount
 * and refund method to one endpoint. A shop order sends only the order id to another. Both send
 * the amount as Price. The returned code decides the rest: 802 shows success and posts the refresh
 * events for that kind of order, 824 shows the returned message if there is one, and any other
 * code closes the screen silently.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briterel.heshanghui.activity.kotact.CommonPayActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LeaseDetailEvent;
import com.briterel.heshanghui.event.LeaseListRefreshEvent;
import com.briterel.heshanghui.event.OrderDetailRefreshEvent;
import com.briterel.heshanghui.event.OrderListRefreshEvent;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays the order in "model" (a shop order, or with "isLease" a lease make-up payment) through the
 * pay-way screen, then tells the order screens to reload.
 */
public class PayActivity extends Activity {

    /**
     * Read in onCreate and used again in onActivityResult to choose which refresh events to post.
     */
    private boolean isLease;

    public static void startToMe(Context context, OrderSaveModel model, boolean isLease) {
        context.startActivity(new Intent(context, PayActivity.class).putExtra("model", model).putExtra("isLease", isLease));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        OrderSaveModel model = (OrderSaveModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            finish();
            return;
        }
        isLease = getIntent().getBooleanExtra("isLease", false);
        HashMap<String, Object> param = new HashMap<>();
        if (isLease) {
            // The endpoint goes into the same map as the request fields, under the key "url".
            param.put("url", NEWURLAPI.FLOWORDERPAY);
            param.put("FlowOrderID", model.OrderID);
            param.put("Day", model.Day);
            param.put("BrokeAmount", model.BrokeAmount);
            param.put("RefundMethod", model._refundmethod);
        } else {
            param.put("url", NEWURLAPI.ORDERPAY);
            param.put("OrderID", model.OrderID);
        }
        param.put("Price", model.Amount);
        // Request code 100 is the only one onActivityResult acts on.
        startActivityForResult(new Intent(this, CommonPayActivity.class).putExtra("param", param), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 100) {
            return;
        }
        // Only codes 802 and 824 lead to a toast; e.g. 824 without a "data" string, or any other
        // code, closes the screen without a message.
        if (resultCode == 802) {
            ToastUtil.showShortToast(this, "支付成功");
            if (isLease) {
                EventBus.getDefault().post(new LeaseDetailEvent());
                EventBus.getDefault().post(new LeaseListRefreshEvent());
            } else {
                EventBus.getDefault().post(new OrderDetailRefreshEvent());
                EventBus.getDefault().post(new OrderListRefreshEvent());
            }
        } else if (resultCode == 824 && data != null && data.getStringExtra("data") != null) {
            ToastUtil.showShortToast(this, data.getStringExtra("data"));
        }
        // Every result for request 100 ends this screen, so it never stays open after the pay
        // screen returns.
        finish();
    }
}
