/*
 * Robolectric tests that drive the data card screens as a user. They check both what the screens
 * show and the server rows afterwards, through server.field and server.count. Each test logs in as
 * 13810000010 first, and all opened screens are closed after. choose writes the card number, its
 * last four digits and card type 0 into LoginInfoUtil, and the card screens read them from there,
 * so choose must run before a screen opens. Each test relies on its card's server state, and K1 is
 * used by several tests.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** The old data card (LLK): bind, dashboard, packages, top-up, password, management, diagnosis, unbinding. */
@RunWith(RobolectricTestRunner.class)
public class DataCardTest {
    /**
     * choose passes substring(16), the last four digits, as the card id. For example, K1 gives
     * "2101", which manageBoundCards checks.
     */
    private static final String K1 = "89860100000000002101", K2 = "89860100000000002102", K3 = "89860100000000002103",
            K4 = "89860100000000002104", K8 = "89860100000000002108", K9 = "89860100000000002109";
    /**
     * JUnit builds a new instance for each test, so every test gets server from its own
     * AppRun.server() call.
     */
    private final StandInServer server = AppRun.server();

    @Before
    public void login() {
        AppRun.login("13810000010");
    }

    @After
    public void close() {
        closeAll();
    }

    private static void choose(String card) {
        LoginInfoUtil.setPhoneNum(card);
        LoginInfoUtil.setLiuLiAngKaId(card.substring(16));
        LoginInfoUtil.setCardType(0);
    }

    private static LiuliangKaActivity dashboard(String card) {
        choose(card);
        LiuliangKaActivity a = open(LiuliangKaActivity.class, new Intent());
        // Waiting for the ICCID line shows the card data has arrived before callers read any other
        // field.
        shows(a, R.id.liuliangKa_ICCID, "ICCID：" + card);
        return a;
    }

    private String card(String no, String field) {
        return server.field("cards", "CardNo", no, field);
    }

    @Test
    public void bindTypedOrScannedCard() {
        BindCardIdActivity a = open(BindCardIdActivity.class, new Intent().putExtra("type", 1));
        // The first tap, with the field empty, must only toast. The camera permission is granted
        // afterwards so the scan button can open the scanner.
        tap(a, R.id.bind_device_btn_qr);
        toast("请输入流量卡号");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.bind_device_iv_scan);
        CaptureActivity scan = next(a, CaptureActivity.class);
        // Child 0 of the scanner's content is used as the text field, and clicking child 1 hands
        // the typed number back. giveBack then delivers that result to the binding screen, which
        // fills its field.
        ViewGroup form = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(K3);
        form.getChildAt(1).performClick();
        giveBack(a, scan);
        assertEquals(K3, text(a, R.id.bind_device_edit));
        tap(a, R.id.bind_device_btn_qr);
        toast("绑定成功");
        assertTrue(a.isFinishing());
        // The bind is checked on the server, where K3's CustomerID must now read "c10".
        assertEquals("c10", card(K3, "CustomerID"));

