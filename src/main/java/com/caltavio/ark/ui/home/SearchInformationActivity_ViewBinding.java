/*
 * Connects the search activity's view fields to its layout. The constructors look up each view by
 * id under a root view, the window's decor view by default, and assign it to the matching field.
 * unbind later sets all of those fields back to null.
 */
package com.caltavio.ark.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.LineWrapRadioGroup;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class SearchInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private SearchInformationActivity target;

  public SearchInformationActivity_ViewBinding(SearchInformationActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SearchInformationActivity_ViewBinding(SearchInformationActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or the view has another type. A layout that lacks any of these views therefore fails here
    // rather than later through a null field.
    target.mEtKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtKeyword'", EditText.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.flHotSearch = Utils.findRequiredViewAsType(source, R.id.fl_hot_search, "field 'flHotSearch'", FrameLayout.class);
    target.mFlSearchHistory = Utils.findRequiredViewAsType(source, R.id.fl_search_history, "field 'mFlSearchHistory'", FrameLayout.class);
    target.mFlResultView = Utils.findRequiredViewAsType(source, R.id.fl_result_view, "field 'mFlResultView'", FrameLayout.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mLlUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'mLlUser'", LinearLayout.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mLlWeibo = Utils.findRequiredViewAsType(source, R.id.ll_weibo, "field 'mLlWeibo'", LinearLayout.class);
    target.mLvTabel = Utils.findRequiredViewAsType(source, R.id.lv_tabel, "field 'mLvTabel'", LinearLayout.class);
    target.mTvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'mTvWeibo'", TextView.class);
    target.shanchu = Utils.findRequiredViewAsType(source, R.id.shanchu_history, "field 'shanchu'", ImageView.class);
    target.qingchu = Utils.findRequiredViewAsType(source, R.id.iv_qingchu, "field 'qingchu'", ImageView.class);
    target.WeiboRecyclerview = Utils.findRequiredViewAsType(source, R.id.loadrecyclerview_weibo, "field 'WeiboRecyclerview'", SuperRefreshPreLoadRecyclerView.class);
    target.UserRecyclerview = Utils.findRequiredViewAsType(source, R.id.loadrecyclerview_user, "field 'UserRecyclerview'", SuperRefreshPreLoadRecyclerView.class);
    target.mLrHotRecord = Utils.findRequiredViewAsType(source, R.id.lr_hot_record, "field 'mLrHotRecord'", LineWrapRadioGroup.class);
    target.mLrHistorical = Utils.findRequiredViewAsType(source, R.id.lr_historical, "field 'mLrHistorical'", LineWrapRadioGroup.class);
    target.mFlHeadView = Utils.findRequiredViewAsType(source, R.id.fl_head_view, "field 'mFlHeadView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SearchInformationActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views once the binding is
    // released.
    target.mEtKeyword = null;
    target.mTvSearch = null;
    target.flHotSearch = null;
    target.mFlSearchHistory = null;
    target.mFlResultView = null;
    target.mFlBack = null;
    target.mLlUser = null;
    target.mLlSearch = null;
    target.mTvUser = null;
    target.mLlWeibo = null;
    target.mLvTabel = null;
    target.mTvWeibo = null;
    target.shanchu = null;
    target.qingchu = null;
    target.WeiboRecyclerview = null;
    target.UserRecyclerview = null;
    target.mLrHotRecord = null;
    target.mLrHistorical = null;
    target.mFlHeadView = null;
  }
}
