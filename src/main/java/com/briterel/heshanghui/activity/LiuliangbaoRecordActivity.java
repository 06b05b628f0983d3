/*
 * Shows a purchase history list, using the type extra to choose between flow-package records (0)
 * and card records (1). initView reads type, builds the matching adapter over dataList1 or
 * dataList2, then starts the matching request. Each request callback replaces that list's contents
 * and notifies the adapter, so the adapter must exist before any reply arrives. Card records come
 * from one of three endpoints chosen by LoginInfoUtil.getCardType; replies from the two
 * CardRequest endpoints are converted row by row into LiuliangKaHisModel. Any other type leaves
 * the list without an adapter and sends no request.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangKaHisModel;
import com.briterel.heshanghui.model.LiuliangbaoHisBean;
import com.briterel.heshanghui.model.kotlin.ConsumptionList;
import com.briterel.heshanghui.model.kotlin.ConsumptionModel;
import com.briterel.heshanghui.model.kotlin.XsCardHistory;
import com.briterel.heshanghui.model.kotlin.XsCardHistoryTotalBean;
import com.briterel.heshanghui.myhttp.CardRequest;
import com.briterel.heshanghui.myhttp.NetRequest;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.UtilsKt;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 流量宝充值记录
 */

public class LiuliangbaoRecordActivity extends BaseTitleActivity {

    @BindView(R.id.recycler)
    LD_EmptyRecycleView recycler;

    /**
     * Adapter for type 0, bound to dataList1; it stays null for other types.
     */
    CommonAdapter<LiuliangbaoHisBean> adapter;

    /**
     * Adapter for type 1, bound to dataList2, which every card request fills; it stays null for
     * other types.
     */
    CommonAdapter<LiuliangKaHisModel> adapter2;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;

    private List<LiuliangbaoHisBean> dataList1 = new ArrayList<>();
    private List<LiuliangKaHisModel> dataList2 = new ArrayList<>();

