/*
 * Shows the data-card account screen. On creation it either sends the user to card selection, when
 * no phone number is stored, or loads the card status through onLoad, and it also fills a banner
 * slider from an ad-list request. onLoad first checks whether a card reissue is allowed. It then
 * posts a signed JSON query whose first result becomes bean, renders it in initInfo, and sets the
 * isOk, isJieDong and isFuJi flags that later taps depend on. onViewClicked routes each button;
 * most of them first require the "phoneNumbindPhone" preference written by onLoad, and a loaded
 * bean. Refresh events clear the fields and reload, while onResume hands off to
 * NewCardInfoActivity whenever the card type is 1.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.briterel.heshanghui.activity.kotact.NewCardInfoActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaDialogEvent;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.model.HomeAdPicList;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.briterel.heshanghui.util.UserClick;
import com.briterel.heshanghui.util.UtilsKt;
import com.briterel.heshanghui.view.LLKPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuliangKaActivity extends BaseTitleActivity {

    /**
     * Log tag used by onResume when it hands off to NewCardInfoActivity.
     */
    private static final String TAG = "LiuliangKaActivity";
    @BindView(R.id.llk_slider)
    SliderLayout llkSlider;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.liuliangKa_img)
    ImageView liuliangKaImg;
    @BindView(R.id.img_logo)
    CircleImageView imgLogo;
    @BindView(R.id.liuliangKa_ssid)
    TextView liuliangKaSsid;
    @BindView(R.id.liuliangKa_change_LL)
    LinearLayout liuliangKaChangeLL;
    @BindView(R.id.liuliangKa_sm_Ll)
    LinearLayout liuliangKaSmLl;
    @BindView(R.id.liuliangKa_state_txt)
    TextView liuliangKaStateTxt;
    @BindView(R.id.liuliangKa_sm_txt)
    TextView liuliangKaSmTxt;
    @BindView(R.id.liuliangKa_freeze_Ll)
    LinearLayout liuliangKaFreezeLl;
    @BindView(R.id.liuliangKa_freeze_txt)
    TextView liuliangKaFreezeTxt;
    @BindView(R.id.liuliangKa_cur_txt)
    TextView liuliangKaCurTxt;
    @BindView(R.id.liuliangKa_used_txt)
    TextView liuliangKaUsedTxt;
    @BindView(R.id.liuliangKa_next_txt)
    TextView liuliangKaNextTxt;
    @BindView(R.id.liuliangKa_buy_txt)
    TextView liuliangKaBuyTxt;
    @BindView(R.id.liuliangKa_bk_txt)
    TextView liuliangKaBkTxt;
    @BindView(R.id.space)
    Space space;
    @BindView(R.id.liuliangKa_problem_txt)
    TextView liuliangKaProblemTxt;
    @BindView(R.id.liuliangKa_kf_txt)
    TextView liuliangKaKfTxt;
    @BindView(R.id.liuliangKa_used)
    TextView liuliangKaUsed;
    @BindView(R.id.liuliangKa_flow_recharge_txt)
    TextView liuliangKaFlowRechargeTxt;
    @BindView(R.id.liuliangKa_account_txt)
    TextView liuliangKaAccountTxt;
    @BindView(R.id.liuliangKa_edit_pwd_txt)
    TextView liuliangKaEditPwdTxt;
    @BindView(R.id.liuliangKa_ICCID)
    TextView liuliangKaICCID;

    /**
     * Latest card status from onLoad's QUERYINFO response. It is null until the first successful
     * load and again after a refresh event, and it is read by initInfo, the dialogs and the click
     * handlers that pass it to other screens.
     */
    LiuliangkaStatisBean bean;
    /**
     * True only when the last load saw a positive balance and isFrozen equal to "已冻结"; it lets a
     * tap on the freeze row offer self-service unfreezing.
     */
    private boolean isJieDong = false;
    /**
     * True only when the last load saw a positive balance and status equal to "停机"; it lets a tap
     * on the state row offer self-service restoring.
     */
    private boolean isFuJi = false;
    /**
     * False while onLoad's status query is outstanding and set true by any of its three callbacks;
     * the recharge, account and change-card taps do nothing until it is true.
     */
    private boolean isOk = false;
    /**
     * Stays false until checkTanC's first successful response, so the popup cannot reappear even
     * though every load that finds the card verified calls checkTanC again.
     */
    private boolean isTcShowed;
    /**
     * Most recent verification dialog; each showShimingDialog call replaces it with a new
     * instance.
     */
    AlertDialog shiMingdialog;
    /**
     * Static, so it is shared by every instance: initView sets it true and onDestroy sets it
     * false, letting other code see whether this screen has been created.
     */
    public static boolean isCreate = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangka;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("流量卡");
        isCreate = true;
        UserClick.upLoad(1);
        refreshLayout.setEnableLoadMore(false);
        // With no phone number there is no card to query, so the user is sent to
        // LiuliangbaoGLActivity with type 1 and onLoad is skipped; the refresh listener and slider
        // below are still set up.
        if (UtilsKt.getPhoneNum().equals("")) {
            startActivity(new Intent(this, LiuliangbaoGLActivity.class).putExtra("type", 1));
        } else {
            liuliangKaSsid.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));
            onLoad();

        }
        // Pull-to-refresh reruns the whole status load; load-more is disabled above because the
        // screen shows a single record.
        refreshLayout.setOnRefreshListener(refreshLayout -> onLoad());

        // Banner height is 2/5 of the screen width in integer math, e.g. 1080 px wide gives 1080 *
        // 2 / 5 = 432 px.
        llkSlider.getLayoutParams().height = LD_SystemUtils.getScreenWidth(this) * 2 / 5;
        requestAdPic();
    }

    /**
     * Fetches the ad pictures with AdType 6 and rebuilds the slider on success; the login and fail
     * callbacks are empty, so on error the slider simply stays as it was.
     */
    private void requestAdPic() {

        NewNetRequest request = new NewNetRequest<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("AdType", 6);

        request.queryList(NEWURLAPI.ADPICLIST, HomeAdPicList.class, map,
                new NewNetRequest.OnQueryListListener<HomeAdPicList>() {
                    @Override
                    public void success(List<HomeAdPicList> homeAdPicLists) {
                        // The response can arrive after the activity is destroyed; returning here
                        // avoids touching its views.
                        if (isDestroy) {
                            return;
                        }
                        initLlkSlider(homeAdPicLists);
                        // A single picture is kept still, and any other count, including zero,
                        // starts auto-cycling.
                        if (homeAdPicLists.size() == 1)
                            llkSlider.stopAutoCycle();
                        else llkSlider.startAutoCycle();
                    }

                    @Override
                    public void login(String msg) {
                    }

                    @Override
                    public void fail(String msg) {
                    }
                });

    }

    /**
     * Removes the existing slides first so a repeated call does not duplicate them, then adds one
     * slide per ad that loads _picpath and routes clicks through advTo.
     */
    private void initLlkSlider(List<HomeAdPicList> homeAdPicLists) {
        llkSlider.removeAllSliders();
        for (int i = 0; i < homeAdPicLists.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(homeAdPicLists.get(i)._picpath);
            // The anonymous listener needs an effectively final copy of the loop index to pick its
            // own ad later.
            int finalI = i;
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    advTo(homeAdPicLists.get(finalI)._pictype, homeAdPicLists.get(finalI)._toid);
                }
            });
            llkSlider.addSlider(textSliderView);

        }

    }

    /**
     * Maps an ad type to a destination: 1 opens the product detail with productId, 2 the goods
     * list with typeID, 5 a web page, and 6 the coupon screen after checkLogin passes. Any other
     * type does nothing.
     */
    public void advTo(int pictype, String toid) {

        switch (pictype) {
            case 1:
                startActivity(new Intent(LiuliangKaActivity.this, ProductDetailActivity.class).putExtra("productId", toid));
                break;
            case 2:
                startActivity(new Intent(LiuliangKaActivity.this, GoodsListActivity.class).putExtra("typeID", toid));

                break;
            case 5:
                Intent intent = new Intent(LiuliangKaActivity.this, WebActivity.class);

                // Appends the logged-in customer's id with "&" when the URL already has a query
                // and "?" otherwise, e.g. "page?a=1" becomes "page?a=1&customerId=42" and "page"
                // becomes "page?customerId=42"; with no login model the URL is unchanged.
                if (toid.contains("?")) {
                    toid += BaseApplication.loginModel != null ? "&customerId=" + BaseApplication.loginModel.CustomerID : "";
                    intent.putExtra("weburl", toid);
                    LogUtil.d("TAG", ": " + toid);
                    startActivity(intent);
                } else {
                    toid += BaseApplication.loginModel != null ? "?customerId=" + BaseApplication.loginModel.CustomerID : "";
                    intent.putExtra("weburl", toid);
                    LogUtil.d("TAG", ": " + toid);
                    startActivity(intent);
                }

                break;
            case 6:
                if (checkLogin())
                    startActivity(new Intent(this, CouponActivity.class));
                break;
        }
    }


    /**
     * Runs on every resume, including right after initView. When the card type is 1 it clears the
     * card-change flag, opens NewCardInfoActivity and finishes this screen, so it is removed from
     * the back stack.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LoginInfoUtil.getCardType() == 1) {
            LogUtil.d(TAG, "finish this and start NewCardInfoActivity");
            LoginInfoUtil.setCardChange(false);

            startActivity(new Intent(LiuliangKaActivity.this, NewCardInfoActivity.class));
            finish();
        }

    }

    /**
     * Adds nothing to the base handling of the right title button.
     */
    @Override
    protected void onTvRClick() {
        super.onTvRClick();
    }

    /**
     * Closes the screen after the base class has handled the back tap.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * Handles two events. A refresh event reloads the card, unless the card type is 1 or a card
     * change is pending, which onResume handles instead. A dialog event shows the notice that the
     * reissue application succeeded.
     */
    @Override
    public void event(BaseEvent event) {
        super.event(event);
        if (event instanceof LiuliangKaRefreshEvent) {
            if (LoginInfoUtil.getCardType() == 1 || LoginInfoUtil.getCardChange()) {
                return;
            }
            liuliangKaSsid.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));

            // Clearing bean makes every click handler that needs it return early until the new
            // load lands, and blanking the texts keeps the previous card's values from showing.
            bean = null;
            liuliangKaStateTxt.setText("");
            liuliangKaSmTxt.setText("");
            liuliangKaFreezeTxt.setText("");
            liuliangKaCurTxt.setText("");
            liuliangKaUsedTxt.setText("");
            liuliangKaNextTxt.setText("");
            liuliangKaUsed.setText("");
            liuliangKaICCID.setText("");
            onLoad();

        }
        if (event instanceof LiuliangKaDialogEvent) {
            LD_DialogUtil.showDialog(LiuliangKaActivity.this, "提示", "补卡申请成功，可在申请补卡页面右上角查看进度",
                    "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
        }
    }

    /**
     * Copies bean into the text views and does nothing when it is null. A nonzero JumpType also
     * opens the verification jump dialog, so every successful load that carries one shows that
     * dialog again.
     */
    private void initInfo() {
        if (bean != null) {

            liuliangKaStateTxt.setText(bean.status);
            if (bean.JumpType != 0) {
                showRequestWxMinAppDialog(bean.JumpUrl, bean.JumpType, bean.JumpTips);
            }
            liuliangKaSmTxt.setText(bean.isShiming);
            liuliangKaFreezeTxt.setText(bean.isFrozen);
            // Numeric flow strings are formatted by getFlow, and any other text from the server is
            // shown as received.
            liuliangKaCurTxt.setText(SomeUtil.isNumberDecimal(bean.total) ? getFlow(bean.total) : bean.total);
            liuliangKaUsedTxt.setText(SomeUtil.isNumberDecimal(bean.used) ? getFlow(bean.used) : bean.used);
            liuliangKaNextTxt.setText(SomeUtil.isNumberDecimal(bean.total_next) ? getFlow(bean.total_next) : bean.total_next);
            // Balance is shown with two decimals, e.g. 12.5 becomes "余额：￥12.50".
            liuliangKaUsed.setText(String.format("余额：￥%.2f", bean.balance));
            liuliangKaICCID.setText("ICCID：" + bean.iccid);
        }
    }

    /**
     * The confirm button launches a mini program named by jumpUrl when jumpType is 2, or opens
     * jumpUrl through ACTION_VIEW when it is 1; any other value does neither. In every case it
     * then shows the result dialog so the user can report finishing. Cancel only dismisses.
     */
    private void showRequestWxMinAppDialog(String jumpUrl, int jumpType, String tips) {
        LD_DialogUtil.showDialog(this, "注意", tips, "前往实名", (dialog, which) -> {
            if (jumpType == 2) {
                showRequestWxMinApp(jumpUrl);
            } else if (jumpType == 1) {
                showWebWithUrl(jumpUrl);
            }
            showResultDialog();
        }, "取消", (dialog, which) -> {
            dialog.dismiss();
        });
    }

    private void showWebWithUrl(String jumpUrl) {
        Uri uri = Uri.parse(jumpUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * Creates an IWXAPI with Constants.AppID_WEIXIN and sends a launch request using the given
     * user name, an empty path and program type 0. sendReq returning false produces a toast
     * instead of any retry.
     */
    private void showRequestWxMinApp(String userName) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, Constants.AppID_WEIXIN);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 小程序原始ID
        String strPath = "";
        req.path = strPath;                // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        boolean hasSend = wxApi.sendReq(req);
        if (!hasSend) {
            ToastUtil.showShortToast(this, "请检查微信悬浮窗权限是否打开");
        }
    }

    /**
     * Asks the user to confirm that verification was completed elsewhere; confirming reruns onLoad
     * so the new status and the "phoneNumbindPhone" flag are fetched.
     */
    private void showResultDialog() {
        LD_DialogUtil.showDialog(this, "注意", "请前往联通小程序进行活体认证？", "已完成实名", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onLoad();
            }
        }, "取消", (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * Treats the number as megabytes: at 1024 or more it divides by 1024 and adds G, otherwise it
     * prints the original value with M, both to two decimals. E.g. "2560" gives 2.5, so "2.50G",
     * and "512" gives 0.5 < 1, so "512.00M".
     */
    private String getFlow(String number) {
        float flow = Float.valueOf(number) / 1024;
        if (flow >= 1) {
            return String.format("%.2fG", flow);
        } else {
            return String.format("%.2fM", Float.valueOf(number));
        }
    }

    /**
     * Starts the reissue check in parallel, clears isOk, then posts the signed status query. The
     * response's "info" field is parsed into a list of LiuliangkaStatisBean.
     */
    private void onLoad() {
        requestCanBuKa();
        isOk = false;
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // The timestamp is in seconds, and the same value goes into both the body and the
        // signature input, so the two stay consistent.
        String stamp = String.valueOf((System.currentTimeMillis() / 1000));
        map.put("timeStamp", stamp);
        // The signature is the MD5 of phoneNum followed by the timestamp and
        // LiuliangkaConstant.MD5KEY; the other signed requests in this class build it the same
        // way, goJieDong also adding the method.
        String sign = LD_PreferencesUtil.getStringData("phoneNum", "") + stamp;
        map.put("sign", SomeUtil.getMD5ofStr(sign + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        request.queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", jsonStr,
                new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
                    @Override
                    public void success(List<LiuliangkaStatisBean> liuliangkaStatisBeans, String msg) {
                        if (isDestroy) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // An empty list leaves bean and the shown fields untouched, though isOk is
                        // still set below.
                        if (liuliangkaStatisBeans.size() > 0) {
                            bean = liuliangkaStatisBeans.get(0);
                            initInfo();
                            if (bean != null) {
                                // The verification result is stored in the "phoneNumbindPhone"
                                // preference that the click handlers check. An unverified card
                                // gets the non-cancelable verification dialog, and a verified one
                                // triggers the popup check.
                                if (bean.isShiming.equals("未实名")) {
                                    LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", false);

                                    showShimingDialog();
                                } else {
                                    LD_PreferencesUtil.saveBooleanData("phoneNumbindPhone", true);
                                    checkTanC();
                                }
                                // A frozen card and a stopped line are highlighted in bold with
                                // llk_type_color; other states revert to white and normal so a
                                // previous highlight does not linger.
                                if (bean.isFrozen.equals("已冻结")) {
                                    liuliangKaFreezeTxt.setTextColor(getResources().getColor(R.color.llk_type_color));
                                    liuliangKaFreezeTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    liuliangKaFreezeTxt.setTextColor(getResources().getColor(R.color.white));
                                    liuliangKaFreezeTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                                if (bean.status.equals("停机")) {
                                    liuliangKaStateTxt.setTextColor(getResources().getColor(R.color.llk_type_color));
                                    liuliangKaStateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                } else {
                                    liuliangKaStateTxt.setTextColor(getResources().getColor(R.color.white));
                                    liuliangKaStateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                                }
                                // Both flags are reset on each load and set only with a positive
                                // balance, so a zero or negative balance never enables
                                // self-service unfreezing or restoring.
                                isJieDong = false;
                                isFuJi = false;
                                if (bean.balance > 0) {
                                    isJieDong = bean.isFrozen.equals("已冻结");
                                    isFuJi = bean.status.equals("停机");
                                }
                            }

                        }
                        isOk = true;
                    }

                    // On login or failure the spinner stops and the message shows; isOk is still
                    // set so the gated buttons respond again, and bean keeps its previous value.
                    @Override
                    public void login(String msg) {
                        if (isDestroy) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        displayMessage(msg);
                        isOk = true;
                    }

                    @Override
                    public void fail(String msg) {
                        if (isDestroy) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        displayMessage(msg);
                        isOk = true;
                    }
                });
    }


    /**
     * Posts the signed CHECKTC query. On success it expects JSON with picURL and jumpURL and shows
     * an LLKPopupWindow centred over the title bar. If a key is missing, the JSONException is only
     * printed; isTcShowed is already true, so the popup is never retried. A login response shows
     * the message and goes to login, and a failure shows the message.
     */
    private void checkTanC() {
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long stamp = (System.currentTimeMillis() / 1000);
        map.put("timeStamp", stamp);
        String sign = LD_PreferencesUtil.getStringData("phoneNum", "") + stamp;
        map.put("sign", SomeUtil.getMD5ofStr(sign + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        request.queryStringLiuliangKa(NEWURLAPI.CHECKTC, new HashMap<String, Object>(), jsonStr,
                new NewNetRequest.OnQueryStringListener() {

                    @Override
                    public void success(String msg) {
                        if (isDestroy) {
                            return;
                        }
                        // the popup is shown only once per activity instance
                        if (!isTcShowed) {
                            isTcShowed = true;
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String picUrl = jsonObject.getString("picURL");
                                String jumpUrl = jsonObject.getString("jumpURL");
                                LLKPopupWindow llkPopupWindow = new LLKPopupWindow(LiuliangKaActivity.this, picUrl, jumpUrl);
                                llkPopupWindow.showAtLocation(titlebar, Gravity.CENTER, 0, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void login(String msg) {
                        displayMessage(msg);
                        gotoLogin();
                    }

                    @Override
                    public void fail(String msg) {
                        displayMessage(msg);
                    }
                });
    }

    /**
     * Builds a dialog that cannot be cancelled and has only a confirm button, so the user must go
     * on to LiuliangbaoSmActivity with type 1. isyidong and msg are added when bean is loaded.
     */
    private void showShimingDialog() {

        shiMingdialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您的流量卡未实名").setPositiveButton("去实名", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(LiuliangKaActivity.this, LiuliangbaoSmActivity.class).putExtra("type", 1);
                if (bean != null) {
                    intent.putExtra("isyidong", bean.isyidong).putExtra("msg", bean.msg);
                }
                startActivity(intent);
            }
        }).create();
        shiMingdialog.setCancelable(false);
        shiMingdialog.show();

    }

    /**
     * Clears the static flag so other code no longer sees this screen as created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCreate = false;
    }

    /**
     * Routes every bound button. Several actions require, in order, the stored verification flag,
     * a finished load (isOk) or a loaded bean, and each returns early without feedback when its
     * condition fails.
     */
    @OnClick({R.id.liuliangKa_sm_Ll, R.id.liuliangKa_account_txt, R.id.liuliangKa_buy_txt, R.id.liuliangKa_change_LL,
            R.id.liuliangKa_bk_txt, R.id.liuliangKa_problem_txt, R.id.liuliangKa_edit_pwd_txt,
            R.id.liuliangKa_kf_txt, R.id.liuliangKa_freeze_Ll, R.id.liuliangKa_jb_txt,
            R.id.liuliangKa_flow_recharge_txt, R.id.liuliangKa_state_ll,
            R.id.liuliangKa_history_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liuliangKa_sm_Ll:
                // The preference persists across launches, so before the first load finishes, the
                // value from an earlier session decides whether this gate opens.
                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                    return;
                }
                // For a verified card, tapping the verification row reopens the jump dialog
                // whenever the server supplied a JumpType.
                if (bean != null) {
                    if (bean.JumpType != 0) {
                        showRequestWxMinAppDialog(bean.JumpUrl, bean.JumpType, bean.JumpTips);
                    }
                }
                break;
            case R.id.liuliangKa_flow_recharge_txt:
                // Recharge opens only after the load finished and bean exists, and the card record
                // is passed on.
                if (isOk) {

                    if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                        showShimingDialog();
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    startActivity(new Intent(this, LiuliangKaCzActivity.class).putExtra("bean", bean));
                }
                break;
            case R.id.liuliangKa_account_txt:

                if (isOk) {

                    if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                        showShimingDialog();
                        return;
                    }
                    // The balance screen opens only after the server's recharge check succeeds.
                    requestCanAccount();
                }

                break;
            case R.id.liuliangKa_edit_pwd_txt:
                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                    return;
                }
                startActivity(new Intent(this, LiuliangKaEditPwdActivity.class));
                break;
            case R.id.liuliangKa_bk_txt:

                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                    return;
                }
                if (bean == null) {
                    return;
                }
                // Reissue opens LiuliangbaoSmActivity with type 2 and passes whether bean reports
                // the card as unverified.
                startActivity(new Intent(this, LiuliangbaoSmActivity.class).putExtra("type", 2).putExtra("isShiMing", bean.isShiming.equals("未实名")));
                break;
            case R.id.liuliangKa_problem_txt:
                startActivity(new Intent(this, WebActivity.class).putExtra("weburl", LiuliangkaConstant
                        .CHANGJIANWENTI));
                break;
            case R.id.liuliangKa_kf_txt:
                // The customer-service URL is fetched anew on every tap.
                requestKefuUrl();
                break;
            case R.id.liuliangKa_freeze_Ll:
                // Without the flag computed in onLoad the tap is ignored; confirming sends the
                // "jiedong" operation.
                if (isJieDong) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定自助解冻吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goJieDong("jiedong");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.liuliangKa_jb_txt:
                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                    return;
                }
                if (bean == null) {
                    return;
                }
                startActivity(new Intent(this, LLBAndLLKUnbindActivity.class).putExtra("bean", bean));
                break;
            case R.id.liuliangKa_buy_txt:
                if (!LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                    showShimingDialog();
                    return;
                }

                if (bean == null) {
                    return;
                }

                startActivity(new Intent(this, IntelligenceZd2Activity.class).putExtra("bean", bean));
                break;
            // The change-card screen opens only once the load has finished, and a toast answers
            // earlier taps.
            case R.id.liuliangKa_change_LL:
                if (isOk) {

                    startActivity(new Intent(LiuliangKaActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 1));
                } else {
                    ToastUtil.showShortToast(this, "数据加载中请稍等");
                }

                break;
            case R.id.liuliangKa_state_ll:
                // Without the flag computed in onLoad the tap is ignored; confirming sends the
                // "fuji" operation.
                if (isFuJi) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("确定自助复机吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            goJieDong("fuji");
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;
            case R.id.liuliangKa_history_txt:
                startActivity(new Intent(this, LiuliangbaoRecordActivity.class).putExtra("type", 1));
                break;
        }

    }


    /**
     * Decides whether the reissue button or the Space in its place is visible. Success shows the
     * button. Failure hides it only when the message is exactly "不可补卡", and any other failure
     * message shows it. A login response shows the message and redirects to login.
     */
    private void requestCanBuKa() {
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long stamp = (System.currentTimeMillis() / 1000);
        map.put("timeStamp", stamp);
        String sign = LD_PreferencesUtil.getStringData("phoneNum", "") + stamp;
        map.put("sign", SomeUtil.getMD5ofStr(sign + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        request.queryStringLiuliangKa("Transfer/CheckBuka", new HashMap<String, Object>(), jsonStr, new NewNetRequest
                .OnQueryStringListener() {
            @Override
            public void success(String msg) {
                if (isDestroy) {
                    return;
                }
                liuliangKaBkTxt.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                if (isDestroy) {
                    return;
                }
                LogUtil.d("liuliangka", "fail: " + msg);
                if (msg.equals("不可补卡")) {
                    liuliangKaBkTxt.setVisibility(View.GONE);
                    space.setVisibility(View.VISIBLE);
                } else {
                    liuliangKaBkTxt.setVisibility(View.VISIBLE);
                    space.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Unsigned query with KefuType 2 and Version 2. On success it opens the customer-service page
     * from the "_url" field, a parse error is only printed, a failure shows the message, and a
     * login response is ignored.
     */
    private void requestKefuUrl() {
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 2);
        map.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    startActivity(new Intent(LiuliangKaActivity.this, LiuliangBaoKeFuActivity.class).putExtra("weburl", jsonObject.getString("_url")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }

            @Override
            public void login(String msg) {

            }
        });
    }

    /**
     * Signed CECKRECHARGE check. Success opens LLKBalanceActivity with bean and type 0, a failure
     * shows the server message in a dialog, and a login response redirects to login.
     */
    private void requestCanAccount() {
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long stamp = (System.currentTimeMillis() / 1000);
        map.put("timeStamp", stamp);
        String sign = LD_PreferencesUtil.getStringData("phoneNum", "") + stamp;
        map.put("sign", SomeUtil.getMD5ofStr(sign + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        request.queryStringLiuliangKa(NEWURLAPI.CECKRECHARGE, new HashMap<String, Object>(), jsonStr,
                new NewNetRequest.OnQueryStringListener() {
                    @Override
                    public void success(String msg) {
                        startActivity(new Intent(LiuliangKaActivity.this, LLKBalanceActivity.class).putExtra("bean",
                                bean).putExtra("type", 0));
                    }

                    @Override
                    public void login(String msg) {
                        displayMessage(msg);
                        gotoLogin();
                    }

                    @Override
                    public void fail(String msg) {
                        LD_DialogUtil.showDialog(LiuliangKaActivity.this, "提示", msg, "确定", new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
    }
    /**
     * Shows the progress dialog and posts the operation type ("jiedong" or "fuji") as method. The
     * type is also appended to the signature input, giving the MD5 of phoneNum + timestamp + type
     * + key. Every outcome dismisses the progress and shows the message, but the status is not
     * reloaded, so the flags keep their values until the next refresh.
     */
    private void goJieDong(String type) {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long stamp = (System.currentTimeMillis() / 1000);
        map.put("timeStamp", stamp);
        map.put("method", type);
        String sign =  LD_PreferencesUtil.getStringData("phoneNum", "")  + stamp + type;
        map.put("sign", SomeUtil.getMD5ofStr(sign + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        String jsonStr = jsonObject.toString();
        request.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap<String, Object>(), jsonStr,
                new NewNetRequest.OnUploadListener() {
                    @Override
                    public void success(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }

                    @Override
                    public void login(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }

                    @Override
                    public void fail(String msg) {
                        dialogDismiss();
                        displayMessage(msg);
                    }

                });
    }


}
