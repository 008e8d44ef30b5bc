/*
 * Exercises the settings screens end to end under Robolectric. Each test signs a user in against
 * the in-process Backend, opens HomeActivity and follows its drawer into SettingActivity, drives
 * the screens through their own views, and then checks what they show or start and what the
 * Backend, the TokenUtil preferences, the TbAccount rows or the EMClient session now hold. The
 * click helper drains the main looper after each click, so the next assertion sees the click's
 * posted work. tap also waits out a button's throttle. assertStarted consumes the next started
 * intent, so assertions about started screens must follow the order in which the screens were
 * started.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.database.tb.TbAccount;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.dialog.UserMoreDialog;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.ui.settings.AccountCancellationActivity;
import com.caltavio.ark.ui.settings.CancellationResultActivity;
import com.caltavio.ark.ui.settings.ChangeAccountActivity;
import com.caltavio.ark.ui.settings.FontSizeActivity;
import com.caltavio.ark.ui.settings.SettingActivity;
import com.caltavio.ark.util.AppUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.ark.util.VibrateUtil;
import com.caltavio.ark.util.VoiceUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings jobs: each from HomeActivity's drawer into SettingActivity, signed in against
 * the backend stand-in, driven through the screens' own views.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The Backend from TestApp. Tests seed it (users, passwords, social profiles, routes) before
     * acting, and read it back afterwards to see what a screen's request changed.
     */
    private Backend backend;

    /**
     * Each test starts signed out of IM, so the wait in openSettings for isLoggedInBefore to
     * become true only passes once home has signed this test's user in.
     */
    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
        // the IM stand-in and the app's flags are process-wide: start each job signed out of IM
        EMClient.getInstance().logout(true);
        // Reset so that the IM_STATUS check in the add-account test sees a value set during that
        // test.
        ArkApplication.IM_STATUS = false;
    }

    // ---- the jobs ----

    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        SettingActivity settings = openSettings("13800001301");
        // The token is captured before logging out, so the check below can show that the server
        // dropped this exact session.
        String token = TokenUtil.getInstance().getString("token", "");
        // The IM session exists before the logout, so the later false result shows the logout
        // ended it.
        assertTrue(EMClient.getInstance().isLoggedInBefore());
        // home's start-up requests answer first: one refused after the logout would renew the session
        TestApp.idle();

        click(settings, R.id.btn_setting_logout);

        // The logout answers asynchronously; the screen finishes only after that answer.
        assertTrue(TestApp.await(settings::isFinishing));
        assertStarted(settings, LoginActivity.class);
        assertFalse(backend.tokens.containsKey(token));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // The normal logout writes "0" for the token and -1 for the id. The defaults passed here
        // differ from both, so a missing key would fail these checks.
        assertEquals("0", TokenUtil.getInstance().getString("token", ""));
        assertEquals(-1, TokenUtil.getInstance().getInt("id", 0));
    }

    @Test
    public void addAnAccountThenSwitchBackToTheStoredOne() throws Exception {
        SettingActivity settings = openSettings("13800001401");
        // Kept so the first account's row can be found again after a second account has been
        // stored.
        int first = userId("13800001401");

        // "添加新的账号": IM signs out and the login screen opens
        ChangeAccountActivity accounts = openChangeAccount(settings);
        ListView list = accounts.findViewById(R.id.lv_account);
        // With one stored account the list has two rows, and row 1 is the one that opens login.
        assertEquals(2, list.getAdapter().getCount());
        // The row is built through the adapter's getView rather than taken from the laid-out list,
        // so its click listener is reached without a layout pass.
        row(list, 1).findViewById(R.id.ll_content).performClick();
        TestApp.idle();
        assertStarted(accounts, LoginActivity.class);
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        // The add-account path sets the app-wide IM flag while signing IM out, and setUp cleared
        // that flag.
        assertTrue(ArkApplication.IM_STATUS);

        // the new account signs in; home stores it next to the first one
        settings = openSettings("13800001402");
        // Opening home as the second user adds its TbAccount row next to the first, giving two
        // stored accounts.
        assertEquals(2, TbAccount.listAll(TbAccount.class).size());

        // tap the first account: its refresh token gets a new session and home reopens
        accounts = openChangeAccount(settings);
        list = accounts.findViewById(R.id.lv_account);
        int position = 0;
        // The row order is not fixed, so this scans for the first account's id. The account must
        // be present, or getItem runs past the end and throws.
        while (((TbAccount) list.getAdapter().getItem(position)).getUserId() != first) {
            position++;
        }
        row(list, position).findViewById(R.id.ll_content).performClick();
        // Switching asks the server for a new session from the stored refresh token; the screen
        // finishes only after that answer.
        assertTrue(TestApp.await(accounts::isFinishing));
        assertStarted(accounts, HomeActivity.class);
        // The token now saved locally maps to the first account's id in backend.tokens, which
        // shows the new session belongs to that user.
        assertEquals(Integer.valueOf(first), backend.tokens.get(TokenUtil.getInstance().getString("token", "")));
    }

    @Test
    public void setAPasswordForAnSmsAccount() throws Exception {
        // A user created by SMS sign-in has no password, so the security page offers "去设置", and
        // the form needs only the new password typed twice.
        SettingActivity settings = openSettings("13800001501");
        click(settings, R.id.rl_setting_security);
        assertEquals("去设置", text(settings, R.id.tv_go_update));
        click(settings, R.id.rl_update_pwd);

        type(settings, R.id.et_password, "secret1");
        type(settings, R.id.et_re_password, "secret1");
        click(settings, R.id.btn_checked);

        assertTrue(TestApp.await(settings::isFinishing));
        assertStarted(settings, LoginActivity.class);
        // The Backend stores the plain password, so the typed value can be compared directly.
        assertEquals("secret1", backend.userByMobile("13800001501").password);
    }

    @Test
    public void changeThePassword() throws Exception {
        // The password is seeded before sign-in, so the page offers "去修改" and the form also asks
        // for the current password.
        SettingActivity settings = openSettingsWithPassword("13800001601", "oldpass1");
        click(settings, R.id.rl_setting_security);
        assertEquals("去修改", text(settings, R.id.tv_go_update));
        click(settings, R.id.rl_update_pwd);

        type(settings, R.id.et_password, "oldpass1");
        type(settings, R.id.et_new_password, "newpass1");
        type(settings, R.id.et_re_password, "newpass1");
        click(settings, R.id.btn_checked);

        assertTrue(TestApp.await(settings::isFinishing));
        assertEquals("密码修改成功，需要重新登录", ShadowToast.getTextOfLatestToast());
        assertStarted(settings, LoginActivity.class);
        assertEquals("newpass1", backend.userByMobile("13800001601").password);
    }

    @Test
    public void changeTheBoundPhoneAndSignInWithTheNewOne() throws Exception {
        SettingActivity settings = openSettings("13800001701");
        // Kept to check that signing in with the new number reaches the same account.
        int id = userId("13800001701");
        click(settings, R.id.rl_setting_security);
        click(settings, R.id.rl_phone);
        // The current number is shown inside the label text.
        assertEquals("你当前的手机号13800001701", text(settings, R.id.tv_now_phone));
        click(settings, R.id.btn_update_phone);

        type(settings, R.id.et_new_phone, "13800001702");
        assertEquals("获取验证码", text(settings, R.id.btn_get_vcode));
        click(settings, R.id.btn_get_vcode);
        // The Backend records the last code it sent to each number. The request is asynchronous,
        // so the test waits, then types back whatever code was recorded.
        assertTrue(TestApp.await(() -> backend.smsCode("13800001702") != null));
        type(settings, R.id.et_code, backend.smsCode("13800001702"));
        click(settings, R.id.btn_checked);

        assertTrue(TestApp.await(settings::isFinishing));
        assertStarted(settings, LoginActivity.class);
        // After the change the old number no longer finds any user.
        assertNull(backend.userByMobile("13800001701"));
        // the next sign-in with the new phone reaches the same account
        TestApp.signIn("13800001702");
        // The session from signing in with the new number belongs to the original id.
        assertEquals(Integer.valueOf(id), backend.tokens.get(TokenUtil.getInstance().getString("token", "")));
    }

    @Test
    public void unbindWeChat() throws Exception {
        // The WeChat binding is added before sign-in, so the security page reads the bound state
        // on its first load.
        backend.newUser("13800001801").thirdParty.add("wechat:openid-1801");
        SettingActivity settings = openSettings("13800001801");
        click(settings, R.id.rl_setting_security);
        assertEquals("已绑定微信", text(settings, R.id.tv_bind_third));
        click(settings, R.id.rl_bind_wechat);
        assertEquals("已绑定微信", text(settings, R.id.tv_bind_title));

        // cancelling the confirmation keeps the binding
        click(settings, R.id.btn_checked);
        // clickOn presses the confirmation dialog's cancel button; the single remaining binding
        // shows that nothing was sent.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.btn_cancel);
        TestApp.idle();
        assertEquals(1, backend.userByMobile("13800001801").thirdParty.size());

        click(settings, R.id.btn_checked);
        // btn_check confirms. The unbind request then runs, and the screen ends the session.
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.btn_check);
        assertTrue(TestApp.await(settings::isFinishing));
        assertEquals("解除绑定成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertStarted(settings, LoginActivity.class);
        assertTrue(backend.userByMobile("13800001801").thirdParty.isEmpty());
    }

    @Test
    public void cancelTheAccount() throws Exception {
        SettingActivity settings = openSettings("13800001901");
        // The same Backend.User object is checked afterwards, so the assertions read the fields
        // that the cancellation changed on it.
        Backend.User user = backend.userByMobile("13800001901");
        click(settings, R.id.rl_setting_security);
        click(settings, R.id.rl_account_cancellation);
        // The cancellation screen is only recorded as started; the test builds it itself from that
        // intent.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AccountCancellationActivity.class.getName(), intent.getComponent().getClassName());
        AccountCancellationActivity cancel = Robolectric.buildActivity(AccountCancellationActivity.class, intent).setup().get();
        // Lets the new screen's start-up work finish before its button is pressed.
        TestApp.idle();

        click(cancel, R.id.tv_cancellation);

        assertTrue(TestApp.await(cancel::isFinishing));
        assertStarted(cancel, CancellationResultActivity.class);
        // Cancelling clears the account's mobile and leaves no session token that maps to its id.
        assertNull(user.mobile);
        assertFalse(backend.tokens.containsValue(user.id));
    }

    @Test
    public void privacyRangesAreSavedAndShown() throws Exception {
        SettingActivity settings = openSettings("13800002001");
        click(settings, R.id.rl_setting_privacy);
        // The defaults a fresh account shows for post visibility and for who may message.
        assertEquals("全部", text(settings, R.id.tv_privacy_setting_visible_status));
        assertEquals("所有人", text(settings, R.id.tv_privacy_setting_comment_status));

        click(settings, R.id.rl_privacy_setting_visible);
        // each range is offered under the word the privacy page shows for it
        java.util.ArrayList<View> offered = new java.util.ArrayList<>();
        // Both searches add to the same list, so a count of 2 is what one matching view per row
        // gives.
        settings.findViewById(R.id.rl_privacy_visible_month).findViewsWithText(offered, "三个月", View.FIND_VIEWS_WITH_TEXT);
        settings.findViewById(R.id.rl_privacy_visible_year).findViewsWithText(offered, "最近半年", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, offered.size());
        click(settings, R.id.rl_privacy_visible_year);
        // Choosing a row moves the check mark to it and hides the mark on "all".
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_privacy_visible_year).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.iv_privacy_visible_all).getVisibility());
        click(settings, R.id.iv_privacy_visible_back);
        // Going back shows the chosen range's label on the privacy page.
        assertEquals("最近半年", text(settings, R.id.tv_privacy_setting_visible_status));

        click(settings, R.id.rl_privacy_setting_private_letter);
        click(settings, R.id.rl_privacy_get_fans);
        click(settings, R.id.iv_privacy_get_back);
        assertEquals("粉丝", text(settings, R.id.tv_privacy_setting_comment_status));
        // Both stored codes are 2: one for the fans-only message option, one for the half-year
        // range. The default of 0 makes a missing key fail.
        assertEquals(2, TokenUtil.getInstance().getInt("msg_type", 0));
        assertEquals(2, TokenUtil.getInstance().getInt("visible_type", 0));
    }

    @Test
    public void displayPreferencesAreSavedAndReadBack() throws Exception {
        SettingActivity settings = openSettings("13800002101");
        click(settings, R.id.rl_setting_common);

        // the remark switch decides what RemarksUtil shows for a user with a remark name
        WeiBoBean.DataBean.ListsBean.UserBean friend = new Gson().fromJson(
                "{\"id\":7,\"userProfile\":{\"nickname\":\"王五\",\"remarkName\":\"老王\"}}",
                WeiBoBean.DataBean.ListsBean.UserBean.class);
        CompoundButton remarks = settings.findViewById(R.id.sw_common_setting_remarks);
        // Setting the switch on stores the preference that RemarksUtil reads, so the remark name
        // "老王" is shown.
        remarks.setChecked(true);
        assertEquals("老王", RemarksUtil.getUsernameText(friend));
        // performClick toggles the switch off, and RemarksUtil then falls back to the nickname
        // "王五".
        remarks.performClick();
        assertFalse(remarks.isChecked());
        assertEquals("王五", RemarksUtil.getUsernameText(friend));

        click(settings, R.id.rl_common_setting_pic);
        click(settings, R.id.rl_pic_setting_hd);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_pic_setting_hd).getVisibility());
        click(settings, R.id.iv_pic_setting_back);
        // Leaving the picture page shows the chosen size's label on the common page.
        assertEquals("高清", text(settings, R.id.tv_common_setting_pic_size));

        click(settings, R.id.rl_common_setting_language);
        click(settings, R.id.rl_multi_language_english);
        click(settings, R.id.iv_multi_language_back);
        assertEquals("English", text(settings, R.id.tv_common_setting_language));
        // the switch shows the stored choice when the page is built again
        assertFalse(((CompoundButton) settings.findViewById(R.id.sw_common_setting_remarks)).isChecked());
    }

    @Test
    public void fontSizeIsAppliedToTheScreensFromSettingsAndTheMoreMenu() throws Exception {
        SettingActivity settings = openSettings("13800002201");
        click(settings, R.id.rl_setting_common);
        assertEquals("标准", text(settings, R.id.tv_common_setting_font_size));
        click(settings, R.id.rl_common_setting_font_size);
        // Opening the font page finishes settings and starts FontSizeActivity in its place.
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(FontSizeActivity.class.getName(), intent.getComponent().getClassName());
        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, intent).setup().get();

        click(font, R.id.rl__font_size_largest);
        // The largest size applies a font scale of 1.3 to the application's configuration.
        assertEquals(1.3f, RuntimeEnvironment.getApplication().getResources().getConfiguration().fontScale, 0.001f);
        click(font, R.id.iv_font_size_back);

        intent = shadowOf(font).getNextStartedActivity();
        // Going back starts SettingActivity again with a fragment extra, so it reopens on the
        // common page.
        assertEquals("commonSettingFragment", intent.getStringExtra("fragment"));
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        TestApp.idle();
        // The rebuilt page reads the stored size back and shows "特大".
        assertEquals("特大", text(again, R.id.tv_common_setting_font_size));
        assertEquals(1.3f, again.getResources().getConfiguration().fontScale, 0.001f);

        // "字体大小" in a user's "more" menu: the seek bar's step is stored and applied
        WeiBoBean.DataBean.ListsBean.UserBean me = new Gson().fromJson("{\"id\":1}", WeiBoBean.DataBean.ListsBean.UserBean.class);
        // The dialog is shown on the rebuilt settings screen for a user parsed with only an id.
        new UserMoreDialog(again, UserDetailActivity.class, me, 0, true).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_user_font_size).performClick();
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.sb_font_size);
        // The seek bar starts at the stored step: progress 4 is the largest size chosen above
        // (scale 1.3). Moving it to 0 gives a stored font_size of 0 and a scale of 0.9.
        assertEquals(4, bar.getProgress());
        bar.setProgress(0);
        // setProgress does not end a drag, so the listener's stop-tracking callback is called
        // directly, as a finished drag would call it; the store and apply happen there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // A default of 1 makes a missing key fail the check.
        assertEquals(0, TokenUtil.getInstance().getInt("font_size", 1));
        assertEquals(0.9f, RuntimeEnvironment.getApplication().getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void soundAndVibrationSwitches() throws Exception {
        SettingActivity settings = openSettings("13800002301");
        click(settings, R.id.rl_setting_common);
        click(settings, R.id.rl_common_setting_voice);

        // the phone's notification sound, which the sound switch plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        CompoundButton vibrate = settings.findViewById(R.id.sw_voice_setting_vibrate);
        CompoundButton sound = settings.findViewById(R.id.sw_voice_setting_msg);
        // Vibration starts off for a fresh account.
        assertFalse(vibrate.isChecked());
        // Each performClick flips its switch once and stores the new state.
        vibrate.performClick();
        sound.performClick();

        // The static flags reflect the switches at once.
        assertTrue(VibrateUtil.canVibrate());
        assertTrue(VoiceUtil.canNotice());
        // read back where the app reads them at start
        VibrateUtil.initCanVibrate();
        VoiceUtil.initCanNotice();
        assertTrue(VibrateUtil.canVibrate() && VoiceUtil.canNotice());
        // the test buzz after switching vibration on
        assertEquals(100L, shadowOf((android.os.Vibrator) settings.getSystemService(android.content.Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    @Config(qualifiers = "h1200dp") // a phone tall enough to show the picker's rows
    public void blacklistRemoveAndAddFromFans() throws Exception {
        SettingActivity settings = openSettings("13800002401");
        // The signed-in user's id, used to seed that user's blacklist, fans and remarks in the
        // Backend.
        int me = userId("13800002401");
        Backend.User blocked = backend.newUser("13800002402");
        Backend.User fan = backend.newUser("13800002403");
        // One blocked user, so the blacklist page opens with one remove button.
        backend.social.profile(me).blacklist.add(blocked.id);
        // The fan follows the signed-in user, which places them in the picker's list.
        backend.social.profile(fan.id).follows.put(me, 0);
        // a picture of its own: a picture already in Glide's memory would be delivered during the
        // picker's layout, and IAddUserAdapter's notifyItemChanged then throws (not a settings part)
        backend.social.profile(fan.id).avatar = Backend.PUBLIC + "/img/fan-" + fan.id + ".png";
        // a fan I gave an empty remark, whom the server refuses to block
        Backend.User refused = backend.newUser("13800002404");
        backend.social.profile(refused.id).follows.put(me, 0);
        backend.social.profile(refused.id).avatar = Backend.PUBLIC + "/img/fan-" + refused.id + ".png";
        // An empty remark name is stored for this fan; the route override below refuses the
        // request to block them.
        backend.social.profile(me).remarks.put(refused.id, "");

        click(settings, R.id.rl_setting_blacklist);
        RecyclerView rows = settings.findViewById(R.id.rv_blacklist);
        // The page loads asynchronously; the wait ends once a row with a remove button exists.
        assertTrue(TestApp.await(() -> rows.getAdapter() != null && rows.findViewById(R.id.btn_remove_blacklist) != null));

        // remove the blocked user
        rows.findViewById(R.id.btn_remove_blacklist).performClick();
        // Removing sends the request; the wait ends when the server's blacklist is empty.
        assertTrue(TestApp.await(() -> backend.social.profile(me).blacklist.isEmpty()));

        // the picker left with no one chosen adds no one and leaves no waiting dialog
        click(settings, R.id.ll_blacklist_add);
        // Only the request intent is needed here: the result is delivered back to settings by
        // hand, pairing this intent with the picker's result.
        ShadowActivity.IntentForResult none = shadowOf(settings).getNextStartedActivityForResult();
        AddUserActivity empty = Robolectric.buildActivity(AddUserActivity.class, none.intent).setup().get();
        click(empty, R.id.tv_add_user_check);
        assertTrue(TestApp.await(empty::isFinishing));
        // Robolectric does not route results between activities built by hand, so the picker's
        // result code and intent are passed to settings here.
        shadowOf(settings).receiveResult(none.intent, shadowOf(empty).getResultCode(), shadowOf(empty).getResultIntent());
        TestApp.idle();
        // The private "dialog" field is read by reflection to check that no loading dialog stays
        // open after an empty pick.
        assertFalse(((android.app.Dialog) ReflectionHelpers.getField(settings, "dialog")).isShowing());

        // add a fan through the user picker
        click(settings, R.id.ll_blacklist_add);
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The tag tells AddUserActivity which flow it serves; the share flow uses "Share".
        assertEquals("Blacklist", request.intent.getStringExtra("tag"));
        AddUserActivity picker = Robolectric.buildActivity(AddUserActivity.class, request.intent).setup().get();
        RecyclerView fans = picker.findViewById(R.id.rv_add_user_list);
        // The fans arrive asynchronously, and rowNamed lays the list out again on each check.
        assertTrue(TestApp.await(() -> rowNamed(fans, fan.nickname) != null));
        rowNamed(fans, fan.nickname).findViewById(R.id.ll_add_item_all).performClick();
        assertTrue(TestApp.await(() -> rowNamed(fans, refused.nickname) != null));
        rowNamed(fans, refused.nickname).findViewById(R.id.ll_add_item_all).performClick();
        click(picker, R.id.tv_add_user_check);
        assertTrue(TestApp.await(picker::isFinishing));

        // The original handler is kept so that the override can delegate to it and be restored.
        Backend.Handler operate = backend.routes.get("/api/user/operate");
        try {
            // Requests for the refused fan's id get an error answer; every other request reaches
            // the original handler.
            backend.routes.put("/api/user/operate", req -> req.json().get("id").getAsInt() == refused.id
                    ? Backend.fail(1, "服务器繁忙") : operate.handle(req));
            shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            // The failure toast names the refused fan, while the other fan is still blacklisted.
            assertTrue(TestApp.await(() -> ("拉黑" + refused.nickname + "失败").equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(TestApp.await(() -> backend.social.profile(me).blacklist.contains(fan.id)));
        } finally {
            // Restored in finally, so later tests get the original route even if an assertion
            // above fails.
            backend.routes.put("/api/user/operate", operate);
        }
        // The list reloads after adding; the wait ends once a row with a name is laid out.
        assertTrue(TestApp.await(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewById(R.id.tv_item_blacklist_name) != null));
        assertEquals(fan.nickname, ((TextView) rows.findViewById(R.id.tv_item_blacklist_name)).getText().toString());
    }

    @Test
    public void aboutShowsVersionAndOpensTheAgreements() throws Exception {
        SettingActivity settings = openSettings("13800002501");
        // The settings page shows the version name that AppUtil reads for the app.
        assertEquals(AppUtil.getInstance().getVersionName(settings), text(settings, R.id.tv_setting_version));
        click(settings, R.id.rl_setting_about);

        click(settings, R.id.rl_about_user_agreement);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        // Each agreement opens AgreementActivity with a URL that ends in its own page route.
        assertTrue(intent.getStringExtra("url").endsWith("#/pages/yhxy"));
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        // The agreement screen takes its toolbar title from the intent.
        assertEquals("用户使用协议", text(agreement, R.id.toolbar_agreement_title));

        click(settings, R.id.rl_about_privacy);
        intent = shadowOf(settings).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").endsWith("#/pages/yhys"));
        assertEquals("隐私政策", intent.getStringExtra("title"));

        click(settings, R.id.iv_about_back);
        // Back from the about page returns to the main settings page, where the logout button is
        // present.
        assertNotNull(settings.findViewById(R.id.btn_setting_logout));
    }

    // ---- rules and error paths ----

    @Test
    public void passwordRulesRefuseBadInputAndAWrongOldPassword() throws Exception {
        SettingActivity settings = openSettingsWithPassword("13800002601", "oldpass1");
        click(settings, R.id.rl_setting_security);
        click(settings, R.id.rl_update_pwd);

        // With an empty form the first rule checked is the current password.
        tap(settings, R.id.btn_checked);
        assertEquals("请填写您现在的密码", ShadowToast.getTextOfLatestToast());

        type(settings, R.id.et_password, "oldpass1");
        type(settings, R.id.et_new_password, "abc");
        type(settings, R.id.et_re_password, "abc");
        tap(settings, R.id.btn_checked);
        // "abc" has 3 characters, which is outside the 6 to 18 range.
        assertEquals("密码长度为6-18位", ShadowToast.getTextOfLatestToast());

        type(settings, R.id.et_new_password, "newpass1");
        type(settings, R.id.et_re_password, "newpass2");
        tap(settings, R.id.btn_checked);
        // Matching lengths but different entries fail the repeat check.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(settings, R.id.et_password, "wrongold");
        type(settings, R.id.et_re_password, "newpass1");
        tap(settings, R.id.btn_checked);
        // Input that passes every local rule goes to the server, which compares the old password.
        // The toast comes back asynchronously.
        assertTrue(TestApp.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(settings.isFinishing());
        // A refused change leaves the stored password as it was.
        assertEquals("oldpass1", backend.userByMobile("13800002601").password);
    }

    @Test
    public void phoneChangeRefusesABadNumberAWrongCodeAndATakenNumber() throws Exception {
        // Created first, so the target number already belongs to another account.
        backend.newUser("13800002702");
        SettingActivity settings = openSettings("13800002701");
        click(settings, R.id.rl_setting_security);
        click(settings, R.id.rl_phone);
        click(settings, R.id.btn_update_phone);

        type(settings, R.id.et_new_phone, "12345");
        tap(settings, R.id.btn_get_vcode);
        // "12345" has 5 digits and is refused before any code is requested.
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());

        // the code goes to a number that already has an account; the button counts down
        type(settings, R.id.et_new_phone, "13800002702");
        tap(settings, R.id.btn_get_vcode);
        assertTrue(TestApp.await(() -> backend.smsCode("13800002702") != null));
        // After a code is sent, the button is disabled and shows a countdown that begins with
        // "剩余".
        assertFalse(settings.findViewById(R.id.btn_get_vcode).isEnabled());
        assertTrue(text(settings, R.id.btn_get_vcode).startsWith("剩余"));
        String code = backend.smsCode("13800002702");
        // Picks a code that differs from the real one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        type(settings, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(settings, R.id.btn_checked);
        assertTrue(TestApp.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));

        // the right code for a taken number is refused too
        type(settings, R.id.et_code, code);
        tap(settings, R.id.btn_checked);
        // Even with the right code, a number that another account holds is refused.
        assertTrue(TestApp.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(settings.isFinishing());
        // The signed-in user still holds the original number.
        assertEquals("13800002701", backend.users.get(TokenUtil.getInstance().getInt("id", 0)).mobile);
    }

    @Test
    public void expiredSessionsStillSignOutLocally() throws Exception {
        // logging out after the server has dropped the session still leaves the app signed out
        SettingActivity settings = openSettings("13800002801");
        // Dropping every server session makes the logout request fail on the server side.
        backend.tokens.clear();
        click(settings, R.id.btn_setting_logout);
        assertTrue(TestApp.await(settings::isFinishing));
        assertStarted(settings, LoginActivity.class);
        // This path writes 0 for the id, not the -1 of a normal logout; the default of -1 tells
        // the two apart.
        assertEquals(0, TokenUtil.getInstance().getInt("id", -1));
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }

    @Test
    public void switchingToAnAccountWhoseSessionEndedAsksToSignInAgain() throws Exception {
        openSettings("13800002901");
        // A stored account whose refresh token the Backend does not know, saved so the account
        // list shows it.
        TbAccount stale = new TbAccount();
        stale.setUserId(999);
        stale.setUsername("13800002999");
        stale.setNickName("旧账号");
        stale.setRefreshToken("no-such-refresh-token");
        stale.setType(0);
        stale.save();
        // A fresh settings screen built directly, so its account list is read after the stale row
        // was saved.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ChangeAccountActivity accounts = openChangeAccount(settings);
        ListView list = accounts.findViewById(R.id.lv_account);
        int position = 0;
        // Scans for the stale account's row, since its position in the list is not fixed.
        while (((TbAccount) list.getAdapter().getItem(position)).getUserId() != 999) {
            position++;
        }
        row(list, position).findViewById(R.id.ll_content).performClick();
        assertTrue(TestApp.await(accounts::isFinishing));
        // A refused refresh clears the id to 0 and sends the user back to login with this message.
        assertEquals("身份验证已过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertStarted(accounts, LoginActivity.class);
        assertEquals(0, TokenUtil.getInstance().getInt("id", -1));
    }

    // ---- helpers ----

    /** Signs in, opens home (which stores the profile) and its drawer's settings entry. */
    private SettingActivity openSettings(String mobile) throws Exception {
        TestApp.signIn(mobile);
        // Read after signing in, so the Backend has the user for this number.
        int id = userId(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Home loads the profile and signs IM in asynchronously; settings opens only after both
        // have happened.
        assertTrue("home stored the profile", TestApp.await(() -> TokenUtil.getInstance().getInt("id", 0) == id
                && EMClient.getInstance().isLoggedInBefore()));
        home.findViewById(R.id.ll_drawer_setting).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Drains the main looper so settings' start-up work has run before the test clicks.
        shadowOf(getMainLooper()).idle();
        return settings;
    }

    private SettingActivity openSettingsWithPassword(String mobile, String password) throws Exception {
        // newUser creates the account with the password before sign-in, so the security page reads
        // it as having one.
        backend.newUser(mobile).password = password;
        return openSettings(mobile);
    }

    private ChangeAccountActivity openChangeAccount(SettingActivity settings) {
        click(settings, R.id.btn_change_account);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeAccountActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChangeAccountActivity.class, intent).setup().get();
    }

    private int userId(String mobile) {
        return backend.userByMobile(mobile).id;
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row view for the position.
        return list.getAdapter().getView(position, null, list);
    }

    /** The list row whose name shows the text, or null. */
    private static View rowNamed(RecyclerView list, String name) {
        // lays out the rows that have come, as the next frame would
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Without this layout pass, rows that arrived after the last frame would have no child
        // views to search.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children with a tv_add_item_name label are compared; others are skipped.
            TextView label = list.getChildAt(i).findViewById(R.id.tv_add_item_name);
            if (label != null && name.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** A tap on a button that takes one tap per 300 ms (RxView throttleFirst), after that time. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // 350 ms is longer than the 300 ms throttle window, so the click is not swallowed after an
        // earlier tap.
        Thread.sleep(350);
        click(activity, id);
    }

    private static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message names the resource entry, so a failure says which view was missing.
        assertNotNull("view on screen: " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        // Runs the work the click posted before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // Each call consumes one started intent, so a later call sees the next screen in start
        // order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