        BindCardIdActivity again = open(BindCardIdActivity.class, new Intent());
        // The same card padded with spaces must still be recognised. A different toast is
        // expected, and the screen stays open.
        type(again, R.id.bind_device_edit, " " + K3 + " ");
        tap(again, R.id.bind_device_btn_qr);
        toast("您已绑定过该卡");
        assertFalse(again.isFinishing());
    }

    @Test
    public void dashboardShowsStateUsageAndBalance() {
        LiuliangKaActivity a = dashboard(K1);
        assertEquals("正常", text(a, R.id.liuliangKa_state_txt));
        assertEquals("已实名", text(a, R.id.liuliangKa_sm_txt));
        assertEquals("10.00G", text(a, R.id.liuliangKa_cur_txt));
        assertEquals("2.00G", text(a, R.id.liuliangKa_used_txt));
        assertEquals("0.00M", text(a, R.id.liuliangKa_next_txt));
        assertEquals("余额：￥30.00", text(a, R.id.liuliangKa_used));
        // liuliangKa_bk_txt becomes visible only after the first values are shown, hence the wait.
        // The stored phoneNumbindPhone flag is then expected true.
        AppRun.waitFor(() -> a.findViewById(R.id.liuliangKa_bk_txt).getVisibility() == View.VISIBLE);
        assertTrue(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false));
    }

    @Test
    public void buyPackageFromBalanceWithServicePassword() {
        LiuliangKaActivity d = dashboard(K4);
        tap(d, R.id.liuliangKa_flow_recharge_txt);
        LiuliangKaCzActivity a = next(d, LiuliangKaCzActivity.class);
        // Waiting for "30G" ensures the package list is filled. tv_result_info shows the first
        // package already selected before any tap.
        onScreen(a, "30G");
        assertEquals("跨月流量包(跨月流量每月1号0点自动生效)", text(a, R.id.tv_nextmonth));
        assertEquals("已选择套餐：当月10G ￥10.00", text(a, R.id.tv_result_info));
        tapRow(a, "30G");
        assertEquals("已选择套餐：次月30G ￥25.00", text(a, R.id.tv_result_info));
        tap(a, R.id.liuliangKa_cz_btn);
        // The first confirm goes through with the password field empty and must only toast. Then
        // 111111 is rejected and 123456 is accepted, each typed into the dialog found by its
        // package name.
        press("确认");
        toast("请输入账号密码");
        ((EditText) dialog("次月30G").getRootView().findViewById(R.id.edit_pwd)).setText("111111");
        press("确认");
        toast("服务密码错误");
        tap(a, R.id.liuliangKa_cz_btn);
        ((EditText) dialog("次月30G").getRootView().findViewById(R.id.edit_pwd)).setText("123456");
        press("确认");
        dialog("充值成功！");
        // The server balance is left at 5.0 after the 25.00 package. The total 30720 is 30 × 1024,
        // matching the 30G package.
        assertEquals("5.0", card(K4, "balance"));
        assertEquals("30720", card(K4, "total"));
        press("确定");
        shows(a, R.id.liuliangKa_used, "余额：￥5.00");
        // With 5.00 left, buying the same 25.00 package again must be refused with a toast alone.
        tap(a, R.id.liuliangKa_cz_btn);
        toast("余额不足，请充值或选择合适的套餐");

        tap(d, R.id.liuliangKa_history_txt);
        LiuliangbaoRecordActivity h = next(d, LiuliangbaoRecordActivity.class);
        // The purchase must appear in the record list with both its name and its price.
        onScreen(h, "次月30G");
        onScreen(h, "￥25");
    }

    @Test
    public void balanceTopUpGoesThroughPaymentAndStaysUnpaid() {
        LiuliangKaActivity d = dashboard(K1);
        tap(d, R.id.liuliangKa_account_txt);
        LLKBalanceActivity b = next(d, LLKBalanceActivity.class);
        assertEquals("余额：￥30.00", text(b, R.id.liuliangKa_used));
        tapRow(b, "￥50.00");
        tap(b, R.id.liuliangKa_cz_btn);
        dialog("您当前充值的卡号是：" + K1 + "，请仔细核对卡号，充值成功后将无法帮助到您转移或退款。");
        press("继续充值");
        LiuLiangKaPayActivity p = next(b, LiuLiangKaPayActivity.class);
        assertEquals("￥50.00", text(p, R.id.tv_price));
        // Counting 50.0 payments before the tap lets the test check that exactly one order was
        // added.
        int orders = server.count("payments", "Amount", "50.0");
        tap(p, R.id.tv_sure);
        // payThrough follows the relay and billing screens and hands each result back. The result
        // here leads to the failure toast, and the card balance stays at 30.0.
        payThrough(p, LiuliangkaPaymentActivity.class, AlipayClientActivity.class);
        toast("支付失败，请重试");
        assertTrue(p.isFinishing());
        assertEquals(orders + 1, server.count("payments", "Amount", "50.0"));
        assertEquals("30.0", card(K1, "balance"));
    }

    @Test
    public void changeServicePassword() {
        choose(K2);
        LiuliangKaEditPwdActivity a = open(LiuliangKaEditPwdActivity.class, new Intent());
        tap(a, R.id.tv_sure);
        // An empty current password is reported as an error on that field, not as a toast.
        assertEquals("请输入您当前的密码", String.valueOf(((EditText) a.findViewById(R.id.tv_cur_pwd)).getError()));
        type(a, R.id.tv_cur_pwd, "123456");
        type(a, R.id.tv_new_pwd, "654321");
        type(a, R.id.tv_new_pwd2, "654320");
        // The checks come in this order: new passwords that differ, then a new password that is
        // not six digits, then the wrong current password 000000. Only the last case leaves the
        // screen open after a server check.
        tap(a, R.id.tv_sure);
        toast("两次密码输入不一样");
        type(a, R.id.tv_new_pwd, "123");
        type(a, R.id.tv_new_pwd2, "123");
        tap(a, R.id.tv_sure);
        toast("新密码须为6位数字");
        type(a, R.id.tv_cur_pwd, "000000");
        type(a, R.id.tv_new_pwd, "654321");
        type(a, R.id.tv_new_pwd2, "654321");
        tap(a, R.id.tv_sure);
        toast("原密码错误");
        assertFalse(a.isFinishing());
        type(a, R.id.tv_cur_pwd, "123456");
        tap(a, R.id.tv_sure);
        toast("密码修改成功");
        assertTrue(a.isFinishing());
        // The server holds the new password exactly as typed.
        assertEquals("654321", card(K2, "password"));
    }

    @Test
    public void manageBoundCards() {
        LiuliangbaoGLActivity g = open(LiuliangbaoGLActivity.class, new Intent().putExtra("type", 1));
        assertEquals("流量卡管理", text(g, R.id.titlebar_tv_title));
        onScreen(g, K8);
        // Tapping K1's row stores it as the current card, both phoneNum and the last four digits,
        // and starts the dashboard.
        tapRow(g, K1);
        assertEquals(K1, LD_PreferencesUtil.getStringData("phoneNum", ""));
        assertEquals("2101", LoginInfoUtil.getLiuLiAngKaId());
        assertEquals(LiuliangKaActivity.class.getName(), started().getComponent().getClassName());

        LiuliangbaoGLActivity e = open(LiuliangbaoGLActivity.class, new Intent().putExtra("type", 1));
        onScreen(e, K8);
        // The title's right button switches the list into delete mode, which is shown by its
        // changed text.
        tap(e, R.id.titlebar_tv_right);
        assertEquals("完成", text(e, R.id.titlebar_tv_right));
        View row = find(e.getWindow().getDecorView(), K8);
        ((View) row.getParent()).findViewById(R.id.img_delete).performClick();
        press("确定");
        toast("移除成功");
        assertEquals("", card(K8, "CustomerID"));
        assertFalse(texts(e.getWindow().getDecorView()).contains(K8));
        tap(e, R.id.add_device);
        assertEquals(BindCardIdActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void diagnosisFixesCardAndUnbindsDeviceInPlace() {
        LiuliangKaActivity d = dashboard(K2);
        tap(d, R.id.liuliangKa_buy_txt);
        IntelligenceZd2Activity z = next(d, IntelligenceZd2Activity.class);
        // Waiting on the first diagnosis field lets the data load before the others are read.
        shows(z, R.id.zhenduan_tv_limit, "是");
        assertEquals("￥5.0", text(z, R.id.zhenduan_tv_balance));
        assertEquals("停机", text(z, R.id.zhenduan_tv_status));
        assertEquals("已冻结", text(z, R.id.zhenduan_tv_freeze));
        assertEquals("是", text(z, R.id.zhenduan_tv_bind));
        assertEquals("该卡仅限广东省内使用", text(z, R.id.zd_tv_quyuInfo));

        // Unfreezing and then restarting, each confirmed in a dialog, change K2's isFrozen and
        // status on the server.
        tap(z, R.id.zhenduan_tv_freeze_regain);
        press("确定");
        toast("解冻成功");
        tap(z, R.id.zhenduan_tv_regain);
        press("确定");
        toast("复机成功");
        assertEquals("正常", card(K2, "isFrozen"));
        assertEquals("正常", card(K2, "status"));
        tap(z, R.id.zhenduan_tv_recharge);
        // For this card, balance top-up is refused with a dialog rather than a new screen.
        dialog("该卡暂不支持余额充值");
        press("确定");
        // Unbinding the device needs no confirmation and sets jika to false on the server.
        tap(z, R.id.zhenduan_tv_unbinding);
        toast("解绑成功");
        assertEquals("false", card(K2, "jika"));

        // Running the diagnosis again must refresh the same screen with the new state.
        tap(z, R.id.zhenduan_tv_again);
        shows(z, R.id.zhenduan_tv_bind, "否");
        assertEquals("正常", text(z, R.id.zhenduan_tv_status));
        assertEquals("正常", text(z, R.id.zhenduan_tv_freeze));
    }

    @Test
    public void diagnosisGaugeThenSuperDiagnosisRepairsCard() {
        choose(K9);
        // The controller is built directly rather than through open, so the test destroys it
        // itself before the tips screen opens. closeAll does not track it.
        ActivityController<IntelligenceZdActivity> c = Robolectric.buildActivity(IntelligenceZdActivity.class, new Intent()).setup();
        IntelligenceZdActivity z = c.get();
        shows(z, R.id.tv_check, "重新诊断");
        assertEquals("停机", text(z, R.id.tv_status));
        assertEquals("已冻结", text(z, R.id.tv_dongjie));
        // The balance shows as 8.0 here but as ￥8.00 on the balance screen.
        assertEquals("8.0", text(z, R.id.tv_yu_e));
        assertEquals(View.VISIBLE, z.findViewById(R.id.tv_jd).getVisibility());
        tap(z, R.id.ll_yu_e);
        LLKBalanceActivity b = next(z, LLKBalanceActivity.class);
        assertFalse(b.isFinishing());
        assertEquals("余额：￥8.00", text(b, R.id.liuliangKa_used));
        c.pause().stop().destroy();

        OperationTipsActivity t = open(OperationTipsActivity.class, new Intent());
        tap(t, R.id.tips_tv_startzd);
        // The tips screen finishes itself once it has started the super diagnosis.
        assertTrue(t.isFinishing());
        SuperZdActivity s = next(t, SuperZdActivity.class);
        // bean arrives after the screen opens, so start is tapped only once bean is set.
        AppRun.waitFor(() -> s.bean != null);
        // Each tap of start repairs one fault in turn: first the freeze, then the stopped state,
        // and the third tap reports the card as normal. Before the next tap, the test waits for
        // bean to show each change.
        tap(s, R.id.zd_tv_start);
        shows(s, R.id.zd_tv_result, "解冻成功");
        AppRun.waitFor(() -> "正常".equals(s.bean.isFrozen));
        tap(s, R.id.zd_tv_start);
        shows(s, R.id.zd_tv_result, "复机成功");
        AppRun.waitFor(() -> "正常".equals(s.bean.status));
        tap(s, R.id.zd_tv_start);
        shows(s, R.id.zd_tv_result, "诊断完成，卡状态正常");
        assertEquals("正常", card(K9, "isFrozen"));
        assertEquals("正常", card(K9, "status"));
    }

    @Test
    public void unbindRequestGoesToStaff() {
        LiuliangKaActivity d = dashboard(K1);
        tap(d, R.id.liuliangKa_jb_txt);
        Activity u = next(d, LLBAndLLKUnbindActivity.class);
        assertEquals("卡号：" + K1, text(u, R.id.unbind_tv_iccid));
        // Counting K1's unbind requests first shows that submitting adds exactly one row on the
        // server and closes the screen.
        int before = server.count("jiebang", "CardNO", K1);
        tap(u, R.id.unbind_tv_submit);
        toast("申请成功，约2个工作日处理完毕,请耐心等待");
        assertTrue(u.isFinishing());
        assertEquals(before + 1, server.count("jiebang", "CardNO", K1));
    }
}
