package com.briterel.heshanghui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Driving screens as a user in the job tests: open and follow them, tap, type, read, answer dialogs, hand results back. */
public final class Screen {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screen() {
    }

    /** Runs the screen to resumed; closeAll() destroys it, so it leaves EventBus before the next test. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        OPEN.add(c);
        return c.get();
    }

    public static void closeAll() {
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                c.destroy();
            }
        }
        OPEN.clear();
    }

    /** Opens the screen of this type that the app starts (waiting for it, as for a network answer; the list is shared). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] hit = {null};
        AppRun.waitFor(() -> {
            for (Intent i; hit[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) hit[0] = i;
            }
            return hit[0] != null;
        });
        return open(type, hit[0]);
    }

    /** Waits for the app to start a screen (or an outside app) and answers the one started last. */
    public static Intent started() {
        AppRun.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Once the screen has finished, hands its result to the one that started it, as Android does. */
    public static void giveBack(Activity caller, Activity done) {
        AppRun.waitFor(done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** From a pay screen whose confirm button was tapped: its payment relay and the billing stand-in, results handed back. */
    public static void payThrough(Activity pay, Class<? extends Activity> relay, Class<? extends Activity> billing) {
        Activity r = next(pay, relay);
        giveBack(r, next(r, billing));
        giveBack(pay, r);
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, null);
        return out;
    }

    /** The visible view whose text is exactly this (or null). */
    public static View find(View root, String text) {
        idle();
        List<View> hit = new ArrayList<>();
        collect(root, new ArrayList<>(), v -> text.contentEquals(((TextView) v).getText()) && hit.add(v));
        return hit.isEmpty() ? null : hit.get(0);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** The text of the screen's title bar. */
    public static String title(Activity a) {
        return text(a, R.id.titlebar_tv_title);
    }

    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Waits until the view shows this text. */
    public static void shows(Activity a, int id, String s) {
        AppRun.waitFor(() -> s.equals(text(a, id)));
    }

    /** Waits until some text on the screen contains this. */
    public static void onScreen(Activity a, String s) {
        AppRun.waitFor(() -> texts(a.getWindow().getDecorView()).toString().contains(s));
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    public static void toast(String text) {
        AppRun.waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Does this with no toast shown yet, waits for one and answers the text of the latest. */
    public static String toast(Runnable action) {
        ShadowToast.reset();
        action.run();
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the visible view showing this text (or its clickable parent, as a touch would); fails when there is none. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        touch(v);
    }

    public static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Waits for the list row showing this text and taps it. */
    public static void tapRow(Activity a, String text) {
        View root = a.getWindow().getDecorView();
        AppRun.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        click(v);
    }

    /** Row i of a list, laid out as on a screen. */
    public static View row(RecyclerView rows, int i) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows.getChildAt(i);
    }

    /** A click, then the main looper runs what it posted (ButterKnife lets the next click through only then). */
    public static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    /** The window of the dialog shown last, if it is showing. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    /** Waits for a showing dialog with a view showing this text, and answers that view. */
    public static View dialog(String s) {
        View[] hit = {null};
        AppRun.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; hit[0] == null && i >= 0; i--) {
                if (shown.get(i).isShowing()) hit[0] = find(shown.get(i).getWindow().getDecorView(), s);
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Taps the view showing this text in a showing dialog, waiting for it. */
    public static void press(String s) {
        touch(dialog(s));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper's clock run on (count-downs, delayed steps). */
    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void touch(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static void collect(View v, List<String> out, Predicate<View> each) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
            if (each != null) each.test(v);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, each);
    }
}
