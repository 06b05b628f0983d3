/*
 * Binds the item_msg_system layout: a LinearLayout root with a TextView, sysMsg, and two
 * LinearLayouts, sysMsgHotQuestion and sysMsgHotQuestionContent. The inflate overloads produce the
 * tree and hand its root to bind. bind looks the three views up in that order and builds the
 * binding only when all exist; otherwise it throws a NullPointerException naming the first missing
 * id.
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
 * 系统发送的消息
 */
public final class ItemMsgSystemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sysMsg;

    @NonNull
    public final LinearLayout sysMsgHotQuestion;

    /**
     * Only this container is bound; child views added to it later are not reachable through this
     * binding.
     */
    @NonNull
    public final LinearLayout sysMsgHotQuestionContent;

    /**
     * Private so that instances come only from bind, after each view has been checked for null.
     */
    private ItemMsgSystemBinding(@NonNull LinearLayout rootView, @NonNull TextView sysMsg,
            @NonNull LinearLayout sysMsgHotQuestion,
            @NonNull LinearLayout sysMsgHotQuestionContent) {
        this.rootView = rootView;
        this.sysMsg = sysMsg;
        this.sysMsgHotQuestion = sysMsgHotQuestion;
        this.sysMsgHotQuestionContent = sysMsgHotQuestionContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMsgSystemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMsgSystemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is fixed to false so bind gets this layout's root rather than parent.
        View root = inflater.inflate(R.layout.item_msg_system, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMsgSystemBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.sysMsg;
            TextView sysMsg = rootView.findViewById(id);
            if (sysMsg == null) {
                break missingId;
            }

            id = R.id.sysMsgHotQuestion;
            LinearLayout sysMsgHotQuestion = rootView.findViewById(id);
            if (sysMsgHotQuestion == null) {
                break missingId;
            }

            id = R.id.sysMsgHotQuestionContent;
            LinearLayout sysMsgHotQuestionContent = rootView.findViewById(id);
            if (sysMsgHotQuestionContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ItemMsgSystemBinding((LinearLayout) rootView, sysMsg, sysMsgHotQuestion,
                    sysMsgHotQuestionContent);
        }
        // For example, if sysMsg is found but sysMsgHotQuestion is not, id is
        // R.id.sysMsgHotQuestion and that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
