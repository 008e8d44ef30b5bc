/*
 * Fills one list row with a post taken from a TbWeiBoContent record. The constructor first looks
 * up every child view through the BaseViewHolder, then fills author info, message text, counters
 * and like state, and finally the avatar, badges and pictures. The row's own like button changes
 * the like flag on both the in-memory item and the stored row, then posts a Map on the default
 * EventBus. The picture list and the single-picture dialog report like changes through callbacks;
 * these update this row's icon and then forward the change to the listener from
 * setOnLikeChangeListener, which is read only when a callback fires.
 */
package com.caltavio.ark.ui.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.Configuration;
import com.caltavio.ark.R;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.adapter.RecordPicAdapter;
import com.caltavio.ark.ui.home.dialog.RecordPicDialog;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/***********
 * RecyclerView 展示数据的复合view
 **************/
public class RecordItemView {
    /**
     * Serves as the Glide context and starts other screens; its runtime type also decides the
     * "from" value in the like event.
     */
    private Activity activity;
    /**
     * Holder of one recycled row; every view field comes from it, so each RecordItemView is tied
     * to that row while it is bound.
     */
    private BaseViewHolder helper;
    /**
     * Shared with the picture adapter and dialog; like toggles change it directly, so later reads
     * see the new state.
     */
    private TbWeiBoContent item;

    private HeadPortraitView ivMainUserIcon;
    private TextView tvMainUsername;
    private ImageView ivMainMedal1;
    private ImageView ivMainMedal2;
    private TextView tvMainTag1;
    private TextView tvMainTag2;
    private TextView tvMainMsgText;
    private TextView tvMainMsgTime;
    private RecyclerView rvMainMsgPic;
    private LinearLayout llMainMsgAddress;
    private TextView tvMainMsgAddress;

    private ImageView ivSinglePic;


    private TextView tvMainViewsNum;
    private TextView tvMainCommentNum;
    private TextView tvMainLikeNum;
    private ImageView ivMainLikeNum;
    private LinearLayout llLikeGood;

    /**
     * Gets like changes that come from picture children only; the row's own like button reports
     * through EventBus instead.
     */
    private OnLikeStatusChange listener;

    private LinearLayout llItemPager;
    private RelativeLayout rlPagerItemBar;
    private ImageView ivMainVerifyed;

    private LinearLayout ll_left;
    CheckBox cb_record;
    /**
     * bindView must run before initViewData because the init methods use the view fields that
     * bindView fills in.
     */
    public RecordItemView(BaseViewHolder helper, Activity activity, TbWeiBoContent recordInfo) {
        this.helper = helper;
        this.item = recordInfo;
        this.activity = activity;
        // 绑定layout里面所有的控件
        bindView();
        //初始化值
        initViewData();
    }

