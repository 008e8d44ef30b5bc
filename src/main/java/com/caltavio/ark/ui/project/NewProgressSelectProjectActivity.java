/*
 * Shows the signed-in user's posts page by page in a refreshable list and turns a tapped post into
 * a new progress-managed project. Paging state lives in page and pageSize. The list widget calls
 * onRefresh and onLoadMore, both end in getData, and getData reports every reply back through
 * finishLoad. A tap asks for confirmation, sends the post id to UserModel, reads the new project
 * from the reply and opens ProgressDetailsActivity on it.
 */
package com.caltavio.ark.ui.project;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.ProjectSchedule;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.dialog.ToastDialog;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists my own posts so one can be chosen for progress management. Confirming creates a project
 * bound to the post and opens its progress page.
 */
public class NewProgressSelectProjectActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {

    private SuperRefreshPreLoadRecyclerView recyclerView;
    private List<WeiBoBean.DataBean.ListsBean> dataList = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1; onRefresh resets it, and onLoadMore takes it
     * from the list widget.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_progress_select_project;
    }

    @Override
    protected void initInject() {
        findViewById(R.id.iv_select_project_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder>(R.layout.item_select_project, dataList) {
                    // convert runs each time a row is bound, so the click listener is replaced on
                    // every rebind and always holds that row's item; a post without a creation
                    // time shows an empty time instead of calling the formatter with null.
                    @Override
                    protected void convert(BaseViewHolder helper, final WeiBoBean.DataBean.ListsBean item) {
                        ((TextView) helper.getView(R.id.tv_select_project_content)).setText(item.getContent());
                        ((TextView) helper.getView(R.id.tv_select_project_time)).setText(item.getCreateTime() == null ? ""
                                : DataTimeUtil.getInstance().timeDifferenceDetail(item.getCreateTime()));
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                confirmProject(item.getId());
                            }
                        });
                    }
                };
        recyclerView = findViewById(R.id.superrefreshpreloadrecyclerview);
        recyclerView.init(new LinearLayoutManager(this), adapter, this, this);
        // The first page is loaded once here with the loading indicator; later pages come through
        // the two listener callbacks.
        showLoading();
        getData();
    }

    private void getData() {
        // The user id comes from TokenUtil's saved "id", with 0 when none is stored.
        new WeiBoModel().requestUserWeiBo(page, pageSize, TokenUtil.getInstance().getInt("id", 0), new OnBaseDataListener<WeiBoBean>() {
            @Override
            public void success(WeiBoBean response) {
                // Both paths call hideLoading and finishLoad, so the widget always leaves its
                // loading state; a failure passes null as the page.
                hideLoading();
                recyclerView.finishLoad(response.getData().getLists());
            }

            @Override
            public void fail(String meg) {
                hideLoading();
                recyclerView.finishLoad(null);
                Toast.makeText(NewProgressSelectProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * weiboId is final so the dialog callback, which runs later, can use it.
     */
    private void confirmProject(final int weiboId) {
        new ToastDialog(this, "进度管理", "是否为该项目发起进度管理", "确定", "取消", new ToastDialog.DialogCallBackListner() {
            @Override
            public void onCallBack(boolean confirm) {
                if (!confirm) {
                    return;
                }
                // The request body is a JSON object with one field, e.g. {"weiboId":12}.
                Map<String, Object> map = new HashMap<>();
                map.put("weiboId", weiboId);
                new UserModel().requestAddProject(new Gson().toJson(map), new OnBaseDataListener<Object>() {
                    @Override
                    public void success(Object response) {
                        // The reply is the new project, as it appears in the project list.
                        ProjectSchedule.ListsBean project = new Gson().fromJson(response.toString(), ProjectSchedule.ListsBean.class);
                        // The new project's id is all the progress page receives.
                        Bundle bundle = new Bundle();
                        bundle.putInt("projectId", project.getId());
                        startActivity(ProgressDetailsActivity.class, bundle);
                        // This page is finished, so Back from the progress page skips the post
                        // list.
                        finish();
                    }

                    @Override
                    public void fail(String meg) {
                        // On failure only a toast is shown; the user stays on the list and can tap
                        // again.
                        Toast.makeText(NewProgressSelectProjectActivity.this, meg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).show();
    }

    @Override
    public void onLoadMore() {
        // The widget computes the next page index, so this activity does not count pages itself.
        page = recyclerView.getPageIndex();
        getData();
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 without showLoading, unlike the first load.
        page = 1;
        getData();
    }
}
