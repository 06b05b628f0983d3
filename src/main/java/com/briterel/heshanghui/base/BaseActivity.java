package com.briterel.heshanghui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.heshanghui.util.DialogUtil;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.briterel.heshanghui.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets up every screen: inflates getLayoutId(), binds its views, registers it with EventBus and
 * the open-screen list, then calls initView(). onDestroy undoes all of it.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The screens are named, not referenced, so that this package does not depend on them.
     */
    static final String SCREENS = "com.briterel.heshanghui.activity.";
    private static final int REQUEST_LOGIN = 9001;

    /**
     * True once onDestroy has started; late network callbacks check it.
     */
    protected boolean isDestroy;
    private Unbinder unbinder;
    /**
     * Opened by PushReceivedActivity and marked @PushReceivedToMain: closing it returns to
     * MainActivity when that is not open.
     */
    private boolean fromPush;

    protected abstract int getLayoutId();

    protected abstract void initView();

    static Intent screen(Context context, String name) {
        return new Intent().setClassName(context, SCREENS + name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        BaseApplication app = BaseApplication.getInstance();
        Activity opener = app.currentActivity();
        fromPush = opener != null && opener.getClass().getName().equals(SCREENS + "kotact.PushReceivedActivity")
                && getClass().isAnnotationPresent(PushReceivedToMain.class);
        app.addActivity(this);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        if (fromPush) {
            fromPush = false;
            if (!BaseApplication.getInstance().containsActivity(SCREENS + "MainActivity")) {
                startActivity(screen(this, "MainActivity"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        DialogUtil.getInstance().dismissDialog(this);
        BaseApplication.getInstance().finishActivity(this);
    }

    /**
     * Subclasses override this for the events they care about.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(BaseEvent event) {
    }

    public void displayMessage(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    public void dialogShow() {
        DialogUtil.getInstance().showDialog(this);
    }

    public void dialogDismiss() {
        DialogUtil.getInstance().dismissDialog(this);
    }

    public void gotoLogin() {
        startActivityForResult(screen(this, "LoginActivity"), REQUEST_LOGIN);
    }

    public void goLoginNoResult() {
        startActivity(screen(this, "LoginActivity"));
    }

    /**
     * True when signed in; otherwise opens the login screen and returns false.
     */
    public boolean checkLogin() {
        if (BaseApplication.loginModel != null) return true;
        gotoLogin();
        return false;
    }
}
