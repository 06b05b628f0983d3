/*
 * Exercises the home tab, which MainActivity shows as fragment 0. home() waits until hotList has
 * loaded, and layout() gives a view a fixed 720-wide size so its children exist to be clicked.
 * pull() dispatches a synthetic downward drag to start pull-to-refresh. The first test logs in and
 * covers the banner, menu, badges, coupon popup, type tabs, refresh and search. The second makes
 * the installed version look old to get the update popup and checks that a guest is sent to login.
 */
package com.briterel.heshanghui.fragment;

import static com.briterel.heshanghui.activity.ProductDetailActivityTest.addCart;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.LoginActivity;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragment1Test {

    private static NewHomeFragment1 home(MainActivity main) {
        NewHomeFragment1 home = (NewHomeFragment1) main.getSupportFragmentManager().getFragments().get(0);
        // Waiting for hotList to fill means at least the hot goods request has returned before any
        // assertion reads the home data.
        waitFor(() -> !home.hotList.isEmpty());
        return home;
    }

    private static void layout(View v, int height) {
        // EXACTLY specs force the size to 720 by height whatever the view's own layout params say,
        // so a list inside a scroll parent still lays out its items.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, height);
    }

    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        // The loop runs from 0 to ys.length inclusive, giving five events 10 ms apart. They are
        // DOWN at y 10, MOVE at 60, 400 and 800, then UP, which reuses 800 because Math.min clamps
        // the index to 3.
        float[] ys = {10, 60, 400, 800};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 100, ys[Math.min(i, ys.length - 1)], 0);
            v.dispatchTouchEvent(e);
            // recycle hands the event back to MotionEvent's pool once it has been dispatched.
            e.recycle();
        }
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsBannersMenusGoodsBadgesAndCoupons() {
        login("13900091001");
        // Two of product 1011 in the cart is what makes the cart badge below read "2".
        addCart("1011", 2);
        // messageNum saved as 3 is the count the message badge must show for a logged-in user.
        LD_PreferencesUtil.saveIntData("messageNum", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment1 home = home(main);
        View root = home.getView();

        // Stopping the auto cycle and jumping to slide 0 without animation fixes which banner is
        // clicked, so the expected productId is 101.
        home.homeSlider.stopAutoCycle();
        home.homeSlider.setCurrentPosition(0, false);
        home.homeSlider.getCurrentSlider().getView().performClick();
        assertEquals("101", shadowOf(main).getNextStartedActivity().getStringExtra("productId"));
        assertEquals(7, home.recyclerHomeMenu.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.newVipAdv.getVisibility());
        assertEquals("插电即用 全国通用", home.productModelList.get(0)._vicename);
        assertEquals(3, home.hotList.size());
        assertEquals("3", ((TextView) root.findViewById(R.id.tv_message_num)).getText().toString());
        // The path is tab bar, button row, third tab button, then that button's second child,
        // which is the badge showing the cart count.
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(2)).getChildAt(1);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("2", badge.getText().toString());

        // The installed version is the latest, so the coupons pop up.
        waitFor(() -> {
            // Each poll advances the main looper one simulated second, so delayed posts such as
            // the coupon popup's get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return home.couponPopupWindow != null && home.couponPopupWindow.isShowing();
        });
        home.couponPopupWindow.dismiss();

        // A type tab lists that type's goods; a product opens its page.
        layout(home.recyclerTjType, 100);
        home.recyclerTjType.getChildAt(2).performClick();
        waitFor(() -> home.hotList.size() == 3 && home.hotList.get(0)._productid.equals("104"));
        // The 20000 height leaves room for every hot item to be laid out, so the clicked child
        // exists and the detail intent carries 104.
        layout(home.homeRecyclerHotGoods, 20000);
        home.homeRecyclerHotGoods.getChildAt(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("104", detail.getStringExtra("productId"));

        // Pulling to refresh reloads the home from its first tab, list and highlight alike.
        pull(home.refreshLayout);
        // After the pull, hotList is back to the first tab's goods (102 second), and the first
        // entry of typeList is selected again.
        waitFor(() -> home.hotList.size() == 3 && home.hotList.get(1)._productid.equals("102"));
        assertTrue(home.typeList.get(0).isSelected);

        // The search opens with the hot word shown in the title.
        String word = home.tvTitle.getText().toString();
        // The title must hold a non-empty hot word, or the equality checks below would also pass
        // on two empty strings.
        assertFalse(word.isEmpty());
        home.tvTitleRoot.performClick();
        View search = latestPopup().getContentView();
        assertEquals(word, ((EditText) search.findViewById(R.id.popup_search_edit)).getText().toString());
        search.findViewById(R.id.popup_search_go).performClick();
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(word, goods.getStringExtra("Keyword"));
        // A search from the home tab carries type 0 and passes the word as Keyword.
        assertEquals(0, goods.getIntExtra("type", -1));
    }

    @Test
    public void olderAppIsOfferedTheUpdateAndGuestsAreSentToLogin() {
        AppRun.server();
        BaseApplication.loginModel = null;
        // Setting the installed versionCode to -1 puts it below any version the server reports, so
        // the update popup opens and the coupons stay hidden.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = -1;
        LD_PreferencesUtil.saveIntData("messageNum", 5);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewHomeFragment1 home = home(main);
        // messageNum is 5 here, yet the badge stays hidden because no user is logged in.
        assertEquals(View.GONE, home.tvMessageNum.getVisibility());

        waitFor(() -> latestPopup() != null && latestPopup().isShowing());
        View update = latestPopup().getContentView();
        assertEquals(View.VISIBLE, update.findViewById(R.id.popup_update_close).getVisibility());
        // Two idle seconds give any delayed coupon popup time to appear, so a null
        // couponPopupWindow afterwards shows that it was never created.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(home.couponPopupWindow == null);

        home.homeMessage.performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
        // Idling runs the work left behind by the login redirect before the menu is laid out and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        layout(home.recyclerHomeMenu, 200);
        home.recyclerHomeMenu.getChildAt(3).performClick();
        Intent recommend = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), recommend.getComponent().getClassName());
        // Menu child 3 opens GoodsListActivity with the isRecommend flag set.
        assertTrue(recommend.getBooleanExtra("isRecommend", false));
        // 全部分类 shows the category tab in place of the home page.
        home.recyclerHomeMenu.getChildAt(5).performClick();
        // The hide transaction is posted, so the looper must run it before isHidden() can be true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isHidden());
    }
}
