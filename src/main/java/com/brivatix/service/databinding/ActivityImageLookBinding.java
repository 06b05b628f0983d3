/*
 * Binds the activity_image_look layout, whose LinearLayout root holds a single TouchImageView
 * named image. Both inflate overloads build the tree and pass its root to bind, which finds the
 * image view by id and either builds the binding or throws a NullPointerException carrying the
 * resource name of the missing id.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;
import com.brivatix.service.TouchImageView;

/**
 * 图片查看大图
 */
public final class ActivityImageLookBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TouchImageView image;

    private ActivityImageLookBinding(@NonNull LinearLayout rootView,
            @NonNull TouchImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageLookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageLookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives this layout's root; attaching happens on the next
        // lines only when asked.
        View root = inflater.inflate(R.layout.activity_image_look, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageLookBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image;
            TouchImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityImageLookBinding((LinearLayout) rootView, image);
        }
        // With only one lookup, id is always R.id.image when this line is reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
