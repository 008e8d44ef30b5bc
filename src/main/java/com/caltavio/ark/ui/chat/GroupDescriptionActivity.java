/*
 * Lets the user view and edit a group's description. initInject reads the groupID extra, then
 * initModel loads the group info and fills the edit field, and initView wires the back and finish
 * buttons with a 200 ms throttle. Finish sends groupId and the text to the server through
 * requestUpdateGroup. If that succeeds, updateView writes the same text as the IM group
 * announcement, shows a toast and closes the screen.
 */
package com.caltavio.ark.ui.chat;

import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.util.LogUtil;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class GroupDescriptionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.btn_finish)
    Button btnFinish;

    private ChatModel model = new ChatModel();
    private String groupId;
    private GroupBean groupBean = new GroupBean();
    /**
     * Counts failed loads; it sets both the retry delay and the point where retrying stops.
     */
    int num = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_description;
    }

    @Override
    protected void initInject() {
        groupId = getIntent().getExtras().getString("groupID");
        initModel();
        initView();
    }

    // retries with a growing delay, up to five failed attempts
    private void initModel() {
        // Worked case: five failures wait 1, 2, 3, 4 and 5 seconds in turn, then num is 5 and the
        // sixth call shows the network toast without sending a request.
        if (num <5){
            model.requestGroupInfo(groupId, new OnBaseDataListener<GroupALL>() {
                @Override
                public void success(GroupALL response) {
                    // Only the first data entry of the reply is used.
                    groupBean.setData(response.getData().get(0));
                    initData();
                }
                @Override
                public void fail(String meg) {
                    num=num+1;
                    // The delay grows with num, so the nth failure waits n seconds before the next
                    // try.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initModel();
                        }
                    }, num*1000);
                }
            });
        }else {
            Toast.makeText(this,"请检查你当前网络是否可用！",Toast.LENGTH_LONG).show();
        }
    }

    private void initData() {
        // Puts the current description into the edit field so the user edits the existing text.
        etContent.setText(groupBean.getData().getGroupInfo().getDescription());
    }

    private void initView() {
        // throttleFirst passes the first tap and drops any others within the next 200 ms.
        RxView.clicks(ivBack).throttleFirst(200,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });


        RxView.clicks(btnFinish).throttleFirst(200,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Only empty text is refused; text made only of spaces has a non-zero length and
                // is sent.
                if (etContent.getText().toString().length()==0){
                    Toast.makeText(GroupDescriptionActivity.this,"请输入公告内容！",Toast.LENGTH_SHORT).show();
                }else {
                    Map<String ,Object> map = new HashMap<>();
                    map.put("groupId",groupId);
                    map.put("description",etContent.getText().toString());
                    model.requestUpdateGroup(map, new OnBaseDataListener<GroupBean>() {
                        @Override
                        public void success(GroupBean response) {
                            LogUtil.showDLog("main","跟新成功");
                            updateView();
                        }

                        @Override
                        public void fail(String meg) {
                            Toast.makeText(GroupDescriptionActivity.this, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }

    public void updateView(){
        // Runs only after the server accepts the update, and writes the edit field's text as it is
        // at that moment.
        IMHelper.getIMHelper().updateGroupAnnouncement(groupId,etContent.getText().toString());
        Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
       finish();
    }
}
