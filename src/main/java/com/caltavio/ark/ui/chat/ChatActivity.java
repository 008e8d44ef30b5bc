/*
 * Hosts a chat screen: it reads the peer, group and chat type from the launching intent, passes
 * them as arguments to a new ChatFrament, and adds that fragment to fl_container. It also cancels
 * the notification for this chat. Through the OnMyCallBack cast of that fragment it forwards
 * "cleanChat" EventBus strings and group-name updates. A static activityInstance points to the
 * live screen and is cleared in onDestroy.
 */
package com.caltavio.ark.ui.chat;

import android.app.NotificationManager;
import android.os.Bundle;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.Message;
import com.caltavio.ark.ui.chat.fragment.ChatFrament;
import com.caltavio.ark.ui.home.HomeActivity;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.easeui.ui.EaseChatFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatActivity extends BaseActivity {

    private EaseChatFragment chatFragment;
    private String toChatUsername = "none";
    private String toChatNickName = "none";
    private GroupBean groupBean;
    private int chatType = 1;
    private int uid = 0;

    public static ChatActivity activityInstance;
    private OnMyCallBack myCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initInject() {
        activityInstance = this;
        EventBus.getDefault().register(this);
        initView();

        // Runs after initView, which replaces the default "none" with the toUserId extra. Ids
        // under 10 characters must parse as integers and cancel by notification id; for example,
        // "12345" cancels id 12345. Longer ids cancel by tag with id 2.
        if (HomeActivity.activityInstance != null) {
            NotificationManager manager = HomeActivity.activityInstance.getNotificationManager();
            if (manager != null) {
                if (toChatUsername.length() < 10) {
                    manager.cancel(Integer.parseInt(toChatUsername));

                } else {
                    manager.cancel(toChatUsername, 2);
                }
            }
        }
    }

    private void initView() {
        groupBean = (GroupBean) getIntent().getSerializableExtra("groupBean");
        toChatUsername = getIntent().getExtras().getString("toUserId");
        toChatNickName = getIntent().getExtras().getString("nickName");
        chatType = getIntent().getExtras().getInt("chatType");
        uid = getIntent().getExtras().getInt("uid");

        chatFragment = new ChatFrament();
        // ChatFrament must implement OnMyCallBack, or this cast throws.
        myCallBack = (OnMyCallBack) chatFragment;

        // pass parameters to chat fragment
        Bundle b = new Bundle();
        b.putString("userId", toChatUsername);
        b.putString("nickName", toChatNickName);
        b.putString("avatar", getIntent().getExtras().getString("avatar"));
        b.putString("avatarFrom", getIntent().getExtras().getString("avatarFrom"));
        b.putString("userName", getIntent().getExtras().getString("userName"));
        if (groupBean != null) {
            b.putSerializable("groupBean", groupBean);
        }
        b.putInt("chatType", chatType);
        b.putInt("uid", uid);
        chatFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, chatFragment).commit();
    }

    @Subscribe
    public void onSubscribe(String meg) {
        // Only "cleanChat" is forwarded to the fragment; other String events are ignored.
        if (meg.equals("cleanChat")) {
            myCallBack.cllBack("cleanChat");
        }
    }

    public void updateGroupName(String s) {
        // Uses the same callback, so the fragment receives the group name as a plain string.
        myCallBack.cllBack(s);
    }

    @Override
    protected void onDestroy() {
        // The updateConversation Message is posted before unregistering, and both static
        // references are cleared afterwards.
        Message msg = new Message();
        msg.setMessage("updateConversation");
        EventBus.getDefault().post(msg);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (activityInstance != null)
            activityInstance = null;
        if (ChatFrament.mCFragment !=null)
            ChatFrament.mCFragment=null;
    }

    public interface OnMyCallBack {
        void cllBack(String obj);
    }

    public int getUid() {
        return uid;
    }
}
