/*
 * Connects BindDeviceActivity's edit field, button and info text to its layout, and sends bind
 * button clicks to onViewClicked after the base title binding runs. A missing or mistyped view
 * makes the constructor throw. unbind clears the fields and the single listener, then calls the
 * base unbind, and throws if it is called again.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class BindDeviceActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BindDeviceActivity target;

  private View btnQrClickView;

  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.bindDeviceEdit = Utils.findRequiredViewAsType(source, R.id.bind_device_edit, "field 'bindDeviceEdit'", EditText.class);
    // The button is fetched untyped, then cast, so one view serves as both the field and the click
    // source.
    view = Utils.findRequiredView(source, R.id.bind_device_btn_qr, "field 'bindDeviceBtnQr' and method 'onViewClicked'");
    target.bindDeviceBtnQr = Utils.castView(view, R.id.bind_device_btn_qr, "field 'bindDeviceBtnQr'", Button.class);
    btnQrClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindInfo = Utils.findRequiredViewAsType(source, R.id.bind_info, "field 'bindInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    BindDeviceActivity target = this.target;
    // The target is detached before cleanup, so a repeated unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindDeviceEdit = null;
    target.bindDeviceBtnQr = null;
    target.bindInfo = null;

    // Removing the listener stops the button from holding a reference to the activity after
    // unbind.
    btnQrClickView.setOnClickListener(null);
    btnQrClickView = null;

    super.unbind();
  }
}
