/*
 * Robolectric tests of one user's lease screens: the lease lists and tabs, a lease's detail with
 * make-up payment, tracking and video, the device detail with renewal and activation, and
 * returning a device. Screens are driven through Screen's static helpers and waitFor, and each tap
 * is judged by the intent it launches or the toast it raises. Changes such as a deposit refund or
 * a submitted return are checked by reopening a detail through LeaseOrderTest's detail helper. The
 * After hook closes every screen.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.Screen.*;
import static com.briterel.heshanghui.activity.LeaseOrderTest.detail;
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
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.briterel.heshanghui.activity.kotact.CommonPayActivity;
import com.briterel.heshanghui.activity.kotact.DoPayActivity;
import com.briterel.heshanghui.model.DeviceLeaseRenewalModel;
import com.briterel.heshanghui.model.FlowOrderModel;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** My leases: the lists, a lease's detail (make-up payment, tracking, video), the device in lease (renew, activate), returning it. */
@RunWith(RobolectricTestRunner.class)
public class MyLeaseTest {

    /**
     * Every test runs as this one user, so the leases each test expects come from that account.
     */
    @Before
    public void setUp() {
        login("13812000015");
    }

    @After
    public void tearDown() {
        closeAll();
    }

    @Test
    public void myLeasesOpenTheirPages() {
        MyLeaseActivity2 list = open(MyLeaseActivity2.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.lease_recycle);
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        // Once the five leases load, an expiry alert for LLB1201 is shown and dismissed with 确认
        // before the rows are checked.
        assertEquals("设备LLB1201将于2024-07-03到期，请及时续租", text(ShadowDialog.getLatestDialog(), R.id.ld_alert_message));
        press("确认");
        View last = row(rows, 4);
        assertEquals("LLB1201", text(last, R.id.lease_id));
        assertEquals("租赁中", text(last, R.id.des1_devicestatus));
        click(last);
        // A 租赁中 row launches with a flowid extra, while the 验收中 row at position 0 opens
        // LeaseDetailActivity with a FlowOrderID extra.
        assertEquals("f12a", started().getStringExtra("flowid"));
        assertEquals("验收中", text(row(rows, 0), R.id.des1_devicestatus));
        click(row(rows, 0));
        Intent detail = started();
        assertEquals(LeaseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("f12d", detail.getStringExtra("FlowOrderID"));
    }

    @Test
    public void tabsFilterAndDepositRefund() {
        // The page extra 2 selects the in-use tab. It may hold two or three rows, and every one
        // offers 归还设备.
        MyLeaseListActivity tabs = open(MyLeaseListActivity.class, new Intent().putExtra("page", 2));
        RecyclerView renting = tab(tabs, 2);
        waitFor(() -> renting.getAdapter().getItemCount() >= 2);
        assertTrue(renting.getAdapter().getItemCount() <= 3);
        for (int i = 0; i < renting.getAdapter().getItemCount(); i++)
            assertEquals("归还设备", text(row(renting, i), R.id.orderitem_cancel));
        click(row(renting, 0).findViewById(R.id.orderitem_cancel));
        assertEquals(ReturnDeviceActivity.class.getName(), started().getComponent().getClassName());

        tabs.<ViewPager>findViewById(R.id.lease_viewPager).setCurrentItem(0);
        RecyclerView all = tab(tabs, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 5);
        TextView apply = row(all, 1).findViewById(R.id.orderitem_apply);
        assertEquals("申请退还押金", apply.getText().toString());
        // In the all-leases tab only some rows offer a deposit refund: row 1 shows the apply
        // button and row 2 hides it.
        assertEquals(View.GONE, row(all, 2).findViewById(R.id.orderitem_apply).getVisibility());
        click(apply);
        press("确定");
        waitFor(() -> "申请成功，押金将原路退回".equals(ShadowToast.getTextOfLatestToast()));
        // After the refund is confirmed, the button leaves row 1 and the lease's own detail reads
        // 退款中, so both screens see the change.
        waitFor(() -> row(all, 1).findViewById(R.id.orderitem_apply).getVisibility() == View.GONE);
        assertEquals("退款中", text(detail("f12c"), R.id.order_state));
    }

    @Test
    public void leaseDetailPayTrackingVideo() {
        LeaseDetailActivity d = detail("f12d");
        assertEquals("已验收", text(d, R.id.order_state));
        assertEquals("损坏", text(d, R.id.device_state));
        assertEquals("外壳破损", text(d, R.id.tv_damage));
        assertEquals("￥50.00", text(d, R.id.tv_cur_zj));
        tap(d, R.id.order_video);
        assertEquals("https://img.example/broken1204.mp4", started().getStringExtra("videoUrl"));
        // A lease that cannot be loaded leaves the video button without a target.
        LeaseDetailActivity unknown = open(LeaseDetailActivity.class, new Intent().putExtra("FlowOrderID", "f99x"));
        toast("租赁订单不存在");
        tap(unknown, R.id.order_video);
        assertNull(shadowOf(unknown).getNextStartedActivity());

        tap(d, R.id.order_look);
        ExpressActivity express = next(d, ExpressActivity.class);
        RecyclerView track = express.findViewById(R.id.express_rvdata);
        waitFor(() -> track.getAdapter().getItemCount() == 1);
        assertEquals("已签收", text(row(track, 0), R.id.express_state));

        // The damaged lease owes ￥50.00, so payment is offered. The flow goes through PayActivity,
        // CommonPayActivity and DoPayActivity to the Alipay screen and is handed back unpaid.
        assertEquals(View.VISIBLE, d.findViewById(R.id.order_pay).getVisibility());
        tap(d, R.id.order_pay);
        PayActivity pay = next(d, PayActivity.class);
        CommonPayActivity way = next(pay, CommonPayActivity.class);
        assertEquals("￥50.00", text(way, R.id.tv_price));
        tap(way, R.id.tv_sure);
        payThrough(way, DoPayActivity.class, AlipayClientActivity.class);
        giveBack(pay, way);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // After the 未支付 toast, a freshly opened detail still offers payment, so the lease was not
        // marked paid.
        assertEquals(View.VISIBLE, detail("f12d").findViewById(R.id.order_pay).getVisibility());
    }

    @Test
    public void deviceRenewAndActivate() {
        DeviceDetailActivity device = device("f12a");
        assertEquals("正常", text(device, R.id.device_status));
        assertEquals("199.00", text(device, R.id.lease_deposit));
        tap(device, R.id.lease_renewal);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog.findViewById(R.id.tv_sure));
        // Confirming with no package chosen only raises a toast. The second try picks the package
        // at position 1.
        waitFor(() -> "请选择续租套餐".equals(ShadowToast.getTextOfLatestToast()));
        tap(device, R.id.lease_renewal);
        click(row(dialog.findViewById(R.id.selecter), 1));
        click(dialog.findViewById(R.id.tv_sure));
        Intent renew = started();
        // Once renewal goes ahead, no dialog is left showing. The intent carries PayFlag 0 and a
        // model whose Amount is 79 for that package.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals(0, renew.getIntExtra("PayFlag", 1));
        assertEquals(79f, ((DeviceLeaseRenewalModel) renew.getSerializableExtra("model")).Amount, 0.001);
        LeasePayActivity pay = open(LeasePayActivity.class, renew);
        tap(pay, R.id.ll_weixin);
        tap(pay, R.id.tv_sure);
        // Returning from the WeChat screen without success yields 支付失败 and leaves the pay screen
        // open for another try.
        giveBack(pay, next(pay, WechatPayActivity.class));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // Device f12b is not yet active: its deposit reads -/-, and the prompt closes the screen
        // on 否 but activates the device on 是.
        DeviceDetailActivity inactive = device("f12b");
        assertEquals("-/-", text(inactive, R.id.lease_deposit));
        press("否");
        assertTrue(inactive.isFinishing());
        DeviceDetailActivity again = device("f12b");
        press("是");
        waitFor(() -> text(again, R.id.device_status).equals("正常"));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Activation starts the lease today and ends it 30 days later, so both dates are built
        // from LocalDate.now().
        assertEquals(LocalDate.now().toString(), text(again, R.id.des_kaishishijian));
        assertEquals(LocalDate.now().plusDays(30).toString(), text(again, R.id.des_jieshushijian));
    }

