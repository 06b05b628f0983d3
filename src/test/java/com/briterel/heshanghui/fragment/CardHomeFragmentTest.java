/*
 * Hosts CardHomeFragment in a bare AppCompatActivity and checks its card list against the fake
 * server. The first page holds 11 cards, and dragging towards the end adds one more. The second
 * type tab swaps in 5 cards, and the first of them opens the card application screen with its id
 * and price. Item texts are read by binding a fresh view holder, so any position can be checked
 * without scrolling.
 */
package com.briterel.heshanghui.fragment;

import static com.renbeza.liuliangdaren.AppRun.server;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.activity.kotact.CardGetActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The card shop home: the card list by pages and by type, and a card opening its application screen. */
@RunWith(RobolectricTestRunner.class)
public class CardHomeFragmentTest {
    @After
    public void tearDown() {
        Screen.closeAll();
    }

    @Test
    public void cardsByPageAndTypeOpenTheirApplication() {
        // Starts the fake server before the fragment makes its first request.
        server();
        // A stored count of 120 is over the badge limit, so the badge reads 99+.
        LD_PreferencesUtil.saveIntData("messageNum", 120);
        AppCompatActivity host = Screen.open(AppCompatActivity.class, null);
        CardHomeFragment home = CardHomeFragment.newInstance();
        // commitNow adds the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView cards = home.requireView().findViewById(R.id.goodsRecycler);
        waitFor(() -> cards.getAdapter().getItemCount() == 11);
        assertEquals("99+", ((TextView) home.requireView().findViewById(R.id.tv_message_num)).getText().toString());

        // Makes up to 20 drags while the count is still 11. The loop stops as soon as the next
        // page grows the list, and the wait below covers a load still in flight.
        for (int i = 0; i < 20 && cards.getAdapter().getItemCount() == 11; i++) swipeUp(cards);
        waitFor(() -> cards.getAdapter().getItemCount() == 12);
        // Position 10 is the last card of the first page.
        assertEquals("每月110G", text(cards, 10));

        // The TabLayout's first child is its tab strip, whose children are the tabs; there are two
        // here.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.requireView().findViewById(R.id.tabLayout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        waitFor(() -> cards.getAdapter().getItemCount() == 5);
        assertEquals("每月60G", text(cards, 0));
        // Scrolling to the top makes the first laid-out child position 0 before it is clicked.
        cards.scrollToPosition(0);
        waitFor(() -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CardGetActivity.class.getName(), next.getComponent().getClassName());
        // The second tab's first card passes id 2 and price 9.9 to the application screen.
        assertEquals(2, next.getIntExtra("cardId", 0));
        assertEquals(9.9f, next.getFloatExtra("price", 0), 0f);
    }

    /** A finger drag upwards over the list, as a user scrolls towards its end. */
    private static void swipeUp(RecyclerView list) {
        // Starts at y equal to 80% of the height and moves up in ten steps of y/12 each. For a
        // height of 1200 the finger goes from 960 to 160, which is also where the up event lands.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * y / 12, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y / 6, 0));
        // Idling the main looper for a second lets the fling and any load-more callback run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    private static String text(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return ((TextView) h.itemView.findViewById(R.id.titleTextView)).getText().toString();
    }
}
