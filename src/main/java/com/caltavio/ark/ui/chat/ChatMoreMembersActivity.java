/*
 * Shows the members of one chat group in a five-column paged grid, loading 20 members per request.
 * initInject registers with EventBus, reads GROUP_ID from the launching intent, builds the adapter
 * and list, and then asks for page 1. getData sends groupId, page and page_size through ChatModel,
 * parses the reply into member beans, passes them to the list's finishLoad and sets the title. A
 * refresh asks for page 1 again and load-more asks for the page index the list reports. onDestroy
 * unregisters from EventBus to match the registration.
 */
package com.caltavio.ark.ui.chat;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.model.ChatModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.adapter.ChatMemberPagingAdapter;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.model.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatMoreMembersActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener{

    @BindView(R.id.parent)
    FrameLayout parent;
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    @BindView(R.id.ll_circle_member)
    LinearLayout mLlCircleMember;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerview_member)
    SuperRefreshPreLoadRecyclerView mRecyclerviewMember;
    /**
     * Set in initInject and used as the context for the adapter and the error toasts.
     */
    ChatMoreMembersActivity mActivity;
    ChatMemberPagingAdapter chatMemberPagingAdapter ;
    private GroupBean groupBean = new GroupBean();
    String group_id;
    /**
     * The list the adapter is built with.
     */
    List<GroupBean.DataBean.MemberListBean> member = new ArrayList<>();

    @OnClick(R.id.fl_bick)
    public void OnClick(){
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_members;
    }

    @Override
    protected void initInject() {
        EventBus.getDefault().register(this);
        mActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // If there is no intent, group_id stays null and is sent as a null groupId.
            group_id = intent.getExtras().getString("GROUP_ID");
        }
        initView();
        getData(1);

    }

    @Subscribe
    public void getEvent(Map<String,Integer> map){

    }

    private void initView() {

        chatMemberPagingAdapter = new ChatMemberPagingAdapter(mActivity, R.layout.itme_circle_member, member);
        chatMemberPagingAdapter.setOnClickListener(new ChatMemberPagingAdapter.OnClickListener() {
            @Override
            public void contactOnClick(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt("userId",id);
                startActivity(UserDetailActivity.class,bundle);
            }
            @Override
            public void moreOnClick() {

            }
        });
        // Five columns per row in the member grid.
        RecyclerView.LayoutManager managergrid = new GridLayoutManager(this, 5);
        // This activity serves as both the load-more and the refresh listener, so the list calls
        // back into onLoadMore and onRefresh.
        mRecyclerviewMember.init(managergrid, chatMemberPagingAdapter, this, this);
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
     * page is 1-based: a refresh passes 1, and each request asks for 20 members.
     */
    public void getData(int page){
        showLoading();
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("groupId", group_id);
        requestMap.put("page", page);
        requestMap.put("page_size", 20);
        new ChatModel().getImGroupUserMore(requestMap,new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                hideLoading();
                String ss = response.toString();
                // The reply is turned into a string and parsed by Gson as a JSON array; the
                // TypeToken supplies the element type of the list.
                List<GroupBean.DataBean.MemberListBean> memberBeans = new Gson().fromJson(response.toString(),new TypeToken<List<GroupBean.DataBean.MemberListBean>>() {}.getType());
                mRecyclerviewMember.finishLoad(memberBeans);
                // The count is the size of the page just received, so after a first page of 20 and
                // a second of 7 the title shows 7.
                String title  = String.format("成员信息（%s）",memberBeans.size());
                mTvTitle.setText(title);
                Log.e(ContentValues.TAG, "success: "+ ss);
            }

            @Override
            public void fail(String meg) {
                // On failure the loading indicator is hidden and the message is shown in a toast
                // and written to the log.
                hideLoading();
                Toast.makeText(mActivity, meg, Toast.LENGTH_SHORT).show();
                LogUtil.showELog("main-info",meg);
            }
        });
    }
    @Override
    public void onLoadMore() {
        // Asks for whichever page index the list reports, so the list decides which page comes
        // next.
        getData(mRecyclerviewMember.getPageIndex());
    }
    @Override
    public void onRefresh() {
        getData(1);
    }

}
