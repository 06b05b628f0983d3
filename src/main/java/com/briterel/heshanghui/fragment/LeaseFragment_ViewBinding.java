/*
 * Connects LeaseFragment's five view fields to the views with matching ids inside a source view,
 * and disconnects them again. The constructor looks up each id, and the lookup throws if a view is
 * missing or has the wrong type. unbind sets every field and the stored target to null, and a
 * second call throws.
 */
package com.briterel.heshanghui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbeza.liuliangdaren.R;

public class LeaseFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private LeaseFragment target;

  public LeaseFragment_ViewBinding(LeaseFragment target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // The layout id is spelled tv_lease_pirce, and it fills the tvLeasePrice field.
    target.tvLeasePrice = Utils.findRequiredViewAsType(source, R.id.tv_lease_pirce, "field 'tvLeasePrice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    LeaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail the guard above.
    this.target = null;

    target.productImg = null;
    target.productTitle = null;
    target.productPrice = null;
    target.tvLeasePrice = null;
    target.webView = null;
  }
}
