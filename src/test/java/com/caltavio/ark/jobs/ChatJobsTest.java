/*
 * Drives the app's chat and group screens under Robolectric, as signed-in users would, and checks
 * what lands on the IM client (EMClient) and on the server object from TestApp.backend(). Each
 * test switches users with login. That call ends the IM session, signs in to the app, stores the
 * id, then opens a new IM session, so the user signed in last owns any screen built next. Helpers
 * walk view trees recursively, wait on conditions through TestApp.await, and advance the main
 * looper. tearDown empties the IM managers' listener collections by reflection, so one test's
 * screens do not hear the next test's events.
 */
package com.caltavio.ark.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.TestApp;
import com.caltavio.ark.server.Backend;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.ChatConfigActivity;
import com.caltavio.ark.ui.home.HomeActivity;
import com.caltavio.ark.util.TokenUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import android.app.Dialog;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.server.Social;
import com.caltavio.ark.ui.chat.dialog.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.easeui.adapter.ShareWeiBoRowView;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.ui.chat.ChatPrivateGroupActivity;
import com.caltavio.ark.ui.chat.MainTablayoutActivity;
import com.caltavio.ark.ui.home.OfficialGroupInfoActivity;
import java.util.HashMap;
import java.util.Map;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.ui.chat.ChatGroupInfoActivity;
import com.caltavio.ark.ui.chat.ChatMoreMembersActivity;
import com.caltavio.ark.ui.chat.GroupDescriptionActivity;
import com.caltavio.ark.ui.chat.GroupManagerActivity;
import com.caltavio.ark.ui.chat.JoinGroupActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat and group jobs, each driven from its screen as a signed-in user would, against
 * the backend stand-in and the in-process IM stand-in (both ends of a chat sign in here in turn).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Tests read users from it and edit it directly (nicknames, follows, posts, route handlers),
     * bypassing the app's own requests.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestApp.backend();
    }

    /**
     * The IM stand-in is one object for the whole run while each test starts the application
     * anew, so the listeners an earlier test's application registered are dropped after it.
     */
    @After
    public void tearDown() throws Exception {
        // Leaves no IM user signed in after the test. Each login also signs out first, so no test
        // starts from an earlier session.
        IMHelper.getIMHelper().imLogout();
        // Each clear call fails teardown with NoSuchFieldException if the named field is not
        // declared on that manager's runtime class.
        clear(EMClient.getInstance(), "connectionListeners");
        clear(EMClient.getInstance().chatManager(), "listeners");
        clear(EMClient.getInstance().groupManager(), "listeners");
        clear(EMClient.getInstance().contactManager(), "listeners");
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses. The field
     * must hold a non-null Collection, or the cast or clear throws.
     */
    private static void clear(Object owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        ((java.util.Collection<?>) f.get(owner)).clear();
    }

    /** Signs in to the app and to the IM service as the user with this mobile; returns the user id. */
    private int login(String mobile) throws Exception {
        // Ends any previous IM session, so messages sent afterwards come from the user named here.
        // Tests rely on this to play sender and receiver in turn.
        IMHelper.getIMHelper().imLogout();
        TestApp.signIn(mobile);
        Backend.User user = backend.userByMobile(mobile);
        // Stores the backend's id under "id" and commits it, so app code reading that key sees
        // this user rather than the previous one.
        TokenUtil.getInstance().saveInt("id", user.id);
        TokenUtil.getInstance().conmit();
        // IM login comes after the app sign-in and id are stored; idle then runs the work it
        // queued before the test goes on.
        IMHelper.getIMHelper().imLogin();
        TestApp.idle();
        // Returned so tests can use the id both as IM username (String.valueOf) and as the int
        // extras screens expect.
        return user.id;
    }

    /**
     * Sent by whoever is signed in to IM at the moment; `to` is the recipient's user id as a
     * string, since the tests use user ids as IM usernames.
     */
    private static void send(String to, String text) {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    /**
     * Builds the one-to-one chat screen's intent: the partner goes as string toUserId and as int
     * uid, and the viewer as string userName. For example, chatIntent(7, 9, "Bob") gives toUserId
     * "9", uid 9 and userName "7". chatType 1 marks one-to-one; the group chat test uses 2.
     */
    private static Intent chatIntent(int me, int other, String nick) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("toUserId", String.valueOf(other));
        intent.putExtra("nickName", nick);
        intent.putExtra("avatar", "");
        intent.putExtra("avatarFrom", "");
        intent.putExtra("userName", String.valueOf(me));
        intent.putExtra("chatType", 1);
        intent.putExtra("uid", other);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add((T) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Keeps only views that pass isShown, so text in hidden or detached views is left out. Buttons
     * and EditTexts are TextViews, so their text counts too.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) {
            if (view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }


    /** The group as the server reports it (POST /api/imGroup/detail through the app's ChatModel). */
    private static GroupBean.DataBean serverGroup(String groupId) throws Exception {
        // A one-slot array lets the anonymous listener hand back either the response or the
        // failure message. A failure message also ends the wait, and the cast below then throws
        // ClassCastException, which fails the caller.
        Object[] result = new Object[1];
        new ChatModel().requestGroupDetail(new String[]{groupId}, new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {
                result[0] = response;
            }

            @Override
            public void fail(String msg) {
                result[0] = msg;
            }
        });
        assertTrue(TestApp.await(() -> result[0] != null));
        // Only one id was requested, so the first entry of the data list is that group.
        return ((GroupALL) result[0]).getData().get(0);
    }

    /** The row of a list that shows this text, scrolled to and tapped. */
    private static void tapRow(View root, int rowId, String text) throws Exception {
        // Uses the first RecyclerView found in the tree.
        RecyclerView list = views(root, RecyclerView.class).get(0);
        // The search starts only once the adapter holds at least three items.
        assertTrue(TestApp.await(() -> list.getAdapter().getItemCount() > 2));
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // A RecyclerView binds views only for rows near the visible area. Scrolling to each
            // position in turn and then running the looper for 50 ms makes that row exist as a
            // view before the search.
            list.scrollToPosition(position);
            runFor(50);
            for (View row : views(list, View.class)) {
                // The first bound view whose id is rowId and whose shown texts include the text is
                // clicked. The method returns at once, so only one row is ever tapped per call.
                if (row.getId() == rowId && texts(row).contains(text)) {
                    row.performClick();
                    TestApp.idle();
                    return;
                }
            }
        }
        // The message lists the texts currently shown in the list, to show what was found instead.
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * The tag picks the picker's purpose; these tests use "Chat", "GroupChat" and
     * "AddGroupMembers". The bean is passed with an empty list set on it.
     */
    private static Intent pickerIntent(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddUserActivity.class);
        intent.putExtra("tag", tag);
        UserData.DataBean bean = new UserData.DataBean();
        bean.setLists(new ArrayList<>());
        intent.putExtra("bean", bean);
        return intent;
    }

    /** A user someone follows, named for the lists. */
    private int followed(int me, String mobile, String nickname) throws Exception {
        // Logging in as the user first registers them on IM too. This leaves that user signed in,
        // so callers log back in as `me` afterwards.
        int id = login(mobile);
        // The nickname is written straight into the backend record, so lists show this name; the
        // tests then look rows up by it.
        backend.userByMobile(mobile).nickname = nickname;
        // The follow is recorded directly on `me`'s profile, keyed by the followed id, with 0 as
        // the value.
        backend.social.profile(me).follows.put(id, 0);
        return id;
    }


    /** A private group of the signed-in user with these members, made as the app makes it: IM first, then the server. */
    private static String makeGroup(String name, int... members) throws Exception {
        // The IM client takes member usernames as strings, so each int id is turned into its
        // decimal string.
        String[] ids = new String[members.length];
        for (int i = 0; i < members.length; i++) {
            ids[i] = String.valueOf(members[i]);
        }
        EMGroup[] made = new EMGroup[1];
        // Same order as the app: the IM group comes first, and its id and owner are then sent to
        // the server. A failed IM creation throws inside the callback.
        IMHelper.getIMHelper().createGroup(name, "无", ids, "无", new IMHelper.OnAddGroupListCallBack() {
            @Override
            public void success(EMGroup group) {
                made[0] = group;
            }

            @Override
            public void fail(String msg) {
                throw new AssertionError(msg);
            }
        });
        assertTrue(TestApp.await(() -> made[0] != null));
        // The server record reuses the IM group id and owner, so both sides can later be looked up
        // by the same id.
        CreateGroup create = new CreateGroup();
        create.setGroupId(made[0].getGroupId());
        create.setGroupName(name);
        create.setDescription("无");
        create.setOwner(made[0].getOwner());
        // Only the given members are sent, not the owner. The tests still expect the owner in the
        // server's list: makeGroup(name, bob) yields two members, and one after bob leaves.
        create.setMemberList(members);
        Object[] result = new Object[1];
        new ChatModel().requestCreateGroup(create, new OnBaseDataListener<GroupBean>() {
            @Override
            public void success(GroupBean response) {
                result[0] = response;
            }

            @Override
            public void fail(String msg) {
                result[0] = msg;
            }
        });
        // Waits specifically for a GroupBean. A failure message never satisfies it, so a refused
        // creation fails here.
        assertTrue(TestApp.await(() -> result[0] instanceof GroupBean));
        return made[0].getGroupId();
    }

    /**
     * The screen counts as loaded once it shows a non-empty group name. Tests tap its rows only
     * after that.
     */
    private static Activity groupInfo(String groupId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatGroupInfoActivity.class);
        intent.putExtra("groupID", groupId);
        Activity info = Robolectric.buildActivity(ChatGroupInfoActivity.class, intent).setup().get();
        assertTrue(TestApp.await(() -> ((TextView) info.findViewById(R.id.tv_group_name)).getText().length() > 0));
        return info;
    }

    /** Confirms the ToastDialog the last tap opened. */
    private static void confirm() throws Exception {
        // 300 ms of looper time lets the confirmation dialog show before its btn_check is clicked.
        runFor(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_check).performClick();
        TestApp.idle();
    }


    /** The next activity of this class the screen started, skipping others it started before. */
    private static Intent started(Activity from, Class<?> type) {
        // Consumes started intents in order and discards those of other classes. A skipped intent
        // is gone for later calls on the same activity.
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started");
    }

    /** The root views of every window shown (activities, dialogs, pop-ups). */
    @SuppressWarnings("unchecked")
    private static List<View> windows() throws Exception {
        // Reads WindowManagerGlobal's private mViews by reflection, so pop-up windows that are not
        // part of the activity's tree can be searched. The list is copied so later window changes
        // don't alter the result.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(global));
    }

    /** Types the text in the chat's input and taps 发送. */
    private static void sendInChat(Activity chat, String text) {
        // Clicks every button labelled "发送", not just the first, after filling the first EditText
        // in the window.
        View root = chat.getWindow().getDecorView();
        views(root, EditText.class).get(0).setText(text);
        for (Button button : views(root, Button.class)) {
            if (button.getText().toString().equals("发送")) {
                button.performClick();
            }
        }
    }

    /**
     * Moves the main looper's clock forward by `millis`, running any delayed tasks that fall due,
     * then lets TestApp run what is left.
     */
    private static void runFor(long millis) throws InterruptedException {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        TestApp.idle();
    }

    // Unread messages of other users show on the message tab's badge and in the list; a muted
    // chat is left out of the count.
    @Test
    @Config(qualifiers = "h1200dp")
    public void conversationsAndUnreadBadge() throws Exception {
        // Everyone logs in before messages are sent, so each user exists on IM. muted sends one
        // message and friend sends two, all to me. Logging back in as me makes the home screen
        // belong to the receiver.
        int me = login("13900001001");
        int muted = login("13900001002");
        send(String.valueOf(me), "嘈杂");
        int friend = login("13900001003");
        send(String.valueOf(me), "你好");
        send(String.valueOf(me), "在吗");
        login("13900001001");
        // The key "<me>_<other>_disturb" set to "1" marks the chat as muted, the same key the
        // settings screen writes in muteChat.
        TokenUtil.getInstance().saveString(me + "_" + muted + "_disturb", "1");
        TokenUtil.getInstance().conmit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runFor(3000);
        TextView badge = home.findViewById(R.id.tv_message_num);
        // Three messages arrived, but the muted user's one is excluded: 1 + 2 − 1 = 2 on the
        // badge.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        home.findViewById(R.id.rl_main_msg).performClick();
        runFor(100);
        View list = home.findViewById(R.id.rv_message);
        assertTrue(TestApp.await(() -> texts(list).contains("在吗")));
        // Pins the exact number of adapter items, which is more than the two conversations created
        // here.
        assertEquals(4, ((RecyclerView) list).getAdapter().getItemCount());

        for (View row : views(list, View.class)) {
            if (row.getId() == R.id.ll_message && texts(row).contains("在吗")) {
                // The friend's row shows both of the friend's unread messages.
                assertEquals("2", ((TextView) row.findViewById(R.id.tv_unread)).getText().toString());
                row.performClick();
            }
        }
        // Tapping the row must open the chat with the friend, passed as int uid.
        Intent chat = started(home, ChatActivity.class);
        assertEquals(friend, chat.getIntExtra("uid", 0));

        // The "more" menu opens in its own window, so every window is searched. The last one that
        // holds ll_chat is used.
        home.findViewById(R.id.iv_more).performClick();
        TestApp.idle();
        View menuChat = null;
        for (View window : windows()) {
            menuChat = window.findViewById(R.id.ll_chat) != null ? window.findViewById(R.id.ll_chat) : menuChat;
        }
        menuChat.performClick();
        Intent picker = started(home, AddUserActivity.class);
        // The menu entry opens the same picker with the tag "Chat", as pickerIntent builds in
        // startChatByPickingContact.
        assertEquals("Chat", picker.getStringExtra("tag"));
    }

    // A text sent in a one-to-one chat shows and reaches the other user, where it counts as
    // unread until the chat is opened.
    @Test
    public void chatOneToOne() throws Exception {
        // The partner logs in first so they exist on IM; me logs in last and owns the chat screen.
        int other = login("13900002002");
        int me = login("13900002001");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(me, other, "Bob")).setup().get();
        TestApp.idle();
        EditText input = views(chat.getWindow().getDecorView(), EditText.class).get(0);
        input.setText("项目资料已发");
        for (Button button : views(chat.getWindow().getDecorView(), Button.class)) {
            if (button.getText().toString().equals("发送")) {
                button.performClick();
            }
        }
        TestApp.idle();
        ListView list = chat.findViewById(R.id.message_list);
        // Exactly one message is in the list, the one just sent.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).toString(), TestApp.await(() -> texts(list).contains("项目资料已发")));

        // On the receiver's side the conversation is keyed by the sender's id and counts one
        // unread message until the chat opens.
        login("13900002002");
        EMConversation received = EMClient.getInstance().chatManager().getConversation(String.valueOf(me));
        assertEquals(1, received.getUnreadMsgCount());
        Activity back = Robolectric.buildActivity(ChatActivity.class, chatIntent(other, me, "Ann")).setup().get();
        TestApp.idle();
        ListView backList = back.findViewById(R.id.message_list);
        assertTrue(TestApp.await(() -> texts(backList).contains("项目资料已发")));
        // Opening the chat screen marks the conversation read, taking the count from 1 to 0.
        assertEquals(0, received.getUnreadMsgCount());
    }

    // Muting a chat blacklists the user on the IM service and marks it muted; their messages no
    // longer arrive.
    @Test
    public void muteChat() throws Exception {
        int other = login("13900009002");
        int me = login("13900009001");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChatConfigActivity.class);
        intent.putExtra("uid", other);
        intent.putExtra("toChatUsername", String.valueOf(other));
        Activity config = Robolectric.buildActivity(ChatConfigActivity.class, intent).setup().get();
        Switch shield = config.findViewById(R.id.sw_chat_shield);
        // Waits until the partner's nickname has loaded, so the screen is ready before the switch
        // changes.
        assertTrue(TestApp.await(() -> ((TextView) config.findViewById(R.id.tv_nick_name)).getText().length() > 0));
        shield.setChecked(true);
        // The default "0" makes the wait fail if the key was never written, rather than passing on
        // a missing value.
        assertTrue(TestApp.await(() -> "1".equals(TokenUtil.getInstance().getString(me + "_" + other + "_disturb", "0"))));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(String.valueOf(other)));

        login("13900009002");
        EMMessage message = EMMessage.createTxtSendMessage("还在吗", String.valueOf(me));
        EMClient.getInstance().chatManager().sendMessage(message);
        // A message from the now-blocked sender has FAIL status right after sendMessage returns.
        assertEquals(EMMessage.Status.FAIL, message.status());
    }

    // Picking a followed user in the "发起聊天" picker opens the chat with that user.
    @Test
    public void startChatByPickingContact() throws Exception {
        int me = login("13900003001");
        int bob = followed(me, "13900003002", "鲍勃");
        // followed left bob signed in, so me signs back in before opening the picker.
        login("13900003001");
        Activity picker = Robolectric.buildActivity(AddUserActivity.class, pickerIntent("Chat")).setup().get();
        tapRow(picker.getWindow().getDecorView(), R.id.ll_add_item_all, "鲍勃");
        // The first activity the picker starts must be the chat, with bob's id as string toUserId
        // and as int uid, and chatType 1.
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(bob), chat.getStringExtra("toUserId"));
        assertEquals(1, chat.getIntExtra("chatType", 0));
        assertEquals(bob, chat.getIntExtra("uid", 0));
    }

    // Picking two users and naming the group creates it on the IM service and on the server,
    // and opens its chat.
    @Test
    public void createPrivateGroup() throws Exception {
        int me = login("13900004001");
        int bob = followed(me, "13900004002", "鲍勃");
        int cat = followed(me, "13900004003", "凯特");
        login("13900004001");
        Activity picker = Robolectric.buildActivity(AddUserActivity.class, pickerIntent("GroupChat")).setup().get();
        View root = picker.getWindow().getDecorView();
        tapRow(root, R.id.ll_add_item_all, "鲍勃");
        tapRow(root, R.id.ll_add_item_all, "凯特");
        // Confirming the picks opens the group name dialog; 300 ms of looper time lets it show.
        picker.findViewById(R.id.tv_add_user_check).performClick();
        runFor(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("项目组");
        dialog.findViewById(R.id.tv_check).performClick();
        // Creation runs on IM and then the server before the chat opens, so this waits for any
        // started activity.
        assertTrue(TestApp.await(() -> shadowOf(picker).peekNextStartedActivity() != null));
        Intent chat = shadowOf(picker).getNextStartedActivity();
        assertEquals(2, chat.getIntExtra("chatType", 0));
        String groupId = chat.getStringExtra("toUserId");
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        assertEquals("项目组", group.getGroupName());
        // Three members: the creator plus the two picked users, on IM and on the server alike.
        assertEquals(3, group.getMemberCount());
        GroupBean.DataBean server = serverGroup(groupId);
        assertEquals("项目组", server.getGroupInfo().getGroupName());
        assertEquals(3, server.getMemberList().size());
    }

    // The owner renames the group and sets its announcement; both reach the IM group and the
    // server.
    @Test
    public void renameAndAnnounceGroup() throws Exception {
        int bob = login("13900005002");
        login("13900005001");
        String groupId = makeGroup("旧群名", bob);
        Activity info = groupInfo(groupId);
        info.findViewById(R.id.rl_group_name).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("新群名");
        rename.findViewById(R.id.btn_checked).performClick();
        // The rename is checked on the server and on IM separately, each waited for, since they
        // complete independently.
        assertTrue(TestApp.await(() -> "新群名".equals(serverGroup(groupId).getGroupInfo().getGroupName())));
        assertTrue(TestApp.await(() -> "新群名".equals(EMClient.getInstance().groupManager().getGroup(groupId).getGroupName())));

        info.findViewById(R.id.rl_group_content).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(GroupDescriptionActivity.class.getName(), next.getComponent().getClassName());
        Activity description = Robolectric.buildActivity(GroupDescriptionActivity.class, next).setup().get();
        // The announcement screen first shows "无", the description makeGroup set, before it is
        // replaced.
        assertTrue(TestApp.await(() -> "无".equals(((EditText) description.findViewById(R.id.et_content)).getText().toString())));
        ((EditText) description.findViewById(R.id.et_content)).setText("周五路演");
        description.findViewById(R.id.btn_finish).performClick();
        // Saving closes the screen once done. After that the server must hold the new description
        // and IM the announcement.
        assertTrue(TestApp.await(description::isFinishing));
        assertEquals("周五路演", serverGroup(groupId).getGroupInfo().getDescription());
        assertTrue(TestApp.await(() -> "周五路演".equals(EMClient.getInstance().groupManager().getGroup(groupId).getAnnouncement())));
    }

    // An empty announcement is refused before anything is sent.
    @Test
    public void emptyAnnouncementRefused() throws Exception {
        login("13900005101");
        // A group with no other members is enough here.
        String groupId = makeGroup("公告群");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDescriptionActivity.class);
        intent.putExtra("groupID", groupId);
        Activity description = Robolectric.buildActivity(GroupDescriptionActivity.class, intent).setup().get();
        TestApp.idle();
        ((EditText) description.findViewById(R.id.et_content)).setText("");
        description.findViewById(R.id.btn_finish).performClick();
        TestApp.idle();
        assertEquals("请输入公告内容！", ShadowToast.getTextOfLatestToast());
        assertEquals("无", serverGroup(groupId).getGroupInfo().getDescription());
    }

    // All members are listed in ChatMoreMembersActivity.
    @Test
    public void allMembersListed() throws Exception {
        int bob = login("13900005202");
        // The nickname is set without a follow, since only the member list has to show it.
        backend.userByMobile("13900005202").nickname = "鲍勃";
        login("13900005201");
        String groupId = makeGroup("成员群", bob);
        Activity info = groupInfo(groupId);
        // fl_see_more opens the full member list; 100 ms of looper time lets the start go through.
        info.findViewById(R.id.fl_see_more).performClick();
        runFor(100);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(ChatMoreMembersActivity.class.getName(), next.getComponent().getClassName());
        Activity members = Robolectric.buildActivity(ChatMoreMembersActivity.class, next).setup().get();
        View root = members.getWindow().getDecorView();
        assertTrue(texts(root).toString(), TestApp.await(() -> texts(root).contains("鲍勃")));
    }

    // A member leaves (out of the IM group and the server's list); the owner disbands (the
    // group is gone from both).
    @Test
    public void leaveAndDisband() throws Exception {
        int bob = login("13900005302");
        int owner = login("13900005301");
        String groupId = makeGroup("散伙群", bob);

        login("13900005302");
        // For a member who is not the owner, rl_dismiss leads to leaving; confirm taps the
        // dialog's btn_check.
        groupInfo(groupId).findViewById(R.id.rl_dismiss).performClick();
        confirm();
        // The server list drops from owner plus bob (2) to 1. On bob's IM client the group is
        // gone.
        assertTrue(TestApp.await(() -> serverGroup(groupId).getMemberList().size() == 1));
        assertTrue(TestApp.await(() -> EMClient.getInstance().groupManager().getGroup(groupId) == null));

        login("13900005301");
        Activity info = groupInfo(groupId);
        // a refused disband closes the waiting dialog and tells why
        Backend.Handler dismiss = backend.routes.get("/api/imGroup/dismiss");
        try {
            backend.routes.put("/api/imGroup/dismiss", req -> Backend.fail(1, "解散失败"));
            info.findViewById(R.id.rl_dismiss).performClick();
            confirm();
            assertTrue(TestApp.await(() -> "解散失败".equals(ShadowToast.getTextOfLatestToast())));
            // After the refusal the latest dialog, the waiting one, must no longer show.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            backend.routes.put("/api/imGroup/dismiss", dismiss);
        }
        info.findViewById(R.id.rl_dismiss).performClick();
        confirm();
        assertTrue(TestApp.await(info::isFinishing));
        // After a successful disband the server returns no group info, and the owner's IM client
        // no longer has the group.
        assertNull(serverGroup(groupId).getGroupInfo());
        assertNull(EMClient.getInstance().groupManager().getGroup(groupId));
    }

    // A user applies to join from the group's QR code page; the owner sees the request
    // in GroupManagerActivity and accepts it, and the user is in the group on the IM service and
    // the server.
    @Test
    public void joinByQrCodeAccepted() throws Exception {
        int owner = login("13900008001");
        // The owner's group starts with no other members, so bob's join makes two.
        String groupId = makeGroup("扫码群");
        int bob = login("13900008002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinGroupActivity.class);
        // This screen takes the id under the extra "group_id".
        intent.putExtra("group_id", groupId);
        Activity join = Robolectric.buildActivity(JoinGroupActivity.class, intent).setup().get();
        assertTrue(TestApp.await(() -> "扫码群".equals(((TextView) join.findViewById(R.id.tv_join_group)).getText().toString())));
        join.findViewById(R.id.btn_join_request).performClick();
        // The toast "已申请加入群组！" is checked straight after the click, before the looper runs.
        assertEquals("已申请加入群组！", ShadowToast.getTextOfLatestToast());
        TestApp.idle();

        login("13900008001");
        TestApp.idle();
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), GroupManagerActivity.class);
        manage.putExtra("groupId", groupId);
        Activity manager = Robolectric.buildActivity(GroupManagerActivity.class, manage).setup().get();
        ListView requests = manager.findViewById(R.id.lv_manager);
        // The owner sees exactly one pending request, bob's.
        assertEquals(1, requests.getAdapter().getCount());
        // The row is made straight from the adapter rather than from the laid-out list, and its
        // accept control is clicked.
        View row = requests.getAdapter().getView(0, null, requests);
        row.findViewById(R.id.tv_accept).performClick();
        // Accepting raises the server's member list from 1 to 2 and puts bob's id into the IM
        // group's members.
        assertTrue(TestApp.await(() -> serverGroup(groupId).getMemberList().size() == 2));
        assertTrue(EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(String.valueOf(bob)));
    }

    // In a group: a text sent in the group chat reaches every other member as unread.
    @Test
    public void groupChat() throws Exception {
        int bob = login("13900002102");
        int cat = login("13900002103");
        int me = login("13900002101");
        // Group of three: me plus bob and cat.
        String groupId = makeGroup("路演群", bob, cat);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("toUserId", groupId);
        intent.putExtra("nickName", "路演群");
        intent.putExtra("userName", String.valueOf(me));
        intent.putExtra("chatType", 2);
        // The controller is kept so the chat screen can be paused, stopped and destroyed before
        // the members sign in.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        Activity chat = controller.get();
        TestApp.idle();
        sendInChat(chat, "大家好");
        ListView list = chat.findViewById(R.id.message_list);
        assertTrue(TestApp.await(() -> texts(list).contains("大家好")));
        controller.pause().stop().destroy();

        // Each other member in turn must see a group-type conversation under the group id, with
        // the one message unread.
        for (String member : new String[]{"13900002102", "13900002103"}) {
            login(member);
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
            assertEquals(EMConversation.EMConversationType.GroupChat, conversation.getType());
            assertEquals(1, conversation.getUnreadMsgCount());
        }
    }

    // My groups lists the private groups the server knows, one the server no longer has is
    // dissolved on the IM service, and a tap opens the group's chat.
    @Test
    public void myGroups() throws Exception {
        int bob = login("13900006002");
        login("13900006001");
        String known = makeGroup("我的群", bob);
        String[] orphan = new String[1];
        // This group is made on IM only, never sent to the server. The empty fail callback leaves
        // it to the wait below to fail.
        IMHelper.getIMHelper().createGroup("孤儿群", "无", new String[0], "无", new IMHelper.OnAddGroupListCallBack() {
            @Override
            public void success(EMGroup group) {
                orphan[0] = group.getGroupId();
            }

            @Override
            public void fail(String msg) {
            }
        });
        assertTrue(TestApp.await(() -> orphan[0] != null));

        Activity groups = Robolectric.buildActivity(ChatPrivateGroupActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.lv_group);
        assertTrue(TestApp.await(() -> list.getAdapter() != null));
        // Only the server-known group is listed; the IM-only group is left out and then dissolved
        // on IM.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("我的群", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        assertTrue(TestApp.await(() -> EMClient.getInstance().groupManager().getGroup(orphan[0]) == null));
        // Tapping the row opens the group chat: the group id as toUserId and chatType 2.
        row.findViewById(R.id.ll_private_group).performClick();
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals(known, chat.getStringExtra("toUserId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
    }

    // The recommended groups open on the industry tab; a group's page takes an application,
    // which the server records and the page shows as under review.
    @Test
    public void recommendedGroupsApply() throws Exception {
        int me = login("13900007001");
        Activity tabs = Robolectric.buildActivity(MainTablayoutActivity.class).setup().get();
        View root = tabs.getWindow().getDecorView();
        assertTrue(texts(root).toString(), TestApp.await(() -> texts(root).contains("新能源产业群")));
        assertTrue(texts(root).contains("申请加入"));
        // Taps every view with id ll_interest_group whose shown texts include "新能源产业群".
        for (View row : views(root, View.class)) {
            if (row.getId() == R.id.ll_interest_group && texts(row).contains("新能源产业群")) {
                row.performClick();
            }
        }
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OfficialGroupInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = Robolectric.buildActivity(OfficialGroupInfoActivity.class, next).setup().get();
        Button apply = info.findViewById(R.id.btn_apply);
        assertTrue(apply.isEnabled());
        assertEquals("申请加入", apply.getText().toString());
        // Waits until the member count has loaded, so the apply tap acts on a loaded page.
        assertTrue(TestApp.await(() -> ((TextView) info.findViewById(R.id.tv_number)).getText().length() > 0));
        apply.performClick();
        // After applying, the button turns disabled and reads "正在审核中".
        assertTrue(TestApp.await(() -> !apply.isEnabled()));
        assertEquals("正在审核中", apply.getText().toString());

        // Asks the server for page 1 (page_size 10, type 1) of recommended groups. The first entry
        // must report status 1 after the application. The empty fail callback leaves it to the
        // wait to fail.
        Object[] result = new Object[1];
        Map<String, Object> query = new HashMap<>();
        query.put("type", 1);
        query.put("page", 1);
        query.put("page_size", 10);
        new ChatModel().requestRecommendGroup(query, new OnBaseDataListener<RecommendGroup>() {
            @Override
            public void success(RecommendGroup response) {
                result[0] = response;
            }

            @Override
            public void fail(String msg) {
            }
        });
        assertTrue(TestApp.await(() -> result[0] != null));
        assertEquals(1, ((RecommendGroup) result[0]).getData().getLists().get(0).getStatus());
    }

    // A post shared into a chat shows as a post card; tapping it opens the post (ShareDialog,
    // reached from the EaseUI row through AppJoint) loaded from the server.
    @Test
    public void sharedPostCardOpensPost() throws Exception {
        int bob = login("13900010002");
        int ann = login("13900010001");
        // The post goes straight into the backend's posts, keyed by its id, with the current time
        // and the content field set.
        Social.Post post = new Social.Post();
        post.id = 990001;
        post.userId = ann;
        post.time = System.currentTimeMillis();
        post.fields = new JsonObject();
        post.fields.addProperty("content", "新能源项目寻求A轮融资");
        backend.social.posts.put(post.id, post);
        Object[] shared = new Object[1];
        // The post is fetched through the app's WeiBoModel, so the card carries the JSON the app
        // itself produces for a post.
        new WeiBoModel().requestGetWeiBo(post.id, new OnBaseDataListener<SingleWeiBo>() {
            @Override
            public void success(SingleWeiBo response) {
                shared[0] = response.getData();
            }

            @Override
            public void fail(String msg) {
            }
        });
        assertTrue(TestApp.await(() -> shared[0] != null));
        // Sent by ann, who is signed in now, to bob. ShareInfoExtType 1 and the post's JSON in
        // "content" make the chat show it as a post card.
        EMMessage card = EMMessage.createTxtSendMessage("@Ann 分享了一条内容", String.valueOf(bob));
        card.setAttribute("ShareInfoExtType", 1);
        card.setAttribute("content", new Gson().toJson(shared[0]));
        EMClient.getInstance().chatManager().sendMessage(card);

        login("13900010002");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(bob, ann, "Ann")).setup().get();
        ListView list = chat.findViewById(R.id.message_list);
        // Waits for the card row to be built in bob's chat list.
        assertTrue(TestApp.await(() -> !views(list, ShareWeiBoRowView.class).isEmpty()));
        ShareWeiBoRowView row = views(list, ShareWeiBoRowView.class).get(0);
        row.findViewById(R.id.ll_content).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        TextView text = dialog.findViewById(R.id.tv_main_msg_text);
        assertTrue(TestApp.await(() -> text.getText().toString().contains("新能源项目寻求A轮融资")));
    }

    // Unmuting goes to the server and then lifts the IM block; clearing the history deletes
    // the conversation.
    @Test
    public void unmuteAndClearHistory() throws Exception {
        int other = login("13900009102");
        int me = login("13900009101");
        // A message is sent first so there is a conversation to clear later. The block and the
        // muted flag are then set directly, as muting leaves them.
        send(String.valueOf(other), "你好");
        EMClient.getInstance().contactManager().addUserToBlackList(String.valueOf(other), false);
        TokenUtil.getInstance().saveString(me + "_" + other + "_disturb", "1");
        TokenUtil.getInstance().conmit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatConfigActivity.class);
        intent.putExtra("uid", other);
        intent.putExtra("toChatUsername", String.valueOf(other));
        Activity config = Robolectric.buildActivity(ChatConfigActivity.class, intent).setup().get();
        Switch shield = config.findViewById(R.id.sw_chat_shield);
        // The switch has to show the stored muted state before it is turned off.
        assertTrue(TestApp.await(shield::isChecked));
        shield.setChecked(false);
        // The default "1" makes the wait fail if the key is missing, so only a written "0" passes.
        assertTrue(TestApp.await(() -> "0".equals(TokenUtil.getInstance().getString(me + "_" + other + "_disturb", "1"))));
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().isEmpty());

        config.findViewById(R.id.rl_chat_clean).performClick();
        confirm();
        // Clearing removes the whole conversation, not just its messages, and shows the toast
        // "已清空聊天记录".
        assertNull(EMClient.getInstance().chatManager().getConversation(String.valueOf(other)));
        assertEquals("已清空聊天记录", ShadowToast.getTextOfLatestToast());
    }

    // In a chat with someone not followed yet the follow bar shows; tapping it follows them
    // on the server.
    @Test
    public void followBarFollowsPartner() throws Exception {
        int other = login("13900002202");
        int me = login("13900002201");
        Activity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent(me, other, "Bob")).setup().get();
        View follow = chat.findViewById(R.id.tv_subscribe);
        assertTrue(TestApp.await(() -> follow.getVisibility() == View.VISIBLE));
        follow.performClick();
        // The follow bar hides right after the tap. The server's follow is waited for separately.
        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(TestApp.await(() -> backend.social.profile(me).follows.containsKey(other)));
    }

    // A blank group name creates nothing.
    @Test
    public void blankGroupNameRefused() throws Exception {
        int me = login("13900004101");
        followed(me, "13900004102", "鲍勃");
        login("13900004101");
        // The IM group count before the attempt, compared after to show nothing was created.
        int groupsBefore = EMClient.getInstance().groupManager().getAllGroups().size();
        Activity picker = Robolectric.buildActivity(AddUserActivity.class, pickerIntent("GroupChat")).setup().get();
        tapRow(picker.getWindow().getDecorView(), R.id.ll_add_item_all, "鲍勃");
        picker.findViewById(R.id.tv_add_user_check).performClick();
        runFor(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("  ");
        dialog.findViewById(R.id.tv_check).performClick();
        TestApp.idle();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        assertEquals(groupsBefore, EMClient.getInstance().groupManager().getAllGroups().size());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    // The owner adds a followed user through the "+" tile; the user joins the IM group and the
    // server's member list.
    @Test
    public void addMember() throws Exception {
        int bob = login("13900005402");
        int owner = login("13900005401");
        int cat = followed(owner, "13900005403", "凯特");
        login("13900005401");
        String groupId = makeGroup("扩员群", bob);
        Activity info = groupInfo(groupId);
        android.widget.GridView heads = info.findViewById(R.id.gv_head);
        // With owner and bob there are at least three cells, and the cell at position 2 carries
        // the iv_add control.
        assertTrue(TestApp.await(() -> heads.getAdapter() != null && heads.getAdapter().getCount() >= 3));
        View plus = heads.getAdapter().getView(2, null, heads);
        plus.findViewById(R.id.iv_add).performClick();
        Intent next = started(info, AddUserActivity.class);
        // The "+" tile opens the picker with the tag "AddGroupMembers".
        assertEquals("AddGroupMembers", next.getStringExtra("tag"));
        Activity picker = Robolectric.buildActivity(AddUserActivity.class, next).setup().get();
        tapRow(picker.getWindow().getDecorView(), R.id.ll_add_item_all, "凯特");
        picker.findViewById(R.id.tv_add_user_check).performClick();
        confirm();
        // After confirming, the server list grows from 2 to 3, and cat's id appears among the IM
        // group's members.
        assertTrue(TestApp.await(() -> serverGroup(groupId).getMemberList().size() == 3));
        assertTrue(TestApp.await(() -> EMClient.getInstance().groupManager().getGroup(groupId).getMembers().contains(String.valueOf(cat))));
    }
}
