/*
 * Shows a paged, pull-to-refresh list of information items for one category, with a rotating
 * banner as the list header. initView builds the adapter, the header banner and the
 * refresh/preload widget, and initData then requests the banner and the first page. Both requests
 * go through WeiBoModel, and their JSON responses are parsed with Gson. List pages are handed to
 * the widget's finishLoad, while banner entries are copied into the list the banner already
 * displays. Tapping an item opens a video or text detail screen according to its type; tapping a
 * banner opens AgreementActivity with that banner's link.
 */
package com.caltavio.ark.ui.finance.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseFragment;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.bean.InformationListBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.finance.FinanceDetailActivity;
import com.caltavio.ark.ui.finance.FinanceVideoDetailActivity;
import com.caltavio.ark.ui.finance.NetworkImageHolderView;
import com.caltavio.ark.ui.finance.adapter.FinancialInformationAdapter;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.library.ui.dialog.WaitingDialog;
import com.caltavio.library.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinanceFragment extends BaseFragment implements OnMARefreshListener, OnMALoadMoreListener {

    public String dataType = "0";
    private View view;
    @BindView(R.id.superrefreshpreloadrecyclerview)
    SuperRefreshPreLoadRecyclerView superrefreshpreloadrecyclerview;
    private Bitmap bitmap;

    FinancialInformationAdapter financialInformationAdapter;
    /**
     * The category whose items and banner are requested; it stays 0 when the no-argument
     * constructor is used.
     */
    public int categoryId = 0;
    private Context context;
    private String serial;
    List<InformationListBean> informationListBeanList = new ArrayList<>();
    private WaitingDialog dialog;

    public FinanceFragment() {
    }

    public FinanceFragment(Context context, String serial, int categoryId) {
        this.context = context;
        this.serial = serial;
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
        // ButterKnife.bind fills superrefreshpreloadrecyclerview from this inflated view, so it
        // has to run before the widget is used.
        view = inflater.inflate(R.layout.fragment_finance, container, false);
        ButterKnife.bind(this, view);
        dialog = WaitingDialog.newDialog(context);
        return view;
    }

    @Override
    protected void initView(View view) {
        financialInformationAdapter = new FinancialInformationAdapter(getActivity(), informationListBeanList);
        financialInformationAdapter.setOnClickListener(new FinancialInformationAdapter.Click() {
            @Override
            public void detail(int id, int type) {
                // A type above zero opens the video detail screen and anything else opens the text
                // detail screen. Both receive the id under the "infoId" key, and AddReadCount is
                // then called with that same id.
                if (type > 0) {//跳转视频播放页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", id);
                    startActivity(FinanceVideoDetailActivity.class, bundle);
                } else {//跳转文字显示页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("infoId", id);
                    startActivity(FinanceDetailActivity.class, bundle);
                }
                AddReadCount(id);

            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // The banner field has to be assigned before BannerSet, which dereferences it. The header
        // is added to the adapter so that it scrolls with the list.
        View headerView = getLayoutInflater().inflate(R.layout.fragment_finance_headview, null);
        convenitenbanner = (ConvenientBanner) headerView.findViewById(R.id.convenitenbanner);
        BannerSet();
        //添加头布局
        financialInformationAdapter.addHeaderView(headerView);


        // The fragment is registered as both the refresh listener and the load-more listener, so
        // the widget calls onRefresh and onLoadMore below.
        superrefreshpreloadrecyclerview.init(manager, financialInformationAdapter, this, this);
    }

    @Override
    public void initData() {
        getBannerData();
        getInfoContentLists(1);
    }

    /**
     * Requests one page of 20 items for categoryId. The body is a JSON object such as
     * {"categoryId":3,"page":2,"page_size":20}, with the key order left to HashMap.
     */
    public void getInfoContentLists(int page) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("categoryId", categoryId);
        requestMap.put("page", page);
        requestMap.put("page_size", 20);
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
                // The parsed page goes to the widget's finishLoad rather than straight to the
                // adapter; onLoadMore later asks the same widget for its page index.
                superrefreshpreloadrecyclerview.finishLoad(informationListBeanList);
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(getContext(), meg);
            }
        });
    }
    //广告栏

    ConvenientBanner convenitenbanner;

    /**
     * This list is final because this exact instance is handed to the banner in BannerSet, so
     * updates must change its contents in place instead of replacing it.
     */
    private final List<BannerBean.ListsBean> bannerList = new ArrayList<BannerBean.ListsBean>();

    public void getBannerData() {
        new WeiBoModel().getBannerData(categoryId, 1, new OnBaseDataListener() {
            @Override
            public void success(Object response) {
                Gson gson = new Gson();
                BannerBean bannerBean = gson.fromJson(response.toString(), BannerBean.class);
                BannerUpdata(bannerBean.getLists());
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(getContext(), meg);
            }
        });
    }

    /**
     * Clears and refills the shared list, then tells the banner to redraw from it. An empty lists
     * argument leaves the banner with no pages.
     */
    public void BannerUpdata(List<BannerBean.ListsBean> lists) {
        bannerList.clear();
        bannerList.addAll(lists);
        convenitenbanner.notifyDataSetChanged();//即使刷新数据
        Log.e("BannerUpdata", "BannerUpdata = ");
    }

    private void BannerSet() {
        // Binds bannerList to the banner, using NetworkImageHolderView pages inflated from
        // item_convenbanner. It also sets the two indicator drawables, centers the indicator and
        // turns the pages automatically every 4000 ms.
        convenitenbanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView, getActivity());
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_convenbanner;
                    }
                }, bannerList)

                .setPageIndicator(new int[]{R.drawable.shape_rectangle_solid_white_alpha50_corner50, R.drawable.shape_rectangle_solid_white_size15_coner50})
                //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(4000).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // The position indexes bannerList, which holds the pages the banner shows; that
                // entry's click URL reaches AgreementActivity under the "url" extra.
                Intent intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("url", bannerList.get(position).getClickUrl());

                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap only if one is held, and clears the reference before the base class
        // tears down.
        if (bitmap != null) {
            bitmap.recycle();
        }
        bitmap = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        getInfoContentLists(1);
    }

    @Override
    public void onLoadMore() {
        getInfoContentLists(superrefreshpreloadrecyclerview.getPageIndex());
    }
}
