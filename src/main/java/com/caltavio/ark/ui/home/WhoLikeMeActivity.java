/*
 * Shows the praise records stored locally for the current user id and clears that user's unread
 * praise counter on entry. initInject does all the work: it resets the counter, posts an event,
 * loads and reverses the rows, shows an empty-state view when there are none, and hands the list
 * to the adapter.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.PushMeg;
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.ui.home.adapter.WhoLikeMeAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.contract.PraiseContract;
import com.caltavio.ark.ui.home.presenter.PraisePresenter;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 谁赞过我
 */
public class WhoLikeMeActivity extends BaseActivity<PraisePresenter> implements PraiseContract.View,
        OnMARefreshListener, OnMALoadMoreListener {
    @BindView(R.id.rv_praise)
    SuperRefreshPreLoadRecyclerView rvPraise;
    @BindView(R.id.iv_praise_back)
    ImageView ivPraiseBack;
    @BindView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    private List<TbWeiBoPraise> tbWeiBoPraiseList = new ArrayList<>();// 底部显示数据的加载列表
    private WhoLikeMeAdapter praiseAdapter;
    private boolean showMenu = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_who_like_me;
    }

    private List<Long> deleteID = new ArrayList<>();

    /**
     * Set in initInject and cleared in onDestroy. If two instances are alive, the later one wins,
     * and the first one's onDestroy still clears it.
     */
    public static WhoLikeMeActivity activityInstance = null;

    @Override
    protected void initInject() {

        activityInstance = this;
        // The key embeds the stored user id, so id 42 gives 42_praiseTag; with no id saved, the
        // default 0 gives 0_praiseTag. The value is written as 0 and then committed.
        TokenUtil.getInstance().saveInt(TokenUtil.getInstance().getInt("id",0) + "_praiseTag",0);
        TokenUtil.getInstance().conmit();
        // EventBus subscribers receive this PushMeg only after the reset has been committed.
        EventBus.getDefault().post(new PushMeg("tag"));
        presenter = new PraisePresenter();
        // Rows match when their token column equals the user id as text. The list is then reversed
        // in place, so the rows show in the opposite order to the query result.
        tbWeiBoPraiseList = TbWeiBoPraise.find(TbWeiBoPraise.class, "token=?",
                TokenUtil.getInstance().getInt("id",0) + "");
        Collections.reverse(tbWeiBoPraiseList);
        // This relies on the bound views already being set. With no rows, the list is hidden and
        // the error layout is shown with a default image, but the adapter is still attached to the
        // empty list.
        if (tbWeiBoPraiseList.size() == 0) {
            llNetworkError.setVisibility(View.VISIBLE);
            rvPraise.setVisibility(View.GONE);
            ivBg.setImageResource(R.mipmap.icon_default);
        }
        praiseAdapter = new WhoLikeMeAdapter(this, tbWeiBoPraiseList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPraise.init(manager, praiseAdapter, this, this);
        initViewBind();
        initData();


    }

    private void initData() {
    }

    private void initViewBind() {
        ivPraiseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }
}
