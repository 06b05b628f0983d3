package com.briterel.heshanghui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.heshanghui.activity.LoginActivity;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.activity.kotact.PushReceivedActivity;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        BaseApplication app = BaseApplication.getInstance();
        Activity opener = app.currentActivity();
        fromPush = opener != null && opener instanceof PushReceivedActivity
                && getClass().isAnnotationPresent(PushReceivedToMain.class);
        app.addActivity(this);
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        if (fromPush) {
            fromPush = false;
            if (!BaseApplication.getInstance().containsActivity(MainActivity.class)) {
                startActivity(new Intent(this, MainActivity.class));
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
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    public void goLoginNoResult() {
        startActivity(new Intent(this, LoginActivity.class));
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
