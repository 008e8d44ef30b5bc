/*
 * Glide transformation that first centre-crops to the requested size, then draws the crop through
 * a bitmap shader as a rounded rectangle into a fresh pooled bitmap, leaving the corners
 * transparent. The radius is fixed in pixels when the transformation is built, and equals,
 * hashCode and the disk cache key all include it.
 */
package com.caltavio.ark.glidetransform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * glide圆角处理: centre-crops the picture to the target size and rounds all four corners with a
 * 4dp radius.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "com.caltavio.ark.glidetransform.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int RADIUS_DP = 4;

    private final float radius;

    public GlideRoundTransform(Context context) {
        // Converted to pixels once from the context's density: at density 3.0 the radius is 12 px.
        radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        canvas.setBitmap(null);
        // centerCrop may return the input bitmap itself when no crop is needed; only a separate
        // intermediate crop is returned to the pool, because the result no longer needs it.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes into the key as its four float bytes, so results cached at one screen
        // density are not reused for another.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
