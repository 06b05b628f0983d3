/*
 * Binds the activity_test layout: a LinearLayout root holding one Button and two EditText fields.
 * inflate creates the tree and hands its root to bind, which looks up dialog, nick and tid in that
 * order. The first absent view ends the search with a NullPointerException naming its id, so a
 * returned binding always has all three fields set.
 */
package com.brivatix.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivatix.service.R;

/**
 * 测试页面
 */
public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button dialog;

    @NonNull
    public final EditText nick;

    @NonNull
    public final EditText tid;

    /**
     * Private so the only way to get an instance is through bind, after every view has been found.
     */
    private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull Button dialog,
            @NonNull EditText nick, @NonNull EditText tid) {
        this.rootView = rootView;
        this.dialog = dialog;
        this.nick = nick;
        this.tid = tid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so the returned view is this layout's root and not parent,
        // which bind requires.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent true fails here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup; after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.dialog;
            Button dialog = rootView.findViewById(id);
            if (dialog == null) {
                break missingId;
            }

            id = R.id.nick;
            EditText nick = rootView.findViewById(id);
            if (nick == null) {
                break missingId;
            }

            id = R.id.tid;
            EditText tid = rootView.findViewById(id);
            if (tid == null) {
                break missingId;
            }

            return new ActivityTestBinding((LinearLayout) rootView, dialog, nick, tid);
        }
        // For example, if dialog and nick exist but tid does not, id is R.id.tid and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
