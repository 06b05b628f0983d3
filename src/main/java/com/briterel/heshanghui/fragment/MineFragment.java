/*
 * Shows the signed-in user's account summary and order counts, a two-column grid of recommended
 * products, and entries that open other screens. initView sets the title, hides back, wires
 * pull-to-refresh to requestData and starts both requests once. A MyInfoRefreshEvent reaching
 * event(), such as the one posted here on sign-out, reruns requestData. Network callbacks that
 * touch views first check isDestroy, so a reply arriving after the fragment is gone changes
 * nothing. Clicks go through onViewClicked, which serves a few entries to anyone and asks
 * checkLogin before the rest.
 */
package com.briterel.heshanghui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.activity.AddressListActivity;
import com.briterel.heshanghui.activity.CouponActivity;
import com.briterel.heshanghui.activity.FeedbackActivity;
import com.briterel.heshanghui.activity.LiuliangBaoKeFuActivity;
import com.briterel.heshanghui.activity.MessageActivity;
import com.briterel.heshanghui.activity.MyLeaseListActivity;
import com.briterel.heshanghui.activity.MyOrderActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.SetInfoCollectionActivity;
import com.briterel.heshanghui.activity.SetSDKCollectionActivity;
import com.briterel.heshanghui.activity.SignInActivity;
import com.briterel.heshanghui.activity.WebActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseFragment;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.model.HomeMenuModel;
import com.briterel.heshanghui.model.MyInfoModel;
import com.briterel.heshanghui.model.ProductList;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.MenuClickUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "我的" tab: the account (head, name, points, VIP expiry) and the entries to orders,
 * coupons, cards and devices, addresses, customer service and settings.
 */
public class MineFragment extends BaseFragment {

