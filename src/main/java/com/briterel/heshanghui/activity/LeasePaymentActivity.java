/*
 * Runs a purchase payment for a LeaseOrderSaveModel without user input: on creation it reads
 * pay_way and the model from the intent. It posts the order ID and pay type to
 * NEWURLAPI.FLOWORDERPAY and opens the Alipay or WeChat client activity with the reply. When that
 * client returns under request code 100, it copies an 802, 816 or 824 result onto itself and
 * finishes, so its starter sees the pay client's outcome. Request failures and the login callback
 * finish it directly with 824 or 816.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.briterel.heshanghui.constant.AppConfig;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LeaseOrderSaveModel;
import com.briterel.heshanghui.model.WechatPayModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.Wechat;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

public class LeasePaymentActivity extends Activity {
    private final static String TAG = "LeasePaymentActivity";

    /**
     * -1 marks a missing extra; 1 and 3 take the Alipay path and 2 takes WeChat.
     */
    private int pay_way;
    private Wechat wechat;
    LeaseOrderSaveModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_dialog);

        mInit();

    }

    private void mInit() {
        Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            LogUtil.d(TAG, ": " + pay_way);
            pay_way = getIntent().getIntExtra("pay_way", -1);
            // Without pay_way it finishes with no result set, so the caller receives the default
            // cancel code.
            if (pay_way == -1) {
                finish();
                return;
            }
            pay_way = intent.getIntExtra("pay_way", -1);
            // The model must be present, because both payment methods read model.FlowOrderID.
            model = (LeaseOrderSaveModel) intent.getSerializableExtra("model");

            doPayment();
        }
    }

    private void doPayment() {
        // Any other pay_way value starts nothing and leaves this screen showing its layout.
        switch (pay_way) {
            case 1:
            case 3:
                doAliPay();
                break;
            case 2:
                doWeCatPay();
                break;
            default:
                break;
        }
    }

    /**
     * The WeChat reply is parsed as a WechatPayModel and copied into the wechat field before
     * WechatPayActivity opens.
     */
    private void doWeCatPay() {
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowOrderID", model.FlowOrderID);
        params.put("PayType", pay_way);
        newNetRequest.queryModel(NEWURLAPI.FLOWORDERPAY, WechatPayModel.class, params, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
            @Override
            public void success(WechatPayModel data) {
                wechat = new Wechat();
                wechat.setAppid(data.appid);
                wechat.setPartnerid(data.partnerid);
                wechat.setPrepayid(data.prepayid);
                wechat.setPackages(data.Package);
                wechat.setNoncestr(data.noncestr);
                wechat.setTimestamp(data.timestamp);
                wechat.setSign(data.sign);
                Intent intent = new Intent();
                intent.setClass(LeasePaymentActivity.this, WechatPayActivity.class);
                intent.putExtra("wechat", wechat);
                startActivityForResult(intent, 100);
            }

            @Override
            public void login(String string) {
                setResult(816);
                finish();
            }

            @Override
            public void fail(String string) {
                setResult(824);
                ToastUtil.showShortToast(LeasePaymentActivity.this, string);
                finish();
            }
        });
    }

    /**
     * The Alipay reply string is passed unchanged as the alipay extra.
     */
    private void doAliPay() {
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowOrderID", model.FlowOrderID);
        params.put("PayType", pay_way);
        newNetRequest.queryString(NEWURLAPI.FLOWORDERPAY, params, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String data) {
                LogUtil.d(TAG, "success");
                Intent intent = new Intent();
                intent.setClass(LeasePaymentActivity.this, AlipayClientActivity.class);
                intent.putExtra("alipay", data);
                startActivityForResult(intent, 100);
            }

            @Override
            public void login(String string) {
                setResult(816);
                finish();
            }

            @Override
            public void fail(String string) {
                LogUtil.d(TAG, "success");
                setResult(824);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than these three set no result, but finish still runs, so the caller gets
        // the default cancel code; 824 also shows the order-error toast.
        if (requestCode == 100) {
            if (resultCode == 802) {
                setResult(resultCode, data);
            } else if (resultCode == 816) {
                setResult(resultCode, data);
            } else if (resultCode == 824) {
                Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
                setResult(resultCode, data);
            }
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppConfig.setIsUpload(true);
    }
}
