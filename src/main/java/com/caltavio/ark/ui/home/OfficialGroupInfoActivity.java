/*
 * Shows a recommended group received in the intent under "RecommendGroup" and lets the user apply
 * to join it. initInject reads that bean, then initView fills in the name, description, apply
 * button state and avatar, and initBind fetches the full group record through ChatModel. The apply
 * button's click handler and the member grid adapter are only wired up inside that fetch's success
 * callback, so before it returns a tap on apply does nothing. The button and the adapter's
 * callback send the same join request. On success they post an EventJoinGroup with status 1, show
 * a popup and disable the button.
 */
package com.caltavio.ark.ui.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.RecommendGroup;
import com.caltavio.ark.bean.eventbus.EventJoinGroup;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.OfficialGroupInfoAdapter;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
import com.caltavio.ark.ui.home.widget.MessagePopWindow;
import com.caltavio.ark.util.BitmapUtil;
import com.hyphenate.easeui.model.GroupALL;
import com.hyphenate.easeui.model.GroupBean;
import com.jakewharton.rxbinding.view.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class OfficialGroupInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    HeadPortraitView ivAvatar;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_group_id)
    TextView tvGroupId;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.gv_head)
    GridView gvHead;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    /**
     * Bean taken from the intent; its status decides the initial button state and is also handed
     * to the adapter.
     */
    private RecommendGroup.DataBean.ListsBean bean;
    /**
     * Created up front but empty until the fetch succeeds; the click handlers read its data when
     * the tap happens, not when they are registered.
     */
    private GroupBean groupBean = new GroupBean();

    /**
     * Stays null until initBind's fetch succeeds; both join success handlers call setTag on it.
     */
    private OfficialGroupInfoAdapter officialGroupInfoAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_official_group_info;
    }

    @Override
    protected void initInject() {
        // The intent must carry extras with this parcelable, since initView and initBind both
        // dereference bean straight away.
        bean = getIntent().getExtras().getParcelable("RecommendGroup");
        initView();
        initBind();
    }

    private void initView() {
        tvGroupName.setText(bean.getGroupName());
        tvDesc.setText(bean.getDescription());
        //状态为0或1时申请正在审核中
        if (bean.getStatus() == 0 || bean.getStatus() == 1) {
            btnApply.setText("正在审核中");
            // Greying and disabling the button keeps a second request from being sent for a group
            // whose application is already pending.
            btnApply.setBackgroundColor(Color.parseColor("#dddddd"));
            btnApply.setEnabled(false);
        } else {
            btnApply.setEnabled(true);
        }
        // The cache key is the group id with a prefix, e.g. group 123 gives "recommend_123". On a
        // cache hit the bitmap is shown directly; otherwise Glide downloads it and saves it under
        // the same key, so later visits skip the download.
        final Bitmap bitmap = BitmapUtil.getGroupIconBitmap("recommend_" + bean.getGroupId());
        if (bitmap != null) {
            ivAvatar.setBitmap(bitmap);
        } else
            Glide.with(this).asBitmap().load(bean.getUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapUtil.saveGroupIconBitmap(resource, "recommend_" + bean.getGroupId());
                    ivAvatar.setBitmap(resource);

                }
            });
        // throttleFirst passes the first tap and drops further taps for 100 ms, so a double tap
        // calls finish only once.
        RxView.clicks(ivBack)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
    }

    /**
     * Loads the full group record; everything that needs the owner id or the member list waits for
     * this response.
     */
    private void initBind() {
        new ChatModel().requestGroupInfo(bean.getGroupId(), new OnBaseDataListener<GroupALL>() {
            @Override
            public void success(GroupALL response) {
                // Only the first element of the response data is used; an empty data list would
                // throw here.
                tvGroupId.setText(response.getData().get(0).getGroupInfo().getGroupId());
                // Shows the member count with the "人" suffix.
                tvNumber.setText(response.getData().get(0).getGroupInfo().getAffiliationsCount() + "人");
                // Stored so the click handlers and the adapter work from the fetched record rather
                // than the intent bean.
                groupBean.setData(response.getData().get(0));
                //申请进入群聊
                RxView.clicks(btnApply)
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(aVoid -> {
                            //提交加群申请,等待群主审核
                            Map<String, Object> map = new HashMap<String, Object>();
                            // Type 0 plus the group id and owner id taken from the fetched record
                            // make up the join request body.
                            map.put("type", 0);
                            map.put("groupId", groupBean.getData().getGroupInfo().getGroupId());
                            map.put("ownerId", groupBean.getData().getGroupInfo().getOwner());
                            new ChatModel().requestRecommendGroupJoin(map, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    //通知上一个界面
                                    EventJoinGroup eventJoinGroup = new EventJoinGroup();
                                    eventJoinGroup.setGroupId(groupBean.getData().getGroupInfo().getGroupId());
                                    // Status 1 is one of the two values initView treats as a
                                    // pending application, so receivers can show the same waiting
                                    // state.
                                    eventJoinGroup.setStatus(1);
                                    EventBus.getDefault().post(eventJoinGroup);
                                    MessagePopWindow popWindow = new MessagePopWindow(OfficialGroupInfoActivity.this, "您的加群申请已提交，群主正在审核中", 0.8f);
                                    popWindow.showAtBottom(rlTag);
                                    btnApply.setText("正在审核中");
                                    btnApply.setBackgroundColor(Color.parseColor("#dddddd"));
                                    btnApply.setEnabled(false);
                                    // Passes the same pending value 1 to the adapter that the
                                    // event carries.
                                    officialGroupInfoAdapter.setTag(1);
                                }

                                // Failure is ignored, so the button stays enabled and the user can
                                // tap again.
                                @Override
                                public void fail(String meg) {
                                }
                            });
                        });
                //群成员中删除群主的信息
                for (int i = 0; i < groupBean.getData().getMemberList().size(); i++) {
                    if (groupBean.getData().getMemberList().get(i).getUserRole().equals("OWNER")) {
                        GroupBean.DataBean.MemberListBean memberListBean = groupBean.getData().getMemberList().get(i);
                        groupBean.getData().getMemberList().remove(memberListBean);
                    }
                }
                // The adapter receives the record with OWNER entries taken out and the intent
                // bean's status. Its callback's flag chooses between just showing the pending
                // popup (true) and sending a new join request (false).
                officialGroupInfoAdapter = new OfficialGroupInfoAdapter(OfficialGroupInfoActivity.this, groupBean, bean.getStatus(), new OnMyClickListener() {
                    @Override
                    public void onClick(boolean b) {
                        // True means an application is already pending, so only the popup is shown
                        // and no request is sent.
                        if (b) {
                            MessagePopWindow popWindow = new MessagePopWindow(OfficialGroupInfoActivity.this, "您的加群申请已提交，群主正在审核中", 0.8f);
                            popWindow.showAtBottom(rlTag);
                        } else {
                            //提交加群申请,等待群主审核
                            Map<String, Object> map = new HashMap<String, Object>();
                            // Same request body as the apply button path, so both paths produce
                            // the same server call and the same success handling.
                            map.put("type", 0);
                            map.put("groupId", groupBean.getData().getGroupInfo().getGroupId());
                            map.put("ownerId", groupBean.getData().getGroupInfo().getOwner());
                            new ChatModel().requestRecommendGroupJoin(map, new OnBaseDataListener<BaseBean>() {
                                @Override
                                public void success(BaseBean response) {
                                    //通知上一个界面
                                    EventJoinGroup eventJoinGroup = new EventJoinGroup();
                                    eventJoinGroup.setGroupId(groupBean.getData().getGroupInfo().getGroupId());
                                    eventJoinGroup.setStatus(1);
                                    EventBus.getDefault().post(eventJoinGroup);
                                    MessagePopWindow popWindow = new MessagePopWindow(OfficialGroupInfoActivity.this, "您的加群申请已提交，群主正在审核中", 0.8f);
                                    popWindow.showAtBottom(rlTag);
                                    btnApply.setText("正在审核中");
                                    btnApply.setBackgroundColor(Color.parseColor("#dddddd"));
                                    btnApply.setEnabled(false);
                                    officialGroupInfoAdapter.setTag(1);
                                }

                                @Override
                                public void fail(String meg) {
                                }
                            });
                        }
                    }
                });
                // The grid is only populated here; if the fetch fails it stays empty.
                gvHead.setAdapter(officialGroupInfoAdapter);
            }

            // Fetch failure is silent: the group id, member count and grid stay blank, and the
            // apply button never gets a click handler.
            @Override
            public void fail(String meg) {
            }
        });
    }

    /**
     * Callback through which the adapter reports a tap, with the flag meaning "already pending".
     */
    public interface OnMyClickListener {
        void onClick(boolean b);
    }
}
