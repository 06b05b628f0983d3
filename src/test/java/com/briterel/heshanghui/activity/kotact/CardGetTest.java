/*
 * Orders SIM cards through CardGetActivity. offer opens a card by id and price, waits for the
 * button label and clicks it to open the form dialog. type fills one form field, and pickRegion
 * goes through CardCityActivity, tapping province, city and district before giving the choice
 * back. A free card passes DoPayActivity without a payment screen and ends at a completion dialog
 * that leads to MyOrderActivity. A paid card goes through AlipayClientActivity, stays unpaid, and
 * its order is then read in CardOrderActivity.
 */
package com.briterel.heshanghui.activity.kotact;

import static com.briterel.heshanghui.Screen.giveBack;
import static com.briterel.heshanghui.Screen.next;
import static com.briterel.heshanghui.Screen.open;
import static com.briterel.heshanghui.Screen.tapRow;
import static com.briterel.heshanghui.Screen.text;
import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.MyOrderActivity;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Applying for a SIM card: the offer, the form with the region picker, the order through the payment stand-ins, the order detail. */
@RunWith(RobolectricTestRunner.class)
public class CardGetTest {
    @Before
    public void setUp() {
        login("13811000015");
    }

    @After
    public void tearDown() {
        Screen.closeAll();
    }

    private static CardGetActivity offer(int id, float price, String button) {
        CardGetActivity get = open(CardGetActivity.class, new Intent().putExtra("cardId", id).putExtra("price", price));
        // The label depends on the loaded offer, such as 立即领取 for the free one, so waiting for it
        // means the offer has loaded before the click.
        waitFor(() -> text(get, R.id.getBtn).equals(button));
        get.findViewById(R.id.getBtn).performClick();
        return get;
    }

    private static void type(Dialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void pickRegion(CardGetActivity get, Dialog form, String... names) {
        form.findViewById(R.id.cityBtn).performClick();
        CardCityActivity city = next(get, CardCityActivity.class);
        // Rows are tapped in order, since each tap opens the next level of the region list.
        for (String name : names) tapRow(city, name);
        giveBack(get, city);
    }

    @Test
    public void freeCardIsOrderedWithoutPayment() {
        CardGetActivity get = offer(1, 0f, "立即领取");
        Dialog form = ShadowDialog.getLatestDialog();
        // A price of 0 hides the payment section of the form.
        assertEquals(View.GONE, form.findViewById(R.id.payParent).getVisibility());
        type(form, R.id.nameEdit, "王五");
        type(form, R.id.idNumEdit, "44030119900101123X");
        type(form, R.id.callPhoneEdit, "13811000015");
        pickRegion(get, form, "广东省", "深圳市", "南山区");
        type(form, R.id.addressEdit, "科技园1号");
        form.findViewById(R.id.getBtn).performClick();
        DoPayActivity doPay = next(get, DoPayActivity.class);
        // Even the free card passes through DoPayActivity, and giving its result back to get
        // brings up the completion dialog.
        giveBack(get, doPay);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("订单已完成", text(done, R.id.ld_alert_message));
        done.findViewById(R.id.ld_alert_positive).performClick();
        assertEquals(MyOrderActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
        assertTrue(get.isFinishing());
    }

    @Test
    public void formChecksThenPaidCardStaysUnpaidAndShowsItsOrder() {
        CardGetActivity get = offer(2, 9.9f, "立即办理");
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals("支付9.9元领取", text(form, R.id.getBtn));
        // Each step fixes one field and submits, and the toast names the next thing missing or
        // wrong; for example, the 7-digit 1381100 gets 请输入正确的手机号, and after the region is picked
        // only the street address is missing.
        String[][] steps = {{"", "请输入姓名"}, {"nameEdit", "请输入身份证"}, {"idNumEdit", "请输入手机号"}, {"callPhoneEdit", "请输入正确的手机号"},
                {"fixPhone", "请先选择地址"}, {"city", "请输入详细地址"}};
        for (String[] s : steps) {
            switch (s[0]) {
                case "nameEdit": type(form, R.id.nameEdit, "赵六"); break;
                case "idNumEdit": type(form, R.id.idNumEdit, "110101199001011234"); break;
                case "callPhoneEdit": type(form, R.id.callPhoneEdit, "1381100"); break;
                case "fixPhone": type(form, R.id.callPhoneEdit, "13811000016"); break;
                case "city": pickRegion(get, form, "北京市", "北京市", "朝阳区"); break;
                default:
            }
            form.findViewById(R.id.getBtn).performClick();
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        // The three picked names are joined with no separator.
        assertEquals("北京市北京市朝阳区", text(form, R.id.cityBtn));
        type(form, R.id.addressEdit, "建国路8号");
        form.findViewById(R.id.getBtn).performClick();

        DoPayActivity doPay = next(get, DoPayActivity.class);
        @SuppressWarnings("unchecked")
        Map<String, Object> param = (Map<String, Object>) doPay.getIntent().getSerializableExtra("param");
        // A paid card is passed to DoPayActivity with PayType 1 in its param map.
        assertEquals(1, param.get("PayType"));
        AlipayClientActivity alipay = next(doPay, AlipayClientActivity.class);
        // The regex keeps the out_trade_no value up to the next &, which is the order id used
        // below.
        String order = alipay.getIntent().getStringExtra("alipay").replaceAll(".*out_trade_no=([^&]*).*", "$1");
        int toasts = ShadowToast.shownToastCount();
        giveBack(doPay, alipay);
        giveBack(get, doPay);
        // The two give-backs show exactly two toasts, and the latest says 支付失败.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        CardOrderActivity detail = open(CardOrderActivity.class, new Intent().putExtra("orderId", order));
        // The order detail loads asynchronously, so it is awaited by its number before the form's
        // values are checked.
        waitFor(() -> text(detail, R.id.orderNoTv).equals("订单编号：" + order));
        assertEquals("申办人姓名：赵六", text(detail, R.id.userNameTv));
        assertEquals("收货地址：北京市北京市朝阳区建国路8号", text(detail, R.id.orderAddressTv));
        assertEquals("联系号码：13811000016", text(detail, R.id.orderUserPhoneTv));
    }
}
