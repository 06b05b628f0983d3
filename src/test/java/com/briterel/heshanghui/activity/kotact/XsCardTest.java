/*
 * Exercises the XS card screens as card type 3 against the fake server. A card row on the card
 * list opens the XS dashboard, and the dashboard leads on to recharge amounts, payment and
 * records. The dashboard helper stores the card number and waits for the state text before
 * anything is read, since the screen loads asynchronously.
 */
package com.briterel.heshanghui.activity.kotact;

import static com.briterel.heshanghui.Screen.next;
import static com.briterel.heshanghui.Screen.open;
import static com.briterel.heshanghui.Screen.text;
import static com.briterel.heshanghui.Screen.toast;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.LiuLiangKaPayActivity;
import com.briterel.heshanghui.activity.LiuliangbaoActivity;
import com.briterel.heshanghui.activity.LiuliangbaoGLActivity;
import com.briterel.heshanghui.activity.LiuliangbaoRecordActivity;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The XS card screens: dashboard, recharge check, recharge amounts, records. */
@RunWith(RobolectricTestRunner.class)
public class XsCardTest {
    @Before
    public void setUp() {
        login("13811000013");
        LoginInfoUtil.setCardType(3);
    }

    @After
    public void tearDown() {
        Screen.closeAll();
    }

    private static XsCardInfoActivity dashboard(String no) {
        LoginInfoUtil.setPhoneNum(no);
        XsCardInfoActivity a = open(XsCardInfoActivity.class, null);
        waitFor(() -> text(a, R.id.card_state_txt).length() > 0);
        return a;
    }

    @Test
    public void cardChosenOverTheDeviceScreenOpensTheXsDashboard() {
        // Logs in a different user than setUp does, so the card list rows come from that user. The
        // device screen is opened first, then the type-1 card list; tapping the XS card's row
        // starts the XS dashboard.
        login("13800000001");
        open(LiuliangbaoActivity.class, null);
        Screen.tapRow(open(LiuliangbaoGLActivity.class, new Intent().putExtra("type", 1)), "14600000000003");
        assertEquals(XsCardInfoActivity.class.getName(), Screen.started().getComponent().getClassName());
    }

    @Test
    public void dashboardRechargeAmountsAndRecords() {
        // Card 13 shows a balance of 8, 20G total and 1.5G used, and its ICCID differs from its
        // card number.
        XsCardInfoActivity info = dashboard("14600000000013");
        assertEquals("余额:￥8.00", text(info, R.id.card_used));
        assertEquals("20.00G", text(info, R.id.card_cur_txt));
        assertEquals("1.50G", text(info, R.id.card_used_txt));
        assertEquals("ICCID:89860300000000000013", text(info, R.id.card_ICCID));

        info.findViewById(R.id.card_account_txt).performClick();
        XsCardCzActivity cz = next(info, XsCardCzActivity.class);
        // The recharge screen shows the same ICCID after a six-character label, which substring(6)
        // strips.
        assertEquals("89860300000000000013", text(cz, R.id.card_ICCID).substring(6));
        RecyclerView amounts = cz.findViewById(R.id.recycler);
        waitFor(() -> amounts.getChildCount() == 3);
        assertEquals("￥30.00", text(amounts.getChildAt(0), R.id.recycler_yue_cz_txt_money));
        // Picking the second of three amounts and confirming shows a dialog. Its negative button
        // leads on to payment, with 50 as the float price extra.
        amounts.getChildAt(1).performClick();
        cz.findViewById(R.id.liuliangKa_cz_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ld_alert_negative).performClick();
        Intent pay = shadowOf(cz).getNextStartedActivity();
        assertEquals(LiuLiangKaPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(50f, pay.getFloatExtra("price", 0), 0f);

        // The records are reached from the dashboard; row 1 is the 50 recharge.
        info.findViewById(R.id.card_history_txt).performClick();
        LiuliangbaoRecordActivity records = next(info, LiuliangbaoRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.recycler);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("50元充值", text(rows.getChildAt(1), R.id.recycler_record_name));
        assertEquals("￥50", text(rows.getChildAt(1), R.id.recycler_record_money));
    }

    @Test
    public void unregisteredCardMustRechargeFirstButCannot() {
        // Card 14 has no plan value, shown as a dash, and its dashboard asks for a recharge before
        // real-name. Accepting gives a toast saying recharge is unsupported, and no screen starts.
        XsCardInfoActivity info = dashboard("14600000000014");
        assertEquals("--", text(info, R.id.card_cur_txt));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请先进行充值，然后再实名!", text(d, R.id.ld_alert_message));
        d.findViewById(R.id.ld_alert_positive).performClick();
        toast("该卡暂不支持充值，请联系客服");
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}
