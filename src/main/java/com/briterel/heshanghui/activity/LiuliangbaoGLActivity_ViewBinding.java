/*
 * Finds the recycler, add_device and emptyview views of LiuliangbaoGLActivity under the given root
 * and assigns them to its fields. It also routes clicks on add_device to the activity's
 * onViewClicked. Every lookup is required, so the content view must already be set when the
 * constructor runs. unbind reverses all of it and may run only once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.renbeza.liuliangdaren.R;

public class LiuliangbaoGLActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LiuliangbaoGLActivity target;

  /**
   * Keeps the clicked view so unbind can remove its listener later.
   */
  private View view2131296313;

  public LiuliangbaoGLActivity_ViewBinding(LiuliangbaoGLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuliangbaoGLActivity_ViewBinding(final LiuliangbaoGLActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", LD_EmptyRecycleView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_device, "field 'addDevice' and method 'onViewClicked'");
    target.addDevice = Utils.castView(view, R.id.add_device, "field 'addDevice'", TextView.class);
    view2131296313 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which forwards
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LiuliangbaoGLActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.addDevice = null;
    target.emptyview = null;

    // Removing the listener drops its captured reference to the activity.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;

    super.unbind();
  }
}
