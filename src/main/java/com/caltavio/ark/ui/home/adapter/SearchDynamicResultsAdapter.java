/*
 * Lists post search results. Each row shows the author's avatar, nickname, influence medal name,
 * relative post time, and a content excerpt with every occurrence of the search keyword styled
 * orange. Clicks do not navigate here: the author's user id and the post id are kept as view tags
 * and passed to the OnClickSearchDynamicResultsListener, which must be set before any row is
 * tapped.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.ui.home.SearchInformationActivity;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchDynamicResultsAdapter extends BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder> {

    String keyword;
    SearchInformationActivity activity;
    Context context;
    OnClickSearchDynamicResultsListener onClickSearchDynamicResultsListener;

    public SearchDynamicResultsAdapter(Context context, int layoutResId, List<WeiBoBean.DataBean.ListsBean> data, String keyword) {
        super(layoutResId, data);
        this.context = context;
        this.keyword = keyword;
    }

    public void setOnClickSearchDynamicResultsListener(OnClickSearchDynamicResultsListener onClickSearchDynamicResultsListener) {
        this.onClickSearchDynamicResultsListener = onClickSearchDynamicResultsListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, WeiBoBean.DataBean.ListsBean item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvRankLevel = helper.getView(R.id.tv_rank_level);
        TextView mTvTime = helper.getView(R.id.tv_time);
        ImageView mIvIdentification = helper.getView(R.id.iv_identification);
        TextView mTvMainMsgText = helper.getView(R.id.tv_main_msg_text);
        LinearLayout mLlParentControl = helper.getView(R.id.ll_parent_control);
        RelativeLayout mRlUserDetail = helper.getView(R.id.rl_user_detail);
        mTvNickname.setText(StringUtil.isEmptyValue(item.getUser().getUserProfile().getNickname()));
        mTvRankLevel.setText(StringUtil.isEmptyValue(item.getUser().getNickMedalInfluence().getName()));
        String itme_string = DataTimeUtil.getInstance().timeDifference(item.getCreateTime());
        mTvTime.setText(StringUtil.isEmptyValue(itme_string));
        mTvMainMsgText.setText( getString(item.getContent()));
        // Tags are read back as Integer in the click handlers, so both ids must box to Integer.
        mRlUserDetail.setTag(item.getUserId());
        mLlParentControl.setTag(item.getId());
        mRlUserDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchDynamicResultsListener.userDetailClick((Integer) v.getTag());
            }
        });
        mLlParentControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchDynamicResultsListener.itemOnClick((Integer) v.getTag());
            }
        });
        // The text view carries the post id too, so a tap on the text reports the same itemOnClick
        // as a tap on the row.
        mTvMainMsgText.setTag(item.getId());
        mTvMainMsgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchDynamicResultsListener.itemOnClick((Integer) v.getTag());
            }
        });

        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getUser().getAvatar(), new GlideCircleTransform());
    }

    private SpannableString getString(String content) {
        String keyword_string = keyword;
        // index_key is -1 when the keyword is absent, and the whole content is then kept.
        int index_key = content.indexOf(keyword_string);
        String content_string = content;
        // Long content that contains the keyword is cut to its first 10 characters, then a piece
        // from the keyword's first occurrence to 10 characters past the start of its last
        // occurrence, each followed by "....". With 60 characters and keyword "cat" first at 20
        // and last at 40, the piece runs from 20 to 50. If the last occurrence were at 55, 65
        // would pass the end, so the piece stops at 55 instead.
        if (index_key >= 0 && content.length() > keyword_string.length() + 30) {//30个字数
            content_string = String.format("%s....%s....", content.substring(0, 10), content.lastIndexOf(keyword_string) + 10 > content.length() ? content.substring(index_key, content.lastIndexOf(keyword_string)) : content.substring(index_key, content.lastIndexOf(keyword_string) + 10));
        }else if (content.length() > 10) {
            content_string = content;
        }
        return matcherSearchText(content_string);
    }


    public SpannableString matcherSearchText(String text) {
        SpannableString ss = new SpannableString(text);
        // Quoting makes the keyword match literally, so "a.b" matches only that text and not
        // "axb".
        Pattern pattern = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = pattern.matcher(ss);
        // Matches do not overlap; each gets its own span from the orange style.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new TextAppearanceSpan(context, R.style.style_color_orange), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * userDetailClick gets the author's user id; itemOnClick gets the post id from either the row
     * container or the text.
     */
    public interface OnClickSearchDynamicResultsListener {
        void userDetailClick(int id);

        void itemOnClick(int id);
    }
}
