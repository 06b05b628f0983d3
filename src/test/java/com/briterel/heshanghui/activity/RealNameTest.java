/*
 * Each test logs in the same phone number, reaches LiuliangbaoSmActivity in one mode and requests
 * a code, which the server from AppRun.server() records. It submits a wrong code to see it
 * refused, then the right one, and checks the result on screen and in the server's stored fields.
 * The dashboard helper writes the card into LoginInfoUtil before opening LiuliangKaActivity, and
 * that screen shows the card it finds there. The third test goes on from the identity check to the
 * post address form and the card history.
 */
package com.briterel.heshanghui.activity;

import static com.briterel.heshanghui.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LoginInfoUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Real-name checks of LiuliangbaoSmActivity (card by SMS, device by face check, identity check before a new card), the
 * replacement card's post address and its records. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    /**
     * Each test uses a different card or device, so its status change does not touch the others.
     */
    private static final String K5 = "89860100000000002105", K6 = "89860100000000002106", V5 = "LLB2105", TEL = "13810000012";
    private final StandInServer server = AppRun.server();

    @Before
    public void login() {
        AppRun.login(TEL);
    }

    @After
    public void close() {
        closeAll();
    }

    private static LiuliangKaActivity dashboard(String card) {
        LoginInfoUtil.setPhoneNum(card);
        // The card id kept is the number from index 16 on, which for these 20-digit numbers is the
        // last four digits; for K5 that is 2105.
        LoginInfoUtil.setLiuLiAngKaId(card.substring(16));
        LoginInfoUtil.setCardType(0);
        LiuliangKaActivity a = open(LiuliangKaActivity.class, new Intent());
        shows(a, R.id.liuliangKa_ICCID, "ICCID：" + card);
        return a;
    }

    private static void fill(LiuliangbaoSmActivity s, String name, String id, String code) {
        type(s, R.id.liuliangbao_sm_name, name);
        type(s, R.id.liuliangbao_sm_sid, id);
        type(s, R.id.liuliangbao_sm_yzm, code);
    }

    private static String error(LiuliangbaoSmActivity s, int id) {
        // String.valueOf turns a null error into the text null instead of throwing.
        return String.valueOf(((EditText) s.findViewById(id)).getError());
    }

    @Test
    public void cardRealNameWithSmsCode() {
        LiuliangKaActivity d = dashboard(K5);
        press("去实名");
        LiuliangbaoSmActivity s = next(d, LiuliangbaoSmActivity.class);
        assertEquals("流量卡实名", text(s, R.id.titlebar_tv_title));
        assertEquals(K5, text(s, R.id.liuliangbao_sm_ssid));
        // Asking for a code with no phone number sets an error on the phone field and sends
        // nothing.
        tap(s, R.id.liuliangbao_sm_getYzm);
        assertEquals("请输入您的手机号码", error(s, R.id.liuliangbao_sm_tel));
        type(s, R.id.liuliangbao_sm_tel, TEL);
        tap(s, R.id.liuliangbao_sm_getYzm);
        toast("发送成功");
        String code = server.smsText(TEL).replaceAll("\\D", "");
        // The code is the SMS text with non-digits stripped. The wrong code flips the first digit
        // between 0 and 1, so 123456 becomes 023456 and always differs from the real one.
        fill(s, "王五", "110101199303031234", (code.charAt(0) == '0' ? "1" : "0") + code.substring(1));
        tap(s, R.id.liuliangbao_sm_sumbit);
        toast("验证码错误");
        // Reading with a default of true and getting false shows the flag is stored as false after
        // the refusal.
        assertFalse(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", true));
        type(s, R.id.liuliangbao_sm_yzm, code);
        tap(s, R.id.liuliangbao_sm_sumbit);
        toast("实名成功");
        assertTrue(s.isFinishing());
        assertTrue(LD_PreferencesUtil.getBooleanData("phoneNumbindPhone", false));
        assertEquals("已实名", server.field("cards", "CardNo", K5, "isShiming"));
        shows(d, R.id.liuliangKa_sm_txt, "已实名");
    }

    @Test
    public void deviceRealNameThroughFaceCheck() {
        LoginInfoUtil.setSsId(V5);
        LoginInfoUtil.setFlowPreCiOuSid("3105");
        LiuliangbaoSmActivity s = open(LiuliangbaoSmActivity.class, new Intent());
        assertEquals("流量宝实名", text(s, R.id.titlebar_tv_title));
        // The device mode opens with a notice whose button counts down from 5. After later(6) the
        // button reads 确定 and is pressed.
        dialog("确定(5)");
        later(6);
        press("确定");
        type(s, R.id.liuliangbao_sm_tel, TEL);
        tap(s, R.id.liuliangbao_sm_getYzm);
        toast("验证码已发送");
        String code = server.smsCode(TEL);
        fill(s, "赵六", "110101199404041234", code + "9");
        tap(s, R.id.liuliangbao_sm_sumbit);
        // With the agreement unticked, the submit is refused first. Toasts are then reset so the
        // next toast check sees only the new one.
        AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("请阅读并同意《.*用户协议》"));
        ShadowToast.reset();
        tap(s, R.id.sm_ll_chk);
        tap(s, R.id.liuliangbao_sm_sumbit);
        toast("验证码错误");
        type(s, R.id.liuliangbao_sm_yzm, code);
        tap(s, R.id.liuliangbao_sm_sumbit);
        press("完成认证");
        // A correct code leads to a 完成认证 dialog, whose button opens a view intent ending in this
        // device's ssid.
        Intent face = started();
        assertEquals(Intent.ACTION_VIEW, face.getAction());
        assertTrue(face.getDataString().endsWith("?ssid=" + V5));
        // the result check answers over the network, then the screen waits 3 s before it goes on
        AppRun.waitFor(() -> {
            // Each poll moves time on by one second, so the pause passes while waiting for the
            // next launched activity.
            later(1);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent back = started();
        assertEquals(LiuliangbaoActivity.class.getName(), back.getComponent().getClassName());
        // The screen hands back to LiuliangbaoActivity with a data URI, and the server stores the
        // device as 已实名.
        assertEquals("datatalent://1", back.getDataString());
        assertEquals("已实名", server.field("devices", "CardNo", V5, "shiming"));
    }

    @Test
    public void identityCheckBeforeNewCardThenPostAddressAndRecords() {
        LiuliangKaActivity d = dashboard(K6);
        tap(d, R.id.liuliangKa_bk_txt);
        LiuliangbaoSmActivity s = next(d, LiuliangbaoSmActivity.class);
        assertEquals("实名校验", text(s, R.id.titlebar_tv_title));
        assertEquals("开始校验", text(s, R.id.liuliangbao_sm_sumbit));
        type(s, R.id.liuliangbao_sm_tel, TEL);
        tap(s, R.id.liuliangbao_sm_getYzm);
        toast("验证码已发送");
        String code = server.smsCode(TEL);
        fill(s, "李四", "110101199202021234", code + "9");
        tap(s, R.id.liuliangbao_sm_sumbit);
        toast("验证码错误");
        type(s, R.id.liuliangbao_sm_yzm, code);
        tap(s, R.id.liuliangbao_sm_sumbit);
        // In identity-check mode, a correct code opens LLKPostInfoActivity, closes the check
        // screen and prefills the checked name.
        LLKPostInfoActivity p = next(s, LLKPostInfoActivity.class);
        assertTrue(s.isFinishing());
        assertEquals("李四", text(p, R.id.post_edt_name));
        tap(p, R.id.post_tv_submit);
        // Only the name is prefilled, so the submit is refused until the phone and address are
        // typed.
        toast("请填写完整的收件信息");
        type(p, R.id.post_edt_tel, TEL);
        type(p, R.id.post_edt_address, "广东省深圳市南山区科技园1号");
        tap(p, R.id.post_tv_submit);
        dialog("补卡申请成功，可在申请补卡页面右上角查看进度");
        assertTrue(p.isFinishing());

        // The type extra 2 gives the screen a 补卡记录 title button. It opens the card history, which
        // lists the posted address and an order number starting with BK.
        LiuliangbaoSmActivity again = open(LiuliangbaoSmActivity.class, new Intent().putExtra("type", 2));
        assertEquals("补卡记录", text(again, R.id.titlebar_tv_right));
        tap(again, R.id.titlebar_tv_right);
        CardHistoryActivity h = next(again, CardHistoryActivity.class);
        onScreen(h, "收货地址：广东省深圳市南山区科技园1号");
        onScreen(h, "订单编号：BK");
    }
}
