/*
 * Finds the title-bar views in an activity's view tree, keeps the title and right-hand views in
 * the activity's fields, and sends taps on the back image, right text and right image to
 * onBackClick, onTvRClick and onImgRClick. The three clickable views are also held here, because
 * unbind must detach their listeners after it nulls the activity's fields.
 */
package com.briterel.heshanghui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbeza.liuliangdaren.R;

/**
 * Binds the shared title bar; screen bindings extend it and call it first.
 */
public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  private View backView;
  private View rightTextView;
  private View rightImageView;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_img_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops a click that comes before its re-enable task has run, so a
    // quick double tap on back reaches onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_title, "field 'mTvTitle'", TextView.class);
    // One lookup serves both the field and the listener; castView only checks the type of the view
    // already found.
    view = Utils.findRequiredView(source, R.id.titlebar_tv_right, "field 'mTvRight' and method 'onTvRClick'");
    target.mTvRight = Utils.castView(view, R.id.titlebar_tv_right, "field 'mTvRight'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvRClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_img_right, "field 'mImgRight' and method 'onImgRClick'");
    target.mImgRight = Utils.castView(view, R.id.titlebar_img_right, "field 'mImgRight'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgRClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mImgRight = null;

    // Each anonymous listener captures target, so removing it stops the view from holding the
    // activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
