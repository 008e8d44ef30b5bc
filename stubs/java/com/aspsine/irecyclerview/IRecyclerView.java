// Stand-in for IRecyclerView (com.aspsine.irecyclerview): a RecyclerView with a pull-to-refresh header row and a load-more footer row.
package com.aspsine.irecyclerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter given to setIAdapter is wrapped: row 0 is the refresh header (pulled open at the top, then the refresh listener is
 * called), row 1 an empty header container, then the adapter's rows, last the load-more footer (reaching it calls the load-more
 * listener). The layout attributes refreshEnabled, loadMoreEnabled, refreshHeaderLayout and loadMoreFooterLayout are read by name
 * from the app's own attrs, since this stand-in has no resources.
 */
public class IRecyclerView extends RecyclerView {

    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING = 1;
    private static final int STATUS_REFRESHING = 2;

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;

    /** Rows before the first item of the wrapped adapter: the refresh header and the (empty) header container. */
    private static final int LEADING_ROWS = 2;

    private int mStatus = STATUS_DEFAULT;
    private boolean mRefreshEnabled;
    private boolean mLoadMoreEnabled;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    private final FrameLayout mRefreshHeaderContainer;
    private final LinearLayout mHeaderViewContainer;
    private final FrameLayout mLoadMoreFooterContainer;
    private View mRefreshHeaderView;
    private View mLoadMoreFooterView;
    private WrapperAdapter mWrapperAdapter;

