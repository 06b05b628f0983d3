package com.briterel.heshanghui.paymodule;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat payment screen, a stand-in like AlipayClientActivity: the "wechat" prepay fields go
 * nowhere and the answer uses the same result codes.
 */
public class WechatPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlipayClientActivity.answer(this);
    }
}
