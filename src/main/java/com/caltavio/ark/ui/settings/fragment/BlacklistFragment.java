/*
 * Loads one page of blacklisted users into a list and reloads it whenever the fragment resumes
 * after its first display. onCreateView resets state and fires the first request, and its success
 * callback builds the adapter over the shared lists field, so later reloads only refill that list
 * and notify the adapter. A waiting dialog covers each request and is dismissed on success or
 * failure, and a failure is also shown in a toast and logged. The add row opens AddUserActivity
 * for a result, and back and close return to the settings fragment.
 */
package com.caltavio.ark.ui.settings.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.vo.UserData;
import com.caltavio.ark.model.UserModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.AddUserActivity;
import com.caltavio.ark.ui.settings.adapter.BlacklistAdapter;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.OnUpdateFragmentListener;
import com.caltavio.library.ui.dialog.WaitingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistFragment extends Fragment {

    @BindView(R.id.rv_blacklist)
    IRecyclerView rvBlackList;
    @BindView(R.id.iv_blacklist_back)
    ImageView ivBlacklist_Back;
    @BindView(R.id.iv_blacklist_close)
    ImageView ivBlacklistClose;
    private Context context;
    private OnUpdateFragmentListener listener;
    private BlacklistAdapter adapter;
    private WaitingDialog dialog;
    /**
     * Backing list handed to the adapter by reference, so every reload and removal changes this
     * same instance and the adapter shows it after notifyDataSetChanged.
     */
    private List<UserData.DataBean.ListsBean> lists;
    /**
     * True from onCreateView until the end of the next onResume, so the resume that follows view
     * creation does not send a second request.
     */
    private boolean isFirst;

    public BlacklistFragment() {
    }

    public BlacklistFragment(Context context, OnUpdateFragmentListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blacklist, container, false);
        lists = new ArrayList<>();
        isFirst = true;
        ButterKnife.bind(this, view);
        dialog = WaitingDialog.newDialog(context);
        // Touches outside the dialog do not dismiss it, so it stays up until a request callback
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        initView();
        return view;
    }

    public void initView() {
        getData();
    }

    /**
     * Requests page 1 of type 3 with a page size of 20. On success the results are appended to
     * lists rather than replacing it, and a new adapter and vertical layout manager are attached
     * to the list view.
     */
    public void getData() {
        dialog.show();
        Map<String, Integer> maps = new HashMap<>();
        maps.put("type", 3);
        maps.put("page", 1);
        maps.put("page_size", 20);
        new UserModel().requestUserList(maps, new OnBaseDataListener<UserData>() {
            @Override
            public void success(UserData response) {
                dialog.dismiss();
                lists.addAll(response.getData().getLists());
                adapter = new BlacklistAdapter(context, R.layout.item_blacklist, lists);
                // A removal reported by the adapter deletes the row at that position from the
                // shared list and then redraws the whole list.
                adapter.setListener(new BlacklistAdapter.OnRemoveBlackListListener() {
                    @Override
                    public void removeBlackList(int position) {
                        lists.remove(position);
                        adapter.notifyDataSetChanged();

                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvBlackList.setLayoutManager(linearLayoutManager);
                rvBlackList.setIAdapter(adapter);
            }

            @Override
            public void fail(String meg) {
                dialog.dismiss();
                Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                LogUtil.showELog("blackList_error", meg);
            }
        });
    }

    @OnClick({R.id.iv_blacklist_back, R.id.iv_blacklist_close, R.id.ll_blacklist_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_blacklist_back:
                listener.updateFragment("settingsFragment");
                break;
            case R.id.iv_blacklist_close:
                listener.updateFragment("settingsFragment");
                break;
            // Passes AddUserActivity an empty DataBean tagged Blacklist. The request is started on
            // the host activity with request code 100, so the result goes to that activity's
            // onActivityResult, and context must be an Activity for the cast.
            case R.id.ll_blacklist_add:
                UserData.DataBean dataBean = new UserData.DataBean();
                List<UserData.DataBean.ListsBean> list = new ArrayList<>();
                dataBean.setLists(list);
                Intent i = new Intent(context, AddUserActivity.class);
                i.putExtra("tag", "Blacklist");
                i.putExtra("bean", dataBean);
                ((Activity) context).startActivityForResult(i, 100);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Three cases: the first resume after onCreateView does nothing; a later resume with no
        // adapter yet, because the first load failed or has not returned, reruns getData;
        // otherwise the same page is fetched again and applied in place.
        if (!isFirst && adapter == null) {
            getData();
        } else if (!isFirst) {
            dialog.show();
            Map<String, Integer> maps = new HashMap<>();
            maps.put("type", 3);
            maps.put("page", 1);
            maps.put("page_size", 20);
            new UserModel().requestUserList(maps, new OnBaseDataListener<UserData>() {
                @Override
                public void success(UserData response) {
                    // Clearing before appending keeps a reload from duplicating rows, and the
                    // adapter notified here is the one built by getData.
                    lists.clear();
                    dialog.dismiss();
                    lists.addAll(response.getData().getLists());
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void fail(String meg) {
                    dialog.dismiss();
                    Toast.makeText(context, meg, Toast.LENGTH_SHORT).show();
                    LogUtil.showELog("blackList_error", meg);
                }
            });
        }
        isFirst = false;
    }
}
