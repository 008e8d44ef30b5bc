/*
 * Loads images into ImageViews or a CustomTarget through a caller-supplied Glide RequestManager,
 * so each request follows the caller's lifecycle. The public overloads only fill in null defaults
 * and delegate to private workers, one per source type (String URL, File, int resource) plus one
 * for bitmap decoding. Each worker picks a request shape from which of transformation and
 * requestOptions are null. Every shape sets the same placeholder and error drawable. The circle,
 * partial-fillet and rounded-corner methods apply their own transform directly. The only state is
 * a lazily created shared instance.
 */
package com.caltavio.ark.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.caltavio.ark.R;
import com.caltavio.ark.glidetransform.FilletTransformation;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.glidetransform.GlideRoundTransform;

import java.io.File;

public class GlideImageLoadUtils {
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static GlideImageLoadUtils glideImageLoadUtils;
    /**
     * Placeholder and error use the same resource, so a loading image and a failed image look the
     * same.
     */
    public final static int PLACEHOLDERDRAWABLE = R.mipmap.moren_tu;         // 加载时的图片
    public final static int ERRORDRAWABLE = R.mipmap.moren_tu;               // 加载失败时显示的图片

    // 获取GlideImageLoadUtils 的单例
    public static GlideImageLoadUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the class
        // lock, stops two threads that both passed the outer check from each creating an instance.
        if (glideImageLoadUtils == null) {
            synchronized (GlideImageLoadUtils.class) {
                if (glideImageLoadUtils == null) {
                    glideImageLoadUtils = new GlideImageLoadUtils();
                }
            }
        }
        return glideImageLoadUtils;
    }

    /**
     * @param glide    为了生命周期管理，这个应该由调用者自行传进来
     * @param imageView 展示的imageView
     * @param requestUrl   请求URL
     */
    public void displayImage(RequestManager glide, ImageView imageView, String requestUrl) {
        // Passing null for both transformation and options selects the default shape, with
        // automatic disk caching, placeholder and error drawable.
        displayImage(glide, imageView, requestUrl, null, null);
    }

    /**
     * @param glide    为了生命周期管理，这个应该由调用者自行传进来
     * @param imageView 展示的imageView
     * @param file      请求url对应的文件
     */
    public void displayImage(RequestManager glide, ImageView imageView, File file) {
        displayImage(glide, imageView, file, null, null);
    }

    /**
     * @param glide    为了生命周期管理，这个应该由调用者自行传进来
     * @param imageView 展示的imageView
     * @param requestUrl   请求URL
     * @param transformation       设置需要的方式
     */
    public void displayImage(RequestManager glide, ImageView imageView, String requestUrl, Transformation transformation) {
        displayImage(glide, imageView, requestUrl, transformation, null);
    }

    /**
     * @param glide    为了生命周期管理，这个应该由调用者自行传进来
     * @param imageView 展示的ImageView
     * @param requestUrl   本地资源id
     */
    public void displayImageLocal(RequestManager glide, ImageView imageView, int requestUrl) {
        // The int is a resource id, so Glide loads a packaged resource rather than fetching a URL.
        displayImage(glide, imageView, requestUrl, null, null);
    }

    public void displayImageLocal(RequestManager glide, ImageView imageView, int requestUrl, Transformation transformation) {
        displayImage(glide, imageView, requestUrl, transformation, null);
    }

    /**
     * 设置bitmap格式的图像
     */
    public void displayImageAsBitmap(RequestManager glide, ImageView imageView, String requestUrl) {
        // With a non-null view, null transformation, null options and null target, this goes to
        // the default into(imageView) branch of the bitmap worker.
        displayImageAsBitmap(glide, imageView, requestUrl, null, null, null);
    }

    /**
     * 设置bitmap格式的图像
     */
    public void displayImageAsBitmap(RequestManager glide, ImageView imageView, String requestUrl, RequestOptions requestOptions) {
        displayImageAsBitmap(glide, imageView, requestUrl, null, requestOptions, null);
    }

    /**
     * 设置bitmap格式的图像
     */
    public void displayImageAsBitmap(RequestManager glide, ImageView imageView, String requestUrl, Transformation transformation) {
        displayImageAsBitmap(glide, imageView, requestUrl,transformation, null, null);
    }


    /**
     * 通过CustomTarget获取bitmap格式的图像
     */
    public void displayImageAsBitmap(RequestManager glide, String requestUrl, CustomTarget<Bitmap> bitmapCustomTarget) {
        // A null ImageView routes to the target branch, where the decoded bitmap goes to
        // bitmapCustomTarget instead of a view; only the default request shape is used there.
        displayImageAsBitmap(glide, null, requestUrl, null, null, bitmapCustomTarget);
    }

    /*
      显示圆形图像
    */
    public void displayAsBitmapCircleImage(RequestManager glide, ImageView imageView, String requestUrl, GlideCircleTransform glideCircleTransform) {
        // When the transform is null no request is started, and the view keeps whatever it already
        // showed.
        if (glideCircleTransform != null) {
            glide
                    .asBitmap()
                    .load(requestUrl)
                    .transform(glideCircleTransform)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }

    /*
      显示部分圆角图像
    */
    public void displayPartialFilletImage(RequestManager glide, ImageView imageView, String requestUrl, FilletTransformation filletTransformation) {
        if (filletTransformation != null) {
            // Unlike the circle and corner methods, this does not call asBitmap, so Glide decodes
            // to its default Drawable type before applying the fillet transform.
            glide
                    .load(requestUrl)
                    .transform(filletTransformation)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }

    /*
      显示圆角图像
    */
    public void displayAsBitmapCornerImage(RequestManager glide, ImageView imageView, String requestUrl, GlideRoundTransform glideRoundTransform) {
        if (glideRoundTransform != null) {
            glide
                    .asBitmap()
                    .load(requestUrl)
                    .transform(glideRoundTransform)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }


    /**
     * @param imageView 展示的ImageView
     * @param requestUrl   请求URL
     * @param transformation       设置需要的方式
     */
    private void displayImage(RequestManager glide, ImageView imageView, int requestUrl, Transformation transformation, RequestOptions requestOptions) {
        // Shape choice: both null gives the default request; only a transformation adds it after
        // placeholder and error; only options applies them, so disk caching then comes from those
        // options because none is set in that branch.
        if (requestOptions == null && transformation == null) {
            //两个都为空的时候是默认样式
            glide.load(requestUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        } else if (requestOptions == null && transformation != null) {
            //变化不为空 是只有图片的变化  调用with().transform（）.into（） 即可
            glide.load(requestUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .transform(transformation)
                    .into(imageView);
        } else if (requestOptions != null && transformation == null) {
            //参数不为空的时候上面方法能走到这里，这里处理个为空的
            glide.load(requestUrl)
                    .apply(requestOptions)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }


    /**
     * @param imageView 展示的imageView
     * @param requestUrl   请求的URL（String）
     * @param transformation       设置需要的方式
     */
    private void displayImage(RequestManager glide, ImageView imageView, String requestUrl, Transformation transformation, RequestOptions requestOptions) {
        // Same three-way choice as the resource-id worker, with the URL string as the model Glide
        // loads.
        if (requestOptions == null && transformation == null) {
            //两个都为空的时候是默认样式
            glide.load(requestUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        } else if (requestOptions == null && transformation != null) {



            //变化不为空 是只有图片的变化  调用with().transform（）.into（）;
            glide.load(requestUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .transform(transformation)
                    .into(imageView);
        } else if (requestOptions != null && transformation == null) {
            //参数不为空的时候上面方法能走到这里，这里处理个为空的
            glide.load(requestUrl)
                    .apply(requestOptions)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }

    /**
     * File-backed worker; the placeholder shows until the file is decoded, and the error drawable
     * shows if decoding fails.
     */
    private void displayImage(RequestManager glide, ImageView imageView, File file, Transformation transformation, RequestOptions requestOptions) {
        if (requestOptions == null && transformation == null) {
            glide.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        } else if (requestOptions == null && transformation != null) {
            // The transformation applies to the loaded image only, not to the placeholder or error
            // drawables.
            glide.load(file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .transform(transformation)
                    .into(imageView);
        } else if (requestOptions != null && transformation == null) {
            //参数不为空的时候上面方法能走到这里，这里处理个为空的
            glide.load(file)
                    .apply(requestOptions)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(imageView);
        }
    }

    /**
     * @param imageView 展示的imageView
     * @param requestUrl   请求的URL
     * @param transformation       设置需要的方式
     */
    private void displayImageAsBitmap(RequestManager glide, ImageView imageView, String requestUrl, Transformation transformation, RequestOptions requestOptions, CustomTarget<Bitmap> target) {
        // A non-null view takes precedence over target: a call that passes both loads into the
        // view and never touches target.
        if (imageView != null) {         //处理获取bitmap的请求
            if (requestOptions == null && transformation == null) {
                //两个都为空的时候是默认样式
                glide
                        .asBitmap()
                        .load(requestUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(PLACEHOLDERDRAWABLE)
                        .error(ERRORDRAWABLE)
                        .into(imageView);
            } else if (requestOptions == null && transformation != null) {
                //变化不为空 是只有图片的变化  调用with().transform（）.into（）;
                glide
                        .asBitmap()
                        .load(requestUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(PLACEHOLDERDRAWABLE)
                        .error(ERRORDRAWABLE)
                        .transform(transformation)
                        .into(imageView);
            } else if (requestOptions != null && transformation == null) {
                //参数不为空的时候上面方法能走到这里，这里处理个为空的
                glide
                        .asBitmap()
                        .load(requestUrl)
                        .apply(requestOptions)
                        .placeholder(PLACEHOLDERDRAWABLE)
                        .error(ERRORDRAWABLE)
                        .into(imageView);
            }
        } else if (imageView == null && target != null) {   //处理获取bitmap的请求,监听模式
            // Target mode uses only the default request, so any transformation or options passed
            // in are not applied on this path.
            glide.asBitmap().load(requestUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(PLACEHOLDERDRAWABLE)
                    .error(ERRORDRAWABLE)
                    .into(target);
        }
    }


}
