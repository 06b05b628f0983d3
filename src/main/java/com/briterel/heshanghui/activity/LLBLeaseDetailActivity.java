/*
 * Shows a leasable flow product's detail page and drives its lease, share and customer-service
 * actions. initView reads the product ID from the launching Intent and calls requestData. On
 * success, requestData stores the FlowProductModel in model and calls initData to fill the text
 * views and the WebView. Tapping the lease button runs checkLogin, then checkShiming, then
 * comOrder, which opens the order confirmation screen. The share icon reads model and the
 * application-wide loginModel to choose between sharing at once and a login or WeChat-binding
 * prompt. The customer-service icon fetches a URL and opens it in LiuliangBaoKeFuActivity.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivatix.service.api.CustomerSupport;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowOrderComModel;
import com.briterel.heshanghui.model.FlowProductModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量宝 详情页面
 */
public class LLBLeaseDetailActivity extends BaseTitleActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_llb_lease_detail;
    }

    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.titlebar_img_kefu)
    ImageView titlebarImgKefu;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.tv_lease_pirce)
    TextView tvLeasePrice;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_lease)
    TextView tvLease;
    @BindView(R.id.product_commission)
    TextView productCommission;
    @BindView(com.gxz.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.llb_lease_ll)
    LinearLayout llb_lease_ll;
    /**
     * Read from the "FlowProductID" extra in initView and sent with both the detail request and
     * the order-data request.
     */
    private String flowProductID;
    /**
     * Overwritten with scrollY by the scroll listener set in initView, so it always holds the
     * latest vertical offset.
     */
    private int changedSetp;//滚动的y值
    private int nestedScrollViewTop;//nestedScrollView距离屏幕顶部距离
    private String url;

    /**
     * Both values travel as Intent extras under the keys that initView reads back.
     */
    public static void startTomMe(Context context, String flowProductID, String url) {
        context.startActivity(new Intent(context, LLBLeaseDetailActivity.class).putExtra("FlowProductID", flowProductID).putExtra("url", url));
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * The detail request starts here, so model stays null until it returns, and share taps before
     * then do nothing.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("商品详情");
        mImgRight.setImageResource(R.mipmap.share_icon);
        titlebarImgKefu.setImageResource(R.mipmap.llb_kefu_icon);
        mImgRight.setVisibility(View.VISIBLE);
        titlebarImgKefu.setVisibility(View.VISIBLE);
        flowProductID = getIntent().getStringExtra("FlowProductID");
        url = getIntent().getStringExtra("url");
        requestData();
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                changedSetp = scrollY;
            }
        });
    }


    /* 分享 */
    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        // shareAction reads model's fields, so sharing waits for the detail request to succeed.
        if (model == null) return;
        // Tested in order. Logged in with a non-empty WXOpenID shares at once. Logged out with
        // commission above zero prompts to log in. Logged in without WXOpenID and commission above
        // zero prompts to bind. Zero commission shares directly. Example: logged out with _share 5
        // takes the second branch, and the dialog's right button reads goLoginStr.
        if (BaseApplication.loginModel != null && !BaseApplication.loginModel.WXOpenID.equals("")) {//登录且WXOpenID不为空
            shareAction();
        } else if (BaseApplication.loginModel == null && model._share > 0) {//没有登录 且有佣金 弹出登录弹框
            shareDialogHints = "友情提醒：登录之后绑定微信再分享，好友下单你有奖励哦";
            shareDialogRight = goLoginStr;
            showAlerDialog();
        } else if (BaseApplication.loginModel != null && BaseApplication.loginModel.WXOpenID.equals("") && model._share > 0) {//已登录 但是没有微信OpenId 且商品佣金大于0
            shareDialogHints = bindLoginStr;
            shareDialogRight = jishiBangdingStr;
            showAlerDialog();
        } else if (model._share == 0) {//没有佣金直接分享
            shareAction();
        }
    }

    /**
     * Set just before showAlerDialog and read later by its button handlers; shareDialogRight also
     * decides what the right button does.
     */
    private String shareDialogHints = "";
    private String shareDialogLeft = "继续分享";
    private String shareDialogRight = "立即绑定";
    private final static String goLoginStr = "去登录";
    private final static String jishiBangdingStr = "立即绑定";
    private final static String bindLoginStr = "当前账号未绑定微信快捷登录，必须先绑定才可获得佣金哦！";

    /**
     * The left button always shares. The right button compares shareDialogRight against the two
     * constants, so its label doubles as the action key.
     */
    private void showAlerDialog() {
        LD_DialogUtil.showDialog(this, "提示", shareDialogHints, shareDialogLeft, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shareAction();
            }

        }, shareDialogRight, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The branch is chosen by string equality on the label, so the label values and
                // these constants must stay identical.
                if (shareDialogRight.equals(jishiBangdingStr)) {//去绑定
                    if (checkIsInstallWechat()) {
                        thirdWEIXINLogin();
                    } else {
                        ToastUtil.showShortToast(LLBLeaseDetailActivity.this, "您还未安装微信");
                    }
                } else if (shareDialogRight.equals(goLoginStr)) {//去登录
                    startActivity(new Intent(LLBLeaseDetailActivity.this, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Asks UMShareAPI whether WeChat is installed; binding is offered only when it is.
     */
    public boolean checkIsInstallWechat() {
        return UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Requests the WeChat profile through UMShareAPI. On completion it passes openid, unionid,
     * icon URL and name to thirdLoginWXData. Errors show the throwable's text, and cancel does
     * nothing.
     */
    private void thirdWEIXINLogin() {
        UMShareAPI.get(this).getPlatformInfo(LLBLeaseDetailActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.i("endingocean", "微信登录启动");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                Log.i("endingocean", "微信登录成功");

                // 只记录参数名，不记录令牌等参数值
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Log.i(ProductDetailActivity.class.getSimpleName(), "微信参数---" + entry.getKey());
                }

                String openid = map.get("openid");
                // The "unionid" entry is what later goes to the server as the "Uinionid" field.
                String accessToken = map.get("unionid");
                String accessToken1 = map.get("accessToken");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");

                thirdLoginWXData(openid, accessToken, iconurl, name);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtil.showShortToast(LLBLeaseDetailActivity.this, throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /* 微信登录进行数据传递 */
    private void thirdLoginWXData(final String openid, String accessToken, String iconurl, String name) {
        // Reached only from the bind prompt, which is offered only while loginModel is non-null,
        // so CustomerID is read without a null check on loginModel.
        dialogShow();
        NewNetRequest<String> getRequest = new NewNetRequest<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("WXOpenID", openid);
        paramMap.put("HeadPic", iconurl);
        paramMap.put("NickName", name);
        paramMap.put("Uinionid", accessToken);
        paramMap.put("CustomerID", BaseApplication.loginModel.CustomerID == null ? "" : BaseApplication.loginModel.CustomerID);
        getRequest.queryString(NEWURLAPI.WXOPENID, paramMap, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String info) {
                dialogDismiss();
                // Storing the openid in the cached login model makes the next share tap take the
                // direct-share branch; the share panel then opens immediately.
                BaseApplication.loginModel.WXOpenID = openid;
                ToastUtil.showShortToast(LLBLeaseDetailActivity.this, "微信绑定成功");
                shareAction();
            }

            @Override
            public void login(String status) {
                ToastUtil.showShortToast(LLBLeaseDetailActivity.this, status);
                dialogDismiss();
            }

            @Override
            public void fail(String status) {
                ToastUtil.showShortToast(LLBLeaseDetailActivity.this, status);
                dialogDismiss();
            }
        });

    }

    /**
     * Builds a web link carrying the product ID and the customer ID, with a fixed title and the
     * product name as its description. The panel offers WeChat, Moments and QQ.
     */
    public void shareAction() {
        UMImage image = new UMImage(this, com.brivatix.service.R.mipmap.logo);
        // Logged-out users share with customer ID "0".
        String customeID = "0";
        if (BaseApplication.loginModel != null) {
            customeID = BaseApplication.loginModel.CustomerID;
        }
        UMWeb web = new UMWeb("http://share.example/Home/FlowProduct?productid=" + model._flowproductid + "&customerid=" + customeID);
        String titleDescription = model._productname;
        String thumb = model._picpath;
        // An empty product name falls back to a fixed description, so the share card is never
        // blank.
        if (TextUtils.isEmpty(titleDescription)) {
            titleDescription = "流量达人";
        }
        web.setTitle("宝贝分享");//标题
        web.setDescription(titleDescription);//描述
        // Uses the network thumbnail from _picpath when present, otherwise the bundled logo.
        if (TextUtils.isEmpty(thumb)) {
            web.setThumb(image);
        } else {
            web.setThumb(new UMImage(this, thumb));  //网络缩略图
        }

        new ShareAction(this).withText(titleDescription)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.i(ProductDetailActivity.class.getSimpleName(), "onStart--->" + share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.i(ProductDetailActivity.class.getSimpleName(), "onResult--->" + share_media.toString());
                        displayMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        com.umeng.socialize.utils.Log.i(ProductDetailActivity.class.getSimpleName(), "onError--->" + share_media.toString());
                        com.umeng.socialize.utils.Log.i(ProductDetailActivity.class.getSimpleName(), "onError--->" + throwable.getMessage());
                        // Only errors whose message contains "2008" produce a per-platform "not
                        // installed" toast; all other errors are only logged.
                        String momessage = throwable.getMessage();
                        if (!TextUtils.isEmpty(momessage) && momessage.contains("2008")) {
                            if (share_media == SHARE_MEDIA.WEIXIN) {
                                displayMessage("您还未安装微信");
                            }
                            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                displayMessage("您还未安装微信");
                            }
                            if (share_media == SHARE_MEDIA.QQ) {
                                displayMessage("您还未安装QQ");
                            }
                            if (share_media == SHARE_MEDIA.SINA) {
                                displayMessage("您还未安装微博");
                            }
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        com.umeng.socialize.utils.Log.i(ProductDetailActivity.class.getSimpleName(), "onCancel--->" + share_media.toString());

                    }
                })
                .open();
    }

    /**
     * Null until requestData succeeds; read by initData, onImgRClick and shareAction.
     */
    FlowProductModel model;

    /**
     * Does nothing while model is null. It loads _content as a URL into the WebView with
     * JavaScript on, then fills the title, deposit, monthly rent and image.
     */
    private void initData() {
        if (model != null) {
            webView.loadUrl(model._content);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loading the URL here and returning true keeps link navigation inside this
                    // WebView instead of passing it to another app.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });
            productTitle.setText(model._productname);
            productPrice.setText("押金：￥" + model._price);
            tvLeasePrice.setText("月租金：￥" + model._calcamount);
            // Example: _share 5 shows "分享得佣金5元". At zero or below, the view keeps whatever
            // visibility the layout gave it.
            if (model._share > 0) {
                productCommission.setText("分享得佣金" + model._share + "元");
                productCommission.setVisibility(View.VISIBLE);
            }
            GlideImageLoader.getInstance().displayImage(this, model._picpath2, productImg, false, 3);
        }
    }

    private boolean isRead = false;
    /**
     * Runs a countdown on the lease button, with msg.obj holding the seconds left. While the value
     * is 0 or more, the button shows the count and its click listener is removed, including the
     * one bound by ButterKnife. Below 0 it turns blue and gets a listener that runs the same login
     * and real-name checks as onViewClicked. Example: starting at 3 shows 3, 2, 1, 0, then -1
     * enables the button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message must carry an Integer in obj; the cast happens before the isDestroy
            // check.
            int msgWhat = (int) msg.obj;
            // Stops before touching views once isDestroy is set.
            if (isDestroy) return;
            if (msgWhat >= 0) {
                tvLease.setText("倒计时" + msgWhat + "S,请仔细阅读租赁规则");
                tvLease.setOnClickListener(null);
            } else {
                tvLease.setBackgroundColor(getResources().getColor(R.color.colorTabBlue));
                tvLease.setText("我已了解并遵守规则,下一步继续租赁");
                tvLease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            checkShiming();
                        }
                    }
                });
            }
            // Only messages with what == 1 reschedule, each sending value minus one after 1000 ms
            // while the current value is still 0 or more, so the chain ends after the enabling
            // step.
            if (msg.what == 1) {
                Message message = Message.obtain();
                message.what = 1;
                message.obj = msgWhat - 1;
                if (msgWhat >= 0) {//倒计时未结束，一秒后继续
                    sendMessageDelayed(message, 1000);
                }
            }
        }
    };

    /**
     * Sends FlowProductID and CustomerID, using 0 when logged out. The login and fail paths only
     * show a message, leaving model null, so share stays inert and the page stays empty.
     */
    private void requestData() {
        dialogShow();
        NewNetRequest<FlowProductModel> getRequest = new NewNetRequest<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("FlowProductID", flowProductID);
        paramMap.put("CustomerID", BaseApplication.loginModel == null ? 0 : BaseApplication.loginModel.CustomerID);
        getRequest.queryModel(NEWURLAPI.FLOWPRODUCTDETAIL, FlowProductModel.class, paramMap, new NewNetRequest.OnQueryModelListener<FlowProductModel>() {
            @Override
            public void success(FlowProductModel info) {
                dialogDismiss();
                model = info;
                initData();
            }

            @Override
            public void login(String status) {
                dialogDismiss();
                displayMessage(status);
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /**
     * Fetches order data for the product and passes it to LLBOrderConfirmActivity. A login status
     * also sends the user to the login screen.
     */
    private void comOrder() {
        dialogShow();
        NewNetRequest<FlowOrderComModel> getRequest = new NewNetRequest<>();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("FlowProductID", flowProductID);
        getRequest.queryModel(NEWURLAPI.FLOWORDERCOM, FlowOrderComModel.class, paramMap, new NewNetRequest.OnQueryModelListener<FlowOrderComModel>() {
            @Override
            public void success(FlowOrderComModel info) {
                dialogDismiss();

                LLBOrderConfirmActivity.startToMe(LLBLeaseDetailActivity.this, info);
            }

            @Override
            public void login(String status) {
                dialogDismiss();
                displayMessage(status);
                gotoLogin();
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    /* 检查是否实名认证 */
    private void checkShiming() {
        NewNetRequest<String> getRequest = new NewNetRequest<String>();
        HashMap<String, Object> paramMap = new HashMap<>();
        getRequest.queryStringNo(NEWURLAPI.CUSTOMERSHIMINGCHECK, paramMap, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String info) {
                comOrder();
            }

            @Override
            public void login(String status) {
                displayMessage(status);
                gotoLogin();
            }

            @Override
            public void fail(String error) {
                startActivity(new Intent(LLBLeaseDetailActivity.this, VipSMActivity.class));
            }
        });
    }

    /**
     * Both views are wired to this method by the generated binding, through debouncing listeners.
     */
    @OnClick({R.id.titlebar_img_kefu, R.id.tv_lease})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_lease:
                if (checkLogin()) {
                    checkShiming();
                }
                break;
            case R.id.titlebar_img_kefu:
                requestKefuUrl();
                break;
        }
    }

    private void openDialog() {
        // Dereferences loginModel's fields, so it needs a logged-in user. The height comes from
        // the "moreBroadH" preference, defaulting to 928.
        CustomerSupport.init("zulin" + BaseApplication.loginModel.CustomerID,
                BaseApplication.loginModel.Mobile + "(" + BaseApplication.loginModel.NickName + ")",
                LD_PreferencesUtil.getFloatData("moreBroadH", 928f),
                17680);
        CustomerSupport.createDialog(this, new CustomerSupport.CreateCallBack() {
            @Override
            public void fail() {
                displayMessage("打开客服失败");
            }

            @Override
            public void success() {

            }
        });
    }

    /**
     * Requests the service URL with KefuType 4 and Version 2. The response is parsed as JSON and
     * its "_url" is opened; a parse failure only prints a stack trace, and a login status is
     * ignored.
     */
    private void requestKefuUrl() {
        NewNetRequest<String> getRequest = new NewNetRequest<String>();
        Map<String, Object> params = new HashMap<>();
        params.put("KefuType", 4);
        params.put("Version", 2);
        getRequest.queryString(NEWURLAPI.MINEKEFU, params, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String status) {
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    LiuliangBaoKeFuActivity.startToMe(LLBLeaseDetailActivity.this, jsonObject.getString("_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String status) {
            }

            @Override
            public void fail(String error) {
                displayMessage(error);
            }
        });
    }
}
