package com.caltavio.ark.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.MatchResultsActivity;
import com.caltavio.ark.ui.home.NoticeActivity;
import com.caltavio.ark.ui.home.ProjectDetailsActivity;
import com.caltavio.ark.ui.home.ProjectMatchingActivity;
import com.caltavio.ark.ui.home.RecordActivity;
import com.caltavio.ark.ui.home.SearchInformationActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.user.MatchingActivity;
import com.caltavio.ark.util.TokenUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.caltavio.ark.jobs.CircleJobsTest.clickText;
import static com.caltavio.ark.jobs.CircleJobsTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Post tools: share, smart match, project/funds matching, search, hot products,
 * notices, customer service, a matched post, viewing history.
 */
@RunWith(RobolectricTestRunner.class)
public class PostToolsJobsTest {

    /** ButterKnife lets one click through until the main looper runs; a test may end before it does. */
    @org.junit.Before
    public void clicksEnabled() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A post shared in-app goes to a chosen friend's chat as a share message. */
    @Test
    public void sharePostToFriendInChat() throws Exception {
        Backend.User author = as("13820000001");
        int post = create(map("weiboType", 1, "title", "B10项目", "content", "B10分享的项目"));
        as("13820000002");
        follow(author.id);
        TweetingDetailActivity detail = open(post);
        detail.findViewById(R.id.ll_tweeting_share).performClick();
        Intent[] share = new Intent[1];
        assertTrue(TestApp.await(() -> (share[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals("Share", share[0].getStringExtra("tag"));

        AddUserActivity pick = Robolectric.buildActivity(AddUserActivity.class, share[0]).setup().get();
        assertTrue(TestApp.await(() -> find(pick.getWindow().getDecorView(), author.nickname) != null));
        find(pick.getWindow().getDecorView(), author.nickname).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(String.valueOf(author.id)).getAllMessages();
        assertTrue(sent.get(sent.size() - 1).getStringAttribute("content", "").contains("B10分享的项目"));
        Intent chat = shadowOf(pick).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(author.id), chat.getStringExtra("toUserId"));
    }

    /** Sharing to WeChat: without WeChat installed the share stops with a message. */
    @Test
    public void shareToWeChatNeedsWeChat() throws Exception {
        as("13820000003");
        int post = create(map("weiboType", 1, "title", "B10微信", "content", "B10微信分享"));
        as("13820000004");
        TweetingDetailActivity detail = open(post);
        detail.findViewById(R.id.btn_detail_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("您当前未安装最新版微信，无法分享到微信！", ShadowToast.getTextOfLatestToast());
    }

    /** Smart match on my project finds a funds post and shows its author. */
    @Test
    public void smartMatchShowsMatchedUsers() throws Exception {
        Backend.User investor = as("13820000005");
        create(map("weiboType", 0, "title", "B11资金", "content", "B11基金寻找项目", "industry", new String[]{"B11行业"}));
        as("13820000006");
        int post = create(map("weiboType", 1, "title", "B11项目", "content", "B11项目寻找资金", "industry", new String[]{"B11行业"}));
        TweetingDetailActivity detail = open(post);
        TextView status = detail.findViewById(R.id.tv_matching_status);
        assertEquals("智能匹配", status.getText().toString());
        status.performClick();
        assertTrue(TestApp.await(() -> "已匹配1条".equals(status.getText().toString())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_match_users).getVisibility());
        assertNotNull(find(detail.findViewById(R.id.rv_match_users), investor.nickname));
        assertEquals(1, TestApp.backend().social.posts.get(post).isMatching);
    }

    /** The matching screen, opened from the feed's header, lists my post being matched. */
    @Test
    public void matchingScreenListsMyMatchedPost() throws Exception {
        as("13820000018");
        int post = create(map("weiboType", 1, "title", "B11匹配中", "content", "B11正在匹配的项目"));
        TestApp.backend().social.posts.get(post).isMatching = 1;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        visible(home.getWindow().getDecorView(), R.id.ll_matching).performClick();
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class, next(home, MatchingActivity.class)).setup().get();
        assertTrue(TestApp.await(() -> find(matching.getWindow().getDecorView(), "B11正在匹配的项目") != null));
    }

    /** Matching (opened from the matching screen) by region and amount lists fitting projects; one opens as a project post. */
    @Test
    public void projectMatchingListsProjectsAndOpensOne() throws Exception {
        Backend.User owner = as("13820000007");
        int project = create(map("weiboType", 1, "title", "B12项目", "content", "B12储能项目融资",
                "province", "广东省", "city", "广州市", "minAmount", 100, "maxAmount", 500));
        Backend.User me = as("13820000008");
        MatchingActivity matching = Robolectric.buildActivity(MatchingActivity.class).setup().get();
        matching.findViewById(R.id.tv_project_matching).performClick();
        Intent opened = next(matching, ProjectMatchingActivity.class);
        assertNotNull(opened);
        ProjectMatchingActivity form = Robolectric.buildActivity(ProjectMatchingActivity.class, opened).setup().get();
        form.findViewById(R.id.rl_tweeting_address).performClick();
        TestApp.idle();
        FeedJobsTest.pickWheels(ShadowDialog.getLatestDialog(), 19, 1);
        assertEquals("广东省 广州市", ((TextView) form.findViewById(R.id.tv_location_address)).getText().toString());
        ((TextView) form.findViewById(R.id.et_minimum_value)).setText("50");
        ((TextView) form.findViewById(R.id.et_maximum_value)).setText("300");
        TestApp.idle();
        form.findViewById(R.id.tv_start_matching).performClick();
        Intent[] results = new Intent[1];
        assertTrue(TestApp.await(() -> (results[0] = shadowOf(form).getNextStartedActivity()) != null));
        assertEquals(MatchResultsActivity.class.getName(), results[0].getComponent().getClassName());

        MatchResultsActivity list = Robolectric.buildActivity(MatchResultsActivity.class, results[0]).setup().get();
        assertTrue(TestApp.await(() -> find(list.getWindow().getDecorView(), "B12储能项目融资") != null));
        // both the region and the amount fit
        assertNotNull(find(list.getWindow().getDecorView(), "100%"));
        find(list.getWindow().getDecorView(), "B12储能项目融资").performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(ProjectDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(project, (int) details.getDoubleExtra("projectId", 0));

        ProjectDetailsActivity page = Robolectric.buildActivity(ProjectDetailsActivity.class, details).setup().get();
        assertTrue(TestApp.await(() -> find(page.getWindow().getDecorView(), "B12储能项目融资") != null));
        page.findViewById(R.id.tv_contact_now).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(owner.id), chat.getStringExtra("toUserId"));
        Social.Post post = TestApp.backend().social.posts.get(project);
        assertTrue(TestApp.await(() -> post.ops.containsKey(2) && post.ops.get(2).containsKey(me.id)));
    }

    /** Matching rules: an amount range that is not a range, or no region, is refused before asking. */
    @Test
    public void projectMatchingRefusesBadCriteria() throws Exception {
        as("13820000009");
        ProjectMatchingActivity form = Robolectric.buildActivity(ProjectMatchingActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.et_minimum_value)).setText("300");
        ((TextView) form.findViewById(R.id.et_maximum_value)).setText("300");
        form.findViewById(R.id.tv_start_matching).performClick();
        assertEquals("资金范围输入有误，请正确输入最大，最小资金数额", ShadowToast.getTextOfLatestToast());
        TestApp.idle();
        ((TextView) form.findViewById(R.id.et_maximum_value)).setText("400");
        form.findViewById(R.id.tv_start_matching).performClick();
        assertEquals("请填写地理位置范围", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /**
     * Search finds a user by name and a post by its words, and scrolling to the end brings the
     * next page; searched words become hot words.
     */
    @Test
    public void searchUsersAndPosts() throws Exception {
        Backend.User author = as("13820000010");
        for (int i = 0; i < 20; i++) {
            create(map("weiboType", 1, "title", "B13项目" + i, "content", "B13氢能源第" + i + "号"));
        }
        create(map("weiboType", 1, "title", "B13项目", "content", "B13氢能源汽车项目"));
        as("13820000011");
        SearchInformationActivity search = Robolectric.buildActivity(SearchInformationActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_keyword)).setText(author.nickname);
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(TestApp.await(() -> find(search.findViewById(R.id.loadrecyclerview_user), author.nickname) != null));

        ((TextView) search.findViewById(R.id.et_keyword)).setText("氢能源");
        search.findViewById(R.id.ll_weibo).performClick();
        assertTrue(TestApp.await(() -> find(search.findViewById(R.id.loadrecyclerview_weibo), "B13氢能源汽车项目") != null));
        RecyclerView posts = ((SuperRefreshPreLoadRecyclerView) search.findViewById(R.id.loadrecyclerview_weibo)).getRecyclerView();
        List<?> shown = ((BaseQuickAdapter<?, ?>) posts.getAdapter()).getData();
        assertEquals(20, shown.size());
        posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
        assertTrue(TestApp.await(() -> shown.size() > 20));
        TestApp.idle();
        assertEquals(21, shown.size());

        SearchInformationActivity again = Robolectric.buildActivity(SearchInformationActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(again.findViewById(R.id.lr_hot_record), "氢能源") != null));
    }

    /** Closing the hot-product card removes it from the feed and the server remembers it. */
    @Test
    public void hideHotProducts() throws Exception {
        as("13820000012");
        create(map("weiboType", 1, "title", "B14一", "content", "B14第一条"));
        create(map("weiboType", 0, "title", "B14二", "content", "B14第二条"));
        Backend.User me = as("13820000013");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View[] close = new View[1];
        assertTrue(TestApp.await(() -> (close[0] = visible(home.getWindow().getDecorView(), R.id.iv_portrait_close)) != null));
        close[0].performClick();
        assertTrue(TestApp.await(() -> TestApp.backend().social.profile(me.id).productClosed
                && visible(home.getWindow().getDecorView(), R.id.iv_portrait_close) == null));
    }

    /** The notice list shows the notices; one opens in the in-app browser. */
    @Test
    public void readNotices() throws Exception {
        as("13820000014");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(notices.findViewById(R.id.rv_notice), "平台用户协议更新通知") != null));
        find(notices.findViewById(R.id.rv_notice), "每日签到送影响力").performClick();
        Intent page = shadowOf(notices).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/#/pages/rule"));
    }

