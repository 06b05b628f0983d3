/*
 * Robolectric tests that log in as a user, open the message list and feedback screens, and check
 * the recycler texts, a stored unread counter and the toast that a feedback submit raises. Each
 * test waits with AppRun.waitFor until asynchronous loads land, and the After hook closes every
 * opened screen.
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
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Messages and feedback of user 956. */
@RunWith(RobolectricTestRunner.class)
public class MessageFeedbackTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    /**
     * Puts the text into the feedback field, taps the title bar's right button and returns the
     * toast text that Screen.toast captures from that click, so one screen can be submitted
     * several times.
     */
    private static String submit(FeedbackActivity f, String text) {
        f.feedBackEdit.setText(text);
        return Screen.toast(() -> Screen.click(f.findViewById(R.id.titlebar_tv_right)));
    }

    @Test
    public void readMessagesAndSendFeedback() {
        AppRun.login("13800000956");
        // The counter is seeded with a non-zero value, so the later check for 0 shows that opening
        // the message list resets it.
        LD_PreferencesUtil.saveIntData("messageNum", 2);
        MessageActivity m = Screen.open(MessageActivity.class, new Intent());
        waitFor(() -> Screen.find(m.recycler, "发货通知") != null);
        assertEquals(0, LD_PreferencesUtil.getIntData("messageNum", -1));
        assertEquals(List.of("您的订单SO20240709562已签收", "2024-07-03 09:00:00",
                "您的订单SO20240709561已发货", "2024-07-02 09:00:00", "发货通知", "4G随身WiFi", "白色", "快充数据线", "Type-C"), Screen.texts(m.recycler));

        FeedbackActivity f = Screen.open(FeedbackActivity.class, new Intent());
        assertEquals("提交成功，感谢您的反馈", submit(f, "希望增加夜间模式"));
        assertTrue(f.isFinishing());
    }

    @Test
    public void scrolledMessagesShowTheirOwnGoods() {
        AppRun.login("13800000960");
        MessageActivity m = Screen.open(MessageActivity.class, new Intent());
        waitFor(() -> Screen.find(m.recycler, "消息8") != null);
        for (int i = 0; i < 30; i++) {
            m.recycler.scrollBy(0, 100);
            Screen.idle();
        }
        List<String> t = Screen.texts(m.recycler);
        assertTrue(t.contains("消息1"));
        // Texts come in groups of four per message, and each group's third text must end with the
        // title minus its first two characters; for example, the title 消息8 needs goods text ending
        // in 8.
        for (int i = 0; i < t.size(); i += 4) assertTrue(t.get(i) + " shows " + t.get(i + 2), t.get(i + 2).endsWith(t.get(i).substring(2)));
    }

    @Test
    public void emptyOrLongFeedbackAndNoMessages() {
        AppRun.login("13800000959");
        MessageActivity m = Screen.open(MessageActivity.class, new Intent());
        waitFor(() -> m.emptyview.getVisibility() == View.VISIBLE);
        assertEquals(List.of("暂无消息"), Screen.texts(m.emptyview));

        FeedbackActivity f = Screen.open(FeedbackActivity.class, new Intent());
        // Text of blanks only is refused like empty input, and 501 characters is one over the
        // limit. After both refusals the screen stays open.
        assertEquals("请输入意见反馈内容", submit(f, "  "));
        assertEquals("最多输入500个字符", submit(f, "很".repeat(501)));
        assertFalse(f.isFinishing());
    }
}
