/*
 * Shows the flow-package screen for the device stored under the "ssid" preference, sending the
 * user to the device-selection screen when no device is set. onLoad fetches the device's record
 * into info, which fills the status, remaining-time and used-amount labels and picks which
 * real-name dialog to show. Each load also stores the "isssidbindPhone" flag that later gates the
 * recharge and real-name taps. When the status is real-named, the first load per device opens an
 * agreement dialog with a countdown; after that, requestTC shows a one-time popup.
 * Pull-to-refresh, refresh events and a returning "datatalent" link all re-run onLoad.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class LiuliangbaoActivity extends BaseTitleActivity {
    @BindView(R.id.liuliangbao_state_txt)
    TextView liuliangbaoStateTxt;
    @BindView(R.id.liuliangbao_sm_txt)
    TextView liuliangbaoSmTxt;
    @BindView(R.id.liuliangbao_sy_txt)
    TextView liuliangbaoSyTxt;
    @BindView(R.id.liuliangbao_cz_txt)
    TextView liuliangbaoCzTxt;
    @BindView(R.id.liuliangbao_kefu_txt)
    TextView liuliangbaoKefuTxt;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.liuliangbao_buy_txt)
    TextView liuliangbaoBuyTxt;
    @BindView(R.id.liuliangbao_ssid)
    TextView liuliangbaoSsid;
    @BindView(R.id.liuliangbao_change_LL)
    LinearLayout liuliangbaoChangeLL;
    @BindView(R.id.liuliangbao_img)
    ImageView liuliangbaoImg;
    @BindView(R.id.liuliangbao_all_txt)
    TextView liuliangbaoAllTxt;
    @BindView(R.id.liuliangbao_used)
    TextView liuliangbaoUsed;
    @BindView(R.id.liuliangbao_sm_Ll)
    LinearLayout liuliangbaoSmLl;
    /**
     * Last record returned by onLoad; it stays null until a load succeeds, so the tap handlers
     * call onLoad instead of acting while it is null.
     */
    LiuliangbaoInfo info;
    @BindView(R.id.llb_slider)
    SliderLayout llbSlider;
    @BindView(R.id.img_logo)
    CircleImageView imgLogo;

    @Override
    protected void initView() {
        UserClick.upLoad(4);
        mTvTitle.setText("流量宝");
        // Both LoginInfoUtil ids must be non-empty to stay here; otherwise the device screen opens
        // with type 0 and this activity finishes, though the refresh and slider setup below still
        // run first.
        if (LoginInfoUtil.getSsId().isEmpty()|| LoginInfoUtil.getFlowPreCiOuSid().isEmpty()){
            startActivity(new Intent(LiuliangbaoActivity.this,LiuliangbaoGLActivity.class).putExtra("type",0));
            finish();
        }else {
            liuliangbaoSsid.setText(LD_PreferencesUtil.getStringData("ssid",""));
            onLoad();
        }
        // Load-more is off because the page shows one record; pull-to-refresh re-runs onLoad,
        // whose success and fail callbacks both call finishRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onLoad();
            }
        });

        // Slider height is two fifths of the screen width, e.g. 1080 px wide gives 432 px.
        llbSlider.getLayoutParams().height = LD_SystemUtils.getScreenWidth(this) * 2 / 5;
        requestAdPic();
    }

    /**
     * 轮播
     */
    private void requestAdPic() {
        // Failures and login callbacks are ignored, so the slider simply stays empty when the ad
        // request does not succeed.
        NewNetRequest<HomeAdPicList> request = new NewNetRequest<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("AdType", 5);
        request.queryList(NEWURLAPI.ADPICLIST, HomeAdPicList.class, map, new NewNetRequest.OnQueryListListener<HomeAdPicList>() {
            @Override
            public void success(List<HomeAdPicList> list) {
                if (isDestroy) {
                    return;
                }
                // A single image stops auto-cycling so it does not flip to itself; two or more
                // restart it before initHomeSlider rebuilds the slides.
                if (list.size() == 1) {
                    llbSlider.stopAutoCycle();
                } else {
                    llbSlider.startAutoCycle();
                }
                initHomeSlider(list);
            }

            @Override
            public void fail(String result) {
            }

            @Override
            public void login(String result) {

            }
        });
    }
    /**
     * Fetches a popup image and jump URL; onLoad may call this after every refresh, but isTcShowed
     * lets the popup open only once per activity instance.
     */
    private void requestTC(){
        new NewNetRequest<TCModel>().queryModelNo(NEWURLAPI.LLBTC, TCModel.class, new HashMap<>(), new NewNetRequest.OnQueryModelListener<TCModel>() {
            @Override
            public void success(TCModel tcModel) {
                if (isDestroy) {
                    return;
                }
                if (!isTcShowed){
                    isTcShowed=true;
                    new LLKPopupWindow(LiuliangbaoActivity.this,tcModel.picURL,tcModel.jumpURL).showAtLocation(imgLogo, Gravity.CENTER,0,0);
                }

            }

            @Override
            public void fail(String result) {

            }

            @Override
            public void login(String result) {

            }
        });
    }

    /**
     * Set on the first successful requestTC response and never reset.
     */
    private boolean isTcShowed;

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("Tag", "onResume: ");
        // Re-checks the stored device on every resume, e.g. after returning from the device screen
        // with nothing chosen, and leaves with a prompt if it is empty.
        if (LD_PreferencesUtil.getStringData("ssid","").equals("")){
            startActivity(new Intent(this,LiuliangbaoGLActivity.class).putExtra("type",0));
            displayMessage("请先选择设备");
            finish();
        }

        // A data URI containing "datatalent" reloads the record only if it also contains the
        // character "1" anywhere; the data is cleared in both branches so a later onResume does
        // not act on the same link again.
        Intent intent = getIntent();
        if (intent != null) {
            Uri url = intent.getData();
            if (url != null) {
                if (url.toString().contains("datatalent")) {
                    if (url.toString().contains("1")) {
                        onLoad();
                        intent.setData(null);
                    }else {
                        intent.setData(null);
                    }
                }
            }
        }
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    public void event(BaseEvent baseEvent) {
        super.event(baseEvent);
        // Clears the three status labels so values from the previous device are not shown while
        // the new record loads, then re-reads the stored ssid.
        if (baseEvent instanceof LiuliangbaoRefreshEvent) {
            //刷新页面
            liuliangbaoStateTxt.setText("");
            liuliangbaoSmTxt.setText("");
            liuliangbaoSyTxt.setText("");
            liuliangbaoSsid.setText(LD_PreferencesUtil.getStringData("ssid",""));
            onLoad();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbao;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the agreement countdown so its ticks no longer touch the dialog button after the
        // activity is gone.
        if (downTimer != null)
            downTimer.cancel();
    }

    /**
     * Shows the loading dialog and posts the stored ssid and CustomerID to "Surplus_Flow";
     * BaseApplication.loginModel is dereferenced without a check, so it must be set before this
     * runs.
     */
    private void onLoad() {
        NetRequest<LiuliangbaoInfo> request = new NetRequest<>();
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", LD_PreferencesUtil.getStringData("ssid",""));
        map.put("CustomerID", BaseApplication.loginModel.CustomerID);
        request.queryModel("Surplus_Flow", LiuliangbaoInfo.class, map, 1, new NetRequest.OnQueryModelListener<LiuliangbaoInfo>() {
            @Override
            public void success(LiuliangbaoInfo liuliangbaoInfo) {
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                dialogDismiss();
                if (liuliangbaoInfo != null) {
                    LiuliangbaoActivity.this.info = liuliangbaoInfo;
                    liuliangbaoStateTxt.setText(LiuliangbaoActivity.this.info.zhuangtai);
                    liuliangbaoSmTxt.setText(LiuliangbaoActivity.this.info.shiming);
                    // The three-way choice depends on the server flags: IsRealName false shows
                    // ReallNameMsg, IsBlack shows Msg, otherwise the generic dialog; the false
                    // flag saved afterwards makes the recharge tap show these dialogs again.
                    if (LiuliangbaoActivity.this.info.shiming.equals("未实名")) {
                        if (!LiuliangbaoActivity.this.info.IsRealName) {
                            //没有实名
                            showRealNameDialog(info.ReallNameMsg);
                        }else if (LiuliangbaoActivity.this.info.IsBlack){
                            //在黑名单中
                            showShimingDialog(info.Msg);
                        }else {
                            showShimingDialog();
                        }
                        LD_PreferencesUtil.saveBooleanData("isssidbindPhone",false);
                    }else{
                        LD_PreferencesUtil.saveBooleanData("isssidbindPhone",true);
                        // The agree button stores the ssid under the key "sm" plus the ssid, e.g.
                        // key "smabc" holding "abc"; a missing or different value means the
                        // agreement has not been accepted, so requestSmInfo shows it, otherwise
                        // requestTC runs.
                        if (!LoginInfoUtil.getSsId().equals(LD_PreferencesUtil.getStringData("sm"+LoginInfoUtil.getSsId(),""))){
                            requestSmInfo();
                        }else {
                            requestTC();
                        }

                    }

                    String syTime = "";
                    try {
                        // Milliseconds left until endTime, both parsed by SomeUtil.dateToStamp; a
                        // ParseException skips the labels below and leaves them unchanged.
                        long a = SomeUtil.dateToStamp(liuliangbaoInfo.endTime) - SomeUtil.dateToStamp(liuliangbaoInfo.currentTime);
                        if (a > 0) {
                            // Integer division truncates before BigDecimal is built, e.g. a =
                            // 250,000,000 ms (about 2.9 days) gives 2天.
                            if (a / 1000 / 60 / 60 / 24 >= 1) {
                                syTime = new BigDecimal(a / 1000 / 60 / 60 / 24).setScale(0, BigDecimal.ROUND_HALF_UP) + "天";
                            } else if (a / 1000 / 60 / 60 / 24 < 1 && a / 1000 / 60 / 60 >= 1) {
                                // Under a day but at least an hour, e.g. a = 7,200,000 ms gives
                                // 2小时.
                                syTime = new BigDecimal(a / 1000 / 60 / 60).setScale(0, BigDecimal.ROUND_HALF_UP) + "小时";
                            } else if (a / 1000 / 60 / 60 < 1) {
                                // Positive but under an hour.
                                syTime = "不足一小时";

                            }
                        }else {
                            // Zero or negative time left means the package has expired.
                            syTime="已到期";
                        }
                        liuliangbaoSyTxt.setText(syTime);
                        // "-1" marks a value the server could not read; any other value is treated
                        // as megabytes and divided by 1024, e.g. "2048" shows 2.00G while "512"
                        // stays 512.00M.
                        if (!LiuliangbaoActivity.this.info.already.equals("-1")) {
                            float s = Float.valueOf(LiuliangbaoActivity.this.info.already) / 1024;
                            if (s>=1){
                                liuliangbaoUsed.setText(String.format("%.2fG",s));
                            }else {
                                liuliangbaoUsed.setText(String.format("%.2fM",Float.valueOf(LiuliangbaoActivity.this.info.already)));
                            }
                        }else {
                            liuliangbaoUsed.setText("获取异常");
                        }
                        liuliangbaoSyTxt.setText(syTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null record ends the screen with an error message instead of leaving blank
                    // labels.
                    finish();
                    displayMessage("数据异常请重试");
                }
            }

            @Override
            public void fail(String result) {
                // Skips the UI when the activity is destroyed, otherwise ends the loading dialog
                // and refresh and shows the server's failure text.
                if (isDestroy) {
                    return;
                }
                dialogDismiss();
                displayMessage(result);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Agreement dialog created by showExplanationDialog; requestSmInfo does not open another while
     * it is showing, and the no-argument showShimingDialog dismisses it before opening its own.
     */
    private AlertDialog dialog;

    /**
     * Generic not-real-named dialog; it cannot be cancelled, so its only exit is the button that
     * opens LiuliangbaoSmActivity.
     */
    private void showShimingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        AlertDialog shimingDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您的设备未实名")
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(LiuliangbaoActivity.this, LiuliangbaoSmActivity.class);
                        startActivity(intent);
                    }
                })
                .create();
        shimingDialog.setCancelable(false);
        shimingDialog.show();
    }
    /**
     * Shows the server's real-name message; the button only dismisses it and opens nothing.
     */
    private void showRealNameDialog(String msg) {
        LD_DialogUtil.showDialog(this,"注意",msg, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Same dialog as the no-argument version but with the server's message, and it does not
     * dismiss the agreement dialog first.
     */
    private void showShimingDialog(String msg) {
        AlertDialog shimingDialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("去实名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(LiuliangbaoActivity.this, LiuliangbaoSmActivity.class);
                        startActivity(intent);
                    }
                })
                .create();
        shimingDialog.setCancelable(false);
        shimingDialog.show();
    }
    /**
     * Rebuilds every slide from the list; finalI keeps each listener tied to its own item's type
     * and target id.
     */
    private void initHomeSlider(final List<HomeAdPicList> homeAdPicLists) {
        llbSlider.removeAllSliders();
        for (int i = 0; i < homeAdPicLists.size(); i++) {
            TextSliderView sliderView = new TextSliderView(this);
            sliderView.image(homeAdPicLists.get(i)._picpath);
            final int finalI = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    advTo(homeAdPicLists.get(finalI)._pictype, homeAdPicLists.get(finalI)._toid);
                }
            });
            llbSlider.addSlider(sliderView);
        }
    }

    /**
     * Routes an ad tap by type: 1 opens a product, 2 a category, 5 a web page, 6 the coupon list
     * after checkLogin; any other type does nothing.
     */
    public void advTo(int type, String toPicId) {
        switch (type) {
            case 1://商品
                startActivity(new Intent(this, ProductDetailActivity.class).putExtra("productId", toPicId));
                break;

            case 2://分类
                startActivity(new Intent(this, GoodsListActivity.class).putExtra("typeID", toPicId));
                break;
            case 5://其他url
                Intent intent = new Intent(this, WebActivity.class);
                String url = "";
                // customerId is added with "&" when the target already has a query and with "?"
                // otherwise, e.g. "x/a?b=1" becomes "x/a?b=1&customerId=7"; without a login model
                // the URL is used unchanged.
                if (toPicId.contains("?")) {
                    url = toPicId + (BaseApplication.loginModel != null ? "&customerId=" + BaseApplication.loginModel.CustomerID : "");
                    intent.putExtra("weburl", url);
                    LogUtil.d("TAG", ": "+url);
                    startActivity(intent);
                } else {
                    url = toPicId + (BaseApplication.loginModel != null ? "?customerId=" + BaseApplication.loginModel.CustomerID : "");
                    intent.putExtra("weburl", url);
                    LogUtil.d("TAG", ": "+url);
                    startActivity(intent);
                }
                break;
            case 6:
                if (checkLogin()){
                    startActivity(new Intent(LiuliangbaoActivity.this,CouponActivity.class));
                }
                break;
        }
    }

    @OnClick({2131231452, 2131231447, 2131231455, 2131231448, 2131231454, 2131231457, 2131231456})
    public void onViewClicked(View view) {
        // Dispatches the bound taps by view id.
        switch (view.getId()) {
            case R.id.liuliangbao_buy_txt:
                // Purchase records need a stored device id.
                if (!LD_PreferencesUtil.getStringData("ssid","").equals( ""))//购买记录
                    startActivity(new Intent(LiuliangbaoActivity.this, LiuliangbaoRecordActivity.class).putExtra("type", 0));
                else {
                    displayMessage("请先绑定设备id");
                }
                break;
            case R.id.liuliangbao_change_LL://切换账号
                startActivity(new Intent(LiuliangbaoActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 0));
                break;

            case R.id.liuliangbao_cz_txt:
                // With no record yet this only starts a load, so the user must tap again after it
                // arrives.
                if (info==null){
                    onLoad();
                    return;
                }
                // Uses the flag saved by the last onLoad: true opens recharge with the current
                // record, false repeats the same real-name dialog choice as onLoad.
                if (LD_PreferencesUtil.getBooleanData("isssidbindPhone",false)){
                    //充值
                    Intent intent= new Intent(LiuliangbaoActivity.this,LiuliangbaoCzActivity.class);
                    intent.putExtra("LiuliangbaoInfo",info);
                    startActivity(intent);
                }else {
                    if (!info.IsRealName) {
                        //没有实名
                        showRealNameDialog(info.ReallNameMsg);
                    }else if (info.IsBlack){
                        //在黑名单中
                        showShimingDialog(info.Msg);
                    }else {
                        showShimingDialog();
                    }

                }
                break;

            case R.id.liuliangbao_kefu_txt://流量宝客服
                requestKefuUrl();
                break;
            case R.id.liuliangbao_sign_txt://签到
                startActivity(new Intent(LiuliangbaoActivity.this,SignInActivity.class));
                break;
            case R.id.liuliangbao_sm_Ll:
                // The real-name row only reacts when the last load saved the device as not
                // real-named.
                if (!LD_PreferencesUtil.getBooleanData("isssidbindPhone",false)){
                    if (info==null){
                        onLoad();
                        return;
                    }
                    if (!info.IsRealName) {
                        //没有实名
                        showRealNameDialog(info.ReallNameMsg);
                    }else if (info.IsBlack){
                        //在黑名单中
                        showShimingDialog(info.Msg);
                    }else {
                        showShimingDialog();
                    }

                }
                break;
        }
    }
    /**
     * Posts KefuType 3 and Version 2 and opens the service page from the "_url" field of the JSON
     * reply; a reply that fails to parse only prints the error, so nothing opens.
     */
    private void requestKefuUrl() {
        NewNetRequest<Object> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 3);
        map.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    Intent intent = new Intent(LiuliangbaoActivity.this, LiuliangBaoKeFuActivity.class);
                    intent.putExtra("weburl", obj.getString("_url"));
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String result) {
                displayMessage(result);
            }

            @Override
            public void login(String result) {
            }
        });
    }
    /**
     * Keeps the system info in infoModel and shows its agreement HTML, or an empty page when
     * _llbxieyi is null, unless the agreement dialog is already visible, which stops repeated
     * refreshes from stacking dialogs.
     */
    private void requestSmInfo(){
        new NewNetRequest<SystemInfoModel>().queryModel(NEWURLAPI.SYSTEMINFO,SystemInfoModel.class,new HashMap(),new NewNetRequest.OnQueryModelListener<SystemInfoModel>(){

            @Override
            public void success(SystemInfoModel systemInfoModel) {
                if (isDestroy) {
                    return;
                }
                infoModel=systemInfoModel;
                if (dialog==null||!dialog.isShowing())
                    showExplanationDialog(systemInfoModel._llbxieyi==null?"":systemInfoModel._llbxieyi);
            }

            @Override
            public void login(String result) {
                // Both failure paths only dismiss the loading dialog; no agreement is shown.
                dialogDismiss();
            }

            @Override
            public void fail(String result) {
                dialogDismiss();
            }
        });
    }

    private CountDownTimer downTimer;
    SystemInfoModel infoModel;

    private void showExplanationDialog(String s) {
        // Cancels any earlier countdown so only one timer drives the shared pb button.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer=null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_web, null, false);
        WebView content = view.findViewById(R.id.dialog_webView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        // The cast requires the WebView's parent in dialog_web to be a LinearLayout; the height is
        // 60% of the screen, e.g. 2000 px gives 1200 px.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
        params.height = height * 6 / 10;
        content.setLayoutParams(params);
        content.loadDataWithBaseURL(null, s, "text/html", "utf-8", null);
        content.getSettings().setJavaScriptEnabled(true);
        content.setWebViewClient(new WebViewClient());
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        // Non-cancelable, so back cannot close it; only agree or disagree can.
        dialog.setCancelable(false);
        dialog.show();
        pb = view.findViewById(R.id.positiveButton);
        LinearLayout dialog_pn_ll = view.findViewById(R.id.dialog_pn_ll);
        dialog_pn_ll.setVisibility(View.VISIBLE);
        pb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the ssid under "sm" plus the ssid makes later loads call requestTC
                // instead of showing this agreement again.
                LD_PreferencesUtil.saveStringData("sm"+LD_PreferencesUtil.getStringData("ssid",""),LD_PreferencesUtil.getStringData("ssid",""));
                dialog.dismiss();
            }
        });
        // 5500 ms with 1000 ms ticks keeps agree disabled while showing the seconds left, e.g. the
        // first tick shows 同意(5).
        downTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (pb == null) {
                    return;
                }
                pb.setText("同意(" + millisUntilFinished / 1000 + ")");
                pb.setEnabled(false);
            }

            @Override
            public void onFinish() {
                if (pb == null) {
                    return;
                }
                // The onTick call briefly sets 同意(1) and disables the button; the next two lines
                // then set 同意 and enable it.
                onTick(1000);
                pb.setText("同意");
                pb.setEnabled(true);
            }
        }.start();
        TextView nb = view.findViewById(R.id.negativeButton);
        // Disagreeing closes this screen and reopens the device screen with "disagree" set to
        // true.
        nb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
                startActivity(new Intent(LiuliangbaoActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 0).putExtra("disagree", true));
            }
        });
    }

    /**
     * Kept as a field so the countdown callbacks can reach the button; they return early when it
     * is null.
     */
    private TextView pb;//注册协议的同意按钮
}
