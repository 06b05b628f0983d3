/*
 * Connects the views of the return-application layout to ApplyReturnActivity's fields and sends
 * clicks on the reason view and the submit view to the activity's onViewClicked, then undoes this
 * on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * constructor first lets the base title binding bind its own views, then resolves each id, and
 * ButterKnife throws if a required view is missing or has the wrong type. unbind works once: it
 * detaches the target first, so a second call throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class ApplyReturnActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ApplyReturnActivity target;

  /**
   * Both click views are kept here so unbind can remove their listeners after the activity's
   * fields have been nulled.
   */
  private View tvWhyClickView;
  private View tvSumbitClickView;

  public ApplyReturnActivity_ViewBinding(ApplyReturnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyReturnActivity_ViewBinding(final ApplyReturnActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgPro = Utils.findRequiredViewAsType(source, R.id.imgPro, "field 'imgPro'", ImageView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_proName, "field 'tvProName'", TextView.class);
    target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tv_skuName, "field 'tvSkuName'", TextView.class);
    target.recyclerPro = Utils.findRequiredViewAsType(source, R.id.recyclerPro, "field 'recyclerPro'", RecyclerView.class);
    // The view is looked up untyped and cast afterwards because the same object serves as both the
    // typed field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_why, "field 'tvWhy' and method 'onViewClicked'");
    target.tvWhy = Utils.castView(view, R.id.tv_why, "field 'tvWhy'", TextView.class);
    tvWhyClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtInfo = Utils.findRequiredViewAsType(source, R.id.edt_info, "field 'edtInfo'", EditText.class);
    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'recyclerImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_sumbit, "field 'tvSumbit' and method 'onViewClicked'");
    target.tvSumbit = Utils.castView(view, R.id.tv_sumbit, "field 'tvSumbit'", TextView.class);
    tvSumbitClickView = view;
    // Both listeners call the same onViewClicked, and the activity tells them apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOnePro = Utils.findRequiredViewAsType(source, R.id.ll_one_pro, "field 'llOnePro'", LinearLayout.class);
    target.edtPrice = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edtPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    ApplyReturnActivity target = this.target;
    // The target is nulled before its fields are cleared, so a repeated unbind fails here instead
    // of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPro = null;
    target.tvProName = null;
    target.tvSkuName = null;
    target.recyclerPro = null;
    target.tvWhy = null;
    target.edtInfo = null;
    target.recyclerImg = null;
    target.tvSumbit = null;
    target.llOnePro = null;
    target.edtPrice = null;

    // Removing the listeners stops the views from keeping the anonymous classes, and through them
    // the activity, reachable.
    tvWhyClickView.setOnClickListener(null);
    tvWhyClickView = null;
    tvSumbitClickView.setOnClickListener(null);
    tvSumbitClickView = null;

    // The base binding clears its own title views last, after this subclass's fields.
    super.unbind();
  }
}
