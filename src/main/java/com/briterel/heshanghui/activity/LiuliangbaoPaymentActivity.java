/*
 * Starts a flow-package payment from the pay_way and model extras and asks the server for an
 * order. It then hands the reply to the Alipay or WeChat pay screen and relays that screen's
 * result back to the caller. onCreate calls mInit, which checks the extras and calls doPayment,
 * which builds the request. The reply listener either launches a pay screen with request code 100
 * or finishes with result 824. onActivityResult copies the pay screen's result onto this activity
 * and finishes it.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangbaoPackageBean;
import com.briterel.heshanghui.model.WechatPayModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.Wechat;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收两个参数
 * pay_way支付方式  微信和支付宝的支付方式 type=1：支付宝，type=2：微信
 * model 流量包
 */
public class LiuliangbaoPaymentActivity extends Activity {

    /**
     * Read from the pay_way extra: 1 selects Alipay, 2 selects WeChat, and -1 means the extra was
     * absent.
     */
    private int pay_way; //支付方式
    private Wechat wechat;  //微信支付参数
    /**
     * Package being bought, read from the serializable model extra; its short name, id and price
     * go into the order request.
     */
    LiuliangbaoPackageBean model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        mInit();
    }

    private void mInit() {
        final Intent intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // A missing pay_way ends the activity with no message and no request.
            pay_way = getIntent().getIntExtra("pay_way", -1);
            if (pay_way == -1) {
                finish();
                return;
            }
            model = (LiuliangbaoPackageBean) intent.getSerializableExtra("model");
            doPayment();
        }
    }

    private void doPayment() {
        doConfirmPay();
    }

    private void doConfirmPay() {
        // Raw map: type is sent as an int, while tc_id and tc_price are turned into strings with +
        // "".
        Map params = new HashMap();
        params.put("type", pay_way);
        params.put("FlowPreciousID", LoginInfoUtil.getFlowPreCiOuSid());
        params.put("tc_name", model.tc_name_short);
        params.put("tc_id", model.tc_id + "");
        params.put("tc_price", model.price + "");
        params.put("v_type", "01");
        // Both branches post the same parameters to APPFLOWPAY and differ only in how the reply is
        // parsed; any other pay_way sends nothing and leaves the activity open.
        switch (pay_way) {
            case 1:
                new NewNetRequest<String>()
                        .queryString(NEWURLAPI.APPFLOWPAY, params, new NewNetRequest.OnQueryStringListener() {
                            @Override
                            public void success(String alipay) {
                                //调用支付
                                Intent intent = new Intent();
                                // The Alipay branch passes the reply string unchanged as the
                                // alipay extra.
                                intent.setClass(LiuliangbaoPaymentActivity.this, AlipayClientActivity.class);
                                intent.putExtra("alipay", alipay);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void login(String msg) {
                                // login and fail both finish with 824, the same code
                                // onActivityResult uses for an order error, so the caller cannot
                                // tell these cases apart by code.
                                setResult(824);
                                finish();
                                ToastUtil.showShortToast(BaseApplication.getInstance(), msg);
                            }

                            @Override
                            public void fail(String msg) {
                                setResult(824);
                                finish();
                                ToastUtil.showShortToast(BaseApplication.getInstance(), msg);
                            }
                        });
                break;

            case 2:
                new NewNetRequest<WechatPayModel>()
                        .queryModel(NEWURLAPI.APPFLOWPAY, WechatPayModel.class, params, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
                            @Override
                            public void success(WechatPayModel model) {
                                // Copies each field of the parsed reply into a Wechat object,
                                // which is sent to WechatPayActivity as the wechat extra.
                                wechat = new Wechat();
                                wechat.setAppid(model.appid);
                                wechat.setPartnerid(model.partnerid);
                                wechat.setPrepayid(model.prepayid);
                                wechat.setPackages(model.Package);
                                wechat.setNoncestr(model.noncestr);
                                wechat.setTimestamp(model.timestamp);
                                wechat.setSign(model.sign);
                                Intent intent = new Intent();
                                intent.setClass(LiuliangbaoPaymentActivity.this, WechatPayActivity.class);
                                intent.putExtra("wechat", wechat);
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void login(String msg) {
                                setResult(824);
                                finish();
                                ToastUtil.showShortToast(getApplicationContext(), msg);
                            }

                            @Override
                            public void fail(String msg) {
                                setResult(824);
                                finish();
                                ToastUtil.showShortToast(getApplicationContext(), msg);
                            }
                        });
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the pay screens started with request code 100 are handled.
        if (requestCode == 100) {
            // 802 and 816 are passed to the caller with their data unchanged, and 824 also shows
            // the order-error toast; any other code finishes without setResult, so the caller gets
            // Android's default result.
            if (resultCode == 802) {
                setResult(resultCode, data);
            } else if (resultCode == 816) {
                setResult(resultCode, data);
            } else if (resultCode == 824) {
                Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
                setResult(resultCode, data);
            }
            // Finishes for every result from request 100, so this activity lasts for one payment
            // attempt only.
            finish();
        }
    }
}
