/*
 * Wraps a RecyclerView in a SmartRefreshLayout so that pull-to-refresh reloads page 1 and the
 * BaseQuickAdapter's own load-more, fired two items before the end, fetches the following pages.
 * The inherited pageIndex and isLoadingData fields tie the two together: each trigger sets the
 * page and the busy flag before calling its listener. The caller must answer with finishLoad(list)
 * or finishLoad() to clear the flag. finishLoad(list) replaces the data on page 1, appends on
 * later pages, rolls the page back on empty or null results, and ends load-more once a page comes
 * back short.
 */
package com.caltavio.ark.ui.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.contract.OnMALoadMoreListener;
import com.caltavio.ark.ui.home.contract.OnMARefreshListener;
import com.caltavio.ark.ui.home.view.PreLoadLoadMoreView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 功能：基于SmartRefreshLayout的封装，带有提前加载计算的RecyclerView 和网络异常处理
 */
public class SuperRefreshPreLoadRecyclerView extends AbsSuperRefreshRecyclerView {

    public RecyclerView.LayoutManager layoutManager;
    private BaseQuickAdapter baseQuickAdapter;

    public SuperRefreshPreLoadRecyclerView(Context context) {
        super(context);
    }

    public SuperRefreshPreLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperRefreshPreLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View initView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.view_default_smartrefresh_preload_recyclerview, this);
    }

    /**
     * 请在初始化view完全后使用
     *
     * @param layoutManager    布局管理器
     * @param baseQuickAdapter baseQuickAdapter
     * @param refreshListener  刷新监听
     * @param loadMoreListener 加载更多监听
     */
    public void init(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter baseQuickAdapter,
                     OnMARefreshListener refreshListener, OnMALoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        recyclerView.setLayoutManager(layoutManager);
        // The refresh layout's own load-more is switched off so paging runs only through the
        // adapter's listener below.
        smartRefreshLayout.setEnableLoadMore(false);
        this.baseQuickAdapter = baseQuickAdapter;
        baseQuickAdapter.setLoadMoreView(new PreLoadLoadMoreView());
        baseQuickAdapter.bindToRecyclerView(recyclerView);
        // Placed after bindToRecyclerView, whose recycler view it inspects to hold back load-more
        // while the items do not fill a page.
        baseQuickAdapter.disableLoadMoreIfNotFullPage();
        baseQuickAdapter.setPreLoadNumber(2);
        baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The busy flag drops a load-more request that arrives while a refresh or earlier
                // load is still open. pageIndex is raised before the call, so the listener reads
                // the page it must fetch, e.g. 2 after the first page.
                if (loadMoreListener != null && !isLoadingData) {
                    isLoadingData = true;
                    pageIndex++;
                    loadMoreListener.onLoadMore();
                }
            }
        }, recyclerView);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Same guard for refresh: a pull during a pending load-more is ignored, so
                // pageIndex is not reset underneath it.
                if (refreshListener != null && !isLoadingData) {
                    pageIndex = 1;
                    isLoadingData = true;
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * 数据已加载完毕，关闭各种动画
     */
    public void finishDataLoadAndCloseAnimal() {
        isLoadingData = false;
        smartRefreshLayout.finishRefresh();
        baseQuickAdapter.loadMoreComplete();
    }

    /**
     * 加载完成：list为null时回退页码并关闭加载更多
     */
    @Override
    public void finishLoad(List list) {
        // Clears the busy flag and ends both animations first; a later stopLoadMore then replaces
        // the complete state with the load-more end state.
        finishDataLoadAndCloseAnimal();
        if (list != null) {
            //刷新
            if (pageIndex == 1) {
                     baseQuickAdapter.getData().clear();
                    if (list.size() <= 0) {
                        //集合size==0,显示提示图
                        showEmpty();
                    }else{
                        hideEmpty();
                    }
                     // The adapter's own list is cleared, refilled and handed back to setNewData,
                     // so the view redraws from one list object.
                     baseQuickAdapter.getData().addAll(list);
                     baseQuickAdapter.setNewData( baseQuickAdapter.getData());
            } else {
                //加载更多
                if (list.size() > 0) {
                     baseQuickAdapter.getData().addAll(list);
                     baseQuickAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page undoes the increment made when load-more fired: asking
                    // for page 3 and getting nothing leaves pageIndex at 2 for the next try.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }
            }
            // A page shorter than getPageCount means no more data; with a page count of 10, a
            // refresh returning 6 items ends load-more at once.
            if (list.size() < getPageCount()) {
                //关闭加载更多
                stopLoadMore();
            }
        } else {
            if (pageIndex > 1) {
                pageIndex--;
            }
            //关闭加载更多
            stopLoadMore();
        }

    }

    @Override
    public void finishLoad() {
        finishDataLoadAndCloseAnimal();
    }

    @Override
    public void stopLoadMore() {
        isLoadingData = false;
        smartRefreshLayout.finishRefresh();
        baseQuickAdapter.loadMoreEnd();
    }

    /**
     * 设置图片资源
     */
    public void setEmptyViewLaodingImage(Drawable image) {
        if (emptyView != null) {
            ImageView emptyImageView = emptyView.findViewById(R.id.recyclerview_empty_image);
            emptyImageView.setImageDrawable(image);
        }
    }

    /**
     * Null until init has run.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return layoutManager;
    }
}
