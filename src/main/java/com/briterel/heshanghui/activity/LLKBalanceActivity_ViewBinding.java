/*
 * Fills six view fields of the balance screen from the layout under the source view and clears
 * them again in unbind(). There are no click bindings, so unbind() only nulls the fields and then
 * defers to the base binding. A second call throws, because target has already been set to null.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class LLKBalanceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private LLKBalanceActivity target;

  public LLKBalanceActivity_ViewBinding(LLKBalanceActivity target) {
    // The decor view makes the whole window the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public LLKBalanceActivity_ViewBinding(final LLKBalanceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class, so the layout
    // must keep these ids and types.
    target.viewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'viewStub'", ViewStub.class);
    target.liuliangKaCzBtn = Utils.findRequiredViewAsType(source, R.id.liuliangKa_cz_btn, "field 'liuliangKaCzBtn'", Button.class);
    target.liuliangbaoCzSsid2 = Utils.findRequiredViewAsType(source, R.id.liuliangbao_cz_ssid2, "field 'liuliangbaoCzSsid2'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    LLKBalanceActivity target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewStub = null;
    target.liuliangKaCzBtn = null;
    target.liuliangbaoCzSsid2 = null;
    target.recycler = null;
    target.webView = null;
    target.tvInfo = null;

    super.unbind();
  }
}
