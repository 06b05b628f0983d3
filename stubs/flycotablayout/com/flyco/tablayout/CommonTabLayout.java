// Working replacement for FlycoTabLayout's CommonTabLayout: a row of equal tabs, each an optional
// selected/unselected icon over a title, with a number badge (showMsg/hideMsg). A tap selects the tab and
// tells the listener; setCurrentTab only selects.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    /**
     * Title colours are fixed here and there is no indicator. The FlycoTabLayout class takes such
     * styling from its tl_ XML attributes, for example tl_textSelectColor, but this constructor
     * only passes the attributes on to FrameLayout.
     */
    private static final int SELECTED = 0xFFFF6A00, UNSELECTED = 0xFF666666;
    private final LinearLayout row;
    private final float density;
    private ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> data) {
        tabs = data;
        row.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            CustomTabEntity entity = data.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            if (entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0) tab.addView(new ImageView(getContext()), dp(24), dp(24));
            TextView title = new TextView(getContext());
            title.setText(entity.getTabTitle());
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            TextView badge = new TextView(getContext());
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable round = new GradientDrawable();
            round.setColor(Color.RED);
            round.setCornerRadius(dp(8));
            badge.setBackground(round);
            badge.setVisibility(GONE);
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(tab, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.leftMargin = dp(20);
            lp.topMargin = dp(2);
            cell.addView(badge, lp);
            cell.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.max(0, Math.min(current, data.size() - 1)));
    }

    public void setCurrentTab(int position) {
        current = position;
        for (int i = 0; i < row.getChildCount(); i++) {
            boolean selected = i == position;
            LinearLayout tab = (LinearLayout) ((FrameLayout) row.getChildAt(i)).getChildAt(0);
            View first = tab.getChildAt(0);
            if (first instanceof ImageView) ((ImageView) first).setImageResource(selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            TextView title = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            title.setTextColor(selected ? SELECTED : UNSELECTED);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void showMsg(int position, int num) {
        TextView badge = badge(position);
        if (badge == null) return;
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        TextView badge = badge(position);
        if (badge != null) badge.setVisibility(GONE);
    }

    private TextView badge(int position) {
        return position < row.getChildCount() ? (TextView) ((FrameLayout) row.getChildAt(position)).getChildAt(1) : null;
    }

    private int dp(int value) {
        return (int) (value * density);
    }
}