    @Test
    public void returnADevice() {
        DeviceDetailActivity device = device("f12e");
        tap(device, R.id.lease_return);
        ReturnDeviceActivity ret = next(device, ReturnDeviceActivity.class);
        waitFor(() -> text(ret, R.id.return_tv_address).contains("售后部"));
        // With only a tracking number entered, the first submit is refused with a toast asking for
        // the courier company too.
        type(ret, R.id.return_edt_code, "YT1205");
        tap(ret, R.id.return_tv_submit);
        assertEquals("请选择快递公司并填写快递单号", ShadowToast.getTextOfLatestToast());
        tap(ret, R.id.return_tv_company);
        ExpressCompanyActivity companies = next(ret, ExpressCompanyActivity.class);
        RecyclerView rows = companies.findViewById(R.id.recycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        click(row(rows, 2));
        // Row 2 of the five companies is chosen, and handing the result back fills the return
        // screen's company field.
        giveBack(ret, companies);
        assertEquals("圆通速递", text(ret, R.id.return_tv_company));
        tap(ret, R.id.return_tv_submit);
        waitFor(ret::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        LeaseDetailActivity d = detail("f12e");
        assertEquals("待客服收货", text(d, R.id.order_state));
        assertEquals("2024-06-02 09:00:00", text(d, R.id.order_start_time));
        assertEquals("YT1205", text(d, R.id.order_kuaidiType));
        // The returned lease now reads 待客服收货, shows the tracking number entered above and hides
        // its return button.
        assertEquals(View.GONE, d.findViewById(R.id.order_return).getVisibility());
        MyLeaseListActivity tabs = open(MyLeaseListActivity.class, new Intent());
        RecyclerView all = tab(tabs, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 5);
        // Row 3 of the all-leases list is the returned lease. Its cancel button now reads 归还信息,
        // and tapping it opens ReturnDeviceActivity titled 归还信息, whose company field shows the
        // send-back time from the model extra.
        TextView returnInfo = row(all, 3).findViewById(R.id.orderitem_cancel);
        assertEquals("归还信息", returnInfo.getText().toString());
        click(returnInfo);
        Intent shown = started();
        Activity info = open(ReturnDeviceActivity.class, shown);
        assertEquals("归还信息", text(info, R.id.titlebar_tv_title));
        assertEquals("寄回时间：" + ((FlowOrderModel) shown.getSerializableExtra("model"))._backdatevalue, text(info, R.id.return_tv_company));
    }

    /**
     * Returns the recycler of the i-th pager fragment. The fragment's view must already exist,
     * since getView is null before then.
     */
    static RecyclerView tab(MyLeaseListActivity tabs, int i) {
        return tabs.fragmentList.get(i).getView().findViewById(R.id.lease_recycle);
    }

    static DeviceDetailActivity device(String id) {
        DeviceDetailActivity d = open(DeviceDetailActivity.class, new Intent().putExtra("flowid", id));
        // A filled device id marks the load as done.
        waitFor(() -> text(d, R.id.device_id).length() > 0);
        return d;
    }
}
