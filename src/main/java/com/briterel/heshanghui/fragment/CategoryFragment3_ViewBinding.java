/*
 * Finds a category page's views in the fragment's inflated layout, stores them in the fragment's
 * fields, and sends taps on the three sort buttons to the fragment's single onViewClicked(View).
 * The base constructor fills the title-bar fields first. Unbind clears this level's fields and
 * listeners before the base unbind clears the title bar. Every lookup is required, so a layout
 * that lacks one of these ids, or holds another view type under it, fails when the binding is
 * built.
 */
package com.briterel.heshanghui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseFragment_ViewBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class CategoryFragment3_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Separate from the base class's private reference, and typed as CategoryFragment3, so the
   * page's own fields can be set and cleared here.
   */
  private CategoryFragment3 target;

  private View complexTvSortClickView;
  private View salesTvSortClickView;
  private View priceTvSortClickView;

  public CategoryFragment3_ViewBinding(final CategoryFragment3 target, View source) {
    // Runs the title-bar lookups before any of this page's, so a missing title-bar view fails
    // first.
    super(target, source);

    this.target = target;

    View view;
    target.primaryClassificationRecycler = Utils.findRequiredViewAsType(source, R.id.primary_classification_recycler, "field 'primaryClassificationRecycler'", RecyclerView.class);
    target.secondaryClassificationRecycler = Utils.findRequiredViewAsType(source, R.id.secondary_classification_recycler, "field 'secondaryClassificationRecycler'", RecyclerView.class);
    target.goodsRecycler = Utils.findRequiredViewAsType(source, R.id.goods_recycler, "field 'goodsRecycler'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    // One lookup serves the field, the listener and the view saved for unbind; castView only
    // checks the type of the view already found.
    view = Utils.findRequiredView(source, R.id.complex_tv_sort, "field 'complexTvSort' and method 'onViewClicked'");
    target.complexTvSort = Utils.castView(view, R.id.complex_tv_sort, "field 'complexTvSort'", RadioButton.class);
    complexTvSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same method; p0 is the tapped button, so the fragment tells
        // them apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sales_tv_sort, "field 'salesTvSort' and method 'onViewClicked'");
    target.salesTvSort = Utils.castView(view, R.id.sales_tv_sort, "field 'salesTvSort'", RadioButton.class);
    salesTvSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_tv_sort, "field 'priceTvSort' and method 'onViewClicked'");
    target.priceTvSort = Utils.castView(view, R.id.price_tv_sort, "field 'priceTvSort'", RadioButton.class);
    priceTvSortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.classificationAdv = Utils.findRequiredViewAsType(source, R.id.classification_adv, "field 'classificationAdv'", ImageView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
    target.successView = Utils.findRequiredViewAsType(source, R.id.successView, "field 'successView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryFragment3 target = this.target;
    // Once cleared, target stays null, so a second unbind throws here before anything else is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.primaryClassificationRecycler = null;
    target.secondaryClassificationRecycler = null;
    target.goodsRecycler = null;
    target.smartRefresh = null;
    target.coordinator = null;
    target.complexTvSort = null;
    target.salesTvSort = null;
    target.priceTvSort = null;
    target.classificationAdv = null;
    target.emptyview = null;
    target.successView = null;

    // The listeners hold the fragment through the captured target, so they are removed along with
    // the saved views.
    complexTvSortClickView.setOnClickListener(null);
    complexTvSortClickView = null;
    salesTvSortClickView.setOnClickListener(null);
    salesTvSortClickView = null;
    priceTvSortClickView.setOnClickListener(null);
    priceTvSortClickView = null;

    // Called last, after this level is cleared; the base binding still has its own reference set
    // and clears it there.
    super.unbind();
  }
}
