/*
 * Wires ProductDetailActivity's views through ButterKnife. The constructor looks up each view by
 * id under a source view, casts it and stores it in the activity's field. For sixteen of those
 * views it also installs a debouncing click listener that forwards to the activity's
 * onViewClicked. The views that got listeners are kept in this object's own fields so unbind can
 * detach them later. unbind clears every activity field and every listener and may run only once;
 * the target reference is the flag for that.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.view.StarView;
import com.daimajia.slider.library.SliderLayout;
import com.flyco.tablayout.SlidingTabLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import com.renbeza.liuliangdaren.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, which uses null here to
   * detect a second call.
   */
  private ProductDetailActivity target;

  /**
   * Each click-view field below keeps the view that received a listener, separate from the
   * activity's field for the same view, so unbind can still remove the listener after it has
   * nulled the activity's references.
   */
  private View titlebarImgBackClickView;
  private View titlebarImgShopcartClickView;
  private View titlebarImgRightClickView;
  private View productTabGoodsClickView;
  private View productTabEvaluateClickView;
  private View productTabProductClickView;
  private View productGoAllClickView;
  private View btnBuyClickView;
  private View btnAddClickView;
  private View productLlNormsClickView;
  private View tvCustomerClickView;
  private View tvCollectClickView;
  private View goTopClickView;
  private View productLlBuyvipClickView;
  private View productLlShareClickView;
  private View productParamsLlClickView;

  /**
   * Convenience form for an activity: the window's decor view is the root searched for every id,
   * so setContentView must already have run or the first required lookup throws.
   */
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in the order written. A missing id or a wrong widget type throws
   * IllegalStateException from ButterKnife's Utils at the first offending view, and the
   * description string passed with each lookup names the field and method in that message. Fields
   * assigned before the failure stay set on the activity.
   */
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw lookup so the same instance can be cast
    // into the activity field and remembered for unbind.
    View view;
    // findRequiredView and castView are split here, unlike the one-step findRequiredViewAsType
    // lookups, because the untyped view is also needed for the listener and the click-view field.
    view = Utils.findRequiredView(source, R.id.titlebar_img_back, "field 'titlebarImgBack' and method 'onViewClicked'");
    target.titlebarImgBack = Utils.castView(view, R.id.titlebar_img_back, "field 'titlebarImgBack'", ImageView.class);
    titlebarImgBackClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable task has run on
    // the main thread, so a quick double tap reaches onViewClicked once. The gate is shared by all
    // such listeners, not kept per view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same activity method and pass the clicked view, which is
        // the only thing that tells the handlers apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_img_shopcart, "field 'titleBarImgShopcart' and method 'onViewClicked'");
    target.titleBarImgShopcart = Utils.castView(view, R.id.titlebar_img_shopcart, "field 'titleBarImgShopcart'", ImageView.class);
    titlebarImgShopcartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_img_right, "field 'titlebarImgRight' and method 'onViewClicked'");
    target.titlebarImgRight = Utils.castView(view, R.id.titlebar_img_right, "field 'titlebarImgRight'", ImageView.class);
    titlebarImgRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the one-step typed lookup and are not remembered here,
    // since unbind only has to null their activity field.
    target.productSlider = Utils.findRequiredViewAsType(source, R.id.product_slider, "field 'productSlider'", SliderLayout.class);
    target.productLlBar = Utils.findRequiredViewAsType(source, R.id.product_ll_bar, "field 'productLlBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.product_tab_goods, "field 'productTabGoods' and method 'onViewClicked'");
    target.productTabGoods = Utils.castView(view, R.id.product_tab_goods, "field 'productTabGoods'", TextView.class);
    productTabGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_tab_evaluate, "field 'productTabEvaluate' and method 'onViewClicked'");
    target.productTabEvaluate = Utils.castView(view, R.id.product_tab_evaluate, "field 'productTabEvaluate'", TextView.class);
    productTabEvaluateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_tab_product, "field 'productTabProduct' and method 'onViewClicked'");
    target.productTabProduct = Utils.castView(view, R.id.product_tab_product, "field 'productTabProduct'", TextView.class);
    productTabProductClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabProduct is a SlidingTabLayout, separate from the three TextView tabs above that carry
    // their own click handlers.
    target.tabProduct = Utils.findRequiredViewAsType(source, R.id.tab_product, "field 'tabProduct'", SlidingTabLayout.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // The field name oPrice differs from its id product_oprice; the description uses the field
    // name, so a lookup failure message names oPrice.
    target.oPrice = Utils.findRequiredViewAsType(source, R.id.product_oprice, "field 'oPrice'", TextView.class);
    target.productCommission = Utils.findRequiredViewAsType(source, R.id.product_commission, "field 'productCommission'", TextView.class);
    target.productSale = Utils.findRequiredViewAsType(source, R.id.product_sale, "field 'productSale'", TextView.class);
    target.productNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
    target.productHead = Utils.findRequiredViewAsType(source, R.id.product_head, "field 'productHead'", CircleImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productContext = Utils.findRequiredViewAsType(source, R.id.product_context, "field 'productContext'", TextView.class);
    target.productRecycler = Utils.findRequiredViewAsType(source, R.id.product_recycler, "field 'productRecycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.product_goAll, "field 'productGoAll' and method 'onViewClicked'");
    target.productGoAll = Utils.castView(view, R.id.product_goAll, "field 'productGoAll'", TextView.class);
    productGoAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeMiaoshaHour = Utils.findRequiredViewAsType(source, R.id.home_miaoshaHour, "field 'homeMiaoshaHour'", TextView.class);
    target.homeMiaoshaMinite = Utils.findRequiredViewAsType(source, R.id.home_miaoshaMinite, "field 'homeMiaoshaMinite'", TextView.class);
    target.homeMiaoshaSecond = Utils.findRequiredViewAsType(source, R.id.home_miaoshaSecond, "field 'homeMiaoshaSecond'", TextView.class);
    target.tvProduct = Utils.findRequiredViewAsType(source, R.id.tv_product, "field 'tvProduct'", TextView.class);
    // btnBuy and btnAdd are cast to Button, so the layout must declare a Button or a subclass at
    // these ids or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    btnAddClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_del = Utils.findRequiredViewAsType(source, R.id.ll_del, "field 'll_del'", LinearLayout.class);
    target.productImgPlay = Utils.findRequiredViewAsType(source, R.id.product_img_play, "field 'productImgPlay'", ImageView.class);
    target.ll_cartAndBuy = Utils.findRequiredViewAsType(source, R.id.ll_cartAndBuy, "field 'll_cartAndBuy'", LinearLayout.class);
    target.productTvNorms = Utils.findRequiredViewAsType(source, R.id.product_tv_norms, "field 'productTvNorms'", TextView.class);
    // The listener goes on the LinearLayout itself, so taps on any child that does not handle
    // clicks reach onViewClicked with this layout as the view.
    view = Utils.findRequiredView(source, R.id.product_ll_norms, "field 'productLlNorms' and method 'onViewClicked'");
    target.productLlNorms = Utils.castView(view, R.id.product_ll_norms, "field 'productLlNorms'", LinearLayout.class);
    productLlNormsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The WebView is only referenced; unbind nulls this field and does nothing else to the
    // WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.productdetailNotStart = Utils.findRequiredViewAsType(source, R.id.productdetail_notStart, "field 'productdetailNotStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_customer, "field 'tvCustomer' and method 'onViewClicked'");
    target.tvCustomer = Utils.castView(view, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    tvCustomerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onViewClicked'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    tvCollectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_shop_cart = Utils.findRequiredViewAsType(source, R.id.ll_shop_cart, "field 'll_shop_cart'", LinearLayout.class);
    target.tvShopCart = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart, "field 'tvShopCart'", TextView.class);
    target.llEnsure = Utils.findRequiredViewAsType(source, R.id.product_ll_ensure, "field 'llEnsure'", LinearLayout.class);
    target.ensureInfo = Utils.findRequiredViewAsType(source, R.id.product_ensure_info, "field 'ensureInfo'", TextView.class);
    target.statusBar = Utils.findRequiredViewAsType(source, R.id.statusBar, "field 'statusBar'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.testRequest = Utils.findRequiredViewAsType(source, R.id.test_request, "field 'testRequest'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goTop, "field 'goTop' and method 'onViewClicked'");
    target.goTop = Utils.castView(view, R.id.goTop, "field 'goTop'", LinearLayout.class);
    goTopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productLineGoods = Utils.findRequiredViewAsType(source, R.id.product_line_goods, "field 'productLineGoods'", TextView.class);
    target.productLineEvaluate = Utils.findRequiredViewAsType(source, R.id.product_line_evaluate, "field 'productLineEvaluate'", TextView.class);
    target.productLineProduct = Utils.findRequiredViewAsType(source, R.id.product_line_product, "field 'productLineProduct'", TextView.class);
    target.productLlEvaluate = Utils.findRequiredViewAsType(source, R.id.product_ll_evaluate, "field 'productLlEvaluate'", LinearLayout.class);
    target.productLlNoEvaluate = Utils.findRequiredViewAsType(source, R.id.product_ll_Noevaluate, "field 'productLlNoEvaluate'", LinearLayout.class);
    target.haveEvaluate = Utils.findRequiredViewAsType(source, R.id.product_ll_haveevaluate, "field 'haveEvaluate'", LinearLayout.class);
    target.seckillTimeNotice = Utils.findRequiredViewAsType(source, R.id.seckilltimeNotice, "field 'seckillTimeNotice'", TextView.class);
    target.seckillView = Utils.findRequiredViewAsType(source, R.id.productdetail_seckillview, "field 'seckillView'", LinearLayout.class);
    // The cast checks against the app's own StarView class, so a plain View at this id fails the
    // lookup.
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", StarView.class);
    target.productImgStoreIcon = Utils.findRequiredViewAsType(source, R.id.product_img_storeIcon, "field 'productImgStoreIcon'", ImageView.class);
    target.productTvStorename = Utils.findRequiredViewAsType(source, R.id.product_tv_storename, "field 'productTvStorename'", TextView.class);
    target.productTvStorefans = Utils.findRequiredViewAsType(source, R.id.product_tv_storefans, "field 'productTvStorefans'", TextView.class);
    target.productTvStoregoin = Utils.findRequiredViewAsType(source, R.id.product_tv_storegoin, "field 'productTvStoregoin'", TextView.class);
    target.productTvStoreall = Utils.findRequiredViewAsType(source, R.id.product_tv_storeall, "field 'productTvStoreall'", TextView.class);
    target.productRlStore = Utils.findRequiredViewAsType(source, R.id.product_rl_store, "field 'productRlStore'", RelativeLayout.class);
    target.productLlCoupon = Utils.findRequiredViewAsType(source, R.id.product_ll_coupon, "field 'productLlCoupon'", LinearLayout.class);
    target.tvGetcoupon = Utils.findRequiredViewAsType(source, R.id.product_tv_getcoupon, "field 'tvGetcoupon'", TextView.class);
    target.tvCouponiofo1 = Utils.findRequiredViewAsType(source, R.id.product_tv_couponiofo1, "field 'tvCouponiofo1'", TextView.class);
    target.tvCouponiofo2 = Utils.findRequiredViewAsType(source, R.id.product_tv_couponiofo2, "field 'tvCouponiofo2'", TextView.class);
    target.tvCouponiofo3 = Utils.findRequiredViewAsType(source, R.id.product_tv_couponiofo3, "field 'tvCouponiofo3'", TextView.class);
    target.tvCouponiofo4 = Utils.findRequiredViewAsType(source, R.id.product_tv_couponiofo4, "field 'tvCouponiofo4'", TextView.class);
    target.productTvSvipPrice = Utils.findRequiredViewAsType(source, R.id.product_tv_svip_price, "field 'productTvSvipPrice'", TextView.class);
    target.vippriceContent = Utils.findRequiredViewAsType(source, R.id.vipprice_ll_content, "field 'vippriceContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.product_ll_buyvip, "field 'productLlBuyvip' and method 'onViewClicked'");
    target.productLlBuyvip = Utils.castView(view, R.id.product_ll_buyvip, "field 'productLlBuyvip'", LinearLayout.class);
    productLlBuyvipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productTvShareiofo4 = Utils.findRequiredViewAsType(source, R.id.product_tv_shareiofo4, "field 'productTvShareiofo4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_ll_share, "field 'productLlShare' and method 'onViewClicked'");
    target.productLlShare = Utils.castView(view, R.id.product_ll_share, "field 'productLlShare'", LinearLayout.class);
    productLlShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_params_ll, "field 'product_params_ll' and method 'onViewClicked'");
    target.product_params_ll = Utils.castView(view, R.id.product_params_ll, "field 'product_params_ll'", LinearLayout.class);
    productParamsLlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; once it returns without throwing, every activity field that unbind clears has
    // been assigned.
    target.productLlOprice = Utils.findRequiredViewAsType(source, R.id.product_ll_oprice, "field 'productLlOprice'", LinearLayout.class);
  }

  /**
   * After this returns, the binder holds no views and the activity's bound fields are null, so
   * neither object keeps the other's views reachable.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; the rest of the method works through
    // the local.
    ProductDetailActivity target = this.target;
    // A second unbind finds the field already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, in the same order, so activity code that runs
    // later sees null rather than a stale view.
    target.titlebarImgBack = null;
    target.titleBarImgShopcart = null;
    target.titlebarImgRight = null;
    target.productSlider = null;
    target.productLlBar = null;
    target.productTabGoods = null;
    target.productTabEvaluate = null;
    target.productTabProduct = null;
    target.tabProduct = null;
    target.productTitle = null;
    target.productPrice = null;
    target.oPrice = null;
    target.productCommission = null;
    target.productSale = null;
    target.productNum = null;
    target.productHead = null;
    target.productName = null;
    target.productContext = null;
    target.productRecycler = null;
    target.scrollView = null;
    target.productGoAll = null;
    target.homeMiaoshaHour = null;
    target.homeMiaoshaMinite = null;
    target.homeMiaoshaSecond = null;
    target.tvProduct = null;
    target.btnBuy = null;
    target.btnAdd = null;
    target.ll_del = null;
    target.productImgPlay = null;
    target.ll_cartAndBuy = null;
    target.productTvNorms = null;
    target.productLlNorms = null;
    target.webview = null;
    target.productdetailNotStart = null;
    target.tvCustomer = null;
    target.tvCollect = null;
    target.ll_shop_cart = null;
    target.tvShopCart = null;
    target.llEnsure = null;
    target.ensureInfo = null;
    target.statusBar = null;
    target.titlebar = null;
    target.testRequest = null;
    target.goTop = null;
    target.productLineGoods = null;
    target.productLineEvaluate = null;
    target.productLineProduct = null;
    target.productLlEvaluate = null;
    target.productLlNoEvaluate = null;
    target.haveEvaluate = null;
    target.seckillTimeNotice = null;
    target.seckillView = null;
    target.starView = null;
    target.productImgStoreIcon = null;
    target.productTvStorename = null;
    target.productTvStorefans = null;
    target.productTvStoregoin = null;
    target.productTvStoreall = null;
    target.productRlStore = null;
    target.productLlCoupon = null;
    target.tvGetcoupon = null;
    target.tvCouponiofo1 = null;
    target.tvCouponiofo2 = null;
    target.tvCouponiofo3 = null;
    target.tvCouponiofo4 = null;
    target.productTvSvipPrice = null;
    target.vippriceContent = null;
    target.productLlBuyvip = null;
    target.productTvShareiofo4 = null;
    target.productLlShare = null;
    target.product_params_ll = null;
    target.productLlOprice = null;

    // Removing each listener drops the anonymous listener that captured target, and then the view
    // reference goes too. These fields cannot be null here, because the constructor assigned all
    // sixteen or threw.
    titlebarImgBackClickView.setOnClickListener(null);
    titlebarImgBackClickView = null;
    titlebarImgShopcartClickView.setOnClickListener(null);
    titlebarImgShopcartClickView = null;
    titlebarImgRightClickView.setOnClickListener(null);
    titlebarImgRightClickView = null;
    productTabGoodsClickView.setOnClickListener(null);
    productTabGoodsClickView = null;
    productTabEvaluateClickView.setOnClickListener(null);
    productTabEvaluateClickView = null;
    productTabProductClickView.setOnClickListener(null);
    productTabProductClickView = null;
    productGoAllClickView.setOnClickListener(null);
    productGoAllClickView = null;
    btnBuyClickView.setOnClickListener(null);
    btnBuyClickView = null;
    btnAddClickView.setOnClickListener(null);
    btnAddClickView = null;
    productLlNormsClickView.setOnClickListener(null);
    productLlNormsClickView = null;
    tvCustomerClickView.setOnClickListener(null);
    tvCustomerClickView = null;
    tvCollectClickView.setOnClickListener(null);
    tvCollectClickView = null;
    goTopClickView.setOnClickListener(null);
    goTopClickView = null;
    productLlBuyvipClickView.setOnClickListener(null);
    productLlBuyvipClickView = null;
    productLlShareClickView.setOnClickListener(null);
    productLlShareClickView = null;
    // Last of the sixteen; after this the binder retains nothing from the activity.
    productParamsLlClickView.setOnClickListener(null);
    productParamsLlClickView = null;
  }
}
