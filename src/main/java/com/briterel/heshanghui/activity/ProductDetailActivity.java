/*
 * Shows one product: it reads the product id from the launching intent, fetches the product, and
 * fills the banner, title, prices, coupons, store, reviews, web description, flash-sale countdown
 * and a grid of the store's other products from that single response. The response is kept in the
 * model field, which most later clicks, popups and helpers read, so they only work after
 * requestData has succeeded. Opening the SKU popup records a mode in type; when the user confirms
 * a choice the popup calls SkuSelect, which uses that mode to either add to the cart or request an
 * order confirmation. A scroll listener fades in the top tab bar and moves the tab underline, the
 * tabs scroll to their sections, and a ProductDetailRefreshEvent reloads the whole page.
 */
package com.briterel.heshanghui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.flyco.tablayout.SlidingTabLayout;
import com.briterel.heshanghui.adapter.CommonAdapter;
import com.briterel.heshanghui.adapter.MultiItemTypeAdapter;
import com.briterel.heshanghui.adapter.ViewHolder;
import com.briterel.heshanghui.base.BaseActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseEvent;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.ProductDetailCarNum;
import com.briterel.heshanghui.event.ProductDetailRefreshEvent;
import com.briterel.heshanghui.imageloader.GlideImageLoader;
import com.briterel.heshanghui.itemdecoration.GridSpacingItemDecoration;
import com.briterel.heshanghui.model.OrderConfirmModel;
import com.briterel.heshanghui.model.ProductDetailModel;
import com.briterel.heshanghui.model.ProductList;
import com.briterel.heshanghui.model.SkuListModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.MyImageSpan;
import com.briterel.heshanghui.util.NavgationbarUtils;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.view.ProductCouponPopupWindow;
import com.briterel.heshanghui.view.ProductSkuPopupWindow;
import com.briterel.heshanghui.view.SharePopupWindow;
import com.briterel.heshanghui.view.SpecificationsPopupWindow;
import com.briterel.heshanghui.view.StarView;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情页
 *
 */

