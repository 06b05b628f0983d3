/*
 * Shows a paged product list as a two-column grid, or switches to a list of stores, each with its
 * star rating and a small grid of its products. Data comes from the server through NewNetRequest,
 * and SmartRefreshLayout drives pull-to-refresh and load-more. Launch extras set the mode (type),
 * the keyword, the category id and the hot and recommend flags. The shared fields pageNum,
 * isRefresh and businessIng decide which request runs after every refresh, load-more, search, sort
 * click or filter choice, and whether the results replace the list or are added to it. The sort
 * and filter fields keep their values between requests, so each new page repeats the current
 * query. The search popup and the rule popup send new keywords and filter values back through
 * callbacks.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.itemdecoration.GridSpacingItemDecoration;
import com.briterel.heshanghui.itemdecoration.MomentGridItemDecoration;
import com.briterel.heshanghui.itemdecoration.RecycleViewDivider;
import com.briterel.heshanghui.model.BusinessModel;
import com.briterel.heshanghui.model.ProductList;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.briterel.heshanghui.view.RulePopupWindow;
import com.briterel.heshanghui.view.SearchPopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表
 */
@PushReceivedToMain
public class GoodsListActivity extends BaseTitleActivity implements RulePopupWindow.SelectListener{

    @BindView(R.id.search_head)
    TextView searchHead;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    @BindView(R.id.all_tv_synthesize)
    RadioButton allTvSynthesize;
    @BindView(R.id.all_tv_Price)
    RadioButton allTvPrice;
    @BindView(R.id.all_tv_sales)
    RadioButton allTvSales;
    @BindView(R.id.all_tv_time)
    RadioButton allTvTime;
    @BindView(R.id.goods_rg_sortmenu)
    RadioGroup goodsRgSortmenu;
    @BindView(R.id.all_tv_sortmenu)
    RadioGroup allTvSortmenu;
    @BindView(R.id.goods_list_recycler)
    LD_EmptyRecycleView goodsListRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyview)
    RelativeLayout emptyview;
    @BindView(R.id.goods_businesslist_recycler)
    LD_EmptyRecycleView businessRecycler;
    @BindView(R.id.goods_tv_synthesize)
    RadioButton goodsTvSynthesize;
    @BindView(R.id.goods_tv_Price)
    RadioButton goodsTvPrice;
    @BindView(R.id.goods_tv_store)
    RadioButton goodsTvStore;
    @BindView(R.id.goods_tv_self)
    RadioButton goodsTvSelf;
        @BindView(R.id.goods_tv_select)
    RadioButton goodsTvSelect;
    /**
     * Backing list for the product grid adapter, which is built on this same list. Success
     * handlers clear it or add to it in place and then notify the adapter, so it must never be
     * reassigned.
     */
    List<ProductList> list = new ArrayList<>();
    CommonAdapter<ProductList> adapter;
    SearchPopupWindow searchPopupWindow;
    /**
     * Backing list for the store adapter, updated in place the same way as the product list.
     */
    List<BusinessModel> businessList = new ArrayList<>();
    CommonAdapter<BusinessModel> businessListAdapter;
    /**
     * Sent as BusinessID in product queries. It starts from a "storeId" extra, which none of the
     * startToMe builders add, so it is 0 unless a caller sets it. The self-operated tab sets it to
     * 1.
     */
    private int storeId;
    private RulePopupWindow rulePopupWindow;

    /**
     * Current search keyword. It is stored as "" when none was passed, and both the search popup
     * and its callback replace it.
     */
    private String key;
    /**
     * Category id sent as TypeID. It becomes "0" when the extra is missing or empty.
     */
    private String typeID;
    /**
     * When true, the next successful response replaces the list and ends the refresh animation.
     * When false, it adds to the list and ends the load-more animation.
     */
    private boolean isRefresh = true;
    /**
     * Page mode from the "type" extra. It sets which sort bar is visible, which request refresh
     * and load-more send, and whether rows show the store name.
     */
    private int type = 0;
    /**
     * isNew, isCount and isPrice are the sort states of the type 1 bar. 0 means off, and 1 and 2
     * alternate on repeated clicks. Each click sets the other two back to 0.
     */
    private int isNew = 0;
    private int isCount = 0;
    private int isPrice = 0;
    private boolean isRecommend; //是否是推荐
    private boolean isHot; //是否是热点
    boolean isReSearch = false;

    /**
     * True while the store tab is active. Refresh, load-more, search and filter choices then load
     * stores through requestBusiness instead of products.
     */
    private boolean businessIng = false;

    /**
     * Filter values from the rule popup, sent with each filtered product request. isExpress starts
     * at 2, the same value the type 1 request always sends.
     */
    private float priceMin = 0;
    private float priceMax = 0;
    private int brandId = 0;
    private int isExpress = 2;
    /**
     * Price order for the type 0 bar: 0 off, and 1 or 2 set by alternating clicks on the price
     * button.
     */
    private int isByPrice = 0;
    private int isHave = 0;

    /**
     * Starts the list without a type extra, so initView reads type as 0 and shows the filter and
     * store bar.
     */
    public static void startToMe(Context context, String title, String keyword, String typeID, boolean isRecommend, boolean isHot) {
        context.startActivity(new Intent(context, GoodsListActivity.class)
                .putExtra("title", title)
                .putExtra("Keyword", keyword)
                .putExtra("isRecommend", isRecommend)
                .putExtra("isHot", isHot)
                .putExtra("typeID", typeID));
    }

    /**
     * Same as the first builder, plus an explicit type, which selects the bar: -1 for none, 0 for
     * filter and store, 1 for new, sales and price.
     */
    public static void startToMe(Context context, String title, String keyword, String typeID, boolean isRecommend, boolean isHot, int type){
        context.startActivity(new Intent(context, GoodsListActivity.class)
                .putExtra("title", title)
                .putExtra("Keyword", keyword)
                .putExtra("isRecommend", isRecommend)
                .putExtra("isHot", isHot)
                .putExtra("typeID", typeID)
                .putExtra("type", type));
    }

    /**
     * Starts the list with the hot and recommend flags both false and no type, so it opens in type
     * 0.
     */
    public static void startToMe(Context context, String title, String keyword, String typeID ) {
        context.startActivity(new Intent(context, GoodsListActivity.class)
                .putExtra("title", title)
                .putExtra("Keyword", keyword)
                .putExtra("isRecommend", false)
                .putExtra("isHot", false)
                .putExtra("typeID", typeID));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    /**
     * Order matters here. key and typeID must be read before initRulePop, which passes them to
     * RulePopupWindow. The product adapter must exist before the first request returns. The rule
     * popup must exist before its listener is set and before a search calls changeKey on it.
     */
    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        storeId = getIntent().getIntExtra("storeId", 0);
        type = getIntent().getIntExtra("type", 0);
        // A type outside -1 to 1 changes neither bar and keeps the layout's own visibility.
        switch (type){
            case -1 :
                goodsRgSortmenu.setVisibility(View.GONE);
                allTvSortmenu.setVisibility(View.GONE);
                break;
            case 0 :
                goodsRgSortmenu.setVisibility(View.VISIBLE);
                allTvSortmenu.setVisibility(View.GONE);
                break;
            case 1 :
                goodsRgSortmenu.setVisibility(View.GONE);
                allTvSortmenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // A missing or empty title hides the title text. The search header stays visible in both
        // cases.
        if (title != null && !title.equals("")) {
            mTvTitle.setText(title);
            searchHead.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("商品列表");
            mTvTitle.setVisibility(View.GONE);
            searchHead.setVisibility(View.VISIBLE);
        }
        key = getIntent().getStringExtra("Keyword");
        // A missing keyword becomes "", so every request sends a non-null Keyword.
        if (key != null && !key.equals("")) {
            searchHead.setText(key);
        } else {
            key = "";
        }
        typeID = getIntent().getStringExtra("typeID");
        if (typeID == null || typeID.equals("")) {
            typeID = "0";
        }
        isRecommend = getIntent().getBooleanExtra("isRecommend", false);
        isHot = getIntent().getBooleanExtra("isHot", false);

        initProduct();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageNum is reset before the request, because each request reads pageNum when it
                // builds its parameters.
                pageNum = 1;
                isRefresh = true;
                // Load-more is turned back on, so a list that had ended can page again after a
                // refresh.
                refreshlayout.setEnableLoadMore(true);
                if (businessIng) {
                    requestBusiness(key);
                } else {
                    // Type -1 sends the filtered request with key. Type 0 rereads the keyword
                    // from the search head, trimmed, rather than from key.
                    switch (type){
                        case -1:
                            requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                            break;
                        case 0:
                            requestData(searchHead.getText().toString().trim(), storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                            break;
                        case 1:
                            requestData(isNew, isCount, isPrice);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page number goes up before the request. Each fail handler takes it back
                // down, so a failed page is asked for again. For example, if page 3 fails, pageNum
                // drops back to 2 and the next load-more asks for page 3 again.
                pageNum++;
                isRefresh = false;
                if (businessIng) {
                    requestBusiness(key);
                } else {
                    switch (type){
                        case -1:
                            requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                            break;
                        case 0:
                            requestData(searchHead.getText().toString().trim(), storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                            break;
                        case 1:
                            requestData(isNew, isCount, isPrice);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // The first page always uses the filtered product request with the starting keyword,
        // whatever the type is.
        requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);

        initSearchPop();
        // The rule popup gets the starting key and typeID. Its choices come back through Select,
        // which is registered as the listener on the next line.
        initRulePop();
        rulePopupWindow.setSelectListener(this);
        initBusinessAdapter();
        // The shared empty view appears while the product grid has no items.
        goodsListRecycler.setEmptyView(emptyview);
    }

    /**
     * The search callback starts again from page 1 with the new keyword and reruns the current
     * mode's request. In type 0 it also passes the keyword to the rule popup. For type -1 or any
     * other type outside 0 and 1, it only updates key and the header.
     */
    private void initSearchPop() {
        searchPopupWindow = new SearchPopupWindow(this);
        searchPopupWindow.setOnSearchListener(new SearchPopupWindow.SearchListener() {
            @Override
            public void search(String key) {
                isRefresh = true;
                searchHead.setText(key);
                isReSearch = true;
                pageNum = 1;
                refreshLayout.setEnableLoadMore(true);
                // This clears any earlier end-of-data state, so the new query can load more pages.
                refreshLayout.setNoMoreData(false);
                GoodsListActivity.this.key = key;
                if (businessIng) {
                    requestBusiness(GoodsListActivity.this.key);
                } else {
                    switch (type){
                        case 0:
                            requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                            rulePopupWindow.changeKey(GoodsListActivity.this.key);
                            break;
                        case 1:
                            requestData(isNew, isCount, isPrice);
                            break;
                    }
                }
            }
        });
    }

    private void initRulePop() {
        rulePopupWindow = new RulePopupWindow(this, key, typeID);
    }


    /**
     * Binds each ProductList to a grid cell. The product adapter keeps a reference to the field
     * list, and a tap opens the product's detail page.
     */
    private void initProduct() {
        adapter = new CommonAdapter<ProductList>(this, R.layout.item_home_hot_newgoods, list) {
            @Override
            protected void convert(com.briterel.heshanghui.adapter.ViewHolder holder, ProductList productList, int position) {
                ImageView img = holder.getView(R.id.item_moment_img);
                final ImageView imgNew = holder.getView(R.id.item_new_img);
                ImageView i1 = holder.getView(R.id.good_tabs);
                ImageView i2 = holder.getView(R.id.good_tabs1);
                // Shows at most the first two activity tag images. Every branch sets the
                // visibility of both views, because holders are reused for other products.
                // _activitytags must not be null here.
                if (!productList._activitytags.isEmpty()) {
                    i1.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(GoodsListActivity.this, productList._activitytags.get(0)._picpath, i1,
                            false, -1);
                    if(productList._activitytags.size()>=2){
                        i2.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(GoodsListActivity.this, productList._activitytags.get(1)._picpath, i2,
                                false, -1);
                    }else {
                        i2.setVisibility(View.GONE);
                    }
                } else {
                    i1.setVisibility(View.GONE);
                    i2.setVisibility(View.GONE);
                }
                ImageView i3 = holder.getView(R.id.item_kill_img);
                // The seckill badge appears only when _isseckill is exactly 1. The same rule with
                // _newcustomer controls the new-customer badge.
                if (productList._isseckill == 1){
                    i3.setVisibility(View.VISIBLE);
                }else {
                    i3.setVisibility(View.GONE);
                }
                if (productList._newcustomer == 1){
                    imgNew.setVisibility(View.VISIBLE);
                } else {
                    imgNew.setVisibility(View.GONE);
                }
                TextView tv = holder.getView(R.id.item_tv_islldr);
                TextView tvStoreName = holder.getView(R.id.item_tv_storename);

                TextView tvold = holder.getView(R.id.item_moment_old_money);

                // An original price of 0 leaves the struck-through field blank. setFlags replaces
                // all paint flags with strike-through alone, so anti-aliasing is turned back on in
                // the next line.
                if (productList._oprice != 0) {
                        tvold.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        tvold.getPaint().setAntiAlias(true);//抗锯齿
                        tvold.setText("￥"+ SomeUtil.killzero(productList._oprice));
                } else {
                        tvold.setText("");
                }

                // In type 0 the store name always shows. The extra tag text shows only for
                // _businessid 1, the same id the self-operated tab sends as storeId. Type 1 hides
                // both views.
                switch (type){
                    case 0:
                        tvStoreName.setText(productList._businessname);
                        tvStoreName.setVisibility(View.VISIBLE);
                        if (productList._businessid == 1) {
                            tv.setVisibility(View.VISIBLE);
                        } else {
                            tv.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        tvStoreName.setVisibility(View.GONE);
                        tv.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Makes the image square: half the screen width minus a twenty-second of it, using
                // integer division. For example, a 1080-pixel screen gives 540 - 49 = 491 pixels
                // per side.
                img.getLayoutParams().height = (LD_SystemUtils.getScreenWidth(GoodsListActivity.this) / 2 - LD_SystemUtils.getScreenWidth(GoodsListActivity.this) / 22);
                img.getLayoutParams().width = (LD_SystemUtils.getScreenWidth(GoodsListActivity.this) / 2 - LD_SystemUtils.getScreenWidth(GoodsListActivity.this) / 22);

                GlideImageLoader.getInstance().displayRoundImage1(GoodsListActivity.this, productList._picpath, 6, img,
                        true, true, false, false);
                String name = productList._vicename;
                // Names longer than 30 characters are cut to their first 30. _vicename must not be
                // null.
                holder.setText(R.id.item_moment_name, name.length() > 30 ? name.substring(0, 30) : name);

                holder.setText(R.id.item_moment_money, SomeUtil.killzero(productList._price));
                // The sales count is shown as formatted by SomeUtil.newCount.
                holder.setText(R.id.tv_sale, "销量:" + SomeUtil.newCount(productList._showcount));
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(GoodsListActivity.this, ProductDetailActivity.class);
                // The position indexes the field list directly, which matches the adapter because
                // both use the same list.
                String productId = list.get(position)._productid;
                intent.putExtra("productId", productId);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        goodsListRecycler.setAdapter(adapter);
        // Two columns, which matches the half-screen width set on each image in convert.
        goodsListRecycler.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 2));
        MomentGridItemDecoration momentGridItemDecoration = new MomentGridItemDecoration(16, 2);
        goodsListRecycler.addItemDecoration(momentGridItemDecoration);
    }

    /**
     * Each store row shows its name, fan count, logo and a five-slot star rating, plus a
     * three-column grid of that store's products. The product thumbnails open the detail page.
     */
    private void initBusinessAdapter() {
        businessListAdapter = new CommonAdapter<BusinessModel>(this, R.layout.recycler_bussiness_item, businessList) {
            @Override
            protected void convert(com.briterel.heshanghui.adapter.ViewHolder holder, BusinessModel businessModel, int position) {
                holder.setText(R.id.item_store_name, businessModel._businessname);
                holder.setText(R.id.item_tv_fans, businessModel._fans);
                TextView tvGo = holder.getView(R.id.item_tv_go);
                CircleImageView iconImg = holder.getView(R.id.item_img_storelogo);
                ImageView s1 = holder.getView(R.id.store_img_star1);
                ImageView s2 = holder.getView(R.id.store_img_star2);
                ImageView s3 = holder.getView(R.id.store_img_star3);
                ImageView s4 = holder.getView(R.id.store_img_star4);
                ImageView s5 = holder.getView(R.id.store_img_star5);
                GlideImageLoader.getInstance().displayImage(GoodsListActivity.this, businessModel._logpic, iconImg, false, 3);
                // _evaluate is scaled by 20, and each band of 10 fills one more star slot. For
                // example, 3.5 gives 70, so s1 to s3 get dengji2 and s4 gets dengji3. Slots past
                // the rating, and all five below 10, are cleared first so a recycled row shows none.
                for (ImageView s : new ImageView[]{s1, s2, s3, s4, s5}) s.setImageDrawable(null);
                float news = businessModel._evaluate * 20;
                // The bands are half-open, so an exact value such as 40 (a rating of 2.0) falls in
                // the band with two full stars and no partial star.
                if (news >= 10 && news < 20) {
                    s1.setImageResource(R.mipmap.dengji3);
                } else if (news >= 20 && news < 30) {
                    s1.setImageResource(R.mipmap.dengji2);
                } else if (news >= 30 && news < 40) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji3);
                } else if (news >= 40 && news < 50) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                } else if (news >= 50 && news < 60) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji3);
                } else if (news >= 60 && news < 70) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji2);
                } else if (news >= 70 && news < 80) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji2);
                    s4.setImageResource(R.mipmap.dengji3);
                } else if (news >= 80 && news < 90) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji2);
                    s4.setImageResource(R.mipmap.dengji2);
                } else if (news >= 90 && news < 100) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji2);
                    s4.setImageResource(R.mipmap.dengji2);
                    s5.setImageResource(R.mipmap.dengji3);
                } else if (news >= 100) {
                    s1.setImageResource(R.mipmap.dengji2);
                    s2.setImageResource(R.mipmap.dengji2);
                    s3.setImageResource(R.mipmap.dengji2);
                    s4.setImageResource(R.mipmap.dengji2);
                    s5.setImageResource(R.mipmap.dengji2);
                }
                // A new nested adapter and layout manager are set on every bind, because each row
                // holder is reused for other stores with other product lists.
                RecyclerView bgproductRecycler = holder.getView(R.id.goods_business_recycler);
                final CommonAdapter<ProductList> bgproductAdapter = new CommonAdapter<ProductList>(
                        GoodsListActivity.this, R.layout.recycler_product_item, businessModel._productlist) {
                    @Override
                    protected void convert(com.briterel.heshanghui.adapter.ViewHolder holder, ProductList productList, int position) {
                        ImageView iconImg = holder.getView(R.id.item_img_product);
                        // Each thumbnail is a square a quarter of the screen wide. For example,
                        // 1080 × 2 / 8 = 270 pixels.
                        iconImg.getLayoutParams().height = (LD_SystemUtils.getScreenWidth(GoodsListActivity.this) * 2 / 8);
                        iconImg.getLayoutParams().width = (LD_SystemUtils.getScreenWidth(GoodsListActivity.this) * 2 / 8);
                        GlideImageLoader.getInstance().displayRoundImage(GoodsListActivity.this, productList._picpath, 6, iconImg);
                    }
                };
                bgproductRecycler.setAdapter(bgproductAdapter);
                bgproductRecycler.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 3));
                // The spacing decoration is added only once per nested recycler. Binding runs
                // again on reused rows, and each added decoration would stack more spacing.
                if (bgproductRecycler.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration itemDeco = new GridSpacingItemDecoration(3, 4, false);
                    bgproductRecycler.addItemDecoration(itemDeco);
                }
                bgproductAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The tap reads from this store's own product list at the tapped position,
                        // not from the field list.
                        GoodsListActivity.this.startActivity(new Intent(GoodsListActivity.this, ProductDetailActivity.class)
                                .putExtra("productId", businessModel._productlist.get(position)._productid));
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }
        };
        // Uses the same empty view as the product grid, so whichever list is visible decides when
        // it appears.
        businessRecycler.setEmptyView(emptyview);
        businessRecycler.setAdapter(businessListAdapter);
        businessRecycler.setLayoutManager(new LinearLayoutManager(GoodsListActivity.this));
        // Vertical list with a gray divider, px24 high, between stores.
        businessRecycler.addItemDecoration(new RecycleViewDivider(GoodsListActivity.this, LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.px24), R.color.gray_background));
    }

    /**
     * Loads a page of stores using only the keyword and the page. None of the product filters are
     * sent. The product grid is hidden and the store list shown right after the request is sent,
     * before any reply arrives.
     */
    private void requestBusiness(String key) {
        dialogShow();
        NewNetRequest<BusinessModel> request = new NewNetRequest<>();
        Map<String, Object> params = new HashMap<>();
        params.put("Keyword", key);
        params.put("pagenum", pageNum);
        params.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.BUSINESSLIST, BusinessModel.class, params, new NewNetRequest.OnQueryListListener<BusinessModel>() {
            @Override
            public void success(List<BusinessModel> models) {
                dialogDismiss();
                // The dialog is dismissed before this check, so it closes even if the activity is
                // already destroyed. The list and refresh views are then left alone.
                if (isDestroy) return;
                if (isRefresh) {
                    businessList.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A short page marks the end of the data. For example, if pageSize were 10 and 7
                // stores came back, load-more would stop with a no-more-data state.
                if (models.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                businessList.addAll(models);
                businessListAdapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                if (isDestroy) return;
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // This takes back the increment from load-more. pageNum never drops below 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                if (isDestroy) return;
                businessRecycler.setEmptyView(emptyview);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
        goodsListRecycler.setVisibility(View.GONE);
        businessRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Loads a page of products with the given filters. The parameters hide the fields of the same
     * names, but typeID, isHot, isRecommend and the page values still come from fields. The
     * visible list becomes the product grid as soon as the request is sent.
     */
    private void requestData(String key, int storeId, int brandId, int isExpress, int isByPrice, float priceMin, float priceMax, int isHave) {
        dialogShow();
        NewNetRequest<ProductList> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Keyword", key);
        map.put("TypeID", typeID);
        map.put("BusinessID", storeId);
        map.put("BrandID", brandId);
        map.put("IsExpress", isExpress);
        map.put("OrderByPrice", isByPrice);
        map.put("IsStock", isHave);
        map.put("PriceMin", priceMin);
        map.put("PriceMax", priceMax);
        // CustomerID is 0 when no one is logged in.
        map.put("CustomerID", BaseApplication.loginModel == null ? 0 : BaseApplication.loginModel.CustomerID);
        // IsHot and IsRecommend are sent only when set. When false, they are left out rather than
        // sent as 0.
        if (isHot) {
            map.put("IsHot", 1);
        }
        if (isRecommend) {
            map.put("IsRecommend", 1);
        }
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        request.queryList(NEWURLAPI.PRODUCTLIST, ProductList.class, map, new NewNetRequest.OnQueryListListener<ProductList>() {

            @Override
            public void success(List<ProductList> productList) {
                dialogDismiss();
                if (isDestroy) return;
                // This follows the same replace-or-append and end-of-data rules as the store
                // request.
                if (isRefresh) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (productList.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                list.addAll(productList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // This takes the failed page back, as in the store request.
                if (pageNum > 1) {
                    pageNum--;
                }
                goodsListRecycler.setEmptyView(emptyview);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });

        businessRecycler.setVisibility(View.GONE);
        goodsListRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * The type 1 product request. It uses the field key, not the search header text. It sends
     * IsNew, OrderByCount and OrderByPrice, always sends IsExpress as 2, and sends no brand, price
     * range or stock filters.
     */
    private void requestData(int isNew, int isCount, int isPrice) {
        NewNetRequest<ProductList> request = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Keyword", key);
        map.put("TypeID", typeID);
        map.put("pagenum", pageNum);
        map.put("pagesize", pageSize);
        map.put("BusinessID", storeId);
        map.put("CustomerID", BaseApplication.loginModel == null ? 0 : BaseApplication.loginModel.CustomerID);
        map.put("IsNew", isNew);
        map.put("OrderByCount", isCount);
        map.put("OrderByPrice", isPrice);
        map.put("IsExpress", 2);
        dialogShow();
        // This follows the same success rules as the filtered request: replace when refreshing,
        // add otherwise, and end on a short page.
        request.queryList(NEWURLAPI.PRODUCTLIST, ProductList.class, map, new NewNetRequest.OnQueryListListener<ProductList>() {
            @Override
            public void success(List<ProductList> models) {
                if (isDestroy) return;
                dialogDismiss();
                if (isRefresh) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (models.size() < pageSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                list.addAll(models);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Calls finish after the base handler, so the back button always closes this list.
     */
    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    /**
     * The search popup opens anchored at the title bar, and its callback reruns the query set up
     * in initSearchPop.
     */
    @OnClick(R.id.search_head)
    public void onViewClicked() {
        searchPopupWindow.showAtLocation(titlebar, Gravity.NO_GRAVITY, 0, 0);
        isReSearch = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.all_tv_synthesize, R.id.all_tv_Price, R.id.all_tv_sales, R.id.all_tv_time, R.id.goods_tv_Price, R.id.goods_tv_synthesize, R.id.goods_tv_select, R.id.goods_tv_store, R.id.goods_tv_self})
    public void onViewClicked(View view) {
        // Every sort or tab click first clears the end-of-data state, so the new order can page
        // again.
        refreshLayout.setNoMoreData(false);
        switch (view.getId()) {
            // Comprehensive sort for type 1. It clears all three sort states, resets the price
            // icon and asks for page 1 with no ordering.
            case R.id.all_tv_synthesize:
                allTvSynthesize.setChecked(true);
                allTvPrice.setChecked(false);
                allTvSales.setChecked(false);
                allTvTime.setChecked(false);
                pageNum = 1;
                restore(allTvPrice);
                list.clear();
                isCount = 0;
                isNew = 0;
                isPrice = 0;
                requestData(0, 0, 0);
                break;
            case R.id.all_tv_Price:
                allTvSynthesize.setChecked(false);
                allTvSales.setChecked(false);
                allTvTime.setChecked(false);

                pageNum = 1;
                list.clear();
                // The price toggle goes from 0 or 2 to 1 with the up icon, and from 1 to 2 with
                // the down icon. For example, clicks from a fresh start give 1, 2, 1. Sales and
                // time are turned off.
                if (isPrice == 0 || isPrice == 2) {
                    isPrice = 1;
                    Drawable drawable = getResources().getDrawable(R.mipmap.up);
                    allTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    isPrice = 2;
                    Drawable drawable = getResources().getDrawable(R.mipmap.down);
                    allTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                isCount = 0;
                isNew = 0;
                requestData(0, 0, isPrice);
                break;

            case R.id.all_tv_sales:
                allTvSales.setChecked(true);
                allTvPrice.setChecked(false);
                allTvSynthesize.setChecked(false);
                allTvTime.setChecked(false);
                pageNum = 1;

                restore(allTvPrice);

                list.clear();
                // Sales sort alternates between 1 and 2 the same way, with no icon change. The
                // time sort below works the same way through isNew.
                if (isCount == 0 || isCount == 2) {
                    isCount = 1;
                } else {
                    isCount = 2;
                }
                isNew = 0;
                isPrice = 0;
                requestData(0, isCount, 0);
                break;


            case R.id.all_tv_time:
                allTvTime.setChecked(true);
                allTvPrice.setChecked(false);
                allTvSynthesize.setChecked(false);
                allTvSales.setChecked(false);
                pageNum = 1;

                restore(allTvPrice);

                list.clear();
                if (isNew == 0 || isNew == 2) {
                    isNew = 1;
                } else {
                    isNew = 2;
                }
                isCount = 0;
                isPrice = 0;
                requestData(isNew, 0, 0);
                break;

            // Price sort for type 0, toggled like the type 1 price button. It also resets storeId
            // to 0, which leaves self-operated mode, and leaves store mode, so the product grid is
            // shown again.
            case R.id.goods_tv_Price:
                {
                    pageNum = 1;
                    goodsTvSynthesize.setChecked(false);
                    goodsTvStore.setChecked(false);
                    goodsTvSelf.setChecked(false);

                    list.clear();
                    if (isByPrice == 0 || isByPrice == 2) {
                        isByPrice = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.up);
                        goodsTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    } else {
                        isByPrice = 2;
                        Drawable drawable = getResources().getDrawable(R.mipmap.down);
                        goodsTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    storeId = 0;
                    businessIng = false;
                    requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                    break;
                }
            // Clears the price order but keeps storeId, so self-operated mode stays on if it was
            // active.
            case R.id.goods_tv_synthesize:
                pageNum = 1;
                goodsTvPrice.setChecked(false);
                goodsTvStore.setChecked(false);
                goodsTvSelf.setChecked(false);

                restore(goodsTvPrice);

                list.clear();
                isByPrice = 0;
                requestData(key, storeId, brandId, isExpress, 0, priceMin, priceMax, isHave);
                businessIng = false;
                break;
            // Opens the filter popup at the top right of the title bar. Its choices come back
            // through Select.
            case R.id.goods_tv_select:
                rulePopupWindow.showAtLocation(titlebar, Gravity.RIGHT|Gravity.TOP, 0, 0);
                break;
            // Store tab. It switches to store mode and sets isRefresh, so the first page replaces
            // any earlier store results.
            case R.id.goods_tv_store:
                pageNum = 1;
                goodsTvSelf.setChecked(false);
                goodsTvPrice.setChecked(false);
                goodsTvSynthesize.setChecked(false);

                restore(goodsTvPrice);
                isByPrice = 0;
                businessIng = true;
                isRefresh = true;
                requestBusiness(key);
                break;
            case R.id.goods_tv_self:
                pageNum = 1;
                goodsTvPrice.setChecked(false);
                goodsTvSynthesize.setChecked(false);
                goodsTvStore.setChecked(false);

                restore(goodsTvPrice);

                // Self-operated tab. It keeps the current filters but clears the price order.
                isByPrice = 0;
                //根据id判断为自营店
                storeId = 1;
                list.clear();
                requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
                businessIng = false;
                break;
        }

    }

    /**
     * Puts the neutral sort icon back on the given button, whichever button it is.
     */
    private void restore(TextView goodsTvPrice) {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_store_sort);
        goodsTvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * 0 shows the highlighted filter icon in tab blue, and 1 shows the plain icon and the normal
     * text colour. Other values change nothing.
     */
    private void ruleStyle(int isrule){
        Drawable drawable;
        switch (isrule){
            case 0 :
                drawable = getResources().getDrawable(R.mipmap.icon_isrule);
                goodsTvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                goodsTvSelect.setTextColor(getResources().getColor(R.color.colorTabBlue));
                break;
            case 1 :
                drawable = getResources().getDrawable(R.mipmap.icon_norule);
                goodsTvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                goodsTvSelect.setTextColor(getResources().getColor(R.color.word_color0));
                break;
        }
    }

    /**
     * Called by the rule popup with the chosen filters. The filter icon is highlighted when
     * isallType is true. In store mode the stores are reloaded from page 1, and the filter values
     * are not stored.
     */
    @Override
    public void Select(int businessId, int isstock, int isexpress, float pricemin, float pricemax, boolean isallType, int brandID) {
        LogUtil.d("Select", "Select: " );
        ruleStyle(isallType ? 0 : 1);
        pageNum = 1;
        refreshLayout.setNoMoreData(false);
        if(businessIng){
            isRefresh = true;
            requestBusiness(key);
        } else {
            // In product mode, the list is reloaded only when at least one filter differs from the
            // stored values.
            if (storeId != businessId || isHave != isstock || isExpress != isexpress || priceMin != pricemin || priceMax != pricemax || brandId != brandID) { //刷新条件不变，不刷新数据
                brandId = brandID;
                isExpress = isexpress;
                // While the self-operated tab holds storeId at 1, the popup's store id is ignored.
                // For example, with storeId 1 and a chosen businessId of 0, storeId stays 1.
                if (storeId != 1) {
                    storeId = businessId;
                }
                priceMax = pricemax;
                priceMin = pricemin;
                isHave = isstock;
                list.clear();
                requestData(key, storeId, brandId, isExpress, isByPrice, priceMin, priceMax, isHave);
            }
        }
    }
}
