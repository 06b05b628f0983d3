/*
 * Runs a one-tap card diagnosis. The card record comes from the "bean" extra or, if that is
 * absent, from a QUERYINFO request. diagnose picks an action from the card's freeze and status
 * text and sends it to ZIZHU. Both requests are built by signedParams. After an action succeeds,
 * the card is loaded again and a LiuliangKaRefreshEvent goes out to other listeners.
 */
package com.briterel.heshanghui.activity;

import android.widget.TextView;

import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.LiuliangkaConstant;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.LiuliangKaRefreshEvent;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Super diagnosis of the current data card ("bean", or loaded when absent): a frozen card is
 * unfrozen, a stopped one resumed, through the card's self-service request.
 */
public class SuperZdActivity extends BaseTitleActivity {

    /**
     * Stays null until the extra or loadCard supplies it. diagnose refuses to run while it is
     * null.
     */
    LiuliangkaStatisBean bean;
    TextView tvResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_super_zd;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("超级诊断");
        tvResult = findViewById(R.id.zd_tv_result);
        bean = (LiuliangkaStatisBean) getIntent().getSerializableExtra("bean");
        findViewById(R.id.zd_tv_start).setOnClickListener(v -> diagnose());
        // Fetched only when no card was passed in. A tap before the reply arrives finds bean null
        // and only shows a message.
        if (bean == null) {
            loadCard();
        }
    }

    /**
     * Builds phoneNum, a timestamp in whole seconds, an optional method, and sign. sign is the MD5
     * of phoneNum + timeStamp + method + MD5KEY concatenated in that order, with method left out
     * when null.
     */
    private Map<String, Object> signedParams(String method) {
        String phoneNum = LD_PreferencesUtil.getStringData("phoneNum", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNum", phoneNum);
        map.put("timeStamp", timeStamp);
        // The card query passes null, so its body has no method key and its signature covers only
        // the phone number, timestamp and key.
        if (method != null) {
            map.put("method", method);
        }
        map.put("sign", SomeUtil.getMD5ofStr(phoneNum + timeStamp + (method == null ? "" : method) + LiuliangkaConstant.MD5KEY));
        return map;
    }

    private void loadCard() {
        new NewNetRequest<LiuliangkaStatisBean>().queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", new JSONObject(signedParams(null)).toString(), new NewNetRequest.OnQueryListListener2<LiuliangkaStatisBean>() {
            @Override
            public void success(List<LiuliangkaStatisBean> list, String msg) {
                // An empty list leaves bean as it was, so an earlier card or null stays in place.
                if (!list.isEmpty()) {
                    bean = list.get(0);
                }
            }

            @Override
            public void login(String msg) {
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    private void diagnose() {
        if (bean == null) {
            displayMessage("未获取到卡信息");
            return;
        }
        // The frozen check comes first. A card that is both frozen and stopped sends jiedong; only
        // a stopped card that is not frozen sends fuji.
        String method = "已冻结".equals(bean.isFrozen) ? "jiedong" : "停机".equals(bean.status) ? "fuji" : null;
        if (method == null) {
            tvResult.setText("诊断完成，卡状态正常");
            return;
        }
        dialogShow();
        // The signed parameters travel as a JSON string, while the map argument is passed empty.
        new NewNetRequest<>().upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, new HashMap<>(), new JSONObject(signedParams(method)).toString(), new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                dialogDismiss();
                tvResult.setText(msg);
                // Reloading updates bean, so the next tap diagnoses the new state rather than the
                // old one.
                loadCard();
                EventBus.getDefault().post(new LiuliangKaRefreshEvent());
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                // A failure is shown in the result text, not as a toast, and the card is not
                // reloaded.
                tvResult.setText(msg);
            }
        });
    }
}
