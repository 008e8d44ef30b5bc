/*
 * Each test signs in as a new account, seeds relations and posts straight into the backend's
 * `social` maps, then drives the profile, follow, group, remark, block, report, sign-in and drawer
 * screens and checks both what is shown and what the backend stored. `signIn` resets the
 * `EventBus` default instance and loads the user's detail first, the way the home screen would.
 * Every activity is started through `start`, so `closeScreens` can destroy it afterwards and its
 * event subscribers do not hear the next test. Screen text is read with `texts`, which measures
 * and lays out the tree first so that list rows exist. Backend routes are swapped for failing
 * handlers only inside try/finally blocks, so later tests get the real handler back.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.MedalWallActivity;
import com.caltavio.ark.ui.home.MyLikeActivity;
import com.caltavio.ark.ui.home.RecommendCodeActivity;
import com.caltavio.ark.ui.home.SearchUserActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.ui.user.FriendsActivity;
import com.caltavio.ark.ui.user.MyFriendActivity;
import com.caltavio.ark.ui.user.UserInformationActivity;
import com.caltavio.ark.ui.user.UserReportActivity;
import com.caltavio.ark.ui.wallet.WalletActivity;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile and relations: each job driven from its screen, signed in as a new
 * user, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * One counter serves both the signed-in user (prefix 1370000) and the extra users (prefix
     * 1360000), so no two mobiles repeat within a run. For example, counter 0 gives "13700000000"
     * and the next `user` call gives "13600000001".
     */
    private static int nextMobile = 0;
    /**
     * Posts put straight into `social.posts` get ids counted from here. The field is static, so
     * ids keep rising across tests and never reuse a key.
     */
    private static int nextPost = 900000;

    /**
     * Set fresh in `signIn` before each test. `me` is the account the screens act as.
     */
    private Backend backend;
    private Social social;
    private Backend.User me;

    @Before
    public void signIn() throws Exception {
        // a fresh start has an empty event bus: screens other test classes left open don't hear this one's events
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        // Nulling `EventBus`'s default instance makes the next `getDefault()` build a new bus.
        // Subscribers registered by screens of earlier test classes are then no longer reachable.
        bus.setAccessible(true);
        bus.set(null, null);
        backend = TestApp.backend();
        social = backend.social;
        // `%04d` pads to four digits; the counter then keeps making new numbers, just longer ones
        // once it passes 9999.
        String mobile = String.format("1370000%04d", nextMobile++);
        TestApp.signIn(mobile);
        me = backend.userByMobile(mobile);
        // what HomeActivity does on start: my detail (stored as the login user) and my id saved
        Object[] done = new Object[1];
        // User id 0 asks for the signed-in user's own detail, matching what the home screen
        // requests on start.
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                done[0] = response;
            }

            @Override
            public void fail(String meg) {
                // A failure stores its message, so the wait ends and the assertion below prints
                // the message instead of timing out silently.
                done[0] = meg;
            }
        });
        TestApp.await(() -> done[0] != null);
        assertTrue(String.valueOf(done[0]), done[0] instanceof UserDetail);
        // The id is saved and then committed with `conmit`, because screens read "id" from
        // `TokenUtil` to tell the user's own pages and content apart from others'.
        TokenUtil.getInstance().saveInt("id", me.id);
        TokenUtil.getInstance().conmit();
    }

    // ---- helpers ----

    private Backend.User user(String nickname) {
        // Created only in the backend and never signed in, so the test account stays the one the
        // app uses.
        Backend.User u = backend.newUser(String.format("1360000%04d", nextMobile++));
        u.nickname = nickname;
        return u;
    }

    /**
     * Builds a post with only a "content" field, the current time and the author's id, and stores
     * it without going through the app.
     */
    private Social.Post post(Backend.User author, String content) {
        Social.Post p = new Social.Post();
        p.id = nextPost++;
        p.userId = author.id;
        p.time = System.currentTimeMillis();
        p.fields = new JsonObject();
        p.fields.addProperty("content", content);
        // The put holds the backend's lock, the same one the tests take when they change `social`
        // maps, so it doesn't interleave with other code that locks the backend.
        synchronized (backend) {
            social.posts.put(p.id, p);
        }
        return p;
    }

    private static void like(Social.Post p, Backend.User who) {
        // Op type 0 holds this file's likes, keyed by the liker's id in a `LinkedHashMap` that
        // keeps insertion order. A second like by the same user replaces the entry rather than
        // adding one.
        p.ops.computeIfAbsent(0, k -> new java.util.LinkedHashMap<>()).put(who.id, new long[]{1, 0, 0});
    }

    /**
     * Static and cleared after each test, so it only ever holds the current test's screens.
     */
    private static final List<org.robolectric.android.controller.ActivityController<?>> started = new ArrayList<>();

    /**
     * The controller is recorded before `setup()`, so a screen whose setup throws is still closed
     * in `closeScreens`.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    /** the screens of a test are closed after it, so none of them hears the next test's events */
    @After
    public void closeScreens() throws Exception {
        // lets what the last tap posted run (ButterKnife takes no tap until then)
        TestApp.idle();
        // Each screen goes through pause, stop and destroy in that order, so it runs its normal
        // teardown, such as unregistering from the event bus.
        for (org.robolectric.android.controller.ActivityController<?> controller : started) {
            // A screen the test already finished can throw when it is stepped again; that is
            // ignored so the other screens still close.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        // Without this, the next test would try to tear down screens that are already destroyed.
        started.clear();
    }

    /** the next screen the activity started, after any it started on its own before */
    private static Intent clickStarts(Activity a, int viewId) {
        // Empties the shadow's queue first, so what is returned is the screen started by this tap,
        // or null if the tap started none.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // started before the tap
        }
        a.findViewById(viewId).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent intent(Class<?> cls) {
        // An explicit intent naming the class, as the app builds for its own screens.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /** all texts shown under the view, laid out first */
    private static String texts(View root) {
        // Measures at 1080 px wide exactly and at most 4000 px high, then lays out. Lists create
        // their rows only during layout, so without this a `RecyclerView` or `ListView` would
        // report no children.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    /**
     * A view that is not `VISIBLE` is skipped with its whole subtree, so GONE tabs and hidden
     * buttons never add text. Texts are joined with '|' in tree order.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * A substring test: a short name matches any shown text that contains it, such as a longer
     * label or a count beside it.
     */
    private static boolean shows(Activity a, String text) {
        return texts(a).contains(text);
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * False when no dialog has been shown or the latest one is closed, so it can be polled before
     * the dialog exists.
     */
    private static boolean dialogShows(String text) {
        Dialog d = latestDialog();
        return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text);
    }

    /**
     * Turns a failed wait into an assertion failure named by `what`.
     */
    private static void await(java.util.concurrent.Callable<Boolean> condition, String what) throws Exception {
        assertTrue(what, TestApp.await(condition));
    }

    private static void awaitShows(Activity a, String text) throws Exception {
        // The failure message repeats every shown text and the last toast, which usually holds the
        // server's error when a load fails.
        boolean ok = TestApp.await(() -> shows(a, text));
        assertTrue("\"" + text + "\" not in: " + texts(a) + " toast: " + ShadowToast.getTextOfLatestToast(), ok);
    }

    private WeiBoBean.DataBean.ListsBean.UserBean userBean(Backend.User u) throws Exception {
        Object[] done = new Object[1];
        // Reads another user's detail through the app's own model, so the bean has the shape the
        // screens receive.
        new UserModel().requestUserInfo(u.id, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                done[0] = response;
            }

            @Override
            public void fail(String meg) {
                done[0] = meg;
            }
        });
        TestApp.await(() -> done[0] != null);
        // If the request failed, `done[0]` holds a `String` and this cast throws, so callers need
        // a user the backend knows.
        return ((UserDetail) done[0]).getData();
    }

    private Intent userPage(Backend.User u) {
        Intent i = intent(UserDetailActivity.class);
        i.putExtra("userId", u.id);
        // The "user" flag is true only for the signed-in user's own page; the page shows "my"
        // labels for it and "TA" labels otherwise.
        i.putExtra("user", u.id == me.id);
        return i;
    }

    // ---- my summary in the drawer ----

    @Test
    public void drawerShowsMySummaryAndUploadsTheAvatar() throws Exception {
        Backend.User fan = user("粉丝甲");
        Backend.User star = user("明星乙");
        synchronized (backend) {
            // One fan and one follow, plus one post below, so each drawer count should read 1.
            social.profile(fan.id).follows.put(me.id, 0);
            social.profile(me.id).follows.put(star.id, 0);
        }
        post(me, "第一条");
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        TextView fans = home.findViewById(R.id.tv_drawer_fans_count);
        await(() -> "1".equals(fans.getText().toString()), "fan count shown");
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_drawer_follower_count)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_drawer_send_count)).getText().toString());
        assertEquals(me.nickname, ((TextView) home.findViewById(R.id.tv_drawer_user)).getText().toString());
        assertEquals("初入财融", ((TextView) home.findViewById(R.id.tv_drawer_influence_lv)).getText().toString());
        assertNotNull(home.findViewById(R.id.iv_qr).getBackground());
        // the avatar is not on the app's bucket: it is put there and made my avatar
        await(() -> {
            synchronized (backend) {
                return String.valueOf(social.profile(me.id).avatar).contains("arkapp-media");
            }
        }, "avatar moved to the bucket");
        // The key runs from the last '/' to the end, slash included. If the avatar ends in
        // "/a.jpg", the key is "/a.jpg" and some stored object path must end with it.
        String key = social.profile(me.id).avatar.substring(social.profile(me.id).avatar.lastIndexOf('/'));
        boolean stored = false;
        synchronized (backend) {
            for (String path : backend.objects.keySet()) {
                // `|=` keeps `stored` true once any path matches, so the order of the keys does
                // not matter.
                stored |= path.endsWith(key);
            }
        }
        assertTrue("picture put in the bucket: " + key, stored);
    }

    // ---- edit my profile ----

    @Test
    public void editNicknameSexAndIntroduction() throws Exception {
        UserInformationActivity a = start(UserInformationActivity.class, intent(UserInformationActivity.class));
        TextView nickname = a.findViewById(R.id.tv_info_nickname);
        await(() -> me.nickname.equals(nickname.getText().toString()), "profile loaded");

        a.findViewById(R.id.rl_info_nickname).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_add_group)).setText("新昵称");
        d.findViewById(R.id.btn_add_group_check).performClick();
        await(() -> "新昵称".equals(nickname.getText().toString()), "nickname shown");
        // The test reads the backend's `User` object directly, so this checks the saved value, not
        // just the label on screen.
        assertEquals("新昵称", me.nickname);

        a.findViewById(R.id.rl_info_sex).performClick();
        d = latestDialog();
        d.findViewById(R.id.rb_sex_change_girl).performClick();
        d.findViewById(R.id.btn_add_group_check).performClick();
        TextView sex = a.findViewById(R.id.tv_info_sex);
        await(() -> "女".equals(sex.getText().toString()), "sex shown");
        assertEquals("女", social.profile(me.id).sex);

        a.findViewById(R.id.rl_info_intro).performClick();
        // Lets the intro editor open before text is typed into it.
        TestApp.idle();
        ((EditText) a.findViewById(R.id.et_intro)).setText("做投资的");
        a.findViewById(R.id.tv_intro_finish).performClick();
        TextView intro = a.findViewById(R.id.tv_info_intro);
        await(() -> "做投资的".equals(intro.getText().toString()), "intro shown");
        assertEquals("做投资的", social.profile(me.id).introduction);
        // Checked again after the intro save, to show that a later profile save does not overwrite
        // the nickname or sex saved earlier.
        assertEquals("新昵称", me.nickname);
        assertEquals("女", social.profile(me.id).sex);
    }

    @Test
    public void pickAProfession() throws Exception {
        UserInformationActivity a = start(UserInformationActivity.class, intent(UserInformationActivity.class));
        TextView nickname = a.findViewById(R.id.tv_info_nickname);
        await(() -> me.nickname.equals(nickname.getText().toString()), "profile loaded");
        a.findViewById(R.id.rl_info_profession).performClick();
        TestApp.idle();
        androidx.recyclerview.widget.RecyclerView rows = a.findViewById(R.id.rv_profession);
        await(() -> {
            // Each poll lays out the screen so the industry list can create its rows; without the
            // layout the child count would stay 0.
            texts(a);
            return rows.getChildCount() > 0;
        }, "industries listed");
        View first = rows.getChildAt(0);
        // Expands the first industry so its choices are in the flow layout; the first choice is
        // then read and tapped.
        first.findViewById(R.id.rl_item_profession_all).performClick();
        TextView choice = (TextView) ((ViewGroup) first.findViewById(R.id.fl_item_profession)).getChildAt(0);
        String picked = choice.getText().toString();
        choice.performClick();
        // The counter shows how many choices are picked; one tap gives "1".
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_profession_count)).getText().toString());
        a.findViewById(R.id.tv_profession_check).performClick();
        TextView profession = a.findViewById(R.id.tv_info_profession);
        await(() -> picked.equals(profession.getText().toString()), "profession shown");
        assertEquals(1, social.profile(me.id).industry.size());
        // The stored industry entry keeps the picked choice under "second".
        assertEquals(picked, social.profile(me.id).industry.get(0).get("second").getAsString());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        UserInformationActivity a = start(UserInformationActivity.class, intent(UserInformationActivity.class));
        TextView nickname = a.findViewById(R.id.tv_info_nickname);
        await(() -> me.nickname.equals(nickname.getText().toString()), "profile loaded");
        String before = me.nickname;
        a.findViewById(R.id.rl_info_nickname).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_add_group)).setText("   ");
        d.findViewById(R.id.btn_add_group_check).performClick();
        TestApp.idle();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(before, me.nickname);
    }

    @Test
    public void aRefusedSaveIsShown() throws Exception {
        UserInformationActivity a = start(UserInformationActivity.class, intent(UserInformationActivity.class));
        TextView nickname = a.findViewById(R.id.tv_info_nickname);
        await(() -> me.nickname.equals(nickname.getText().toString()), "profile loaded");
        // The real handler is kept so the `finally` block can restore it; otherwise every later
        // test would get the failing route.
        Backend.Handler real = backend.routes.get("/api/user/profile");
        // Every profile save now fails with code 1 and this message, which the screen must show as
        // a toast.
        backend.routes.put("/api/user/profile", req -> Backend.fail(1, "昵称已被占用"));
        try {
            a.findViewById(R.id.rl_info_nickname).performClick();
            Dialog d = latestDialog();
            ((EditText) d.findViewById(R.id.et_add_group)).setText("抢手的名字");
            d.findViewById(R.id.btn_add_group_check).performClick();
            await(() -> "昵称已被占用".equals(ShadowToast.getTextOfLatestToast()), "error shown");
            assertTrue(d.isShowing());
            // The label still shows the stored nickname, so a refused save is not shown as a
            // change.
            assertEquals(me.nickname, nickname.getText().toString());
        } finally {
            backend.routes.put("/api/user/profile", real);
        }
    }

    // ---- a user's page ----

    @Test
    public void userPageShowsHeaderPostsAndLikes() throws Exception {
        Backend.User other = user("张三");
        Social.Post mine = post(other, "我的项目需要融资");
        Backend.User third = user("李四");
        Social.Post liked = post(third, "别人的帖子");
        // The other user likes a third user's post, and the signed-in user likes a different one.
        // Each likes tab must list only its owner's likes.
        like(liked, other);
        like(post(third, "我赞过的帖子"), me);
        UserDetailActivity a = start(UserDetailActivity.class, userPage(other));
        awaitShows(a, "我的项目需要融资");
        String page = texts(a);
        assertTrue(page, page.contains("张三"));
        assertTrue(page, page.contains("TA的点赞"));
        // The posts tab is shown first, so a liked post of someone else is not on the page until
        // the likes tab is opened.
        assertFalse(page, page.contains("别人的帖子"));

        // their likes tab lists the posts they liked, not mine
        a.findViewById(R.id.tv_my_fabulous).performClick();
        awaitShows(a, "别人的帖子");
        assertFalse(texts(a).contains("我赞过的帖子"));

        // my own page: its likes tab lists the posts I liked
        UserDetailActivity own = start(UserDetailActivity.class, userPage(me));
        awaitShows(own, "我的点赞");
        own.findViewById(R.id.tv_my_fabulous).performClick();
        awaitShows(own, "我赞过的帖子");
    }

    // ---- follow and unfollow ----

    @Test
    public void followFromTheUserPageThenUnfollow() throws Exception {
        Backend.User other = user("王五");
        UserDetailActivity a = start(UserDetailActivity.class, userPage(other));
        TextView follow = a.findViewById(R.id.tv_follow);
        await(() -> "关注".equals(follow.getText().toString()), "page loaded");
        follow.performClick();
        Dialog groups = latestDialog();
        // Following first opens a group picker. Confirming without a choice leaves the follow in a
        // group, as the `follows` map shows.
        await(groups::isShowing, "group picker shown");
        groups.findViewById(R.id.btn_group_check).performClick();
        await(() -> "已关注".equals(follow.getText().toString()), "followed shown");
        assertTrue(social.profile(me.id).follows.containsKey(other.id));

        // A second tap on the same button unfollows with no dialog, and the backend entry is
        // removed.
        follow.performClick();
        await(() -> "关注".equals(follow.getText().toString()), "unfollowed shown");
        assertFalse(social.profile(me.id).follows.containsKey(other.id));
    }

    // ---- find people ----

    @Test
    public void followARecommendedUser() throws Exception {
        Backend.User popular = user("推荐的人");
        synchronized (backend) {
            // most followed first: it leads the list
            for (int i = 0; i < 5; i++) {
                social.profile(user("粉丝" + i).id).follows.put(popular.id, 0);
            }
        }
        AddFollowerActivity a = start(AddFollowerActivity.class, intent(AddFollowerActivity.class));
        awaitShows(a, "推荐的人");
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rv_add_follower_interest);
        View row = null;
        // The last row containing the name wins; if none does, `row` stays null and the click
        // below throws.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains("推荐的人")) {
                row = rv.getChildAt(i);
            }
        }
        row.findViewById(R.id.ll_item_friends_follower).performClick();
        await(() -> social.profile(me.id).follows.containsKey(popular.id), "followed");
    }

    /** the phone book: two contacts */
    public static class PhoneBook extends android.content.ContentProvider {
        /**
         * Set by the test before the provider is queried; each row is a display name and a number.
         */
        static String[][] rows = {};

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as created, so Robolectric can register it.
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (String[] row : rows) {
                c.addRow(new Object[]{row[0], row[1]});
            }
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            // Only `query` is used; the other operations do nothing.
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The first visible row whose texts contain the given text. No match throws, naming the text
     * that was looked for.
     */
    private static View row(android.widget.ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void phoneBookFriendsFollowedAndOthersInvited() throws Exception {
        Backend.User friend = user("通讯录好友");
        // The friend's number carries a country prefix and a space, the other number has dashes.
        // The invite check below shows the app keeps digits only: "135-0000-0001" is sent as
        // "13500000001".
        PhoneBook.rows = new String[][]{{"老张", "+86 " + friend.mobile}, {"老李", "135-0000-0001"}};
        // Registered under the contacts authority, so the contacts screen's queries reach
        // `PhoneBook` instead of the system provider.
        Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);

        AddFollowerActivity add = start(AddFollowerActivity.class, intent(AddFollowerActivity.class));
        Intent started = clickStarts(add, R.id.tv_contact_list);
        com.caltavio.ark.ui.home.ContactsActivity a = start(com.caltavio.ark.ui.home.ContactsActivity.class, started);
        // asked for the phone book, the user allows it
        a.findViewById(R.id.btn_open).performClick();
        // The tap must ask for `READ_CONTACTS`; the test then grants it and delivers the result by
        // hand, with the request code the screen checks for.
        assertEquals(android.Manifest.permission.READ_CONTACTS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(1253, new String[]{android.Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        // The contact whose number belongs to a user is shown with that user's nickname, which
        // also shows the "+86 " prefix was dropped when matching.
        awaitShows(a, "财融昵称：通讯录好友");
        android.widget.ListView list = a.findViewById(R.id.lv_contacts);
        // A contact with no account gets an invite button instead of a follow button.
        assertTrue(texts(row(list, "老李")).contains("邀请"));

        row(list, "老张").findViewById(R.id.ll_contacts_follower).performClick();
        await(() -> social.profile(me.id).follows.containsKey(friend.id), "friend followed");
        row(list, "老李").findViewById(R.id.ll_contacts_follower).performClick();
        await(() -> texts(row(list, "老李")).contains("已邀请"), "invited shown");
        // The newest invite is the last one in the list; it must carry the contact's digits and
        // the inviter's id.
        JsonObject invite = social.invites.get(social.invites.size() - 1);
        assertEquals("13500000001", invite.get("mobile").getAsString());
        assertEquals(me.id, invite.get("userId").getAsInt());
    }

    // ---- my follows and fans ----

    @Test
    public void myFollowsByGroupAndMyFans() throws Exception {
        Backend.User followed = user("关注的人");
        Backend.User fan = user("粉我的人");
        synchronized (backend) {
            social.profile(me.id).follows.put(followed.id, 0);
            social.profile(fan.id).follows.put(me.id, 0);
        }
        Intent i = intent(MyFriendActivity.class);
        // "fans" makes the screen open on the fans tab.
        i.putExtra("type", "fans");
        MyFriendActivity a = start(MyFriendActivity.class, i);
        awaitShows(a, "粉我的人");
        // follow the fan back, into the default group
        androidx.recyclerview.widget.RecyclerView fans = a.findViewById(R.id.rv_my_friends_fans);
        View fanRow = null;
        for (int r = 0; r < fans.getChildCount(); r++) {
            if (texts(fans.getChildAt(r)).contains("粉我的人")) {
                fanRow = fans.getChildAt(r);
            }
        }
        fanRow.findViewById(R.id.ll_item_friends_follower).performClick();
        // Following back stores the follow first; the group picker shows afterwards.
        await(() -> social.profile(me.id).follows.containsKey(fan.id), "followed back");
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.GroupDialog, "group picker");
        latestDialog().findViewById(R.id.btn_group_check).performClick();
        await(() -> !latestDialog().isShowing(), "group picked");
        // Group 0 is the default group, which the picker leaves the fan in when confirmed without
        // a choice.
        assertEquals(0, (int) social.profile(me.id).follows.get(fan.id));

        ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.vp_main)).setCurrentItem(0);
        awaitShows(a, "默认分组 （ 2 )");
    }

    @Test
    public void theOlderSingleScreenListsFansAndFollowGroups() throws Exception {
        Backend.User followed = user("旧页关注的");
        Backend.User fan = user("旧页的粉丝");
        synchronized (backend) {
            social.profile(me.id).follows.put(followed.id, 0);
            social.profile(fan.id).follows.put(me.id, 0);
        }
        Intent i = intent(com.caltavio.ark.ui.user.MyFriendsActivity.class);
        i.putExtra("type", "fans");
        Activity a = start(com.caltavio.ark.ui.user.MyFriendsActivity.class, i);
        awaitShows(a, "旧页的粉丝");
        // On this screen the follow groups sit behind a second tab; the default group holds only
        // the one seeded follow.
        a.findViewById(R.id.ll_my_group_follower).performClick();
        awaitShows(a, "默认分组 （ 1 )");
    }

    // ---- another user's follows and fans ----

    @Test
    public void anotherUsersFollowsAndFollowOne() throws Exception {
        Backend.User other = user("他");
        Backend.User hisFollow = user("他关注的");
        synchronized (backend) {
            social.profile(other.id).follows.put(hisFollow.id, 0);
        }
        UserDetailActivity page = start(UserDetailActivity.class, userPage(other));
        await(() -> shows(page, "他"), "page loaded");
        Intent started = clickStarts(page, R.id.ll_detail_follower_count);
        assertEquals(FriendsActivity.class.getName(), started.getComponent().getClassName());
        FriendsActivity a = start(FriendsActivity.class, started);
        awaitShows(a, "他关注的");
        assertTrue(texts(a).contains("他的关注"));

        // Signs in to chat before the follow, so adding the chat contact can succeed; the last
        // wait checks the followed user is then on the chat server's contact list.
        com.caltavio.ark.IMHelper.getIMHelper().imLogin();
        androidx.recyclerview.widget.RecyclerView rows = a.findViewById(R.id.rv_friends);
        // The other user follows only one user, so the first row is that user's.
        View row = rows.getChildAt(0);
        // The row offers a follow, since the signed-in user does not follow this user yet.
        assertTrue(texts(row).contains("关注"));
        row.findViewById(R.id.ll_item_friends_follower).performClick();
        await(() -> social.profile(me.id).follows.containsKey(hisFollow.id), "followed");
        awaitShows(a, "已关注");
        // the followed user becomes a chat contact
        await(() -> com.hyphenate.chat.EMClient.getInstance().contactManager().getAllContactsFromServer()
                .contains(String.valueOf(hisFollow.id)), "chat contact added");
    }

    // ---- follow groups ----

    private static View groupHeader(Activity a, String name) {
        android.widget.ExpandableListView elv = a.findViewById(R.id.elv_my_friends_follower);
        // Lays out the list first so its header views exist. A header is matched by `startsWith`
        // because it shows the group's count after the name.
        texts(a);
        for (int i = 0; i < elv.getChildCount(); i++) {
            TextView title = elv.getChildAt(i).findViewById(R.id.tv_group_item_name);
            if (title != null && title.getText().toString().startsWith(name)) {
                return elv.getChildAt(i);
            }
        }
        throw new AssertionError("no group " + name + " in " + texts(a));
    }

    /** long-presses the group header: the list enters its edit mode */
    private static View editGroup(Activity a, String name) {
        android.widget.ExpandableListView elv = a.findViewById(R.id.elv_my_friends_follower);
        View header = groupHeader(a, name);
        // The long-press listener is called directly with the header's list position and item id,
        // which is what a real long press would pass.
        int pos = elv.getPositionForView(header);
        elv.getOnItemLongClickListener().onItemLongClick(elv, header, pos, elv.getItemIdAtPosition(pos));
        // The header is looked up again after the long press instead of returning the view it
        // started with.
        return groupHeader(a, name);
    }

    @Test
    public void addMoveRenameAndDeleteAFollowGroup() throws Exception {
        Backend.User friend = user("老朋友");
        synchronized (backend) {
            social.profile(me.id).follows.put(friend.id, 0);
        }
        Intent i = intent(MyFriendActivity.class);
        i.putExtra("type", "follower");
        MyFriendActivity a = start(MyFriendActivity.class, i);
        awaitShows(a, "默认分组 （ 1 )");

        // add
        a.findViewById(R.id.ll_user_add_group).performClick();
        Thread.sleep(600); // the button takes the last tap of each half second
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.AddGroupDialog, "add dialog");
        Dialog add = latestDialog();
        ((EditText) add.findViewById(R.id.et_add_group)).setText("同事");
        add.findViewById(R.id.btn_add_group_check).performClick();
        awaitShows(a, "同事 （ 0 )");
        Social.Group group = null;
        // The last group owned by the signed-in user is taken. The account is new, so the group
        // just added is its only one.
        for (Social.Group g : social.groups.values()) {
            if (g.userId == me.id) {
                group = g;
            }
        }
        assertEquals("同事", group.name);

        // move the friend into it (the group picker of a followed user)
        com.caltavio.ark.ui.home.dialog.GroupDialog picker = new com.caltavio.ark.ui.home.dialog.GroupDialog(a, friend.id);
        picker.show();
        androidx.recyclerview.widget.RecyclerView rows = picker.findViewById(R.id.rv_select_group);
        // Two groups, the default one and the new one; row 1 is the new group.
        await(() -> rows.getAdapter().getItemCount() == 2, "groups listed in the picker");
        texts(picker.getWindow().getDecorView());
        rows.getChildAt(1).findViewById(R.id.rl_group_all).performClick();
        picker.findViewById(R.id.btn_group_check).performClick();
        // Copied into an effectively final local so the lambda below can read it.
        int groupId = group.id;
        // Moving the friend stores the new group's id as the value of the follow entry.
        await(() -> social.profile(me.id).follows.get(friend.id) == groupId, "moved");

        // rename
        editGroup(a, "同事").findViewById(R.id.tv_change_group_name).performClick();
        Dialog rename = latestDialog();
        ((EditText) rename.findViewById(R.id.et_update_group)).setText("合伙人");
        rename.findViewById(R.id.btn_update_group_check).performClick();
        awaitShows(a, "合伙人 （ 1 )");
        assertEquals("合伙人", group.name);

        // delete: the friend goes back to the default group
        editGroup(a, "合伙人").findViewById(R.id.tv_delete_group).performClick();
        latestDialog().findViewById(R.id.btn_delete_group_check).performClick();
        awaitShows(a, "默认分组 （ 1 )");
        assertFalse(social.groups.containsKey(groupId));
        // Deleting the group sends the friend back to group 0, and the group's entry is gone from
        // the backend.
        assertEquals(0, (int) social.profile(me.id).follows.get(friend.id));
    }

    @Test
    public void theDefaultGroupCannotBeRenamedAndANameIsNeeded() throws Exception {
        Intent i = intent(MyFriendActivity.class);
        i.putExtra("type", "follower");
        MyFriendActivity a = start(MyFriendActivity.class, i);
        awaitShows(a, "默认分组 （ 0 )");
        editGroup(a, "默认分组");
        // In edit mode the default group's header hides its rename action.
        assertEquals(View.GONE, groupHeader(a, "默认分组").findViewById(R.id.tv_change_group_name).getVisibility());

        a.findViewById(R.id.ll_user_add_group).performClick();
        Thread.sleep(600);
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.AddGroupDialog, "add dialog");
        // Confirming with an empty name shows the toast, and the backend holds no group owned by
        // this user.
        latestDialog().findViewById(R.id.btn_add_group_check).performClick();
        TestApp.idle();
        assertEquals("需要输入分组名称", ShadowToast.getTextOfLatestToast());
        for (Social.Group g : social.groups.values()) {
            assertTrue(g.userId != me.id);
        }
    }

    // ---- remark names ----

    /** the followed user's menu of the page (FollowerMoreDialog), as the page builds it; nothing in it shows it */
    private static Dialog followerMenu(UserDetailActivity page) throws Exception {
        // The menu is built by the page's private `initFollowerMoreDialog` and kept in a private
        // field, so reflection calls the builder, reads the field and shows the dialog.
        java.lang.reflect.Method build = UserDetailActivity.class.getDeclaredMethod("initFollowerMoreDialog");
        build.setAccessible(true);
        build.invoke(page);
        java.lang.reflect.Field field = UserDetailActivity.class.getDeclaredField("followerMoreDialog");
        field.setAccessible(true);
        Dialog menu = (Dialog) field.get(page);
        menu.show();
        return menu;
    }

    private void remark(UserDetailActivity page, String name) throws Exception {
        followerMenu(page).findViewById(R.id.tv_dialog_remarks).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.btn_checked).performClick();
        // The dialog closes only once the save succeeds, so this wait also covers the request.
        await(() -> !d.isShowing(), "remark dialog closed");
    }

    @Test
    public void remarkNameShownInsteadOfTheNicknameAndCleared() throws Exception {
        Backend.User other = user("原名");
        synchronized (backend) {
            social.profile(me.id).follows.put(other.id, 0);
        }
        UserDetailActivity page = start(UserDetailActivity.class, userPage(other));
        TextView name = page.findViewById(R.id.tv_detail_user);
        await(() -> "原名".equals(name.getText().toString()), "page loaded");
        remark(page, "老同学");
        // The remark is stored per viewer under the other user's id, and the open page swaps the
        // name at once.
        assertEquals("老同学", social.profile(me.id).remarks.get(other.id));
        assertEquals("老同学", name.getText().toString());

        // the remark is what the app shows for the user, unless the setting turns remarks off
        UserDetailActivity again = start(UserDetailActivity.class, userPage(other));
        TextView name2 = again.findViewById(R.id.tv_detail_user);
        // A fresh page shows the remark as loaded from the server.
        await(() -> "老同学".equals(name2.getText().toString()), "remark shown");
        WeiBoBean.DataBean.ListsBean.UserBean bean = userBean(other);
        // With remarks switched off, the name helper gives the real nickname. The switch is turned
        // back on so later code sees the default.
        RemarksUtil.showRemarksSwitch(false);
        assertEquals("原名", RemarksUtil.getUsernameText(bean));
        RemarksUtil.showRemarksSwitch(true);

        // an empty remark clears it
        remark(again, "");
        assertNull(social.profile(me.id).remarks.get(other.id));
        assertEquals("原名", name2.getText().toString());
    }

    // ---- block ----

    @Test
    public void blockAUserFromTheUserMenu() throws Exception {
        Backend.User other = user("讨厌的人");
        synchronized (backend) {
            // The other user follows the signed-in user first, so the test can see that blocking
            // removes that follow.
            social.profile(other.id).follows.put(me.id, 0);
        }
        UserDetailActivity page = start(UserDetailActivity.class, userPage(other));
        await(() -> shows(page, "讨厌的人"), "page loaded");
        page.findViewById(R.id.iv_detail_more).performClick();
        Dialog menu = latestDialog();
        menu.findViewById(R.id.ll_blacklist).performClick();
        await(() -> social.profile(me.id).blacklist.contains(other.id), "blocked");
        // the app stores the flag once the answer reaches it
        await(() -> "1".equals(TokenUtil.getInstance().getString(me.id + "_" + other.id + "_disturb", "0")), "flag stored");
        assertFalse(social.profile(other.id).follows.containsKey(me.id));

        // a blocked user can't be followed
        UserDetailActivity again = start(UserDetailActivity.class, userPage(other));
        TextView follow = again.findViewById(R.id.tv_follow);
        await(() -> "已拉黑".equals(follow.getText().toString()), "blocked shown");
        again.findViewById(R.id.ll_detail_follower).performClick();
        // On the page of a blocked user, the follow area refuses with a toast and does not send a
        // follow.
        assertEquals("无法关注已拉黑的用户哦~", ShadowToast.getTextOfLatestToast());
        assertFalse(social.profile(me.id).follows.containsKey(other.id));
    }

    // ---- report ----

    @Test
    public void reportAUserFromTheUserMenu() throws Exception {
        Backend.User other = user("骗子");
        UserDetailActivity page = start(UserDetailActivity.class, userPage(other));
        await(() -> shows(page, "骗子"), "page loaded");
        page.findViewById(R.id.iv_detail_more).performClick();
        latestDialog().findViewById(R.id.ll_report).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), started.getComponent().getClassName());
        UserReportActivity a = start(UserReportActivity.class, started);
        // The report screen names the reported user after '@'.
        assertTrue(texts(a).contains("@骗子"));
        int before = social.complaints.size();
        a.findViewById(R.id.btn_user_report).performClick();
        TestApp.idle();
        // Sending with no reason picked adds no complaint.
        assertEquals("nothing sent before a reason is picked", before, social.complaints.size());
        // The wait lets the send button take a tap again before the real attempt.
        Thread.sleep(1100); // the button takes one tap a second
        ViewGroup reasons = a.findViewById(R.id.rg_user_report);
        reasons.getChildAt(0).performClick();
        a.findViewById(R.id.btn_user_report).performClick();
        await(() -> social.complaints.size() == before + 1, "report sent");
        JsonObject report = social.complaints.get(before);
        // Type 1 marks a report about a user; `objId` is the reported user and `userId` the
        // reporter.
        assertEquals(1, report.get("type").getAsInt());
        assertEquals(other.id, report.get("objId").getAsInt());
        assertEquals(me.id, report.get("userId").getAsInt());
        await(a::isFinishing, "screen closed");
    }

    @Test
    public void otherReasonNeedsTextAndAServerErrorIsShown() throws Exception {
        Backend.User other = user("被举报的");
        Intent i = intent(UserReportActivity.class);
        // The user bean is passed directly, as the page would pass it, so the screen opens without
        // a user page.
        i.putExtra("bean", userBean(other));
        UserReportActivity a = start(UserReportActivity.class, i);
        android.widget.RadioGroup reasons = a.findViewById(R.id.rg_user_report);
        View otherReason = null;
        for (int r = 0; r < reasons.getChildCount(); r++) {
            // `contentEquals` compares the label's `CharSequence` without turning it into a
            // `String`.
            if ("其他".contentEquals(((TextView) reasons.getChildAt(r)).getText())) {
                otherReason = reasons.getChildAt(r);
            }
        }
        otherReason.performClick();
        // Picking the reason that needs free text shows the text box, and sending with it empty
        // adds nothing.
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_user_report).getVisibility());
        int before = social.complaints.size();
        a.findViewById(R.id.btn_user_report).performClick();
        TestApp.idle();
        assertEquals(before, social.complaints.size());

        Backend.Handler real = backend.routes.get("/api/complaint/add");
        backend.routes.put("/api/complaint/add", req -> Backend.fail(1, "服务器繁忙"));
        try {
            ((EditText) a.findViewById(R.id.et_user_report)).setText("冒充客服");
            Thread.sleep(1100);
            a.findViewById(R.id.btn_user_report).performClick();
            await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()), "error shown");
            // A failed send shows the server's message as a toast and keeps the screen open, so
            // the user can try again.
            assertFalse(a.isFinishing());
        } finally {
            backend.routes.put("/api/complaint/add", real);
        }
        Thread.sleep(1100);
        a.findViewById(R.id.btn_user_report).performClick();
        await(() -> social.complaints.size() == before + 1, "report sent");
        // After the route is restored, the same typed text is sent and stored as the complaint's
        // content.
        assertEquals("冒充客服", social.complaints.get(before).get("content").getAsString());
    }

    // ---- featured posts ----

    @Test
    public void featuredPostsOfAUser() throws Exception {
        Backend.User other = user("精选作者");
        Social.Post good = post(other, "被点赞的好帖");
        post(other, "没人点赞的帖");
        // Only one of the two posts has a like, so only that one counts as featured.
        like(good, user("路人"));
        UserDetailActivity page = start(UserDetailActivity.class, userPage(other));
        awaitShows(page, "没人点赞的帖");
        Intent started = clickStarts(page, R.id.ll_detail_choiceness);
        assertEquals(GoodChoiceActivity.class.getName(), started.getComponent().getClassName());
        GoodChoiceActivity a = start(GoodChoiceActivity.class, started);
        awaitShows(a, "被点赞的好帖");
        assertFalse(texts(a).contains("没人点赞的帖"));
    }

    // ---- search one user's posts ----

    @Test
    public void searchInsideOneUsersPosts() throws Exception {
        Backend.User other = user("搜索对象");
        post(other, "新能源项目");
        post(other, "餐饮连锁");
        post(user("别人"), "新能源基金");
        Intent i = intent(SearchUserActivity.class);
        i.putExtra("id", other.id);
        SearchUserActivity a = start(SearchUserActivity.class, i);
        EditText et = a.findViewById(R.id.et_search);
        et.setText("新能源");
        // Sends the keyboard's search action, the same path as the search key, which runs the
        // search.
        et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        await(() -> shows(a, "新能源项目"), "result shown");
        String shown = texts(a);
        // Results are limited to this user's posts that contain the keyword; another user's match
        // and this user's other post are both left out.
        assertFalse(shown, shown.contains("新能源基金"));
        assertFalse(shown, shown.contains("餐饮连锁"));
    }

    // ---- posts I liked ----

    @Test
    public void postsILiked() throws Exception {
        Social.Post p = post(user("作者"), "我点过赞的帖");
        post(user("作者2"), "没点赞的帖");
        like(p, me);
        MyLikeActivity a = start(MyLikeActivity.class, intent(MyLikeActivity.class));
        await(() -> shows(a, "我点过赞的帖"), "liked post shown");
        assertFalse(texts(a).contains("没点赞的帖"));
    }

    // ---- daily sign-in ----

    @Test
    public void signInOnceADay() throws Exception {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        TestApp.idle();
        home.findViewById(R.id.ll_drawer_sign_in).performClick();
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignInDialog, "sign-in dialog shown");
        Dialog d = latestDialog();
        assertEquals("签到", ((TextView) d.findViewById(R.id.btn_sign_in)).getText().toString());
        d.findViewById(R.id.btn_sign_in).performClick();
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignResultDialog, "result shown");
        // A first sign-in gives a total of 1 and a streak of 1.
        assertEquals(1, social.profile(me.id).checkinTotal);
        assertEquals(1, social.profile(me.id).checkinCount);

        // the same day again: the button is off
        home.findViewById(R.id.ll_drawer_sign_in).performClick();
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignInDialog && latestDialog() != d, "dialog again");
        TextView btn = latestDialog().findViewById(R.id.btn_sign_in);
        // Opened again the same day, the dialog shows the streak and the button is turned off.
        assertEquals("已连续签到1天", btn.getText().toString());
        assertFalse(btn.isEnabled());
    }

    /** Opens the sign-in dialog after a streak of the given days that ended yesterday. */
    private TextView signInAfterStreak(Social.Profile p, int days) throws Exception {
        synchronized (backend) {
            p.checkinTotal = days;
            p.checkinCount = days;
            // `checkinDay` is set to exactly 24 hours (86,400,000 ms) before now, so the last
            // sign-in falls on the day before.
            p.checkinDay = System.currentTimeMillis() - 86400000L;
        }
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        TestApp.idle();
        home.findViewById(R.id.ll_drawer_sign_in).performClick();
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignInDialog, "sign-in dialog shown");
        return latestDialog().findViewById(R.id.btn_sign_in);
    }

    @Test
    public void theStreakGoesOnFromYesterday() throws Exception {
        Social.Profile p = social.profile(me.id);
        TextView btn = signInAfterStreak(p, 3);
        assertEquals("签到", btn.getText().toString());
        btn.performClick();
        // The button text changes as soon as it is tapped, before the result dialog appears: a
        // streak of 3 from yesterday becomes 4.
        assertEquals("已连续签到4天", btn.getText().toString());
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignResultDialog, "result shown");
        assertEquals(4, p.checkinCount);
    }

    @Test
    public void aFullWeekFromYesterdayStartsANewWeek() throws Exception {
        Social.Profile p = social.profile(me.id);
        signInAfterStreak(p, 7).performClick();
        await(() -> latestDialog() instanceof com.caltavio.ark.ui.home.dialog.SignResultDialog, "result shown");
        // After 7 days in a row the streak starts again at 1, while the total keeps counting: 7 +
        // 1 = 8.
        assertEquals(1, p.checkinCount);
        assertEquals(8, p.checkinTotal);
    }

    // ---- medal wall ----

    @Test
    public void medalWallLightsMyMedals() throws Exception {
        MedalWallActivity a = start(MedalWallActivity.class, intent(MedalWallActivity.class));
        // The waits and checks rely on a lit medal hiding its `b1` view, while the `b2` and `y1`
        // views stay visible for this user.
        await(() -> a.findViewById(R.id.iv_medal_b1).getVisibility() == View.GONE, "level medal lit");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_medal_b2).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_medal_y1).getVisibility());
        a.findViewById(R.id.rl_b2).performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Tapping a medal opens a popup that describes how to earn it.
        assertTrue(texts(pop.getContentView()).contains("影响力超过100"));
    }

    // ---- referral code, wallet ----

    @Test
    public void referralCodeAndWalletFromTheDrawer() throws Exception {
        HomeActivity home = start(HomeActivity.class, intent(HomeActivity.class));
        TestApp.idle();
        Intent code = clickStarts(home, R.id.ll_drawer_referral_code);
        assertEquals(RecommendCodeActivity.class.getName(), code.getComponent().getClassName());
        RecommendCodeActivity r = start(RecommendCodeActivity.class, code);
        // The referral code shown is the user's id as text, and a QR image is set as the
        // background.
        assertEquals(String.valueOf(me.id), ((TextView) r.findViewById(R.id.tv_recommend_code)).getText().toString());
        assertNotNull(r.findViewById(R.id.iv_recommend_qr).getBackground());

        // Reuses the home screen: `clickStarts` first empties whatever the referral tap queued, so
        // the wallet intent is read cleanly.
        Intent wallet = clickStarts(home, R.id.ll_drawer_wallet);
        assertEquals(WalletActivity.class.getName(), wallet.getComponent().getClassName());
        WalletActivity w = start(WalletActivity.class, wallet);
        w.findViewById(R.id.iv_back).performClick();
        assertTrue(w.isFinishing());
    }
}
