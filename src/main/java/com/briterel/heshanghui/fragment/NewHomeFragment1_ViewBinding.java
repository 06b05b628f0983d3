/*
 * Binds NewHomeFragment1's view fields to views found by id in its layout and routes clicks on
 * three of them to the fragment's onViewClicked: the left icon, the title area and the message
 * area. Clicks pass through ButterKnife's DebouncingOnClickListener, which ignores repeated taps
 * that arrive in quick succession. The three clickable views are also kept in fields of their own,
 * so unbind can detach their listeners as well as null the target's fields. unbind works once and
 * throws if the bindings were already cleared.
 */
package com.briterel.heshanghui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.sxadapter.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class NewHomeFragment1_ViewBinding implements Unbinder {
  private NewHomeFragment1 target;

  /**
   * Held only so unbind can remove the click listener set on this view; the next two fields serve
   * the same purpose.
   */
  private View viewIvLeft;

  private View viewTvTitleRoot;

  private View viewHomeMessage;

  public NewHomeFragment1_ViewBinding(final NewHomeFragment1 target, View source) {
    this.target = target;

    View view;
    // Where a view needs both a field and a listener, findRequiredView plus castView is used: the
    // untyped view gets the listener and the cast result goes into the field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each listener passes the clicked view to the same onViewClicked, so one method serves
        // all three views.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.bytedance.sdk.open.aweme.R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_titleRoot, "field 'tvTitleRoot' and method 'onViewClicked'");
    target.tvTitleRoot = Utils.castView(view, R.id.tv_titleRoot, "field 'tvTitleRoot'", RelativeLayout.class);
    viewTvTitleRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.homeRecyclerHotGoods = Utils.findRequiredViewAsType(source, R.id.home_recycler_hot_goods, "field 'homeRecyclerHotGoods'", WrapRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rlHome = Utils.findRequiredViewAsType(source, R.id.rl_home, "field 'rlHome'", RelativeLayout.class);
    target.recyclerHide = Utils.findRequiredViewAsType(source, R.id.type_hide_recycler, "field 'recyclerHide'", RecyclerView.class);
    target.messageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'messageImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_message, "field 'homeMessage' and method 'onViewClicked'");
    target.homeMessage = Utils.castView(view, R.id.home_message, "field 'homeMessage'", RelativeLayout.class);
    viewHomeMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHomeFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvTitleRoot = null;
    target.homeRecyclerHotGoods = null;
    target.refreshLayout = null;
    target.rlHome = null;
    target.recyclerHide = null;
    target.messageImg = null;
    target.homeMessage = null;
    target.tvMessageNum = null;

    // Listeners are removed from the retained views before those references are dropped, so the
    // views no longer hold on to the fragment.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvTitleRoot.setOnClickListener(null);
    viewTvTitleRoot = null;
    viewHomeMessage.setOnClickListener(null);
    viewHomeMessage = null;
  }
}
