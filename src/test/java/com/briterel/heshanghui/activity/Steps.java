package com.briterel.heshanghui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.briterel.heshanghui.Screen;
import com.renbeza.liuliangdaren.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** What the card, device and real-name tests do on screen: tap, type, read, answer dialogs, follow started screens. */
final class Steps {
    private Steps() {
    }

    static void await(BooleanSupplier condition, Supplier<String> seen) {
        try {
            AppRun.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; " + seen.get());
        }
    }

    /** Waits for a toast with this text, then forgets the toasts shown so far. */
    static void toast(String text) {
        await(() -> ShadowToast.showedToast(text), () -> "toast wanted \"" + text + "\", last " + ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** Taps a view. ButterKnife drops a click until its static "enabled" flag is reset on the main looper, a reset that a
     * looper cleared between tests never runs; so it is reset here as the next frame would. */
    static void tap(Activity a, int id) {
        clicksOn();
        a.findViewById(id).performClick();
    }

    private static void clicksOn() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows this text. */
    static void shows(Activity a, int id, String s) {
        await(() -> s.equals(text(a, id)), () -> "view wanted \"" + s + "\", shows \"" + text(a, id) + "\"");
    }

    /** Waits until some text on the screen contains this. */
    static void onScreen(Activity a, String s) {
        await(() -> Screen.texts(a.getWindow().getDecorView()).toString().contains(s), () -> "no \"" + s + "\" in " + Screen.texts(a.getWindow().getDecorView()));
    }

    /** Taps the list row that shows this text. */
    static void tapRow(Activity a, String s) {
        onScreen(a, s);
        View v = Screen.find(a.getWindow().getDecorView(), s);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.performClick();
    }

    /** Waits for a showing dialog with a view showing this text and taps that view. */
    static void press(String s) {
        await(() -> {
            View v = inDialog(s);
            if (v != null) v.performClick();
            return v != null;
        }, () -> "no dialog with \"" + s + "\"");
    }

    /** Waits for a showing dialog with this text. */
    static void dialog(String s) {
        await(() -> inDialog(s) != null, () -> "no dialog with \"" + s + "\"");
    }

    static View inDialog(String s) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? Screen.find(shown.get(i).getWindow().getDecorView(), s) : null;
            if (v != null) return v;
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        ActivityController<T> a = Robolectric.buildActivity(c, i).setup();
        opened.add(a);
        return a.get();
    }

    /** Destroys the screens the test opened, so none stays registered for the app's events in later tests. */
    static void closeAll() {
        opened.forEach(ActivityController::destroy);
        opened.clear();
        clicksOn();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Waits for the next screen (or outside app) that was started. */
    static Intent started(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null, () -> "nothing started");
        return shadowOf(from).getNextStartedActivity();
    }

    /** Opens the screen the activity started next (it must be of this class). */
    static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = started(from);
        if (!c.getName().equals(i.getComponent().getClassName())) throw new AssertionError("started " + i);
        return open(c, i);
    }

    /** Opens the screen the activity started for a result (its result goes back through giveBack). */
    static <T extends Activity> T nextForResult(Activity from, Class<T> c) {
        await(() -> {
            while (shadowOf(from).peekNextStartedActivityForResult() != null && shadowOf(from).peekNextStartedActivityForResult().requestCode < 0) {
                shadowOf(from).getNextStartedActivityForResult();
            }
            return shadowOf(from).peekNextStartedActivityForResult() != null;
        }, () -> "nothing started for a result");
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        if (!c.getName().equals(r.intent.getComponent().getClassName())) throw new AssertionError("started " + r.intent);
        T to = open(c, r.intent);
        requests.put(to, r.requestCode);
        return to;
    }

    /** Once the screen has finished, hands its result to the one that started it. */
    static void giveBack(Activity from, Activity to) {
        await(to::isFinishing, () -> to.getClass().getSimpleName() + " did not finish");
        shadowOf(from).callOnActivityResult(requests.remove(to), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /** From a pay screen whose confirm button was tapped: its payment relay and the billing stand-in, results handed back. */
    static void payThrough(Activity pay, Class<? extends Activity> relay, Class<? extends Activity> billing) {
        Activity r = nextForResult(pay, relay);
        giveBack(r, nextForResult(r, billing));
        giveBack(pay, r);
    }

    private static final Map<Activity, Integer> requests = new HashMap<>();

    /** Lets the main looper's clock run on (count-downs, delayed steps). */
    static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
