/*
 * Binds LeaseDetailActivity's annotated fields to views found by id under one root view, and
 * routes clicks on four views to its onViewClicked. Each lookup fails with an error naming the
 * field if the id is missing or the view has the wrong type. The four clickable views are also
 * kept here, so unbind can detach their listeners after clearing the activity's fields. unbind may
 * run once per binding, and the base class clears its own bindings last.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LeaseDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private LeaseDetailActivity target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View orderLookView;
  private View orderReturnView;
  private View orderVideoView;
  private View llKefuView;

  public LeaseDetailActivity_ViewBinding(LeaseDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LeaseDetailActivity_ViewBinding(final LeaseDetailActivity target, View source) {
    // The base class binds its own views first, from the same root.
    super(target, source);

    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.orderPayee = Utils.findRequiredViewAsType(source, R.id.order_payee, "field 'orderPayee'", TextView.class);
    target.orderTel = Utils.findRequiredViewAsType(source, R.id.order_tel, "field 'orderTel'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.orderLlHaveAddress = Utils.findRequiredViewAsType(source, R.id.order_ll_haveAddress, "field 'orderLlHaveAddress'", LinearLayout.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.orderOrderTime = Utils.findRequiredViewAsType(source, R.id.order_order_time, "field 'orderOrderTime'", TextView.class);
    target.orderPayType = Utils.findRequiredViewAsType(source, R.id.order_payType, "field 'orderPayType'", TextView.class);
    target.orderPayTime = Utils.findRequiredViewAsType(source, R.id.order_payTime, "field 'orderPayTime'", TextView.class);
    target.orderStartTime = Utils.findRequiredViewAsType(source, R.id.order_start_time, "field 'orderStartTime'", TextView.class);
    target.orderEndTime = Utils.findRequiredViewAsType(source, R.id.order_end_time, "field 'orderEndTime'", TextView.class);
    target.orderKuaidiType = Utils.findRequiredViewAsType(source, R.id.order_kuaidiType, "field 'orderKuaidiType'", TextView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    // Found untyped first, so the same view can be cast into the field and also get a listener.
    view = Utils.findRequiredView(source, R.id.order_look, "field 'orderLook' and method 'onViewClicked'");
    target.orderLook = Utils.castView(view, R.id.order_look, "field 'orderLook'", TextView.class);
    orderLookView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, then passes the clicked view
    // to onViewClicked, which dispatches by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_return, "field 'orderReturn' and method 'onViewClicked'");
    target.orderReturn = Utils.castView(view, R.id.order_return, "field 'orderReturn'", TextView.class);
    orderReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderitemProImage = Utils.findRequiredViewAsType(source, R.id.orderitem_proImage, "field 'orderitemProImage'", ImageView.class);
    target.orderitemProName = Utils.findRequiredViewAsType(source, R.id.orderitem_proName, "field 'orderitemProName'", TextView.class);
    target.orderitemProMessage = Utils.findRequiredViewAsType(source, R.id.orderitem_proMessage, "field 'orderitemProMessage'", TextView.class);
    target.orderitemZj = Utils.findRequiredViewAsType(source, R.id.orderitem_zj, "field 'orderitemZj'", TextView.class);
    target.tvCurZj = Utils.findRequiredViewAsType(source, R.id.tv_cur_zj, "field 'tvCurZj'", TextView.class);
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.order_video, "field 'orderVideo' and method 'onViewClicked'");
    target.orderVideo = Utils.castView(view, R.id.order_video, "field 'orderVideo'", TextView.class);
    orderVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDamage = Utils.findRequiredViewAsType(source, R.id.ll_damage, "field 'llDamage'", LinearLayout.class);
    target.tvDamage = Utils.findRequiredViewAsType(source, R.id.tv_damage, "field 'tvDamage'", TextView.class);
    target.llDeposit = Utils.findRequiredViewAsType(source, R.id.ll_deposit, "field 'llDeposit'", LinearLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tvDeposit, "field 'tvDeposit'", TextView.class);
    target.llDevice = Utils.findRequiredViewAsType(source, R.id.ll_device, "field 'llDevice'", LinearLayout.class);
    target.deviceState = Utils.findRequiredViewAsType(source, R.id.device_state, "field 'deviceState'", TextView.class);
    target.llDeviceID = Utils.findRequiredViewAsType(source, R.id.ll_deviceID, "field 'llDeviceID'", LinearLayout.class);
    target.llPayMd = Utils.findRequiredViewAsType(source, R.id.ll_payMd, "field 'llPayMd'", LinearLayout.class);
    target.llPayTime = Utils.findRequiredViewAsType(source, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
    target.llStartTime = Utils.findRequiredViewAsType(source, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    target.llKuaidiType = Utils.findRequiredViewAsType(source, R.id.ll_kuaidiType, "field 'llKuaidiType'", LinearLayout.class);
    target.llStartEnd = Utils.findRequiredViewAsType(source, R.id.ll_start_end, "field 'llStartEnd'", LinearLayout.class);
    target.orderPay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'orderPay'", TextView.class);
    target.warnInfo = Utils.findRequiredViewAsType(source, R.id.warnInfo, "field 'warnInfo'", TextView.class);
    // The support row has a click handler but no field in the activity, so it is looked up and not
    // assigned.
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onViewClicked'");
    llKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LeaseDetailActivity target = this.target;
    // Reads target before clearing it, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the activity holds, so the views can be collected after
    // unbinding.
    target.orderPayee = null;
    target.orderTel = null;
    target.orderAddress = null;
    target.orderLlHaveAddress = null;
    target.orderId = null;
    target.orderOrderTime = null;
    target.orderPayType = null;
    target.orderPayTime = null;
    target.orderStartTime = null;
    target.orderEndTime = null;
    target.orderKuaidiType = null;
    target.orderState = null;
    target.orderLook = null;
    target.orderReturn = null;
    target.orderitemProImage = null;
    target.orderitemProName = null;
    target.orderitemProMessage = null;
    target.orderitemZj = null;
    target.tvCurZj = null;
    target.tvDevice = null;
    target.tvRemark = null;
    target.llAll = null;
    target.orderVideo = null;
    target.llDamage = null;
    target.tvDamage = null;
    target.llDeposit = null;
    target.tvDeposit = null;
    target.llDevice = null;
    target.deviceState = null;
    target.llDeviceID = null;
    target.llPayMd = null;
    target.llPayTime = null;
    target.llStartTime = null;
    target.llEndTime = null;
    target.llKuaidiType = null;
    target.llStartEnd = null;
    target.orderPay = null;
    target.warnInfo = null;

    // Removing the listeners breaks the link from these views back to the activity through target.
    orderLookView.setOnClickListener(null);
    orderLookView = null;
    orderReturnView.setOnClickListener(null);
    orderReturnView = null;
    orderVideoView.setOnClickListener(null);
    orderVideoView = null;
    llKefuView.setOnClickListener(null);
    llKefuView = null;

    // The base class unbinds last, after this class has cleared its own fields.
    super.unbind();
  }
}
