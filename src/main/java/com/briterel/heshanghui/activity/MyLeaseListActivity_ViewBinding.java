/*
 * Connects MyLeaseListActivity's tab strip and pager fields to their layout views, and nulls them
 * on unbind. It follows the same pattern as the other activity bindings: the decor view is the
 * default root, and the base class binds first and unbinds last.
 */
package com.briterel.heshanghui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class MyLeaseListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MyLeaseListActivity target;

    @UiThread
    public MyLeaseListActivity_ViewBinding(MyLeaseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyLeaseListActivity_ViewBinding(MyLeaseListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.leaseTab = Utils.findRequiredViewAsType(source, R.id.lease_tab, "field 'leaseTab'", TabLayout.class);
        target.leaseViewPager = Utils.findRequiredViewAsType(source, R.id.lease_viewPager, "field 'leaseViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyLeaseListActivity target = this.target;
        // Calling unbind twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leaseTab = null;
        target.leaseViewPager = null;

        super.unbind();
    }
}
