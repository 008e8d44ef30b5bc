/*
 * Lists the members of one circle in a five-column grid that loads more entries on scroll and
 * reloads from page one on refresh. initInject reads the circle id and member count from the
 * intent extras, builds the adapter over a list, and requests page 1. After that, onLoadMore and
 * onRefresh feed page numbers back into getData. Each response is parsed from its string form into
 * member beans and passed to the recycler view's finishLoad. The title shows the member count
 * taken from the intent, and tapping a member opens UserDetailActivity for that user.
 */
package com.caltavio.ark.ui.home;

import static android.content.ContentValues.TAG;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.Circle;
import com.caltavio.ark.bean.CircleDetailsBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.adapter.CircleMemberAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.ApplyJoinPowuWindow;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MoreMembersActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview_member)
    SuperRefreshPreLoadRecyclerView mRecyclerviewMember;
    @BindView(R.id.ll_circle_member)
    LinearLayout mLlCircleMember;
    @BindView(R.id.parent)
    FrameLayout parent;
    /**
     * Only passed to the adapter when it is built; nothing in this class writes to it.
     */
    List<CircleDetailsBean.MemberBean> member = new ArrayList<>();
    CircleMemberAdapter circleMemberAdapter;
    MoreMembersActivity mActivity;
    Circle circle;
    CircleDetailsBean circleDetailsBean;
    ApplyJoinPowuWindow applyJoinPowuWindow;
    /**
     * Both are read from the extras and stay 0 when the intent has no bundle, in which case
     * requests go out with circleId 0.
     */
    int id;
    int members;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_more_members;
    }


    @OnClick({R.id.fl_bick})
    public void OnClick() {
        finish();
    }


    @Override
    protected void initInject() {
        // Registered before anything else and unregistered in onDestroy. EventBus refuses to
        // register a class with no @Subscribe method, and getEvent is this class's only one.
        EventBus.getDefault().register(this);
        mActivity = this;
        Intent intent = getIntent();
        // Without an intent the screen closes at once; with an intent but no extras it still
        // loads, using the zero defaults.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                id = bundle.getInt("circle_id");
                members = bundle.getInt("MEMBERS");
            }
            initView();
            getData(1);
        } else finish();
    }

    @Subscribe
    public void getEvent(Map<String, Integer> map) {

    }

    private void initView() {

        circleMemberAdapter = new CircleMemberAdapter(this, R.layout.itme_circle_member, member);

        circleMemberAdapter.setOnClickListener(new CircleMemberAdapter.OnClickListener() {
            @Override
            public void contactOnClick(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId", id);
                startActivity(UserDetailActivity.class, bundle);
            }

            @Override
            public void moreOnClick() {

            }
        });

        // Five columns per row; the activity itself is passed in as both the load-more and the
        // refresh listener.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerviewMember.init(layoutManager, circleMemberAdapter, this, this);
        mFlBick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Pages start at 1. The request body is a JSON object; for example, circle 7 at page 2 sends
     * circleId 7, page 2 and page_size 20, with key order left to HashMap.
     */
    public void getData(final int page) {
        showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("circleId", id);
        map.put("page", page);
        map.put("page_size", 20);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        new WeiBoModel().requestCircleMoreuser(json, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                hideLoading();

                Gson gson = new Gson();
                // The response's toString form must be a JSON array of member objects for the
                // TypeToken parse to produce a list.
                String ss = response.toString();
                List<CircleDetailsBean.MemberBean> memberBeans = gson.fromJson(response.toString(), new TypeToken<List<CircleDetailsBean.MemberBean>>() {
                }.getType());
                mRecyclerviewMember.finishLoad(memberBeans);

                // Uses the count from the intent, not the number of rows received, so the title
                // stays the same as pages load.
                String title = String.format("成员信息（%s）", members);
                mTvTitle.setText(title);
                Log.e(TAG, "success: " + ss);
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                // A failure shows the server message as a toast and leaves the list as it was.
                ToastUtil.show(mActivity, meg);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page number comes from the recycler view rather than from any counter kept in this
        // class.
        getData(mRecyclerviewMember.getPageIndex());
    }

    @Override
    public void onRefresh() {
        getData(1);
    }
}
