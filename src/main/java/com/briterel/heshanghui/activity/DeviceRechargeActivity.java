/*
 * Recharge screen for the device id returned by LoginInfoUtil.getSsId(). initView reads a saved
 * agreement flag, shows usage and remaining time from the LiuliangbaoInfo in the intent extras,
 * builds a three-column package grid, and then starts two requests: the package list and the
 * system info that holds the agreement and description HTML. Picking a grid item sets model. The
 * pay button needs both isCheck and a non-null model before it shows a confirmation dialog. That
 * dialog leads either to the pay screen with the chosen model or to the device-change screen.
 * isCheck, model, infoModel and dataList are shared by these callbacks on the main thread, and the
 * agreement dialog's countdown timer is cancelled in onDestroy.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangbaoInfo;
import com.briterel.heshanghui.model.LiuliangbaoPackageBean;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.myhttp.NetRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceRechargeActivity extends BaseTitleActivity {
    @BindView(R.id.liuliangbao_all_txt)
    TextView liuliangbaoAllTxt;
    @BindView(R.id.liuliangbao_state_txt)
    TextView liuliangbaoStateTxt;
    @BindView(R.id.liuliangbao_sm_txt)
    TextView liuliangbaoSmTxt;
    @BindView(R.id.liuliangbao_sy_txt)
    TextView liuliangbaoSyTxt;
    @BindView(R.id.liuliangbao_cz_ssid)
    TextView liuliangbaoCzSsid;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.liuliangbaoCz_used)
    TextView liuliangbaoCzUsed;
    @BindView(R.id.cz_img)
    ImageView cz_img;
    @BindView(R.id.liuliangbao_cz_btn)
    Button czBtn;
    @BindView(R.id.cz_info)
    TextView czInfo;
    @BindView(R.id.cz_info_ll)
    LinearLayout czXieyiLl;
    @BindView(R.id.cz_ll_chk)
    LinearLayout czLlChk;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.liuliangbao_cz_ssid2)
    TextView liuliangbaoCzSsid2;


    /**
     * Backing list of the adapter; it is changed in place and followed by notifyDataSetChanged, so
     * it must never be replaced with another list.
     */
    List<LiuliangbaoPackageBean> dataList = new ArrayList<LiuliangbaoPackageBean>();
    CommonAdapter<LiuliangbaoPackageBean> adapter;
    /**
     * Package the pay button will charge for; it stays null until the list loads or an item is
     * tapped, and the pay button does nothing while it is null.
     */
    LiuliangbaoPackageBean model;
    private String ssid;
    private String isreadssid;
    private int top;

    private SystemInfoModel infoModel;
    /**
     * These two fields always point at the most recent agreement dialog; the timer callbacks read
     * PositiveButton1 through the field, so a newer dialog takes over any older timer's updates.
     */
    private AlertDialog dialog1;
    private Button PositiveButton1;


    /**
     * Only the latest timer is kept, so only that one is cancelled in onDestroy.
     */
    private CountDownTimer downTimer;
    String dialogHints = "";

    @Override
    protected void initView() {
        mTvTitle.setText("流量宝充值");
        ssid = LoginInfoUtil.getSsId();
        // The agreement counts as accepted only when the value stored under "sm" + ssid equals the
        // current ssid, so acceptance is tracked per device; for example, ssid "A1" reads key
        // "smA1". ssid must be non-null here, because equals is called on it.
        isreadssid = LD_PreferencesUtil.getStringData("sm" + ssid, "");
        if (ssid.equals(isreadssid)) {
            isCheck = true;
            czBtn.setBackgroundColor(getResources().getColor(R.color.colorTabBlue));
            cz_img.setImageResource(R.mipmap.register_selected_icon);
        } else {
            isCheck = false;
            czBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_common_gray));
            cz_img.setImageResource(R.mipmap.register_select_default_icon);
        }
        liuliangbaoCzSsid.setText(ssid);
        liuliangbaoCzSsid2.setText(ssid);

        // Built once from the ssid so the confirmation dialog always names the device being
        // charged.
        dialogHints = "您当前充值的设备号是：" + ssid + "，请仔细核对设备号，充值成功后将无法帮助到您转移或退款。";

        // The launching intent must carry extras with a "LiuliangbaoInfo" entry; getExtras
        // returning null would fail here.
        Bundle bundle = getIntent().getExtras();
        initModel((LiuliangbaoInfo) bundle.get("LiuliangbaoInfo"));
        // The adapter has to exist before requestRemain runs, because that request's success
        // callback calls adapter.notifyDataSetChanged.
        initAdapter();
        requestRemain();
        // Both requests call dialogShow, and each one dismisses in its own callbacks.
        requestSmInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbao_cz;
    }


    @OnClick({R.id.cz_info, R.id.cz_ll_chk, R.id.liuliangbao_cz_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cz_info:
                // Before the system info arrives, or if its agreement text is null, the dialog
                // opens with empty content.
                showExplanationDialog(infoModel == null || infoModel._llbxieyi == null ? "" : infoModel._llbxieyi);
                break;
            case R.id.cz_ll_chk:
                // Toggling changes only the in-memory flag and the button's look; it is not
                // written back to preferences.
                isCheck = !isCheck;
                if (isCheck) {
                    czBtn.setBackgroundColor(getResources().getColor(R.color.colorTabBlue));
                    cz_img.setImageResource(R.mipmap.register_selected_icon);

                } else {
                    cz_img.setImageResource(R.mipmap.register_select_default_icon);
                    czBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_common_gray));
                }
                break;
            case R.id.liuliangbao_cz_btn:
                if (isCheck) {
                    if (model != null) {
                        showCzDialog();
                    }
                } else {
                    displayMessage("请阅读并同意《流量达人用户协议》");
                    // Scrolls to the bottom of the scroll view when the user tries to pay without
                    // accepting.
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
                break;
        }
    }
    private void showCzDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_czdialog, null, false);
        TextView showContent = view.findViewById(R.id.showContent);
        showContent.setText(dialogHints);

        // The first listener opens LiuliangbaoGLActivity with type 0 and closes this screen; the
        // second opens the pay screen and leaves this one on the back stack.
        LD_DialogUtil.showDialog(this, "提示", view, "更改设备号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(DeviceRechargeActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 0));
                DeviceRechargeActivity.this.finish();
            }
        }, "继续充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DeviceRechargeActivity.this, LiuLiangBaoPayActivity.class);
                // The selected package travels as an intent extra, so LiuliangbaoPackageBean must
                // be Serializable or Parcelable for this putExtra overload to compile.
                intent.putExtra("model", model);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * A null info object leaves the status, remaining-time and usage views as the layout defines
     * them.
     */
    private void initModel(LiuliangbaoInfo model) {
        if (model != null) {
            liuliangbaoStateTxt.setText(model.zhuangtai);
            liuliangbaoSmTxt.setText(model.shiming);
            String isproxy = "";
            long time = 0;
            try {
                // Remaining time in milliseconds is the parsed end time minus the parsed current
                // time; a ParseException skips the rest of this block, including the usage text.
                time = SomeUtil.dateToStamp(model.endTime) - SomeUtil.dateToStamp(model.currentTime);
                if (time > 0) {
                    // Integer division truncates before BigDecimal sees the value, so the rounding
                    // never changes it. For example, 2.5 days = 216,000,000 ms gives 216000000 /
                    // 1000 / 86400 = 2, shown as "2天". Under one hour left shows "不足一小时".
                    if ((time / 1000 / 86400) >= 1) {
                        isproxy = new BigDecimal(time / 1000 / 86400).setScale(0, BigDecimal.ROUND_HALF_UP) + "天";
                    } else if ((time / 1000 / 86400) < 1 && (time / 1000 / 3600) >= 1) {
                        isproxy = new BigDecimal(time / 1000 / 3600).setScale(0, BigDecimal.ROUND_HALF_UP) + "小时";
                    } else {
                        isproxy = "不足一小时";
                    }
                } else {
                    // Zero or negative remaining time means the service has expired.
                    isproxy = "已到期";
                }
                liuliangbaoSyTxt.setText(isproxy);
                // "-1" marks an unavailable figure. Other values are divided by 1024: "1536" gives
                // 1.50 and shows "1.50G", while "512" gives 0.5 and shows "512.00M". A non-numeric
                // value raises NumberFormatException, which the ParseException handler does not
                // catch.
                if (!model.already.equals("-1")) {
                    float f = (Float.valueOf(model.already) / 1024);
                    if (f >= 1) {
                        liuliangbaoCzUsed.setText(String.format("%.2fG", f));
                    } else {
                        liuliangbaoCzUsed.setText(String.format("%.2fM", Float.valueOf(model.already)));
                    }
                } else {
                    liuliangbaoCzUsed.setText("获取异常");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void initAdapter() {
        // Both branches set colours and background on every bind, because recycled item views
        // would otherwise keep the previous item's selected styling.
        adapter = new CommonAdapter<LiuliangbaoPackageBean>(this, R.layout.recycleritem_liuliangbao_cz, dataList) {
            @Override
            protected void convert(ViewHolder holder, LiuliangbaoPackageBean o, int position) {
                LinearLayout recycler_liuliangbao_cz_LL = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_LL);
                TextView recycler_liuliangbao_cz_txt_name = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_txt_name);
                TextView recycler_liuliangbao_cz_txt_money = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_txt_money);
                if (o.isSelect) {
                    // Selected items get white text on the selected background; unselected items
                    // use the tab blue on the normal background.
                    recycler_liuliangbao_cz_txt_name.setTextColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
                    recycler_liuliangbao_cz_txt_money.setTextColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
                    recycler_liuliangbao_cz_LL.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    recycler_liuliangbao_cz_txt_name.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    recycler_liuliangbao_cz_txt_money.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    recycler_liuliangbao_cz_LL.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }
                recycler_liuliangbao_cz_txt_name.setText(o.tc_name_short);
                recycler_liuliangbao_cz_txt_money.setText("售价:" + o.price + "元");
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.d("liuliangbaoCz", "onItemClick: " + position);
                // Keeps exactly one item flagged, the tapped one, so the grid always shows a
                // single selection.
                for (int i = 0; i < dataList.size(); i++) {
                    dataList.get(i).isSelect = position == i;
                }
                // model follows the tap, so the next payment uses this package.
                model = dataList.get(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Packages are laid out three per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void requestSmInfo() {
        dialogShow();
        // The system info request sends no parameters.
        new NewNetRequest<SystemInfoModel>()
                .queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, new HashMap<String, Object>(), new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
                    @Override
                    public void success(SystemInfoModel object) {
                        dialogDismiss();
                        infoModel = object;
                        // The description HTML is loaded with no base URL, and a null description
                        // becomes an empty page.
                        webView.loadDataWithBaseURL(null, object._liuliangbaoshuoming == null ? "" : object._liuliangbaoshuoming, "text/html", "utf-8", null);
                        // Show the agreement until the user has accepted it
                        if (!isCheck) {
                            // The agreement may be null at this point, unlike the cz_info path,
                            // which substitutes an empty string.
                            showExplanationDialog(object._llbxieyi);
                        }

                    }

                    @Override
                    public void login(String message) {
                        // On login or failure only the progress dialog closes; infoModel stays
                        // null, so the agreement link shows empty content.
                        dialogDismiss();
                    }

                    @Override
                    public void fail(String error) {
                        dialogDismiss();
                    }
                });
    }

    private void requestRemain() {
        NetRequest<LiuliangbaoPackageBean> netRequest = new NetRequest<>();
        dialogShow();
        Map<String, Object> datas = new HashMap<>();
        datas.put("ssid", LoginInfoUtil.getSsId());
        // The current device id is sent as "ssid", so the server returns packages for this device.
        netRequest.queryList("Combo", "tcList", LiuliangbaoPackageBean.class, datas, 1, new NetRequest.OnQueryListListener<LiuliangbaoPackageBean>() {
            @Override
            public void success(List<LiuliangbaoPackageBean> list) {
                dialogDismiss();
                // An empty or null result returns early and leaves the previous list and selection
                // untouched.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // The first package is preselected and marked, so the user can pay without tapping
                // an item.
                model = list.get(0);
                dataList.clear();
                dataList.addAll(list);
                dataList.get(0).isSelect = true;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String error) {
                dialogDismiss();
                displayMessage(error);
            }
        });
    }

    private void showExplanationDialog(String url) {
        View views = LayoutInflater.from(this).inflate(R.layout.dialog_web, null, false);
        final WebView showUrl = views.findViewById(R.id.dialog_webView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) showUrl.getLayoutParams();
        // The web view is sized to 60% of the screen height; for example, 1920 px gives 1920 * 6 /
        // 10 = 1152 px. The cast assumes the web view sits inside a LinearLayout in dialog_web.
        mLayoutParams.height = height * 6 / 10;
        showUrl.setLayoutParams(mLayoutParams);
        showUrl.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        showUrl.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        showUrl.setWebViewClient(new WebViewClient());


        // The positive button is created with a null listener and rewired after show(), because
        // getButton returns null before the dialog is shown.
        dialog1 = new AlertDialog.Builder(this).setView(views).setPositiveButton("确定（5）", null).create();
        // Making the dialog non-cancelable means back or an outside tap cannot close it; only the
        // button can, once the countdown ends.
        dialog1.setCancelable(false);
        dialog1.show();
        PositiveButton1 = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
        PositiveButton1.setTextColor(getResources().getColor(R.color.colorTabBlue));
        PositiveButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replacement listener must dismiss the dialog explicitly, because it
                // supersedes the builder's default dismiss behaviour.
                dialog1.dismiss();
            }
        });
        // Stretches the single button across the dialog's button bar and centres it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) PositiveButton1.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        PositiveButton1.setLayoutParams(lp);


        // Keep the confirm button disabled while counting down
        downTimer = new CountDownTimer(5500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PositiveButton1 == null) {
                    return;
                }
                PositiveButton1.setText("确定(" + millisUntilFinished / 1000 + ")");
                PositiveButton1.setEnabled(false);
            }

            @Override
            public void onFinish() {
                if (PositiveButton1 == null) {
                    return;
                }
                // The onTick call's text and disabled state are overwritten straight away, so the
                // button ends as "确定" and enabled.
                onTick(1000);
                PositiveButton1.setText("确定");
                PositiveButton1.setEnabled(true);
            }
        };
        downTimer.start();

    }

    /**
     * Although it is declared last, this initializer runs at construction, before initView
     * replaces the value with the saved per-device flag.
     */
    private boolean isCheck = false;

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching a dialog button after the
        // activity is gone.
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
