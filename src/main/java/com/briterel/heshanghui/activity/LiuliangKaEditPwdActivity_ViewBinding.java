/*
 * Connects LiuliangKaEditPwdActivity's annotated fields to views found under a root view, routes
 * taps on the confirm view to onViewClicked, and releases those references again in unbind.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

/**
 * Describition:修改密码
 */

public class LiuliangKaEditPwdActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private LiuliangKaEditPwdActivity target;

    private View tvSureView;

    public LiuliangKaEditPwdActivity_ViewBinding(LiuliangKaEditPwdActivity target) {
        // Uses the activity window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public LiuliangKaEditPwdActivity_ViewBinding(final LiuliangKaEditPwdActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvCurPwd = Utils.findRequiredViewAsType(source, R.id.tv_cur_pwd, "field 'tvCurPwd'", EditText.class);
        target.tvNewPwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tvNewPwd'", EditText.class);
        target.tvNewPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd2, "field 'tvNewPwd2'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        // The view is kept so that unbind can detach its click listener. The
        // DebouncingOnClickListener below forwards each accepted tap to onViewClicked.
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiuliangKaEditPwdActivity target = this.target;
        // target doubles as the bound flag: it is nulled below, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.tvCurPwd = null;
        target.tvNewPwd = null;
        target.tvNewPwd2 = null;
        target.tvSure = null;

        tvSureView.setOnClickListener(null);
        tvSureView = null;

        // The base unbind runs last, after this class's fields and listener are cleared.
        super.unbind();
    }
}
