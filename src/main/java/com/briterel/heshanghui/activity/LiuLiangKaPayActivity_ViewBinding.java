/*
 * Binds LiuLiangKaPayActivity's view fields to its layout and releases them on unbind. The
 * single-argument constructor looks in the activity window's decor view. Every lookup insists that
 * the id is present with the expected view type, and the quoted field name appears in the error
 * raised when it is not.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LiuLiangKaPayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LiuLiangKaPayActivity target;

  public LiuLiangKaPayActivity_ViewBinding(LiuLiangKaPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuLiangKaPayActivity_ViewBinding(LiuLiangKaPayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.ivZhifubao = Utils.findRequiredViewAsType(source, R.id.iv_zhifubao, "field 'ivZhifubao'", ImageView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiuLiangKaPayActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.tvPrice = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.llWeixin = null;
    target.llAlipay = null;
    target.llAll = null;

    // This class's fields are cleared before the parent releases its own.
    super.unbind();
  }
}
