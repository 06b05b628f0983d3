/*
 * Exercises the daily sign-in screen and the points exchange it opens, for two accounts that both
 * start at 150 beans. signIn opens SignInActivity and waits until the balance and the exchange
 * list have both loaded. exchange clicks the button in one exchange row and returns the
 * PointExchangeActivity it starts. Within a test the steps depend on order: signing adds 5 beans,
 * a screen opened before signing still gets the repeat refusal, and an exchange lowers the balance
 * the sign-in screen shows.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** Daily sign-in and points exchange for users 955 and 958. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    private static SignInActivity signIn() {
        SignInActivity s = Screen.open(SignInActivity.class, new Intent());
        // Balance and exchange list load separately, and both tests read from both, so the wait
        // needs the two conditions together.
        waitFor(() -> s.signTvFlowscore.getText().length() > 0 && Screen.find(s.exchangeRecycler, "1G流量包") != null);
        return s;
    }

    private static PointExchangeActivity exchange(SignInActivity s, int row) {
        Screen.click(s.exchangeRecycler.getChildAt(row).findViewById(com.renbeza.liuliangdaren.R.id.tv_save));
        return Screen.next(s, PointExchangeActivity.class);
    }

    @Test
    public void signTodayThenExchangePoints() {
        AppRun.login("13800000955");
        SignInActivity s = signIn();
        assertEquals("点我签到", s.tvSign.getText().toString());
        assertEquals("150金豆", s.signTvFlowscore.getText().toString());
        List<String> days = Screen.texts(s.timeRecycler);
        // The calendar begins with seven weekday headers and the remaining texts fill whole weeks,
        // and today's date appears padded to two digits, for example day 5 as "05".
        assertEquals(List.of("日", "一", "二", "三", "四", "五", "六"), days.subList(0, 7));
        assertEquals(0, (days.size() - 7) % 7);
        assertTrue(days.contains(String.format("%02d", LocalDate.now().getDayOfMonth())));

        assertEquals("签到成功", Screen.toast(() -> Screen.click(s.tvSign)));
        // Signing in adds 5 beans: 150 becomes 155.
        waitFor(() -> "155金豆".contentEquals(s.signTvFlowscore.getText()));
        assertEquals("您已连续签到1天！", s.tvSign.getText().toString());

        PointExchangeActivity x = exchange(s, 0);
        assertEquals("我的积分：155", Screen.texts(x.getWindow().getDecorView()).stream().filter(t -> t.startsWith("我的积分")).findFirst().get());
        assertEquals("兑换成功", Screen.toast(() -> Screen.tap(x.getWindow().getDecorView(), "立即兑换")));
        assertTrue(x.isFinishing());
        // Exchanging row 0 costs 100 beans, 155 − 100 = 55, and the sign-in screen shows it after
        // the exchange screen closes.
        waitFor(() -> "55金豆".contentEquals(s.signTvFlowscore.getText()));
    }

    @Test
    public void rulesOfSigningExchangeAndReminder() {
        AppRun.login("13800000958");
        // stale opens before signing, so its button still offers sign-in and only the server's
        // refusal shows up when clicked.
        SignInActivity first = signIn(), stale = signIn();
        assertFalse(first.switchButton.isChecked());
        Screen.click(first.tvSign);
        waitFor(() -> "155金豆".contentEquals(first.signTvFlowscore.getText()));
        assertEquals("今天已经签到过了", Screen.toast(() -> Screen.click(stale.tvSign)));

        PointExchangeActivity x = exchange(first, 1);
        // Row 1 costs more than the 155 beans held, so the exchange is refused and the screen
        // stays open.
        assertEquals("金豆不足", Screen.toast(() -> Screen.tap(x.getWindow().getDecorView(), "立即兑换")));
        assertFalse(x.isFinishing());

        // The month arrows browse back and return to this month, where the next arrow hides.
        Screen.click(first.tvBackMonth);
        // Going back one month shows it as yyyy年MM月 and makes the next arrow visible.
        assertEquals(YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy年MM月")), first.tvDate.getText().toString());
        assertEquals(View.VISIBLE, first.tvNextMonth.getVisibility());
        Screen.click(first.tvNextMonth);
        assertEquals(YearMonth.now().format(DateTimeFormatter.ofPattern("yyyy年MM月")), first.tvDate.getText().toString());
        assertEquals(View.GONE, first.tvNextMonth.getVisibility());

        // The ad fails to load here, so only the start of the error toast is checked.
        assertTrue(Screen.toast(() -> Screen.click(first.lookAdv)).startsWith("广告加载错误"));
        Screen.click(first.switchButton);
        // The switch state is saved, so a fresh sign-in screen opened after the click shows it
        // checked; each poll opens a new screen.
        waitFor(() -> signIn().switchButton.isChecked());
    }
}
