package com.briterel.heshanghui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Opening, reading and tapping screens by their visible texts, for the job tests. */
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

    /** Opens the screen of this type that the activity starts (waiting for it, as for a network answer). */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] hit = {null};
        AppRun.waitFor(() -> {
            for (Intent i; hit[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(i.getComponent().getClassName())) hit[0] = i;
            }
            return hit[0] != null;
        });
        return open(type, hit[0]);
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

    /** Taps the visible view showing this text (or its clickable parent, as a touch would); fails when there is none. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    /** A click, then the main looper runs what it posted (ButterKnife lets the next click through only then). */
    public static void click(View v) {
        idle();
        v.performClick();
        idle();
    }

    public static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's title bar. */
    public static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titlebar_tv_title)).getText().toString();
    }

    /** The window of the dialog shown last, if it is showing. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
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
