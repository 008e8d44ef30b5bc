// Stand-in for Android-PickerView (com.contrarywind.view.WheelView): the picker wheel.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of items that is dragged or flung and settles on one item, drawn in the centre between two divider lines.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint();
    private final OverScroller mScroller;
    private final int mMinFling;
    private VelocityTracker mVelocityTracker;

    private List<?> mItems = Collections.emptyList();
    private float mLineSpacingMultiplier = 1.6f;
    private String mLabel;
    private boolean mCenterLabel = true;
    private int mTextXOffset;
    private int mSelected;
    private int mScrollY;
    private float mLastY;
    private boolean mFlinging;
    private boolean mSnapping;
    private OnItemSelectedListener mListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        mPaintOuter.setColor(0xFFA8A8A8);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintDivider.setColor(0xFFD5D5D5);
        setTextSize(18);
    }

    /**
     * Takes a plain list here, while the library's wheel has no setItems and is fed through
     * setAdapter with a WheelAdapter.
     */
    public void setItems(List<?> items) {
        mItems = items;
        setCurrentItem(Math.min(mSelected, Math.max(0, items.size() - 1)));
        requestLayout();
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mFlinging = false;
        mSnapping = false;
        mSelected = index;
        mScrollY = (int) (index * itemHeight());
        invalidate();
    }

    public int getCurrentItem() {
        return mSelected;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * Scales by sp, so the user's font scale applies, and takes zero or negative sizes. The
     * library multiplies by display density only and ignores sizes that are not above 0.
     */
    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        mPaintOuter.setTextSize(px);
        mPaintCenter.setTextSize(px);
        setCurrentItem(mSelected);
        requestLayout();
    }

    /**
     * Takes any value here, including 0 or below. The library ignores 0 and keeps the multiplier
     * between 1 and 4.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        setCurrentItem(mSelected);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        mPaintDivider.setColor(dividerColor);
        invalidate();
    }

    /** Drawn after the items: only after the centre one, or after each when not isCenterLabel. */
    public void setLabel(String label) {
        mLabel = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        mCenterLabel = isCenterLabel;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = (int) (textXOffset * getResources().getDisplayMetrics().density);
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        return (fm.descent - fm.ascent) * mLineSpacingMultiplier;
    }

    private String text(int index) {
        Object item = mItems.get(index);
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < mItems.size(); i++) {
            width = Math.max(width, mPaintCenter.measureText(text(i)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float cy = getHeight() / 2f;
        canvas.drawLine(0, cy - h / 2, getWidth(), cy - h / 2, mPaintDivider);
        canvas.drawLine(0, cy + h / 2, getWidth(), cy + h / 2, mPaintDivider);
        Paint.FontMetrics fm = mPaintCenter.getFontMetrics();
        float x = getWidth() / 2f + mTextXOffset;
        for (int i = 0; i < mItems.size(); i++) {
            float y = cy + i * h - mScrollY;
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            boolean center = Math.abs(y - cy) < h / 2;
            String text = text(i);
            if (mLabel != null && (center || !mCenterLabel)) {
                text = text + mLabel;
            }
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, center ? mPaintCenter : mPaintOuter);
        }
    }

    private int maxScroll() {
        return (int) (Math.max(0, mItems.size() - 1) * itemHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mFlinging = false;
                mSnapping = false;
                mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY = Math.max(0, Math.min(maxScroll(), (int) (mScrollY - (event.getY() - mLastY))));
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocity) > mMinFling) {
                    mFlinging = true;
                    mScroller.fling(0, mScrollY, 0, (int) -velocity, 0, 0, 0, maxScroll());
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void snap() {
        float h = itemHeight();
        int target = (int) (Math.round(mScrollY / h) * h);
        if (target != mScrollY) {
            mSnapping = true;
            mScroller.startScroll(0, mScrollY, 0, target - mScrollY, 200);
            postInvalidateOnAnimation();
        } else {
            settle();
        }
    }

    private void settle() {
        int index = Math.max(0, Math.min(mItems.size() - 1, Math.round(mScrollY / itemHeight())));
        if (index != mSelected) {
            mSelected = index;
            if (mListener != null) {
                mListener.onItemSelected(index);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mScrollY = mScroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (mFlinging) {
            mFlinging = false;
            snap();
        } else if (mSnapping) {
            mSnapping = false;
            settle();
        }
    }
}
