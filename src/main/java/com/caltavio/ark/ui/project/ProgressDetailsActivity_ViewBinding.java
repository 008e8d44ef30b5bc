/*
 * Looks up the progress details screen's views in a root view and stores each one in a field of
 * the given ProgressDetailsActivity, then clears those fields again on unbind. Either constructor
 * does every lookup at once, so the layout must already be in place when it runs. A missing or
 * mistyped id stops construction with an exception. unbind may run only once per instance: it
 * drops the activity reference first, so a second call fails.
 */
package com.caltavio.ark.ui.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ProgressDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how unbind detects
   * a repeated call.
   */
  private ProgressDetailsActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity has set its
   * content view, or every required lookup fails.
   */
  public ProgressDetailsActivity_ViewBinding(ProgressDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes any root that contains all thirty-four ids. Lookups run in the order below, and the
   * first missing one throws, leaving the fields before it already assigned.
   */
  public ProgressDetailsActivity_ViewBinding(ProgressDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. The quoted text
    // only labels the field in the error raised when the view is absent or of another type.
    target.mFlBick = Utils.findRequiredViewAsType(source, R.id.fl_bick, "field 'mFlBick'", FrameLayout.class);
    target.mFlHander = Utils.findRequiredViewAsType(source, R.id.fl_hander, "field 'mFlHander'", FrameLayout.class);
    target.mTvProjectGroupChat = Utils.findRequiredViewAsType(source, R.id.tv_project_group_chat, "field 'mTvProjectGroupChat'", TextView.class);
    target.mRvAdministrators = Utils.findRequiredViewAsType(source, R.id.rv_administrators, "field 'mRvAdministrators'", RecyclerView.class);
    target.mLlHidePart = Utils.findRequiredViewAsType(source, R.id.ll_hide_part, "field 'mLlHidePart'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvFinancingStage = Utils.findRequiredViewAsType(source, R.id.tv_financing_stage, "field 'mTvFinancingStage'", TextView.class);
    target.mTvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'mTvTransferType'", TextView.class);
    target.mRlTransferType = Utils.findRequiredViewAsType(source, R.id.rl_transfer_type, "field 'mRlTransferType'", RelativeLayout.class);
    target.mTvAmountMoney = Utils.findRequiredViewAsType(source, R.id.tv_amount_money, "field 'mTvAmountMoney'", TextView.class);
    target.mRlAmountMoney = Utils.findRequiredViewAsType(source, R.id.rl_amount_money, "field 'mRlAmountMoney'", RelativeLayout.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvMoreDetails = Utils.findRequiredViewAsType(source, R.id.tv_more_details, "field 'mTvMoreDetails'", TextView.class);
    target.mIvPutAway = Utils.findRequiredViewAsType(source, R.id.iv_put_away, "field 'mIvPutAway'", ImageView.class);
    target.mLlPutAway = Utils.findRequiredViewAsType(source, R.id.ll_put_away, "field 'mLlPutAway'", LinearLayout.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mRlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'mRlAddress'", RelativeLayout.class);
    target.mRlFinancingStage = Utils.findRequiredViewAsType(source, R.id.rl_financing_stage, "field 'mRlFinancingStage'", RelativeLayout.class);
    target.mRlIndustry = Utils.findRequiredViewAsType(source, R.id.rl_industry, "field 'mRlIndustry'", RelativeLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvAttachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'mTvAttachment'", TextView.class);
    target.mTvProgressName = Utils.findRequiredViewAsType(source, R.id.tv_progress_name, "field 'mTvProgressName'", TextView.class);
    target.mTvProgressContent = Utils.findRequiredViewAsType(source, R.id.tv_progress_content, "field 'mTvProgressContent'", TextView.class);
    target.mLlAdministrators = Utils.findRequiredViewAsType(source, R.id.ll_administrators, "field 'mLlAdministrators'", LinearLayout.class);
    target.mLlFundSide = Utils.findRequiredViewAsType(source, R.id.ll_fund_side, "field 'mLlFundSide'", LinearLayout.class);
    target.mLlProjectSide = Utils.findRequiredViewAsType(source, R.id.ll_project_side, "field 'mLlProjectSide'", LinearLayout.class);
    target.mRvFundSide = Utils.findRequiredViewAsType(source, R.id.rv_fund_side, "field 'mRvFundSide'", RecyclerView.class);
    // The field keeps its lower-case 'p' (mRvprojectSide) while the id is rv_project_side. A
    // rename in the activity must be matched here, in the label string and in unbind.
    target.mRvprojectSide = Utils.findRequiredViewAsType(source, R.id.rv_project_side, "field 'mRvprojectSide'", RecyclerView.class);
    target.mFlAttachment = Utils.findRequiredViewAsType(source, R.id.fl_attachment, "field 'mFlAttachment'", FrameLayout.class);
    target.mFlProgressName = Utils.findRequiredViewAsType(source, R.id.fl_progress_name, "field 'mFlProgressName'", FrameLayout.class);
    target.mFlProgressContent = Utils.findRequiredViewAsType(source, R.id.fl_progress_content, "field 'mFlProgressContent'", FrameLayout.class);
    target.mTvSignOut = Utils.findRequiredViewAsType(source, R.id.tv_sign_out, "field 'mTvSignOut'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    ProgressDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled here, dropping the activity's references to the
    // views. A field added above needs a matching line here.
    target.mFlBick = null;
    target.mFlHander = null;
    target.mTvProjectGroupChat = null;
    target.mRvAdministrators = null;
    target.mLlHidePart = null;
    target.mTvTitle = null;
    target.mTvAddress = null;
    target.mTvFinancingStage = null;
    target.mTvTransferType = null;
    target.mRlTransferType = null;
    target.mTvAmountMoney = null;
    target.mRlAmountMoney = null;
    target.mTvIndustry = null;
    target.mTvMoreDetails = null;
    target.mIvPutAway = null;
    target.mLlPutAway = null;
    target.mTvTitleName = null;
    target.mRlAddress = null;
    target.mRlFinancingStage = null;
    target.mRlIndustry = null;
    target.mTvTips = null;
    target.mRlTitle = null;
    target.mTvAttachment = null;
    target.mTvProgressName = null;
    target.mTvProgressContent = null;
    target.mLlAdministrators = null;
    target.mLlFundSide = null;
    target.mLlProjectSide = null;
    target.mRvFundSide = null;
    target.mRvprojectSide = null;
    target.mFlAttachment = null;
    target.mFlProgressName = null;
    target.mFlProgressContent = null;
    target.mTvSignOut = null;
  }
}
