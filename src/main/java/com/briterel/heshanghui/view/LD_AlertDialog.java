/*
 * Builder stores every setting, and create() inflates the alert layout, hides the title, message
 * and each button whose value is missing, adds an optional content view, colours each keyword
 * match in the message, and sizes the window to four fifths of the screen width. Both buttons go
 * through bindButton, and cancelling by back key and by outside touch both follow the single
 * canceled flag, which defaults to true.
 */
package com.briterel.heshanghui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renbeza.liuliangdaren.R;

/**
 * Alert with a title, a message or a content view, and up to two buttons. A button is shown only
 * when its text was given; it calls its listener and then closes the dialog unless
 * setNotNeedDismiss(true).
 */
public class LD_AlertDialog extends Dialog {

    private LD_AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private View contentView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private boolean notNeedDismiss;
        private boolean canceled = true;
        private int textGravity = Gravity.CENTER;
        private String keyword;
        private int keywordColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNotNeedDismiss(boolean notNeedDismiss) {
            this.notNeedDismiss = notNeedDismiss;
            return this;
        }

        public Builder setCanceled(boolean canceled) {
            this.canceled = canceled;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            textGravity = gravity;
            return this;
        }

        public Builder setKeyWordAndColor(String keyword, int color) {
            this.keyword = keyword;
            keywordColor = color;
            return this;
        }

        public LD_AlertDialog create() {
            final LD_AlertDialog dialog = new LD_AlertDialog(context);
            View root = LayoutInflater.from(context).inflate(R.layout.ld_alert_dialog, null);
            TextView tvTitle = root.findViewById(R.id.ld_alert_title);
            TextView tvMessage = root.findViewById(R.id.ld_alert_message);
            FrameLayout content = root.findViewById(R.id.ld_alert_content);
            // TextUtils.isEmpty hides the title for both null and "", unlike the message below,
            // which is hidden only on null.
            if (TextUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
            }
            if (contentView != null) {
                // A view can have only one parent and addView throws IllegalStateException
                // otherwise, so a view still attached elsewhere is detached first.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                content.addView(contentView);
                content.setVisibility(View.VISIBLE);
            }
            if (message == null) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setGravity(textGravity);
                // Colouring needs a non-empty keyword, since indexOf with an empty keyword would
                // return the same index forever in the loop below.
                if (!TextUtils.isEmpty(keyword)) {
                    SpannableString span = new SpannableString(message);
                    // Each search restarts after the previous match, so matches never overlap:
                    // "ab" in "ab ab" colours 0–2 and 3–5, while "aa" in "aaa" colours only 0–2.
                    for (int i = message.indexOf(keyword); i >= 0; i = message.indexOf(keyword, i + keyword.length())) {
                        span.setSpan(new ForegroundColorSpan(keywordColor), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvMessage.setText(span);
                } else {
                    tvMessage.setText(message);
                }
            }
            boolean hasPositive = bindButton(dialog, (TextView) root.findViewById(R.id.ld_alert_positive),
                    positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            boolean hasNegative = bindButton(dialog, (TextView) root.findViewById(R.id.ld_alert_negative),
                    negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // The line between the buttons shows only when both texts were given; a single button
            // stands alone.
            root.findViewById(R.id.ld_alert_line).setVisibility(hasPositive && hasNegative ? View.VISIBLE : View.GONE);
            dialog.setContentView(root);
            // One flag drives both back-key and outside-touch cancelling.
            dialog.setCancelable(canceled);
            dialog.setCanceledOnTouchOutside(canceled);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Four fifths of the screen width, for example 864 px on a 1080 px screen, with
                // the height following the content.
                window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private boolean bindButton(final LD_AlertDialog dialog, TextView button, String text,
                                   final DialogInterface.OnClickListener listener, final int which) {
            // Only null hides the button; an empty string still shows a blank clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return false;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve
                        // both buttons.
                        listener.onClick(dialog, which);
                    }
                    // Read at click time, so the dialog stays open only when
                    // setNotNeedDismiss(true) was called before the click; a null listener still
                    // lets it close.
                    if (!notNeedDismiss) {
                        dialog.dismiss();
                    }
                }
            });
            return true;
        }
    }
}
