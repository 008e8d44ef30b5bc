/*
 * Lets the user put the user with a given id into one group and sends that choice to the server
 * through UserModel. The list always starts with a local default entry, checked, and
 * requestGroupList then adds the fetched groups. GroupAdapter shares groupList and checkList, so
 * both are edited in place and must stay the same length. Confirm sends the selected groupId and
 * group name. The add row opens AddGroupDialog, whose change callback reloads the list. The later
 * button closes the dialog and first tells the refresh listener, but only if a group was added.
 * Button clicks are throttled through RxView.
 */
package com.caltavio.ark.ui.home.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.vo.UserGroup;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.GroupAdapter;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.WindowSizeUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GroupDialog extends AlertDialog {

    private Context context;
    private RecyclerView rvGroup;


    private UserModel model = new UserModel();
    /**
     * groupId 0 and an empty group name stand for the default entry; they change only when a row
     * is tapped while fetched groups are loaded.
     */
    private int groupId = 0;
    private int id = 0;
    private List<UserGroup.DataBean> groupList;
    private List<Boolean> checkList;
    private GroupAdapter adapter;
    private TextView btnNextTime, btnCheck;
    private LinearLayout llAddGroup;
    private String group;
    /**
     * Set once AddGroupDialog reports a change, and it decides whether the later button notifies
     * refreshGroupListener.
     */
    private boolean isAddGroup = false;


    public interface OnSelectGroupSuccessListener {

        void selectSuccess();
    }

    public interface OnRefreshGroupListener {

        void refreshGroup();
    }

    private OnSelectGroupSuccessListener listener;
    private OnRefreshGroupListener refreshGroupListener;

    /**
     * The default entry is added before any request, so the list has one checked row while loading
     * and also after a failed load.
     */
    public GroupDialog(Context context, int id) {
        super(context);
        this.context = context;
        groupList = new ArrayList<>();
        checkList = new ArrayList<>();
        UserGroup.DataBean dataBean = new UserGroup.DataBean();
        dataBean.setName("默认分组");
        groupList.add(dataBean);
        checkList.add(true);
        this.id = id;
        this.group = "";
        init();
    }

    /**
     * initView has to run first, because the request's success handler and bindViewEvent both use
     * the adapter and buttons it creates.
     */
    private void init() {
        initView();
        requestGroupList();
        bindViewEvent();
    }

    public GroupDialog setListener(OnSelectGroupSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    public GroupDialog setRefreshListener(OnRefreshGroupListener listener) {
        this.refreshGroupListener = listener;
        return this;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_group, null, false);
        setView(view);


        rvGroup = view.findViewById(R.id.rv_select_group);

        llAddGroup = view.findViewById(R.id.ll_add_group);

        btnNextTime = view.findViewById(R.id.btn_group_next_time);
        btnCheck = view.findViewById(R.id.btn_group_check);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvGroup.setLayoutManager(manager);
        adapter = new GroupAdapter(context, groupList, checkList, new GroupAdapter.OnCheckGroupListener() {
            @Override
            public void checkGroup(int position, boolean isCheck) {
                // Rebuilds checkList so only the tapped position is true, which makes the choice
                // single-select; isCheck is not used.
                checkList.clear();
                for (int i = 0; i < groupList.size(); i++) {
                    if (i == position) {
                        checkList.add(true);
                    } else {
                        checkList.add(false);
                    }
                }
                // With only the default row loaded, a tap leaves groupId and group unchanged. Once
                // fetched groups are present, any tap copies that row's id and name, including the
                // default row at position 0.
                if (groupList.size() > 1) {
                    groupId = groupList.get(position).getId();
                    group = groupList.get(position).getName();
                }
                adapter.notifyDataSetChanged();
            }
        });
        rvGroup.setAdapter(adapter);

    }

    private void requestGroupList() {
        // This runs again after AddGroupDialog reports a change, and every success rebuilds the
        // lists, so any earlier selection is dropped.
        model.requestGroupList(1, 1000, new OnBaseDataListener<UserGroup>() {
            @Override
            public void success(UserGroup response) {
                // Rebuilt with the default entry first, so earlier selections are lost and the
                // default is checked again, with groupId and group reset to match it.
                groupList.clear();
                checkList.clear();
                groupId = 0;
                group = "";
                UserGroup.DataBean dataBean = new UserGroup.DataBean();
                dataBean.setName("默认分组");
                groupList.add(dataBean);
                checkList.add(true);
                // Fetched entries follow the default, so fetched entry k sits at position k + 1;
                // for example, three fetched groups give four rows and four flags, with only flag
                // 0 true.
                groupList.addAll(response.getData());
                for (int i = 0; i < response.getData().size(); i++) {
                    checkList.add(false);
                }
                LogUtil.showELog("group_size", groupList.size() + "");
                LogUtil.showELog("group_sizec", checkList.size() + "");
                adapter.notifyDataSetChanged();
            }

            // On failure the lists and the current selection stay as they were.
            @Override
            public void fail(String meg) {

            }
        });
    }

    private void bindViewEvent() {
        // throttleFirst keeps only the first click in each 200 ms window, so a quick double tap
        // sends one request.
        RxView.clicks(btnCheck).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Map<String, Object> map = new HashMap<>();
                // Sends the target id with type 0 and action 1 plus the selected group; if no
                // fetched group was chosen, that is groupId 0 and an empty name.
                map.put("id", id);
                map.put("type", 0);
                map.put("action", 1);
                map.put("groupId", groupId);
                map.put("groupName", group);
                model.requestUserOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        if (listener != null) {
                            listener.selectSuccess();
                        }
                        dismiss();
                    }

                    @Override
                    public void fail(String meg) {
                        // The dialog also closes on failure. A message containing "Failed to
                        // connect" is replaced by a fixed text, and any other message is shown as
                        // received.
                        dismiss();
                        String f = "";
                        if (meg.contains("Failed to connect")) {
                            f = "网络连接中断，请重试";
                        } else {
                            f = meg;
                        }
                        Toast.makeText(context, f, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        RxView.clicks(llAddGroup).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Through dismissParent, AddGroupDialog can close this dialog as well.
                AddGroupDialog dialog = new AddGroupDialog(context, new OnGroupChangeListener() {
                    @Override
                    public void changeGroup() {
                        isAddGroup = true;
                        requestGroupList();
                    }

                    @Override
                    public void dismissParent() {
                        dismiss();
                    }
                });
                dialog.show();
            }
        });

        // This button uses a 100 ms throttle. It calls refreshGroupListener only if a group was
        // added while this dialog was open, then closes.
        RxView.clicks(btnNextTime).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (refreshGroupListener != null && isAddGroup) {
                    LogUtil.showELog("refreshGroupListener", "!!!!!!!!!!!!!!!!");
                    refreshGroupListener.refreshGroup();
                }
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The height leaves out the status bar, as in FontSizeDialog.
        getWindow().setLayout(WindowSizeUtil.getInstance(context).Width, WindowSizeUtil.getInstance(context).Height - WindowSizeUtil.getStatusBarHeight(context));
    }


}
