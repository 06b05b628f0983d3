/*
 * Reads a payment method and a price from the launching intent, asks the server to create a card
 * top-up order, and hands the server's answer to the matching payment screen. It then passes that
 * screen's outcome back to its own caller. onCreate calls mInit, which checks the intent and calls
 * doPayment, which calls doConfirmPay. The request's callbacks either start a payment activity
 * with request code 100 or set a result and finish. onActivityResult forwards chosen result codes
 * from the payment screen and then finishes, so the activity lasts for one payment attempt.
 */
package com.briterel.heshanghui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.briterel.heshanghui.constant.AppConfig;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.WechatPayModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.Wechat;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

public class LiuliangkaPaymentActivity extends Activity {

    /**
     * Payment method from the intent: 1 sends the Alipay order request and 2 the WeChat one. For
     * any other value, doConfirmPay sends nothing.
     */
    private int pay_way;
    /**
     * Amount from the intent, or 0 if absent. It is sent under both Price and Mianzhi.
     */
    private float price;
    //微信支付
    private Wechat wechat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_dialog);
        mInit();
    }

    /**
     * 初始化
     */
    private void mInit() {

        Intent intent = getIntent();
        // With no intent, the user sees an error toast and the activity closes without setting a
        // result.
        if (intent == null) {
            Toast.makeText(this, getString(R.string.operation_error), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // The -1 default detects a missing extra. In that case the activity closes silently
            // and no request is sent.
            pay_way = getIntent().getIntExtra("pay_way", -1);
            if (pay_way == -1) {
                finish();
                return;
            }
            pay_way = intent.getIntExtra("pay_way", 3);
            // A missing price reads as 0 and is still sent to the server.
            price = getIntent().getFloatExtra("price", 0);
            doPayment();
        }

    }

    /**
     * 发起支付
     */
    private void doPayment() {
            // Forwards straight to doConfirmPay with no other step.
            doConfirmPay();
    }


    /**
     * 新建订单并发起支付
     */
    private void doConfirmPay() {
        // Request body holds the method code and the values saved in preferences under phoneNum
        // and liuliangkaid, which are an empty string if never saved. It also holds the price
        // under two keys.
        Map<String, Object> info = new HashMap<>();
        info.put("type", pay_way);
        info.put("Iccid", LD_PreferencesUtil.getStringData("phoneNum", ""));
        info.put("LiuliangkaID", LD_PreferencesUtil.getStringData("liuliangkaid", ""));
        info.put("Price",price);
        info.put("Mianzhi",price);
        switch (pay_way) {
            //支付宝
            case 1:
                // For Alipay, the server's raw response string goes unchanged to
                // AlipayClientActivity as the alipay extra. That screen's result comes back
                // through onActivityResult under request code 100.
                new NewNetRequest<String>().queryString(NEWURLAPI.APPLIULIANGKAPAY, info, new NewNetRequest.OnQueryStringListener() {
                    @Override
                    public void success(String model) {
                        Intent intent = new Intent();
                        intent.setClass(LiuliangkaPaymentActivity.this, AlipayClientActivity.class);
                        intent.putExtra("alipay", model);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void login(String mgs) {
                        // The login callback reports result 824 to the caller and closes, the same
                        // as a generic failure.
                        setResult(824);
                        finish();
                    }

                    @Override
                    public void fail(String mgs) {
                        // Only a failure message exactly equal to this fixed text maps to result
                        // 888. Any other message gives 824.
                        if(mgs.equals("\u5145\u503c\u91d1\u989d\u9519\u8bef")){
                            setResult(888);
                        }else {
                            setResult(824);
                        }
                        finish();
                    }
                });
                break;
            //微信
            case 2:
                // For WeChat, the response is parsed into WechatPayModel. Its seven signing fields
                // are copied one by one into a Wechat object, which is passed as the wechat extra.
                new NewNetRequest<WechatPayModel>().queryModel(NEWURLAPI.APPLIULIANGKAPAY, WechatPayModel.class, info, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
                    @Override
                    public void success(WechatPayModel model) {
                        wechat = new Wechat();
                        wechat.setAppid(model.appid);
                        wechat.setPartnerid(model.partnerid);
                        wechat.setPrepayid(model.prepayid);
                        wechat.setPackages(model.Package);
                        wechat.setNoncestr(model.noncestr);
                        wechat.setTimestamp(model.timestamp);
                        wechat.setSign(model.sign);
                        Intent intent = new Intent();
                        intent.setClass(LiuliangkaPaymentActivity.this, WechatPayActivity.class);
                        intent.putExtra("wechat", wechat);
                        startActivityForResult(intent, 100);
                    }

                    @Override
                    public void login(String mgs) {
                        setResult(824);
                        finish();
                    }

                    @Override
                    public void fail(String mgs) {
                        // Same mapping as the Alipay branch: the fixed message gives 888 and
                        // anything else gives 824.
                        if(mgs.equals("\u5145\u503c\u91d1\u989d\u9519\u8bef")){
                            setResult(888);
                        }else {
                            setResult(824);
                        }
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 支付返回结果
     *
     * @param requestCode 标识
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are ignored and do not close the activity.
        if (requestCode == 100) {
            // Codes 816, 824 and 802 are forwarded with their data. Any other code sets nothing
            // here, so the caller receives the default cancelled result.
            switch (resultCode) {
                case 816:
                    setResult(resultCode,data);
                    break;
                case 824:
                    // Only 824 also shows an order-error toast before it is forwarded.
                    Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
                    setResult(resultCode,data);
                    break;
                case 802:
                    setResult(resultCode,data);
                    break;
            }
            // Finishing for every result code under request 100 ends the activity once the payment
            // screen returns.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the AppConfig upload flag on every resume, including the return from a payment
        // screen.
        AppConfig.setIsUpload(true);
    }

}
