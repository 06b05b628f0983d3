/*
 * Binds the item_hot_question layout, a LinearLayout root holding one TextView, hotQuestionItem.
 * Both inflate overloads route to bind, which finds that TextView by id and throws a
 * NullPointerException carrying the resource name if it is absent, so a returned binding never has
 * a null field.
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
 * 系统消息中的热门问题
 */
public final class ItemHotQuestionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView hotQuestionItem;

    private ItemHotQuestionBinding(@NonNull LinearLayout rootView,
            @NonNull TextView hotQuestionItem) {
        this.rootView = rootView;
        this.hotQuestionItem = hotQuestionItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHotQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater drops the root's XML layout params; the three-argument form
        // keeps them resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHotQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in this call so the returned view is this layout's root, not parent.
        View root = inflater.inflate(R.layout.item_hot_question, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHotQuestionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.hotQuestionItem;
            TextView hotQuestionItem = rootView.findViewById(id);
            if (hotQuestionItem == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemHotQuestionBinding((LinearLayout) rootView, hotQuestionItem);
        }
        // Only one lookup exists, so id here is always R.id.hotQuestionItem.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
