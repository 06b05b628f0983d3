package com.briterel.heshanghui.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A tab page under the shared title bar; the page shows or hides its parts.
 */
public abstract class BaseFragment extends BaseFragmentNoTitle {
    protected TextView mTvTitle;
    protected ImageView mImgBack;
    protected TextView search_head;
}
