/*
 * Shows a paged, pull-to-refresh list of flow products fetched from the server, and tapping a row
 * opens a lease-detail screen for it. initView wires the refresh and load-more listeners, builds
 * the adapter over the shared dataList, and then fires the first request. Each request sends the
 * inherited page number and page size. The success callback either replaces or extends dataList,
 * depending on isRefresh, which the listeners set just before they call requestData. Clicking the
 * right title icon asks the server for a customer-service URL and opens it in another screen.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.FlowProductModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_SystemUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LLBListActivity extends BaseTitleActivity {
    @BindView(R.id.goods_list_recycler)
    LD_EmptyRecycleView goodsListRecycler;
    @BindView(R.id.empty_title)
    TextView emptyTitle;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.search_head)
    TextView searchHead;
    @BindView(R.id.empty_image)
    ImageView emptyImage;
    @BindView(R.id.all_tv_sortmenu)
    RadioGroup allTvSortmenu;
    /**
     * Set by the refresh and load-more listeners before each request and read in the callback to
     * decide whether the returned page replaces or extends dataList. It starts true, so the first
     * load replaces.
     */
    private boolean isRefresh = true;
    /**
     * The adapter is built over this exact list, so it is changed in place and never reassigned.
     * Click handling also indexes into it by adapter position.
     */
    private List<FlowProductModel> dataList = new ArrayList<>();
    CommonAdapter<FlowProductModel> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("租用设备列表");
        searchHead.setVisibility(View.GONE);
        allTvSortmenu.setVisibility(View.GONE);
        mImgRight.setImageResource(R.mipmap.llb_kefu_icon);
        mImgRight.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down goes back to page 1 and turns load-more back on, since a short page
                // earlier may have disabled it through finishLoadMoreWithNoMoreData.
                pageNum = 1;
                isRefresh = true;
                refreshLayout.setEnableLoadMore(true);
                requestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request. If the server answers with a login
                // message, the callback steps it back so the same page is asked for next time.
                pageNum++;
                isRefresh = false;
                requestData();
            }
        });
        // The adapter has to exist before requestData, because its success callback calls
        // notifyDataSetChanged on it.
        initAdapter();
        requestData();
    }

    @Override
    protected void onImgRClick() {
        super.onImgRClick();
        requestKefuUrl();
    }

    /**
     * 请求客服url
     */
    private void requestKefuUrl() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        // Fixed parameters for the customer-service lookup. The reply is read as JSON with the URL
        // under the "_url" key.
        map.put("KefuType", 3);
        map.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // If the reply is not JSON or lacks "_url", the catch below runs and nothing
                    // opens.
                    LiuliangBaoKeFuActivity.startToMe(LLBListActivity.this, jsonObject.getString("_url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String message) {

            }

            @Override
            public void fail(String message) {
                displayMessage(message);
            }
        });
    }
    private void initAdapter() {
        adapter = new CommonAdapter<FlowProductModel>(this, R.layout.recycler_llb_list, dataList) {
            @Override
            protected void convert(ViewHolder holder, FlowProductModel bean, int position) {
                //商品图片填充
                ImageView itemMomentImg = holder.itemView.findViewById(R.id.item_moment_img);
                //图片高度设为屏幕宽度的2/5
                itemMomentImg.getLayoutParams().height = LD_SystemUtils.getScreenWidth(LLBListActivity.this) * 2 / 5;

                //加载圆角图片
                GlideImageLoader.getInstance().displayRoundImage1(LLBListActivity.this, bean._picpath, 6, itemMomentImg, true, true, false, false);
                holder.setText(R.id.item_moment_name, bean._productname);
                holder.setText(R.id.item_moment_money, "￥" + bean._price);
                holder.setText(R.id.tv_item_moment_zj, "￥" + bean._calcamount);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes dataList directly, which works because the adapter was
                // built over that same list.
                LLBLeaseDetailActivity.startTomMe(LLBListActivity.this, dataList.get(position)._flowproductid, dataList.get(position)._content);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        goodsListRecycler.setEmptyView(emptyview);
        goodsListRecycler.setLayoutManager(new LinearLayoutManager(this));
        goodsListRecycler.setAdapter(adapter);
    }

    /**
     * 获取服务器数据
     */
    private void requestData() {
        dialogShow();

        NewNetRequest request = new NewNetRequest();
        // params comes from the base class and is reused, so each call writes the current paging
        // values over the previous ones.
        params.put("pagesize", pageSize);
        params.put("pagenum", pageNum);
        params.put("Keyword", "");
        request.queryList(NEWURLAPI.FLOWPRODUCT, FlowProductModel.class, params, new NewNetRequest.OnQueryListListener<FlowProductModel>() {
            @Override
            public void success(List<FlowProductModel> list) {
                // Drops the result if the screen was destroyed while the request was in flight, so
                // destroyed views are never touched.
                if (isDestroy) return;
                dialogDismiss();
                // Both finish calls run whichever gesture started the request, so any indicator
                // that is showing stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (isRefresh) {
                    dataList.clear();
                }
                // A short page marks the end of the data. With a page size of 10, a reply of 7
                // items (or none) stops further load-more until a pull-down refresh turns it back
                // on.
                if (list.size() < pageSize) {

                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                dataList.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String message) {
                if (isDestroy) return;
                if (!isRefresh) {
                    // Only load-more rolls back the page, because refresh always asks for page 1.
                    pageNum--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dialogDismiss();
                displayMessage(message);
            }

            @Override
            public void fail(String message) {
                if (isDestroy) return;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dialogDismiss();
                displayMessage(message);
                // A failed load closes the screen after the message is shown.
                finish();
            }
        });
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }
}
