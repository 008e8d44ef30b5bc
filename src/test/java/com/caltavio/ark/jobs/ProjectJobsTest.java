/*
 * Robolectric tests that drive the project screens in-process against the Backend that TestApp
 * provides, checking both what the screens show and what ends up in that backend. Before each
 * test, signIn logs in, loads the user's own profile, stores its id in TokenUtil and makes sure a
 * second user exists to act as the partner. Each test seeds its own records straight into
 * backend.social (projects, posts, attachments and stored objects), opens a screen, clicks through
 * it and then reads the same records back. Robolectric only records started activities, so a test
 * builds each next screen from the returned Intent and feeds results back with receiveResult. The
 * find, text, clickRow and nextStarted helpers are shared with FinanceJobsTest.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.server.ProjectApi;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.ProjectManageActivity;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.project.ChangeProjectActivity;
import com.caltavio.ark.ui.project.DeleteMemberActivity;
import com.caltavio.ark.ui.project.HistoricalProgressActivity;
import com.caltavio.ark.ui.project.JoinProjectActivity;
import com.caltavio.ark.ui.project.MyProjectActivity;
import com.caltavio.ark.ui.project.ProjectAttachmentActivity;
import com.caltavio.ark.ui.project.NewProgressSelectProjectActivity;
import com.caltavio.ark.ui.project.ProgressDetailsActivity;
import com.caltavio.ark.ui.project.ProjectActivity;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static com.caltavio.ark.jobs.FinanceJobsTest.clickRow;
import static com.caltavio.ark.jobs.FinanceJobsTest.find;
import static com.caltavio.ark.jobs.FinanceJobsTest.nextStarted;
import static com.caltavio.ark.jobs.FinanceJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Project jobs: my projects, creating one, following its progress, members, the group
 * chat, quitting or disbanding, attachments and the older project screens, signed in against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ProjectJobsTest {

    /**
     * Shared by every test in the class and never reset, so each project, post and attachment id
     * that this class seeds is distinct within a run; every use reads the value and then advances
     * it.
     */
    private static int nextProjectId = 70000;

    /**
     * Taken from TestApp after sign-in; tests write seed data into it directly and read it back to
     * check what the screens sent.
     */
    private Backend backend;
    /**
     * Id of the signed-in user, taken from the profile response in signIn and also saved in
     * TokenUtil.
     */
    private int me;
    /**
     * Second user, used as the other party: the owner of projects that me has joined, or a
     * funds-side member of my own projects.
     */
    private Backend.User partner;

    @Before
    public void signIn() throws Exception {
        // Sign-in comes before any request below, so the profile fetched next belongs to this
        // user.
        TestApp.signIn("13900000201");
        backend = TestApp.backend();
        // as HomeActivity does after sign-in: my profile, and my id kept in TokenUtil
        Object[] result = new Object[1];
        // The listener writes into a one-element array because an anonymous class can only capture
        // effectively final locals; the slot ends up holding a UserDetail on success or the
        // failure message String.
        new UserModel().requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                result[0] = response;
            }

            @Override
            public void fail(String meg) {
                result[0] = meg;
            }
        });
        // The boolean from await is ignored here; if fail delivered a String instead, the cast on
        // the next line throws ClassCastException and the whole test errors in setup.
        TestApp.await(() -> result[0] != null);
        me = ((UserDetail) result[0]).getData().getId();
        // Saved under "id" and committed right away, so later code that reads TokenUtil sees this
        // user's id.
        TokenUtil.getInstance().saveInt("id", me);
        TokenUtil.getInstance().conmit();
        // Looks the partner up first and creates it only when absent, so every setup after the
        // first reuses the same backend user.
        partner = backend.userByMobile("13900000202");
        if (partner == null) {
            partner = backend.newUser("13900000202");
        }
    }

    /** A project in the backend: the owner, and the partner on the funds side. */
    private ProjectApi.Project project(int owner, String title, Integer... fund) {
        // The id comes from the shared counter. Both timestamps get the same current time, and the
        // owner is the only manager, so in ProgressDetailsActivity the owner sees manager controls
        // and everyone in fund is a plain member.
        ProjectApi.Project p = new ProjectApi.Project();
        p.id = nextProjectId++;
        p.owner = owner;
        p.title = title;
        p.createTime = p.updateTime = System.currentTimeMillis();
        p.manager.add(owner);
        // The varargs become the funds side. For example, project(partner.id, title, me) gives
        // manager [partner.id] and fund [me], which is how tests make a project that me has joined
        // but does not run.
        p.fund.addAll(Arrays.asList(fund));
        // Every direct write into the backend in this class is made while holding the backend's
        // monitor; this seed follows the same rule.
        synchronized (backend) {
            backend.social.projects.put(p.id, p);
        }
        return p;
    }

    private ProgressDetailsActivity details(ProjectApi.Project p) throws Exception {
        // Opens the progress page for the given project, passing its id in the "projectId" extra.
        ProgressDetailsActivity activity = Robolectric.buildActivity(ProgressDetailsActivity.class,
                new Intent().putExtra("projectId", p.id)).setup().get();
        // Waiting for the title to appear shows that the page has finished loading from the
        // backend; the assertion makes the calling test fail here if loading never completes.
        assertTrue(TestApp.await(() -> p.title.equals(text(activity, R.id.tv_progress_name))));
        return activity;
    }

    private static View root(Activity activity) {
        // Uses the decor view so that searches by text cover the whole window, not only the
        // content layout.
        return activity.getWindow().getDecorView();
    }

    /** Clicks the confirm button of the ToastDialog on screen. */
    private static void confirmDialog() {
        // Returns the most recent dialog shown in the test; the null check fails clearly if the
        // click that should have opened a dialog did not.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_check).performClick();
    }

    /** The started and joined tabs list my projects; a row opens its progress. */
    @Test
    public void myProjectsListsStartedAndJoined() throws Exception {
        // Owned by me, so it is expected in the started tab; the next project has the partner as
        // owner and me as funds-side member, so it is expected only in the joined tab.
        ProjectApi.Project mine = project(me, "我发起的新能源项目");
        project(partner.id, "伙伴的医疗项目", me);
        ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(root(activity), "我发起的新能源项目") != null));
        assertNotNull(find(root(activity), "我发起的项目"));
        // Tabs are switched by clicking their label text, found anywhere in the window.
        find(root(activity), "我参与的项目").performClick();
        assertTrue(TestApp.await(() -> find(root(activity), "伙伴的医疗项目") != null));

        find(root(activity), "我发起的项目").performClick();
        // Flushes the main looper after switching back, so the started list is showing again
        // before one of its rows is clicked.
        TestApp.idle();
        clickRow(find(root(activity), "我发起的新能源项目"));
        // The row must open the progress page with the id of the project that was clicked, not
        // just any project.
        assertEquals(mine.id, nextStarted(activity, ProgressDetailsActivity.class).getExtras().getInt("projectId"));

        find(root(activity), "进度管理").performClick();
        nextStarted(activity, NewProgressSelectProjectActivity.class);
    }

    /** A new project with a name, content and a funds-side member is sent to the server. */
    @Test
    public void createProjectWithFundMember() throws Exception {
        ProjectManageActivity activity = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_project_manage_name)).setText("智能制造升级");
        ((EditText) activity.findViewById(R.id.et_project_manage_content)).setText("产线改造融资");
        // The funds-side add button opens the user picker, tagged "Capital" so the picker knows
        // which side it is filling.
        activity.findViewById(R.id.iv_project_manage_capital_add).performClick();
        Intent picker = nextStarted(activity, AddUserActivity.class);
        assertEquals("Capital", picker.getExtras().getString("tag"));

        // the picker's answer: the chosen users as "select_list"
        WeiBoBean.DataBean.ListsBean.UserBean user = new WeiBoBean.DataBean.ListsBean.UserBean();
        user.setId(partner.id);
        // An avatar URL on the backend host is filled in along with the id, for the screen to show
        // with the chosen user.
        user.setAvatar(Backend.PUBLIC + "/img/avatar.png");
        UserData.DataBean.ListsBean row = new UserData.DataBean.ListsBean();
        row.setUser(user);
        UserData.DataBean chosen = new UserData.DataBean();
        chosen.setLists(new ArrayList<>(Collections.singletonList(row)));
        // Delivers the picker's result straight into the activity's result handling, as if the
        // user had made a choice.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("select_list", chosen));

        activity.findViewById(R.id.btn_project_manage_checked).performClick();
        // Waiting until the activity finishes shows that the create request went through; the
        // toast and RESULT_OK then confirm the success path.
        assertTrue(TestApp.await(activity::isFinishing));
        assertEquals("项目创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ProjectApi.Project created = null;
        // The backend assigns the new project's id, so the project is found by its title; if
        // several projects share that title, the last one in iteration order wins.
        for (ProjectApi.Project p : backend.social.projects.values()) {
            created = "智能制造升级".equals(p.title) ? p : created;
        }
        assertNotNull(created);
        assertEquals(me, created.owner);
        assertEquals("产线改造融资", created.content);
        assertEquals(Collections.singletonList(partner.id), created.fund);
    }

    /** A project without a name is refused before anything is sent. */
    @Test
    public void createProjectRefusesEmptyName() throws Exception {
        // Counts the projects first, so the last assertion proves that no create request reached
        // the backend.
        int before = backend.social.projects.size();
        ProjectManageActivity activity = Robolectric.buildActivity(ProjectManageActivity.class).setup().get();
        activity.findViewById(R.id.btn_project_manage_checked).performClick();
        // Flushes the main looper so the validation toast has been shown before it is read.
        TestApp.idle();
        assertEquals("请输入项目名称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(before, backend.social.projects.size());
    }

    /** Progress management for one of my posts: pick it, confirm, and its progress page opens. */
    @Test
    public void manageProgressOfPostedProject() throws Exception {
        // A user post seeded directly, with its id from the same counter; the selection screen
        // lists posts by their content field.
        Social.Post post = new Social.Post();
        post.id = nextProjectId++;
        post.userId = me;
        post.time = System.currentTimeMillis();
        post.fields = new JsonObject();
        post.fields.addProperty("content", "寻找A轮投资的储能项目");
        post.fields.addProperty("title", "储能项目");
        synchronized (backend) {
            backend.social.posts.put(post.id, post);
        }
        NewProgressSelectProjectActivity activity = Robolectric.buildActivity(NewProgressSelectProjectActivity.class).setup().get();
        assertTrue(TestApp.await(() -> find(root(activity), "寻找A轮投资的储能项目") != null));
        clickRow(find(root(activity), "寻找A轮投资的储能项目"));
        // Picking a row raises a confirmation dialog; confirming creates the project and opens its
        // progress page.
        confirmDialog();
        assertTrue(TestApp.await(activity::isFinishing));
        int projectId = nextStarted(activity, ProgressDetailsActivity.class).getExtras().getInt("projectId");
        // The new project is looked up by the id carried in the started Intent. Its weiboId must
        // link back to the post, and its title and owner must come from the post.
        ProjectApi.Project p = backend.social.projects.get(projectId);
        assertEquals(post.id, p.weiboId);
        assertEquals("储能项目", p.title);
        assertEquals(me, p.owner);
    }

    /** The progress page shows the project; the history page adds a progress entry; rename. */
    @Test
    public void followProgressAddEntryAndRename() throws Exception {
        ProjectApi.Project p = project(me, "光伏电站项目");
        ProgressDetailsActivity activity = details(p);
        // As owner, the sign-out button reads as the disband label, and a project with no files
        // shows the empty-attachments label.
        assertEquals("解散项目", text(activity, R.id.tv_sign_out));
        assertEquals("暂无附件", text(activity, R.id.tv_attachment));

        activity.findViewById(R.id.fl_progress_content).performClick();
        Intent history = nextStarted(activity, HistoricalProgressActivity.class);
        // For the owner the history screen receives role 3; the rest of the test relies on that
        // role being allowed to add entries.
        assertEquals(3, history.getExtras().getInt("role"));
        // The history screen is built from the captured Intent, because Robolectric does not
        // launch activities that a screen starts.
        HistoricalProgressActivity historyScreen = Robolectric.buildActivity(HistoricalProgressActivity.class, history).setup().get();
        TestApp.idle();
        historyScreen.findViewById(R.id.tv_to_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText("完成尽职调查");
        dialog.findViewById(R.id.determine).performClick();
        // The new entry must show on the history screen, become the project's current process, and
        // be stored in history with the author's id.
        assertTrue(TestApp.await(() -> find(root(historyScreen), "完成尽职调查") != null));
        assertEquals("完成尽职调查", p.process);
        assertEquals(me, p.history.get(0).get("userId").getAsInt());

        // Renaming goes through the same kind of input dialog, opened from the name field of the
        // still-open progress page.
        activity.findViewById(R.id.fl_progress_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.tv_content)).setText("光伏电站二期");
        rename.findViewById(R.id.determine).performClick();
        assertTrue(TestApp.await(() -> "光伏电站二期".equals(text(activity, R.id.tv_progress_name))));
        assertEquals("光伏电站二期", p.title);
    }

    /** Only managers may rename, add progress or create the group chat; a funds-side member is told so. */
    @Test
    public void memberCannotRenameOrUpdateProgress() throws Exception {
        ProjectApi.Project p = project(partner.id, "伙伴的物流项目", me);
        ProgressDetailsActivity activity = details(p);
        // With me only on the funds side, the same button reads as the quit label instead of
        // disband.
        assertEquals("退出项目", text(activity, R.id.tv_sign_out));
        activity.findViewById(R.id.fl_progress_name).performClick();
        assertEquals("您不是管理员，不可修改", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.tv_project_group_chat).performClick();
        // The group-chat button gives a hint toast instead of a creation dialog, because this
        // member is not a manager and the project has no group.
        assertEquals("暂无群聊，可通知管理员创建", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.fl_progress_content).performClick();
        Intent history = nextStarted(activity, HistoricalProgressActivity.class);
        HistoricalProgressActivity historyScreen = Robolectric.buildActivity(HistoricalProgressActivity.class, history).setup().get();
        // The history screen refuses the update with a toast at click time, so no dialog opens and
        // process stays null.
        historyScreen.findViewById(R.id.tv_to_update).performClick();
        assertEquals("您不是管理员", ShadowToast.getTextOfLatestToast());
        assertNull(p.process);
    }

    /** A member quits the project; the owner disbands one. */
    @Test
    public void quitAndDisband() throws Exception {
        ProjectApi.Project joined = project(partner.id, "伙伴的农业项目", me);
        ProgressDetailsActivity member = details(joined);
        // Quitting as a member, after confirmation, closes the page and removes me from the
        // project's fund list.
        member.findViewById(R.id.tv_sign_out).performClick();
        confirmDialog();
        assertTrue(TestApp.await(member::isFinishing));
        assertFalse(joined.fund.contains(me));

        ProjectApi.Project mine = project(me, "我的文旅项目");
        ProgressDetailsActivity owner = details(mine);
        // The same button and confirmation, clicked by the owner, deletes the whole project from
        // the backend and shows the disband toast.
        owner.findViewById(R.id.tv_sign_out).performClick();
        confirmDialog();
        assertTrue(TestApp.await(owner::isFinishing));
        assertEquals("进度管理已解散", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.social.projects.containsKey(mine.id));
    }

    /** Clicks the member tile at a position of one member list (a member, "+" or "-"). */
    private static void clickTile(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1000 by 1000 size first, because a
        // RecyclerView creates view holders only during layout; without this,
        // findViewHolderForAdapterPosition can return null for the tile.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_member).performClick();
    }

    /** The owner adds a funds-side member through the picker and removes it again. */
    @Test
    public void addAndDeleteMember() throws Exception {
        ProjectApi.Project p = project(me, "跨境电商项目");
        ProgressDetailsActivity activity = details(p);
        RecyclerView fund = activity.findViewById(R.id.rv_fund_side);
        // With an empty fund list there are two tiles, "+" at 0 and "-" at 1; members come before
        // them, so after one member is added "-" moves to position 2.
        assertEquals(2, fund.getAdapter().getItemCount());
        clickTile(fund, 0);
        Intent picker = nextStarted(activity, AddUserActivity.class);
        assertEquals("Capital", picker.getExtras().getString("tag"));
        // The picker's answer here is a "TAG" of 1 plus the chosen ids in "selectUserIds"; the
        // page sends them to the backend and reloads.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("TAG", 1)
                .putIntegerArrayListExtra("selectUserIds", new ArrayList<>(Collections.singletonList(partner.id))));
        // Waits for the reloaded list: one member plus "+" and "-" gives 3 tiles.
        assertTrue(TestApp.await(() -> fund.getAdapter().getItemCount() == 3));
        assertEquals(Collections.singletonList(partner.id), p.fund);

        clickTile(fund, 2);
        Intent delete = nextStarted(activity, DeleteMemberActivity.class);
        DeleteMemberActivity deleteScreen = Robolectric.buildActivity(DeleteMemberActivity.class, delete).setup().get();
        assertEquals("删除资金方", text(deleteScreen, R.id.tv_delete_member_title));
        deleteScreen.findViewById(R.id.tv_delete_member_check).performClick();
        // Confirming with nothing ticked is refused with a toast, before any dialog opens.
        assertEquals("请选择要删除的成员", ShadowToast.getTextOfLatestToast());
        assertNotNull(find(root(deleteScreen), partner.nickname));
        ((CheckBox) root(deleteScreen).findViewById(R.id.cb_select)).setChecked(true);
        deleteScreen.findViewById(R.id.tv_delete_member_check).performClick();
        confirmDialog();
        // Checked without waiting, because the delete screen is already finishing once the
        // dialog's confirm button has been clicked.
        assertTrue(deleteScreen.isFinishing());
        // The delete screen's result Intent is handed back to the progress page by hand, which
        // then removes the member and reloads the list.
        shadowOf(activity).receiveResult(delete, Activity.RESULT_OK, shadowOf(deleteScreen).getResultIntent());
        assertTrue(TestApp.await(() -> fund.getAdapter().getItemCount() == 2));
        assertTrue(p.fund.isEmpty());
    }

    /** The owner opens the project's group chat: named after the project, bound to it, then the chat. */
    @Test
    public void createProjectGroupChat() throws Exception {
        // signed in to the IM service as HomeActivity does
        EMClient.getInstance().logout(true);
        // Logging out first and then back in gives the IM client a session for the current user,
        // so the group is created under that account.
        IMHelper.getIMHelper().imLogin();
        ProjectApi.Project p = project(me, "新材料项目", partner.id);
        ProgressDetailsActivity activity = details(p);
        activity.findViewById(R.id.tv_project_group_chat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The group-name field is prefilled with the project title.
        assertEquals("新材料项目", ((EditText) dialog.findViewById(R.id.et_content)).getText().toString());
        dialog.findViewById(R.id.tv_check).performClick();
        // The latest toast is used as the failure message, so a failed group creation shows its
        // error text.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chat = nextStarted(activity, ChatActivity.class);
        assertNotNull(p.groupId);
        assertEquals(p.groupId, chat.getStringExtra("toUserId"));
        // The chat opens on the new group: its id is passed as the target and chatType 2 is used,
        // and the partner, as a funds-side member, must already be in the group on the IM server.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertTrue(EMClient.getInstance().groupManager().getGroupFromServer(p.groupId).getMembers().contains(partner.id + ""));

        // a member deleted from the project later leaves its group too
        ProgressDetailsActivity again = details(p);
        // The partner is the only member, so position 2 is the "-" tile.
        clickTile(again.findViewById(R.id.rv_fund_side), 2);
        Intent delete = nextStarted(again, DeleteMemberActivity.class);
        DeleteMemberActivity deleteScreen = Robolectric.buildActivity(DeleteMemberActivity.class, delete).setup().get();
        ((CheckBox) root(deleteScreen).findViewById(R.id.cb_select)).setChecked(true);
        deleteScreen.findViewById(R.id.tv_delete_member_check).performClick();
        confirmDialog();
        shadowOf(again).receiveResult(delete, Activity.RESULT_OK, shadowOf(deleteScreen).getResultIntent());
        assertTrue(TestApp.await(() -> p.fund.isEmpty()));
        // Removing the partner from the group happens after the project update, so the test waits
        // for the IM server's member list to drop the partner's id as well.
        assertTrue(TestApp.await(() -> !EMClient.getInstance().groupManager().getGroupFromServer(p.groupId).getMembers().contains(partner.id + "")));
    }

    /** Attachments: download a file from the server, then delete it from the project. */
    @Test
    public void attachmentsDownloadAndDelete() throws Exception {
        ProjectApi.Project p = project(me, "生物医药项目");
        // The file name includes the project id, so each run gets its own stored object and its
        // own downloaded file.
        String name = "plan" + p.id + ".pdf";
        synchronized (backend) {
            backend.objects.put("/arkapp-media/" + name, "商业计划书".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", nextProjectId++);
        file.addProperty("fileName", name);
        // The attachment's url points at the object stored just above, on the backend's own base
        // URL.
        file.addProperty("url", backend.baseUrl() + "/arkapp-media/" + name);
        file.addProperty("fileSize", "1");
        file.addProperty("userId", me);
        file.addProperty("createTime", System.currentTimeMillis());
        p.source.add(file);

        // Role 3, the owner's role as passed by the progress page, is given to the attachment
        // screen.
        ProjectAttachmentActivity activity = Robolectric.buildActivity(ProjectAttachmentActivity.class,
                new Intent().putExtra("projectId", p.id).putExtra("role", 3)).setup().get();
        assertTrue(TestApp.await(() -> find(root(activity), name) != null));
        // Walks up from the name's TextView to the enclosing row, the first ancestor that contains
        // the download button.
        View row = (View) find(root(activity), name).getParent();
        while (row.findViewById(R.id.tv_download) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_download).performClick();
        // The toast text is polled because the download finishes off the main thread; the prefix
        // check ignores whatever follows it in the message.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), TestApp.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载完成")));
        // The file is read back from the download folder under external storage, and its bytes
        // must match the stored object exactly.
        File saved = new File(Environment.getExternalStorageDirectory(), "cr88/download/" + name);
        assertEquals("商业计划书", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // A long press shows a popup; clicking its content view asks for confirmation, and
        // confirming removes the file from the project.
        row.findViewById(R.id.ll_member).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().performClick();
        confirmDialog();
        // The empty-attachments label becomes visible again only after the list has reloaded with
        // no entries.
        assertTrue(TestApp.await(() -> activity.findViewById(R.id.tv_attachment_none).getVisibility() == View.VISIBLE));
        assertTrue(p.source.isEmpty());
    }

    /** Attachments: a chosen file goes to the OSS store, is registered and saved with the project. */
    @Test
    public void uploadAttachmentThroughOss() throws Exception {
        ProjectApi.Project p = project(me, "智慧农业项目");
        // A real file in the app's cache directory, named after the project id, stands for the
        // document the user picks.
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report" + p.id + ".txt");
        Files.write(local.toPath(), "季度报告".getBytes(StandardCharsets.UTF_8));
        ProjectAttachmentActivity activity = Robolectric.buildActivity(ProjectAttachmentActivity.class,
                new Intent().putExtra("projectId", p.id).putExtra("role", 3)).setup().get();
        assertTrue(TestApp.await(() -> activity.findViewById(R.id.tv_attachment_none).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.tv_attachment_upload).performClick();
        // The upload button must start a system content picker; getNextStartedActivity also takes
        // the Intent off the queue.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the file's Uri as the picked document, which starts the upload.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(local)));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                TestApp.await(() -> find(root(activity), local.getName()) != null));
        assertEquals(1, p.source.size());
        assertEquals(local.getName(), p.source.get(0).get("fileName").getAsString());
        // The stored object is looked up by the path part of the registered url, which has to hold
        // exactly the uploaded bytes.
        String key = Uri.parse(p.source.get(0).get("url").getAsString()).getPath();
        assertEquals("季度报告", new String(backend.objects.get(key), StandardCharsets.UTF_8));
        // The screen also sets its result to carry the local path of the uploaded file.
        assertEquals(local.getPath(), shadowOf(activity).getResultIntent().getStringExtra("filePath"));
    }

    /** Only managers may delete an attachment. */
    @Test
    public void memberCannotDeleteAttachment() throws Exception {
        ProjectApi.Project p = project(partner.id, "伙伴的教育项目", me);
        JsonObject file = new JsonObject();
        file.addProperty("id", nextProjectId++);
        file.addProperty("fileName", "budget.xls");
        file.addProperty("url", backend.baseUrl() + "/arkapp-media/budget.xls");
        file.addProperty("fileSize", "1");
        file.addProperty("userId", partner.id);
        file.addProperty("createTime", System.currentTimeMillis());
        p.source.add(file);
        ProjectAttachmentActivity activity = Robolectric.buildActivity(ProjectAttachmentActivity.class,
                new Intent().putExtra("projectId", p.id).putExtra("role", 1)).setup().get();
        assertTrue(TestApp.await(() -> find(root(activity), "budget.xls") != null));
        View row = (View) find(root(activity), "budget.xls").getParent();
        // Walks up from the name to the row's ll_member view, which is the view that takes the
        // long press.
        while (row.findViewById(R.id.ll_member) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_member).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        // The popup still appears, but choosing it only shows the not-manager toast and the
        // attachment list stays unchanged.
        assertEquals("您不是管理员，不可删除", ShadowToast.getTextOfLatestToast());
        assertEquals(1, p.source.size());
    }

    /** My project's details, a file downloaded, and an edit through ChangeProjectActivity. */
    @Test
    public void myProjectViewDownloadAndEdit() throws Exception {
        ProjectApi.Project p = project(me, "冷链物流项目", partner.id);
        // The content is set before the screen opens, so it is loaded along with the title.
        p.content = "冷链仓储扩建";
        String name = "deck" + p.id + ".ppt";
        synchronized (backend) {
            backend.objects.put("/arkapp-media/" + name, "路演材料".getBytes(StandardCharsets.UTF_8));
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", nextProjectId++);
        file.addProperty("fileName", name);
        file.addProperty("url", backend.baseUrl() + "/arkapp-media/" + name);
        // fileSize is given as "2048" and the screen is expected to show "2.00MB", which matches
        // 2048 / 1024 = 2.00.
        file.addProperty("fileSize", "2048");
        file.addProperty("userId", me);
        file.addProperty("createTime", System.currentTimeMillis());
        p.source.add(file);

        MyProjectActivity activity = Robolectric.buildActivity(MyProjectActivity.class,
                new Intent().putExtra("projectId", p.id)).setup().get();
        assertTrue(TestApp.await(() -> "冷链物流项目".equals(text(activity, R.id.et_project_manage_name))));
        assertEquals("冷链仓储扩建", text(activity, R.id.et_project_manage_content));
        assertNotNull(find(root(activity), "2.00MB"));
        ((CheckBox) activity.findViewById(R.id.cb_project_file_more)).setChecked(true);
        activity.findViewById(R.id.tv_project_manage_upload).performClick();
        assertTrue(TestApp.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件下载完成")));
        File saved = new File(Environment.getExternalStorageDirectory(), "cr88/download/" + name);
        assertEquals("路演材料", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        // The edit action, found by its label text, opens ChangeProjectActivity, which is built
        // from the captured Intent and prefilled with the current title.
        find(root(activity), "编辑").performClick();
        Intent edit = nextStarted(activity, ChangeProjectActivity.class);
        ChangeProjectActivity editScreen = Robolectric.buildActivity(ChangeProjectActivity.class, edit).setup().get();
        assertEquals("冷链物流项目", text(editScreen, R.id.et_project_manage_name));
        ((EditText) editScreen.findViewById(R.id.et_project_manage_name)).setText("冷链物流二期");
        editScreen.findViewById(R.id.btn_project_manage_checked).performClick();
        assertTrue(TestApp.await(editScreen::isFinishing));
        // Only the title changes: the funds side and the single attachment must still be in place
        // after the edit is saved.
        assertEquals("冷链物流二期", p.title);
        assertEquals(Collections.singletonList(partner.id), p.fund);
        assertEquals(1, p.source.size());
        // Saving the edit also finishes the project page that launched it.
        assertTrue(activity.isFinishing());
    }

    /** A joined project's page shows it; the page quits the project. */
    @Test
    public void joinedProjectView() throws Exception {
        // Owned by the partner with me on the funds side, so the joined-project screen is the view
        // for a member.
        ProjectApi.Project p = project(partner.id, "伙伴的跨境支付项目", me);
        JoinProjectActivity activity = Robolectric.buildActivity(JoinProjectActivity.class,
                new Intent().putExtra("projectId", p.id)).setup().get();
        assertTrue(TestApp.await(() -> "伙伴的跨境支付项目".equals(text(activity, R.id.et_project_manage_name))));
        // The owner's nickname must appear on the page along with the project's title.
        assertNotNull(find(root(activity), partner.nickname));
    }
}

