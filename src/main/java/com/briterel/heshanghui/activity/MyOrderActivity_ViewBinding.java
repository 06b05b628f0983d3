/*
 * Connects MyOrderActivity's tab strip and pager fields to their layout views, and sets them back
 * to null on unbind. By default the views are looked up under the window's decor view. The base
 * class binds before these fields and unbinds after them.
 */
package com.briterel.heshanghui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class MyOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private MyOrderActivity target;

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyOrderActivity_ViewBinding(MyOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.myorderTabs = Utils.findRequiredViewAsType(source, R.id.myorder_tabs, "field 'myorderTabs'", TabLayout.class);
        target.myorderViewPager = Utils.findRequiredViewAsType(source, R.id.myorder_viewPager, "field 'myorderViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyOrderActivity target = this.target;
        // Calling unbind a second time throws, because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myorderTabs = null;
        target.myorderViewPager = null;

        super.unbind();
    }
}
