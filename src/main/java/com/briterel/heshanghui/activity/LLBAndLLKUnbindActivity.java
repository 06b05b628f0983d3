/*
 * Shows the card's ICCID and the stored phone number, and on submit posts an unbind request with
 * both plus the logged-in mobile. The card comes in as a serialized extra. Without it the screen
 * closes before any view is filled, so unbind() can rely on bean being set. The server's reply
 * decides the outcome: success closes the screen, a login reply sends the user to log in, and any
 * other failure only shows the message.
 */
package com.briterel.heshanghui.activity;

import android.widget.TextView;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Unbinding request for the card in "bean": it is sent for handling by staff, as IntelligenceZd2
 * does for manual unbinding.
 */
public class LLBAndLLKUnbindActivity extends BaseTitleActivity {

    LiuliangkaStatisBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_llb_llk_unbind;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("解绑");
        // When the extra is missing, the early return also skips setting the submit listener, so
        // unbind() never runs with a null bean.
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.unbind_tv_iccid)).setText("卡号：" + bean.iccid);
        ((TextView) findViewById(R.id.unbind_tv_mobile)).setText("号码：" + LD_PreferencesUtil.getStringData("phoneNum", ""));
        findViewById(R.id.unbind_tv_submit).setOnClickListener(v -> unbind());
    }

    private void unbind() {
        // The progress dialog is dismissed in each of the three callbacks below.
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        // CardNO carries the same stored phone number shown on screen, and is an empty string when
        // none is stored.
        map.put("CardNO", LD_PreferencesUtil.getStringData("phoneNum", ""));
        map.put("ICCID", bean.iccid);
        // With no login model the mobile is sent as the string "0".
        map.put("Mobile", BaseApplication.loginModel == null ? "0" : BaseApplication.loginModel.Mobile);
        new NewNetRequest<>().upLoadData(NEWURLAPI.ADDJIEBANG, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                displayMessage("申请成功，约2个工作日处理完毕,请耐心等待");
                finish();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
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
