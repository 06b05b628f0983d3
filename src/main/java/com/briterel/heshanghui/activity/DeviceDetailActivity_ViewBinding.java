/*
 * Connects DeviceDetailActivity's annotated fields and click handler to its layout. The
 * constructor looks up each id under the given root view, casts it to the field's type and stores
 * it in the activity. Fourteen of the views are also kept in this class and given a debounced
 * listener that forwards to onViewClicked. unbind reverses this: it nulls the activity's fields,
 * removes and drops each kept listener view, then lets the base class clear its own bindings. A
 * second call to unbind throws.
 */
package com.briterel.heshanghui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.heshanghui.base.BaseTitleActivity_ViewBinding;
import com.renbeza.liuliangdaren.R;

public class DeviceDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Non-null only while bound. unbind clears it first and treats null as already unbound.
     */
    private DeviceDetailActivity target;

    /**
     * Each of these holds a view that received a click listener, so that unbind can detach it.
     * They match the ids listed in onViewClicked's annotation.
     */
    private View deviceStatusClick;
    private View leaseStatusClick;
    private View kaishiIconClick;
    private View desKaishiClick;
    private View desKaishishijianClick;
    private View desJieshuClick;
    private View desJieshushijianClick;
    private View leaseRentClick;
    private View leaseWayClick;
    private View packageFeeClick;
    private View leaseDepositClick;
    private View leaseRenewalClick;
    private View leaseReturnClick;
    private View leaseKefuClick;

    public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
        // The base binding attaches the title bar fields before this class looks up its own views.
        super(target, source);

        this.target = target;

        // A required lookup fails with an error that names the field when the id is absent or the
        // view has another type, so the layout and the fields must stay in step.
        target.deviceTitle = Utils.findRequiredViewAsType(source, R.id.device_title, "field 'deviceTitle'", TextView.class);
        target.deviceId = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceId'", TextView.class);
        // Every clickable view goes through the same steps: find it, cast it into the field, keep
        // it for unbind, and attach a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.device_status, "field 'deviceStatus' and method 'onViewClicked'");
        target.deviceStatus = Utils.castView(view, R.id.device_status, "field 'deviceStatus'", TextView.class);
        deviceStatusClick = view;
        // The debouncing listener filters rapid repeat clicks, so a quick double tap does not run
        // the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is forwarded so that onViewClicked can switch on its id. All
                // fourteen listeners call this same method.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_status, "field 'leaseStatus' and method 'onViewClicked'");
        target.leaseStatus = Utils.castView(view, R.id.lease_status, "field 'leaseStatus'", TextView.class);
        leaseStatusClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.kaishi_icon, "field 'kaishiIcon' and method 'onViewClicked'");
        target.kaishiIcon = Utils.castView(view, R.id.kaishi_icon, "field 'kaishiIcon'", ImageView.class);
        kaishiIconClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.des_kaishi, "field 'desKaishi' and method 'onViewClicked'");
        target.desKaishi = Utils.castView(view, R.id.des_kaishi, "field 'desKaishi'", TextView.class);
        desKaishiClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.des_kaishishijian, "field 'desKaishishijian' and method 'onViewClicked'");
        target.desKaishishijian = Utils.castView(view, R.id.des_kaishishijian, "field 'desKaishishijian'", TextView.class);
        desKaishishijianClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The end icon gets no listener, unlike the start icon, because its id is not in
        // onViewClicked's list.
        target.jieshuIcon = Utils.findRequiredViewAsType(source, R.id.jieshu_icon, "field 'jieshuIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.des_jieshu, "field 'desJieshu' and method 'onViewClicked'");
        target.desJieshu = Utils.castView(view, R.id.des_jieshu, "field 'desJieshu'", TextView.class);
        desJieshuClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.des_jieshushijian, "field 'desJieshushijian' and method 'onViewClicked'");
        target.desJieshushijian = Utils.castView(view, R.id.des_jieshushijian, "field 'desJieshushijian'", TextView.class);
        desJieshushijianClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_rent, "field 'leaseRent' and method 'onViewClicked'");
        target.leaseRent = Utils.castView(view, R.id.lease_rent, "field 'leaseRent'", TextView.class);
        leaseRentClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_way, "field 'leaseWay' and method 'onViewClicked'");
        target.leaseWay = Utils.castView(view, R.id.lease_way, "field 'leaseWay'", TextView.class);
        leaseWayClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.package_fee, "field 'packageFee' and method 'onViewClicked'");
        target.packageFee = Utils.castView(view, R.id.package_fee, "field 'packageFee'", TextView.class);
        packageFeeClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_deposit, "field 'leaseDeposit' and method 'onViewClicked'");
        target.leaseDeposit = Utils.castView(view, R.id.lease_deposit, "field 'leaseDeposit'", TextView.class);
        leaseDepositClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The renewal, return and support rows are the only views whose clicks onViewClicked acts
        // on.
        view = Utils.findRequiredView(source, R.id.lease_renewal, "field 'leaseRenewal' and method 'onViewClicked'");
        target.leaseRenewal = Utils.castView(view, R.id.lease_renewal, "field 'leaseRenewal'", LinearLayout.class);
        leaseRenewalClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_return, "field 'leaseReturn' and method 'onViewClicked'");
        target.leaseReturn = Utils.castView(view, R.id.lease_return, "field 'leaseReturn'", LinearLayout.class);
        leaseReturnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lease_kefu, "field 'leaseKefu' and method 'onViewClicked'");
        target.leaseKefu = Utils.castView(view, R.id.lease_kefu, "field 'leaseKefu'", LinearLayout.class);
        leaseKefuClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceDetailActivity target = this.target;
        // Clearing target before the rest means a second unbind throws instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so no code in the activity may touch
        // them once unbind has run.
        target.deviceTitle = null;
        target.deviceId = null;
        target.deviceStatus = null;
        target.leaseStatus = null;
        target.kaishiIcon = null;
        target.desKaishi = null;
        target.desKaishishijian = null;
        target.jieshuIcon = null;
        target.desJieshu = null;
        target.desJieshushijian = null;
        target.leaseRent = null;
        target.leaseWay = null;
        target.packageFee = null;
        target.leaseDeposit = null;
        target.leaseRenewal = null;
        target.leaseReturn = null;
        target.leaseKefu = null;

        // Each listener captures the activity, so removing it stops the views from keeping the
        // activity reachable. The view references are then dropped as well.
        deviceStatusClick.setOnClickListener(null);
        deviceStatusClick = null;
        leaseStatusClick.setOnClickListener(null);
        leaseStatusClick = null;
        kaishiIconClick.setOnClickListener(null);
        kaishiIconClick = null;
        desKaishiClick.setOnClickListener(null);
        desKaishiClick = null;
        desKaishishijianClick.setOnClickListener(null);
        desKaishishijianClick = null;
        desJieshuClick.setOnClickListener(null);
        desJieshuClick = null;
        desJieshushijianClick.setOnClickListener(null);
        desJieshushijianClick = null;
        leaseRentClick.setOnClickListener(null);
        leaseRentClick = null;
        leaseWayClick.setOnClickListener(null);
        leaseWayClick = null;
        packageFeeClick.setOnClickListener(null);
        packageFeeClick = null;
        leaseDepositClick.setOnClickListener(null);
        leaseDepositClick = null;
        leaseRenewalClick.setOnClickListener(null);
        leaseRenewalClick = null;
        leaseReturnClick.setOnClickListener(null);
        leaseReturnClick = null;
        leaseKefuClick.setOnClickListener(null);
        leaseKefuClick = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
