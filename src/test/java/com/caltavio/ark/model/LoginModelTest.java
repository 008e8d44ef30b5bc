package com.caltavio.ark.model;

import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.UpdateBean;
import com.caltavio.ark.bean.vo.FindPwd;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.util.TokenUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in and version check through the app's models, OkGoWrapper and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)

public class LoginModelTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // the one the app (TestArkApplication) points Configuration at whenever it starts
        backend = TestApp.backend();
    }

    @Before
    public void setUp() {
        TokenUtil.init(RuntimeEnvironment.getApplication());
        HeadersUtil.init(RuntimeEnvironment.getApplication());
    }

    /** Records the outcome of one request and waits for it on the main looper. */
    static class Result<T> implements OnBaseDataListener<T> {
        T value;
        String error;

        @Override
        public void success(T response) {
            value = response;
        }

        @Override
        public void fail(String meg) {
            error = meg;
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 400 && value == null && error == null; i++) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private static LoginBean loginBean(int type, String mobile, String code, String password) {
        LoginBean bean = new LoginBean();
        bean.setType(type);
        bean.setMobile(mobile);
        bean.setCode(code);
        bean.setPassword(password);
        bean.setInfo(new HashMap<>());
        return bean;
    }

    /** Sends an SMS code through the app and returns the code the phone got. */
    private static String sendSms(LoginModel model, String mobile) throws InterruptedException {
        Result<BaseBean> sms = new Result<>();
        model.requestSMSCode(mobile, sms);
        sms.await();
        assertNotNull(sms.error, sms.value);
        return backend.smsCode(mobile);
    }

    private static Result<Token> login(LoginModel model, LoginBean bean) throws InterruptedException {
        Result<Token> login = new Result<>();
        model.requestLogin(bean, login);
        return login.await();
    }

    @Test
    public void smsLoginGivesTokens() throws Exception {
        LoginModel model = new LoginModel();
        String code = sendSms(model, "13800000001");
        Result<Token> login = login(model, loginBean(0, "13800000001", code, ""));
        Token token = login.value;
        assertNotNull(login.error, token);
        assertNotNull(token.getData().token);
        assertNotNull(token.getData().refreshToken);
        assertEquals(token, model.getToken());

        // the refresh token gets a new access token
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().conmit();
        Result<Token> refresh = new Result<>();
        model.requestTokenRefresh("13800000001", refresh);
        assertNotEquals(token.getData().token, refresh.await().value.getData().token);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        LoginModel model = new LoginModel();
        String wrong = sendSms(model, "13800000002").equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", login(model, loginBean(0, "13800000002", wrong, "")).error);
    }

    @Test
    public void passwordSetWithSmsCodeSignsIn() throws Exception {
        LoginModel model = new LoginModel();
        String mobile = "13800000003";
        assertNotNull(login(model, loginBean(0, mobile, sendSms(model, mobile), "")).value);

        FindPwd findPwd = new FindPwd();
        findPwd.setMobile(mobile);
        findPwd.setCode(sendSms(model, mobile));
        findPwd.setPassword("secret123");
        findPwd.setConfirmPassword("secret123");
        Result<BaseBean> reset = new Result<>();
        model.requestForgetPassword(findPwd, reset);
        assertNotNull(reset.await().error, reset.value);

        assertEquals("账号或密码错误", login(model, loginBean(1, mobile, "", "wrong")).error);
        assertNotNull(login(model, loginBean(1, mobile, "", "secret123")).value.getData().token);
    }

    @Test
    public void operationLogIsRecorded() throws Exception {
        LoginModel model = new LoginModel();
        model.requestMap.put("pn", "home");
        Result<Object> log = new Result<>();
        model.requestOperationLog(log);
        assertNotNull(log.await().value);
        synchronized (backend) {
            assertEquals("home", backend.operationLogs.get(backend.operationLogs.size() - 1).get("pn"));
        }
    }

    @Test
    public void versionCheck() throws Exception {
        Result<UpdateBean> upToDate = new Result<>();
        new ResourceModel().requestUpdate(upToDate);
        assertEquals(2, upToDate.await().value.getData().getType());

        Backend.Release release = new Backend.Release();
        release.version = "99.0";
        release.forced = true;
        release.description = "新版本";
        release.url = backend.baseUrl() + "/apk/app.apk";
        release.md5 = "0123456789abcdef0123456789abcdef";
        backend.release = release;
        try {
            Result<UpdateBean> update = new Result<>();
            new ResourceModel().requestUpdate(update);
            UpdateBean.DataBean data = update.await().value.getData();
            assertEquals(1, data.getType());
            assertEquals(release.url, data.getUrl());
            assertEquals(release.md5, data.getFile_md5());
            assertEquals("新版本", data.getDescription());
        } finally {
            backend.release = null;
        }
    }
}
