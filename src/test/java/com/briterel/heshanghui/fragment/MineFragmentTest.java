/*
 * Checks the 我的 tab for a logged-in user 953 and for a guest. mineTab opens MainActivity through
 * Screen, switches to the tab by its label and returns the MineFragment. open taps a labelled
 * entry and reduces the started intent to a short class name plus its sorted extras, so each
 * entry's target fits one string comparison. The main field is shared by the two helpers, so
 * mineTab must run before open in each test. close shuts every screen Screen opened once the test
 * ends.
 */
package com.briterel.heshanghui.fragment;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The 我的 tab of user 953 and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set by mineTab and read by open to fetch the next started activity; it stays null until
     * mineTab has run.
     */
    private MainActivity main;

    @After
    public void close() {
        Screen.closeAll();
    }

    private MineFragment mineTab() {
        main = Screen.open(MainActivity.class, new Intent());
        Screen.tap(main.findViewById(R.id.tab), "我的");
        // The fragment is found by type rather than by index, and the helper fails with an
        // AssertionError if no MineFragment was added.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) return (MineFragment) f;
        throw new AssertionError("no mine tab");
    }

    /** Taps the text on the tab and answers the screen it opened (class name and extras). */
    private String open(MineFragment mine, String text) {
        Screen.tap(mine.getView(), text);
        Intent i = shadowOf(main).getNextStartedActivity();
        // The regex removes everything up to the last dot, and the extras are sorted by key so
        // Bundle order cannot change the text. For example, a MyOrderActivity intent with page=3
        // becomes "MyOrderActivity page=3". An intent with no extras gives the bare class name.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + (i.getExtras() == null ? "" : i.getExtras().keySet().stream().sorted()
                .map(k -> " " + k + "=" + i.getExtras().get(k)).reduce("", String::concat));
    }

    @Test
    public void accountAndItsEntries() {
        AppRun.login("13800000953");
        MineFragment mine = mineTab();
        // The wait covers both the header text and the 4G随身WiFi row in mineRecycler, because each
        // one appears only after its data has loaded.
        waitFor(() -> "我的用户".contentEquals(mine.mineTxtTel.getText()) && Screen.find(mine.mineRecycler, "4G随身WiFi") != null);
        assertEquals("积分：300", mine.mineTxtJifen.getText().toString());
        assertEquals(View.VISIBLE, mine.mineImgVip.getVisibility());
        assertEquals("SVIP有效期至：2099-12-31", mine.mineTxtSviptime.getText().toString());
        assertEquals(View.GONE, mine.mineLlGoPay.getChildAt(1).getVisibility());
        assertEquals("1", Screen.texts(mine.mineLlGoSend).get(1));
        assertEquals("MyOrderActivity page=0", open(mine, "全部订单"));
        assertEquals("MyOrderActivity page=3", open(mine, "待收货"));
        assertEquals("MyOrderActivity page=5", open(mine, "退换/售后"));
        assertEquals("CouponActivity", open(mine, "优惠券"));
        assertEquals("SignInActivity", open(mine, "积分签到"));
        assertEquals("AddressListActivity", open(mine, "收货地址"));
        assertEquals("MyLeaseListActivity", open(mine, "我的租赁"));
        assertEquals("DeviceActivity", open(mine, "流量宝"));
        // The expected weburl is URLAPI.VIPCENTER followed directly by the user id 953.
        assertEquals("WebActivity type=1 weburl=" + URLAPI.VIPCENTER + "953", open(mine, "SVIP会员"));
        assertEquals("ProductDetailActivity productId=101", open(mine, "4G随身WiFi"));
        Screen.click(mine.mineImgMsg);
        assertEquals("com.briterel.heshanghui.activity.MessageActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Screen.click(mine.mineLlGoKefu);
        // This entry starts its screen only later, so the test waits for a pending intent. The
        // entries above start theirs within the click.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("weburl").endsWith("Customer/KefuPage?KefuType=1"));
        Screen.click(mine.mineImgSet);
        // The settings icon opens a dialog, and its options are tapped by their text.
        Screen.tap(Screen.dialog(), "意见反馈");
        assertEquals("com.briterel.heshanghui.activity.FeedbackActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutThenLogOut() {
        BaseApplication.loginModel = null;
        AppRun.server();
        MineFragment mine = mineTab();
        assertEquals("登录/注册", mine.mineTxtTel.getText().toString());
        // As a guest, these entries open LoginActivity instead of their own screens.
        assertEquals("LoginActivity", open(mine, "全部订单"));
        assertEquals("LoginActivity", open(mine, "优惠券"));

        AppRun.login("13800000953");
        // After logging in, posting MyInfoRefreshEvent makes the tab already on screen reload the
        // user without being reopened.
        EventBus.getDefault().post(new MyInfoRefreshEvent());
        waitFor(() -> "我的用户".contentEquals(mine.mineTxtTel.getText()));
        Screen.click(mine.mineImgSet);
        Screen.tap(Screen.dialog(), "退出登录");
        // Logging out through the settings dialog clears BaseApplication.loginModel and resets the
        // header and the VIP icon. These are read without any wait.
        assertNull(BaseApplication.loginModel);
        assertEquals("登录/注册", mine.mineTxtTel.getText().toString());
        assertEquals(View.GONE, mine.mineImgVip.getVisibility());
    }
}
