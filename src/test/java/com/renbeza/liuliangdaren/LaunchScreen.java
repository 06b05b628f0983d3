/*
 * Resolves the application's MAIN/LAUNCHER intent through the package manager, takes the first
 * match and builds that activity with Robolectric's `setup()`. After idling the main looper, it
 * walks the window's view tree depth-first and prints each visible, non-empty text. It does the
 * same for the latest dialog that is still showing. Only when the test class is exactly `Native`
 * does `png()` draw both trees into one display-sized bitmap and save it.
 */
package com.renbeza.liuliangdaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the app as a launcher would, against the stand-in server: the manifest's MAIN/LAUNCHER activity is
 * run to RESUMED, the texts on screen (its window and an open dialog) are printed and, with {@link Native},
 * the screen is written to target/screenshots/&lt;Activity&gt;.png. Run through {@link LaunchApp}, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = com.briterel.heshanghui.base.BaseApplication.class)
public class LaunchScreen {

    /** The same start, drawn with Robolectric's native graphics (not on Linux Arm). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends LaunchScreen {
    }

    @Test
    public void launch() throws Exception {
        // Started before the activity exists, so requests the activity sends while starting
        // already reach the server.
        StandInServer.shared();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first match is used. If the manifest declared no launcher activity, `get(0)`
        // would throw.
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // `setClassName` makes the intent explicit for the resolved component. `setup()` takes the
        // activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs work the activity posted while starting, such as a dialog shown from a posted
        // runnable.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("[screen] " + name);
        View root = activity.getWindow().getDecorView();
        print(root);
        // Only the most recently created dialog is considered, and it is skipped once dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (top != null) {
            System.out.println("[dialog]");
            print(top);
        }
        // An exact class check, so a plain LaunchScreen run prints the texts and writes no image.
        if (getClass() == Native.class) png(activity, root, top);
    }

    private static void print(View v) {
        // A view that is invisible or gone hides its whole subtree, so none of its children are
        // printed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Subclasses such as Button and EditText count as TextView too.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void png(Activity activity, View root, View top) throws Exception {
        // The bitmap takes the display size from the config qualifiers: 360 x 640 dp at xhdpi (2x)
        // gives 720 x 1280 pixels.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // Half-transparent black over the activity stands in for the dim behind the dialog
            // window.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            // Centres the dialog. A 600-pixel-wide dialog on 720 pixels is shifted by (720 - 600)
            // / 2 = 60. `save()` and `restore()` keep the shift from carrying over to later
            // drawing.
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        // The system property `screenshot.dir` overrides the default folder.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        // Named after the activity class, so each run overwrites that activity's previous image.
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[screenshot] " + png.getAbsolutePath());
    }
}
