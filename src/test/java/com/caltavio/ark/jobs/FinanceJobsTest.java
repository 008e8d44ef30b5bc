/*
 * Robolectric tests that drive the information and finance classroom screens by clicks, then check
 * the text they show and the activities they start. Each test signs in, builds an activity and
 * waits through TestApp.await for text loaded from the backend before acting. The static helpers
 * at the end walk the decor view tree: collect gathers TextViews, find picks a shown one by exact
 * text, clickRow taps its clickable ancestor and nextStarted checks the intent Robolectric
 * recorded. One test swaps a backend route and restores it in finally, so later tests see the
 * original handler.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.ui.finance.FinanceClassActivity;
import com.caltavio.ark.ui.finance.FinanceDetailActivity;
import com.caltavio.ark.ui.finance.FinanceVideoDetailActivity;
import com.caltavio.ark.ui.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Information and finance classroom jobs, signed in against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class FinanceJobsTest {

    /**
     * Runs before every test, so each screen loads its data as a signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        TestApp.signIn("13800000111");
    }

    /** The information tab lists each category's articles; a row opens the article. */
    @Test
    public void informationTabListsArticlesAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.idle();
        home.findViewById(R.id.rl_information).performClick();
        View root = home.getWindow().getDecorView();
        // The message argument is the dump of every TextView, so a failed wait shows what was on
        // screen instead of a bare failure.
        assertTrue(dump(root), TestApp.await(() -> find(root, "一季度股权投资市场回顾") != null));
        assertNotNull(find(root, "金融资讯"));
        assertNotNull(find(root, "金融课堂"));

        // The tap goes to the nearest ancestor with a click listener, starting from the title view
        // itself.
        clickRow(find(root, "一季度股权投资市场回顾"));
        // nextStarted has already asserted the target class, so only the article id carried in the
        // extras is left to check.
        Intent started = nextStarted(home, FinanceDetailActivity.class);
        assertEquals(1, started.getExtras().getInt("infoId"));
    }

    /** The drawer's finance classroom shows the video category; a video row opens the player. */
    @Test
    public void financeClassVideoTabOpensVideo() throws Exception {
        FinanceClassActivity activity = Robolectric.buildActivity(FinanceClassActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestApp.await(() -> find(root, "金融课堂") != null));
        // The category tab is found and clicked by its label text.
        find(root, "金融课堂").performClick();
        // Waits for a video row's duration label, which appears only once the video category has
        // loaded.
        assertTrue(TestApp.await(() -> find(root, "12:30") != null));

        ((View) find(root, "12:30").getParent()).findViewById(R.id.fl_videoview).performClick();
        // The player container sharing a parent with that duration label was clicked, so the
        // intent must carry the video's id, 3.
        Intent started = nextStarted(activity, FinanceVideoDetailActivity.class);
        assertEquals(3, started.getExtras().getInt("infoId"));
    }

    /** The finance classroom rebuilt (a rotation) while its lists load comes back with its tabs. */
    @Test
    public void financeClassRebuiltWhileLoading() throws Exception {
        Backend backend = TestApp.backend();
        // Keeps the original handler so the wrapper can delegate to it and finally can put it
        // back.
        Backend.Handler lists = backend.routes.get("/info/content/lists");
        try {
            // Each list response is delayed by 500 ms, so the rebuild below happens while the
            // request is still pending.
            backend.routes.put("/info/content/lists", req -> {
                Thread.sleep(500);
                return lists.handle(req);
            });
            ActivityController<FinanceClassActivity> screen = Robolectric.buildActivity(FinanceClassActivity.class).setup();
            // Waits only until a fragment is attached, not until the lists arrive, so recreate
            // falls inside the delay.
            assertTrue(TestApp.await(() -> !screen.get().getSupportFragmentManager().getFragments().isEmpty()));
            // recreate rebuilds the activity as a configuration change would; root comes from the
            // new instance.
            View root = screen.recreate().get().getWindow().getDecorView();
            assertTrue(TestApp.await(() -> find(root, "金融课堂") != null));
            // Sleeping 600 ms outlasts the 500 ms delay, so the late response has returned before
            // TestApp.idle is called on the rebuilt screen.
            Thread.sleep(600);
            TestApp.idle();
        } finally {
            // Restores the original handler even when an assertion above fails.
            backend.routes.put("/info/content/lists", lists);
        }
    }

    /** An article shows its content, tags and the recommended articles; a like counts. */
    @Test
    public void readArticleAndLikeIt() throws Exception {
        FinanceDetailActivity activity = Robolectric.buildActivity(FinanceDetailActivity.class,
                new Intent().putExtra("infoId", 1)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestApp.await(() -> "一季度股权投资市场回顾".equals(text(activity, R.id.tv_title))));
        assertEquals("股权投资", text(activity, R.id.tv_label1));
        assertEquals("市场", text(activity, R.id.tv_label2));
        assertTrue(TestApp.await(() -> find(root, "中小企业融资渠道一览") != null));

        // The expected count is read from the screen rather than fixed; a shown "7" gives "8".
        String liked = String.valueOf(Integer.parseInt(text(activity, R.id.tv_fabulous)) + 1);
        activity.findViewById(R.id.ll_fabulous).performClick();
        assertTrue(TestApp.await(() -> liked.equals(text(activity, R.id.tv_fabulous))));
        // a second tap takes the like back, on the server too
        String unliked = String.valueOf(Integer.parseInt(liked) - 1);
        activity.findViewById(R.id.ll_fabulous).performClick();
        assertTrue(TestApp.await(() -> unliked.equals(text(activity, R.id.tv_fabulous))));
        // A fresh activity for the same id reads the count back from the server, so matching
        // unliked shows the unlike was stored.
        FinanceDetailActivity again = Robolectric.buildActivity(FinanceDetailActivity.class,
                new Intent().putExtra("infoId", 1)).setup().get();
        assertTrue(TestApp.await(() -> "一季度股权投资市场回顾".equals(text(again, R.id.tv_title))));
        assertEquals(unliked, text(again, R.id.tv_fabulous));

        // root still belongs to the first activity, whose recommended row opens article 2.
        clickRow(find(root, "中小企业融资渠道一览"));
        assertEquals(2, nextStarted(activity, FinanceDetailActivity.class).getExtras().getInt("infoId"));
    }

    /** A video detail sets up the player with the video's address and recommends the other video. */
    @Test
    public void watchVideoSetsUpPlayer() throws Exception {
        FinanceVideoDetailActivity activity = Robolectric.buildActivity(FinanceVideoDetailActivity.class,
                new Intent().putExtra("infoId", 3)).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(TestApp.await(() -> "第一课：读懂商业计划书".equals(text(activity, R.id.tv_title))));
        JzvdStd player = activity.findViewById(R.id.videoview);
        // The data source is awaited, not read at once, before its address is checked.
        assertTrue(TestApp.await(() -> player.jzDataSource != null));
        // String.valueOf turns a null address into "null", so a missing one fails the assertion
        // instead of throwing.
        assertTrue(String.valueOf(player.jzDataSource.getCurrentUrl()).endsWith("/video/class1.mp4"));
        assertTrue(TestApp.await(() -> find(root, "第二课：估值的基本方法") != null));
    }

    /** An item without a video address opens in the video screen with its text but no player source. */
    @Test
    public void articleInVideoScreenLeavesPlayerUnset() throws Exception {
        FinanceVideoDetailActivity activity = Robolectric.buildActivity(FinanceVideoDetailActivity.class,
                new Intent().putExtra("infoId", 2)).setup().get();
        assertTrue(TestApp.await(() -> "中小企业融资渠道一览".equals(text(activity, R.id.tv_title))));
        assertEquals("融资", text(activity, R.id.tv_label1));
        // Item 2 has no video address, so the player is left with a null data source.
        assertNull(((JzvdStd) activity.findViewById(R.id.videoview)).jzDataSource);
    }

    // --- view helpers

    static String text(Activity activity, int id) {
        // String.valueOf converts the CharSequence, giving "null" when the text is null.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /**
     * Builds a failure message listing each TextView's text, separated by " | ", with views that
     * are not shown marked "(hidden)".
     */
    static String dump(View root) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        StringBuilder b = new StringBuilder();
        for (TextView v : all) {
            b.append(v.getText()).append(v.isShown() ? "" : "(hidden)").append(" | ");
        }
        return b.toString();
    }

    /**
     * Returns the first TextView in tree order whose text matches exactly and which is shown, so
     * copies in hidden tabs are skipped; null means no match.
     */
    static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        collect(root, all);
        for (TextView view : all) {
            if (text.equals(String.valueOf(view.getText())) && view.isShown()) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pre-order walk: a view is added before its children, so parents come ahead of their
     * descendants.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks the nearest clickable parent of the view, as a tap on the row would. */
    static void clickRow(View view) {
        View v = view;
        // Some ancestor must have a click listener; above the decor view the parent is not a View
        // and the cast throws.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        // Each call consumes the next recorded start, and null means no activity was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The intent must name an explicit component, whose class name is compared with the
        // expected activity's.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
