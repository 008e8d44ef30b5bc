/*
 * Lists the user's IM groups whose server record has type 0. initInject shows a waiting dialog and
 * calls initView, which fetches the group list through IMHelper. On success it moves to the main
 * looper, collects the group ids in list order and passes them to requestData. requestData asks
 * the server for details of those ids, matches reply entry i to id i, leaves and deletes groups
 * the server doesn't know, and shows the type 0 ones through ChatPrivateGroupAdapter. Each failure
 * path dismisses the dialog and then shows either the error layout or a toast.
 */
package com.caltavio.ark.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.adapter.ChatPrivateGroupAdapter;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.google.gson.Gson;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class ChatPrivateGroupActivity extends BaseActivity {

    @BindView(R.id.lv_group)
    ListView lvGroup;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_network_error)
    LinearLayout llError;


    private WaitingDialog waitingDialog;
    private List<EMGroup> grouplist = new ArrayList<>();
    private ChatModel model =new ChatModel();
    private ChatPrivateGroupAdapter groupAdapter;
    public  boolean tag = false;
    /**
     * Static reference to the live instance, cleared in onDestroy.
     */
    public static ChatPrivateGroupActivity activityInstance;
    /**
     * requestData only appends to this list, so entries from earlier calls remain.
     */
    private List<GroupBean> groupBeanList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected void initInject() {
        activityInstance = this;
        waitingDialog = new WaitingDialog(this);
        waitingDialog.show();
        initView();
        initBind();
    }

    private void initBind() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void  initView(){
        IMHelper.getIMHelper().getGroupInfoListForServer(new IMHelper.OnGroupListListener() {
            @Override
            public void success(final List<EMGroup> emGroupList) {
                grouplist= emGroupList;
                // Posting to the main looper makes the request and its later view updates start on
                // the UI thread, whatever thread the listener runs on.
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ids keep the order of emGroupList, because requestData matches reply
                        // entries to them by index.
                        String[] strings = new String[emGroupList.size()];
                        for (int i = 0; i<emGroupList.size();i++){
                            strings[i] = emGroupList.get(i).getGroupId();
                        }
                        requestData(strings);
                    }
                });


            }

            @Override
            public void fail(String meg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        waitingDialog.dismiss();
                        llError.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    public void requestData(final String[] imGroupList){
       new ChatModel().requestGroupDetail(imGroupList, new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {

                // Assumes one reply entry per requested id, in the same order; for example, if
                // entry 2 has no group info, the group imGroupList[2] is exited and deleted.
                for (int i = 0; i<response.getData().size();i++){
                    // groups unknown to the server are left and removed locally
                    if (response.getData().get(i).getGroupInfo() == null){
                        IMHelper.getIMHelper().exitGrop(imGroupList[i]);
                        // The delete callback does nothing, so the result is not checked.
                        IMHelper.getIMHelper().deleteGrop(imGroupList[i], new IMHelper.OnStringCallBack() {
                            @Override
                            public void success(String meg) {

                            }
                        });
                    }else if (response.getData().get(i).getGroupInfo().getType() == 0){
                        // Round-trips the entry through JSON to turn it into a GroupBean.DataBean,
                        // with fields matched by name.
                        Gson gson = new Gson();
                        String s =gson.toJson(response.getData().get(i));
                        GroupBean groupBean = new GroupBean();
                        groupBean.setData(gson.fromJson(s,GroupBean.DataBean.class));
                        groupBeanList.add(groupBean);
                    }
                }
                // A new adapter is built on each success, holding all groups gathered so far.
                groupAdapter = new ChatPrivateGroupAdapter(ChatPrivateGroupActivity.this,groupBeanList);
                lvGroup.setAdapter(groupAdapter);
                waitingDialog.dismiss();
            }

            @Override
            public void fail(String meg) {
                waitingDialog.dismiss();
                // Messages that contain either of the two phrases show the error layout, and any
                // other message is shown as a toast.
                if (meg.contains("网络连接中断") || meg.contains("服务器")){
                    llError.setVisibility(View.VISIBLE);
                }else {
                    Toast.makeText(ChatPrivateGroupActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it stops holding the destroyed activity.
        activityInstance = null;
    }
}
