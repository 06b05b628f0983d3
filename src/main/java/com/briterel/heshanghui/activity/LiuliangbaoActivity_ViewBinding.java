/*
 * Connects the views of a LiuliangbaoActivity layout to that activity's fields and sends clicks on
 * seven of them to its single onViewClicked handler. The constructor lets the parent bind the
 * title-bar views first. It then looks up each view by id under one root view, casts it to the
 * field's type and assigns it. Each clickable view is also kept in a field of this class, so
 * unbind can still detach its listener after the activity's fields are nulled. unbind runs once
 * per instance: it clears every activity field, removes the listeners and finally lets the parent
 * release its own bindings.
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

public class LiuliangbaoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released, which is how a second unbind call is caught.
   */
  private LiuliangbaoActivity target;

  /**
   * Keeps a view that was given a click listener so unbind can detach it. Each of the seven such
   * fields matches one setOnClickListener call in the constructor.
   */
  private View view7f0802d8;

  private View view7f0802dc;

  private View view7f0802d7;

  private View view7f0802df;

  private View view7f0802de;

  private View view7f0802e1;

  private View view7f0802e0;

  public LiuliangbaoActivity_ViewBinding(LiuliangbaoActivity target) {
    // Binds against the window's decor view, so every id is searched for across the whole window.
    // The activity's content must already be set when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LiuliangbaoActivity_ViewBinding(final LiuliangbaoActivity target, View source) {
    // The parent binds the title-bar views first, and the lookups below use the same source view.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class, and names
    // the field in its message. A layout change therefore fails at bind time rather than leaving a
    // null field to crash later.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", CircleImageView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, kept
    // for unbind and given a listener. The description string names both uses for the error
    // message.
    view = Utils.findRequiredView(source, R.id.liuliangbao_change_LL, "field 'liuliangbaoChangeLL' and method 'onViewClicked'");
    target.liuliangbaoChangeLL = Utils.castView(view, R.id.liuliangbao_change_LL, "field 'liuliangbaoChangeLL'", LinearLayout.class);
    view7f0802d8 = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap reaches onViewClicked once. The handler gets the clicked view and can
    // branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.liuliangbaoStateTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_state_txt, "field 'liuliangbaoStateTxt'", TextView.class);
    target.liuliangbaoAllTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_all_txt, "field 'liuliangbaoAllTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_cz_txt, "field 'liuliangbaoCzTxt' and method 'onViewClicked'");
    target.liuliangbaoCzTxt = Utils.castView(view, R.id.liuliangbao_cz_txt, "field 'liuliangbaoCzTxt'", TextView.class);
    view7f0802dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_buy_txt, "field 'liuliangbaoBuyTxt' and method 'onViewClicked'");
    target.liuliangbaoBuyTxt = Utils.castView(view, R.id.liuliangbao_buy_txt, "field 'liuliangbaoBuyTxt'", TextView.class);
    view7f0802d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_kefu_txt, "field 'liuliangbaoKefuTxt' and method 'onViewClicked'");
    target.liuliangbaoKefuTxt = Utils.castView(view, R.id.liuliangbao_kefu_txt, "field 'liuliangbaoKefuTxt'", TextView.class);
    view7f0802df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.liuliangbaoSmTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_txt, "field 'liuliangbaoSmTxt'", TextView.class);
    target.liuliangbaoSyTxt = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sy_txt, "field 'liuliangbaoSyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_img, "field 'liuliangbaoImg' and method 'onViewClicked'");
    target.liuliangbaoImg = Utils.castView(view, R.id.liuliangbao_img, "field 'liuliangbaoImg'", ImageView.class);
    view7f0802de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.liuliangbaoSsid = Utils.findRequiredViewAsType(source, R.id.liuliangbao_ssid, "field 'liuliangbaoSsid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangbao_sm_Ll, "field 'liuliangbaoSmLl' and method 'onViewClicked'");
    target.liuliangbaoSmLl = Utils.castView(view, R.id.liuliangbao_sm_Ll, "field 'liuliangbaoSmLl'", LinearLayout.class);
    view7f0802e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.liuliangbaoUsed = Utils.findRequiredViewAsType(source, R.id.liuliangbao_used, "field 'liuliangbaoUsed'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llbSlider = Utils.findRequiredViewAsType(source, R.id.llb_slider, "field 'llbSlider'", SliderLayout.class);
    // This view gets a listener but no activity field. unbind therefore only detaches its
    // listener, with nothing to null on the activity.
    view = Utils.findRequiredView(source, R.id.liuliangbao_sign_txt, "method 'onViewClicked'");
    view7f0802e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling this.target before clearing fields makes a second call fail
    // at the check instead of working on a released activity.
    LiuliangbaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLogo = null;
    target.liuliangbaoChangeLL = null;
    target.liuliangbaoStateTxt = null;
    target.liuliangbaoAllTxt = null;
    target.liuliangbaoCzTxt = null;
    target.liuliangbaoBuyTxt = null;
    target.liuliangbaoKefuTxt = null;
    target.liuliangbaoSmTxt = null;
    target.liuliangbaoSyTxt = null;
    target.liuliangbaoImg = null;
    target.liuliangbaoSsid = null;
    target.liuliangbaoSmLl = null;
    target.liuliangbaoUsed = null;
    target.refreshLayout = null;
    target.llbSlider = null;

    // Each anonymous handler holds the activity. Removing them stops views that outlive this
    // binding from keeping the activity reachable.
    view7f0802d8.setOnClickListener(null);
    view7f0802d8 = null;
    view7f0802dc.setOnClickListener(null);
    view7f0802dc = null;
    view7f0802d7.setOnClickListener(null);
    view7f0802d7 = null;
    view7f0802df.setOnClickListener(null);
    view7f0802df = null;
    view7f0802de.setOnClickListener(null);
    view7f0802de = null;
    view7f0802e1.setOnClickListener(null);
    view7f0802e1 = null;
    view7f0802e0.setOnClickListener(null);
    view7f0802e0 = null;

    // The parent runs last, after this class has released everything it bound.
    super.unbind();
  }
}
