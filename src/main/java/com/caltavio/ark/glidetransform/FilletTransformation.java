/*
 * Rounds the corners of a bitmap for Glide. transform takes an output-sized bitmap from the pool,
 * scales the source through a shader so that it covers the whole output, and paints it as a
 * rounded rectangle. Two flags then paint square patches over a pair of corners, turning them back
 * into right angles: topLeftRight squares the two bottom corners and bottomLeftRight the two top
 * ones. The radius is fixed at construction from the value returned by DensityUtils.dip2px.
 */
package com.caltavio.ark.glidetransform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.caltavio.ark.util.DensityUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * glide圆角处理
 */
public class FilletTransformation extends BitmapTransformation {
    /**
     * The initial 5 is always replaced by the only constructor; as a public field it can still be
     * changed later, and updateDiskCacheKey reads whatever value it holds then.
     */
    public int radius = 5;//默认值
    private boolean topLeftRight=false;
    private boolean bottomLeftRight=false;

    /**
     * radius keeps the result of dip2px rather than neradius itself, and every draw call below
     * uses it directly as canvas units.
     */
    public FilletTransformation(int neradius,boolean topRadius,boolean botomRadius) {
        //将用户传进来的，，转化为与密度无关像素
        radius= DensityUtils.getInstance().dip2px(neradius);
        topLeftRight =topRadius;
        bottomLeftRight=botomRadius;
    }



    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        //从缓存池获取当前要用的bitmap
        Bitmap resultBitmap = pool.get(outWidth, outHeight, getAlphaSafeConfig(toTransform));

        // CLAMP repeats edge pixels if the scaled source were smaller than the output, though the
        // scale chosen below makes it cover both dimensions.
        BitmapShader bitmapShader=new BitmapShader(toTransform,BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        // The larger ratio makes the source cover the output: a 100x200 source into 300x300 gives
        // max(3.0, 1.5) = 3, so it is drawn 300x600 from the top-left corner and the lower half is
        // cut off, since the matrix only scales and never centres.
        float scaleMax=1;
        // 如果输出的宽度 不等于 传进来的bitmap的宽度
        if (outWidth != toTransform.getWidth()|| outHeight != toTransform.getHeight())
            scaleMax =Math.max((float) outWidth / toTransform.getWidth(),(float) outHeight / toTransform.getHeight());

        Matrix matrix=new Matrix();
        matrix.setScale(scaleMax,scaleMax);
        bitmapShader.setLocalMatrix(matrix);

        Paint mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setShader(bitmapShader);

        Canvas canvas=new Canvas(resultBitmap);
        RectF drawRectF=new RectF(0,0,outWidth,outHeight);
        // Painting through the shader, not drawing the bitmap directly, is what keeps the image
        // inside the rounded outline; the squares below reuse the same paint, so they fill each
        // corner with the matching part of the image.
        canvas.drawRoundRect(drawRectF,radius,radius,mPaint);

        //下面就是要实现某个边为直角，，这里就是左下角和右下角
        if (topLeftRight){
            // 取左下角
            canvas.drawRect(0,canvas.getHeight()-radius,radius,canvas.getHeight(),mPaint);
            // 取右下角
            canvas.drawRect(canvas.getWidth()-radius,canvas.getHeight()-radius,canvas.getWidth(),canvas.getHeight(),mPaint);
        }
        // Each square has side radius, exactly covering the curved area, and with both flags set
        // all four corners end up square.
        if (bottomLeftRight){
             // 取左上角
            canvas.drawRect(0,0,radius,radius,mPaint);
            // 取右上角
            canvas.drawRect(canvas.getWidth()-radius,0,canvas.getWidth(),radius,mPaint);
        }

        // Detaches the bitmap from the canvas before it is returned to Glide, so the canvas no
        // longer points at it.
        clear(canvas);
        return resultBitmap;
    }

    private void clear(Canvas canvas) {
        canvas.setBitmap(null);
    }

    /**
     * 获取Config
     * @param inBitmap
     * @return
     */
    private Bitmap.Config getAlphaSafeConfig(Bitmap inBitmap) {
        // RGBA_F16 exists only from API 26, hence the version check before the comparison; every
        // other input config yields ARGB_8888, which has an alpha channel for the transparent
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O //
                && Bitmap.Config.RGBA_F16.equals(inBitmap.getConfig())) { // Avoid losing
            // precision
            return Bitmap.Config.RGBA_F16;
        }

        return Bitmap.Config.ARGB_8888;
    }

    /**
     * Writes the class id, radius and corner flags, so transforms differing in them get separate
     * cached results.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Any change to what transform draws also needs a change to this string, or Glide may
        // serve results cached under the old key.
        messageDigest.update(("com.caltavio.ark.glidetransform.FilletTransformation-" + radius + "-" + topLeftRight + "-" + bottomLeftRight).getBytes(Charset.forName("UTF-8")));
    }
}