@PushReceivedToMain
public class ProductDetailActivity extends BaseActivity implements ProductSkuPopupWindow.OnSkuSelectListener {
    @BindView(R.id.titlebar_img_back)
    ImageView titlebarImgBack;
    @BindView(R.id.titlebar_img_shopcart)
    ImageView titleBarImgShopcart;
    @BindView(R.id.titlebar_img_right)
    ImageView titlebarImgRight;
    @BindView(R.id.product_slider)
    SliderLayout productSlider;
    /**
     * Tab bar laid over the banner; initScroll starts it fully transparent and the scroll listener
     * raises its alpha as the page moves past the banner.
     */
    @BindView(R.id.product_ll_bar)
    LinearLayout productLlBar;
    @BindView(R.id.product_tab_goods)
    TextView productTabGoods;
    @BindView(R.id.product_tab_evaluate)
    TextView productTabEvaluate;
    @BindView(R.id.product_tab_product)
    TextView productTabProduct;
    @BindView(R.id.tab_product)
    SlidingTabLayout tabProduct;
    @BindView(R.id.product_title)
    TextView productTitle;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.product_oprice)
    TextView oPrice;
    @BindView(R.id.product_commission)
    TextView productCommission;
    @BindView(R.id.product_sale)
    TextView productSale;
    @BindView(R.id.product_num)
    TextView productNum;
    @BindView(R.id.product_head)
    CircleImageView productHead;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_context)
    TextView productContext;
    @BindView(R.id.product_recycler)
    RecyclerView productRecycler;
    @BindView(com.gxz.R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.product_goAll)
    TextView productGoAll;
    @BindView(R.id.home_miaoshaHour)
    TextView homeMiaoshaHour;
    @BindView(R.id.home_miaoshaMinite)
    TextView homeMiaoshaMinite;
    @BindView(R.id.home_miaoshaSecond)
    TextView homeMiaoshaSecond;
    @BindView(R.id.tv_product)
    TextView tvProduct;
    @BindView(R.id.btn_buy)
    Button btnBuy;
    @BindView(R.id.btn_add)
    Button btnAdd;
    /**
     * Unavailable notice, shown in place of the cart and buy row when the product's _isdeleted
     * flag is nonzero.
     */
    @BindView(R.id.ll_del)
    LinearLayout ll_del;
    @BindView(R.id.product_img_play)
    ImageView productImgPlay;
    /**
     * Cart and buy button row; requestData hides it for deleted products and initMiaoSha shows it
     * for normal and running flash-sale products.
     */
    @BindView(R.id.ll_cartAndBuy)
    LinearLayout ll_cartAndBuy;
    @BindView(R.id.product_tv_norms)
    TextView productTvNorms;
    @BindView(R.id.product_ll_norms)
    LinearLayout productLlNorms;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * Not-started notice; only initMiaoSha touches it, hiding it for _issec 0 or 1.
     */
    @BindView(R.id.productdetail_notStart)
    TextView productdetailNotStart;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.ll_shop_cart)
    LinearLayout ll_shop_cart;
    @BindView(R.id.tv_shop_cart)
    TextView tvShopCart;
    /**
     * Delivery promise row, hidden when _deliveryperiod is 0.
     */
    @BindView(R.id.product_ll_ensure)
    LinearLayout llEnsure;
    @BindView(R.id.product_ensure_info)
    TextView ensureInfo;
    /**
     * Spacer whose height is set to the status bar height in initView; it fades together with
     * productLlBar.
     */
    @BindView(R.id.statusBar)
    LinearLayout statusBar;
    @BindView(R.id.titlebar)
    RelativeLayout titlebar;
    /**
     * Covering view that is hidden as soon as the first successful product response arrives.
     */
    @BindView(R.id.test_request)
    LinearLayout testRequest;
    /**
     * Back-to-top button, shown only once scrolling reaches the product section heading.
     */
    @BindView(R.id.goTop)
    LinearLayout goTop;
    /**
     * These three underlines mark the active tab; every code path that changes one sets all three
     * so exactly one is visible.
     */
    @BindView(R.id.product_line_goods)
    TextView productLineGoods;
    @BindView(R.id.product_line_evaluate)
    TextView productLineEvaluate;
    @BindView(R.id.product_line_product)
    TextView productLineProduct;
    @BindView(R.id.product_ll_evaluate)
    LinearLayout productLlEvaluate;
    @BindView(R.id.product_ll_Noevaluate)
    LinearLayout productLlNoEvaluate;
    @BindView(R.id.product_ll_haveevaluate)
    LinearLayout haveEvaluate;
    @BindView(R.id.seckilltimeNotice)
    TextView seckillTimeNotice;
    /**
     * Countdown block, shown for _issec 1 or 2 and hidden otherwise by miaoSha.
     */
    @BindView(R.id.productdetail_seckillview)
    LinearLayout seckillView;
    @BindView(R.id.star_view)
    StarView starView;
    @BindView(R.id.product_img_storeIcon)
    ImageView productImgStoreIcon;
    @BindView(R.id.product_tv_storename)
    TextView productTvStorename;
    @BindView(R.id.product_tv_storefans)
    TextView productTvStorefans;
    @BindView(R.id.product_tv_storegoin)
    TextView productTvStoregoin;
    @BindView(R.id.product_tv_storeall)
    TextView productTvStoreall;
    @BindView(R.id.product_rl_store)
    RelativeLayout productRlStore;
    /**
     * Coupon row, hidden when the product has no coupons; its click opens couponPopupWindow.
     */
    @BindView(R.id.product_ll_coupon)
    LinearLayout productLlCoupon;
    @BindView(R.id.product_tv_getcoupon)
    TextView tvGetcoupon;
    @BindView(R.id.product_tv_couponiofo1)
    TextView tvCouponiofo1;
    @BindView(R.id.product_tv_couponiofo2)
    TextView tvCouponiofo2;
    @BindView(R.id.product_tv_couponiofo3)
    TextView tvCouponiofo3;
    @BindView(R.id.product_tv_couponiofo4)
    TextView tvCouponiofo4;
    @BindView(R.id.product_tv_svip_price)
    TextView productTvSvipPrice;
    /**
     * VIP price block, shown only when the VIP price is nonzero and differs from the sale price.
     */
    @BindView(R.id.vipprice_ll_content)
    LinearLayout vippriceContent;
    /**
     * VIP purchase row, shown only when _isvip is 0.
     */
    @BindView(R.id.product_ll_buyvip)
    LinearLayout productLlBuyvip;
    @BindView(R.id.product_tv_shareiofo4)
    TextView productTvShareiofo4;
    /**
     * Share-earnings row, hidden when _sharevalue is null or one of the zero strings checked in
     * requestData.
     */
    @BindView(R.id.product_ll_share)
    LinearLayout productLlShare;

    /**
     * Parameters row; hidden when _proparams is empty, otherwise its click opens
     * specificationsPopupWindow.
     */
    @BindView(R.id.product_params_ll)
    LinearLayout product_params_ll;
    /**
     * Original price row, shown only when the original price is nonzero.
     */
    @BindView(R.id.product_ll_oprice)
    LinearLayout productLlOprice;


    /**
     * Created only when the product has coupons; the coupon row's click listener shows it.
     */
    ProductCouponPopupWindow couponPopupWindow;
    /**
     * Rebuilt from the model on each successful load and shown from the parameters row.
     */
    SpecificationsPopupWindow specificationsPopupWindow;
    private SharePopupWindow sharePopupWindow;
    /**
     * Id of the product on screen, read from the "productId" intent extra and sent with the
     * detail, favourite and unfavourite requests.
     */
    String productId = "";
    /**
     * Last successful detail response; null until the first load succeeds and replaced on each
     * reload.
     */
    private ProductDetailModel model;
    /**
     * Quantity chosen in the SKU popup, 1 until the popup reports a value; addToShopCart and
     * buyProduct send it together with skuId.
     */
    private int mCount = 1;
    /**
     * SKU chosen in the popup; null until SkuSelect is first called.
     */
    private String skuId;
    /**
     * Computed as the largest _qty over all SKUs; a value of 0 blocks buying and adding to the
     * cart.
     */
    private int maxQty; //最大库存
    /**
     * SKU picker, recreated on every load with this activity registered as its listener.
     */
    private ProductSkuPopupWindow popupWindow;
    /**
     * SkuSelect reads this: 2 routes a confirmed choice to the cart, and any other value routes it
     * to order confirmation.
     */
    private int type = 0;    //1选择规格   2加入购物车   3立即购买
    /**
     * Mirrors the server's favourite state; the favourite button sends the opposite request, and
     * the flag changes only after the server reports success.
     */
    private boolean isCollect = false;
    /**
     * At most one countdown runs at a time: initMiaosha cancels the old timer before starting a
     * new one, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * The four coupon labels in display order; their count caps how many coupons the row can show.
     */
    private List<TextView> couponTags = new ArrayList<>();
    /**
     * True while the slider rests on its first slide, the one that opens the video; the page
     * listener uses it to decide when to show the play button.
     */
    private boolean isSelectVideo = false;
    /**
     * Backing list for the store-products grid; the adapter holds this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<ProductList> recyclerList = new ArrayList<>();
    /**
     * Banner height in pixels, equal to the screen width; the scroll listener measures both the
     * fade and the first tab's range against it.
     */
    private int bannerHeight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }


    @Override
    protected void initView() {
        // The window is laid out under the status bar (flags set below), so this spacer takes the
        // status bar's height to keep the title bar below the system icons.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = LD_SystemUtils.getStatusBarHeight(this);
        statusBar.setLayoutParams(layoutParams);

        // Order matters: initCoupon writes coupon i into label i.
        couponTags.add(tvCouponiofo1);
        couponTags.add(tvCouponiofo2);
        couponTags.add(tvCouponiofo3);
        couponTags.add(tvCouponiofo4);


        //Android 5.0 设置状态栏透明代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LIGHT_STATUS_BAR
            // requests dark status icons for the light page.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Must be read before requestData, which sends it as ProductID.
        productId = getIntent().getStringExtra("productId");

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) productSlider.getLayoutParams();
        // Makes the banner square: on a 1080 px wide screen the slider is 1080 px tall, and the
        // same value is stored for the scroll calculations.
        lp.height =bannerHeight= LD_SystemUtils.getScreenWidth(this);
        productSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page events can arrive after the activity is destroyed; both guards return
                // without touching any view.
                if (isDestroy) return;
                if (productImgPlay == null) return;
                // Only products with a video get a play button. Leaving slide 0 hides it at once,
                // while arriving on slide 0 only sets the flag and the idle scroll state below
                // shows the button again.
                if (model._videourl1 != null && !model._videourl1.equals("")) {//有视频时，离开首张图片则隐藏播放按钮
                    if (productSlider.getCurrentPosition() == 0) {
                        isSelectVideo = true;
                    } else {
                        isSelectVideo = false;
                        if (productImgPlay.getVisibility() != View.GONE) {
                            productImgPlay.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (isDestroy) return;
                switch (state) {
                    case 0://滑动状态停止：没有滑动或滑动结束
                        if (productImgPlay == null) return;
                        // When scrolling settles on the first slide of a product with a video, the
                        // play button reappears.
                        if (model._videourl1 != null && !model._videourl1.isEmpty() && isSelectVideo) {
                            productImgPlay.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1://正在滑动
                        if (productImgPlay == null) return;
                        // Hidden during a drag so the button does not sit over the image sliding
                        // past.
                        if (model._videourl1 != null && !model._videourl1.equals("") && isSelectVideo) {
                            productImgPlay.setVisibility(View.GONE);
                        }
                        break;
                    case 2://松手后自动滑向目标页
                        break;
                }
            }
        });
        // The scroll listener is attached before the load starts, so fading works as soon as
        // content appears.
        initScroll();
        requestData();
    }

    private void initScroll() {
        // Both overlay layers start invisible so the banner shows through until the user scrolls.
        statusBar.setAlpha(0);
        productLlBar.setAlpha(0);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY != 0) {
                    // Alpha rises linearly over the first 80 percent of the banner: with a 1080 px
                    // banner the limit is 864 px, so scrollY 432 gives 0.5, and any value from 864
                    // upward is capped at 1.
                    float v1 = scrollY / (bannerHeight *0.8f);
                    v1 = Math.min(v1, 1);
                    productLlBar.setAlpha(v1);
                    statusBar.setAlpha(v1);
                } else {
                    productLlBar.setAlpha(0);
                    statusBar.setAlpha(0);
                }

                // The underline follows the scroll position: below the banner height it marks the
                // goods tab; past the review block's top up to its bottom, the review tab; at or
                // past the product heading, the product tab plus the back-to-top button. Positions
                // between these ranges match no branch and keep the previous state.
                if (scrollY < bannerHeight) {
                    productLineGoods.setVisibility(View.VISIBLE);
                    productLineEvaluate.setVisibility(View.INVISIBLE);
                    productLineProduct.setVisibility(View.INVISIBLE);
                    goTop.setVisibility(View.GONE);
                } else if (scrollY > productLlEvaluate.getTop() && scrollY <= productLlEvaluate.getBottom()) {
                    goTop.setVisibility(View.GONE);
                    productLineGoods.setVisibility(View.INVISIBLE);
                    productLineEvaluate.setVisibility(View.VISIBLE);
                    productLineProduct.setVisibility(View.INVISIBLE);
                } else if (scrollY >= tvProduct.getTop()) {
                    productLineGoods.setVisibility(View.INVISIBLE);
                    productLineEvaluate.setVisibility(View.INVISIBLE);
                    productLineProduct.setVisibility(View.VISIBLE);
                    goTop.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the loading dialog and fetches the product for the current viewer; called on start and
     * again for each ProductDetailRefreshEvent.
     */
    private void requestData() {
        dialogShow();
        NewNetRequest request = new NewNetRequest<ProductDetailModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("ProductID", productId);
        // Guests are sent as customer "0".
        map.put("CustomerID", BaseApplication.loginModel == null ? "0" : BaseApplication.loginModel.CustomerID);
        request.queryModel(NEWURLAPI.PRODUCTDETAIL, ProductDetailModel.class, map, new NewNetRequest.OnQueryModelListener<ProductDetailModel>() {
            @Override
            public void success(ProductDetailModel model) {
                // The reply may arrive after the activity is gone; in that case no view is touched
                // and the loading dialog is not dismissed here.
                if (isDestroy) return;
                testRequest.setVisibility(View.GONE);
                ProductDetailActivity.this.model = model;

                // The popups are rebuilt from this response so that their contents match the
                // latest model.
                popupWindow = new ProductSkuPopupWindow(ProductDetailActivity.this, getWindow(), model, titlebar);
                sharePopupWindow = new SharePopupWindow(ProductDetailActivity.this, model);
                if (model._proparams.isEmpty()) {
                    product_params_ll.setVisibility(View.GONE);
                }
                specificationsPopupWindow = new SpecificationsPopupWindow(ProductDetailActivity.this, model);
                sharePopupWindow.setAnimationStyle(R.style.popupwindow_bottom);
                popupWindow.setOnSkuSelectListener(ProductDetailActivity.this);
                // Reset before scanning so a reload cannot keep a larger stock from an earlier
                // model; SKUs with stock 3, 0 and 7 give 7, and an empty SKU list gives 0, which
                // makes buy and add-to-cart show the out-of-stock message.
                maxQty = 0;
                for (SkuListModel skuListModel : ProductDetailActivity.this.model._skulist) {
                    if (skuListModel._qty >= maxQty) {
                        maxQty = skuListModel._qty;
                    }
                }
                // 0 hides the delivery promise; 1 means same-day dispatch, 2 means within 24
                // hours, and any other value means within 48 hours.
                if (model._deliveryperiod == 0) {
                    llEnsure.setVisibility(View.GONE);
                } else {
                    llEnsure.setVisibility(View.VISIBLE);
                    if (model._deliveryperiod == 1) {
                        ensureInfo.setText("当天发货");
                    } else if (model._deliveryperiod == 2) {
                        ensureInfo.setText("24小时内发货");
                    } else {
                        ensureInfo.setText("48小时内发货");
                    }

                }

                dialogDismiss();
                // Any nonzero _iscollect counts as favourited.
                if (model._iscollect == 0) {
                    isCollect = false;
                    initCollect(false);

                } else {
                    isCollect = true;
                    initCollect(true);
                }


                initHomeSlider();
                if (ProductDetailActivity.this.model != null) {
                    // With activity tags, the title first shows the plain name; Glide then loads
                    // the first tag's picture asynchronously and replaces the text with a version
                    // that has the picture in front of the name.
                    if (ProductDetailActivity.this.model._activitytags != null && !ProductDetailActivity.this.model._activitytags.isEmpty()) {
                        productTitle.setText(ProductDetailActivity.this.model._productname);
                        Glide.with(ProductDetailActivity.this)
                                .load(ProductDetailActivity.this.model._activitytags.get(0)._picpath)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        MyImageSpan myImageSpan1 = new MyImageSpan(resource, 1);

                                        // 设置 ImageSpan 图片高度
                                        float size = productTitle.getTextSize();
                                        // The title's text size is already in pixels and is used
                                        // as the icon height, so a 42 px text size gives a 42 px
                                        // icon height.
                                        myImageSpan1.setHeight((int) size);
                                        // The leading space is a placeholder for the image span,
                                        // which covers exactly that one character (range 0 to 1).
                                        SpannableString spannableString = new SpannableString(" " + ProductDetailActivity.this.model._productname);
                                        spannableString.setSpan(myImageSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                        productTitle.setText(spannableString);
                                    }
                                });
                    } else {
                        productTitle.setText(ProductDetailActivity.this.model._productname);
                    }

                    productPrice.setText("￥" + SomeUtil.killzero(ProductDetailActivity.this.model._price));
                    productSale.setText("销量:" + SomeUtil.newCount(ProductDetailActivity.this.model._showcount));
                    // The row is shown only for a nonzero original price; the strike-through set
                    // below makes the price appear crossed out.
                    productLlOprice.setVisibility(ProductDetailActivity.this.model._oprice != 0 ? View.VISIBLE : View.GONE);
                    // setFlags replaces every paint flag with strike-through alone, so
                    // anti-aliasing has to be switched back on in the next line.
                    oPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oPrice.getPaint().setAntiAlias(true);//抗锯齿
                    oPrice.setText("￥" + SomeUtil.killzero(ProductDetailActivity.this.model._oprice));
                    if (ProductDetailActivity.this.model._share == 0) {
                        productCommission.setVisibility(View.GONE);
                    } else {
                        productCommission.setVisibility(View.VISIBLE);
                        productCommission.setText("分享得佣金" + ProductDetailActivity.this.model._share + "元");
                    }

                    // Any nonzero _isdeleted swaps the cart and buy row for the unavailable
                    // notice; initMiaoSha below returns early only when the value is exactly 1.
                    if (ProductDetailActivity.this.model._isdeleted != 0) {
                        ll_del.setVisibility(View.VISIBLE);
                        ll_cartAndBuy.setVisibility(View.GONE);
                    }
                    if (ProductDetailActivity.this.model._isvip == 0) {    //_isvip=0 不是会员
                        productLlBuyvip.setVisibility(View.VISIBLE);
                    } else {
                        productLlBuyvip.setVisibility(View.GONE);
                    }
                    // The VIP price is shown only when it is nonzero, differs from the sale price,
                    // and no flash sale is running (_issec 1).
                    if (ProductDetailActivity.this.model._vipprice != 0) {
                        //会员价和售价一样  或会员价为0 不显示
                        if (ProductDetailActivity.this.model._vipprice == ProductDetailActivity.this.model._price || ProductDetailActivity.this.model._issec == 1) {
                            vippriceContent.setVisibility(View.GONE);
                        } else {
                            vippriceContent.setVisibility(View.VISIBLE);
                            productTvSvipPrice.setText("￥" + SomeUtil.killzero(ProductDetailActivity.this.model._vipprice));
                        }
                    } else {
                        vippriceContent.setVisibility(View.GONE);
                    }
                    // Share earnings are compared as text: null, "0", "0.0" and "0.00" hide the
                    // row, and any other value is shown as the amount earned.
                    if (ProductDetailActivity.this.model._sharevalue == null || ProductDetailActivity.this.model._sharevalue.equals("0.00")
                            || ProductDetailActivity.this.model._sharevalue.equals("0.0") || ProductDetailActivity.this.model._sharevalue.equals("0")) {
                        productLlShare.setVisibility(View.GONE);
                    } else {
                        productTvShareiofo4.setText("赚" + ProductDetailActivity.this.model._sharevalue + "元");
                        productLlShare.setVisibility(View.VISIBLE);
                    }
                    // Refilled in place for the grid adapter built in initRecycler; a product
                    // without a store leaves the grid empty.
                    recyclerList.clear();
                    if (ProductDetailActivity.this.model._business != null) {
                        recyclerList.addAll(ProductDetailActivity.this.model._business._productlist);
                    }
                }
                // These helpers read the stored model, so they must run after it is assigned
                // above; initMiaoSha receives whether _isdeleted is exactly 1.
                initEvaluate();
                initWeb();
                miaoSha();
                initMiaoSha(ProductDetailActivity.this.model._isdeleted == 1 ? true : false);
                initStore();
                initCoupon();
                initRecycler();

            }

            @Override
            public void login(String resultInfo) {
                dialogDismiss();
            }

            // A failed load shows the server message and closes the page, since most of the page
            // depends on a loaded model.
            @Override
            public void fail(String resultInfo) {
                dialogDismiss();
                displayMessage(resultInfo);
                finish();
            }
        });
    }

    /**
     * Builds a three-column grid of the store's other products over recyclerList; called after
     * every load.
     */
    private void initRecycler() {
        CommonAdapter<ProductList> adapter = new CommonAdapter<ProductList>(ProductDetailActivity.this, R.layout.item_home_hot_newgoods_small, recyclerList) {
            @Override
            protected void convert(ViewHolder holder, final ProductList item, int position) {
                ImageView itemMomentImg = holder.getView(R.id.item_moment_img);
                ImageView goodTabs = holder.getView(R.id.good_tabs);
                ImageView goodTabs1 = holder.getView(R.id.good_tabs1);
                // Each item shows up to two activity-tag icons, taken from its first two tags;
                // further tags are ignored.
                if (item._activitytags != null && !item._activitytags.isEmpty()) {
                    goodTabs.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().displayImage(ProductDetailActivity.this, item._activitytags.get(0)._picpath, goodTabs, false, -1);
                    if (item._activitytags.size() >= 2) {
                        goodTabs1.setVisibility(View.VISIBLE);
                        GlideImageLoader.getInstance().displayImage(ProductDetailActivity.this, item._activitytags.get(1)._picpath, goodTabs1, false, -1);
                    } else {
                        goodTabs1.setVisibility(View.GONE);
                    }
                } else {

                    goodTabs.setVisibility(View.GONE);
                    goodTabs1.setVisibility(View.GONE);
                }
                // Thumbnails are square at 30 percent of the screen width, using integer math:
                // 1080 × 3 / 10 = 324 px per side.
                itemMomentImg.getLayoutParams().height = LD_SystemUtils.getScreenWidth(ProductDetailActivity.this) * 3 / 10;
                itemMomentImg.getLayoutParams().width = LD_SystemUtils.getScreenWidth(ProductDetailActivity.this) * 3 / 10;
                GlideImageLoader.getInstance().displayRoundImage1(ProductDetailActivity.this, item._picpath, 1, itemMomentImg, true, true, false, false);
                String name = item._vicename;
                // Names longer than 30 characters are cut to their first 30 characters with no
                // ellipsis.
                if (name.length() > 30) {
                    name = name.substring(0, 30);
                }
                holder.setText(R.id.item_moment_name, name);
                holder.setText(R.id.item_moment_money, SomeUtil.killzero(item._price));
            }
        };
        productRecycler.setAdapter(adapter);
        productRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        productRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 4, true));
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opens another instance of this activity for the tapped product; the position
                // indexes the store's product list, which holds the same items as recyclerList.
                startActivity(new Intent(ProductDetailActivity.this, ProductDetailActivity.class).putExtra("productId", model._business._productlist.get(position)._productid));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initCoupon() {
        // With no coupons (null or empty list) the row is hidden, the popup is not created and no
        // click listener is set.
        if (model._coupon == null || model._coupon.size() == 0) {
            productLlCoupon.setVisibility(View.GONE);
        } else {
            couponPopupWindow = new ProductCouponPopupWindow(this, getWindow(), model._coupon);
            productLlCoupon.setVisibility(View.VISIBLE);
            productLlCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponPopupWindow.showAtLocation(titlebar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }

            });
            // 只有固定数量的标签可以显示优惠券
            for (int i = 0; i < model._coupon.size() && i < couponTags.size(); i++) {
                TextView tag = couponTags.get(i);
                // _usertype 1 is a flat discount, shown as "直减10" for an amount of 10; other types
                // show a threshold, so needamount 100 with amount 10 gives "满100减10". %.0f rounds
                // to whole numbers, so 9.5 is shown as 10.
                if (model._coupon.get(i)._usertype == 1) {
                    tag.setText("直减" + String.format("%.0f", model._coupon.get(i)._amount));
                } else {
                    tag.setText(String.format("满%.0f", model._coupon.get(i)._needamount) + "减" + String.format("%.0f", model._coupon.get(i)._amount));
                }
                tag.setVisibility(View.VISIBLE);

                Glide.with(this).load("").into(new ImageView(this));
            }


        }
    }

    private void initStore() {
        // Without a store the whole store block is hidden; otherwise its name, fan count, rounded
        // logo and star rating come from _business.
        if (model._business != null) {
            productTvStorename.setText(model._business._businessname);
            productTvStorefans.setText(model._business._fans + "");
            GlideImageLoader.getInstance().displayRoundImage(this, model._business._logpic, 3, productImgStoreIcon);
            LogUtil.d("Star", "initStore: " + model._business._evaluate);
            // The star widget shows the store's evaluate score.
            starView.setSelectNum(model._business._evaluate);
        } else {
            productRlStore.setVisibility(View.GONE);
        }
    }

    private void initWeb() {
        // _content is passed to loadUrl, so it is treated as a page address, not as markup.
        webview.loadUrl(model._content);
        webview.getSettings().setJavaScriptEnabled(true);
        // A wide viewport lets the page's viewport meta tag set the layout width.
        webview.getSettings().setUseWideViewPort(true);
        // Network images are allowed to load.
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http images and media inside an https page from API 21, where WebView otherwise
            // blocks them; http scripts stay blocked.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new WebViewClient() {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Picks the countdown target from _issec: 1 counts down to _enddate and 2 to _startdate;
     * values other than 0, 1 and 2 leave the block as the layout defines it.
     */
    private void miaoSha() {
        if (model._issec == 0) {//不是秒杀
            seckillView.setVisibility(View.GONE);

        } else if (model._issec == 1) {//秒杀进行中，提示距结束时间
            seckillView.setVisibility(View.VISIBLE);
            seckillTimeNotice.setText("距抢购结束");
            initMiaosha(model._enddate);
        } else if (model._issec == 2) {//秒杀未开始，提示距开始时间
            seckillView.setVisibility(View.VISIBLE);
            seckillTimeNotice.setText("距抢购开始");
            // A not-yet-started sale with no start date is treated as ended and the block is
            // hidden.
            if (model._startdate != null) {
                initMiaosha(model._startdate);
            } else {
                seckillTimeNotice.setText("抢购结束");
                seckillView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts down from now to a "yyyy-MM-dd HH:mm" time, parsed in the device's time zone,
     * updating the digits once a second.
     */
    private void initMiaosha(String time) {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = time;
        // The pattern has no seconds, so every target falls on a whole minute.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long num = 0;
        try {
            Date date = formatter.parse(str);
            // Milliseconds remaining; negative once the target time has passed.
            num = date.getTime() - curDate.getTime();


        } catch (ParseException e) {
            // If parsing fails, num stays 0. As with a time already past, the timer below then
            // finishes at once without a single tick, and the digits keep the text they already
            // had.
            e.printStackTrace();
        }
        // Cancelled first so that a reload does not leave two timers writing to the same digits.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(num, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A tick can still arrive in the window before onDestroy cancels the timer; the
                // guard keeps it from writing to the views.
                if (!isDestroy) {
                    initTimeData(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (productSlider != null) {
            productSlider.removeAllSliders();
            productSlider = null;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division and remainder:
     * 3,723,000 ms gives 1 hour, the remaining 123,000 gives 2 minutes, and the remaining 3,000
     * gives 3 seconds, shown as "01", "02" and "03". Hours are not capped at 24, and partial
     * seconds are dropped, so 1,999 ms shows as "01".
     */
    private void initTimeData(long time) {
        homeMiaoshaHour.setText(getTimeString((int) (time / (60 * 60 * 1000))));
        time = time % (60 * 60 * 1000);
        homeMiaoshaMinite.setText(getTimeString((int) (time / (60 * 1000))));
        time = time % (60 * 1000);
        homeMiaoshaSecond.setText(getTimeString((int) (time / (1000))));

    }

    /**
     * Pads to at least two digits; a value of 100 prints in full as "100".
     */
    private String getTimeString(int time) {
        return String.format("%02d", Integer.valueOf(time));
    }

    private void initHomeSlider() {
        // Cleared first so that a reload does not append a second set of images.
        productSlider.removeAllSliders();
        if (model._videourl1 != null && !model._videourl1.equals("")) {
            productImgPlay.setVisibility(View.VISIBLE);
        } else {
            productImgPlay.setVisibility(View.GONE);
        }
        // The video opens only from a slide whose image URL equals the first picture's. "NOURL" is
        // only used when there are no pictures, and then the loop adds no slides.
        final String url = model._productpic.size() != 0 ? model._productpic.get(0)._picpath : "NOURL";
        for (int i = 0; i < model._productpic.size(); i++) {
            TextSliderView textSliderView = new TextSliderView(this);
            textSliderView
                    .image(model._productpic.get(i)._picpath);
            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    // Each listener compares the URL of its own slide, so only the first image (or
                    // any slide with the same URL) starts VideoActivity, and only when a video
                    // exists.
                    if (textSliderView.getUrl().equals(url)) {
                        if (model._videourl1 != null && !model._videourl1.equals("")) {
                            startActivity(new Intent(ProductDetailActivity.this, VideoActivity.class)
                                    .putExtra("videoUrl", model._videourl1).putExtra("type", 0));
                        }
                    }
                }
            });
            productSlider.addSlider(textSliderView);
        }
    }


    /**
     * With no reviews it shows a count of 0 and the empty placeholder. Otherwise it shows only the
     * first review and displays _evaluatecount as the total, not the size of the list.
     */
    private void initEvaluate() {
        if (model._evaluate.size() == 0) {
            productNum.setText("产品评价(0)");
            haveEvaluate.setVisibility(View.GONE);
            productLlNoEvaluate.setVisibility(View.VISIBLE);
        } else {
            GlideImageLoader.getInstance().displayImage(this, model._evaluate.get(0)._customerpic, productHead, false, 3);
            productName.setText(model._evaluate.get(0)._customername);
            productContext.setText(model._evaluate.get(0)._content);
            productNum.setText("产品评价(" + model._evaluatecount + ")");

        }
    }

    /**
     * Returns at once for a product whose _isdeleted is 1, so the buttons hidden earlier stay
     * hidden. For _issec 0 or 1 it hides the not-started notice and shows cart and buy; for 2 it
     * leaves the layout as it is.
     */
    private void initMiaoSha(boolean isShelves) {
        if (isShelves) return;
        if (model._issec == 0) {//不是秒杀商品
            productdetailNotStart.setVisibility(View.GONE);
            ll_cartAndBuy.setVisibility(View.VISIBLE);
        } else if (model._issec == 1) {//秒杀进行中
            productdetailNotStart.setVisibility(View.GONE);
            ll_cartAndBuy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public setter for the spec summary; null or empty input leaves the current text.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            productTvNorms.setText(content);
        }
    }

    /**
     * Binds clicks on the listed view ids to onViewClicked; the switch dispatches by R.id
     * constant, and a bound view with no matching case does nothing.
     */
    @OnClick({2131232233, 2131232236, 2131232370, 2131232303, 2131232293, 2131230892, 2131230894, 2131231781,
            2131231766, 2131231798, 2131231797, 2131231799, 2131231184, 2131231815, 2131231813, 2131231791, 2131232239,
            2131232375, 2131231776, 2131231783, 2131231787
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_img_back:
                finish();
                break;
            case R.id.titlebar_img_right:
                // The share popup exists only after a successful load, which is why the model is
                // checked.
                if (model != null) {
                    sharePopupWindow.showAtLocation(titlebar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, NavgationbarUtils.getNavigationBarHeight(this));
                }
                break;
            case R.id.titlebar_img_shopcart:
                if (BaseApplication.loginModel == null) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(this, ShopCartActivity.class));
                }
                break;
            case R.id.btn_buy:
                if (BaseApplication.loginModel == null) {
                    gotoLogin();
                    return;
                }
                // Buy and add-to-cart require a login and stock. The SKU popup opens in mode 3
                // (buy) or 2 (cart), and SkuSelect later uses type to act on the confirmed choice;
                // with maxQty 0 only the out-of-stock message is shown.
                if (maxQty > 0) {
                    popupWindow.showAtLocation(titlebar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, NavgationbarUtils.getNavigationBarHeight(this));
                    type = 3;
                    popupWindow.setType(3);
                } else {
                    displayMessage("库存不足");
                }

                break;
            case R.id.btn_add:
                if (BaseApplication.loginModel == null) {
                    gotoLogin();
                    return;
                }
                if (maxQty > 0) {
                    popupWindow.showAtLocation(titlebar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, NavgationbarUtils.getNavigationBarHeight(this));
                    type = 2;
                    popupWindow.setType(2);
                } else {
                    displayMessage("库存不足");
                }
                break;
            case R.id.product_goAll:
                // Uses the model's product id, so this needs a loaded model.
                startActivity(new Intent(ProductDetailActivity.this, EvaluateListActivity.class).putExtra("productId", model._productid));
                break;
            case R.id.tv_customer:
                if (checkLogin()) {//联系客服
                    requestKefuUrl();
                }
                break;
            case R.id.tv_collect:
                // Sends the opposite of the current state; isCollect changes only after the server
                // reports success.
                if (!isCollect) {
                    requestCollect();
                } else {
                    requestNoCollect();
                }
                break;
            case R.id.product_ll_norms:
                if (model == null) {
                    return;
                }
                showSkuPopup(1);
                break;
            case R.id.product_ll_buyvip:
                if (checkLogin()) {
                    // Opened only when checkLogin returns true; the customer id is appended to the
                    // VIP purchase base URL.
                    startActivity(new Intent(this, WebActivity.class).putExtra("type", 1).putExtra("weburl", URLAPI.BUYVIP + BaseApplication.loginModel.CustomerID));

                }
                break;
            case R.id.product_params_ll:
                specificationsPopupWindow.showAtLocation(productTitle, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.product_ll_share:
                startActivity(new Intent(this, WebActivity.class).putExtra("weburl", URLAPI.RUHEFENXIANG));
                break;
            case R.id.product_tab_goods:
                // Scroll targets subtract the overlay height (bar bottom minus status-bar top) so
                // the section starts just under the fixed bar instead of behind it; for example,
                // with the bar bottom at 200 and the status bar top at 0, a review block at top
                // 2000 scrolls to 1800.
                scrollView.scrollTo(0, productSlider.getTop() - (productLlBar.getBottom() - statusBar.getTop()));
                productLineGoods.setVisibility(View.VISIBLE);
                productLineEvaluate.setVisibility(View.INVISIBLE);
                productLineProduct.setVisibility(View.INVISIBLE);
                break;
            case R.id.product_tab_evaluate:
                scrollView.scrollTo(0, productLlEvaluate.getTop() - (productLlBar.getBottom() - statusBar.getTop()));
                productLineGoods.setVisibility(View.INVISIBLE);
                productLineEvaluate.setVisibility(View.VISIBLE);
                productLineProduct.setVisibility(View.INVISIBLE);
                break;
            case R.id.product_tab_product:
                scrollView.scrollTo(0, tvProduct.getTop() - (productLlBar.getBottom() - statusBar.getTop()));
                productLineGoods.setVisibility(View.INVISIBLE);
                productLineEvaluate.setVisibility(View.INVISIBLE);
                productLineProduct.setVisibility(View.VISIBLE);
                break;
            case R.id.goTop:
                // Scrolls to the slider's top without the overlay offset; the scroll listener then
                // hides this button, because scrollY is back below the banner height.
                scrollView.scrollTo(0, productSlider.getTop());
                break;
        }
    }


    /**
     * Fetches the customer-service page URL and opens it. A reply that is not valid JSON or has no
     * "_url" field only prints the stack trace and opens nothing.
     */
    private void requestKefuUrl() {
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("KefuType", 1);
        map.put("Version", 2);
        request.queryString(NEWURLAPI.MINEKEFU, map, new NewNetRequest.OnQueryStringListener() {
            @Override
            public void success(String resultInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(resultInfo);
                    startActivity(new Intent(ProductDetailActivity.this, LiuliangBaoKeFuActivity.class).putExtra("weburl", jsonObject.getString("_url")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login(String resultInfo) {
            }

            @Override
            public void fail(String resultInfo) {
                displayMessage(resultInfo);
            }

        });
    }


    /**
     * Posts the product id with skuId and mCount, which SkuSelect stores just before calling this.
     */
    public void addToShopCart() {
        dialogShow();
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("ProductID", model._productid);
        map.put("SkuID", skuId);
        map.put("Count", mCount);
        request.upLoadData(NEWURLAPI.ADDCART, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String resultInfo) {
                dialogDismiss();
                // Shows the server's reply text as a toast, then posts CartRefreshEvent so that
                // subscribers elsewhere can reload the cart.
                Toast.makeText(ProductDetailActivity.this, resultInfo, Toast.LENGTH_SHORT).show();
                //购物车更新
                EventBus.getDefault().post(new CartRefreshEvent());
            }

            @Override
            public void login(String resultInfo) {
                dialogDismiss();
                // On an expired session the dialog is closed and the login screen is opened.
                goLoginNoResult();
            }

            @Override
            public void fail(String resultInfo) {
                dialogDismiss();
                displayMessage(resultInfo);
            }
        });
    }


    /**
     * Sends the JSON from buyProduct to the order-confirm endpoint, with no loading dialog. On
     * success it opens OrderConfirmActivity with both the returned model and the same request
     * string.
     */
    private void cardOrderConfirmRequest(final String requestStr) {
        NewNetRequest<OrderConfirmModel> request = new NewNetRequest<OrderConfirmModel>();
        request.queryModel(NEWURLAPI.ORDERCOMNEW, OrderConfirmModel.class, requestStr, new NewNetRequest.OnQueryModelListener<OrderConfirmModel>() {
            @Override
            public void success(OrderConfirmModel orderConfirmModel) {
                Intent i = new Intent(ProductDetailActivity.this, OrderConfirmActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("orderConfirmModel", orderConfirmModel);
                b.putString("requestStr", requestStr);
                i.putExtras(b);
                startActivity(i);
            }

            @Override
            public void login(String resultInfo) {
                displayMessage(resultInfo);
                gotoLogin();
            }

            @Override
            public void fail(String resultInfo) {
                displayMessage(resultInfo);
            }
        });
    }


    //收藏
    private void requestCollect() {
        // Saves the product as a favourite; on success the icon is filled and isCollect is set, so
        // the next tap sends the cancel request.
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("ProductID", productId);

        request.upLoadData(NEWURLAPI.COLLECTSAVE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void login(String resultInfo) {
                gotoLogin();
            }

            @Override
            public void success(String resultInfo) {
                // A late reply after destruction is dropped before any message is shown.
                if (isDestroy) return;
                displayMessage("收藏成功");
                initCollect(true);
                isCollect = true;
            }

            @Override
            public void fail(String resultInfo) {
                displayMessage(resultInfo);
            }
        });
    }

    //取消收藏
    private void requestNoCollect() {
        // Cancels the favourite; on success the icon and flag revert. A late reply is covered by
        // initCollect's own destroy check.
        NewNetRequest request = new NewNetRequest();
        Map<String, Object> map = new HashMap<>();
        map.put("ProductID", productId);

        request.upLoadData(NEWURLAPI.COLLECTCANCEL, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void login(String resultInfo) {
                gotoLogin();
            }

            @Override
            public void success(String resultInfo) {
                initCollect(false);
                isCollect = false;

            }

            @Override
            public void fail(String resultInfo) {
                dialogDismiss();
                displayMessage(resultInfo);
            }
        });

    }

    /**
     * Chooses the hollow or filled favourite icon and places it above the button text, with no
     * drawable on the other three sides.
     */
    private void initCollect(boolean isCollected) {
        if (isDestroy) return;
        if (!isCollected) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_product_collection);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_product_collection_s);
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }

    /**
     * Public entry point that opens the SKU picker in a given mode; popupWindow exists only after
     * a successful load.
     */
    public void showSkuPopup(int flag) {
        popupWindow.showAtLocation(titlebar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, NavgationbarUtils.getNavigationBarHeight(this));
        this.type = flag;
        popupWindow.setType(flag);
    }

    @Override
    public void SkuSelect(String skuID, int mCount, String sku, int maxQty, boolean ifConfirm, float sales, float oPrices, float vipPrice) {
        this.mCount = mCount;
        this.skuId = skuID;
        if (!TextUtils.isEmpty(skuID)) {
            if (type == 2) {
                if (ifConfirm)
                    addToShopCart();
            } else {
                if (ifConfirm)
                    cardOrderConfirmRequest(buyProduct());
            }
        }
        // An empty spec string keeps the current summary.
        if (!TextUtils.isEmpty(sku)) {
            productTvNorms.setText(sku);
        }
        // A zero value from the popup leaves the page's price unchanged; a SKU priced 59.9
        // replaces it with its own price.
        if (!TextUtils.isEmpty(sales + "") && sales != 0) {
            productPrice.setText("￥" + SomeUtil.killzero(sales));
        }
        if (!TextUtils.isEmpty(vipPrice + "") && vipPrice != 0) {
            // The VIP row is shown when the VIP price differs from the sale price and hidden when
            // they are equal.
            if (vipPrice != 0 && vipPrice != sales) {
                vippriceContent.setVisibility(View.VISIBLE);
                productTvSvipPrice.setText("￥" + SomeUtil.killzero(vipPrice));
            } else {
                vippriceContent.setVisibility(View.GONE);
            }
        }
        // The original price row and text change only for a nonzero value; a zero keeps whatever
        // was shown before.
        if (!TextUtils.isEmpty(oPrices + "") && oPrices != 0) {
            if (oPrices == 0) {
                this.productLlOprice.setVisibility(View.GONE);
            } else {
                this.productLlOprice.setVisibility(View.VISIBLE);
            }
            oPrice.setText("￥" + SomeUtil.killzero(oPrices));
        }

    }


    /**
     * Builds the order request for the chosen SKU; a skuId of "12" with a count of 2 gives
     * {"Sku":[{"SkuID":"12","Count":2}]}.
     */
    private String buyProduct() {
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("SkuID", skuId);
            object.put("Count", mCount);
            array.put(object);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array.length() == 0) {
            displayMessage("请选择要购买的商品");
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Sku", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void event(BaseEvent event) {
        // The base handler runs first; a ProductDetailRefreshEvent then reloads the whole page,
        // which rebuilds the popups, the grid and the countdown.
        super.event(event);
        if (event instanceof ProductDetailCarNum) {
        }
        if (event instanceof ProductDetailRefreshEvent) {
            requestData();
        }
    }
}
