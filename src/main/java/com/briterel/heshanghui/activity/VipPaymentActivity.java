/*
 * Turns a VIP order into a handoff to a payment screen and closes itself when that ends. onCreate
 * asks ORDERPAY for payment data using the order id and pay type. Ways 1 and 3 get an order string
 * that goes to AlipayClientActivity. Way 2 gets a model copied into a Wechat object for
 * WechatPayActivity. Both are started with request code 100, and onActivityResult maps their
 * result code to a toast and then finishes.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.WechatPayModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.Wechat;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays the VIP order "orderid" from the web page with "pay_way" (1 and 3 Alipay, 2 WeChat); on
 * success the web page reloads.
 */
public class VipPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        // With no extra, payWay is -1, which falls to the final else and closes without any
        // request.
        int payWay = getIntent().getIntExtra("pay_way", -1);
        Map<String, Object> map = new HashMap<>();
        map.put("OrderID", getIntent().getStringExtra("orderid"));
        map.put("PayType", payWay);
        if (payWay == 1 || payWay == 3) {
            // Ways 1 and 3 share the same request and the same string response.
            new NewNetRequest<String>().queryString(NEWURLAPI.ORDERPAY, map, new NewNetRequest.OnQueryStringListener() {
                @Override
                public void success(String order) {
                    startActivityForResult(new Intent(VipPaymentActivity.this, AlipayClientActivity.class).putExtra("alipay", order), 100);
                }

                @Override
                public void login(String msg) {
                    close(msg);
                }

                @Override
                public void fail(String msg) {
                    close(msg);
                }
            });
        } else if (payWay == 2) {
            // Same endpoint as the Alipay branch, but the response is parsed into a
            // WechatPayModel.
            new NewNetRequest<WechatPayModel>().queryModel(NEWURLAPI.ORDERPAY, WechatPayModel.class, map, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
                @Override
                public void success(WechatPayModel model) {
                    // Each response field is copied one to one into the Wechat object handed to
                    // the WeChat screen.
                    Wechat wechat = new Wechat();
                    wechat.setAppid(model.appid);
                    wechat.setPartnerid(model.partnerid);
                    wechat.setPrepayid(model.prepayid);
                    wechat.setPackages(model.Package);
                    wechat.setNoncestr(model.noncestr);
                    wechat.setTimestamp(model.timestamp);
                    wechat.setSign(model.sign);
                    startActivityForResult(new Intent(VipPaymentActivity.this, WechatPayActivity.class).putExtra("wechat", wechat), 100);
                }

                @Override
                public void login(String msg) {
                    close(msg);
                }

                @Override
                public void fail(String msg) {
                    close(msg);
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Both login and fail responses end here, so the user sees the message and the screen closes
     * with no login prompt.
     */
    private void close(String msg) {
        ToastUtil.showShortToast(this, msg);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the two payment screens are handled. Any other request code returns
        // without finishing.
        if (requestCode != 100) {
            return;
        }
        // Code 802 shows a success toast and reloads the page in WebActivity.webActivity, if that
        // activity and its WebView are still there. Code 824 shows the order-error text.
        if (resultCode == 802) {
            ToastUtil.showShortToast(this, "支付成功");
            if (WebActivity.webActivity != null && WebActivity.webActivity.webview != null) {
                WebActivity.webActivity.webview.reload();
            }
        } else if (resultCode == 824) {
            ToastUtil.showShortToast(this, getString(R.string.alipay_order_error));
        }
        // Every result for request 100 closes this screen, including codes that got no toast.
        finish();
    }
}
