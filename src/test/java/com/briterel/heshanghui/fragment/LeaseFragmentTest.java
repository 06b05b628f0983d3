/*
 * Hosts LeaseFragment in a bare AppCompatActivity and checks two product ids. For 402 the deposit,
 * monthly rent, title and detail web page are filled from the server. For 499 only a toast appears
 * and the title stays empty.
 */
package com.briterel.heshanghui.fragment;

import static com.renbeza.liuliangdaren.AppRun.server;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The page of one rentable device as a tab page. */
@RunWith(RobolectricTestRunner.class)
public class LeaseFragmentTest {

    @Test
    public void showsTheDeviceOrWhyNot() {
        server();
        BaseApplication.loginModel = null;
        // A plain AppCompatActivity is enough, because the fragment goes straight into
        // android.R.id.content.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LeaseFragment page = LeaseFragment.newInstance("402");
        // commitNow runs the transaction at once, so getView() is already non-null on the next
        // line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView price = page.getView().findViewById(R.id.product_price);
        // The price text is set only after the asynchronous detail request returns, so the test
        // waits for it to become non-empty.
        waitFor(() -> price.getText().length() > 0);
        assertEquals("押金：￥299.0", price.getText().toString());
        assertEquals("月租金：￥49.0", ((TextView) page.getView().findViewById(R.id.tv_lease_pirce)).getText().toString());
        assertEquals("5G随身WiFi租赁", ((TextView) page.getView().findViewById(R.id.product_title)).getText().toString());
        // The detail page URL ends in the product id given to newInstance.
        assertEquals("https://appapi.example/Flow/Detail/402", shadowOf((WebView) page.getView().findViewById(R.id.webView)).getLastLoadedUrl());

        LeaseFragment gone = LeaseFragment.newInstance("499");
        // The second fragment is added to the same container as the first, and its own view is
        // what the test checks afterwards.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
        waitFor(() -> "租赁商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) gone.getView().findViewById(R.id.product_title)).getText().toString());
        // Moving the host through pause, stop and destroy tears down both fragments and their
        // WebView.
        host.pause().stop().destroy();
    }
}
