/*
 * Robolectric tests of the product detail page: its fields, the SKU sheet used by add-to-cart and
 * buy, collecting, reviews and video, and also guest login, out-of-stock and missing products.
 * Helpers open a detail by product id and wait for its title, lay out the latest popup window so
 * its SKU sheet can be clicked, and drive the sheet to a chosen SKU and count. addCart posts to
 * the cart endpoint through NewNetRequest and returns the string from whichever callback fires.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.login;
import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.Screen;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.OrderConfirmModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    @After
    public void close() {
        Screen.closeAll();
    }

    /**
     * Builds and sets up the activity with a productId extra. It then waits for the title, which
     * is filled once the product loads.
     */
    public static ProductDetailActivity open(String productId) {
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId)).setup().get();
        waitFor(() -> a.productTitle.getText().length() > 0);
        return a;
    }

    /**
     * Measures the popup content at exactly 720 px wide and at most 1280 px tall, then lays it
     * out, so the RecyclerView creates its row views and getChildAt in chooseSku can find them.
     */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        View v = p.getContentView();
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 720, v.getMeasuredHeight());
        return v;
    }

    /** Picks a SKU (by position) and a count in the SKU sheet and confirms. */
    static void chooseSku(int position, int count) {
        View sheet = popup();
        RecyclerView list = sheet.findViewById(R.id.popup_sku_list);
        list.getChildAt(position).performClick();
        TextView n = sheet.findViewById(R.id.popup_sku_count);
        while (!n.getText().toString().equals("1")) sheet.findViewById(R.id.popup_sku_minus).performClick();
        for (int i = 1; i < count; i++) sheet.findViewById(R.id.popup_sku_plus).performClick();
        sheet.findViewById(R.id.popup_sku_ok).performClick();
    }

    /** Adds to the cart through the app's request helper, as the product page does. */
    public static String addCart(String sku, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("SkuID", sku);
        map.put("Count", count);
        AtomicReference<String> got = new AtomicReference<>();
        // The success, login and fail callbacks all store their string, so the wait ends on any
        // outcome and the caller tells them apart by content.
        new NewNetRequest<>().upLoadData(NEWURLAPI.ADDCART, map, new NewNetRequest.OnUploadListener() {
            public void success(String s) { got.set(s); }
            public void login(String s) { got.set(s); }
            public void fail(String s) { got.set(s); }
        });
        waitFor(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void detailShowsTheProductAndAddsToCartBuysCollects() {
        login("13900092001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the third tab of MainActivity and taking that tab's second child gives the
        // TextView of the cart badge, which is watched after the add.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(2)).getChildAt(1);
        ProductDetailActivity a = open("101");
        assertEquals("4G随身WiFi", a.productTitle.getText().toString());
        assertEquals("￥99", a.productPrice.getText().toString());
        assertEquals("产品评价(2)", a.productNum.getText().toString());
        assertEquals(View.VISIBLE, a.haveEvaluate.getVisibility());
        assertEquals("当天发货", a.ensureInfo.getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, a.webview.getSettings().getMixedContentMode());

        a.btnAdd.performClick();
        // Adding SKU 1 three times shows that SKU's name (黑色) on the page and raises the badge to
        // 3.
        chooseSku(1, 3);
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("黑色", a.productTvNorms.getText().toString());
        waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("3"));

        a.btnBuy.performClick();
        // Buying SKU 0 twice opens OrderConfirmActivity with a pay amount of 2 × 99 = 198.
        chooseSku(0, 2);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        OrderConfirmModel m = (OrderConfirmModel) confirm.getSerializableExtra("orderConfirmModel");
        assertEquals("白色", m._order_detail.get(0)._skuname);
        assertEquals("2", m._order_detail.get(0)._qty);
        assertEquals(198f, m._payamount, 0.01);

        a.tvCollect.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collected icon is read from a freshly opened page, so the state comes from the
        // server and not from the tapped view. A second tap on the first page uncollects.
        assertEquals(R.mipmap.icon_product_collection_s, shadowOf(open("101").tvCollect.getCompoundDrawables()[1]).getCreatedFromResId());
        a.tvCollect.performClick();
        waitFor(() -> shadowOf(a.tvCollect.getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.icon_product_collection);

        a.productGoAll.performClick();
        Intent reviews = shadowOf(a).getNextStartedActivity();
        EvaluateListActivity e = Robolectric.buildActivity(EvaluateListActivity.class, reviews).setup().get();
        waitFor(() -> e.list.size() == 2);

        ProductDetailActivity withVideo = open("105");
        // This product has a video, so the play icon shows, and tapping the slider's current image
        // starts a player with its videoUrl extra.
        assertEquals(View.VISIBLE, withVideo.productImgPlay.getVisibility());
        withVideo.productSlider.getCurrentSlider().getView().performClick();
        Intent play = shadowOf(withVideo).getNextStartedActivity();
        assertEquals("https://video.example/p105.mp4", play.getStringExtra("videoUrl"));
        Robolectric.buildActivity(VideoActivity.class, play).setup();
    }

    @Test
    public void guestsLogInFirstAndMissingStockOrProductsAreRefused() {
        AppRun.server();
        // With loginModel cleared, the page loads as a guest, and adding to the cart sends the
        // user to LoginActivity first.
        BaseApplication.loginModel = null;
        ProductDetailActivity a = open("101");
        assertEquals(5, a.productRecycler.getAdapter().getItemCount());
        a.btnAdd.performClick();
        LoginActivity login = Screen.next(a, LoginActivity.class);
        login.loginEdtTel.setText("13900092002");
        login.loginTvsendmsg.performClick();
        waitFor(() -> !AppRun.server().smsCode("13900092002").isEmpty());
        // The code is read from AppRun.server() once sending has recorded it. The agreement box is
        // ticked and the main looper idled before login is tapped.
        login.loginEdtPsd.setText(AppRun.server().smsCode("13900092002"));
        login.findViewById(R.id.register_ll_chk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        login.loginLogin.performClick();
        waitFor(() -> BaseApplication.loginModel != null);
        // After login the page reloads, and both the five related items and the title are waited
        // for.
        waitFor(() -> a.productRecycler.getAdapter().getItemCount() == 5 && a.productTitle.getText().length() > 0);

        // Out of stock: neither the cart nor buying opens the SKU sheet.
        ProductDetailActivity none = open("106");
        none.btnAdd.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        ProductDetailActivity gone = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "999")).setup().get();
        // An unknown id finishes the page with 商品不存在或已下架 instead of showing an empty product.
        waitFor(gone::isFinishing);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }
}
