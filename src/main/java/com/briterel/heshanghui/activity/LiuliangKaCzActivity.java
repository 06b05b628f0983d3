/*
 * Runs the recharge screen for a data card: it shows the card's status and balance, loads the
 * packages on sale, lets the user pick one and confirm with a password, and offers self-service
 * unfreeze and resume. initView reads the phone number from preferences and the card bean from the
 * intent, fetching the bean through onLoad when the intent has none, then builds the grid adapters
 * before starting the package and description requests. Packages are split into lists by tc_id
 * range, and each selection writes the shared field model, which the recharge button and
 * goRecharge later read. The card, package, self-service and recharge requests send a signature:
 * the MD5 of the phone number, the timestamp, any extra fields and LiuliangkaConstant.MD5KEY.
 */
package com.briterel.heshanghui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.model.LiuliangkaRechargeLiuliangBean;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.model.SystemInfoModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 充值
 */

public class LiuliangKaCzActivity extends BaseTitleActivity {


    @BindView(R.id.img_logo)
    CircleImageView imgLogo;
    @BindView(R.id.liuliangKa_ssid)
    TextView liuliangKaSsid;
    @BindView(R.id.liuliangKa_ICCID)
    TextView liuliangKaICCID;
    @BindView(R.id.liuliangbao_cz_ssid2)
    TextView liuliangbaoCzSsid2;
    @BindView(R.id.liuliangKa_cz_btn)
    Button liuliangKaCzBtn;
    @BindView(R.id.liuliangKa_state_txt)
    TextView liuliangKaStateTxt;
    @BindView(R.id.liuliangKa_sm_txt)
    TextView liuliangKaSmTxt;
    @BindView(R.id.liuliangKa_freeze_txt)
    TextView liuliangKaFreezeTxt;
    @BindView(R.id.liuliangKa_cur_txt)
    TextView liuliangKaCurTxt;
    @BindView(R.id.liuliangKa_used_txt)
    TextView liuliangKaUsedTxt;
    @BindView(R.id.liuliangKa_next_txt)
    TextView liuliangKaNextTxt;
    @BindView(R.id.liuliangKa_used)
    TextView liuliangKaUsed;
    @BindView(R.id.recycler_next)
    RecyclerView recyclerNext;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.liuliangKa_change_LL)
    LinearLayout liuliangKaChangeLL;
    @BindView(R.id.tv_result_info)
    TextView tvResultInfo;
    @BindView(R.id.recycler_time)
    RecyclerView recyclerTime;
    @BindView(R.id.recycler_sx)
    RecyclerView recyclerSx;
    @BindView(R.id.tv_nextmonth)
    TextView tvNextmonth;
    @BindView(R.id.recycler_flow)
    RecyclerView recyclerFlow;
    @BindView(R.id.liuliangKa_sm_Ll)
    LinearLayout liuliangKaSmLl;
    @BindView(R.id.liuliangKa_freeze_Ll)
    LinearLayout liuliangKaFreezeLl;
    @BindView(R.id.ll_type1_1)
    LinearLayout llType11;
    @BindView(R.id.ll_type1_2)
    LinearLayout llType12;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    /**
     * Displays the HTML text that requestSmInfo fetches from the system-info endpoint.
     */
    @BindView(R.id.webView)
    WebView webView;


    /**
     * Card details shown in the header. It comes from the "bean" intent extra or from onLoad, and
     * stays null until one of them supplies it; the recharge button checks for that.
     */
    private LiuliangkaStatisBean bean;

    /**
     * adapterType1 drives recycler over listType1, adapterType2 drives recyclerNext over
     * listType2, and the three adapterType3_* drive the flow, duration and effective-time pickers
     * over listType3_1 to listType3_3.
     */
    CommonAdapter<LiuliangkaRechargeLiuliangBean> adapterType1, adapterType2, adapterType3_1, adapterType3_2, adapterType3_3;

    /**
     * Set in requestData's success callback according to which tc_id ranges appear in the
     * response; they decide which section is shown and which heading tvNextmonth gets.
     */
    private boolean isCurType = false, isSelectType = false, isNextType = false, isKuaType = false;

    /**
     * Packages with tc_id below 400.
     */
    private List<LiuliangkaRechargeLiuliangBean> listType1 = new ArrayList<>();
    /**
     * Packages with tc_id from 400 to 2000 inclusive; both the 400–499 range and the 500–2000
     * range land here.
     */
    private List<LiuliangkaRechargeLiuliangBean> listType2 = new ArrayList<>();
    /**
     * Packages with tc_id above 2000. They are never shown directly; checkModel searches them for
     * the one that matches all three picker choices.
     */
    private List<LiuliangkaRechargeLiuliangBean> listType3 = new ArrayList<>();
    /**
     * Synthetic beans created in requestData; each one carries a single distinct tc_name_short,
     * shichang or shengxiaoshijian value for a picker cell.
     */
    private List<LiuliangkaRechargeLiuliangBean> listType3_1 = new ArrayList<>();
    private List<LiuliangkaRechargeLiuliangBean> listType3_2 = new ArrayList<>();
    private List<LiuliangkaRechargeLiuliangBean> listType3_3 = new ArrayList<>();

    /**
     * Read once from preferences in initView and used by onLoad and goRecharge for both the
     * request body and the signature.
     */
    String phoneNum;
    /**
     * The currently chosen package, or null. It is set by clicks in the first two grids, by the
     * preselection in requestData and by checkModel, and read by the recharge button and
     * goRecharge.
     */
    private LiuliangkaRechargeLiuliangBean model;
    /**
     * Values chosen in the three pickers. An empty string means nothing has been chosen yet in
     * that picker, and checkModel does nothing until all three are filled.
     */
    private String sResult1 = "", sResult2 = "", sResult3 = "";

    /**
     * Both stay false unless initInfo sees a positive balance; they gate the confirmation dialogs
     * in onViewClicked.
     */
    private boolean isJieDong = false, isFuJi = false;//true 可以操作


    @Override
    protected void initView() {
        // The change row is hidden from the start and nothing here shows it again.
        liuliangKaChangeLL.setVisibility(View.GONE);
        mTvTitle.setText("流量充值");
        tvResultInfo.setText("已选择套餐：");
        phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "");
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        liuliangKaSsid.setText(phoneNum);

        // With a bean from the intent the header is filled at once; otherwise onLoad fills it
        // asynchronously when the query returns.
        if (bean != null) {
            initInfo();
        } else {
            onLoad();
        }

        // The adapters have to exist before requestData, because its success callback calls
        // notifyDataSetChanged on all five of them.
        initAdapter();
        requestData();
        requestSmInfo();


    }

    /**
     * Fetches the system info and loads its _liuliangchongzhi HTML into webView. It sends an empty
     * parameter map with no signature, and it only clears the loading dialog on login or failure.
     */
    private void requestSmInfo() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map map = new HashMap();
        request.queryModel(NEWURLAPI.SYSTEMINFO, SystemInfoModel.class, map, new NewNetRequest.OnQueryModelListener<SystemInfoModel>() {
            @Override
            public void success(SystemInfoModel m) {
                dialogDismiss();
                // A null field becomes an empty page; the base URL is null, so the HTML is loaded
                // without any base for relative links.
                webView.loadDataWithBaseURL(null, m._liuliangchongzhi == null ? "" : m._liuliangchongzhi, "text/html", "utf-8", null);
            }

            @Override
            public void login(String m) {
                dialogDismiss();

            }

            @Override
            public void fail(String m) {
                dialogDismiss();
            }
        });
    }

    /**
     * Builds the five grid adapters, each with three columns and the same cell layout. The first
     * two grids hold whole packages and share one selection between them; the last three each pick
     * one attribute value and then call checkModel.
     */
    private void initAdapter() {
        adapterType1 = new CommonAdapter<LiuliangkaRechargeLiuliangBean>(this, R.layout.recycleritem_yue_cz, listType1) {
            @Override
            protected void convert(ViewHolder holder, final LiuliangkaRechargeLiuliangBean model, int position) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView txt = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                // A selected cell gets white text and the "select" background; any other cell gets
                // blue text and the "normal" background. Because cells are rebound after
                // notifyDataSetChanged, changing isSelect and notifying is enough to restyle them.
                if (model.isSelect) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }

                holder.setText(R.id.recycler_yue_cz_txt_money, model.tc_name_short);

            }
        };
        adapterType1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection is exclusive across both grids: the tapped row in listType1 becomes
                // selected, and every entry in listType2 is cleared, so at most one package is
                // highlighted.
                for (int i = 0; i < listType1.size(); i++) {
                    LiuliangkaRechargeLiuliangBean model1 = listType1.get(i);
                    model1.isSelect = position == i;
                }
                for (int i = 0; i < listType2.size(); i++) {
                    listType2.get(i).isSelect = false;
                }
                model = listType1.get(position);
                adapterType1.notifyDataSetChanged();
                adapterType2.notifyDataSetChanged();
                // For example, a tc_price of 9.9 is formatted as " ￥9.90" and wrapped in a red
                // font tag; Html.fromHtml turns that tag into coloured text.
                tvResultInfo.setText(Html.fromHtml("已选择套餐：" + model.tc_name + "<font color='#ff0000'>" + String.format(" ￥%.2f", model.tc_price) + "</font>"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapterType1);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));


        adapterType2=new CommonAdapter<LiuliangkaRechargeLiuliangBean>( this,R.layout.recycleritem_yue_cz, listType2) {
            @Override
            protected void convert(ViewHolder holder, final LiuliangkaRechargeLiuliangBean model2, int position) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView txt = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                if (model2.isSelect) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }

                holder.setText(R.id.recycler_yue_cz_txt_money, model2.tc_name_short);
            }
        };
        adapterType2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This mirrors the first grid's handler: every entry in listType1 is cleared and
                // only the tapped row of listType2 stays selected.
                for (int i = 0; i < listType1.size(); i++) {
                    LiuliangkaRechargeLiuliangBean model1 = listType1.get(i);
                    model1.isSelect = false;
                }
                for (int i = 0; i < listType2.size(); i++) {
                    LiuliangkaRechargeLiuliangBean model2 = listType2.get(i);
                    model2.isSelect = position == i;
                }

                model = listType2.get(position);

                adapterType1.notifyDataSetChanged();
                adapterType2.notifyDataSetChanged();

                tvResultInfo.setText(Html.fromHtml("已选择套餐：" + model.tc_name + "<font color='#ff0000'>" + String.format(" ￥%.2f", model.tc_price) + "</font>"));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerNext.setAdapter(adapterType2);
        recyclerNext.setLayoutManager(new GridLayoutManager(this, 3));

        adapterType3_1=new CommonAdapter<LiuliangkaRechargeLiuliangBean>( this,R.layout.recycleritem_yue_cz, listType3_1) {
            @Override
            protected void convert(ViewHolder holder, final LiuliangkaRechargeLiuliangBean model3, int position) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView txt = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                if (model3.isSelect) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }

                holder.setText(R.id.recycler_yue_cz_txt_money, model3.tc_name_short);
            }
        };
        adapterType3_1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Selection is exclusive within this picker only; the other two pickers keep their
                // own choices.
                for (int i = 0; i < listType3_1.size(); i++) {
                    listType3_1.get(i).isSelect = position == i;
                }
                adapterType3_1.notifyDataSetChanged();
                // Stores the chosen flow value so checkModel can match it against full packages in
                // listType3.
                sResult1 = listType3_1.get(position).tc_name_short;
                checkModel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerFlow.setAdapter(adapterType3_1);
        recyclerFlow.setLayoutManager(new GridLayoutManager(this, 3));


        adapterType3_2=new CommonAdapter<LiuliangkaRechargeLiuliangBean>( this,R.layout.recycleritem_yue_cz, listType3_2) {
            @Override
            protected void convert(ViewHolder holder, final LiuliangkaRechargeLiuliangBean model3, int position) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView txt = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                if (model3.isSelect) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }

                // Cells in this picker show the duration value (shichang), not the package name.
                holder.setText(R.id.recycler_yue_cz_txt_money, model3.shichang);
            }
        };
        adapterType3_2.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                for (int i = 0; i < listType3_2.size(); i++) {
                    listType3_2.get(i).isSelect = position == i;
                }
                adapterType3_2.notifyDataSetChanged();
                // Records the chosen duration; checkModel needs it together with the other two
                // choices.
                sResult2 = listType3_2.get(position).shichang;
                checkModel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerTime.setAdapter(adapterType3_2);
        recyclerTime.setLayoutManager(new GridLayoutManager(this, 3));

        adapterType3_3=new CommonAdapter<LiuliangkaRechargeLiuliangBean>( this,R.layout.recycleritem_yue_cz,listType3_3 ) {
            @Override
            protected void convert(ViewHolder holder, final LiuliangkaRechargeLiuliangBean model3, int position) {
                LinearLayout linearLayout = holder.itemView.findViewById(R.id.recycler_yue_cz_LL);
                TextView txt = holder.itemView.findViewById(R.id.recycler_yue_cz_txt_money);
                if (model3.isSelect) {
                    txt.setTextColor(getResources().getColor(R.color.white));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_select);
                } else {
                    txt.setTextColor(getResources().getColor(R.color.colorTabBlue));
                    linearLayout.setBackgroundResource(R.drawable.llb_cz_recycleritem_normal);
                }

                // Cells in this picker show the effective-time value (shengxiaoshijian).
                holder.setText(R.id.recycler_yue_cz_txt_money, model3.shengxiaoshijian);
            }
        };
        adapterType3_3.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {


                for (int i = 0; i < listType3_3.size(); i++) {
                    listType3_3.get(i).isSelect = position == i;
                }
                adapterType3_3.notifyDataSetChanged();
                // Records the chosen effective time and tries to complete the match.
                sResult3 = listType3_3.get(position).shengxiaoshijian;
                checkModel();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerSx.setAdapter(adapterType3_3);
        recyclerSx.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * Resolves the three picker choices into a real package. Nothing happens until all three have
     * a value; after that, the first listType3 entry whose name, duration and effective time are
     * all equal becomes model.
     */
    private void checkModel() {
        LogUtil.d("NewNetRequest", sResult1 + "\t" + sResult2 + "\t" + sResult3);
        if (sResult1.equals("") || sResult2.equals("") || sResult3.equals("")) {
            return;
        }

        for (int i = 0; i < listType3.size(); i++) {
            // If no package has this exact combination, the loop finds nothing, so model and the
            // result text keep whatever they held before.
            if (listType3.get(i).tc_name_short.equals(sResult1) && listType3.get(i).shichang.equals(sResult2) && listType3.get(i).shengxiaoshijian.equals(sResult3)) {
                model = listType3.get(i);

                tvResultInfo.setText(Html.fromHtml("已选择套餐：" + model.tc_name + "<font color='#ff0000'>" + String.format(" ￥%.2f", model.tc_price) + "</font>"));
                break;
            }
        }

    }


    /**
     * Loads the package list, sorts it into lists by tc_id, and chooses which of the two layouts
     * to show.
     */
    private void requestData() {

        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map map = new HashMap();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // Milliseconds divided by 1000 gives whole seconds; the remainder is dropped.
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timeStamp", timeStamp);
        // The signature is the MD5 of phone number + timestamp + key, concatenated in that order;
        // this order has to match what the request sends.
        map.put("sign", SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + LiuliangkaConstant.MD5KEY));
        JSONObject obj = new JSONObject(map);
        // The "list" argument names the response field that is parsed into package beans.
        request.queryList(NEWURLAPI.GETPACKAGELIST, LiuliangkaRechargeLiuliangBean.class, "list", obj.toString(), new NewNetRequest.OnQueryListListener2<LiuliangkaRechargeLiuliangBean>() {
            @Override
            public void success(List<LiuliangkaRechargeLiuliangBean> mlist, String msg) {
                dialogDismiss();
                // The loading dialog is dismissed first, and then nothing else is done if the
                // activity has already been destroyed.
                if (isDestroy) {
                    return;
                }
                // An empty list shows the server message and leaves every grid empty.
                if (mlist.size() <= 0) {
                    displayMessage(msg);
                    return;
                }

                // Each package is sorted by tc_id: 350 goes to listType1 (isCurType), 450 goes to
                // listType2 (isKuaType), 1200 and 2000 go to listType2 (isNextType), and 2001 or
                // higher goes to listType3 (isSelectType). The four conditions do not overlap, so
                // each package lands in exactly one list.
                for (LiuliangkaRechargeLiuliangBean m : mlist) {
                    if (m.tc_id > 2000) {
                        isSelectType = true;
                        listType3.add(m);
                        adapterType3_1.notifyDataSetChanged();
                        adapterType3_2.notifyDataSetChanged();
                        adapterType3_3.notifyDataSetChanged();
                    }

                    if (m.tc_id < 400) {
                        isCurType = true;
                        listType1.add(m);
                        adapterType1.notifyDataSetChanged();
                    }

                    if (m.tc_id >= 500 && m.tc_id <= 2000) {
                        isNextType = true;
                        listType2.add(m);
                        adapterType2.notifyDataSetChanged();
                    }

                    if (m.tc_id >= 400 && m.tc_id < 500) {
                        isKuaType = true;
                        listType2.add(m);
                        adapterType2.notifyDataSetChanged();
                    }

                }

                // If any package falls in the first two lists, the grid section is shown and the
                // picker section stays hidden. In that case the picker lists are not built, even
                // if listType3 also received packages.
                if (isNextType || isKuaType || isCurType) {
                    llType11.setVisibility(View.VISIBLE);
                    llType12.setVisibility(View.GONE);
                    // Preselects the first package of the first grid so that model is set before
                    // the user taps anything. The adapters were already notified inside the loop,
                    // so the highlight appears when the cells bind.
                    if (!listType1.isEmpty()) {
                        listType1.get(0).isSelect = true;
                        model = listType1.get(0);

                        tvResultInfo.setText(Html.fromHtml("已选择套餐：" + model.tc_name + "<font color='#ff0000'>" + String.format(" ￥%.2f", model.tc_price) + "</font>"));
                    }
                } else if (isSelectType) {
                    llType11.setVisibility(View.GONE);
                    llType12.setVisibility(View.VISIBLE);
                    // collect the distinct values of each attribute for the three pickers
                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    StringBuilder sb3 = new StringBuilder();
                    // Finds unique values by wrapping both the list and the candidate in commas.
                    // For example, with sb1 = "A,B", the check looks for ",C," inside ",A,B,",
                    // finds nothing, and appends ",C"; it would skip "A" because ",A," is already
                    // present.
                    for (int i = 0; i < listType3.size(); i++) {
                        if (!("," + sb1 + ",").contains("," + listType3.get(i).tc_name_short + ",")) {
                            if (sb1.toString().equals("")) {
                                sb1.append(listType3.get(i).tc_name_short);
                            } else {
                                sb1.append("," + listType3.get(i).tc_name_short);
                            }
                        }

                        if (!("," + sb2 + ",").contains("," + listType3.get(i).shichang + ",")) {
                            if (sb2.toString().equals("")) {
                                sb2.append(listType3.get(i).shichang);
                            } else {
                                sb2.append("," + listType3.get(i).shichang);
                            }
                        }

                        if (!("," + sb3 + ",").contains("," + listType3.get(i).shengxiaoshijian + ",")) {
                            if (sb3.toString().equals("")) {
                                sb3.append(listType3.get(i).shengxiaoshijian);
                            } else {
                                sb3.append("," + listType3.get(i).shengxiaoshijian);
                            }
                        }

                    }
                    LogUtil.d("NewNetRequest", sb1.toString() + "\n" + sb2.toString() + "\n" + sb3.toString());

                    // Splitting the comma-joined strings back apart gives one array entry per
                    // distinct value, in the order each value first appeared.
                    String[] sr1 = sb1.toString().split(",");
                    String[] sr2 = sb2.toString().split(",");
                    String[] sr3 = sb3.toString().split(",");

                    // Each distinct value becomes its own unselected cell in the matching picker.
                    for (String aSr1 : sr1) {
                        LiuliangkaRechargeLiuliangBean m = new LiuliangkaRechargeLiuliangBean();
                        m.tc_name_short = aSr1;
                        m.isSelect = false;
                        listType3_1.add(m);
                    }

                    for (String aSr2 : sr2) {
                        LiuliangkaRechargeLiuliangBean m = new LiuliangkaRechargeLiuliangBean();
                        m.shichang = aSr2;
                        m.isSelect = false;
                        listType3_2.add(m);
                    }

                    for (String aSr3 : sr3) {
                        LiuliangkaRechargeLiuliangBean m = new LiuliangkaRechargeLiuliangBean();
                        m.shengxiaoshijian = aSr3;
                        m.isSelect = false;
                        listType3_3.add(m);
                    }

                    adapterType3_1.notifyDataSetChanged();
                    adapterType3_2.notifyDataSetChanged();
                    adapterType3_3.notifyDataSetChanged();
                }

                // The heading above the second grid depends only on whether any package had a
                // tc_id from 400 to 499.
                if (isKuaType) {
                    tvNextmonth.setText("跨月流量包(跨月流量每月1号0点自动生效)");
                } else {
                    tvNextmonth.setText("次月流量包(次月1号0点自动生效)");
                }

                // With no packages in listType2, the heading is hidden too.
                if (listType2.size() == 0) {
                    tvNextmonth.setVisibility(View.GONE);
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
     * Copies the card fields into the header, highlights a frozen or stopped card, and decides
     * whether self-service unfreeze and resume are offered. It is called from initView and from
     * onLoad's callback, and it returns early once the activity is destroyed.
     */
    private void initInfo() {
        if (isDestroy) {
            return;
        }

        if (bean != null) {
            liuliangKaStateTxt.setText(bean.status);
            liuliangKaSmTxt.setText(bean.isShiming);
            liuliangKaFreezeTxt.setText(bean.isFrozen);
            // A numeric value is converted by getFlow; anything else is shown exactly as the
            // server sent it.
            liuliangKaCurTxt.setText(SomeUtil.isNumberDecimal(bean.total) ? getFlow(bean.total) : bean.total);
            liuliangKaUsedTxt.setText(SomeUtil.isNumberDecimal(bean.used) ? getFlow(bean.used) : bean.used);
            liuliangKaNextTxt.setText(SomeUtil.isNumberDecimal(bean.total_next) ? getFlow(bean.total_next) : bean.total_next);
            liuliangKaUsed.setText(String.format("余额：￥%.2f", bean.balance));
            liuliangKaICCID.setText("ICCID：" + bean.iccid);

            // The frozen and stopped states are recognised by comparing against these exact status
            // strings; any other text gets the normal white style.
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

            //流量卡金额大于0元时如果需要解冻，则可以操作解冻
            if (bean.balance > 0) {
                // The flags are only recomputed when the balance is positive. With a zero or
                // negative balance they keep their earlier values, which start as false.
                isJieDong = bean.isFrozen.equals("已冻结");
                isFuJi = bean.status.equals("停机");
            }

        }

    }

    /**
     * Formats a numeric string for display. It divides by 1024 and, when the result is at least 1,
     * shows it with a G suffix; otherwise it shows the original value with an M suffix. For
     * example, "2048" becomes "2.00G" and "512" becomes "512.00M". A string that is not a number
     * would make Float.valueOf throw, which is why callers check isNumberDecimal first.
     */
    private String getFlow(String s) {
        float aFloat = Float.valueOf(s);
        aFloat = aFloat / 1024f;
        String str = "";
        if (aFloat >= 1) {
            str = String.format("%.2fG", aFloat);
        } else {
            str = String.format("%.2fM", Float.valueOf(s));
        }
        return str;

    }


    /**
     * Calls finish() after the base class's back handling.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_liuliangka_cz;
    }


    /**
     * Handles the clickable rows and the recharge button. Only the freeze row, the state row and
     * the recharge button have cases; a click on any other bound view goes through the switch
     * without doing anything.
     */
    @OnClick({R.id.liuliangKa_state_ll, R.id.liuliangKa_sm_Ll, R.id.liuliangKa_freeze_Ll

            , R.id.liuliangKa_cz_btn, R.id.liuliangKa_certify_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.liuliangKa_freeze_Ll:

                // The unfreeze confirmation only appears when initInfo allowed it; otherwise the
                // tap does nothing. The dialog cannot be cancelled, so the user has to press one
                // of the two buttons.
                if (isJieDong) {
                    AlertDialog dialog = new AlertDialog.Builder(LiuliangKaCzActivity.this).setTitle("提示").setMessage("确定自助解冻吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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

            case R.id.liuliangKa_state_ll:

                // The resume confirmation is gated the same way by isFuJi, and confirming it sends
                // the "fuji" method to the same self-service endpoint.
                if (isFuJi) {
                    AlertDialog dialog = new AlertDialog.Builder(LiuliangKaCzActivity.this).setTitle("提示").setMessage("确定自助复机吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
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

            case R.id.liuliangKa_cz_btn:
                // The checks run in order: a package must be chosen, the card info must be loaded,
                // and the price must not exceed the balance. When the info is missing, onLoad is
                // started so that a later tap can succeed.
                if (model != null) {
                    if (bean == null) {
                        onLoad();
                        displayMessage("正在获取卡信息，请稍后重试");
                    } else if (model.tc_price > bean.balance) {
                        displayMessage("余额不足，请充值或选择合适的套餐");
                    } else {

                        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(LiuliangKaCzActivity.this);
                        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_confirm_cz, null);
                        TextView tv_name = inflate.findViewById(R.id.tv_name);
                        TextView tv_price = inflate.findViewById(R.id.tv_price);
                        TextView tv_balance = inflate.findViewById(R.id.tv_balance);
                        EditText edtPwd = inflate.findViewById(R.id.edit_pwd);
                        Button btnCz = inflate.findViewById(R.id.btn_cz);
                        Button btnCancel = inflate.findViewById(R.id.btn_cancel);

                        tv_name.setText(model.tc_name);
                        tv_price.setText(String.format("￥%.2f", model.tc_price));
                        tv_balance.setText(String.format("￥%.2f", bean.balance));

                        // The dialog is shown before its window is adjusted. The width is set to
                        // three quarters of the screen, and setContentView replaces the window
                        // content with the inflated confirmation view.
                        final Dialog mDialog = dialog.create();
                        mDialog.show();
                        mDialog.getWindow().setLayout(LD_SystemUtils.getScreenWidth(this) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Clearing this flag lets the password field open the soft keyboard inside
                        // the dialog window.
                        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        mDialog.setCancelable(false);
                        mDialog.getWindow().setContentView(inflate);
                        mDialog.getWindow().setGravity(Gravity.CENTER);

                        btnCz.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A blank or whitespace-only password keeps the dialog open and
                                // shows a prompt; otherwise the dialog closes and the trimmed
                                // password is sent.
                                if (!edtPwd.getText().toString().trim().equals("")) {
                                    mDialog.dismiss();
                                    goRecharge(edtPwd.getText().toString().trim());
                                } else {
                                    displayMessage("请输入账号密码");
                                }
                            }
                        });

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mDialog.dismiss();
                            }
                        });

                    }
                } else {
                    displayMessage("请选择套餐");
                }

                break;


        }
    }

    /**
     * Sends a self-service request, where method is "jiedong" or "fuji", and shows whatever
     * message comes back in each outcome.
     */
    private void goJieDong(String method) {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map map = new HashMap();
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        // Unlike the other requests, the timestamp is put into the map as a long, so it is
        // serialised as a JSON number rather than a string.
        long timeStamp = System.currentTimeMillis() / 1000;
        map.put("timeStamp", timeStamp);
        map.put("method", method);
        // Here the signature covers phone number + timestamp + method + key; the long timestamp is
        // concatenated as its decimal digits.
        map.put("sign", SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + timeStamp + method + LiuliangkaConstant.MD5KEY));
        JSONObject obj = new JSONObject(map);

        // The signed JSON goes in as the body, and an empty HashMap is passed for the other map
        // argument.
        request.upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap(), obj.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String m) {
                dialogDismiss();
                displayMessage(m);

            }

            @Override
            public void login(String m) {
                dialogDismiss();
                displayMessage(m);

            }

            @Override
            public void fail(String m) {
                dialogDismiss();
                displayMessage(m);

            }
        });
    }


    /**
     * 加载信息
     */
    private void onLoad() {
        // Fetches the card details without a loading dialog. On success, the first bean of the
        // "info" list replaces bean and the header is refreshed through initInfo; an empty list
        // leaves bean unchanged.
        NewNetRequest request = new NewNetRequest();
        Map map = new HashMap();
        map.put("phoneNum", phoneNum);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timeStamp", timeStamp);
        map.put("sign", SomeUtil.getMD5ofStr(phoneNum + timeStamp + LiuliangkaConstant.MD5KEY));
        JSONObject obj = new JSONObject(map);
        request.queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", obj.toString(), new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
            @Override
            public void success(List<LiuliangkaStatisBean> list, String msg) {
                if (list.size() > 0) {
                    bean = list.get(0);
                    initInfo();
                }
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    /**
     * 充值
     */
    private void goRecharge(String pwd) {
        // Uses the current model, so the package sent is whichever one is selected when the
        // password dialog is confirmed.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map map = new HashMap();
        map.put("phoneNum", phoneNum);
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        map.put("timeStamp", timeStamp);
        map.put("tcid", model.tc_id);
        map.put("password", pwd);
        // The signature concatenates phone number, timestamp, tc_id, password and key in that
        // order, so the password is part of the signed string as well as of the body.
        map.put("sign", SomeUtil.getMD5ofStr(phoneNum + timeStamp + model.tc_id + pwd + LiuliangkaConstant.MD5KEY));
        JSONObject obj = new JSONObject(map);
        request.upLoadDataLiuliangKa(NEWURLAPI.RECHARGEPACKAGE, new HashMap(), obj.toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String s) {
                dialogDismiss();
                // Posts a LiuliangKaRefreshEvent so that other subscribers can refresh, then calls
                // onLoad again so the header shows the new balance and status.
                EventBus.getDefault().post(new LiuliangKaRefreshEvent());
                onLoad();
                // The success dialog keeps the default cancelable behaviour, so it can be
                // dismissed with back as well as with its button.
                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(LiuliangKaCzActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("充值成功！");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();


            }

            @Override
            public void login(String m) {
                LogUtil.d("cz", "login: ");
                dialogDismiss();
                displayMessage(m);
            }

            @Override
            public void fail(String msg) {
                LogUtil.d("cz", "fail: ");
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

}
