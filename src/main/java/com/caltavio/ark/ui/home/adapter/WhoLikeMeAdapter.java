/*
 * Binds each praise record (TbWeiBoPraise) to one row of a list. Each row shows the liker's name,
 * avatar, rank text, time and content beside the current user's own nickname and avatar.
 * BaseQuickAdapter inflates item_who_like_me for each row and passes the row's record to convert.
 * convert fills the views and wires two click targets: the content block opens
 * TweetingDetailActivity and the liker's avatar opens UserDetailActivity. The Context given to the
 * constructor serves both image loading and navigation.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbWeiBoPraise;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.List;

/**
 * 谁喜欢我 适配器
 */

public class WhoLikeMeAdapter extends BaseQuickAdapter<TbWeiBoPraise, BaseViewHolder> {

    private List<TbWeiBoPraise> data;

    private OnDetailsListener listener;

    public void setListener(OnDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Used as the Glide request scope and as the Intent source in the click handlers of every row.
     */
    private Context context;

    /**
     * The layout id tells BaseQuickAdapter which row layout to inflate, and the list becomes its
     * item source, one row per element.
     */
    public WhoLikeMeAdapter(Context context, List<TbWeiBoPraise> data) {
        super(R.layout.item_who_like_me, data);
        this.data = data;
        this.context = context;
    }

    /**
     * Runs on every bind, including when a recycled row is rebound, so every view here is set on
     * each call.
     */
    @Override
    protected void convert(BaseViewHolder helper, final TbWeiBoPraise item) {
        TextView nickName = helper.getView(R.id.tv_name);
        ImageView mIvHead = helper.getView(R.id.iv_head);
        ImageView mIvVerifyed = helper.getView(R.id.iv_verifyed);
        ImageView MivMyHead = helper.getView(R.id.iv_my_head);
        TextView mTvRankLevel = helper.getView(R.id.tv_rank_level);
        TextView mTvDateTime = helper.getView(R.id.tv_date_time);
        TextView mTvMyNick = helper.getView(R.id.tv_my_nick);
        TextView mTvContent = helper.getView(R.id.tv_content);
        LinearLayout mLlContent = helper.getView(R.id.ll_content);

        nickName.setText(StringUtil.isEmptyValue(item.getNickname()));
        // The nickname comes from TokenUtil under the key "nickname", not from item, so it is the
        // same on every row; "0" is the default argument passed to the lookup.
        mTvMyNick.setText("@" + TokenUtil.getInstance().getString("nickname", "0"));
        mTvContent.setText(StringUtil.isEmptyValue(item.getContent()));
        mTvDateTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreateTime()));
        mTvRankLevel.setText(StringUtil.isEmptyValue(item.getInfluence_name()));
        // Both branches are needed because a recycled row keeps the visibility it had for its
        // previous item. Only authStatus 2 shows the badge; any other value, e.g. 0 or 1, hides
        // it.
        if (item.getAuthStatus() == 2) {
            mIvVerifyed.setVisibility(View.VISIBLE);
        } else {
            mIvVerifyed.setVisibility(View.GONE);
        }
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHead, item.getAvatar(), new GlideCircleTransform());
        // The user's own avatar URL is read from TokenUtil under "avatar", so every row loads the
        // same image into iv_my_head.
        String headUrl = TokenUtil.getInstance().getString("avatar", "0");
        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), MivMyHead, headUrl, new GlideCircleTransform());
        // The ids are stored as view tags and read back on click. Each bind resets both the tag
        // and the listener, so a recycled row opens the item it currently shows.
        mLlContent.setTag(item.getWid());
        mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast unboxes the tag set above, so the tag must stay an Integer; any other
                // boxed type throws ClassCastException on click.
                int weiboId = (int) v.getTag();
                Intent intent = new Intent(context, TweetingDetailActivity.class);
                intent.putExtra("id", weiboId);
                context.startActivity(intent);
            }
        });
        mIvHead.setTag(item.getUserId());
        mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the userId tag set on iv_head above, with the same Integer
                // requirement as the content click.
                int userId = (int) v.getTag();
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", userId);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Stored through setListener; onDetails carries a row position, while onDelete and onAdd carry
     * no data.
     */
    public interface OnDetailsListener {
        void onDetails(int position);

        void onDelete();

        void onAdd();
    }

}
