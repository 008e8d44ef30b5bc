/*
 * Binds TweetingDetailActivity's views and click handlers through Butterknife. The constructor
 * looks up each view id under a root view and stores it in the activity field of the matching
 * type. It then attaches debouncing click listeners to four views, and all of them forward to the
 * activity's single OnClick method, which has to tell the clicks apart by the view passed in.
 * unbind reverses both steps: it clears every field and detaches the listeners. The binding keeps
 * the activity and the four clicked views between those two calls, so unbind must run once only,
 * and after it the activity's view fields are null.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class TweetingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null on unbind, and that null is how a second unbind
   * call is detected.
   */
  private TweetingDetailActivity target;

  /**
   * The four clicked views are kept only so unbind can remove their listeners. The ll_like_good
   * view has no activity field, so viewLlLikeGood is the only reference to it.
   */
  private View viewBtnDetailBack;

  private View viewIvMainUserIcon;

  private View viewIvSinglePic;

  private View viewLlLikeGood;

  /**
   * The lookups search the whole window starting at the decor view, so the activity's content view
   * must already be set. If it is not, the first required lookup fails.
   */
  public TweetingDetailActivity_ViewBinding(TweetingDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every findRequiredViewAsType call fails at once if the id is missing from the layout or the
   * view is of another class. The quoted field description is what names the culprit in that
   * failure, so a layout edit that drops or retypes a view shows up here at bind time rather than
   * as a null later.
   */
  public TweetingDetailActivity_ViewBinding(final TweetingDetailActivity target, View source) {
    this.target = target;

    // This one local is reused for each of the four click targets below. Each one is copied into
    // its own field before the variable moves on to the next target.
    View view;
    target.btnDetailBack = Utils.findRequiredViewAsType(source, R.id.btn_detail_back, "field 'btnDetailBack'", FrameLayout.class);
    target.btnDetailMore = Utils.findRequiredViewAsType(source, R.id.btn_detail_more, "field 'btnDetailMore'", ImageView.class);
    target.ivMainMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_main_medal1, "field 'ivMainMedal1'", ImageView.class);
    target.ivMainMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_main_medal2, "field 'ivMainMedal2'", ImageView.class);
    target.ivTweetingLike = Utils.findRequiredViewAsType(source, R.id.iv_tweeting_like, "field 'ivTweetingLike'", ImageView.class);
    target.llTweetingLike = Utils.findRequiredViewAsType(source, R.id.ll_tweeting_like, "field 'llTweetingLike'", LinearLayout.class);
    target.rvMainMsgPic = Utils.findRequiredViewAsType(source, R.id.rv_main_msg_pic, "field 'rvMainMsgPic'", RecyclerView.class);
    target.tvMainMsgText = Utils.findRequiredViewAsType(source, R.id.tv_main_msg_text, "field 'tvMainMsgText'", TextView.class);
    target.tvMainMsgTime = Utils.findRequiredViewAsType(source, R.id.tv_main_msg_time, "field 'tvMainMsgTime'", TextView.class);
    // The same HeadPortraitView is looked up again below to receive a click listener, so this
    // field and viewIvMainUserIcon refer to one view.
    target.ivMainUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_user_icon, "field 'ivMainUserIcon'", HeadPortraitView.class);
    target.tvMainUserName = Utils.findRequiredViewAsType(source, R.id.tv_main_user_name, "field 'tvMainUserName'", TextView.class);
    target.tvMainTag1 = Utils.findRequiredViewAsType(source, R.id.tv_main_tag1, "field 'tvMainTag1'", TextView.class);
    target.tvMainTag2 = Utils.findRequiredViewAsType(source, R.id.tv_main_tag2, "field 'tvMainTag2'", TextView.class);
    target.tvMainMsgAddress = Utils.findRequiredViewAsType(source, R.id.tv_main_msg_address, "field 'tvMainMsgAddress'", TextView.class);
    target.llMainMsgAddress = Utils.findRequiredViewAsType(source, R.id.ll_main_msg_address, "field 'llMainMsgAddress'", LinearLayout.class);
    // Field names and ids do not always match (llError comes from ll_network_error, mRlHead from
    // fl_hander). Renaming a field means changing the assignment, the quoted description and its
    // line in unbind together.
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_network_error, "field 'llError'", LinearLayout.class);
    target.llGoChat = Utils.findRequiredViewAsType(source, R.id.ll_detail_go_chat, "field 'llGoChat'", LinearLayout.class);
    target.tvTweetingViewsCount = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_views_count, "field 'tvTweetingViewsCount'", TextView.class);
    target.tvTweetingViewsDetail = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_views_detail, "field 'tvTweetingViewsDetail'", TextView.class);
    target.tvTweetingLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_like_count, "field 'tvTweetingLikeCount'", TextView.class);
    target.tvTweetingLikeDetail = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_like_detail, "field 'tvTweetingLikeDetail'", TextView.class);
    target.tvTweetingCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_comment_count, "field 'tvTweetingCommentCount'", TextView.class);
    target.tvTweetingCommentDetail = Utils.findRequiredViewAsType(source, R.id.tv_tweeting_comment_detail, "field 'tvTweetingCommentDetail'", TextView.class);
    target.ivSinglePic = Utils.findRequiredViewAsType(source, R.id.iv_single_pic, "field 'ivSinglePic'", ImageView.class);
    target.rlPagerItemBar = Utils.findRequiredViewAsType(source, R.id.rl_pager_item_bar, "field 'rlPagerItemBar'", LinearLayout.class);
    target.ll_item_pager = Utils.findRequiredViewAsType(source, R.id.ll_item_pager, "field 'll_item_pager'", LinearLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.fl_hander, "field 'mRlHead'", FrameLayout.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.tv_read_tag = Utils.findRequiredViewAsType(source, R.id.tv_read_tag, "field 'tv_read_tag'", TextView.class);
    target.tv_like_tag = Utils.findRequiredViewAsType(source, R.id.tv_like_tag, "field 'tv_like_tag'", TextView.class);
    target.tv_contact_tag = Utils.findRequiredViewAsType(source, R.id.tv_contact_tag, "field 'tv_contact_tag'", TextView.class);
    target.mLlTweeting = Utils.findRequiredViewAsType(source, R.id.ll_tweeting, "field 'mLlTweeting'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'mTvTransferType'", TextView.class);
    target.mTvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'mTvMoneyNumber'", TextView.class);
    target.mTvFinancingStage = Utils.findRequiredViewAsType(source, R.id.tv_financing_stage, "field 'mTvFinancingStage'", TextView.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.xiangmuxinxi = Utils.findRequiredViewAsType(source, R.id.tv_xiangmuxinxi, "field 'xiangmuxinxi'", TextView.class);
    target.rongzixinxi = Utils.findRequiredViewAsType(source, R.id.tv_rongzixinxi, "field 'rongzixinxi'", TextView.class);
    target.mTvMainViewsNum = Utils.findRequiredViewAsType(source, R.id.tv_main_views_num, "field 'mTvMainViewsNum'", TextView.class);
    target.mTvMainLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_main_like_num, "field 'mTvMainLikeNum'", TextView.class);
    target.mTvMainCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_main_comment_num, "field 'mTvMainCommentNum'", TextView.class);
    target.mTvMatchingStatus = Utils.findRequiredViewAsType(source, R.id.tv_matching_status, "field 'mTvMatchingStatus'", TextView.class);
    target.mIvMainLikeNum = Utils.findRequiredViewAsType(source, R.id.iv_main_like_num, "field 'mIvMainLikeNum'", ImageView.class);
    target.mIvMainMsgStatus = Utils.findRequiredViewAsType(source, R.id.iv_main_msg_status, "field 'mIvMainMsgStatus'", TextView.class);
    target.mFlStage = Utils.findRequiredViewAsType(source, R.id.fl_stage, "field 'mFlStage'", FrameLayout.class);
    target.mFlEntryName = Utils.findRequiredViewAsType(source, R.id.fl_entry_name, "field 'mFlEntryName'", FrameLayout.class);
    target.mLlMatchUsers = Utils.findRequiredViewAsType(source, R.id.ll_match_users, "field 'mLlMatchUsers'", LinearLayout.class);
    target.mRvMatchUsers = Utils.findRequiredViewAsType(source, R.id.rv_match_users, "field 'mRvMatchUsers'", RecyclerView.class);
    target.mTvSendTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_title, "field 'mTvSendTitle'", TextView.class);
    target.rlTweetingShare = Utils.findRequiredViewAsType(source, R.id.ll_tweeting_share, "field 'rlTweetingShare'", RelativeLayout.class);
    target.ivMainVerifyed = Utils.findRequiredViewAsType(source, R.id.iv_main_verifyed, "field 'ivMainVerifyed'", ImageView.class);
    // btn_detail_back is fetched a second time with findRequiredView, which checks only that the
    // view exists and not its class. The result is the same view already stored in btnDetailBack.
    view = Utils.findRequiredView(source, R.id.btn_detail_back, "method 'OnClick'");
    viewBtnDetailBack = view;
    // The debouncing listener drops a tap that follows another too closely and passes the rest to
    // doClick. The anonymous class captures target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_main_user_icon, "method 'OnClick'");
    viewIvMainUserIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The single-picture view is also stored in ivSinglePic above, so it is both a field and a
    // click target.
    view = Utils.findRequiredView(source, R.id.iv_single_pic, "method 'OnClick'");
    viewIvSinglePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ll_like_good only receives clicks. Its id must still be present in the layout, or binding
    // fails even though no field reads it.
    view = Utils.findRequiredView(source, R.id.ll_like_good, "method 'OnClick'");
    viewLlLikeGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the lines below can still
    // null its fields. Clearing it first means a repeated call reaches the exception instead of
    // touching a half-cleared activity.
    TweetingDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields sees null, so it must not run once the
    // binding is released.
    target.btnDetailBack = null;
    target.btnDetailMore = null;
    target.ivMainMedal1 = null;
    target.ivMainMedal2 = null;
    target.ivTweetingLike = null;
    target.llTweetingLike = null;
    target.rvMainMsgPic = null;
    target.tvMainMsgText = null;
    target.tvMainMsgTime = null;
    target.ivMainUserIcon = null;
    target.tvMainUserName = null;
    target.tvMainTag1 = null;
    target.tvMainTag2 = null;
    target.tvMainMsgAddress = null;
    target.llMainMsgAddress = null;
    target.llError = null;
    target.llGoChat = null;
    target.tvTweetingViewsCount = null;
    target.tvTweetingViewsDetail = null;
    target.tvTweetingLikeCount = null;
    target.tvTweetingLikeDetail = null;
    target.tvTweetingCommentCount = null;
    target.tvTweetingCommentDetail = null;
    target.ivSinglePic = null;
    target.rlPagerItemBar = null;
    target.ll_item_pager = null;
    target.mRlHead = null;
    target.llView = null;
    target.tv_read_tag = null;
    target.tv_like_tag = null;
    target.tv_contact_tag = null;
    target.mLlTweeting = null;
    target.mTvType = null;
    target.mTvTransferType = null;
    target.mTvMoneyNumber = null;
    target.mTvFinancingStage = null;
    target.mTvIndustry = null;
    target.mTvArea = null;
    target.mTvTitle = null;
    target.xiangmuxinxi = null;
    target.rongzixinxi = null;
    target.mTvMainViewsNum = null;
    target.mTvMainLikeNum = null;
    target.mTvMainCommentNum = null;
    target.mTvMatchingStatus = null;
    target.mIvMainLikeNum = null;
    target.mIvMainMsgStatus = null;
    target.mFlStage = null;
    target.mFlEntryName = null;
    target.mLlMatchUsers = null;
    target.mRvMatchUsers = null;
    target.mTvSendTitle = null;
    target.rlTweetingShare = null;
    target.ivMainVerifyed = null;

    // Removing the listeners stops the views from holding the anonymous classes and, through them,
    // the activity. The view references are then dropped as well.
    viewBtnDetailBack.setOnClickListener(null);
    viewBtnDetailBack = null;
    viewIvMainUserIcon.setOnClickListener(null);
    viewIvMainUserIcon = null;
    viewIvSinglePic.setOnClickListener(null);
    viewIvSinglePic = null;
    viewLlLikeGood.setOnClickListener(null);
    viewLlLikeGood = null;
  }
}
