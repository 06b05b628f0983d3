/*
 * Binds the item_msg_service layout: a ConstraintLayout root holding a Guideline, three
 * ImageViews, three TextViews and one LinearLayout. inflate builds the tree and passes its root to
 * bind, which checks the eight views in field order and stops at the first absent one. Only when
 * every lookup succeeds does the private constructor run, so each public field of a returned
 * binding is non-null. A failed lookup ends in a NullPointerException whose message carries the
 * resource name of that id.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;

/**
 * 客服发送的消息
 */
public final class ItemMsgServiceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline only positions sibling views inside the ConstraintLayout and draws nothing, yet
     * bind requires it like every other view.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView serviceFace;

    @NonNull
    public final LinearLayout serviceMsgFile;

    @NonNull
    public final ImageView serviceMsgFileIcon;

    @NonNull
    public final TextView serviceMsgFileType;

    @NonNull
    public final ImageView serviceMsgImg;

    @NonNull
    public final TextView serviceMsgTxt;

    @NonNull
    public final TextView serviceName;

    /**
     * Private so instances come only from bind, after all eight views have been found.
     */
    private ItemMsgServiceBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull ImageView serviceFace, @NonNull LinearLayout serviceMsgFile,
            @NonNull ImageView serviceMsgFileIcon, @NonNull TextView serviceMsgFileType,
            @NonNull ImageView serviceMsgImg, @NonNull TextView serviceMsgTxt,
            @NonNull TextView serviceName) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.serviceFace = serviceFace;
        this.serviceMsgFile = serviceMsgFile;
        this.serviceMsgFileIcon = serviceMsgFileIcon;
        this.serviceMsgFileType = serviceMsgFileType;
        this.serviceMsgImg = serviceMsgImg;
        this.serviceMsgTxt = serviceMsgTxt;
        this.serviceName = serviceName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMsgServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's XML layout params are dropped by the inflater and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgServiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so the inflater returns this layout's root rather than parent,
        // which is what bind needs.
        View root = inflater.inflate(R.layout.item_msg_service, parent, false);
        if (attachToParent) {
            // A parent must be supplied whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgServiceBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so after a break it names the view that was missing.
        int id;
        // A break leaves this labeled block, skips the return and falls to the error path below.
        missingId: {
            id = R.id.guideline;
            Guideline guideline = rootView.findViewById(id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.serviceFace;
            ImageView serviceFace = rootView.findViewById(id);
            if (serviceFace == null) {
                break missingId;
            }

            id = R.id.serviceMsgFile;
            LinearLayout serviceMsgFile = rootView.findViewById(id);
            if (serviceMsgFile == null) {
                break missingId;
            }

            id = R.id.serviceMsgFileIcon;
            ImageView serviceMsgFileIcon = rootView.findViewById(id);
            if (serviceMsgFileIcon == null) {
                break missingId;
            }

            id = R.id.serviceMsgFileType;
            TextView serviceMsgFileType = rootView.findViewById(id);
            if (serviceMsgFileType == null) {
                break missingId;
            }

            id = R.id.serviceMsgImg;
            ImageView serviceMsgImg = rootView.findViewById(id);
            if (serviceMsgImg == null) {
                break missingId;
            }

            id = R.id.serviceMsgTxt;
            TextView serviceMsgTxt = rootView.findViewById(id);
            if (serviceMsgTxt == null) {
                break missingId;
            }

            id = R.id.serviceName;
            TextView serviceName = rootView.findViewById(id);
            if (serviceName == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ItemMsgServiceBinding((ConstraintLayout) rootView, guideline, serviceFace,
                    serviceMsgFile, serviceMsgFileIcon, serviceMsgFileType, serviceMsgImg,
                    serviceMsgTxt, serviceName);
        }
        // For example, if guideline through serviceMsgTxt are found but serviceName is not, id
        // holds R.id.serviceName and its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
