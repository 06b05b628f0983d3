/*
 * Finds the recycler and emptyview views of LiuliangbaoRecordActivity under the given root and
 * assigns them to its fields, then clears them in unbind. Both lookups are required, so the layout
 * must be set before construction. The one-argument constructor searches the window's decor view,
 * and a second unbind throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

public class LiuliangbaoRecordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LiuliangbaoRecordActivity target;

  public LiuliangbaoRecordActivity_ViewBinding(LiuliangbaoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuliangbaoRecordActivity_ViewBinding(LiuliangbaoRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", LD_EmptyRecycleView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiuliangbaoRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyview = null;

    super.unbind();
  }
}
