/*
 * Binds the ui_copy_popupwindow layout, a LinearLayout root holding one TextView named copy. Both
 * inflate overloads build the tree and hand its root to bind, which finds copy by id and either
 * builds the binding or throws a NullPointerException naming the missing id.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;

/**
 * 复制弹窗
 */
public final class UiCopyPopupwindowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView copy;

    /**
     * Private so instances come only from bind, after copy has been found.
     */
    private UiCopyPopupwindowBinding(@NonNull LinearLayout rootView, @NonNull TextView copy) {
        this.rootView = rootView;
        this.copy = copy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiCopyPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiCopyPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so bind receives this layout's root, not parent.
        View root = inflater.inflate(R.layout.ui_copy_popupwindow, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiCopyPopupwindowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.copy;
            TextView copy = rootView.findViewById(id);
            if (copy == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new UiCopyPopupwindowBinding((LinearLayout) rootView, copy);
        }
        // With one lookup, id here is always R.id.copy.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
