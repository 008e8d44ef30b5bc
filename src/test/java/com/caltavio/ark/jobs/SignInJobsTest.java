/*
 * Drives the app's launch, sign-in and session flows through real screens under Robolectric,
 * against the in-process Backend that TestApp supplies and that each test reads and seeds. Each
 * test opens activities with the helpers, types into fields, clicks views, then waits with
 * TestApp.await until the wanted activity, toast or server record appears. Backend fields are read
 * and written inside synchronized (backend) blocks, and changes such as a release or cleared
 * tokens are undone or kept per test. Started activities are popped from the application's queue
 * in order, so each awaitStarted call consumes the intents it skips.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.PermissionActivity;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.TokenTimeOutActivity;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.ui.home.GuideSlideActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.login.FailVCodeActivity;
import com.caltavio.ark.ui.login.ForgetPasswordActivity;
import com.caltavio.ark.ui.login.InputVerificationActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.ui.login.LoginSuccessActivity;
import com.caltavio.ark.ui.login.PhoneBindActivity;
import com.caltavio.ark.ui.settings.SettingActivity;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign-in and session, driven through the app's screens against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * The shared Backend from TestApp; every test seeds users, tokens, SMS codes and releases here
     * and checks the records the app's requests leave behind.
     */
    private Backend backend;

    /**
     * Runs before every test, so state left by an earlier test in the same process does not leak
     * into the next one.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        // the IM stand-in and the home screen's flags are process-wide; each test starts signed out of both
        EMClient.getInstance().logout(true);
        // These statics are set by the home screen itself, so a test that left a home screen or an
        // expired-session flag would otherwise change how the next test's home screen behaves.
        HomeActivity.activityInstance = null;
        HomeActivity.isTokenOut = false;
    }

    // ---------------------------------------------------------------- helpers

    private static Application app() {
        // Every started-activity queue, package manager and toast check in these tests goes
        // through this one application object.
        return RuntimeEnvironment.getApplication();
    }

    /** Waits until an activity of the class has been started, and returns its intent. */
    private static Intent awaitStarted(Class<? extends Activity> cls) throws Exception {
        // A one-element array lets the lambda hand the matching intent out, since a lambda cannot
        // assign an enclosing local.
        Intent[] found = new Intent[1];
        TestApp.await(() -> {
            Intent intent;
            // Each pass drains the queue until a match is found; intents for other activities are
            // popped and dropped, so a test that needs two activities must await them in the order
            // they are started.
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                // Intents without an explicit component, such as an ACTION_VIEW, are skipped
                // rather than compared.
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // The await's own result is ignored; this assertion is what fails the test, naming the
        // missing activity.
        assertNotNull(cls.getSimpleName() + " was not started", found[0]);
        return found[0];
    }

    private static <A extends Activity> A open(Class<A> cls, Intent intent) throws Exception {
        // setup() takes the activity through create, start, post-create, resume and visible, and
        // the idle afterwards lets work it posted on start run before the test touches its views.
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestApp.idle();
        return activity;
    }

    /**
     * The default intent carries no extras, so it suits only screens that need none.
     */
    private static <A extends Activity> A open(Class<A> cls) throws Exception {
        return open(cls, new Intent(app(), cls));
    }

    /**
     * Text is set directly without focus or key events, so only text watchers react, not key
     * listeners.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener handled it, so this also fails on a
        // view with nothing attached.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static boolean toastIs(String text) {
        // Only the most recent toast is compared, so a later toast hides an earlier one from this
        // check.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String token() {
        // "0" is what comes back when no token is stored, so signed-out checks compare against
        // "0".
        return TokenUtil.getInstance().getString("token", "0");
    }

    /** The login screen with the agreement ticked. */
    private static LoginActivity loginScreen() throws Exception {
        // Most flows need the agreement box ticked first; smsLoginRefusals opens the screen
        // without this helper to test the refusal.
        LoginActivity login = open(LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.rb_accept_user)).setChecked(true);
        return login;
    }

    /** The launcher: "next step", the permissions answered, and the version check started. */
    private static PermissionActivity launch() throws Exception {
        PermissionActivity start = open(PermissionActivity.class);
        // The permission request is answered by hand with request code 123 and a granted location
        // permission, because no system dialog will answer it.
        click(start, R.id.tv_next_step);
        start.onRequestPermissionsResult(123, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Advancing the main looper clock by 600 ms runs tasks posted with delays up to that
        // length, which is what starts the version check.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        return start;
    }

    /** Sends an SMS code from the SMS login screen and returns the code the phone got. */
    private String requestSmsCode(LoginActivity login, String mobile) throws Exception {
        // The code is read from the backend's record of sent SMS rather than from the screen.
        type(login, R.id.et_phone, mobile);
        click(login, R.id.btn_get_vcode);
        // Waits until the backend has recorded a code for this number; an assertion failure here
        // means the request never reached the server.
        assertTrue(TestApp.await(() -> backend.smsCode(mobile) != null));
        return backend.smsCode(mobile);
    }

    private ActivityController<HomeActivity> signedInHome(String mobile) throws Exception {
        // first_open is set to 1 and committed before the home screen is built; firstRunGuide
        // skips this step and expects the guide to start.
        TestApp.signIn(mobile);
        TokenUtil.getInstance().saveInt("first_open", 1);
        TokenUtil.getInstance().conmit();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The IM client reports its current user as the account's numeric id in text, so the wait
        // compares against String.valueOf(id).
        int id = backend.userByMobile(mobile).id;
        assertTrue(TestApp.await(() -> String.valueOf(id).equals(EMClient.getInstance().getCurrentUser())));
        // A test that changed tokens before this idle would break the home screen's own startup
        // calls rather than the call under test.
        TestApp.idle(); // the home screen's first requests are answered
        return home;
    }

    private static Dialog awaitDialog() throws Exception {
        // Checks both that a dialog exists and that it is showing, so a dismissed dialog from an
        // earlier step does not count.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    // ---------------------------------------------------------------- jobs

    /** Launch → next step → permissions → version check → token refresh → home. */
    @Test
    public void launchSignsInAutomatically() throws Exception {
        // A saved session is created first so launch has a refresh token to use instead of going
        // to login.
        TestApp.signIn("13900000101");
        String before = token();
        PermissionActivity start = launch();
        awaitStarted(HomeActivity.class);
        assertTrue(start.isFinishing());
        // A new token string proves the refresh ran rather than the stored token being reused.
        assertNotEquals(before, token());
        synchronized (backend) {
            // The stored token must map to this user's id in the backend; an unknown token gives
            // null and the unboxing fails the test.
            assertEquals(backend.userByMobile("13900000101").id, (int) backend.tokens.get(token()));
        }
    }

    /** A forced update found on launch is downloaded from the stand-in and handed to the installer. */
    @Test
    public void launchOffersForcedUpdateAndDownloadsIt() throws Exception {
        byte[] apk = "apk bytes".getBytes(StandardCharsets.UTF_8);
        synchronized (backend) {
            // The APK bytes are placed at a path on the backend so the release url below can
            // download them.
            backend.objects.put("/apk/ark-2.0.apk", apk);
        }
        Backend.Release release = new Backend.Release();
        release.version = "2.0";
        release.forced = true;
        release.description = "修复问题";
        release.url = backend.baseUrl() + "/apk/ark-2.0.apk";
        // BigInteger(1, digest) reads the digest as unsigned and %032x pads to 32 hex digits, so a
        // digest whose first byte is 0x0a still gives a string starting "0a" rather than "a".
        release.md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        // Setting a release makes the backend's version check answer with it; the finally block
        // clears it so later launches in the process see no update.
        backend.release = release;
        try {
            launch();
            Dialog dialog = awaitDialog();
            assertEquals("强制更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_info)).getText().toString());
            // A forced update hides the ignore option, unlike the optional update in
            // optionalUpdateIgnoredAndSettingsSaysCurrent.
            assertEquals(View.GONE, dialog.findViewById(R.id.tv_ignore).getVisibility());
            dialog.findViewById(R.id.btn_ok).performClick();

            assertTrue(TestApp.await(() -> !dialog.isShowing()));
            // The download must land at this fixed path under external storage with exactly the
            // served bytes.
            File saved = new File(android.os.Environment.getExternalStorageDirectory(), "cr88/appVersion/crbb.apk");
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(saved.toPath())));
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertNotNull(next);
            // Either action is accepted: one asks for permission to install unknown apps, the
            // other opens the file for installing.
            assertTrue(next.getAction(), Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(next.getAction())
                    || Intent.ACTION_VIEW.equals(next.getAction()));
        } finally {
            backend.release = null;
        }
    }

    /** SMS login — code sent, countdown, login, home. */
    @Test
    public void smsLogin() throws Exception {
        LoginActivity login = loginScreen();
        TextView getCode = login.findViewById(R.id.btn_get_vcode);
        assertEquals("获取验证码", getCode.getText().toString());
        String code = requestSmsCode(login, "13900000103");
        // After a code is sent the button shows a 60-second countdown and is disabled until it
        // ends.
        assertTrue(TestApp.await(() -> getCode.getText().toString().equals("剩余60秒")));
        assertFalse(getCode.isEnabled());

        type(login, R.id.et_vcode, code);
        click(login, R.id.btn_vcode_login);
        awaitStarted(HomeActivity.class);
        assertTrue(login.isFinishing());
        synchronized (backend) {
            assertEquals(backend.userByMobile("13900000103").id, (int) backend.tokens.get(token()));
        }
        // The number used for the login is kept as last_phone.
        assertEquals("13900000103", TokenUtil.getInstance().getString("last_phone", ""));
    }

    /** An SMS sign-in answered after the screen has gone keeps the session, and nothing fails. */
    @Test
    public void smsLoginAnsweredAfterLeavingKeepsTheSession() throws Exception {
        // The controller is kept so the screen can be destroyed while the login request is still
        // in flight.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        ((CheckBox) login.findViewById(R.id.rb_accept_user)).setChecked(true);
        type(login, R.id.et_vcode, requestSmsCode(login, "13900000130"));
        click(login, R.id.btn_vcode_login);
        // The screen goes through pause, stop and destroy before the server answers.
        screen.pause().stop().destroy();
        // Success is a token stored on the device that the backend knows, which shows the answer
        // was handled after the screen was gone.
        assertTrue(TestApp.await(() -> {
            synchronized (backend) {
                return backend.tokens.containsKey(token());
            }
        }));
        // Lets anything the late answer posted run on the main thread, so a failure there shows up
        // in this test.
        TestApp.idle();
        synchronized (backend) {
            assertEquals(backend.userByMobile("13900000130").id, (int) backend.tokens.get(token()));
        }
    }

    /** Password login from the "password login" link. */
    @Test
    public void passwordLogin() throws Exception {
        // The user is created with a password directly on the backend, since no screen flow sets
        // one here.
        backend.newUser("13900000104").password = "secret123";
        LoginActivity login = loginScreen();
        click(login, R.id.tv_pwd_login);
        TestApp.idle();
        // The password link switches the screen to its account field, which must now be visible.
        assertTrue(login.findViewById(R.id.et_user).isShown());
        // the password starts hidden, and the eye box shows it
        EditText password = login.findViewById(R.id.et_pwd);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.cb_eye).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(login, R.id.et_user, "13900000104");
        type(login, R.id.et_pwd, "secret123");
        click(login, R.id.btn_login);
        awaitStarted(HomeActivity.class);
        synchronized (backend) {
            assertEquals(backend.userByMobile("13900000104").id, (int) backend.tokens.get(token()));
        }
    }

    /**
     * WeChat login. The Umeng sign-in stand-in can't give a profile, so the profile it would
     * give is handed to the presenter as its callback does; a new account binds a phone.
     */
    @Test
    public void thirdPartyLoginBindsPhone() throws Exception {
        // Installing a package with this name makes the app's check for the third-party app pass,
        // so the login button does not stop at a "not installed" path.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login_weixin);
        TestApp.idle();
        // Clicking the button alone starts no activity.
        assertNull(shadowOf(app()).getNextStartedActivity());

        LoginBean bean = new LoginBean();
        Map<String, Object> info = new HashMap<>();
        info.put("openid", "wx-openid-105");
        info.put("nickname", "微信用户");
        bean.setInfo(info);
        // The profile is given as type 2; the bind screen's intent must come back with type 5.
        bean.setType(2);
        login.presenter.requestLogin(bean);
        Intent bind = awaitStarted(PhoneBindActivity.class);
        assertEquals(5, ((LoginBean) bind.getSerializableExtra("bean")).getType());

        // The bind screen is opened with the exact intent the app built so it receives the
        // serialized bean.
        PhoneBindActivity phoneBind = open(PhoneBindActivity.class, bind);
        type(phoneBind, R.id.et_phone_bind, "13900000105");
        click(phoneBind, R.id.btn_phone_bind_get_code);
        Intent input = awaitStarted(InputVerificationActivity.class);

        InputVerificationActivity verify = open(InputVerificationActivity.class, input);
        // The phone number is shown masked, keeping the first three and last four digits.
        assertEquals("139****0105", ((TextView) verify.findViewById(R.id.tv_input_phone)).getText().toString());
        // Setting the code text alone submits it; no button is clicked on this screen.
        codeField(verify).setText(backend.smsCode("13900000105"));
        Intent success = awaitStarted(LoginSuccessActivity.class);

        LoginSuccessActivity done = open(LoginSuccessActivity.class, success);
        click(done, R.id.btn_login_success_home);
        awaitStarted(HomeActivity.class);
        synchronized (backend) {
            Backend.User user = backend.userByMobile("13900000105");
            // The binding is stored on the user as the provider prefix plus the openid.
            assertTrue(user.thirdParty.contains("wechat:wx-openid-105"));
            assertEquals(user.id, (int) backend.tokens.get(token()));
        }

        // the bound account now signs in with WeChat alone
        LoginBean again = new LoginBean();
        again.setInfo(info);
        again.setType(2);
        // Reuses the same profile map; once bound, the account goes straight to home with no
        // binding step.
        LoginActivity second = loginScreen();
        second.presenter.requestLogin(again);
        awaitStarted(HomeActivity.class);
        assertTrue(second.isFinishing());
    }

    /** Forgotten password reset with an SMS code; the new password then signs in. */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // signIn creates the account that the reset then changes.
        TestApp.signIn("13900000106");
        LoginActivity login = loginScreen();
        click(login, R.id.tv_pwd_login);
        TestApp.idle();
        click(login, R.id.tv_forget_pwd);
        awaitStarted(ForgetPasswordActivity.class);

        // The screen is opened with a fresh intent, since the reset screen reads no extras.
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_fp_phone, "13900000106");
        assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.btn_verify)).getText().toString());
        click(forget, R.id.btn_verify);
        assertTrue(TestApp.await(() -> backend.smsCode("13900000106") != null));
        type(forget, R.id.et_verify_code, backend.smsCode("13900000106"));
        type(forget, R.id.et_new_password, "newpass88");
        type(forget, R.id.et_repeat_pwd, "newpass88");
        // the repeated password starts hidden, and the new password's eye box shows it too
        EditText repeat = forget.findViewById(R.id.et_repeat_pwd);
        assertTrue(repeat.getTransformationMethod() instanceof PasswordTransformationMethod);
        forget.findViewById(R.id.cb_pwd_eye).performClick();
        assertFalse(repeat.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(forget, R.id.btn_submit);
        assertTrue(TestApp.await(() -> toastIs("修改成功!")));
        // A successful reset shows the toast and closes the screen.
        assertTrue(forget.isFinishing());

        // The login screen from before the reset is still alive and reused to sign in with the new
        // password.
        type(login, R.id.et_user, "13900000106");
        type(login, R.id.et_pwd, "newpass88");
        click(login, R.id.btn_login);
        awaitStarted(HomeActivity.class);
    }

    /** "Can't get the code" opens the help page, whose back closes it. */
    @Test
    public void codeHelpPage() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_vcode_fail);
        awaitStarted(FailVCodeActivity.class);
        FailVCodeActivity help = open(FailVCodeActivity.class);
        click(help, R.id.iv_back);
        // Back only finishes the help screen; nothing else is checked.
        assertTrue(help.isFinishing());
    }

    /** The user agreement link opens the in-app web page of its url. */
    @Test
    public void agreementPageShowsItsUrl() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_accept_user_agreement);
        Intent intent = awaitStarted(AgreementActivity.class);
        // The url is handed to the page as the "url" extra and must be the one the page actually
        // loads in its WebView.
        assertEquals("http://pub.app.example/#/pages/yhxy", intent.getStringExtra("url"));
        AgreementActivity page = open(AgreementActivity.class, intent);
        WebView web = page.findViewById(R.id.web_view_agreement);
        assertEquals("http://pub.app.example/#/pages/yhxy", shadowOf(web).getLastLoadedUrl());
    }

    /** Entering home loads the own profile, fills the drawer, signs in to IM and saves the account. */
    @Test
    public void enteringHome() throws Exception {
        HomeActivity home = signedInHome("13900000109").get();
        Backend.User user = backend.userByMobile("13900000109");
        // The home screen saves the user's id and phone into TokenUtil while loading the profile.
        assertEquals(user.id, TokenUtil.getInstance().getInt("id", 0));
        assertEquals("13900000109", TokenUtil.getInstance().getString("phone", ""));
        // The drawer name is filled asynchronously, so it is awaited rather than read right away.
        assertTrue(TestApp.await(() -> ((TextView) home.findViewById(R.id.tv_drawer_user)).getText().toString().equals(user.nickname)));
        // Exactly one local account row is expected, so entering home must not save the account
        // twice.
        assertEquals(1, TbAccount.listAll(TbAccount.class).size());
        assertEquals(user.id, TbAccount.listAll(TbAccount.class).get(0).getUserId());
    }

    /** The first home visit shows the guide once; tapping its last slide closes it. */
    @Test
    public void firstRunGuide() throws Exception {
        TestApp.signIn("13900000110");
        // first_open is not set here, so the home screen starts the guide.
        open(HomeActivity.class);
        awaitStarted(GuideSlideActivity.class);

        GuideSlideActivity guide = open(GuideSlideActivity.class);
        // The banner's first child is taken as its RecyclerView of slides.
        RecyclerView pages = (RecyclerView) ((ViewGroup) guide.findViewById(R.id.convenitenbanner)).getChildAt(0);
        int first = ((LinearLayoutManager) pages.getLayoutManager()).findFirstVisibleItemPosition();
        // The last slide is two positions past the first visible one, so the guide is taken to
        // have three slides.
        pages.scrollToPosition(first + 2);
        TestApp.idle();
        // Scrolling only binds the slide; idling lays it out so its view holder exists to be
        // clicked.
        pages.findViewHolderForAdapterPosition(first + 2).itemView.performClick();
        assertTrue(guide.isFinishing());

        open(HomeActivity.class); // a later visit shows no guide
        Intent next;
        // Drains every intent the second visit started and fails if any is the guide.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(GuideSlideActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** An expired session whose refresh is refused → TokenTimeOutActivity → login. */
    @Test
    public void expiredSessionAsksToSignInAgain() throws Exception {
        ActivityController<HomeActivity> home = signedInHome("13900000111");
        synchronized (backend) {
            // Clearing both maps makes the backend reject the access token and any refresh
            // attempt.
            backend.tokens.clear();
            backend.refreshTokens.clear();
        }
        // Any authenticated call would do; this one is reached from the drawer with a single
        // click.
        click(home.get(), R.id.ll_drawer_sign_in); // the drawer's daily sign-in asks the server
        Intent timeout = awaitStarted(TokenTimeOutActivity.class);

        TokenTimeOutActivity dialog = open(TokenTimeOutActivity.class, timeout);
        assertEquals("您的登录认证已过期，请重新登录", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(dialog, R.id.btn_check);
        Intent login = awaitStarted(LoginActivity.class);
        // The login is started with FLAG_ACTIVITY_CLEAR_TASK so the back stack is emptied, and the
        // home screen finishes too.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.get().isFinishing());
        // Signing out also logs the IM client out.
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    /** The account signs in on another device → told, and the stored session is dropped. */
    @Test
    public void signedOutWhenLoggedInElsewhere() throws Exception {
        signedInHome("13900000112");
        // Simulates the IM server reporting that the account signed in elsewhere.
        EMClient.getInstance().signedInOnAnotherDevice();
        assertTrue(TestApp.await(() -> toastIs("帐号在其他设备登录,请重新登录！")));
        assertEquals("0", token());
        // The default is -1, so reading 0 shows the id was overwritten with 0 rather than removed.
        assertEquals(0, TokenUtil.getInstance().getInt("id", -1));
    }

    // ---------------------------------------------------------------- rules and error paths

    /** A refused refresh on launch (no session) leads to the login screen. */
    @Test
    public void launchWithoutSessionGoesToLogin() throws Exception {
        // No session is saved, so the refresh is refused and launch falls through to login.
        launch();
        awaitStarted(LoginActivity.class);
    }

    /** An optional update can be ignored, and the launch goes on; settings says when the app is current. */
    @Test
    public void optionalUpdateIgnoredAndSettingsSaysCurrent() throws Exception {
        Backend.Release release = new Backend.Release();
        release.version = "1.1";
        release.description = "小更新";
        release.url = backend.baseUrl() + "/apk/none.apk";
        // The url and md5 are never used, because the update is ignored before any download.
        release.md5 = "0";
        backend.release = release;
        try {
            launch();
            Dialog dialog = awaitDialog();
            assertEquals("普通更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            dialog.findViewById(R.id.tv_ignore).performClick();
            // Ignoring the optional update lets the launch carry on to login.
            awaitStarted(LoginActivity.class);
        } finally {
            backend.release = null;
        }

        // The settings screen needs a signed-in user; with backend.release now null, the version
        // check reports the app as current.
        TestApp.signIn("13900000121");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.rl_setting_version);
        assertTrue(TestApp.await(() -> toastIs("已经是最新版本！")));
    }

    /** The SMS screen refuses without the agreement, and a wrong code is refused by the server. */
    @Test
    public void smsLoginRefusals() throws Exception {
        // Opened without ticking the agreement box, so the first code request must be refused.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phone, "13900000122");
        click(login, R.id.btn_get_vcode);
        TestApp.idle();
        assertTrue(toastIs("请先阅读并同意用户许可注册使用协议！"));
        // No code may reach the backend while the agreement is unticked.
        assertNull(backend.smsCode("13900000122"));

        ((CheckBox) login.findViewById(R.id.rb_accept_user)).setChecked(true);
        Thread.sleep(1100); // the button lets one tap a second through
        String code = requestSmsCode(login, "13900000122");
        // Picks a code that differs from the real one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        type(login, R.id.et_vcode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_vcode_login);
        assertTrue(TestApp.await(() -> toastIs("验证码错误")));
        // A refused code keeps the login screen open.
        assertFalse(login.isFinishing());
    }

    /** Password login: empty fields and a wrong password are refused. */
    @Test
    public void passwordLoginRefusals() throws Exception {
        backend.newUser("13900000123").password = "secret123";
        LoginActivity login = loginScreen();
        click(login, R.id.tv_pwd_login);
        TestApp.idle();
        type(login, R.id.et_user, "13900000123");
        // An empty password is refused on the device before any request.
        type(login, R.id.et_pwd, "");
        click(login, R.id.btn_login);
        assertTrue(toastIs("请输入账号密码"));

        // Without the pause the second tap would fall in the same second and be dropped.
        Thread.sleep(1100); // the button lets one tap a second through
        type(login, R.id.et_pwd, "wrong-pass");
        click(login, R.id.btn_login);
        assertTrue(TestApp.await(() -> toastIs("账号或密码错误")));
        assertFalse(login.isFinishing());
    }

    /** The new password must be 6–18 characters and typed the same twice. */
    @Test
    public void passwordResetRules() throws Exception {
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
        type(forget, R.id.et_fp_phone, "13900000124");
        type(forget, R.id.et_verify_code, "123456");
        // "12345" is five characters, one short of the six-character minimum.
        type(forget, R.id.et_new_password, "12345");
        type(forget, R.id.et_repeat_pwd, "12345");
        click(forget, R.id.btn_submit);
        assertTrue(toastIs("密码长度为6-18位！"));

        // Waits past the button's one-second tap window so the second submit is not dropped.
        Thread.sleep(1100);
        // Both values are seven characters, inside the 6–18 range, so only the mismatch can be
        // refused.
        type(forget, R.id.et_new_password, "abcdef1");
        type(forget, R.id.et_repeat_pwd, "abcdef2");
        click(forget, R.id.btn_submit);
        assertTrue(toastIs("两次密码不一致！"));
        assertFalse(forget.isFinishing());
    }

    /** A wrong code on the phone-binding code page marks the code as wrong. */
    @Test
    public void wrongBindingCodeIsMarked() throws Exception {
        // The type 5 bean is built by hand, as the bind screen would pass it, so this screen can
        // be tested alone.
        LoginBean bean = new LoginBean();
        bean.setType(5);
        bean.setMobile("13900000125");
        Map<String, Object> info = new HashMap<>();
        info.put("openid", "wx-openid-125");
        bean.setInfo(info);
        Intent intent = new Intent(app(), InputVerificationActivity.class).putExtra("bean", bean);
        InputVerificationActivity verify = open(InputVerificationActivity.class, intent);
        // "999999" was never sent for this number, so the server refuses it.
        codeField(verify).setText("999999");
        assertTrue(TestApp.await(() -> verify.findViewById(R.id.tv_verification_error).getVisibility() == View.VISIBLE));
        // A refused code must create no account for the number.
        assertNull(backend.userByMobile("13900000125"));
    }

    /** An expired access token with a live refresh token is refreshed quietly. */
    @Test
    public void expiredAccessTokenIsRefreshed() throws Exception {
        ActivityController<HomeActivity> home = signedInHome("13900000126");
        String old = token();
        synchronized (backend) {
            // Only the access token is removed; the refresh token stays valid, so the next call
            // can renew the session.
            backend.tokens.remove(old);
        }
        click(home.get(), R.id.ll_drawer_sign_in);
        // The stored token changing shows a refresh happened without any screen change.
        assertTrue(TestApp.await(() -> !old.equals(token())));
        synchronized (backend) {
            assertEquals(backend.userByMobile("13900000126").id, (int) backend.tokens.get(token()));
        }
        // The expired-session flag stays false because the refresh succeeded.
        assertFalse(HomeActivity.isTokenOut);
    }

    /** Leaving a screen sends its visit to the operation log with the fields BaseActivity filled. */
    @Test
    public void leavingAScreenLogsTheVisit() throws Exception {
        int before;
        synchronized (backend) {
            // Logs written earlier in the process are counted so only this test's entries are
            // searched.
            before = backend.operationLogs.size();
        }
        ActivityController<FailVCodeActivity> help = Robolectric.buildActivity(FailVCodeActivity.class).setup();
        help.pause().stop().destroy();
        assertTrue(TestApp.await(() -> {
            synchronized (backend) {
                for (Map<String, String> log : backend.operationLogs.subList(before, backend.operationLogs.size())) {
                    // A visit entry must carry os "1" and both ss and ee set.
                    if ("1".equals(log.get("os")) && log.get("ss") != null && log.get("ee") != null) {
                        return true;
                    }
                }
                return false;
            }
        }));
    }

    /** The inner field of the 6-digit code view. */
    private static EditText codeField(Activity activity) {
        // The 6-digit view's own id points at a container, so the EditText inside is found by
        // searching its children.
        return findEditText(activity.findViewById(R.id.et_input_verification));
    }

    private static EditText findEditText(View view) {
        // Searches depth first in child order and returns the first EditText found, or null when
        // the subtree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
