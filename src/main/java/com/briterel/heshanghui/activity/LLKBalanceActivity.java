/*
 * Shows a data card's details and lets the user pick a recharge amount, then hands that amount to
 * the payment screen. The intent's type value picks the card kind: 0 fills an old-card header from
 * LiuliangkaStatisBean and signed NewNetRequest calls, and other values fill a new-card header
 * from CardInfoModel and CardRequest calls. Both paths load the selectable amounts into modelList,
 * which the grid adapter renders, and keep the chosen one in mianzhi until the pay button's dialog
 * passes it on as "price". For old cards, frozen or suspended state taps can send a self-service
 * request. A refresh event reloads the card info.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.model.kotlin.CardInfoModel;
import com.briterel.heshanghui.model.kotlin.MianZhiModel;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.UtilsKt;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量卡余额充值
 */
public class LLKBalanceActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Header views for both card kinds; only the set matching type is looked up in initViewStub,
     * so the other set stays null.
     */
    LinearLayout oldCardChangeLL, oldCardStateLl, newCardChangeLL, newCardSmLl, oldCardSmLl, oldCardFreezeLl, newCardoperatorLL;
    TextView oldCardSmTxt, oldCardFreezeTxt, oldCardCurTxt, oldCardUsedTxt, oldCardStateTxt, oldCardNextTxt, oldCardUsed, oldCardICCID, oldCardSsid, newCardSsid, newCardICCID, newCardUsed, newCardStateTxt, newCardSmTxt, newCardoperatorTxt;
    String phoneNum;
    /**
     * Amount of the selected grid item; set to the first item when a list arrives and on each item
     * tap, then sent as the "price" extra.
     */
    float mianzhi = 0;
    /**
     * The non-cancelable notice dialog and its positive button, kept as fields so the countdown
     * handler can relabel the button.
     */
    private AlertDialog dialog;
    private Button PositiveButton;
    /**
     * Confirmation text shown by showCzDialog; built in initView once phoneNum is known.
     */
    private String dialogHints = "";
    private CommonAdapter<MianZhiModel> adapter;
    private LiuliangkaStatisBean bean;
    private CardInfoModel newCardBean;
    /**
     * Backing list handed to the adapter; the response callbacks and the click listener change it
     * in place and then call notifyDataSetChanged, so replacing the reference would detach it from
     * the grid.
     */
    List<MianZhiModel> modelList = new ArrayList<>();
    private int type = -1;//0老卡、1新卡

    @BindView(R.id.viewStub)
    ViewStub viewStub;
    @BindView(R.id.liuliangKa_cz_btn)
    Button liuliangKaCzBtn;
    @BindView(R.id.liuliangbao_cz_ssid2)
    TextView liuliangbaoCzSsid2;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Set only in initOldCardInfo; they gate the unfreeze and restore confirmations in onClick.
     */
    private boolean isJieDong = false, isFuJi = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llk_balance;
    }

    /**
     * 初始化
     */
    @Override
    protected void initView() {
        mTvTitle.setText("余额充值");

        phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "");
        // Any value other than 0 falls through to the new-card branches below and in initViewStub
        // and onLoad.
        type = getIntent().getIntExtra("type", -1);//0老卡、1新卡
        if (type == -1) {
            finish();
        }
        if (type == 0) {
            bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
            // When isyidong is set, a notice with bean.msg is shown, and its confirm button only
            // works after the countdown in handler.
            if (bean.isyidong) {//判断是否是移动
                showYiDongDialog(bean.msg);
            }
        } else {
            newCardBean = (CardInfoModel) getIntent().getSerializableExtra("newCardBean");
        }

        // Inflates the header and starts the amount request; the old-card path also reads bean, so
        // bean is assigned first.
        initViewStub();
        dialogHints = "您当前充值的卡号是：" + phoneNum + "，请仔细核对卡号，充值成功后将无法帮助到您转移或退款。";

        initAdapter();

        requestSmInfo();
    }

    /**
     * 初始化viewStub
     */
    private void initViewStub() {
        View view;
        if (type == 0) {//老卡
            viewStub.setLayoutResource(R.layout.layout_llk_head);
            // A ViewStub can be inflated only once, so this method must run only once per
            // activity.
            view = viewStub.inflate();
            oldCardUsed = view.findViewById(R.id.liuliangKa_used);
            oldCardSsid = view.findViewById(R.id.liuliangKa_ssid);
            oldCardChangeLL = view.findViewById(R.id.liuliangKa_change_LL);
            oldCardStateTxt = view.findViewById(R.id.liuliangKa_state_txt);
            oldCardSmTxt = view.findViewById(R.id.liuliangKa_sm_txt);
            oldCardSmLl = view.findViewById(R.id.liuliangKa_sm_Ll);
            oldCardFreezeTxt = view.findViewById(R.id.liuliangKa_freeze_txt);
            oldCardFreezeLl = view.findViewById(R.id.liuliangKa_freeze_Ll);
            oldCardFreezeLl.setOnClickListener(this);
            oldCardCurTxt = view.findViewById(R.id.liuliangKa_cur_txt);
            oldCardUsedTxt = view.findViewById(R.id.liuliangKa_used_txt);
            oldCardNextTxt = view.findViewById(R.id.liuliangKa_next_txt);
            oldCardStateLl = view.findViewById(R.id.liuliangKa_state_ll);
            oldCardStateLl.setOnClickListener(this);
            oldCardICCID = view.findViewById(R.id.liuliangKa_ICCID);
            // The card number comes from the stored "phoneNum" preference, not from the intent
            // bean.
            liuliangbaoCzSsid2.setText(phoneNum);
            oldCardChangeLL.setVisibility(View.GONE);
            oldCardSsid.setText(phoneNum);
            // Old cards get their amounts from the signed GETRECHARGELIST request, and new cards
            // from CardRequest's recharge list.
            requestBalance();
            // With no bean in the intent, the card details are fetched through onLoad instead.
            if (bean != null) {
                initOldCardInfo();
            } else {
                onLoad();
            }
        } else {//新卡
            viewStub.setLayoutResource(R.layout.layout_new_card_head);
            view = viewStub.inflate();
            newCardSsid = view.findViewById(R.id.liuliangKa_ssid);
            newCardUsed = view.findViewById(R.id.liuliangKa_used);
            newCardICCID = view.findViewById(R.id.liuliangKa_ICCID);
            newCardChangeLL = view.findViewById(R.id.liuliangKa_change_LL);
            newCardStateTxt = view.findViewById(R.id.liuliangKa_state_txt);
            newCardSmLl = view.findViewById(R.id.liuliangKa_sm_Ll);
            newCardSmTxt = view.findViewById(R.id.liuliangKa_sm_txt);
            newCardoperatorLL = view.findViewById(R.id.liuliangKa_operator_Ll);
            newCardoperatorTxt = view.findViewById(R.id.liuliangKa_operator_txt);
            requestNewCardBalance();
            liuliangbaoCzSsid2.setText(phoneNum);
            newCardChangeLL.setVisibility(View.GONE);
            if (newCardBean != null) {
                initNewCardInfo();
            } else {
                onLoad();
            }
        }
        liuliangKaCzBtn.setOnClickListener(this);
    }

    @BindView(R.id.tv_info)
    TextView tvInfo;

    /**
     * Fetches system info and shows the HTML that matches type in the WebView; the response is
     * ignored when the activity is already destroyed.
     */
    private void requestSmInfo() {
        dialogShow();
        NewNetRequest<SystemInfoModel> systemInfoModelNewNetRequest = new NewNetRequest<>();
        systemInfoModelNewNetRequest.queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, new HashMap<>(), new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel bean) {
                dialogDismiss();
                if (isDestroy) {
                    return;
                }
                switch (type) {
                    case 0:
                        // With a null base URL the HTML is shown as-is; a null field becomes an
                        // empty page.
                        webView.loadDataWithBaseURL(null, bean._liuliankachongzhi != null ? bean._liuliankachongzhi : "", "text/html", "utf-8", null);
                        break;

                    case 1:
                        webView.loadDataWithBaseURL(null, bean._ecbalancerecharge != null ? bean._ecbalancerecharge : "", "text/html", "utf-8", null);
                        break;
                }
            }

            @Override
            public void login(String msg) {
                dialogDismiss();

            }

            @Override
            public void fail(String msg) {
                dialogDismiss();

            }
        });
    }

    /**
     * 请求充值面值
     */
    private void requestNewCardBalance() {
        // Loads new-card amounts: the response string must hold a "list" array whose elements are
        // each parsed by Gson into MianZhiModel.
        dialogShow();
        CardRequest cardRequest = new CardRequest();
        HashMap<String, Object> params = new HashMap<>();
        // The "Iccid" parameter carries the stored card number held in phoneNum.
        params.put("Iccid", phoneNum);
        cardRequest.queryString("Transfer/EcGetRechargeListApi", params, new CardRequest.OnStringListener() {
            @Override
            public void onSuccess(String JSONString, String msg) {
                dialogDismiss();
                try {
                    JSONObject object = new JSONObject(JSONString);
                    // A missing "list" key throws JSONException, which is only logged, so the grid
                    // stays empty.
                    JSONArray list = object.getJSONArray("list");
                    List<MianZhiModel> mlist = new ArrayList<>();

                    for (int i = 0; i < list.length(); i++) {
                        Gson sentence1 = new Gson();
                        MianZhiModel balanceModel = sentence1.fromJson(list.getString(i), MianZhiModel.class);
                        mlist.add(balanceModel);
                    }
                    // The first amount becomes the default choice: it is marked selected and
                    // copied into mianzhi, so paying without a tap uses it.
                    if (mlist.size() > 0) {
                        mianzhi = mlist.get(0).mianzhi;
                        mlist.get(0).isSelect = true;
                        modelList.addAll(mlist);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * 请求充值面值
     */
    private void requestBalance() {
        // Loads old-card amounts through a signed request whose "list" field is mapped to
        // MianZhiModel.
        dialogShow();
        NewNetRequest<MianZhiModel> getBalance = new NewNetRequest<MianZhiModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        // The timestamp is in whole seconds, and the same string goes into both the map and the
        // signature.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timeStamp", timeStamp);
        // The signature is the MD5 of phoneNum, then the timestamp, then the key, joined with no
        // separators; the server presumably recomputes it, so the order matters.
        String sign = SomeUtil.getMD5ofStr(phoneNum + timeStamp + LiuliangkaConstant.MD5KEY);
        map.put("sign", sign);
        JSONObject jsonObject = new JSONObject(map);
        getBalance.queryListjm(NEWURLAPI.GETRECHARGELIST, MianZhiModel.class, "list", jsonObject.toString(), new NewNetRequest.OnQueryListListener2<MianZhiModel>() {
            @Override
            public void success(List<MianZhiModel> list, String msg) {
                dialogDismiss();
                if (list.size() > 0) {
                    mianzhi = list.get(0).mianzhi;
                    list.get(0).isSelect = true;
                    modelList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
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


    /**
     * 初始化面值
     */
    private void initAdapter() {
        // Each cell shows white text on the selected background when isSelect is true, and blue
        // text on the normal background otherwise.
        adapter = new CommonAdapter<MianZhiModel>(this, R.layout.recycleritem_yue_cz, modelList) {
            @Override
            protected void convert(ViewHolder holder, MianZhiModel mianZhiModel, int position) {
                LinearLayout llMianzhi = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView tvMianzhi = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                if (mianZhiModel.isSelect) {
                    tvMianzhi.setTextColor(getResources().getColor(R.color.white));
                    llMianzhi.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    tvMianzhi.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    llMianzhi.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }
                // Two decimals, so an amount of 50 shows as "￥50.00" and 9.9 shows as "￥9.90".
                holder.setText(R.id.recycler_yue_cz_txt_money, String.format("￥%.2f", (mianZhiModel.mianzhi)));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Single choice: every item is cleared except the tapped position, then the grid
                // redraws.
                for (int i = 0; i < modelList.size(); i++) {
                    modelList.get(i).isSelect = position == i;
                }
                adapter.notifyDataSetChanged();
                mianzhi = modelList.get(position).mianzhi;
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Three amounts per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 初始化新卡信息
     */
    private void initNewCardInfo() {
        if (newCardBean != null) {
            // ICCID and number both show the stored preference value, not fields of newCardBean.
            newCardICCID.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));
            newCardSsid.setText(LD_PreferencesUtil.getStringData("phoneNum", ""));
            newCardStateTxt.setText(newCardBean.getZhuangtai());
            newCardSmTxt.setText(newCardBean.getShiming());
            newCardUsed.setText("余额：￥" + newCardBean.getHuafei());
            newCardoperatorTxt.setText(newCardBean.getISP());
        }
    }

    /**
     * 初始化老卡信息
     */
    private void initOldCardInfo() {
        if (bean != null) {
            oldCardStateTxt.setText(bean.status);
            oldCardSmTxt.setText(bean.isShiming);
            oldCardFreezeTxt.setText(bean.isFrozen);
            // Numeric strings go through getFlow for a unit suffix; anything else, such as a
            // status word, is shown unchanged.
            oldCardCurTxt.setText(SomeUtil.isNumberDecimal(bean.total) ? getFlow(bean.total) : bean.total);
            oldCardUsedTxt.setText(SomeUtil.isNumberDecimal(bean.used) ? getFlow(bean.used) : bean.used);
            oldCardNextTxt.setText(SomeUtil.isNumberDecimal(bean.total_next) ? getFlow(bean.total_next) : bean.total_next);
            oldCardUsed.setText(String.format("余额：￥%.2f", (bean.balance)));
            oldCardICCID.setText("ICCID：" + bean.iccid);

            // Frozen ("已冻结") and suspended ("停机") states are drawn bold in the warning color;
            // other values use plain white.
            if (bean.isFrozen.equals("已冻结")) {
                oldCardFreezeTxt.setTextColor(getResources().getColor(R.color.llk_type_color));
                oldCardFreezeTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                oldCardFreezeTxt.setTextColor(getResources().getColor(R.color.white));
                oldCardFreezeTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (bean.status.equals("停机")) {
                oldCardStateTxt.setTextColor(getResources().getColor(R.color.llk_type_color));
                oldCardStateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                oldCardStateTxt.setTextColor(getResources().getColor(R.color.white));
                oldCardStateTxt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The flags are updated only when the balance is above zero; at zero they keep their
            // earlier values, false at start, so the taps show no dialog.
            if (bean.balance > 0) {
                isJieDong = bean.isFrozen.equals("已冻结");
                isFuJi = bean.status.equals("停机");
            }
        }
    }

    /**
     * 解冻复机
     *
     * @param method jiedong 解冻   fuji 复机
     */
    private void goJieDong(String method) {
        // Sends a self-service request; method is "jiedong" to unfreeze or "fuji" to restore
        // service. Every outcome only shows the server message and does not reload the card info.
        dialogShow();
        NewNetRequest suspendedModelNewNetRequest = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        long timeStamp = System.currentTimeMillis() / 1000;
        map.put("timeStamp", timeStamp);
        map.put("method", method);
        // Unlike the query signature, this one adds method after the timestamp: MD5 of number +
        // timestamp + method + key.
        map.put("sign", SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + method + LiuliangkaConstant.MD5KEY));
        JSONObject jsonObject = new JSONObject(map);
        suspendedModelNewNetRequest.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap<>(), jsonObject.toString(), new NewNetRequest.OnUploadListener() {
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

    /**
     * Treats the value as megabytes: "2048" gives 2 after dividing by 1024, so "2.00G"; "512"
     * gives 0.5, below 1, so the original value is printed as "512.00M".
     */
    private String getFlow(String flow) {
        float flow2 = Float.valueOf(flow);
        flow2 /= 1024;
        if (flow2 >= 1)
            return String.format("%.2fG", flow2);
        return String.format("%.2fM", Float.valueOf(flow));
    }

    @Override
    protected void onBackClick() {
        // finish() is called after the base back handling so the screen closes.
        super.onBackClick();
        finish();
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        // A refresh event reloads only the card details; the amount grid is not requested again.
        if (event instanceof LiuliangKaRefreshEvent) {
            onLoad();
        }
    }

    private void onLoad() {
        if (type == 0) {
            requestOldCardInfo();
        } else {
            requestNewCardInfo();
        }
    }

    private void requestNewCardInfo() {
        CardRequest cardRequest = new CardRequest();
        HashMap<String, Object> params = new HashMap<>();
        // The card id comes from UtilsKt.getPhoneNum() rather than the phoneNum field.
        params.put("Iccid", UtilsKt.getPhoneNum());
        cardRequest.queryModel("Transfer/EcQueryInfoApi", params, CardInfoModel.class, new CardRequest.OnModelListener<CardInfoModel>() {
            @Override
            public void onSuccess(CardInfoModel bean, String msg) {
                // The response is dropped after destruction so no views of a finished activity are
                // touched.
                if (isDestroy) {
                    return;
                }
                newCardBean = bean;
                initNewCardInfo();
            }

            @Override
            public void onFail(String msg) {
                displayMessage(msg);
            }
        });
    }

    /**
     * 请求流量信息
     */
    private void requestOldCardInfo() {
        // Fetches old-card details with the same phoneNum/timeStamp/sign scheme as requestBalance,
        // reading the "info" field.
        NewNetRequest<LiuliangkaStatisBean> statisBeanNewNetRequest = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timeStamp", timeStamp);
        String sign = SomeUtil.getMD5ofStr(phoneNum + timeStamp + LiuliangkaConstant.MD5KEY);
        map.put("sign", sign);
        JSONObject jsonObject = new JSONObject(map);
        statisBeanNewNetRequest.queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", jsonObject.toString(), new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
            @Override
            public void success(List<LiuliangkaStatisBean> list, String msg) {
                if (isDestroy) {
                    return;
                }
                // Only the first entry is used; an empty list leaves the current bean and header
                // unchanged.
                if (list.size() > 0) {
                    bean = list.get(0);
                    initOldCardInfo();
                }
            }

            @Override
            public void login(String loginMsg) {
                displayMessage(loginMsg);
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    /**
     * Asks the user to confirm the card number before paying, with a choice to change the card.
     */
    private void showCzDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_czdialog, null, false);
        TextView textView = view.findViewById(R.id.showContent);
        textView.setText(dialogHints);
        LD_DialogUtil.showDialog(this, "提示", view, "更改卡号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the card management screen with type 1 and closes this one, so the
                // recharge is abandoned.
                startActivity(new Intent(LLKBalanceActivity.this, LiuliangbaoGLActivity.class).putExtra("type", 1));
                finish();
            }
        }, "继续充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes the selected amount as a float "price" extra; this screen stays open.
                startActivity(new Intent(LLKBalanceActivity.this, LiuLiangKaPayActivity.class).putExtra("price", mianzhi));
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Handles the pay button and the two old-card header rows, which are the only views given
        // this listener.
        switch (v.getId()) {
            case R.id.liuliangKa_cz_btn:
                //进行充值
                if (!LD_PreferencesUtil.getStringData("phoneNum", "").equals("")) {
                    if (LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false)) {
                        showCzDialog();
                    } else {
                        displayMessage("请先实名");
                    }
                } else {
                    displayMessage("请先绑定流量卡");
                }

                break;
            case R.id.liuliangKa_freeze_Ll://解冻
                // The confirmation appears only when initOldCardInfo saw a frozen card with a
                // positive balance.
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
                    // Not cancelable, so only the two buttons close it.
                    dialog.setCancelable(false);
                    dialog.show();
                }
                break;

            case R.id.liuliangKa_state_ll://复机
                // Same flow as unfreezing, gated by the suspended state and sending "fuji".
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
        }
    }

    /**
     * Shows a non-cancelable notice and starts the countdown that relabels and re-enables its
     * confirm button.
     */
    private void showYiDongDialog(String msg) {
        DialogInterface.OnClickListener onLeaveNowClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        dialog = new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("确定（5）", onLeaveNowClick).create();
        dialog.setCancelable(false);
        dialog.show();
        // getButton returns the button only after show(), so this must follow dialog.show().
        PositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The first tick carries 5 and arrives after one second; handler keeps counting down from
        // there.
        Message msgTimer = handler.obtainMessage();
        msgTimer.what = 1;
        msgTimer.obj = 5;
        handler.sendMessageDelayed(msgTimer, 1000);
    }


    // 倒计时结束前确定按钮不可点击
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick carries the remaining count. Starting at 5, ticks 5 to 0 arrive one second
            // apart and show "确定（n）"; the tick with -1 shows "确定" and enables dismissal.
            int time = (int) msg.obj;
            if (time >= 0) {
                PositiveButton.setText("确定（" + time + "）");
                // Replacing the button's listener with null stops the dialog's own click handling,
                // so a tap does nothing until the count goes below zero.
                PositiveButton.setOnClickListener(null);
            } else {
                PositiveButton.setText("确定");
                PositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }

            // Only what == 1 messages schedule the next tick.
            if (msg.what == 1) {
                Message mss = Message.obtain();
                mss.what = 1;
                mss.obj = time - 1;
                // The chain stops after the -1 tick, since -2 is never sent.
                if (time >= 0)
                    sendMessageDelayed(mss, 1000);
            }
        }
    };
}
