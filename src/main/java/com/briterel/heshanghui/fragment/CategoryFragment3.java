/*
 * Runs a two-level product category screen: it loads the category tree once, shows first-level
 * types in a horizontal list and the selected type's children in a vertical list, and pages the
 * goods of the selected pair into a third list. The fields list, childList and goodsList back the
 * three adapters and are changed in place, followed by notifyDataSetChanged. mParentTypePosition
 * and mChildTypePsition index into list to pick the type ids for every goods request. Each change
 * of category or sort clears goodsList, resets pageNum to 1 and calls requestGoodsData.
 * goodsRequestSeq lets only the newest goods response touch the views.
 */
package com.briterel.heshanghui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseFragment;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.itemdecoration.LinearLayoutItemDecoration;
import com.briterel.heshanghui.model.ProductList;
import com.briterel.heshanghui.model.ProductTypeBList;
import com.briterel.heshanghui.model.ProductTypeList;
import com.briterel.heshanghui.model.ProductTypeModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.sxadapter.SxCommonAdapter;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.view.SearchPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类3 多级别
 */
public class CategoryFragment3 extends BaseFragment {
    /**
     * Log tag used by the debug timing logs in the second-level click handler.
     */
    private static final String TAG="CategoryFragment3";
    @BindView(R.id.primary_classification_recycler)
    RecyclerView primaryClassificationRecycler;
    @BindView(R.id.secondary_classification_recycler)
    RecyclerView secondaryClassificationRecycler;
    /**
     * Backing list of goodsAdapter; it is cleared and appended in place, so replacing the
     * reference would leave the adapter showing a stale list.
     */
    List<ProductList> goodsList = new ArrayList<>();
    /**
     * Backing list of childAdapter, holding the children of the selected first-level type; it is
     * refilled by changeChildData and shares its objects with the child lists inside list.
     */
    List<ProductTypeModel> childList = new ArrayList<>();

