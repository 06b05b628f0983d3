/*
 * Binds the views of a LiuliangKaCzActivity layout to that activity's fields and sends clicks on
 * five of them to its onViewClicked method. The constructor finds every view under a root, assigns
 * the typed views to the activity and keeps each clickable view privately. Then unbind clears
 * those fields, removes the five listeners and lets the base binding clear its part. Construction
 * must succeed before unbind, and unbind may run only once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Relies on the base title binding being constructed first and unbound last, as the constructor
 * and unbind below arrange.
 */
public class LiuliangKaCzActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses the null value to reject a repeated call.
   */
  private LiuliangKaCzActivity target;

  /**
   * Plain View copies of the clickable views, kept so their listeners can be removed in unbind
   * independently of the activity's fields.
   */
  private View view2131297588;

  private View view2131297585;

  private View view2131297613;

  private View view2131297614;

  private View view2131297615;

  /**
   * Uses the window's decor view as the search root, so the activity's content must be in place
   * before this is called.
   */
  public LiuliangKaCzActivity_ViewBinding(LiuliangKaCzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of another type throws IllegalStateException
   * during construction, quoting the field or method description.
   */
  public LiuliangKaCzActivity_ViewBinding(final LiuliangKaCzActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.liuliangKaSsid = Utils.findRequiredViewAsType(source, R.id.liuliangKa_ssid, "field 'liuliangKaSsid'", TextView.class);
    target.liuliangKaUsed = Utils.findRequiredViewAsType(source, R.id.liuliangKa_used, "field 'liuliangKaUsed'", TextView.class);
    // One lookup serves both the field and the listener; castView only checks and narrows the type
    // of the view already found.
    view = Utils.findRequiredView(source, R.id.liuliangKa_change_LL, "field 'liuliangKaChangeLL' and method 'onViewClicked'");
    target.liuliangKaChangeLL = Utils.castView(view, R.id.liuliangKa_change_LL, "field 'liuliangKaChangeLL'", LinearLayout.class);
    view2131297588 = view;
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
    target.liuliangKaUsedTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_used_txt, "field 'liuliangKaUsedTxt'", TextView.class);
    target.liuliangKaNextTxt = Utils.findRequiredViewAsType(source, R.id.liuliangKa_next_txt, "field 'liuliangKaNextTxt'", TextView.class);
    target.liuliangbaoCzSsid2 = Utils.findRequiredViewAsType(source, R.id.liuliangbao_cz_ssid2, "field 'liuliangbaoCzSsid2'", TextView.class);
    // Several recycler views are bound here, but this binding only stores them; adapters and
    // layout managers are left to the activity.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The button shares onViewClicked with the other click targets, so the handler must branch on
    // the clicked view's id.
    view = Utils.findRequiredView(source, R.id.liuliangKa_cz_btn, "field 'liuliangKaCzBtn' and method 'onViewClicked'");
    target.liuliangKaCzBtn = Utils.castView(view, R.id.liuliangKa_cz_btn, "field 'liuliangKaCzBtn'", Button.class);
    view2131297614 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", CircleImageView.class);
    target.tvNextmonth = Utils.findRequiredViewAsType(source, R.id.tv_nextmonth, "field 'tvNextmonth'", TextView.class);
    target.recyclerNext = Utils.findRequiredViewAsType(source, R.id.recycler_next, "field 'recyclerNext'", RecyclerView.class);
    target.llType12 = Utils.findRequiredViewAsType(source, R.id.ll_type1_2, "field 'llType12'", LinearLayout.class);
    target.llType11 = Utils.findRequiredViewAsType(source, R.id.ll_type1_1, "field 'llType11'", LinearLayout.class);
    target.recyclerFlow = Utils.findRequiredViewAsType(source, R.id.recycler_flow, "field 'recyclerFlow'", RecyclerView.class);
    target.recyclerTime = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'recyclerTime'", RecyclerView.class);
    target.recyclerSx = Utils.findRequiredViewAsType(source, R.id.recycler_sx, "field 'recyclerSx'", RecyclerView.class);
    target.tvResultInfo = Utils.findRequiredViewAsType(source, R.id.tv_result_info, "field 'tvResultInfo'", TextView.class);
    target.liuliangKaICCID = Utils.findRequiredViewAsType(source, R.id.liuliangKa_ICCID, "field 'liuliangKaICCID'", TextView.class);
    // Only the reference is stored; unbind below just nulls this field.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // This view gets only a listener, so the description names the method alone and no activity
    // field is set.
    view = Utils.findRequiredView(source, R.id.liuliangKa_state_ll, "method 'onViewClicked'");
    view2131297615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor in three steps: activity fields, click listeners, then the base
   * binding.
   */
  @Override
  public void unbind() {
    LiuliangKaCzActivity target = this.target;
    // Guards against a double unbind; the local copy keeps the activity reachable here after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liuliangKaSsid = null;
    target.liuliangKaUsed = null;
    target.liuliangKaChangeLL = null;
    target.liuliangKaStateTxt = null;
    target.liuliangKaSmTxt = null;
    target.liuliangKaSmLl = null;
    target.liuliangKaFreezeTxt = null;
    target.liuliangKaFreezeLl = null;
    target.liuliangKaCurTxt = null;
    target.liuliangKaUsedTxt = null;
    target.liuliangKaNextTxt = null;
    target.liuliangbaoCzSsid2 = null;
    target.recycler = null;
    target.liuliangKaCzBtn = null;
    target.tvInfo = null;
    target.imgLogo = null;
    target.tvNextmonth = null;
    target.recyclerNext = null;
    target.llType12 = null;
    target.llType11 = null;
    target.recyclerFlow = null;
    target.recyclerTime = null;
    target.recyclerSx = null;
    target.tvResultInfo = null;
    target.liuliangKaICCID = null;
    target.webView = null;

    // Detaching matters because each anonymous listener holds target; a view outliving the
    // activity would otherwise keep it reachable.
    view2131297588.setOnClickListener(null);
    view2131297588 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
    view2131297613.setOnClickListener(null);
    view2131297613 = null;
    view2131297614.setOnClickListener(null);
    view2131297614 = null;
    view2131297615.setOnClickListener(null);
    view2131297615 = null;

    // Base bindings are released after this class's, the reverse of construction order.
    super.unbind();
  }
}
