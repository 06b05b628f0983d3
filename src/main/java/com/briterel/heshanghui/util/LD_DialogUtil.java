/*
 * Static shortcuts that configure an LD_AlertDialog.Builder with a title, buttons and either a
 * message or a custom view, create the dialog and show it at once; one more helper does the same
 * for an LD_ActionSheet. None return the dialog, so callers cannot dismiss it later and rely on
 * the button listeners and the dialog's own behaviour. The overloads differ only in which builder
 * options they set.
 */
package com.briterel.heshanghui.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.briterel.heshanghui.view.LD_ActionSheet;
import com.briterel.heshanghui.view.LD_AlertDialog;

public class LD_DialogUtil {
    /**
     * Two-button dialog around a custom view; with isSystem true the window becomes a system alert
     * so it can appear outside an activity, which the platform allows only with the
     * draw-over-other-apps permission.
     */
    public static void showDialog(Context context, String title, View contentView, String positiveString, DialogInterface.OnClickListener positiveListner, String negativeString, DialogInterface.OnClickListener negativeListner, boolean isSystem) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setNegativeButton(negativeString, negativeListner).setContentView(contentView);
        LD_AlertDialog dialog = builder.create();
        if (isSystem) {
            // The type is changed after create and before show, because the window is added only
            // when shown.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    /**
     * Two-button dialog with plain message text instead of a view.
     */
    public static void showDialog(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positiveListner, String negativeString, DialogInterface.OnClickListener negativeListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setNegativeButton(negativeString, negativeListner).setMessage(message);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same as the custom-view overload above with isSystem false.
     */
    public static void showDialog(Context context, String title, View view, String positiveString, DialogInterface.OnClickListener positiveListner, String negativeString, DialogInterface.OnClickListener negativeListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setNegativeButton(negativeString, negativeListner).setContentView(view);
        LD_AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Identical to the previous overload except that setNotNeedDismiss(true) is passed; what that
     * flag changes is decided inside LD_AlertDialog.
     */
    public static void showNoDissDialog(Context context, String title, View view, String positiveString, DialogInterface.OnClickListener positiveListner, String negativeString, DialogInterface.OnClickListener negativeListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setNegativeButton(negativeString, negativeListner).setNotNeedDismiss(true)
                .setContentView(view);
        LD_AlertDialog dialog = builder.create();

        dialog.show();
    }

    /**
     * Single-button message dialog; no negative button is set here.
     */
    public static void showDialog(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positiveListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setMessage(message);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showDialog(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positiveListner, boolean isCancled) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setMessage(message);
        // isCancled goes straight to setCanceled; overloads that do not call setCanceled leave the
        // builder's default.
        builder.setCanceled(isCancled);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Single-button message dialog that combines setNotNeedDismiss(true) with setCanceled(false).
     */
    public static void showNoHideDialog(Context context, String title, String message, String positiveString, DialogInterface.OnClickListener positiveListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setNotNeedDismiss(true).setCanceled(false).setMessage(message);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Like the single-button message dialog, with the message gravity passed through
     * setTextGravity.
     */
    public static void showDialog(Context context, String title, String message, int gravity, String positiveString, DialogInterface.OnClickListener positiveListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setMessage(message).setTextGravity(gravity);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Adds keyword and keyWordColor, passed together to setKeyWordAndColor, on top of the gravity
     * overload.
     */
    public static void showDialog(Context context, String title, String message, String keyword, int keyWordColor, int gravity, String positiveString, DialogInterface.OnClickListener positiveListner) {
        LD_AlertDialog.Builder builder = new LD_AlertDialog.Builder(context);
        builder.setTitle(title).setPositiveButton(positiveString, positiveListner)
                .setMessage(message).setTextGravity(gravity).setKeyWordAndColor(keyword, keyWordColor);
        LD_AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showActionSheet(Context context, String cancelString, LD_ActionSheet.Builder.OnActionSheetselectListener listener, String... item) {
        LD_ActionSheet.Builder builder = new LD_ActionSheet.Builder(context);
        // With no items the varargs arrive as an empty array, not null.
        builder.setcancelString(cancelString).setItems(item).setListner(listener);
        LD_ActionSheet actionSheet = builder.create();
        actionSheet.show();
    }
}
