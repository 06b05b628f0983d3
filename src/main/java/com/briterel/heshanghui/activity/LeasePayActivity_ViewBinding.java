/*
 * Binds LeasePayActivity's view fields by looking up each required id in a source view and casting
 * it to the declared widget type, then clears them again on unbind. Construction runs the base
 * binding first, and unbind clears this class's fields before handing over to the base.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LeasePayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LeasePayActivity target;

  public LeasePayActivity_ViewBinding(LeasePayActivity target) {
    // The window's decor view is the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public LeasePayActivity_ViewBinding(LeasePayActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.ivZhifubaoMy = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao_my, "field 'ivZhifubaoMy'", ImageView.class);
    target.llAliMy = Utils.findRequiredViewAsType(source, R.id.ll_aliMy, "field 'llAliMy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeasePayActivity target = this.target;
    // target is set to null before the fields, so a second unbind call is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.tvPrice = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.llWeixin = null;
    target.llAlipay = null;
    target.llAll = null;
    target.ivZhifubaoMy = null;
    target.llAliMy = null;

    super.unbind();
  }
}
