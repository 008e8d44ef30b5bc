/*
 * Customizes EaseChatFragment for this app. It acts as its own chat helper and subscribe-click
 * handler, sends title-bar and group-details taps to app screens, and adds a file-attachment menu
 * item. Network calls go through one WeiBoModel: fetching the chat partner's subscribe state,
 * following a user and then adding them as a contact, and loading the group-to-project binding.
 * The projectId from that binding is kept in a field and later gates toProgressDetails. The
 * constructor stores each new instance in the static mCFragment, which therefore holds the most
 * recently constructed fragment.
 */
package com.caltavio.ark.ui.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.chat.ChatConfigActivity;
import com.caltavio.ark.ui.chat.ChatGroupInfoActivity;
import com.caltavio.ark.ui.project.HistoricalProgressActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.HashMap;
import java.util.Map;

public class ChatFrament extends EaseChatFragment implements ChatActivity.OnMyCallBack, EaseChatFragment.EaseChatFragmentHelper, EaseChatFragment.SubscribeClick {

    public static ChatFrament mCFragment;
    private WeiBoModel model;
    private int projectId = 0;

    public ChatFrament() {
        mCFragment = this;
        model = new WeiBoModel();
        // Registering here lets click() receive subscribe taps from the base fragment.
        setOnSubscribeClick(this);
    }

    @Override
    protected void titleBarOnCliked() {
        Intent intent = new Intent(getActivity(), ChatConfigActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("toChatUsername", toChatUsername);
        getActivity().startActivity(intent);
    }

    @Override
    protected void setChatFragmentHelper() {
        setChatFragmentHelper(this);
    }

    @Override
    public void cllBack(String meg) {
        // The "cleanChat" signal leaves the title unchanged; any other message becomes the new
        // title.
        if (!meg.equals("cleanChat"))
            titleBar.setTitle(meg);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {

    }

    @Override
    public void onEnterToChatDetails() {
        Intent intent = new Intent(getActivity(), ChatGroupInfoActivity.class);
        intent.putExtra("groupID", toChatUsername);

        // The group-info request is sent with empty callbacks, and the details screen starts
        // without waiting for the request to finish.
        IMHelper.getIMHelper().getGroupInfo(toChatUsername, true, new IMHelper.OnAddGroupListCallBack() {
            @Override
            public void success(EMGroup emGroup) {

            }

            @Override
            public void fail(String meg) {

            }
        });

        startActivity(intent);
    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Id 12 matches the item registered in registerExtendMenuItem and is also the request code
        // used by selectFileFromLocal.
        if (itemId == 12) {
            selectFileFromLocal();
        }
        return false;
    }

    @Override
    protected void registerExtendMenuItem() {
        super.registerExtendMenuItem();
        inputMenu.registerExtendMenuItem(R.string.attach_file, R.drawable.em_chat_file_selector, 12, extendMenuItemClickListener);
    }


    protected void selectFileFromLocal() {
        // Lets the user pick any openable file of any MIME type; the result comes back under
        // request code 12.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(intent, 12);
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    public void updateUser(GroupBean groupBean) {
        updateUserUtils(groupBean);
    }

    @Override
    public void getUserInfo() {
        // Parses the response's string form with Gson into UserBean. When that yields an object,
        // its subscribe value is stored in the inherited field and passed to upUserInfoData.
        // Failures change nothing.
        model.requestUserInfo(uid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                WeiBoBean.DataBean.ListsBean.UserBean userDetail = new Gson().fromJson(response.toString(), WeiBoBean.DataBean.ListsBean.UserBean.class);
                if (userDetail != null) {
                    subscribe = userDetail.getSubscribe();
                     upUserInfoData(subscribe);
                }
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {
                }
            }
        });
}

    @Override
    public void click(int uid) {
        // Sends the target id with type fixed at 0 and action at 1. The user is added as an IM
        // contact only after this request succeeds.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", uid);
        map.put("type", 0);
        map.put("action", 1);
        model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                IMHelper.getIMHelper().addConract(String.valueOf(map.get("id")), "add");
            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {

                }
            }
        });
    }

    @Override
    protected void getImGroupBind(String groupId) {
        // Expects the response to be a Gson JsonObject with status, projectId and content.
        // projectId is stored before the base fragment is updated, so toProgressDetails can use
        // it. Failures are only logged and leave projectId unchanged.
        model.requestImGroupBind(groupId, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                JsonObject jsonObject = (JsonObject) response;
                int status = jsonObject.get("status").getAsInt();
                projectId = jsonObject.get("projectId").getAsInt();
                String content = jsonObject.get("content").getAsString();
                upDataImGroupBind(content, status, projectId);
                Log.e("EaseChatFragment", "success: " + response.toString());
            }

            @Override
            public void fail(String meg) {
                Log.e("EaseChatFragment", "fail: " + meg);
            }
        });
    }

    @Override
    protected void toProgressDetails() {
        // projectId stays 0 until a bind response sets it, so the call does nothing before then.
        // After the progress screen opens, the hosting activity is finished.
        if (projectId > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("projectId", projectId);
            startActivity(HistoricalProgressActivity.class, bundle);
            getActivity().finish();
        }
    }
}
