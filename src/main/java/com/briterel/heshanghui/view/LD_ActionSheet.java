/*
 * Builder collects the item texts, cancel text and listener; create() lays out one 50 dp text row
 * per item with a thin divider between rows, wires the cancel row from the layout, and places the
 * dialog at the bottom at full width. Every row goes through bindRow, which closes the sheet
 * before reporting its index.
 */
package com.briterel.heshanghui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbeza.liuliangdaren.R;

/**
 * Bottom sheet with one row per item and a cancel row. The listener gets the item's 1-based
 * index, or 0 for cancel; the sheet then closes.
 */
public class LD_ActionSheet extends Dialog {

    private LD_ActionSheet(Context context) {
        super(context);
        // Must run before any content is set, which is why it sits in the constructor while
        // create() calls setContentView later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String cancelString;
        /**
         * Starts empty so create() works even when setItems is never called.
         */
        private String[] items = new String[0];
        private OnActionSheetselectListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setcancelString(String cancelString) {
            this.cancelString = cancelString;
            return this;
        }

        public Builder setItems(String... items) {
            this.items = items == null ? new String[0] : items;
            return this;
        }

        public Builder setListner(OnActionSheetselectListener listener) {
            this.listener = listener;
            return this;
        }

        public LD_ActionSheet create() {
            final LD_ActionSheet sheet = new LD_ActionSheet(context);
            View root = LayoutInflater.from(context).inflate(R.layout.ld_action_sheet, null);
            LinearLayout container = root.findViewById(R.id.ld_action_sheet_items);
            // 50 dp converted to pixels for this display, for example 150 px at density 3.
            int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    context.getResources().getDisplayMetrics());
            for (int i = 0; i < items.length; i++) {
                // Dividers go only before the second and later rows, so three items get two lines,
                // each 1 px high.
                if (i > 0) {
                    View line = new View(context);
                    line.setBackgroundColor(0xFFE5E5E5);
                    container.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                TextView row = new TextView(context);
                row.setGravity(Gravity.CENTER);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(0xFF333333);
                row.setText(items[i]);
                // Items are reported from 1 so that 0 stays free for the cancel row.
                bindRow(sheet, row, i + 1);
                container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            TextView cancel = root.findViewById(R.id.ld_action_sheet_cancel);
            // Null falls back to 取消; an empty string is kept and shows an empty row.
            cancel.setText(cancelString == null ? "取消" : cancelString);
            bindRow(sheet, cancel, 0);
            sheet.setContentView(root);
            sheet.setCanceledOnTouchOutside(true);
            Window window = sheet.getWindow();
            if (window != null) {
                // Transparent window background so only the layout's own background shows, without
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return sheet;
        }

        private void bindRow(final LD_ActionSheet sheet, View row, final int index) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already closed when the listener runs; listener is read at
                    // click time, so a setListner call made after create() still takes effect.
                    sheet.dismiss();
                    if (listener != null) {
                        listener.itemSelect(sheet, index);
                    }
                }
            });
        }

        public interface OnActionSheetselectListener {
            void itemSelect(Dialog actionSheet, int index);
        }
    }
}
