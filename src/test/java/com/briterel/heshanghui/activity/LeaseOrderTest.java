/*
 * Runs the rental flow through its screens: product page, order confirmation with address and
 * lease term, deposit waiver through the Alipay relay, then the pay screens and the order detail.
 * The relay's outcome is the static AlipayClientActivity.payResult, which tests set and tearDown
 * restores to 824. Screens are opened from Intents caught with started, so each step uses the
 * extras the previous screen sent. confirmScreen and detail open a screen and wait until its data
 * has loaded.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.Screen.*;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.LeaseOrderSaveModel;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Renting a device: the list, the device page, the order confirmation, the deposit waiver and the payment (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class LeaseOrderTest {
    @After
    public void tearDown() {
        // Restores the relay outcome that the failure checks expect, since
        // depositWaiverOnlyWhenGranted changes it partway through.
        AlipayClientActivity.payResult = 824;
        closeAll();
    }

    @Test
    public void rentADeviceAndPay() {
        login("13812000012");
        LLBListActivity list = open(LLBListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.goods_list_recycler);
        // The list holds two rentable products; clicking the second starts its product page, whose
        // Intent is passed to confirmScreen.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        click(row(rows, 1));
        LLBOrderConfirmActivity confirm = confirmScreen(started());
        assertEquals("李四", text(confirm, R.id.orderconfirm_addressContact));
        // The total is the deposit plus one month's rent: 199 + 29 = 228; with the 79-a-month term
        // it is 199 + 79 = 278; with the deposit waived only 29 remains.
        assertEquals("￥228.0", text(confirm, R.id.orderconfirm_money));
        tap(confirm, R.id.orderconfirm_llAddress);
        AddressListActivity addresses = next(confirm, AddressListActivity.class);
        RecyclerView addressRows = addresses.findViewById(R.id.recycler);
        waitFor(() -> addressRows.getAdapter().getItemCount() == 2);
        click(row(addressRows, 1));
        // giveBack returns the picked address to the confirm screen, which then shows the second
        // contact.
        giveBack(confirm, addresses);
        assertEquals("王五", text(confirm, R.id.orderconfirm_addressContact));
        tap(confirm, R.id.tv_lease_time);
        // The lease term picker is a dialog; its second row is the term at 79 a month.
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.selecter), 1));
        assertEquals("月租金：￥79.0", text(confirm, R.id.tv_lease_money));
        assertEquals("￥278.0", text(confirm, R.id.orderconfirm_money));

        tap(confirm, R.id.cz_ll_chk);
        tap(confirm, R.id.orderconfirm_submit);
        // Submitting asks for consent; after 同意并下单 the confirm screen finishes and the pay Intent
        // is captured.
        press("同意并下单");
        Intent paying = started();
        assertTrue(confirm.isFinishing());
        Activity pay = open(LeasePayActivity.class, paying);
        assertEquals("￥278.00", text(pay, R.id.tv_price));
        tap(pay, R.id.tv_sure);
        Activity payment = next(pay, LeasePaymentActivity.class);
        // With payResult 824 the relay reports 支付失败; returning from the payment screen then closes
        // the pay screen and the order stays 待支付.
        giveBack(payment, next(payment, AlipayClientActivity.class));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        giveBack(pay, payment);
        assertTrue(pay.isFinishing());

        // The order ID comes from the model the confirm screen put into the pay Intent.
        LeaseDetailActivity detail = detail(((LeaseOrderSaveModel) paying.getSerializableExtra("model")).FlowOrderID);
        assertEquals("待支付", text(detail, R.id.order_state));
        assertEquals("王五", text(detail, R.id.order_payee));
        assertEquals("￥278.00", text(detail, R.id.tv_cur_zj));
    }

    @Test
    public void depositWaiverOnlyWhenGranted() {
        login("13812000012");
        LLBOrderConfirmActivity confirm = confirmScreen(new Intent().putExtra("FlowProductID", "401"));
        // The waiver needs the agreement tick first, then starts the Alipay relay with a
        // fund_freeze request.
        tap(confirm, R.id.lease_skip);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("请先阅读并同意《.*租赁服务协议》"));
        tap(confirm, R.id.cz_ll_chk);
        tap(confirm, R.id.lease_skip);
        Intent freeze = started();
        assertTrue(freeze.getStringExtra("alipay").contains("fund_freeze"));
        // A failed freeze leaves the full 228.0, and the submitted model's Amount is still 228.
        giveBack(confirm, open(AlipayClientActivity.class, freeze));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("￥228.0", text(confirm, R.id.orderconfirm_money));
        tap(confirm, R.id.orderconfirm_submit);
        press("同意并下单");
        assertEquals(228f, ((LeaseOrderSaveModel) started().getSerializableExtra("model")).Amount, 0.001);

        // With 802 the relay succeeds, so the waiver is granted and the total drops to the 29.0
        // rent.
        AlipayClientActivity.payResult = 802;
        LLBOrderConfirmActivity free = confirmScreen(new Intent().putExtra("FlowProductID", "401"));
        tap(free, R.id.cz_ll_chk);
        tap(free, R.id.lease_skip);
        giveBack(free, next(free, AlipayClientActivity.class));
        assertEquals("申请免押成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("￥29.0", text(free, R.id.orderconfirm_money));
        tap(free, R.id.orderconfirm_submit);
        press("同意并下单");
        Intent paying = started();
        // A waived order carries PayFlag -1, and its pay screen goes straight to the relay without
        // LeasePaymentActivity.
        assertEquals(-1, paying.getIntExtra("PayFlag", 0));
        Activity pay = open(LeasePayActivity.class, paying);
        assertEquals("￥29.00", text(pay, R.id.tv_price));
        tap(pay, R.id.tv_sure);
        giveBack(pay, next(pay, AlipayClientActivity.class));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        giveBack(free, pay);
        assertTrue(free.isFinishing());

        LeaseDetailActivity detail = detail(paying.getStringExtra("FlowOrderID"));
        assertEquals("支付宝免押", text(detail, R.id.order_payType));
        assertEquals("￥29.00", text(detail, R.id.tv_cur_zj));
        assertEquals("待支付", text(detail, R.id.order_state));
    }

    @Test
    public void realNameAndAddressAreChecked() {
        // As a guest, the lease button opens LoginActivity instead of the order.
        BaseApplication.loginModel = null;
        LLBLeaseDetailActivity page = open(LLBLeaseDetailActivity.class, new Intent().putExtra("FlowProductID", "402"));
        tap(page, R.id.tv_lease);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        login("13812000013");
        tap(page, R.id.tv_lease);
        VipSMActivity sm = next(page, VipSMActivity.class);
        type(sm, R.id.sm_edt_name, "赵六");
        // A 14-character ID number is refused; the 18-character one ending in X is accepted.
        type(sm, R.id.sm_edt_idnum, "33010619900101");
        tap(sm, R.id.sm_tv_submit);
        assertEquals("请输入姓名和18位身份证号", ShadowToast.getTextOfLatestToast());
        type(sm, R.id.sm_edt_idnum, "33010619900101123X");
        tap(sm, R.id.sm_tv_submit);
        waitFor(sm::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        // Once real-named, the same button opens the confirm screen; this user has no address, so
        // submitting only toasts and starts nothing.
        tap(page, R.id.tv_lease);
        LLBOrderConfirmActivity confirm = next(page, LLBOrderConfirmActivity.class);
        assertEquals("请选择收货地址", text(confirm, R.id.orderconfirm_addressAddress));
        tap(confirm, R.id.cz_ll_chk);
        tap(confirm, R.id.orderconfirm_submit);
        press("同意并下单");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    /** The order screen reached from the device page of the product (a logged-in, real-named user). */
    static LLBOrderConfirmActivity confirmScreen(Intent product) {
        // Waits for the deposit to be shown so the lease button acts on loaded product data.
        LLBLeaseDetailActivity page = open(LLBLeaseDetailActivity.class, product);
        waitFor(() -> text(page, R.id.product_price).equals("押金：￥199.0"));
        tap(page, R.id.tv_lease);
        return next(page, LLBOrderConfirmActivity.class);
    }

    static LeaseDetailActivity detail(String flowOrderId) {
        // Waits until the order ID is filled, which shows the server's answer has been bound.
        LeaseDetailActivity d = open(LeaseDetailActivity.class, new Intent().putExtra("FlowOrderID", flowOrderId));
        waitFor(() -> text(d, R.id.order_id).length() > 0);
        return d;
    }
}
