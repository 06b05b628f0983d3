/*
 * Generated ButterKnife binding for LLBLeaseDetailActivity. The constructor finds each view,
 * stores it in the activity's fields, and routes the customer-service icon and lease button taps
 * to onViewClicked. unbind undoes all of this.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LLBLeaseDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LLBLeaseDetailActivity target;

  /**
   * Kept only so unbind can detach the customer-service icon's listener; view7f080650 does the
   * same for the lease button.
   */
  private View view7f0805eb;

  private View view7f080650;

  public LLBLeaseDetailActivity_ViewBinding(LLBLeaseDetailActivity target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the window, including
    // the title bar, are found.
    this(target, target.getWindow().getDecorView());
  }

  public LLBLeaseDetailActivity_ViewBinding(final LLBLeaseDetailActivity target, View source) {
    // The base class binds its own title-bar views before this class binds its fields.
    super(target, source);

    this.target = target;

    // Throws if the ID is missing or the view has the wrong type; the quoted string names the
    // field in that error.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_img_kefu, "field 'titlebarImgKefu' and method 'onViewClicked'");
    target.titlebarImgKefu = Utils.castView(view, R.id.titlebar_img_kefu, "field 'titlebarImgKefu'", ImageView.class);
    view7f0805eb = view;
    // The debouncing listener drops rapid repeat taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productTitle = Utils.findRequiredViewAsType(source, R.id.product_title, "field 'productTitle'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.tvLeasePrice = Utils.findRequiredViewAsType(source, R.id.tv_lease_pirce, "field 'tvLeasePrice'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.tv_lease, "field 'tvLease' and method 'onViewClicked'");
    target.tvLease = Utils.castView(view, R.id.tv_lease, "field 'tvLease'", TextView.class);
    view7f080650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.productCommission = Utils.findRequiredViewAsType(source, R.id.product_commission, "field 'productCommission'", TextView.class);
    // This view's ID comes from the com.gxz resource class, not the app's own R.
    target.scrollView = Utils.findRequiredViewAsType(source, com.gxz.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.llb_lease_ll = Utils.findRequiredViewAsType(source, R.id.llb_lease_ll, "field 'llb_lease_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LLBLeaseDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.titlebarImgKefu = null;
    target.productTitle = null;
    target.productPrice = null;
    target.tvLeasePrice = null;
    target.webView = null;
    target.tvLease = null;
    target.productCommission = null;
    target.scrollView = null;
    target.llb_lease_ll = null;

    // Clearing the listeners stops the views from holding references back to the activity.
    view7f0805eb.setOnClickListener(null);
    view7f0805eb = null;
    view7f080650.setOnClickListener(null);
    view7f080650 = null;

    super.unbind();
  }
}