    CommonAdapter<ProductList> goodsAdapter;
    @BindView(R.id.goods_recycler)
    RecyclerView goodsRecycler;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.complex_tv_sort)
    RadioButton complexTvSort;
    @BindView(R.id.sales_tv_sort)
    RadioButton salesTvSort;
    @BindView(R.id.price_tv_sort)
    RadioButton priceTvSort;
    /**
     * 上边的adv
     */
    @BindView(R.id.classification_adv)
    ImageView classificationAdv;
    /**
     * Full category tree from the server and backing list of primaryAdapter; it is filled once in
     * requestData's success, and every handler that indexes into it assumes that load has
     * finished.
     */
    List<ProductTypeList> list = new ArrayList<>();
    /**
     * Right-side icons of the price sort button: drawableUp for ascending, drawableDown for
     * descending and drawableNormal when price sorting is off.
     */
    private Drawable drawableUp;
    private Drawable drawableDown;
    private Drawable drawableNormal;
    SearchPopupWindow popupWindow;
    /**
     * Index in list of the highlighted first-level type; together with mChildTypePsition it
     * chooses the ids sent by refresh, load more and the sort buttons.
     */
    private int mParentTypePosition = 0;
    private int mChildTypePsition = 0;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    @BindView(R.id.successView)
    LinearLayout successView;

    /**
     * The adapters must be built before requestData runs, because its success callback notifies
     * primaryAdapter and childAdapter and fills their lists.
     */
    @Override
    protected void initView() {
        mTvTitle.setText("分类");
        mTvTitle.setVisibility(View.GONE);
        mImgBack.setVisibility(View.GONE);
        search_head.setVisibility(View.VISIBLE);
        search_head.setHintTextColor(getResources().getColor(R.color.colorWhite));//设置输入框提示文字颜色
        search_head.setTextColor(getResources().getColor(R.color.colorWhite));//设置输入框文字颜色
        search_head.setBackground(getResources().getDrawable(R.drawable.shape_coners_lightwhite));
        search_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created by initSearch, which runs later in initView but before the
                // user can tap.
                if (popupWindow != null)
                    popupWindow.showAtLocation(mTvTitle, Gravity.NO_GRAVITY, 0, 0);
            }
        });
        drawableUp = getResources().getDrawable(R.mipmap.up);
        drawableDown = getResources().getDrawable(R.mipmap.down);
        drawableNormal = getResources().getDrawable(R.mipmap.icon_store_sort);

        initPrimaryTypes();
        initChildTypes();
        initChildProduct();
        initSearch();

        requestData();

        // Starts with the combined sort checked, matching isByCount and isByPrice both being 0.
        complexTvSort.setChecked(true);   // 首次 默认选中综合
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh makes the next successful response replace goodsList instead of
                // appending to it.
                isRefresh = true;
                pageNum = 1;
                requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                        list.get(mParentTypePosition).List.get(mChildTypePsition)._typeid);

            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances to the next page; the fail callback steps pageNum back so a later load
                // more asks for the same page again.
                pageNum++;
                isRefresh = false;
                requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                        list.get(mParentTypePosition).List.get(mChildTypePsition)._typeid);
            }
        });

    }

    private void initSearch() {
        // The value 111 is passed to the popup as it stands.
        popupWindow = new SearchPopupWindow(getActivity(), 111);
        popupWindow.setOnSearchListener(new SearchPopupWindow.SearchListener() {
            @Override
            public void search(String search) {
                // A search opens the goods list screen with typeID "0", the typed keyword and type
                // 1, rather than filtering this screen.
                Intent intent = new Intent(getActivity(), GoodsListActivity.class);
                intent.putExtra("typeID", "0");
                intent.putExtra("Keyword", search);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求 产品分类数据
     */
    private void requestData() {
        // The loading dialog is dismissed in each of the three callbacks.
        dialogShow();
        NewNetRequest<ProductTypeBList> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        // The category request sends no parameters.
        request.queryModel(NEWURLAPI.PRODUCTTYPE, ProductTypeBList.class, map, new NewNetRequest.OnQueryModelListener<ProductTypeBList>() {
            @Override
            public void success(ProductTypeBList data) {
                dialogDismiss();
                // Marks the first parent and its first child as selected, so the first render
                // highlights the same pair that positions 0 and 0 point to; this needs at least
                // one type with at least one child.
                data.ProductTypeJson.get(0).ProductType.isSelected=true;
                data.ProductTypeJson.get(0).List.get(0).isSelected=true;
                list.addAll(data.ProductTypeJson);
                // childList receives the same child objects as list.get(0).List, so selection
                // flags set through either list are seen by both.
                childList.addAll(data.ProductTypeJson.get(0).List);
                primaryAdapter.notifyDataSetChanged();
                childAdapter.notifyDataSetChanged();

                // The banner shows only when AdPic exists and has a non-empty path; otherwise the
                // view is hidden.
                if(data.AdPic!=null&&!data.AdPic._picpath.equals("")){
                    GlideImageLoader.getInstance().displayRoundImage(getContext(),data.AdPic._picpath,8,classificationAdv);
                }else{    // 如果没有返回广告图
                    classificationAdv.setVisibility(View.GONE);
                }
                classificationAdv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        advTo(data.AdPic._pictype,data.AdPic._toid);
                    }
                });

                // The content area is made visible only after the first category load succeeds.
                if(successView.getVisibility() != View.VISIBLE){
                    successView.setVisibility(View.VISIBLE);
                }

                // Loads page pageNum of goods for the default first-level type and its first
                // child.
                requestGoodsData(list.get(0).ProductType._typeid,
                        list.get(0).List.get(0)._typeid);
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
                dialogDismiss();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    /**
     * Set by pull-to-refresh and cleared by load more; category and sort changes clear goodsList
     * directly instead.
     */
    private boolean isRefresh = false;
    /**
     * Sales sort flag with the same values as the server parameter: 0 none, 1 ascending, 2
     * descending; onViewClicked keeps it 0 whenever price sorting is on.
     */
    private int isByCount = 0; // 销量排序
    /**
     * Price sort flag, 0 none, 1 ascending, 2 descending; set to 0 whenever sales or combined
     * sorting is chosen.
     */
    private int isByPrice = 0; // 价格排序
    /**
     * Incremented for every goods request; only the response of the latest request is applied.
     */
    private int goodsRequestSeq = 0;

    /**
     * 请求 商品列表数据
     *
     * @param parentID 一级分类id
     * @param typeID   二级分类id
     */
    private void requestGoodsData(String parentID, String typeID) {
        LogUtil.d("","parentTypeID: "+parentID+"             typeID"+typeID );
        // Captures this request's number. For example, tapping child A then child B quickly sends
        // requests 5 and 6; if A's response arrives last, 5 no longer equals goodsRequestSeq (6)
        // and it is dropped.
        final int seq = ++goodsRequestSeq;
        NewNetRequest<ProductList> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        // The first- and second-level ids come from the caller; the keyword is empty and BrandID,
        // IsExpress and IsStock are fixed values.
        map.put("ParentTypeID", parentID);
        map.put("Keyword", "");
        map.put("TypeID", typeID);
        map.put("BrandID", 0);
        map.put("IsExpress", 2);
        map.put("OrderByPrice", isByPrice); /* 是否根据价格排序，0=不排序，1=升序，2=降序*/
        map.put("OrderByCount", isByCount); /* 是否根据销量排序，0=不排序，1=升序，2=降序*/
        map.put("IsStock", 0);
        // Sends 0 as the customer id when nobody is logged in.
        map.put("CustomerID", BaseApplication.loginModel != null ? BaseApplication.loginModel.CustomerID : 0);
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.PRODUCTLIST, ProductList.class, map,new NewNetRequest.OnQueryListListener<ProductList>() {
            @Override
            public void success(List<ProductList> list) {
                // Ignores responses after the fragment is destroyed or once a newer goods request
                // has been sent.
                if (isDestroy || seq != goodsRequestSeq) return;
                if (isRefresh) {
                    // Clearing here, before the append, makes a refresh replace the list and keeps
                    // the empty check below correct.
                    goodsList.clear();
                    smartRefresh.finishRefresh();
                } else {
                    smartRefresh.finishLoadMore();
                }
                // The empty view appears only when this page and the accumulated list are both
                // empty, so an empty later page keeps the loaded goods visible.
                if (list.size() == 0 && goodsList.size()==0) {   // 没有任何商品时显示空视图
                    coordinator.setVisibility(View.GONE);
                    emptyview.setVisibility(View.VISIBLE);
                } else {
                    emptyview.setVisibility(View.GONE);
                    coordinator.setVisibility(View.VISIBLE);
                }
                // A page shorter than pageSize is taken as the last one; if pageSize were 10 and 7
                // items came back, load more is switched off until setNoMoreData(false) resets it.
                if (list.size() < pageSize) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                LogUtil.d("goodsList", "success: "+list.size());
                // The page is appended after the empty check, so that check sees the list as it
                // was before this page.
                goodsList.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Rolls back the page advanced by load more so it can be retried; pageNum never
                // drops below 1 here.
                if (pageNum > 1) {
                    pageNum--;
                }
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
            }
        });
    }

    /**
     * Builds the goods adapter and list; rows bind product name, image, price, subtitle, badges
     * and an optional activity tag image.
     */
    private void initChildProduct() {
        goodsAdapter = new CommonAdapter<ProductList>(getContext(), R.layout.recycleitem_tjshop, goodsList) {
            @Override
            protected void convert(final ViewHolder holder, final ProductList item, int position) {
                //设置新人
                ImageView item_new_img = holder.getView(R.id.item_new_img);
                //设置秒杀
                ImageView item_kill_img = holder.getView(R.id.item_kill_img);
                // The bound item is stored on the tag view under R.id.tag so the asynchronous
                // image callback can tell whether the row has since been bound to another product.
                final ImageView tag = holder.getView(R.id.tag);
                final TextView proName = holder.getView(R.id.shopcartitem_proName);
                tag.setTag(R.id.tag, item);
                // The seckill badge shows for 1 and hides for 0; any other value leaves the
                // visibility from the row's previous binding.
                if (item._isseckill == 1) {
                    item_kill_img.setVisibility(View.VISIBLE);
                } else if (item._isseckill == 0) {
                    item_kill_img.setVisibility(View.GONE);
                }

                // The new-customer badge follows the same rule: 1 shows it, 0 hides it, other
                // values leave it unchanged.
                if(item._newcustomer==1){
                    item_new_img.setVisibility(View.VISIBLE);
                }else if(item._newcustomer ==0){
                    item_new_img.setVisibility(View.GONE);
                }
                // Only the first activity tag's picture is loaded, as a raw bitmap so it can be
                // rescaled.
                if (item._activitytags != null && !item._activitytags.isEmpty()) {
                    //加载图片
                    Glide.with(CategoryFragment3.this.getActivity())
                            .load(item._activitytags.get(0)._picpath)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    // Drops the bitmap if the row was recycled for another item
                                    // before the load finished.
                                    if (tag.getTag(R.id.tag) != item) return;
                                    //获取原图高
                                    int height = resource.getHeight();
                                    Matrix matrix = new Matrix();
                                    //缩小计算
                                    float x = proName.getTextSize();
                                    float y = height;
                                    // Both axes are scaled by textSize / height, so the tag ends
                                    // up as tall as the product name text and keeps its aspect
                                    // ratio; for example a 120x60 image with 30px text scales by
                                    // 0.5 to 60x30.
                                    matrix.postScale(x / y, proName.getTextSize() / y);//缩放
                                    //产生的缩放后的Bitmap对象
                                    Bitmap bitmapCompressed = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
                                    tag.setImageBitmap(bitmapCompressed);
                                }
                            });
                } else {
                    // Clears any tag image left from a recycled row when this item has no activity
                    // tags.
                    tag.setImageBitmap(null);
                }
                holder.setText(R.id.shopcartitem_proName, item._productname);
                ImageView imageView = holder.getView(R.id.storeshopitem_proImage);
                // The trailing true and 3 are passed to the image loader as they stand.
                GlideImageLoader.getInstance().displayImage(CategoryFragment3.this.getContext(), item._picpath, imageView, true, 3);
                // Prices are formatted with SomeUtil.killzero before display.
                holder.setText(R.id.shopcartitem_proPrice, SomeUtil.killzero(item._price));
                holder.setText(R.id.storeshop_easytitle, item._vicename);
                TextView item_tj_old_money = holder.getView(R.id.item_tj_old_money);
                // The original price is shown struck through only when it is non-zero; otherwise
                // the text is emptied.
                if (item._oprice != 0) {
                    item_tj_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    // setFlags replaces the whole paint flag set, so anti-aliasing is switched
                    // back on after setting the strike-through.
                    item_tj_old_money.getPaint().setAntiAlias(true);//抗锯齿
                    item_tj_old_money.setText("￥" + SomeUtil.killzero(item._oprice));
                } else {
                    item_tj_old_money.setText("");
                }
            }

        };
        goodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores clicks while the list is empty or when the holder has no adapter
                // position (-1).
                if (goodsList.size() == 0 || position == -1) return;
                startActivity(new Intent(getContext(), ProductDetailActivity.class).putExtra("productId", goodsList.get(position)._productid));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        goodsRecycler.setAdapter(goodsAdapter);
        // Uses the layout manager below, which catches index errors during layout.
        goodsRecycler.setLayoutManager(new MyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        goodsRecycler.addItemDecoration(new LinearLayoutItemDecoration(getActivity(), R.drawable.driver_vertical, LinearLayoutManager.VERTICAL));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category3;
    }

    /**
     * Shared handler for the three sort buttons; each one restarts at page 1 and clears the
     * no-more-data state so load more works again for the new order.
     */
    @OnClick({R.id.complex_tv_sort, R.id.sales_tv_sort, R.id.price_tv_sort})
    public void onViewClicked(View view) {
        // 切换排序后从第一页重新加载
        pageNum = 1;
        smartRefresh.setNoMoreData(false);
        switch (view.getId()) {
            case R.id.complex_tv_sort:
                isByCount = 0;
                isByPrice = 0;
                // The old goods are cleared at once so results from the previous order are not
                // shown while the new page loads.
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();

                complexTvSort.setChecked(true);
                salesTvSort.setChecked(false);
                priceTvSort.setChecked(false);
                // Turning off price sorting resets the price button's arrow to the neutral icon.
                priceTvSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableNormal, null);

                requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                        list.get(mParentTypePosition).List.get(mChildTypePsition)._typeid);
                break;
            case R.id.sales_tv_sort:
                complexTvSort.setChecked(false);
                salesTvSort.setChecked(true);
                priceTvSort.setChecked(false);
                // Toggles the direction: 0 becomes 1, 1 becomes 2 and 2 becomes 1, so the first
                // tap sorts ascending and later taps alternate.
                if (isByCount == 0 || isByCount == 2) {
                    isByCount = 1;
                } else {
                    isByCount = 2;
                }
                // Only one sort is active at a time, so choosing sales turns price sorting off.
                isByPrice = 0;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                        list.get(mParentTypePosition).List.get(mChildTypePsition)._typeid);
                break;
            case R.id.price_tv_sort:
                complexTvSort.setChecked(false);
                salesTvSort.setChecked(false);
                priceTvSort.setChecked(true);

                // Same toggle as sales (0 to 1, 1 to 2, 2 to 1), with the arrow icon following the
                // chosen direction.
                if (isByPrice == 0 || isByPrice == 2) { // 切换升降序
                    isByPrice = 1;
                    priceTvSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableUp, null); // 设置右侧图标
                } else {
                    isByPrice = 2;
                    priceTvSort.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableDown, null);
                }
                // Choosing price turns sales sorting off.
                isByCount = 0;
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                        list.get(mParentTypePosition).List.get(mChildTypePsition)._typeid);
                break;
        }
    }

    /**
     * Adapter of the second-level list, backed by childList.
     */
    SxCommonAdapter<ProductTypeModel> childAdapter;

    /**
     * Builds the vertical second-level list; a tap selects one child, centres it and reloads goods
     * for the current parent with that child.
     */
    private void initChildTypes() {
        childAdapter = new SxCommonAdapter<ProductTypeModel>(getContext(), childList, R.layout.item_secondary_classification) {
            @Override
            protected void convert(com.briterel.heshanghui.sxadapter.ViewHolder holder, ProductTypeModel productTypeModel, int pos) {
                View selectFlag = holder.getView(R.id.select_flag);     //获得控件
                TextView titleText = holder.getView(R.id.secondary_classification_tv_title);
                LinearLayout contentLayout = holder.getView(R.id.secondary_content);

                ImageView iconImage = holder.getView(R.id.child_icon);
                // The icon is loaded only for a non-empty path; INVISIBLE rather than GONE keeps
                // its space, so titles stay aligned.
                if(productTypeModel._picpath!=null&&!productTypeModel._picpath.equals("")){
                    iconImage.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(CategoryFragment3.this.getContext(),productTypeModel._picpath,iconImage,false,0);
                }else{
                    iconImage.setVisibility(View.INVISIBLE);
                }

                holder.setText(R.id.secondary_classification_tv_title, productTypeModel._typename);
                //是否被选中,true则显示选中效果
                if (productTypeModel.isSelected) {
                    // A selected row shows the marker bar and a white background; other rows hide
                    // the bar and use a transparent background.
                    selectFlag.setVisibility(View.VISIBLE);//蓝色选中条
                    contentLayout.setBackgroundColor(Color.WHITE);
                } else {
                    selectFlag.setVisibility(View.INVISIBLE);//蓝色选中条
                    contentLayout.setBackgroundColor(Color.TRANSPARENT);    //设置透明背景
                }
            }
        };
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        secondaryClassificationRecycler.setLayoutManager(linearLayoutManager);      //二级分类布局
        secondaryClassificationRecycler.setAdapter(childAdapter);   //添加二级分类适配器
        childAdapter.setItemClickListener(new SxCommonAdapter.ItemClickListener() { //绑定分类点击事件
            @Override
            public void click(int position, com.briterel.heshanghui.sxadapter.ViewHolder holder) {
                // Tapping the child that is already selected does nothing.
                if(mChildTypePsition == position)return;    // 添加判断,避免无意义的重复点击
                // The tap is dropped, not queued, while the goods list is laying out or scrolling,
                // and the selection stays unchanged.
                if (!goodsRecycler.isComputingLayout() &&          // 商品列表不在计算布局且静止时才处理点击
                        goodsRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.d(TAG, System.currentTimeMillis()+"");
                    // 点击项滚动到中间
                    linearLayoutManager.scrollToPositionWithOffset(position,(secondaryClassificationRecycler.getHeight() - holder.itemView.getHeight()) / 2);

                    // Clears every flag before setting one, so exactly one child is highlighted.
                    for (int j = 0; j < childList.size(); j++) {
                        childList.get(j).isSelected = false;
                    }               //选中状态清空
                    childList.get(position).isSelected = true;  //设置当前选中状态
                    childAdapter.notifyDataSetChanged();    //二级分类列表刷新,显示最新状态
                    goodsList.clear();                      //清空商品列表
                    goodsAdapter.notifyDataSetChanged();
                    pageNum = 1;
                    // Re-enables load more, which a short final page of the previous child may
                    // have switched off.
                    smartRefresh.setNoMoreData(false);
                    LogUtil.d(TAG, System.currentTimeMillis()+"");
                    // Uses the clicked position directly because mChildTypePsition is only updated
                    // after the request is sent.
                    requestGoodsData(list.get(mParentTypePosition).ProductType._typeid,
                            list.get(mParentTypePosition).List.get(position)._typeid);
                    mChildTypePsition = position;
                }
            }
        });
    }

    /**
     * 根据一级分类的选中更新二级的状态
     *
     * @param position 选中的一级分类位置
     */
    private void changeChildData(int position) {
        // Replaces the second-level list with the children of the first-level type at position and
        // selects its first child; this needs that type to have at least one child.
        childList.clear();
        childAdapter.notifyDataSetChanged();
        // Clears the flags on the children of the first-level type at index 0, whichever type is
        // being opened.
        for (int i = 0; i < list.get(0).List.size(); i++) {
            list.get(0).List.get(i).isSelected = false;
        }                        //全部置false
        // Any exception here, such as an index out of range for the first type's children, is
        // printed and ignored.
        try {
            list.get(0).List.get(position).isSelected = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds the same child objects held in list, so flags set on childList also change them
        // there.
        childList.addAll(list.get(position).List);
        for (int i = 0; i < childList.size(); i++) {
            childList.get(i).isSelected = false;             //选中状态清空
        }
        // Selects the first child, matching mChildTypePsition being reset to 0 by the first-level
        // click handler.
        childList.get(0).isSelected = true; //默认选中第一个
        childAdapter.notifyDataSetChanged();    //界面更新
    }

    /**
     * Adapter of the horizontal first-level list, backed by list.
     */
    SxCommonAdapter<ProductTypeList> primaryAdapter;

    /**
     * Builds the horizontal first-level list; a tap highlights one type, centres it, rebuilds the
     * child list and reloads goods for that type's first child.
     */
    private void initPrimaryTypes() {
        primaryAdapter = new SxCommonAdapter<ProductTypeList>(getContext(), list, R.layout.item_primary_classification) {
            @Override
            protected void convert(com.briterel.heshanghui.sxadapter.ViewHolder holder, ProductTypeList item, int position) {
                //获取控件
                ImageView icon = holder.getView(R.id.primary_icon);
                // Each type icon is drawn with corner radius 10.
                GlideImageLoader.getInstance().displayRoundImage(CategoryFragment3.this.getContext(),item.ProductType._picpath,10,icon);

                TextView primaryTitle = holder.getView(R.id.primary_title);
                //设置标题
                holder.setText(R.id.primary_title, item.ProductType._typename);
                //是否被选中,true则显示选中效果
                if (item.ProductType.isSelected) {
                    // A selected type gets a blue-bordered icon and a white title on the title
                    // background; the else branch clears both.
                    icon.setBackground(getResources().getDrawable(R.drawable.shape_yuanjiao_miaobian_lanse));//设置蓝色边框
                    primaryTitle.setBackground(CategoryFragment3.this.getContext().getResources().getDrawable(R.drawable.shape_classification_title));//设置背景颜色
                    primaryTitle.setTextColor(Color.WHITE);
                } else {
                    icon.setBackground(null);
                    primaryTitle.setBackgroundColor(Color.TRANSPARENT);
                    primaryTitle.setTextColor(getResources().getColor(R.color.black_dark));
                }
            }
        };
        //一级分类recycleview布局方法添加,
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        primaryClassificationRecycler.setLayoutManager(linearLayoutManager);

        primaryClassificationRecycler.setAdapter(primaryAdapter);
        //点击item的监听
        primaryAdapter.setItemClickListener(new SxCommonAdapter.ItemClickListener() {

            @Override
            public void click(int position, com.briterel.heshanghui.sxadapter.ViewHolder holder) {
                // Tapping the type that is already selected does nothing.
                if(mParentTypePosition == position)return; // 避免重复点击
                // The new type may have fewer children than the old index, so the child index
                // restarts at 0, the same child changeChildData selects.
                mChildTypePsition = 0; // 避免跨分类后二级定位到非0时崩溃
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).ProductType.isSelected = false;
                }                  //所有被选中状态置false
                list.get(position).ProductType.isSelected = true;
                primaryAdapter.notifyDataSetChanged();      //通知大分类适配器刷新显示状态
                //点击定位到中间
                linearLayoutManager.scrollToPositionWithOffset(position,(primaryClassificationRecycler.getWidth() - holder.itemView.getWidth()) / 2);
                changeChildData(position);      //通知二级数据刷新
                goodsList.clear();
                goodsAdapter.notifyDataSetChanged();
                pageNum = 1;
                // Re-enables load more, which the previous category's last page may have switched
                // off.
                smartRefresh.setNoMoreData(false);
                // Uses position directly because mParentTypePosition is only updated after this
                // request is sent.
                requestGoodsData(list.get(position).ProductType._typeid,
                        list.get(position).List.get(0)._typeid);
                mParentTypePosition = position;
            }
        });
    }

    /**
     * 布局子项时忽略越界异常
     */
    private class MyLinearLayoutManager extends LinearLayoutManager{

        /**
         * The constructors only forward to LinearLayoutManager.
         */
        public MyLinearLayoutManager(Context context) {
            super(context);
        }

        public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Catches IndexOutOfBoundsException from a layout pass and prints it, so that pass ends
         * early instead of throwing out of layout.
         */
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }


    }
}
