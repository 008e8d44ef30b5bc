/*
 * Binds each HotProduct.DataBean to a row showing its name, its text and a circular avatar. A tap
 * on the portrait container is passed to OnClickListener with the item's id. That id is stored as
 * the container's view tag at bind time and read back in the click handler, so a recycled row
 * always reports the item it currently shows.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.HotProduct;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class HotProductAdapter extends BaseQuickAdapter<HotProduct.DataBean, BaseViewHolder> {
    /**
     * Called on every portrait tap without a null check, so it has to be set before rows can be
     * tapped.
     */
    OnClickListener onClickListener;
    Context context;
    List<HotProduct.DataBean> data;

    public HotProductAdapter(Context context, int layoutResId, List<HotProduct.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    public interface OnClickListener {
        void productOnClick(int productId);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    //下面方法实现数据的绑定赋值

    @Override
    protected void convert(BaseViewHolder helper, HotProduct.DataBean item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        TextView mTvDefinition = helper.getView(R.id.tv_definition);
        TextView mTvText = helper.getView(R.id.tv_text);
        LinearLayout mLlPortrait = helper.getView(R.id.ll_portrait);
        // The click handler reads this tag back with an (int) cast, so the id must be stored as an
        // Integer.
        mLlPortrait.setTag(item.getId());
        mTvDefinition.setText(StringUtil.isEmptyValue(item.getName()));
        mTvText.setText(StringUtil.isEmptyValue(item.getText()));
        // Loads the avatar through the shared loader with a circle transform, so the image is
        // clipped round regardless of its source shape.
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getAvatar(), new GlideCircleTransform());
        mLlPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int user_id = (int) v.getTag();
                onClickListener.productOnClick(user_id);
            }
        });
    }
}
