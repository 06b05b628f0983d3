/*
 * Checks the customer-service path from the device list. The title-bar right icon starts
 * LiuliangBaoKeFuActivity with a weburl extra, and the web screen loads exactly that URL with
 * mixed content in compatibility mode. The URL itself is then fetched with OkHttp to check the
 * service page it serves, since the shadowed WebView only records what was loaded.
 */
package com.briterel.heshanghui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A "contact service" action asks MINEKEFU for the page and opens it in LiuliangBaoKeFuActivity. */
@RunWith(RobolectricTestRunner.class)
public class LiuliangBaoKeFuActivityTest {

    @Test
    public void contactServiceOpensTheServicePage() throws Exception {
        // Called only to start the server the list and the URL lookup talk to.
        AppRun.server();
        LLBListActivity list = Robolectric.buildActivity(LLBListActivity.class).setup().get();
        list.findViewById(R.id.titlebar_img_right).performClick();
        // The service screen starts only after the URL answer arrives, so the test waits for it
        // instead of reading it at once.
        AppRun.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(LiuliangBaoKeFuActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("weburl");

        LiuliangBaoKeFuActivity kefu = Robolectric.buildActivity(LiuliangBaoKeFuActivity.class, page).setup().get();
        assertEquals("在线客服", ((TextView) kefu.findViewById(R.id.titlebar_tv_title)).getText().toString());
        assertEquals(url, shadowOf((WebView) kefu.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, ((WebView) kefu.findViewById(R.id.webView)).getSettings().getMixedContentMode());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            String html = r.body().string();
            // The page itself is the failure message, so a mismatch shows what was served.
            assertTrue(html, r.isSuccessful() && html.contains("客服工作时间") && html.contains("<p>3</p>"));
        }
        kefu.findViewById(R.id.titlebar_img_back).performClick();
        // The back click's finish is checked only after the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kefu.isFinishing());
    }
}
