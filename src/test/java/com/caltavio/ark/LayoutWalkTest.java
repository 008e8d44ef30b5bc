/*
 * Drives the app under Robolectric with synthetic taps, from the permission screen through
 * password login, each home tab and the open drawer, and fails if any clickable control is
 * misplaced. start builds the launcher screen, taps it on, grants the location permission and
 * builds whichever started activity has the requested class. touch sends a down and up pair at a
 * view's centre through the root view, then runs the pending main-looper work. checkControls walks
 * a tree with check, collecting every fault before one assertion, and check uses hit to find which
 * clickable view a real touch at a control's centre would land on.
 */
package com.caltavio.ark;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.ui.login.LoginActivity;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks by touch from the start through sign-in, the home tabs and the drawer on a phone of
 * 360 by 740 dp. Every control on each screen must have a size, lie on the screen and be the
 * view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LayoutWalkTest {

    @Test
    public void controlsAreReachableByTouchFromTheStart() throws Exception {
        // The backend is fetched first so that a post can be put into it once the user is signed
        // in.
        Backend backend = TestApp.backend();
        Activity login = start(LoginActivity.class);
        checkControls(login.getWindow().getDecorView());
        // Tapping switches to the password form, which shows different controls, so the screen is
        // checked again.
        touch(login.findViewById(R.id.tv_pwd_login));
        checkControls(login.getWindow().getDecorView());

        TestApp.signIn("13800000020");
        Social.Post post = new Social.Post(); // a post for the feed to show
        post.id = 900001;
        // The post's author is looked up after signIn, so the feed shows a post by the signed-in
        // user.
        post.userId = backend.userByMobile("13800000020").id;
        post.time = System.currentTimeMillis();
        post.fields = new JsonObject();
        post.fields.addProperty("content", "路演");
        // The post is put under the backend's own lock and before HomeActivity starts, so the feed
        // has a row for ll_text_content.
        synchronized (backend) {
            backend.social.posts.put(post.id, post);
        }
        // The first_open flag is saved and committed before the home screen is built.
        TokenUtil.getInstance().saveInt("first_open", 1);
        TokenUtil.getInstance().conmit();
        Activity home = start(HomeActivity.class);
        TestApp.idle();
        checkControls(home.getWindow().getDecorView());
        assertTrue(home.findViewById(R.id.ll_text_content).isShown());
        // tabs and shown are parallel arrays: touching tabs[i] must make shown[i] visible, e.g.
        // rl_main_msg leads to rv_message.
        int[] tabs = {R.id.rl_circle, R.id.rl_information, R.id.rl_main_msg, R.id.rl_main_pager};
        int[] shown = {R.id.viewpager_circle, R.id.viewpager_finance, R.id.rv_message, R.id.viewpager_homepage};
        for (int i = 0; i < tabs.length; i++) {
            touch(home.findViewById(tabs[i]));
            // Copied into an effectively final local so the lambda can capture it.
            int view = shown[i];
            // The page is polled with await, since it may appear only after later work; a missing
            // view and a hidden one both fail.
            assertTrue(TestApp.await(() -> home.findViewById(view) != null && home.findViewById(view).isShown()));
            TestApp.idle();
            checkControls(home.getWindow().getDecorView());
        }
        touch(home.findViewById(R.id.btn_main_my_information));
        // the drawer slides in as frames are drawn
        View root = home.getWindow().getDecorView();
        // The bitmap matches the decor view, and each draw advances the drawer's slide; 30 frames
        // at 20 ms give it 600 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            root.draw(canvas);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        DrawerLayout drawer = home.findViewById(R.id.drawer_left);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Only child 1, the drawer panel, is checked.
        checkControls(drawer.getChildAt(1));
    }

    /** Opens the launcher screen, touches its next step and returns the given screen it leads to. */
    private static Activity start(Class<? extends Activity> to) throws Exception {
        // setup runs the activity through create, start and resume, and each call builds a new
        // launcher screen.
        PermissionActivity start = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        checkControls(start.getWindow().getDecorView());
        touch(start.findViewById(R.id.tv_next_step));
        // No permission dialog appears here, so the result handler is called directly with the
        // permission granted.
        start.onRequestPermissionsResult(123, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs work posted on the main looper up to 600 ms ahead, so delayed navigation can fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        // A one-element array lets the lambda hand the matching intent back.
        Intent[] next = new Intent[1];
        assertTrue(to.getSimpleName() + " was not started", TestApp.await(() -> {
            // Drains the started activities in order, skipping other classes; if none matches,
            // await tries again.
            while ((next[0] = shadowOf(start.getApplication()).getNextStartedActivity()) != null) {
                if (next[0].getComponent() != null && next[0].getComponent().getClassName().equals(to.getName())) {
                    return true;
                }
            }
            return false;
        }));
        // The found intent is passed on so its extras reach the new screen.
        return Robolectric.buildActivity(to, next[0]).setup().get();
    }

    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a view at (40, 100) sized 80 by 48 is touched at (80,
        // 124).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The events go to the root, not the view, so overlapping or intercepting views get them
        // as with a real finger.
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up at the same point 50 ms later completes a tap; idling then runs the click handlers
        // that were posted.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static void checkControls(View root) {
        List<String> faults = new ArrayList<>();
        int[] window = new int[2];
        root.getLocationInWindow(window);
        // The first bounds are the root's own rectangle, and nothing counts as scrollable yet.
        check(root, root, window[0], window[1], window[0] + root.getWidth(), window[1] + root.getHeight(), false, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Checks the shown controls under view that lie, at least in part, in the given rectangle. In a
     * list, pager or scroll view, a control that is cut at the edge can be scrolled in, so only the
     * whole ones are touched.
     */
    private static void check(View root, View view, int left, int top, int right, int bottom, boolean scrolls,
                              List<String> faults) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // inside means wholly in the rectangle; a view that only overlaps it is not inside.
        boolean inside = at[0] >= left && at[1] >= top
                && at[0] + view.getWidth() <= right && at[1] + view.getHeight() <= bottom;
        // Right and bottom are exclusive, so a view whose edge just touches the rectangle counts
        // as outside.
        if (at[0] >= right || at[1] >= bottom || at[0] + view.getWidth() <= left || at[1] + view.getHeight() <= top) {
            return; // a pager's other page, a closed drawer or a row scrolled away
        }
        // A view with no id is named by toString.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        if (view.isClickable()) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!inside && !scrolls) {
                faults.add(name + " is off the screen");
            } else if (inside) {
                // the touch reaches the control itself, or a part of it that has a click of its own
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // Walks up from the hit view; within ends as view if hit lies under it, otherwise
                // null.
                View within = hit;
                while (within != null && within != view) {
                    within = within.getParent() instanceof View ? (View) within.getParent() : null;
                }
                // A hit on a child passes only if the child has a click listener of its own, such
                // as a button in a clickable row.
                if (hit != view && (within == null || !hit.hasOnClickListeners())) {
                    faults.add(name + " is not reached by a touch, " + hit + " is");
                }
            }
        }
        if (view instanceof ViewGroup) {
            if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ViewPager) {
                // The bounds shrink to where the bounds and the container overlap, so children
                // scrolled outside the container are skipped.
                left = Math.max(left, at[0]);
                top = Math.max(top, at[1]);
                right = Math.min(right, at[0] + view.getWidth());
                bottom = Math.min(bottom, at[1] + view.getHeight());
                // Once set, scrolls stays true for every descendant.
                scrolls = true;
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                check(root, group.getChildAt(i), left, top, right, bottom, scrolls, faults);
            }
        }
    }

    /** The topmost clickable view under a point, as a touch there would find it. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Right and bottom edges are exclusive, matching the check in check.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last first, since later children are drawn over earlier ones by
            // default.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = hit(group.getChildAt(i), x, y);
                if (hit != null) return hit;
            }
        }
        // A view with no clickable child under the point answers only for itself, and null sends
        // the search on to its siblings.
        return view.isClickable() ? view : null;
    }
}
