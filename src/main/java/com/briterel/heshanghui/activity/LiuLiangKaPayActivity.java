/*
 * Top-up payment screen: it takes an amount from the "price" extra, lets the user pick Alipay or
 * WeChat Pay, and sends both to LiuliangkaPaymentActivity. It shares its layout and selection
 * logic with the package payment screen, but passes a plain float instead of a package object. On
 * success it posts LiuliangKaRefreshEvent at once and waits for the user to confirm a dialog
 * before closing. A failure or a wrong amount closes the screen, and a cancel keeps it open.
 */
package com.briterel.heshanghui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.event.ShowErrEven;
import com.briterel.heshanghui.paymodule.PaywayType;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 流量卡支付(充值支付)
 */

public class LiuLiangKaPayActivity extends BaseTitleActivity {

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
     * Pay method forwarded as "pay_way"; it defaults to Alipay so it agrees with the ticked icon
     * at index 0.
     */
    private int payType = PaywayType.ALI_PAY.getType();
    private static final int CODE_PAY = 108;
    private int currentIndex = 0;//当前选中的图片 默认支付宝
    private int beforeIndex = 0;//之前选中的图片 默认支付宝 所以默认0
    private int isFrom = 1;
    /**
     * The Alipay icon is at index 0 and the WeChat icon at index 1, matching the indexes the
     * handlers pass to setImageData.
     */
    private List<ImageView> imageViews;
    /**
     * Amount read from the intent and sent on unchanged. It stays 0 when the caller passes no
     * "price" extra, and the screen then shows ￥0.00.
     */
    private float price = 0;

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

        price = getIntent().getFloatExtra("price", 0);
        tvPrice.setText(String.format("￥%.2f", price));
    }

    private void mListener() {
        // The icon and its row set the same payType and index, so a tap anywhere on the row
        // selects that method.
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
                // Sends the selected method and the same amount; the result returns to
                // onActivityResult under CODE_PAY.
                Intent intent = new Intent(LiuLiangKaPayActivity.this, LiuliangkaPaymentActivity.class);
                intent.putExtra("pay_way", payType);
                intent.putExtra("price", price);
                startActivityForResult(intent, CODE_PAY);
            }
        });
    }

    /**
     * Ticks pos and unticks the previous choice. E.g. with Alipay (0) ticked, a WeChat tap gives
     * pos 1: icon 1 is checked, icon 0 is unchecked and beforeIndex becomes 1. Tapping the current
     * choice again returns at once.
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
                case 802://支付成功
                    // The event is posted before the dialog, so listeners refresh even if the
                    // dialog is never confirmed; the screen closes only from the dialog's button.
                    EventBus.getDefault().post(new LiuliangKaRefreshEvent());
                    AlertDialog.Builder builder=new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("充值成功！");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
                    builder.show();
                    break;
                case 824://支付失败
                    displayMessage("支付失败，请重试");
                    finish();
                    break;
                // A cancel keeps the screen open for another try; unlisted codes are ignored.
                case 816://取消支付
                    displayMessage("取消支付");
                    break;
                // Like a failure, this code closes the screen without posting the refresh event.
                case 888://充值金额错误
                    displayMessage("充值金额错误");
                    finish();
                    break;
            }
        }
    }

    @Override
    public void event(BaseEvent baseEvent) {
        super.event(baseEvent);
        if (baseEvent instanceof ShowErrEven) {
        }
    }

    @Override
    public int getLayoutId() {
        // Reuses the package payment layout, so both screens bind the same view ids.
        return R.layout.activity_liuliangbaoorder_pay;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLoad();
    }

    private void mLoad() {
    }
}
