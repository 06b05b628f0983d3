/*
 * Shows a web guide page, then moves on to SuperZdActivity when the start button is tapped. The
 * bean from the incoming intent is not used here; it is only passed on to the next screen. A
 * timestamp check ignores taps that come too soon after the last accepted one.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.renbeza.liuliangdaren.R;

public class OperationTipsActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tips_tv_startzd)
    TextView tipsTvStartzd;
    private LiuliangkaStatisBean bean;
    /**
     * Time of the last accepted tap; it starts at 0, so the first tap always gets through.
     */
    private long firstTime = 0;
    @BindView(R.id.search_head)
    TextView searchHead;
    @BindView(R.id.titlebar_img_kefu)
    ImageView titlebarImgKefu;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation_tips;
    }
    @Override
    protected void initView() {
        // Read from the intent only to forward it; if the extra is missing, null is forwarded.
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        mTvTitle.setText("操作指南");
        webView.loadUrl("https://web.flowguide.example/Home/jiebang");
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @OnClick(R.id.tips_tv_startzd)
    public void onViewClicked() {
        dontDoTwiceIntent();
    }
    /**
     * 防止重复点击事件
     */
    private void dontDoTwiceIntent() {
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 700) {//两次点击间隔大于700毫秒才跳转
            firstTime = secondTime;
            // This screen closes after launching the next one, so Back does not return to the
            // guide.
            startActivity(new Intent(this, SuperZdActivity.class).putExtra("bean",bean));
            finish();
        }
    }
}
