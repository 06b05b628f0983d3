/*
 * Connects BindCardIdActivity's fields to its layout and sends clicks on the scan icon and the
 * bind button to its onViewClicked, after the base title binding has bound its own views. The
 * constructor resolves every required id and throws if a view is missing or has the wrong type.
 * unbind nulls the fields, removes both listeners and then runs the base unbind; a second call
 * throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class BindCardIdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BindCardIdActivity target;

  /**
   * These references exist only so unbind can detach the listeners later.
   */
  private View scanClickView;
  private View btnQrClickView;

  public BindCardIdActivity_ViewBinding(BindCardIdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindCardIdActivity_ViewBinding(final BindCardIdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", TextView.class);
    target.titlebarImgKefu = Utils.findRequiredViewAsType(source, R.id.titlebar_img_kefu, "field 'titlebarImgKefu'", ImageView.class);
    target.bindDeviceEdit = Utils.findRequiredViewAsType(source, R.id.bind_device_edit, "field 'bindDeviceEdit'", EditText.class);
    // The scan icon is fetched untyped so the same view can become the typed field after castView
    // and also carry the click listener.
    view = Utils.findRequiredView(source, R.id.bind_device_iv_scan, "field 'bindDeviceIvScan' and method 'onViewClicked'");
    target.bindDeviceIvScan = Utils.castView(view, R.id.bind_device_iv_scan, "field 'bindDeviceIvScan'", ImageView.class);
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_device_btn_qr, "field 'bindDeviceBtnQr' and method 'onViewClicked'");
    target.bindDeviceBtnQr = Utils.castView(view, R.id.bind_device_btn_qr, "field 'bindDeviceBtnQr'", Button.class);
    btnQrClickView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps on the bind button, which
    // could otherwise send duplicate bind requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardIdActivity target = this.target;
    // The target is cleared first, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHead = null;
    target.titlebarImgKefu = null;
    target.bindDeviceEdit = null;
    target.bindDeviceIvScan = null;
    target.bindDeviceBtnQr = null;

    scanClickView.setOnClickListener(null);
    scanClickView = null;
    btnQrClickView.setOnClickListener(null);
    btnQrClickView = null;

    // The base class's fields are released after this subclass's own.
    super.unbind();
  }
}
