/*
 * Connects MyLeaseActivity2's three view fields to their layout views when the screen is built,
 * and clears them again on unbind. Views are looked up by id under the window's decor view unless
 * another root is passed in. The base class's bindings are set up first and released last.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class MyLeaseActivity2_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MyLeaseActivity2 target;

    @UiThread
    public MyLeaseActivity2_ViewBinding(MyLeaseActivity2 target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLeaseActivity2_ViewBinding(MyLeaseActivity2 target, View source) {
        super(target, source);

        this.target = target;

        target.leaseRecycle = Utils.findRequiredViewAsType(source, R.id.lease_recycle, "field 'leaseRecycle'", LD_EmptyRecycleView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyLeaseActivity2 target = this.target;
        // A second unbind fails fast instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leaseRecycle = null;
        target.smartRefresh = null;
        target.emptyview = null;

        // The parent bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
