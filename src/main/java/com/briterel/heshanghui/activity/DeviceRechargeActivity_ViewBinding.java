/*
 * Binds the recharge screen's views into fields of DeviceRechargeActivity and sends clicks on
 * three of them to its onClick, using ButterKnife's binding helpers. The constructor lets the base
 * binding run first, then looks up each view by id in the source tree. It keeps the three
 * clickable views so unbind can detach their listeners. unbind nulls every field it set, removes
 * those listeners, then hands over to the base class; a second unbind throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class DeviceRechargeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DeviceRechargeActivity target;

  /**
   * Kept only so unbind can remove the click listener; the target's own field points at the same
   * view.
   */
  private View czLlChkView;
  private View czInfoView;
  private View czBtnView;

  public DeviceRechargeActivity_ViewBinding(DeviceRechargeActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRechargeActivity_ViewBinding(final DeviceRechargeActivity target, View source) {
    // The base binding runs before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.liuliangbaoCzSsid = Utils.findRequiredViewAsType(source, R.id.liuliangbao_cz_ssid, "field 'liuliangbaoCzSsid'", TextView.class);
    target.liuliangbaoStateTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_state_txt, "field 'liuliangbaoStateTxt'", TextView.class);
    target.liuliangbaoSmTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_txt, "field 'liuliangbaoSmTxt'", TextView.class);
    target.liuliangbaoAllTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_all_txt, "field 'liuliangbaoAllTxt'", TextView.class);
    target.liuliangbaoSyTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sy_txt, "field 'liuliangbaoSyTxt'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.liuliangbaoCzSsid2 = Utils.findRequiredViewAsType(source, R.id.liuliangbao_cz_ssid2, "field 'liuliangbaoCzSsid2'", TextView.class);
    target.liuliangbaoCzUsed = Utils.findRequiredViewAsType(source, R.id.liuliangbaoCz_used, "field 'liuliangbaoCzUsed'", TextView.class);
    // The id constant here is taken from another package's R class, not from the app's own R.
    target.webView = Utils.findRequiredViewAsType(source, com.umeng.R.id.webView, "field 'webView'", WebView.class);
    // The field czXieyiLl is bound to the view whose id is cz_info_ll, so the field name and the
    // id name differ.
    target.czXieyiLl = Utils.findRequiredViewAsType(source, R.id.cz_info_ll, "field 'czXieyiLl'", LinearLayout.class);
    // The untyped lookup is used here because the raw View is also needed for the listener;
    // castView then checks the type on its own.
    view = Utils.findRequiredView(source, R.id.cz_ll_chk, "field 'czLlChk' and method 'onClick'");
    target.czLlChk = Utils.castView(view, R.id.cz_ll_chk, "field 'czLlChk'", LinearLayout.class);
    czLlChkView = view;
    // The debouncing listener drops rapid repeat clicks. All three clickable views call the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cz_img = Utils.findRequiredViewAsType(source, R.id.cz_img, "field 'cz_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cz_info, "field 'czInfo' and method 'onClick'");
    target.czInfo = Utils.castView(view, R.id.cz_info, "field 'czInfo'", TextView.class);
    czInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_cz_btn, "field 'czBtn' and method 'onClick'");
    target.czBtn = Utils.castView(view, R.id.liuliangbao_cz_btn, "field 'czBtn'", Button.class);
    czBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, com.gxz.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    DeviceRechargeActivity target = this.target;
    // The target reference acts as a bound flag: it is cleared first, so a second unbind fails at
    // once instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liuliangbaoCzSsid = null;
    target.liuliangbaoStateTxt = null;
    target.liuliangbaoSmTxt = null;
    target.liuliangbaoAllTxt = null;
    target.liuliangbaoSyTxt = null;
    target.recycler = null;
    target.liuliangbaoCzSsid2 = null;
    target.liuliangbaoCzUsed = null;
    target.webView = null;
    target.czXieyiLl = null;
    target.czLlChk = null;
    target.cz_img = null;
    target.czInfo = null;
    target.czBtn = null;
    target.scrollView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    czLlChkView.setOnClickListener(null);
    czLlChkView = null;
    czInfoView.setOnClickListener(null);
    czInfoView = null;
    czBtnView.setOnClickListener(null);
    czBtnView = null;

    // Base class cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}
