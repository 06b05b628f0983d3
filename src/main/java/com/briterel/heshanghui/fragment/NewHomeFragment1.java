/*
 * Runs the app's home screen as one scrolling two-column grid of hot goods. A single header view
 * on top holds two banner sliders, a menu grid, a new-customer ad, a four-column picture grid, a
 * horizontal product strip and a tab strip of product types. requestHomeData fetches the whole
 * home payload on creation and on pull-to-refresh, and initData copies it into the lists behind
 * every adapter. changeType fetches only hot goods, for load-more and tab switches. pageNum,
 * isRefresh, currentProductType and model carry state between these requests. The first successful
 * home load starts a one-time version check and then a notification-permission reminder.
 */
package com.briterel.heshanghui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.briterel.heshanghui.activity.CouponActivity;
import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.LLBListActivity;
import com.briterel.heshanghui.activity.LiuliangKaActivity;
import com.briterel.heshanghui.activity.LiuliangbaoActivity;
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.activity.MessageActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.SignInActivity;
import com.briterel.heshanghui.activity.WebActivity;
import com.briterel.heshanghui.activity.kotact.NewCardInfoActivity;
import com.briterel.heshanghui.activity.kotact.XsCardInfoActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.base.BaseFragmentNoTitle;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.HomeMessageNumEvent;
import com.briterel.heshanghui.event.MainCartNumEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.itemdecoration.LinearLayoutItemDecoration;
import com.briterel.heshanghui.model.HomeAdPicList;
import com.briterel.heshanghui.model.HomeGoodsModel;
import com.briterel.heshanghui.model.HomeMenuModel;
import com.briterel.heshanghui.model.HomeModel;
import com.briterel.heshanghui.model.ProductTypeModel;
import com.briterel.heshanghui.model.SearchLogList;
import com.briterel.heshanghui.model.VersionModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.sxadapter.SxCommonAdapter;
import com.briterel.heshanghui.sxadapter.WrapRecyclerView;
import com.briterel.heshanghui.util.LD_DialogUtil;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.UserClick;
import com.briterel.heshanghui.view.HCouponPopupWindow;
import com.briterel.heshanghui.view.HPopupWindow;
import com.briterel.heshanghui.view.SearchPopupWindow;
import com.briterel.heshanghui.view.UpdatePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.utils.ContextUtil;
import com.renbeza.liuliangdaren.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewHomeFragment1 extends BaseFragmentNoTitle {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_titleRoot)
    RelativeLayout tvTitleRoot;
    @BindView(R.id.rl_home)
    RelativeLayout rlHome;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_recycler_hot_goods)
    WrapRecyclerView homeRecyclerHotGoods;
    @BindView(R.id.type_hide_recycler)
    RecyclerView recyclerHide;
    @BindView(R.id.message_img)
    ImageView messageImg;
    @BindView(R.id.tv_message_num)
    TextView tvMessageNum;
    @BindView(R.id.home_message)
    RelativeLayout homeMessage;
    /**
     * Holds the latest HomeModel from either requestHomeData or changeType, so a load-more
     * response replaces the full home payload here; the new-customer ad click and the
     * version-check failure path read whichever came last.
     */
    private HomeModel model;

    /**
     * Each adapter is built over one of the lists below and keeps that reference, so the lists are
     * cleared and refilled in place rather than reassigned.
     */
    CommonAdapter<HomeMenuModel> adapter_menu;
    CommonAdapter<HomeGoodsModel> adapter_news;
    SxCommonAdapter<HomeGoodsModel> adapter_hot;
    CommonAdapter<HomeAdPicList> adapter_goodthing;
    /**
     * Shared by recyclerTjType and recyclerHide, so both tab strips always show the same items and
     * selection.
     */
    CommonAdapter<ProductTypeModel> typeAdapter;
    private UpdatePopupWindow updatePopupWindow;

    ImageView newVipAdv;
    ImageView tjTitle;
    ImageView goodthingtitle;
    ImageView selfTitle;
    RecyclerView recyclerSelf;
    RecyclerView recyclerTjType;
    RecyclerView recyclerGoodThing;
    RecyclerView recyclerHomeMenu;
    SliderLayout homeSlider;
    SliderLayout advSlider;
    List<HomeMenuModel> menuList = new ArrayList<>();
    List<HomeGoodsModel> productModelList = new ArrayList<>();
    List<HomeGoodsModel> hotList = new ArrayList<>();
    List<HomeAdPicList> goodthingModel = new ArrayList<>();
    List<ProductTypeModel> typeList = new ArrayList<>();

    /**
     * Starts at "0", the id of the tab that initData adds itself; refresh resets to it and a tab
     * click sets it to the chosen type id.
     */
    private String currentProductType = "0";//当前商品类型id
    private String odlProductType = "0";//上一次商品类型id
    /**
     * Index into typeList of the item whose isSelected flag is true; the tab click handler clears
     * the old index before setting the new one.
     */
    private int currentSelect = 0;//当前选中位置
    /**
     * Running total of vertical scroll on the hot-goods list, summed from every onScrolled dy
     * since the view was set up.
     */
    private int realY = 0;
    /**
     * Stays true until the first successful requestHomeData, which clears it and calls getVersion,
     * so the version check runs once per fragment instance.
     */
    private boolean isCheckUpdate = true;
    /**
     * True means the next successful response replaces hotList, false means it is appended as the
     * next page; the changeType failure callbacks also use it to decide whether to undo the
     * pageNum increment.
     */
    private boolean isRefresh = true;
    /**
     * Lets the ad or coupon popup in getVersion's failure callback appear at most once.
     */
    private boolean isPopUp = true;

    /**
     * Search terms fetched by initSearchPop; position indexes the one currently in the title bar
     * and currentSearchText holds its text for the search popup.
     */
    List<SearchLogList> logLists = new ArrayList<>();
    private int position = 0;
    private String currentSearchText = "";

    // 每 8 秒轮换一次搜索框中的热搜词
    private Handler pollingHandler = new Handler(Looper.getMainLooper()) {
        // Reschedules itself before advancing, so the loop keeps going every 8000 ms until
        // logLists is empty or isDestroy is set. With three terms, position steps 0 to 1, 1 to 2,
        // 2 to 0, so the first tick, sent at once by initSearchPop, shows index 1.
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (logLists.isEmpty() || isDestroy) {
                return;
            }
            pollingHandler.sendEmptyMessageDelayed(0, 8000);
            if (position < logLists.size() - 1) {
                position++;
            } else {
                position = 0;
            }
            currentSearchText = logLists.get(position)._searchname;
            tvTitle.setText(currentSearchText);
        }
    };

    /**
     * Order matters here: every adapter is created before requestHomeData at the end, because its
     * success path calls initData, which notifies them all.
     */
    @Override
    protected void initView() {

        // The unread badge is restored from the saved count only for a logged-in user; otherwise
        // it keeps its layout state.
        if (BaseApplication.loginModel != null)
            setMessageNum(LD_PreferencesUtil.getIntData("messageNum", 0));

        //启动次数
        try {
            // Counts app opens per calendar day: if the saved date is today the count goes up by
            // one, otherwise it restarts at 1 and today is saved. The third open on one day stores
            // 3, which requestHomeData sends as OpenCount. Any exception is only printed, so view
            // setup goes on.
            String format = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String d = LD_PreferencesUtil.getStringData("first_open_save", "");
            if (format.equals(d)) {
                int openCount = LD_PreferencesUtil.getIntData("open_count", 1);
                openCount++;
                LD_PreferencesUtil.saveIntData("open_count", openCount);
            } else {
                LD_PreferencesUtil.saveIntData("open_count", 1);
                LD_PreferencesUtil.saveStringData("first_open_save", format);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshLayout.setFocusable(false);
        // Pull-to-refresh goes back to page 1 and type "0" and reloads the whole payload; initData
        // then selects the first tab again.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                pageNum = 1;
                currentProductType = "0";
                requestHomeData(currentProductType);
            }
        });
        // Load-more increases pageNum and fetches only the next hot-goods page for the current
        // type; if that request fails, changeType lowers pageNum back so a retry asks for the same
        // page.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                pageNum++;
                changeType(currentProductType);//上拉加载
            }
        });
        initHotGoods();
        // The header is inflated with the list as parent but not attached to it, so its layout
        // params fit the list; it is added through addHeaderView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_home_1, homeRecyclerHotGoods, false);
        homeSlider = view.findViewById(R.id.home_slider);
        advSlider = view.findViewById(R.id.advSlider);
        recyclerHomeMenu = view.findViewById(R.id.recycler_homemenu);
        newVipAdv = view.findViewById(R.id.home_new_vip_adv);
        // initData shows this view only when NewCustomerAdPic and its picture path are non-null,
        // and hides it otherwise.
        newVipAdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserClick.upLoad(12);
                advTo(model.NewCustomerAdPic._pictype, model.NewCustomerAdPic._toid);
            }
        });
        goodthingtitle = view.findViewById(R.id.good_thing_title);
        recyclerGoodThing = view.findViewById(R.id.good_thing_recycler);

        selfTitle = view.findViewById(R.id.self_title_bg);
        recyclerSelf = view.findViewById(R.id.self_recycler);

        tjTitle = view.findViewById(R.id.tj_title_img);
        recyclerTjType = view.findViewById(R.id.goos_tj_type_recycler);

        // The header takes the first adapter position, which is why the span lookup in
        // initHotGoods gives that position both columns.
        homeRecyclerHotGoods.addHeaderView(view);

        // recyclerHide sits outside the list and appears once the scroll total reaches the header
        // height minus the tab strip height. At that point the in-header tabs have reached the
        // top. Example: a 1500 px header with a 120 px strip shows it from realY 1380. The
        // visibility checks avoid repeating setVisibility on every scroll event.
        homeRecyclerHotGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                realY += dy;
                if (realY >= view.getHeight() - recyclerTjType.getHeight()) {
                    if (recyclerHide.getVisibility() == View.GONE) {
                        recyclerHide.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (recyclerHide.getVisibility() == View.VISIBLE) {
                        recyclerHide.setVisibility(View.GONE);
                    }

                }
            }
        });

        initHomeMenu();

        initSearchPop();

        initCartNum();

        initSelfRecycler();

        intitGoodThingRecycler();

        initTypeRecycler();

        // Must stay after the init calls above, since the success path fills and notifies the
        // adapters they create.
        requestHomeData(currentProductType);

    }

    /**
     * Sets up one adapter for both type strips, so a tab click in either strip updates the same
     * typeList and redraws both.
     */
    private void initTypeRecycler() {
        typeAdapter = new CommonAdapter<ProductTypeModel>(getContext(), R.layout.item_type_home, typeList) {
            @Override
            protected void convert(ViewHolder holder, ProductTypeModel item, int position) {
                // With five or fewer tabs, each item is as wide as the screen divided by the
                // count, so the tabs fill the row; 1080 px with 4 tabs gives 270 px each. More
                // tabs keep the layout width and scroll. typeList is never empty after initData,
                // which always adds the first tab.
                if (typeList.size() <= 5) {
                    holder.itemView.getLayoutParams().width = LD_SystemUtils.getScreenWidth(getActivity()) / typeList.size();
                }
                RadioButton view = holder.getView(R.id.type_home);
                view.setChecked(item.isSelected);
                view.setText(item._typename);
            }
        };
        recyclerTjType.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerTjType.addItemDecoration(new LinearLayoutItemDecoration(getContext(), R.drawable.line_home_type, dp2px(12), 0));
        recyclerTjType.setAdapter(typeAdapter);

        recyclerHide.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerHide.addItemDecoration(new LinearLayoutItemDecoration(getContext(), R.drawable.line_home_type, dp2px(12), 0));
        recyclerHide.setAdapter(typeAdapter);

        typeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the tab that is already active sends no request.
                if (currentProductType.equals(typeList.get(position)._typeid)) {
                    return;
                }
                // State is set before changeType: isRefresh true makes the response replace
                // hotList, and setNoMoreData(false) turns load-more back on in case the previous
                // type had run out of pages.
                odlProductType = currentProductType;
                currentProductType = typeList.get(position)._typeid;
                isRefresh = true;
                refreshLayout.setNoMoreData(false);
                pageNum = 1;
                changeType(typeList.get(position)._typeid);
                // Moves the selected flag from the old index to the new one, then redraws both
                // strips through the shared adapter.
                typeList.get(currentSelect).isSelected = false;
                currentSelect = position;
                typeList.get(currentSelect).isSelected = true;
                typeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Builds the four-column grid of square picture ads; a tap logs click code 13 and then follows
     * the item's type and target id.
     */
    private void intitGoodThingRecycler() {
        goodthingtitle.getLayoutParams().height = dp2px(40);
        tjTitle.getLayoutParams().height = dp2px(40);

        adapter_goodthing = new CommonAdapter<HomeAdPicList>(getContext(), R.layout.item_goodthing, goodthingModel) {
            @Override
            protected void convert(ViewHolder holder, HomeAdPicList item, int position) {
                ImageView view = holder.getView(R.id.img_good_thing);
                // Each side is the screen width minus 32 dp, divided by 4; at density 3 on a 1080
                // px screen that is (1080 - 96) / 4 = 246 px.
                view.getLayoutParams().height = (LD_SystemUtils.getScreenWidth(getActivity()) - dp2px(24 + 8)) / 4;
                view.getLayoutParams().width = (LD_SystemUtils.getScreenWidth(getActivity()) - dp2px(24 + 8)) / 4;
                GlideImageLoader.getInstance().displayImage(getContext(), item._picpath, view, false, -1);
            }
        };
        recyclerGoodThing.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerGoodThing.setAdapter(adapter_goodthing);
        adapter_goodthing.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                UserClick.upLoad(13);
                advTo(goodthingModel.get(position)._pictype, goodthingModel.get(position)._toid);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Uses the system display density and adds 0.5 before truncating, so the value rounds to the
     * nearest pixel; 12 dp at density 2.75 gives 33.5, which becomes 33.
     */
    private int dp2px(float d) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (d * scale + 0.5f);
    }

    /**
     * Builds the horizontal strip filled from RemProductList. Each card is a third of the screen
     * wide with a square image, so three cards fit across. The flash-sale and new-customer badges
     * show only when their flag equals 1.
     */
    private void initSelfRecycler() {
        selfTitle.getLayoutParams().height = dp2px(40);
        adapter_news = new CommonAdapter<HomeGoodsModel>(getContext(), R.layout.recycleitem_newseckillpro, productModelList) {
            @Override
            protected void convert(ViewHolder holder, HomeGoodsModel item, int position) {

                ImageView view = holder.getView(R.id.item_new_img);
                ImageView kill = holder.getView(R.id.item_kill_img);
                if (item._isseckill == 1) {
                    kill.setVisibility(View.VISIBLE);
                } else {
                    kill.setVisibility(View.GONE);
                }
                if (item._newcustomer == 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }

                holder.getView(R.id.newseckill_view).getLayoutParams().width = LD_SystemUtils.getScreenWidth(getActivity()) / 3;
                holder.getView(R.id.newseckill_image).getLayoutParams().height = LD_SystemUtils.getScreenWidth(getActivity()) / 3;
                ImageView newseckill_image = holder.getView(R.id.newseckill_image);

                holder.setText(R.id.newseckill_proname, item._vicename);
                holder.setText(R.id.newseckill_price, "￥" + SomeUtil.killzero(item._price));
                GlideImageLoader.getInstance().displayImage(getContext(), productModelList.get(position)._picpath,
                        newseckill_image, false, 3);

                // This strip never shows the next arrow from the shared item layout.
                holder.getView(R.id.newseckill_next).setVisibility(View.GONE);
            }
        };

        // A tap opens the product detail screen for the product at that position.
        adapter_news.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productId", productModelList.get(position)._productid);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerSelf.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerSelf.setAdapter(adapter_news);
    }

    /**
     * Asks for the cart item count, sending CustomerID 0 when no one is logged in. On success the
     * count is saved as "cartNum" and a MainCartNumEvent is posted so listeners can read the saved
     * value. The body must be a plain integer string, since Integer.parseInt throws
     * NumberFormatException otherwise. Failure and login callbacks do nothing.
     */
    private void initCartNum() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("CustomerID", BaseApplication.loginModel == null ? Integer.valueOf(0) : BaseApplication.loginModel.CustomerID);
        request.queryString(NEWURLAPI.CARTCOUNT, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String s) {
                LD_PreferencesUtil.saveIntData("cartNum", Integer.parseInt(s));
                EventBus.getDefault().post(new MainCartNumEvent());
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void login(String m) {

            }
        });
    }

    /**
     * Badge rule: 0 hides it, more than 99 shows "99+", anything else shows the number, so 150
     * shows "99+" and 7 shows "7".
     */
    public void setMessageNum(int num) {
        if (num == 0) {
            tvMessageNum.setVisibility(View.GONE);
        } else if (num > 99) {
            tvMessageNum.setVisibility(View.VISIBLE);
            tvMessageNum.setText("99+");
        } else {
            tvMessageNum.setVisibility(View.VISIBLE);
            tvMessageNum.setText(num + "");
        }
    }

    /**
     * The event carries no count; the badge is read again from the saved "messageNum" value, and
     * the cart count is requested again.
     */
    @Override
    public void event(BaseEvent  event) {
        super.event(event);
        if (event instanceof HomeMessageNumEvent) {
            setMessageNum(LD_PreferencesUtil.getIntData("messageNum", 0));
            initCartNum();
        }
    }

    /**
     * Builds the menu grid with icons an eighth of the screen wide. Both scroll directions are
     * turned off so the outer list handles all scrolling. The five-column layout set here is
     * replaced in initData by one with a column per menu item.
     */
    private void initHomeMenu() {
        adapter_menu = new CommonAdapter<HomeMenuModel>(getContext(), R.layout.recycleritem_homemeun, menuList) {
            @Override
            protected void convert(ViewHolder holder, HomeMenuModel item, int position) {
                holder.setText(R.id.home_menuName, item._menuname);
                ImageView img = holder.getView(R.id.home_menuImg);
                LogUtil.d("NewNetRequest", "\n\nconvert: " + item._picpath);
                img.getLayoutParams().height = LD_SystemUtils.getScreenWidth(getActivity()) / 8;
                img.getLayoutParams().width = LD_SystemUtils.getScreenWidth(getActivity()) / 8;
                GlideImageLoader.getInstance().displayImage(getContext(), item._picpath, img,
                        true, 3);
            }
        };
        adapter_menu.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                HomeMenuModel item = menuList.get(position);
                // Menu types 1, 2 and 5 need a login first. Types 6 to 12 open their screens
                // directly, and any other type does nothing.
                switch (menuList.get(position)._menutype) {
                    case 1:
                        if (checkLogin()) {
                            startActivity(new Intent(getContext(), LiuliangbaoActivity.class));
                        }
                        break;
                    case 2:
                        if (checkLogin()) {
                            // Card type 0, 1 and 3 each open their own screen; any other value
                            // opens LiuliangbaoGLActivity with type 1.
                            int cardType = LoginInfoUtil.getCardType();
                            LogUtil.d("LiuliangKaActivity cardType", cardType + "");
                            if (cardType == 0) {
                                startActivity(new Intent(getContext(), LiuliangKaActivity.class));
                            } else if (cardType == 1) {
                                startActivity(new Intent(getContext(), NewCardInfoActivity.class));
                            } else if (cardType == 3) {
                                startActivity(new Intent(getContext(), XsCardInfoActivity.class));
                            } else {
                                Intent intent = new Intent(getContext(), LiuliangbaoGLActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 5:
                        if (checkLogin()) {
                            startActivity(new Intent(getContext(), CouponActivity.class));
                        }
                        break;
                    case 6:
                        GoodsListActivity.startToMe(getContext(), "推荐产品", "", "", true, false);
                        break;
                    case 7:
                        GoodsListActivity.startToMe(getContext(), "热销产品", "", "", false, true);
                        break;
                    case 8:
                        GoodsListActivity.startToMe(requireContext(), "商品列表", "", item._sourceid);
                        break;
                    case 9:
                        GoodsListActivity.startToMe(getContext(), "秒杀列表", "", item._sourceid);
                        break;
                    // Switches the main activity to tab index 1; this assumes the application's
                    // lookup returns a MainActivity, since the result is cast directly.
                    case 10:
                        ((MainActivity) BaseApplication.getInstance().getActivity(MainActivity.class)).setCurrentIndex(1);
                        break;
                    case 11:
                        startActivity(new Intent(getContext(), LLBListActivity.class));
                        break;
                    case 12:
                        // For this menu type, _sourceid is passed on as the web page address.
                        startActivity(new Intent(getContext(), WebActivity.class).putExtra("weburl", item._sourceid));
                        break;

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerHomeMenu.setAdapter(adapter_menu);
        recyclerHomeMenu.setLayoutManager(new GridLayoutManager(getActivity(), 5) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    /**
     * Copies the current model into every header list and into the hot list. Its list fields are
     * used without null checks, except MenuList before the layout swap. Before it runs, the caller
     * clears hotList for a refresh.
     */
    private void initData() {
        typeList.clear();
        // Puts a fixed first tab with id "0" in front of the server's types, matching the default
        // type id, and then resets the selection to index 0.
        ProductTypeModel d = new ProductTypeModel();
        d._typename = "热销推荐";
        d._typeid = "0";
        typeList.add(d);
        typeList.addAll(model.ProductTypeList);

        typeList.get(0).isSelected = true;
        currentSelect = 0;
        for (int i = 1; i < typeList.size(); i++) {
            typeList.get(i).isSelected = false;
        }
        typeAdapter.notifyDataSetChanged();

        // The slider heights are 0.4 and 0.2857143 of screen width; on a 1080 px screen that is
        // 432 px and 308 px.
        initHomeSlider(model.AdPicList, homeSlider, 0.4f);
        initHomeSlider(model.TurnAdPicList, advSlider, 0.2857143f);
        menuList.clear();
        menuList.addAll(model.MenuList);

        productModelList.clear();
        productModelList.addAll(model.RemProductList);

        if (model.MenuList != null) {
            // The grid gets one column per menu item, so the whole menu sits in a single row.
            recyclerHomeMenu.setLayoutManager(new GridLayoutManager(getActivity(), model.MenuList.size()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        adapter_news.notifyDataSetChanged();
        adapter_menu.notifyDataSetChanged();
        // Appends rather than replaces; clearing for a refresh happens in requestHomeData's
        // success callback before this call.
        hotList.addAll(model.HotProductList);
        adapter_hot.notifyDataSetChanged();

        goodthingModel.clear();
        goodthingModel.addAll(model.NewAdPicList);
        adapter_goodthing.notifyDataSetChanged();

        // The new-customer banner shows only when both the ad object and its picture path are
        // present; otherwise it is hidden.
        if (model.NewCustomerAdPic != null && model.NewCustomerAdPic._picpath != null) {
            GlideImageLoader.getInstance().displayImage(getContext(), model.NewCustomerAdPic._picpath, newVipAdv, false, 3);
            newVipAdv.setVisibility(View.VISIBLE);
        } else {
            newVipAdv.setVisibility(View.GONE);
        }

    }

    /**
     * 请求首页数据
     */
    private void requestHomeData(String productType) {
        // Sends page, page size, product type, the daily open count, the customer id (0 when
        // logged out) and the saved ClientID. On success it rebuilds the whole header and the hot
        // list; login and failure only stop the refresh animations and dismiss the dialog.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        map.put("FilterAdIDs", pageSize);
        map.put("ProductType", productType);
        map.put("OpenCount", LD_PreferencesUtil.getIntData("open_count", 1));
        map.put("CustomerID", BaseApplication.loginModel == null ? Integer.valueOf(0) : BaseApplication.loginModel.CustomerID);
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        request.queryModelNo(NEWURLAPI.HOMEINDEX20, HomeModel.class, map, new NewNetRequest.OnQueryModelListener<HomeModel>() {
            @Override
            public void success(HomeModel data) {
                // The response can arrive after the fragment is destroyed; returning here keeps
                // the callback away from views that are gone.
                if (isDestroy) {
                    return;
                }
                model = data;
                dialogDismiss();
                // The list is made visible on the first successful load.
                if (homeRecyclerHotGoods.getVisibility() != View.VISIBLE) {
                    homeRecyclerHotGoods.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (isCheckUpdate) {
                    isCheckUpdate = false;
                    getVersion();
                }

                if (model != null) {

                    // A page shorter than pageSize is taken as the last one; with a page size of
                    // 10 and 6 items returned, load-more stops.
                    if (model.HotProductList.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                    if (isRefresh) {
                        hotList.clear();
                    }
                    initData();
                    // Runs after every successful home load; checkNotify limits the dialog to once
                    // a day.
                    checkNotify();
                } else {
                    displayMessage("请刷新重试");
                }
            }

            @Override
            public void login(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                dialogDismiss();
            }

            @Override
            public void fail(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Shows nothing when notifications are enabled. Otherwise the dialog appears only if no
     * reminder was stored (-1) or more than 86,400,000 ms (24 hours) have passed since the stored
     * one. Either button stores the current time. Example: reminded at 9:00, a load at 8:00 the
     * next day shows nothing and one at 10:00 shows it again.
     */
    private void checkNotify() {
        try {

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(getContext());

            long now = System.currentTimeMillis();
            long longData = LD_PreferencesUtil.getLongData("NotifyReminder", -1);
            if (notificationManagerCompat.areNotificationsEnabled()) {
                return;
            }
            // 每天最多提醒一次
            if (longData == -1 || (now - longData) > 86400L * 1000L) {

                LD_DialogUtil.showDialog(getContext(), "注意", "您未开启通知权限，快去开启吧", "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNotify();

                        LD_PreferencesUtil.saveLongData("NotifyReminder", System.currentTimeMillis());
                    }
                }, "再说吧", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LD_PreferencesUtil.saveLongData("NotifyReminder", System.currentTimeMillis());
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 8.0 and later it opens the app's notification settings; on older versions the
     * intent gets no action, only the two extras. If starting it throws, the catch opens the app's
     * details settings page through a package URI.
     */
    private void openNotify() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, ContextUtil.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", getActivity().getApplicationInfo().uid);
            }
            intent.putExtra("app_package", ContextUtil.getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * 切换货物类型
     */
    private void changeType(String productType) {
        // Hits the same endpoint as requestHomeData without OpenCount or FilterAdIDs. Only the hot
        // list changes; the header is left as it is. It ends the load-more animation but not the
        // refresh animation.
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        map.put("ProductType", productType);
        map.put("CustomerID", BaseApplication.loginModel == null ? Integer.valueOf(0) : BaseApplication.loginModel.CustomerID);
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        request.queryModelNo(NEWURLAPI.HOMEINDEX20, HomeModel.class, map, new NewNetRequest.OnQueryModelListener<HomeModel>() {
            @Override
            public void success(HomeModel data) {
                if (isDestroy) {
                    return;
                }
                model = data;
                dialogDismiss();
                refreshLayout.finishLoadMore();

                if (model != null) {

                    // A tab switch sets isRefresh, so its first page replaces the list; load-more
                    // pages are appended after it.
                    if (isRefresh) {
                        hotList.clear();
                    }

                    if (model.HotProductList.size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    hotList.addAll(model.HotProductList);
                    adapter_hot.notifyDataSetChanged();
                } else {
                    displayMessage("请刷新重试");
                }
            }

            @Override
            public void login(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                // Undoes the load-more increment so the next pull asks for the same page again; a
                // failed load of page 3 sets pageNum back to 2.
                if (!isRefresh) {
                    pageNum--;
                }
                dialogDismiss();
            }

            @Override
            public void fail(String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
                if (!isRefresh) {
                    pageNum--;
                }
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Sends version type "2" and the installed version code. When the server version is higher,
     * _isstrong 1 shows a popup with no close button that can't be dismissed by an outside touch,
     * and _isstrong 0 shows one that can. The popup object is created on every success, even when
     * it isn't shown.
     */
    private void getVersion() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("VersionType", "2");
        map.put("VersionCode", LD_SystemUtils.getVersionCode(getContext()));
        request.queryModel(NEWURLAPI.APPVERSION, VersionModel.class, map,
                new NewNetRequest.OnQueryModelListener<VersionModel>() {
                    @Override
                    public void success(VersionModel data) {
                        if (isDestroy) {
                            return;
                        }
                        updatePopupWindow = new UpdatePopupWindow(getActivity(), getActivity().getWindow());
                        if (data._isstrong == 1 && data._versioncode > LD_SystemUtils.getVersionCode(getActivity())) {
                            updatePopupWindow.setCloseShow(false, data);
                            updatePopupWindow.setFocusable(false);
                            updatePopupWindow.setOutsideTouchable(false);
                            updatePopupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
                        } else if (data._isstrong == 0 && data._versioncode > LD_SystemUtils.getVersionCode(getActivity())) {
                            updatePopupWindow.setFocusable(true);
                            updatePopupWindow.setOutsideTouchable(true);
                            updatePopupWindow.setCloseShow(true, data);
                            updatePopupWindow.showAtLocation(rlHome, Gravity.CENTER, 0, 0);
                        }
                    }

                    // The ad or coupon popup is reached only from this failure path, and only
                    // once. AdPic is preferred after 800 ms; otherwise a non-empty CouponList is
                    // shown after 1000 ms. model was set by requestHomeData just before this
                    // request started.
                    @Override
                    public void fail(String msg) {
                        if (isPopUp) {
                            isPopUp = false;

                            if (model.AdPic != null) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        HPopupWindow.getInstance(getActivity(), model.AdPic).showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
                                    }
                                }, 800);
                            } else if (model.CouponList.size() > 0) {
                                couponPopupWindow = new HCouponPopupWindow(getActivity(), model.CouponList);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        couponPopupWindow.showAtLocation(refreshLayout, Gravity.CENTER, 0, 0);
                                    }
                                }, 1000);
                            }
                        }
                    }

                    @Override
                    public void login(String msg) {

                    }
                });
    }


    /**
     * Kept in a field so the delayed runnable can show the coupon popup created in getVersion.
     */
    HCouponPopupWindow couponPopupWindow;

    /**
     * 初始化热销商品列表
     */
    private void initHotGoods() {
        // Binds each hot-goods card: badges, rounded image, up to two activity tag images, prices,
        // store name and sales count.
        adapter_hot = new SxCommonAdapter<HomeGoodsModel>(getContext(), hotList, R.layout.item_home_hot_goods) {
            @Override
            protected void convert(com.briterel.heshanghui.sxadapter.ViewHolder holder, HomeGoodsModel t, int position) {
                ImageView view = holder.getView(R.id.item_moment_img);
                ImageView view3 = holder.getView(R.id.good_tabs);
                ImageView view5 = holder.getView(R.id.good_tabs1);
                ImageView view6 = holder.getView(R.id.item_new_img);
                ImageView view4 = holder.getView(R.id.item_kill_img);
                // The name's text size in pixels is used as the target height for the first tag
                // image.
                float wantHeight = ((TextView) holder.getView(R.id.item_moment_name)).getTextSize();
                if (t._isseckill == 1) {
                    view4.setVisibility(View.VISIBLE);
                } else {
                    view4.setVisibility(View.GONE);
                }
                if (t._newcustomer == 1) {
                    view6.setVisibility(View.VISIBLE);
                } else {
                    view6.setVisibility(View.GONE);
                }
                GlideImageLoader.getInstance().displayRoundImage(getContext(), t._picpath, 6, view);
                // The bound item is stored on the tag view, and the async callback drops its
                // bitmap if a recycled cell has since been bound to another product. This stops a
                // stale tag from appearing on the wrong card.
                view3.setTag(R.id.good_tabs, t);
                if (!t._activitytags.isEmpty()) {
                    view3.setVisibility(View.VISIBLE);
                    // Clears the previous image right away, so a recycled cell shows no old tag
                    // while the new one loads.
                    view3.setImageDrawable(null);
                    Glide.with(getActivity()).load(t._activitytags.get(0)._picpath).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (view3.getTag(R.id.good_tabs) != t) {
                                return;
                            }
                            int imageHeight = resource.getHeight();
                            Matrix matrix = new Matrix();
                            // 计算缩放比例
                            float scaleHeight = wantHeight / (float) imageHeight;
                            matrix.postScale(scaleHeight, scaleHeight);
                            Bitmap newBitmap = Bitmap.createBitmap(resource, 0, 0,
                                    resource.getWidth(), resource.getHeight(),
                                    matrix, true);
                            view3.setImageBitmap(newBitmap);
                        }
                    });
                    // The second tag loads straight into its view without scaling, and is hidden
                    // when there is only one tag.
                    if (t._activitytags.size() >= 2) {
                        view5.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(t._activitytags.get(1)._picpath).into(view5);
                    } else {
                        view5.setVisibility(View.GONE);
                    }
                } else {
                    view3.setVisibility(View.GONE);
                    view5.setVisibility(View.GONE);
                }

                // The square image side is half the screen minus 10 dp; on a 1080 px screen at
                // density 3 that is 540 - 30 = 510 px.
                view.getLayoutParams().height = (LD_SystemUtils.getScreenWidth(getActivity()) / 2) - dp2px(10);
                view.getLayoutParams().width = (LD_SystemUtils.getScreenWidth(getActivity()) / 2) - dp2px(10);
                TextView tv_isLLDR = holder.getView(R.id.item_tv_islldr);
                TextView tv_storeName = holder.getView(R.id.item_tv_storename);
                TextView tv_oldPrice = holder.getView(R.id.item_moment_old_money);
                // The original price is struck through only when it isn't exactly 0; otherwise the
                // field is emptied so a recycled cell drops its old value.
                if (t._oprice != 0.0f) {
                    tv_oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                    tv_oldPrice.setText("￥" + SomeUtil.killzero(t._oprice));
                } else {
                    tv_oldPrice.setText("");
                }
                tv_storeName.setText(t._businessname);
                tv_storeName.setVisibility(View.VISIBLE);


                // The tv_isLLDR label shows only for _businessid 1.
                if (t._businessid == 1) {
                    tv_isLLDR.setVisibility(View.VISIBLE);
                } else {
                    tv_isLLDR.setVisibility(View.GONE);
                }

                String _vicename = t._vicename;

                // Names longer than 30 characters are cut to their first 30; a 45-character name
                // shows characters 0 to 29.
                if (_vicename.length() > 30) {
                    _vicename = _vicename.substring(0, 30);
                }

                holder.setText(R.id.item_moment_name, _vicename);
                holder.setText(R.id.item_moment_money, SomeUtil.killzero(t._price));
                holder.setText(R.id.tv_sale, "销量:" + SomeUtil.newCount(t._showcount));
            }
        };
        adapter_hot.setItemClickListener(new SxCommonAdapter.ItemClickListener() {
            @Override
            public void click(int position, com.briterel.heshanghui.sxadapter.ViewHolder holder) {
                startActivity(new Intent(getContext(), ProductDetailActivity.class).putExtra("productId", hotList.get(position)._productid));
            }
        });
        homeRecyclerHotGoods.setAdapter(adapter_hot);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        // The first adapter position, holding the header, takes both columns; each other position
        // takes one.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        homeRecyclerHotGoods.setLayoutManager(manager);
        homeRecyclerHotGoods.setHasFixedSize(true);
    }

    /**
     * An empty list returns before anything changes, so the slider keeps its old slides and
     * height. Otherwise the height is set to screen width times x, and the old slides are removed
     * before new ones are added so a refresh doesn't duplicate them. A click logs click code 9
     * after navigating.
     */
    private void initHomeSlider(final List<HomeAdPicList> homeAdPicLists, SliderLayout sliderLayout, float x) {
        if (homeAdPicLists.isEmpty()) {
            return;
        }
        sliderLayout.getLayoutParams().height = (int) (LD_SystemUtils.getScreenWidth(getActivity()) * x);
        sliderLayout.removeAllSliders();

        for (int i = 0; i < homeAdPicLists.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView.image(homeAdPicLists.get(i)._picpath);
            // A final copy of the loop index lets each click listener read its own list entry.
            final int index = i;
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView baseSliderView) {
                    advTo(homeAdPicLists.get(index)._pictype, homeAdPicLists.get(index)._toid);
                    UserClick.upLoad(9);
                }
            });
            sliderLayout.addSlider(textSliderView);
        }
    }

    SearchPopupWindow searchPopupWindow;

    /**
     * Requests the search term list with the current page settings. On success it replaces
     * logLists and sends an immediate message that starts the rotation; null data leaves the list
     * empty and the handler returns at once. The search popup is created right away, independently
     * of the request, and a search opens the goods list with type id "0" and the typed keyword.
     */
    private void initSearchPop() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.SEARCHLOGLIST, SearchLogList.class, map, new NewNetRequest.OnQueryListListener<SearchLogList>() {
            @Override
            public void success(List<SearchLogList> data) {
                if (isDestroy) {
                    return;
                }
                logLists.clear();
                if (data != null) {
                    logLists.addAll(data);
                }
                pollingHandler.sendEmptyMessage(0);
            }

            @Override
            public void fail(String msg) {

            }

            @Override
            public void login(String m) {

            }
        });
        searchPopupWindow = new SearchPopupWindow(getActivity());
        searchPopupWindow.setOnSearchListener(new SearchPopupWindow.SearchListener() {
            @Override
            public void search(String text) {
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("typeID", "0");
                intent.putExtra("Keyword", text);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }


    /**
     * Messages and sign-in need a login first. A tap on the title bar opens the search popup
     * filled with the rotating term, which is an empty string before the first tick.
     */
    @OnClick({R.id.home_message, R.id.iv_left, R.id.tv_titleRoot})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.home_message:
                if (checkLogin()) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }

                break;
            case R.id.iv_left:
                if (checkLogin()) {
                    startActivity(new Intent(getContext(), SignInActivity.class));
                }
                break;

            case R.id.tv_titleRoot:
                if (searchPopupWindow == null) {
                    return;
                }
                searchPopupWindow.showAtLocation(rlHome, Gravity.NO_GRAVITY, 0, 0, currentSearchText);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending rotation tick so the handler stops rescheduling once the fragment is
        // gone.
        pollingHandler.removeMessages(0);
        pollingHandler = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_home1;
    }
}
