/*
 * Hosts a WebView that loads the page from the "weburl" extra and turns links the page follows
 * into native actions. Both shouldOverrideUrlLoading overloads test each URL by substring or
 * prefix against a chain of rules. Some rules open other screens with an id cut from the URL, some
 * hand the URL to a shop or payment app, and some start a network request whose callback opens a
 * screen, shows a dialog or shares to a WeChat mini program. The error callbacks and
 * onPageFinished share the isError and isFirst flags: a failed host lookup is retried once, and
 * after that the page is hidden. The isPay flag links the auto-pay request to onResume, which asks
 * the user for the payment result.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.event.ProductDetailRefreshEvent;
import com.briterel.heshanghui.model.ProductDetailModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renbeza.liuliangdaren.R;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

@PushReceivedToMain
public class WebActivity extends BaseTitleActivity {
    @BindView(R.id.webView)
    WebView webview;
    /**
     * Its click handler in initView clears isError and reloads url. This is the way back after a
     * repeated host lookup failure has hidden the WebView.
     */
    @BindView(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Given a dark background in initView when a "type" extra is present.
     */
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    /**
     * Set when the WebView is hidden after a repeated lookup failure. While it is true,
     * onPageFinished leaves the WebView hidden. Only a tap on the empty layout clears it.
     */
    private boolean isError = false;
    /**
     * True until the first host lookup error. That first error reloads url instead of hiding the
     * page, so each activity retries only once; nothing sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * The page from the "weburl" extra, reloaded on retry. The url parameters of the client
     * callbacks shadow this field.
     */
    private String url = "";
    private Window window;
    /**
     * The "type" extra, or -1 when it is absent. Any other value turns on the dark title bar and,
     * in onCreate, the status bar styling; showOkDialog passes 1.
     */
    private int type = -1;
    /**
     * Set once the auto-pay intent has started. Nothing clears it, so every later onResume shows
     * the payment result dialog again until the activity finishes.
     */
    boolean isPay = false;

    /**
     * Points at the instance most recently created and is reassigned in each onCreate.
     */
    public static WebActivity webActivity;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_webview;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webActivity = this;
        // type is only assigned in initView, so this test sees a value other than -1 only if
        // initView has already run inside super.onCreate.
        if (type != -1) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window = getWindow();
                View decorView = window.getDecorView();
                // Lets the content draw under the status bar with stable insets, and colors the
                // bar to match the web title.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.setStatusBarColor(getResources().getColor(R.color.webviewtitle));
            }
        }
    }


    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            titlebar.setBackgroundColor(Color.parseColor("#272a3b"));
        }
        // Shows the passed title until onPageFinished replaces it with the page's own title.
        mTvTitle.setText(getIntent().getStringExtra("title"));
        // The client below decides which followed links stay in the WebView, and it handles load
        // errors.
        webview.setWebViewClient(webViewClient);
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP content, such as images, instead of blocking all
            // mixed content.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setBlockNetworkImage(false);
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                LogUtil.d("Tag", "onJsAlert: " + message);
                result.confirm();
                ToastUtil.showShortToast(WebActivity.this, message);
                return true;
            }
        });
        url = getIntent().getStringExtra("weburl");
        webview.loadUrl(url);
        webview.getSettings().setJavaScriptEnabled(true);
        // Clearing isError before the reload lets onPageFinished show the WebView again once the
        // reload ends.
        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isError = false;
                webview.loadUrl(url);
            }
        });
    }

    //启动方法
    public static void startToMe(Context context, String title, String weburl) {
        // No "type" extra is set here, so the page opens with the default title bar.
        context.startActivity(new Intent(context, WebActivity.class).putExtra("title", title).putExtra("weburl", weburl));
    }

    /**
     * The two overloads apply the same eleven rules, with two differences. This one matches
     * "Couponlist" and the other matches "CouponList", and contains is case sensitive. The other
     * overload also tests coupons before the shop schemes and ShareMoney before ProductList.
     * Returning true keeps the WebView from loading the link.
     */
    WebViewClient webViewClient = new WebViewClient() {
        // Called by older WebView versions with the raw URL. Matches use contains or startsWith,
        // so the first rule that fits wins.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("url", "shouldOverrideUrlLoading: " + url);
            LogUtil.d("WebActivityTag", "shouldOverrideUrlLoading: " + url);
            // A recharge link never loads. Without the "phoneNumbindPhone" preference the
            // non-cancelable dialog from showShimingDialog appears; otherwise the server is asked
            // through requestCanAccount2.
            if (url.contains("lijichongzhi")) {
                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                } else {
                    requestCanAccount2();
                }
                return true;
            }
            // Shop schemes go to the installed app, found by package name, and this screen closes.
            // Without the app a message is shown and the link is dropped.
            if (url.startsWith("tmall")) {
                if (SomeUtil.isInstalledOfApp(WebActivity.this, "com.tmall.wireless")) {
                    SomeUtil.gotoShop(WebActivity.this, url);
                    finish();
                } else {
                    displayMessage("请先安装天猫");
                }
                return true;
            } else if (url.startsWith("taobao")) {
                if (SomeUtil.isInstalledOfApp(WebActivity.this, "com.taobao.taobao")) {
                    SomeUtil.gotoShop(WebActivity.this, url);
                    finish();
                } else {
                    displayMessage("请先安装淘宝");
                }
                return true;
            } else if (url.contains("Product/")) {
                // Takes the text after the last slash, so ".../Product/123" gives "123". A
                // trailing slash gives an empty id, and the link then falls through to the http
                // check below.
                String productId = url.substring(url.lastIndexOf("/") + 1);
                if (!productId.equals("")) {
                    startActivity(new Intent(WebActivity.this, ProductDetailActivity.class)
                            .putExtra("productId", productId));
                    return true;
                }
            } else if (url.contains("ProductList?")) {
                // Takes everything after the last "=", so "ProductList?TypeID=7" gives "7". An
                // empty value falls through in the same way as an empty product id.
                String TypeID = url.substring(url.lastIndexOf("=") + 1);
                if (!TypeID.equals("")) {
                    startActivity(new Intent(WebActivity.this, GoodsListActivity.class)
                            .putExtra("typeID", TypeID));
                    return true;
                }
            } else if (url.contains("Couponlist")) {
                // The coupon screen gets the fixed product id "0".
                startActivity(new Intent(WebActivity.this, CouponActivity.class).putExtra("productId", "0"));
                return true;
            } else if (url.contains("Pay?OrderID=")) {
                // When the order id or pay type can't be cut out, startVipPay returns false and
                // the link loads as a page.
                if (startVipPay(url)) {
                    return true;
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                // Hands the pay URL via ACTION_VIEW to the app that handles its scheme.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // startActivity throws when no app takes the scheme. The catch then offers to open
                // the Alipay download page in a browser.
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(WebActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.contains("vip/AutoPay")) {
                //必须同时判断手机上是否安装了支付宝
                requestAliAutoPay();
                return true;
            } else if (url.contains("ShareMoney/")) {
                // Cuts after the last "Money/", whose length is 6, so ".../ShareMoney/55" gives
                // "55".
                String productId = url.substring(url.lastIndexOf("Money/") + 6);
                requestShard(productId);
                return true;
            }
            // A link that matches no rule goes to default handling only if it starts with http,
            // which also covers https; the default returns false, so the WebView loads it. Any
            // other scheme is swallowed by returning true.
            if (url.startsWith("http") || url.startsWith("https")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                String url = request.getUrl().toString();
                LogUtil.d("WebActivityTag", url);
                LogUtil.d("url", "shouldOverrideUrlLoading: " + url);
                if (url.contains("lijichongzhi")) {
                    if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                        showShimingDialog();
                    } else {
                        requestCanAccount2();
                    }
                    return true;
                } else if (url.contains("CouponList")) {
                    startActivity(new Intent(WebActivity.this, CouponActivity.class).putExtra("productId", "0"));
                    return true;
                } else if (url.startsWith("tmall")) {
                    if (SomeUtil.isInstalledOfApp(WebActivity.this, "com.tmall.wireless")) {
                        SomeUtil.gotoShop(WebActivity.this, url);
                        finish();
                    } else {
                        displayMessage("请先安装天猫");
                    }
                    return true;
                } else if (url.startsWith("taobao")) {
                    if (SomeUtil.isInstalledOfApp(WebActivity.this, "com.taobao.taobao")) {
                        SomeUtil.gotoShop(WebActivity.this, url);
                        finish();
                    } else {
                        displayMessage("请先安装淘宝");
                    }
                    return true;
                } else if (url.contains("Product/")) {
                    String productId = url.substring(url.lastIndexOf("/") + 1);
                    if (!productId.equals("")) {
                        startActivity(new Intent(WebActivity.this, ProductDetailActivity.class)
                                .putExtra("productId", productId));
                        return true;
                    }
                } else if (url.contains("ShareMoney/")) {
                    String productId = url.substring(url.lastIndexOf("Money/") + 6);
                    requestShard(productId);
                    return true;
                } else if (url.contains("ProductList?")) {
                    String TypeID = url.substring(url.lastIndexOf("=") + 1);
                    if (!TypeID.equals("")) {
                        startActivity(new Intent(WebActivity.this, GoodsListActivity.class)
                                .putExtra("typeID", TypeID));
                        return true;
                    }
                } else if (url.contains("Pay?OrderID=")) {
                    if (startVipPay(url)) {
                        return true;
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(WebActivity.this)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.contains("vip/AutoPay")) {
                    //必须同时判断手机上是否安装了支付宝
                    requestAliAutoPay();
                    return true;
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError errorResponse) {
            Log.d("onReceivedError", "onReceivedError: " + errorResponse.getDescription().toString() + "...." + errorResponse.getErrorCode());
            // webview is null after onDestroy, but late callbacks can still arrive.
            if (webview == null) {
                return;
            }
            if (errorResponse.getErrorCode() == ERROR_HOST_LOOKUP && request.isForMainFrame()) {//域名解析错误
                if (isFirst) {
                    isFirst = false;
                    webview.loadUrl(url);
                } else {
                    isError = true;
                    webview.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("onReceivedError", "onReceivedError: " + description + "===" + failingUrl + "===" + errorCode);
            if (webview == null) {
                return;
            }
            if (errorCode == ERROR_HOST_LOOKUP) {//域名解析错误
                if (isFirst) {
                    isFirst = false;
                    webview.loadUrl(url);
                } else {
                    isError = true;
                    webview.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.d("gso-webactivity", webview == null ? "null" : "no null");
            if (!isError && webview != null) {
                webview.setVisibility(View.VISIBLE);
            }
            // A non-empty page title replaces the title taken from the intent.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title) && mTvTitle != null) {
                mTvTitle.setText(title);
            }
        }
    };

    /** Opens the VIP payment of a "...Pay?OrderID=id&...=payType" link; false (the page loads as it is) without both. */
    private boolean startVipPay(String url) {
        try {
            // For "Pay?OrderID=ABC&PayType=2", the id runs from after "OrderID=" (8 chars) to the
            // last "&", giving "ABC". The pay type 2 comes after the last "=". With no "&",
            // lastIndexOf returns -1 and substring throws.
            String orderid = url.substring(url.indexOf("OrderID=") + 8, url.lastIndexOf("&"));
            // A non-numeric tail throws NumberFormatException, which is caught below along with
            // the index error.
            int pay_type = Integer.valueOf(url.substring(url.lastIndexOf("=") + 1));
            startActivity(new Intent(WebActivity.this, VipPaymentActivity.class).putExtra("pay_way", pay_type).putExtra("orderid", orderid));
            return true;
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }
    }

    //实名
    private void showShimingDialog() {
        // Can't be dismissed by back or by outside taps. The only button closes it and opens the
        // verification screen with type 1.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("您的流量卡" + "未实名")
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(WebActivity.this, LiuliangbaoSmActivity.class).putExtra("type", 1);
                        startActivity(intent);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void requestAliAutoPay() {
        NewNetRequest request = new NewNetRequest<>();
        // The request carries no parameters, and its success result is parsed as an intent URI.
        Map map = new HashMap<>();
        request.queryString("Alipay/UserAgreementSign", map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                LogUtil.d("AUTOPAY", "success: ");
                // The app check runs only after the server has answered, so the request is made
                // even when the app is absent.
                if (SomeUtil.isInstalledOfApp(WebActivity.this, "com.eg.android.AlipayGphone")) {
                    Intent intent = new Intent();
                    try {
                        // Turns the returned string into an Intent. Adding the browsable category
                        // and clearing the component make the system resolve it by action and data
                        // rather than by a class named in the URI.
                        intent = Intent.parseUri(result, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                    // Makes onResume ask for the result when the user comes back.
                    isPay = true;
                } else {
                    displayMessage("请先安装支付宝");
                }
            }

            @Override
            public void login(String statusMsg) {
                displayMessage(statusMsg);
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While isPay stays true, this runs on every resume.
        if (isPay) {
            showOkDialog();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void showOkDialog() {
        // The first button closes this page, posts ProductDetailRefreshEvent and reopens the VIP
        // center for the logged-in CustomerID. The second button only posts the refresh event.
        LD_DialogUtil.showDialog(this, "注意", "支付结果？", "已完成支付",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        EventBus.getDefault().post(new ProductDetailRefreshEvent());
                        // type 1 gives the new page the dark title bar and the status bar styling.
                        startActivity(new Intent(WebActivity.this, WebActivity.class).putExtra("weburl", URLAPI.VIPCENTER + BaseApplication.loginModel.CustomerID).putExtra("type", 1));
                    }
                }, "更换支付方式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new ProductDetailRefreshEvent());
                    }
                });
    }

    private void requestCanAccount2() {
        NewNetRequest request = new NewNetRequest<>();
        Map map = new HashMap<>();
        // The body holds the phone, the time in seconds and an MD5 sign over phone, time and key
        // joined in that order.
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // Integer division drops the milliseconds, so 12345678 ms becomes 12345. The signed text
        // is then the phone, followed by "12345", followed by the key.
        long time = System.currentTimeMillis() / 1000;
        map.put("timeStamp", time);
        String sign = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + time + LiuliangkaConstant.MD5KEY);
        map.put("sign", sign);
        JSONObject jsonObject = new JSONObject(map);
        // The fields go as a JSON body with empty query parameters. On success the balance screen
        // opens and this one closes; on failure the server message shows in an OK dialog.
        request.queryStringLiuliangKa(NEWURLAPI.CECKRECHARGE, new HashMap<>(), jsonObject.toString(), new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                startActivity(new Intent(WebActivity.this, LLKBalanceActivity.class));
                finish();
            }

            @Override
            public void login(String statusMsg) {
                displayMessage(statusMsg);
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                LD_DialogUtil.showDialog(WebActivity.this, "提示", message, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Maps an ad show type to a screen: 1 opens product detail, 2 the goods list and 5 a new web
     * page at the parameter. 6 opens coupons only if checkLogin passes, and any other value does
     * nothing.
     */
    public void advTo(int showType, String mFixedTypeParameter) {
        switch (showType) {
            case 1:
                startActivity(new Intent(WebActivity.this, ProductDetailActivity.class).putExtra("productId", mFixedTypeParameter));
                break;
            case 2:
                startActivity(new Intent(WebActivity.this, GoodsListActivity.class).putExtra("typeID", mFixedTypeParameter));
                break;
            case 5:
                //WEB地址
                Intent intent = new Intent(WebActivity.this, WebActivity.class);
                intent.putExtra("weburl", mFixedTypeParameter);
                startActivity(intent);
                break;
            case 6:
                if (checkLogin()) {
                    startActivity(new Intent(WebActivity.this, CouponActivity.class));
                }
                break;
        }
    }

    /**
     * Filled by requestShard. shareToMiniWX reads its id and name, so it must be set before a
     * share runs.
     */
    private ProductDetailModel sharedProductModel;

    //share
    private void requestShard(String productid) {
        // Progress dialog for the request; each of the three callbacks dismisses it.
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("ProductID", productid);
        // Guests send CustomerID "0".
        paramMap.put("CustomerID", BaseApplication.loginModel == null ? "0" : BaseApplication.loginModel.CustomerID);
        request.queryModel(NEWURLAPI.PRODUCTDETAIL, ProductDetailModel.class, paramMap, new NewNetRequest.OnQueryModelListener<ProductDetailModel>() {
            @Override
            public void success(ProductDetailModel model) {
                dialogDismiss();
                sharedProductModel = model;
                // Downloads the product picture as a Bitmap and shares it once it is ready.
                Glide.with(WebActivity.this)
                        .load(sharedProductModel._picpath)
                        .asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                if (resource != null) {
                                    // Passes a copy because shareToMiniWX recycles the bitmap it
                                    // receives, which leaves Glide's own bitmap untouched.
                                    shareToMiniWX(resource.copy(resource.getConfig(), false));
                                }
                            }
                        });
            }

            @Override
            public void login(String statusMsg) {
                // Unlike the fail path, no message is shown before gotoLogin.
                dialogDismiss();
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                displayMessage(message);
                dialogDismiss();
            }
        });
    }

    private void shareToMiniWX(Bitmap bitmap) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The page path carries the product id and the customer id, separated by a comma. Product
        // 42 and customer 7 give "...productdetail?ID=42,7", and guests get ",0".
        if (BaseApplication.loginModel == null) {
            miniProgramObj.path = "/pages/product/productdetail?ID=" + sharedProductModel._productid + ",0";            //小程序页面路径
        } else {
            miniProgramObj.path = "/pages/product/productdetail?ID=" + sharedProductModel._productid + "," + BaseApplication.loginModel.CustomerID;            //小程序页面路径
        }


        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = sharedProductModel._productname;                    // 小程序消息title
        msg.description = sharedProductModel._productname;               // 小程序消息desc

        // The thumbnail is scaled to 330×330. If getBitmapSize divided by 1024 is above 300, it is
        // scaled again to 285×285.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 330, 330, true);
        int size = SomeUtil.getBitmapSize(bmp) / 1024;
        if (size > 300) {
            bmp = Bitmap.createScaledBitmap(bmp, 285, 285, true);
        }
        // The copy from requestShard is recycled once the scaled thumbnail exists.
        bitmap.recycle();
        msg.thumbData = SomeUtil.bmpToByteArray(bmp, true);  // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
        // A fresh API object is built for each share with the app's WeChat AppID.
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.AppID_WEIXIN);
        api.sendReq(req);
        bmp.recycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("gso-webactivity", "onDestroy: ");
        // Tears the WebView down and nulls the field; the client callbacks test for null because
        // they may still fire after this.
        if (webview != null) {
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
