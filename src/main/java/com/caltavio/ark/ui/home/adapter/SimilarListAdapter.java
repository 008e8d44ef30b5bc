/*
 * Binds each matched post into a feed row showing the author, medal name, relative time, text,
 * counts, like icon, optional address and its images. Three taps are wired per row. The chat tap
 * sends an operate request, registers the author as a contact, posts an event on the default
 * EventBus and opens a chat. The like tap hands the post id and its bind-time like state to the
 * OnClick listener. The row tap raises the local read count, sends a request, opens the detail
 * screen and stores a TbWeiBoContent record of the post under the current user's id.
 */
package com.caltavio.ark.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.MatchingResultsBean;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SimilarListAdapter extends BaseQuickAdapter<MatchingResultsBean.Lists, BaseViewHolder> {

    Context context;
    OnClick onClick;
    /**
     * Overwritten on every convert call, so these two fields point at the views of whichever row
     * was bound last, not at a particular row.
     */
    TextView LikeNum;
    ImageView mIvMainLikeNum;

    public SimilarListAdapter(Context context, int layoutResId, List<MatchingResultsBean.Lists> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setOnClickSimilarListener(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchingResultsBean.Lists item) {
        ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
        ImageView ivSinglePic = helper.getView(R.id.iv_single_pic);
        FrameLayout mFlAddress = helper.getView(R.id.fl_address);
        LinearLayout mLlItemPager = helper.getView(R.id.ll_item_pager);
        TextView mTvNickname = helper.getView(R.id.tv_nickname);
        TextView mTvSegmentName = helper.getView(R.id.tv_segment_name);
        TextView mTvReleaseTime = helper.getView(R.id.tv_release_time);
        TextView mTvContent = helper.getView(R.id.tv_content);
        RecyclerView recyclerview = helper.getView(R.id.recyclerview);
        TextView mTvAddress = helper.getView(R.id.tv_address);
        TextView ViewsNum = helper.getView(R.id.tv_main_views_num);
        TextView CommentNum = helper.getView(R.id.tv_main_comment_num);
        LinearLayout mLlGoChat = helper.getView(R.id.ll_go_chat);
        LinearLayout mLlLikeGood = helper.getView(R.id.ll_like_good);
        LikeNum = helper.getView(R.id.tv_main_like_num);
        mIvMainLikeNum = helper.getView(R.id.iv_main_like_num);
        // The like state is kept as the view's tag so the click listener at the like layout reads
        // the value from this bind; it is boxed as an Integer, which the cast in that listener
        // relies on.
        mLlLikeGood.setTag(item.getHasLike());

        // getUser() is dereferenced without a null check, so every item needs a user; only a
        // missing profile or medal falls back to empty text.
        mTvNickname.setText(item.getUser().getUserProfile() != null ? StringUtil.isEmptyValue(item.getUser().getUserProfile().getNickname()) : "");
        mTvSegmentName.setText(item.getUser().getNickMedalInfluence() != null ? StringUtil.isEmptyValue(item.getUser().getNickMedalInfluence().getName()) : "");
        //封装时间差
        String releaseTime = DataTimeUtil.getInstance().timeDifferenceDetail2(item.getCreatedTime());
        mTvReleaseTime.setText(StringUtil.isEmptyValue(releaseTime));
        mTvContent.setText(StringUtil.isEmptyValue(item.getContent()));
        // Any positive hasLike shows the filled icon; zero or a negative value shows the plain
        // one.
        if (item.getHasLike() > 0) {
            mIvMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        } else {
            mIvMainLikeNum.setImageResource(R.mipmap.icon_like);
        }
        // The address frame is shown only for a non-empty address and hidden otherwise, so a
        // recycled row never keeps an old address visible.
        if (!StringUtil.isEmpty(item.getAddrName())) {
            mFlAddress.setVisibility(View.VISIBLE);
            mTvAddress.setText(StringUtil.isEmptyValue(item.getAddrName()));
        } else {
            mFlAddress.setVisibility(View.GONE);
        }
        // Counts are shown raw here, while the row tap below redraws the view count through
        // formatViewLikeCommentCount, so the two paths can format the same number differently.
        ViewsNum.setText(String.format("%s", item.getReadCount()));
        CommentNum.setText(String.format("%s", item.getCommentCount()));
        LikeNum.setText(String.format("%s", item.getLikeCount()));

        GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait, item.getUser().getAvatar(), new GlideCircleTransform());

        mLlGoChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //聊天
                if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                    Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("type", 2);
                map.put("action", 1);
                WeiBoModel model = new WeiBoModel();
                // Both callbacks are empty, so the outcome of this request is ignored and the chat
                // opens whether it succeeds or fails.
                model.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {

                    @Override
                    public void success(BaseBean response) {

                    }

                    @Override
                    public void fail(String meg) {

                    }
                });
                IMHelper instance = IMHelper.getIMHelper();
                // The author's id goes in as a string together with "add" before the chat screen
                // is started.
                instance.addConract(item.getUser().getId() + "", "add");
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("toUserId", item.getUser().getId() + "");
                intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
                // "avatar" carries the current user's stored avatar (default "0"), while
                // "avatarFrom" carries the post author's avatar.
                intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
                intent.putExtra("avatarFrom", item.getUser().getAvatar());
                intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
                intent.putExtra("chatType", 1);
                intent.putExtra("uid", item.getUser().getId());
                Map<String, Integer> postMap = new HashMap<>();
                postMap.put("id", item.getId());
                postMap.put("type", 2);
                postMap.put("action", 1);
                // Posts a map with the same three entries as the request above to the default
                // EventBus, so any subscriber taking a Map receives it.
                EventBus.getDefault().post(postMap);
                context.startActivity(intent);//聊天
            }
        });
        //点赞
        mLlLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state stored at bind time; onClick must have been set through
                // setOnClickSimilarListener before a tap, since it is called without a null check.
                int hasLick = (int) v.getTag();
                onClick.likenum(item.getId(), hasLick);
            }
        });

        // With more than one resource the nested list shows the pictures, grouped by
        // StringUtil.getPicUrl into a list of lists for PagerPicAdapter, and the single image is
        // hidden.
        if (item.getWeiboResources() != null && item.getWeiboResources().size() > 1) {
            recyclerview.setVisibility(View.VISIBLE);
            ((DefaultItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
            recyclerview.setHasFixedSize(true);
            recyclerview.setItemViewCacheSize(20);
            recyclerview.setDrawingCacheEnabled(true);
            recyclerview.setNestedScrollingEnabled(false);
            recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            ivSinglePic.setVisibility(View.GONE);
            // A new adapter and layout manager are created on each bind, so the nested list always
            // reflects this item's resources.
            PagerPicAdapter adapter = new PagerPicAdapter();
            List<List<String>> listsData = StringUtil.getPicUrl(item);
            adapter.setImageData(listsData);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            lm.setInitialPrefetchItemCount(10);
            recyclerview.setLayoutManager(lm);
            recyclerview.setAdapter(adapter);
        } else if (item.getWeiboResources() != null && item.getWeiboResources().size() == 1) {
            recyclerview.setVisibility(View.GONE);
            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivSinglePic.setVisibility(View.VISIBLE);

            // The tag remembers the URL last loaded into this view; for example, rebinding a row
            // whose tag already equals the same URL skips the Glide call entirely.
            String tag = (String) ivSinglePic.getTag();
            String url = item.getWeiboResources().get(0);

            if (tag == null || !tag.equals(url)) {
                // An image-resize query string is appended to the URL before loading, and the tag
                // stores the bare URL so the comparison above matches.
                GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), ivSinglePic, url + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0", new GlideCircleTransform());
                ivSinglePic.setTag(url);
            }
            List<String> list = new ArrayList<>();
            list.add(url);

        } else {
            // A null or empty resource list hides both image views.
            recyclerview.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }

        mLlItemPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised on the item itself, so later rebinds of this row show the
                // new value too.
                item.setReadCount(item.getReadCount() + 1); //浏览量+1
                // The view is fetched at click time from the row's holder, not captured from the
                // bind.
                TextView tv = helper.getView(R.id.tv_main_views_num);
                tv.setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
                Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("type", 1);
                map.put("action", 1);
                WeiBoModel model = new WeiBoModel();
                model.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {

                    @Override
                    public void success(BaseBean response) {
                    }

                    @Override
                    public void fail(String meg) {
                    }
                });
                // Passing the item as an extra requires the bean to be Serializable or Parcelable.
                Intent intent = new Intent(context, TweetingDetailActivity.class);
                intent.putExtra("bean", item);
                intent.putExtra("id", item.getId());
                context.startActivity(intent);
                // 保存浏览过的微博
                TbWeiBoContent tbWeiBoContent = new TbWeiBoContent();
                tbWeiBoContent.setWid(item.getId());
                tbWeiBoContent.setUserId(item.getUserId());
                tbWeiBoContent.setContent(item.getContent());
                tbWeiBoContent.setReadCount(item.getReadCount());
                tbWeiBoContent.setCommentCount(item.getCommentCount());
                tbWeiBoContent.setLikeCount(item.getLikeCount());
                tbWeiBoContent.setAddrName(item.getAddrName());
                tbWeiBoContent.setCreateTime(item.getCreatedTime());
                tbWeiBoContent.setUsername(item.getUser().getUsername());
                tbWeiBoContent.setAvatar(item.getUser().getAvatar());
                // Nickname, influence number and auth status are stored only when a profile
                // exists; the medal fields are likewise set only when their objects are present.
                if (item.getUser().getUserProfile() != null) {
                    tbWeiBoContent.setNickname(RemarksUtil.getUsernameText(item.getUser()));
                    tbWeiBoContent.setInfluenceNum((int) item.getUser().getUserProfile().getInfluenceNum());
                    tbWeiBoContent.setAuthStatus(item.getUser().getUserProfile().getAuthStatus());
                }
                if (item.getUser().getNickMedalInfluence() != null) {
                    tbWeiBoContent.setInfluence_name(item.getUser().getNickMedalInfluence().getName());
                }
                if (item.getUser().getNickMedalInfluence() != null) {
                    tbWeiBoContent.setInfluence_url(item.getUser().getNickMedalInfluence().getUrl());
                }
                if (item.getUser().getNickMedalSpecial() != null) {
                    tbWeiBoContent.setSpecial_url(item.getUser().getNickMedalSpecial());
                }
                // Joins the resource URLs with "、" and drops the trailing separator; for example
                // ["a", "b"] becomes "a、b", and an empty list leaves the URL field unset.
                StringBuffer sb = new StringBuffer();
                if (item.getWeiboResources() != null) {
                    for (int i = 0; i < item.getWeiboResources().size(); i++) {
                        sb.append(item.getWeiboResources().get(i) + "、");
                    }
                    if (sb.length() != 0) {
                        String url = sb.substring(0, sb.length() - 1);
                        tbWeiBoContent.setWeiBoURL(url);
                    }
                }
                // The record is keyed by the current user's id, which the lookup right after uses
                // to find it.
                tbWeiBoContent.setToken(TokenUtil.getInstance().getInt("id", 0));
                tbWeiBoContent.save();
                // Reads back every record stored for this user and logs the first one's username
                // and the total count.
                List<TbWeiBoContent> tbWeiBoContents = TbWeiBoContent.find(TbWeiBoContent.class, "token=?", TokenUtil.getInstance().getInt("id", 0) + "");
                LogUtil.showELog("main-sql", tbWeiBoContents.get(0).getUsername());
                LogUtil.showELog("main-sql", tbWeiBoContents.size() + "-");
            }
        });
    }

    /**
     * likenum receives the post id and the like state read from the row's tag; commentnum is
     * declared but not called by this adapter.
     */
    public interface OnClick {
        void likenum(int id, int hasLike);

        void commentnum();
    }
}
