/*
 * Wires the views of a LiuliangKaActivity layout into that activity's fields and routes clicks on
 * fourteen of those views to its single onViewClicked method. The constructor finds every view
 * under a root view. It stores each typed result on the activity and keeps a private reference to
 * each clickable view. Later, unbind clears the activity's fields, detaches those listeners and
 * then hands over to the base binding, so unbind must come after construction and only once. Every
 * lookup is required, so a layout lacking any listed id fails during construction rather than
 * later.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Extends the base title binding, so the base class binds its views before the work done here and
 * clears them after it.
 */
public class LiuliangKaActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Activity currently bound; set in the constructor and nulled at the start of unbind, which is
   * how a second unbind call is detected.
   */
  private LiuliangKaActivity target;

  /**
   * Each of these fields keeps one clickable view as a plain View, so unbind can remove its
   * listener after the activity's typed fields are cleared; views without a listener need no such
   * copy.
   */
  private View view2131297588;

  private View view2131297585;

  private View view2131297613;

  private View view2131296586;

  private View view2131297578;

  private View view2131297583;

  private View view2131296584;

  private View view2131297584;

  private View view2131297579;

  private View view2131297580;

  private View view2131299987;

  private View view2131298145;

  private View view2131297681;

  private View view2131297615;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window
   * content; the content must already be set, or the required lookups fail.
   */
  public LiuliangKaActivity_ViewBinding(LiuliangKaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener below captures it and calls back into it on
   * click.
   */
  public LiuliangKaActivity_ViewBinding(final LiuliangKaActivity target, View source) {
    // The base binding runs first, as Java requires, handling whatever the base class binds before
    // this class's own lookups.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id under source and casts it; a missing view or wrong
    // type throws IllegalStateException whose message quotes the description string, here field
    // 'imgLogo'.
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", CircleImageView.class);
    target.liuliangKaSsid = Utils.findRequiredViewAsType(source, R.id.liuliangKa_ssid, "field 'liuliangKaSsid'", TextView.class);
    target.liuliangKaUsed = Utils.findRequiredViewAsType(source, R.id.liuliangKa_used, "field 'liuliangKaUsed'", TextView.class);
    // When a view is both a field and a click target, it is looked up once as a plain View, then
    // cast for the field, and the same reference is kept for listener removal; the description
    // names both uses so an error points at either.
    view = Utils.findRequiredView(source, R.id.liuliangKa_change_LL, "field 'liuliangKaChangeLL' and method 'onViewClicked'");
    target.liuliangKaChangeLL = Utils.castView(view, R.id.liuliangKa_change_LL, "field 'liuliangKaChangeLL'", LinearLayout.class);
    view2131297588 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // being dispatched, so a fast double tap does not call onViewClicked twice. Every listener
    // here forwards the clicked view itself, so onViewClicked must tell sources apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangKaStateTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_state_txt, "field 'liuliangKaStateTxt'", TextView.class);
    target.liuliangKaSmTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_sm_txt, "field 'liuliangKaSmTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangKa_sm_Ll, "field 'liuliangKaSmLl' and method 'onViewClicked'");
    target.liuliangKaSmLl = Utils.castView(view, R.id.liuliangKa_sm_Ll, "field 'liuliangKaSmLl'", LinearLayout.class);
    view2131297585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangKaFreezeTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_freeze_txt, "field 'liuliangKaFreezeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangKa_freeze_Ll, "field 'liuliangKaFreezeLl' and method 'onViewClicked'");
    target.liuliangKaFreezeLl = Utils.castView(view, R.id.liuliangKa_freeze_Ll, "field 'liuliangKaFreezeLl'", LinearLayout.class);
    view2131297613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangKaCurTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_cur_txt, "field 'liuliangKaCurTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangKa_bk_txt, "field 'liuliangKaBkTxt' and method 'onViewClicked'");
    target.liuliangKaBkTxt = Utils.castView(view, R.id.liuliangKa_bk_txt, "field 'liuliangKaBkTxt'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liuliangKaUsedTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_used_txt, "field 'liuliangKaUsedTxt'", TextView.class);
    target.liuliangKaNextTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_next_txt, "field 'liuliangKaNextTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.liuliangKa_account_txt, "field 'liuliangKaAccountTxt' and method 'onViewClicked'");
    target.liuliangKaAccountTxt = Utils.castView(view, R.id.liuliangKa_account_txt, "field 'liuliangKaAccountTxt'", TextView.class);
    view2131297578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_flow_recharge_txt, "field 'liuliangKaFlowRechargeTxt' and method 'onViewClicked'");
    target.liuliangKaFlowRechargeTxt = Utils.castView(view, R.id.liuliangKa_flow_recharge_txt, "field 'liuliangKaFlowRechargeTxt'", TextView.class);
    view2131297583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_buy_txt, "field 'liuliangKaBuyTxt' and method 'onViewClicked'");
    target.liuliangKaBuyTxt = Utils.castView(view, R.id.liuliangKa_buy_txt, "field 'liuliangKaBuyTxt'", TextView.class);
    view2131296584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_kf_txt, "field 'liuliangKaKfTxt' and method 'onViewClicked'");
    target.liuliangKaKfTxt = Utils.castView(view, R.id.liuliangKa_kf_txt, "field 'liuliangKaKfTxt'", TextView.class);
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_edit_pwd_txt, "field 'liuliangKaEditPwdTxt' and method 'onViewClicked'");
    target.liuliangKaEditPwdTxt = Utils.castView(view, R.id.liuliangKa_edit_pwd_txt, "field 'liuliangKaEditPwdTxt'", TextView.class);
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_problem_txt, "field 'liuliangKaProblemTxt' and method 'onViewClicked'");
    target.liuliangKaProblemTxt = Utils.castView(view, R.id.liuliangKa_problem_txt, "field 'liuliangKaProblemTxt'", TextView.class);
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The image is a click target too and goes to the same handler as the text rows.
    view = Utils.findRequiredView(source, R.id.liuliangKa_img, "field 'liuliangKaImg' and method 'onViewClicked'");
    target.liuliangKaImg = Utils.castView(view, R.id.liuliangKa_img, "field 'liuliangKaImg'", ImageView.class);
    view2131299987 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.liuliangKaICCID = Utils.findRequiredViewAsType(source, R.id.liuliangKa_ICCID, "field 'liuliangKaICCID'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    target.llkSlider = Utils.findRequiredViewAsType(source, R.id.llk_slider, "field 'llkSlider'", SliderLayout.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
    // The last three views get a listener but no activity field, so they live only in the private
    // fields, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.liuliangKa_state_ll, "method 'onViewClicked'");
    view2131298145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_jb_txt, "method 'onViewClicked'");
    view2131297681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangKa_history_txt, "method 'onViewClicked'");
    view2131297615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor: afterwards the activity holds no bound views and no view holds a
   * listener that refers to the activity.
   */
  @Override
  public void unbind() {
    LiuliangKaActivity target = this.target;
    // A second call throws instead of silently doing nothing; reading the field into a local first
    // lets the rest of the method reach the activity after this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the view tree reachable; activity code
    // that touches these fields after unbind will see null.
    target.imgLogo = null;
    target.liuliangKaSsid = null;
    target.liuliangKaUsed = null;
    target.liuliangKaChangeLL = null;
    target.liuliangKaStateTxt = null;
    target.liuliangKaSmTxt = null;
    target.liuliangKaSmLl = null;
    target.liuliangKaFreezeTxt = null;
    target.liuliangKaFreezeLl = null;
    target.liuliangKaCurTxt = null;
    target.liuliangKaBkTxt = null;
    target.liuliangKaUsedTxt = null;
    target.liuliangKaNextTxt = null;
    target.liuliangKaAccountTxt = null;
    target.liuliangKaFlowRechargeTxt = null;
    target.liuliangKaBuyTxt = null;
    target.liuliangKaKfTxt = null;
    target.liuliangKaEditPwdTxt = null;
    target.liuliangKaProblemTxt = null;
    target.liuliangKaImg = null;
    target.refreshLayout = null;
    target.liuliangKaICCID = null;
    target.titlebar = null;
    target.llkSlider = null;
    target.space = null;

    // Removing each listener matters because the anonymous listeners capture target, so a
    // surviving view would keep the activity reachable. These fields are non-null here because the
    // constructor either assigned all of them or threw.
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
    view2131297613.setOnClickListener(null);
    view2131297613 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
    view2131296584.setOnClickListener(null);
    view2131296584 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
    view2131299987.setOnClickListener(null);
    view2131299987 = null;
    view2131298145.setOnClickListener(null);
    view2131298145 = null;
    view2131297681.setOnClickListener(null);
    view2131297681 = null;
    view2131297615.setOnClickListener(null);
    view2131297615 = null;

    // The base class clears its own bindings last, mirroring the constructor, where it bound
    // first.
    super.unbind();
  }
}
