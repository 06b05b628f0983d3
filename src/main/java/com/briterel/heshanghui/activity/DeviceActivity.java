/*
 * Shows the state of the device whose id is saved in the "ssid" preference: remaining time, data
 * used, status and real-name verification, plus an ad slider and shortcut buttons. initView,
 * pull-to-refresh, a LiuliangbaoRefreshEvent and a matching deep link all run onLoad, which fills
 * the views from the "Surplus_Flow" response and picks a verification dialog. onLoad also saves
 * the "isssidbindPhone" preference, which the click handler reads to decide between opening
 * recharge and showing that dialog again. For a live-verified device the agreement dialog
 * (requestSmInfo, then showExplanationDialog) appears until the user agrees, and after that
 * requestTC shows its popup at most once per activity instance. Network callbacks that touch views
 * return early once isDestroy is set.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangbaoRefreshEvent;
import com.briterel.heshanghui.model.DeviceButton;
import com.briterel.heshanghui.model.HomeAdPicList;
import com.briterel.heshanghui.model.LiuliangbaoInfo;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.model.TCModel;
import com.briterel.heshanghui.myhttp.NetRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.UserClick;
import com.briterel.heshanghui.view.LLKPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量宝界面
 */
public class DeviceActivity extends BaseTitleActivity {
    @BindView(R.id.liuliangbao_img)
    ImageView liuliangbaoImg;
    @BindView(R.id.liuliangbao_used)
    TextView liuliangbaoUsed;
    @BindView(R.id.liuliangbao_all_txt)
    TextView liuliangbaoAllTxt;
    @BindView(R.id.liuliangbao_cz_txt)
    TextView liuliangbaoCzTxt;
    @BindView(R.id.liuliangbao_buy_txt)
    TextView liuliangbaoBuyTxt;
    @BindView(R.id.liuliangbao_sign_txt)
    TextView liuliangbaoSignTxt;
    @BindView(R.id.liuliangbao_kefu_txt)
    TextView liuliangbaoKefuTxt;
    @BindView(R.id.liuliangbao_state_txt)
    TextView liuliangbaoStateTxt;
    @BindView(R.id.liuliangbao_sm_txt)
    TextView liuliangbaoSmTxt;
    @BindView(R.id.liuliangbao_sy_txt)
    TextView liuliangbaoSyTxt;
    @BindView(R.id.liuliangbao_ssid)
    TextView liuliangbaoSsid;
    @BindView(R.id.liuliangbao_sm_Ll)
    LinearLayout liuliangbaoSmLl;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Last successful load result; null until then, so the recharge and verification handlers call
     * onLoad instead of reading it.
     */
    LiuliangbaoInfo info;
    @BindView(R.id.liuliangbao_change_LL)
    LinearLayout liuliangbaoChangeLL;
    @BindView(R.id.img_logo)
    CircleImageView imgLogo;
    @BindView(R.id.llb_slider)
    SliderLayout llbSlider;
    SystemInfoModel infoModel;
    /**
     * Agree button of the agreement dialog, kept so the countdown timer can relabel and enable it.
     */
    private TextView pb;
    /**
     * Countdown that holds the agree button disabled; cancelled before a new agreement dialog is
     * built and in onDestroy.
     */
    private CountDownTimer downTimer;
    /**
     * Agreement dialog; requestSmInfo checks it so a reload does not stack a second one, and the
     * generic verification dialog dismisses it first.
     */
    private AlertDialog dialog;
    /**
     * Set on the first successful popup response, so later loads in the same instance do not show
     * the popup again.
     */
    private boolean isTcShowed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbao;
    }

    /**
     * If either the stored ssid or the previous flow id is empty, opens device selection with type
     * 0 and finishes; otherwise shows the saved ssid and loads. The refresh listener and slider
     * setup run in both branches.
     */
    @Override
    protected void initView() {
        UserClick.upLoad(4);
        mTvTitle.setText("流量宝");

        if (LoginInfoUtil.getSsId().isEmpty() || LoginInfoUtil.getFlowPreCiOuSid().isEmpty()) {
            startActivity(new Intent(this, LiuliangbaoGLActivity.class).putExtra("type", 0));
            finish();
        } else {
            liuliangbaoSsid.setText(LD_PreferencesUtil.getStringData("ssid", ""));
            onLoad();
        }
        // Only pull-to-refresh is used here; load-more is turned off because the screen shows one
        // device, not a list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                onLoad();
            }
        });

        // Slider height is two fifths of the screen width with integer math, e.g. 1080 px wide
        // gives 432 px.
        llbSlider.getLayoutParams().height = LD_SystemUtils.getScreenWidth(this) * 2 / 5;
        requestAdPic();
    }

    /**
     * Requests ad pictures with AdType 5; failures are ignored, so the slider keeps whatever it
     * already holds.
     */
    private void requestAdPic() {
        NewNetRequest<HomeAdPicList> request = new NewNetRequest<>();
        HashMap map = new HashMap();
        map.put("AdType", 5);
        request.queryList(NEWURLAPI.ADPICLIST, HomeAdPicList.class, map, new NewNetRequest.OnQueryListListener<HomeAdPicList>() {
            @Override
            public void success(List<HomeAdPicList> response) {
                if (isDestroy) return;
                // A single picture stops auto-cycling; any other count, including zero, starts it
                // before the slider is rebuilt.
                if (response.size() == 1) {
                    llbSlider.stopAutoCycle();
                } else {
                    llbSlider.startAutoCycle();
                }
                initHomeSlider(response);
            }

            @Override
            public void fail(String status) {
            }

            @Override
            public void login(String status) {
            }
        });
    }

    /**
     * Fetches popup content with empty parameters; on success the popup is centered over the logo
     * view, and failures are silent.
     */
    private void requestTC() {
        NewNetRequest<TCModel> request = new NewNetRequest<>();
        request.queryModelNo(NEWURLAPI.LLBTC, TCModel.class, new HashMap(), new NewNetRequest.OnQueryModelListener<TCModel>() {
            @Override
            public void success(TCModel response) {
                if (isDestroy) return;
                if (!isTcShowed) {
                    isTcShowed = true;
                    LLKPopupWindow popupWindow = new LLKPopupWindow(DeviceActivity.this, response);
                    popupWindow.showAtLocation(imgLogo, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void fail(String status) {
            }

            @Override
            public void login(String status) {
            }
        });
    }

    /**
     * If no ssid is saved, redirects to device selection and finishes. It then checks the launch
     * intent's data URI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("Tag", "onResume: ");
        if (LD_PreferencesUtil.getStringData("ssid", "").equals("")) {
            startActivity(new Intent(this, LiuliangbaoGLActivity.class).putExtra("type", 0));
            displayMessage("请先选择设备");
            finish();
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            // A URI containing "datatalent" reloads only when its text contains the character "1"
            // anywhere. The data is cleared in both cases so a later resume does not handle the
            // same URI again.
            if (data != null && data.toString().contains("datatalent")) {
                if (data.toString().contains("1")) {
                    onLoad();
                    intent.setData(null);
                } else {
                    intent.setData(null);
                }
            }
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * On a refresh event the status texts are cleared first, so values of the previous device are
     * not shown while the newly saved ssid loads.
     */
    @Override
    public void event(BaseEvent baseEvent) {
        super.event(baseEvent);
        if (baseEvent instanceof LiuliangbaoRefreshEvent) {
            liuliangbaoStateTxt.setText("");
            liuliangbaoSmTxt.setText("");
            liuliangbaoSyTxt.setText("");
            liuliangbaoSsid.setText(LD_PreferencesUtil.getStringData("ssid", ""));
            onLoad();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the agree button after the screen is
        // gone.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    /**
     * Shows the loading dialog and posts the saved ssid and the logged-in CustomerID. On success
     * it stops the refresh animation, hides the dialog, fills the screen and picks a verification
     * dialog. A null response finishes the screen.
     */
    private void onLoad() {
        NetRequest<LiuliangbaoInfo> netRequest = new NetRequest<>();
        dialogShow();
        Map map = new HashMap();
        map.put("ssid", LD_PreferencesUtil.getStringData("ssid", ""));
        map.put("CustomerID", BaseApplication.loginModel.CustomerID);
        netRequest.queryModel("Surplus_Flow", LiuliangbaoInfo.class, map, 1, new NetRequest.OnQueryModelListener<LiuliangbaoInfo>() {
            @Override
            public void success(final LiuliangbaoInfo response) {
                if (isDestroy) return;
                refreshLayout.finishRefresh();
                dialogDismiss();
                if (response != null) {
                    info = response;

                    // Each listed button name makes its matching text visible; unknown names are
                    // ignored, and nothing here hides a button, so one shown by an earlier load
                    // stays visible.
                    for (DeviceButton button : info.buttons) {
                        switch (button.buttonName) {
                            case "流量充值":
                                liuliangbaoCzTxt.setVisibility(View.VISIBLE);
                                break;
                            case "购买记录":
                                liuliangbaoBuyTxt.setVisibility(View.VISIBLE);
                                break;
                            case "每日签到":
                                liuliangbaoSignTxt.setVisibility(View.VISIBLE);
                                break;
                            case "联系客服":
                                liuliangbaoKefuTxt.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    //状态
                    liuliangbaoStateTxt.setText(info.zhuangtai);

                    // Dialog choice for an unverified device, in the same order as in the click
                    // handler: IsRealName false gives the ReallNameMsg dialog, else IsBlack gives
                    // the server Msg dialog, else the generic one.
                    if (info.shiming.equals("未实名")) {
                        //实名方式
                        liuliangbaoSmTxt.setText(info.shiming);

                        if (!info.IsRealName) {
                            showRealNameDialog(info.ReallNameMsg);
                        } else if (info.IsBlack) {
                            showShimingDialog(info.Msg);
                        } else {
                            showShimingDialog();
                        }

                        // Saving false makes the recharge and verification clicks show these
                        // dialogs again instead of opening recharge.
                        LD_PreferencesUtil.saveBooleanData("isssidbindPhone", false);
                    } else {
                        //已实名
                        if (!info.isAlive) {
                            // In this branch isssidbindPhone is saved as false, so the recharge
                            // button stays blocked until a later load finds the device live-verified.
                            LD_PreferencesUtil.saveBooleanData("isssidbindPhone", false);
                            // The verified label gets the "(未活体)" suffix so the row shows that
                            // live verification is still missing.
                            liuliangbaoSmTxt.setText(info.shiming + "(未活体)");
                            // The "去实名" button opens the server's aliveJumpUrl in WebActivity;
                            // "暂不实名" only closes the dialog.
                            LD_DialogUtil.showDialog(DeviceActivity.this, "注意", info.aliveMessage, "去实名", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String url = info.aliveJumpUrl;
                                    Intent intent = new Intent(DeviceActivity.this, WebActivity.class);
                                    intent.putExtra("weburl", url);
                                    startActivity(intent);
                                }
                            }, "暂不实名", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            liuliangbaoSmTxt.setText(info.shiming);
                            // True here lets the recharge button open DeviceRechargeActivity
                            // directly.
                            LD_PreferencesUtil.saveBooleanData("isssidbindPhone", true);
                            //该设备尚未同意过协议时先展示协议，否则展示弹窗
                            if (!LoginInfoUtil.getSsId().equals(LD_PreferencesUtil.getStringData("sm" + LoginInfoUtil.getSsId(), ""))) {
                                // The agreement is recorded by the agree button in
                                // showExplanationDialog as key "sm" plus ssid holding the ssid
                                // itself, so a missing or different value means not yet agreed.
                                requestSmInfo();
                            } else {
                                requestTC();
                            }
                        }
                    }

                    try {
                        // Remaining validity in milliseconds. Each unit uses long division, which
                        // truncates before BigDecimal sees the value, e.g. 2.9 days shows "2天", 90
                        // minutes shows "1小时", 30 minutes gives "不足一小时", and zero or less gives
                        // "已到期".
                        long time = SomeUtil.dateToStamp(info.endTime) - SomeUtil.dateToStamp(info.currentTime);
                        //有效时间剩余
                        String hourStr;
                        if (time > 0) {
                            if (time / 1000 / 86400 >= 1) {
                                hourStr = new BigDecimal(time / 1000 / 86400).setScale(0, BigDecimal.ROUND_HALF_UP) + "天";
                            } else if ((time / 1000 / 86400 < 1) && (time / 1000 / 3600 >= 1)) {
                                hourStr = new BigDecimal(time / 1000 / 3600).setScale(0, BigDecimal.ROUND_HALF_UP) + "小时";
                            } else if ((time / 1000 / 3600 < 1)) {
                                hourStr = "不足一小时";
                            } else hourStr = "";
                        } else {
                            hourStr = "已到期";
                        }
                        liuliangbaoSyTxt.setText(hourStr);

                        float mb;
                        // already is divided by 1024 to choose the unit: "2048" gives 2.00G, "512"
                        // gives 0.5 and shows "512.00M", and "-1" shows "获取异常".
                        if (!info.already.equals("-1")) {
                            mb = Float.valueOf(info.already) / 1024;
                            if ((mb) >= 1) {
                                liuliangbaoUsed.setText(String.format("%.2fG", (mb)));
                            } else {
                                liuliangbaoUsed.setText(String.format("%.2fM", Float.valueOf(info.already)));
                            }
                        } else {
                            liuliangbaoUsed.setText("获取异常");
                        }

                        liuliangbaoSyTxt.setText(hourStr);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                    displayMessage("数据异常请重试");
                }
            }

            // On failure the server status is shown and the loading dialog and refresh animation
            // are stopped; earlier data stays on screen.
            @Override
            public void fail(String status) {
                if (isDestroy) return;
                dialogDismiss();
                displayMessage(status);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Generic, non-cancelable prompt whose only button opens LiuliangbaoSmActivity, so the user
     * cannot dismiss it without going to verification.
     */
    private void showShimingDialog() {
        //已有弹窗在显示时先关闭
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog shimingDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("您的设备未实名")
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转实名认证页面
                        Intent intent = new Intent(DeviceActivity.this, LiuliangbaoSmActivity.class);
                        startActivity(intent);
                    }
                }).create();
        shimingDialog.setCancelable(false);
        shimingDialog.show();
    }


    /**
     * Shows the server's real-name message with a single confirm button that only closes it.
     */
    private void showRealNameDialog(String s) {
        LD_DialogUtil.showDialog(this, "注意", s, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same non-cancelable prompt as the generic one but with the server message; it uses a local
     * dialog, so the agreement dialog field is left untouched.
     */
    private void showShimingDialog(String message) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //跳转实名认证页面
                        Intent intent = new Intent(DeviceActivity.this, LiuliangbaoSmActivity.class);
                        startActivity(intent);
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Clears and rebuilds the slider; j captures each index so a click opens that slide's own
     * target.
     */
    private void initHomeSlider(List<HomeAdPicList> homeAdPics) {
        llbSlider.removeAllSliders();
        for (int i = 0; i < homeAdPics.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView.image(homeAdPics.get(i)._picpath);

            final int j = i;
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    advTo(homeAdPics.get(j)._pictype, homeAdPics.get(j)._toid);
                }
            });
            llbSlider.addSlider(textSliderView);
        }
    }

    /**
     * Routes an ad click by picture type: 1 product detail, 2 goods list, 5 web page, 6 coupons
     * after a login check; other types do nothing.
     */
    public void advTo(int Pictype, String Toid) {
        switch (Pictype) {
            case 1://商品详情
                startActivity(new Intent(this, ProductDetailActivity.class).putExtra("productId", Toid));
                break;
            case 2://商品列表
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("typeID", Toid));
                break;
            case 5:
                Intent intent = new Intent(this, WebActivity.class);
                // The customer id is appended with "&" when the target already has a query, e.g.
                // "page?a=1" becomes "page?a=1&customerId=42", and with "?" otherwise; with no
                // login model nothing is appended.
                if (Toid.contains("?")) {
                    String url = Toid + (BaseApplication.loginModel == null ? "" : "&customerId=" + BaseApplication.loginModel.CustomerID);
                    intent.putExtra("weburl", url);
                    LogUtil.d("TAG", ": " + url);
                    startActivity(intent);
                } else {
                    String url = Toid + (BaseApplication.loginModel == null ? "" : "?customerId=" + BaseApplication.loginModel.CustomerID);
                    intent.putExtra("weburl", url);
                    LogUtil.d("TAG", ": " + url);
                    startActivity(intent);
                }
                break;
            case 6:
                if (checkLogin()) {
                    startActivity(new Intent(this, CouponActivity.class));
                }
                break;
        }
    }


    /**
     * Sign-in and device change open directly. Recharge reloads when no data is loaded, opens
     * recharge when the device is flagged verified, and otherwise shows the verification dialog.
     * Purchase records need a saved ssid. The verification row acts only when the device is not
     * flagged.
     */
    @OnClick({2131231436, 2131231431, 2131231439, 2131231432, 2131231438, 2131231441, 2131231440})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.liuliangbao_sign_txt:
                startActivity(new Intent(this, SignInActivity.class));
                break;
            case R.id.liuliangbao_cz_txt:
                if (info == null) {
                    onLoad();
                    return;
                }
                if (LD_PreferencesUtil.getBooleanData("isssidbindPhone", false)) {
                    Intent intent = new Intent(this, DeviceRechargeActivity.class);
                    intent.putExtra("LiuliangbaoInfo", info);
                    startActivity(intent);
                } else {
                    if (!info.IsRealName) {
                        showRealNameDialog(info.ReallNameMsg);
                    } else if (info.IsBlack) {
                        showShimingDialog(info.Msg);
                    } else {
                        showShimingDialog();
                    }
                }
                break;
            case R.id.liuliangbao_buy_txt:
                if (!LD_PreferencesUtil.getStringData("ssid", "").equals("")) {
                    startActivity(new Intent(this, LiuliangbaoRecordActivity.class).putExtra("type", 0));
                } else {
                    displayMessage("请先绑定设备id");
                }
                break;
            case R.id.liuliangbao_sm_Ll:
                if (!LD_PreferencesUtil.getBooleanData("isssidbindPhone", false)) {
                    if (info == null) {
                        onLoad();
                        return;
                    }
                    if (!info.IsRealName) {
                        showRealNameDialog(info.ReallNameMsg);
                    } else if (info.IsBlack) {
                        showShimingDialog(info.Msg);
                    } else {
                        showShimingDialog();
                    }
                }
                break;
            case R.id.liuliangbao_kefu_txt:
                requestKefuUrl();
                break;
            case R.id.liuliangbao_change_LL:
                startActivity(new Intent(this, LiuliangbaoGLActivity.class).putExtra("type", 0));
                break;
        }
    }

    /**
     * Requests the support address with KefuType 3 and Version 2, reads "_url" from the JSON reply
     * and opens the support web screen. A malformed reply is only logged, and a failure shows its
     * status.
     */
    private void requestKefuUrl() {
        NewNetRequest<String> request = new NewNetRequest<>();
        Map<String, Object> params = new HashMap<>();
        params.put("KefuType", 3);
        params.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, params, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String response) {
                try {
                    JSONObject js = new JSONObject(response);
                    Intent intent = new Intent(DeviceActivity.this, LiuliangBaoKeFuActivity.class);
                    intent.putExtra("weburl", js.getString("_url"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String status) {

            }

            @Override
            public void fail(String status) {
                displayMessage(status);
            }
        });
    }


    /**
     * Loads the agreement text; the dialog is shown only when none is open, and a null text
     * becomes an empty page. Login and failure callbacks only dismiss the loading dialog.
     */
    private void requestSmInfo() {
        NewNetRequest<SystemInfoModel> request = new NewNetRequest<>();
        request.queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, new HashMap(), new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel response) {
                if (isDestroy) return;
                infoModel = response;
                if (dialog == null || !dialog.isShowing()) {
                    showExplanationDialog(response._llbxieyi == null ? "" : response._llbxieyi);
                }
            }

            @Override
            public void login(String status) {
                dialogDismiss();
            }

            @Override
            public void fail(String status) {
                dialogDismiss();
            }
        });
    }


    /**
     * Builds the non-cancelable agreement dialog. Any earlier countdown is cancelled first so two
     * timers never drive the same button field.
     */
    private void showExplanationDialog(String webData) {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_web, null, false);
        WebView webView = view.findViewById(R.id.dialog_webView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenHeight = dm.heightPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
        // The web view takes six tenths of the screen height, e.g. 2000 px gives 1200 px.
        layoutParams.height = mScreenHeight * 6 / 10;
        webView.setLayoutParams(layoutParams);
        // The agreement HTML is loaded with no base URL; the plain WebViewClient keeps link
        // navigation inside this view.
        webView.loadDataWithBaseURL(null, webData, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setCancelable(false);
        dialog.show();
        pb = view.findViewById(R.id.positiveButton);
        LinearLayout pn_ll = view.findViewById(R.id.dialog_pn_ll);
        pn_ll.setVisibility(View.VISIBLE);
        pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records agreement for the saved ssid, which onLoad checks so the next load goes
                // straight to the popup.
                LD_PreferencesUtil.saveStringData("sm" + LD_PreferencesUtil.getStringData("ssid", ""), LD_PreferencesUtil.getStringData("ssid", ""));
                dialog.dismiss();
            }
        });
        // Over 5500 ms with one-second ticks, the label counts down from "同意(5)" with the button
        // disabled; onFinish enables it with the plain "同意" label.
        downTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pb == null) return;
                pb.setText("同意(" + (millisUntilFinished / 1000) + ")");
                pb.setEnabled(false);
            }

            @Override
            public void onFinish() {
                if (pb == null) return;
                onTick(1000);
                pb.setText("同意");
                pb.setEnabled(true);
            }
        }.start();
        // Disagreeing closes the dialog and this screen and opens device selection with disagree
        // set to true.
        TextView nagativeBtn = view.findViewById(R.id.negativeButton);
        nagativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(DeviceActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 0).putExtra("disagree", true));
            }
        });
    }
}
