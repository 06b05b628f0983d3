package com.briterel.heshanghui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.briterel.heshanghui.activity.CouponActivity;
import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.LoginActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.WebActivity;

import com.briterel.heshanghui.util.DialogUtil;
import com.briterel.heshanghui.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets up every tab page: inflates getLayoutId(), binds its views, registers it with EventBus,
 * then calls initView(View) and initView().
 */
public abstract class BaseFragmentNoTitle extends Fragment {
    /**
     * True once onDestroy has started; late network callbacks check it.
     */
    protected boolean isDestroy;
    protected int pageNum = 1;
    protected int pageSize = 10;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    protected abstract void initView();

    /**
     * Called with the inflated page before initView().
     */
    protected void initView(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        if (unbinder != null) unbinder.unbind();
        unbinder = ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initView(view);
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Subclasses override this for the events they care about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEvent event) {
    }

    public void displayMessage(String msg) {
        ToastUtil.showShortToast(getActivity(), msg);
    }

    public void dialogShow() {
        DialogUtil.getInstance().showDialog(getActivity());
    }

    public void dialogDismiss() {
        DialogUtil.getInstance().dismissDialog(getActivity());
    }

    public void gotoLogin() {
        startActivity(new Intent(requireContext(), LoginActivity.class));
    }

    /**
     * True when signed in; otherwise opens the login screen and returns false.
     */
    public boolean checkLogin() {
        if (BaseApplication.loginModel != null) return true;
        gotoLogin();
        return false;
    }

    /**
     * Opens what a banner or ad points at: 1 a product, 2 a goods list, 5 a web page (with the
     * customer id added when signed in), 6 the coupons (after login). Other types do nothing.
     */
    public void advTo(int type, String toId) {
        switch (type) {
            case 1:
                startActivity(new Intent(requireContext(), ProductDetailActivity.class).putExtra("productId", toId));
                break;
            case 2:
                startActivity(new Intent(requireContext(), GoodsListActivity.class).putExtra("typeID", toId));
                break;
            case 5:
                String url = toId;
                if (BaseApplication.loginModel != null) {
                    url += (toId.contains("?") ? "&" : "?") + "customerId=" + BaseApplication.loginModel.CustomerID;
                }
                startActivity(new Intent(requireContext(), WebActivity.class).putExtra("weburl", url));
                break;
            case 6:
                if (checkLogin()) startActivity(new Intent(requireContext(), CouponActivity.class));
                break;
        }
    }
}
