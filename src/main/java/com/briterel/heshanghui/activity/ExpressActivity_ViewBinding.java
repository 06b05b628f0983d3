/*
 * Connects ExpressActivity's view fields to its layout. The one-argument constructor searches
 * under the window's decor view, and each lookup is required and typed, so a missing id or a wrong
 * view class fails while binding. unbind clears those fields and then calls the base binding.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

public class ExpressActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ExpressActivity target;

  public ExpressActivity_ViewBinding(ExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpressActivity_ViewBinding(ExpressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.expressRvdata = Utils.findRequiredViewAsType(source, R.id.express_rvdata, "field 'expressRvdata'", LD_EmptyRecycleView.class);
    target.expressType = Utils.findRequiredViewAsType(source, R.id.express_type, "field 'expressType'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.copyBtn, "field 'copyBtn'", TextView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
  }

  /**
   * target is nulled first, so a second call throws instead of clearing twice. The base unbind
   * runs last, after this class's own fields are cleared.
   */
  @Override
  public void unbind() {
    ExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressRvdata = null;
    target.expressType = null;
    target.copyBtn = null;
    target.emptyTitle = null;
    target.emptyview = null;

    super.unbind();
  }
}
