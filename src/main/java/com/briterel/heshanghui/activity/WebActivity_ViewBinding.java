/*
 * Binds WebActivity's web view, empty-state layout and title bar after the base title views, and
 * clears them again in unbind. Each lookup fails at bind time if the id is missing or the view has
 * another class.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class WebActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WebActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webview'", WebView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.emptyLayout = null;
    target.titlebar = null;

    // The base class clears its own title view fields after this screen's fields.
    super.unbind();
  }
}
