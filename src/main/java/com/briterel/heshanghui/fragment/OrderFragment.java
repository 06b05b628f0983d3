/*
 * Drives a paged order list for one status code. initView(View) binds recycler and refreshLayout,
 * and initView() then uses them directly, so it depends on that call having run first. initView()
 * builds the adapter over the shared list, wires pull-to-refresh and load-more, and fires the
 * first load. Every load goes through requestData, whose callbacks clear or extend list depending
 * on pageNum. An OrderListRefreshEvent restarts paging from page one.
 */
package com.briterel.heshanghui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.activity.OrderDetailActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseFragmentNoTitle;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.OrderListRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.OrderDetailModel;
import com.briterel.heshanghui.model.OrderListModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the order list: the orders of status "type" ("5" all, "0" to "4" unpaid, to ship,
 * to receive, to review, after-sale), paged; a row opens its order detail.
 */
public class OrderFragment extends BaseFragmentNoTitle {

    LD_EmptyRecycleView recycler;
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared by the adapter and the click handler. requestData replaces it on page 1
     * and appends to it otherwise, so indexes here match adapter positions.
     */
    List<OrderListModel> list = new ArrayList<>();
    CommonAdapter<OrderListModel> adapter;

    /**
     * Stores the status code under "type". requestData falls back to "5" only when the fragment
     * has no arguments at all, so a fragment built here always sends the given type.
     */
    public static OrderFragment newInstance(String type) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view) {
        recycler = view.findViewById(R.id.recycler);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recycler.setEmptyView(view.findViewById(R.id.emptyview));
    }

    @Override
    protected void initView() {
        adapter = new CommonAdapter<OrderListModel>(getContext(), R.layout.item_order, list) {
            @Override
            protected void convert(ViewHolder holder, OrderListModel order, int position) {
                holder.setText(R.id.order_no, "订单号：" + order._orderno);
                // Any status other than -1, 0, 1 or 2 is shown as "已完成" (completed), so 3 and 4
                // both read that way.
                holder.setText(R.id.order_status, order._orderstatus == -1 ? "已取消" : order._orderstatus == 0 ? "待支付"
                        : order._orderstatus == 1 ? "待发货" : order._orderstatus == 2 ? "待收货" : "已完成");
                // Only the first line item's name, SKU and picture are shown. A null or empty
                // detail list leaves those blank and passes a null URL to the image loader.
                OrderDetailModel first = order._order_detail == null || order._order_detail.isEmpty() ? null : order._order_detail.get(0);
                holder.setText(R.id.item_name, first == null ? "" : first._productname);
                holder.setText(R.id.item_sku, first == null ? "" : first._skuname);
                // false means no center-crop; 3 is the corner radius in dp.
                GlideImageLoader.getInstance().displayImage(getContext(), first == null ? null : first._productpic, holder.getView(R.id.item_img), false, 3);
                // The count is the number of detail lines, not the sum of quantities: two lines of
                // 3 units each show 共2件商品.
                holder.setText(R.id.order_amount, String.format("共%d件商品  实付：￥%.2f", order._order_detail == null ? 0 : order._order_detail.size(), order._payamount));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Bundle bundle = new Bundle();
                // The whole row model travels to the detail screen as a Serializable extra under
                // "orderModel".
                bundle.putSerializable("orderModel", list.get(position));
                startActivity(new Intent(getContext(), OrderDetailActivity.class).putExtras(bundle));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> {
            // Refresh goes back to page 1 so that success clears list before adding the result.
            pageNum = 1;
            requestData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The page number is bumped before the request. fail and login roll it back, so a
            // retry fetches the same page again.
            pageNum++;
            requestData();
        });
        requestData();
    }

    private void requestData() {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderStatus", getArguments() == null ? "5" : getArguments().getString("type"));
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        new NewNetRequest<OrderListModel>().queryList(NEWURLAPI.ORDERLIST, OrderListModel.class, map, new NewNetRequest.OnQueryListListener<OrderListModel>() {
            @Override
            public void success(List<OrderListModel> lists) {
                // Once isDestroy is set, the callback returns without touching any view.
                if (isDestroy) {
                    return;
                }
                // Both finish calls run whichever gesture started the load, so the spinner stops
                // for refresh and load-more alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNum == 1) {
                    list.clear();
                }
                // A short page ends paging. If pageSize were 10, receiving 7 rows disables
                // load-more, while receiving 10 keeps it on.
                refreshLayout.setEnableLoadMore(lists.size() >= pageSize);
                list.addAll(lists);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                if (isDestroy) {
                    return;
                }
                // Undoes the load-more increment. Page 1 is never decremented.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void fail(String msg) {
                if (isDestroy) {
                    return;
                }
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                displayMessage(msg);
            }
        });
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        if (event instanceof OrderListRefreshEvent) {
            // Restarts at page 1, so the whole list is replaced rather than appended to.
            pageNum = 1;
            requestData();
        }
    }
}
