/*
 * Drives NewNetRequest and CardRequest against StandInServer.shared() and checks which listener
 * callback each reply reaches. Every listener factory writes its outcome into the shared got
 * reference. That outcome is a text prefixed "ok:", "fail:" or "login:", or the parsed model or
 * list itself. await() spins the main looper until got is set, then clears it. got holds one
 * outcome at a time, so each request is awaited before the next one is sent. setUp removes the
 * saved Token so each test starts without one.
 */
package com.briterel.heshanghui.myhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.constant.NewCardApiKt;
import com.briterel.heshanghui.model.LiuliangkaStatisBean;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.model.kotlin.CardInfoModel;
import com.briterel.heshanghui.model.kotlin.MianZhiModel;
import com.briterel.heshanghui.util.LD_PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandInServer;

/** The reply rules of NewNetRequest and CardRequest, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestHelpersTest {
    /**
     * CARD is used by the liuliangka queries and the binding call; EC_CARD is used by the card
     * info and password calls.
     */
    private static final String CARD = "89860100000000000001", EC_CARD = "89861100000000000002";
    private StandInServer server;
    /**
     * Outcome of the most recent callback; null means nothing has arrived yet.
     */
    private final AtomicReference<Object> got = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.shared();
        LD_PreferencesUtil.removeData("Token");
    }

    @Test
    public void statusZeroHandsOnDataOrErr() {
        // The sessionId is passed as a Long and FormType as an int, so the map carries mixed value
        // types to upLoadData.
        new NewNetRequest<>().upLoadData(NEWURLAPI.SENDCODE, map("Mobile", "13900000001", "FormType", 2, "sessionId", 1L), upload());
        assertEquals("ok:验证码已发送", await());
        new NewNetRequest<LoginModel>().queryModel(NEWURLAPI.MOBILELOGIN, LoginModel.class,
                map("Mobile", "13900000001", "ClientID", "cid-1", "Pin", server.smsCode("13900000001")), model());
        LoginModel login = (LoginModel) await();
        assertEquals("13900000001", login.Mobile);
        assertTrue(login.LoginToken.length() > 0);
        // A freshly logged-in customer has a cart count of 0, which success receives as a string.
        new NewNetRequest<>().queryString(NEWURLAPI.CARTCOUNT, map("CustomerID", login.CustomerID), string());
        assertEquals("ok:0", await());
    }

    @Test
    public void statusOneFailsWithErr() {
        // With a wrong Pin, the reply's err text reaches fail unchanged, which gives "fail:验证码错误".
        new NewNetRequest<LoginModel>().queryModel(NEWURLAPI.MOBILELOGIN, LoginModel.class, map("Mobile", "13900000002", "Pin", "000000"), model());
        assertEquals("fail:验证码错误", await());
        new NewNetRequest<Object>().queryList(NEWURLAPI.SYSTEMINFO, Object.class, map(), list());
        assertEquals("fail:解析失败", await());
    }

    @Test
    public void unknownTokenLogsOut() {
        // With a token the server rejects, the request takes the login path. The listener gets the
        // message, BaseApplication.loginModel is cleared and the saved Token is removed, as the
        // asserts after await() check.
        LD_PreferencesUtil.saveStringData("Token", "stale");
        BaseApplication.loginModel = new LoginModel();
        new NewNetRequest<Object>().queryList(NEWURLAPI.NOTIFY, Object.class, map(), list());
        assertEquals("login:登录已失效，请重新登录", await());
        assertNull(BaseApplication.loginModel);
        assertEquals("", LD_PreferencesUtil.getStringData("Token", ""));
    }

    @Test
    public void badBodyAndNetworkError() throws Exception {
        // Customer/KefuPage answers with a body NewNetRequest cannot read as its reply format, so
        // fail receives 数据解析异常.
        new NewNetRequest<>().queryString("Customer/KefuPage", map(), string());
        assertEquals("fail:数据解析异常", await());
        int port;
        // Binding port 0 gets a free port from the OS, and closing the socket straight away leaves
        // nothing listening there, so the request below cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Points requests at the closed port, which ends in fail with 网络请求异常.
        System.setProperty(StandInServer.HOST_PROPERTY, "http://127.0.0.1:" + port + "/");
        new NewNetRequest<>().queryString(NEWURLAPI.SYSTEMINFO, map(), string());
        assertEquals("fail:网络请求异常", await());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void liuliangkaResultFlagDecides() {
        String json = "{\"phoneNum\":\"" + CARD + "\",\"timeStamp\":\"1\",\"sign\":\"x\"}";
        // The card query sends the JSON text as its body, and success is expected to carry rows
        // whose first iccid equals CARD.
        new NewNetRequest<LiuliangkaStatisBean>().queryList(NEWURLAPI.QUERYINFO, LiuliangkaStatisBean.class, "info", json, list2());
        assertEquals(CARD, ((List<LiuliangkaStatisBean>) await()).get(0).iccid);
        // Replacing the closing brace appends "method":"fuji" to the same body; for this card the
        // reply ends in fail with the server's message.
        new NewNetRequest<>().upLoadDataLiuliangKa(NEWURLAPI.ZIZHU, map(), json.replace("}", ",\"method\":\"fuji\"}"), upload());
        assertEquals("fail:当前卡未停机，无需复机", await());
        // queryListjm on the recharge list is expected to hand three items to success.
        new NewNetRequest<MianZhiModel>().queryListjm(NEWURLAPI.GETRECHARGELIST, MianZhiModel.class, "list", json, list2());
        assertEquals(3, ((List<?>) await()).size());
    }

    @Test
    public void cardRequestFailsOnAnyOtherStatusOrBody() {
        CardRequest card = new CardRequest();
        // CardRequest listeners have only onSuccess and onFail, so an expired token also lands in
        // onFail, as the stale-token check below shows.
        card.queryModel(NewCardApiKt.BASIC_INFO, map("Iccid", EC_CARD), CardInfoModel.class, new CardRequest.OnModelListener<CardInfoModel>() {
            public void onSuccess(CardInfoModel model, String err) {
                got.set(model);
            }

            public void onFail(String err) {
                got.set("fail:" + err);
            }
        });
        // The basic info reply is parsed into a CardInfoModel whose ISP field is compared
        // directly.
        assertEquals("中国电信", ((CardInfoModel) await()).ISP);
        assertEquals("fail:原密码错误", cardString(NewCardApiKt.CHANGE_PASSWORD, map("Iccid", EC_CARD, "OldPassword", "x", "NewPassword", "y")));
        LD_PreferencesUtil.saveStringData("Token", "stale");
        assertEquals("fail:登录已失效，请重新登录", cardString(NewCardApiKt.BIND_DEVICE, map("PhoneNum", CARD)));
        LD_PreferencesUtil.removeData("Token");
        // An unknown path and a body that cannot be parsed each end in onFail, each with its own
        // message.
        assertEquals("fail:客户端错误", cardString("No/Such", map()));
        assertEquals("fail:数据解析失败", cardString("Customer/KefuPage", map()));
    }

    /**
     * Clears got, sends one queryString and returns its outcome. On success it records the err
     * argument, not the response.
     */
    private String cardString(String api, HashMap<String, Object> params) {
        got.set(null);
        new CardRequest().queryString(api, params, new CardRequest.OnStringListener() {
            public void onSuccess(String response, String err) {
                got.set("ok:" + err);
            }

            public void onFail(String err) {
                got.set("fail:" + err);
            }
        });
        return (String) await();
    }

    private Object await() {
        // Up to 500 rounds of looper idle plus a 10 ms sleep, about five seconds of wall time;
        // callbacks posted to the main thread run only during idle. If nothing arrives it returns
        // null, and the caller's assertion then fails.
        for (int i = 0; i < 500 && got.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // getAndSet reads and clears in one step, so the next await cannot see this outcome again.
        return got.getAndSet(null);
    }

    /**
     * Pairs alternating keys and values, so map("Iccid", CARD) gives {Iccid=CARD}. Keys must be
     * Strings, and an odd count throws on kv[i + 1].
     */
    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private NewNetRequest.OnUploadListener upload() {
        return new NewNetRequest.OnUploadListener() {
            public void success(String msg) {
                got.set("ok:" + msg);
            }

            public void fail(String msg) {
                got.set("fail:" + msg);
            }

            public void login(String msg) {
                got.set("login:" + msg);
            }
        };
    }

    private NewNetRequest.OnQueryStringListener string() {
        return new NewNetRequest.OnQueryStringListener() {
            public void success(String msg) {
                got.set("ok:" + msg);
            }

            public void fail(String msg) {
                got.set("fail:" + msg);
            }

            public void login(String msg) {
                got.set("login:" + msg);
            }
        };
    }

    /**
     * success stores the model itself, without a prefix, so callers cast the result of await.
     */
    private <T> NewNetRequest.OnQueryModelListener<T> model() {
        return new NewNetRequest.OnQueryModelListener<T>() {
            public void success(T obj) {
                got.set(obj);
            }

            public void fail(String msg) {
                got.set("fail:" + msg);
            }

            public void login(String msg) {
                got.set("login:" + msg);
            }
        };
    }

    private <T> NewNetRequest.OnQueryListListener<T> list() {
        return new NewNetRequest.OnQueryListListener<T>() {
            public void success(List<T> l) {
                got.set(l);
            }

            public void fail(String msg) {
                got.set("fail:" + msg);
            }

            public void login(String msg) {
                got.set("login:" + msg);
            }
        };
    }

    /**
     * success keeps only the list and drops the message that comes with it.
     */
    private <T> NewNetRequest.OnQueryListListener2<T> list2() {
        return new NewNetRequest.OnQueryListListener2<T>() {
            public void success(List<T> l, String msg) {
                got.set(l);
            }

            public void fail(String msg) {
                got.set("fail:" + msg);
            }

            public void login(String msg) {
                got.set("login:" + msg);
            }
        };
    }
}
