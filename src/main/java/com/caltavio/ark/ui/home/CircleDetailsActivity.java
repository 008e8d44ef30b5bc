/*
 * Runs one circle's detail screen. initInject reads the circle id, wires the views and listeners,
 * and then getData loads the detail. Its single answer is parsed twice: into a CircleDetailsBean
 * for display and into a Circle that holds the user's status. updateStatus turns that status into
 * either the quit button or the join button with a matching label. Every action that changes
 * membership either updates the status locally or reloads through getData. The join button does
 * nothing until the first answer has set circle.
 */
package com.caltavio.ark.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.bean.CircleDetailsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.CircleMemberAdapter;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.widget.ApplyJoinPowuWindow;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 圈子详情 for the "circle_id" extra: POST /api/circle/detail gives the header, introduction and
 * members (grid, "查看全部" → MoreMembersActivity). A non-member applies or joins
 * (/api/circle/apply, reason asked when the circle checks applications), an applicant waits for
 * review, a member can quit (/api/circle/quit).
 */
public class CircleDetailsActivity extends BaseActivity {

    /**
     * Values of Circle.getStatus: 1 means an application is waiting and 2 means the user is a
     * member; anything else counts as not joined.
     */
    private static final int STATUS_APPLIED = 1;
    private static final int STATUS_MEMBER = 2;

    private int circleId;
    private Circle circle;
    /**
     * The total member count from the server, kept for the full member list screen.
     */
    private int memberCount;
    /**
     * The adapter uses this same list as its data, so it is refilled in place and never replaced.
     */
    private List<CircleDetailsBean.MemberBean> memberList = new ArrayList<>();
    private CircleMemberAdapter memberAdapter;
    private WeiBoModel model = new WeiBoModel();

