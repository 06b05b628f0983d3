/*
 * Shows the signed-in user's lease orders as a paged list with pull-to-refresh and load-more, and
 * pops up any expiry warnings the server attaches to orders. Every load goes through requestData,
 * which sends the shared pageNum and pageSize. On success it either replaces or extends dataList,
 * and the adapter renders from that same list. Refresh, load-more and an activation event each set
 * pageNum and isRefresh before calling requestData, so the callbacks know whether to clear or
 * append. Expiry texts collect in tips and are shown one dialog at a time; tipShowing stops a
 * second dialog from opening while one is up.
 */
package com.briterel.heshanghui.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.ActivationNotificationEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.sxadapter.SxCommonAdapter;
import com.briterel.heshanghui.sxadapter.ViewHolder;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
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

@PushReceivedToMain
public class MyLeaseActivity2 extends BaseTitleActivity {


    @BindView(R.id.lease_recycle)
    LD_EmptyRecycleView leaseRecycle;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    /**
     * Built over dataList itself, so changing dataList and calling notifyDataSetChanged is how the
     * rows are updated.
     */
    private SxCommonAdapter<FlowOrderModel> adapter;
    private List<FlowOrderModel> dataList = new ArrayList<>();
    /**
     * Set by whichever trigger started the current request; the callbacks read it to choose
     * between replacing and appending, and whether to roll pageNum back.
     */
    private boolean isRefresh = false;
    /**
     * Queue of expiry warnings waiting to be shown; the newest is taken from the end.
     */
    private List<String> tips = new ArrayList<>();
    /**
     * True while an expiry dialog is open or about to reopen, so findTimeOverInfo does not stack a
     * second dialog.
     */
    private boolean tipShowing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lease2;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("租赁列表");
        initAdapter();
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page and marks the result to replace
                // the list.
                pageNum = 1;
                isRefresh = true;
                requestData();
                // Turns load-more back on for the fresh list.
                refreshlayout.setEnableLoadMore(true);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Moves to the next page before the request; the failure callbacks step it back if
                // the load fails.
                pageNum++;
                isRefresh = false;
                requestData();
            }
        });

        leaseRecycle.setEmptyView(emptyview);

        // First load uses whatever pageNum the base class starts with, with isRefresh still false,
        // so the page is appended to the empty list.
        requestData();
    }

    private void requestData() {
        dialogShow();
        NewNetRequest<FlowOrderModel> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.FLOWORDERLIST, FlowOrderModel.class, map, new NewNetRequest.OnQueryListListener<FlowOrderModel>() {
            @Override
            public void success(List<FlowOrderModel> queryList) {
                dialogDismiss();
                // Once the activity is destroyed, its views are not touched.
                if (isDestroy)
                    return;
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                // A null list stops the spinners but keeps the current rows and warnings
                // unchanged.
                if (queryList == null)
                    return;
                if (isRefresh) {
                    dataList.clear();
                    tips.clear();
                }
                // A page shorter than pageSize is taken as the last one, so load-more is closed; a
                // full page leaves it open even if nothing follows.
                if (queryList.size() < pageSize) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                dataList.addAll(queryList);
                findTimeOverInfo(queryList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String message) {
                if (isDestroy)
                    return;
                // Only a failed load-more steps the page back, so the next attempt asks for the
                // same page again. For example, if page 3 fails, pageNum returns to 2, and the
                // next load-more requests 3 again. A failed refresh keeps pageNum at 1.
                if (!isRefresh)
                    pageNum--;
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                dialogDismiss();
                displayMessage(message);
                // The message is shown first, then the user is sent to log in.
                gotoLogin();
            }

            @Override
            public void fail(String message) {
                if (isDestroy)
                    return;
                if (!isRefresh)
                    pageNum--;
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                dialogDismiss();
                displayMessage(message);
            }
        });
    }

    /**
     * 查找是否有到期警告
     */
    private void findTimeOverInfo(List<FlowOrderModel> queryList) {
        // Empty or null warnings are skipped, and each non-empty one is queued, so two orders with
        // the same text queue it twice.
        for (int i = 0; i < queryList.size(); i++) {
            if (queryList.get(i)._expiretips != null && !queryList.get(i)._expiretips.isEmpty()) {
                tips.add(queryList.get(i)._expiretips);
            }
        }
        // Opens a dialog only if none is already showing; an open dialog picks up newly queued
        // tips when it is confirmed.
        if (!tips.isEmpty() && !tipShowing) {
            showTimeOverDialog();
        }
    }

    /**
     * 显示到期警告
     */
    private void showTimeOverDialog() {
        tipShowing = true;
        // Shows the most recently queued warning first.
        final String tip = tips.get(tips.size() - 1);
        LD_DialogUtil.showDialog(this, "注意", tip, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // Drops one matching entry. With tips ["a","b"], "b" is shown; confirming leaves
                // ["a"], and "a" appears 300 ms later.
                tips.remove(tip);
                if (tips.isEmpty()) {
                    tipShowing = false;
                } else {
                    // The 300 ms gap lets the closing dialog go away before the next one opens.
                    // tipShowing stays true until then so nothing else opens in between.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipShowing = false;
                            if (!tips.isEmpty()) {
                                showTimeOverDialog();
                            }
                        }
                    }, 300);
                }
            }
        });
    }

    private void initAdapter() {
        adapter = new SxCommonAdapter<FlowOrderModel>(this, R.layout.item_lease_recycler, dataList) {
            @Override
            protected void convert(ViewHolder holder, FlowOrderModel item, int position) {
                TextView lease_id = holder.getView(R.id.lease_id);
                TextView lease_title = holder.getView(R.id.lease_title);
                TextView des1_devicestatus = holder.getView(R.id.des1_devicestatus);
                TextView des2_starttime = holder.getView(R.id.des2_starttime);
                TextView des3_endtime = holder.getView(R.id.des3_endtime);
                ImageView lease_pic = holder.getView(R.id.lease_pic);
                GlideImageLoader.getInstance().displayImage(MyLeaseActivity2.this, item._flowproductpic, lease_pic, false, -1);
                // Blank activation or expiry dates show the "-/-" placeholder instead of empty
                // text.
                if (item._activedatevalue.equals("")) {
                    des2_starttime.setText("-/-");
                } else {
                    des2_starttime.setText(item._activedatevalue);
                }

                if (item._expiredatevalue.equals("")) {
                    des3_endtime.setText("-/-");
                } else {
                    des3_endtime.setText(item._expiredatevalue);
                }
                if (item._ssid == null || item._ssid.equals("")) {
                    lease_id.setText("-/-");
                } else {
                    lease_id.setText(item._ssid);
                }

                // Maps the order status code to a label; codes 0 and 1 also depend on
                // _renewstatus, and any code outside 0–6 shows an unknown-status label.
                switch (item._orderstatus) {
                    case 0:
                        if (item._renewstatus == 0) {
                            des1_devicestatus.setText("待支付");
                        } else {
                            des1_devicestatus.setText("");
                        }
                        break;
                    case 1:
                        if (item._renewstatus == 0) {
                            des1_devicestatus.setText("未支付");
                        } else {
                            des1_devicestatus.setText("待发货");
                        }
                        break;
                    case 2:
                        des1_devicestatus.setText("租赁中");
                        break;
                    case 3:
                        des1_devicestatus.setText("寄回中");
                        break;
                    case 4:
                        des1_devicestatus.setText("验收中");
                        break;
                    case 5:
                        des1_devicestatus.setText("待退押金");
                        break;
                    case 6:
                        des1_devicestatus.setText("已完成");
                        break;
                    default:
                        des1_devicestatus.setText("未知状态");
                        break;
                }
                lease_title.setText(item._productname);
            }
        };
        leaseRecycle.setAdapter(adapter);
        leaseRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter.setItemClickListener(new SxCommonAdapter.ItemClickListener() {
            @Override
            public void click(int position, ViewHolder holder) {
                // Orders with status 2 open the device detail screen, and all other statuses open
                // the lease detail screen; both receive the order id.
                if (dataList.get(position)._orderstatus == 2) {
                    DeviceDetailActivity.startToMe(MyLeaseActivity2.this, dataList.get(position)._floworderid);
                } else {
                    LeaseDetailActivity.startToMe(MyLeaseActivity2.this, dataList.get(position)._floworderid);
                }
            }
        });
    }

    @Override
    public void event(BaseEvent baseEvent) {
        // An activation notification reloads with isRefresh set, so the list is replaced by the
        // first page.
        if (baseEvent instanceof ActivationNotificationEvent) {
            pageNum = 1;
            isRefresh = true;
            requestData();
        }
    }
}
