/*
 * Drives the real-name screen of an Ec card from start to finish. The app's own field checks run
 * first, then a refused and an accepted submit, and the result is read back from the fake server's
 * cards table. The login, card number and card type are all stored before the screen is opened.
 */
package com.briterel.heshanghui.activity.kotact;

import static com.briterel.heshanghui.Screen.open;
import static com.briterel.heshanghui.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Real name of a new (Ec) card: name, ID number and phone checked by the app, then by the server. */
@RunWith(RobolectricTestRunner.class)
public class NewCardSmTest {
    /**
     * Serves both as the phone number the screen reads and as the key of the row looked up in the
     * fake server's cards table at the end.
     */
    private static final String CARD = "89861100000000002107";

    @After
    public void tearDown() {
        Screen.closeAll();
    }

    @Test
    public void realNameOfNewCard() {
        AppRun.login("13810000012");
        LoginInfoUtil.setPhoneNum(CARD);
        LoginInfoUtil.setCardType(1);
        NewCardSmActivity a = open(NewCardSmActivity.class, null);
        EditText name = a.findViewById(R.id.liuliangbao_sm_name), id = a.findViewById(R.id.liuliangbao_sm_sid),
                tel = a.findViewById(R.id.liuliangbao_sm_tel);
        // With every field empty, the click stops at the name check, so only the name field
        // carries an error.
        a.findViewById(R.id.liuliangbao_sm_sumbit).performClick();
        assertEquals("请输入您的真实姓名", String.valueOf(name.getError()));
        name.setText("钱七");
        // The ID is one digit short of the 18 used later and the phone one digit short of 11; only
        // the phone error is asserted on this click.
        id.setText("11010119950505123");
        tel.setText("1381000001");
        a.findViewById(R.id.liuliangbao_sm_sumbit).performClick();
        assertEquals("请输入正确的手机号码", String.valueOf(tel.getError()));
        tel.setText("13810000012");
        // With the phone fixed, the short ID is refused with a toast and the screen stays open.
        // The bind flag must be stored as false, because the default of true passed to
        // getBooleanData would fail the assert if the key were absent.
        a.findViewById(R.id.liuliangbao_sm_sumbit).performClick();
        toast("请输入正确的实名信息");
        assertFalse(a.isFinishing());
        assertFalse(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", true));
        // With an 18-digit ID the submit succeeds and the screen finishes. The bind flag is true
        // although the default here is false, so it is really stored, and the server marks the
        // card as real-named.
        id.setText("110101199505051234");
        a.findViewById(R.id.liuliangbao_sm_sumbit).performClick();
        toast("实名成功");
        assertTrue(a.isFinishing());
        assertTrue(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false));
        assertEquals("已实名", AppRun.server().field("cards", "CardNo", CARD, "Shiming"));
    }
}
