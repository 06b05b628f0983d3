/*
 * Connects a DeviceActivity to the views under a root view, writing each widget into a field of
 * that activity. Seven clickable views get a DebouncingOnClickListener, and every one of them
 * forwards to the same target.onViewClicked, which has to tell the views apart by the View it
 * receives. Those seven views are also kept in this object so that unbind can detach their
 * listeners. The expected order is one constructor call followed by at most one unbind; a second
 * unbind throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DeviceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held until unbind runs; a null value here is how unbind detects that the bindings were already
   * cleared.
   */
  private DeviceActivity target;

  /**
   * This field and the six after it keep the clickable views, because unbind must reach them to
   * remove listeners after the target's fields are nulled.
   */
  private View liuliangbaoChangeLLView;

  private View liuliangbaoCzTxtView;

  private View liuliangbaoBuyTxtView;

  private View liuliangbaoSignTxtView;

  private View liuliangbaoKefuTxtView;

  private View liuliangbaoImgView;

  private View liuliangbaoSmLlView;

  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set; ButterKnife's required lookups throw if an id is missing from that tree.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActivity_ViewBinding(final DeviceActivity target, View source) {
    // The base class binds its own title-bar fields from the same root before this class binds the
    // device fields.
    super(target, source);

    this.target = target;

    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", CircleImageView.class);
    // Scratch reference reused for every clickable view: it is looked up once, cast into the
    // target field, saved in its own field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.liuliangbao_change_LL, "field 'liuliangbaoChangeLL' and method 'onViewClicked'");
    target.liuliangbaoChangeLL = Utils.castView(view, R.id.liuliangbao_change_LL, "field 'liuliangbaoChangeLL'", LinearLayout.class);
    liuliangbaoChangeLLView = view;
    // The debouncing listener passes a click to doClick only after the previous one has been
    // handled, which cuts down on double-fired taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views looked up only through findRequiredViewAsType are display-only and get no listener, so
    // unbind only nulls their fields.
    target.liuliangbaoStateTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_state_txt, "field 'liuliangbaoStateTxt'", TextView.class);
    target.liuliangbaoAllTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_all_txt, "field 'liuliangbaoAllTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_cz_txt, "field 'liuliangbaoCzTxt' and method 'onViewClicked'");
    target.liuliangbaoCzTxt = Utils.castView(view, R.id.liuliangbao_cz_txt, "field 'liuliangbaoCzTxt'", TextView.class);
    liuliangbaoCzTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_buy_txt, "field 'liuliangbaoBuyTxt' and method 'onViewClicked'");
    target.liuliangbaoBuyTxt = Utils.castView(view, R.id.liuliangbao_buy_txt, "field 'liuliangbaoBuyTxt'", TextView.class);
    liuliangbaoBuyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_sign_txt, "field 'liuliangbaoSignTxt' and method 'onViewClicked'");
    target.liuliangbaoSignTxt = Utils.castView(view, R.id.liuliangbao_sign_txt, "field 'liuliangbaoSignTxt'", TextView.class);
    liuliangbaoSignTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_kefu_txt, "field 'liuliangbaoKefuTxt' and method 'onViewClicked'");
    target.liuliangbaoKefuTxt = Utils.castView(view, R.id.liuliangbao_kefu_txt, "field 'liuliangbaoKefuTxt'", TextView.class);
    liuliangbaoKefuTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangbaoSmTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_txt, "field 'liuliangbaoSmTxt'", TextView.class);
    target.liuliangbaoSyTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sy_txt, "field 'liuliangbaoSyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_img, "field 'liuliangbaoImg' and method 'onViewClicked'");
    target.liuliangbaoImg = Utils.castView(view, R.id.liuliangbao_img, "field 'liuliangbaoImg'", ImageView.class);
    liuliangbaoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangbaoSsid = Utils.findRequiredViewAsType(source, R.id.liuliangbao_ssid, "field 'liuliangbaoSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_sm_Ll, "field 'liuliangbaoSmLl' and method 'onViewClicked'");
    target.liuliangbaoSmLl = Utils.castView(view, R.id.liuliangbao_sm_Ll, "field 'liuliangbaoSmLl'", LinearLayout.class);
    liuliangbaoSmLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangbaoUsed = Utils.findRequiredViewAsType(source, R.id.liuliangbao_used, "field 'liuliangbaoUsed'", TextView.class);
    // The refresh and slider widgets come from third-party libraries, so a mismatch with the
    // layout surfaces as a cast failure at bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llbSlider = Utils.findRequiredViewAsType(source, R.id.llb_slider, "field 'llbSlider'", SliderLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before nulling the field so the remaining lines can still clear the
    // activity's fields.
    DeviceActivity target = this.target;
    // Guards against double unbinding, which would otherwise hit null saved views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.liuliangbaoChangeLL = null;
    target.liuliangbaoStateTxt = null;
    target.liuliangbaoAllTxt = null;
    target.liuliangbaoCzTxt = null;
    target.liuliangbaoBuyTxt = null;
    target.liuliangbaoSignTxt = null;
    target.liuliangbaoKefuTxt = null;
    target.liuliangbaoSmTxt = null;
    target.liuliangbaoSyTxt = null;
    target.liuliangbaoImg = null;
    target.liuliangbaoSsid = null;
    target.liuliangbaoSmLl = null;
    target.liuliangbaoUsed = null;
    target.refreshLayout = null;
    target.llbSlider = null;

    // Each anonymous listener captures target, so removing it releases the activity from views
    // that may outlive it.
    liuliangbaoChangeLLView.setOnClickListener(null);
    liuliangbaoChangeLLView = null;
    liuliangbaoCzTxtView.setOnClickListener(null);
    liuliangbaoCzTxtView = null;
    liuliangbaoBuyTxtView.setOnClickListener(null);
    liuliangbaoBuyTxtView = null;
    liuliangbaoSignTxtView.setOnClickListener(null);
    liuliangbaoSignTxtView = null;
    liuliangbaoKefuTxtView.setOnClickListener(null);
    liuliangbaoKefuTxtView = null;
    liuliangbaoImgView.setOnClickListener(null);
    liuliangbaoImgView = null;
    liuliangbaoSmLlView.setOnClickListener(null);
    liuliangbaoSmLlView = null;

    // The base class is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
