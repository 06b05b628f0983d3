/*
 * Opens a product page through ProductDetailActivityTest and drives its share popup. openShare
 * taps the title bar's right icon and returns the content of the SharePopupWindow it showed.
 * install registers a package with Robolectric's package manager so the share buttons find that
 * app. withText searches a view tree depth-first for a TextView with exactly the given text. One
 * test shares the poster through the pyq option with com.tencent.mm installed; the other checks
 * the toasts given when the apps are absent or the account is not bound.
 */
package com.briterel.heshanghui.view;

import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briterel.heshanghui.activity.ProductDetailActivity;
import com.briterel.heshanghui.activity.ProductDetailActivityTest;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SharePopupWindowTest {

    private static View openShare(ProductDetailActivity a) {
        a.findViewById(R.id.titlebar_img_right).performClick();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Checking both the type and isShowing rules out an earlier popup of another kind, or one
        // already closed.
        assertTrue(p instanceof SharePopupWindow && p.isShowing());
        return p.getContentView();
    }

    private static void install(String pkg) {
        // Only packageName is set, which is what a lookup of installed packages by name compares.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static View withText(View v, String text) {
        // Returns the first match in depth-first order, or null, so a caller that clicks the
        // result needs the text to be there.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void sharesThePosterToMoments() {
        login("13800000942");
        install("com.tencent.mm");
        ProductDetailActivity a = ProductDetailActivityTest.open("105");
        openShare(a).findViewById(R.id.share_popup_pyq).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The poster choice sits in a Dialog rather than the popup, so it is found by its text in
        // the dialog's decor view.
        withText(sheet.getWindow().getDecorView(), "分享海报").performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard is filled asynchronously, so the test waits for a primary clip before
        // reading its text.
        waitFor(clip::hasPrimaryClip);
        assertEquals("5G随身WiFi，出差旅行必备", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sharingNeedsTheAppsAndABoundWeChat() {
        login("13900094001");
        ProductDetailActivity a = ProductDetailActivityTest.open("101");
        View share = openShare(a);
        // Nothing is installed yet, so both buttons stop at their install check and show a toast.
        share.findViewById(R.id.share_popup_wx).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.share_popup_qq).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Once com.tencent.mm is installed, the same button gets past the install check and stops
        // at the binding check for this user instead.
        install("com.tencent.mm");
        share.findViewById(R.id.share_popup_wx).performClick();
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
    }
}
