/*
 * Drives the circle screens under Robolectric against the Backend that TestApp serves, and checks
 * what each screen shows and which activity it starts next. Each test signs in with its own mobile
 * number and builds HomeActivity or a circle screen. It clicks rows found by their text with find
 * and waits for asynchronous network answers with TestApp.await. started skips guide screens, and
 * circleCategory and fragment locate the CircleFragment pages inside the circle tab's pager. join
 * and send create server data through WeiBoModel before a screen is built. Swapped Backend routes
 * are put back in finally, because the routes map is shared by later tests.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.ui.home.CircleDetailsActivity;
import com.caltavio.ark.ui.home.CircleHomePageActivity;
import com.caltavio.ark.ui.home.CircleSearchActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.home.MoreMembersActivity;
import com.caltavio.ark.ui.home.fragment.CircleFragment;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.util.HeadersUtil;
import com.caltavio.ark.server.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Circles: browsing, applying, a circle's home page, details/members/quit, search.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleJobsTest {

    /** The circle tab lists the circles of a category; a non-member's row opens the details. */
    @Test
    public void browseCirclesByCategory() throws Exception {
        TestApp.signIn("13810000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CircleFragment category = circleCategory(home, "股权融资");
        assertNotNull(find(category.getView(), "天使投资人"));
        find(category.getView(), "天使投资人").performClick();
        // started drops any GuideSlideActivity intents first, so the intent checked is the screen
        // opened by the row click.
        Intent next = started(home);
        assertEquals(CircleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("circle_id", 0));
    }

    /** Joining a circle that needs no check opens its home page; "my circles" then lists it, and its row opens the home page. */
    @Test
    public void joinCircleWithoutCheckOpensItsHomePage() throws Exception {
        TestApp.signIn("13810000002");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CircleFragment category = circleCategory(home, "加入");
        find(category.getView(), "加入").performClick();
        // The apply confirmation is a PopupWindow, not a Dialog, so it is taken from the
        // application shadow's latest popup; tv_determine confirms it.
        PopupWindow window = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_determine).performClick();
        // A one-element array lets the lambda given to await keep the intent it found, since a
        // lambda can only capture effectively final locals.
        Intent[] next = new Intent[1];
        // The home page is opened only after the asynchronous join request answers, so the test
        // polls instead of reading started once.
        assertTrue(TestApp.await(() -> (next[0] = started(home)) != null));
        assertEquals(CircleHomePageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("circle_id", 0));

        // The test reads category id 0 as the "my circles" page; onRefresh reloads it so the
        // circle just joined can appear.
        CircleFragment mine = fragment(home, 0);
        mine.onRefresh();
        assertTrue(TestApp.await(() -> find(mine.getView(), "股权融资") != null));
        find(mine.getView(), "股权融资").performClick();
        Intent again = started(home);
        assertEquals(CircleHomePageActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(2, again.getIntExtra("circle_id", 0));
    }

    /** Joining rules: a circle under review wants a reason; with one the row shows the pending state. */
    @Test
    public void applyingToCheckedCircleNeedsReasonAndWaitsForReview() throws Exception {
        TestApp.signIn("13810000003");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CircleFragment category = circleCategory(home, "申请");
        find(category.getView(), "申请").performClick();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming with an empty reason is refused with a toast. The same popup view stays in
        // use, so the reason is filled in and confirmed again below.
        popup.findViewById(R.id.tv_determine).performClick();
        assertEquals("说明申请理由", ShadowToast.getTextOfLatestToast());

        ((TextView) popup.findViewById(R.id.et_apply_reason)).setText("我是天使投资人");
        popup.findViewById(R.id.tv_determine).performClick();
        assertTrue(TestApp.await(() -> "提交审核".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestApp.await(() -> find(category.getView(), "审核中") != null));
        // A circle under review is not opened, so Home has started nothing and started returns
        // null.
        assertEquals(null, started(home));
    }

    /** Refused circle requests are reported: an application tells why, and the list stops loading. */
    @Test
    public void refusedCircleRequestsAreReported() throws Exception {
        TestApp.signIn("13810000007");
        Backend backend = TestApp.backend();
        // The original handlers are kept so finally can restore them; without that, later tests
        // would keep getting the failing handlers.
        Backend.Handler lists = backend.routes.get("/api/circle/lists");
        Backend.Handler apply = backend.routes.get("/api/circle/apply");
        try {
            // Backend.fail(1, message) makes the apply request answer with an error, and the app
            // is expected to toast that message.
            backend.routes.put("/api/circle/apply", req -> Backend.fail(1, "服务器繁忙"));
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            CircleFragment category = circleCategory(home, "加入");
            find(category.getView(), "加入").performClick();
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_determine).performClick();
            assertTrue(TestApp.await(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast())));

            backend.routes.put("/api/circle/lists", req -> Backend.fail(1, "服务器繁忙"));
            category.onRefresh();
            // loadingDialog is a private field read by reflection. It must be showing right after
            // onRefresh and be dismissed once the failing list request returns, so the failure
            // path is shown to end the loading state.
            Dialog loading = ReflectionHelpers.getField(category, "loadingDialog");
            assertTrue(loading.isShowing());
            assertTrue(TestApp.await(() -> !loading.isShowing()));
        } finally {
            backend.routes.put("/api/circle/lists", lists);
            backend.routes.put("/api/circle/apply", apply);
        }
    }

    /** A member's circle home page shows the circle, its notices and the posts sent in it. */
    @Test
    public void circleHomePageShowsCircleAndItsPosts() throws Exception {
        TestApp.signIn("13810000004");
        // Membership and both posts are created on the server before the page is built, so the
        // page's first load already includes them.
        join(3);
        send("新能源电池项目寻求A轮", 3);
        // Circle id 0 puts this post outside any circle, and its absence below shows that the page
        // lists only circle 3's posts.
        send("圈外的帖子", 0);
        CircleHomePageActivity page = Robolectric.buildActivity(CircleHomePageActivity.class, circle(CircleHomePageActivity.class, 3)).setup().get();
        // Name and post are awaited together because both come from the page's asynchronous loads.
        assertTrue(TestApp.await(() -> "新能源产业".contentEquals(page.mTvName.getText())
                && find(page.mSuperRefreshPreroadRecyclerview, "新能源电池项目寻求A轮") != null));
        assertEquals("1名成员", page.mTvMemberNumber.getText().toString());
        assertEquals(null, find(page.mSuperRefreshPreroadRecyclerview, "圈外的帖子"));
        assertEquals(View.VISIBLE, page.llMainNotice.getVisibility());
    }

    /** Details show the members, the member list opens from there, and a member can quit. */
    @Test
    public void circleDetailsMembersAndQuit() throws Exception {
        TestApp.signIn("13810000005");
        join(4);
        Activity details = Robolectric.buildActivity(CircleDetailsActivity.class, circle(CircleDetailsActivity.class, 4)).setup().get();
        TextView quit = details.findViewById(R.id.tv_circle_details_quit);
        // The quit button becoming visible is taken as the sign that details have loaded for a
        // member, so the name can then be read directly.
        assertTrue(TestApp.await(() -> quit.getVisibility() == View.VISIBLE));
        assertEquals("北京创业者", ((TextView) details.findViewById(R.id.tv_circle_details_name)).getText().toString());

        details.findViewById(R.id.ll_circle_details_members).performClick();
        // The members screen is built from the intent that details started, so it receives
        // whatever extras details put in.
        Intent members = shadowOf(details).getNextStartedActivity();
        assertEquals(MoreMembersActivity.class.getName(), members.getComponent().getClassName());
        MoreMembersActivity list = Robolectric.buildActivity(MoreMembersActivity.class, members).setup().get();
        assertTrue(TestApp.await(() -> "成员信息（1）".equals(((TextView) list.findViewById(R.id.tv_title)).getText().toString())));

        quit.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // clickText searches the whole dialog window for the button showing that text and fails
        // with the text as its message if none is found.
        clickText(dialog.getWindow().getDecorView(), "退出");
        TextView join = details.findViewById(R.id.tv_circle_details_join);
        // Quitting is a network request, so the test waits for the join button to come back with
        // its text before checking the toast.
        assertTrue(TestApp.await(() -> join.getVisibility() == View.VISIBLE && "加入圈子".contentEquals(join.getText())));
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
    }

    /** Searching by a word lists the matching circles; a row opens that circle. */
    @Test
    public void searchCircles() throws Exception {
        TestApp.signIn("13810000006");
        CircleSearchActivity search = Robolectric.buildActivity(CircleSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.et_keyword)).setText("融资");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(TestApp.await(() -> find(search.RecyclerviewCircle, "股权融资") != null));
        // The second circle must be absent, which shows that the results are filtered by the
        // keyword and are not the full list.
        assertEquals(null, find(search.RecyclerviewCircle, "北京创业者"));
        find(search.RecyclerviewCircle, "股权融资").performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(CircleDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("circle_id", 0));
    }

    // --- helpers ---

    /** The next screen Home started, past the first-open guide. */
    private static Intent started(Activity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so guide
        // intents are consumed. A null result means nothing else was started.
        while (next != null && next.getComponent().getClassName().endsWith("GuideSlideActivity")) {
            next = shadowOf(home).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Builds an explicit intent for a circle screen carrying the id under "circle_id", the key the
     * screens' intents are checked for above.
     */
    private static Intent circle(Class<?> screen, int id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("circle_id", id);
        return intent;
    }

    /** Joins a circle through the app's model, as the apply window does. */
    private static void join(int circleId) throws Exception {
        // done[0] becomes non-null only through success, because the listener's fail throws
        // instead of storing anything.
        Object[] done = new Object[1];
        new WeiBoModel().requestCircleApply(circleId, "", listener(done));
        assertTrue(TestApp.await(() -> done[0] != null));
    }

    /** Sends a post through the app's model, as the publish screen does. */
    private static void send(String content, int circleId) throws Exception {
        WeiBoSendInfo info = new WeiBoSendInfo();
        info.setWeiboType(1);
        info.setTitle(content);
        info.setContent(content);
        info.setCircleId(circleId);
        Object[] done = new Object[1];
        new WeiBoModel().requestSendWeiBoInfo(HeadersUtil.getInstance().getHttpHeaders(), info, listener(done));
        assertTrue(TestApp.await(() -> done[0] != null));
    }

    /**
     * success stores the response in done[0] for the caller's await to notice; fail throws an
     * AssertionError carrying the server's message.
     */
    private static OnBaseDataListener<Object> listener(Object[] done) {
        return new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                done[0] = response;
            }

            @Override
            public void fail(String meg) {
                throw new AssertionError(meg);
            }
        };
    }

    /** Opens the circle tab and waits until the page of category 1 shows the text. */
    private static CircleFragment circleCategory(HomeActivity home, String shown) throws Exception {
        // rl_circle switches Home to the circle tab. The pager creates its pages later, so the
        // fragment is looked up again on every poll until category 1's page has a view showing the
        // text.
        home.findViewById(R.id.rl_circle).performClick();
        CircleFragment[] category = new CircleFragment[1];
        assertTrue(TestApp.await(() -> {
            category[0] = fragment(home, 1);
            return category[0] != null && find(category[0].getView(), shown) != null;
        }));
        return category[0];
    }

    /** The CircleFragment for a category shown by the circle tab's pager (the tab's child fragments). */
    private static CircleFragment fragment(HomeActivity home, int categoryId) {
        // Searches two levels: Home's own fragments, then their child fragments, where the pager's
        // CircleFragments sit. A match without a view is not created yet and is skipped, and null
        // is returned when nothing matches.
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof CircleFragment && ((CircleFragment) f).categoryId == categoryId && f.getView() != null) {
                    return (CircleFragment) f;
                }
            }
        }
        return null;
    }

    /** A view showing exactly the text, after laying out any list in the tree. */
    static View find(View root, String text) {
        if (root == null) {
            return null;
        }
        if (root instanceof RecyclerView) {
            // A RecyclerView creates row views only during layout, so every one met is measured
            // and laid out at a fixed 1080 by 4000 pixels before its children are searched. Rows
            // beyond that height are not bound and cannot be found.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
        }
        // The text must equal the whole content, and only the TextView's own visibility is
        // checked, not its parents'. The search is depth first, so the first match in child order
        // wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return clickable(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself when it takes clicks, else the nearest parent that does. */
    private static View clickable(View view) {
        View v = view;
        // Climbs parents until one has a click listener, so performClick on the result reaches the
        // row's handler instead of a bare text view. If no ancestor has one, the text view itself
        // is returned.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? view : v;
    }

    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
    }
}
