/*
 * Builds both footer states in code and stacks them in the FrameLayout. One state is a horizontal
 * row with a small spinner and a label; the other is a single end label. setStatus only switches
 * visibility, so at most one of them is shown, and the GONE status hides both.
 */
package com.caltavio.ark.ui.home.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Load-more footer row for IRecyclerView. Status GONE shows nothing, LOADING a spinner with
 * "正在加载...", THE_END "没有更多了".
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    private final LinearLayout mLoadingView;
    private final TextView mTheEndView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, used for the vertical padding of both states and for the gap between
        // spinner and label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mLoadingView = new LinearLayout(context);
        mLoadingView.setOrientation(LinearLayout.HORIZONTAL);
        mLoadingView.setGravity(Gravity.CENTER);
        mLoadingView.setPadding(0, padding, 0, padding);
        mLoadingView.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView loadingText = label(context, "正在加载...");
        loadingText.setPadding(padding, 0, 0, 0);
        mLoadingView.addView(loadingText);
        addView(mLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTheEndView = label(context, "没有更多了");
        mTheEndView.setGravity(Gravity.CENTER);
        mTheEndView.setPadding(0, padding, 0, padding);
        addView(mTheEndView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Starts hidden, so nothing shows until a status is set.
        setStatus(Status.GONE);
    }

    private static TextView label(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // With one argument, setTextSize takes the value in sp.
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    public void setStatus(Status status) {
        // Each view is visible only for its own status, so any other status, GONE included, hides
        // it.
        mLoadingView.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        mTheEndView.setVisibility(status == Status.THE_END ? VISIBLE : GONE);
    }
}
