// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the refresh layout around one content view.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pulling the content down past the header refreshes, pulling it up at its end past the footer loads more; the finish calls
 * close the header / footer, and no-more-data stops loading more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_PULL_UP = 3;
    private static final int STATE_LOADING = 4;
    private static final int STATE_FINISHING = 5;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private int mState = STATE_NONE;
    private int mSpinner;
    private float mDownY;
    private ValueAnimator mAnimator;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData = false;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (50 * density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Plain text labels stand in for the header and footer views. Unlike the library, this
        // stub accepts no header or footer of its own, and a header or footer placed in XML would
        // be taken as the content by content().
        mHeader = label(context, "下拉可以刷新");
        mFooter = label(context, "上拉加载更多");
        addView(mHeader);
        addView(mFooter);
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff666666);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** The view whose scroll position decides whether a pull starts: the content or its first scrolling descendant. */
    private View scrollTarget(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = scrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    private boolean canScroll(int direction) {
        View content = content();
        if (content == null) {
            return false;
        }
        View target = scrollTarget(content);
        return (target != null ? target : content).canScrollVertically(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = content();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = Math.min(width, content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = Math.min(height, content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            }
        }
        mHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        mFooter.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + content.getMeasuredWidth(), getPaddingTop() + content.getMeasuredHeight());
        }
        mHeader.layout(0, -mHeaderHeight, width, 0);
        mFooter.layout(0, height, width, height + mFooterHeight);
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        View content = content();
        if (content != null) {
            content.setTranslationY(spinner);
        }
        mHeader.setTranslationY(spinner);
        mFooter.setTranslationY(spinner);
    }

    private void animateSpinner(int to, AnimatorListenerAdapter end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(end);
        }
        mAnimator.start();
    }

    private void closeSpinner() {
        animateSpinner(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mState = STATE_NONE;
                mHeader.setText("下拉可以刷新");
                mFooter.setText(mNoMoreData ? "没有更多数据了" : "上拉加载更多");
            }
        });
    }

    private boolean startDrag(float dy) {
        if (mState != STATE_NONE || Math.abs(dy) <= mTouchSlop) {
            return false;
        }
        // Here loading more starts only by pulling past the footer. The library, by default, also
        // starts it by itself when the content is scrolled to its end.
        if (dy > 0 && mEnableRefresh && !canScroll(-1)) {
            mState = STATE_PULL_DOWN;
        } else if (dy < 0 && mEnableLoadMore && !canScroll(1) && (mEnableLoadMoreWhenContentNotFull || canScroll(-1))) {
            mState = STATE_PULL_UP;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY() - mDownY)) {
                    mDownY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mState == STATE_NONE && startDrag(ev.getY() - mDownY)) {
                    mDownY = ev.getY();
                }
                int pulled = (int) ((ev.getY() - mDownY) / 2);
                if (mState == STATE_PULL_DOWN) {
                    moveSpinner(Math.max(0, pulled));
                    mHeader.setText(mSpinner >= mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
                } else if (mState == STATE_PULL_UP) {
                    moveSpinner(Math.min(0, pulled));
                    mFooter.setText(mNoMoreData ? "没有更多数据了" : -mSpinner >= mFooterHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == STATE_PULL_DOWN) {
                    if (mSpinner >= mHeaderHeight) {
                        mState = STATE_REFRESHING;
                        mHeader.setText("正在刷新...");
                        animateSpinner(mHeaderHeight, null);
                        if (mRefreshListener != null) {
                            mRefreshListener.onRefresh(this);
                        }
                    } else {
                        closeSpinner();
                    }
                } else if (mState == STATE_PULL_UP) {
                    if (-mSpinner >= mFooterHeight && !mNoMoreData) {
                        mState = STATE_LOADING;
                        mFooter.setText("正在加载...");
                        animateSpinner(-mFooterHeight, null);
                        if (mLoadMoreListener != null) {
                            mLoadMoreListener.onLoadMore(this);
                        }
                    } else {
                        closeSpinner();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Also turns loading more on, unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    private SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING) {
                    mState = STATE_FINISHING;
                    mHeader.setText(success ? "刷新完成" : "刷新失败");
                    // The header closes as soon as the delay ends, while the library first leaves
                    // the finished text shown for a short while.
                    closeSpinner();
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    private SmartRefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING) {
                    mState = STATE_FINISHING;
                    mFooter.setText(mNoMoreData ? "没有更多数据了" : success ? "加载完成" : "加载失败");
                    // As with refreshing, the footer closes at once with no pause on the finished
                    // text, unlike the library.
                    closeSpinner();
                }
            }
        }, delayed);
        return this;
    }

    /** Said while loading, it also ends that load. */
    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mFooter.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        if (noMoreData && mState == STATE_LOADING) {
            finishLoadMore(0, true);
        }
        return this;
    }
}
