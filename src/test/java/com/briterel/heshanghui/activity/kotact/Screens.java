package com.briterel.heshanghui.activity.kotact;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briterel.heshanghui.Screen;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Driving the card screens as a user: read texts, follow a screen started for a result and hand its result back. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Screen.open(c, intent);
    }

    static void closeAll() {
        Screen.closeAll();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static void toastIs(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen of class c that `parent` started for a result (waiting for it; the last one started), opened. */
    static <T extends Activity> T child(Activity parent, Class<T> c) {
        waitFor(() -> shadowOf(parent).peekNextStartedActivityForResult() != null
                && c.getName().equals(shadowOf(parent).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        return Screen.open(c, shadowOf(parent).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished `child`'s result back to `parent`, as the system does. */
    static void answer(Activity parent, Activity child) {
        waitFor(child::isFinishing);
        ShadowActivity.IntentForResult req = shadowOf(parent).getNextStartedActivityForResult();
        shadowOf(parent).receiveResult(req.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
