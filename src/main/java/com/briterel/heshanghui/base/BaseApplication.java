package com.briterel.heshanghui.base;

import android.app.Activity;
import android.app.Application;

import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.util.LD_PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the signed-in account (null when signed out) and the list of open screens, oldest first.
 */
public class BaseApplication extends Application {
    public static LoginModel loginModel;
    private static BaseApplication instance;
    private final List<Activity> activities = new ArrayList<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loginModel = LD_PreferencesUtil.getObject("loginModel", LoginModel.class);
    }

    /**
     * Signs out on this device only: forgets the account and its token.
     */
    public static void exitAccount() {
        loginModel = null;
        LD_PreferencesUtil.removeData("loginModel");
        LD_PreferencesUtil.removeData("Token");
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) activities.add(activity);
    }

    /**
     * Takes the activity off the list, finishing it if it is still open.
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) activity.finish();
    }

    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finishActivity(activity);
        }
    }

    public boolean containsActivity(Class<? extends Activity> cls) {
        return getActivity(cls) != null;
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) return activity;
        }
        return null;
    }

    /**
     * The screen opened last, null when none is open.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Closes every open screen.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
    }
}
