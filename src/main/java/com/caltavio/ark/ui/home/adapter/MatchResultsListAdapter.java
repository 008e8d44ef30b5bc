/*
 * Fills each partner-match card from a MatchBean: poster nickname and circular avatar, city, first
 * keyword, a tag line, title, capital amount, match percentage and relative post time. The card
 * body and the contact button both forward to the listener set by
 * setOnClickMatchResultsListListener, which must be set before any tap. The adapter keeps its own
 * reference to the list handed to BaseQuickAdapter so that convert can compare each item with the
 * first one.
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
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;

/**
 * 合伙人匹配结果列表
 */
public class MatchResultsListAdapter extends BaseQuickAdapter<MatchingResultsBean.MatchBean, BaseViewHolder> {

    OnClickMatchResultsListListener onClickMatchResultsListListener;

    /**
     * 用户信息回调
     */
    public interface OnClickMatchResultsListListener {
        /**
         * Called with the card's id, widened to double from the int read back off the view tag.
         */
        void flmatchresultsOnClick(double id);

        /**
         * Called with the whole item rather than just its id.
         */
        void contactOnClick(MatchingResultsBean.MatchBean id);
    }

    public void setOnClickMatchResultsListListener(OnClickMatchResultsListListener onClickMatchResultsListListener) {
        this.onClickMatchResultsListListener = onClickMatchResultsListListener;
    }

    Context context;
    List<MatchingResultsBean.MatchBean> data;

    public MatchResultsListAdapter(Context context, int layoutResId, List<MatchingResultsBean.MatchBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchingResultsBean.MatchBean item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvAddress = helper.getView(R.id.tv_address);
        TextView mTvType = helper.getView(R.id.tv_type);
        TextView mTvIndustry = helper.getView(R.id.tv_industry);
        TextView mTvMatchData = helper.getView(R.id.tv_match_data);
        TextView mTvContact = helper.getView(R.id.tv_contact);
        TextView mTvTime = helper.getView(R.id.tv_time);
        TextView mTvTitle = helper.getView(R.id.tv_title);
        TextView mTvAmountFunds = helper.getView(R.id.tv_amount_funds);
        TextView mTvContent = helper.getView(R.id.tv_content);

        // Only items whose id matches the first item in the list show their content text; with ids
        // 12, 7, 9 only the card for 12 shows content and every other card hides it.
        if (data.get(0).getId() == item.getId()) {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(StringUtil.isEmptyValue(item.getContent()));
        } else {
            mTvContent.setVisibility(View.GONE);
        }
        mTvTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));
        // The unit suffix is always appended, so the string is never empty; a max amount of 50
        // shows 50 万, and a null one shows null 万.
        String maxAmount = String.format("%s 万", item.getMaxAmount());
        mTvAmountFunds.setText(StringUtil.isEmptyValue(maxAmount));
        mTvTitle.setText(StringUtil.isEmptyValue(item.getTitle()));

        LinearLayout mLlMatchResults = helper.getView(R.id.ll_match_results);
        // A match value of 85 is shown as 85%.
        mTvMatchData.setText(item.getMatchData() + "%");

        mTvNickname.setText(StringUtil.isEmptyValue(item.getUser().getUserProfile().getNickName()));
        // Only the first industry and the first keyword are shown, and an empty list hides the
        // matching view.
        if (item.getIndustry().size() > 0) {
            String Industry = item.getIndustry().get(0);
            mTvIndustry.setText(Industry);
            mTvIndustry.setVisibility(View.VISIBLE);
        } else {
            mTvIndustry.setVisibility(View.GONE);
        }

        if (item.getKeywords().size() > 0) {
            String Keywords = item.getKeywords().get(0);
            mTvType.setText(Keywords);
            mTvType.setVisibility(View.VISIBLE);
        }else{
            mTvType.setVisibility(View.GONE);
        }

        String CityName = item.getCity();
        if (StringUtil.isEmpty(CityName)) {
            mTvAddress.setVisibility(View.GONE);
        } else {
            mTvAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(CityName);
        }
        // Runs after the industry block and writes the same view, so the medal name replaces the
        // industry text, and a missing medal hides the view even when an industry was set.
        if (item.getUser().getNickMedalInfluence() != null) {
            mTvIndustry.setVisibility(View.VISIBLE);
            mTvIndustry.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            mTvIndustry.setVisibility(View.GONE);
        }
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getUser().getAvatar(), new GlideCircleTransform());
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMatchResultsListListener.contactOnClick(item);
    }
});

        // The id travels through the view tag and is cast back to int on click, so the tag must
        // hold an Integer.
        mLlMatchResults.setTag(item.getId());
        mLlMatchResults.setOnClickListener(new View.OnClickListener()

    {
        @Override
        public void onClick(View v) {
            int id = (int) v.getTag();
            onClickMatchResultsListListener.flmatchresultsOnClick(id);

        }
    });

}
}
