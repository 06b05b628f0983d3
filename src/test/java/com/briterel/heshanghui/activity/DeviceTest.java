/*
 * Drives the device screens under Robolectric against the server returned by AppRun.server(),
 * logging in one fixed account before each test and calling closeAll after it. A test picks a
 * device with choose, opens a screen, taps through dialogs and follows each started screen with
 * next. It then checks both the views and the server's devices and payments tables. The two
 * recharge tests count payment rows before and after paying, so each attempt must add exactly one
 * order row even though the relay reports failure.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The Wi-Fi device (LLB): bind, dashboards, package recharge through the payment relays, purchase records, management. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * Device IDs the tests rely on: V1 is real-named with usage, V2 is not real-named and expired,
     * V3 can be bound, and V4 is bound and gets removed in manageBoundDevices.
     */
    private static final String V1 = "LLB2101", V2 = "LLB2102", V3 = "LLB2103", V4 = "LLB2104";
    /**
     * The same server the app talks to, read here to check the rows the screens wrote.
     */
    private final StandInServer server = AppRun.server();

    @Before
    public void login() {
        // Each test starts logged in as this number, so binds and payments are recorded against
        // its customer.
        AppRun.login("13810000011");
    }

    @After
    public void close() {
        closeAll();
    }

    /**
     * Sets the current device the way the app stores it: the SSID plus a flow ID made of "31" and
     * the SSID after its fifth character, so "LLB2101" gives "3101", the value manageBoundDevices
     * expects a row tap to store.
     */
    private static void choose(String ssid) {
        LoginInfoUtil.setSsId(ssid);
        LoginInfoUtil.setFlowPreCiOuSid("31" + ssid.substring(5));
    }

    @Test
    public void bindDeviceById() {
        // With type 0 the screen asks for a typed ID; an empty field and then an unknown ID are
        // refused by toast before V3 binds.
        BindDeviceActivity a = open(BindDeviceActivity.class, new Intent().putExtra("type", 0));
        assertEquals("输入设备ID", text(a, R.id.bind_info));
        tap(a, R.id.bind_device_btn_qr);
        toast("请输入设备id");
        type(a, R.id.bind_device_edit, "LLB9999");
        tap(a, R.id.bind_device_btn_qr);
        toast("卡号或设备号不存在");
        type(a, R.id.bind_device_edit, V3);
        tap(a, R.id.bind_device_btn_qr);
        toast("绑定成功");
        assertTrue(a.isFinishing());
        // The bind is checked on the server: V3's CustomerID now holds the logged-in customer's
        // ID.
        assertEquals("c10d", server.field("devices", "CardNo", V3, "CustomerID"));
    }

    @Test
    public void dashboardShowsDeviceThenAgreementAndRecords() {
        choose(V1);
        LiuliangbaoActivity a = open(LiuliangbaoActivity.class, new Intent());
        shows(a, R.id.liuliangbao_used, "1.50G");
        assertEquals(V1, text(a, R.id.liuliangbao_ssid));
        assertEquals("正常", text(a, R.id.liuliangbao_state_txt));
        assertEquals("已实名", text(a, R.id.liuliangbao_sm_txt));
        assertTrue(text(a, R.id.liuliangbao_sy_txt).matches("\\d+天"));
        // The agreement button starts with a five-second count; after later(6) it is pressed by
        // its bare label, and acceptance is read back from preferences under "sm" plus the SSID.
        dialog("同意(5)");
        later(6);
        press("同意");
        assertEquals(V1, LD_PreferencesUtil.getStringData("sm" + V1, ""));

        // The buy link opens the purchase records, which list V1's monthly package at 39 yuan.
        tap(a, R.id.liuliangbao_buy_txt);
        LiuliangbaoRecordActivity r = next(a, LiuliangbaoRecordActivity.class);
        onScreen(r, "月包100G");
        onScreen(r, "￥39");
    }

    @Test
    public void deviceWithoutRealNameCannotRecharge() {
        choose(V2);
        DeviceActivity a = open(DeviceActivity.class, new Intent());
        shows(a, R.id.liuliangbao_used, "获取异常");
        assertEquals("未实名", text(a, R.id.liuliangbao_sm_txt));
        assertEquals("已到期", text(a, R.id.liuliangbao_sy_txt));
        press("确定");
        // The default passed here is true, so the check fails unless dismissing the prompt really
        // wrote false.
        assertFalse(LD_PreferencesUtil.getBooleanData("isssidbindPhone", true));
        // The real-name notice blocks recharge, so no next screen is started.
        tap(a, R.id.liuliangbao_cz_txt);
        dialog("按国家规定，设备需实名后使用");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void rechargePackageGoesThroughPaymentAndStaysUnpaid() {
        choose(V1);
        LiuliangbaoActivity d = open(LiuliangbaoActivity.class, new Intent());
        shows(d, R.id.liuliangbao_used, "1.50G");
        tap(d, R.id.liuliangbao_cz_txt);
        LiuliangbaoCzActivity a = next(d, LiuliangbaoCzActivity.class);
        onScreen(a, "季包300G");
        // The recharge screen has its own five-second notice, cleared the same way as the
        // dashboard agreement.
        dialog("确定(5)");
        later(6);
        press("确定");
        // Paying before ticking the agreement box only toasts; the toast is reset so later toast
        // checks cannot match this one.
        tap(a, R.id.liuliangbao_cz_btn);
        AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("请阅读并同意《.*用户协议》"));
        ShadowToast.reset();
        tap(a, R.id.cz_ll_chk);
        tapRow(a, "季包300G");
        tap(a, R.id.liuliangbao_cz_btn);
        press("继续充值");
        LiuLiangBaoPayActivity p = next(a, LiuLiangBaoPayActivity.class);
        assertEquals("￥99.00", text(p, R.id.tv_price));
        // Counts existing 99.0 payments before paying, so the check below sees exactly one new
        // order row.
        int orders = server.count("payments", "Amount", "99.0");
        tap(p, R.id.tv_sure);
        // payThrough goes through the payment screen and the Alipay relay; the failed result gives
        // a toast and closes the pay screen.
        payThrough(p, LiuliangbaoPaymentActivity.class, AlipayClientActivity.class);
        toast("支付失败，请重试");
        assertTrue(p.isFinishing());
        assertEquals(orders + 1, server.count("payments", "Amount", "99.0"));
    }

    @Test
    public void newerRechargeScreenPaysByWechat() {
        choose(V1);
        // Marks V1's agreement as already accepted, the same preference the dashboard test writes
        // on pressing 同意.
        LD_PreferencesUtil.saveStringData("sm" + V1, V1);
        DeviceActivity d = open(DeviceActivity.class, new Intent());
        shows(d, R.id.liuliangbao_used, "1.50G");
        tap(d, R.id.liuliangbao_cz_txt);
        DeviceRechargeActivity a = next(d, DeviceRechargeActivity.class);
        assertEquals("1.50G", text(a, R.id.liuliangbaoCz_used));
        onScreen(a, "月包100G");
        tap(a, R.id.liuliangbao_cz_btn);
        press("继续充值");
        LiuLiangBaoPayActivity p = next(a, LiuLiangBaoPayActivity.class);
        assertEquals("￥39.00", text(p, R.id.tv_price));
        // WeChat is chosen before counting, so the rows counted are PayType 2 and one more is
        // expected after paying.
        tap(p, R.id.ll_weixin);
        int orders = server.count("payments", "PayType", "2");
        tap(p, R.id.tv_sure);
        payThrough(p, LiuliangbaoPaymentActivity.class, WechatPayActivity.class);
        toast("支付失败，请重试");
        assertEquals(orders + 1, server.count("payments", "PayType", "2"));
    }

    @Test
    public void manageBoundDevices() {
        LiuliangbaoGLActivity g = open(LiuliangbaoGLActivity.class, new Intent().putExtra("type", 0));
        assertEquals("流量设备管理", text(g, R.id.titlebar_tv_title));
        // A row tap makes that device current, storing its SSID and the derived flow ID as choose
        // does, and starts the LiuliangbaoActivity dashboard.
        tapRow(g, V1);
        assertEquals(V1, LoginInfoUtil.getSsId());
        assertEquals("3101", LoginInfoUtil.getFlowPreCiOuSid());
        assertEquals(LiuliangbaoActivity.class.getName(), started().getComponent().getClassName());

        LiuliangbaoGLActivity e = open(LiuliangbaoGLActivity.class, new Intent().putExtra("type", 0));
        onScreen(e, V4);
        // The right title-bar button turns on edit mode; V4's delete icon is found through the
        // parent of the view showing its ID.
        tap(e, R.id.titlebar_tv_right);
        View row = find(e.getWindow().getDecorView(), V4);
        ((View) row.getParent()).findViewById(R.id.img_delete).performClick();
        press("确定");
        toast("移除成功");
        // Removal clears V4's CustomerID on the server to an empty string.
        assertEquals("", server.field("devices", "CardNo", V4, "CustomerID"));
        tap(e, R.id.add_device);
        assertEquals(BindDeviceActivity.class.getName(), started().getComponent().getClassName());
    }
}
