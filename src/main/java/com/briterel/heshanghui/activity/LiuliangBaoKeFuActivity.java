/*
 * Loads the page from the "weburl" extra in an in-app WebView, where the back action walks the
 * page history before closing the screen. A plain WebViewClient handles navigations inside the
 * view.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.util.WebChooser;
import com.renbeza.liuliangdaren.R;

/**
 * Customer-service web page of "weburl". Links stay in this page; file inputs go through
 * WebChooser, which gets this screen's activity results.
 */
public class LiuliangBaoKeFuActivity extends BaseTitleActivity {

    WebView webView;
    WebChooser webChooser;

    /**
     * Entry point; with a null url the screen opens on a blank WebView.
     */
    public static void startToMe(Context context, String url) {
        context.startActivity(new Intent(context, LiuliangBaoKeFuActivity.class).putExtra("weburl", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("在线客服");
        webView = findViewById(R.id.webView);
        webChooser = new WebChooser(webView);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("weburl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its requestCode, after the base class has handled
        // it.
        webChooser.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Back steps through the page history first and closes the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
