/*
 * Abstract FrameLayout base for a pull-to-refresh list. Every constructor asks the subclass to
 * build its layout through initView, then finds a SmartRefreshLayout and a RecyclerView in it by
 * fixed ids and inflates a detached empty-state view. Subclasses supply the load handling through
 * finishLoad and stopLoadMore. The base keeps the paging state and a loading flag that
 * isRefreshing reports. Callers switch header refresh and footer load-more on or off, and show or
 * hide the empty view, which is added over the list as a child of this frame.
 */
package com.caltavio.ark.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caltavio.ark.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class AbsSuperRefreshRecyclerView extends FrameLayout {

    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView recyclerView;
    protected View emptyView;

    /**
     * Volatile, so a value written on one thread is seen when isRefreshing reads it on another;
     * the base class never writes it.
     */
    protected volatile boolean isLoadingData;

    /**
     * Paging starts at page 1 with 20 items per page; the base only stores these values and
     * exposes them through getters and setters.
     */
    protected int pageIndex = 1;
    protected int pageCount = 20;

    public AbsSuperRefreshRecyclerView(@NonNull Context context) {
        super(context);
        absViewinit(context);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        absViewinit(context);
    }

    public AbsSuperRefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        absViewinit(context);
    }

    /**
     * initView runs from the superclass constructor, so subclass field initialisers have not run
     * yet; the returned view must contain both ids, or the later calls on smartRefreshLayout get a
     * null reference.
     */
    private void absViewinit(Context context){
        View view = initView(context);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.view_default_smartfresh_smarerefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_default_smartfresh_recyclerView);
        // Load-more stays off while the list does not fill the screen, so a short first page does
        // not trigger a footer load.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        initEmptyView(context);
    }

    /**
     * 自定义初始化操作
     * @param context
     * @return
     */
    public abstract View initView(Context context);

    /**
     * Inflated with this frame as parent only for layout params and not attached, so showEmpty
     * decides when it appears; subclasses may override it to use another layout.
     */
    public void initEmptyView(Context context){
        emptyView = LayoutInflater.from(context).inflate(R.layout.view_recyclerview_empty,this,false);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration){
        if(recyclerView != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener){
        if(recyclerView != null){
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public void showEmpty(){
        if(emptyView != null) {
            // The parent check lets repeated calls add the view only once, since adding a view
            // that already has a parent throws.
            if (emptyView.getParent() == null) {
                addView(emptyView);
            }
        }
    }

    public void hideEmpty(){
        if(emptyView != null) {
            // Removes only while attached, so hideEmpty can be called any number of times.
            if (emptyView.getParent() != null) {
                removeView(emptyView);
            }
        }
    }

    /**
     * These two setters have no null check and rely on absViewinit having found the
     * SmartRefreshLayout.
     */
    public void setEnableHeaderRefresh(boolean isEnableHeaderRefresh){
        smartRefreshLayout.setEnableRefresh(isEnableHeaderRefresh);
    }

    public void setEnableFooterRefresh(boolean isEnableFooterRefresh){
        smartRefreshLayout.setEnableLoadMore(isEnableFooterRefresh);
    }

    public abstract void finishLoad(List list);

    public abstract void finishLoad();

    public abstract void stopLoadMore();

    public boolean isRefreshing(){
        return isLoadingData;
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
