/*
 * Draws a round avatar by painting a circle with a BitmapShader. The shader's local matrix is
 * rebuilt on every draw to centre-crop the bitmap into the padded content area. setBitmap and
 * setBorder only store state and invalidate; onDraw does all the geometry. Bitmap and shader are
 * always set together, so onDraw can use the shader whenever the bitmap is non-null.
 */
package com.caltavio.ark.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar. A bitmap given through setBitmap is centre-cropped into a circle, with an optional
 * ring drawn around it by setBorder. Without a bitmap it draws like a plain ImageView.
 */
public class HeadPortraitView extends ImageView {

    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private Bitmap mBitmap;
    /**
     * Set together with mBitmap in setBitmap: both are null or both are set.
     */
    private BitmapShader mShader;
    /** Ring width in pixels; 0 draws no ring. */
    private float mBorderWidth;

    public HeadPortraitView(Context context) {
        this(context, null);
    }

    public HeadPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // CLAMP repeats the edge pixels, which would show only where the scaled bitmap does not
        // cover the circle.
        mShader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapPaint.setShader(mShader);
        invalidate();
    }

    /**
     * Draws a ring of the given width in dp and colour around the avatar.
     */
    public void setBorder(int widthDp, int color) {
        // Converted to pixels once here; for example, 2 dp at density 3 becomes 6 px.
        mBorderWidth = widthDp * getResources().getDisplayMetrics().density;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float radius = Math.min(width, height) / 2;
        // Centre-crop: scale the bitmap so its shorter side covers the circle, then centre it.
        float scale = Math.max(radius * 2 / mBitmap.getWidth(), radius * 2 / mBitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Example: a 200x100 bitmap in a 100x100 area gives radius 50 and scale max(0.5, 1) = 1.
        // The bitmap stays 200x100 and is shifted 50 px left to centre it.
        mMatrix.postTranslate(cx - mBitmap.getWidth() * scale / 2, cy - mBitmap.getHeight() * scale / 2);
        mShader.setLocalMatrix(mMatrix);
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
        if (mBorderWidth > 0) {
            // A stroke is centred on its path, so drawing at radius minus half the width keeps the
            // whole ring inside the circle, lying over the bitmap's edge.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2, mBorderPaint);
        }
    }
}
