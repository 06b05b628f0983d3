/*
 * Robolectric tests of the coupon centre screen. A logged-in user sees two coupons and takes one.
 * A guest's tap starts the login screen without any toast. Taking the same coupon twice gives a
 * different toast the second time. closeAll after each test destroys the screens opened through
 * Screen.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The coupon centre for user 954. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    private static CouponActivity coupons() {
        CouponActivity c = Screen.open(CouponActivity.class, new Intent());
        // Waiting for the second coupon's price ensures the list has loaded before anything is
        // read or tapped.
        waitFor(() -> Screen.find(c.recycler, "￥10") != null);
        return c;
    }

    private static String take(CouponActivity c) {
        // Screen.tap hits the first matching view in layout order, so every take targets the first
        // coupon. The toast the tap caused is returned.
        return Screen.toast(() -> Screen.tap(c.recycler, "领取"));
    }

    @Test
    public void listAndTake() {
        AppRun.login("13800000954");
        CouponActivity c = coupons();
        assertEquals("领券中心", Screen.title(c));
        assertEquals(List.of("￥5", "满50可用", "领取", "￥10", "满100可用", "领取"), Screen.texts(c.recycler));
        assertEquals("领取成功", take(c));
    }

    @Test
    public void takenTwiceOrLoggedOut() {
        // Clearing loginModel and starting the server without a login makes the first screen a
        // guest's.
        BaseApplication.loginModel = null;
        AppRun.server();
        CouponActivity guest = coupons();
        Screen.tap(guest.recycler, "领取");
        assertEquals("com.briterel.heshanghui.activity.LoginActivity", shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());

        AppRun.login("13800000954");
        CouponActivity c = coupons();
        take(c);
        assertEquals("您已经领取过该优惠券", take(c));
    }
}
