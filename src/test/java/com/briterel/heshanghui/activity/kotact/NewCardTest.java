/*
 * Exercises the Ec card screens against the app's fake server, with each test logged in as one
 * user with card type 1. The helpers chain together: dashboard opens the info screen for a card
 * number and card id, packages follows the recharge link to the package screen, and password
 * confirms a purchase by typing a service password. Card numbers ending in 11, 12 and 13 get
 * different server answers: a real-named card with a balance, a card not yet real-named, and a
 * card with packages in use and records whose purchase goes through the payment screens.
 */
package com.briterel.heshanghui.activity.kotact;

import static com.briterel.heshanghui.Screen.giveBack;
import static com.briterel.heshanghui.Screen.next;
import static com.briterel.heshanghui.Screen.open;
import static com.briterel.heshanghui.Screen.payThrough;
import static com.briterel.heshanghui.Screen.started;
import static com.briterel.heshanghui.Screen.text;
import static com.briterel.heshanghui.Screen.toast;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.LiuliangKaEditPwdActivity;
import com.briterel.heshanghui.activity.LiuliangbaoRecordActivity;
import com.briterel.heshanghui.paymodule.WechatPayActivity;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.briterel.heshanghui.view.UsedView;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The NewCard (Ec) screens: dashboard, package purchase, packages in use, records, password, merged-card payment. */
@RunWith(RobolectricTestRunner.class)
public class NewCardTest {
    /**
     * Runs before each test, so every dashboard opened later reads this login and card type 1.
     */
    @Before
    public void setUp() {
        login("13811000011");
        LoginInfoUtil.setCardType(1);
    }

    @After
    public void tearDown() {
        Screen.closeAll();
    }

    /**
     * Stores the card number and card id where the info screen reads them, then opens it and waits
     * for the asynchronous load. A non-empty state text is taken as the sign that the server
     * answer has been bound.
     */
    private static NewCardInfoActivity dashboard(String no, String id) {
        LoginInfoUtil.setPhoneNum(no);
        LoginInfoUtil.setLiuLiAngKaId(id);
        NewCardInfoActivity a = open(NewCardInfoActivity.class, null);
        waitFor(() -> text(a, R.id.liuliangKa_state_txt).length() > 0);
        return a;
    }

    private static NewCardCzActivity2 packages(NewCardInfoActivity info) {
        info.findViewById(R.id.liuliangKa_flow_recharge_txt).performClick();
        // The click only records an intent in Robolectric, so the package screen is built
        // separately from that same intent, which keeps its extras.
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(NewCardCzActivity2.class.getName(), next.getComponent().getClassName());
        NewCardCzActivity2 cz = open(NewCardCzActivity2.class, next);
        // A non-empty package name shows that the package data has arrived.
        waitFor(() -> text(cz, R.id.tv_package_name).length() > 0);
        return cz;
    }

