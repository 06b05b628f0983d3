/*
 * Binds the msg_layout layout, a LinearLayout root holding one TextView named text. Either inflate
 * overload builds the tree and calls bind, which returns the binding or throws a
 * NullPointerException carrying the id's resource name when text is absent.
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

public final class MsgLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView text;

    /**
     * Private so that instances come only from bind, after text has been found.
     */
    private MsgLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MsgLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so the returned view is this layout's root; a non-null parent
        // is needed when attachToParent is true.
        View root = inflater.inflate(R.layout.msg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MsgLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.text;
            TextView text = rootView.findViewById(id);
            if (text == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new MsgLayoutBinding((LinearLayout) rootView, text);
        }
        // The single lookup means id here is always R.id.text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
