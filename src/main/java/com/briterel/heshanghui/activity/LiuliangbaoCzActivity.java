/*
 * Runs the data-package recharge screen for the current device id: remaining time, state and
 * real-name text, used traffic, a grid of packages to buy and an agreement checkbox that gates
 * payment. initView fills the header from the LiuliangbaoInfo extra, builds the package adapter
 * and starts two network requests. One loads the packages and preselects the first into model. The
 * other loads system text whose agreement HTML feeds a countdown dialog. Tapping a package moves
 * the highlight and model together. The pay button goes on only when isCheck is true and model is
 * set, and then asks the user to confirm the device id before payment.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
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

/**
 * 流量宝充值
 */
public class LiuliangbaoCzActivity extends BaseTitleActivity {

    /**
     * Whether the agreement is accepted. It starts from the stored preference in initView, flips
     * on each checkbox tap and is read by the pay button and the system-info callback.
     */
    private boolean isCheck = false;

    @BindView(R.id.cz_img)
    ImageView cz_img;

    @BindView(R.id.liuliangbao_cz_btn)
    Button czBtn;

    @BindView(R.id.cz_info)
    TextView czInfo;

    @BindView(R.id.cz_ll_chk)
    LinearLayout czLlChk;

    @BindView(R.id.cz_info_ll)
    LinearLayout czXieyiLl;

    @BindView(R.id.liuliangbao_state_txt)
    TextView liuliangbaoStateTxt;

    @BindView(R.id.liuliangbao_all_txt)
    TextView liuliangbaoAllTxt;

    @BindView(R.id.liuliangbaoCz_used)
    TextView liuliangbaoCzUsed;


    @BindView(R.id.liuliangbao_sm_txt)
    TextView liuliangbaoSmTxt;

    @BindView(R.id.liuliangbao_sy_txt)
    TextView liuliangbaoSyTxt;

    @BindView(R.id.liuliangbao_cz_ssid)
    TextView liuliangbaoCzSsid;
    @BindView(R.id.liuliangbao_cz_ssid2)
    TextView liuliangbaoCzSsid2;


