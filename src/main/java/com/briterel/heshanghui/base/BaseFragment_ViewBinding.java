/*
 * Finds the fragment's title text, back image and search_head text in its inflated layout and
 * stores them in the fragment's fields; unbind sets the same three fields back to null. Each
 * lookup is required and checks the view's type, so every layout bound through this class must
 * hold all three ids with those view types, or construction throws.
 */
package com.briterel.heshanghui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbeza.liuliangdaren.R;

/**
 * Binds the shared title bar of a tab page; page bindings extend it and call it first.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.titlebar_img_back, "field 'mImgBack'", ImageView.class);
    target.search_head = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'search_head'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    // Because target is cleared on the first call, a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mImgBack = null;
    target.search_head = null;
  }
}
