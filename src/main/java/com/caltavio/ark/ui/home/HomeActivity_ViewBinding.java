/*
 * Attaches a HomeActivity to the views of its main layout. It fills thirty fields on the activity,
 * among them the drawer, the bottom bar checkboxes, the drawer's counters and the QR images. It
 * also sends clicks from sixteen drawer controls to the activity's single OnClick method. Four of
 * those controls (the user icon and the send, follower and fans count rows) are both stored as
 * fields and made clickable, and the same view is used for both. unbind must run at most once; it
 * nulls every field and detaches every listener set here.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.view.HeadPortraitView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind nulls it, and a second unbind call fails because of that
   * null.
   */
  private HomeActivity target;

  /**
   * These sixteen fields hold only the views that were given click listeners, so that unbind can
   * clear those listeners later. For the four views that the activity also has as fields, the same
   * view is kept both here and on the activity.
   */
  private View viewIvDrawerUserIcon;

  private View viewLlDrawerSendCount;

  private View viewLlDrawerFollowerCount;

  private View viewLlDrawerFansCount;

  private View viewLlDrawerSetting;

  private View viewLlDrawerUserMore;

  private View viewLlDrawerMyLike;

  private View viewLlDrawerSignIn;

  private View viewLlDrawerReferralCode;

  private View viewLlDrawerOrder;

  private View viewLlDrawerProject;

  private View viewLlDrawerWallet;

  private View viewLlDrawerFinancialClassroom;

  private View viewLlDrawerMedal;

  private View viewIvDrawerEdit;

  private View viewTvDrawerAddFollower;

  /**
   * Searches from the window's decor view, so setContentView must have run first. Otherwise the
   * required lookups throw.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run in layout order and stop at the first failure. Each required lookup throws if
   * its id is absent under source or if the view has an unexpected type. The quoted description
   * appears only in that exception's message.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    target.flMainContent = Utils.findRequiredViewAsType(source, R.id.fl_main_content, "field 'flMainContent'", FrameLayout.class);
    target.drawerLeft = Utils.findRequiredViewAsType(source, R.id.drawer_left, "field 'drawerLeft'", DrawerLayout.class);
    target.rlPublish = Utils.findRequiredViewAsType(source, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
    target.tvDrawerUser = Utils.findRequiredViewAsType(source, R.id.tv_drawer_user, "field 'tvDrawerUser'", TextView.class);
    target.tvDrawerInfluenceNum = Utils.findRequiredViewAsType(source, R.id.tv_drawer_influence_num, "field 'tvDrawerInfluenceNum'", TextView.class);
    target.tvDrawerInfluenceLv = Utils.findRequiredViewAsType(source, R.id.tv_drawer_influence_lv, "field 'tvDrawerInfluenceLv'", TextView.class);
    target.tvDrawerFansCount = Utils.findRequiredViewAsType(source, R.id.tv_drawer_fans_count, "field 'tvDrawerFansCount'", TextView.class);
    target.tvDrawerFollowerCount = Utils.findRequiredViewAsType(source, R.id.tv_drawer_follower_count, "field 'tvDrawerFollowerCount'", TextView.class);
    target.tvDrawerSendCount = Utils.findRequiredViewAsType(source, R.id.tv_drawer_send_count, "field 'tvDrawerSendCount'", TextView.class);
    // A single local is reused for each clickable view, so each view must be copied into its own
    // field before the next lookup overwrites the local.
    View view;
    // For a view that is both a field and a click target, it is looked up once without a type,
    // then cast for the field. That way the stored field and the clickable view are the same
    // object.
    view = Utils.findRequiredView(source, R.id.iv_drawer_user_icon, "field 'ivDrawerUserIcon' and method 'OnClick'");
    // The cast throws if the view with this id is not a HeadPortraitView. The described member is
    // named in that message.
    target.ivDrawerUserIcon = Utils.castView(view, R.id.iv_drawer_user_icon, "field 'ivDrawerUserIcon'", HeadPortraitView.class);
    viewIvDrawerUserIcon = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a double tap on the icon opens its target once. Every listener in this
    // constructor calls the same OnClick, which must tell the controls apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Plain field bindings resume after the icon. These seventeen views get no listener here.
    target.ivDrawerAuth = Utils.findRequiredViewAsType(source, R.id.iv_drawer_auth, "field 'ivDrawerAuth'", ImageView.class);
    target.ivDrawerMedal1 = Utils.findRequiredViewAsType(source, R.id.iv_drawer_medal_1, "field 'ivDrawerMedal1'", ImageView.class);
    target.mLlRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'mLlRecommend'", LinearLayout.class);
    target.ivDrawerMedal2 = Utils.findRequiredViewAsType(source, R.id.iv_drawer_medal_2, "field 'ivDrawerMedal2'", ImageView.class);
    target.rlMainPager = Utils.findRequiredViewAsType(source, R.id.rl_main_pager, "field 'rlMainPager'", RelativeLayout.class);
    target.cbHome = Utils.findRequiredViewAsType(source, R.id.cb_home, "field 'cbHome'", CheckBox.class);
    target.rlMainMsg = Utils.findRequiredViewAsType(source, R.id.rl_main_msg, "field 'rlMainMsg'", RelativeLayout.class);
    target.cbMeg = Utils.findRequiredViewAsType(source, R.id.cb_meg, "field 'cbMeg'", CheckBox.class);
    target.mCbProduct = Utils.findRequiredViewAsType(source, R.id.cb_product, "field 'mCbProduct'", CheckBox.class);
    target.mRlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'mRlCircle'", RelativeLayout.class);
    target.mCbCircle = Utils.findRequiredViewAsType(source, R.id.cb_circle, "field 'mCbCircle'", CheckBox.class);
    target.mRlInformation = Utils.findRequiredViewAsType(source, R.id.rl_information, "field 'mRlInformation'", RelativeLayout.class);
    target.mCbInformation = Utils.findRequiredViewAsType(source, R.id.cb_information, "field 'mCbInformation'", CheckBox.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.tv_message_num, "field 'tvMessageNum'", TextView.class);
    target.ivQr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'ivQr'", ImageView.class);
    target.mIvQrSmall = Utils.findRequiredViewAsType(source, R.id.iv_qr_small, "field 'mIvQrSmall'", ImageView.class);
    target.mRlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rl_bottom_layout, "field 'mRlBottomLayout'", RelativeLayout.class);
    // The send, follower and fans count rows follow the same look-up-then-cast pattern as the user
    // icon. The rows are LinearLayouts, so the activity can use them as fields and still receive
    // their clicks.
    view = Utils.findRequiredView(source, R.id.ll_drawer_send_count, "field 'mLlDrawerSendCount' and method 'OnClick'");
    target.mLlDrawerSendCount = Utils.castView(view, R.id.ll_drawer_send_count, "field 'mLlDrawerSendCount'", LinearLayout.class);
    viewLlDrawerSendCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_follower_count, "field 'mLlDrawerFollowerCount' and method 'OnClick'");
    target.mLlDrawerFollowerCount = Utils.castView(view, R.id.ll_drawer_follower_count, "field 'mLlDrawerFollowerCount'", LinearLayout.class);
    viewLlDrawerFollowerCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_fans_count, "field 'mLlDrawerFansCount' and method 'OnClick'");
    target.mLlDrawerFansCount = Utils.castView(view, R.id.ll_drawer_fans_count, "field 'mLlDrawerFansCount'", LinearLayout.class);
    viewLlDrawerFansCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on, each control is click-only. The activity has no field for it, and the view is
    // kept only in the private field on this binding.
    view = Utils.findRequiredView(source, R.id.ll_drawer_setting, "method 'OnClick'");
    viewLlDrawerSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_user_more, "method 'OnClick'");
    viewLlDrawerUserMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_my_like, "method 'OnClick'");
    viewLlDrawerMyLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_sign_in, "method 'OnClick'");
    viewLlDrawerSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_referral_code, "method 'OnClick'");
    viewLlDrawerReferralCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_order, "method 'OnClick'");
    viewLlDrawerOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_project, "method 'OnClick'");
    viewLlDrawerProject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_wallet, "method 'OnClick'");
    viewLlDrawerWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_financial_classroom, "method 'OnClick'");
    viewLlDrawerFinancialClassroom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drawer_medal, "method 'OnClick'");
    viewLlDrawerMedal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drawer_edit, "method 'OnClick'");
    viewIvDrawerEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The last of the sixteen click targets. If a new clickable control is added, it needs a field
    // here and a matching line in unbind. Without that line its listener stays attached after
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_drawer_add_follower, "method 'OnClick'");
    viewTvDrawerAddFollower = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Releases everything bound above, in two passes: the activity's thirty view fields are nulled
   * first, then the sixteen listeners are removed.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated call throw rather than partly repeat the work.
    this.target = null;

    // Nulling these lets the activity drop its references to the view tree once the views are no
    // longer needed.
    target.flMainContent = null;
    target.drawerLeft = null;
    target.rlPublish = null;
    target.tvDrawerUser = null;
    target.tvDrawerInfluenceNum = null;
    target.tvDrawerInfluenceLv = null;
    target.tvDrawerFansCount = null;
    target.tvDrawerFollowerCount = null;
    target.tvDrawerSendCount = null;
    target.ivDrawerUserIcon = null;
    target.ivDrawerAuth = null;
    target.ivDrawerMedal1 = null;
    target.mLlRecommend = null;
    target.ivDrawerMedal2 = null;
    target.rlMainPager = null;
    target.cbHome = null;
    target.rlMainMsg = null;
    target.cbMeg = null;
    target.mCbProduct = null;
    target.mRlCircle = null;
    target.mCbCircle = null;
    target.mRlInformation = null;
    target.mCbInformation = null;
    target.tvMessageNum = null;
    target.ivQr = null;
    target.mIvQrSmall = null;
    target.mRlBottomLayout = null;
    target.mLlDrawerSendCount = null;
    target.mLlDrawerFollowerCount = null;
    target.mLlDrawerFansCount = null;

    // Each anonymous listener captures the activity, so it is removed from its view before the
    // field is cleared. Otherwise a view could keep the activity reachable.
    viewIvDrawerUserIcon.setOnClickListener(null);
    viewIvDrawerUserIcon = null;
    viewLlDrawerSendCount.setOnClickListener(null);
    viewLlDrawerSendCount = null;
    viewLlDrawerFollowerCount.setOnClickListener(null);
    viewLlDrawerFollowerCount = null;
    viewLlDrawerFansCount.setOnClickListener(null);
    viewLlDrawerFansCount = null;
    viewLlDrawerSetting.setOnClickListener(null);
    viewLlDrawerSetting = null;
    viewLlDrawerUserMore.setOnClickListener(null);
    viewLlDrawerUserMore = null;
    viewLlDrawerMyLike.setOnClickListener(null);
    viewLlDrawerMyLike = null;
    viewLlDrawerSignIn.setOnClickListener(null);
    viewLlDrawerSignIn = null;
    viewLlDrawerReferralCode.setOnClickListener(null);
    viewLlDrawerReferralCode = null;
    viewLlDrawerOrder.setOnClickListener(null);
    viewLlDrawerOrder = null;
    viewLlDrawerProject.setOnClickListener(null);
    viewLlDrawerProject = null;
    viewLlDrawerWallet.setOnClickListener(null);
    viewLlDrawerWallet = null;
    viewLlDrawerFinancialClassroom.setOnClickListener(null);
    viewLlDrawerFinancialClassroom = null;
    viewLlDrawerMedal.setOnClickListener(null);
    viewLlDrawerMedal = null;
    viewIvDrawerEdit.setOnClickListener(null);
    viewIvDrawerEdit = null;
    // A view is looked up in the constructor only if its id exists, so every field cleared here is
    // non-null as long as unbind follows a completed constructor.
    viewTvDrawerAddFollower.setOnClickListener(null);
    viewTvDrawerAddFollower = null;
  }
}
