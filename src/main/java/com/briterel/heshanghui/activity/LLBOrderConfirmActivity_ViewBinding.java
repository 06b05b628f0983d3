/*
 * Binds the order-confirm screen's views to fields of the activity and routes six clickable views
 * to its single onViewClicked(View) handler. The constructor looks each view up by id under the
 * source view and casts it to the field's type. For each clickable view it also keeps a private
 * reference, so the listener can be removed later. unbind() nulls every field it set, detaches
 * every listener and then lets the base binding clear its own. A second unbind() throws, because
 * target is cleared on the first call.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LLBOrderConfirmActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(), where it doubles as the already-cleared flag.
   */
  private LLBOrderConfirmActivity target;

  /**
   * Kept only so unbind() can detach listeners; three of these views (lease_skip, cz_ll_chk,
   * cz_info) have no field on the activity, so these references are the only handle to them.
   */
  private View orderconfirmLlAddressClickView;
  private View orderconfirmSubmitClickView;
  private View tvLeaseTimeClickView;
  private View leaseSkipClickView;
  private View czLlChkClickView;
  private View czInfoClickView;

  public LLBOrderConfirmActivity_ViewBinding(LLBOrderConfirmActivity target) {
    // The decor view as root means ids are searched across the whole window's layout.
    this(target, target.getWindow().getDecorView());
  }

  public LLBOrderConfirmActivity_ViewBinding(final LLBOrderConfirmActivity target, View source) {
    // The base binding binds its own views first, before this screen's fields.
    super(target, source);

    this.target = target;

    View view;
    target.orderconfirmAddressContact = Utils.findRequiredViewAsType(source, R.id.orderconfirm_addressContact, "field 'orderconfirmAddressContact'", TextView.class);
    target.orderconfirmAddressPhone = Utils.findRequiredViewAsType(source, R.id.orderconfirm_addressPhone, "field 'orderconfirmAddressPhone'", TextView.class);
    target.orderconfirmAddressAddress = Utils.findRequiredViewAsType(source, R.id.orderconfirm_addressAddress, "field 'orderconfirmAddressAddress'", TextView.class);
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.orderconfirm_llAddress, "field 'orderconfirmLlAddress' and method 'onViewClicked'");
    target.orderconfirmLlAddress = Utils.castView(view, R.id.orderconfirm_llAddress, "field 'orderconfirmLlAddress'", LinearLayout.class);
    orderconfirmLlAddressClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click view calls the same handler with the clicked view, so the activity must tell
        // them apart by that view.
        target.onViewClicked(p0);
      }
    });
    target.orderconfirmProductlist = Utils.findRequiredViewAsType(source, R.id.orderconfirm_productlist, "field 'orderconfirmProductlist'", RecyclerView.class);
    target.overMoney = Utils.findRequiredViewAsType(source, R.id.orderconfirm_money, "field 'overMoney'", TextView.class);
    target.orderconfirmRemark = Utils.findRequiredViewAsType(source, R.id.orderconfirm_remark, "field 'orderconfirmRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.orderconfirm_submit, "field 'orderconfirmSubmit' and method 'onViewClicked'");
    target.orderconfirmSubmit = Utils.castView(view, R.id.orderconfirm_submit, "field 'orderconfirmSubmit'", TextView.class);
    orderconfirmSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lease_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_lease_time, "field 'tvTime'", TextView.class);
    tvLeaseTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_lease_money, "field 'tvMoney'", TextView.class);
    target.cz_img = Utils.findRequiredViewAsType(source, R.id.cz_img, "field 'cz_img'", ImageView.class);
    target.moneyDetail = Utils.findRequiredViewAsType(source, R.id.money_detail, "field 'moneyDetail'", TextView.class);
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.lease_skip, "method 'onViewClicked'");
    leaseSkipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_ll_chk, "method 'onViewClicked'");
    czLlChkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cz_info, "method 'onViewClicked'");
    czInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LLBOrderConfirmActivity target = this.target;
    // A second unbind() throws here instead of working on fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderconfirmAddressContact = null;
    target.orderconfirmAddressPhone = null;
    target.orderconfirmAddressAddress = null;
    target.orderconfirmLlAddress = null;
    target.orderconfirmProductlist = null;
    target.overMoney = null;
    target.orderconfirmRemark = null;
    target.orderconfirmSubmit = null;
    target.tvTime = null;
    target.tvMoney = null;
    target.cz_img = null;
    target.moneyDetail = null;

    // Listeners are removed through the kept references rather than the just-nulled fields, which
    // also covers the three views without a field.
    orderconfirmLlAddressClickView.setOnClickListener(null);
    orderconfirmLlAddressClickView = null;
    orderconfirmSubmitClickView.setOnClickListener(null);
    orderconfirmSubmitClickView = null;
    tvLeaseTimeClickView.setOnClickListener(null);
    tvLeaseTimeClickView = null;
    leaseSkipClickView.setOnClickListener(null);
    leaseSkipClickView = null;
    czLlChkClickView.setOnClickListener(null);
    czLlChkClickView = null;
    czInfoClickView.setOnClickListener(null);
    czInfoClickView = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
