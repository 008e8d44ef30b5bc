/*
 * Fills one row of a liked-posts list from one entry whose wrapped post supplies the author, text,
 * counters and pictures. The constructor binds every child view from the row holder, then fills
 * author details, post text and counters, and finally the avatar, badges, medals and pictures.
 * Tapping the like area sends a like or unlike request and, on success, updates the entry's like
 * flag and count, redraws the row and posts the request map on EventBus. Like changes made inside
 * the picture list or the single-picture dialog are mirrored into the row's heart icon and passed
 * on to the listener set by setOnLikeChangeListener.
 */
package com.caltavio.ark.ui.home.view;

import android.app.Activity;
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
import com.caltavio.ark.bean.MyLike;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.adapter.PagerPicAdapter;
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
 * Holds the row's views and the entry it shows; one instance is made per bind, so nothing here
 * outlives a single binding of the holder.
 */
public class LikeItemVIew {
    private BaseViewHolder helper;
    /**
     * The wrapped post in this entry is changed in place by the like callbacks (like flag and like
     * count), so later reads of the same entry see the new state.
     */
    private MyLike.DataBean.ListsBean item;
    private Activity activity;
    private HeadPortraitView ivMainUserIcon;
    private TextView tvMainUsername;
    private ImageView ivMainMedal1;
    private ImageView ivMainMedal2;
    private TextView tvMainTag1;
    private TextView tvMainTag2;
    private TextView tvMainMsgTime, ivMainMsgStatus;
    private RecyclerView rvMainMsgPic;
    private LinearLayout llMainMsgAddress;
    private TextView tvMainMsgAddress;
    private TextView tvMainViewsNum;
    private TextView tvMainCommentNum;
    private TextView tvMainLikeNum;
    private ImageView ivMainLikeNum;
    private LinearLayout llLikeGood;
    private LinearLayout llItemPager;
    private RelativeLayout rlPagerItemBar;

    private ImageView ivMainVerifyed;
    private OnLikeStatusChange listener;
    private TextView tvMainMsgText;
    private ImageView ivSinglePic;

    /**
     * Binding and filling run inside the constructor, before any listener can be set, so the
     * listener is only read later from click and picture callbacks.
     */
    public LikeItemVIew(BaseViewHolder helper, Activity activity, MyLike.DataBean.ListsBean item) {
        this.helper = helper;
        this.item = item;
        this.activity = activity;
        bindView();
        initViewData();
    }

    /**
     * Must be called before the user interacts with the pictures, because both picture callbacks
     * forward to this listener without checking it.
     */
    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

    /**
     * Every view comes from the holder's layout; the IDs must exist in the row layout or the
     * matching field is left null.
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
     * Order matters only loosely: user info decides whether the time or status label shows, and
     * message info then writes the time text into that label.
     */
    private void initViewData() {
        initUserInfo();
        initMsgInfo();
        //资源初始化
        initResource();
    }

    private void initUserInfo() {
        // A recommended post (recommend equal to 1) shows the status label in place of the time;
        // any other value shows the time.
        if (item.getFinanceWeibo().getRecommend() == 1) {
            ivMainMsgStatus.setVisibility(View.VISIBLE);
            tvMainMsgTime.setVisibility(View.GONE);
        } else {
            ivMainMsgStatus.setVisibility(View.GONE);
            tvMainMsgTime.setVisibility(View.VISIBLE);
        }

        WeiBoBean.DataBean.ListsBean.UserBean user = item.getFinanceWeibo().getUser();

        // Username text is built by RemarksUtil from the author object rather than read directly
        // from a field.
        tvMainUsername.setText(RemarksUtil.getUsernameText(item.getFinanceWeibo().getUser()));
        // Both null and empty address names hide the whole address row.
        if (item.getFinanceWeibo().getAddrName() != null && !item.getFinanceWeibo().getAddrName().isEmpty()) {
            llMainMsgAddress.setVisibility(View.VISIBLE);
            tvMainMsgAddress.setText(item.getFinanceWeibo().getAddrName());
        } else {
            llMainMsgAddress.setVisibility(View.GONE);
        }
        // Without a profile the method stops here, so tvMainTag1 keeps whatever text the recycled
        // view already held.
        if (user.getUserProfile() == null) {
            return;
        }

        // Both branches show the influence number as text; an influence of 0 simply prints "0".
        if (user.getUserProfile().getInfluenceNum() != 0) {
            tvMainTag1.setText(String.valueOf(user.getUserProfile().getInfluenceNum()));
        } else {
            tvMainTag1.setText(String.valueOf(0));
        }
    }

