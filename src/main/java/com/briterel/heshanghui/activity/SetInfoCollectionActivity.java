/*
 * Shows the personal information collection list screen: initView sets the shared title text, and
 * getLayoutId supplies the layout resource for the base activity.
 */
package com.briterel.heshanghui.activity;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.renbeza.liuliangdaren.R;

public class SetInfoCollectionActivity extends BaseTitleActivity {


    @Override
    protected void initView() {
        mTvTitle.setText("个人信息收集清单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setinfocollection;
    }

}
