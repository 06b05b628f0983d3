/*
 * Lets the user pick Alipay or WeChat Pay for a package passed in by the caller, shows its price,
 * and hands off to LiuliangbaoPaymentActivity for the payment itself. onCreate first fills the
 * icon list and the price from the intent, then wires the click handlers, and each handler keeps
 * payType and the tick icons in step. The payment screen's result code decides what happens next:
 * success is reported, a LiuliangbaoRefreshEvent is posted and the screen closes; a cancel leaves
 * the screen open.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.event.LiuliangbaoRefreshEvent;
import com.briterel.heshanghui.model.LiuliangbaoPackageBean;
import com.briterel.heshanghui.paymodule.PaywayType;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 流量宝支付
 */

public class LiuLiangBaoPayActivity extends BaseTitleActivity {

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

    /**
     * Sent to the payment screen as "pay_way"; it starts as Alipay to match the ticked icon at
     * index 0.
     */
    private int payType = PaywayType.ALI_PAY.getType();
    /**
     * Request code that onActivityResult checks, so only results from this payment screen are
     * handled.
     */
    private static final int CODE_PAY = 108;
    private int currentIndex = 0;//当前选中的图片 默认支付宝
    private int beforeIndex = 0;//之前选中的图片 默认支付宝 所以默认0
    private int isFrom = 1;
    /**
     * Index 0 is the Alipay icon and index 1 the WeChat icon; setImageData and the click handlers
     * rely on this order.
     */
    private List<ImageView> imageViews;
    LiuliangbaoPackageBean model;

    @Override
    protected void initView() {
        mTvTitle.setText("充值支付");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers call methods on the bound view fields, so they run after super.onCreate.
        mIint();
        mListener();
    }

    private void mIint() {
        imageViews = new ArrayList<>();
        imageViews.add(ivZhifubao);
        imageViews.add(ivWeixin);
        // Expects a "model" extra; without it model is null and the price line below throws.
        model = (LiuliangbaoPackageBean) getIntent().getSerializableExtra("model");
        tvPrice.setText(String.format("￥%.2f", model.price));

    }

    private void mListener() {
        // The icon and its row select the same way, so the whole row works as a tap target.
        ivZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(0);
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = PaywayType.ALI_PAY.getType();
                setImageData(0);
            }
        });
        ivWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the chosen payType and the same package object; the outcome comes back
                // through onActivityResult under CODE_PAY.
                Intent intent = new Intent(LiuLiangBaoPayActivity.this, LiuliangbaoPaymentActivity.class);
                intent.putExtra("pay_way", payType);
                intent.putExtra("model", model);
                startActivityForResult(intent, CODE_PAY);
            }
        });
    }

    /**
     * Moves the tick from the old choice to pos. E.g. from the default 0, a WeChat tap gives pos
     * 1: icon 1 is ticked, icon 0 is unticked and beforeIndex becomes 1. A repeat tap on the
     * current choice returns early, so nothing is redrawn.
     */
    private void setImageData(int pos) {
        if (pos == currentIndex) return;
        currentIndex = pos;
        imageViews.get(pos).setImageResource(R.drawable.icon_checked);
        imageViews.get(beforeIndex).setImageResource(R.drawable.icon_checkno);
        beforeIndex = currentIndex;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PAY) {
            switch (resultCode) {
                // Only success posts the refresh event, so listeners reload only after a paid
                // order.
                case 802://支付成功
                    displayMessage("支付成功");
                    EventBus.getDefault().post(new LiuliangbaoRefreshEvent());
                    finish();
                    break;
                case 824://支付失败
                    displayMessage("支付失败，请重试");
                    finish();
                    break;
                // A cancel leaves this screen open so the user can choose again and retry; any
                // other code is ignored.
                case 816://取消支付
                    displayMessage("取消支付");
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbaoorder_pay;
    }
}
