package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;

public class ProjectReleaseResultsActivity_ViewBinding implements Unbinder {
  private ProjectReleaseResultsActivity target;

  public ProjectReleaseResultsActivity_ViewBinding(ProjectReleaseResultsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectReleaseResultsActivity_ViewBinding(ProjectReleaseResultsActivity target, View source) {
    this.target = target;

    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.mTvRecommendFundInformation = Utils.findRequiredViewAsType(source, R.id.tv_recommend_fund_information, "field 'mTvRecommendFundInformation'", TextView.class);
    target.mLlHander = Utils.findRequiredViewAsType(source, R.id.ll_hander, "field 'mLlHander'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    target.mTvTransferType = Utils.findRequiredViewAsType(source, R.id.tv_transfer_type, "field 'mTvTransferType'", TextView.class);
    target.mTvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tv_money_number, "field 'mTvMoneyNumber'", TextView.class);
    target.mTvFinancingStage = Utils.findRequiredViewAsType(source, R.id.tv_financing_stage, "field 'mTvFinancingStage'", TextView.class);
    target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    target.mTvMainMsgText = Utils.findRequiredViewAsType(source, R.id.tv_main_msg_text, "field 'mTvMainMsgText'", TextView.class);
    target.mRvMainMsgPic = Utils.findRequiredViewAsType(source, R.id.rv_main_msg_pic, "field 'mRvMainMsgPic'", RecyclerView.class);
    target.mLlTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'mLlTimer'", LinearLayout.class);
    target.mTvTimerMinute = Utils.findRequiredViewAsType(source, R.id.tv_timer_minute, "field 'mTvTimerMinute'", TextView.class);
    target.mTvTimerSecond = Utils.findRequiredViewAsType(source, R.id.tv_timer_second, "field 'mTvTimerSecond'", TextView.class);
    target.mIvSinglePic = Utils.findRequiredViewAsType(source, R.id.iv_single_pic, "field 'mIvSinglePic'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProjectReleaseResultsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flBack = null;
    target.mTvRecommendFundInformation = null;
    target.mLlHander = null;
    target.mTvTitle = null;
    target.mTvArea = null;
    target.mTvTransferType = null;
    target.mTvMoneyNumber = null;
    target.mTvFinancingStage = null;
    target.mTvIndustry = null;
    target.mTvMainMsgText = null;
    target.mRvMainMsgPic = null;
    target.mLlTimer = null;
    target.mTvTimerMinute = null;
    target.mTvTimerSecond = null;
    target.mIvSinglePic = null;
  }
}