    /**
     * Opens the password dialog with the confirm button, fills in the password and presses submit.
     * The dialog is returned so callers can check it is still showing after a refused input.
     */
    private static Dialog password(NewCardCzActivity2 cz, String pwd) {
        cz.findViewById(R.id.tv_sure).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_pwd)).setText(pwd);
        d.findViewById(R.id.btn_cz).performClick();
        return d;
    }

    @Test
    public void dashboardThenBuyPackageFromBalance() {
        // Card 11 starts with a balance of 40 and buys the first original package. The balance
        // later reads 10, so that package costs 30.
        NewCardInfoActivity info = dashboard("89861100000000000011", "211");
        assertEquals("余额：￥40.0", text(info, R.id.liuliangKa_used));
        assertEquals("中国电信", text(info, R.id.liuliangKa_operator_txt));
        assertEquals("已实名", text(info, R.id.liuliangKa_sm_txt));
        NewCardCzActivity2 cz = packages(info);
        cz.findViewById(R.id.tv_tab_original).performClick();
        RecyclerView tiles = cz.findViewById(R.id.rv_package);
        waitFor(() -> tiles.getChildCount() == 2);
        // Tapping the first of the two tiles selects it, which sets the package name shown.
        tiles.getChildAt(0).performClick();
        assertEquals("月包30G", text(cz, R.id.tv_package_name));
        password(cz, "654321");
        // Success comes as an AlertDialog message. The dashboard balance refreshes afterwards, so
        // its text is waited for rather than read at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "充值成功！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        waitFor(() -> text(info, R.id.liuliangKa_used).equals("余额：￥10.0"));
    }

    @Test
    public void purchaseNeedsPasswordAndEnoughBalance() {
        // The second original package costs 80, twice the balance of 40. Confirming it therefore
        // shows the low-balance dialog, and its negative button closes it.
        NewCardCzActivity2 cz = packages(dashboard("89861100000000000011", "211"));
        cz.findViewById(R.id.tv_tab_original).performClick();
        RecyclerView tiles = cz.findViewById(R.id.rv_package);
        waitFor(() -> tiles.getChildCount() == 2);
        tiles.getChildAt(1).performClick();
        assertEquals("￥80.0", text(cz, R.id.tv_price));
        cz.findViewById(R.id.tv_sure).performClick();
        assertEquals("余额不足，请充值或选择合适的套餐", text(ShadowDialog.getLatestDialog(), R.id.ld_alert_message));
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_alert_negative).performClick();

        // The other tab shows its package name at once, with no wait for a load.
        cz.findViewById(R.id.tv_tab_other).performClick();
        assertEquals("当月5G", text(cz, R.id.tv_package_name));
        // A blank password is refused locally: the dialog stays open and a toast asks for the
        // password. A wrong six-digit password gets the wrong-service-password toast instead.
        Dialog d = password(cz, " ");
        assertTrue(d.isShowing());
        assertEquals("请输入账号密码", ShadowToast.getTextOfLatestToast());
        password(cz, "000000");
        toast("服务密码错误");
    }

    @Test
    public void notRealNamedCardAsksForRealNameFirst() {
        // Card 12 is neither real-named nor liveness-checked, so opening its dashboard leaves the
        // bind flag false and shows two dialogs. The real-name AlertDialog is the latest, and the
        // liveness dialog is the one shown just before it.
        NewCardInfoActivity info = dashboard("89861100000000000012", "212");
        assertEquals("未实名未活体", text(info, R.id.liuliangKa_sm_txt));
        assertFalse(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", true));
        AlertDialog realName = (AlertDialog) ShadowDialog.getLatestDialog();
        Dialog liveness = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertEquals("请先完成活体认证", text(liveness, R.id.ld_alert_message));
        // Confirming liveness starts a browser view intent for the card's check page, not an app
        // screen.
        liveness.findViewById(R.id.ld_alert_positive).performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://face.example/live?card=12", browser.getDataString());
        // The dismiss closes the latest dialog, so the real-name dialog captured earlier is
        // clicked directly; its positive button starts the real-name screen.
        ShadowDialog.getLatestDialog().dismiss();
        realName.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(NewCardSmActivity.class.getName(), started().getComponent().getClassName());
        // Package use, password change and recharge are each blocked on this card: each click
        // shows a dialog and starts nothing. The history link still starts the records screen.
        for (int id : new int[]{R.id.liuliangKa_tc_used_txt, R.id.liuliangKa_edit_pwd_txt, R.id.liuliangKa_flow_recharge_txt}) {
            info.findViewById(id).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(info).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();
        }
        info.findViewById(R.id.liuliangKa_history_txt).performClick();
        assertEquals(LiuliangbaoRecordActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void packagesInUseAndCancellingRenewal() {
        // Card 13 has two packages in use. The current one shows 1536 used, while the second row
        // shows the query-failure text, counts as 0 used and has its cancel button hidden.
        NewCardInfoActivity info = dashboard("89861100000000000013", "213");
        info.findViewById(R.id.liuliangKa_tc_used_txt).performClick();
        PackageUsedActivity used = next(info, PackageUsedActivity.class);
        RecyclerView rows = used.findViewById(R.id.packageUsedRecyclerview);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("月包30G（当前在用）", text(rows.getChildAt(0), R.id.item_used_tcname));
        assertEquals(1536f, ((UsedView) rows.getChildAt(0).findViewById(R.id.usedView)).getUsed(), 0f);
        assertEquals("已用：查询异常M", text(rows.getChildAt(1), R.id.item_used_used));
        assertEquals(0f, ((UsedView) rows.getChildAt(1).findViewById(R.id.usedView)).getUsed(), 0f);
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.item_used_cancel).getVisibility());

        // After one click on the tab, next month's package is first and the current one second;
        // after a second click, the current package is first again.
        used.findViewById(R.id.tab).performClick();
        waitFor(() -> text(rows.getChildAt(0), R.id.item_used_tcname).equals("次月50G"));
        assertEquals("月包30G", text(rows.getChildAt(1), R.id.item_used_tcname));
        used.findViewById(R.id.tab).performClick();
        waitFor(() -> text(rows.getChildAt(0), R.id.item_used_tcname).startsWith("月包30G"));

        // Cancelling renewal goes through a confirm dialog. After the toast, the reloaded row
        // hides its cancel button, so the check waits for it.
        rows.getChildAt(0).findViewById(R.id.item_used_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ld_alert_positive).performClick();
        toast("已取消续订，下个月一号生效");
        waitFor(() -> rows.getChildAt(0).findViewById(R.id.item_used_cancel).getVisibility() == View.GONE);
    }

    @Test
    public void recordsAndPasswordChange() {
        NewCardInfoActivity info = dashboard("89861100000000000013", "213");
        info.findViewById(R.id.liuliangKa_history_txt).performClick();
        // Card 13 has two records: row 0 is the next-month package and row 1 cost 30.
        LiuliangbaoRecordActivity records = next(info, LiuliangbaoRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("次月50G", text(rows.getChildAt(0), R.id.recycler_record_name));
        assertEquals("￥30", text(rows.getChildAt(1), R.id.recycler_record_money));

        info.findViewById(R.id.liuliangKa_edit_pwd_txt).performClick();
        LiuliangKaEditPwdActivity pwd = next(info, LiuliangKaEditPwdActivity.class);
        // Each row holds the current password, the new one, the repeated new one and the expected
        // toast. The tries run in order on the same screen: the mismatch and the wrong old
        // password leave it open, and only the last, correct try finishes it.
        String[][] tries = {{"111111", "222222", "333333", "两次密码输入不一样"}, {"999999", "222222", "222222", "原密码错误"},
                {"111111", "222222", "222222", "密码修改成功"}};
        for (String[] t : tries) {
            ((EditText) pwd.findViewById(R.id.tv_cur_pwd)).setText(t[0]);
            ((EditText) pwd.findViewById(R.id.tv_new_pwd)).setText(t[1]);
            ((EditText) pwd.findViewById(R.id.tv_new_pwd2)).setText(t[2]);
            pwd.findViewById(R.id.tv_sure).performClick();
            toast(t[3]);
        }
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void mergedCardPaysThroughThePaymentScreensUnpaid() {
        // For card 13, the default package's confirm opens the payment screen rather than the
        // password dialog. It carries a serializable param map with the card id and package id,
        // and the price shown is 15.
        NewCardCzActivity2 cz = packages(dashboard("89861100000000000013", "213"));
        cz.findViewById(R.id.tv_sure).performClick();
        CommonPayActivity pay = next(cz, CommonPayActivity.class);
        @SuppressWarnings("unchecked")
        Map<String, Object> param = (Map<String, Object>) pay.getIntent().getSerializableExtra("param");
        assertEquals("213", param.get("LiuliangkaID"));
        assertEquals("E1", param.get("TcId"));
        assertEquals("￥15.00", text(pay, R.id.tv_price));
        pay.findViewById(R.id.ll_weixin).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        // After choosing WeChat and confirming, the flow runs through the two payment screens. The
        // result is then handed back to the package screen, which toasts unpaid and stays open.
        payThrough(pay, DoPayActivity.class, WechatPayActivity.class);
        giveBack(cz, pay);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(cz.isFinishing());
    }
}
