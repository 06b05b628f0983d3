package com.briterel.heshanghui.paymodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Alipay payment screen, a stand-in: no billing service is reached, so every payment answers
 * unpaid. Result codes: 802 paid, 816 cancelled, 824 failed (message under "data").
 */
public class AlipayClientActivity extends Activity {

    /**
     * The answer of the stand-in billing for both pay ways; only tests set it to 802.
     */
    public static int payResult = 824;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answer(this);
    }

    static void answer(Activity activity) {
        activity.setResult(payResult, new Intent().putExtra("data", payResult == 802 ? "支付成功" : "未支付"));
        activity.finish();
    }
}
