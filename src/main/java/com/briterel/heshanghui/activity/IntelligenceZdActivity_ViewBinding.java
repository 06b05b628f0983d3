/*
 * Binds IntelligenceZdActivity's views using ButterKnife's helpers. The constructor casts each
 * required view found under the source into the activity's field as a SemiCircleProgress, TextView
 * or LinearLayout. The check button and the three info rows get debouncing listeners that forward
 * to target.onViewClicked, which switches on the view id. unbind clears every view field and those
 * four listeners before calling the base unbind, and it may be called only once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.SemiCircleProgress;
import com.renbeza.liuliangdaren.R;

public class IntelligenceZdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private IntelligenceZdActivity target;

  /**
   * These four fields keep the views that received listeners, so unbind can detach exactly those.
   */
  private View tvCheckClickView;

  private View llYuEClickView;

  private View llStatusClickView;

  private View llDongjieClickView;

  public IntelligenceZdActivity_ViewBinding(IntelligenceZdActivity target) {
    // The decor view is the lookup root, so the activity's layout must be inflated before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public IntelligenceZdActivity_ViewBinding(final IntelligenceZdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The progress view is cast to SemiCircleProgress, so the layout's view with this id must be
    // of that type or the cast check throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", SemiCircleProgress.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    tvCheckClickView = view;
    // Each of the four listeners routes into the same onViewClicked, and that method's switch has
    // one case for each of the four ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFj = Utils.findRequiredViewAsType(source, R.id.tv_fj, "field 'tvFj'", TextView.class);
    target.tvJd = Utils.findRequiredViewAsType(source, R.id.tv_jd, "field 'tvJd'", TextView.class);
    target.tvYuE = Utils.findRequiredViewAsType(source, R.id.tv_yu_e, "field 'tvYuE'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_yu_e, "field 'llYuE' and method 'onViewClicked'");
    target.llYuE = Utils.castView(view, R.id.ll_yu_e, "field 'llYuE'", LinearLayout.class);
    llYuEClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_status, "field 'llStatus' and method 'onViewClicked'");
    target.llStatus = Utils.castView(view, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    llStatusClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDongjie = Utils.findRequiredViewAsType(source, R.id.tv_dongjie, "field 'tvDongjie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_dongjie, "field 'llDongjie' and method 'onViewClicked'");
    target.llDongjie = Utils.castView(view, R.id.ll_dongjie, "field 'llDongjie'", LinearLayout.class);
    llDongjieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IntelligenceZdActivity target = this.target;
    // Throws on a second call, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.tvProgress = null;
    target.tvCheck = null;
    target.tvFj = null;
    target.tvJd = null;
    target.tvYuE = null;
    target.llYuE = null;
    target.tvStatus = null;
    target.llStatus = null;
    target.tvDongjie = null;
    target.llDongjie = null;

    // Detaching listeners drops the anonymous classes that capture the activity, before the base
    // class clears its own bindings.
    tvCheckClickView.setOnClickListener(null);
    tvCheckClickView = null;
    llYuEClickView.setOnClickListener(null);
    llYuEClickView = null;
    llStatusClickView.setOnClickListener(null);
    llStatusClickView = null;
    llDongjieClickView.setOnClickListener(null);
    llDongjieClickView = null;

    super.unbind();
  }
}
