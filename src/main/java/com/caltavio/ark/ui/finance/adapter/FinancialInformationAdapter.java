/*
 * Binds each InformationListBean to a feed row that holds two alternative layouts: a small
 * image-and-text row and a big-picture block. Exactly one of them is shown per item, chosen by
 * typeSet. Each bind fills in the title, the relative creation time, the nickname, a formatted
 * read count, a video-or-article label and a rounded thumbnail loaded through Glide. Taps on
 * either layout send the item's id and type to the Click listener, which must be set through
 * setOnClickListener before any row is tapped.
 */
package com.caltavio.ark.ui.finance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.InformationListBean;
import com.caltavio.ark.glidetransform.GlideRoundTransform;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 *<p>
 *功能描述 财务的适配器
 *</p>
 */
public class FinancialInformationAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {
    private List<InformationListBean> data;
    private Context context;
    private Click click;

    /**
     * Receives the id and type of a tapped item; the type is passed through unchanged so the
     * caller can choose which detail screen to open.
     */
    public interface Click {
        void detail(int id, int type);
    }

    public void setOnClickListener(Click click) {
        this.click = click;
    }


    /**
     * The list goes to the base adapter, which displays it; the context is kept for the Glide
     * requests made in convert.
     */
    public FinancialInformationAdapter(Context context, List<InformationListBean> data) {
        super(R.layout.item_finance_content, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean item) {
        RelativeLayout mRlStyleSmall = helper.getView(R.id.rl_style_small);


        TextView mTvTitle = helper.getView(R.id.tv_title);//小图文 文章标题
        ImageView mIvSmallPicture = helper.getView(R.id.iv_small_picture);//小图文 图片

        TextView mTvInformationType = helper.getView(R.id.tv_information_type);//文章类型
        TextView mTvInformationType2 = helper.getView(R.id.tv_information_type2);//大图文类型
        TextView mTvUserNickname = helper.getView(R.id.tv_user_nickname);
        TextView mTvReadingCount = helper.getView(R.id.tv_reading_count);
        TextView mTvTime = helper.getView(R.id.tv_time);
        LinearLayout mLlStyleBig = helper.getView(R.id.ll_style_big);
        TextView mTvBigTitle = helper.getView(R.id.tv_big_title);
        ImageView mIvBigPicture = helper.getView(R.id.iv_big_picture);
        TextView mTvBigNickname = helper.getView(R.id.tv_big_nickname);
        TextView mTvBigReadingCount = helper.getView(R.id.tv_big_reading_count);
        TextView mTvBigTime = helper.getView(R.id.tv_big_time);

        // Id and type are stored as keyed tags on the view and read back inside the listener, so a
        // recycled view reports the item it was last bound to.
        mRlStyleSmall.setTag(R.id.tag_financialinformation_id, item.getId());
        mRlStyleSmall.setTag(R.id.tag_financialinformation_type, item.getType());
        mRlStyleSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The casts unbox the values that the setTag calls above stored from the bean.
                int id = (int) view.getTag(R.id.tag_financialinformation_id);
                int type = (int) view.getTag(R.id.tag_financialinformation_type);
                click.detail(id, type);
            }
        });


        mLlStyleBig.setTag(R.id.tag_financialinformation_id, item.getId());
        mLlStyleBig.setTag(R.id.tag_financialinformation_type, item.getType());
        mLlStyleBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = (int) view.getTag(R.id.tag_financialinformation_id);
                int type = (int) view.getTag(R.id.tag_financialinformation_type);
                click.detail(id, type);
            }
        });


        // A typeSet above zero selects the big layout, and zero or below selects the small one.
        // Both visibilities are set on every bind so that a recycled row does not keep the other
        // layout showing.
        if (item.getTypeSet() > 0) {
            mRlStyleSmall.setVisibility(View.GONE);
            mLlStyleBig.setVisibility(View.VISIBLE);


            mTvBigTitle.setText(StringUtil.isEmptyValue(item.getTitle()));
            mTvBigTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));
            mTvBigNickname.setText(StringUtil.isEmptyValue(item.getNickname()));
            // Counts under 10000 print as they are, so 9999 gives "9999次阅读". Larger counts are
            // shown in units of ten thousand (万).
            if (item.getReadCount() < 10000) {
                mTvBigReadingCount.setText(String.format("%s次阅读", item.getReadCount()));
            } else {
                float count = item.getReadCount() / 10000f;
                // The value is rounded half-up to two decimals through BigDecimal and then turned
                // back into a float, which %s prints without trailing zeros. For example, 12345
                // becomes 1.2345, then 1.23, shown as "1.23万次阅读"; 15000 becomes "1.5万次阅读".
                float num = new BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mTvBigReadingCount.setText(String.format("%s万次阅读", num));//保留两位小数
            }

            // A type above zero is labelled video (视频) and anything else article (文章); the click
            // listener forwards this same type value.
            if (item.getType() > 0) {
                mTvInformationType2.setText("视频");
            } else {
                mTvInformationType2.setText("文章");
            }


            // The big image gets the item's big thumbnail with rounded corners from
            // GlideRoundTransform.
            GlideImageLoadUtils.getInstance().displayAsBitmapCornerImage(Glide.with(context), mIvBigPicture, item.getBigThumbnail(), new GlideRoundTransform(context));

        } else {
            mRlStyleSmall.setVisibility(View.VISIBLE);
            mLlStyleBig.setVisibility(View.GONE);

            mTvTitle.setText(StringUtil.isEmptyValue(item.getTitle()));
            mTvTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));
            mTvUserNickname.setText(StringUtil.isEmptyValue(item.getNickname()));
            if (item.getReadCount() < 10000) {
                mTvReadingCount.setText(String.format("%s次阅读", item.getReadCount()));
            } else {
                float count = item.getReadCount() / 10000f;
                float num = new BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                mTvReadingCount.setText(String.format("%s万次阅读", num));//保留两位小数
            }

            if (item.getType() > 0) {
                mTvInformationType.setText("视频");
            } else {
                mTvInformationType.setText("文章");
            }

            // The small layout loads that same big thumbnail into its smaller ImageView.
            GlideImageLoadUtils.getInstance().displayAsBitmapCornerImage(Glide.with(context), mIvSmallPicture, item.getBigThumbnail(), new GlideRoundTransform(context));
        }
    }
}
