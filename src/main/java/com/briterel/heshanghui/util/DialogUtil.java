/*
 * Keeps at most one loading dialog at a time in a static field shared by every caller, plus a
 * static helper that builds custom dialogs without showing them. showDialog creates and shows the
 * loading dialog only when none is held; dismissDialog or a user cancel clears the field so the
 * next showDialog builds a new one. Because the field is static, one screen can dismiss a dialog
 * that another screen opened.
 */
package com.briterel.heshanghui.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renbeza.liuliangdaren.R;

import java.util.Objects;

/**
 * 加载等待dialog工具类
 */

public class DialogUtil {

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls create only
     * one instance.
     */
    private static DialogUtil dialogUtil;

    public static synchronized DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * Static, so it outlives instances and stays tied to the context of whichever call created it.
     */
    private static Dialog loadingDialog;

    /**
     * 显示加载框
     * @param context
     */
    public void showDialog(Context context) {
        // Repeated calls while a dialog is held do nothing, so loading indicators never stack.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(context, R.style.loading_dialog);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The identity check keeps a late cancel of an old dialog from clearing a
                    // newer one.
                    if (loadingDialog == dialog) {
                        loadingDialog = null;
                    }
                }
            });
            // The progress layout is set only on KitKat and above; on older versions the dialog
            // shows with no content view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Objects.requireNonNull(loadingDialog.getWindow()).setContentView(R.layout.dialog_progressbar);
            }
            loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载框
     * @param context
     */
    public void dismissDialog(Context context) {
        // A no-op when nothing is held; the context argument is not read.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     *创建自定义dialog
     * @param context
     * @param dialogId
     * @return
     */
    public static Dialog createDesignDialog(Context context,int dialogId){
        Dialog dialog = new Dialog(context,R.style.loading_dialog);
        // Cannot be closed with back; the caller shows and dismisses it, and the shared loading
        // field is untouched.
        dialog.setCancelable(false);
        dialog.setContentView(LayoutInflater.from(context).inflate(dialogId,null),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

}
