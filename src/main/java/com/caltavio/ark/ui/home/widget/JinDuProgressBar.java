/*
 * Draws a horizontal progress bar on its own canvas: a rounded track in undertoneColor, with a
 * rounded bar on top in upperstrataColor whose width is the progress in pixels. XML attributes
 * give an optional icon and both colours. When there is an icon, a small square ImageView is added
 * as a child and moved so that it sits at the end of the bar. onMeasure caches the size;
 * setCurrentProgress turns a value and total into pixels using the cached width and moves the
 * icon; onDraw paints both layers.
 */
package com.caltavio.ark.ui.home.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caltavio.ark.R;

public class JinDuProgressBar extends FrameLayout {
    private String TAG = JinDuProgressBar.class.getSimpleName();

    private Drawable ivDrawable;
    private int upperstrataColor;
    private int undertoneColor;
    /**
     * The corner radius is fixed at 50dp for both layers, set in init.
     */
    private int radius;
    private Context mContext;
    private Paint mPaint;
    /**
     * Stores the progress in pixels, not as a fraction, so it is not rescaled when the width
     * changes.
     */
    private double mCurrentProgress = 0;
    private ImageView imageView;
    private int totalWidth;
    private int totalHeight;
    private int imageWidthHeight = 0;

    public JinDuProgressBar(Context context) {
        this(context, null);
    }

    public JinDuProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JinDuProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs, R.styleable.JinDuProgressBar);
        this.ivDrawable = localTypedArray.getDrawable(R.styleable.JinDuProgressBar_jd_icon);
        this.undertoneColor = localTypedArray.getColor(R.styleable.JinDuProgressBar_jd_undertone_color, mContext.getResources().getColor(R.color.color_alpha20));
        this.upperstrataColor = localTypedArray.getColor(R.styleable.JinDuProgressBar_jd_upperstrata_color, mContext.getResources().getColor(R.color.orange));
        localTypedArray.recycle();
        init();
    }

    private void init() {
        // A ViewGroup skips onDraw by default; without this call neither bar would be drawn.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        radius = dip2px(mContext, 50);

        if (ivDrawable != null) {
            // A 10dp square; for example, density 3.0 gives 30 px.
            imageWidthHeight = dip2px(mContext, 10);
            imageView = new ImageView(mContext);
            imageView.setImageDrawable(ivDrawable);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidthHeight, imageWidthHeight);
            imageView.setLayoutParams(layoutParams);
            addView(imageView);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.totalWidth = this.getMeasuredWidth();
        this.totalHeight = this.getMeasuredHeight();
    }


    /**
     * Needs a measure pass first, because totalWidth is 0 before that and every value then maps to
     * 0; for example, width 600, currentNum 30 and totalSum 100 give 180 px and an icon
     * translation of 180 - 30 = 150. A totalSum of 0 gives an infinite or NaN width.
     */
    public synchronized void setCurrentProgress(double currentNum, float totalSum) {
        currentNum = (float) totalWidth * currentNum / totalSum;
        this.mCurrentProgress = currentNum;
        if (imageView != null) {
            double tranX = currentNum - (float) imageWidthHeight;
            // While the bar is shorter than the icon, the icon stays at the left edge.
            if (tranX <= 0) {
                imageView.setTranslationX(0);
            } else {
                imageView.setTranslationX((float) tranX);
            }
        }
        invalidate(); //每次设置都要去重新绘制

    }

    @Override
    protected void onDraw(Canvas canvas) {

        //底色
        mPaint.setColor(undertoneColor);
        RectF bottomRectF = new RectF(0, 0, totalWidth, totalHeight);
        canvas.drawRoundRect(bottomRectF, radius, radius, mPaint);

        //上层
        mPaint.setColor(upperstrataColor);
        if (imageView != null) {
            // With an icon, the top bar is drawn only once it is longer than the icon; 180 px
            // against a 30 px icon draws, and 20 px does not.
            if (mCurrentProgress - (float) imageWidthHeight > 0) {
                RectF rectF = new RectF(0, 0, (float) mCurrentProgress, totalHeight);
                canvas.drawRoundRect(rectF, radius, radius, mPaint);
            }
        } else {
            RectF rectF = new RectF(0, 0, (float) mCurrentProgress, totalHeight);
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
        }
    }

    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
