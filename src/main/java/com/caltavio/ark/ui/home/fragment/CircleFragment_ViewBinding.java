/*
 * Binds eight views of CircleFragment to its fields by id and clears them again. The constructor
 * looks up each view with ButterKnife's findRequiredViewAsType, which fails if the view is missing
 * from the layout or has another type. unbind can succeed only once, because it nulls its own
 * target before clearing the fields.
 */
package com.caltavio.ark.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.home.widget.SuperRefreshPreLoadRecyclerView;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  /**
   * The source is the fragment's inflated root view, and every id looked up here must exist in
   * that layout.
   */
  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", ImageView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mBtnExpandMore = Utils.findRequiredViewAsType(source, R.id.btn_expand_more, "field 'mBtnExpandMore'", ImageView.class);
    target.mTvMyCircle = Utils.findRequiredViewAsType(source, R.id.tv_my_circle, "field 'mTvMyCircle'", TextView.class);
    target.mTvRecommendCircle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_circle, "field 'mTvRecommendCircle'", TextView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    target.mRlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'mRlHead'", RelativeLayout.class);
    target.mRecyclerviewCircle = Utils.findRequiredViewAsType(source, R.id.recyclerview_circle, "field 'mRecyclerviewCircle'", SuperRefreshPreLoadRecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment keeps no references to its views after unbinding.
    target.ivHeadPortrait = null;
    target.mLlSearch = null;
    target.mBtnExpandMore = null;
    target.mTvMyCircle = null;
    target.mTvRecommendCircle = null;
    target.parent = null;
    target.mRlHead = null;
    target.mRecyclerviewCircle = null;
  }
}
