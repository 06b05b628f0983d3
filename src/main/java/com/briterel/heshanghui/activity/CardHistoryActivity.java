/*
 * Lists the card orders for the phone number kept in preferences, fetched once from
 * NEWURLAPI.CARDHISTORY in initView. Each row shows the order number, the time, the full address
 * and the logistics. The success callback appends the rows to list and redraws the adapter.
 */
package com.briterel.heshanghui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.CardOrderDetail;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement-card records of the current card: when each new card was ordered and how it is
 * shipped.
 */
public class CardHistoryActivity extends BaseTitleActivity {

    LD_EmptyRecycleView recycler;
    List<CardOrderDetail> list = new ArrayList<>();
    CommonAdapter<CardOrderDetail> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("补卡记录");
        recycler = findViewById(R.id.recycler);
        adapter = new CommonAdapter<CardOrderDetail>(this, R.layout.item_card_history, list) {
            @Override
            protected void convert(ViewHolder holder, CardOrderDetail order, int position) {
                holder.setText(R.id.orderNoTv, "订单编号：" + order.cardOrderNo);
                holder.setText(R.id.orderTimeTv, "申请时间：" + order.createTime);
                // The address parts are joined with no separator: province, city, district, then
                // the street address.
                holder.setText(R.id.orderAddressTv, "收货地址：" + order.province + order.city + order.district + order.address);
                // Logistics stays blank until expressNo is set; then the carrier name and number
                // are joined by a space, e.g. name A and number 123 give "A 123".
                holder.setText(R.id.orderLogisticsTv, "物流单号：" + (order.expressNo == null ? "" : order.expressName + " " + order.expressNo));
            }
        };
        recycler.setEmptyView(findViewById(R.id.emptyview));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);

        dialogShow();
        Map<String, Object> map = new HashMap<>();
        // phoneNum comes from preferences; with none stored, an empty string is sent.
        map.put("phoneNum", LD_PreferencesUtil.getStringData("phoneNum", ""));
        new NewNetRequest<CardOrderDetail>().queryList(NEWURLAPI.CARDHISTORY, CardOrderDetail.class, map, new NewNetRequest.OnQueryListListener<CardOrderDetail>() {
            @Override
            public void success(List<CardOrderDetail> lists) {
                dialogDismiss();
                // A reply after the screen is destroyed only dismisses the dialog and leaves the
                // rows alone.
                if (isDestroy) {
                    return;
                }
                // Rows are appended, not replaced, because the list is filled only once per
                // screen.
                list.addAll(lists);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }
}
