/*
 * Connects MyLeaseFragment's five annotated view fields to views found by id in the inflated
 * layout, and clears them again in unbind. findRequiredViewAsType throws with a message naming the
 * field if a view is missing or of the wrong type, so the layout must contain every id. unbind
 * works only once: it drops the target before nulling the fields, and a second call throws.
 */
package com.briterel.heshanghui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class MyLeaseFragment_ViewBinding implements Unbinder {
  private MyLeaseFragment target;

  public MyLeaseFragment_ViewBinding(MyLeaseFragment target, View source) {
    this.target = target;

    target.leaseRecycle = Utils.findRequiredViewAsType(source, R.id.lease_recycle, "field 'leaseRecycle'", LD_EmptyRecycleView.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLeaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leaseRecycle = null;
    target.emptyImage = null;
    target.emptyTitle = null;
    target.emptyview = null;
    target.refreshLayout = null;
  }
}
