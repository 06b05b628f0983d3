/*
 * Shows lease orders split across four tabs, each backed by a MyLeaseFragment built from its tab
 * index, 0 to 3. The TabLayout and ViewPager are linked, so each tab's label comes from leaseTitle
 * through getPageTitle. The "page" intent extra picks the starting tab and defaults to 0.
 */
package com.briterel.heshanghui.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.fragment.MyLeaseFragment;
import com.renbeza.liuliangdaren.R;

import java.util.ArrayList;
import java.util.List;

public class MyLeaseListActivity extends BaseTitleActivity {

    @BindView(R.id.lease_tab)
    TabLayout leaseTab;
    @BindView(R.id.lease_viewPager)
    ViewPager leaseViewPager;


    private String[] leaseTitle = new String[]{"全部", "待发货", "租赁中", "已完成"};
    /**
     * The index in this list matches both the tab position and the index given to newInstance.
     */
    List<MyLeaseFragment> fragmentList = new ArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lease_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("租赁列表");

        for (int i = 0; i < leaseTitle.length; i++) {
            leaseTab.addTab(leaseTab.newTab().setText(leaseTitle[i]));
            fragmentList.add(MyLeaseFragment.newInstance(i));
        }
        // With the limit equal to the page count, all four fragments stay loaded once created.
        leaseViewPager.setOffscreenPageLimit(fragmentList.size());//限定左右两边的fragment个数
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }


            @Override
            public CharSequence getPageTitle(int position) {
                return leaseTitle[position];
            }
        };
        leaseViewPager.setAdapter(adapter);
        // Done after setAdapter, so the tabs are rebuilt from the adapter's page titles.
        leaseTab.setupWithViewPager(leaseViewPager);
        int page = getIntent().getIntExtra("page", 0);
        // A "page" value outside 0–3 is left to the ViewPager to handle.
        leaseViewPager.setCurrentItem(page);


    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

}
