/*
 * Fills one banner page from a BannerBean.ListsBean: initView finds the image and title views in
 * the page layout, and updateUI shows either the remote picture through Glide with a
 * GlideRoundTransform or the item's local drawable, plus the title when present.
 */
package com.caltavio.ark.ui.finance;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BannerBean;
import com.caltavio.ark.glidetransform.GlideRoundTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.lang.ref.WeakReference;

/**
 * 轮播头
 */
public class NetworkImageHolderView extends Holder<BannerBean.ListsBean> {
    private ImageView imageView;
    private TextView mTvFinanceTitle;
    /**
     * Holds the activity weakly so a cached page does not keep it alive; get() is read at each
     * update.
     */
    private WeakReference<Activity> weakReference;


    public NetworkImageHolderView(View itemView, Activity activity) {
        super(itemView);
        weakReference = new WeakReference<Activity>(activity);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_item_convenbanner);
        mTvFinanceTitle = itemView.findViewById(R.id.tv_finance_title);
    }

    @Override
    public void updateUI(BannerBean.ListsBean data) {
        // A null item leaves the page as it was.
        if (data == null) return;
        // Only a null picUrl falls back to getDrawable; an empty but non-null url still goes to
        // the loader.
        if (data.getPicUrl() != null) {
            GlideImageLoadUtils.getInstance().displayImage(Glide.with(weakReference.get()), imageView, data.getPicUrl(), new GlideRoundTransform(weakReference.get()));
        } else {
            imageView.setImageDrawable(data.getDrawable());
        }
        // The title view is hidden for an empty title, so such pages show only the image.
        if (!StringUtil.isEmpty(data.getTitle())) {
            mTvFinanceTitle.setVisibility(View.VISIBLE);
            mTvFinanceTitle.setText(data.getTitle());
        } else {
            mTvFinanceTitle.setVisibility(View.GONE);
        }

    }

}
