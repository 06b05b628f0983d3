/*
 * Shows the user's orders in six tabs, each backed by an OrderFragment whose argument is a status
 * string worked out from the tab position. Tabs and pager are linked, so tab labels come from
 * orderTypes through getPageTitle. The "page" intent extra chooses the starting tab and defaults
 * to the first.
 */
package com.briterel.heshanghui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.fragment.OrderFragment;
import com.briterel.heshanghui.util.PushReceivedToMain;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.List;

@PushReceivedToMain
public class MyOrderActivity extends BaseTitleActivity {

    @BindView(R.id.myorder_tabs)
    TabLayout myorderTabs;
    @BindView(R.id.myorder_viewPager)
    ViewPager myorderViewPager;

    /**
     * The order here sets both the tab labels and the position-to-status mapping in initView.
     */
    public String[] orderTypes = new String[]{"全部", "待付款", "待发货", "待收货", "待评价", "售后"};
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的订单");

        for (int i = 0; i < orderTypes.length; i++) {
            //添加tab选项卡
            myorderTabs.addTab(myorderTabs.newTab().setText(orderTypes[i]));
            // The first tab passes "5", and every other tab passes its position minus one. So tab
            // 1 gets "0", tab 2 gets "1", and so on up to tab 5, which gets "4".
            if (i == 0) {
                fragments.add(OrderFragment.newInstance("5"));
            } else {
                //每个页面对应一个新的OrderFragment
                fragments.add(OrderFragment.newInstance((i - 1) + ""));
            }
        }
        // Keeps all six pages alive after creation, so switching tabs does not rebuild them.
        myorderViewPager.setOffscreenPageLimit(fragments.size());//限定左右两边的fragment个数
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
            @Override
            public CharSequence getPageTitle(int position) {
                return orderTypes[position];
            }
        };
        myorderViewPager.setAdapter(adapter);
        myorderTabs.setupWithViewPager(myorderViewPager);
        int page = getIntent().getIntExtra("page", 0);
        // The "page" value counts tab positions, so 0 is the first tab, not a status code.
        myorderViewPager.setCurrentItem(page);
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

}
