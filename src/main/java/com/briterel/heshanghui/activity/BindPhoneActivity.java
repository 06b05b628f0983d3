/*
 * Completes a third-party sign-in by linking a phone number. sendCode asks NEWURLAPI.SENDCODE for
 * an SMS code and starts a 60-second countdown on the send button. bind posts the account data
 * from the intent, together with the phone and code, to NEWURLAPI.BINDPHONE; it then stores the
 * returned login and tells other screens to refresh. The timer field is shared between sendCode
 * and onDestroy, which stops it.
 */
package com.briterel.heshanghui.activity;

import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.base.BaseTitleActivity;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.HomeMessageNumEvent;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.briterel.heshanghui.event.ProductDetailRefreshEvent;
import com.briterel.heshanghui.event.UpdateClientIDRefreshEvent;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.SomeUtil;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds a phone number (SMS code) to a new QQ ("loginType" 0) or WeChat (1) account and logs in
 * the way LoginActivity does.
 */
public class BindPhoneActivity extends BaseTitleActivity {

    EditText edtTel;
    EditText edtCode;
    TextView tvSendCode;
    /**
     * Set only once a code has been sent; null until then.
     */
    CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("绑定手机号");
        edtTel = findViewById(R.id.bind_edt_tel);
        edtCode = findViewById(R.id.bind_edt_code);
        tvSendCode = findViewById(R.id.bind_tv_sendcode);
        tvSendCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.bind_tv_submit).setOnClickListener(v -> bind());
    }

    private void sendCode() {
        String tel = edtTel.getText().toString();
        // The phone must pass SomeUtil.isMobileNum before any request is made.
        if (!SomeUtil.isMobileNum(tel)) {
            displayMessage("请输入正确的手机号");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", tel);
        map.put("FormType", 2);
        // sessionId is the current time in milliseconds, so each send carries a new value.
        map.put("sessionId", System.currentTimeMillis());
        new NewNetRequest<>().upLoadData(NEWURLAPI.SENDCODE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String msg) {
                displayMessage(msg);
                // The button stays disabled for the whole countdown, so another code can be
                // requested only after onFinish re-enables it.
                tvSendCode.setEnabled(false);
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds left, by integer division; e.g. 59400 ms shows "59s".
                        tvSendCode.setText(millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        tvSendCode.setEnabled(true);
                        tvSendCode.setText("获取验证码");
                    }
                }.start();
            }

            @Override
            public void login(String msg) {
            }

            @Override
            public void fail(String msg) {
                displayMessage(msg);
            }
        });
    }

    private void bind() {
        String tel = edtTel.getText().toString();
        String code = edtCode.getText().toString();
        // Both a valid phone and a non-empty code are required here; the code's format is checked
        // only by the server.
        if (!SomeUtil.isMobileNum(tel) || code.isEmpty()) {
            displayMessage("请输入手机号和验证码");
            return;
        }
        dialogShow();
        Map<String, Object> map = new HashMap<>();
        // loginType 0 sends the id as QQOpenID, and any other value sends it as WXOpenID.
        // getStringExtra gives null for any extra the caller did not pass.
        map.put(getIntent().getIntExtra("loginType", 0) == 0 ? "QQOpenID" : "WXOpenID", getIntent().getStringExtra("openId"));
        map.put("HeadPic", getIntent().getStringExtra("HeadPic"));
        map.put("NickName", getIntent().getStringExtra("NickName"));
        map.put("Uinionid", getIntent().getStringExtra("Uinionid"));
        // ClientID is read from preferences, or an empty string when none is stored.
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        map.put("Mobile", tel);
        map.put("Pin", code);
        new NewNetRequest<LoginModel>().queryModel(NEWURLAPI.BINDPHONE, LoginModel.class, map, new NewNetRequest.OnQueryModelListener<LoginModel>() {
            @Override
            public void success(LoginModel loginModel) {
                dialogDismiss();
                // The login is saved to preferences, to BaseApplication.loginModel and as Token
                // before the events go out, so a subscriber that reads the login finds the new
                // one.
                LD_PreferencesUtil.setObject("loginModel", loginModel);
                BaseApplication.loginModel = loginModel;
                LD_PreferencesUtil.saveStringData("Token", loginModel.LoginToken);
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new UpdateClientIDRefreshEvent());
                EventBus.getDefault().post(new HomeMessageNumEvent());
                EventBus.getDefault().post(new ProductDetailRefreshEvent());
                // The screen closes only on success; failures keep the entered phone and code.
                finish();
            }

            @Override
            public void login(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }

            @Override
            public void fail(String msg) {
                dialogDismiss();
                displayMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
