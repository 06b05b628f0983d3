/*
 * Connects the views of the LiuliangbaoSmActivity layout to the activity's fields and sends clicks
 * on four of them to its onViewClicked method, using ButterKnife's lookup helpers. The constructor
 * first lets the base title binding attach its own views. It then finds each view by id, casts it
 * to the field's type and stores it on the target, so a missing or mistyped view throws while the
 * binding is being built. The clicked views are also held in private references so unbind can
 * remove their listeners. unbind may run only once, and afterwards every field bound here is null
 * on the activity.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LiuliangbaoSmActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null and uses that to reject a second call.
   */
  private LiuliangbaoSmActivity target;

  /**
   * Views that carry a click listener, kept only so unbind can detach those listeners after it has
   * cleared the activity's fields.
   */
  private View liuliangbaoSmGetYzmViewRef;
  private View liuliangbaoSmSumbitViewRef;
  private View smInfoViewRef;
  private View smLlChkViewRef;

  public LiuliangbaoSmActivity_ViewBinding(LiuliangbaoSmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LiuliangbaoSmActivity_ViewBinding(final LiuliangbaoSmActivity target, View source) {
    // The base binding runs first, so the inherited title views are attached before this class's
    // own.
    super(target, source);

    this.target = target;

    target.liuliangbaoSmSsid = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_ssid, "field 'liuliangbaoSmSsid'", TextView.class);
    target.liuliangbaoSmName = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_name, "field 'liuliangbaoSmName'", EditText.class);
    target.liuliangbaoSmSid = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_sid, "field 'liuliangbaoSmSid'", EditText.class);
    target.liuliangbaoSmTel = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_tel, "field 'liuliangbaoSmTel'", EditText.class);
    target.liuliangbaoSmYzm = Utils.findRequiredViewAsType(source, R.id.liuliangbao_sm_yzm, "field 'liuliangbaoSmYzm'", EditText.class);
    View view;
    // Found as a plain View first so the same instance can be cast for the field, saved for unbind
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.liuliangbao_sm_getYzm, "field 'liuliangbaoSmGetYzm' and method 'onViewClicked'");
    target.liuliangbaoSmGetYzm = Utils.castView(view, R.id.liuliangbao_sm_getYzm, "field 'liuliangbaoSmGetYzm'", TextView.class);
    liuliangbaoSmGetYzmViewRef = view;
    // All four listeners call the same onViewClicked, so the activity must tell them apart by the
    // clicked view's id. After a handled click, the debouncing listener ignores further clicks on
    // any debounced view until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuliangbao_sm_sumbit, "field 'liuliangbaoSmSumbit' and method 'onViewClicked'");
    target.liuliangbaoSmSumbit = Utils.castView(view, R.id.liuliangbao_sm_sumbit, "field 'liuliangbaoSmSumbit'", Button.class);
    liuliangbaoSmSumbitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZysx1 = Utils.findRequiredViewAsType(source, R.id.tv_zysx1, "field 'tvZysx1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sm_info, "field 'smInfo' and method 'onViewClicked'");
    target.smInfo = Utils.castView(view, R.id.sm_info, "field 'smInfo'", TextView.class);
    smInfoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.smXieyiLl = Utils.findRequiredViewAsType(source, R.id.sm_xieyi_ll, "field 'smXieyiLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sm_ll_chk, "field 'smLlChk' and method 'onViewClicked'");
    target.smLlChk = Utils.castView(view, R.id.sm_ll_chk, "field 'smLlChk'", LinearLayout.class);
    smLlChkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two fields are plain lookups with no listener attached.
    target.sm_img = Utils.findRequiredViewAsType(source, R.id.sm_img, "field 'sm_img'", ImageView.class);
    target.getCodeView = Utils.findRequiredViewAsType(source, R.id.liuliangbao_getcode, "field 'getCodeView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiuliangbaoSmActivity target = this.target;
    // A second call finds target null and throws, so listeners are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liuliangbaoSmSsid = null;
    target.liuliangbaoSmName = null;
    target.liuliangbaoSmSid = null;
    target.liuliangbaoSmTel = null;
    target.liuliangbaoSmYzm = null;
    target.liuliangbaoSmGetYzm = null;
    target.liuliangbaoSmSumbit = null;
    target.tvZysx1 = null;
    target.smInfo = null;
    target.webView = null;
    target.smXieyiLl = null;
    target.smLlChk = null;
    target.sm_img = null;
    target.getCodeView = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // the activity.
    liuliangbaoSmGetYzmViewRef.setOnClickListener(null);
    liuliangbaoSmGetYzmViewRef = null;
    liuliangbaoSmSumbitViewRef.setOnClickListener(null);
    liuliangbaoSmSumbitViewRef = null;
    smInfoViewRef.setOnClickListener(null);
    smInfoViewRef = null;
    smLlChkViewRef.setOnClickListener(null);
    smLlChkViewRef = null;

    // Base fields are cleared last, which reverses the constructor's order.
    super.unbind();
  }
}
