/*
 * Connects ExpressCompanyActivity's recycler and empty-state views to its layout. The one-argument
 * constructor looks them up under the window's decor view. Each lookup is required and typed, so a
 * missing id or a wrong class fails during binding.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

public class ExpressCompanyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ExpressCompanyActivity target;

  public ExpressCompanyActivity_ViewBinding(ExpressCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressCompanyActivity_ViewBinding(ExpressCompanyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", LD_EmptyRecycleView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
  }

  /**
   * Clears this class's four fields before the base unbind. A repeat call throws because target
   * was already nulled.
   */
  @Override
  public void unbind() {
    ExpressCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyImage = null;
    target.emptyTitle = null;
    target.emptyview = null;

    super.unbind();
  }
}
