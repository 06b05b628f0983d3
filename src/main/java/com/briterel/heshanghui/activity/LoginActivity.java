/*
 * Runs a login screen with four ways in: phone number plus SMS code, carrier one-key login through
 * OneKeyLoginManager, QQ or WeChat authorization through UMShareAPI, and a Douyin authorization
 * request. Every button click goes to onViewClicked, which checks the mirrored tel and psd fields
 * and then starts the matching flow. Each server login that succeeds stores the LoginModel in
 * preferences and in BaseApplication.loginModel, saves its LoginToken, posts refresh events over
 * EventBus and finishes with RESULT_OK. The SMS countdown runs through mHandler. A global layout
 * listener measures the soft keyboard and stores its height under moreBroadH.
 */
package com.briterel.heshanghui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.briterel.heshanghui.base.BaseActivity;
import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.Constants;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.URLAPI;
import com.briterel.heshanghui.event.CartRefreshEvent;
import com.briterel.heshanghui.event.HomeMessageNumEvent;
import com.briterel.heshanghui.event.MyInfoRefreshEvent;
import com.briterel.heshanghui.event.ProductDetailRefreshEvent;
import com.briterel.heshanghui.event.UpdateClientIDRefreshEvent;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.ConfigUtils;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.briterel.heshanghui.util.LD_SystemUtils;
import com.briterel.heshanghui.util.LogUtil;
import com.briterel.heshanghui.util.SimpleTextWatcher;
import com.briterel.heshanghui.util.SomeUtil;
import com.briterel.heshanghui.util.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renbeza.liuliangdaren.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.login_edt_tel)
    EditText loginEdtTel;
    @BindView(R.id.login_edt_psd)
    EditText loginEdtPsd;
    @BindView(R.id.login_tvsendmsg)
    TextView loginTvsendmsg;
    @BindView(R.id.login_forget)
    TextView loginForget;
    @BindView(R.id.login_login)
    TextView loginLogin;
    @BindView(R.id.login_qq)
    ImageView loginQq;
    @BindView(R.id.login_wechat)
    ImageView loginWechat;
    @BindView(R.id.login_agreement)
    TextView loginAgreement;
    @BindView(R.id.login_llnormal)
    LinearLayout loginLlnormal;
    @BindView(R.id.login_llquick)
    LinearLayout loginLlquick;
    @BindView(R.id.login_tvnormal)
    TextView loginTvnormal;
    @BindView(R.id.login_tvquick)
    TextView loginTvquick;
    @BindView(R.id.login_no_psd)
    TextView loginNoPsd;
    @BindView(R.id.register_img)
    ImageView registerImg;
    /**
     * Mirror the two input boxes through the text watchers set in initListener, so the click
     * handlers read plain strings instead of the views. Both start as empty strings until the user
     * types.
     */
    private String tel = "", psd = "";
    /**
     * Seconds left in the SMS resend countdown. mHandler counts it down to 0 and then puts it back
     * to 60 for the next send.
     */
    private int count = 60;
    /**
     * Agreement checkbox state, toggled by the register_ll_chk row. It starts false, so the user
     * must tap the row at least once before the login button will proceed.
     */
    private boolean isChecked = false;
    /**
     * Visible window height from the first layout pass; 0 means it has not been measured yet.
     */
    int mWindowHeight;
    /**
     * Set true when the one-key authorization page opens, and back to false when the user leaves
     * it or a result is handled.
     */
    boolean isOpenAuth=false;

    /**
     * Measures the soft keyboard by comparing the current visible window frame against the first
     * height recorded.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 1、获取main在窗体的可视区域
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int rootInvisibleHeight = rect.height();
            // 首次记录可视高度，之后高度变化时保存软键盘高度
            if (mWindowHeight == 0) {
                mWindowHeight = rootInvisibleHeight;
            } else {
                if (mWindowHeight != rootInvisibleHeight) {
                    // Example: the first pass records 1920 and the keyboard then shrinks the frame
                    // to 1200, so 720 is saved under moreBroadH. Each later change overwrites it
                    // with the new difference, and a return to 1920 saves nothing because the
                    // heights match.
                    LD_PreferencesUtil.saveFloatData("moreBroadH", mWindowHeight - rootInvisibleHeight);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the one-key SDK callbacks so they cannot reach this finished activity. Clearing
        // message 1 stops the countdown from rescheduling itself.
        OneKeyLoginManager.getInstance().removeAllListener();
        mHandler.removeMessages(1);
        mHandler = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void initListener() {
        //协议文字的可点击链接
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Each clickable span covers its whole bracketed title and opens WebActivity with the
        // matching agreement URL. Only the user agreement also passes a title extra.
        SpannableString spannableString1 = new SpannableString("《流量达人用户协议》");
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity((new Intent(LoginActivity.this, WebActivity.class)).putExtra("title", "注册协议").putExtra("weburl", URLAPI.ZHUCE));
            }
        }, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString("《隐私协议》");
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity((new Intent(LoginActivity.this, WebActivity.class)).putExtra("weburl", URLAPI.YINSI));
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("已阅读并同意");
        spannableStringBuilder.append(spannableString1);
        spannableStringBuilder.append("和");
        spannableStringBuilder.append(spannableString2);
        // Without LinkMovementMethod the TextView does not pass touches on to the ClickableSpans,
        // so the agreement titles would not open.
        loginAgreement.setMovementMethod(new LinkMovementMethod());
        loginAgreement.setText(spannableStringBuilder);


        //默认普通登录
        loginLlnormal.setSelected(true);
        loginLlquick.setSelected(false);

        // afterTextChanged copies each edit into tel and psd, keeping them in step with what the
        // boxes show.
        loginEdtTel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tel = s.toString();
            }
        });
        loginEdtPsd.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                psd = s.toString();
            }
        });
    }

    @Override
    protected void initView() {
        // Registered before any keyboard is shown, so the first pass records the full window
        // height as the baseline.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        // Copies the back icon's current params and sets its top margin to the status bar height
        // so the icon sits below the status bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgBack.getLayoutParams());
        layoutParams.setMargins(0, LD_SystemUtils.getStatusBarHeight(this), 0, 0);
        imgBack.setLayoutParams(layoutParams);
        // Asks the one-key SDK early so the no-password entry can be shown or hidden before the
        // user acts.
        getPhone();
        initListener();
        // Posted so the code runs once the edit box is attached to the window.
        loginEdtTel.post(new Runnable() {
            @Override
            public void run() {
                float h = LD_PreferencesUtil.getFloatData("moreBroadH", -1f);
                // -1 is the default returned when moreBroadH was never saved. Opening the keyboard
                // here lets the layout listener measure and store its height, and later launches
                // skip the automatic popup.
                if (h == -1f) {
                    //尚未记录键盘高度时弹出软键盘
                    InputMethodManager imm = (InputMethodManager) loginEdtTel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(loginEdtTel, 0);
                    }
                    loginEdtTel.requestFocus();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can complete a QQ or WeChat authorization started by
        // getPlatformInfo.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Single click dispatcher for all the bound views. Each case either opens a page, toggles
     * state, or starts one login flow after its checks.
     */
    @OnClick({R.id.register_info, R.id.login_no_psd, R.id.login_tvquick, R.id.login_tvnormal, R.id.login_tvsendmsg, R.id.login_login, R.id.img_back, R.id.login_qq,
            R.id.login_wechat, R.id.login_douyin, R.id.register_info2, R.id.register_ll_chk})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_no_psd:
                // The dialog theme is set before openLoginActivity so the authorization page opens
                // with that look.
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig(getApplicationContext()), null);
                openLoginActivity();
                break;
            case R.id.register_ll_chk:
                // Swaps between the selected and default icons so the checkbox image always
                // matches isChecked.
                isChecked = !isChecked;
                if (isChecked) {
                    registerImg.setImageResource(R.mipmap.register_selected_icon);
                } else {
                    registerImg.setImageResource(R.mipmap.register_select_default_icon);
                }
                break;
            case R.id.register_info:
                startActivity((new Intent(LoginActivity.this, WebActivity.class)).putExtra("title", "注册协议").putExtra("weburl", URLAPI.ZHUCE));
                break;
            case R.id.register_info2:
                startActivity((new Intent(LoginActivity.this, WebActivity.class)).putExtra("weburl", URLAPI.YINSI));
                break;
            case R.id.img_back:
                finish();
                // A cart refresh is posted on leaving only if the user is still not logged in.
                if (BaseApplication.loginModel == null) {
                    EventBus.getDefault().post(new CartRefreshEvent());
                }
                break;


            case R.id.login_tvsendmsg:
                // The phone is checked in order, empty first and then format. Only a number that
                // passes both requests an SMS code.
                if (SomeUtil.isStrNull(tel)) {
                    loginEdtTel.setError(Html.fromHtml("<font color='white'>" + getString(R.string.register_phone_number_null) + "</font>"));
                } else if (!SomeUtil.isMobileNum(tel)) {
                    loginEdtTel.setError(Html.fromHtml("<font color='white'>" + getString(R.string.login_phone_number_not) + "</font>"));
                } else {
                    getQuickPin();
                }
                break;
            case R.id.login_login:
                // Checks run in a fixed order and stop at the first problem: empty phone, bad
                // phone format, empty code, agreement not accepted. Only when all pass is the code
                // sent as Pin to the mobile login endpoint.
                if (SomeUtil.isStrNull(tel)) {
                    loginEdtTel.setError(Html.fromHtml("<font color='white'>" + getString(R.string.register_phone_number_null) + "</font>"));
                } else if (!SomeUtil.isMobileNum(tel)) {
                    loginEdtTel.setError(Html.fromHtml("<font color='white'>" + getString(R.string.login_phone_number_not) + "</font>"));
                } else if (SomeUtil.isStrNull(psd)) {
                    loginEdtPsd.setError(Html.fromHtml("<font color='white'>" + getString(R.string.login_code_nulls) + "</font>"));
                } else if (!isChecked) {
                    displayMessage("请阅读《流量达人用户协议》和《隐私协议》");
                } else {
                    telLogin(NEWURLAPI.MOBILELOGIN, "Pin");
                }
                break;
            case R.id.login_qq:
                // Each third-party login starts only when its app is installed; otherwise a toast
                // says the app is missing.
                if (checkIsInstallQQ()) {
                    thirdQQLogin();
                } else {
                    ToastUtil.showShortToast(this, "您还未安装QQ");
                }
                break;
            case R.id.login_wechat:
                if (checkIsInstallWechat()) {
                    thirdWEIXINLogin();
                } else {
                    ToastUtil.showShortToast(this, "您还未安装微信");
                }
                break;
            case R.id.login_douyin:
                // Douyin is detected by its package name rather than through UMShareAPI.
                if (SomeUtil.isInstalledOfApp(this, "com.ss.android.ugc.aweme")) {
                    requestDouYin();
                } else {
                    ToastUtil.showShortToast(this, "您还未安装抖音");
                }
                break;
        }
    }

    private void openLoginActivity() {
        // The progress dialog is dismissed inside getOpenLoginAuthStatus whatever the code. It
        // therefore only covers the time until the authorization page opens or fails.
        dialogShow();
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Per the log text, code 1000 means the page opened, and isOpenAuth records that
                // it is showing.
                if (1000 == code) {
                    isOpenAuth = true;
                    dialogDismiss();
                    LogUtil.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result);
                } else {
                    dialogDismiss();
                    LogUtil.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result);
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                // Per its log, 1011 is the user pressing back on the authorization page, so the
                // method returns before any token parsing.
                if (1011 == code) {
                    isOpenAuth = false;
                    LogUtil.e("VVV", "用户点击授权页返回： _code==" + code + "   _result==" + result);
                    return;
                } else if (1000 == code) {
                    LogUtil.e("VVV", "用户点击登录获取token成功： _code==" + code + "   _result==" + result);
                    OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                } else {
                    ToastUtil.showShortToast(LoginActivity.this, "授权失败");
                    LogUtil.e("VVV", "用户点击登录获取token失败： _code==" + code + "   _result==" + result);
                }
                long timeOfReceiveResult = System.currentTimeMillis();
                try {
                    Log.d("TAG", "getOneKeyLoginStatus: "+result);
                    // Every code except 1011 reaches this parse. If result has no token field,
                    // getString throws a JSONException that is only printed, and
                    // startResultActivity is skipped.
                    JSONObject obj = new JSONObject(result);
                    String token = obj.getString("token");
                    startResultActivity(token, code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 处理一键登录返回结果，用token向服务器登录
    private void startResultActivity(String token, int code) {
        // Closes the authorization page and detaches its listeners before the code is examined, so
        // the page is gone on both success and failure.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
        isOpenAuth = false;
        // Only 1000 sends the token to Customer/FlashLogin. 1001, 1002, 1003 and 1007 show a
        // matching toast, and any other code ends silently.
        if (code == 1000) {
            NewNetRequest<LoginModel> newNetRequest = new NewNetRequest<LoginModel>();
            Map<String, Object> maps = new HashMap<>();
            maps.put("AppId", Constants.SHANYAN_APPID);
            maps.put("AppKey", "YOUR_SHANYAN_APP_KEY");
            maps.put("Token", token);
            // ClientID falls back to an empty string when none was stored.
            maps.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
            newNetRequest.queryModel("Customer/FlashLogin", LoginModel.class, maps, new NewNetRequest.OnQueryModelListener<LoginModel>() {
                @Override
                public void success(LoginModel loginModel) {
                    dialogDismiss();
                    LD_PreferencesUtil.setObject("loginModel", loginModel);
                    BaseApplication.loginModel = loginModel;
                    LD_PreferencesUtil.saveStringData("Token", loginModel.LoginToken);
                    EventBus.getDefault().post(new MyInfoRefreshEvent());
                    EventBus.getDefault().post(new CartRefreshEvent());
                    EventBus.getDefault().post(new UpdateClientIDRefreshEvent());
                    EventBus.getDefault().post(new HomeMessageNumEvent());
                    EventBus.getDefault().post(new ProductDetailRefreshEvent());
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void login(String s) {
                    dialogDismiss();
                    displayMessage(s);

                }

                @Override
                public void fail(String s) {
                    dialogDismiss();
                    displayMessage(s);
                }
            });
        } else if (code == 1001) ToastUtil.showShortToast(this, "运营商通道关闭");
        else if (code == 1002) ToastUtil.showShortToast(this, "运营商信息获取失败");
        else if (code == 1003) ToastUtil.showShortToast(this, "一键登录获取token失败");
        else if (code == 1007) ToastUtil.showShortToast(this, "网络请求失败");

    }

    //验证码倒计时
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each message 1 shows count, decrements it and reschedules itself one second later.
            // Example: the first tick shows 60 and leaves 59, and the sixtieth tick shows 1 and
            // leaves 0. The next tick resets count to 60, re-enables both views and restores the
            // send label, with no further message queued.
            if (msg.what == 1) {
                if (count > 0) {
                    loginTvsendmsg.setText(String.format(getString(R.string.login_pin_time), count));
                    count--;
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    count = 60;
                    loginTvsendmsg.setEnabled(true);
                    loginTvnormal.setEnabled(true);
                    loginTvsendmsg.setText("发送验证码");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well; that method does
            // nothing here.
            return false;
        }
    });

    //快速登录获取验证码
    private void getQuickPin() {
        NewNetRequest appModelNewNetRequest = new NewNetRequest<>();
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", tel);
        // The request carries the number, FormType 2, and the current time in milliseconds as
        // sessionId.
        map.put("FormType", 2);
        map.put("sessionId", System.currentTimeMillis());

        appModelNewNetRequest.upLoadData(NEWURLAPI.SENDCODE, map, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String resultBean) {
                // The server message is shown first. The view work after it is skipped if the
                // activity was destroyed while the request was pending.
                displayMessage(resultBean);
                if (isDestroy) return;
                // Disabling the button before the first tick blocks a second send during the
                // countdown; the handler re-enables it when count reaches 0.
                loginTvsendmsg.setEnabled(false);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void login(String reList) {

            }

            @Override
            public void fail(String resultBean) {
                displayMessage(resultBean);
            }
        });
    }


    //普通登录 快速登录
    private void telLogin(String url, String key) {
        dialogShow();
        NewNetRequest<LoginModel> loginModelNewNetRequest = new NewNetRequest<LoginModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", tel);
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        // Only the key "Pin" sends the code as typed; any other key sends the MD5 of a fixed
        // prefix joined to psd. In this file the only caller passes "Pin".
        if (key.equals("Pin")) {
            map.put(key, psd);
        } else {
            map.put(key, SomeUtil.getMD5ofStr("TPSHOP" + psd));
        }
        loginModelNewNetRequest.queryModel(url, LoginModel.class, map, new NewNetRequest.OnQueryModelListener<LoginModel>() {
            @Override
            public void success(LoginModel loginModel) {
                dialogDismiss();
                // BaseApplication.loginModel and the saved token are set before the events are
                // posted, so receivers that read them see the logged-in state.
                LD_PreferencesUtil.setObject("loginModel", loginModel);
                BaseApplication.loginModel = loginModel;
                LD_PreferencesUtil.saveStringData("Token", loginModel.LoginToken);
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new UpdateClientIDRefreshEvent());
                EventBus.getDefault().post(new HomeMessageNumEvent());
                EventBus.getDefault().post(new ProductDetailRefreshEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void login(String s) {
                // The login callback ends the dialog and shows its message text, the same as fail.
                dialogDismiss();
                displayMessage(s);
            }

            @Override
            public void fail(String s) {
                dialogDismiss();
                displayMessage(s);
            }
        });

    }


    private void thirdQQLogin() {
        // getPlatformInfo starts QQ authorization. The result returns through onActivityResult
        // into this listener.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Logs every returned field, but masks as *** the value of any key containing
                // "token", in any letter case.
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // 令牌的值不写入日志
                    String value = entry.getKey() != null && entry.getKey().toLowerCase().contains("token") ? "***" : entry.getValue();
                    LogUtil.i("QQcanshu", "QQ参数---" + entry.getKey() + ": " + value);
                }
                // QQ returns its open id under "uid". The open id, union id, avatar URL and
                // nickname go to thirdLoginQQData.
                String openId = data.get("uid");//qq的openid
                String accesstoken = data.get("accesstoken");
                String name = data.get("name");//qq昵称
                String gender = data.get("gender");//性别
                String iconurl = data.get("iconurl");//qq头像
                LogUtil.d("iconurl", iconurl);
                String unionid = data.get("unionid");//unionid
                thirdLoginQQData(openId, unionid, iconurl, name);
                // This toast appears as soon as the server request is started, before its answer
                // arrives.
                ToastUtil.showShortToast(LoginActivity.this, "qq登录成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The error toast shows the throwable's toString text.
                ToastUtil.showShortToast(LoginActivity.this, t.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    private void requestDouYin() {
        // Builds an authorization request with the user_info scope and a fixed state value, and
        // hands it to the Douyin app.
        DouYinOpenApi douyinOpenApi = DouYinOpenApiFactory.create(this);
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "ww";
        douyinOpenApi.authorize(request);
    }


    private void thirdWEIXINLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtil.i("wxlogin", "微信登录启动");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LogUtil.i("wxlogin", "微信登录成功");
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // 令牌的值不写入日志
                    String value = entry.getKey() != null && entry.getKey().toLowerCase().contains("token") ? "***" : entry.getValue();
                    Log.i(LoginActivity.class.getSimpleName(), "微信参数---" + entry.getKey() + ": " + value);
                }
                // Unlike QQ, WeChat returns the open id under "openid" and the token under
                // "accessToken".
                String openId = data.get("openid");//微信的openid
                String unionid = data.get("unionid");//unionid
                String accesstoken = data.get("accessToken");
                String name = data.get("name");//微信昵称
                String gender = data.get("gender");//性别
                String iconurl = data.get("iconurl");//微信头像
                thirdLoginWXData(openId, unionid, iconurl, name);
                ToastUtil.showShortToast(LoginActivity.this, "微信登录成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showShortToast(LoginActivity.this, t.toString());
                Log.i("wxlogin", "微信登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.i("wxlogin", "微信登录取消");
            }
        });

    }

    /**
     * Logs in on the server with the QQ identity. On fail, the same identity fields are passed to
     * BindPhoneActivity and this screen closes.
     */
    private void thirdLoginQQData(String openId, String unionid, String iconurl, String name) {
        dialogShow();
        NewNetRequest<LoginModel> loginModelNewNetRequest = new NewNetRequest<LoginModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("QQOpenID", openId);
        map.put("HeadPic", iconurl);
        map.put("NickName", name);
        map.put("Uinionid", unionid);
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        loginModelNewNetRequest.queryModel(NEWURLAPI.QQLOGIN, LoginModel.class, map, new NewNetRequest.OnQueryModelListener<LoginModel>() {
            @Override
            public void success(LoginModel loginModel) {
                dialogDismiss();
                // Unlike the phone and one-key paths, no UpdateClientIDRefreshEvent is posted
                // here.
                LD_PreferencesUtil.setObject("loginModel", loginModel);
                BaseApplication.loginModel = loginModel;
                LD_PreferencesUtil.saveStringData("Token", loginModel.LoginToken);
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new HomeMessageNumEvent());
                EventBus.getDefault().post(new ProductDetailRefreshEvent());
                setResult(RESULT_OK);
                finish();

            }

            @Override
            public void login(String s) {
                dialogDismiss();
                displayMessage(s);
            }

            @Override
            public void fail(String s) {
                dialogDismiss();
                displayMessage(s);
                // loginType 0 marks the QQ path; the WeChat path passes 1 with the same extras.
                startActivity((new Intent(LoginActivity.this, BindPhoneActivity.class)).putExtra("loginType", 0).
                        putExtra("openId", openId).putExtra("HeadPic", iconurl).putExtra("NickName", name)
                        .putExtra("Uinionid", unionid));
                finish();
            }
        });
    }


    /**
     * Works like thirdLoginQQData for WeChat. It sends WXOpenID instead of QQOpenID to the WeChat
     * login endpoint and, on fail, opens BindPhoneActivity with loginType 1.
     */
    private void thirdLoginWXData(String openId, String unionid, String iconurl, String name) {
        dialogShow();
        NewNetRequest<LoginModel> loginModelNewNetRequest = new NewNetRequest<LoginModel>();
        Map<String, Object> map = new HashMap<>();
        map.put("WXOpenID", openId);
        map.put("HeadPic", iconurl);
        map.put("NickName", name);
        map.put("Uinionid", unionid);
        map.put("ClientID", LD_PreferencesUtil.getStringData("ClientID", ""));
        loginModelNewNetRequest.queryModel(NEWURLAPI.WXLOGIN, LoginModel.class, map, new NewNetRequest.OnQueryModelListener<LoginModel>() {
            @Override
            public void success(LoginModel loginModel) {
                dialogDismiss();
                LD_PreferencesUtil.setObject("loginModel", loginModel);
                BaseApplication.loginModel = loginModel;
                LD_PreferencesUtil.saveStringData("Token", loginModel.LoginToken);
                EventBus.getDefault().post(new MyInfoRefreshEvent());
                EventBus.getDefault().post(new CartRefreshEvent());
                EventBus.getDefault().post(new HomeMessageNumEvent());
                EventBus.getDefault().post(new ProductDetailRefreshEvent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void login(String s) {
                dialogDismiss();
                displayMessage(s);
            }

            @Override
            public void fail(String s) {
                dialogDismiss();
                displayMessage(s);
                startActivity((new Intent(LoginActivity.this, BindPhoneActivity.class)).putExtra("loginType", 1)
                        .putExtra("openId", openId).putExtra("HeadPic", iconurl).putExtra("NickName", name)
                        .putExtra("Uinionid", unionid));
                finish();
            }
        });
    }

    /**
     * Both checks ask UMShareAPI whether the client app is installed; the results gate the QQ and
     * WeChat buttons.
     */
    public boolean checkIsInstallWechat() {
        return UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
    }

    public boolean checkIsInstallQQ() {
        return UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
    }

    private void getPhone() {
        // Skips the SDK call if the activity is already destroyed.
        if(isDestroy){
            return;
        }
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int i, String telephone) {
                LogUtil.d("VVV", "getPhoneInfoStatus:    removeAllListener " + i + "    " + telephone);
                // The callback can arrive after onDestroy, so the destroyed check is repeated
                // before loginNoPsd is touched.
                if (isDestroy)return;
                // The no-password entry is visible only when the status code is 1022; any other
                // code hides it.
                if (i == 1022) {
                    loginNoPsd.setVisibility(View.VISIBLE);
                } else {
                    loginNoPsd.setVisibility(View.GONE);
                }
            }
        });
    }
}
