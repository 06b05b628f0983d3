/*
 * Shows a reward product received through the intent and, on submit, sends its id to the
 * score-exchange endpoint. initView needs the "model" extra or the screen closes at once, so
 * exchange always runs with a product set. A successful reply posts two refresh events on the
 * default EventBus and closes the screen. A login reply sends the user to log in, and a failure
 * only shows the message.
 */
package com.briterel.heshanghui.activity;

import android.widget.TextView;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.briterel.heshanghui.event.SignInInfoEvent;
import com.briterel.heshanghui.model.ScoreProductModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Exchanges points ("allScore" held) for the reward in "model"; the sign-in screen reloads after.
 */
public class PointExchangeActivity extends BaseTitleActivity {

    /**
     * Set once in initView from the "model" extra and read again in exchange for the product id.
     */
    ScoreProductModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_exchange;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("积分兑换");
        model = (ScoreProductModel) getIntent().getSerializableExtra("model");
        if (model == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.exchange_tv_name)).setText(model._productname);
        ((TextView) findViewById(R.id.exchange_tv_content)).setText(model._content);
        ((TextView) findViewById(R.id.exchange_tv_score)).setText("我的积分：" + getIntent().getStringExtra("allScore"));
        findViewById(R.id.exchange_tv_submit).setOnClickListener(v -> exchange());
    }

    private void exchange() {
        // The progress dialog opened here is dismissed in each of the three callbacks, so every
        // outcome clears it.
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        // Only the product id goes into the request; the score shown on screen is not sent.
        map.put("ScoreProductID", model._productid);
        new NewNetRequest<>().upLoadData(NEWURLAPI.SCOREEXCHANGE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage(msg);
                EventBus.getDefault().post(new SignInInfoEvent());
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                finish();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
                // Unlike success, this path does not call finish, so the exchange screen stays
                // under the login screen.
                gotoLogin();
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }
}
