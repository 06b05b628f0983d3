/*
 * Binds IntelligenceZd2Activity's views using ButterKnife's helpers. The constructor looks up each
 * required view by id under the source view and casts it into the matching activity field as a
 * TextView, ImageView or ProgressBar. Six of those text views also get a debouncing click listener
 * that forwards to target.onViewClicked, and each is kept in its own field so the listener can be
 * detached later. unbind undoes this: it clears every view field and listener, then calls the base
 * unbind, and it may run only once per instance.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class IntelligenceZd2Activity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; setting it back to null marks the bindings as
   * cleared, which is what unbind checks on entry.
   */
  private IntelligenceZd2Activity target;

  /**
   * Each ...ClickView field holds the exact view that was given a listener, so unbind can remove
   * that listener; all six are set in the constructor and nulled in unbind.
   */
  private View rechargeClickView;

  private View regainClickView;

  private View freezeRegainClickView;

  private View unbindingClickView;

  private View againClickView;

  private View superClickView;

  public IntelligenceZd2Activity_ViewBinding(IntelligenceZd2Activity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public IntelligenceZd2Activity_ViewBinding(final IntelligenceZd2Activity target, View source) {
    // The base binding runs first, so the title-bar views it handles are bound before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", TextView.class);
    target.titlebarImgKefu = Utils.findRequiredViewAsType(source, R.id.titlebar_img_kefu, "field 'titlebarImgKefu'", ImageView.class);
    target.zhenduanTvBalance = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv_balance, "field 'zhenduanTvBalance'", TextView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // source; the quoted description is what appears in the exception if the id is absent or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_recharge, "field 'zhenduanTvRecharge' and method 'onViewClicked'");
    target.zhenduanTvRecharge = Utils.castView(view, R.id.zhenduan_tv_recharge, "field 'zhenduanTvRecharge'", TextView.class);
    rechargeClickView = view;
    // Every listener here forwards to the same target.onViewClicked, so that method must tell the
    // six views apart by the clicked view's id; the debouncing base ignores a repeat click that
    // arrives before the previous one has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhenduanTvStatus = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv_status, "field 'zhenduanTvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_regain, "field 'zhenduanTvRegain' and method 'onViewClicked'");
    target.zhenduanTvRegain = Utils.castView(view, R.id.zhenduan_tv_regain, "field 'zhenduanTvRegain'", TextView.class);
    regainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhenduanTvFreeze = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv_freeze, "field 'zhenduanTvFreeze'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_freeze_regain, "field 'zhenduanTvFreezeRegain' and method 'onViewClicked'");
    target.zhenduanTvFreezeRegain = Utils.castView(view, R.id.zhenduan_tv_freeze_regain, "field 'zhenduanTvFreezeRegain'", TextView.class);
    freezeRegainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhenduanTvBind = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv_bind, "field 'zhenduanTvBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_unbinding, "field 'zhenduanTvUnbinding' and method 'onViewClicked'");
    target.zhenduanTvUnbinding = Utils.castView(view, R.id.zhenduan_tv_unbinding, "field 'zhenduanTvUnbinding'", TextView.class);
    unbindingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zhenduanTvLimit = Utils.findRequiredViewAsType(source, R.id.zhenduan_tv_limit, "field 'zhenduanTvLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_again, "field 'zhenduanTvAgain' and method 'onViewClicked'");
    target.zhenduanTvAgain = Utils.castView(view, R.id.zhenduan_tv_again, "field 'zhenduanTvAgain'", TextView.class);
    againClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhenduan_tv_super, "field 'zhenduanTvSuper' and method 'onViewClicked'");
    target.zhenduanTvSuper = Utils.castView(view, R.id.zhenduan_tv_super, "field 'zhenduanTvSuper'", TextView.class);
    superClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The progress bars and zdTvQuyuInfo are bound without listeners, so unbind only has to null
    // them.
    target.superBarBalance = Utils.findRequiredViewAsType(source, R.id.super_bar_balance, "field 'superBarBalance'", ProgressBar.class);
    target.superBarStatus = Utils.findRequiredViewAsType(source, R.id.super_bar_status, "field 'superBarStatus'", ProgressBar.class);
    target.superBarFreeze = Utils.findRequiredViewAsType(source, R.id.super_bar_freeze, "field 'superBarFreeze'", ProgressBar.class);
    target.superBarBind = Utils.findRequiredViewAsType(source, R.id.super_bar_bind, "field 'superBarBind'", ProgressBar.class);
    target.superBarLimit = Utils.findRequiredViewAsType(source, R.id.super_bar_limit, "field 'superBarLimit'", ProgressBar.class);
    target.zdTvQuyuInfo = Utils.findRequiredViewAsType(source, R.id.zd_tv_quyuInfo, "field 'zdTvQuyuInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    IntelligenceZd2Activity target = this.target;
    // A second unbind finds target already null and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHead = null;
    target.titlebarImgKefu = null;
    target.zhenduanTvBalance = null;
    target.zhenduanTvRecharge = null;
    target.zhenduanTvStatus = null;
    target.zhenduanTvRegain = null;
    target.zhenduanTvFreeze = null;
    target.zhenduanTvFreezeRegain = null;
    target.zhenduanTvBind = null;
    target.zhenduanTvUnbinding = null;
    target.zhenduanTvLimit = null;
    target.zhenduanTvAgain = null;
    target.zhenduanTvSuper = null;
    target.superBarBalance = null;
    target.superBarStatus = null;
    target.superBarFreeze = null;
    target.superBarBind = null;
    target.superBarLimit = null;
    target.zdTvQuyuInfo = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer hold a reference to the activity.
    rechargeClickView.setOnClickListener(null);
    rechargeClickView = null;
    regainClickView.setOnClickListener(null);
    regainClickView = null;
    freezeRegainClickView.setOnClickListener(null);
    freezeRegainClickView = null;
    unbindingClickView.setOnClickListener(null);
    unbindingClickView = null;
    againClickView.setOnClickListener(null);
    againClickView = null;
    superClickView.setOnClickListener(null);
    superClickView = null;

    // The base unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
