/*
 * Shows one paged list of lease orders, filtered by the order status passed to newInstance and
 * fetched lazily the first time the fragment has both a view and the visible hint. requestData
 * sends the status, page number and page size to the order query and either replaces or appends to
 * dataList depending on isRefresh, which pull-to-refresh, load-more and LeaseListRefreshEvent set
 * before calling it. Each row's buttons open the return, payment or detail screens, or confirm and
 * send a deposit-return request through applyReturnPrice. When that request succeeds, it posts
 * LeaseListRefreshEvent so the list reloads from the first page.
 */
package com.briterel.heshanghui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.heshanghui.activity.LeaseDetailActivity;
import com.briterel.heshanghui.activity.PayActivity;
import com.briterel.heshanghui.activity.ReturnDeviceActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseFragmentNoTitle;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LeaseListRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.model.LikeProductModel;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyLeaseFragment extends BaseFragmentNoTitle {

    @BindView(R.id.lease_recycle)
    LD_EmptyRecycleView leaseRecycle;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Order status filter, read from the arguments in onCreateView and sent as OrderStatus with
     * every list request.
     */
    private int status;
    /**
     * True when the next successful response should replace dataList rather than append to it; it
     * is set just before each requestData call and read later by that call's callbacks.
     */
    private boolean isRefresh = true;
    private CommonAdapter<FlowOrderModel> adapter;
    List<LikeProductModel> likeList = new ArrayList<>();
    /**
     * Backing list shared with adapter; item clicks index into it directly, so every change to it
     * is followed by notifyDataSetChanged to keep the rows in step.
     */
    List<FlowOrderModel> dataList = new ArrayList<>();
    CommonAdapter<LikeProductModel> likeadapter;
    //是否初始化视图
    protected boolean isInit = false;
    //是否加载数据
    protected boolean isLoad = false;

    /**
     * The status travels in the arguments Bundle rather than a constructor, so onCreateView can
     * read it back even when the system recreates the fragment.
     */
    public static MyLeaseFragment newInstance(int orderStatus) {
        MyLeaseFragment f = new MyLeaseFragment();
        Bundle b = new Bundle();
        b.putInt("status", orderStatus);
        f.setArguments(b);
        return f;
    }

    /**
     * Loads at most once per instance: nothing happens before onCreateView sets isInit, and after
     * the first load isLoad blocks repeats, leaving later reloads to refresh, load-more and
     * events. It is called from setUserVisibleHint and again at the end of initView, because
     * either the visibility hint or the view can come first.
     */
    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (isLoad) {
            return;
        }
        if (getUserVisibleHint()) {
            requestData();
            isLoad = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isInit = true;
        // getArguments() must be non-null here, so the fragment has to be created through
        // newInstance.
        status = getArguments().getInt("status");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {

        // Rows are recycled, so convert resets visibility, text and click listeners on every bind;
        // anything left unset would keep the state of the order last shown in that row.
        adapter = new CommonAdapter<FlowOrderModel>(getContext(), R.layout.recycler_my_lease, dataList) {
            @Override
            protected void convert(ViewHolder holder, FlowOrderModel flowOrderModel, int position) {
                holder.setText(R.id.order_time, "下单时间：" + flowOrderModel._createdatevalue);

                holder.setText(com.bytedance.sdk.open.aweme.R.id.tv_title, flowOrderModel._productname);
                holder.setText(R.id.tv_yj, "押金：\uffe5" + SomeUtil.killzero(flowOrderModel._price));
                holder.setText(R.id.tv_lease_price, "月租金：\uffe5" + flowOrderModel._calcamount);
                ImageView imageView = holder.getView(R.id.orderitem_proImage);
                GlideImageLoader.getInstance().displayImage(getContext(), flowOrderModel._flowproductpic, imageView, true, 3);
                TextView orderitem_cancel = holder.getView(R.id.orderitem_cancel);
                TextView orderitem_pay = holder.getView(R.id.orderitem_pay);
                TextView orderitem_accept = holder.getView(R.id.orderitem_accept);
                TextView orderitem_apply = holder.getView(R.id.orderitem_apply);
                // The apply button appears only for the exact combination _zupaystatus 1,
                // _returnstatus 0 and _orderstatus 4. Its label depends on _refundmethod: 3 gives
                // the release-of-pledge text, and any other value gives the deposit-refund text.
                if (flowOrderModel._zupaystatus == 1 && flowOrderModel._returnstatus == 0 && flowOrderModel._orderstatus == 4) {
                    orderitem_apply.setVisibility(View.VISIBLE);
                } else {
                    orderitem_apply.setVisibility(View.GONE);
                }
                String returnInfo = "";
                if (flowOrderModel._refundmethod == 3) {
                    returnInfo = "申请解除抵押";
                } else {
                    returnInfo = "申请退还押金";
                }
                orderitem_apply.setText(returnInfo);
                // 设置操作按钮
                if (flowOrderModel._orderstatus >= 4 && flowOrderModel._zupaystatus == 0) {
                    if(flowOrderModel._paymethod == 3 && flowOrderModel._isbroken == 0){
                        orderitem_pay.setVisibility(View.GONE);
                    }else{
                        orderitem_pay.setVisibility(View.VISIBLE);
                    }
                } else {
                    orderitem_pay.setVisibility(View.GONE);
                }

                // Status 2 labels the button as returning the device and any higher status as
                // return information, but both open ReturnDeviceActivity with the same order.
                if (flowOrderModel._orderstatus >= 2) {
                    orderitem_cancel.setVisibility(View.VISIBLE);
                    if (flowOrderModel._orderstatus == 2) {
                        orderitem_cancel.setText("归还设备");
                    } else if (flowOrderModel._orderstatus > 2) {
                        orderitem_cancel.setText("归还信息");
                    }
                } else {
                    orderitem_cancel.setVisibility(View.GONE);
                }

                orderitem_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReturnDeviceActivity.startToMe(getContext(), flowOrderModel);
                    }
                });
                orderitem_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Copies the amount, order id, days, broken-device price and refund method
                        // into the model that PayActivity receives.
                        OrderSaveModel orderSaveModel = new OrderSaveModel();
                        orderSaveModel.Amount = flowOrderModel._payamount;
                        orderSaveModel.OrderID = flowOrderModel._floworderid;
                        orderSaveModel.Day = flowOrderModel._days;
                        orderSaveModel.BrokeAmount = flowOrderModel._brokenprice;
                        orderSaveModel._refundmethod = flowOrderModel._refundmethod;
                        PayActivity.startToMe(getContext(), orderSaveModel, true);
                    }
                });
                orderitem_accept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LeaseDetailActivity.startToMe(getContext(), flowOrderModel._floworderid);
                    }
                });
                // returnInfo is assigned twice, so it is not effectively final; the anonymous
                // listener can only capture this copy.
                String finalReturnInfo = returnInfo;
                orderitem_apply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LD_DialogUtil.showDialog(getContext(), "提示", "确定" + finalReturnInfo + "吗？", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The request is sent only after the user confirms; cancel just
                                // closes the dialog.
                                applyReturnPrice(flowOrderModel._floworderid);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // position indexes dataList directly, which relies on the adapter's positions
                // matching dataList one to one.
                LeaseDetailActivity.startToMe(getContext(), dataList.get(position)._floworderid);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        leaseRecycle.setEmptyView(emptyview);
        leaseRecycle.setAdapter(adapter);
        leaseRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Refresh restarts at page 1 in replace mode and re-enables load-more, which
        // finishLoadMoreWithNoMoreData may have switched off after a short page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                isRefresh = true;
                requestData();
                refreshLayout.setEnableLoadMore(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page and switches to append mode. If the request fails,
                // fail() rolls pageNum back so the same page is asked for next time; for example,
                // a failed request for page 3 leaves pageNum at 2.
                pageNum++;
                isRefresh = false;
                requestData();
            }
        });
        isCanLoadData();
    }

    /**
     * Sends only the order id. On success it shows the server message and posts
     * LeaseListRefreshEvent, which event() answers by reloading from page 1; the login callback
     * sends the user to sign in.
     */
    private void applyReturnPrice(String floworderid) {
        dialogShow();
        NewNetRequest request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("FlowOrderID", floworderid);
        request.upLoadData(NEWURLAPI.APPLYRETURNPRICE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
                EventBus.getDefault().post(new LeaseListRefreshEvent());
            }

            @Override
            public void login(String msg) {
                gotoLogin();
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
     * The query reads status, pageNum and pageSize at call time, so callers must set pageNum and
     * isRefresh before calling.
     */
    private void requestData() {
        dialogShow();
        NewNetRequest<FlowOrderModel> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("OrderStatus", status);
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.FLOWORDER, FlowOrderModel.class, map, new NewNetRequest.OnQueryListListener<FlowOrderModel>() {
            @Override
            public void success(List<FlowOrderModel> lists) {
                dialogDismiss();
                // The progress dialog is dismissed first, then responses arriving after the
                // inherited isDestroy flag is set are dropped before they touch any view.
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Both refresh indicators are stopped before this check, so a null list still ends
                // the spinner but leaves dataList unchanged.
                if (lists == null) {
                    return;
                }
                if (isRefresh) {
                    dataList.clear();
                }
                // A page shorter than pageSize marks the end: with a page size of 10, a response
                // of 7 items stops further load-more until the next refresh.
                if (lists.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                dataList.addAll(lists);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                dialogDismiss();
                displayMessage(msg);
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                // The rollback comes before the destroyed check, so pageNum is restored even when
                // the views are no longer updated.
                if (!isRefresh) {
                    pageNum--;
                }
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        // Reloads from page 1 and replaces the list.
        if(event instanceof LeaseListRefreshEvent){
            pageNum = 1;
            isRefresh = true;
            requestData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_lease;
    }
}
