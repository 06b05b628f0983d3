/*
 * Connects LLBListActivity's annotated view fields to views looked up by id, and later clears
 * them. The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor lets the base title bindings run first, then looks up each required view and fails
 * if an id is missing or has the wrong type. unbind nulls every field and may only be called once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class LLBListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Held from binding until unbind. A null value afterwards marks the bindings as already
     * cleared.
     */
    private LLBListActivity target;

    public LLBListActivity_ViewBinding(LLBListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LLBListActivity_ViewBinding(LLBListActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup must find a view of the stated class. The quoted field name appears in the
        // error message when it does not.
        target.goodsListRecycler = Utils.findRequiredViewAsType(source, R.id.goods_list_recycler, "field 'goodsListRecycler'", LD_EmptyRecycleView.class);
        target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.empty_title, "field 'emptyTitle'", TextView.class);
        target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", TextView.class);
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.allTvSortmenu = Utils.findRequiredViewAsType(source, R.id.all_tv_sortmenu, "field 'allTvSortmenu'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        LLBListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsListRecycler = null;
        target.emptyTitle = null;
        target.emptyview = null;
        target.refreshLayout = null;
        target.searchHead = null;
        target.emptyImage = null;
        target.allTvSortmenu = null;

        // The base title bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