    public void setOnLikeChangeListener(OnLikeStatusChange listener) {
        this.listener = listener;
    }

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
        ll_left = helper.getView(R.id.ll_left);
        cb_record = helper.getView(R.id.cb_record);
    }

    private void initViewData() {
        initUserInfo();
        initMsgInfo();
        initResource();
    }


    /**
     * The "UUID" + userId text is a fallback; any non-null nickname replaces it, even an empty
     * one. The address row is shown only for a non-null, non-empty name.
     */
    private void initUserInfo() {
        tvMainUsername.setText("UUID" + item.getUserId());
        if (item.getAddrName() != null && !item.getAddrName().isEmpty()) {
            llMainMsgAddress.setVisibility(View.VISIBLE);
            tvMainMsgAddress.setText(item.getAddrName());
        } else {
            llMainMsgAddress.setVisibility(View.GONE);
        }
        if (item.getNickname() != null) {
            tvMainUsername.setText(item.getNickname());
        }
    }

    private void initMsgInfo() {
        tvMainMsgText.setText(item.getContent());
        tvMainViewsNum.setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
        tvMainCommentNum.setText(StringUtil.formatViewLikeCommentCount(item.getCommentCount()));
        tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
        // Only a non-null createTime is turned into a relative time; when it is null the time text
        // view is left unchanged.
        long ct;
        if (item.getCreateTime() == null) {
            if (item.getCreateTime() != null) {
                ct = item.getCreateTime();
                tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(ct));
            }
        } else {
            ct = item.getCreateTime();
            tvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifferenceDetail(ct));
        }

        //点赞
        if (item.getHasLike() == 1) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
        } else if (item.getHasLike() == 0) {
            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
        }
        // throttleFirst lets through the first click in each one-second window and drops the rest,
        // so a fast double tap toggles only once.
        RxView.clicks(llLikeGood).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // Keys sent with the event: "id" is the post id, and "type" and "same" are fixed
                // at 0. "from" is present only for the two known activities, and "action" is 1 for
                // like and 0 for unlike.
                Map<String, Integer> map = new HashMap<>();
                map.put("id", item.getWid());  //动态的id
                map.put("type", 0); //店铺动态还是普通动态
                map.put("same", 0);  //第一个被创建的
                if (activity instanceof GoodChoiceActivity) {
                    map.put("from", 1); //发出事件的界面是优选
                } else if (activity instanceof UserDetailActivity) {
                    map.put("from", 0); //点赞事件发出者来自个人详情页
                }
                // The stored likeCount is not changed here; only the shown number is. With
                // likeCount 5, liking shows 6 and unliking shows 5 again.
                if (item.getHasLike() == 1) {
                    //点击后变为未点赞
                    item.setHasLike(0);
                    map.put("action", 0);
                    tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                    ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                    // Loads the saved row by its local id and writes the new flag, so data
                    // reloaded from the database keeps the choice.
                    TbWeiBoContent tbWeiBoContent = TbWeiBoContent.findById(TbWeiBoContent.class, item.getId());
                    tbWeiBoContent.setHasLike(0);
                    tbWeiBoContent.save();
                } else if (item.getHasLike() == 0) {
                    //点击后变为点赞
                    item.setHasLike(1);
                    map.put("action", 1);
                    ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                    tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount() + 1));
                    GoodView goodView = new GoodView(activity);
                    goodView.setImage(R.mipmap.icon_like_clicked);
                    goodView.show(ivMainLikeNum);
                    TbWeiBoContent tbWeiBoContent = TbWeiBoContent.findById(TbWeiBoContent.class, item.getId());
                    tbWeiBoContent.setHasLike(1);
                    tbWeiBoContent.save();
                }
                // Posted after every click. If hasLike was neither 0 nor 1, the map has no
                // "action" key.
                EventBus.getDefault().post(map);
            }
        });
    }

    private void initResource() {

        // A cached bitmap keyed by avatar and user id is used first; only on a cache miss does
        // Glide load the small avatar URL.
        String icon_url = StringUtil.getSmallAvatar(item.getAvatar());
        Bitmap bitmap = BitmapUtil.getIconBitmap(item.getAvatar(), item.getUserId());
        // The view is recycled, so a later RecordItemView bound to the same row replaces this tag.
        // The Glide callback sets the bitmap only if the tag still points to this object, which
        // keeps a slow download from drawing the wrong avatar on a reused row. The bitmap is saved
        // to the cache either way.
        ivMainUserIcon.setTag(R.id.iv_main_user_icon, this);
        if (bitmap != null) {
            ivMainUserIcon.setBitmap(bitmap);
        } else {
            Glide.with((Context) activity).asBitmap().load(icon_url).skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).dontAnimate().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    BitmapUtil.saveIconBitmap(bitmap, item.getAvatar(), item.getUserId());
                    if (ivMainUserIcon.getTag(R.id.iv_main_user_icon) == RecordItemView.this) {
                        ivMainUserIcon.setBitmap(bitmap);
                    }
                }
            });
        }
        // Only authStatus 2 shows the verified mark.
        if (item.getAuthStatus() == 2) {
            ivMainVerifyed.setVisibility(View.VISIBLE);
        } else {
            ivMainVerifyed.setVisibility(View.GONE);
        }
        if (item.getInfluence_name()!= null) {
            tvMainTag2.setVisibility(View.VISIBLE);
            tvMainTag2.setText(item.getInfluence_name());
        } else {
            tvMainTag2.setVisibility(View.GONE);
        }
        ivMainMedal1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AgreementActivity with a "url" extra that ends in the item's influence
                // number.
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra("url", "http://pub.app.example/#/pages/integral?Influence=" + item.getInfluenceNum());
                activity.startActivity(intent);
            }
        });
        ivMainMedal2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //图片内容处理
        if (item.getWeiBoURL() == null || item.getWeiBoURL().equals("")) {
            rvMainMsgPic.setVisibility(View.GONE);
            ivSinglePic.setVisibility(View.GONE);
        } else {
            String[] arrURL = item.getWeiBoURL().split("、");
            if (arrURL.length > 1) {
                rvMainMsgPic.setVisibility(View.VISIBLE);
                ivSinglePic.setVisibility(View.GONE);
                RecordPicAdapter adapter = new RecordPicAdapter();
                // Changes the item's hasLike and likeCount by one in the given direction and swaps
                // the icon, but does not refresh the count text, then forwards the change.
                adapter.setOnLikeStatusChange(new OnLikeStatusChange() {
                    @Override
                    public void likeStatusChange(boolean same, int id, int like) {
                        if(like == 1){
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                            item.setHasLike(1);
                            item.setLikeCount(item.getLikeCount()+1);
                            Log.e("123","123");
                        }else{
                            ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                            item.setHasLike(0);
                            item.setLikeCount(item.getLikeCount()-1);
                        }
                        listener.likeStatusChange(same,id,like);
                    }
                });
                adapter.setImageData(StringUtil.getPicUrl(arrURL), item);
                // A vertical layout manager stacks the pictures one under another.
                LinearLayoutManager lm = new LinearLayoutManager(activity);
                lm.setOrientation(RecyclerView.VERTICAL);
                rvMainMsgPic.setLayoutManager(lm);
                rvMainMsgPic.setAdapter(adapter);
            } else if (arrURL.length == 1) {
                rvMainMsgPic.setVisibility(View.GONE);
                ivSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ivSinglePic.setVisibility(View.VISIBLE);
                String url = arrURL[0];
                // The tag keeps the URL that was last loaded, so binding the same post again does
                // not start another load into this view.
                String tag = (String) ivSinglePic.getTag();
                if (tag == null || !tag.equals(url)) {
                    ivSinglePic.setTag(url);
                    Glide.with(activity).load(url +"?x-oss-process=image/resize,lfit,h_500,w_500,limit_0").skipMemoryCache(false).diskCacheStrategy(Configuration.GLIDE_CACHE_TYPE).into(ivSinglePic);
                }
                // The dialog gets a one-element list and start index 0, because only one picture
                // exists.
                List<String> list = new ArrayList<>();
                list.add(url);
                ivSinglePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordPicDialog dialog = new RecordPicDialog(activity, item, list, 0);
                        dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                            @Override
                            public void likeStatusChange(boolean same, int id, int like) {
                                if (like == 1) {
                                    ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                                } else {
                                    ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                                }
                                // Shows the item's count at callback time as a plain number,
                                // without the StringUtil format. The dialog holds the same item,
                                // so any count it changed is shown here.
                                tvMainLikeNum.setText(String.valueOf(item.getLikeCount()));
                                listener.likeStatusChange(same, id, like);
                            }
                        });
                        dialog.show();
                    }
                });
            } else {
                // Reached when the string is made only of separators, such as "、": split drops
                // trailing empty parts and returns zero elements, so both picture views are
                // hidden.
                rvMainMsgPic.setVisibility(View.GONE);
                ivSinglePic.setVisibility(View.GONE);
            }
        }
    }


}
