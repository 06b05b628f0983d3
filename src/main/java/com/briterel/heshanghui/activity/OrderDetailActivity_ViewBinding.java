/*
 * Connects the order-detail screen's layout to the activity. It fills 32 view fields and sends
 * clicks from nine views to the activity's single onViewClicked(View) handler. Each lookup starts
 * at the source view and throws if the id is missing or the view has another type, so the layout
 * and the fields must stay in step. The private click-view references exist only for unbind(),
 * which nulls every field, removes every listener and then clears the base binding. The binding is
 * single-use: after unbind() target is null and a further call throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class OrderDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(), where it also serves as the already-cleared flag.
   */
  private OrderDetailActivity target;

  /**
   * One reference per click view, nine in all, so unbind() can remove every listener. The two copy
   * buttons have no field on the activity and are reachable only through these.
   */
  private View orderStateClickView;
  private View orderLookClickView;
  private View orderReturnClickView;
  private View orderLlKefuClickView;
  private View orderitemCancelClickView;
  private View orderitemPayClickView;
  private View orderitemAcceptClickView;
  private View orderNumberCopyClickView;
  private View shipmentNumberCopyClickView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The base binding runs first and binds the fields it declares.
    super(target, source);

    this.target = target;

    View view;
    // Plain display fields use findRequiredViewAsType, which finds and casts in one step.
    target.orderPayee = Utils.findRequiredViewAsType(source, R.id.order_payee, "field 'orderPayee'", TextView.class);
    target.orderTel = Utils.findRequiredViewAsType(source, R.id.order_tel, "field 'orderTel'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.orderKuaidiType = Utils.findRequiredViewAsType(source, R.id.order_kuaidiType, "field 'orderKuaidiType'", TextView.class);
    target.orderFreight = Utils.findRequiredViewAsType(source, R.id.order_freight, "field 'orderFreight'", TextView.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_payType, "field 'orderPayType'", TextView.class);
    target.orderJifenDiKou = Utils.findRequiredViewAsType(source, R.id.order_jifenDiKou, "field 'orderJifenDiKou'", TextView.class);
    target.orderShiPay = Utils.findRequiredViewAsType(source, R.id.order_shiPay, "field 'orderShiPay'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderPayTime = Utils.findRequiredViewAsType(source, R.id.order_payTime, "field 'orderPayTime'", TextView.class);
    target.orderOrderTime = Utils.findRequiredViewAsType(source, R.id.order_order_time, "field 'orderOrderTime'", TextView.class);
    // Clickable fields take two steps: findRequiredView keeps the raw view for the listener, and
    // castView checks its type before it goes into the field.
    view = Utils.findRequiredView(source, R.id.order_state, "field 'orderState' and method 'onViewClicked'");
    target.orderState = Utils.castView(view, R.id.order_state, "field 'orderState'", TextView.class);
    orderStateClickView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so e.g.
    // a double tap on pay calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine views call this same method with the clicked view, so the activity must branch
        // on that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_look, "field 'orderLook' and method 'onViewClicked'");
    target.orderLook = Utils.castView(view, R.id.order_look, "field 'orderLook'", TextView.class);
    orderLookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_return, "field 'orderReturn' and method 'onViewClicked'");
    target.orderReturn = Utils.castView(view, R.id.order_return, "field 'orderReturn'", TextView.class);
    orderReturnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.orderCouponDiKou = Utils.findRequiredViewAsType(source, R.id.order_CouponDiKou, "field 'orderCouponDiKou'", TextView.class);
    target.returnState = Utils.findRequiredViewAsType(source, R.id.return_state, "field 'returnState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_ll_kefu, "field 'orderLlKefu' and method 'onViewClicked'");
    target.orderLlKefu = Utils.castView(view, R.id.order_ll_kefu, "field 'orderLlKefu'", LinearLayout.class);
    orderLlKefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llKuaidiType = Utils.findRequiredViewAsType(source, R.id.ll_kuaidiType, "field 'llKuaidiType'", LinearLayout.class);
    // Bound as a NestedScrollView; if the layout uses another container type here, this lookup
    // fails.
    target.detail_scroll = Utils.findRequiredViewAsType(source, R.id.detail_scroll, "field 'detail_scroll'", NestedScrollView.class);
    // The id (orderitem_cancel) and the field (tvCancel) differ, so a layout change must keep the
    // id; the description string records the field name for the error message.
    view = Utils.findRequiredView(source, R.id.orderitem_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.orderitem_cancel, "field 'tvCancel'", TextView.class);
    orderitemCancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderitem_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.orderitem_pay, "field 'tvPay'", TextView.class);
    orderitemPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderitem_accept, "field 'tvAccept' and method 'onViewClicked'");
    target.tvAccept = Utils.castView(view, R.id.orderitem_accept, "field 'tvAccept'", TextView.class);
    orderitemAcceptClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgStorelogo = Utils.findRequiredViewAsType(source, R.id.item_img_storelogo, "field 'imgStorelogo'", ImageView.class);
    target.paytitle = Utils.findRequiredViewAsType(source, R.id.paytitle, "field 'paytitle'", TextView.class);
    target.driver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driver'", LinearLayout.class);
    target.postLlMoney = Utils.findRequiredViewAsType(source, R.id.post_ll_money, "field 'postLlMoney'", LinearLayout.class);
    target.jfLlMoney = Utils.findRequiredViewAsType(source, R.id.jf_ll_money, "field 'jfLlMoney'", LinearLayout.class);
    target.couponLlMoney = Utils.findRequiredViewAsType(source, R.id.coupon_ll_money, "field 'couponLlMoney'", LinearLayout.class);
    target.orderLlHaveAddress = Utils.findRequiredViewAsType(source, R.id.order_ll_haveAddress, "field 'orderLlHaveAddress'", LinearLayout.class);
    target.storeLlName = Utils.findRequiredViewAsType(source, R.id.store_ll_name, "field 'storeLlName'", LinearLayout.class);
    target.tvStorename = Utils.findRequiredViewAsType(source, R.id.item_tv_storename, "field 'tvStorename'", TextView.class);
    // orderNumberCopy and shipmentNumberCopy are bound only for clicks; the activity gets no field
    // for either.
    view = Utils.findRequiredView(source, R.id.orderNumberCopy, "method 'onViewClicked'");
    orderNumberCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shipmentNumberCopy, "method 'onViewClicked'");
    shipmentNumberCopyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call throws here instead of working on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other step, so the binding counts as cleared even if a later
    // step throws.
    this.target = null;

    target.orderPayee = null;
    target.orderTel = null;
    target.orderAddress = null;
    target.orderKuaidiType = null;
    target.orderFreight = null;
    target.orderPayType = null;
    target.orderJifenDiKou = null;
    target.orderShiPay = null;
    target.orderId = null;
    target.orderPayTime = null;
    target.orderOrderTime = null;
    target.orderState = null;
    target.orderLook = null;
    target.orderReturn = null;
    target.recycler = null;
    target.orderCouponDiKou = null;
    target.returnState = null;
    target.orderLlKefu = null;
    target.llKuaidiType = null;
    target.detail_scroll = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvAccept = null;
    target.imgStorelogo = null;
    target.paytitle = null;
    target.driver = null;
    target.postLlMoney = null;
    target.jfLlMoney = null;
    target.couponLlMoney = null;
    target.orderLlHaveAddress = null;
    target.storeLlName = null;
    target.tvStorename = null;

    // Listeners are removed through the kept references rather than the fields, which have just
    // been nulled, and two of the click views never had a field.
    orderStateClickView.setOnClickListener(null);
    orderStateClickView = null;
    orderLookClickView.setOnClickListener(null);
    orderLookClickView = null;
    orderReturnClickView.setOnClickListener(null);
    orderReturnClickView = null;
    orderLlKefuClickView.setOnClickListener(null);
    orderLlKefuClickView = null;
    orderitemCancelClickView.setOnClickListener(null);
    orderitemCancelClickView = null;
    orderitemPayClickView.setOnClickListener(null);
    orderitemPayClickView = null;
    orderitemAcceptClickView.setOnClickListener(null);
    orderitemAcceptClickView = null;
    orderNumberCopyClickView.setOnClickListener(null);
    orderNumberCopyClickView = null;
    shipmentNumberCopyClickView.setOnClickListener(null);
    shipmentNumberCopyClickView = null;

    // The base class's fields are cleared last, after this class's own.
    super.unbind();
  }
}