    /**
     * ButterKnife fills each field from the id in its annotation; none is marked optional, so
     * every id must exist in fragment_mine.
     */
    @BindView(R.id.mine_img_msg)
    ImageView mineImgMsg;
    @BindView(R.id.mine_img_set)
    ImageView mineImgSet;
    @BindView(R.id.mine_img_vip)
    ImageView mineImgVip;
    @BindView(R.id.mine_txt_tel)
    TextView mineTxtTel;
    @BindView(R.id.mine_txt_jifen)
    TextView mineTxtJifen;
    @BindView(R.id.mine_ll_goMyInfo)
    RelativeLayout mineLlGoMyInfo;
    @BindView(R.id.mine_txt_goJifen)
    TextView mineTxtGoJifen;
    @BindView(R.id.mine_txt_goLiuliangbao)
    TextView mineTxtGoLiuliangbao;
    @BindView(R.id.mine_txt_goLiuliangKa)
    TextView mineTxtGoLiuliangKa;
    @BindView(R.id.mine_txt_goQuan)
    TextView mineTxtGoQuan;
    @BindView(R.id.mine_txt_goAllOrder)
    TextView mineTxtGoAllOrder;
    @BindView(R.id.mine_txt_goPay)
    TextView mineTxtGoPay;
    @BindView(R.id.mine_txt_goSend)
    TextView mineTxtGoSend;
    @BindView(R.id.mine_txt_goDelivery)
    TextView mineTxtGoDelivery;
    @BindView(R.id.mine_txt_goRemark)
    TextView mineTxtGoRemark;
    @BindView(R.id.mine_txt_goEnd)
    TextView mineTxtGoEnd;
    @BindView(R.id.mine_ll_goMyCollect)
    LinearLayout mineLlGoMyCollect;
    @BindView(R.id.mine_ll_goSafety)
    LinearLayout mineLlGoSafety;
    @BindView(R.id.mine_ll_goAddress)
    LinearLayout mineLlGoAddress;
    @BindView(R.id.mine_ll_goKefu)
    LinearLayout mineLlGoKefu;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Of the order rows, only pay, send and delivery get count badges, through showCount; remark
     * and end are given no counts in this class.
     */
    @BindView(R.id.mine_ll_goPay)
    LinearLayout mineLlGoPay;
    @BindView(R.id.mine_ll_goSend)
    LinearLayout mineLlGoSend;
    @BindView(R.id.mine_ll_goDelivery)
    LinearLayout mineLlGoDelivery;
    @BindView(R.id.mine_ll_goRemark)
    LinearLayout mineLlGoRemark;
    @BindView(R.id.driver)
    LinearLayout driver;
    @BindView(R.id.mine_ll_goEnd)
    LinearLayout mineLlGoEnd;
    @BindView(R.id.mine_head)
    CircleImageView mineHead;
    @BindView(R.id.mine_like_ll)
    LinearLayout mineLikeLl;
    @BindView(R.id.mine_recycler)
    RecyclerView mineRecycler;
    @BindView(R.id.mine_nsv_scroll)
    NestedScrollView mineNsvScroll;
    @BindView(R.id.mine_ll_unknown)
    LinearLayout mine_ll_unknown;
    @BindView(R.id.mine_txt_super_sharer)
    TextView mineTxtSuperSharer;
    @BindView(R.id.mine_txt_tjcode)
    TextView mineTxtTjcode;
    @BindView(R.id.unknownTv)
    TextView unknownTv;
    @BindView(R.id.mine_txt_income)
    TextView mineTxtIncome;
    @BindView(R.id.mine_txt_sviptime)
    TextView mineTxtSviptime;
    @BindView(R.id.mine_ll_goSvip)
    LinearLayout mineLlGoSvip;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的");
        mImgBack.setVisibility(View.GONE);
        // Load-more is off because the page has no paged list to extend.
        refreshLayout.setEnableLoadMore(false);
        // A pull reruns only requestData; the recommended grid is fetched only from initView, so a
        // pull leaves it as it is.
        refreshLayout.setOnRefreshListener(layout -> requestData());
        requestData();
        // Both requests run at once; they update different views, so their replies may arrive in
        // either order.
        requestLike();
    }

    /** 猜你喜欢: the recommended goods; a tap opens the product. */
    private void requestLike() {
        // Asks for the first page of ten products flagged IsRecommend = 1.
        Map<String, Object> map = new HashMap<>();
        map.put("IsRecommend", 1);
        map.put("pagenum", 1);
        map.put("pagesize", 10);
        new NewNetRequest<ProductList>().queryList(NEWURLAPI.PRODUCTLIST, ProductList.class, map, new NewNetRequest.OnQueryListListener<ProductList>() {
            @Override
            public void success(List<ProductList> list) {
                // The reply can land after the fragment's view is gone, so no view is touched
                // then.
                if (isDestroy) {
                    return;
                }
                // An empty list hides the whole mineLikeLl block rather than showing an empty
                // grid.
                mineLikeLl.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                mineRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
                // Nested scrolling is turned off so the grid does not run nested scrolling of its
                // own inside the page.
                mineRecycler.setNestedScrollingEnabled(false);
                // Each reply builds a fresh adapter over the list it received.
                mineRecycler.setAdapter(new CommonAdapter<ProductList>(getContext(), R.layout.recycleitem_tjshop, list) {
                    @Override
                    protected void convert(ViewHolder holder, ProductList item, int position) {
                        GlideImageLoader.getInstance().displayImage(getContext(), item._picpath, holder.getView(R.id.storeshopitem_proImage), false, 3);
                        holder.setText(R.id.shopcartitem_proName, item._productname);
                        holder.setText(R.id.shopcartitem_proPrice, "￥" + SomeUtil.killzero(item._price));
                        // item is captured per row, so a tap opens the product shown at that
                        // position, passed as the productId extra.
                        holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), ProductDetailActivity.class).putExtra("productId", item._productid)));
                    }
                });
            }

            // A login reply leaves the block as it stands.
            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                // A failed request hides the block, as an empty list does.
                if (!isDestroy) {
                    mineLikeLl.setVisibility(View.GONE);
                }
            }
        });
    }

    private void requestData() {
        // Signed out: no request is sent. The pull animation is still ended, the header shows the
        // sign-in prompt, and the three counts are set to 0, which hides their badges.
        if (BaseApplication.loginModel == null) {
            refreshLayout.finishRefresh();
            mineTxtTel.setText("登录/注册");
            mineTxtJifen.setText("");
            mineTxtSviptime.setText("");
            mineImgVip.setVisibility(View.GONE);
            mineHead.setImageDrawable(null);
            showCount(mineLlGoPay, 0);
            showCount(mineLlGoSend, 0);
            showCount(mineLlGoDelivery, 0);
            return;
        }
        // MYINFO is sent with no parameters of its own, so the map is empty.
        new NewNetRequest<MyInfoModel>().queryModel(NEWURLAPI.MYINFO, MyInfoModel.class, new HashMap<>(), new NewNetRequest.OnQueryModelListener<MyInfoModel>() {
            @Override
            public void success(MyInfoModel info) {
                if (isDestroy) {
                    return;
                }
                // Success and fail both end the pull animation; a login reply does not, and calls
                // requestData again instead.
                refreshLayout.finishRefresh();
                // A null or empty nickname shows the mobile number in its place.
                mineTxtTel.setText(info.NickName == null || info.NickName.isEmpty() ? info.Mobile : info.NickName);
                mineTxtJifen.setText("积分：" + info.FlowScore);
                // Only IsVip equal to 1 shows the VIP mark and the expiry line; any other value
                // hides the mark and empties the line.
                mineImgVip.setVisibility(info.IsVip == 1 ? View.VISIBLE : View.GONE);
                mineTxtSviptime.setText(info.IsVip == 1 ? "SVIP有效期至：" + info.VipValidity : "");
                GlideImageLoader.getInstance().displayImage(getContext(), info.HeadPic, mineHead, false, 3);
                // PayNum, SendNum and GetNum feed the pay, send and delivery badges in that order;
                // for example, PayNum 2 shows 2 on the pay row.
                showCount(mineLlGoPay, info.PayNum);
                showCount(mineLlGoSend, info.SendNum);
                showCount(mineLlGoDelivery, info.GetNum);
            }

            @Override
            public void login(String msg) {
                // If loginModel is null by now, this shows the signed-out state; otherwise it asks
                // the server again.
                if (!isDestroy) {
                    requestData();
                }
            }

            @Override
            public void fail(String msg) {
                if (!isDestroy) {
                    refreshLayout.finishRefresh();
                    displayMessage(msg);
                }
            }
        });
    }

    /**
     * The badge is the entry's second child; a count of 0 hides it.
     */
    private void showCount(LinearLayout entry, int count) {
        // The cast is unchecked, so the entry's child at index 1 must be a TextView. A negative
        // count hides the badge as 0 does, and the text is set even when the badge is hidden.
        TextView badge = (TextView) entry.getChildAt(1);
        badge.setText(String.valueOf(count));
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.mine_img_msg, R.id.mine_img_set, R.id.mine_ll_goMyInfo, R.id.mine_txt_goJifen, R.id.mine_txt_goLiuliangbao,
            R.id.mine_txt_goLiuliangKa, R.id.mine_txt_goQuan, R.id.mine_txt_goAllOrder, R.id.mine_txt_goPay, R.id.mine_txt_goSend,
            R.id.mine_txt_goDelivery, R.id.mine_txt_goRemark, R.id.mine_txt_goEnd, R.id.mine_ll_goMyCollect, R.id.mine_ll_goSafety,
            R.id.mine_ll_goAddress, R.id.mine_ll_goKefu, R.id.mine_ll_unknown, R.id.mine_txt_super_sharer, R.id.mine_txt_tjcode,
            R.id.mine_txt_income, R.id.mine_ll_goSvip, R.id.mine_ll_goMyLease, R.id.mine_ll_goMyAttention})
    public void onViewClicked(View view) {
        // This first switch serves the entries open without an account and returns; every other id
        // goes on to checkLogin.
        switch (view.getId()) {
            case R.id.mine_img_set:
                // The listener maps indexes 1 to 4 to the four titles in the order they are
                // passed; for example, 3 opens SetSDKCollectionActivity. Any other index does
                // nothing.
                LD_DialogUtil.showActionSheet(getContext(), "取消", (sheet, index) -> {
                    if (index == 1) {
                        startActivity(new Intent(getContext(), FeedbackActivity.class));
                    } else if (index == 2) {
                        startActivity(new Intent(getContext(), SetInfoCollectionActivity.class));
                    } else if (index == 3) {
                        startActivity(new Intent(getContext(), SetSDKCollectionActivity.class));
                    } else if (index == 4 && BaseApplication.loginModel != null) {
                        BaseApplication.exitAccount();
                        EventBus.getDefault().post(new MyInfoRefreshEvent());
                        EventBus.getDefault().post(new CartRefreshEvent());
                    }
                }, "意见反馈", "个人信息收集清单", "SDK共享清单", "退出登录");
                return;
            case R.id.mine_txt_goLiuliangbao:
            case R.id.mine_txt_goLiuliangKa:
                // Both entries reuse the home-menu click path with a bare HomeMenuModel, whose
                // _menutype is 1 for mine_txt_goLiuliangbao and 2 for mine_txt_goLiuliangKa.
                HomeMenuModel menu = new HomeMenuModel();
                menu._menutype = view.getId() == R.id.mine_txt_goLiuliangbao ? 1 : 2;
                MenuClickUtil.INSTANCE.click(menu, getContext());
                return;
            case R.id.mine_ll_goKefu:
                requestKefuUrl();
                return;
        }
        // When checkLogin returns false, nothing below runs.
        if (!checkLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.mine_img_msg:
                startActivity(new Intent(getContext(), MessageActivity.class));
                break;
            case R.id.mine_txt_goJifen:
                startActivity(new Intent(getContext(), SignInActivity.class));
                break;
            case R.id.mine_txt_goQuan:
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
            case R.id.mine_txt_goAllOrder:
            case R.id.mine_txt_goPay:
            case R.id.mine_txt_goSend:
            case R.id.mine_txt_goDelivery:
            case R.id.mine_txt_goRemark:
            case R.id.mine_txt_goEnd:
                // The array order gives the page index: all orders 0, pay 1, send 2, delivery 3,
                // remark 4, end 5. For example, mine_txt_goSend starts MyOrderActivity with page
                // 2.
                int[] pages = {R.id.mine_txt_goAllOrder, R.id.mine_txt_goPay, R.id.mine_txt_goSend, R.id.mine_txt_goDelivery, R.id.mine_txt_goRemark, R.id.mine_txt_goEnd};
                for (int page = 0; page < pages.length; page++) {
                    if (pages[page] == view.getId()) {
                        startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("page", page));
                    }
                }
                break;
            case R.id.mine_ll_goAddress:
                startActivity(new Intent(getContext(), AddressListActivity.class));
                break;
            case R.id.mine_ll_goSvip:
                // VIPCENTER ends in customerid=, so the customer id is appended as that
                // parameter's value; type 1 goes along to WebActivity.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("weburl", URLAPI.VIPCENTER + BaseApplication.loginModel.CustomerID).putExtra("type", 1));
                break;
            case R.id.mine_ll_goMyLease:
                startActivity(new Intent(getContext(), MyLeaseListActivity.class));
                break;
        }
    }

    /**
     * Asks the server for the customer-service page address and opens it; the first switch sends
     * this entry here without a login check.
     */
    private void requestKefuUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 1);
        map.put("Version", 2);
        new NewNetRequest<>().queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String result) {
                try {
                    // The reply must be a JSON object with a _url field; a reply that is not JSON,
                    // or that lacks _url, shows 客服暂不可用 instead.
                    LiuliangBaoKeFuActivity.startToMe(getContext(), new JSONObject(result).getString("_url"));
                } catch (JSONException e) {
                    displayMessage("客服暂不可用");
                }
            }

            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    @Override
    public void event(BaseEvent event) {
        super.event(event);
        // super.event sees every event first; this class handles only MyInfoRefreshEvent, by
        // reloading the account summary.
        if (event instanceof MyInfoRefreshEvent) {
            requestData();
        }
    }
}
