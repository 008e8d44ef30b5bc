/*
 * Test helpers built around one lazily started Backend per JVM. backend() points the app's
 * Configuration and the JVM's HTTP proxy at it. signIn drives the app's own LoginModel through the
 * SMS code request and the login request. await and idle pump Robolectric's paused main looper
 * between short real-time sleeps, so replies posted to the looper get delivered. Results of
 * asynchronous calls come back through a one-element array that the listeners fill and await
 * polls.
 */
package com.caltavio.ark;

import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.util.TokenUtil;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the backend stand-in the app is pointed at, signing in
 * through the app's own LoginModel, and running the main looper until a result has come.
 */
public final class TestApp {

    /**
     * Static, so every test class and every freshly created application in the same JVM share one
     * server and the users it holds.
     */
    private static Backend backend;

    private TestApp() {
    }

    /** The backend stand-in, started once; Configuration points at it. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = Backend.start();
            System.setProperty("ark.base.url", backend.baseUrl());
            // Other hosts (the OSS bucket's pictures) are reached through the stand-in as well,
            // as the OSS uploads are; loopback stays direct.
            URI base = URI.create(backend.baseUrl());
            // Host and port are parsed from the base URL; for example, a base URL on a loopback
            // address with port 8123 sets proxyHost to that address and proxyPort to "8123".
            System.setProperty("http.proxyHost", base.getHost());
            System.setProperty("http.proxyPort", String.valueOf(base.getPort()));
        }
        Configuration.BASE_URL = backend.baseUrl();
        Configuration.OPERATIONLOG_BASEURL = backend.baseUrl() + "/log";
        return backend;
    }

    /** Signs in with an SMS code, storing the tokens the way the login screens do. */
    public static Token signIn(String mobile) throws Exception {
        Backend backend = backend();
        LoginModel model = new LoginModel();
        // One slot serves both requests: the listener's success fills it and await polls it for
        // non-null.
        Object[] result = new Object[1];
        model.requestSMSCode(mobile, listener(result));
        await(() -> result[0] != null);
        LoginBean bean = new LoginBean();
        bean.setType(0);
        bean.setMobile(mobile);
        // The code is read from the backend only after the code request's reply has come back
        // through the looper.
        bean.setCode(backend.smsCode(mobile));
        bean.setInfo(new HashMap<>());
        // Cleared so the second await waits for the login reply rather than seeing the SMS reply
        // still sitting in the slot.
        result[0] = null;
        model.requestLogin(bean, listener(result));
        await(() -> result[0] != null);
        Token token = (Token) result[0];
        TokenUtil.getInstance().saveString("token", token.getData().token);
        // token_time is the wall-clock time in milliseconds at sign-in; all four values are
        // written before the single commit below.
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().saveString("phone", mobile);
        TokenUtil.getInstance().conmit();
        return token;
    }

    /**
     * The type parameter only satisfies the listener's signature; the result is stored as a plain
     * Object and the caller casts it.
     */
    private static <T> OnBaseDataListener<T> listener(Object[] result) {
        return new OnBaseDataListener<T>() {
            @Override
            public void success(T response) {
                result[0] = response;
            }

            @Override
            public void fail(String msg) {
                // The listener runs while the test thread idles the main looper, so this error
                // propagates out of await and fails the test directly.
                throw new AssertionError(msg);
            }
        };
    }

    /** Runs the main looper until the condition holds (at most about ten seconds). */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // 500 rounds of one idle plus a 20 ms sleep give about 10 seconds before false is
        // returned. The condition is checked right after each idle, so a result already queued is
        // seen in the first round without any sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets network replies arrive and the main looper run for a while. */
    public static void idle() throws InterruptedException {
        // A fixed 25 rounds of 20 ms, about half a second, whether or not anything has arrived;
        // use await where one specific result must be waited for.
        for (int i = 0; i < 25; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
