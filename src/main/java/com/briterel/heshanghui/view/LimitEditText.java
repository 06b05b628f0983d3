/*
 * Every constructor installs one text watcher, which after each change reports isMax() to the
 * listener set through setOnMaxListener; callers can also query isMax and isEmpty directly.
 */
package com.briterel.heshanghui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text box that tells its listener whether the text is longer than the limit (500 characters).
 */
public class LimitEditText extends AppCompatEditText {

    private static final int MAX = 500;
    private OnMaxListener mListener;

    public LimitEditText(Context context) {
        super(context);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    // Called after every edit, not only when crossing the limit, so the listener
                    // can get the same value many times in a row.
                    mListener.isMax(isMax());
                }
            }
        });
    }

    public void setOnMaxListener(OnMaxListener listener) {
        mListener = listener;
    }

    public boolean isEmpty() {
        // Whitespace-only text counts as empty.
        return getText() == null || getText().toString().trim().isEmpty();
    }

    public boolean isMax() {
        // Strictly more than MAX: 500 characters give false, 501 give true.
        return getText() != null && getText().length() > MAX;
    }

    public interface OnMaxListener {
        void isMax(boolean isMax);
    }
}
