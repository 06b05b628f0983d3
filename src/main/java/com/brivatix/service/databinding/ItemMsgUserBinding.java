/*
 * Binds the item_msg_user layout: a ConstraintLayout root holding a Guideline, a ProgressBar, a
 * LinearLayout, two ImageViews and two TextViews. The inflate overloads create the tree and pass
 * its root to bind, which checks the seven views in field order and stops at the first absent one.
 * The private constructor runs only after every lookup has succeeded, so each field of a returned
 * binding is non-null. A failed lookup throws a NullPointerException with the resource name of the
 * missing id.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;

/**
 * 用户发送的消息
 */
public final class ItemMsgUserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Positions siblings in the ConstraintLayout and draws nothing, but is still required by bind.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout userMsgFile;

    @NonNull
    public final ImageView userMsgFileIcon;

    @NonNull
    public final TextView userMsgFileType;

    @NonNull
    public final ImageView userMsgImg;

    @NonNull
    public final TextView userMsgText;

    /**
     * Private so instances come only from bind, after all seven views were found.
     */
    private ItemMsgUserBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull ProgressBar progress, @NonNull LinearLayout userMsgFile,
            @NonNull ImageView userMsgFileIcon, @NonNull TextView userMsgFileType,
            @NonNull ImageView userMsgImg, @NonNull TextView userMsgText) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.progress = progress;
        this.userMsgFile = userMsgFile;
        this.userMsgFileIcon = userMsgFileIcon;
        this.userMsgFileType = userMsgFileType;
        this.userMsgImg = userMsgImg;
        this.userMsgText = userMsgText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMsgUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's XML layout params are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so the inflater returns this layout's root, not parent, which
        // bind needs.
        View root = inflater.inflate(R.layout.item_msg_user, parent, false);
        if (attachToParent) {
            // A parent must be supplied whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgUserBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup; after a break it still names the missing view.
        int id;
        // A break exits this labeled block, skipping the return and reaching the error path.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.userMsgFile;
            LinearLayout userMsgFile = rootView.findViewById(id);
            if (userMsgFile == null) {
                break missingId;
            }

            id = R.id.userMsgFileIcon;
            ImageView userMsgFileIcon = rootView.findViewById(id);
            if (userMsgFileIcon == null) {
                break missingId;
            }

            id = R.id.userMsgFileType;
            TextView userMsgFileType = rootView.findViewById(id);
            if (userMsgFileType == null) {
                break missingId;
            }

            id = R.id.userMsgImg;
            ImageView userMsgImg = rootView.findViewById(id);
            if (userMsgImg == null) {
                break missingId;
            }

            id = R.id.userMsgText;
            TextView userMsgText = rootView.findViewById(id);
            if (userMsgText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ItemMsgUserBinding((ConstraintLayout) rootView, guideline, progress,
                    userMsgFile, userMsgFileIcon, userMsgFileType, userMsgImg, userMsgText);
        }
        // For example, if guideline and progress are found but userMsgFile is not, id holds
        // R.id.userMsgFile and its resource name forms the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
