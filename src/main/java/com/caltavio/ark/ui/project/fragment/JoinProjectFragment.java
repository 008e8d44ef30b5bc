/*
 * Shows the projects list requested with type 2 in the same refresh and preload recycler widget,
 * opening progress details when a row is tapped. Paging follows the same pattern as the
 * initiated-projects list. Page 1 is loaded on resume, on refresh or through refreshData, and the
 * widget's page index is loaded on load-more. Parsed responses go to finishLoad. quitProjectIndex
 * lets the host drop a row locally and switch to the empty panel when none remain. A later
 * successful load switches back once joinList holds rows.
 */
package com.caltavio.ark.ui.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProjectSchedule;
import com.caltavio.ark.bean.eventbus.EventNetworkError;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.dialog.LoadingAlertDialog;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.project.ProgressDetailsActivity;
import com.caltavio.ark.ui.project.adapter.ProjectAdapter;
import com.caltavio.ark.util.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 加入的项目
 */
public class JoinProjectFragment extends Fragment implements OnMARefreshListener, OnMALoadMoreListener {


    public SuperRefreshPreLoadRecyclerView rvJoin;

    private  Context context;
    private List<ProjectSchedule.ListsBean> joinList = new ArrayList<>();
    private ProjectAdapter joinAdapter;
    private UserModel model = new UserModel();
    private int pageSize = 20;
    /**
     * Shared retry counter starting at 1; fail uses it for the delay and the give-up threshold.
     */
    private int requestCount = 1;

    private LoadingAlertDialog dialog;
    private LinearLayout llProjectNoneJoin;


    /**
     * The no-argument constructor leaves context null, and onAttach then supplies it.
     */
    public JoinProjectFragment(Context context) {
        this.context = context;
    }

    public JoinProjectFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so initView always has a context; a constructor-supplied one
        // is kept.
        if (this.context == null) {
            this.context = context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_join_project, container, false);
        rvJoin = (SuperRefreshPreLoadRecyclerView) view.findViewById(R.id.recyclerview);
        llProjectNoneJoin = (LinearLayout) view.findViewById(R.id.ll_project_none_join);
        // Must follow the lookups above, since initView passes rvJoin its manager and adapter.
        initView();

        return view;
    }

    /**
     * Removes a row after the user leaves a project; index must be within joinList, or remove
     * throws. When the last row goes, the list is hidden and the empty panel shown until a load
     * brings rows again.
     */
    public void quitProjectIndex(int index) {
        joinList.remove(index);
        joinAdapter.notifyDataSetChanged();

        if (joinList.size() == 0) {
            llProjectNoneJoin.setVisibility(View.VISIBLE);
            rvJoin.setVisibility(View.GONE);
        }
    }

    public void refreshData() {
        initData(1);
    }

    private void initView() {

        dialog = new LoadingAlertDialog(context);

        // The "join" tag tells the shared adapter which list it renders.
        joinAdapter = new ProjectAdapter(context, "join", joinList);
        joinAdapter.setListener(new ProjectAdapter.OnProjectListener() {
            @Override
            public void onProject(int id) {
                Intent intent = new Intent(context, ProgressDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("projectId", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // This fragment receives the widget's refresh and load-more callbacks.
        rvJoin.init(manager, joinAdapter, this, this);
    }

    /**
     * Loads one page of type 2 projects: page 1 for refresh or resume, the widget's index for
     * load-more.
     */
    private void initData(int page) {

            LogUtil.showWLog("main-project","initData()");
        Map<String, Integer> joinMap = new HashMap<>();
        joinMap.put("type", 2);
        joinMap.put("page", page);
        joinMap.put("page_size", pageSize);
        model.requestProjectLists(joinMap, new OnBaseDataListener<Object>() {

            @Override
            public void success(Object response) {
                Log.e("", "success: response :  " + response);

                // The response is turned into JSON text with toString before Gson maps it onto
                // ProjectSchedule.
                ProjectSchedule projectSchedules = new Gson().fromJson(response.toString(), ProjectSchedule.class);
                rvJoin.finishLoad(projectSchedules.getLists());
                // Rows loaded after the last one was left bring the list back from the empty panel.
                if (joinList.size() > 0) {
                    llProjectNoneJoin.setVisibility(View.GONE);
                    rvJoin.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void fail(String meg) {

                // Retries the same page after 1, 2, 3 and 4 seconds; when requestCount has reached
                // 5, a failure posts EventNetworkError instead.
                if (requestCount < 5) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData(page);
                        }
                    }, (requestCount++) * 1000);
                } else {
                    EventBus.getDefault().post(new EventNetworkError());
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        initData(1);
    }

    @Override
    public void onLoadMore() {
        int pageIndex = rvJoin.getPageIndex();
        initData(pageIndex);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads from page 1.
        initData(1);
    }
}
