/*
 * Covers the shopping cart from adding goods to an unpaid order. Goods go in through
 * ProductDetailActivityTest.addCart, ShopCartActivity totals the ticked rows, and checkout passes
 * OrderConfirmActivity, PayActivity and CommonPayActivity. The payment chain is driven by
 * Screen.payThrough and Screen.giveBack. The second test checks each gate before checkout: a guest
 * is sent to LoginActivity, stock caps additions, an untick-all cart is refused and a missing
 * address blocks submission. order reads an order back from the server so its status can be
 * checked after payment.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.activity.ProductDetailActivityTest.addCart;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.kotact.CommonPayActivity;
import com.briterel.heshanghui.activity.kotact.DoPayActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.OrderListModel;
import com.briterel.heshanghui.model.OrderSaveModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ShopCartActivityTest {

    @After
    public void close() {
        Screen.closeAll();
    }

    /**
     * Asks NewNetRequest for the order detail of id and blocks until one of the three callbacks
     * stores something; success stores the model, while login and fail store their message, which
     * makes the final cast throw ClassCastException and fail the test there.
     */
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
        addCart("1011", 1);
        addCart("1031", 1);
        addCart("1011", 1);
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.cart_tv_total);
        // Two Wi-Fi units at 99.00 plus the cable give 217.90, so the cable costs 217.90 − 198.00
        // = 19.90.
        waitFor(() -> total.getText().toString().equals("合计：￥217.90"));

        // The same SKU twice is one line of two; untick the cable, only the Wi-Fi goes to checkout.
        ViewGroup rows = cart.findViewById(R.id.recycler);
        // The recycler gets no layout pass on its own in the test, so it is laid out by hand to a
        // 720 by 1280 frame so that its rows exist as child views.
        rows.layout(0, 0, 720, 1280);
        assertEquals(2, rows.getChildCount());
        assertEquals("￥99.00  x2", ((TextView) rows.getChildAt(0).findViewById(R.id.item_price)).getText().toString());
        // Row 1 is the cable; unticking it drops the total by 19.90 to 198.00.
        rows.getChildAt(1).findViewById(R.id.item_check).performClick();
        assertEquals("合计：￥198.00", total.getText().toString());
        cart.findViewById(R.id.cart_tv_submit).performClick();

        OrderConfirmActivity confirm = Screen.next(cart, OrderConfirmActivity.class);
        assertEquals("赵六  13800000941", ((TextView) confirm.findViewById(R.id.confirm_tv_contact)).getText().toString());
        // Freight is zero, so the confirmed total equals the cart total of 198.00.
        assertEquals("运费：￥0.00  合计：￥198.00", ((TextView) confirm.findViewById(R.id.confirm_tv_amount)).getText().toString());
        confirm.findViewById(R.id.confirm_tv_submit).performClick();

        PayActivity pay = Screen.next(confirm, PayActivity.class);
        CommonPayActivity ways = Screen.next(pay, CommonPayActivity.class);
        assertEquals("￥198.00", ((TextView) ways.findViewById(R.id.tv_price)).getText().toString());
        ways.findViewById(R.id.tv_sure).performClick();
        // The payment chain runs through DoPayActivity and AlipayClientActivity and ends without
        // payment; giving ways' result back to pay makes it toast 未支付 and finish.
        Screen.payThrough(ways, DoPayActivity.class, AlipayClientActivity.class);
        Screen.giveBack(pay, ways);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The order id comes from the OrderSaveModel that PayActivity was started with, and both
        // its order status and pay status are still 0 on the server.
        OrderListModel unpaid = order(((OrderSaveModel) pay.getIntent().getSerializableExtra("model")).OrderID);
        assertEquals(0, unpaid._orderstatus);
        assertEquals(0, unpaid._paystatus);
    }

    @Test
    public void checkoutNeedsALoginTickedGoodsStockAndAnAddress() {
        AppRun.server();
        // With loginModel cleared, the cart treats the user as a guest.
        BaseApplication.loginModel = null;
        ShopCartActivity guest = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        guest.findViewById(R.id.cart_tv_submit).performClick();
        // A guest's submit starts LoginActivity instead of the confirm screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login("13900093002");
        // Five units fit the stock and a sixth is refused, so the cart holds five; the total of
        // 145.00 is then 5 × 29.00.
        assertEquals("加入购物车成功", addCart("1041", 5));
        assertEquals("库存不足", addCart("1041", 1));
        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        TextView total = cart.findViewById(R.id.cart_tv_total);
        waitFor(() -> total.getText().toString().equals("合计：￥145.00"));
        ViewGroup rows = cart.findViewById(R.id.recycler);
        rows.layout(0, 0, 720, 1280);
        // Unticking the only row and submitting must toast, and ticking it again lets checkout go
        // on.
        rows.getChildAt(0).findViewById(R.id.item_check).performClick();
        cart.findViewById(R.id.cart_tv_submit).performClick();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(0).findViewById(R.id.item_check).performClick();
        cart.findViewById(R.id.cart_tv_submit).performClick();

        OrderConfirmActivity confirm = Screen.next(cart, OrderConfirmActivity.class);
        // This account has no address, so the contact line shows the prompt and submit repeats it
        // as a toast.
        assertEquals("请选择收货地址", ((TextView) confirm.findViewById(R.id.confirm_tv_contact)).getText().toString());
        confirm.findViewById(R.id.confirm_tv_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.confirm_ll_address).performClick();
        AddressListActivity addresses = Screen.next(confirm, AddressListActivity.class);
        // The address list is empty for this account, so its empty view shows once loading ends.
        waitFor(() -> addresses.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
    }
}
