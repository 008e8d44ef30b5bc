/*
 * Shows one project's progress record and lets members act on it according to their role.
 * initInject reads projectId, wires every view through initView and requests the project, and
 * onResume requests it again whenever the screen returns. Each response replaces
 * progressDetailsBean and runs upDataGetProject, which sets role, the detail rows and the three
 * member grids. Member, title and attachment changes are sent to the server through UserModel, and
 * member changes are then repeated in the project's chat group through IMHelper. Results from the
 * add, delete and attachment screens come back through onActivityResult, keyed by the three
 * request codes.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.ProgressDetailsBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.bean.vo.CreateGroup;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.dialog.EditDialog;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.widget.ChangeTitleDialog;
import com.caltavio.ark.ui.project.adapter.ProjectMemberAdapter;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.GroupBean;
import com.landavio.baflibrary.model.LoginUserBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProgressDetailsActivity extends BaseActivity {
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    @BindView(R.id.fl_hander)
    FrameLayout mFlHander;
    @BindView(R.id.tv_project_group_chat)
    TextView mTvProjectGroupChat;
    @BindView(R.id.rv_administrators)
    RecyclerView mRvAdministrators;

    /**
     * Backing lists for the manager, fund and project grids, each handed to one adapter in
     * initView. Every load clears and refills them in place, so each adapter keeps working on the
     * same list object it was built with. Loops that collect user ids from these lists keep only
     * ids above zero.
     */
    private List<ProgressDetailsBean.MemberBean> managerList = new ArrayList<>();
    private List<ProgressDetailsBean.MemberBean> fundList = new ArrayList<>();
    private List<ProgressDetailsBean.MemberBean> projectList = new ArrayList<>();
    /**
     * Built in initView over the lists above; their getData results are sent to
     * DeleteMemberActivity and read back when deletions return.
     */
    private ProjectMemberAdapter managerAdapter;
    private ProjectMemberAdapter fundAdapter;
    private ProjectMemberAdapter projectAdapter;

    @BindView(R.id.ll_hide_part)
    LinearLayout mLlHidePart;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * 地区
     */
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    /**
     * 融资阶段
     */
    @BindView(R.id.tv_financing_stage)
    TextView mTvFinancingStage;
    /**
     * 匹配类型
     */
    @BindView(R.id.tv_transfer_type)
    TextView mTvTransferType;
    @BindView(R.id.rl_transfer_type)
    RelativeLayout mRlTransferType;
    /**
     * 金额
     */
    @BindView(R.id.tv_amount_money)
    TextView mTvAmountMoney;
    @BindView(R.id.rl_amount_money)
    RelativeLayout mRlAmountMoney;
    /**
     * 产业
     */
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_more_details)
    TextView mTvMoreDetails;
    @BindView(R.id.iv_put_away)
    ImageView mIvPutAway;
    @BindView(R.id.ll_put_away)
    LinearLayout mLlPutAway;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.rl_address)
    RelativeLayout mRlAddress;
    @BindView(R.id.rl_financing_stage)
    RelativeLayout mRlFinancingStage;
    @BindView(R.id.rl_industry)
    RelativeLayout mRlIndustry;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    /**
     * 项目
     */
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    /**
     * 附件
     */
    @BindView(R.id.tv_attachment)
    TextView mTvAttachment;
    /**
     * 进度名称
     */
    @BindView(R.id.tv_progress_name)
    TextView mTvProgressName;
    /**
     * 进度内容
     */
    @BindView(R.id.tv_progress_content)
    TextView mTvProgressContent;
    @BindView(R.id.ll_administrators)
    LinearLayout mLlAdministrators;
    @BindView(R.id.ll_fund_side)
    LinearLayout mLlFundSide;
    @BindView(R.id.ll_project_side)
    LinearLayout mLlProjectSide;
    @BindView(R.id.rv_fund_side)
    RecyclerView mRvFundSide;
    @BindView(R.id.rv_project_side)
    RecyclerView mRvprojectSide;
    @BindView(R.id.fl_attachment)
    FrameLayout mFlAttachment;
    @BindView(R.id.fl_progress_name)
    FrameLayout mFlProgressName;
    @BindView(R.id.fl_progress_content)
    FrameLayout mFlProgressContent;
    @BindView(R.id.tv_sign_out)
    TextView mTvSignOut;

    /**
     * Request codes for the add, delete and attachment screens. ADD_MEMBER_CODE and
     * DELETE_MEMBER_CODE are also passed as the type argument of updateProjectMember, where they
     * choose between adding and removing chat group members.
     */
    private static final int ADD_MEMBER_CODE = 999;
    private static final int DELETE_MEMBER_CODE = 998;
    private static final int UPLOAD_ATTACHMENT_CODE = 997;

    /**
     * Last project loaded by intinData, and null until the first successful response. The group
     * chat tap checks for null, while other handlers, such as the more-details tap and the
     * attachment result, read it directly.
     */
    ProgressDetailsBean progressDetailsBean;
    /**
     * Read once in initInject. Its user_id is parsed as an int when a deletion returns, so the
     * signed-in user can be kept out of the id list sent to the server.
     */
    LoginUserBean loginUserBean;
    /**
     * Created on the first title tap and reused afterwards. Its callback reads the projectId field
     * at the moment of confirming, so a later value of projectId is still used.
     */
    ChangeTitleDialog changeTitleDialog;
    /**
     * Copied from each loaded project. updateProjectMember, deleteGrop and leaveGroup use this
     * copy, while deleteMember and the attachment result read the group id from
     * progressDetailsBean instead.
     */
    String groupId;
    /**
     * True while the extra project details (mLlHidePart) are collapsed; the put-away row and the
     * more-details text both flip it.
     */
    boolean isHidden = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_progress_details;
    }

    @Override
    protected void initInject() {
        fitSystemWindows(mFlHander);
        loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
        // When extras exist, the id comes from the bundle and defaults to 0 if the key is missing.
        // Without extras, getIntExtra gives the same 0 default. An id of 0 or less makes intinData
        // skip the request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            projectId = bundle.getInt("projectId");
        } else {
            projectId = getIntent().getIntExtra("projectId", 0);
        }
        // initView must run first, so the adapters and listeners exist before any response calls
        // upDataGetProject.
        initView();
        intinData();
    }

    private void initView() {
        // Three separate managers are needed because one LayoutManager can be attached to only one
        // RecyclerView; each grid shows five members per row.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this, 5);
        RecyclerView.LayoutManager fundManager = new GridLayoutManager(this, 5);
        RecyclerView.LayoutManager projecManager = new GridLayoutManager(this, 5);
        managerAdapter = new ProjectMemberAdapter(this, managerList);
        fundAdapter = new ProjectMemberAdapter(this, fundList);
        projectAdapter = new ProjectMemberAdapter(this, projectList);
        mRvAdministrators.setLayoutManager(manager);
        mRvAdministrators.setAdapter(managerAdapter);
        mRvFundSide.setLayoutManager(fundManager);
        mRvFundSide.setAdapter(fundAdapter);
        mRvprojectSide.setLayoutManager(projecManager);
        mRvprojectSide.setAdapter(projectAdapter);
        // Both branches hide mTvMoreDetails, so it only becomes visible when the put-away row
        // expands the details.
        if (isHidden) {
            mLlHidePart.setVisibility(View.GONE);
            mTvMoreDetails.setVisibility(View.GONE);
        } else {
            mLlHidePart.setVisibility(View.VISIBLE);
            mTvMoreDetails.setVisibility(View.GONE);
        }

        /**
         * 查看微博
         */
        mTvMoreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A first tap while collapsed only expands the details. Once they are expanded, a
                // tap opens TweetingDetailActivity with the project's weibo id under the key "id".
                if (isHidden) {
                    mLlHidePart.setVisibility(View.VISIBLE);
                    isHidden = false;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", progressDetailsBean.getWeiboId());
                    startActivity(TweetingDetailActivity.class, bundle);
                }
            }
        });
        mFlBick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvProjectGroupChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A project without a group id gets a new group, but only when role is above 1.
                // Other users see a toast instead. Taps before the project has been loaded do
                // nothing.
                if (progressDetailsBean == null) {
                    return;
                }
                if (StringUtil.isEmpty(progressDetailsBean.getGroupId())) {
                    if (role > 1) {
                        buildGroupChat();
                    } else {
                        Toast.makeText(ProgressDetailsActivity.this, "暂无群聊，可通知管理员创建", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent(ProgressDetailsActivity.this, ChatActivity.class);
                    intent.putExtra("toUserId", progressDetailsBean.getGroupId());
                    intent.putExtra("nickName", progressDetailsBean.getGroupName());
                    // The chat screen gets the current user's id as a string and their avatar,
                    // with "0" as the fallback. chatType 2 is the value this class passes when
                    // opening a group conversation.
                    intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                    intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                    intent.putExtra("chatType", 2);
                    startActivity(intent);
                }
            }
        });
        // The current role goes along with the project id. The screen is started for a result, so
        // a returned filePath can be shared in the group chat by onActivityResult.
        mFlAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("projectId", projectId);
                bundle.putInt("role", role);
                startActivityForResult(ProjectAttachmentActivity.class, UPLOAD_ATTACHMENT_CODE, bundle);
            }
        });

        mLlPutAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding shows the hidden part and the more-details text and points the arrow
                // up. Collapsing hides both again and points the arrow down.
                if (isHidden) {
                    mLlHidePart.setVisibility(View.VISIBLE);
                    mTvMoreDetails.setVisibility(View.VISIBLE);
                    mIvPutAway.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arrow_top));
                    isHidden = false;

                } else {
                    mLlHidePart.setVisibility(View.GONE);
                    mTvMoreDetails.setVisibility(View.GONE);
                    mIvPutAway.setImageDrawable(getResources().getDrawable(R.mipmap.icon_arrow_bottom));
                    isHidden = true;
                }
            }
        });
        // updateProgressName
        mFlProgressName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only roles above 1 may rename. Others get a toast. The dialog's confirmed text
                // is sent as the new title of this project id.
                if (role > 1) {
                    if (changeTitleDialog == null) {
                        changeTitleDialog = new ChangeTitleDialog(ProgressDetailsActivity.this, new ChangeTitleDialog.OnClickListener() {
                            @Override
                            public void determine(String content) {
                                ProjectBean projectBean = new ProjectBean();
                                projectBean.setTitle(content);
                                projectBean.setId(projectId);
                                // Type 1 tells UpdateProject to put the new title on screen once
                                // the server accepts it.
                                UpdateProject(projectBean, 1);
                            }
                        });
                    }
                    changeTitleDialog.show();
                } else {
                    ToastUtil.show(ProgressDetailsActivity.this, "您不是管理员，不可修改");
                }
            }
        });
        mFlProgressContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the progress history for this project, passing role so that screen
                // receives the same permission level. Any change there is picked up by the reload
                // in onResume.
                Bundle bundle = new Bundle();
                bundle.putInt("projectId", projectId);
                bundle.putInt("role", role);
                startActivity(HistoricalProgressActivity.class, bundle);
            }
        });
        mTvSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Role 3 dissolves the whole project, and every other role only leaves it.
                // upDataGetProject sets the button label to match the same split.
                if (role == 3) {
                    requestDeleteProject();
                } else {
                    showCheckQuitDialog();
                }
            }
        });
        managerAdapter.setListener(new ProjectMemberAdapter.OnDetailsListener() {
            @Override
            public void onDetails(int id) {
                // Role 2 opens the detail screen for any tapped id. Other roles open it only for
                // ids above zero, so tapping an entry without a positive id does nothing.
                if (role == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", id);
                    startActivity(UserDetailActivity.class, bundle);
                } else {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", id);
                        startActivity(UserDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onAdd() {
                // Collects the side's current member ids (above zero) so AddUserActivity knows who
                // is already in. The string tag "Manager" names the side for that screen.
                ArrayList<Integer> userIdList = new ArrayList<>();
                for (int i = 0; i < managerList.size(); i++) {
                    if (managerList.get(i).getId() > 0) {
                        userIdList.add(managerList.get(i).getId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("userIdList", userIdList);
                bundle.putString("tag", "Manager");
                startActivityForResult(AddUserActivity.class, ADD_MEMBER_CODE, bundle);
            }

            @Override
            public void onDelete() {
                Bundle bundle = new Bundle();
                // The adapter's whole list, including the add and delete tiles, is passed. The
                // Serializable cast throws a ClassCastException at runtime if that list type is
                // not serializable. Int tag 0 marks the manager side, and onActivityResult reads a
                // tag back under "TAG".
                bundle.putSerializable("userList", (Serializable) managerAdapter.getData());
                bundle.putInt("tag", 0);
                startActivityForResult(DeleteMemberActivity.class, DELETE_MEMBER_CODE, bundle);
            }
        });
        // Same behaviour as the manager listener, but for the fund grid, with string tag "Capital"
        // and int tag 1.
        fundAdapter.setListener(new ProjectMemberAdapter.OnDetailsListener() {
            @Override
            public void onDetails(int id) {
                if (role == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", id);
                    startActivity(UserDetailActivity.class, bundle);
                } else {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", id);
                        startActivity(UserDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onAdd() {
                ArrayList<Integer> userIdList = new ArrayList<>();
                for (int i = 0; i < fundList.size(); i++) {
                    if (fundList.get(i).getId() > 0) {
                        userIdList.add(fundList.get(i).getId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("userIdList", userIdList);
                bundle.putString("tag", "Capital");
                startActivityForResult(AddUserActivity.class, ADD_MEMBER_CODE, bundle);
            }

            @Override
            public void onDelete() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userList", (Serializable) fundAdapter.getData());
                bundle.putInt("tag", 1);
                startActivityForResult(DeleteMemberActivity.class, DELETE_MEMBER_CODE, bundle);
            }
        });

        // Same behaviour as the manager listener, but for the project grid, with string tag
        // "Project" and int tag 2.
        projectAdapter.setListener(new ProjectMemberAdapter.OnDetailsListener() {
            @Override
            public void onDetails(int id) {
                if (role == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", id);
                    startActivity(UserDetailActivity.class, bundle);
                } else {
                    if (id > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("userId", id);
                        startActivity(UserDetailActivity.class, bundle);
                    }
                }
            }

            @Override
            public void onAdd() {
                ArrayList<Integer> userIdList = new ArrayList<>();
                for (int i = 0; i < projectList.size(); i++) {
                    if (projectList.get(i).getId() > 0) {
                        userIdList.add(projectList.get(i).getId());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putIntegerArrayList("userIdList", userIdList);
                bundle.putString("tag", "Project");
                startActivityForResult(AddUserActivity.class, ADD_MEMBER_CODE, bundle);
            }

            @Override
            public void onDelete() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userList", (Serializable) projectAdapter.getData());
                bundle.putInt("tag", 2);
                startActivityForResult(DeleteMemberActivity.class, DELETE_MEMBER_CODE, bundle);
            }
        });
    }

    /**
     * Set from the intent in initInject. It stays 0 when no id was passed, and then no project is
     * requested.
     */
    int projectId = 0;

    /**
     * Sends the id as a one-key JSON object, for example projectId 42 becomes {"projectId":42}. On
     * success the response's string form is parsed into ProgressDetailsBean. This replaces
     * progressDetailsBean before the screen is refreshed. A failure only shows the message as a
     * toast.
     */
    private void intinData() {
        if (projectId > 0) {
            Map<String, Object> map = new HashMap<>();
            map.put("projectId", projectId);
            Gson gson = new Gson();
            String jsonValue = gson.toJson(map);
            new UserModel().requestGetProject(jsonValue, new OnBaseDataListener<Object>() {
                @Override
                public void success(Object response) {
                    progressDetailsBean = new Gson().fromJson(response.toString(), ProgressDetailsBean.class);
                    if (progressDetailsBean != null) {
                        upDataGetProject(progressDetailsBean);
                    }
                    Log.e("ProgressDetailsActivity", "success: " + response.toString());
                }

                @Override
                public void fail(String meg) {
                    Toast.makeText(ProgressDetailsActivity.this, meg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the activity resumes, so changes made on the attachment, history or
        // member screens show up when the user comes back.
        intinData();
    }

    /**
     * Taken from the last loaded project and 0 before any load. The click handlers read it at tap
     * time, so before the first response they act as for role 0.
     */
    int role = 0;

    public void upDataGetProject(ProgressDetailsBean progressDetailsBean) {
        if (progressDetailsBean != null) {
            role = progressDetailsBean.getRole();
            mTvProgressName.setText(StringUtil.isEmptyValue(progressDetailsBean.getTitle()));
            groupId = progressDetailsBean.getGroupId();

            if (role == 3) {
                mTvSignOut.setText("解散项目");
            } else {
                mTvSignOut.setText("退出项目");
            }
            // Role 0 hides the fund side and role 1 hides the project side. Any other role shows
            // both. The managers block is shown for every role.
            if (role == 0) {
                mLlFundSide.setVisibility(View.GONE);
                mLlProjectSide.setVisibility(View.VISIBLE);
                mLlAdministrators.setVisibility(View.VISIBLE);
            } else if (progressDetailsBean.getRole() == 1) {
                mLlFundSide.setVisibility(View.VISIBLE);
                mLlProjectSide.setVisibility(View.GONE);
                mLlAdministrators.setVisibility(View.VISIBLE);


            } else {
                mLlFundSide.setVisibility(View.VISIBLE);
                mLlProjectSide.setVisibility(View.VISIBLE);
                mLlAdministrators.setVisibility(View.VISIBLE);
            }

            // With no progress text, the field shows a grey hint. Otherwise it shows the text in
            // the darker colour.
            if (StringUtil.isEmpty(progressDetailsBean.getProjectProcess())) {
                mTvProgressContent.setHint("暂无进度");
                mTvProgressContent.setHintTextColor(getResources().getColor(R.color.color999999));
            } else {
                mTvProgressContent.setText(StringUtil.isEmptyValue(progressDetailsBean.getProjectProcess()));
                mTvProgressContent.setTextColor(getResources().getColor(R.color.color333333));
            }

            // When the linked weibo is deleted, a tip replaces the detail rows and the put-away
            // row is hidden, so the hidden part can no longer be expanded by the user.
            if (progressDetailsBean.getIsWeiboDelete() > 0) {
                mTvTips.setText("该微博已删除");
                mTvTitle.setVisibility(View.GONE);
                mTvTitleName.setVisibility(View.GONE);
                mRlAddress.setVisibility(View.GONE);
                mRlFinancingStage.setVisibility(View.GONE);
                mRlTransferType.setVisibility(View.GONE);
                mRlAmountMoney.setVisibility(View.GONE);
                mRlIndustry.setVisibility(View.GONE);
                mLlPutAway.setVisibility(View.GONE);
            } else {

                // The visibility of the title row depends on getTitle, while the text shown in it
                // comes from getProjectTitle.
                if (StringUtil.isEmpty(progressDetailsBean.getTitle())) {
                    mRlTitle.setVisibility(View.GONE);
                } else {
                    mRlTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setText(progressDetailsBean.getProjectTitle());
                }

                if (StringUtil.isEmpty(progressDetailsBean.getArea())) {
                    mRlAddress.setVisibility(View.GONE);
                } else {
                    mRlAddress.setVisibility(View.VISIBLE);
                    mTvAddress.setText(progressDetailsBean.getArea());
                }

                if (StringUtil.isEmpty(progressDetailsBean.getProjectProgress())) {
                    mRlFinancingStage.setVisibility(View.GONE);
                } else {
                    mRlFinancingStage.setVisibility(View.VISIBLE);
                    mTvFinancingStage.setText(progressDetailsBean.getProjectProgress());
                }

                if (StringUtil.isEmpty(progressDetailsBean.getMatchType())) {
                    mRlTransferType.setVisibility(View.GONE);
                } else {
                    mRlTransferType.setVisibility(View.VISIBLE);
                    mTvTransferType.setText(progressDetailsBean.getMatchType());
                }

                if (StringUtil.isEmpty(progressDetailsBean.getAmount())) {
                    mRlAmountMoney.setVisibility(View.GONE);
                } else {
                    mRlAmountMoney.setVisibility(View.VISIBLE);
                    mTvAmountMoney.setText(progressDetailsBean.getAmount());
                }

                // Industry names are joined one per line. For example, a list of A, B and C gives
                // "A\nB\nC", and an empty list hides the row. getIndustry must not return null
                // here.
                if (progressDetailsBean.getIndustry().size() > 0) {
                    String industry = "";
                    for (int i = 0; i < progressDetailsBean.getIndustry().size(); i++) {
                        if (i == 0) {
                            industry = String.format("%s", progressDetailsBean.getIndustry().get(i));
                        } else {
                            industry = String.format("%s\n%s", industry, progressDetailsBean.getIndustry().get(i));
                        }

                    }
                    mTvIndustry.setText(industry);
                    mRlIndustry.setVisibility(View.VISIBLE);
                } else {
                    mRlIndustry.setVisibility(View.GONE);
                }

            }
        }
        // This part runs outside the null check above. The attachment count goes into the format
        // string, so three sources put 3 in place of %s, and zero sources show the empty text in
        // grey.
        if (progressDetailsBean.getSource().size() > 0) {
            mTvAttachment.setText(String.format("共%s项", progressDetailsBean.getSource().size()));
            mTvAttachment.setTextColor(getResources().getColor(R.color.color333333));
        } else {
            mTvAttachment.setText("暂无附件");
            mTvAttachment.setTextColor(getResources().getColor(R.color.color999999));
        }

        // Two tiles that are appended after the real members for roles 2 and 3: type 1 for adding
        // and type 2 for deleting. Real members get type 0 below. The same two instances are
        // shared by all three lists.
        ProgressDetailsBean.MemberBean addMemberBean = new ProgressDetailsBean.MemberBean();
        addMemberBean.setType(1);
        ProgressDetailsBean.MemberBean deleteMemberBean = new ProgressDetailsBean.MemberBean();
        deleteMemberBean.setType(2);

        // Each side follows the same steps: mark real members as type 0, replace the list
        // contents, append the two tiles for roles 2 and 3, then notify the adapter. For example,
        // two managers with role 3 give a list of four entries, and no managers with role 1 give
        // an empty list.
        if (progressDetailsBean.getManager().size() > 0) {
            for (int i = 0; i < progressDetailsBean.getManager().size(); i++) {
                progressDetailsBean.getManager().get(i).setType(0);
            }
            managerList.clear();
            managerList.addAll(progressDetailsBean.getManager());
            if (role == 2 || role == 3) {
                managerList.add(addMemberBean);
                managerList.add(deleteMemberBean);
            }
            managerAdapter.notifyDataSetChanged();

        } else {
            managerList.clear();
            if (role == 2 || role == 3) {
                managerList.add(addMemberBean);
                managerList.add(deleteMemberBean);
            }
            managerAdapter.notifyDataSetChanged();
        }
        if (progressDetailsBean.getFund().size() > 0) {
            for (int i = 0; i < progressDetailsBean.getFund().size(); i++) {
                progressDetailsBean.getFund().get(i).setType(0);
            }
            fundList.clear();
            fundList.addAll(progressDetailsBean.getFund());
            if (role == 2 || role == 3) {
                fundList.add(addMemberBean);
                fundList.add(deleteMemberBean);
            }
            fundAdapter.notifyDataSetChanged();

        } else {
            fundList.clear();
            if (role == 2 || role == 3) {
                fundList.add(addMemberBean);
                fundList.add(deleteMemberBean);
            }
            fundAdapter.notifyDataSetChanged();
        }
        if (progressDetailsBean.getProject().size() > 0) {
            for (int i = 0; i < progressDetailsBean.getProject().size(); i++) {
                progressDetailsBean.getProject().get(i).setType(0);
            }
            projectList.clear();
            projectList.addAll(progressDetailsBean.getProject());
            if (role == 2 || role == 3) {
                projectList.add(addMemberBean);
                projectList.add(deleteMemberBean);
            }

            projectAdapter.notifyDataSetChanged();

        } else {
            projectList.clear();
            if (role == 2 || role == 3) {
                projectList.add(addMemberBean);
                projectList.add(deleteMemberBean);
            }
            projectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * selectUserIds holds the ids returned from the add screen. After a deletion, it is cleared
     * and refilled with the ids that remain, and updateProjectMember's success reads it for the
     * group add. deletedUserIds keeps the ids chosen for removal from the group.
     */
    ArrayList<Integer> selectUserIds = new ArrayList<>();
    ArrayList<Integer> deletedUserIds = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == ADD_MEMBER_CODE) {
                // The returned id list is passed on unchanged as the chosen side's membership. If
                // "TAG" is missing, its default 3 falls into the project branch of
                // updateProjectMember.
                selectUserIds = data.getIntegerArrayListExtra("selectUserIds");
                int tag = data.getIntExtra("TAG", 3);
                if (selectUserIds == null) {
                    return;
                }
                updateProjectMember(tag, selectUserIds, ADD_MEMBER_CODE);
            } else if (requestCode == DELETE_MEMBER_CODE) {
                // The deletion starts from the adapter's current list for the side the screen
                // reports. Any tag other than 0 or 1 takes the project list.
                int tag = data.getIntExtra("TAG", 3);
                List<Integer> userIdList = data.getIntegerArrayListExtra("userIdList");
                deletedUserIds = userIdList != null ? new ArrayList<>(userIdList) : new ArrayList<>();
                List<ProgressDetailsBean.MemberBean> dataList = new ArrayList<>();
                if (tag == 0) {
                    dataList.addAll(managerAdapter.getData());
                } else if (tag == 1) {
                    dataList.addAll(fundAdapter.getData());
                } else {
                    dataList.addAll(projectAdapter.getData());
                }
                // Drops members whose ids match ids returned by the delete screen. The returned
                // Integer is unboxed for the comparison with the int id.
                if (userIdList != null) {
                    for (int i = 0; i < userIdList.size(); i++) {
                        for (int j = 0; j < dataList.size(); j++) {
                            if (userIdList.get(i) == dataList.get(j).getId()) {
                                dataList.remove(dataList.get(j));
                            }
                        }
                    }
                }
                // selectUserIds is reused here as the output list. It is emptied and then filled
                // with the ids that should remain on this side.
                selectUserIds.clear();
                if (selectUserIds == null) {
                    return;
                }
                // Removes the signed-in user from the list, using the parsed user_id. A
                // non-numeric id throws a NumberFormatException. For example, with members 5, 7
                // and 9, returned id 9 and signed-in user 7, the only member id sent is 5.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getId() == Integer.parseInt(loginUserBean.getUser_id())) {
                        dataList.remove(dataList.get(i));
                    }
                }
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getId() > 0) {
                        selectUserIds.add(dataList.get(i).getId());
                    }
                }
                updateProjectMember(tag, selectUserIds, DELETE_MEMBER_CODE);
            } else if (requestCode == UPLOAD_ATTACHMENT_CODE) {
                // Share the uploaded attachment in the project's group chat
                if (!StringUtil.isEmpty(progressDetailsBean.getGroupId())) {
                    // Only runs when the project already has a group. The returned path is parsed
                    // as a Uri and sent as a file message addressed to the group id. It is marked
                    // as a group message before sending.
                    String path = data.getStringExtra("filePath");
                    if (path != null) {
                        Uri uri = Uri.parse(path);
                        EMMessage message = EMMessage.createFileSendMessage(uri, progressDetailsBean.getGroupId());
                        message.setChatType(EMMessage.ChatType.GroupChat);
                        EMClient.getInstance().chatManager().sendMessage(message);
                    }
                }
            }


        }
    }

    /**
     * Sends the partial ProjectBean to the server. On success, type 1 puts the bean's title on
     * screen, and other types leave the screen unchanged.
     */
    public void UpdateProject(ProjectBean bean, int type) {

        new UserModel().requestUpdateProject(bean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                if (type == 1) {
                    mTvProgressName.setText(bean.getTitle());
                }

            }

            @Override
            public void fail(String meg) {
                if (meg.contains("Failed to connect")) {

                }
            }
        });
    }

    public void buildGroupChat() {
        List<ProgressDetailsBean.MemberBean> groupUserList = new ArrayList<>();
        // Gathers every member with an id above zero from the manager, project and fund lists, in
        // that order, as the group's initial members.
        for (int i = 0; i < managerList.size(); i++) {
            if (managerList.get(i).getId() > 0) {
                groupUserList.add(managerList.get(i));
            }
        }
        for (int i = 0; i < projectList.size(); i++) {
            if (projectList.get(i).getId() > 0) {
                groupUserList.add(projectList.get(i));
            }
        }
        for (int i = 0; i < fundList.size(); i++) {
            if (fundList.get(i).getId() > 0) {
                groupUserList.add(fundList.get(i));
            }
        }
        // Takes out the current user, matched by the id stored in TokenUtil.
        for (int i = 0; i < groupUserList.size(); i++) {
            if (groupUserList.get(i).getId() == TokenUtil.getInstance().getInt("id", 0)) {
                groupUserList.remove(groupUserList.get(i));
            }
        }
        // Asks for the group name, starting from the project title. A blank or whitespace-only
        // name only shows a toast, and nothing is created unless the dialog reports checked.
        new EditDialog(this, "请输入新建群名称", StringUtil.isEmptyValue(progressDetailsBean.getTitle()), new EditDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean checked, String groupName) {
                if (groupName == null || groupName.trim().isEmpty()) {
                    Toast.makeText(ProgressDetailsActivity.this, "请输入群名称", Toast.LENGTH_SHORT).show();
                } else {
                    if (checked) {
                        // Member ids are sent as strings because createGroup takes a String array
                        // of user names; StringToInt converts the same array back to ints for the
                        // server record.
                        ArrayList<String> userNameList = new ArrayList<>();
                        for (int i = 0; i < groupUserList.size(); i++) {
                            userNameList.add("" + groupUserList.get(i).getId());
                        }
                        ArrayList<String> userNickName = new ArrayList<>();
                        for (int i = 0; i < groupUserList.size(); i++) {
                            userNickName.add(groupUserList.get(i).getNickname());
                        }
                        String[] userArr = userNameList.toArray(new String[userNameList.size()]);
                        LogUtil.showELog("main-create", "建群前");
                        // First the group is created in the chat SDK. Only its success callback
                        // registers the group with the app server, so a failure at this step
                        // leaves the server untouched.
                        IMHelper.getIMHelper().createGroup(groupName, "无", userArr, "无", new IMHelper.OnAddGroupListCallBack() {
                            @Override
                            public void success(EMGroup emGroup) {
                                LogUtil.showELog("main-group", emGroup.getGroupName() + "人数：" + emGroup.getMemberCount());
                                ChatModel model = new ChatModel();
                                // Describes the new chat group to the server: maximum 200 users,
                                // the current user as owner, the initial member ids, and the
                                // project it belongs to, so later loads return its group id.
                                CreateGroup group = new CreateGroup();
                                group.setGroupId(emGroup.getGroupId());
                                group.setGroupName(emGroup.getGroupName());
                                group.setDescription(emGroup.getDescription());
                                group.setOpen(0);
                                group.setMembersonly(0);
                                group.setAllowinvites(0);
                                group.setMaxusers(200);
                                group.setOwner("" + TokenUtil.getInstance().getInt("id", 0));
                                group.setMemberList(StringToInt(userArr));
                                group.setInviteNeedConfirm(1);
                                group.setProjectId(projectId);
                                // The server request is posted to the UI thread, and its result
                                // handlers also hop back with runOnUiThread before touching views
                                // or starting the chat screen.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        model.requestCreateGroup(group, new OnBaseDataListener<GroupBean>() {
                                            @Override
                                            public void success(GroupBean response) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // On success, the chat screen opens with the
                                                        // server's GroupBean, and a text message is sent to
                                                        // the new group with the chat type set to GroupChat.
                                                        dialog.dismiss();
                                                        Intent intent = new Intent(ProgressDetailsActivity.this, ChatActivity.class);
                                                        intent.putExtra("toUserId", emGroup.getGroupId());
                                                        intent.putExtra("nickName", emGroup.getGroupName());
                                                        intent.putExtra("groupBean", response);
                                                        intent.putExtra("userName", "" + TokenUtil.getInstance().getInt("id", 0));
                                                        intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                                                        intent.putExtra("chatType", 2);
                                                        startActivity(intent);
                                                        Toast.makeText(ProgressDetailsActivity.this, "新建群成功！", Toast.LENGTH_LONG).show();
                                                        EMMessage message = EMMessage.createTxtSendMessage("欢迎大家加入该群！~", emGroup.getGroupId());
                                                        message.setChatType(EMMessage.ChatType.GroupChat);
                                                        EMClient.getInstance().chatManager().sendMessage(message);
                                                    }

                                                });
                                            }

                                            @Override
                                            public void fail(String meg) {
                                                // If the server refuses the group, the chat group
                                                // that was just created is deleted again. This keeps
                                                // the chat SDK and the server from holding a group
                                                // the project does not know about.
                                                dialog.show();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dialog.dismiss();
                                                        Toast.makeText(ProgressDetailsActivity.this, "新建群失败！" + meg, Toast.LENGTH_LONG).show();
                                                        IMHelper.getIMHelper().deleteGrop(emGroup.getGroupId(), new IMHelper.OnStringCallBack() {
                                                            @Override
                                                            public void success(String meg) {
                                                                LogUtil.showELog("main-f", meg);
                                                            }
                                                        });
                                                        LogUtil.showELog("main-fail", meg);
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                                // This runs as soon as the server request has been posted, so the
                                // screen finishes before the server replies. The later callbacks
                                // start ChatActivity or show toasts from the finishing activity.
                                finish();
                            }

                            @Override
                            public void fail(String meg) {
                                // The chat SDK refused the group. Only a toast is shown, and it is
                                // posted to the UI thread.
                                dialog.dismiss();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ProgressDetailsActivity.this, "新建群失败！" + meg, Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        }).show();
    }

    /**
     * Parses each string as an int, for example {"12", "7"} gives {12, 7}. An empty array gives an
     * empty result, and a non-numeric entry throws a NumberFormatException.
     */
    public int[] StringToInt(String[] arrs) {
        int[] ints = new int[arrs.length];
        for (int i = 0; i < arrs.length; i++) {
            ints[i] = Integer.parseInt(arrs[i]);
        }
        return ints;
    }

    /**
     * Converts the ids to strings, for example [3, 8] becomes {"3", "8"}, and adds them to the
     * chat group in one call. The returned message is shown as a toast.
     */
    public void addGroupMember(String groupId, List<Integer> newmembers) {
        List<String> newmemberString = new ArrayList<>();
        for (int i = 0; i < newmembers.size(); i++) {
            newmemberString.add(String.valueOf(newmembers.get(i)));
        }
        String[] newmember = newmemberString.toArray(new String[0]);
        Integer[] integers = newmembers.toArray(new Integer[0]);
        IMHelper.getIMHelper().addMembersToGroup(groupId, newmember, new IMHelper.OnStringCallBack() {
            @Override
            public void success(String meg) {
                dialog.dismiss();
                Toast.makeText(ProgressDetailsActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void deleteMembers(List<Integer> newmembers) {
        List<String> newmemberString = new ArrayList<>();
        for (int i = 0; i < newmembers.size(); i++) {
            newmemberString.add(String.valueOf(newmembers.get(i)));
        }
        String[] newmember = newmemberString.toArray(new String[0]);
        // Starts from the last index, so an empty list passes -1 and deleteMember returns at once.
        deleteMember(newmember, newmember.length - 1);

    }

    // Removes members from the group one at a time, from the last index down, moving on after a
    // failure
    private void deleteMember(final String[] member, int i) {
        if (i < 0) {
            return;
        }
        // Each removal waits for the previous one to finish. A "success" reply moves down one
        // index. Any other reply also moves down one index, leaving that member as it is.
        IMHelper.getIMHelper().deleteMembersToGroup(progressDetailsBean.getGroupId(), member[i], new IMHelper.OnStringCallBack() {
            @Override
            public void success(String meg) {
                // After a "success" reply, the next removal is posted to the UI thread. Any other
                // reply starts the next removal straight from the callback's own thread.
                if (meg.equals("success")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            deleteMember(member, i - 1);
                            LogUtil.showELog("main-ada2", "成功");
                        }
                    });
                } else {
                    deleteMember(member, i - 1);
                }
            }
        });
    }


    /**
     * Sends the ids as the full membership of one side: tag 0 for managers, 1 for fund, and any
     * other value for project. After success it reloads the screen and repeats the change in the
     * chat group, if there is one, adding selectUserIds or removing deletedUserIds.
     */
    private void updateProjectMember(int tag, ArrayList<Integer> userIds, int type) {
        if (userIds == null) {
            ToastUtil.show(this, "选择用户出错");
            return;
        }
        ProjectBean projectBean = new ProjectBean();
        // Only the field for the chosen side is set alongside the id, so one update replaces a
        // single side's membership.
        if (tag == 0) {
            projectBean.setManager(userIds);
        } else if (tag == 1) {
            projectBean.setFund(userIds);
        } else {
            projectBean.setProject(userIds);
        }
        projectBean.setId(projectId);
        new UserModel().requestUpdateProject(projectBean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // The manager list is emptied right away. The reload refills all three lists only
                // if it succeeds.
                managerList.clear();
                intinData();
                // The groupId field from the last load is checked here, so a project without a
                // group changes only on the server.
                if (!StringUtil.isEmpty(groupId)) {
                    if (type == ADD_MEMBER_CODE) {
                        addGroupMember(groupId, selectUserIds);
                    } else if (type == DELETE_MEMBER_CODE) {
                        deleteMembers(deletedUserIds);
                    }
                }
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(ProgressDetailsActivity.this, meg);
            }
        });
    }

    /**
     * Asks for confirmation first. After a successful quit, the user leaves the chat group and the
     * screen closes; a failure shows the message and keeps the screen open.
     */
    private void showCheckQuitDialog() {
        ToastDialog toastDialog = new ToastDialog(this, "退出项目", "是否确定退出项目", "退出", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean checked) {
                if (checked) {
                    new UserModel().requestQuitProject(projectId, 0, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {
                            leaveGroup();
                            finish();
                        }

                        @Override
                        public void fail(String meg) {
                            Toast.makeText(ProgressDetailsActivity.this, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        toastDialog.show();
    }

    /**
     * Used for role 3. After confirmation the project is deleted on the server, then its chat
     * group is deleted and the screen closes. A refusal only shows the message.
     */
    private void requestDeleteProject() {

        ToastDialog dialog = new ToastDialog(this, "解散项目管理", "是否确定解散项目进度管理", "解散", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean checked) {
                if (checked) {
                    new UserModel().requestDeleteProject(projectId, new OnBaseDataListener<BaseBean>() {
                        @Override
                        public void success(BaseBean response) {
                            Toast.makeText(ProgressDetailsActivity.this, "进度管理已解散", Toast.LENGTH_SHORT).show();
                            deleteGrop();
                            finish();

                        }

                        @Override
                        public void fail(String meg) {
                            Toast.makeText(ProgressDetailsActivity.this, meg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    /**
     * Deletes the chat group whose id was saved at the last load, and ignores the reply.
     */
    public void deleteGrop() {
        IMHelper.getIMHelper().deleteGrop(groupId, new IMHelper.OnStringCallBack() {
            @Override
            public void success(String meg) {
            }
        });
    }

    /**
     * Leaves the chat group saved at the last load. It is called after every successful quit,
     * whether or not the project had a group id.
     */
    public void leaveGroup() {
        IMHelper.getIMHelper().exitGrop(groupId);
    }
}
