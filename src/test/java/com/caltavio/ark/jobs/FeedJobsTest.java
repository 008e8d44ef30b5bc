/*
 * Robolectric tests that drive the app's feed, post detail, composer, location and report screens
 * from a signed-in user and then check both what the screens show and what the backend from
 * TestApp.backend() recorded. The helpers at the top seed users, posts and operation maps straight
 * into the backend, sign in, find feed fragments, and lay out lists by hand so row views exist to
 * click. Navigation is followed by reading the intents an activity started and building the next
 * activity from them, or by feeding results back with receiveResult. All reads and writes of
 * backend state are synchronized on the backend object, and waits go through TestApp.await, whose
 * boolean result the tests assert.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.database.tb.TbSendDraft;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.ui.home.CitySelectActivity;
import com.caltavio.ark.ui.home.FansVisibleActivity;
import com.caltavio.ark.ui.home.MyGroupActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.IndustryActivity;
import com.caltavio.ark.ui.home.IssuedMenuActivity;
import com.caltavio.ark.ui.home.ListActivity;
import com.caltavio.ark.ui.home.ProjectReleaseResultsActivity;
import com.caltavio.ark.ui.home.ReportActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.home.TweetingSendActivity;
import com.caltavio.ark.ui.home.fragment.PagerFragment;
import com.caltavio.ark.ui.location.LocationActivity;
import com.caltavio.ark.ui.location.LocationMap;
import com.caltavio.ark.util.TokenUtil;
import com.contrarywind.view.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home feed and posts: each job driven through its screens, signed in, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    // ---- setup: people and posts on the backend, the signed-in home screen

    /** A user of the backend with posts of their own (title "<nickname> n"). */
    private static Backend.User author(String mobile, int posts, int weiboType) throws Exception {
        // Holding the backend lock across newUser and every post keeps the user and their posts
        // appearing together; post takes the same lock again, which Java's reentrant monitors
        // allow. Numbering runs from 1, so with posts = 25 the titles are "<nickname> 1" to
        // "<nickname> 25", and posts = 0 only creates the user.
        Backend b = TestApp.backend();
        synchronized (b) {
            Backend.User u = b.newUser(mobile);
            for (int i = 1; i <= posts; i++) {
                post(u, u.nickname + " " + i, weiboType);
            }
            return u;
        }
    }

    private static Social.Post post(Backend.User u, String title, int weiboType) throws Exception {
        Backend b = TestApp.backend();
        synchronized (b) {
            Social.Post p = new Social.Post();
            // The id starts at 100000 plus the current post count and is bumped until it is free.
            // For example, with posts 100000 and 100001 present and 100000 then deleted, the count
            // is 1, so 100001 is tried, found taken, and 100002 is used.
            p.id = 100000 + b.social.posts.size();
            while (b.social.posts.containsKey(p.id)) {
                p.id++;
            }
            p.userId = u.id;
            // The timestamp is taken at creation, so a post made later in a test is the newer one.
            p.time = System.currentTimeMillis();
            p.fields = new JsonObject();
            p.fields.addProperty("title", title);
            // The content is derived from the title, which lets openPostDetailFromFeed predict the
            // detail text exactly: title "X" gives content "X 的介绍".
            p.fields.addProperty("content", title + " 的介绍");
            // Tests pass 1 for the kind the project composer sends and 0 for the kind the
            // "capital" composer sends, matching the weiboType values asserted after publishing.
            p.fields.addProperty("weiboType", weiboType);
            b.social.posts.put(p.id, p);
            return p;
        }
    }

    /** who did an operation (0 like, 1 read, 2 contact) on the post */
    private static java.util.Map<Integer, long[]> ops(Social.Post post, int type) throws Exception {
        // Returns a copy so callers can inspect it after the lock is released. computeIfAbsent
        // stores an empty map for a type nobody has used yet, so the result is never null and an
        // absent user is simply a missing key. Keys are user ids; the values are the long arrays
        // kept by the backend (whoLikedMyPost seeds {1, now, now}).
        synchronized (TestApp.backend()) {
            return new java.util.HashMap<>(post.ops.computeIfAbsent(type, k -> new java.util.LinkedHashMap<>()));
        }
    }

    private static Backend.User user(String mobile) throws Exception {
        Backend b = TestApp.backend();
        synchronized (b) {
            // Tests often call this inside await lambdas, so each poll looks the user up again
            // under the lock.
            return b.userByMobile(mobile);
        }
    }

    /** Signs in and opens the home screen, which loads and stores the user's profile. */
    private static HomeActivity home(String mobile) throws Exception {
        // Signing in first means the home screen starts with a token.
        TestApp.signIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both conditions must hold: the token store holds the backend id as an int, and the
        // application's login user carries the same id as a string. Together they show the profile
        // load has finished before any test goes on.
        assertTrue(TestApp.await(() -> TokenUtil.getInstance().getInt("id", 0) == user(mobile).id
                && String.valueOf(user(mobile).id).equals(ArkApplication.getApplication().getUserInfoConfig().getLoginUser().getUser_id())));
        return home;
    }

    private static PagerFragment feed(HomeActivity home, String dataType) throws Exception {
        // A one-element array is used because the lambda cannot assign a local variable. The loop
        // keeps the last matching fragment. It requires a non-null view so the fragment has been
        // created. The await result is not checked here; if nothing matched, assertNotNull fails
        // with the dataType in the message.
        PagerFragment[] hit = new PagerFragment[1];
        TestApp.await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof PagerFragment && dataType.equals(((PagerFragment) f).dataType) && f.getView() != null) {
                    hit[0] = (PagerFragment) f;
                }
            }
            return hit[0] != null;
        });
        assertNotNull("no feed " + dataType, hit[0]);
        return hit[0];
    }

    private static List<String> titles(PagerFragment feed) {
        List<String> titles = new ArrayList<>();
        for (WeiBoBean.DataBean.ListsBean bean : feed.getDataList()) {
            // Only entries with contentType 0 are posts; the cards (types 1 and 2 in
            // browseRecommendAndFollowingFeeds) are skipped. A title's index therefore equals its
            // index in getDataList only when no card comes before it, and the tests add 1 for the
            // list's header row to get an adapter position.
            if (bean.getContentType() == 0) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }

    /** The row view at an adapter position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView creates no view holders until it is measured and laid out, which
        // Robolectric does not do by itself. The very tall exact size (1080×20000) binds many rows
        // around the scrolled-to position. If the position is still unbound, the holder is null
        // and the assertion fails.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Pulls the list down past the refresh header and lets go. */
    private static void pull(View refreshLayout) {
        // Builds a drag by hand at x = 10: down at y 0, moves to y 400 and then 1200, and up at
        // 1200, spaced 50 ms apart from one down time. The events go straight to the layout's
        // onTouchEvent rather than through dispatch.
        long t = android.os.SystemClock.uptimeMillis();
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 400, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 1200, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, 1200, 0));
    }

    /** Opens a post's detail page the way the feed does and waits until the post is shown (its text). */
    private static TweetingDetailActivity detail(int id) throws Exception {
        // The await on the message text is what marks the post as loaded, since the text is empty
        // until the detail request returns.
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        assertTrue(TestApp.await(() -> !text(detail, R.id.tv_main_msg_text).isEmpty()));
        return detail;
    }

    /** The screen started for the class (the first sign-in also starts the guide, which is passed over). */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        // Drains Robolectric's queue of started activities in order, discarding any intent for
        // another screen. Consumed intents are gone, so a second call for the same class only
        // finds activities started afterwards; whoLikedMyPost relies on this for its two
        // ListActivity starts. An empty queue ends in an AssertionError.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView or a subclass such as EditText; the cast fails otherwise.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The one post the user has on the backend. */
    private static Social.Post onlyPost(Backend.User u) throws Exception {
        // Scans every post on the backend and asserts that exactly one belongs to the user, so it
        // fails if the user has sent none or more than one.
        synchronized (TestApp.backend()) {
            List<Social.Post> mine = new ArrayList<>();
            for (Social.Post p : TestApp.backend().social.posts.values()) {
                if (p.userId == u.id) {
                    mine.add(p);
                }
            }
            assertEquals(1, mine.size());
            return mine.get(0);
        }
    }

    /** The composer as IssuedMenuActivity opens it. */
    private static TweetingSendActivity composer(String type) {
        // Tests pass "project" or "capital" for the kind of post. Each call builds a fresh
        // activity, which is how draftKeptUntilSent checks what a new open restores.
        return Robolectric.buildActivity(TweetingSendActivity.class,
                new Intent().putExtra("type", type).putExtra("CIRCLRID", 0)).setup().get();
    }

    /** Turns a picker dialog's wheels to the positions and confirms. */
    static void pickWheels(Dialog picker, int first, int second) {
        ((WheelView) picker.findViewById(R.id.options1)).setCurrentItem(first);
        ((WheelView) picker.findViewById(R.id.options2)).setCurrentItem(second);
        // Used for both the area picker and the funds-type picker. Both wheels are set before the
        // confirm button, so the dialog reads the two positions together. In
        // publishProjectWithPicturesAndCriteria, positions (19, 1) give "广东省 广州市" and (1, 0) give
        // "债权".
        picker.findViewById(R.id.btn_area_check).performClick();
    }

    /** The texts a wheel draws. */
    private static List<String> shown(WheelView wheel) {
        // Draws the wheel onto an anonymous Canvas subclass whose drawText(String, float, float,
        // Paint) override records each string instead of painting. The 1×1 bitmap only gives the
        // canvas a target. Text drawn through other drawText overloads is not captured.
        List<String> texts = new ArrayList<>();
        wheel.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    /** Picks the file in the gallery the composer's add-picture tile opens. */
    private static void pickPicture(TweetingSendActivity send, File file) {
        // Expects the add-picture tile to start an ACTION_PICK for a result, then answers it with
        // RESULT_OK and the file's Uri. The file does not have to exist;
        // publishProjectWithPicturesAndCriteria passes a path that was never written to check the
        // refusal toast.
        send.findViewById(R.id.iv_send_add_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static File picture(String name, int color) throws Exception {
        // Writes a solid-colour 64×48 PNG into the app's cache directory. A second call with the
        // same name overwrites the file. For PNG, Bitmap.compress ignores the quality argument.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens LocationActivity from the composer's place row; the extra marks the place picked so far. */
    private static LocationActivity location(TweetingSendActivity send, String marked) throws Exception {
        // The "location" extra must equal the place currently picked, or "所在位置" when none is.
        // TestApp.idle after setup lets the screen's loading finish before rows are read.
        send.findViewById(R.id.ll_send_location).performClick();
        Intent intent = started(send, LocationActivity.class);
        assertEquals(marked, intent.getStringExtra("location"));
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        TestApp.idle();
        return location;
    }

    /** A list's row view, after laying the list out. */
    private static View listRow(ListView list, int position) {
        // A ListView only creates child views during layout. The child index matches the adapter
        // position here because the list was just laid out from its top. For example, position 0
        // is child 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue("no row " + position, list.getChildCount() > position);
        return list.getChildAt(position);
    }

    // ---- the jobs

    // The recommended feed pages through everyone's posts, newest first, with the
    // recommended-follow and hot-product cards, and reloads when pulled; the followed feed holds
    // only followed authors
    @Test
    public void browseRecommendAndFollowingFeeds() throws Exception {
        // Following must be stored before HomeActivity is built, so the test signs in and edits
        // the profile itself instead of using home(). The followed author's 25 posts are created
        // first and the other author's single post last, so that post is the newest.
        Backend.User followed = author("13900000101", 25, 1);
        Backend.User other = author("13900000102", 1, 0);
        TestApp.signIn("13900000100");
        synchronized (TestApp.backend()) {
            TestApp.backend().social.profile(user("13900000100").id).follows.put(followed.id, 0);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PagerFragment recommend = feed(home, "0");
        // 20 is one page of the 26 posts. Its first entry is the other author's post because it is
        // the newest.
        assertTrue(TestApp.await(() -> titles(recommend).size() == 20));
        assertEquals(other.nickname + " 1", titles(recommend).get(0));
        List<Integer> cards = new ArrayList<>();
        for (WeiBoBean.DataBean.ListsBean bean : recommend.getDataList()) {
            cards.add(bean.getContentType());
        }
        assertTrue(cards.toString(), cards.contains(1) && cards.contains(2));

        // scrolling to the end loads the next page
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        // Laying out the last adapter position makes the list reach its end, which loads the next
        // page. The followed author's post "… 1" is the oldest, so it only appears after paging.
        // The HashSet size check makes sure paging added no post twice.
        row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(TestApp.await(() -> titles(recommend).contains(followed.nickname + " 1")));
        assertEquals(titles(recommend).size(), new java.util.HashSet<>(titles(recommend)).size());

        // pulling down reloads the first page, with a post sent meanwhile on top
        post(other, "刚刚发布的项目", 1);
        // The list is scrolled back to its first row so that it is at its top when pulled.
        row(list, 0);
        pull(recommend.getView().findViewById(R.id.view_default_smartfresh_smarerefresh));
        assertTrue(TestApp.await(() -> "刚刚发布的项目".equals(titles(recommend).get(0))));
        // Exactly 20 again after the refresh shows that the first page replaced the list rather
        // than being added to it.
        assertEquals(20, titles(recommend).size());

        PagerFragment following = feed(home, "1");
        // 20 is the first page of the followed author's 25 posts; the unfollowed author's post
        // must not be among them.
        assertTrue(TestApp.await(() -> titles(following).size() == 20));
        assertFalse(titles(following).contains(other.nickname + " 1"));
    }

    // The city picked in the city list is saved and shown in the feed's header
    @Test
    public void pickFeedCity() throws Exception {
        HomeActivity home = home("13900000200");
        PagerFragment recommend = feed(home, "0");
        recommend.getView().findViewById(R.id.ll_main_city).performClick();
        Intent intent = started(home, CitySelectActivity.class);
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        TestApp.idle();
        RecyclerView cities = select.findViewById(R.id.rv_city);
        // The first city row is read before the click so the test knows which name to expect.
        View first = row(cities, 0);
        String city = ((TextView) first.findViewById(R.id.tv_city)).getText().toString();
        first.findViewById(R.id.ll_city).performClick();
        assertTrue(select.isFinishing());
        // The same name must reach the token store under "city" and the feed header in the
        // already-open fragment, without reopening the home screen.
        assertEquals(city, TokenUtil.getInstance().getString("city", ""));
        assertEquals(city, ((TextView) recommend.getView().findViewById(R.id.tv_main_city)).getText().toString());
    }

    // Liking a post in the feed counts me among its likers and updates the feed's count; the
    // detail page shows it liked, and a tap there takes the like back
    @Test
    public void likeAndUnlikePost() throws Exception {
        // The author is created with no posts, so this is the only post and appears at data-list
        // index 0.
        Social.Post post = post(author("13900000301", 0, 1), "智能仓储项目", 1);
        HomeActivity home = home("13900000300");
        int me = user("13900000300").id;
        PagerFragment recommend = feed(home, "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("智能仓储项目")));
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        WeiBoBean.DataBean.ListsBean item = recommend.getDataList().get(0);
        assertEquals(post.id, item.getId());
        // Adapter position 1 is used because position 0 is the header row.
        row(list, 1).findViewById(R.id.ll_like_good).performClick();
        // Waits for the bean itself to flip to liked, then checks the count and the backend's like
        // map (type 0) for my id.
        assertTrue(TestApp.await(() -> item.getHasLike() == 1));
        assertEquals(1, item.getLikeCount());
        assertTrue(ops(post, 0).containsKey(me));

        TweetingDetailActivity detail = detail(post.id);
        assertEquals("1", text(detail, R.id.tv_main_like_num));
        View like = detail.findViewById(R.id.ll_tweeting_like);
        like.performClick();
        // Waiting until the like view is enabled lets the toggle finish before the backend and the
        // counter are checked.
        assertTrue(TestApp.await(like::isEnabled));
        assertFalse(ops(post, 0).containsKey(me));
        assertEquals("0", text(detail, R.id.tv_main_like_num));
    }

    // Tapping a post in the feed counts me among its readers and opens its detail page with
    // its content; a recommended link post opens its link instead
    @Test
    public void openPostDetailFromFeed() throws Exception {
        Social.Post post = post(author("13900000401", 0, 0), "新能源产业基金", 0);
        // The link post is made by the same author through user(), so it needs no second account.
        // Its recommend and url fields are added under the lock after the post is created.
        Social.Post link = post(user("13900000401"), "行业报告", 0);
        synchronized (TestApp.backend()) {
            link.fields.addProperty("recommend", 1);
            link.fields.addProperty("url", "https://www.arkapp.example/report/1");
        }
        HomeActivity home = home("13900000400");
        int me = user("13900000400").id;
        PagerFragment recommend = feed(home, "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("新能源产业基金") && titles(recommend).contains("行业报告")));
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        // The link post's row opens AgreementActivity with the post's url instead of the detail
        // page.
        row(list, titles(recommend).indexOf("行业报告") + 1).findViewById(R.id.ll_text_content).performClick();
        assertEquals("https://www.arkapp.example/report/1", started(home, AgreementActivity.class).getStringExtra("url"));
        int position = titles(recommend).indexOf("新能源产业基金") + 1; // after the header row
        row(list, position).findViewById(R.id.ll_text_content).performClick();
        Intent intent = started(home, TweetingDetailActivity.class);
        assertEquals(post.id, intent.getIntExtra("id", 0));
        // The read (type 1) is recorded from the feed click itself, before the detail activity has
        // been built.
        assertTrue(TestApp.await(() -> ops(post, 1).containsKey(me)));

        // The detail page is built from the very intent the feed started, so the "id" extra is
        // exactly what the feed sends.
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class, intent).setup().get();
        assertTrue(TestApp.await(() -> !text(detail, R.id.tv_main_msg_text).isEmpty()));
        assertEquals("新能源产业基金", text(detail, R.id.tv_title));
        assertEquals("新能源产业基金 的介绍", text(detail, R.id.tv_main_msg_text));
        // The post was made with weiboType 0, and the test expects that kind's section title on
        // the detail page.
        assertEquals("资金信息", text(detail, R.id.tv_send_title));
    }

    // A post deleted meanwhile is refused and its page closes
    @Test
    public void deletedPostDetailCloses() throws Exception {
        // Signs in so the detail request is made as a user. 999999 is not an id the backend holds
        // in this test.
        home("13900000410");
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class,
                new Intent().putExtra("id", 999999)).setup().get();
        // The page finishes by itself once the backend refuses the id; the toast carries the
        // deleted-post message.
        assertTrue(TestApp.await(detail::isFinishing));
        assertEquals("该财融圈消息已被删除", ShadowToast.getTextOfLatestToast());
    }

    // The author opens who liked the post from its counter; nobody has read it yet
    @Test
    public void whoLikedMyPost() throws Exception {
        HomeActivity home = home("13900000500");
        Backend.User me = user("13900000500");
        Social.Post post = post(me, "医疗器械项目", 1);
        Backend.User fan1 = author("13900000501", 0, 0);
        Backend.User fan2 = author("13900000502", 0, 0);
        synchronized (TestApp.backend()) {
            long now = System.currentTimeMillis();
            // Seeds two likes straight into the post's type-0 map, with no screen involved, so the
            // list is expected to have exactly 2 rows.
            post.ops.computeIfAbsent(0, k -> new java.util.LinkedHashMap<>()).put(fan1.id, new long[]{1, now, now});
            post.ops.get(0).put(fan2.id, new long[]{1, now, now});
        }
        TweetingDetailActivity detail = detail(post.id);
        detail.findViewById(R.id.tv_tweeting_like_count).performClick();
        Intent intent = started(detail, ListActivity.class);
        ListActivity likes = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        RecyclerView list = likes.findViewById(R.id.rv_list);
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals("点赞", text(likes, R.id.tv_title));

        // The views counter opens a second ListActivity. Nobody has a read (type 1) entry, so the
        // error view is expected with the empty-readers message.
        detail.findViewById(R.id.tv_tweeting_views_count).performClick();
        ListActivity reads = Robolectric.buildActivity(ListActivity.class, started(detail, ListActivity.class)).setup().get();
        assertTrue(TestApp.await(() -> reads.findViewById(R.id.ll_network_error).getVisibility() == View.VISIBLE));
        assertTrue(text(reads, R.id.tv_message).startsWith("暂时还没有人阅读您的这条动态呢"));
    }

    // Contacting a post's author counts the contact and opens the chat with them; one's own
    // post can't be contacted
    @Test
    public void contactAuthor() throws Exception {
        Backend.User author = author("13900000601", 0, 1);
        Social.Post post = post(author, "文旅小镇项目", 1);
        home("13900000600");
        Backend.User me = user("13900000600");
        TweetingDetailActivity detail = detail(post.id);
        detail.findViewById(R.id.ll_detail_go_chat).performClick();
        Intent intent = started(detail, ChatActivity.class);
        // The chat intent carries the author's id as a string under "toUserId".
        assertEquals(String.valueOf(author.id), intent.getStringExtra("toUserId"));
        // The contact (type 2) is recorded from the detail screen's button; the test waits for it
        // because the request completes asynchronously.
        assertTrue(TestApp.await(() -> ops(post, 2).containsKey(me.id)));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestApp.idle();
        // After idling, the chat screen must still be open, which shows it accepted the intent the
        // detail page built.
        assertFalse(chat.isFinishing());

        // Opening a detail page for a post of my own.
        TweetingDetailActivity own = detail(post(me, "我的项目", 1).id);
        own.findViewById(R.id.ll_detail_go_chat).performClick();
        assertEquals("无法与自己聊天或分享给自己！", ShadowToast.getTextOfLatestToast());
        // The queue is drained completely so that no ChatActivity start can hide behind other
        // intents.
        for (Intent started; (started = shadowOf(own).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), ChatActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    // Publishing a project from the feed's button: name, description and industry reach
    // /weibo/create, and the post is then in the feed
    @Test
    public void publishProject() throws Exception {
        HomeActivity home = home("13900000700");
        Backend.User me = user("13900000700");
        // The release button in the feed opens the menu, and its fl_rong entry opens the composer
        // for this kind of post.
        feed(home, "0").getView().findViewById(R.id.fl_release).performClick();
        Intent menuIntent = started(home, IssuedMenuActivity.class);
        IssuedMenuActivity menu = Robolectric.buildActivity(IssuedMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.fl_rong).performClick();
        Intent sendIntent = started(menu, TweetingSendActivity.class);
        TweetingSendActivity send = Robolectric.buildActivity(TweetingSendActivity.class, sendIntent).setup().get();

        // an unnamed project is refused
        ((EditText) send.findViewById(R.id.et_send_content)).setText("储能电站，融资五百万");
        // Content alone is refused because the project name is empty.
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.ll_send_industry).performClick();
        Intent industryIntent = started(send, IndustryActivity.class);
        IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, industryIntent).setup().get();
        RecyclerView industries = industry.findViewById(R.id.recyclerview_industry);
        assertTrue(TestApp.await(() -> industries.getAdapter().getItemCount() > 0));
        // Adapter position 6 is the industry that the post later carries as "7".
        row(industries, 6).findViewById(R.id.fl_industry).performClick(); // 能源环保
        // on a short screen the rows that scroll past each keep their own tick
        industries.scrollToPosition(0);
        // A 150 px high list shows only a few rows, so the 20 steps down by 40 px and 20 back up
        // make RecyclerView recycle and rebind rows. On every layout, a row's checkbox must be
        // ticked exactly when its text is the picked industry, so a recycled view cannot carry a
        // stale tick.
        for (int step = 0; step < 40; step++) {
            industries.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            industries.layout(0, 0, 1080, 150);
            for (int i = 0; i < industries.getChildCount(); i++) {
                View shown = industries.getChildAt(i);
                assertEquals("能源环保".equals(((TextView) shown.findViewById(R.id.tv_industry)).getText().toString()),
                        ((CheckBox) shown.findViewById(R.id.cb_industry)).isChecked());
            }
            industries.scrollBy(0, step < 20 ? 40 : -40);
        }
        industry.findViewById(R.id.tv_preservation).performClick();
        assertTrue(industry.isFinishing());
        // Robolectric does not deliver results between separately built activities, so the
        // industry screen's result code and intent are handed to the composer by hand.
        shadowOf(send).receiveResult(industryIntent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("能源环保", text(send, R.id.tv_send_industry));

        ((EditText) send.findViewById(R.id.et_send_project_name)).setText("储能电站");
        TestApp.idle();
        // The earlier tap on the send button was within two seconds, so without this wait the
        // second tap would be ignored.
        Thread.sleep(2100); // the send button ignores a second tap within two seconds
        send.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.await(send::isFinishing));
        Social.Post sent = onlyPost(me);
        assertEquals("储能电站", sent.fields.get("title").getAsString());
        assertEquals(1, sent.fields.get("weiboType").getAsInt());
        // The industry is sent as an array of id strings; the one picked arrives as "7".
        assertEquals("7", sent.fields.getAsJsonArray("industry").get(0).getAsString());

        // A new HomeActivity is built so its feed loads again from the backend and includes the
        // new post.
        PagerFragment recommend = feed(Robolectric.buildActivity(HomeActivity.class).setup().get(), "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("储能电站")));
    }

    // A funds post shown only to chosen people: "部分可见" needs someone chosen, and the post
    // then carries visibility type 5 with that person, so only they see it in their feed
    @Test
    public void publishFundsVisibleToChosenPeople() throws Exception {
        Backend.User chosen = author("13900000711", 0, 0);
        // A second user is created so that the chosen person is not the only other account.
        author("13900000712", 0, 0);
        home("13900000710");
        Backend.User me = user("13900000710");
        TweetingSendActivity send = Robolectric.buildActivity(TweetingSendActivity.class,
                new Intent().putExtra("type", "capital").putExtra("CIRCLRID", 0)).setup().get();
        send.findViewById(R.id.ll_send_visible).performClick();
        TestApp.idle();
        Intent visibleIntent = started(send, FansVisibleActivity.class);
        FansVisibleActivity visible = Robolectric.buildActivity(FansVisibleActivity.class, visibleIntent).setup().get();
        // Choosing partial visibility with nobody picked is refused: a toast is shown and the
        // screen stays open.
        visible.findViewById(R.id.rb_fans_can_see).performClick();
        TestApp.idle();
        visible.findViewById(R.id.btn_select).performClick();
        TestApp.idle();
        assertEquals("部分可见至少需要选择一人！", ShadowToast.getTextOfLatestToast());
        assertFalse(visible.isFinishing());

        // the people picker answers with the one chosen
        visible.findViewById(R.id.iv_add_can_see).performClick();
        TestApp.idle();
        Intent pickIntent = started(visible, MyGroupActivity.class);
        // Builds by hand the result the people picker would return: one UserBean with the chosen
        // id and an avatar URL, wrapped in a list row inside a DataBean under "select_list".
        WeiBoBean.DataBean.ListsBean.UserBean person = new WeiBoBean.DataBean.ListsBean.UserBean();
        person.setId(chosen.id);
        person.setAvatar(Backend.PUBLIC + "/img/avatar.png");
        UserData.DataBean.ListsBean row = new UserData.DataBean.ListsBean();
        row.setUser(person);
        UserData.DataBean picked = new UserData.DataBean();
        picked.setLists(new ArrayList<>(java.util.Collections.singletonList(row)));
        shadowOf(visible).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putExtra("select_list", picked));
        // removing the one chosen leaves nobody chosen
        RecyclerView canSee = visible.findViewById(R.id.rv_fans_can_see);
        // The list is laid out so the holder at position 0 exists; deleting its only row leaves
        // nobody chosen, and confirming is refused again.
        canSee.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        canSee.layout(0, 0, 1000, 1000);
        canSee.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_project_item_delete).performClick();
        visible.findViewById(R.id.btn_select).performClick();
        TestApp.idle();
        assertFalse(visible.isFinishing());
        // The same picked result is delivered again so that exactly one person is chosen, and this
        // time confirming finishes the screen.
        shadowOf(visible).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putExtra("select_list", picked));
        visible.findViewById(R.id.btn_select).performClick();
        TestApp.idle();
        assertTrue(visible.isFinishing());
        shadowOf(send).receiveResult(visibleIntent, shadowOf(visible).getResultCode(), shadowOf(visible).getResultIntent());
        assertEquals("部分可见", text(send, R.id.tv_send_visible));

        ((EditText) send.findViewById(R.id.et_send_content)).setText("天使轮资金，关注消费升级");
        send.findViewById(R.id.tv_send).performClick();
        TestApp.idle();
        assertTrue(TestApp.await(send::isFinishing));
        synchronized (TestApp.backend()) {
            Social.Post sent = null;
            for (Social.Post p : TestApp.backend().social.posts.values()) {
                // Keeps the last post of mine in the map's iteration order rather than asserting
                // there is only one.
                sent = p.userId == me.id ? p : sent;
            }
            assertNotNull(sent);
            assertEquals(0, sent.fields.get("weiboType").getAsInt());
            JsonObject visiable = sent.fields.getAsJsonObject("visiable");
            // Partial visibility is sent as visiable.type 5, with the chosen user's id as the
            // first entry of visiable.list.
            assertEquals(5, visiable.get("type").getAsInt());
            assertEquals(chosen.id, visiable.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        }
    }

    // A project with two pictures, a region, a funds type, an amount range and a keyword
    // reaches /weibo/create with all of them; its release results open, and its feed row shows
    // the pictures. An unreadable picture and a range that is not one are refused.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishProjectWithPicturesAndCriteria() throws Exception {
        HomeActivity home = home("13900000720");
        Backend.User me = user("13900000720");
        feed(home, "0").getView().findViewById(R.id.fl_release).performClick();
        IssuedMenuActivity menu = Robolectric.buildActivity(IssuedMenuActivity.class, started(home, IssuedMenuActivity.class)).setup().get();
        menu.findViewById(R.id.fl_rong).performClick();
        TweetingSendActivity send = Robolectric.buildActivity(TweetingSendActivity.class, started(menu, TweetingSendActivity.class)).setup().get();
        ((EditText) send.findViewById(R.id.et_send_project_name)).setText("智慧停车");
        ((EditText) send.findViewById(R.id.et_send_content)).setText("城市智慧停车平台，融资三百万");

        // "gone.png" is never written, so the composer cannot read it and shows the toast.
        pickPicture(send, new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png"));
        assertEquals("无法读取该图片", ShadowToast.getTextOfLatestToast());
        pickPicture(send, picture("car1", 0xFF3366CC));
        ViewGroup pics = send.findViewById(R.id.ll_send_pics);
        // The pictures group has 2 children after the first readable picture and 3 after the
        // second; the sent post's source later holds exactly the 2 pictures.
        assertTrue(TestApp.await(() -> pics.getChildCount() == 2));
        pickPicture(send, picture("car2", 0xFFCC6633));
        assertTrue(TestApp.await(() -> pics.getChildCount() == 3));

        send.findViewById(R.id.ll_send_area).performClick();
        WheelView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.options1);
        // Moving the first wheel to 19 and drawing it confirms the province text is really
        // rendered at that position before the pick.
        provinces.setCurrentItem(19);
        assertTrue(shown(provinces).contains("广东省"));
        pickWheels(ShadowDialog.getLatestDialog(), 19, 1);
        assertEquals("广东省 广州市", text(send, R.id.tv_send_area));
        send.findViewById(R.id.ll_send_funds_type).performClick();
        pickWheels(ShadowDialog.getLatestDialog(), 1, 0);
        assertEquals("债权", text(send, R.id.tv_send_funds_type));
        send.findViewById(R.id.ll_send_keywords).performClick();
        Dialog keywords = ShadowDialog.getLatestDialog();
        // The keyword chip is found by its text anywhere in the dialog's view tree and clicked,
        // then confirmed.
        CircleJobsTest.clickText(keywords.getWindow().getDecorView(), "人工智能");
        keywords.findViewById(R.id.tv_determine).performClick();
        assertEquals("人工智能", text(send, R.id.tv_send_keywords));

        ((EditText) send.findViewById(R.id.et_send_min_amount)).setText("500");
        ((EditText) send.findViewById(R.id.et_send_max_amount)).setText("100");
        // A minimum of 500 above a maximum of 100 is refused with the range toast; the values are
        // then swapped to 100 and 500.
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("资金范围输入有误，请正确输入最大，最小资金数额", ShadowToast.getTextOfLatestToast());
        ((EditText) send.findViewById(R.id.et_send_min_amount)).setText("100");
        ((EditText) send.findViewById(R.id.et_send_max_amount)).setText("500");
        // Waits past the two-second guard because of the refused tap just before.
        Thread.sleep(2100); // the send button ignores a second tap within two seconds
        send.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.await(send::isFinishing));

        JsonObject sent = onlyPost(me).fields;
        assertEquals("广东省", sent.get("province").getAsString());
        assertEquals("广州市", sent.get("city").getAsString());
        // The second funds-type entry, "债权", is sent as matchType 1.
        assertEquals(1, sent.get("matchType").getAsInt());
        assertEquals(100, sent.get("minAmount").getAsInt());
        assertEquals(500, sent.get("maxAmount").getAsInt());
        assertEquals("人工智能", sent.getAsJsonArray("keywords").get(0).getAsString());
        JsonArray source = sent.getAsJsonArray("source");
        assertEquals(2, source.size());
        for (int i = 0; i < 2; i++) {
            // Each picture's url path must be a key in the backend's stored objects, which shows
            // the pictures were uploaded before the post was created.
            String path = Uri.parse(source.get(i).getAsJsonObject().get("url").getAsString()).getPath();
            synchronized (TestApp.backend()) {
                assertTrue(path, TestApp.backend().objects.containsKey(path));
            }
        }

        ProjectReleaseResultsActivity results = Robolectric.buildActivity(ProjectReleaseResultsActivity.class,
                started(send, ProjectReleaseResultsActivity.class)).setup().get();
        assertEquals("智慧停车", text(results, R.id.tv_title));
        assertEquals("广东省 广州市", text(results, R.id.tv_area));
        assertEquals("债权", text(results, R.id.tv_transfer_type));
        // Amounts entered as 100 and 500 are shown as "100万——500万".
        assertEquals("100万——500万", text(results, R.id.tv_money_number));
        assertEquals(View.VISIBLE, results.findViewById(R.id.rv_main_msg_pic).getVisibility());

        PagerFragment recommend = feed(Robolectric.buildActivity(HomeActivity.class).setup().get(), "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("智慧停车")));
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        View row = row(list, titles(recommend).indexOf("智慧停车") + 1); // after the header row
        assertEquals(View.VISIBLE, row.findViewById(R.id.rv_main_msg_pic).getVisibility());
        // The data-list index is taken from the titles index, which matches only when no card
        // precedes the post in the list.
        assertEquals(2, recommend.getDataList().get(titles(recommend).indexOf("智慧停车")).getWeiboResources().size());

        // Item 0 of the detail page's picture list is a group of tiles; exactly 2 of its children
        // must be visible, one per uploaded picture.
        ViewGroup tiles = (ViewGroup) row(detail(onlyPost(me).id).findViewById(R.id.rv_main_msg_pic), 0);
        int visible = 0;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            visible += tiles.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, visible);
    }

    // Drafts: leaving the composer keeps what was typed for that user and kind of post; it
    // comes back on the next open, and is gone once the post is sent
    @Test
    public void draftKeptUntilSent() throws Exception {
        home("13900000750");
        // The controller is kept so the composer can be taken through pause, stop and destroy
        // after the back tap, as when the user leaves it.
        ActivityController<TweetingSendActivity> left = Robolectric.buildActivity(TweetingSendActivity.class,
                new Intent().putExtra("type", "project")).setup();
        ((EditText) left.get().findViewById(R.id.et_send_project_name)).setText("冷链物流");
        ((EditText) left.get().findViewById(R.id.et_send_content)).setText("冷链仓储，写到一半");
        TestApp.idle(); // the keyword list comes in while the user types
        left.get().findViewById(R.id.iv_back).performClick();
        left.pause().stop().destroy();

        // A composer of another kind starts empty, so drafts are kept per kind of post.
        assertEquals("", text(composer("capital"), R.id.et_send_content));
        TweetingSendActivity again = composer("project");
        assertEquals("冷链物流", text(again, R.id.et_send_project_name));
        assertEquals("冷链仓储，写到一半", text(again, R.id.et_send_content));
        again.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.await(again::isFinishing));
        // After sending, no draft row is left for this user's id, and a new project composer opens
        // empty.
        assertTrue(TbSendDraft.find(TbSendDraft.class, "userid=?", String.valueOf(user("13900000750").id)).isEmpty());
        assertEquals("", text(composer("project"), R.id.et_send_content));
    }

    // The post's place comes from LocationActivity, once from the nearby list and once by a
    // search; "所在位置" takes a place off again. The post carries the place's name and coordinates.
    @Test
    public void attachPlaceToPost() throws Exception {
        home("13900000730");
        Backend.User me = user("13900000730");
        // Sets the device's position so the nearby list is built around these coordinates.
        DeviceJobsTest.deviceAt(23.1317, 113.3235);
        TweetingSendActivity send = composer("capital");
        LocationActivity nearby = location(send, "所在位置");
        View first = listRow(nearby.findViewById(R.id.list_location), 0);
        String name = ((TextView) first.findViewById(R.id.tv_addr_name)).getText().toString();
        first.findViewById(R.id.ll_location).performClick();
        assertTrue(nearby.isFinishing());
        // Clicking a nearby row finishes the location screen and puts the row's name on the
        // composer's place row.
        assertEquals(name, text(send, R.id.tv_send_location));

        location(send, name).findViewById(R.id.rl_show_location).performClick();
        // Reopening with the current name marked and tapping the "所在位置" row clears the place, so
        // the text becomes empty.
        assertEquals("", text(send, R.id.tv_send_location));

        LocationActivity search = location(send, "所在位置");
        search.findViewById(R.id.iv_location_search).performClick();
        TestApp.idle();
        ((EditText) search.findViewById(R.id.et_search)).setText("正佳");
        TestApp.idle();
        listRow(search.findViewById(R.id.liv_search_result), 0).findViewById(R.id.ll_location).performClick();
        assertEquals("正佳广场", text(send, R.id.tv_send_location));

        ((EditText) send.findViewById(R.id.et_send_content)).setText("天河商圈写字楼投资");
        send.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.await(send::isFinishing));
        JsonObject sent = onlyPost(me).fields;
        assertEquals("正佳广场", sent.get("addrName").getAsString());
        // The sent coordinates (23.1325, 113.3271) differ from the device's (23.1317, 113.3235),
        // so they come from the picked place rather than the device.
        assertEquals(23.1325, sent.get("latitude").getAsDouble(), 1e-9);
        assertEquals(113.3271, sent.get("longitude").getAsDouble(), 1e-9);
    }

    // A post with a place shows its pictures and its address on the detail page, and the
    // address opens the map at that place
    @Test
    public void postAddressOpensMap() throws Exception {
        Social.Post post = post(author("13900000741", 0, 1), "湿地公园项目", 1);
        synchronized (TestApp.backend()) {
            // The place and two picture urls are written into the post's fields under the lock
            // before anyone signs in, so the detail page loads them with the post.
            post.fields.addProperty("addrName", "正佳广场");
            post.fields.addProperty("latitude", 23.1325);
            post.fields.addProperty("longitude", 113.3271);
            JsonArray source = new JsonArray();
            for (String pic : new String[]{"a.png", "b.png"}) {
                JsonObject url = new JsonObject();
                url.addProperty("url", Backend.PUBLIC + "/img/" + pic);
                source.add(url);
            }
            post.fields.add("source", source);
        }
        home("13900000740");
        TweetingDetailActivity detail = detail(post.id);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rv_main_msg_pic).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_main_msg_address).getVisibility());
        assertEquals("正佳广场", text(detail, R.id.tv_main_msg_address));
        detail.findViewById(R.id.ll_main_msg_address).performClick();
        Intent map = started(detail, LocationMap.class);
        // The map screen reads its coordinates from the extras "Latitude" and "Longitude", which
        // start with a capital letter.
        assertEquals(23.1325, map.getDoubleExtra("Latitude", 0), 1e-9);
        assertEquals(113.3271, map.getDoubleExtra("Longitude", 0), 1e-9);
    }

    // The author deletes the post from its "more" menu; it is gone from the backend and the
    // feed, and its page closes
    @Test
    public void deleteOwnPost() throws Exception {
        // Signing in first creates the user, which user() needs to find before the post can be
        // made; home() then signs in again and opens the feed.
        TestApp.signIn("13900000800");
        Social.Post post = post(user("13900000800"), "待删除的项目", 1);
        PagerFragment recommend = feed(home("13900000800"), "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("待删除的项目")));
        TweetingDetailActivity detail = detail(post.id);
        detail.findViewById(R.id.btn_detail_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.ll_user_delete).performClick();
        // The confirm dialog is the latest dialog once delete is tapped in the "more" menu.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((TextView) confirm.findViewById(R.id.btn_check)).getText().toString());
        confirm.findViewById(R.id.btn_check).performClick();
        assertTrue(TestApp.await(detail::isFinishing));
        synchronized (TestApp.backend()) {
            assertFalse(TestApp.backend().social.posts.containsKey(post.id));
        }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Checked with no wait: by the time the detail page has finished, the open feed no longer
        // lists the post.
        assertFalse(titles(recommend).contains("待删除的项目"));
    }

    // Reporting someone's post with a reason from its "more" menu; "other" needs a text
    @Test
    public void reportPost() throws Exception {
        Social.Post post = post(author("13900000901", 0, 1), "可疑的项目", 1);
        home("13900000900");
        TweetingDetailActivity detail = detail(post.id);
        detail.findViewById(R.id.btn_detail_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_report).performClick();
        Intent intent = started(detail, ReportActivity.class);

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_other)).setChecked(true);
        report.findViewById(R.id.btn_report).performClick();
        TestApp.idle();
        assertFalse(report.isFinishing());

        RadioButton fake = report.findViewById(R.id.rb_fake);
        fake.setChecked(true);
        // The report button ignores a second tap within a second, so the test waits 1.1 s after
        // the refused tap.
        Thread.sleep(1100); // the button ignores a second tap within a second
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(TestApp.await(report::isFinishing));
        synchronized (TestApp.backend()) {
            // The newest complaint is the last one in the backend's list. It carries the post id
            // as objId, type 0, and the checked reason's text as its content.
            JsonObject sent = TestApp.backend().social.complaints.get(TestApp.backend().social.complaints.size() - 1);
            assertEquals(post.id, sent.get("objId").getAsInt());
            assertEquals(0, sent.get("type").getAsInt());
            assertEquals(fake.getText().toString(), sent.get("content").getAsString());
        }
    }
}
