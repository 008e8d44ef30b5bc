/*
 * Binds one feed post (a `WeiBoBean` `ListsBean`) into a list row held by a `BaseViewHolder`. The
 * constructor and `setData` each look up the row's child views by id, then fill three areas in
 * order: user info, message text with counters and the like button, and avatar, badges, medals and
 * pictures. A tap on the like button sends a request through `WeiBoModel` and, on success, posts
 * the request map on `EventBus`. Like changes made from the multi-picture list or the
 * single-picture dialog are forwarded to the `OnLikeStatusChange` listener. `setOnMatching`
 * separately drives a matching banner, and its re-match link calls `OnSingleMatchListener`.
 */
package com.caltavio.ark.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.adapter.PagerPicAdapter;
import com.caltavio.ark.ui.location.LocationMap;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * description:Weibo父容器子项控制类
 * 可动态调整布局类
 */

public class PagerItemVIew {
    /**
     * These view references are looked up from the current holder in `bindView`, and the lookup
     * runs again on every `setData`, so a reused instance points at the views of the row it was
     * last bound to.
     */
    private HeadPortraitView ivMainUserIcon;

    private TextView tvMainUsername;
    private ImageView ivMainMedal1;
    private ImageView ivMainMedal2;
    private TextView tvMainTag1;
    private TextView tvMainTag2;

    private TextView tvMainMsgText;
    private TextView tvMainMsgMore;
    private TextView tvMainMsgTime;
    private RecyclerView rvMainMsgPic;
    private ImageView ivSinglePic;
    private LinearLayout llMainMsgAddress;
    private TextView tvMainMsgAddress;

    private TextView tvMainViewsNum;
    private TextView tvMainCommentNum;
    private TextView tvMainLikeNum;
    private ImageView ivMainLikeNum;
    private LinearLayout llComment;
    private LinearLayout llItemPager;
    private ImageView ivMainVerifyed;
    private TextView ivMainMsgStatus;

    /**
     * Click handlers read `helper`, `item` and `activity` from these fields when they run, not
     * when they were created, so after `setData` they act on the most recently bound post.
     */
    private BaseViewHolder helper;
    private WeiBoBean.DataBean.ListsBean item;
    private Activity activity;
    private LinearLayout llLikeGood;
    private RelativeLayout rlPagerItemBar;
    /**
     * Called from the multi-picture adapter and the single-picture dialog callbacks; it must be
     * set through `setOnLikeChangeListener` before a user can trigger those callbacks.
     */
    private OnLikeStatusChange listener;
    /**
     * Called with the post id when the re-match link shown by status 0 in `setOnMatching` is
     * clicked; it must be set before that click.
     */
    private OnSingleMatchListener onSingleMatchListener;
    public LinearLayout mLlIsMatching;
    private TextView mTvMatchingAgain;
    private TextView mTvMatching;
    public LinearLayout mLlMatching;

    /**
     * Stores the holder, activity and post, then resolves views before filling them, because every
     * `init` method writes into the fields that `bindView` sets.
     */
    public PagerItemVIew(BaseViewHolder helper, final Activity activity, 
                         final WeiBoBean.DataBean.ListsBean item) {
        this.helper = helper;
        this.item = item;
        this.activity = activity;

        bindView();

        initViewData();
    }

    /**
     * Rebinds this instance to another holder and post with the same steps as the constructor,
     * replacing all click listeners and view content for the new post.
     */
    public void setData(BaseViewHolder helper, final Activity activity, 
                        final WeiBoBean.DataBean.ListsBean item) {
        this.helper = helper;
        this.item = item;
        this.activity = activity;

        bindView();

        initViewData();
    }