    private ImageView ivBg, ivLogo;
    private TextView tvName, tvMemberNumber, tvDescribe, tvJoin, tvQuit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initInject() {
        // A missing extra gives 0, which is still sent as the circle id.
        circleId = getIntent().getIntExtra("circle_id", 0);
        ivBg = findViewById(R.id.iv_circle_details_bg);
        ivLogo = findViewById(R.id.iv_circle_details_logo);
        tvName = findViewById(R.id.tv_circle_details_name);
        tvMemberNumber = findViewById(R.id.tv_circle_details_member_number);
        tvDescribe = findViewById(R.id.tv_circle_details_describe);
        tvJoin = findViewById(R.id.tv_circle_details_join);
        tvQuit = findViewById(R.id.tv_circle_details_quit);

        memberAdapter = new CircleMemberAdapter(this, R.layout.itme_circle_member, memberList);
        memberAdapter.setOnClickListener(new CircleMemberAdapter.OnClickListener() {
            @Override
            public void contactOnClick(int userId) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", userId);
                startActivity(UserDetailActivity.class, bundle);
            }

            @Override
            public void moreOnClick() {
                openMoreMembers();
            }
        });
        RecyclerView rvMember = findViewById(R.id.rv_circle_details_member);
        // Shows five member avatars per row; with nested scrolling off, the grid does not scroll
        // on its own inside its parent.
        rvMember.setLayoutManager(new GridLayoutManager(this, 5));
        rvMember.setNestedScrollingEnabled(false);
        rvMember.setAdapter(memberAdapter);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_circle_details_members).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreMembers();
            }
        });
        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying is offered only after the detail has loaded and while the user is
                // neither an applicant nor a member. With status 1 the button reads 审核中 and a tap
                // does nothing.
                if (circle != null && circle.getStatus() != STATUS_APPLIED && circle.getStatus() != STATUS_MEMBER) {
                    showApplyWindow();
                }
            }
        });
        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        getData();
    }

    /**
     * Sends {"circleId": id} as JSON, and the loading indicator is hidden on both success and
     * failure.
     */
    private void getData() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("circleId", circleId);
        model.requestCircleDetail(new Gson().toJson(map), new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                hideLoading();
                Gson gson = new Gson();
                // The same answer read as a Circle gives the user's status and the join rule
                // that the apply window works with.
                CircleDetailsBean bean = gson.fromJson(response.toString(), CircleDetailsBean.class);
                circle = gson.fromJson(response.toString(), Circle.class);
                initData(bean);
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                ToastUtil.show(CircleDetailsActivity.this, meg);
            }
        });
    }

    /**
     * Text fields pass through StringUtil.isEmptyValue before display, and a null member list
     * leaves the grid empty.
     */
    private void initData(CircleDetailsBean bean) {
        tvName.setText(StringUtil.isEmptyValue(bean.getName()));
        tvMemberNumber.setText(StringUtil.isEmptyValue(bean.getMemberCountText()));
        tvDescribe.setText(StringUtil.isEmptyValue(bean.getDescription()));
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(this), ivLogo, bean.getLogo(), new GlideCircleTransform());
        GlideImageLoadUtils.getInstance().displayImage(Glide.with(this), ivBg, bean.getBackground());
        memberCount = bean.getMemberCount();
        // The list is cleared and refilled in place because the adapter holds this same list
        // object.
        memberList.clear();
        if (bean.getMember() != null) {
            memberList.addAll(bean.getMember());
        }
        memberAdapter.notifyDataSetChanged();
        // Needs circle to be set, which getData always does before calling initData.
        updateStatus();
    }

    /**
     * Precondition: circle is non-null. For example, status 2 shows only 退出 and status 1 shows
     * 审核中. Other statuses show 加入圈子 when needCheck is 0 and 申请加入 otherwise.
     */
    private void updateStatus() {
        if (circle.getStatus() == STATUS_MEMBER) {
            tvJoin.setVisibility(View.GONE);
            tvQuit.setVisibility(View.VISIBLE);
        } else {
            tvJoin.setVisibility(View.VISIBLE);
            tvQuit.setVisibility(View.GONE);
            if (circle.getStatus() == STATUS_APPLIED) {
                tvJoin.setText("审核中");
            } else {
                tvJoin.setText(circle.getNeedCheck() == 0 ? "加入圈子" : "申请加入");
            }
        }
    }

    /**
     * Passes the circle id and the server's member count under MEMBERS.
     */
    private void openMoreMembers() {
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", circleId);
        bundle.putInt("MEMBERS", memberCount);
        startActivity(MoreMembersActivity.class, bundle);
    }

    /**
     * Same window as on the circle list: needCheck 0 joins at once and opens the circle's home
     * page, otherwise the application waits for review.
     */
    private void showApplyWindow() {
        // circle must be loaded. The window receives the circle and its needCheck, and it reports
        // back the reason and id through Checked.
        ApplyJoinPowuWindow window = new ApplyJoinPowuWindow(this, getWindow().getDecorView(), circle, circle.getNeedCheck());
        window.setApplyJoinClickListener(new ApplyJoinPowuWindow.ApplyJoinClickListener() {
            @Override
            public void Checked(String reason, final int id) {
                model.requestCircleApply(id, reason, new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        JsonObject jsonObject = new Gson().fromJson(response.toString(), JsonObject.class);
                        // The needCheck in the apply answer decides the outcome, not the one
                        // loaded earlier. A value of 0 means the user is in, so this screen is
                        // replaced by the circle's home page.
                        if (jsonObject.get("needCheck").getAsInt() == 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("circle_id", id);
                            startActivity(CircleHomePageActivity.class, bundle);
                            finish();
                        } else {
                            ToastUtil.show(CircleDetailsActivity.this, "提交审核");
                            // The status is set locally instead of reloading, so the button
                            // switches to 审核中 right away.
                            circle.setStatus(STATUS_APPLIED);
                            updateStatus();
                        }
                    }

                    @Override
                    public void fail(String meg) {
                        ToastUtil.show(CircleDetailsActivity.this, meg);
                    }
                });
            }
        });
        window.setTitle(circle.getName());
        window.showPowuWindow();
    }

    private void showQuitDialog() {
        // Nothing is sent unless the user confirms.
        new ToastDialog(this, "退出圈子", "是否确定退出该圈子", "退出", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean confirm) {
                if (confirm) {
                    model.requestCircleQuit(circleId, new OnBaseDataListener<Object>() {
                        @Override
                        public void success(Object response) {
                            ToastUtil.show(CircleDetailsActivity.this, "已退出圈子");
                            // Reloading fetches the new status and member list, so the buttons and
                            // the member grid follow the server's state after quitting.
                            getData();
                        }

                        @Override
                        public void fail(String meg) {
                            ToastUtil.show(CircleDetailsActivity.this, meg);
                        }
                    });
                }
            }
        }).show();
    }
}
