/*
 * Attaches LiuLiangBaoPayActivity's view fields to the views in its layout and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view. Each lookup
 * requires the id to exist with the given view type, and the quoted field name is used in the
 * error it raises otherwise.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LiuLiangBaoPayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LiuLiangBaoPayActivity target;

  public LiuLiangBaoPayActivity_ViewBinding(LiuLiangBaoPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuLiangBaoPayActivity_ViewBinding(LiuLiangBaoPayActivity target, View source) {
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
    LiuLiangBaoPayActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSure = null;
    target.tvPrice = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.llWeixin = null;
    target.llAlipay = null;
    target.llAll = null;

    // The parent's bindings are released last, after this class's own fields are nulled.
    super.unbind();
  }
}
