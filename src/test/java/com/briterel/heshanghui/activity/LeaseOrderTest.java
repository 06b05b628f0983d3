package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.LeaseOrderSaveModel;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.R;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Renting a device: the list, the device page, the order confirmation, the deposit waiver and the payment (unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class LeaseOrderTest {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @Before
    public void setUp() {
        clicksOpen();
    }

    @After
    public void tearDown() {
        AlipayClientActivity.payResult = 824;
        closeAll();
    }

    @Test
    public void rentADeviceAndPay() {
        login("13812000012");
        LLBListActivity list = open(LLBListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.goods_list_recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        tap(row(rows, 1));
        LLBOrderConfirmActivity confirm = confirmScreen(next());
        assertEquals("李四", text(confirm, R.id.orderconfirm_addressContact));
        assertEquals("￥228.0", text(confirm, R.id.orderconfirm_money));
        tap(confirm.findViewById(R.id.orderconfirm_llAddress));
        Activity addresses = run(next());
        RecyclerView addressRows = addresses.findViewById(R.id.recycler);
        waitFor(() -> addressRows.getAdapter().getItemCount() == 2);
        tap(row(addressRows, 1));
        giveResult(confirm, addresses);
        assertEquals("王五", text(confirm, R.id.orderconfirm_addressContact));
        tap(confirm.findViewById(R.id.tv_lease_time));
        tap(row(ShadowDialog.getLatestDialog().findViewById(R.id.selecter), 1));
        assertEquals("月租金：￥79.0", text(confirm, R.id.tv_lease_money));
        assertEquals("￥278.0", text(confirm, R.id.orderconfirm_money));

        tap(confirm.findViewById(R.id.cz_ll_chk));
        tap(confirm.findViewById(R.id.orderconfirm_submit));
        answer("同意并下单");
        Intent paying = next();
        assertTrue(confirm.isFinishing());
        Activity pay = run(paying);
        assertEquals("￥278.00", text(pay, R.id.tv_price));
        tap(pay.findViewById(R.id.tv_sure));
        Activity payment = run(next());
        giveResult(payment, run(next()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        giveResult(pay, payment);
        assertTrue(pay.isFinishing());

        LeaseDetailActivity detail = detail(((LeaseOrderSaveModel) paying.getSerializableExtra("model")).FlowOrderID);
        assertEquals("待支付", text(detail, R.id.order_state));
        assertEquals("王五", text(detail, R.id.order_payee));
        assertEquals("￥278.00", text(detail, R.id.tv_cur_zj));
    }

    @Test
    public void depositWaiverOnlyWhenGranted() {
        login("13812000012");
        LLBOrderConfirmActivity confirm = confirmScreen(new Intent().putExtra("FlowProductID", "401"));
        tap(confirm.findViewById(R.id.lease_skip));
        assertEquals("请先阅读并同意《流量达人租赁服务协议》", ShadowToast.getTextOfLatestToast());
        tap(confirm.findViewById(R.id.cz_ll_chk));
        tap(confirm.findViewById(R.id.lease_skip));
        Intent freeze = next();
        assertTrue(freeze.getStringExtra("alipay").contains("fund_freeze"));
        giveResult(confirm, run(freeze));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("￥228.0", text(confirm, R.id.orderconfirm_money));
        tap(confirm.findViewById(R.id.orderconfirm_submit));
        answer("同意并下单");
        assertEquals(228f, ((LeaseOrderSaveModel) next().getSerializableExtra("model")).Amount, 0.001);

        AlipayClientActivity.payResult = 802;
        LLBOrderConfirmActivity free = confirmScreen(new Intent().putExtra("FlowProductID", "401"));
        tap(free.findViewById(R.id.cz_ll_chk));
        tap(free.findViewById(R.id.lease_skip));
        giveResult(free, run(next()));
        assertEquals("申请免押成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("￥29.0", text(free, R.id.orderconfirm_money));
        tap(free.findViewById(R.id.orderconfirm_submit));
        answer("同意并下单");
        Intent paying = next();
        assertEquals(-1, paying.getIntExtra("PayFlag", 0));
        Activity pay = run(paying);
        assertEquals("￥29.00", text(pay, R.id.tv_price));
        tap(pay.findViewById(R.id.tv_sure));
        giveResult(pay, run(next()));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        giveResult(free, pay);
        assertTrue(free.isFinishing());

        LeaseDetailActivity detail = detail(paying.getStringExtra("FlowOrderID"));
        assertEquals("支付宝免押", text(detail, R.id.order_payType));
        assertEquals("￥29.00", text(detail, R.id.tv_cur_zj));
        assertEquals("待支付", text(detail, R.id.order_state));
    }

    @Test
    public void realNameAndAddressAreChecked() {
        BaseApplication.loginModel = null;
        LLBLeaseDetailActivity page = open(LLBLeaseDetailActivity.class, new Intent().putExtra("FlowProductID", "402"));
        tap(page.findViewById(R.id.tv_lease));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        login("13812000013");
        tap(page.findViewById(R.id.tv_lease));
        VipSMActivity sm = (VipSMActivity) run(next());
        ((TextView) sm.findViewById(R.id.sm_edt_name)).setText("赵六");
        ((TextView) sm.findViewById(R.id.sm_edt_idnum)).setText("33010619900101");
        tap(sm.findViewById(R.id.sm_tv_submit));
        assertEquals("请输入姓名和18位身份证号", ShadowToast.getTextOfLatestToast());
        ((TextView) sm.findViewById(R.id.sm_edt_idnum)).setText("33010619900101123X");
        tap(sm.findViewById(R.id.sm_tv_submit));
        waitFor(sm::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        tap(page.findViewById(R.id.tv_lease));
        LLBOrderConfirmActivity confirm = (LLBOrderConfirmActivity) run(next());
        assertEquals("请选择收货地址", text(confirm, R.id.orderconfirm_addressAddress));
        tap(confirm.findViewById(R.id.cz_ll_chk));
        tap(confirm.findViewById(R.id.orderconfirm_submit));
        answer("同意并下单");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertNull(drain());
    }

    /** The order screen reached from the device page of the product (a logged-in, real-named user). */
    static LLBOrderConfirmActivity confirmScreen(Intent product) {
        LLBLeaseDetailActivity page = open(LLBLeaseDetailActivity.class, product);
        waitFor(() -> text(page, R.id.product_price).equals("押金：￥199.0"));
        tap(page.findViewById(R.id.tv_lease));
        return open(LLBOrderConfirmActivity.class, next());
    }

    static LeaseDetailActivity detail(String flowOrderId) {
        LeaseDetailActivity d = open(LeaseDetailActivity.class, new Intent().putExtra("FlowOrderID", flowOrderId));
        waitFor(() -> text(d, R.id.order_id).length() > 0);
        return d;
    }

    /** Opens a screen as Android would; it is closed after the test, so it hears no later test's events. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    /** Opens the screen the intent names. */
    static Activity run(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens ButterKnife's click gate, which stays shut for good when a test ends between a click and the
     * looper turn that reopens it (the next test starts with an emptied looper).
     */
    static void clicksOpen() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        OPEN.clear();
    }

    /** The screen the app started last since the previous look (null if none). */
    static Intent drain() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    /** Waits for the app to start a screen and returns its intent. */
    static Intent next() {
        Intent[] got = {null};
        waitFor(() -> (got[0] = drain()) != null);
        return got[0];
    }

    /** A user's tap: the click, then what it posted (ButterKnife lets the next click through only then). */
    static void tap(View v) {
        drain();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of a list, laid out as on a screen. */
    static View row(RecyclerView rows, int i) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows.getChildAt(i);
    }

    /** Taps the button with this text in the dialog on screen. */
    static void answer(String button) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView b = d.findViewById(R.id.ld_alert_positive);
        tap(b.getText().toString().equals(button) ? b : d.findViewById(R.id.ld_alert_negative));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the result of the finished screen b back to a, as Android does. */
    static void giveResult(Activity a, Activity b) {
        assertTrue(b.isFinishing());
        shadowOf(a).receiveResult(b.getIntent(), shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
