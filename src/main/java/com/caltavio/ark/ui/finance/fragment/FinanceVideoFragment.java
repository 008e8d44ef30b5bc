/*
 * Shows a paged, pull-to-refresh list of videos for one category, using FinancialVideoAdapter
 * inside the same layout and refresh/preload widget as the article list but with no header.
 * initData requests page 1 of 10 items through WeiBoModel; Gson parses the JSON array and the
 * widget's finishLoad receives it. Refresh requests page 1, and load-more requests the widget's
 * current page index. Tapping a row opens the video detail screen for that item's id.
 */
package com.caltavio.ark.ui.finance.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.bean.InformationListBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.finance.FinanceVideoDetailActivity;
import com.caltavio.ark.ui.finance.adapter.FinancialVideoAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 功能描述 视频
 * </p>
 */
public class FinanceVideoFragment extends BaseFragment implements OnMARefreshListener, OnMALoadMoreListener {


    private View view;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;
    private Bitmap bitmap;

    FinancialVideoAdapter financialVideoAdapter;
    public int categoryId = 0;
    private Context context;
    List<InformationListBean> informationListBeanList = new ArrayList<>();
    private WaitingDialog dialog;

    public FinanceVideoFragment() {
    }

    public FinanceVideoFragment(Context context, String serial, int categoryId) {
        this.context = context;
        this.categoryId = categoryId;
    }

    /**
     * Falls back to the attached context only when the constructor did not supply one, so the
     * WaitingDialog created in onCreateView has a context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    protected BasePersenter createPresenter() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the fragment_finance layout, so the same superrefreshpreloadrecyclerview id is
        // bound here.
        view = inflater.inflate(R.layout.fragment_finance, container, false);
        ButterKnife.bind(this, view);
        dialog = WaitingDialog.newDialog(context);
        return view;
    }

    @Override
    protected void initView(View view) {
        financialVideoAdapter = new FinancialVideoAdapter(getActivity(), informationListBeanList);
        financialVideoAdapter.setOnClickedListener(new FinancialVideoAdapter.OnClicked() {
            @Override
            public void detail(int id) {
                Bundle bundle = new Bundle();
                bundle.putInt("infoId", id);
                startActivity(FinanceVideoDetailActivity.class, bundle);
                AddReadCount(id);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);


        // The fragment is registered as both refresh and load-more listener, so the widget calls
        // onRefresh and onLoadMore below.
        superrefreshpreloadrecyclerview.init(manager, financialVideoAdapter, this, this);
    }

    @Override
    public void initData() {

        getInfoContentLists(1);

    }


    /**
     * The page size here is 10, compared with 20 in the article list. Otherwise the JSON body has
     * the same categoryId, page and page_size keys, for example
     * {"categoryId":5,"page":1,"page_size":10}.
     */
    public void getInfoContentLists(int page) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("categoryId", categoryId);
        requestMap.put("page", page);
        requestMap.put("page_size", 10);
        String obj = new Gson().toJson(requestMap);
        new WeiBoModel().getInfoContentLists(obj, new OnBaseDataListener() {
            @Override
            public void success(Object response) {
                // An answer that comes after the view is gone, as when the screen is rebuilt, is
                // dropped.
                if (getView() == null) {
                    return;
                }
                Gson gson = new Gson();
                List<InformationListBean> informationListBeanList = gson.fromJson(response.toString(), new TypeToken<List<InformationListBean>>() {
                }.getType());
                // The parsed page goes to the widget's finishLoad, and onLoadMore reads the next
                // page index back from that same widget.
                superrefreshpreloadrecyclerview.finishLoad(informationListBeanList);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(getContext(), meg);
            }
        });
    }

    /**
     * Pull-to-refresh always requests page 1.
     */
    @Override
    public void onRefresh() {
        getInfoContentLists(1);
    }

    /**
     * Load-more requests whatever page index the widget currently holds.
     */
    @Override
    public void onLoadMore() {
        getInfoContentLists(superrefreshpreloadrecyclerview.getPageIndex());
    }

    /**
     * Recycles a held bitmap and clears the reference before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        super.onDestroy();
    }
}