    /**
     * Stays -1 when the extra is missing, which matches neither branch.
     */
    int type = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_liuliangbao_record;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("购买记录");
        type = getIntent().getIntExtra("type", -1);
        // initAdapter must run first, because the request callbacks call notifyDataSetChanged on
        // the adapter it creates.
        initAdapter();
        if (type == 0)
            requestRemain();
        else if (type == 1)
            requestCard();
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    private void initAdapter() {
        if (type == 0) {
            (adapter = new CommonAdapter<LiuliangbaoHisBean>(this, R.layout.recycleitem_record, dataList1) {
                @Override
                protected void convert(ViewHolder holder, LiuliangbaoHisBean liuliangbaoModel, int position) {
                    holder.setText(R.id.recycler_record_name, liuliangbaoModel.tcName);
                    holder.setText(R.id.recycler_record_data, liuliangbaoModel.chargeTime);
                    holder.setText(R.id.recycler_record_money, "￥" + liuliangbaoModel.tc_price);
                    holder.setText(R.id.recycler_record_stale, "交易完成");
                }
            }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recycler.setAdapter(adapter);
        } else if (type == 1) {
            (adapter2 = new CommonAdapter<LiuliangKaHisModel>(this, R.layout.recycleitem_record, dataList2) {
                @Override
                protected void convert(ViewHolder holder, LiuliangKaHisModel liuliangkaModel, int position) {
                    holder.setText(R.id.recycler_record_name, liuliangkaModel.tc_name);
                    holder.setText(R.id.recycler_record_data, liuliangkaModel.shijian);
                    holder.setText(R.id.recycler_record_money, "￥" + liuliangkaModel.tc_price);
                    holder.setText(R.id.recycler_record_stale, "交易完成");
                }
            }).setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            recycler.setAdapter(adapter2);
        }
        // The layout manager and empty view are set for both types, even when no adapter was
        // created.
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setEmptyView(emptyview);
    }

    private void requestCard() {
        // Card type 0 uses the older signed endpoint, 1 and 3 go through CardRequest, and any
        // other value sends nothing.
        if (LoginInfoUtil.getCardType() == 0) {
            requestOldCard();
        } else if (LoginInfoUtil.getCardType() == 1) {
            requestNewCard();
        } else if (LoginInfoUtil.getCardType() == 3) {
            requestXsCard();
        }
    }

    private void requestXsCard() {
        CardRequest cr = new CardRequest();
        HashMap<String, Object> params = new HashMap<>();
        // Xs card records are keyed by the phone number from UtilsKt.
        params.put("phoneNum", UtilsKt.getPhoneNum());
        cr.queryModel("Transfer/XsQueryRecords", params, XsCardHistoryTotalBean.class, new CardRequest.OnModelListener<XsCardHistoryTotalBean>() {
            @Override
            public void onSuccess(XsCardHistoryTotalBean model, String msg) {
                dialogDismiss();
                adptXs(model.getList());
            }

            @Override
            public void onFail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    private void requestNewCard() {
        CardRequest card = new CardRequest();
        HashMap<String, Object> params = new HashMap<>();
        // The stored phoneNum preference is sent under the key Iccid.
        params.put("Iccid", LD_PreferencesUtil.getStringData("phoneNum", ""));
        card.queryModel("Transfer/EcQueryRecordsApi", params, ConsumptionList.class, new CardRequest.OnModelListener<ConsumptionList>() {
            @Override
            public void onSuccess(ConsumptionList model, String msg) {
                dialogDismiss();
                adpt(model.getList());
            }

            @Override
            public void onFail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }


    /**
     * Rebuilds dataList2 from the reply. Content becomes the name, price is turned to text with +
     * "", and shijian becomes the time, so all card rows share one model. Clearing first means a
     * repeat reply replaces rows instead of appending them.
     */
    private void adpt(ArrayList<ConsumptionModel> list) {
        dataList2.clear();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getContent();
            String price = list.get(i).getPrice() + "";
            String time = list.get(i).getShijian();
            LiuliangKaHisModel model = new LiuliangKaHisModel(name, price, time);
            dataList2.add(model);
        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * Same mapping as adpt, but it reads tc_name and tc_price instead of content and price.
     */
    private void adptXs(List<XsCardHistory> list) {
        dataList2.clear();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getTc_name();
            String price = list.get(i).getTc_price() + "";
            String time = list.get(i).getShijian();
            LiuliangKaHisModel model = new LiuliangKaHisModel(name, price, time);
            dataList2.add(model);
        }
        adapter2.notifyDataSetChanged();
    }


    /**
     * 请求充值记录 //流量卡
     */
    private void requestOldCard() {
        NewNetRequest<LiuliangKaHisModel> net = new NewNetRequest<>();
        dialogShow();

        Map params = new HashMap();
        params.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));


        // Timestamp in seconds, not milliseconds; it is both sent and included in the signature.
        long time = System.currentTimeMillis() / 1000;

        params.put("timeStamp", time);
        // The signature is the MD5 of phoneNum, timestamp and MD5KEY joined as text; for phone
        // "123" and time 1000, the hashed text begins "1231000" followed by the key.
        String sign = SomeUtil.getMD5ofStr(LD_PreferencesUtil.getStringData("phoneNum", "") + time + LiuliangkaConstant.MD5KEY);
        params.put("sign", sign);

        // The parameters are sent as one JSON string rather than as a map.
        JSONObject object = new JSONObject(params);
        net.queryList(NEWURLAPI.QUERYRECORDS, LiuliangKaHisModel.class, "list", object.toString(), new NewNetRequest.OnQueryListListener2<LiuliangKaHisModel>() {
            @Override
            public void success(List<LiuliangKaHisModel> list, String code) {
                dialogDismiss();
                dataList2.clear();
                dataList2.addAll(list);
                adapter2.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                // login and fail only show the message, so the rows from any earlier reply stay on
                // screen.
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
     * 请求充值记录 //流量宝
     */
    private void requestRemain() {
        NetRequest<LiuliangbaoHisBean> net = new NetRequest<>();
        dialogShow();
        Map<String, Object> params = new HashMap<>();
        // Flow-package history is keyed only by the stored ssid preference.
        params.put("ssid", LD_PreferencesUtil.getStringData("ssid", ""));
        net.queryList("History_Charge", "orders", LiuliangbaoHisBean.class, params, 1, new NetRequest.OnQueryListListener<LiuliangbaoHisBean>() {
            @Override
            public void success(List<LiuliangbaoHisBean> list) {
                dialogDismiss();
                // Clearing before addAll makes each reply replace the rows instead of adding to
                // them.
                dataList1.clear();
                dataList1.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });

    }
}
