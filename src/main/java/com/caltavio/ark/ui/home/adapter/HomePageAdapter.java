/*
 * Binds each feed entry of a RecyclerView list to one of three row layouts, chosen by the entry's
 * content type: a post with author, text, pictures and like/comment/read counts (type 0), a
 * horizontal strip of accounts to follow (type 1), or a horizontal strip of hot products (type 2).
 * convert() fetches the row's views into shared fields, hides all three sections, then shows and
 * fills the matching one; initResource() then reads those same fields, so it must run inside the
 * same convert call. Taps either start activities directly, send an operation request through
 * WeiBoModel and post the same key/value map on the default EventBus, or are handed to the host
 * through OnClickListener and OnLikeStatusChange.
 */
package com.caltavio.ark.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltavio.ark.ArkApplication;
import com.caltavio.ark.IMHelper;
import com.caltavio.ark.R;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.HotProduct;
import com.caltavio.ark.bean.RecommendFollow;
import com.caltavio.ark.bean.WeiBoBean;
import com.caltavio.ark.database.tb.TbWeiBoContent;
import com.caltavio.ark.glidetransform.GlideCircleTransform;
import com.caltavio.ark.glidetransform.GlideRoundTransform;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.chat.ChatActivity;
import com.caltavio.ark.ui.home.GoodChoiceActivity;
import com.caltavio.ark.ui.home.OnLikeStatusChange;
import com.caltavio.ark.ui.home.TweetingDetailActivity;
import com.caltavio.ark.ui.home.UserDetailActivity;
import com.caltavio.ark.ui.home.view.DialogTweetingPicView;
import com.caltavio.ark.ui.login.AgreementActivity;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.util.DataTimeUtil;
import com.caltavio.ark.util.GlideImageLoadUtils;
import com.caltavio.ark.util.LogUtil;
import com.caltavio.ark.util.RemarksUtil;
import com.caltavio.ark.util.StringUtil;
import com.caltavio.ark.util.TokenUtil;
import com.landavio.baflibrary.model.LoginUserBean;
import com.wx.goodview.GoodView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePageAdapter extends BaseQuickAdapter<WeiBoBean.DataBean.ListsBean, BaseViewHolder> {
   /**
    * The view fields below are overwritten on every convert call, so between binds they point at
    * whichever row was bound last.
    */
   Context context;
   List<WeiBoBean.DataBean.ListsBean> data;
   /**
    * Receives follow, product, close and post-open taps; it must be set before those taps happen,
    * because the click handlers call it directly.
    */
   OnClickListener onClickListener;
   /**
    * Holds the recommendation adapter created by the most recent type-1 bind; setRecommend()
    * refreshes only this one.
    */
   RecommendFollowAdapter recommendFollowAdapter;
   LinearLayout mLlTextContent, mLlPortrait, mLlRecommend;
   LoginUserBean loginUserBean;
   ImageView mIvMainLikeNum, mIvIdentification;
   RecyclerView mRvMainMsgPic;
   ImageView mIvSinglePic;
   TextView mTvRankLevel, mTvMainLikeNum;
   /**
    * Zero by default; any positive value makes a tap on a post's text only report the post id to
    * contactOnClick instead of counting a read and opening the post.
    */
   int type = 0;
   /**
    * Receives like changes made from the picture views, after this adapter has updated the row; it
    * must be set when a post with pictures can be liked there.
    */
   private OnLikeStatusChange listener;

   public HomePageAdapter(Context context, int layoutResId, List<WeiBoBean.DataBean.ListsBean> data) {
      super(layoutResId, data);
      this.context = context;
      this.data = data;
   }

   /**
    * Same as the three-argument constructor, but also sets the type that changes how a text tap
    * behaves.
    */
   public HomePageAdapter(Context context, int layoutResId, List<WeiBoBean.DataBean.ListsBean> data, int type) {
      super(layoutResId, data);
      this.context = context;
      this.data = data;
      this.type = type;
   }

   public void setOnClickListener(OnClickListener onClickListener) {
      this.onClickListener = onClickListener;
   }

   public void setOnLikeChangeListener(OnLikeStatusChange listener) {
      this.listener = listener;
   }

   @Override
   protected void convert(BaseViewHolder helper, WeiBoBean.DataBean.ListsBean item) {
      // The login user is read again on each bind, so a change of account shows on the next bind
      // without rebuilding the adapter.
      loginUserBean = ArkApplication.getApplication().getUserInfoConfig().getLoginUser();
      mLlTextContent = helper.getView(R.id.ll_text_content);
      mLlPortrait = helper.getView(R.id.ll_portrait);
      mLlRecommend = helper.getView(R.id.ll_recommend);

      FrameLayout flHeadPortrait = helper.getView(R.id.fl_head_portrait);
      ImageView mIvHeadPortrait = helper.getView(R.id.iv_head_portrait);
      mIvIdentification = helper.getView(R.id.iv_identification);

      LinearLayout llNickname = helper.getView(R.id.ll_nickname);
      TextView mTvNickname = helper.getView(R.id.tv_nickname);
      mTvRankLevel = helper.getView(R.id.tv_rank_level);

      TextView mTvFollow = helper.getView(R.id.tv_follow);


      TextView mTvMainMsgText = helper.getView(R.id.tv_main_msg_text);
      TextView mTvMainViewsNum = helper.getView(R.id.tv_main_views_num);
      TextView mTvMainCommentNum = helper.getView(R.id.tv_main_comment_num);

      RelativeLayout rlPagerItemBar = helper.getView(R.id.rl_pager_item_bar);
      mTvMainLikeNum = helper.getView(R.id.tv_main_like_num);
      mRvMainMsgPic = helper.getView(R.id.rv_main_msg_pic);
      mIvSinglePic = helper.getView(R.id.iv_single_pic);
      mIvMainLikeNum = helper.getView(R.id.iv_main_like_num);
      LinearLayout llGoChat = helper.getView(R.id.ll_go_chat);
      LinearLayout mLlLikeGood = helper.getView(R.id.ll_like_good);

      TextView mTvPortrait = helper.getView(R.id.tv_portrait);
      TextView mTvRecommend = helper.getView(R.id.tv_recommend);
      RecyclerView mRecyclerviewRecommend = helper.getView(R.id.recyclerview_recommend);
      RecyclerView mRecyclerviewPortrait = helper.getView(R.id.recyclerview_portrait);
      ImageView mIvPortraitClose = helper.getView(R.id.iv_portrait_close);
      TextView mTvMainMsgTime = helper.getView(R.id.tv_main_msg_time);

      // The item bar is made visible for every content type, including the recommendation and
      // product rows.
      rlPagerItemBar.setVisibility(View.VISIBLE);
      // Recycled rows keep whatever section the previous item showed, so all three are hidden
      // first and only the branch for this item's content type makes its section visible again.
      Gone();

      // Shows the creation time as a difference from now, worked out by DataTimeUtil, instead of
      // an absolute date.
      mTvMainMsgTime.setText(DataTimeUtil.getInstance().timeDifference(item.getCreatedTime()));

      // The author id stored here is read back, unboxed, by the avatar click handler below.
      mIvHeadPortrait.setTag(item.getUserId());

      if (item.getContentType() == 0) {
         mLlTextContent.setVisibility(View.VISIBLE);
         // The post id stored on the text block is what contactOnClick receives when the block is
         // tapped.
         mLlTextContent.setTag(item.getId());
         WeiBoBean.DataBean.ListsBean.UserBean userBean = item.getUser();
         GlideImageLoadUtils.getInstance().displayAsBitmapCircleImage(Glide.with(context), mIvHeadPortrait,
               userBean.getAvatar(), new GlideCircleTransform());
         // Names longer than eight characters are cut to their first five plus an ellipsis: a
         // ten-character name shows as its first five characters followed by "...", while an
         // eight-character name shows in full.
         if (userBean.getUserProfile().getNickname().length() > 8) {
            String nickName = userBean.getUserProfile().getNickname().substring(0, 5);
            nickName = String.format("%s...", nickName);
            mTvNickname.setText(nickName);
         } else {
            mTvNickname.setText(userBean.getUserProfile().getNickname());
         }


         mTvRankLevel.setText(userBean.getNickMedalInfluence().getName());
         // Text over 100 characters is cut to its first 100 characters, followed by four dots and
         // a four-character link text; the span from length-4 to length covers exactly that link
         // text. For example, with 150 characters the builder holds 100 + 4 + 4 = 108 characters,
         // and the span covers 104 to 108.
         if (item.getContent().length() > 100) {
            String content = String.format("%s....", item.getContent().substring(0, 100));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(content);
            ssb.append("查看详情");

            ssb.setSpan(new ClickableSpan() {
               @Override
               public void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  // The link text is drawn blue and without an underline; its onClick is empty, so
                  // the tap itself does nothing extra.
                  ds.setColor(Color.parseColor("#2B8AFF"));
                  ds.setUnderlineText(false);
               }

               @Override
               public void onClick(View widget) {
               }
            }, ssb.length() - 4, ssb.length(), 0);
            mTvMainMsgText.setText(ssb);
         } else {
            mTvMainMsgText.setText(item.getContent());
         }
         //点赞
         mIvMainLikeNum.setTag(item.getId());
         // A hasLike value other than 0 or 1 leaves the icon that the recycled row already had.
         if (item.getHasLike() == 1) {
            mIvMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
         } else if (item.getHasLike() == 0) {
            mIvMainLikeNum.setImageResource(R.mipmap.icon_like);
         }

         mLlLikeGood.setTag(item.getId());
         mLlLikeGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The request map also becomes the EventBus event: id is the post, type 0 marks a
               // like operation, and same is always 0 from this path.
               Map<String, Integer> map = new HashMap<>();
               map.put("id", item.getId());
               map.put("type", 0);
               map.put("same", 0);
               // The from key is added only in these two host activities; from any other context
               // the map carries no from key.
               if (context instanceof GoodChoiceActivity) {
                  map.put("from", 1);
               } else if (context instanceof UserDetailActivity) {
                  map.put("from", 0);
               }

               Log.e("id_id", item.getId() + "");
               // The action is the opposite of the current state: 0 when the post is already liked
               // (unlike), 1 when it is not. A hasLike value outside 0 and 1 sends no action key.
               if (item.getHasLike() == 1) {
                  map.put("action", 0);
               } else if (item.getHasLike() == 0) {
                  map.put("action", 1);
               }
               WeiBoModel weiBoModel = new WeiBoModel();
               weiBoModel.requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                  @Override
                  public void success(BaseBean response) {
                     // item.getHasLike() is not flipped here, so this branch reads the pre-tap
                     // state; the host screens update the item from the event posted below. The
                     // icon and count are written only while this row's views still carry this
                     // post's id, since rows are recycled.
                     ImageView ivLike = helper.getView(R.id.iv_main_like_num);
                     TextView tvLike = helper.getView(R.id.tv_main_like_num);
                     boolean sameRow = String.valueOf(item.getId()).equals(String.valueOf(ivLike.getTag()));
                     if (item.getHasLike() == 1) {
                        if (sameRow) {
                           tvLike.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                           ivLike.setImageResource(R.mipmap.icon_like);
                        }
                     } else if (item.getHasLike() == 0) {
                        if (sameRow) {
                           ivLike.setImageResource(R.mipmap.icon_like_clicked);
                           tvLike.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
                           GoodView goodView = new GoodView(context);
                           goodView.setImage(R.mipmap.icon_like_clicked);
                           goodView.show(ivLike);
                        }
                     }

                     // The event is posted only on success, with the same map that was sent, so
                     // listeners learn the post id, operation type and requested action.
                     EventBus.getDefault().post(map);
                  }

                  @Override
                  public void fail(String meg) {
                     // The message depends on the state before the tap, because the item is not
                     // changed on failure: an already-liked post reports that the unlike failed,
                     // any other value reports that the like failed.
                     if (item.getHasLike() == 1) {
                        Toast.makeText(context, "取消点赞失败", Toast.LENGTH_SHORT).show();
                     } else {
                        Toast.makeText(context, "点赞失败", Toast.LENGTH_SHORT).show();
                     }
                  }
               });
            }
         });

         // Lets a drag that starts over the picture list act as a tap on the whole row, while
         // leaving short taps to the list itself.
         helper.getView(R.id.rv_main_msg_pic).setOnTouchListener(new View.OnTouchListener() {
            private float mDownInScreenX, mDownInScreenY;
            private float mCurrentInScreenX, mCurrentInScreenY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // The current position is updated before the switch, so on ACTION_UP it equals the
               // position where the finger was lifted.
               mCurrentInScreenX = event.getRawX();
               mCurrentInScreenY = event.getRawY();

               switch (event.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                     mDownInScreenX = event.getRawX();
                     mDownInScreenY = event.getRawY();
                     break;
                  case MotionEvent.ACTION_MOVE:
                     break;
                  case MotionEvent.ACTION_UP:
                     final float tempMoveX = event.getRawX();
                     // A lift within 10 pixels of the press on both axes counts as a tap and
                     // returns false, so the picture list handles it; a larger movement, for
                     // example 30 pixels sideways, performs a click on the row's ll_item_pager
                     // view instead.
                     if (Math.abs(mDownInScreenX - mCurrentInScreenX) <= 10 && Math.abs(mDownInScreenY - mCurrentInScreenY) <= 10) {
                        return false;
                     } else {
                        helper.getView(R.id.ll_item_pager).performClick();
                     }
                     break;
               }
               // Returning true for press, move and large-move lift consumes those events, so the
               // list does not get them.
               return true;
            }
         });
         //点击跳转到用户详情
         helper.getView(R.id.iv_head_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The tag was set from the author id during this bind, so the unboxing reads the
               // author of the post the row shows now.
               int userid = (int) v.getTag();
               // The read count is raised locally only; this handler sends no request to report
               // the read.
               item.setReadCount(item.getReadCount()+1);
               ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
               Intent intent = new Intent(context, UserDetailActivity.class);
               intent.putExtra("userId", userid);
               // The user extra is added only when the author is the current account, compared
               // against the stored id with a default of 0.
               if (item.getUserId() == TokenUtil.getInstance().getInt("id", 0)) {
                  intent.putExtra("user", true);
               }
               context.startActivity(intent);
            }
         });
         //点击聊天
         helper.getView(R.id.ll_go_chat).setTag(item);
         helper.getView(R.id.ll_go_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               // Chatting with oneself is refused before any request or navigation happens.
               if (item.getUser().getId() == TokenUtil.getInstance().getInt("id", 0)) {
                  Toast.makeText(context, "无法与自己聊天或分享给自己！", Toast.LENGTH_SHORT).show();
                  return;
               }
               Map<String, Integer> map2 = new HashMap<>();
               map2.put("id", item.getId());
               map2.put("type", 2);
               map2.put("action", 1);
               WeiBoModel weiBoModel2 = new WeiBoModel();
               // The type 2 request is sent without waiting: both callbacks are empty and the chat
               // screen opens whatever the result.
               weiBoModel2.requestWeiBoOperate(map2, new OnBaseDataListener<BaseBean>() {
                  @Override
                  public void success(BaseBean response) {

                  }

                  @Override
                  public void fail(String meg) {

                  }
               });

               IMHelper.getIMHelper().addConract(item.getUser().getId() + "", "add");
               Intent intent = new Intent(context, ChatActivity.class);
               intent.putExtra("toUserId", item.getUser().getId() + "");
               intent.putExtra("nickName", RemarksUtil.getUsernameText(item.getUser()));
               // The intent carries both sides' avatars: avatar is the current account's stored
               // value with "0" as default, avatarFrom is the post author's.
               intent.putExtra("avatar", TokenUtil.getInstance().getString("avatar", "0"));
               intent.putExtra("avatarFrom", item.getUser().getAvatar());
               intent.putExtra("userName", TokenUtil.getInstance().getInt("id", 0) + "");
               intent.putExtra("chatType", 1);
               intent.putExtra("uid", item.getUser().getId());

               // A second map with the same keys and values is built for the event, so the event
               // is posted before the request above has answered.
               Map<String, Integer> map = new HashMap<>();
               map.put("id", item.getId());
               map.put("type", 2);
               map.put("action", 1);
               EventBus.getDefault().post(map);
               context.startActivity(intent);
            }
         });

         // Only when a login user id exists is the follow button set here; the id string is parsed
         // as an int and compared with the author.
         if (loginUserBean.getUser_id() != null) {
            if (item.getUserId() != Integer.parseInt(loginUserBean.getUser_id())) {
               mTvFollow.setVisibility(View.VISIBLE);
               // Subscribe 1 shows a grey, followed-style button and 0 an orange, follow-style
               // one; any other value hides the button, as does the current account's own post.
               if (item.getUser().getSubscribe() == 1) {
                  mTvFollow.setText("已关注");
                  mTvFollow.setTextColor(context.getResources().getColor(R.color.white));
                  mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.shape_background_dcdcdc_corner_50dp));
               } else if (item.getUser().getSubscribe() == 0) {
                  mTvFollow.setText("关注");
                  mTvFollow.setTextColor(context.getResources().getColor(R.color.orange));
                  mTvFollow.setBackground(context.getResources().getDrawable(R.drawable.shape_frame_f25c05_corner_50dp));
               } else {
                  mTvFollow.setVisibility(View.GONE);
               }
            } else {
               mTvFollow.setVisibility(View.GONE);
            }
         }

         // The author id and subscribe state are kept as keyed tags, so the click handler reads
         // the values of the item currently bound to this view and not stale ones.
         mTvFollow.setTag(R.id.tag_follow_id, item.getUserId());
         mTvFollow.setTag(R.id.tag_follow_subscribe, item.getUser().getSubscribe());
         mTvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onClickListener.followOnClick((int) v.getTag(R.id.tag_follow_id), (int) v.getTag(R.id.tag_follow_subscribe));
            }
         });

         // These counts are written as plain numbers here, while the click handlers rewrite them
         // through StringUtil.formatViewLikeCommentCount.
         mTvMainViewsNum.setText(String.valueOf(item.getReadCount()));
         mTvMainCommentNum.setText(String.valueOf(item.getCommentCount()));
         mTvMainLikeNum.setText(String.valueOf(item.getLikeCount()));
         // Must run after the fields above were assigned in this call, since it reads the
         // identification, rank, picture and like views from them.
         initResource(item);
         mLlTextContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (type > 0) {
                  onClickListener.contactOnClick((int) v.getTag());
               } else {
                  // The read is counted on screen first and then reported as a type 1 operation
                  // whose answer is ignored.
                  item.setReadCount(item.getReadCount()+1);
                  ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
                  Map<String, Integer> map = new HashMap<>();
                  map.put("id", item.getId());
                  map.put("type", 1);
                  map.put("action", 1);
                  new WeiBoModel().requestWeiBoOperate(map, new OnBaseDataListener<BaseBean>() {
                     @Override
                     public void success(BaseBean response) {
                     }

                     @Override
                     public void fail(String meg) {
                     }
                  });

                  // A recommended post with a URL opens that URL in AgreementActivity with an
                  // empty title and skips the detail screen, the local save and contactOnClick;
                  // one without a URL does nothing more.
                  if (item.getRecommend() == 1) {
                     if (StringUtil.isEmpty(item.getUrl())) {
                        return;
                     }
                     Intent intent = new Intent(context, AgreementActivity.class);
                     intent.putExtra("url", item.getUrl());
                     intent.putExtra("title", "");
                     context.startActivity(intent);
                     return;
                  }

                  Intent intent = new Intent(context, TweetingDetailActivity.class);
                  // The whole item is passed along with its id; the read count in it already
                  // includes the increment above.
                  intent.putExtra("bean", item);
                  intent.putExtra("id", item.getId());
                  context.startActivity(intent);


                  //保存
                  TbWeiBoContent tbWeiBoContent = new TbWeiBoContent();

                  // The local record copies the post, the author's profile and medals; the nested
                  // parts are copied only when they are non-null.
                  tbWeiBoContent.setWid(item.getId());

                  tbWeiBoContent.setUserId(item.getUserId());
                  tbWeiBoContent.setContent(item.getContent());
                  tbWeiBoContent.setReadCount(item.getReadCount());
                  tbWeiBoContent.setCommentCount(item.getCommentCount());
                  tbWeiBoContent.setLikeCount(item.getLikeCount());
                  tbWeiBoContent.setAddrName(item.getAddrName());
                  tbWeiBoContent.setCreateTime(item.getCreateTime());
                  tbWeiBoContent.setUsername(item.getUser().getUsername());
                  tbWeiBoContent.setAvatar(item.getUser().getAvatar());
                  if (item.getUser().getUserProfile() != null) {
                     tbWeiBoContent.setNickname(RemarksUtil.getUsernameText(item.getUser()));
                     tbWeiBoContent.setInfluenceNum(item.getUser().getUserProfile().getInfluenceNum());
                     tbWeiBoContent.setAuthStatus(item.getUser().getUserProfile().getAuthStatus());
                  }
                  if (item.getUser().getNickMedalInfluence() != null) {
                     tbWeiBoContent.setInfluence_name(item.getUser().getNickMedalInfluence().getName());
                  }
                  if (item.getUser().getNickMedalInfluence() != null) {
                     tbWeiBoContent.setInfluence_url(item.getUser().getNickMedalInfluence().getUrl());
                  }
                  if (item.getUser().getNickMedalSpecial() != null) {
                     tbWeiBoContent.setSpecial_url(item.getUser().getNickMedalSpecial().getUrl());
                  }

                  StringBuffer sb = new StringBuffer();

                  // Resource URLs are joined with a "、" after each one and the last separator is
                  // cut: a and b become "a、b、" and then "a、b". With no resources the builder stays
                  // empty and no URL is set.
                  if (item.getWeiboResources() != null) {
                     for (int i = 0; i < item.getWeiboResources().size(); i++) {
                        sb.append(item.getWeiboResources().get(i).getUrl() + "、");
                     }
                     if (sb.length() != 0) {
                        String url = sb.substring(0, sb.length() - 1);
                        tbWeiBoContent.setWeiBoURL(url);
                     }
                  }

                  // The record is keyed by the current account id from TokenUtil, with 0 as
                  // default; the query below uses the same key.
                  tbWeiBoContent.setToken(TokenUtil.getInstance().getInt("id", 0));
                  tbWeiBoContent.save();


                  // Reads back every saved record for this account only to log the first username
                  // and the count.
                  List<TbWeiBoContent> user = TbWeiBoContent.find(TbWeiBoContent.class, "token=?", "" + TokenUtil.getInstance().getInt("id", 0));
                  LogUtil.showELog("main-sql", user.get(0).getUsername());
                  LogUtil.showELog("main-sql", user.size() + "-");


                  // After navigating and saving, the host is also told which post was opened,
                  // using the id tagged on the text block.
                  onClickListener.contactOnClick((int) v.getTag());
               }
            }
         });
      } else if (item.getContentType() == 1) {
         // The recommendation section is shown first and hidden again if there is no data; the
         // early returns skip the rest of this bind.
         mLlRecommend.setVisibility(View.VISIBLE);
         RecommendFollow recommendFollow = item.getRecommendFollow();
         if (recommendFollow == null) {
            mLlRecommend.setVisibility(View.GONE);
            return;
         }
         if (recommendFollow.getData().size() < 1) {
            mLlRecommend.setVisibility(View.GONE);
            return;
         }
         mTvRecommend.setText(recommendFollow.getName());
         List<RecommendFollow.DataBean> recommendFollowList = new ArrayList<>();
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
         linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         mRecyclerviewRecommend.setLayoutManager(linearLayoutManager);
         // A new adapter is created for every bind and stored in the field, replacing the one from
         // any earlier recommendation row.
         recommendFollowAdapter = new RecommendFollowAdapter(context, R.layout.item_home_recommend_follow, recommendFollowList);


         recommendFollowList.clear();
         for (int i = 0; i < recommendFollow.getData().size(); i++) {
            RecommendFollow.DataBean dataBean = recommendFollow.getData().get(i);
            // Only the last entry gets type 1 and all others 0; with three entries the types are
            // 0, 0, 1.
            if (i == recommendFollow.getData().size() - 1) {
               dataBean.setType(1);
            } else {
               dataBean.setType(0);
            }
            recommendFollowList.add(dataBean);
         }

         recommendFollowAdapter.setOnClickListener(new RecommendFollowAdapter.OnClickListener() {
            @Override
            public void followOnClick(int user_id, int subscribe) {
               // Follow taps inside the strip go to the same host callback as the post's own
               // follow button.
               onClickListener.followOnClick(user_id, subscribe);
            }

            @Override
            public void itemOnClick(int user_id) {
               // Opening a recommended account increases the read count of the feed item that
               // contains the strip.
               item.setReadCount(item.getReadCount()+1);
               ((TextView) helper.getView(R.id.tv_main_views_num)).setText(StringUtil.formatViewLikeCommentCount(item.getReadCount()));
               Intent intent = new Intent(context, UserDetailActivity.class);
               intent.putExtra("userId", user_id);
               if (user_id == TokenUtil.getInstance().getInt("id", 0)) {
                  intent.putExtra("user", true);
               }
               context.startActivity(intent);
            }

            @Override
            public void seeMoreOnClick(int user_id) {

               //添加关注
               Intent intent = new Intent(context, AddFollowerActivity.class);
               context.startActivity(intent);


            }
         });
         // The list is filled before the adapter is attached, and notifyDataSetChanged is then
         // called as well.
         mRecyclerviewRecommend.setAdapter(recommendFollowAdapter);
         recommendFollowAdapter.notifyDataSetChanged();

      } else if (item.getContentType() == 2) {
         // Same pattern as the recommendation row: shown first, hidden with an early return when
         // the product data is null or empty.
         mLlPortrait.setVisibility(View.VISIBLE);

         HotProduct hotProduct = item.getHotProduct();

         if (hotProduct == null) {
            mLlPortrait.setVisibility(View.GONE);
            return;
         }

         // The strip's URL is captured once here and handed to the host with every product tap.
         String url = hotProduct.getUrl();

         if (hotProduct.getData().size() < 1) {
            mLlPortrait.setVisibility(View.GONE);
            return;
         }
         mTvPortrait.setText(hotProduct.getName());
         List<HotProduct.DataBean> hotproductList = new ArrayList<>();
         LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
         linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
         mRecyclerviewPortrait.setLayoutManager(linearLayoutManager);
         HotProductAdapter hotProductAdapter = new HotProductAdapter(context, R.layout.item_home_hot_products, hotproductList);

         hotProductAdapter.setOnClickListener(new HotProductAdapter.OnClickListener() {
            @Override
            public void productOnClick(int user_id) {
               onClickListener.hotProductOnClick(user_id, url);
            }
         });
         mRecyclerviewPortrait.setAdapter(hotProductAdapter);

         // Closing reports the feed item's user id; removing the row is left to the host.
         mIvPortraitClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               onClickListener.closeProduct(item.getUserId());
            }
         });

         // The list given to the adapter is filled in place after attachment, so
         // notifyDataSetChanged is needed to show it.
         hotproductList.clear();
         hotproductList.addAll(hotProduct.getData());
         hotProductAdapter.notifyDataSetChanged();
      }


   }

   /**
    * Relies on the section fields having been set for the current row in convert before it is
    * called.
    */
   private void Gone() {
      mLlTextContent.setVisibility(View.GONE);
      mLlPortrait.setVisibility(View.GONE);
      mLlRecommend.setVisibility(View.GONE);
   }

   private void initResource(WeiBoBean.DataBean.ListsBean item) {
      // Local copies are taken because the fields are rebound for the next row; the like callbacks
      // below must update this row's views even if they fire later.
      final ImageView ivMainLikeNum = mIvMainLikeNum;
      final TextView tvMainLikeNum = mTvMainLikeNum;
      if (item.getUser().getUserProfile() != null) {
         // The identification badge shows only for auth status 2; any other status, or no profile,
         // hides it.
         if (item.getUser().getUserProfile().getAuthStatus() == 2) {
            mIvIdentification.setVisibility(View.VISIBLE);
         } else {
            mIvIdentification.setVisibility(View.GONE);
         }

      } else {
         mIvIdentification.setVisibility(View.GONE);
      }
      mTvRankLevel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtra("url", "http://pub.example/#/pages/integral?Influence=");
            intent.putExtra("title", "徽章使用说明");
            context.startActivity(intent);
         }
      });

      // More than one resource shows the picture list and hides the single image; exactly one
      // shows only the single image; none hides both.
      if (item.getWeiboResources().size() > 1) {
         mRvMainMsgPic.setVisibility(View.VISIBLE);
         ((DefaultItemAnimator) mRvMainMsgPic.getItemAnimator()).setSupportsChangeAnimations(false);
         mRvMainMsgPic.setHasFixedSize(true);
         mRvMainMsgPic.setItemViewCacheSize(20);
         mRvMainMsgPic.setDrawingCacheEnabled(true);
         mRvMainMsgPic.setNestedScrollingEnabled(false);
         mRvMainMsgPic.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
         mIvSinglePic.setVisibility(View.GONE);
         PagerPicAdapter adapter = new PagerPicAdapter();

         adapter.setOnLikeStatusChange(new OnLikeStatusChange() {
            @Override
            public void likeStatusChange(boolean same, int id, int like) {
               // A like from the picture view also updates the item: like 1 sets hasLike and adds
               // one, so a count of 9 becomes 10; any other value clears hasLike and subtracts
               // one.
               if (like == 1) {
                  ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                  item.setHasLike(1);
                  item.setLikeCount(item.getLikeCount() + 1);
                  Log.e("123", "123");
               } else {
                  ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                  item.setHasLike(0);
                  item.setLikeCount(item.getLikeCount() - 1);
               }
               tvMainLikeNum.setText(StringUtil.formatViewLikeCommentCount(item.getLikeCount()));
               // The change is then forwarded to the adapter's listener with the same arguments.
               listener.likeStatusChange(same, id, like);
            }
         });

         // The picture URLs are taken from the item through StringUtil.getPicUrl, and the item is
         // passed along as well.
         adapter.setImageData(StringUtil.getPicUrl(item), item);
         LinearLayoutManager lm = new LinearLayoutManager(context);
         lm.setOrientation(LinearLayoutManager.VERTICAL);
         lm.setInitialPrefetchItemCount(10);
         mRvMainMsgPic.setLayoutManager(lm);
         mRvMainMsgPic.setAdapter(adapter);
      } else if (item.getWeiboResources().size() == 1) {
         mRvMainMsgPic.setVisibility(View.GONE);
         mIvSinglePic.setScaleType(ImageView.ScaleType.CENTER_CROP);
         mIvSinglePic.setVisibility(View.VISIBLE);

         String url = item.getWeiboResources().get(0).getUrl();
         // The rounded image is loaded only for a non-empty URL, but the list for the dialog still
         // gets the URL in both cases.
         if (!StringUtil.isEmpty(url)) {
            GlideImageLoadUtils.getInstance().displayAsBitmapCornerImage(Glide.with(context), mIvSinglePic,
                  url, new GlideRoundTransform(context));
         }

         List<String> list = new ArrayList<>();
         list.add(url);
         // The item is kept in the tag and read back on click, so the dialog gets the item bound
         // to this view.
         mIvSinglePic.setTag(item);
         mIvSinglePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               WeiBoBean.DataBean.ListsBean items = (WeiBoBean.DataBean.ListsBean) v.getTag();
               // The dialog opens at index 0 of the one-URL list and needs the context to be an
               // Activity, because of the cast.
               DialogTweetingPicView dialog = new DialogTweetingPicView((Activity) context, items, list, 0);

               dialog.setOnLikeStatusChange(new OnLikeStatusChange() {
                  @Override
                  public void likeStatusChange(boolean same, int id, int like) {
                     // Unlike the multi-picture path, this callback changes only the icon and the
                     // text: it does not change hasLike or the like count on the item, and it
                     // writes the count as a plain number.
                     if (like == 1) {
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like_clicked);
                     } else {
                        ivMainLikeNum.setImageResource(R.mipmap.icon_like);
                     }
                     tvMainLikeNum.setText(String.valueOf(item.getLikeCount()));
                     listener.likeStatusChange(same, id, like);
                  }
               });

               dialog.show();
            }
         });
      } else {
         mRvMainMsgPic.setVisibility(View.GONE);
         mIvSinglePic.setVisibility(View.GONE);
      }
   }

   /**
    * Only valid after at least one recommendation row has been bound, because the field is
    * assigned only in that branch.
    */
   public void setRecommend() {
      recommendFollowAdapter.notifyDataSetChanged();
   }

   /**
    * Callbacks through which the host handles follows, product taps, product strip closing and
    * opening a post; userOnClick is part of the contract but is not called from this class.
    */
   public interface OnClickListener {
      void followOnClick(int userId, int subscribe);

      void hotProductOnClick(int productId, String url);

      void userOnClick(int userId);

      void contactOnClick(int weiBoId);

      void closeProduct(int userId);
   }
}
