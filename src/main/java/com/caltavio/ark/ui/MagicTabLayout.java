/*
 * Horizontal scroll view holding one LinearLayout strip of TextView tabs, which setupWithViewPager
 * builds from the adapter's titles. Tab clicks call setCurrentItem on the pager. A page-change
 * listener updates the shared selected index, recolours the tabs and scrolls the chosen tab toward
 * the centre. The underline is drawn in dispatchDraw under the tab at selected, so anything that
 * changes selected or the colours must invalidate.
 */
package com.caltavio.ark.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip bound to a ViewPager: one tab per page title of the pager's adapter, a tap selects
 * the page, paging moves the selection and the underline. Mode 0 lets the tabs scroll, mode 1
 * (fixed) shares the width equally between them.
 */
public class MagicTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private int mode = MODE_SCROLLABLE;
    /**
     * Index of the highlighted tab; it is not checked against the tab count, and dispatchDraw
     * simply draws no underline when no tab exists at that index.
     */
    private int selected = 0;
    private ViewPager viewPager;

    public MagicTabLayout(Context context) {
        this(context, null);
    }

    public MagicTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        updateTabs();
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        // Fixed mode stretches the strip to the view's width, and tabs with width 0 and weight 1
        // then split that width equally. Existing tabs get the new params, so the mode can be set
        // before or after setupWithViewPager.
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(tabParams());
        }
        requestLayout();
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = dp(12);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, tabParams());
        }
        // Starts from the pager's current page, because onPageSelected only fires on later
        // changes.
        selected = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                updateTabs();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: with a 360 px wide view and a tab at left 500 with width
                    // 100, the scroll target is 500 - (360 - 100) / 2 = 370.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        updateTabs();
    }

    private LinearLayout.LayoutParams tabParams() {
        if (mode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    private void updateTabs() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Assumes every child is a TextView, which holds because only setupWithViewPager adds
            // children to the strip.
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setTextColor(i == selected ? selectedColor : normalColor);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = tabStrip.getChildAt(selected);
        if (tab == null) {
            return;
        }
        indicatorPaint.setColor(selectedColor);
        // The underline is at most 20 dp wide, and narrower tabs get an underline as wide as the
        // tab. It sits centred under the tab in the bottom 3 dp of the view.
        float lineWidth = Math.min(dp(20), tab.getWidth());
        float left = tab.getLeft() + (tab.getWidth() - lineWidth) / 2f;
        canvas.drawRect(left, getHeight() - dp(3), left + lineWidth, getHeight(), indicatorPaint);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5, which is cast down to
        // 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
