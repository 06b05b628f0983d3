/*
 * Helpers that drive the app's own network layer against the shared StandInServer from plain JVM
 * tests. `server()` hands out the one shared server. `login()` makes two calls through
 * NewNetRequest, first requesting an SMS code and then logging in with it. Each answer comes back
 * on another thread, so the caller keeps pumping the main looper through `waitFor` until a
 * callback has filled a shared `AtomicReference`. A successful login is then written to the same
 * preference keys and static field that the rest of the app reads.
 */
package com.renbeza.liuliangdaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briterel.heshanghui.base.BaseApplication;
import com.briterel.heshanghui.constant.NEWURLAPI;
import com.briterel.heshanghui.model.LoginModel;
import com.briterel.heshanghui.myhttp.NewNetRequest;
import com.briterel.heshanghui.util.LD_PreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared by the job tests: the stand-in server, waiting for the app's network answers, a logged-in user. */
public final class AppRun {
    private AppRun() {
    }

    /** The shared stand-in server; the app's hosts point at it. */
    public static StandInServer server() {
        try {
            // `shared()` throws a checked exception, and it is wrapped in an unchecked one so that
            // callers and lambdas need no throws clause.
            return StandInServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads); fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling runs every callback that the network threads have posted to the main looper
            // so far. The condition is therefore checked only after those callbacks have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is tested after the condition, so a condition that becomes true on the
            // last pass still succeeds. The 20 ms sleep gives the background threads time to post
            // without a busy spin.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Logs in with an SMS code the server sent, and keeps the login as LoginActivity does. */
    public static LoginModel login(String mobile) {
        // Starts the shared server before the first request is sent.
        server();
        Map<String, Object> send = new HashMap<>();
        send.put("Mobile", mobile);
        send.put("FormType", 2);
        send.put("sessionId", System.currentTimeMillis());
        // One holder serves both requests. Any of the three callbacks fills it, so the wait also
        // ends on a failure or a login answer.
        AtomicReference<Object> got = new AtomicReference<>();
        new NewNetRequest<>().upLoadData(NEWURLAPI.SENDCODE, send, new NewNetRequest.OnUploadListener() {
            @Override
            public void success(String s) {
                got.set(s);
            }

            @Override
            public void login(String s) {
                got.set(s);
            }

            @Override
            public void fail(String s) {
                got.set(s);
            }
        });
        waitFor(() -> got.get() != null);
        // Cleared so that the second wait does not end at once on the code request's answer.
        got.set(null);
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", mobile);
        // The PIN is read back from the server by mobile number instead of arriving by SMS.
        map.put("Pin", server().smsCode(mobile));
        new NewNetRequest<LoginModel>().queryModel(NEWURLAPI.MOBILELOGIN, LoginModel.class, map, new NewNetRequest.OnQueryModelListener<LoginModel>() {
            @Override
            public void success(LoginModel m) {
                got.set(m);
            }

            @Override
            public void login(String s) {
                got.set(s);
            }

            @Override
            public void fail(String s) {
                got.set(s);
            }
        });
        waitFor(() -> got.get() != null);
        // A fail or login callback leaves a String here, and that text becomes the assertion
        // message.
        if (!(got.get() instanceof LoginModel)) throw new AssertionError("login failed: " + got.get());
        LoginModel login = (LoginModel) got.get();
        // The same user is stored in three places, the "loginModel" preference, the static field
        // and the "Token" preference. Code that reads any one of them sees the same login.
        LD_PreferencesUtil.setObject("loginModel", login);
        BaseApplication.loginModel = login;
        LD_PreferencesUtil.saveStringData("Token", login.LoginToken);
        return login;
    }
}
