/*
 * Holds typed references to the fourteen child views of the activity_chat layout and to its
 * RelativeLayout root, so callers read fields instead of calling findViewById. A caller either
 * inflates the layout through an inflate overload or hands an existing view tree to bind. Both
 * paths end in bind, which looks up each view by its R.id and stops at the first one that is
 * absent. Only when all are found does it call the private constructor, so every field of a
 * returned binding is set once and never null.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;

/**
 * 聊天窗口
 */
public final class ActivityChatBinding implements ViewBinding {
    /**
     * The same view that bind received, cast to RelativeLayout; getRoot hands it back so the whole
     * tree can be attached or shown by the caller.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final LinearLayout bottomView;

    @NonNull
    public final LinearLayout humanServices;

    @NonNull
    public final EditText input;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final ImageView moreTv;

    @NonNull
    public final LinearLayout moreView;

    @NonNull
    public final RecyclerView msgContent;

    @NonNull
    public final LinearLayout photoAlbum;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final LinearLayout sendFile;

    @NonNull
    public final TextView sendMsg;

    @NonNull
    public final LinearLayout takePhoto;

    @NonNull
    public final RelativeLayout title;

    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null.
     */
    private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
            @NonNull LinearLayout bottomView, @NonNull LinearLayout humanServices,
            @NonNull EditText input, @NonNull LinearLayout inputLayout, @NonNull ImageView moreTv,
            @NonNull LinearLayout moreView, @NonNull RecyclerView msgContent,
            @NonNull LinearLayout photoAlbum, @NonNull SwipeRefreshLayout refresh,
            @NonNull LinearLayout sendFile, @NonNull TextView sendMsg,
            @NonNull LinearLayout takePhoto, @NonNull RelativeLayout title) {
        this.rootView = rootView;
        this.back = back;
        this.bottomView = bottomView;
        this.humanServices = humanServices;
        this.input = input;
        this.inputLayout = inputLayout;
        this.moreTv = moreTv;
        this.moreView = moreView;
        this.msgContent = msgContent;
        this.photoAlbum = photoAlbum;
        this.refresh = refresh;
        this.sendFile = sendFile;
        this.sendMsg = sendMsg;
        this.takePhoto = takePhoto;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to resolve the root's XML layout params
        // against, so they are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be resolved, and attach is fixed to false
        // so the inflater returns this layout's own root rather than the parent; bind needs that
        // root.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            // A parent must be supplied whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so after a break it names the view that
        // was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error path;
        // lookups run in field order and the first missing view ends the search.
        missingId: {
            id = R.id.back;
            ImageView back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bottomView;
            LinearLayout bottomView = rootView.findViewById(id);
            if (bottomView == null) {
                break missingId;
            }

            id = R.id.humanServices;
            LinearLayout humanServices = rootView.findViewById(id);
            if (humanServices == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = rootView.findViewById(id);
            if (input == null) {
                break missingId;
            }

            id = R.id.inputLayout;
            LinearLayout inputLayout = rootView.findViewById(id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.moreTv;
            ImageView moreTv = rootView.findViewById(id);
            if (moreTv == null) {
                break missingId;
            }

            id = R.id.moreView;
            LinearLayout moreView = rootView.findViewById(id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.msgContent;
            RecyclerView msgContent = rootView.findViewById(id);
            if (msgContent == null) {
                break missingId;
            }

            id = R.id.photoAlbum;
            LinearLayout photoAlbum = rootView.findViewById(id);
            if (photoAlbum == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refresh = rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.sendFile;
            LinearLayout sendFile = rootView.findViewById(id);
            if (sendFile == null) {
                break missingId;
            }

            id = R.id.sendMsg;
            TextView sendMsg = rootView.findViewById(id);
            if (sendMsg == null) {
                break missingId;
            }

            id = R.id.takePhoto;
            LinearLayout takePhoto = rootView.findViewById(id);
            if (takePhoto == null) {
                break missingId;
            }

            id = R.id.title;
            RelativeLayout title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned a view; the cast throws
            // ClassCastException if rootView is not a RelativeLayout.
            return new ActivityChatBinding((RelativeLayout) rootView, back, bottomView,
                    humanServices, input, inputLayout, moreTv, moreView, msgContent, photoAlbum,
                    refresh, sendFile, sendMsg, takePhoto, title);
        }
        // For example, if back is found but bottomView is not, id still holds R.id.bottomView and
        // getResourceName turns it into its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is an exception, never a null return, so callers get either a complete binding
        // or a NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
