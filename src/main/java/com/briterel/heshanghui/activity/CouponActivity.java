/*
 * Shows the coupons from NEWURLAPI.COUPONLIST and lets the user claim one through
 * NEWURLAPI.COUPONRECEIVE. initView builds the adapter, whose rows each wire their claim button to
 * receive with that row's coupon, then calls requestData to fill list. receive checks login first
 * and only reports the server's message; it does not reload the list.
 */
package com.briterel.heshanghui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.CouponListModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coupon centre: the coupons on offer, for one product when "productId" is given ("0" or none
 * means all); a row's button takes that coupon.
 */
public class CouponActivity extends BaseTitleActivity {

    LD_EmptyRecycleView recycler;
    List<CouponListModel> list = new ArrayList<>();
    CommonAdapter<CouponListModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("领券中心");
        recycler = findViewById(R.id.recycler);
        adapter = new CommonAdapter<CouponListModel>(this, R.layout.item_coupon, list) {
            @Override
            protected void convert(ViewHolder holder, final CouponListModel coupon, int position) {
                // Amounts are shown rounded with no decimals, e.g. 10 shows as "￥10".
                holder.setText(R.id.tv_amount, String.format("￥%.0f", coupon._amount));
                // A positive minimum spend shows as "满99可用" for 99; zero or less shows the
                // no-threshold text.
                holder.setText(R.id.tv_need, coupon._needamount > 0 ? String.format("满%.0f可用", coupon._needamount) : "无门槛");
                // The listener is set again on each bind, so a recycled row's button acts on the
                // coupon it now shows.
                holder.getView(R.id.tv_receive).setOnClickListener(v -> receive(coupon));
            }
        };
        recycler.setEmptyView(findViewById(R.id.emptyview));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        dialogShow();
        String productId = getIntent().getStringExtra("productId");
        Map<String, Object> map = new HashMap<>();
        // A missing productId is sent as "0".
        map.put("ProductID", productId == null ? "0" : productId);
        new NewNetRequest<CouponListModel>().queryList(NEWURLAPI.COUPONLIST, CouponListModel.class, map, new NewNetRequest.OnQueryListListener<CouponListModel>() {
            @Override
            public void success(List<CouponListModel> lists) {
                dialogDismiss();
                if (isDestroy) {
                    return;
                }
                // Clearing before adding lets requestData run again without duplicating rows.
                list.clear();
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

    private void receive(CouponListModel coupon) {
        // Nothing is sent unless checkLogin passes.
        if (!checkLogin()) {
            return;
        }
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        map.put("CouponID", coupon._couponid);
        new NewNetRequest<>().upLoadData(NEWURLAPI.COUPONRECEIVE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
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
