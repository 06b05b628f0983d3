/*
 * Follows app start with Robolectric's main looper advanced by hand. WelcomeActivity shows a
 * consent dialog: agreeing starts the push SDK after a delay and moves on to AdSplashActivity and
 * then MainActivity, while quitting finishes with no next screen. MainActivity shows four tabs
 * plus a cart badge from the server, and it exits on a second Back within two seconds. A stored
 * login the server no longer accepts is cleared at start. back sends a Back key press, and texts
 * collects the visible, non-empty texts depth first.
 */
package com.briterel.heshanghui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.heshanghui.activity.kotact.AdSplashActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;
import com.renbeza.liuliangdaren.push.PushSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Start: consent, SDK start, ad splash, the four tabs with the home tab and cart badge from the server, Back twice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void consentSplashTabsBadgeBackTwice() {
        AppRun.login("13800000801");
        // isFailure is reset so the test can see it change: it stays false right after agreeing
        // and turns true only after the main looper is advanced one second.
        PushSDKConfig.isFailure = false;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeTv).performClick();
        assertFalse(PushSDKConfig.isFailure);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(PushSDKConfig.isFailure);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(AdSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        AdSplashActivity splash = Robolectric.buildActivity(AdSplashActivity.class, next).setup().get();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View tabs = main.findViewById(R.id.tab);
        // The badge count "3" arrives from the server after the tabs exist, so the test waits for
        // it; it sits between 购物车 and 我的 in depth-first order.
        AppRun.waitFor(() -> texts(tabs).contains("3"));
        assertEquals(List.of("首页", "分类", "购物车", "3", "我的"), texts(tabs));
        View home = main.findViewById(R.id.home_recycler_hot_goods);
        AppRun.waitFor(() -> home.getVisibility() == View.VISIBLE);
        assertTrue(texts(home).containsAll(List.of("流量宝", "租设备", "插电即用 全国通用")));
        // Two Back presses in a row, with no time between them, finish the main screen.
        back(main);
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void quitLeavesAndBackMustComeTwiceWithinTwoSeconds() throws InterruptedException {
        AppRun.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitTv).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // A real 2.1 s sleep passes the two-second window, so the next Back counts as a first
        // press again, toasts again and does not finish.
        Thread.sleep(2100);
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // One second later is inside the window, so this third press finishes the screen.
        Thread.sleep(1000);
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storedLoginTheServerNoLongerKnowsIsDroppedAtStart() {
        AppRun.server();
        LoginModel stale = new LoginModel();
        stale.CustomerID = "801";
        stale.Mobile = "13800000801";
        stale.LoginToken = "ended-session";
        // A saved login and its token are written to preferences, and onCreate is rerun so
        // BaseApplication loads them as if the app restarted.
        LD_PreferencesUtil.setObject("loginModel", stale);
        LD_PreferencesUtil.saveStringData("Token", stale.LoginToken);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("13800000801", BaseApplication.loginModel.Mobile);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's startup request finds the token unknown, after which the app drops the
        // login, the stored model and the token; the tabs then show no badge.
        AppRun.waitFor(() -> BaseApplication.loginModel == null);
        assertNull(LD_PreferencesUtil.getObject("loginModel", LoginModel.class));
        assertEquals("", LD_PreferencesUtil.getStringData("Token", ""));
        assertEquals(List.of("首页", "分类", "购物车", "我的"), texts(main.findViewById(R.id.tab)));
    }

    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides its whole subtree, so none of its texts are collected.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Any TextView subclass counts, such as buttons, as long as its text is not empty.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
