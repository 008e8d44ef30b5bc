/*
 * Binds each historical progress entry into a row showing the author's nickname and circular
 * avatar, the progress text, a relative time built by DataTimeUtil from the creation time, and the
 * name of the author's medal entry. The adapter keeps no state beyond the list and context passed
 * to its constructor.
 */
package com.caltavio.ark.ui.project.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.HistoricalProgressBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

public class HistoricalProgressAdapter extends BaseQuickAdapter<HistoricalProgressBean, BaseViewHolder> {

    private List<HistoricalProgressBean> data;
    private Context context;

    /**
     * The base adapter inflates item_historical_progress for each row and calls convert with that
     * row's entry.
     */
    public HistoricalProgressAdapter(Context context, List<HistoricalProgressBean> data) {
        super(R.layout.item_historical_progress, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoricalProgressBean item) {
        LinearLayout view = (LinearLayout) helper.getView(R.id.ll_member);
        TextView nickName = (TextView) helper.getView(R.id.tv_nickname);
        TextView mTvRankLevel = (TextView) helper.getView(R.id.tv_rank_level);
        TextView mTvDataTime = (TextView) helper.getView(R.id.tv_data_time);
        TextView mTvContent = (TextView) helper.getView(R.id.tv_content);
        ImageView mIvHeadPortrait = (ImageView) helper.getView(R.id.iv_head_portrait);
        nickName.setText(StringUtil.isEmptyValue(item.getNickname()));
        mTvContent.setText(StringUtil.isEmptyValue(item.getProjectProcess()));
        // timeDifference turns the stored creation time into the text shown, so it is recomputed
        // on each bind.
        mTvDataTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));
        // getNickMedalInfluence() is dereferenced directly, so each entry must carry a medal
        // object. Only its name goes through isEmptyValue.
        mTvRankLevel.setText(StringUtil.isEmptyValue(item.getNickMedalInfluence().getName()));
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getAvatar(), new GlideCircleTransform());

    }
}
