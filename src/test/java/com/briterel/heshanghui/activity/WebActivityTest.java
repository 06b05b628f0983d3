/*
 * Tests WebActivity, the in-app browser, by calling its WebViewClient and WebChromeClient directly
 * instead of loading real pages. page opens the VIP center url, and navigate hands a url to
 * shouldOverrideUrlLoading with a main-frame request built by request. go and started turn that
 * answer plus the next started screen into one string a test can compare. The tests cover link
 * routing, VIP payment through AlipayClientActivity, login and app-install gates, and host lookup
 * errors.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.paymodule.AlipayClientActivity;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The in-app browser: what a page's links and alerts do, and paying a VIP order of user 957. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Every page url in these tests starts with this base, and the browser routes those links by
     * their path.
     */
    private static final String SITE = "https://appapi.example/";

    @After
    public void close() {
        // payResult is a static that payVipOrder sets to 802, so it is put back to 824 after each
        // test to keep it from carrying over.
        AlipayClientActivity.payResult = 824;
        Screen.closeAll();
    }

    private static WebActivity page() {
        return Screen.open(WebActivity.class, new Intent().putExtra("title", "会员中心").putExtra("weburl", SITE + "Vip/VipCenter?customerid=957"));
    }

    /** The page navigates to the url (as WebView asks since API 24); answers whether the app took it over. */
    private static boolean navigate(WebActivity w, String url) {
        WebView v = w.findViewById(R.id.webView);
        // Uses the WebResourceRequest overload of shouldOverrideUrlLoading; the answer is true
        // when the app handled the url itself.
        return shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, request(url, true));
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Every request is a GET with a user gesture, no redirect and no headers; only the url and
        // the main-frame flag vary.
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }

    /** As navigate, and the screen it started. */
    private static String go(WebActivity w, String url) {
        // Gives strings such as "true ProductDetailActivity productId=101", or just "false" when
        // the page keeps the url and nothing starts.
        return navigate(w, url) + started(w);
    }

    /** The screen the activity started last, with its extras ("" if none). */
    private static String started(WebActivity w) {
        Intent i = shadowOf(w).getNextStartedActivity();
        // Keeps only the class name after the last dot and sorts extras by key, so the string does
        // not depend on extras order. getNextStartedActivity also removes the intent, so each
        // started screen is reported only once.
        return (i == null ? "" : " " + i.getComponent().getShortClassName().replaceAll(".*\\.", "") + i.getExtras().keySet().stream().sorted()
                .map(k -> " " + k + "=" + i.getExtras().get(k)).reduce("", String::concat));
    }

    @Test
    public void pageLinksAndAlerts() {
        WebActivity w = page();
        WebView v = w.findViewById(R.id.webView);
        assertEquals(SITE + "Vip/VipCenter?customerid=957", shadowOf(v).getLastLoadedUrl());
        assertEquals("会员中心", Screen.title(w));
        // Compatibility mode lets a secure page load some plain-http content.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, v.getSettings().getMixedContentMode());
        // Product, product list and coupon links open native screens, and their ids are carried as
        // extras.
        assertEquals("true ProductDetailActivity productId=101", go(w, SITE + "Product/101"));
        assertEquals("true GoodsListActivity typeID=11", go(w, SITE + "Home/ProductList?TypeID=11"));
        assertEquals("true CouponActivity productId=0", go(w, SITE + "Home/CouponList"));
        // A VIP pay link opens VipPaymentActivity only when PayWay is a number; without it, or
        // with "alipay", the page keeps the url.
        assertEquals("true VipPaymentActivity orderid=9571 pay_way=2", go(w, SITE + "Vip/Pay?OrderID=9571&PayWay=2"));
        assertEquals("false", go(w, SITE + "Vip/Pay?OrderID=9571"));
        assertEquals("false", go(w, SITE + "Vip/Pay?OrderID=9571&PayWay=alipay"));
        assertEquals("false", go(w, SITE + "Vip/Rules"));
        // A tel: link is taken over but starts no screen of this activity.
        assertEquals("true", go(w, "tel:4000000000"));
        boolean[] confirmed = {false};
        // onJsAlert returns true, confirms the JsResult and shows the alert text as a toast.
        assertTrue(shadowOf(v).getWebChromeClient().onJsAlert(v, SITE, "开通成功", new JsResult(r -> confirmed[0] = true)));
        assertTrue(confirmed[0]);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payVipOrder() {
        AppRun.login("13800000957");
        WebActivity w = page();
        navigate(w, SITE + "Vip/Pay?OrderID=9571&PayWay=1");
        // Set before the Alipay screen is reached, so its result reports success for this test.
        AlipayClientActivity.payResult = 802;
        VipPaymentActivity pay = Screen.next(w, VipPaymentActivity.class);
        AlipayClientActivity alipay = Screen.next(pay, AlipayClientActivity.class);
        // The Alipay order string carries the order id 9571 and the amount 99.00.
        assertTrue(alipay.getIntent().getStringExtra("alipay").contains("out_trade_no=9571&total_amount=99.00"));
        // Hands the Alipay screen's result to pay as an activity result, as the system would on
        // return.
        shadowOf(pay).receiveResult(alipay.getIntent(), shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // A successful payment reloads the web page exactly once; the failed payment in
        // gatesAndFailures leaves the count at 0.
        assertEquals(1, shadowOf((WebView) w.findViewById(R.id.webView)).getReloadInvocations());
    }

    @Test
    public void gatesAndFailures() {
        AppRun.server();
        WebActivity w = page();
        // Without a login the order is refused; unpaid (the billing stand-in) says so.
        navigate(w, SITE + "Vip/Pay?OrderID=9571&PayWay=1");
        // Without a login the payment screen finishes by itself with a toast to log in again.
        VipPaymentActivity guest = Screen.next(w, VipPaymentActivity.class);
        waitFor(guest::isFinishing);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        AppRun.login("13800000957");
        navigate(w, SITE + "Vip/Pay?OrderID=9571&PayWay=1");
        VipPaymentActivity pay = Screen.next(w, VipPaymentActivity.class);
        AlipayClientActivity alipay = Screen.next(pay, AlipayClientActivity.class);
        shadowOf(pay).receiveResult(alipay.getIntent(), shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf((WebView) w.findViewById(R.id.webView)).getReloadInvocations());
        // A card top-up link needs a real-named card first.
        assertEquals("true", go(w, SITE + "Card/lijichongzhi"));
        Screen.tap(Screen.dialog(), "去实名");
        assertEquals(" LiuliangbaoSmActivity type=1", started(w));
        // The auto-renew link and a shop app link need apps that are not installed.
        navigate(w, SITE + "vip/AutoPay");
        waitFor(() -> "请先安装支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("true", go(w, "tmall://page"));
        assertEquals("请先安装天猫", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    @Test
    public void hostNotFound() {
        WebActivity w = page();
        WebView v = w.findViewById(R.id.webView);
        WebViewClient c = shadowOf(v).getWebViewClient();
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // A picture's host not found leaves the page alone; the page's own is tried once more, then hides it.
        c.onReceivedError(v, request("https://img.example/gone.png", false), error);
        c.onReceivedError(v, request(SITE + "Vip/VipCenter?customerid=957", true), error);
        c.onPageFinished(v, SITE + "Vip/VipCenter?customerid=957");
        assertEquals(View.VISIBLE, v.getVisibility());
        c.onReceivedError(v, request(SITE + "Vip/VipCenter?customerid=957", true), error);
        assertEquals(View.GONE, v.getVisibility());
    }
}
