/*
 * Connects each view field of FinanceDetailActivity to the view with the matching id, and clears
 * those fields again on unbind. The constructor looks up every field in a source view and fails if
 * any view is missing or of the wrong type. unbind sets all the fields to null and may be called
 * only once per binding.
 */
package com.caltavio.ark.ui.finance;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class FinanceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; clearing it is what makes a second unbind fail.
   */
  private FinanceDetailActivity target;

  /**
   * Searches the whole window through the decor view, so the activity's content view must already
   * be set when this runs.
   */
  public FinanceDetailActivity_ViewBinding(FinanceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FinanceDetailActivity_ViewBinding(FinanceDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is not found under source or
    // the view is not of the given class; the quoted field name goes into that message.
    target.handerBack = Utils.findRequiredViewAsType(source, R.id.activity_finance_hander_back, "field 'handerBack'", FrameLayout.class);
    target.mFlHead = Utils.findRequiredViewAsType(source, R.id.fl_head, "field 'mFlHead'", FrameLayout.class);
    target.nestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'nestedscrollview'", NestedScrollView.class);
    target.mIvBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_background_image, "field 'mIvBackgroundImage'", ImageView.class);
    target.mTvHanderTitle = Utils.findRequiredViewAsType(source, R.id.tv_hander_title, "field 'mTvHanderTitle'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvReadingCount = Utils.findRequiredViewAsType(source, R.id.tv_reading_count, "field 'mTvReadingCount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'mTvCollection'", TextView.class);
    target.mLlLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'mLlLabel'", LinearLayout.class);
    target.mTWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mTWebview'", WebView.class);
    target.mLlFabulous = Utils.findRequiredViewAsType(source, R.id.ll_fabulous, "field 'mLlFabulous'", LinearLayout.class);
    target.mTvFabulous = Utils.findRequiredViewAsType(source, R.id.tv_fabulous, "field 'mTvFabulous'", TextView.class);
    target.mIvFabulous = Utils.findRequiredViewAsType(source, R.id.iv_fabulous, "field 'mIvFabulous'", ImageView.class);
    target.mLlWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'mLlWeixin'", LinearLayout.class);
    target.mLlPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_pengyouquan, "field 'mLlPengyouquan'", LinearLayout.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'mTvLabel3'", TextView.class);
    // A layout that lacks any of these ids therefore fails at binding time, not later when the
    // field is first used.
    target.superrefreshpreloadrecyclerview = Utils.findRequiredViewAsType(source, R.id.superrefreshpreloadrecyclerview, "field 'superrefreshpreloadrecyclerview'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    FinanceDetailActivity target = this.target;
    // A second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are nulled the activity no longer holds its views, and any code that reads
    // them afterwards gets null.
    target.handerBack = null;
    target.mFlHead = null;
    target.nestedscrollview = null;
    target.mIvBackgroundImage = null;
    target.mTvHanderTitle = null;
    target.mTvTitle = null;
    target.mTvNickname = null;
    target.mTvReadingCount = null;
    target.mTvTime = null;
    target.mTvCollection = null;
    target.mLlLabel = null;
    target.mTWebview = null;
    target.mLlFabulous = null;
    target.mTvFabulous = null;
    target.mIvFabulous = null;
    target.mLlWeixin = null;
    target.mLlPengyouquan = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mTvLabel3 = null;
    target.superrefreshpreloadrecyclerview = null;
  }
}
