/*
 * Connects the LoginActivity layout's views to the activity's fields and sends clicks on twelve of
 * them to the activity's single onViewClicked method, using ButterKnife's lookup helpers. It
 * implements Unbinder directly and has no parent binding, so only the views listed here are bound.
 * Every lookup is required: a view missing from the layout, or of the wrong type, throws while the
 * binding is constructed. Clicked views are kept in private references. unbind clears the
 * activity's fields, detaches those listeners and can run only once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbeza.liuliangdaren.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind clears it first so that a repeated call is rejected.
   */
  private LoginActivity target;

  /**
   * One reference per clicked view, twelve in all, kept only so unbind can remove listeners. Three
   * of them, register_ll_chk, login_register and login_douyin, have no matching field on the
   * activity.
   */
  private View loginLoginViewRef;
  private View loginForgetViewRef;
  private View loginQqViewRef;
  private View loginWechatViewRef;
  private View loginLlnormalViewRef;
  private View loginLlquickViewRef;
  private View loginTvsendmsgViewRef;
  private View imgBackViewRef;
  private View loginNoPsdViewRef;
  private View registerLlChkViewRef;
  private View loginRegisterViewRef;
  private View loginDouyinViewRef;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The two input fields are only looked up, and no listener is attached to them.
    target.loginEdtTel = Utils.findRequiredViewAsType(source, R.id.login_edt_tel, "field 'loginEdtTel'", EditText.class);
    target.loginEdtPsd = Utils.findRequiredViewAsType(source, R.id.login_edt_psd, "field 'loginEdtPsd'", EditText.class);
    View view;
    // Each clickable view is found as a plain View, cast for the field, saved for unbind and then
    // given a listener. The description string names both the field and the method, so a failed
    // lookup reports which binding needed the view.
    view = Utils.findRequiredView(source, R.id.login_login, "field 'loginLogin' and method 'onViewClicked'");
    target.loginLogin = Utils.castView(view, R.id.login_login, "field 'loginLogin'", TextView.class);
    loginLoginViewRef = view;
    // Every listener forwards the clicked view to onViewClicked, so the activity must branch on
    // the view id. After one click is handled, debouncing ignores further clicks on any debounced
    // view until the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onViewClicked'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    loginForgetViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "field 'loginQq' and method 'onViewClicked'");
    target.loginQq = Utils.castView(view, R.id.login_qq, "field 'loginQq'", ImageView.class);
    loginQqViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'loginWechat' and method 'onViewClicked'");
    target.loginWechat = Utils.castView(view, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    loginWechatViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // loginTvnormal and loginTvquick are bound without listeners, while loginLlnormal and
    // loginLlquick take the clicks.
    target.loginTvnormal = Utils.findRequiredViewAsType(source, R.id.login_tvnormal, "field 'loginTvnormal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_llnormal, "field 'loginLlnormal' and method 'onViewClicked'");
    target.loginLlnormal = Utils.castView(view, R.id.login_llnormal, "field 'loginLlnormal'", LinearLayout.class);
    loginLlnormalViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginTvquick = Utils.findRequiredViewAsType(source, R.id.login_tvquick, "field 'loginTvquick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_llquick, "field 'loginLlquick' and method 'onViewClicked'");
    target.loginLlquick = Utils.castView(view, R.id.login_llquick, "field 'loginLlquick'", LinearLayout.class);
    loginLlquickViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tvsendmsg, "field 'loginTvsendmsg' and method 'onViewClicked'");
    target.loginTvsendmsg = Utils.castView(view, R.id.login_tvsendmsg, "field 'loginTvsendmsg'", TextView.class);
    loginTvsendmsgViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_no_psd, "field 'loginNoPsd' and method 'onViewClicked'");
    target.loginNoPsd = Utils.castView(view, R.id.login_no_psd, "field 'loginNoPsd'", TextView.class);
    loginNoPsdViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement text and registerImg are looked up without listeners.
    target.loginAgreement = Utils.findRequiredViewAsType(source, R.id.login_agreement, "field 'loginAgreement'", TextView.class);
    target.registerImg = Utils.findRequiredViewAsType(source, R.id.register_img, "field 'registerImg'", ImageView.class);
    // This view and the next two are bound for clicks only. Their description names only the
    // method and no activity field receives them, so the private reference used by unbind is their
    // only handle.
    view = Utils.findRequiredView(source, R.id.register_ll_chk, "method 'onViewClicked'");
    registerLlChkViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClicked'");
    loginRegisterViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_douyin, "method 'onViewClicked'");
    loginDouyinViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind twice throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all fifteen fields the constructor assigned, so the activity no longer holds its
    // views after unbind.
    target.loginEdtTel = null;
    target.loginEdtPsd = null;
    target.loginLogin = null;
    target.loginForget = null;
    target.loginQq = null;
    target.loginWechat = null;
    target.loginTvnormal = null;
    target.loginLlnormal = null;
    target.loginTvquick = null;
    target.loginLlquick = null;
    target.loginTvsendmsg = null;
    target.imgBack = null;
    target.loginNoPsd = null;
    target.loginAgreement = null;
    target.registerImg = null;

    // Each of the twelve clicked views has its listener removed, because the listener captures the
    // activity. The reference is then dropped.
    loginLoginViewRef.setOnClickListener(null);
    loginLoginViewRef = null;
    loginForgetViewRef.setOnClickListener(null);
    loginForgetViewRef = null;
    loginQqViewRef.setOnClickListener(null);
    loginQqViewRef = null;
    loginWechatViewRef.setOnClickListener(null);
    loginWechatViewRef = null;
    loginLlnormalViewRef.setOnClickListener(null);
    loginLlnormalViewRef = null;
    loginLlquickViewRef.setOnClickListener(null);
    loginLlquickViewRef = null;
    loginTvsendmsgViewRef.setOnClickListener(null);
    loginTvsendmsgViewRef = null;
    imgBackViewRef.setOnClickListener(null);
    imgBackViewRef = null;
    loginNoPsdViewRef.setOnClickListener(null);
    loginNoPsdViewRef = null;
    registerLlChkViewRef.setOnClickListener(null);
    registerLlChkViewRef = null;
    loginRegisterViewRef.setOnClickListener(null);
    loginRegisterViewRef = null;
    // No base unbind follows, because this binding has no parent binding to release.
    loginDouyinViewRef.setOnClickListener(null);
    loginDouyinViewRef = null;
  }
}
