/*
 * Shows the SDK sharing list screen: initView sets the shared title text, and getLayoutId supplies
 * the layout resource for the base activity.
 */
package com.briterel.heshanghui.activity;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.renbeza.liuliangdaren.R;

public class SetSDKCollectionActivity extends BaseTitleActivity {


    @Override
    protected void initView() {
        mTvTitle.setText("SDK共享清单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setsdkcollection;
    }

}