    @BindView(R.id.recycler)
    RecyclerView recycler;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(com.gxz.R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * The package the pay flow will use. It is set to the first item when the list loads, replaced
     * on each grid tap and null for an empty list, in which case the pay button does nothing.
     */
    LiuliangbaoPackageBean model;
    CommonAdapter<LiuliangbaoPackageBean> adapter;
    List<LiuliangbaoPackageBean> dataList = new ArrayList<>();
    private String ssid;
    String dialogHints = "";
    private String isreadssid;
    /**
     * Filled only by a successful system-info request; until then it stays null.
     */
    private SystemInfoModel infoModel;
    private int top;


    @OnClick({R.id.liuliangbao_cz_btn, R.id.cz_ll_chk, R.id.cz_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cz_info:
                // Before the system-info request succeeds, infoModel is null, and the dialog shows
                // an empty page instead of failing.
                showExplanationDialog((infoModel == null || infoModel._llbxieyi == null) ? "" : infoModel._llbxieyi);
                break;
            case R.id.liuliangbao_cz_btn:
                if (!isCheck) {
                    displayMessage("请阅读并同意《流量达人用户协议》");
                    // Scrolls the page to its end while the message asks the user to accept the
                    // agreement.
                    scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

                } else {
                    // With no package loaded, model is null and the tap is ignored without a
                    // message.
                    if (model != null) {
                        showCzDialog();
                    }
                }
                break;
            case R.id.cz_ll_chk:
                // Only the in-memory flag changes; nothing in this class writes the stored
                // preference, so reopening the screen restores the stored state.
                isCheck = !isCheck;
                if (isCheck) {
                    czBtn.setBackgroundColor(getResources().getColor(R.color.colorTabBlue));
                    cz_img.setImageResource(R.mipmap.register_selected_icon);
                } else {
                    cz_img.setImageResource(R.mipmap.register_select_default_icon);
                    czBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_common_gray));

                }
        }
    }



    @Override
    protected void initView() {

        mTvTitle.setText("流量宝充值");
        ssid = LoginInfoUtil.getSsId();
         // Acceptance is stored per device under the key "sm" plus the device id. The box starts
         // checked only when the stored value equals the current id, so any other id sees it
         // unchecked.
         isreadssid = LD_PreferencesUtil.getStringData("sm" + ssid, "");
        if (ssid.equals(isreadssid)){
            isCheck = true;
            czBtn.setBackgroundColor(getResources().getColor(R.color.colorTabBlue));
            cz_img.setImageResource(R.mipmap.register_selected_icon);
        }else{
            isCheck = false;
            czBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_common_gray));

            cz_img.setImageResource(R.mipmap.register_select_default_icon);
        }
        liuliangbaoCzSsid.setText(ssid);
        liuliangbaoCzSsid2.setText(ssid);
        dialogHints = "您当前充值的设备号是：" + ssid + "，请仔细核对设备号，充值成功后将无法帮助到您转移或退款。";


        // The caller must pass extras: with no extras bundle this line throws. A missing entry
        // gives null, which initModel skips, leaving the header unchanged.
        LiuliangbaoInfo infoModel = (LiuliangbaoInfo) getIntent().getExtras().get("LiuliangbaoInfo");
        initModel(infoModel);
        initAdapter();
        // Both requests start together, and each closes the progress dialog in its own callback.
        requestRemain();
        requestSmInfo();

    }

    private void showCzDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_czdialog,null,false);
        TextView hint = contentView.findViewById(R.id.showContent);
        hint.setText(dialogHints);

        LD_DialogUtil.showDialog(this, "提示", contentView, "更改设备号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Changing the device id opens the management screen with type 0 and closes this
                // screen, so going back won't return to a recharge for the old id.
                startActivity(new Intent(LiuliangbaoCzActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 0));
                finish();
            }
        }, "继续充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continuing keeps this screen on the back stack and passes the selected package
                // to the payment screen as the "model" extra.
                Intent intent = new Intent(LiuliangbaoCzActivity.this, LiuLiangBaoPayActivity.class);
                intent.putExtra("model", model);
                startActivity(intent);

            }
        });

    }


    @Override
    protected void onBackClick() {
        super.onBackClick();
        // Called after the parent's handling so the back arrow always closes this screen.
        finish();
    }

    private void initModel(LiuliangbaoInfo liuliangbaoInfo) {
        // A null info leaves the header views at their layout defaults.
        if (liuliangbaoInfo != null) {

            liuliangbaoStateTxt.setText(liuliangbaoInfo.zhuangtai);

            liuliangbaoSmTxt.setText(liuliangbaoInfo.shiming);

            try {
                // stamp is the remaining time in ms. Integer division truncates before BigDecimal
                // sees the value. For example, 129,600,000 ms (36 h) shows "1天". Anything under
                // one hour but positive shows "不足一小时", and zero or negative shows "已到期".
                long stamp = SomeUtil.dateToStamp(liuliangbaoInfo.endTime) - SomeUtil.dateToStamp(liuliangbaoInfo.currentTime);
                String p = "";
                if (stamp > 0) {
                    if (stamp / 1000 / 60 / 60 / 24 >= 1) {
                        p = new BigDecimal(stamp / 1000 / 60 / 60 / 24).setScale(0, BigDecimal.ROUND_HALF_UP) + "天";
                    } else if (stamp / 1000 / 60 / 60 / 24 < 1 && stamp / 1000 / 60 / 60 >= 1) {
                        p = new BigDecimal(stamp / 1000 / 60 / 60).setScale(0, BigDecimal.ROUND_HALF_UP) + "小时";
                    } else {
                        p = "不足一小时";
                    }
                } else {
                    p = "已到期";
                }

                liuliangbaoSyTxt.setText(p);

                // An "already" value of "-1" marks a failed reading. Any other value is divided by
                // 1024 to pick the unit: "2048" shows "2.00G", while "512" gives 0.5, below 1, and
                // shows "512.00M" from the raw value.
                if (!liuliangbaoInfo.already.equals("-1")) {
                    float sk = Float.valueOf(liuliangbaoInfo.already) / 1024;
                    if (sk>=1){
                        liuliangbaoCzUsed.setText(String.format("%.2fG", sk));

                    }else{
                        liuliangbaoCzUsed.setText(String.format("%.2fM", Float.valueOf(liuliangbaoInfo.already)));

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
        // Items are drawn from dataList, the same list the request callback fills. Text colour and
        // background follow each item's isSelect flag.
        adapter = new CommonAdapter<LiuliangbaoPackageBean>(LiuliangbaoCzActivity.this, R.layout.recycleritem_liuliangbao_cz, dataList) {
            @Override
            protected void convert(ViewHolder holder, LiuliangbaoPackageBean lmodel, int i) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_LL);
                TextView t_name = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_txt_name);
                TextView t_price = holder.itemView.findViewById(R.id.recycler_liuliangbao_cz_txt_money);

                if (lmodel.isSelect) {
                    t_name.setTextColor(getResources().getColor(R.color.white));
                    t_price.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    t_name.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    t_price.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);

                }

                t_name.setText(lmodel.tc_name_short);
                t_price.setText("售价:" + lmodel.price + "元");


            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Log.d("liuliangbaoCz", "onItemClick: " + position);
                // Clearing every other flag keeps exactly one item selected, so the highlighted
                // cell and model always name the same package.
                for (int i = 0; i < dataList.size(); i++) {
                    if (position == i) {
                        dataList.get(i).isSelect = true;
                    } else {
                        dataList.get(i).isSelect = false;
                    }
                }
                model = dataList.get(position);
                // A full refresh is used because both the old and the new selected cell need
                // redrawing.
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {

                return false;
            }
        });

        recycler.setAdapter(adapter);
        // Lays the packages out three per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    private void requestSmInfo() {
        dialogShow();
        NewNetRequest<SystemInfoModel> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        // The map is sent empty. The response carries both the description HTML and the agreement
        // HTML.
        request.queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, map, new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel model) {
                dialogDismiss();
                infoModel = model;
                // A null description becomes an empty string, so the page's WebView shows a blank
                // area instead of failing.
                webView.loadDataWithBaseURL(null, (model._liuliangbaoshuoming == null) ? "" : model._liuliangbaoshuoming, "text/html", "utf-8", null);
                // A user who has not accepted the agreement sees it pop up as soon as the text
                // arrives.
                if (!isCheck) {
                    showExplanationDialog(model._llbxieyi);

                }


            }

            @Override
            public void login(String loginMsg) {
                // The login and failure outcomes only close the progress dialog, which leaves
                // infoModel null.
                dialogDismiss();
            }

            @Override
            public void fail(String str) {
                dialogDismiss();
            }
        });
    }

    private void requestRemain() {
        NetRequest<LiuliangbaoPackageBean> request = new NetRequest<>();

        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", LoginInfoUtil.getSsId());
        request.queryList("Combo", "tcList", LiuliangbaoPackageBean.class, map, 1, new NetRequest.OnQueryListListener<LiuliangbaoPackageBean>() {
            @Override
            public void success(List<LiuliangbaoPackageBean> list) {
                dialogDismiss();
                // An empty list leaves nothing selected. Otherwise the first package becomes the
                // default, matching the highlighted item.
                dataList.clear();
                if (list.isEmpty()) {
                    model = null;
                    adapter.notifyDataSetChanged();
                    return;
                }
                model = list.get(0);
                dataList.addAll(list);
                dataList.get(0).isSelect = true;

                adapter.notifyDataSetChanged();

            }

            @Override
            public void fail(String message) {
                dialogDismiss();
                // On failure the list and model keep their earlier contents, and the server's
                // message is shown.
                displayMessage(message);
            }
        });
    }

    /**
     * Shared by showExplanationDialog, the timer callbacks and onDestroy. Each new dialog
     * overwrites them.
     */
    private Button PositiveButton1;
    private AlertDialog dialog1;
    private CountDownTimer downTimer;

    private void showExplanationDialog(String msg) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_web, null, false);
        WebView webView = v.findViewById(R.id.dialog_webView);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowHeight = dm.heightPixels;
        LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) webView.getLayoutParams();  //获取LayoutParams
        // Uses integer arithmetic: a display 1920 pixels tall gives 1920 * 6 / 10 = 1152 pixels
        // for the page.
        parm.height = windowHeight * 6 / 10;  // 高度设置为屏幕的0.6
        webView.setLayoutParams(parm);  //使设置好的布局参数应用到控件
        webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
        WebSettings settings = webView.getSettings();//得到设置属性的对象
        settings.setJavaScriptEnabled(true);//设置JavaScrip脚本
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        dialog1 = new AlertDialog.Builder(this).setView(v).setPositiveButton("确定（5）", null).create();
        // Back presses and outside taps can't close the dialog, so only the confirm button does,
        // once the countdown enables it.
        dialog1.setCancelable(false);
        dialog1.show();

        // Dialog buttons exist only after show, which is why the button is fetched and styled here
        // rather than through the builder.
        PositiveButton1 = dialog1.getButton(DialogInterface.BUTTON_POSITIVE);
        PositiveButton1.setTextColor(getResources().getColor(R.color.colorTabBlue));

        // The listener set on the button itself replaces the builder's null one and closes the
        // dialog directly.
        PositiveButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) PositiveButton1.getLayoutParams();
        params1.gravity = Gravity.CENTER;
        params1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        PositiveButton1.setLayoutParams(params1);

        // The first tick fires at start with 5500 ms left, and 5500 / 1000 = 5, which matches the
        // builder's first label. Every tick keeps the button disabled until onFinish enables it.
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
                onTick(1000);
                PositiveButton1.setText("确定");
                PositiveButton1.setEnabled(true);
            }
        }.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the dialog button after the screen is
        // destroyed.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource for this screen.
        return R.layout.activity_liuliangbao_cz;
    }
}
