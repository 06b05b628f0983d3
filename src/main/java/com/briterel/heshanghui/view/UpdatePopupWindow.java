package com.briterel.heshanghui.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.briterel.heshanghui.model.VersionModel;
import com.renbeza.liuliangdaren.R;

/**
 * New-version dialog. "立即更新" opens the app's store page; the close link is shown only for an
 * optional update, so a forced update cannot be closed.
 */
public class UpdatePopupWindow extends BasePopupWomdow {

    private View close;
    private TextView content;
    private boolean showClose;

    public UpdatePopupWindow(Activity activity, Window window) {
        onCreat(activity);
        dimBehind(window);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_update;
    }

    @Override
    protected void initView(View view) {
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        content = view.findViewById(R.id.popup_update_content);
        close = view.findViewById(R.id.popup_update_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.popup_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "未找到应用市场", Toast.LENGTH_SHORT).show();
                }
                if (showClose) {
                    dismiss();
                }
            }
        });
    }

    public void setCloseShow(boolean showClose, VersionModel model) {
        this.showClose = showClose;
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        content.setText("新版本（" + model._versioncode + "）已发布，" + (showClose ? "建议更新后使用。" : "请更新后继续使用。"));
    }
}
