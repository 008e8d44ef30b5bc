/*
 * Shows the projects list requested with type 1 in a pull-to-refresh, preloading recycler widget,
 * and opens a project's progress details when a row is tapped. onCreateView binds the views, then
 * initView hands the adapter to the widget and registers this fragment as its refresh and
 * load-more listener. onResume, onRefresh and refreshData each request page 1, while onLoadMore
 * requests the page index the widget reports. Responses are parsed with Gson and passed to the
 * widget's finishLoad, and failures are retried with a growing delay and then reported over
 * EventBus. A clickable span in the empty-state text opens the project creation screen for a
 * result.
 */
package com.caltavio.ark.ui.project.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltavio.ark.R;
import com.caltavio.ark.bean.ProjectSchedule;
import com.caltavio.ark.bean.eventbus.EventNetworkError;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.ProjectManageActivity;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.dialog.LoadingAlertDialog;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.project.ProgressDetailsActivity;
import com.caltavio.ark.ui.project.adapter.ProjectAdapter;
import com.caltavio.ark.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class InitateProjectFragment extends Fragment implements OnMALoadMoreListener, OnMARefreshListener {


    public SuperRefreshPreLoadRecyclerView recyclerview;
    public LinearLayout mLlProjectNoneMy;
    private TextView tvProjectCreate;

    private List<ProjectSchedule.ListsBean> myList = new ArrayList<>();
    private ProjectAdapter myAdapter;
    private  Context context;
    private UserModel model = new UserModel();
    /**
     * Rows asked for in each request, sent as page_size.
     */
    private int pageSize = 20;
    /**
     * Retry counter for failed loads, starting at 1; fail reads it both to pick the delay and to
     * decide when to give up, and only ever increments it.
     */
    private int requestCount = 1;

    private boolean isManage = false;

    LoadingAlertDialog dialog;


    /**
     * Keeps the given context; the no-argument constructor leaves it null until onAttach fills it.
     */
    public InitateProjectFragment(Context context) {
        this.context = context;
    }

    public InitateProjectFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so context is set by the time initView builds the
        // dialog and adapter; a context passed to the constructor takes precedence.
        if (this.context == null) {
            this.context = context;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_initiate_project, container, false);
        recyclerview = (SuperRefreshPreLoadRecyclerView) view.findViewById(R.id.recyclerview);
        tvProjectCreate = (TextView) view.findViewById(R.id.tv_project_create);
        mLlProjectNoneMy = (LinearLayout) view.findViewById(R.id.ll_project_none_my);
        mLlProjectNoneMy.setVisibility(View.GONE);

        // initView needs recyclerview and initTextView needs tvProjectCreate, so both run only
        // after the findViewById calls.
        initView();
        initTextView();

        return view;
    }



    private void initView() {
        dialog = new LoadingAlertDialog(context);

        // The "my" tag goes to the adapter; the joined-projects fragment passes "join" to the same
        // adapter class.
        myAdapter = new ProjectAdapter(context, "my", myList);
        myAdapter.setListener(new ProjectAdapter.OnProjectListener() {
            @Override
            public void onProject(int id) {
                // The tapped project id travels to ProgressDetailsActivity as the projectId extra.
                Intent intent = new Intent(context, ProgressDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("projectId", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Registering this fragment as both listeners routes the widget's pull and scroll-to-end
        // gestures to onRefresh and onLoadMore.
        recyclerview.init(manager, myAdapter, this, this);
    }

    /**
     * Requests one page of type 1 projects; page is 1 for a fresh load and the widget's page index
     * for load-more.
     */
    private void initData(int page) {

        Map<String, Integer> myMap = new HashMap<>();

        myMap.put("type", 1);
        myMap.put("page", page);
        myMap.put("page_size", pageSize);
        model.requestProjectLists(myMap, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Log.e("", "success: response :  " + response);

                ProjectSchedule projectSchedules = new Gson().fromJson(response.toString(), ProjectSchedule.class);
                // Parsing goes through toString of the response, so the listener's Object has to
                // print as the JSON of a ProjectSchedule.
                recyclerview.finishLoad(projectSchedules.getLists());
            }

            @Override
            public void fail(String meg) {

                // With requestCount starting at 1, the same page is retried after 1, 2, 3 and 4
                // seconds; once the counter reaches 5, a failure posts EventNetworkError instead.
                // The delay uses the value before the post-increment.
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


    private void initTextView() {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("现在就去发起一个项目");
        // The span runs from index 4 to the length before the final character is appended,
        // covering the last six of the ten characters, so the appended character stays plain.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                Intent intent = new Intent(context, ProjectManageActivity.class);
                // Opened for a result under StringUtil.REQUEST_CODE_PROJECT.
                startActivityForResult(intent, StringUtil.REQUEST_CODE_PROJECT);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Recolors the link and drops the default underline after the base styling is
                // applied.
                ds.setColor(Color.parseColor("#F25C05"));
                ds.setUnderlineText(false);
            }
        }, 4, ssb.length(), 0);

        ssb.append("吧");

        // LinkMovementMethod is what makes the ClickableSpan react to taps.
        tvProjectCreate.setMovementMethod(LinkMovementMethod.getInstance());
        tvProjectCreate.setText(ssb);

    }

    public void refreshData() {

        initData(1);

    }


    @Override
    public void onLoadMore() {
        int pageIndex = recyclerview.getPageIndex();
        initData(pageIndex);
    }

    @Override
    public void onRefresh() {
        initData(1);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 every time the fragment returns to the foreground, including its first
        // display after onCreateView.
        initData(1);

    }

}
