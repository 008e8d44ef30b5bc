package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.WeiBoBean;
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
import com.caltavio.ark.ui.home.ReportActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.TweetingSendActivity;
import com.caltavio.ark.ui.home.fragment.PagerFragment;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home feed and posts (jobs B1–B9): each job driven through its screens, signed in, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {

    // ---- setup: people and posts on the backend, the signed-in home screen

    /** A user of the backend with posts of their own (title "<nickname> n"). */
    private static Backend.User author(String mobile, int posts, int weiboType) throws Exception {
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
            p.id = 100000 + b.social.posts.size();
            while (b.social.posts.containsKey(p.id)) {
                p.id++;
            }
            p.userId = u.id;
            p.time = System.currentTimeMillis();
            p.fields = new JsonObject();
            p.fields.addProperty("title", title);
            p.fields.addProperty("content", title + " 的介绍");
            p.fields.addProperty("weiboType", weiboType);
            b.social.posts.put(p.id, p);
            return p;
        }
    }

    /** who did an operation (0 like, 1 read, 2 contact) on the post */
    private static java.util.Map<Integer, long[]> ops(Social.Post post, int type) throws Exception {
        synchronized (TestApp.backend()) {
            return new java.util.HashMap<>(post.ops.computeIfAbsent(type, k -> new java.util.LinkedHashMap<>()));
        }
    }

    private static Backend.User user(String mobile) throws Exception {
        Backend b = TestApp.backend();
        synchronized (b) {
            return b.userByMobile(mobile);
        }
    }

    /** Signs in and opens the home screen, which loads and stores the user's profile. */
    private static HomeActivity home(String mobile) throws Exception {
        TestApp.signIn(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> TokenUtil.getInstance().getInt("id", 0) == user(mobile).id
                && String.valueOf(user(mobile).id).equals(ArkApplication.getApplication().getUserInfoConfig().getLoginUser().getUser_id())));
        return home;
    }

    private static PagerFragment feed(HomeActivity home, String dataType) throws Exception {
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
            if (bean.getContentType() == 0) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }

    /** The row view at an adapter position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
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
        long t = android.os.SystemClock.uptimeMillis();
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 0, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 10, 400, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 10, 1200, 0));
        refreshLayout.onTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 10, 1200, 0));
    }

    /** Opens a post's detail page the way the feed does and waits until the post is shown (its text). */
    private static TweetingDetailActivity detail(int id) throws Exception {
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        assertTrue(TestApp.await(() -> !text(detail, R.id.tv_main_msg_text).isEmpty()));
        return detail;
    }

    /** The screen started for the class (the first sign-in also starts the guide, which is passed over). */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // ---- the jobs

    // B1: the recommended feed pages through everyone's posts, newest first, with the
    // recommended-follow and hot-product cards, and reloads when pulled; the followed feed holds
    // only followed authors
    @Test
    public void browseRecommendAndFollowingFeeds() throws Exception {
        Backend.User followed = author("13900000101", 25, 1);
        Backend.User other = author("13900000102", 1, 0);
        TestApp.signIn("13900000100");
        synchronized (TestApp.backend()) {
            TestApp.backend().social.profile(user("13900000100").id).follows.put(followed.id, 0);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PagerFragment recommend = feed(home, "0");
        assertTrue(TestApp.await(() -> titles(recommend).size() == 20));
        assertEquals(other.nickname + " 1", titles(recommend).get(0));
        List<Integer> cards = new ArrayList<>();
        for (WeiBoBean.DataBean.ListsBean bean : recommend.getDataList()) {
            cards.add(bean.getContentType());
        }
        assertTrue(cards.toString(), cards.contains(1) && cards.contains(2));

        // scrolling to the end loads the next page
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(TestApp.await(() -> titles(recommend).contains(followed.nickname + " 1")));
        assertEquals(titles(recommend).size(), new java.util.HashSet<>(titles(recommend)).size());

        // pulling down reloads the first page, with a post sent meanwhile on top
        post(other, "刚刚发布的项目", 1);
        row(list, 0);
        pull(recommend.getView().findViewById(R.id.view_default_smartfresh_smarerefresh));
        assertTrue(TestApp.await(() -> "刚刚发布的项目".equals(titles(recommend).get(0))));
        assertEquals(20, titles(recommend).size());

        PagerFragment following = feed(home, "1");
        assertTrue(TestApp.await(() -> titles(following).size() == 20));
        assertFalse(titles(following).contains(other.nickname + " 1"));
    }

    // B2: the city picked in the city list is saved and shown in the feed's header
    @Test
    public void pickFeedCity() throws Exception {
        HomeActivity home = home("13900000200");
        PagerFragment recommend = feed(home, "0");
        recommend.getView().findViewById(R.id.ll_main_city).performClick();
        Intent intent = started(home, CitySelectActivity.class);
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, intent).setup().get();
        TestApp.idle();
        RecyclerView cities = select.findViewById(R.id.rv_city);
        View first = row(cities, 0);
        String city = ((TextView) first.findViewById(R.id.tv_city)).getText().toString();
        first.findViewById(R.id.ll_city).performClick();
        assertTrue(select.isFinishing());
        assertEquals(city, TokenUtil.getInstance().getString("city", ""));
        assertEquals(city, ((TextView) recommend.getView().findViewById(R.id.tv_main_city)).getText().toString());
    }

    // B3: liking a post in the feed counts me among its likers and updates the feed's count; the
    // detail page shows it liked, and a tap there takes the like back
    @Test
    public void likeAndUnlikePost() throws Exception {
        Social.Post post = post(author("13900000301", 0, 1), "智能仓储项目", 1);
        HomeActivity home = home("13900000300");
        int me = user("13900000300").id;
        PagerFragment recommend = feed(home, "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("智能仓储项目")));
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        WeiBoBean.DataBean.ListsBean item = recommend.getDataList().get(0);
        assertEquals(post.id, item.getId());
        row(list, 1).findViewById(R.id.ll_like_good).performClick();
        assertTrue(TestApp.await(() -> item.getHasLike() == 1));
        assertEquals(1, item.getLikeCount());
        assertTrue(ops(post, 0).containsKey(me));

        TweetingDetailActivity detail = detail(post.id);
        assertEquals("1", text(detail, R.id.tv_main_like_num));
        View like = detail.findViewById(R.id.ll_tweeting_like);
        like.performClick();
        assertTrue(TestApp.await(like::isEnabled));
        assertFalse(ops(post, 0).containsKey(me));
        assertEquals("0", text(detail, R.id.tv_main_like_num));
    }

    // B4: tapping a post in the feed counts me among its readers and opens its detail page with
    // its content
    @Test
    public void openPostDetailFromFeed() throws Exception {
        Social.Post post = post(author("13900000401", 0, 0), "新能源产业基金", 0);
        HomeActivity home = home("13900000400");
        int me = user("13900000400").id;
        PagerFragment recommend = feed(home, "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("新能源产业基金")));
        RecyclerView list = recommend.getView().findViewById(R.id.view_default_smartfresh_recyclerView);
        int position = titles(recommend).indexOf("新能源产业基金") + 1; // after the header row
        row(list, position).findViewById(R.id.ll_text_content).performClick();
        Intent intent = started(home, TweetingDetailActivity.class);
        assertEquals(post.id, intent.getIntExtra("id", 0));
        assertTrue(TestApp.await(() -> ops(post, 1).containsKey(me)));

        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class, intent).setup().get();
        assertTrue(TestApp.await(() -> !text(detail, R.id.tv_main_msg_text).isEmpty()));
        assertEquals("新能源产业基金", text(detail, R.id.tv_title));
        assertEquals("新能源产业基金 的介绍", text(detail, R.id.tv_main_msg_text));
        assertEquals("资金信息", text(detail, R.id.tv_send_title));
    }

    // B4: a post deleted meanwhile is refused and its page closes
    @Test
    public void deletedPostDetailCloses() throws Exception {
        home("13900000410");
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class,
                new Intent().putExtra("id", 999999)).setup().get();
        assertTrue(TestApp.await(detail::isFinishing));
        assertEquals("该财融圈消息已被删除", ShadowToast.getTextOfLatestToast());
    }

    // B5: the author opens who liked the post from its counter; nobody has read it yet
    @Test
    public void whoLikedMyPost() throws Exception {
        HomeActivity home = home("13900000500");
        Backend.User me = user("13900000500");
        Social.Post post = post(me, "医疗器械项目", 1);
        Backend.User fan1 = author("13900000501", 0, 0);
        Backend.User fan2 = author("13900000502", 0, 0);
        synchronized (TestApp.backend()) {
            long now = System.currentTimeMillis();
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

        detail.findViewById(R.id.tv_tweeting_views_count).performClick();
        ListActivity reads = Robolectric.buildActivity(ListActivity.class, started(detail, ListActivity.class)).setup().get();
        assertTrue(TestApp.await(() -> reads.findViewById(R.id.ll_network_error).getVisibility() == View.VISIBLE));
        assertTrue(text(reads, R.id.tv_message).startsWith("暂时还没有人阅读您的这条动态呢"));
    }

    // B6: contacting a post's author counts the contact and opens the chat with them; one's own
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
        assertEquals(String.valueOf(author.id), intent.getStringExtra("toUserId"));
        assertTrue(TestApp.await(() -> ops(post, 2).containsKey(me.id)));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TestApp.idle();
        assertFalse(chat.isFinishing());

        TweetingDetailActivity own = detail(post(me, "我的项目", 1).id);
        own.findViewById(R.id.ll_detail_go_chat).performClick();
        assertEquals("无法与自己聊天或分享给自己！", ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(own).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), ChatActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    // B7: publishing a project from the feed's button: name, description and industry reach
    // /weibo/create, and the post is then in the feed
    @Test
    public void publishProject() throws Exception {
        HomeActivity home = home("13900000700");
        Backend.User me = user("13900000700");
        feed(home, "0").getView().findViewById(R.id.fl_release).performClick();
        Intent menuIntent = started(home, IssuedMenuActivity.class);
        IssuedMenuActivity menu = Robolectric.buildActivity(IssuedMenuActivity.class, menuIntent).setup().get();
        menu.findViewById(R.id.fl_rong).performClick();
        Intent sendIntent = started(menu, TweetingSendActivity.class);
        TweetingSendActivity send = Robolectric.buildActivity(TweetingSendActivity.class, sendIntent).setup().get();

        // an unnamed project is refused
        ((EditText) send.findViewById(R.id.et_send_content)).setText("储能电站，融资五百万");
        send.findViewById(R.id.tv_send).performClick();
        assertEquals("请填写项目名称", ShadowToast.getTextOfLatestToast());

        send.findViewById(R.id.ll_send_industry).performClick();
        Intent industryIntent = started(send, IndustryActivity.class);
        IndustryActivity industry = Robolectric.buildActivity(IndustryActivity.class, industryIntent).setup().get();
        RecyclerView industries = industry.findViewById(R.id.recyclerview_industry);
        assertTrue(TestApp.await(() -> industries.getAdapter().getItemCount() > 0));
        row(industries, 6).findViewById(R.id.fl_industry).performClick(); // 能源环保
        industry.findViewById(R.id.tv_preservation).performClick();
        assertTrue(industry.isFinishing());
        shadowOf(send).receiveResult(industryIntent, shadowOf(industry).getResultCode(), shadowOf(industry).getResultIntent());
        assertEquals("能源环保", text(send, R.id.tv_send_industry));

        ((EditText) send.findViewById(R.id.et_send_project_name)).setText("储能电站");
        TestApp.idle();
        Thread.sleep(2100); // the send button ignores a second tap within two seconds
        send.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.await(send::isFinishing));
        Social.Post sent;
        synchronized (TestApp.backend()) {
            List<Social.Post> mine = new ArrayList<>();
            for (Social.Post p : TestApp.backend().social.posts.values()) {
                if (p.userId == me.id) {
                    mine.add(p);
                }
            }
            assertEquals(1, mine.size());
            sent = mine.get(0);
        }
        assertEquals("储能电站", sent.fields.get("title").getAsString());
        assertEquals(1, sent.fields.get("weiboType").getAsInt());
        assertEquals("7", sent.fields.getAsJsonArray("industry").get(0).getAsString());

        PagerFragment recommend = feed(Robolectric.buildActivity(HomeActivity.class).setup().get(), "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("储能电站")));
    }

    // B7: a funds post shown only to chosen people: "部分可见" needs someone chosen, and the post
    // then carries visibility type 5 with that person, so only they see it in their feed
    @Test
    public void publishFundsVisibleToChosenPeople() throws Exception {
        Backend.User chosen = author("13900000711", 0, 0);
        author("13900000712", 0, 0);
        home("13900000710");
        Backend.User me = user("13900000710");
        TweetingSendActivity send = Robolectric.buildActivity(TweetingSendActivity.class,
                new Intent().putExtra("type", "capital").putExtra("CIRCLRID", 0)).setup().get();
        send.findViewById(R.id.ll_send_visible).performClick();
        TestApp.idle();
        Intent visibleIntent = started(send, FansVisibleActivity.class);
        FansVisibleActivity visible = Robolectric.buildActivity(FansVisibleActivity.class, visibleIntent).setup().get();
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
        WeiBoBean.DataBean.ListsBean.UserBean person = new WeiBoBean.DataBean.ListsBean.UserBean();
        person.setId(chosen.id);
        person.setAvatar(Backend.PUBLIC + "/img/avatar.png");
        UserData.DataBean.ListsBean row = new UserData.DataBean.ListsBean();
        row.setUser(person);
        UserData.DataBean picked = new UserData.DataBean();
        picked.setLists(new ArrayList<>(java.util.Collections.singletonList(row)));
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
                sent = p.userId == me.id ? p : sent;
            }
            assertNotNull(sent);
            assertEquals(0, sent.fields.get("weiboType").getAsInt());
            JsonObject visiable = sent.fields.getAsJsonObject("visiable");
            assertEquals(5, visiable.get("type").getAsInt());
            assertEquals(chosen.id, visiable.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsInt());
        }
    }

    // B8: the author deletes the post from its "more" menu; it is gone from the backend and the
    // feed, and its page closes
    @Test
    public void deleteOwnPost() throws Exception {
        TestApp.signIn("13900000800");
        Social.Post post = post(user("13900000800"), "待删除的项目", 1);
        PagerFragment recommend = feed(home("13900000800"), "0");
        assertTrue(TestApp.await(() -> titles(recommend).contains("待删除的项目")));
        TweetingDetailActivity detail = detail(post.id);
        detail.findViewById(R.id.btn_detail_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.ll_user_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals("确定", ((TextView) confirm.findViewById(R.id.btn_check)).getText().toString());
        confirm.findViewById(R.id.btn_check).performClick();
        assertTrue(TestApp.await(detail::isFinishing));
        synchronized (TestApp.backend()) {
            assertFalse(TestApp.backend().social.posts.containsKey(post.id));
        }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(titles(recommend).contains("待删除的项目"));
    }

    // B9: reporting someone's post with a reason from its "more" menu; "other" needs a text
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
        Thread.sleep(1100); // the button ignores a second tap within a second
        report.findViewById(R.id.btn_report).performClick();
        assertTrue(TestApp.await(report::isFinishing));
        synchronized (TestApp.backend()) {
            JsonObject sent = TestApp.backend().social.complaints.get(TestApp.backend().social.complaints.size() - 1);
            assertEquals(post.id, sent.get("objId").getAsInt());
            assertEquals(0, sent.get("type").getAsInt());
            assertEquals(fake.getText().toString(), sent.get("content").getAsString());
        }
    }
}
