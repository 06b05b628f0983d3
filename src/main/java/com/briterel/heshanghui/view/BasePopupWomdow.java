/*
 * Subclasses set their own fields first and then call onCreat, which inflates their layout,
 * applies full-screen defaults and hands the view to initView; showAtLocation and dismiss dim and
 * restore the window registered through dimBehind.
 */
package com.briterel.heshanghui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built from getPopupLayout(): full screen, focusable, closed by a touch outside. A popup
 * given a window through dimBehind darkens that window while it is shown.
 */
public abstract class BasePopupWomdow extends PopupWindow {

    protected Activity context;
    private Window dimWindow;

    protected void onCreat(Activity activity) {
        context = activity;
        View view = LayoutInflater.from(activity).inflate(getPopupLayout(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key close the popup on
        // older Android versions; color 0 keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        // Runs last so a subclass can replace the size defaults set above.
        initView(view);
    }

    protected abstract int getPopupLayout();

    protected abstract void initView(View view);

    protected void dimBehind(Window window) {
        dimWindow = window;
    }

    private void setWindowAlpha(float alpha) {
        if (dimWindow != null) {
            WindowManager.LayoutParams lp = dimWindow.getAttributes();
            lp.alpha = alpha;
            dimWindow.setAttributes(lp);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Alpha 0.5 is set after the popup is shown and reset to 1 in dismiss; without a dimBehind
        // call both steps do nothing.
        setWindowAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        setWindowAlpha(1f);
    }
}