    /** A banner on the feed opens its page in the in-app browser. */
    @Test
    public void feedBannerOpensItsPage() throws Exception {
        as("13820000018");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(home.getWindow().getDecorView(), "项目路演季") != null));
        find(home.getWindow().getDecorView(), "项目路演季").performClick();
        Intent page = next(home, AgreementActivity.class);
        assertNotNull(page);
        assertTrue(page.getStringExtra("url").endsWith("/#/pages/roadshow"));
    }

    /** "More" → customer service opens a chat with the service account. */
    @Test
    public void contactCustomerService() throws Exception {
        as("13820000015");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        home.findViewById(R.id.btn_main_qr_code).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fy_kefu).performClick();
        Intent[] chat = new Intent[1];
        assertTrue(TestApp.await(() -> (chat[0] = next(home, ChatActivity.class)) != null));
        Backend.User service = TestApp.backend().users.get(Integer.parseInt(chat[0].getStringExtra("toUserId")));
        assertEquals("客服小助手", service.nickname);
        assertEquals("客服小助手", chat[0].getStringExtra("nickName"));
    }

    /** A post opened from the feed is kept in the viewing history. */
    @Test
    public void viewingHistoryKeepsOpenedPosts() throws Exception {
        as("13820000016");
        create(map("weiboType", 1, "title", "B18项目", "content", "B18看过的项目"));
        as("13820000017");
        create(map("weiboType", 1, "title", "B18我的项目", "content", "B18我发的项目"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(home.getWindow().getDecorView(), "B18看过的项目") != null));
        View row = (View) find(home.getWindow().getDecorView(), "B18看过的项目").getParent();
        row.findViewById(R.id.ll_text_content).performClick();
        assertNotNull(next(home, TweetingDetailActivity.class));
        ((View) find(home.getWindow().getDecorView(), "B18我发的项目").getParent()).findViewById(R.id.ll_text_content).performClick();

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertNotNull(find(record.findViewById(R.id.rv_record), "B18看过的项目"));
        // the newest row is my own post, which I can't chat about
        record.findViewById(R.id.ll_go_chat).performClick();
        assertEquals("无法与自己聊天或分享给自己！", ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.tv_record_manage).performClick();
        record.findViewById(R.id.tv_record_delete).performClick();
        assertEquals("请选择要删除的记录", ShadowToast.getTextOfLatestToast());

        // select-all ticks the row, and a row ticked before keeps its tick when select-all ends
        TestApp.idle();
        View rows = record.findViewById(R.id.rv_record);
        rows.findViewById(R.id.ll_item_pager).performClick();
        CheckBox all = record.findViewById(R.id.cb_record_all);
        all.setChecked(true);
        TestApp.idle();
        assertTrue(((CheckBox) rows.findViewById(R.id.cb_record)).isChecked());
        all.setChecked(false);
        TestApp.idle();
        assertTrue(((CheckBox) rows.findViewById(R.id.cb_record)).isChecked());
        assertEquals("删除(1)", ((TextView) record.findViewById(R.id.tv_record_delete)).getText().toString());
    }

    // --- helpers ---


    /** Signs in and keeps the user's id as Home does after reading the profile. */
    private static Backend.User as(String mobile) throws Exception {
        TestApp.signIn(mobile);
        Backend.User user = TestApp.backend().userByMobile(mobile);
        TokenUtil.getInstance().saveInt("id", user.id);
        TokenUtil.getInstance().conmit();
        Object[] done = new Object[1];
        new com.caltavio.ark.model.UserModel().requestUserInfo(0, new OnBaseDataListener<com.caltavio.ark.bean.vo.UserDetail>() {
            @Override
            public void success(com.caltavio.ark.bean.vo.UserDetail response) {
                done[0] = response;
            }

            @Override
            public void fail(String meg) {
                throw new AssertionError(meg);
            }
        });
        assertTrue(TestApp.await(() -> done[0] != null));
        return user;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Posts through the app's request path as the publish screen does; returns the new post's id. */
    private static int create(Map<String, Object> fields) throws Exception {
        Object[] done = new Object[1];
        MAFMobileRequest.getInstance().postJsonRequest(Configuration.BASE_URL + "/weibo/create", new Gson().toJson(fields),
                (msg, code, response) -> done[0] = response, (code, msg) -> done[0] = msg, d -> { });
        assertTrue(TestApp.await(() -> done[0] != null));
        return new Gson().fromJson(done[0].toString(), com.google.gson.JsonObject.class).get("id").getAsInt();
    }

    private static void follow(int userId) throws Exception {
        Map<String, Integer> map = new HashMap<>();
        map.put("id", userId);
        map.put("type", 0);
        map.put("action", 1);
        Object[] done = new Object[1];
        new WeiBoModel().requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                done[0] = response;
            }

            @Override
            public void fail(String meg) {
                throw new AssertionError(meg);
            }
        });
        assertTrue(TestApp.await(() -> done[0] != null));
    }

    /** A post's page, opened as the feed opens it, once the post has loaded. */
    private static TweetingDetailActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TweetingDetailActivity.class);
        intent.putExtra("id", id);
        TweetingDetailActivity detail = Robolectric.buildActivity(TweetingDetailActivity.class, intent).setup().get();
        TextView status = detail.findViewById(R.id.tv_matching_status);
        assertTrue(TestApp.await(() -> status.getText().length() > 0));
        return detail;
    }

    /** The next started screen of the given class, skipping others (the first-open guide). */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** A shown view with the id, after laying out the lists in the tree. */
    private static View visible(View root, int id) {
        find(root, "\u0000");
        return shown(root, id);
    }

    private static View shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
