/*
 * Lets the user pick a payment channel for a lease order and starts one of three flows chosen by
 * the PayFlag intent extra. With -1 it pays an existing order again, using fields passed as
 * separate extras. With 1 it hands a LeaseOrderSaveModel to LeasePaymentActivity. With 0 it renews
 * a package from a DeviceLeaseRenewalModel. The icons and rows set payType and move the check mark
 * through setImageData, and the confirm button reads payFlag and payType to pick a request.
 * onActivityResult turns each request code's result into a message, navigation, a list-refresh
 * event or a result for this screen's caller.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.event.LeaseListRefreshEvent;
import com.briterel.heshanghui.model.DeviceLeaseRenewalModel;
import com.briterel.heshanghui.model.LeaseOrderSaveModel;
import com.briterel.heshanghui.model.WechatPayModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.PaywayType;
import com.briterel.heshanghui.paymodule.Wechat;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LeasePayActivity extends BaseTitleActivity {

    /**
     * Request code for LeasePaymentActivity; its results are handled in the first branch of
     * onActivityResult.
     */
    private static final int CODE_PAY = 108;
    private final static String TAG = "LeasePaymentActivity";
    /**
     * Starts as Alipay, which pairs with currentIndex 0, the Alipay icon's slot in imageViews.
     */
    private int payType = PaywayType.ALI_PAY.getType();
    /**
     * Index of the checked icon in imageViews; beforeIndex holds the icon to uncheck on the next
     * change, and both start at 0.
     */
    private int currentIndex = 0;
    private int beforeIndex = 0;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.iv_zhifubao_my)
    ImageView ivZhifubaoMy;
    @BindView(R.id.ll_aliMy)
    LinearLayout llAliMy;

    /**
     * The order is fixed and is what setImageData indexes: 0 is the Alipay icon, 1 is WeChat and 2
     * is ivZhifubaoMy.
     */
    private List<ImageView> imageViews;
    LeaseOrderSaveModel model;
    DeviceLeaseRenewalModel renewalModel;
    /**
     * Any other value loads no model and shows no price, and the confirm button then does nothing.
     */
    private int payFlag = 1;//-1为重新付款    0为续费   1 为购买

    /**
     * These five values are filled only when payFlag is -1, and both re-pay requests send them.
     */
    private String FlowProductID;
    private String AddressID;
    private String FlowPackageID;
    private String Remark;
    private String FlowOrderID;
    /**
     * Request code for renewal payments; their outcomes are passed back to this screen's caller as
     * 16 or 17.
     */
    private final int LEASERENEWAL = 99;

    @Override
    protected void initView() {
        mTvTitle.setText("支付订单");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIint runs first so imageViews exists before any click can reach setImageData.
        mIint();
        mListener();
    }

    private void mIint() {
        imageViews = new ArrayList<>();
        imageViews.add(ivZhifubao);
        imageViews.add(ivWeixin);
        imageViews.add(ivZhifubaoMy);

        // A missing extra counts as 1, the purchase flow.
        payFlag = getIntent().getIntExtra("PayFlag", 1);
        if (payFlag == -1) {
            FlowProductID = getIntent().getStringExtra("FlowProductID");
            AddressID = getIntent().getStringExtra("AddressID");
            FlowPackageID = getIntent().getStringExtra("FlowPackageID");
            Remark = getIntent().getStringExtra("Remark");
            FlowOrderID = getIntent().getStringExtra("FlowOrderID");
            // Amount is read as a float defaulting to 0 and shown with two decimals, so 12.5f
            // becomes "￥12.50".
            tvPrice.setText(String.format("￥%.2f", getIntent().getFloatExtra("Amount", 0)));
        } else if (payFlag == 1) {
            // The model extra must be present, because its Amount is read at once.
            model = (LeaseOrderSaveModel) getIntent().getSerializableExtra("model");
            tvPrice.setText(String.format("￥%.2f", model.Amount));
        } else if (payFlag == 0) {
            renewalModel = (DeviceLeaseRenewalModel) getIntent().getSerializableExtra("model");
            tvPrice.setText(String.format("￥%.2f", renewalModel.Amount));
        }
    }

    private void mListener() {

        // The icon and its row select the same channel; each pair sets payType first, then moves
        // the check mark.
        ivZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(0);
            }
        });

        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(0);
            }
        });

        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(1);
            }
        });

        llWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.WECHAT_PAY.getType();
                setImageData(1);
            }
        });
        ivZhifubaoMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_MY.getType();
                setImageData(2);
            }
        });
        llAliMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_MY.getType();
                setImageData(2);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtil.d(TAG, "onClick: " + getClass().getSimpleName() + " tvSure " + payType);


                // For re-pay and renewal, payType 1 goes to the Alipay request and 2 to WeChat,
                // and any other value sends nothing; for purchase the value is forwarded
                // unchanged.
                if (payFlag == -1) {
                    if (payType == 1) {
                        doAliPay();
                    } else if (payType == 2) {
                        doWeCatPay();
                    }
                } else if (payFlag == 1) {

                    Intent intent = new Intent(LeasePayActivity.this, LeasePaymentActivity.class);
                    intent.putExtra("pay_way", payType);
                    intent.putExtra("model", model);
                    startActivityForResult(intent, CODE_PAY);

                } else if (payFlag == 0) {
                    if (payType == 1) {
                        doxuzuAliPay();
                    } else if (payType == 2) {
                        doxuzuWeCatPay();
                    }
                }


            }
        });
    }

    /**
     * Posts the re-pay fields and PayType to Order/FlowOrderPackageSecPay and parses the reply as
     * a WechatPayModel. The signing fields are copied into a Wechat for WechatPayActivity, opened
     * under request code 100. The login callback finishes with 816; fail finishes with 824 after
     * toasting the server message.
     */
    private void doWeCatPay() {
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowProductID", FlowProductID);
        params.put("AddressID", AddressID);
        params.put("FlowPackageID", FlowPackageID);
        params.put("Remark", Remark);
        params.put("FlowOrderID", FlowOrderID);
        params.put("PayType", payType);
        newNetRequest.queryModel("Order/FlowOrderPackageSecPay", WechatPayModel.class, params, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
            @Override
            public void success(WechatPayModel data) {
                final Wechat wechat = new Wechat();
                wechat.setAppid(data.appid);
                wechat.setPartnerid(data.partnerid);
                wechat.setPrepayid(data.prepayid);
                // The model's Package field feeds setPackages.
                wechat.setPackages(data.Package);
                wechat.setNoncestr(data.noncestr);
                wechat.setTimestamp(data.timestamp);
                wechat.setSign(data.sign);
                Intent intent = new Intent();
                intent.setClass(LeasePayActivity.this, WechatPayActivity.class);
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
                ToastUtil.showShortToast(LeasePayActivity.this, string);
                finish();
            }
        });
    }

    /**
     * Same endpoint and parameters as the WeChat re-pay, but the reply is kept as a plain string
     * and passed unchanged as the alipay extra; fail finishes with 824 without a toast.
     */
    private void doAliPay() {
        LogUtil.d(TAG, ": " + getClass().getSimpleName() + "进入方法 doAliPay");
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowProductID", FlowProductID);
        params.put("AddressID", AddressID);
        params.put("FlowPackageID", FlowPackageID);
        params.put("Remark", Remark);
        params.put("FlowOrderID", FlowOrderID);
        params.put("PayType", payType);
        LogUtil.d(TAG, ": " + getClass().getSimpleName() + " doAliPay  success");
        newNetRequest.queryString("Order/FlowOrderPackageSecPay", params, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String data) {
                LogUtil.d(TAG, ": " + getClass().getSimpleName() + " doAliPay  success");
                Intent intent = new Intent();
                intent.setClass(LeasePayActivity.this, AlipayClientActivity.class);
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
                setResult(824);
                finish();
            }
        });
    }

    /**
     * Renewal sends only the package ID, the order ID and the pay type to
     * Order/FlowOrderPackageRenew. It uses request code LEASERENEWAL, so the outcome is passed
     * back to the caller rather than opening the lease list.
     */
    private void doxuzuAliPay() {

        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowOrderPackageID", renewalModel.FlowOrderPackageID);
        params.put("FlowOrderID", renewalModel._floworderid);
        params.put("PayType", payType);
        newNetRequest.queryString("Order/FlowOrderPackageRenew", params, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String data) {
                Intent intent = new Intent();
                intent.setClass(LeasePayActivity.this, AlipayClientActivity.class);
                intent.putExtra("alipay", data);
                startActivityForResult(intent, LEASERENEWAL);
            }

            @Override
            public void login(String string) {
                setResult(816);
                finish();
            }

            @Override
            public void fail(String string) {
                setResult(824);
                finish();
            }
        });


    }

    /**
     * WeChat form of the renewal: the same three parameters, with the reply parsed into a Wechat
     * exactly as in doWeCatPay.
     */
    private void doxuzuWeCatPay() {
        NewNetRequest newNetRequest = new NewNetRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("FlowOrderPackageID", renewalModel.FlowOrderPackageID);
        params.put("FlowOrderID", renewalModel._floworderid);
        params.put("PayType", payType);
        newNetRequest.queryModel("Order/FlowOrderPackageRenew", WechatPayModel.class, params, new NewNetRequest.OnQueryModelListener<WechatPayModel>() {
            @Override
            public void success(WechatPayModel data) {
                final Wechat wechat = new Wechat();
                wechat.setAppid(data.appid);
                wechat.setPartnerid(data.partnerid);
                wechat.setPrepayid(data.prepayid);
                wechat.setPackages(data.Package);
                wechat.setNoncestr(data.noncestr);
                wechat.setTimestamp(data.timestamp);
                wechat.setSign(data.sign);
                Intent intent = new Intent();
                intent.setClass(LeasePayActivity.this, WechatPayActivity.class);
                intent.putExtra("wechat", wechat);
                startActivityForResult(intent, LEASERENEWAL);
            }

            @Override
            public void login(String string) {
                setResult(816);
                finish();
            }

            @Override
            public void fail(String string) {
                setResult(824);
                ToastUtil.showShortToast(LeasePayActivity.this, string);
                finish();
            }
        });

    }

    /**
     * Moves the check mark from beforeIndex to index. For example, from 0 a WeChat tap sets
     * currentIndex to 1, checks icon 1, unchecks icon 0 and sets beforeIndex to 1. The early
     * return keeps a repeated tap from checking and then unchecking the same icon.
     */
    private void setImageData(int index) {
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        imageViews.get(currentIndex).setImageResource(R.drawable.icon_checked);
        imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
        beforeIndex = currentIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results relayed by LeasePaymentActivity: 824 closes silently, 802 opens MyLeaseActivity2
        // on page 1 and posts a refresh event, and 816 shows the cancel message; any other code
        // leaves this screen open.
        if (requestCode == CODE_PAY) {
            switch (resultCode) {
                case 824:
                    this.finish();
                    break;
                case 802:
                    displayMessage("支付成功");
                    startActivity(new Intent(this, MyLeaseActivity2.class).putExtra("page", 1));
                    EventBus.getDefault().post(new LeaseListRefreshEvent());
                    finish();
                    break;
                case 816:
                    displayMessage("取消支付");
                    finish();
                    break;
            }
        }
        // Results from a direct re-pay: 802 opens MyLeaseActivity2 without a page extra and posts
        // a refresh event, 816 closes with the cancel message, and 824 shows the order-error toast
        // and leaves this screen open.
        if (requestCode == 100) {
            if (resultCode == 802) {
                displayMessage("支付成功");
                startActivity(new Intent(this, MyLeaseActivity2.class));
                EventBus.getDefault().post(new LeaseListRefreshEvent());
                finish();
                setResult(0);
            } else if (resultCode == 816) {
                displayMessage("取消支付");
                finish();
            } else if (resultCode == 824) {
                Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
            }

        }
        // Renewal results: 802 finishes with 16, 816 finishes with 17 after the cancel message,
        // and 824 toasts and stays open.
        if (requestCode == LEASERENEWAL) {
            if (resultCode == 802) {
                setResult(16);
                finish();
            } else if (resultCode == 816) {
                displayMessage("取消支付");
                setResult(17);
                finish();
            } else if (resultCode == 824) {
                Toast.makeText(this, getString(R.string.alipay_order_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbaoorder_pay;
    }
}
