/*
 * Shows a paged list of one project's progress history and lets users whose role is above 1 add a
 * new progress entry through a dialog. initInject reads the project id and role from the launching
 * intent's extras, then sets up the list and buttons and requests page 1. Refresh and load-more
 * both go through getData, which parses the JSON response with Gson and hands the beans to the
 * list widget. A successful update reloads the list from page 1.
 */
package com.caltavio.ark.ui.project;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.HistoricalProgressBean;
import com.caltavio.ark.bean.ProjectBean;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.CreateDialog;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.project.adapter.HistoricalProgressAdapter;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目历史进度页面
 */
public class HistoricalProgressActivity extends BaseActivity implements OnMALoadMoreListener, OnMARefreshListener {
    //返回按钮
    @BindView(R.id.fl_bick)
    FrameLayout mFlBick;
    //更新项目进度
    @BindView(R.id.tv_to_update)
    TextView mTvToUpdate;

    /**
     * Header container that initInject passes to fitSystemWindows.
     */
    @BindView(R.id.fl_hander)
    FrameLayout mFlHander;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.recyclerview)
    SuperRefreshPreLoadRecyclerView recyclerview;
    /**
     * initView builds the adapter over this same list instance.
     */
    List<HistoricalProgressBean> dataList = new ArrayList<>();
    public HistoricalProgressAdapter historicalProgressAdapter;
    /**
     * Created on the first permitted tap and reused afterwards, so its confirm callback is bound
     * only once.
     */
    CreateDialog createDialog;
    /**
     * Both stay 0 when the intent has no extras, and Bundle.getInt also returns 0 for a missing
     * key, so an absent role counts as non-admin.
     */
    private int projectId = 0;
    private int role = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_historical_progress;
    }

    @Override
    protected void initInject() {

        fitSystemWindows(mFlHander);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            projectId = bundle.getInt("projectId");
            role = bundle.getInt("role");
        }

        // initView runs first so the list widget is initialised before the first request's result
        // is passed to it.
        initView();
        intinData();
    }

    private void initView() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        historicalProgressAdapter = new HistoricalProgressAdapter(this, dataList);
        // This activity is passed as both the load-more and the refresh listener, so both paths
        // end in getData.
        recyclerview.init(manager, historicalProgressAdapter, this, this);
        mFlBick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvToUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 仅管理员可更新进度
                if (role > 1) {
                    if (createDialog == null) {
                        createDialog = new CreateDialog(HistoricalProgressActivity.this, new CreateDialog.OnClickListener() {
                            @Override
                            public void determine(String content) {
                                UpdateProject(content);
                            }
                        });
                    }
                    createDialog.show();
                } else {
                    Toast.makeText(HistoricalProgressActivity.this, "您不是管理员", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    private void intinData() {
        getData(1);
    }

    @Override
    public void onLoadMore() {
        // The page number to fetch is taken from the list widget rather than counted here.
        getData(recyclerview.getPageIndex());
    }

    @Override
    public void onRefresh() {
        getData(1);
    }


    /**
     * id is the page number, starting at 1, and each request asks for 20 items for the current
     * projectId.
     */
    public void getData(int id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("projectId", projectId);
        requestMap.put("page", id);
        requestMap.put("page_size", 20);

        new WeiBoModel().requestProjectHistory(requestMap, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                List<HistoricalProgressBean> historicalProgressBeans = null;
                Gson gson = new Gson();
                // The response object is turned back into a string and parsed as a JSON array of
                // HistoricalProgressBean; a string that is not such an array makes Gson throw
                // inside this callback.
                historicalProgressBeans = gson.fromJson(response.toString(),
                        new TypeToken<List<HistoricalProgressBean>>() {
                        }.getType());
                // The parsed page goes to finishLoad, whether it came from a refresh or a
                // load-more.
                recyclerview.finishLoad(historicalProgressBeans);

            }

            @Override
            public void fail(String meg) {
                // On failure the user only sees the message and the list is left as it was.
                ToastUtil.show(HistoricalProgressActivity.this, meg);
            }
        });
    }

    public void UpdateProject(String projectprocess) {
        ProjectBean projectBean = new ProjectBean();
        // Only the progress text and the id are set; every other field of the bean keeps its
        // default.
        projectBean.setProjectProcess(projectprocess);
        projectBean.setId(projectId);
        new UserModel().requestUpdateProject(projectBean, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                // After a successful update, data is fetched again from page 1 so the new entry
                // appears.
                intinData();
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(HistoricalProgressActivity.this, meg);
                if (meg.contains("Failed to connect")) {

                }
            }
        });

    }
}
