/*
 * Puts SignInActivity's views into its fields and sends clicks on four of them to onViewClicked,
 * then undoes this in unbind. The constructor finds each view by id under the given root and fails
 * at bind time if one is missing or has the wrong type. The four clickable views are also kept
 * here only so unbind can detach their listeners. unbind clears the target's fields first, then
 * the listeners, and last the base title bindings.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;
import com.renbeza.liuliangdaren.R;

public class SignInActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a second call.
   */
  private SignInActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view. The same holds for the
   * three fields below.
   */
  private View signTvLookAdvClickView;
  private View tvBackMonthClickView;
  private View tvNextMonthClickView;
  private View tvSignClickView;

  /**
   * Binds against the window's decor view, so setContentView must already have run when this is
   * constructed.
   */
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    // The base title views are bound before this screen's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is another class. The quoted
    // text is used only in that error message.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // One lookup serves both the field and the click handler, so the same View is cast into
    // lookAdv, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.sign_tv_look_adv, "field 'lookAdv' and method 'onViewClicked'");
    target.lookAdv = Utils.castView(view, R.id.sign_tv_look_adv, "field 'lookAdv'", TextView.class);
    signTvLookAdvClickView = view;
    // DebouncingOnClickListener ignores a repeat tap that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call this one method, which has to tell them apart by the
        // passed view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backMonth, "field 'tvBackMonth' and method 'onViewClicked'");
    target.tvBackMonth = Utils.castView(view, R.id.tv_backMonth, "field 'tvBackMonth'", TextView.class);
    tvBackMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextMonth, "field 'tvNextMonth' and method 'onViewClicked'");
    target.tvNextMonth = Utils.castView(view, R.id.tv_nextMonth, "field 'tvNextMonth'", TextView.class);
    tvNextMonthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler views and the remaining text views only get fields, with no listener.
    target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.timeRecycler, "field 'timeRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.exchangeRecycler = Utils.findRequiredViewAsType(source, R.id.exchangeRecycler, "field 'exchangeRecycler'", RecyclerView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    target.adParent = Utils.findRequiredViewAsType(source, R.id.ad_ll_parent, "field 'adParent'", LinearLayout.class);
    target.tvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'tvSignDays'", TextView.class);
    target.signTvFlowscore = Utils.findRequiredViewAsType(source, R.id.sign_tv_flowscore, "field 'signTvFlowscore'", TextView.class);
    target.advJdCount = Utils.findRequiredViewAsType(source, R.id.sign_tv_sign_jd, "field 'advJdCount'", TextView.class);
    target.tvAllScore = Utils.findRequiredViewAsType(source, R.id.tv_all_score, "field 'tvAllScore'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call hits the check above.
    this.target = null;

    // After this, the activity's view fields are null, and code that still touches them throws
    // NullPointerException.
    target.tvDate = null;
    target.tvScore = null;
    target.lookAdv = null;
    target.tvBackMonth = null;
    target.tvNextMonth = null;
    target.timeRecycler = null;
    target.tvSign = null;
    target.exchangeRecycler = null;
    target.switchButton = null;
    target.adParent = null;
    target.tvSignDays = null;
    target.signTvFlowscore = null;
    target.advJdCount = null;
    target.tvAllScore = null;

    // Removing the listeners stops a late tap from calling onViewClicked on an unbound activity.
    signTvLookAdvClickView.setOnClickListener(null);
    signTvLookAdvClickView = null;
    tvBackMonthClickView.setOnClickListener(null);
    tvBackMonthClickView = null;
    tvNextMonthClickView.setOnClickListener(null);
    tvNextMonthClickView = null;
    tvSignClickView.setOnClickListener(null);
    tvSignClickView = null;

    // The base class clears its title view bindings last.
    super.unbind();
  }
}
