/*
 * Robolectric tests of one user's orders: the tabbed order list, the order detail with cancel and
 * confirm receipt, and the tracking screen. Rows are found by their 订单号 text inside each tab
 * fragment's view. A detail is reached either by tapping a row or by opening OrderDetailActivity
 * with an OrderListModel extra. Confirmations tap the dialog's 确定 and then wait for the expected
 * toast, and the test checks that changes made on a detail reach the list tabs.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.OrderListModel;
import com.renbeza.liuliangdaren.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Orders of user 951: lists by state, detail, cancel and confirm receipt, tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    @Before
    public void login() {
        AppRun.login("13800000951");
    }

    /**
     * Returns the root view of the i-th tab fragment, in which rows are found by text.
     */
    private static View tab(MyOrderActivity a, int i) {
        return a.fragments.get(i).getView();
    }

    private static boolean has(MyOrderActivity list, int tab, String orderNo) {
        return Screen.find(tab(list, tab), "订单号：" + orderNo) != null;
    }

    /** The detail screen a tap on the order's row opens. */
    private static OrderDetailActivity open(MyOrderActivity list, int tab, String orderNo) {
        Screen.tap(tab(list, tab), "订单号：" + orderNo);
        OrderDetailActivity d = Screen.next(list, OrderDetailActivity.class);
        // Waits until the detail shows the same order number, so assertions never read a screen
        // that is still loading.
        waitFor(() -> orderNo.contentEquals(d.orderId.getText()));
        return d;
    }

    /** The detail screen of the order, as its row in the order list opens it. */
    static OrderDetailActivity detail(String orderId) {
        // Only the order id and province are set on the model. The wait ends when an id appears or
        // any toast is shown, so an order that fails to load still returns its screen.
        OrderListModel m = new OrderListModel();
        m._orderid = orderId;
        m._province = 1;
        OrderDetailActivity d = Screen.open(OrderDetailActivity.class, new Intent().putExtra("orderModel", m));
        waitFor(() -> d.orderId.getText().length() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return d;
    }

    /**
     * Clicks the button, taps 确定 in the dialog it opens, and waits until the latest toast equals
     * the given text.
     */
    private static void confirm(View button, String toast) {
        Screen.click(button);
        Screen.tap(Screen.dialog(), "确定");
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void ordersByStateCancelAndConfirm() {
        MyOrderActivity list = Screen.open(MyOrderActivity.class, new Intent().putExtra("page", 1));
        waitFor(() -> has(list, 0, "SO20240709514") && has(list, 1, "SO20240709511") && has(list, 3, "SO20240709513"));
        assertEquals(1, list.myorderTabs.getSelectedTabPosition());
        // Tab 0 lists orders in every state, so SO20240709512 is in tab 0 and in its state tab 2,
        // but not in tab 1.
        assertTrue(has(list, 0, "SO20240709512") && has(list, 2, "SO20240709512") && !has(list, 1, "SO20240709512") && !has(list, 3, "SO20240709511"));
        assertTrue(Screen.texts(tab(list, 1)).contains("共2件商品  实付：￥86.90"));

        OrderDetailActivity unpaid = open(list, 1, "SO20240709511");
        assertEquals("待支付", unpaid.orderState.getText().toString());
        assertTrue(Screen.texts(unpaid.recycler).containsAll(java.util.List.of("快充数据线", "10000mAh充电宝", "X1")));
        assertEquals(View.VISIBLE, unpaid.tvPay.getVisibility());
        // Cancelling the unpaid order sets 已取消, hides the cancel button and takes the row out of
        // tab 1.
        confirm(unpaid.tvCancel, "订单已取消");
        waitFor(() -> "已取消".contentEquals(unpaid.orderState.getText()));
        assertEquals(View.GONE, unpaid.tvCancel.getVisibility());
        waitFor(() -> !has(list, 1, "SO20240709511"));

        OrderDetailActivity shipped = open(list, 3, "SO20240709513");
        // Confirming receipt sets 已完成 and offers 批量售后. The order then moves from tab 3 to tab 4,
        // next to the older finished one.
        confirm(shipped.tvAccept, "确认收货成功");
        waitFor(() -> "已完成".contentEquals(shipped.orderState.getText()));
        assertEquals(View.VISIBLE, shipped.orderReturn.getVisibility());
        assertEquals("批量售后", shipped.orderReturn.getText().toString());
        waitFor(() -> !has(list, 3, "SO20240709513") && has(list, 4, "SO20240709513") && has(list, 4, "SO20240709514"));
    }

    @Test
    public void trackingOfAnItem() {
        OrderDetailActivity d = detail("9513");
        Screen.tap(d.recycler, "查看物流");
        ExpressActivity e = Screen.next(d, ExpressActivity.class);
        waitFor(() -> Screen.texts(e.expressRvdata).contains("快件已到达【深圳南山营业点】"));
        assertEquals("顺丰速运( SF100001 )", e.expressType.getText().toString());
        // Each tracking event shows as date, time and text, with the newest first.
        assertEquals(java.util.List.of("2024-06-02", "18:30:00", "快件已到达【深圳南山营业点】", "2024-06-02", "09:00:00", "顺丰速运 已收取快件"),
                Screen.texts(e.expressRvdata));
        Screen.click(e.copyBtn);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rulesOfTheDetailAndTracking() {
        // An order finished more than 7 days ago offers no after-sale; an unpaid one no tracking.
        OrderDetailActivity old = detail("9514");
        assertEquals("已完成", old.orderState.getText().toString());
        assertEquals(View.GONE, old.orderReturn.getVisibility());
        assertEquals(View.GONE, old.tvAccept.getVisibility());
        // A screen left open on an unpaid order that was cancelled elsewhere.
        OrderDetailActivity first = detail("9515"), stale = detail("9515");
        confirm(first.tvCancel, "订单已取消");
        confirm(stale.tvCancel, "该订单不能取消");
        // A parcel the courier does not know: no events, the empty notice.
        ExpressActivity.startToMe("SF999999", "SF", "顺丰速运", old, NEWURLAPI.EXPRESSDETAIL);
        ExpressActivity e = Screen.next(old, ExpressActivity.class);
        waitFor(() -> e.emptyview.getVisibility() == View.VISIBLE);
        assertEquals("暂无物流信息", e.emptyTitle.getText().toString());
        // Someone else's order is not shown.
        ShadowToast.reset();
        OrderDetailActivity other = detail("9521");
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, other.orderId.getText().length());
    }
}
