/*
 * Connects OperationTipsActivity's views and routes taps on the start button to onViewClicked. It
 * keeps the button view itself so that unbind can remove the listener. As in the other bindings,
 * the base class binds first and unbinds last.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class OperationTipsActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private OperationTipsActivity target;

    /**
     * Kept separately from the typed field so unbind can clear the listener even after the
     * target's fields are nulled.
     */
    private View tipsTvStartzdView;

    @UiThread
    public OperationTipsActivity_ViewBinding(OperationTipsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OperationTipsActivity_ViewBinding(final OperationTipsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view;
        // Looked up as a plain View first, so the same reference serves both the typed field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tips_tv_startzd, "field 'tipsTvStartzd' and method 'onViewClicked'");
        target.tipsTvStartzd = Utils.castView(view, R.id.tips_tv_startzd, "field 'tipsTvStartzd'", TextView.class);
        tipsTvStartzdView = view;
        // The debouncing listener drops a click that arrives before the previous one finishes
        // dispatching, on top of the activity's own 700 ms check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.searchHead = Utils.findRequiredViewAsType(source, R.id.search_head, "field 'searchHead'", TextView.class);
        target.titlebarImgKefu = Utils.findRequiredViewAsType(source, R.id.titlebar_img_kefu, "field 'titlebarImgKefu'", ImageView.class);
    }

    @Override
    public void unbind() {
        OperationTipsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.tipsTvStartzd = null;
        target.searchHead = null;
        target.titlebarImgKefu = null;

        // Removing the listener means the view no longer references the activity through the
        // anonymous callback once it is unbound.
        tipsTvStartzdView.setOnClickListener(null);
        tipsTvStartzdView = null;

        super.unbind();
    }
}
