/*
 * Drives the refund and after-sale screens for a logged-in account through Robolectric. Each test
 * opens an order detail with OrderTest.detail and reaches ApplyReturnActivity, either through the
 * product picker or through the service-type screen. It then picks a reason from a popup, submits,
 * and waits until the detail screen shows the new state. login runs before each test, and close
 * shuts the screens Screen opened, so no screen carries over to the next test. courierChoice
 * starts ExpressCompanyActivity for a result from a plain Activity and reads the chosen model
 * back.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.ExpressCompanyModel;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Refunds and after-sale requests of user 952, and the courier choice. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    @Before
    public void login() {
        AppRun.login("13800000952");
    }

    /** The return label of each item of the order. */
    private static List<String> labels(OrderDetailActivity d) {
        // Keeps only texts that start with 申请, so each item row contributes just its return label
        // and names and prices drop out; the order is whatever Screen.texts yields for the
        // recycler.
        return Screen.texts(d.recycler).stream().filter(t -> t.startsWith("申请")).toList();
    }

    private static void reason(ApplyReturnActivity a, String why) {
        // Clicking the reason field opens a popup; the application's latest popup window is that
        // one, so the reason is tapped by its text there and the assert proves it was written back
        // into tvWhy.
        Screen.click(a.tvWhy);
        Screen.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), why);
        assertEquals(why, a.tvWhy.getText().toString());
    }

    private static void tick(SelectProductListActivity s, String... names) {
        // The product name is found in the picker's view tree, and its grandparent is taken as the
        // row whose item_check gets clicked, so each name toggles exactly one row.
        for (String name : names) Screen.click(((View) Screen.find(s.getWindow().getDecorView(), name).getParent().getParent()).findViewById(R.id.item_check));
    }

    @Test
    public void refundOfSeveralItems() {
        OrderDetailActivity d = OrderTest.detail("9521");
        assertEquals("批量退款", d.orderReturn.getText().toString());
        Screen.click(d.orderReturn);
        SelectProductListActivity select = Screen.next(d, SelectProductListActivity.class);
        tick(select, "4G随身WiFi", "快充数据线");
        Screen.tap(select.getWindow().getDecorView(), "下一步");
        ApplyReturnActivity apply = Screen.next(select, ApplyReturnActivity.class);
        assertEquals("申请退款", Screen.title(apply));
        // With two items ticked, the refund amount is prefilled as 146.80, the sum for those two
        // items.
        assertEquals("146.80", apply.edtPrice.getText().toString());
        reason(apply, "商品质量问题");
        apply.edtInfo.setText("屏幕有划痕");
        Screen.click(apply.tvSumbit);
        // Submitting is asynchronous, so the test waits for the apply screen to finish before the
        // success toast is read.
        waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The detail screen updates itself after the apply screen closes, so the state is polled
        // rather than read at once.
        waitFor(() -> "退款中".contentEquals(d.returnState.getText()));
        assertEquals(List.of("申请中", "申请中"), labels(d));
    }

    @Test
    public void returnOfOneDeliveredItem() {
        OrderDetailActivity d = OrderTest.detail("9522");
        assertEquals("待收货", d.orderState.getText().toString());
        Screen.tap(d.recycler, "申请售后");
        SelectServiceTypeActivity type = Screen.next(d, SelectServiceTypeActivity.class);
        Screen.tap(type.getWindow().getDecorView(), "退货退款");
        ApplyReturnActivity apply = Screen.next(type, ApplyReturnActivity.class);
        assertEquals("申请退货退款", Screen.title(apply));
        assertEquals("10000mAh充电宝", apply.tvProName.getText().toString());
        assertEquals("59.00", apply.edtPrice.getText().toString());
        reason(apply, "与描述不符");
        Screen.click(apply.tvSumbit);
        waitFor(apply::isFinishing);
        // Only the delivered item that was applied for turns to 申请中; the other item still offers
        // 申请售后.
        waitFor(() -> labels(d).equals(List.of("申请中", "申请售后")));
    }

    @Test
    public void choiceAndAmountRules() {
        OrderDetailActivity d = OrderTest.detail("9523");
        Screen.click(d.orderReturn);
        SelectProductListActivity select = Screen.next(d, SelectProductListActivity.class);
        Screen.tap(select.getWindow().getDecorView(), "下一步");
        // Next with nothing ticked keeps the picker open and answers with a toast.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tick(select, "4G随身WiFi");
        Screen.tap(select.getWindow().getDecorView(), "下一步");
        ApplyReturnActivity apply = Screen.next(select, ApplyReturnActivity.class);
        assertEquals("99.00", apply.edtPrice.getText().toString());
        Screen.click(apply.tvSumbit);
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        reason(apply, "不想要了");
        // An empty amount and 120, which is over the 107.00 limit, both get the same toast;
        // ShadowToast.reset before each submit makes the null check wait for this submit's toast,
        // not the previous one.
        for (String amount : new String[]{"", "120"}) {
            apply.edtPrice.setText(amount);
            ShadowToast.reset();
            Screen.click(apply.tvSumbit);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("退款金额有误，最多可退￥107.00", ShadowToast.getTextOfLatestToast());
        }
        // After both rejected amounts the apply screen must still be open.
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void courierChoice() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Started for a result with request code 7, so the picker's result can be read from its
        // shadow afterwards.
        caller.startActivityForResult(new Intent(caller, ExpressCompanyActivity.class), 7);
        ExpressCompanyActivity pick = Screen.next(caller, ExpressCompanyActivity.class);
        // The company list loads asynchronously, so the count of exactly five texts is checked
        // only after a known entry appears.
        waitFor(() -> Screen.find(pick.recycler, "中通快递") != null);
        assertEquals(5, Screen.texts(pick.recycler).size());
        Screen.tap(pick.recycler, "中通快递");
        // Tapping a company returns RESULT_OK with the chosen ExpressCompanyModel serialized under
        // the extra "model".
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("中通快递", ((ExpressCompanyModel) shadowOf(pick).getResultIntent().getSerializableExtra("model"))._expressname);
    }
}
