/*
 * Checks the push path in two halves. First, the Mi push register result gives an id that the fake
 * server holds for the user once login and the main screen load are done. Second, a push URI
 * carrying a type and a value opens PushReceivedActivity, which starts the screen for that type
 * code and finishes. The push helper builds that activity from a view intent, so every case goes
 * through the same parsing. MainActivity also routes a PushMessageModel extra, and a screen opened
 * from a push can lead back to the tabs.
 */
package com.briterel.heshanghui.activity.kotact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.briterel.heshanghui.activity.CouponActivity;
import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.activity.MessageActivity;
import com.briterel.heshanghui.activity.MyLeaseActivity2;
import com.briterel.heshanghui.activity.MyOrderActivity;
import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.SignInActivity;
import com.briterel.heshanghui.activity.WebActivity;
import com.briterel.heshanghui.model.PushMessageModel;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;
import com.renbeza.liuliangdaren.push.XMPushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Push: the push id reaches the server; a push message opens the screen of its type code. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String MOBILE = "13800000803";

    @Test
    public void registeredIdReachesServerAndMessageOpensItsScreen() {
        // The register result arrives before any login; the server is only checked after login and
        // the main screen load.
        new XMPushMessageReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
                new MiPushCommandMessage("register", List.of("xm-reg-803"), 0));
        AppRun.login(MOBILE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.findViewById(R.id.home_recycler_hot_goods);
        // Waiting for the hot-goods list gives the main screen's startup requests time to finish
        // before the server is read.
        AppRun.waitFor(() -> home.getVisibility() == View.VISIBLE);
        assertEquals("xm-reg-803", AppRun.server().userField(MOBILE, "ClientID"));

        // Type 01 opens the product detail with the value as its product id, and the push screen
        // finishes itself.
        PushReceivedActivity push = push("01", "101");
        Intent product = shadowOf(push).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("productId"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void eachTypeCodeOpensItsScreen() {
        // Each row holds a type code, the screen it opens and the extra that must carry the value,
        // or null where no extra is checked. Types 08 and 09 share a screen, and 99 falls back to
        // the main screen.
        Object[][] codes = {{"02", GoodsListActivity.class, "typeID"}, {"04", MainActivity.class, null},
                {"05", WebActivity.class, "weburl"}, {"06", CouponActivity.class, "productId"}, {"07", MyOrderActivity.class, null},
                {"08", MyLeaseActivity2.class, null}, {"09", MyLeaseActivity2.class, null}, {"10", SignInActivity.class, null},
                {"13", MessageActivity.class, null}, {"99", MainActivity.class, null}};
        for (Object[] c : codes) {
            Intent next = shadowOf(push((String) c[0], "v" + c[0])).getNextStartedActivity();
            assertEquals(c[0].toString(), ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            if (c[2] != null) assertEquals("v" + c[0], next.getStringExtra((String) c[2]));
        }
        // Since 99 runs last, the latest toast is its unknown-error message.
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        // An intent with no URI at all still opens the main screen, and the push screen finishes.
        PushReceivedActivity bare = Robolectric.buildActivity(PushReceivedActivity.class, new Intent()).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bare.isFinishing());

        // Routed through MainActivity, model type 08 opens the message screen, not the lease
        // screen its push code opens. Model type 04 starts nothing, so null is expected.
        String[][] model = {{"08", MessageActivity.class.getName()}, {"04", null}};
        for (String[] m : model) {
            PushMessageModel pm = new PushMessageModel();
            pm.type = m[0];
            pm.value = "101";
            Intent next = shadowOf(Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pushModel", pm)).setup().get())
                    .getNextStartedActivity();
            assertEquals(m[0], m[1], next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void screenOpenedByPushReturnsToTabs() {
        // The first finish happens before any main screen is built in this test, and it starts
        // one. After a main screen has been built, the second finish starts nothing.
        AppRun.login("13800000804");
        PushReceivedActivity push = push("13", "");
        Activity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();
        messages.finish();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity again = Robolectric.buildActivity(MessageActivity.class, shadowOf(push("13", "")).getNextStartedActivity()).setup().get();
        again.finish();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Builds the push screen from a view intent whose URI query carries the type and the value. An
     * empty value still leaves its key in the query.
     */
    private static PushReceivedActivity push(String type, String value) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("push://open?type=" + type + "&value=" + value));
        return Robolectric.buildActivity(PushReceivedActivity.class, intent).setup().get();
    }
}
