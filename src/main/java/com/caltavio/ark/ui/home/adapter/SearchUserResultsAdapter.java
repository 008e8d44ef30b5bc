/*
 * Binds user search results into list rows, each showing the nickname with the search keyword
 * highlighted, the medal name, the fan count and a circular avatar. The context passed in must be
 * a SearchInformationActivity, because the keyword is read from that activity each time a nickname
 * is highlighted. Taps on the follow button or on the whole row report the user's id to the
 * listener set through setOnClickSearchUserResultsListener.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.SearchUser;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.ui.home.SearchInformationActivity;
import com.caltavio.ark.util.GlideImageLoadUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchUserResultsAdapter extends BaseQuickAdapter<SearchUser.DataBean.ListsBean, BaseViewHolder> {
    Context context;
    OnClickSearchUserResultsListener onClickSearchUserResultsListener;
    SearchInformationActivity activity;

    public SearchUserResultsAdapter(Context context, int layoutResId, List<SearchUser.DataBean.ListsBean> data) {
        super(layoutResId, data);
        this.context = context;
        // This cast throws ClassCastException for any other context type; matcherSearchText
        // depends on this activity for the current keyword.
        activity = (SearchInformationActivity) context;
    }

    public void setOnClickSearchUserResultsListener(OnClickSearchUserResultsListener onClickSearchUserResultsListener) {
        this.onClickSearchUserResultsListener = onClickSearchUserResultsListener;
    }

    /**
     * Called once per visible row as it is bound, so the highlighting and the click listeners are
     * reapplied whenever a recycled row shows a new item.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchUser.DataBean.ListsBean item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvRankLevel = helper.getView(R.id.tv_rank_level);
        TextView mTvFollow = helper.getView(R.id.tv_follow);
        TextView mTvFansNum = helper.getView(R.id.tv_fans_num);
        FrameLayout mFlSearchUserResult = helper.getView(R.id.fl_search_user_result);

        mTvNickname.setText(matcherSearchText(item.getNickname()));
        mTvRankLevel.setText(item.getNickMedalInfluence().getName());
        mTvFansNum.setText(String.format("粉丝：%s", item.getFansCount()));
        //图片加载
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getAvatar(), new GlideCircleTransform());

        // The user id is kept in the view's tag, and the click handler casts it back to int, so
        // the handler never needs the row position.
        mTvFollow.setTag(item.getId());
        mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is not checked for null, so it must be set before a row can be
                // tapped.
                onClickSearchUserResultsListener.followOnClick((int) v.getTag());
            }
        });

        mFlSearchUserResult.setTag(item.getId());
        mFlSearchUserResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchUserResultsListener.itemOnClick((int) v.getTag());
            }
        });
    }

    public interface OnClickSearchUserResultsListener {
        void followOnClick(int id);

        void itemOnClick(int id);
    }

    /**
     * The keyword is quoted so characters such as '.' or '*' match literally, and every
     * non-overlapping occurrence gets an orange text appearance span. Matching is case-sensitive:
     * with keyword "an" and nickname "Annan", only characters 3 to 5 are coloured.
     */
    public SpannableString matcherSearchText(String text) {
        String srarch = activity.getKeyword_String();
        SpannableString ss = new SpannableString(text);

        Pattern pattern = Pattern.compile(Pattern.quote(srarch));
        Matcher matcher = pattern.matcher(ss);

        while (matcher.find()) {
            // 获取关键字索引位置
            int start = matcher.start();
            int end = matcher.end();
            // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a match is not added to
            // the span.
            ss.setSpan(new TextAppearanceSpan(context, R.style.style_color_orange), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
