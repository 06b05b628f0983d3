/*
 * Exercises the goods list screen as a guest against the server's catalogue, reading the
 * activity's list and views directly. open starts the screen with its four extras and waits for
 * the first page. Paging is triggered by giving the refresh layout a 720x1280 size and scrolling
 * far down, after which the eleventh item arrives. The tests cover the sort bar, the filter and
 * search popups, the shop tab, and the all bar used with type 1.
 */
package com.briterel.heshanghui.activity;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Before
    public void guest() {
        // Called only to start the server; the handle is not needed here, and a null loginModel
        // makes the user a guest.
        AppRun.server();
        BaseApplication.loginModel = null;
    }

    private static GoodsListActivity open(String title, String keyword, String typeID, int type) {
        GoodsListActivity a = Robolectric.buildActivity(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class)
                .putExtra("title", title).putExtra("Keyword", keyword).putExtra("typeID", typeID).putExtra("type", type)).setup().get();
        // Blocks until the first page is in, so callers can check list sizes at once.
        waitFor(() -> !a.list.isEmpty());
        return a;
    }

    private static List<String> ids(GoodsListActivity a) {
        List<String> l = new ArrayList<>();
        a.list.forEach(p -> l.add(p._productid));
        return l;
    }

    /**
     * Returns the content of the most recently shown popup and fails if it is not showing, so the
     * click that opens it must come first.
     */
    private static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    @Test
    public void pagesSortsFiltersAndSearches() {
        GoodsListActivity a = open("商品列表", "", "", 0);
        // The first page has ten items and the catalogue eleven, so one scroll to the end loads
        // one more.
        assertEquals(10, a.list.size());
        // The list gets a real size before scrolling so the scroll can reach its end and ask for
        // the next page.
        a.refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        a.refreshLayout.layout(0, 0, 720, 1280);
        a.goodsListRecycler.scrollBy(0, 100000);
        waitFor(() -> a.list.size() == 11);

        // A price sort restarts paging at ten items, with 108 first, and after the second page 105
        // is the eleventh.
        a.goodsTvPrice.performClick();
        waitFor(() -> a.list.size() == 10);
        assertEquals("108", a.list.get(0)._productid);
        a.goodsListRecycler.scrollBy(0, 100000);
        waitFor(() -> a.list.size() == 11);
        assertEquals("105", a.list.get(10)._productid);

        // Filters: self-run shop, 20..100 yuan (entered the wrong way round).
        a.goodsTvSelect.performClick();
        View rule = popup();
        rule.findViewById(R.id.popup_rule_self).performClick();
        ((EditText) rule.findViewById(R.id.popup_rule_min)).setText("100");
        ((EditText) rule.findViewById(R.id.popup_rule_max)).setText("20");
        rule.findViewById(R.id.popup_rule_ok).performClick();
        waitFor(() -> a.list.size() == 4);
        assertEquals(List.of("107", "111", "102", "101"), ids(a));

        // An empty search is ignored; a keyword reloads with the filters kept.
        a.searchHead.performClick();
        View search = popup();
        search.findViewById(R.id.popup_search_go).performClick();
        // An empty keyword leaves the search popup open.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ((EditText) search.findViewById(R.id.popup_search_edit)).setText("随身WiFi");
        search.findViewById(R.id.popup_search_go).performClick();
        waitFor(() -> a.list.size() == 2);
        assertEquals(List.of("111", "101"), ids(a));
        assertEquals("随身WiFi", a.searchHead.getText().toString());
    }

    @Test
    public void storeTabListsShopsWithTheirGoods() {
        // typeID "0" and an empty title; the store tab then hides the goods list and shows the
        // shop list.
        GoodsListActivity a = open("", "", "0", 0);
        a.goodsTvStore.performClick();
        RecyclerView shops = a.businessRecycler;
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        // The shop list is laid out so its rows exist as child views, each holding its own goods
        // list of five.
        shops.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        shops.layout(0, 0, 720, 1280);
        RecyclerView goods = shops.getChildAt(0).findViewById(R.id.goods_business_recycler);
        assertEquals(5, goods.getAdapter().getItemCount());
        assertFalse(a.goodsListRecycler.getVisibility() == View.VISIBLE);

        // A search puts the 2.5-star shop in the row that showed the 4.8-star one: 2.5 stars, no more.
        a.searchHead.performClick();
        View search = popup();
        ((EditText) search.findViewById(R.id.popup_search_edit)).setText("好物");
        search.findViewById(R.id.popup_search_go).performClick();
        waitFor(() -> shops.getAdapter().getItemCount() == 1);
        // A second layout pass binds the reused first row to the single search result.
        shops.layout(0, 0, 720, 1280);
        View row = shops.getChildAt(0);
        assertEquals("好物小店", ((TextView) row.findViewById(R.id.item_store_name)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.store_img_star3)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.store_img_star4)).getDrawable());
        assertNull(((ImageView) row.findViewById(R.id.store_img_star5)).getDrawable());
    }

    @Test
    public void allBarPagesInTheOrderChosen() {
        // Type 1 uses the all bar; each sort reloads a first page of ten before any paging.
        GoodsListActivity a = open("", "", "0", 1);
        a.allTvPrice.performClick();
        // Both pages have ten items, so the wait also checks the first ID to tell the new order's
        // page from the old one.
        waitFor(() -> a.list.size() == 10 && a.list.get(0)._productid.equals("108"));
        a.allTvSynthesize.performClick();
        waitFor(() -> a.list.size() == 10 && a.list.get(0)._productid.equals("101"));
        a.refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        a.refreshLayout.layout(0, 0, 720, 1280);
        a.goodsListRecycler.scrollBy(0, 100000);
        waitFor(() -> a.list.size() == 11);
        // After switching back to the synthesized order the eleventh item is 111, so paging
        // follows the last order chosen.
        assertEquals("111", a.list.get(10)._productid);
    }
}
