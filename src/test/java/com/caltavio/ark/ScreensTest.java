/*
 * Robolectric tests for the app's screens. The first checks that the package's launch intent
 * resolves to PermissionActivity and that its next-step view shows the expected text. The second
 * signs in, waits for HomeActivity to finish the chat login, and creates a group in the chat SDK.
 * It then registers that group with the server and builds every manifest activity with the extras
 * from extras. Failures are gathered instead of stopping at the first, so one run names every
 * screen that breaks.
 */
package com.caltavio.ark;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.caltavio.ark.bean.ChangeProject;
import com.caltavio.ark.bean.LoginBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.HomeActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app starts from its launcher, and every activity the manifest declares opens, signed in,
 * against the backend stand-in, with the extras its callers hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherShowsNextStep() throws Exception {
        TestApp.backend();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // test then fails on main.getComponent.
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.caltavio.ark");
        assertEquals(PermissionActivity.class.getName(), main.getComponent().getClassName());
        // setup runs create, start and resume, so the layout is inflated before findViewById.
        Activity activity = Robolectric.buildActivity(PermissionActivity.class, main).setup().get();
        assertEquals("下一步", ((TextView) activity.findViewById(R.id.tv_next_step)).getText().toString());
    }

    @Test
    public void everyDeclaredActivityOpens() throws Exception {
        TestApp.signIn("13800000010");
        // the home screen signs in to the chat service
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The chat login is asynchronous, so the test polls for the current user instead of
        // checking at once.
        assertTrue(TestApp.await(() -> EMClient.getInstance().getCurrentUser() != null));
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals but must hand back the id.
        String[] groupId = new String[1];
        IMHelper.getIMHelper().createGroup("项目群", "", new String[0], "", new IMHelper.OnAddGroupListCallBack() {
            @Override
            public void success(EMGroup g) {
                groupId[0] = g.getGroupId();
            }

            @Override
            public void fail(String msg) {
                // If this callback runs off the test thread, its error doesn't reach JUnit itself,
                // and the await below fails instead.
                throw new AssertionError(msg);
            }
        });
        assertTrue(TestApp.await(() -> groupId[0] != null));
        // The server record reuses the chat SDK's group id, so both sides name the same group that
        // the group screens receive later.
        CreateGroup group = new CreateGroup();
        group.setGroupId(groupId[0]);
        group.setGroupName("项目群");
        group.setMemberList(new int[0]);
        boolean[] created = new boolean[1];
        new ChatModel().requestCreateGroup(group, new OnBaseDataListener<GroupBean>() {
            @Override
            public void success(GroupBean response) {
                created[0] = true;
            }

            @Override
            public void fail(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue(TestApp.await(() -> created[0]));
        // Built only now because several screens take the new group's id.
        Map<String, Intent> extras = extras(groupId[0]);
        // GET_ACTIVITIES is needed for info.activities to be filled.
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.caltavio.ark", PackageManager.GET_ACTIVITIES);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo activity : info.activities) {
            // Screens without prepared extras get an empty intent. setClassName changes the mapped
            // intent in place, which is harmless because each intent is used once.
            Intent intent = extras.containsKey(activity.name) ? extras.get(activity.name) : new Intent();
            intent.setClassName(RuntimeEnvironment.getApplication(), activity.name);
            try {
                // asSubclass throws ClassCastException for a declared class that isn't an
                // Activity, and that error is caught and reported too.
                Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), intent).setup();
                // Runs pending posted work now, so an error in delayed startup work is charged to
                // this screen and not the next.
                TestApp.idle();
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                // Each trace is cut to its first 1500 characters: a 4000-character trace keeps
                // 1500, and a shorter one stays whole.
                failures.add(activity.name + ": " + trace.toString().substring(0, Math.min(1500, trace.toString().length())));
            }
        }
        // The message reads like "2 of 40 failed:" followed by each entry, and it appears only
        // when the list isn't empty.
        assertTrue(failures.size() + " of " + info.activities.length + " failed:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** The extras each screen is opened with by the screen that opens it. */
    private static Map<String, Intent> extras(String groupId) {
        // Keys are fully qualified class names, matching ActivityInfo.name in the loop above.
        Gson gson = new Gson();
        // Parsed from JSON so nested beans are filled without their setters. Only the fields in
        // the text are set, and the rest stay at their defaults.
        WeiBoBean.DataBean.ListsBean post = gson.fromJson(
                "{\"id\":1,\"content\":\"项目\",\"user\":{\"id\":2,\"userProfile\":{\"nickname\":\"张三\"}}}",
                WeiBoBean.DataBean.ListsBean.class);
        LoginBean login = new LoginBean();
        login.setType(5);
        login.setMobile("13800000011");
        login.setInfo(new HashMap<>());
        Map<String, Intent> extras = new HashMap<>();
        String ui = "com.caltavio.ark.ui.";
        extras.put(ui + "chat.ChatActivity", new Intent().putExtra("chatType", 1).putExtra("toUserId", "2")
                .putExtra("uid", 2).putExtra("userName", "2").putExtra("nickName", "张三")
                .putExtra("avatar", "").putExtra("avatarFrom", ""));
        extras.put(ui + "chat.ChatConfigActivity", new Intent().putExtra("uid", 2).putExtra("toChatUsername", "2"));
        // The extra key for the group id is spelled differently for different screens (groupID,
        // GROUP_ID, groupId), and each is kept as written.
        extras.put(ui + "chat.ChatGroupInfoActivity", new Intent().putExtra("groupID", groupId));
        extras.put(ui + "chat.ChatMoreMembersActivity", new Intent().putExtra("GROUP_ID", groupId));
        extras.put(ui + "chat.GroupDescriptionActivity", new Intent().putExtra("groupID", groupId));
        extras.put(ui + "chat.GroupManagerActivity", new Intent().putExtra("groupId", groupId));
        extras.put(ui + "home.AddUserActivity", new Intent().putExtra("tag", "Chat")
                .putIntegerArrayListExtra("userIdList", new ArrayList<>(Arrays.asList(2))));
        extras.put(ui + "home.BlankActivity", new Intent().putExtra("TAG", "被联系").putExtra("USERID", "2"));
        extras.put(ui + "home.CircleHomePageActivity", new Intent().putExtra("circle_id", 1));
        extras.put(ui + "home.ListActivity", new Intent().putExtra("type", 5).putExtra("uid", 2).putExtra("wid", 1));
        extras.put(ui + "home.MyGroupActivity", new Intent().putExtra("tag", "fans")
                .putExtra("bean", gson.fromJson("{\"lists\":[]}", UserData.DataBean.class)));
        // groupId is spliced into the JSON text, so the bean carries the group created above.
        extras.put(ui + "home.OfficialGroupInfoActivity", new Intent().putExtra("RecommendGroup",
                gson.fromJson("{\"groupId\":\"" + groupId + "\",\"groupName\":\"项目群\",\"status\":2}", RecommendGroup.DataBean.ListsBean.class)));
        extras.put(ui + "home.ReportActivity", new Intent().putExtra("bean", post));
        extras.put(ui + "location.LocationMap", new Intent().putExtra("Latitude", 39.9).putExtra("Longitude", 116.4));
        extras.put(ui + "location.LocationActivity", new Intent().putExtra("location", "-1011"));
        extras.put(ui + "login.InputVerificationActivity", new Intent().putExtra("bean", login));
        extras.put(ui + "login.LoginSuccessActivity", new Intent().putExtra("bean", login));
        extras.put(ui + "login.AgreementActivity", new Intent().putExtra("url", "about:blank"));
        extras.put(ui + "user.MyFriendActivity", new Intent().putExtra("type", "follower"));
        extras.put(ui + "user.MyFriendsActivity", new Intent().putExtra("type", "follower"));
        // Reuses the user nested in the parsed post, so both report screens see the same bean.
        extras.put(ui + "user.UserReportActivity", new Intent().putExtra("bean", post.getUser()));
        // Lists are given as empty JSON arrays, so these beans hold empty lists rather than null.
        extras.put(ui + "project.ChangeProjectActivity", new Intent()
                .putExtra("changeProject", gson.fromJson("{\"capitalList\":[],\"projectList\":[],\"fileList\":[]}", ChangeProject.class))
                .putExtra("projectBean", gson.fromJson("{\"id\":1,\"title\":\"项目\",\"source\":[]}", ProjectBean.class)));
        return extras;
    }
}