    /**
     * Status 1 shows the banner with the in-progress text, an empty link and a red background;
     * status 2 hides the banner; status 0 shows the expired text plus the re-match link on a grey
     * background. Any other status leaves the banner as it was.
     */
    public void setOnMatching(int status,final Context context){
        switch (status){
            case 1:
                mLlIsMatching.setVisibility(View.VISIBLE);
                mTvMatchingAgain.setText("");
                mTvMatching.setText("一键融资匹配中...");
                mTvMatchingAgain.setTextColor(context.getResources().getColor(R.color.white));
                mLlMatching.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_ff0000_corners_50dp));
                break;
            case 2:
                mLlIsMatching.setVisibility(View.GONE);
                break;
            case 0:
                mLlIsMatching.setVisibility(View.VISIBLE);
                mTvMatching.setText("一键融资已过期，请");
                mTvMatchingAgain.setText("重新匹配");
                // The post id is boxed into the tag here, and the click below reads the tag rather
                // than `item`, so the link sends the id from the latest status-0 call.
                mTvMatchingAgain.setTag(item.getId());
                mTvMatchingAgain.setTextColor(context.getResources().getColor(R.color.orange));
                mLlMatching.setBackground(context.getResources().getDrawable(R.drawable.shape_background_colour_585858_corners_50dp));
                mTvMatchingAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unboxes the stored `Integer`; for example, a tag of 42 reaches the
                        // listener as the string "42".
                        int id = (int) view.getTag();
                        onSingleMatchListener.singleMatch(String.valueOf(id));
                    }
                });
                break;
        }
    }

    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }
    public void setOnSingleMatchListener(OnSingleMatchListener onSingleMatchListener) {
        this.onSingleMatchListener = onSingleMatchListener;
    }

    /**
     * Every lookup is by id within the holder's item layout, and `initViewData` dereferences all
     * of these fields, so each id must exist in that layout.
     */
    private void bindView(){
        ivMainUserIcon = helper.getView(R.id.iv_main_user_icon);
        tvMainUsername = helper.getView(R.id.tv_main_user_name);
        ivMainMedal1 = helper.getView(R.id.iv_main_medal1);
        ivMainMedal2 = helper.getView(R.id.iv_main_medal2);
        tvMainTag1 = helper.getView(R.id.tv_main_tag1);
        tvMainTag2 = helper.getView(R.id.tv_main_tag2);

        tvMainMsgText = helper.getView(R.id.tv_main_msg_text);
        tvMainMsgMore = helper.getView(R.id.tv_main_msg_more);
        tvMainMsgTime = helper.getView(R.id.tv_main_msg_time);
        rvMainMsgPic = helper.getView(R.id.rv_main_msg_pic);
        ivSinglePic = helper.getView(R.id.iv_single_pic);
        llMainMsgAddress = helper.getView(R.id.ll_main_msg_address);
        tvMainMsgAddress = helper.getView(R.id.tv_main_msg_address);

        tvMainViewsNum = helper.getView(R.id.tv_main_views_num);
        tvMainCommentNum = helper.getView(R.id.tv_main_comment_num);
        tvMainLikeNum = helper.getView(R.id.tv_main_like_num);
        ivMainLikeNum = helper.getView(R.id.iv_main_like_num);
        llLikeGood = helper.getView(R.id.ll_like_good);
        llComment = helper.getView(R.id.ll_go_chat);

        llItemPager = helper.getView(R.id.ll_item_pager);
        rlPagerItemBar = helper.getView(R.id.rl_pager_item_bar);

        ivMainVerifyed = helper.getView(R.id.iv_main_verifyed);
        ivMainMsgStatus = helper.getView(R.id.iv_main_msg_status);
        mLlIsMatching = helper.getView(R.id.ll_is_matching);
        mTvMatchingAgain = helper.getView(R.id.tv_matching_again);
        mTvMatching = helper.getView(R.id.tv_matching);
        mLlMatching = helper.getView(R.id.ll_matching);
    }

    /**
     * Fills user info, then message info, then images and badges; each step only reads `item` and
     * writes views, so the order matters only for `item` fields that a later step changes.
     */
    private void initViewData(){
        initUserInfo();
        initMsgInfo();
        initResource();
    }

    /**
     * Shows the display name built by `RemarksUtil`, the address row and the influence number; a
     * post without a user profile stops after clearing the tag text.
     */
    private void initUserInfo(){
        final WeiBoBean.DataBean.ListsBean.UserBean user = item.getUser();
        tvMainUsername.setText(RemarksUtil.getUsernameText(user));

        // The address row appears only for a non-null, non-empty address name; tapping it opens
        // `LocationMap` with the post's coordinates in the "Longitude" and "Latitude" extras.
        if(item.getAddrName() != null && !item.getAddrName().isEmpty()){
            llMainMsgAddress.setVisibility(View.VISIBLE);
            tvMainMsgAddress.setText(item.getAddrName());
            llMainMsgAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.showDLog("location-s", item.getLongitude()+" , "+item.getLatitude());
                    Intent intent  = new Intent(activity, LocationMap.class);
                    intent.putExtra("Longitude", item.getLongitude());
                    intent.putExtra("Latitude", item.getLatitude());
                    activity.startActivity(intent);
                }
            });
        }else{
            llMainMsgAddress.setVisibility(View.GONE);
        }

        // Without a profile, tvMainTag1 is cleared and the method returns early.
        if(user.getUserProfile() == null){
            tvMainTag1.setText("");
            return ;
        }

        // Both branches give the number as text; for example, an influence of 35 shows "35" and an
        // influence of 0 shows "0".
        if (user.getUserProfile().getInfluenceNum() != 0) {
            tvMainTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
        } else {
            tvMainTag1.setText(String.valueOf(0));
        }
    }

    private void initMsgInfo(){
        // A recommended post (`recommend` == 1) shows the status label in place of the time; any
        // other value shows the time.
        if (item.getRecommend() == 1) {
            ivMainMsgStatus.setVisibility(View.VISIBLE);
            tvMainMsgTime.setVisibility(View.GONE);
        } else {
            ivMainMsgStatus.setVisibility(View.GONE);
            tvMainMsgTime.setVisibility(View.VISIBLE);

        }

        // Text longer than 120 characters is cut: a 150-character post shows its first 120
        // characters plus "...." and the "more" label. A post of exactly 120 characters is shown
        // in full with the label hidden.
        if(item.getContent().length() > 120){
            tvMainMsgMore.setVisibility(View.VISIBLE);
            initContent();
        }else{
            tvMainMsgText.setText(item.getContent());
            tvMainMsgMore.setVisibility(View.GONE);
        }

        tvMainViewsNum.setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
        tvMainCommentNum.setText(StringUtil.formatViewLikeCommentCount(item.getCommentCount()));
        tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
        // The like icon and the like container both carry the post id as a tag, and the success
        // callback compares the two before playing the animation.
        ivMainLikeNum.setTag(item.getId());

        // The creation time goes to `DataTimeUtil` to produce relative time text for this row.
        long ct = item.getCreateTime();
        tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(ct));

        // `hasLike` 1 shows the filled icon and 0 the outline icon; any other value leaves
        // whatever icon an earlier binding set.
        if(item.getHasLike() == 1){
            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        }else if(item.getHasLike() == 0){
            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
        }
        llLikeGood.setTag(item.getId());
        // Sends a like or unlike request for this post and updates the icon and count when the
        // server answers.
        llLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The container stays disabled until `success` or `fail` re-enables it, so
                // repeated taps cannot send overlapping requests for one row.
                llLikeGood.setEnabled(false);
                // The map carries `id`, `type` 0 and `same` 0. It adds `from` as 1 from
                // `GoodChoiceActivity` and 0 from `UserDetailActivity` (omitted elsewhere), and
                // `action` as 0 to unlike a liked post or 1 to like an unliked one.
                final Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getId());
                map.put("type", 0);
                map.put("same", 0);
                if(activity instanceof GoodChoiceActivity){
                    map.put("from", 1);
                }else if(activity instanceof UserDetailActivity){
                    map.put("from", 0);
                }
                Log.e("id_id",item.getId()+"");
                if(item.getHasLike() == 1){
                    map.put("action", 0);
                }else if(item.getHasLike() == 0){
                    map.put("action", 1);
                }
                WeiBoModel model = new WeiBoModel();
                // The icon switch in this callback is decided by `item`'s `hasLike` as it stood
                // when the request was made, since this callback does not change `item`. The count
                // text is read from `item`'s current like count.
                model.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        if(item.getHasLike() == 1){
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        }else if(item.getHasLike() == 0){
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                            GoodView goodView = new GoodView(activity);
                            goodView.setImage(R.mipmap.icon_like_clicked);
                            // The floating animation plays only when both tags hold the same post
                            // id, so it is tied to the row that sent the request.
                            if(ivMainLikeNum.getTag().toString().equals(llLikeGood.getTag().toString())){
                                goodView.show(ivMainLikeNum);
                            }
                        }
                        llLikeGood.setEnabled(true);
                        // The request map is posted on `EventBus` so subscribers receive the post
                        // id and the action that succeeded.
                        EventBus.getDefault().post(map);
                    }

                    @Override
                    public void fail(String meg) {
                        if(item.getHasLike() == 1){
                            Toast.makeText(activity, "取消点赞失败", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(activity, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                        llLikeGood.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Called only when the content is longer than 120 characters, so `substring(0, 120)` always
     * has enough characters.
     */
    private void initContent(){
        tvMainMsgText.setText(String.format("%s....", item.getContent().substring(0, 120)));
        tvMainMsgMore.setText("查看更多");
    }

    /**
     * Loads the avatar, sets the verified badge and the medals, and picks the picture layout by
     * resource count.
     */
    private void initResource(){
        //用户头像
        String icon_tag = (String) ivMainUserIcon.getTag();
        final String icon_url = StringUtil.getSmallAvatar(item.getUser().getAvatar());
        if (icon_tag != null && icon_tag.equals(icon_url)) {

        } else {
            // The tag is set at once, before the Glide callback runs, so a quick rebind with the
            // same URL does not start a second load, and a late result is shown only while the
            // view still carries this URL.
            ivMainUserIcon.setTag(icon_url);
            // `BitmapUtil` is checked first by URL and user id; only when it returns null does
            // Glide load the image, and the result is stored back in `BitmapUtil` under the raw
            // avatar value and user id.
            Bitmap bitmap = BitmapUtil.getIconBitmap(icon_url,item.getUserId());
            if(bitmap!=null){
                ivMainUserIcon.setBitmap(bitmap);
            }else{
                Glide.with(activity)
                        .asBitmap()
                        .load(icon_url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapUtil.saveIconBitmap(resource,item.getUser()
                                        .getAvatar(),item.getUserId());
                                if (icon_url.equals(ivMainUserIcon.getTag())) {
                                    ivMainUserIcon.setBitmap(resource);
                                }
                            }
                        });
            }
        }

        // The verified badge shows only when the user has a profile whose `authStatus` is 2; in
        // every other case it is hidden.
        if(item.getUser().getUserProfile() != null){
            if(item.getUser().getUserProfile().getAuthStatus() ==2){
                ivMainVerifyed.setVisibility(View.VISIBLE);
            }else{
                ivMainVerifyed.setVisibility(View.GONE);
            }
        }else{
            ivMainVerifyed.setVisibility(View.GONE);
        }

        /***************************勋章****************************************/
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUser().getUserProfile() == null) {
                    return;
                }
                Intent intent = new Intent(activity, AgreementActivity.class);
                // The influence number is read when the click happens, for a user with a profile.
                intent.putExtra("url","http://pub.portal.example/#/pages/integral?Influence=" + item.getUser().getUserProfile().getInfluenceNum());
                activity.startActivity(intent);
            }
        });

        // The second medal has a click handler with an empty body, so tapping it has no effect.
        ivMainMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // When an influence medal exists, `tvMainTag2` shows its name and its image is loaded into
        // `ivMainMedal1`. `ivMainMedal1` is set to `GONE` in both branches.
        if (item.getUser().getNickMedalInfluence() != null) {
            ivMainMedal1.setVisibility(View.GONE);
            tvMainTag2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getUser().getNickMedalInfluence().getUrl()).into(ivMainMedal1);
            tvMainTag2.setText(item.getUser().getNickMedalInfluence().getName());
        } else {
            ivMainMedal1.setVisibility(View.GONE);
            tvMainTag2.setVisibility(View.GONE);
        }

        // The special medal image shows only when that medal exists.
        if (item.getUser().getNickMedalSpecial() != null) {
            ivMainMedal2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getUser().getNickMedalSpecial().getUrl()).into(ivMainMedal2);
        } else {
            ivMainMedal2.setVisibility(View.GONE);
        }
        /***************************勋章****************************************/

        //多张图片
        if(item.getWeiboResources().size()>1){
            rvMainMsgPic.setVisibility(View.VISIBLE);
            ((DefaultItemAnimator) rvMainMsgPic.getItemAnimator()).setSupportsChangeAnimations(false);
            rvMainMsgPic.setHasFixedSize(true);
            rvMainMsgPic.setItemViewCacheSize(20);
            rvMainMsgPic.setDrawingCacheEnabled(true);
            rvMainMsgPic.setNestedScrollingEnabled(false);//禁止嵌套滑动
            rvMainMsgPic.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

            ivSinglePic.setVisibility(View.GONE);

            // A new adapter is built on each bind. Its like callback updates `item` and the icon
            // before forwarding to `listener`; for example, a count of 10 becomes 11 on mode 1,
            // and any other mode gives 9.
            PagerPicAdapter adapter = new PagerPicAdapter();
            adapter.setOnLikeStatusChange(new OnLikeStatusChange() {
                @Override
                public void likeStatusChange(boolean isSame, int view_id, int mode) {
                    if(mode == 1){
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                        item.setHasLike(1);
                        item.setLikeCount(item.getLikeCount()+1);
                        Log.e("123","123");
                    }else{
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        item.setHasLike(0);
                        item.setLikeCount(item.getLikeCount()-1);
                    }
                    listener.likeStatusChange(isSame, view_id, mode);
                }
            });
            adapter.setImageData(StringUtil.getPicUrl(item), item);
            // The picture list lays out vertically and asks for up to 10 items to be prefetched.
            LinearLayoutManager lm =new LinearLayoutManager(activity);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            lm.setInitialPrefetchItemCount(10);
            rvMainMsgPic.setLayoutManager(lm);
            rvMainMsgPic.setAdapter(adapter);
        }else if(item.getWeiboResources().size() == 1){
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivSinglePic.setVisibility(View.VISIBLE);
            // The tag stores the bare URL while the load requests the URL with a resize query
            // bounding the image to 500 by 500, so a rebind with the same post skips the reload.
            String tag = (String) ivSinglePic.getTag();
            final String url = item.getWeiboResources().get(0).getUrl();
            if (tag != null && tag.equals(url)) {

            } else {
                Glide.with(activity)
                        .load(url + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0")
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .into(ivSinglePic);
                ivSinglePic.setTag(url);
            }

            // The dialog gets a one-element list and index 0, so it opens on this single picture.
            final List<String> list = new ArrayList<>();
            list.add(url);

            ivSinglePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog callback sets the icon from `mode` and shows `item`'s like count
                    // as plain text, not through `formatViewLikeCommentCount`, then forwards the
                    // change to `listener`.
                    DialogTweetingPicView dialog = new DialogTweetingPicView(activity, item, list, 0);
                    dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                        @Override
                        public void likeStatusChange(boolean isSame, int view_id, int mode) {
                            if(mode == 1){
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            }else{
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                            }
                            tvMainLikeNum.setText(String.valueOf(item.getLikeCount()));
                            listener.likeStatusChange(isSame, view_id, mode);
                        }
                    });
                    dialog.show();
                }
            });
        }else{
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the owner of this row to start a new match for the post id passed as text.
     */
    public interface OnSingleMatchListener{
        void singleMatch(String id);
    }


}
