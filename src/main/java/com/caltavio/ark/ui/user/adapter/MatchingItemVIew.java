/*
 * Binds one feed post into a recycled list row held by a BaseViewHolder: the constructor looks up
 * the row's child views, then fills in the author line, the post text and counters, and finally
 * the avatar, badges and pictures, in that order. The post object, the activity and the looked-up
 * views are shared by every step and by the click handlers, which change the post's like state in
 * place. A like tap sends a request through WeiBoModel and, on success, posts the request map on
 * EventBus. Like changes made from the picture list or picture dialog are passed on to the
 * listener given to setOnLikeChangeListener.
 */
package com.caltavio.ark.ui.user.adapter;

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
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.ui.home.view.HeadPortraitView;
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

public class MatchingItemVIew {
    private BaseViewHolder helper;
    private HeadPortraitView ivMainUserIcon;
    private TextView tvMainUsername;
    private ImageView ivMainMedal1;
    private ImageView ivMainMedal2;
    private TextView tvMainTag1;
    private TextView tvMainTag2;
    private TextView tvMainMsgText;
    private TextView tvMainMsgTime;
    private RecyclerView rvMainMsgPic;
    private ImageView ivSinglePic;
    private LinearLayout llMainMsgAddress;
    private TextView tvMainMsgAddress;
    private TextView tvMainViewsNum;
    private TextView tvMainCommentNum;
    private TextView tvMainLikeNum;
    private ImageView ivMainLikeNum;
    private LinearLayout llLikeGood;
    /**
     * The post being shown; the like handlers write hasLike and likeCount back into it, so later
     * reads in this row see the updated state.
     */
    private WeiBoBean.DataBean.ListsBean item;
    private LinearLayout llItemPager;
    private RelativeLayout rlPagerItemBar;
    private ImageView ivMainVerifyed;
    private TextView ivMainMsgStatus;
    /**
     * Receives like changes coming from the picture views; those callbacks call it without a null
     * check, so it has to be set before any picture can be tapped.
     */
    private OnLikeStatusChange listener;
    private Activity activity;


    /**
     * All binding happens here, before the caller can set the listener; this works because the
     * handlers read the listener field only when they fire.
     */
    public MatchingItemVIew(BaseViewHolder helper,Activity activity,  WeiBoBean.DataBean.ListsBean item) {
        this.helper = helper;
        this.item = item;
        this.activity = activity;
        bindView();
        initViewData();
    }
    public void setOnLikeChangeListener(OnLikeStatusChange listener){
        this.listener = listener;
    }

    /**
     * Takes each child view from the holder by id; it must run before initViewData, because every
     * init method uses these fields.
     */
    private void bindView() {
        ivMainUserIcon = helper.getView(R.id.iv_main_user_icon);
        tvMainUsername = helper.getView(R.id.tv_main_user_name);
        ivMainMedal1 = helper.getView(R.id.iv_main_medal1);
        ivMainMedal2 = helper.getView(R.id.iv_main_medal2);
        tvMainTag1 = helper.getView(R.id.tv_main_tag1);
        tvMainTag2 = helper.getView(R.id.tv_main_tag2);
        tvMainMsgText = helper.getView(R.id.tv_main_msg_text);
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
        llItemPager = helper.getView(R.id.ll_item_pager);
        rlPagerItemBar = helper.getView(R.id.rl_pager_item_bar);
        ivMainVerifyed = helper.getView(R.id.iv_main_verifyed);
        ivMainMsgStatus = helper.getView(R.id.iv_main_msg_status);
    }

    /**
     * Runs in a fixed order; initUserInfo may return early, but that return ends only its own
     * method, so message info and resources are still filled.
     */
    private void initViewData() {
        initUserInfo();
        initMsgInfo();
        initResource();
    }

    private void initUserInfo() {
        // A recommended post (recommend == 1) shows the status label in place of the time; any
        // other value shows the time and hides the label.
        if(item.getRecommend()== 1){
            ivMainMsgStatus.setVisibility(View.VISIBLE);
            tvMainMsgTime.setVisibility(View.GONE);
        }else {
            ivMainMsgStatus.setVisibility(View.GONE);
            tvMainMsgTime.setVisibility(View.VISIBLE);
        }
        WeiBoBean.DataBean.ListsBean.UserBean user =item.getUser();
        tvMainUsername.setText(RemarksUtil.getUsernameText(item.getUser()));
        // The address row is hidden when the address is null or empty and shown with the text
        // otherwise, so a recycled row never keeps a previous post's address.
        if (item.getAddrName() == null||item.getAddrName().isEmpty()  ){
            llMainMsgAddress.setVisibility(View.GONE);
        }else {
            llMainMsgAddress.setVisibility(View.VISIBLE);
            tvMainMsgAddress.setText(item.getAddrName());
        }
        // Without a profile, the influence tag is cleared and the method returns early.
        if (user.getUserProfile() == null){
            tvMainTag1.setText("");
            return;
        }else {
            // Both branches give the number as text; for example, 0 gives "0" and 1520 gives
            // "1520".
            if (user.getUserProfile().getInfluenceNum() != 0 ){
                tvMainTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
            }else {
                tvMainTag1.setText(String.valueOf(0));
            }
        }
    }