    private void initMsgInfo() {
        tvMainMsgText.setText(item.getFinanceWeibo().getContent());
        // Read, comment and like counts all go through the same StringUtil formatter, so they
        // share one display style.
        tvMainViewsNum.setText(StringUtil.formatViewLikeCommentCount(item.getFinanceWeibo().getReadCount()));
        tvMainCommentNum.setText(StringUtil.formatViewLikeCommentCount(item.getFinanceWeibo().getCommentCount()));
        tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getFinanceWeibo().getLikeCount()));
        // The heart icon and the like area both carry the entry id as their tag; the success path
        // compares the two before playing the animation.
        ivMainLikeNum.setTag(item.getId());
        // A missing creation time leaves the time label empty instead of showing a computed
        // difference.
        if (item.getFinanceWeibo().getCreateTime() != null) {
            tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(item.getFinanceWeibo().getCreateTime()));
        } else {
            tvMainMsgTime.setText("");
        }
        // Only flags 0 and 1 set an icon; any other value leaves the icon as the recycled view had
        // it.
        if (item.getFinanceWeibo().getHasLike() == 1) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        } else if (item.getFinanceWeibo().getHasLike() == 0) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
        }
        //点赞
        llLikeGood.setTag(item.getId());
        // The request map holds the post id, fixed type 0 and same 0, a source marker and the
        // action to perform.
        llLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area is disabled until success or fail re-enables it, so repeated taps
                // cannot send overlapping requests.
                llLikeGood.setEnabled(false);
                final Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getFinanceWeibo().getId());
                map.put("type", 0);
                map.put("same", 0);
                // The source marker is 1 from GoodChoiceActivity and 0 from UserDetailActivity;
                // from any other activity the map has no "from" key.
                if (activity instanceof GoodChoiceActivity) {
                    Log.e("hasLike_re", "1!!!!!!!!!!!!!!!!");
                    map.put("from", 1);
                } else if (activity instanceof UserDetailActivity) {
                    Log.e("hasLike_re", "0!!!!!!!!!!!!!!!!");
                    map.put("from", 0);
                }
                // Action is the opposite of the current flag: a liked post (flag 1) sends 0 to
                // unlike, and flag 0 sends 1 to like.
                map.put("action", item.getFinanceWeibo().getHasLike() == 1 ? 0 : 1);
                new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                    @Override
                    public void success(BaseBean response) {
                        // The local state is switched only after the server accepts, and only to
                        // the action that was sent. The like count is redrawn from the item's
                        // stored value after this path adds or subtracts 1.
                        item.getFinanceWeibo().setHasLike(map.get("action"));
                        if (item.getFinanceWeibo().getHasLike() == 0) {
                            item.getFinanceWeibo().setLikeCount(item.getFinanceWeibo().getLikeCount() - 1);
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item
                                    .getFinanceWeibo().getLikeCount()));
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        } else if (item.getFinanceWeibo().getHasLike() == 1) {
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            item.getFinanceWeibo().setLikeCount(item.getFinanceWeibo().getLikeCount() + 1);
                            tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item
                                    .getFinanceWeibo().getLikeCount()));
                            // The floating heart animation plays only on a new like, never on an
                            // unlike.
                            GoodView goodView = new GoodView(activity);
                            goodView.setImage(R.mipmap.icon_like_clicked);
                            // Both tags hold the same entry id set during this bind, compared as
                            // strings.
                            if (ivMainLikeNum.getTag().toString().equals(llLikeGood.getTag().toString())) {
                                goodView.show(ivMainLikeNum);
                            }
                        }
                        llLikeGood.setEnabled(true);
                        // Subscribers receive the same map that was sent, including the action
                        // that is now the post's like flag.
                        EventBus.getDefault().post(map);
                    }

                    @Override
                    public void fail(String meg) {
                        // The flag was not changed on failure, so flag 1 means an unlike attempt
                        // failed and the first message is shown; otherwise the like message is
                        // shown.
                        if (item.getFinanceWeibo().getHasLike() == 1) {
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
        // The tag stores the avatar URL last applied to this view, so a rebind with the same
        // author skips reloading.
        String icon_tag = (String) ivMainUserIcon.getTag();
        // The small-avatar URL is used for the tag and the download, while the full avatar string
        // plus user id key the local bitmap cache.
        final String icon_url = StringUtil.getSmallAvatar(item.getFinanceWeibo().getUser().getAvatar());
        if (item.getFinanceWeibo().getUser().getUserProfile() != null) {
            LogUtil.showELog("icon_id", item.getFinanceWeibo().getUser().getUserProfile().getNickname() + " " + item.getFinanceWeibo().getUser().getAvatar());
        }
        // A null tag (fresh view) or a different URL (view recycled from another author) triggers
        // a lookup.
        if (icon_tag == null || !icon_tag.equals(icon_url)) {
            // The cached bitmap is looked up first. When it is found the tag is updated as well.
            Bitmap bitmap = BitmapUtil.getIconBitmap(item.getFinanceWeibo().getUser().getAvatar(), item.getFinanceWeibo().getUser().getId());
            // A cache hit draws the avatar synchronously with no network request.
            if (bitmap != null) {
                ivMainUserIcon.setBitmap(bitmap);
                ivMainUserIcon.setTag(icon_url);
            } else {
                // The tag is set before the load starts, so a bitmap delivered at once from memory
                // passes the check below, and a rebind with the same URL during the download does
                // not start a second load.
                ivMainUserIcon.setTag(icon_url);
                // Glide is bound to the activity, so the request follows that activity's
                // lifecycle.
                Glide.with(activity)
                        .asBitmap()
                        .load(icon_url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                        .dontAnimate()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The downloaded bitmap is cached under this author even if the
                                // view has since moved on to another row.
                                BitmapUtil.saveIconBitmap(resource, item.getFinanceWeibo().getUser().getAvatar(), item.getFinanceWeibo().getUser().getId());
                                // The tag check keeps a late download from overwriting the avatar
                                // of a different author now bound to this view.
                                if (icon_url.equals(ivMainUserIcon.getTag())) {
                                    ivMainUserIcon.setBitmap(resource);
                                }
                            }

                        });
            }
        }
        if (item.getFinanceWeibo().getUser().getUserProfile() != null) {
            // Only auth status 2 shows the verified badge; any other status, or no profile, hides
            // it.
            if (item.getFinanceWeibo().getUser().getUserProfile().getAuthStatus() == 2) {
                ivMainVerifyed.setVisibility(View.VISIBLE);

            } else {
                ivMainVerifyed.setVisibility(View.GONE);
            }
        }else {
            ivMainVerifyed.setVisibility(View.GONE);
        }
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AgreementActivity.class);
                // This can only be reached when the medal is visible, which needs
                // getNickMedalInfluence to be non-null; the profile itself can still be null.
                if (item.getFinanceWeibo().getUser().getUserProfile() == null) {
                    return;
                }
                // The influence number is passed to the opened page as a query parameter in the
                // URL extra.
                intent.putExtra("url", "http://pub.app.example/#/pages/integral?Influence="+item.getFinanceWeibo().getUser().getUserProfile().getInfluenceNum());
                activity.startActivity(intent);
            }
        });
        ivMainMedal2 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The influence medal drives two views together: its image in medal1 and its name in
        // tvMainTag2.
        if (item.getFinanceWeibo().getUser().getNickMedalInfluence() != null) {
            ivMainMedal1.setVisibility(View.VISIBLE);
            tvMainTag2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getFinanceWeibo().getUser().getNickMedalInfluence().getUrl()).into(ivMainMedal1);
            tvMainTag2.setText(item.getFinanceWeibo().getUser().getNickMedalInfluence().getName());
        } else {
            ivMainMedal1.setVisibility(View.GONE);
            tvMainTag2.setVisibility(View.GONE);
        }
        // The special medal has only an image; no text view is tied to it.
        if (item.getFinanceWeibo().getUser().getNickMedalSpecial() != null) {
            ivMainMedal2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(item.getFinanceWeibo().getUser().getNickMedalSpecial().getUrl()).into(ivMainMedal2);
        } else {
            ivMainMedal2.setVisibility(View.GONE);
        }
        //图片
        if (item.getFinanceWeibo().getWeiboResources().size() > 1) {
            rvMainMsgPic.setVisibility(View.VISIBLE);
            ivSinglePic.setVisibility(View.GONE);
            // A new adapter is created on every bind, so each bind also installs a fresh callback
            // tied to this entry.
            PagerPicAdapter adapter = new PagerPicAdapter();
            adapter.setOnLikeStatusChange(new OnLikeStatusChange() {

                @Override
                public void likeStatusChange(boolean isSame, int id, int likeState) {
                    // State 1 marks the post liked and adds 1 to the stored count; any other state
                    // marks it unliked and subtracts 1, before the change is forwarded.
                    if (likeState == 1) {
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                        item.getFinanceWeibo().setHasLike(1);
                        item.getFinanceWeibo().setLikeCount(item.getFinanceWeibo().getLikeCount() + 1);
                        Log.e("123", "123");
                    } else {
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                        item.getFinanceWeibo().setHasLike(0);
                        item.getFinanceWeibo().setLikeCount(item.getFinanceWeibo().getLikeCount() - 1);
                    }
                    listener.likeStatusChange(isSame, id, likeState);
                }
            });
            // The adapter receives both the URL list built by StringUtil and the post itself, so
            // it can act on the post's like state.
            adapter.setImageData(StringUtil.getPicUrl(item.getFinanceWeibo()), item.getFinanceWeibo());
            LinearLayoutManager lm = new LinearLayoutManager(activity);
            lm.setOrientation(RecyclerView.VERTICAL);
            rvMainMsgPic.setLayoutManager(lm);
            rvMainMsgPic.setAdapter(adapter);
        } else if (item.getFinanceWeibo().getWeiboResources().size() == 1) {
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivSinglePic.setVisibility(View.VISIBLE);
            String url = item.getFinanceWeibo().getWeiboResources().get(0).getUrl();
            // The query string asks the image server for a resized copy bounded by 500 by 500
            // pixels instead of the full-size picture.
            Glide.with(activity).load(
                    url + "?x-oss-process=image/resize,lfit,h_500,w_500,limit_0").skipMemoryCache(false)
                    .diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE)
                    .dontAnimate()
                    .into(ivSinglePic);
            // The dialog gets a one-element list and start index 0, so it shows exactly this
            // picture.
            final List<String> list = new ArrayList<>();
            list.add(url);
            ivSinglePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogTweetingPicView dialog = new DialogTweetingPicView(activity, item.getFinanceWeibo(), list, 0);
                    dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                        @Override
                        public void likeStatusChange(boolean isSame, int id, int likeState) {
                            // Only the icon is switched here; unlike the list callback, this one
                            // changes neither the stored flag nor the count.
                            if (likeState == 1) {
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            } else {
                                ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                            }
                            // The count is redrawn from the post's stored value as a plain number,
                            // without the shared formatter used elsewhere in the row.
                            tvMainLikeNum.setText(String.valueOf(item.getFinanceWeibo().getLikeCount()));
                            listener.likeStatusChange(isSame, id, likeState);
                        }
                    });
                    dialog.show();
                }
            });
        } else {
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        }


    }


}
