package com.briterel.heshanghui.base;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen under the shared title bar (layout_title_bar): back button, title, and a right-hand
 * text and image button, both hidden until a screen shows them.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    protected TextView mTvTitle;
    protected TextView mTvRight;
    protected ImageView mImgRight;
    protected int pageNum = 1;
    protected int pageSize = 10;
    /**
     * Request parameters kept across requests; each request overwrites the keys it sends.
     */
    protected Map<String, Object> params = new HashMap<>();

    /**
     * The title-bar back button. Hides the keyboard; closes the screen only when the screen does
     * not override this (screens that do close it themselves, or go back inside a web page).
     */
    protected void onBackClick() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (!overridesBackClick()) finish();
    }

    private boolean overridesBackClick() {
        for (Class<?> c = getClass(); c != BaseTitleActivity.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onBackClick");
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    protected void onTvRClick() {
    }

    protected void onImgRClick() {
    }

    /**
     * Reloads the screen's data; screens with data to reload override it.
     */
    protected void reloadData() {
    }
}
