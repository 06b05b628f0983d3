package com.briterel.heshanghui.view;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renbeza.liuliangdaren.R;

/**
 * Full-screen search box; a non-empty search is reported to the listener and closes the popup.
 */
public class SearchPopupWindow extends BasePopupWomdow {

    private EditText edit;
    private SearchListener listener;

    public SearchPopupWindow(Activity activity) {
        onCreat(activity);
    }

    /**
     * type is accepted for the callers that pass one; the popup looks the same for every type.
     */
    public SearchPopupWindow(Activity activity, int type) {
        this(activity);
    }

    @Override
    protected int getPopupLayout() {
        return R.layout.popup_search;
    }

    @Override
    protected void initView(View view) {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        edit = view.findViewById(R.id.popup_search_edit);
        edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        view.findViewById(R.id.popup_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        view.findViewById(R.id.popup_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void search() {
        String text = edit.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        dismiss();
        if (listener != null) {
            listener.search(text);
        }
    }

    public void setOnSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Opens with text already in the box (the hot word shown on the home title).
     */
    public void showAtLocation(View parent, int gravity, int x, int y, String text) {
        edit.setText(text);
        edit.setSelection(edit.getText().length());
        showAtLocation(parent, gravity, x, y);
    }

    public interface SearchListener {
        void search(String text);
    }
}
