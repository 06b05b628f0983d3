/*
 * Covers the login screens against the server, starting each test logged out. SMS codes are read
 * back from the server with smsCode. Third-party login is driven through UMShareAPI.signInAccount,
 * which tearDown clears so no later test sees a signed-in account, and QQ is made to look
 * installed by registering its package. Checks read the global BaseApplication.loginModel,
 * preferences and server user fields, and the local click helper runs the main looper after each
 * click.
 */
package com.briterel.heshanghui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.util.LD_PreferencesUtil;
import com.renbeza.liuliangdaren.AppRun;
import com.renbeza.liuliangdaren.R;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** SMS-code login kept and restored, the input checks, third-party login with phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StandInServer server;

    @Before
    public void setUp() {
        server = AppRun.server();
        // Logs out so loginModel starts null, which inputChecksAndWrongCodeAreRefused asserts
        // after a wrong code.
        BaseApplication.exitAccount();
    }

    @After
    public void tearDown() {
        UMShareAPI.signInAccount = null;
    }

    @Test
    public void smsCodeLoginIsKeptAndRestored() {
        // A stored ClientID is sent with the login and ends up in the user's server record.
        LD_PreferencesUtil.saveStringData("ClientID", "cid-811");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_tel, "13800000811");
        click(login, R.id.login_tvsendmsg);
        AppRun.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server issued for this number is typed back in; register_ll_chk ticks the
        // agreement.
        type(login, R.id.login_edt_psd, server.smsCode("13800000811"));
        click(login, R.id.register_ll_chk);
        click(login, R.id.login_login);
        AppRun.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000811", BaseApplication.loginModel.Mobile);
        assertEquals("cid-811", server.userField("13800000811", "ClientID"));

        // Clearing loginModel and running Application.onCreate again must restore the user from
        // storage, with the token kept under "Token".
        BaseApplication.loginModel = null;
        RuntimeEnvironment.getApplication().onCreate();
        LoginModel restored = BaseApplication.loginModel;
        assertEquals("13800000811", restored.Mobile);
        assertEquals(restored.LoginToken, LD_PreferencesUtil.getStringData("Token", ""));
    }

    @Test
    public void inputChecksAndWrongCodeAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText tel = login.findViewById(R.id.login_edt_tel), code = login.findViewById(R.id.login_edt_psd);
        click(login, R.id.login_login);
        // Each input check shows as a field error: an empty number, a seven-digit number, then an
        // empty code.
        assertEquals("请输入手机号", tel.getError().toString());
        type(login, R.id.login_edt_tel, "1380000");
        click(login, R.id.login_tvsendmsg);
        assertEquals("请输入正确的手机号", tel.getError().toString());
        type(login, R.id.login_edt_tel, "13800000812");
        click(login, R.id.login_login);
        assertEquals("请输入验证码", code.getError().toString());
        type(login, R.id.login_edt_psd, "000000");
        click(login, R.id.login_login);
        // With number and code filled, the agreement box is checked next; only after it is ticked
        // does the server reject 000000.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("请阅读《.*用户协议》和《隐私协议》"));
        click(login, R.id.register_ll_chk);
        click(login, R.id.login_login);
        AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.loginModel);
        // QQ is not installed in this test, so the QQ tap only toasts.
        click(login, R.id.login_qq);
        assertEquals("您还未安装QQ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.login_no_psd).getVisibility());
    }

    @Test
    public void leavingBeforeTheCodeAnswerArrives() {
        // The controller is kept so the screen can be destroyed while the code request is pending;
        // the toast from the late answer must still arrive.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.login_edt_tel, "13800000814");
        click(screen.get(), R.id.login_tvsendmsg);
        click(screen.get(), R.id.img_back);
        screen.pause().stop().destroy();
        AppRun.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newQqAccountBindsPhoneKnownOneLogsIn() {
        // Registering a package under QQ's package name makes QQ count as installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        // An unknown openid: the login screen finishes and starts BindPhoneActivity carrying that
        // openid.
        UMShareAPI.signInAccount = Map.of("uid", "qq-openid-new813", "name", "新QQ", "iconurl", "", "unionid", "u813");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_qq);
        AppRun.waitFor(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qq-openid-new813", next.getStringExtra("openId"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        type(bind, R.id.bind_edt_tel, "13800000813");
        click(bind, R.id.bind_tv_sendcode);
        // The send answer arrives later, so the test waits until the server holds a code for this
        // number.
        AppRun.waitFor(() -> !server.smsCode("13800000813").isEmpty());
        type(bind, R.id.bind_edt_code, server.smsCode("13800000813"));
        click(bind, R.id.bind_tv_submit);
        AppRun.waitFor(bind::isFinishing);
        assertEquals("13800000813", BaseApplication.loginModel.Mobile);
        // Binding logs in with the phone number and stores the openid in the user's QQOpenID
        // field.
        assertEquals("qq-openid-new813", server.userField("13800000813", "QQOpenID"));

        BaseApplication.exitAccount();
        // An openid already linked to 13800000802 logs straight in, with no bind screen started.
        UMShareAPI.signInAccount = Map.of("uid", "qq-openid-802", "name", "QQ用户", "iconurl", "", "unionid", "u802");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.login_qq);
        AppRun.waitFor(again::isFinishing);
        assertEquals("13800000802", BaseApplication.loginModel.Mobile);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** A click, then the main looper runs (ButterKnife ignores a second click until it has). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the field text directly; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