    private void initMsgInfo() {
        tvMainMsgText.setText(item.getContent());
        tvMainViewsNum.setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
        tvMainCommentNum.setText(StringUtil.formatViewLikeCommentCount(item.getCommentCount()));
        tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
        // The like icon's tag holds the post id; it is compared with the like button's tag before
        // the like animation is shown.
        ivMainLikeNum.setTag(item.getId());
        if (item.getCreateTime() != null) {
            tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(item.getCreateTime()));
        } else {
            tvMainMsgTime.setText("");
        }
        // A hasLike value other than 0 or 1 leaves the icon as the previous bind of this recycled
        // row left it.
        if (item.getHasLike() == 1) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        } else if (item.getHasLike() == 0) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
        }

        llLikeGood.setTag(item.getId());
        llLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button stays disabled while the request is in flight, so repeated taps
                // cannot send several toggles; both success and fail enable it again.
                llLikeGood.setEnabled(false);

                // The same map is the request body and, on success, the EventBus payload; "type"
                // and "same" are always 0.
                final Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getId());
                Integer type = Integer.valueOf(0);
                map.put("type", Integer.valueOf(type));
                map.put("same", Integer.valueOf(type));
                // "from" is 1 inside GoodChoiceActivity, 0 inside UserDetailActivity, and left out
                // in any other activity.
                if (activity instanceof GoodChoiceActivity){
                    Log.e("hasLike_re", "1!!!!!!!!!!!!!!!!");
                    map.put("from", 1);
                 }else if (activity instanceof UserDetailActivity){
                    Log.e("hasLike_re", "0!!!!!!!!!!!!!!!!");
                    map.put("from",type);
                }
                // The action flips the current state: hasLike 1 sends 0 (unlike), and any other
                // value sends 1 (like).
                int action = (item.getHasLike()) == 1 ? 0 : 1;
                map.put("action", action);


                WeiBoModel weiBoModel = new WeiBoModel();
                weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // The new state comes from the action that was sent, not from the
                        // response; the count text is redrawn from item.getLikeCount(), which this
                        // path does not change.
                        item.setHasLike(map.get("action"));
                        if ((item.getHasLike()) == 0) {
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        } else if (item.getHasLike() == 1) {
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                            GoodView goodView = new GoodView(activity);
                            goodView.setImage(R.mipmap.icon_like_clicked);
                            // The pop-up animation plays only when both tags hold the same post
                            // id, meaning both were set by this bind.
                            if (ivMainLikeNum.getTag().toString().equals(llLikeGood.getTag().toString())) {
                                goodView.show(ivMainLikeNum);
                            }
                        }
                        llLikeGood.setEnabled(true);

                        // Posting the map tells other subscribers which post id changed and in
                        // which direction.
                        EventBus.getDefault().post(map);
                    }

                    @Override
                    public void fail(String meg) {
                        // On failure hasLike is still the old value, so 1 means an unlike was
                        // attempted and the toast says unliking failed; otherwise it says liking
                        // failed.
                        if (item.getHasLike() == 1) {
                            Toast.makeText(activity, "取消点赞失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "点赞失败", Toast.LENGTH_SHORT).show();
                        }
                        llLikeGood.setEnabled(true);
                    }
                });
            }
        });

    }

    private void initResource() {
        // The avatar's tag holds the URL last applied to this view; when it matches the new URL,
        // the avatar is left alone on rebind.
        final String icon_tag = (String) ivMainUserIcon.getTag();
        final String icon_url = StringUtil.getSmallAvatar(item.getUser().getAvatar());
        LogUtil.showELog("icon_id", (item.getUser().getUserProfile() != null ? item.getUser().getUserProfile().getNickname() : null) + " " + item.getUser().getAvatar());
        if (icon_tag == null || !icon_tag.equals(icon_url)) {
            // A locally stored bitmap, keyed by avatar and user id, is tried first so that a
            // download is needed only when none is found.
            Bitmap bitmap = BitmapUtil.getIconBitmap(item.getUser().getAvatar(), item.getUser().getId());
            if (bitmap != null) {
                ivMainUserIcon.setBitmap(bitmap);
                ivMainUserIcon.setTag(icon_url);
            } else {
                // The tag is set before the load starts, so a bitmap delivered at once from memory
                // passes the check below, and a rebind with the same URL during the download does
                // not start a second load.
                ivMainUserIcon.setTag(icon_url);
                Glide.with((Context) activity)
                        .asBitmap()
                        .load(icon_url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The downloaded bitmap is stored for later binds, but it is drawn
                                // only if the tag still holds this URL, because the row may since
                                // have been rebound to another user.
                                BitmapUtil.saveIconBitmap(resource, item.getUser().getAvatar(), item.getUser().getId());
                                if (icon_url.equals(ivMainUserIcon.getTag())) {
                                    ivMainUserIcon.setBitmap(resource);
                                }
                            }
                        });
            }
        }
        // The verified badge shows only for authStatus == 2 and is hidden when the profile is
        // missing.
        if (item.getUser().getUserProfile()!=null){
            if (item.getUser().getUserProfile().getAuthStatus() == 2){
                ivMainVerifyed.setVisibility(View.VISIBLE);
            }else {
                ivMainVerifyed.setVisibility(View.GONE);
            }
        }else {
            ivMainVerifyed.setVisibility(View.GONE);
        }

        // Tapping the first medal opens AgreementActivity with a page address that carries the
        // user's influence number; without a profile the tap does nothing.
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getUser().getUserProfile() == null) {
                    return;
                }
                Intent i = new Intent(activity, AgreementActivity.class);
                i.putExtra("url","http://pub.app.example/#/pages/integral?Influence="+ item.getUser().getUserProfile().getInfluenceNum());
                activity. startActivity(i);
            }
        });
        ivMainMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The influence medal image and its name label are shown or hidden together.
        if (item.getUser().getNickMedalInfluence()!=null){
            ivMainMedal1.setVisibility(View.VISIBLE);
            tvMainTag2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getUser().getNickMedalInfluence().getUrl()).into(ivMainMedal1);
            tvMainTag2.setText(item.getUser().getNickMedalInfluence().getName());
        }else {
            ivMainMedal1.setVisibility(View.GONE);
            tvMainTag2.setVisibility(View.GONE);
        }
        if (item.getUser().getNickMedalSpecial()!=null){
            ivMainMedal2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getUser().getNickMedalSpecial().getUrl()).into(ivMainMedal2);
        }else {
            ivMainMedal2.setVisibility(View.GONE);
        }
        // The number of pictures chooses the layout: more than one uses the vertical list, exactly
        // one uses the single image view, and none hides both.
        if (item.getWeiboResources().size() > 1) { //item有多张图片的情况 显示图片列表
            rvMainMsgPic.setVisibility(View.VISIBLE);
            ivSinglePic.setVisibility(View.GONE);
            PagerPicAdapter pagerPicAdapter = new PagerPicAdapter();
            // A like change from the list updates the post here; for example, a like raises
            // likeCount from 7 to 8 and an unlike lowers it from 8 to 7, before it is passed on to
            // the listener.
            pagerPicAdapter.setOnLikeStatusChange(new OnLikeStatusChange() {
                @Override
                public void likeStatusChange(boolean same, int id, int like) {
                    if (like==1){
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                        item.setHasLike(1);
                        item.setLikeCount(item.getLikeCount()+1);
                        Log.e("123","123");
                    }else {
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        item.setHasLike(0);
                        item.setLikeCount(item.getLikeCount()-1);
                    }
                    listener.likeStatusChange(same,id,like);
                }
            });
            // A new adapter is built on every bind, so the list never shows pictures left from a
            // previous post in this recycled row.
            pagerPicAdapter.setImageData(StringUtil.getPicUrl(item), item);
            LinearLayoutManager lm = new LinearLayoutManager(activity);
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            rvMainMsgPic.setLayoutManager(lm);
            rvMainMsgPic.setAdapter(pagerPicAdapter);
        } else if (item.getWeiboResources().size() == 1) { //item只有一张图片的情况 隐藏图片列表
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivSinglePic.setVisibility(View.VISIBLE);
            // The single picture is loaded with a resize query appended to its URL; the full URL
            // is kept in a one-element list for the dialog, which opens at index 0.
            final String url =  item.getWeiboResources().get(0).getUrl();
            Glide.with(activity)
                    .load(url+"?x-oss-process=image/resize,lfit,h_500,w_500,limit_0")
                    .skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(ivSinglePic);
            final List<String> list = new ArrayList<>();
            list.add(url);
            ivSinglePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogTweetingPicView dialogTweetingPicView = new DialogTweetingPicView(activity,item, list,0);
                    dialogTweetingPicView.setOnLikeStatusChange(new OnLikeStatusChange() {
                        @Override
                        public void likeStatusChange(boolean same, int id, int like) {
                            if (like==1){
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            }else {
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                            }
                            // The count is written as plain text from the post, whatever value it
                            // holds after the dialog's change, rather than through the count
                            // formatter.
                            tvMainLikeNum.setText(String.valueOf(item.getLikeCount()));
                            listener.likeStatusChange(same,id,like);
                        }
                    });
                    dialogTweetingPicView.show();}
            });
        } else { //没有任何图片的情况
            // With no pictures both views are hidden, so a recycled row shows none of the previous
            // post's images.
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }
    }


}
