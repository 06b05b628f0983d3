package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.activity.ProductDetailActivityTest.addCart;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.briterel.heshanghui.activity.kotact.CommonPayActivity;
import com.briterel.heshanghui.activity.kotact.DoPayActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.fragment.ShopCartFragment;
import com.briterel.heshanghui.model.OrderListModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    /** The screen the activity started (for a result or not), built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void back(Activity from, Activity to) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    private static OrderListModel order(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("OrderID", id);
        AtomicReference<Object> got = new AtomicReference<>();
        new NewNetRequest<OrderListModel>().queryModel(NEWURLAPI.ORDERDETAIL, OrderListModel.class, map, new NewNetRequest.OnQueryModelListener<OrderListModel>() {
            public void success(OrderListModel m) { got.set(m); }
            public void login(String s) { got.set(s); }
            public void fail(String s) { got.set(s); }
        });
        waitFor(() -> got.get() != null);
        return (OrderListModel) got.get();
    }

    @Test
    public void cartChecksOutAndPaymentLeavesTheOrderUnpaid() {
        login("13800000941");
        addCart("1011", 2);
        addCart("1031", 1);
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        ShopCartFragment f = (ShopCartFragment) cart.getSupportFragmentManager().findFragmentById(R.id.cart_content);
        TextView total = cart.findViewById(R.id.cart_tv_total);
        waitFor(() -> total.getText().toString().equals("合计：￥217.90"));

        // Untick the cable; only the Wi-Fi goes to checkout.
        f.getView().findViewById(R.id.recycler).measure(0, 0);
        TextView name = null;
        android.view.ViewGroup rows = f.getView().findViewById(R.id.recycler);
        rows.layout(0, 0, 720, 1280);
        ((android.widget.CheckBox) rows.getChildAt(1).findViewById(R.id.item_check)).performClick();
        assertEquals("合计：￥198.00", total.getText().toString());
        cart.findViewById(R.id.cart_tv_submit).performClick();

        OrderConfirmActivity confirm = next(cart, OrderConfirmActivity.class);
        assertEquals("赵六  13800000941", ((TextView) confirm.findViewById(R.id.confirm_tv_contact)).getText().toString());
        assertEquals("运费：￥0.00  合计：￥198.00", ((TextView) confirm.findViewById(R.id.confirm_tv_amount)).getText().toString());
        confirm.findViewById(R.id.confirm_tv_submit).performClick();

        PayActivity pay = next(confirm, PayActivity.class);
        CommonPayActivity ways = next(pay, CommonPayActivity.class);
        assertEquals("￥198.00", ((TextView) ways.findViewById(R.id.tv_price)).getText().toString());
        ways.findViewById(R.id.tv_sure).performClick();
        DoPayActivity doPay = next(ways, DoPayActivity.class);
        AlipayClientActivity alipay = next(doPay, AlipayClientActivity.class);
        back(doPay, alipay);
        back(ways, doPay);
        back(pay, ways);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }
}