    private float mLastY;
    private ValueAnimator mAnimator;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeaderContainer = new FrameLayout(context);
        mRefreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderViewContainer = new LinearLayout(context);
        mHeaderViewContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderViewContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterContainer = new FrameLayout(context);
        mLoadMoreFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            mRefreshEnabled = readBoolean(context, attrs, "refreshEnabled", false);
            mLoadMoreEnabled = readBoolean(context, attrs, "loadMoreEnabled", false);
            int headerLayout = readResource(context, attrs, "refreshHeaderLayout");
            if (headerLayout != 0) {
                setRefreshHeaderView(LayoutInflater.from(context).inflate(headerLayout, mRefreshHeaderContainer, false));
            }
            int footerLayout = readResource(context, attrs, "loadMoreFooterLayout");
            if (footerLayout != 0) {
                setLoadMoreFooterView(LayoutInflater.from(context).inflate(footerLayout, mLoadMoreFooterContainer, false));
            }
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && mLoadMoreEnabled && mOnLoadMoreListener != null
                        && mStatus == STATUS_DEFAULT && isLastRowShown()) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private static TypedArray read(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return attr == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{attr});
    }

    private static boolean readBoolean(Context context, AttributeSet attrs, String name, boolean def) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return def;
        }
        boolean value = a.getBoolean(0, def);
        a.recycle();
        return value;
    }

    private static int readResource(Context context, AttributeSet attrs, String name) {
        TypedArray a = read(context, attrs, name);
        if (a == null) {
            return 0;
        }
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    private boolean isLastRowShown() {
        int count = getChildCount();
        Adapter adapter = getAdapter();
        return count > 0 && adapter != null
                && getChildLayoutPosition(getChildAt(count - 1)) == adapter.getItemCount() - 1;
    }

    /** The refresh header row is laid out at the top, i.e. the list is scrolled to its start. */
    private boolean isRefreshHeaderAtTop() {
        View first = getChildAt(0);
        return first != null && getChildLayoutPosition(first) == 0 && first.getTop() >= getPaddingTop();
    }

    public void setIAdapter(Adapter adapter) {
        if (mWrapperAdapter != null) {
            mWrapperAdapter.release();
        }
        mWrapperAdapter = new WrapperAdapter(adapter);
        setAdapter(mWrapperAdapter);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public void setLoadMoreFooterView(View loadMoreFooterView) {
        mLoadMoreFooterContainer.removeAllViews();
        mLoadMoreFooterView = loadMoreFooterView;
        mLoadMoreFooterContainer.addView(loadMoreFooterView);
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** The header is kept at the bottom of its row, so a partly pulled row shows its lower part. */
    public void setRefreshHeaderView(View refreshHeaderView) {
        // A header that does not implement RefreshTrigger is accepted here and simply gets no
        // trigger callbacks, whereas IRecyclerView throws ClassCastException for it.
        mRefreshHeaderContainer.removeAllViews();
        mRefreshHeaderView = refreshHeaderView;
        ViewGroup.LayoutParams lp = refreshHeaderView.getLayoutParams();
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        mRefreshHeaderContainer.addView(refreshHeaderView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    /** true pulls the header open and calls the refresh listener; false closes it again. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mStatus == STATUS_DEFAULT && mRefreshEnabled && mRefreshHeaderView != null) {
            RefreshTrigger trigger = trigger();
            if (trigger != null) {
                // finalHeight is always passed as the header height; IRecyclerView's
                // refreshFinalMoveOffset attribute is not read by this stub.
                trigger.onStart(true, headerHeight(), headerHeight());
            }
            mStatus = STATUS_SWIPING;
            startRefreshing(true);
        } else if (!refreshing && mStatus == STATUS_REFRESHING) {
            RefreshTrigger trigger = trigger();
            if (trigger != null) {
                trigger.onComplete();
            }
            animateHeight(0, true, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    reset();
                }
            });
        }
    }

    private RefreshTrigger trigger() {
        return mRefreshHeaderView instanceof RefreshTrigger ? (RefreshTrigger) mRefreshHeaderView : null;
    }

    private int headerHeight() {
        ViewGroup.LayoutParams lp = mRefreshHeaderView.getLayoutParams();
        if (lp != null && lp.height > 0) {
            return lp.height;
        }
        mRefreshHeaderView.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return mRefreshHeaderView.getMeasuredHeight();
    }

    private int currentHeight() {
        return mRefreshHeaderContainer.getLayoutParams().height;
    }

    private void setHeight(int height, boolean automatic) {
        ViewGroup.LayoutParams lp = mRefreshHeaderContainer.getLayoutParams();
        lp.height = height;
        mRefreshHeaderContainer.setLayoutParams(lp);
        RefreshTrigger trigger = trigger();
        if (trigger != null) {
            trigger.onMove(height >= headerHeight(), automatic, height);
        }
    }

    private void animateHeight(int to, final boolean automatic, AnimatorListenerAdapter end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(currentHeight(), to);
        mAnimator.setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeight((Integer) animation.getAnimatedValue(), automatic);
            }
        });
        mAnimator.addListener(end);
        mAnimator.start();
    }

    private void startRefreshing(boolean automatic) {
        animateHeight(headerHeight(), automatic, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mStatus = STATUS_REFRESHING;
                RefreshTrigger trigger = trigger();
                if (trigger != null) {
                    trigger.onRefresh();
                }
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }
        });
    }

    private void reset() {
        mStatus = STATUS_DEFAULT;
        RefreshTrigger trigger = trigger();
        if (trigger != null) {
            trigger.onReset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mRefreshEnabled || mRefreshHeaderView == null || mStatus == STATUS_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                int height = currentHeight();
                if (isRefreshHeaderAtTop() && (dy > 0 || height > 0)) {
                    if (mStatus == STATUS_DEFAULT) {
                        mStatus = STATUS_SWIPING;
                        RefreshTrigger trigger = trigger();
                        if (trigger != null) {
                            trigger.onStart(false, headerHeight(), headerHeight());
                        }
                    }
                    int next = Math.max(0, (int) (height + dy / 2));
                    setHeight(next, false);
                    if (next == 0) {
                        reset();
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mStatus == STATUS_SWIPING) {
                    RefreshTrigger trigger = trigger();
                    if (trigger != null) {
                        trigger.onRelease();
                    }
                    if (currentHeight() >= headerHeight()) {
                        startRefreshing(false);
                    } else {
                        animateHeight(0, false, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                reset();
                            }
                        });
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /** Rows: refresh header, header container, the wrapped adapter's items, load-more footer. */
    private final class WrapperAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;

        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + LEADING_ROWS, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + LEADING_ROWS, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapperAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() + LEADING_ROWS + 1;
        }

        /**
         * No span size lookup is set, so under a GridLayoutManager the header, header-container
         * and footer rows take one cell each instead of a full row as in IRecyclerView.
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == 1) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return mAdapter.getItemViewType(position - LEADING_ROWS);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new ViewHolder(detached(mRefreshHeaderContainer)) {
                };
            }
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(detached(mHeaderViewContainer)) {
                };
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new ViewHolder(detached(mLoadMoreFooterContainer)) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        private View detached(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= LEADING_ROWS && position < getItemCount() - 1) {
                mAdapter.onBindViewHolder(holder, position - LEADING_ROWS);
            }
        }
    }
}
