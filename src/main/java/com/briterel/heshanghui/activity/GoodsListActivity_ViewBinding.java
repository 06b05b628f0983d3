/*
 * Connects GoodsListActivity's view fields to the views of its layout and routes their clicks to
 * the activity. The constructor looks up each view by id and assigns it to the matching field. For
 * the ten clickable views, it also keeps the view in a ClickView field and sets a debouncing click
 * listener. unbind undoes all of this: it clears the activity's fields, detaches and drops each
 * listener, then lets the base class clear its own bindings. A binding can be unbound only once.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.briterel.heshanghui.view.LD_EmptyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renbeza.liuliangdaren.R;

public class GoodsListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind is detected.
   */
  private GoodsListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's own
   * fields have been nulled.
   */
  private View searchHeadClickView;
  private View allTvSynthesizeClickView;
  private View allTvPriceClickView;
  private View allTvSalesClickView;
  private View allTvTimeClickView;
  private View goodsTvSynthesizeClickView;
  private View goodsTvPriceClickView;
  private View goodsTvStoreClickView;
  private View goodsTvSelfClickView;
  private View goodsTvSelectClickView;

  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if search_head is not in the layout; the description text names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.search_head, "field 'searchHead' and method 'onViewClicked'");
    // castView throws if the view is not a TextView.
    target.searchHead = Utils.castView(view, R.id.search_head, "field 'searchHead'", TextView.class);
    searchHeadClickView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // search_head calls the no-argument onViewClicked. All the other clickable views below
        // call onViewClicked(View) with the clicked view, so that method must tell them apart by
        // id.
        target.onViewClicked();
      }
    });
    // A view without a handler is only looked up and cast.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", RelativeLayout.class);
    // The four all_tv radio buttons and the five goods_tv radio buttons are bound the same way,
    // and all share the onViewClicked(View) handler.
    view = Utils.findRequiredView(source, R.id.all_tv_synthesize, "field 'allTvSynthesize' and method 'onViewClicked'");
    target.allTvSynthesize = Utils.castView(view, R.id.all_tv_synthesize, "field 'allTvSynthesize'", RadioButton.class);
    allTvSynthesizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv_Price, "field 'allTvPrice' and method 'onViewClicked'");
    target.allTvPrice = Utils.castView(view, R.id.all_tv_Price, "field 'allTvPrice'", RadioButton.class);
    allTvPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv_sales, "field 'allTvSales' and method 'onViewClicked'");
    target.allTvSales = Utils.castView(view, R.id.all_tv_sales, "field 'allTvSales'", RadioButton.class);
    allTvSalesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv_time, "field 'allTvTime' and method 'onViewClicked'");
    target.allTvTime = Utils.castView(view, R.id.all_tv_time, "field 'allTvTime'", RadioButton.class);
    allTvTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both sort-menu groups, the list recycler, the refresh layout, the empty view and the
    // business recycler are required as well; any missing id stops the binding with an exception.
    target.goodsRgSortmenu = Utils.findRequiredViewAsType(source, R.id.goods_rg_sortmenu, "field 'goodsRgSortmenu'", RadioGroup.class);
    target.allTvSortmenu = Utils.findRequiredViewAsType(source, R.id.all_tv_sortmenu, "field 'allTvSortmenu'", RadioGroup.class);
    target.goodsListRecycler = Utils.findRequiredViewAsType(source, R.id.goods_list_recycler, "field 'goodsListRecycler'", LD_EmptyRecycleView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'emptyview'", RelativeLayout.class);
    // businessRecycler is found by the id goods_businesslist_recycler, whose name differs from the
    // field's.
    target.businessRecycler = Utils.findRequiredViewAsType(source, R.id.goods_businesslist_recycler, "field 'businessRecycler'", LD_EmptyRecycleView.class);
    view = Utils.findRequiredView(source, R.id.goods_tv_synthesize, "field 'goodsTvSynthesize' and method 'onViewClicked'");
    target.goodsTvSynthesize = Utils.castView(view, R.id.goods_tv_synthesize, "field 'goodsTvSynthesize'", RadioButton.class);
    goodsTvSynthesizeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_tv_Price, "field 'goodsTvPrice' and method 'onViewClicked'");
    target.goodsTvPrice = Utils.castView(view, R.id.goods_tv_Price, "field 'goodsTvPrice'", RadioButton.class);
    goodsTvPriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_tv_store, "field 'goodsTvStore' and method 'onViewClicked'");
    target.goodsTvStore = Utils.castView(view, R.id.goods_tv_store, "field 'goodsTvStore'", RadioButton.class);
    goodsTvStoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_tv_self, "field 'goodsTvSelf' and method 'onViewClicked'");
    target.goodsTvSelf = Utils.castView(view, R.id.goods_tv_self, "field 'goodsTvSelf'", RadioButton.class);
    goodsTvSelfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_tv_select, "field 'goodsTvSelect' and method 'onViewClicked'");
    target.goodsTvSelect = Utils.castView(view, R.id.goods_tv_select, "field 'goodsTvSelect'", RadioButton.class);
    goodsTvSelectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsListActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields means the activity no longer refers to its layout's views.
    target.searchHead = null;
    target.titlebar = null;
    target.allTvSynthesize = null;
    target.allTvPrice = null;
    target.allTvSales = null;
    target.allTvTime = null;
    target.goodsRgSortmenu = null;
    target.allTvSortmenu = null;
    target.goodsListRecycler = null;
    target.refreshLayout = null;
    target.emptyview = null;
    target.businessRecycler = null;
    target.goodsTvSynthesize = null;
    target.goodsTvPrice = null;
    target.goodsTvStore = null;
    target.goodsTvSelf = null;
    target.goodsTvSelect = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the activity.
    searchHeadClickView.setOnClickListener(null);
    searchHeadClickView = null;
    allTvSynthesizeClickView.setOnClickListener(null);
    allTvSynthesizeClickView = null;
    allTvPriceClickView.setOnClickListener(null);
    allTvPriceClickView = null;
    allTvSalesClickView.setOnClickListener(null);
    allTvSalesClickView = null;
    allTvTimeClickView.setOnClickListener(null);
    allTvTimeClickView = null;
    goodsTvSynthesizeClickView.setOnClickListener(null);
    goodsTvSynthesizeClickView = null;
    goodsTvPriceClickView.setOnClickListener(null);
    goodsTvPriceClickView = null;
    goodsTvStoreClickView.setOnClickListener(null);
    goodsTvStoreClickView = null;
    goodsTvSelfClickView.setOnClickListener(null);
    goodsTvSelfClickView = null;
    goodsTvSelectClickView.setOnClickListener(null);
    goodsTvSelectClickView = null;

    // The base class clears its bindings last, after this class's own fields are gone.
    super.unbind();
  }
}
