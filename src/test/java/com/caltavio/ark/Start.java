package com.caltavio.ark;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.vo.Token;
import com.caltavio.ark.model.LoginModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.util.TokenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way its host (Robolectric) does: the backend stand-in on a loopback port, the
 * launcher activity (or -Dscreen=&lt;activity class&gt;, signed in), its texts printed and
 * target/screen.png written. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.setProperty("ark.base.url", backend.baseUrl());
        Configuration.BASE_URL = backend.baseUrl();
        Configuration.OPERATIONLOG_BASEURL = backend.baseUrl() + "/log";
        String screen = System.getProperty("screen", "com.caltavio.ark.PermissionActivity");
        if (!screen.equals("com.caltavio.ark.PermissionActivity")) {
            signIn(backend, "13800000000");
        }
        Class<? extends Activity> cls = Class.forName(screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        idle(50);
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        backend.stop();
    }

    private static void signIn(Backend backend, String mobile) throws InterruptedException {
        LoginModel model = new LoginModel();
        final Object[] result = new Object[1];
        model.requestSMSCode(mobile, listener(result));
        while (result[0] == null) idle(1);
        LoginBean bean = new LoginBean();
        bean.setType(0);
        bean.setMobile(mobile);
        bean.setCode(backend.smsCode(mobile));
        bean.setInfo(new HashMap<>());
        result[0] = null;
        model.requestLogin(bean, listener(result));
        while (result[0] == null) idle(1);
        Token token = (Token) result[0];
        TokenUtil.getInstance().saveString("token", token.getData().token);
        TokenUtil.getInstance().saveLong("token_time", new Date().getTime());
        TokenUtil.getInstance().saveString("refresh_token", token.getData().refreshToken);
        TokenUtil.getInstance().saveString("phone", mobile);
        TokenUtil.getInstance().conmit();
    }

    private static <T> OnBaseDataListener<T> listener(final Object[] result) {
        return new OnBaseDataListener<T>() {
            @Override
            public void success(T response) {
                result[0] = response;
            }

            @Override
            public void fail(String msg) {
                throw new AssertionError(msg);
            }
        };
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
