/*
 * Attaches the views of LiuliangbaoCzActivity's layout to that activity's fields and later
 * detaches them. The constructor runs after the base title bindings, looks up each required view
 * by id and stores it on the target. Three of the views also get a click listener that forwards to
 * the activity's single onClick. unbind is the reverse step: it clears the fields, removes those
 * listeners and then lets the base class unbind.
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

public class LiuliangbaoCzActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses null here to detect a second call.
   */
  private LiuliangbaoCzActivity target;

  /**
   * Kept only so unbind can remove the click listener that the constructor set on this view.
   */
  private View czLlChkClickView;
  private View czInfoClickView;
  private View czBtnClickView;

  /**
   * Binds against the activity window's decor view, so any view in the whole window can be found.
   */
  public LiuliangbaoCzActivity_ViewBinding(LiuliangbaoCzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuliangbaoCzActivity_ViewBinding(final LiuliangbaoCzActivity target, View source) {
    // The base title views are bound first, before this class reads any of its own ids.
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
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.czXieyiLl = Utils.findRequiredViewAsType(source, R.id.cz_info_ll, "field 'czXieyiLl'", LinearLayout.class);
    // A missing id fails binding with an exception; the quoted description names the field and
    // method involved.
    view = Utils.findRequiredView(source, R.id.cz_ll_chk, "field 'czLlChk' and method 'onClick'");
    target.czLlChk = Utils.castView(view, R.id.cz_ll_chk, "field 'czLlChk'", LinearLayout.class);
    czLlChkClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled. All three clickable views forward to the same onClick, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cz_img = Utils.findRequiredViewAsType(source, R.id.cz_img, "field 'cz_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cz_info, "field 'czInfo' and method 'onClick'");
    target.czInfo = Utils.castView(view, R.id.cz_info, "field 'czInfo'", TextView.class);
    czInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_cz_btn, "field 'czBtn' and method 'onClick'");
    target.czBtn = Utils.castView(view, R.id.liuliangbao_cz_btn, "field 'czBtn'", Button.class);
    czBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from another package's R class, not the app's own R.
    target.scrollView = Utils.findRequiredViewAsType(source, com.gxz.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    LiuliangbaoCzActivity target = this.target;
    // Clearing target before anything else means a second unbind throws here instead of touching
    // fields that are already null.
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

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the target activity.
    czLlChkClickView.setOnClickListener(null);
    czLlChkClickView = null;
    czInfoClickView.setOnClickListener(null);
    czInfoClickView = null;
    czBtnClickView.setOnClickListener(null);
    czBtnClickView = null;

    // The base class is unbound last, after this class has released its own fields.
    super.unbind();
  }
}
