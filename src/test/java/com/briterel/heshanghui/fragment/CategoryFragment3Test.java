/*
 * Drives the category tab of MainActivity from first load to search. The test opens the second tab
 * and waits for the first category's goods to arrive. It then switches the secondary and primary
 * categories and sorts by price. It ends by checking the advert click and the search popup's
 * hand-off to GoodsListActivity. Goods come from the server into the fragment's goodsList, and
 * names() reads that list so each assertion compares product ids in display order.
 */
package com.briterel.heshanghui.fragment;

import static com.renbeza.liuliangdaren.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briterel.heshanghui.activity.GoodsListActivity;
import com.briterel.heshanghui.activity.MainActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragment3Test {

    /**
     * Keeps list order, so an assertion on the result checks the sort as well as which products
     * are present.
     */
    private static List<String> names(CategoryFragment3 f) {
        List<String> l = new ArrayList<>();
        f.goodsList.forEach(p -> l.add(p._productid));
        return l;
    }

    /**
     * The measure and layout pass at 720x1280 makes the RecyclerView create child views; before
     * it, getChildAt has nothing to return. The position is a child index, and it matches the
     * adapter position only while the list sits at its top.
     */
    private static void tap(RecyclerView r, int position) {
        r.measure(0, 0);
        r.layout(0, 0, 720, 1280);
        r.getChildAt(position).performClick();
    }

    @Test
    public void categoriesListGoodsAndSearchOpensTheGoodsList() {
        AppRun.server();
        // A null loginModel makes every screen below load as a guest.
        BaseApplication.loginModel = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 1);
        CategoryFragment3 f = (CategoryFragment3) main.getSupportFragmentManager().getFragments().get(1);
        waitFor(() -> f.goodsList.size() == 3);
        assertEquals(List.of("101", "105", "111"), names(f));

        tap(f.secondaryClassificationRecycler, 1);
        waitFor(() -> f.goodsList.size() == 5);
        f.priceTvSort.performClick();
        // The count is still 5 after sorting, so only the exact id order below shows that the
        // price sort took effect.
        waitFor(() -> f.goodsList.size() == 5);
        assertEquals(List.of("108", "103", "107", "102", "106"), names(f));

        tap(f.primaryClassificationRecycler, 1);
        // Waiting for id 109 as well as the count tells the new primary category's three goods
        // apart from the three loaded at the start (101, 105, 111).
        waitFor(() -> f.goodsList.size() == 3 && names(f).contains("109"));

        f.classificationAdv.performClick();
        // The advert is expected to start a screen with typeID "11", read from the next started
        // intent.
        assertEquals("11", shadowOf(main).getNextStartedActivity().getStringExtra("typeID"));

        f.getView().findViewById(R.id.search_head).performClick();
        android.view.View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.popup_search_edit)).setText("随身WiFi");
        pop.findViewById(R.id.popup_search_go).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), i.getComponent().getClassName());
        // A search started from this tab carries type 1. The home tab's search in
        // NewHomeFragment1Test carries type 0 for the same popup.
        assertEquals(1, i.getIntExtra("type", -1));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, i).setup().get();
        RecyclerView goods = list.findViewById(R.id.goods_list_recycler);
        // Building GoodsListActivity from the captured intent shows that the extras are enough for
        // it to load three results.
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
    }
}
